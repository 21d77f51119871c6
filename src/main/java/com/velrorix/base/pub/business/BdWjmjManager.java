/*
 * Service contract for BdWjmj records: full and used lists, keyword paging, update, bulk removal
 * that can raise RefrenceException, lookups by code, name or id, and existence checks by code or
 * name, with variants taking an id.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdWjmjDAO;
import com.velrorix.base.pub.entity.BdWjmj;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

/**
 * Contract for BdWjmj records.
 */
public interface BdWjmjManager {

    public List getAll();

    public List getAllUsed();

    public List getListByKey(String key, String keyword, PageObject pageobject);

    public void update(BdWjmj obj);

    public void remove(List idList) throws DaoException, RefrenceException;

    public BdWjmjDAO getDao();

    public void setDao(BdWjmjDAO dao);

    /**
     * Both name and code lookups declare NoRecordException and MoreRecordException, so callers
     * deal with zero and several matches.
     */
    public BdWjmj findByCode(String code) throws NoRecordException, MoreRecordException, InvalidException;

    public BdWjmj findByName(String name) throws NoRecordException, MoreRecordException, InvalidException;

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdWjmj findByID(String id);

    /**
     * baseManager invokes this signature by reflection.
     */
    public String getItemsXML(String[] paras);

}
