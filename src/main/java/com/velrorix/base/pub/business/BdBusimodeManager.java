/*
 * Sets out the operations on BdBusimode records: access to the BdBusimodeDAO, saving with a user
 * id, removal by id list, code and name lookups, duplicate checks, a PageObject-based key search,
 * and an XML string from ids.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdBusimodeDAO;
import com.velrorix.base.pub.entity.BdBusimode;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdBusimodeManager {

    public BdBusimodeDAO getDao();

    public void setDao(BdBusimodeDAO dao);

    public void update(BdBusimode obj, String userId);

    /**
     * DaoException and RefrenceException are the only checked failures removal can declare; other
     * methods here have no throws clause.
     */
    public void remove(List ids) throws DaoException, RefrenceException;

    public List getAll();

    public List getAllUsed();

    public List getListByKey(String code, String name, PageObject page);

    public short getCurrentLevel(BdBusimode obj);

    public boolean getOprFc(BdBusimode obj);

    public BdBusimode findByCode(String code);

    public BdBusimode findByName(String name);

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdBusimode findByID(String id);

    /**
     * Takes an array of ids and returns one String; the signature says nothing about null or
     * zero-length arrays.
     */
    public String getItemsXML(String[] id);
}
