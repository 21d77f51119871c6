/*
 * Sets out the operations on BdPaymode records through a BdPaymodeDAO: save with a user id,
 * removal by id list, code and name lookups, duplicate checks, a PageObject-based key search, and
 * an XML string from ids.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdPaymodeDAO;
import com.velrorix.base.pub.entity.BdPaymode;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdPaymodeManager {

    public BdPaymodeDAO getDao();

    public void setDao(BdPaymodeDAO dao);

    public void update(BdPaymode obj, String userId);

    public void remove(List ids) throws DaoException, RefrenceException;

    public List getAll();

    public List getAllUsed();

    public List getListByKey(String code, String name, PageObject page);

    public short getCurrentLevel(BdPaymode obj);

    public boolean getOprFc(BdPaymode obj);

    public BdPaymode findByCode(String code);

    public BdPaymode findByName(String name);

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    /**
     * The ID variants take the value first and the record id second.
     */
    public boolean isExistByNameID(String name, String id);

    public BdPaymode findByID(String id);

    public String getItemsXML(String[] id);
}
