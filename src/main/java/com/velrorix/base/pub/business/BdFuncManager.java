/*
 * Sets out the operations on BdFunc records through a BdFuncDAO. Beside the usual save, removal,
 * lookups and duplicate checks, it has template message lookup, list queries filtered by a Short
 * sys value, and a code-to-id lookup.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdFuncDAO;
import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdFuncManager {

    public BdFuncDAO getDao();

    public void setDao(BdFuncDAO dao);

    public void update(BdFunc obj, String userId);

    public void remove(List ids) throws DaoException, RefrenceException;

    /**
     * Returns a String array built from the object, a type and a key; its length is not fixed by
     * the signature.
     */
    public String[] getTemplateMess(BdFunc obj, String type, String key);

    public List getAll();

    public List getAllUsed();

    /**
     * sys is a boxed Short, so the type admits null.
     */
    public List getListByKey(String code, String name, PageObject page,
            Short sys);

    public List getList(Short sys);

    public short getCurrentLevel(BdFunc obj);

    public boolean getOprFc(BdFunc obj);

    public BdFunc findByCode(String code);

    public BdFunc findByName(String name);

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdFunc findByID(String id);

    /**
     * getFuncID maps a code to a String id rather than to a BdFunc object, unlike findByCode.
     */
    public String getFuncID(String code);
}
