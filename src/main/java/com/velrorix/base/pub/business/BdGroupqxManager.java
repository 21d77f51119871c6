/*
 * Sets out the operations on BdGroupqx records: lists by group id and Short type, a list built
 * from two BdUser objects, and a bulk save for a group.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdGroupqxDAO;
import com.velrorix.base.pub.entity.BdGroupqx;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdGroupqxManager {
	
    public void update(BdGroupqx bdgroupqx);

    public void remove(List ids) throws DaoException,RefrenceException;
	
	public BdGroupqxDAO getDao();
	
	public void setDao(BdGroupqxDAO Dao);
		
	public List getListByGroupid(String id, Short type);
	
	public List getListByMisUserOper(Short sys, BdUser obj, BdUser user2);
	
	/**
	 * saveQxByGroupid takes a raw list, a user id and a Short type, and declares no exceptions, so
	 * only unchecked ones can escape.
	 */
	public void saveQxByGroupid(List qxList, String userId, Short type);
	
	public BdGroupqx findByID(String id);
	
}
