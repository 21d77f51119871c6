/*
 * Sets out the operations on BdDeprod records tied to a department id: lists by department,
 * assigned and unassigned lists, and a bulk save for one department.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdDeprodDAO;
import com.velrorix.base.pub.entity.BdDeprod;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdDeprodManager {
	
    public void update(BdDeprod deprod);

    public void remove(List ids) throws DaoException,RefrenceException;
	
	public BdDeprodDAO getDao();
	
	public void setDao(BdDeprodDAO Dao);
		
	public List getListByDept(String id);
	
	/**
	 * saveDeprodByDeptid takes a raw list and a user id and declares no exceptions, so only
	 * unchecked ones can escape it.
	 */
	public void saveDeprodByDeptid(List prodList,String userId);	
	
	public BdDeprod findByID(String id);
		
	public List getListAssign(String id);
	
	public List getListNotAssign(String id);
}
