/*
 * Sets out the operations on BdUscorp records that link users to corps. They cover assigned and
 * unassigned lists by a Short type, lists built from a BdUser, and a bulk save for one user.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdUscorpDAO;
import com.velrorix.base.pub.entity.BdUscorp;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdUscorpManager {
	
    public void update(BdUscorp bdUsdept);

    public void remove(List ids) throws DaoException,RefrenceException;
	
	public BdUscorpDAO getDao();
	
	public void setDao(BdUscorpDAO Dao);
		
	public List getListByUser(String id, Short type);
	
	/**
	 * Takes a raw corp list, a user id, a Short type and one more id, and declares no exceptions.
	 */
	public void saveUscorpByUserid(List Corplist, String userId, Short type, String id);
	
	public BdUscorp findByID(String id);
	
	public List getListAssign(String id, Short type);
	
	public List getListAssignAndGroup(String id, BdUser obj, Short type);
	
	public List getListOwnCorp(BdUser obj);
	
	/**
	 * getListNotAssign and getListAssignAndGroup take the id first, then the BdUser, then the
	 * type.
	 */
	public List getListNotAssign(String id, BdUser obj, Short type);
}
