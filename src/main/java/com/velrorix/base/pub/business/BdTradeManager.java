/*
 * Sets out the operations on BdTrade records through a BdTradeDAO: save with a user id, removal by
 * id list, code and name lookups, duplicate checks, a PageObject-based key search, and an XML
 * string from ids.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdTradeDAO;
import com.velrorix.base.pub.entity.BdTrade;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdTradeManager {

    public BdTradeDAO getDao();

    public void setDao(BdTradeDAO dao);

    public void update(BdTrade obj, String userId);

    public void remove(List ids) throws DaoException, RefrenceException;

    public List getAll();

    public List getAllUsed();

    public List getListByKey(String code, String name, PageObject page);

    public short getCurrentLevel(BdTrade obj);

    public boolean getOprFc(BdTrade obj);

    /**
     * findByCode and findByName declare no exceptions, so only unchecked ones can escape.
     */
    public BdTrade findByCode(String code);

    public BdTrade findByName(String name);

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdTrade findByID(String id);

    public String getItemsXML(String[] id);
}
