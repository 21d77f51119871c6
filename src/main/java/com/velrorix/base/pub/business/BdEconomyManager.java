/*
 * Sets out the operations on BdEconomy records through a BdEconomyDAO: save with a user id,
 * removal by id list, code and name lookups, duplicate checks, a PageObject-based key search, and
 * an XML string from ids.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdEconomyDAO;
import com.velrorix.base.pub.entity.BdEconomy;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdEconomyManager {

    public BdEconomyDAO getDao();

    public void setDao(BdEconomyDAO dao);

    public void update(BdEconomy obj, String userId);

    public void remove(List ids) throws DaoException, RefrenceException;

    public List getAll();

    public List getAllUsed();

    public List getListByKey(String code, String name, PageObject page);

    /**
     * getCurrentLevel returns a primitive short and getOprFc a primitive boolean, so neither can
     * return null.
     */
    public short getCurrentLevel(BdEconomy obj);

    public boolean getOprFc(BdEconomy obj);

    public BdEconomy findByCode(String code);

    public BdEconomy findByName(String name);

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdEconomy findByID(String id);

    public String getItemsXML(String[] id);
}
