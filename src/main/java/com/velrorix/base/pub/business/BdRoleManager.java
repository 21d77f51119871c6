/*
 * Sets out the operations on BdRole records through a BdRoleDAO: save, removal by id list, lists,
 * a PageObject-based key search, code and name lookups, and duplicate checks. It has no level,
 * getOprFc or XML methods.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdRoleDAO;
import com.velrorix.base.pub.entity.BdRole;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdRoleManager {

    public BdRoleDAO getDao();

    public void setDao(BdRoleDAO dao);

    /**
     * update takes only the object, with no user id, unlike the managers for area, corp and dept.
     */
    public void update(BdRole obj);

    public void remove(List ids) throws DaoException, RefrenceException;

    public List getAll();

    public List getAllUsed();

    public List getListByKey(String code, String name, PageObject page);

    /**
     * Both lookups declare NoRecordException, MoreRecordException and InvalidException for the
     * caller.
     */
    public BdRole findByCode(String code) throws NoRecordException,
            MoreRecordException, InvalidException;

    public BdRole findByName(String name) throws NoRecordException,
            MoreRecordException, InvalidException;

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdRole findByID(String id);
}
