/*
 * Service contract for BdHylb records: lists, keyword paging, removal that can raise
 * RefrenceException, lookups and existence checks, and the tree-related update(obj, oldCode),
 * getOprFc and getCurrentLevel that BdPaymodeManagerImpl also provides.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdHylbDAO;
import com.velrorix.base.pub.entity.BdHylb;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

/**
 * Contract for tree-coded BdHylb records.
 */
public interface BdHylbManager {

    public List getAll();

    public List getAllUsed();

    public List getListByKey(String key, String keyword, PageObject pageobject);

    /**
     * Unlike the other managers here, update also receives the previous code, and findByCode
     * declares no checked exceptions.
     */
    public void update(BdHylb obj, String oldCode);

    public boolean getOprFc(BdHylb obj);

    public short getCurrentLevel(BdHylb obj);

    public void remove(List idList) throws DaoException, RefrenceException;

    public BdHylbDAO getDao();

    public void setDao(BdHylbDAO dao);

    public BdHylb findByCode(String code);

    public BdHylb findByName(String name);

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdHylb findByID(String id);

    /**
     * Matches the getItemsXML(String[]) signature that baseManager looks up by reflection.
     */
    public String getItemsXML(String[] paras);

}
