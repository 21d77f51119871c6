/*
 * Sets out the operations on BdHttype records through a BdHttypeDAO: save with a user id, removal
 * by id list, code and name lookups, duplicate checks, a PageObject-based key search, and an XML
 * string from ids.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdHttypeDAO;
import com.velrorix.base.pub.entity.BdHttype;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdHttypeManager {

    public BdHttypeDAO getDao();

    public void setDao(BdHttypeDAO dao);

    public void update(BdHttype obj, String userId);

    /**
     * The ids list is raw, and DaoException and RefrenceException are declared.
     */
    public void remove(List ids) throws DaoException, RefrenceException;

    public List getAll();

    public List getAllUsed();

    public List getListByKey(String code, String name, PageObject page);

    public short getCurrentLevel(BdHttype obj);

    public boolean getOprFc(BdHttype obj);

    public BdHttype findByCode(String code);

    public BdHttype findByName(String name);

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdHttype findByID(String id);

    public String getItemsXML(String[] id);
}
