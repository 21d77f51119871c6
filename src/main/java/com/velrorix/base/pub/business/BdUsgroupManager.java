/*
 * Declares the user-group service: saving and removing groups, adding or removing members from a
 * group id and a String of user ids, listing a user's groups and reading a group's members, with
 * the DAO injected through setDao.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdUsgroupDAO;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.BdUsgroup;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdUsgroupManager {
	public void update(BdUsgroup BdUsgroup);
	public void remove(List idList) throws DaoException, RefrenceException ;

	/**
	 * Both member methods declare plain Exception, so callers must catch the broadest checked
	 * type.
	 */
	public void removeByMember(String grpid,String userIDs) throws Exception;
	public void addByMember(String grpid,String userIDs) throws Exception;
	
	public BdUsgroupDAO getDao();
	public void setDao(BdUsgroupDAO model);

	public List getListByUser(BdUser docuser);
	public void saveUsgroupByUserid(List Rlist,String userID);
		
	public BdUsgroup findByID(String id);
	
	public List getGrpMember(String grpID);
}
