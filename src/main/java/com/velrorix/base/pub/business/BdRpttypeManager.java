/*
 * Service contract for BdRpttype records: full and used lists, keyword paging with a PageObject,
 * update, bulk removal that may raise RefrenceException, lookups by code, name or id, and
 * existence checks by code or name, with variants that also take an id.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdRpttypeDAO;
import com.velrorix.base.pub.entity.BdRpttype;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

/**
 * Contract for BdRpttype records.
 */
public interface BdRpttypeManager {

    public List getAll();

    public List getAllUsed();

    public List getListByKey(String key, String keyword, PageObject pageobject);

    public void update(BdRpttype obj);

    public void remove(List idList) throws DaoException, RefrenceException;

    public BdRpttypeDAO getDao();

    public void setDao(BdRpttypeDAO dao);

    /**
     * Lookups by code and name declare NoRecordException and MoreRecordException, so callers must
     * be ready for both no match and several matches.
     */
    public BdRpttype findByCode(String code) throws NoRecordException, MoreRecordException, InvalidException;

    public BdRpttype findByName(String name) throws NoRecordException, MoreRecordException, InvalidException;

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdRpttype findByID(String id);

    /**
     * Same getItemsXML(String[]) signature that baseManager invokes reflectively.
     */
    public String getItemsXML(String[] paras);

}
