/*
 * Service contract for BdWjtype records: full and used lists, keyword paging, update, removal that
 * can raise RefrenceException, lookups by code, name or id, and existence checks by code or name,
 * with variants that also take an id.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdWjtypeDAO;
import com.velrorix.base.pub.entity.BdWjtype;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

/**
 * Contract for BdWjtype records.
 */
public interface BdWjtypeManager {

    public List getAll();

    public List getAllUsed();

    public List getListByKey(String key, String keyword, PageObject pageobject);

    public void update(BdWjtype obj);

    public void remove(List idList) throws DaoException, RefrenceException;

    public BdWjtypeDAO getDao();

    public void setDao(BdWjtypeDAO dao);

    /**
     * Lookups by code and name declare NoRecordException and MoreRecordException, so callers must
     * handle both a missing and a repeated value.
     */
    public BdWjtype findByCode(String code) throws NoRecordException, MoreRecordException, InvalidException;

    public BdWjtype findByName(String name) throws NoRecordException, MoreRecordException, InvalidException;

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdWjtype findByID(String id);

    /**
     * Kept at the String[] signature that baseManager looks up by reflection.
     */
    public String getItemsXML(String[] paras);

}
