/*
 * Sets out the operations on BdGroup records through a BdGroupDAO: save, removal, lists by corp or
 * by a Short sys value, users not yet assigned to a group, and code and name lookups. Its
 * duplicate checks take a scoping id first.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdGroupDAO;
import com.velrorix.base.pub.entity.BdGroup;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdGroupManager {
	
    public void update(BdGroup bdgroup);

    public void remove(List ids) throws DaoException,RefrenceException;
	
	public BdGroupDAO getDao();
	
	public void setDao(BdGroupDAO Dao);
	
    public List getAll();

    public List getAllUsed();

    public List getUserNotAssign(String id, BdUser obj);

    /**
     * getListByCorp takes the id before sys, while getListByMis takes sys before the id, so check
     * the argument order when calling.
     */
    public List getListByCorp(String id, Short sys);

    public List getListByMis(Short sys, String id);

    /**
     * These lookups declare NoRecordException, MoreRecordException and InvalidException.
     */
    public BdGroup findByCode(String code) throws NoRecordException,MoreRecordException,InvalidException;

    public BdGroup findByName(String name) throws NoRecordException,MoreRecordException,InvalidException;

    public boolean isExistByCode(String id,String code);

    public boolean isExistByName(String id,String name);

    /**
     * The scoping id comes first and a second id, xid, comes last; mixing up the two String ids
     * still compiles.
     */
    public boolean isExistByCodeID(String id,String code,String xid);

    public boolean isExistByNameID(String id,String name,String xid);
    
    public BdGroup findByID(String id);
	
}
