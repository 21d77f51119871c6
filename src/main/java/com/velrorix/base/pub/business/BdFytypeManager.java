/*
 * Sets out the operations on BdFytype records through a BdFytypeDAO: save with a user id, removal
 * by id list, code and name lookups, duplicate checks, a PageObject-based key search, and an XML
 * string from ids.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdFytypeDAO;
import com.velrorix.base.pub.entity.BdFytype;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdFytypeManager {

    public BdFytypeDAO getDao();

    public void setDao(BdFytypeDAO dao);

    public void update(BdFytype obj, String userId);

    public void remove(List ids) throws DaoException, RefrenceException;

    public List getAll();

    public List getAllUsed();

    /**
     * code, name and page are passed together; the signature does not say which of them may be
     * null.
     */
    public List getListByKey(String code, String name, PageObject page);

    public short getCurrentLevel(BdFytype obj);

    public boolean getOprFc(BdFytype obj);

    public BdFytype findByCode(String code);

    public BdFytype findByName(String name);

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdFytype findByID(String id);

    public String getItemsXML(String[] id);
}
