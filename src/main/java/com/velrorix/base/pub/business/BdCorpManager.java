/*
 * Sets out the operations on BdCorp records through a BdCorpDAO. It adds four two-argument list
 * queries and the Real variants beside the usual getAll and getAllUsed. Its code and name lookups
 * declare record-count and validity exceptions, which the matching lookups in BdAreaManager do
 * not.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdCorpDAO;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdCorpManager {

    public BdCorpDAO getDao();

    public void setDao(BdCorpDAO dao);

    public void update(BdCorp obj, String userId);

    public void remove(List ids) throws DaoException, RefrenceException;

    public List getAll();

    public List getAllUsed();

    /**
     * Each of these four queries takes two String arguments and returns a raw List, so callers
     * must cast the elements themselves.
     */
    public List getAllUsedExpIds(String corpFatherID, String corpExpName);

    public List getAllUsedExpERPIds(String erpCorpid, String fc);

    public List getCorpListByERPIds(String erpCorpid, String Oid);

    public List getCorpListByIds(String corpFatherID, String Oid);

    /**
     * getAllUsedReal and getAllReal take no arguments, the same as getAllUsed and getAll, and are
     * separate methods that implementations may answer differently.
     */
    public List getAllUsedReal();

    public List getAllReal();

    public List getListByKey(String code, String name, PageObject page);

    public short getCurrentLevel(BdCorp obj);

    public boolean getOprFc(BdCorp obj);

    /**
     * NoRecordException, MoreRecordException and InvalidException are declared here, so a caller
     * of findByCode or findByName must catch them or pass them on.
     */
    public BdCorp findByCode(String code) throws NoRecordException,
            MoreRecordException, InvalidException;

    public BdCorp findByName(String name) throws NoRecordException,
            MoreRecordException, InvalidException;

    public boolean isExistByCode(String code);

    public boolean isExistByName(String name);

    public boolean isExistByCodeID(String code, String id);

    public boolean isExistByNameID(String name, String id);

    public BdCorp findByID(String id);

    public String getItemsXML(String[] id);
}
