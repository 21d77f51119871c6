/*
 * Sets out the operations on BdUsdept records that link users to departments, through a
 * BdUsdeptDAO. They cover lists by user and Short type, assigned and unassigned lists with
 * optional corp filtering, and a bulk save for one user.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdUsdeptDAO;
import com.velrorix.base.pub.entity.BdUsdept;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdUsdeptManager {
	
    public void update(BdUsdept bdUsdept);

    public void remove(List ids) throws DaoException,RefrenceException;
	
	public BdUsdeptDAO getDao();
	
	public void setDao(BdUsdeptDAO Dao);
		
	public List getListByUser(String id, Short type);
	
	public void saveUsdeptByUserid(List deptList, String userId, Short type, String deptId);
	
	public BdUsdept findByID(String id);
	
	/**
	 * Each of getListAssign and getListNotAssign has two overloads, which differ only by a
	 * trailing corpId.
	 */
	public List getListAssign(String id, BdUser obj, Short type);
	
	public List getListAssign(String id, BdUser obj, Short type, String corpId);
	
	public List getListNotAssign(String id, BdUser obj, Short type);
	
	public List getListNotAssign(String id, BdUser obj, Short type, String corpId);
	
	/**
	 * Here the second id, id2, sits between the BdUser and the type, unlike the other list
	 * methods.
	 */
	public List getListAssignAndGroup(String id, BdUser obj, String id2, Short type);
}
