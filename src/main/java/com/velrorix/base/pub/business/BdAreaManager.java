/*
 * Sets out the operations on BdArea records: DAO access, saving with a user id, removal by id
 * list, list lookups, single-record lookups by code, name and ID, duplicate checks, and an XML
 * string built from ids.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdAreaDAO;
import com.velrorix.base.pub.entity.BdArea;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdAreaManager {

    public BdAreaDAO getDao();

    public void setDao(BdAreaDAO dao);

    public void update(BdArea obj, String userId);

    /**
     * The ids list is a raw List, so its element type goes unchecked, and DaoException and
     * RefrenceException are declared for the caller to handle.
     */
    public void remove(List ids) throws DaoException, RefrenceException;

    public List getAll();

    public List getAllUsed();

    public List getListByKey(String code, String name, PageObject page);

    public short getCurrentLevel(BdArea obj);

    public boolean getOprFc(BdArea obj);

    public BdArea findByCode(String code);

    public BdArea findByName(String name);

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdArea findByID(String id);

    /**
     * testHql takes a query string as given and returns a raw List with no element type fixed by
     * the signature.
     */
    public List testHql(String hql);

    public String getItemsXML(String[] id);

}
