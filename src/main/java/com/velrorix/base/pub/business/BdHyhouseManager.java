/*
 * Service contract for BdHyhouse records scoped by corp: lists per corp, an fcbz-filtered list,
 * update, removal that can raise RefrenceException, lookups by code, name or id, corp-scoped
 * existence checks and getSyzkList by house id. getItemsXML(String[]) has the signature that
 * baseManager calls by reflection on beans named bd plus a suffix plus Manager.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdHyhouseDAO;
import com.velrorix.base.pub.entity.BdHyhouse;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

/**
 * Contract for BdHyhouse records, kept per corp.
 */
public interface BdHyhouseManager {

    public List getAll();

    public List getListByCorp(String corpid);

    public List getUsedListByCorp(String corpid, String fcbz);

    public void update(BdHyhouse obj);

    public void remove(List idList) throws DaoException, RefrenceException;

    public BdHyhouseDAO getDao();

    public void setDao(BdHyhouseDAO dao);

    /**
     * findByCode and findByName declare NoRecordException and MoreRecordException, which callers
     * must catch or rethrow.
     */
    public BdHyhouse findByCode(String code) throws NoRecordException, MoreRecordException, InvalidException;

    public BdHyhouse findByName(String name) throws NoRecordException, MoreRecordException, InvalidException;

    public boolean isExistByCode(String code, String corpid);

    public boolean isExistByName(String name, String corpid);

    public boolean isExistByCodeID(String code, String id, String corpid);

    public boolean isExistByNameID(String name, String id, String corpid);

    public BdHyhouse findByID(String id);

    public String getItemsXML(String[] paras);

    public List getSyzkList(String houseid);

}
