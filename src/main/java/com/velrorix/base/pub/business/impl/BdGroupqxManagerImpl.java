/*
 * Manages group privilege rows, each linking a group and a function within subsystem mis to read,
 * write, print, download and manage flags. Listing is delegated to the DAO. saveQxByGroupid
 * replaces all of a group's rows for one subsystem at once.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdGroupqxDAO;
import com.velrorix.base.pub.business.BdGroupqxManager;
import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.base.pub.entity.BdGroupqx;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.TempQxList;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

/**
 * <p>Title: Cims User Group Privilege Business Manager</p> 
 */
public class BdGroupqxManagerImpl implements BdGroupqxManager {

	/**
	 * DAO injected through setDao and used by every method.
	 */
	private BdGroupqxDAO dao=null;

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupqxManager#getAll()
	 */
	public List getAll() {
		return getDao().getObjects(BdGroupqx.class);
	}

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupqxManager#getListByGroupid(java.lang.String, java.lang.Short)
	 */
	public List getListByGroupid(String groupid, Short mis) {
		return getDao().getGroupqxList(groupid, mis);
	}

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupqxManager#getListByMisUserOper(java.lang.Short, com.velrorix.base.pub.entity.BdUser, com.velrorix.base.pub.entity.BdUser)
	 */
	public List getListByMisUserOper(Short nmis, BdUser userbean,BdUser operbean) {
		return getDao().getListByMisUserOper(nmis,userbean,operbean);
	}

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupqxManager#saveQxByGroupid(java.util.List, java.lang.String, java.lang.Short)
	 */
	public void saveQxByGroupid(List GroupqxList,String groupid,Short mis) {
		//先删除所有
		String sql = new StringBuilder().append("delete from bd_groupqx where groupid=? and mis=").append(mis).toString();
		// Rows for this group and mis are deleted first, so the list passed in becomes the full
		// set; an empty or null list leaves the group with no rows for that mis.
		dao.getJdbcTemplate().update(sql, new Object[]{groupid});
	
		if (GroupqxList!=null&&GroupqxList.size()>0) {
			Iterator it = GroupqxList.iterator();
			while (it.hasNext()) {
				TempQxList qxbean=(TempQxList)it.next();
				// Only entries with at least one flag equal to 1 get a row; entries with every
				// flag off are dropped.
				if (qxbean.getQxdownload().equals(1) || qxbean.getQxread().equals(1) || qxbean.getQxwrite().equals(1) || qxbean.getQxprint().equals(1)||qxbean.getQxman().equals(1)) {
					BdGroupqx grpqxbean=new BdGroupqx();
					grpqxbean.setGroupid(groupid);
					// A BdFunc holding only funcid links the new row to its function.
					BdFunc funcbean=new BdFunc();
					funcbean.setFuncid(qxbean.getFuncid());
					grpqxbean.setBdFunc(funcbean);
					grpqxbean.setQxread(qxbean.getQxread());
					grpqxbean.setQxwrite(qxbean.getQxwrite());
					grpqxbean.setQxprint(qxbean.getQxprint());
					grpqxbean.setQxdownload(qxbean.getQxdownload());
					grpqxbean.setQxman(qxbean.getQxman());
					grpqxbean.setMis(mis);
					dao.updateObject(grpqxbean);
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupqxManager#update(com.velrorix.base.pub.entity.BdGroupqx)
	 */
	public void update(BdGroupqx Groupqx) {
		dao.updateObject(Groupqx);
	}
	
    /* (non-Javadoc)
     * @see com.velrorix.base.pub.business.BdGroupqxManager#remove(java.util.List)
     */
    public void remove(List idList) throws DaoException,RefrenceException{	
		if (idList!=null&&idList.size()>0){
	    		Iterator it = idList.iterator();
	    		while (it.hasNext()) {
	        			// Ids are trimmed and removed one by one with no reference check; a
	        			// DaoException from any removal stops the loop.
	        			String id = it.next().toString().trim();
	        			BdGroupqx Js = dao.findByID(id);
	        			try {
	        			    dao.removeObject(Js);
	        			} catch (DaoException e) {
	        				    throw e;
	        			}
	    		}
		}
    }
    
    /**
	 * @return Returns the dao.
	 */
	public BdGroupqxDAO getDao() {
		return dao;
	}
	
	/**
	 * @param dao
	 *            The dao to set.
	 */
	public void setDao(BdGroupqxDAO dao) {
		this.dao = dao;
	}
	
	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupqxManager#findByID(java.lang.String)
	 */
	public BdGroupqx findByID(String id) {
		return dao.findByID(id);
	}

}
