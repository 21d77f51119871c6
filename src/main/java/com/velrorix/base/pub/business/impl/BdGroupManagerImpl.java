/*
 * Manages user groups through HQL lookups filtered by corp, subsystem mis or user assignment.
 * Existence checks for code and name uniqueness are scoped to a corp. Deleting a group also clears
 * its privilege rows in bd_groupqx. String arguments spliced into HQL pass through quote, while
 * mis values are appended as their text form.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdGroupDAO;
import com.velrorix.base.pub.business.BdGroupManager;
import com.velrorix.base.pub.entity.BdGroup;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

/**
 * <p>Title: Cims User Group Business Manager</p> 
 */
public class BdGroupManagerImpl implements BdGroupManager {

	/**
	 * DAO injected through setDao and used by every method.
	 */
	private BdGroupDAO dao=null;

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#getAll()
	 */
	public List getAll(){
		String sql = "from BdGroup f order by f.grpCode ";
		List list=getDao().getObjHQL(sql);
		return list;
	}

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#getAllUsed()
	 */
	public List getAllUsed(){
		String sql = "from BdGroup f where f.fc=0 order by f.grpCode ";
		List list=getDao().getObjHQL(sql);
		return list;
	}
	
	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#getListByCorp(java.lang.String, java.lang.Short)
	 */
	public List getListByCorp(String corpid, Short mis) {
		String sql = null;
		// Selects the groups of one corp within subsystem mis, ordered by code.
		sql = new StringBuilder().append("from BdGroup a where a.corpid='").append(quote(corpid)).append("' and a.sysMis.mis=").append(mis).append(" order by a.grpCode").toString();
		return getDao().getObjHQL(sql);
	}

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#getListByMis(java.lang.Short, java.lang.String)
	 */
	public List getListByMis(Short mis, String oprlevel) {
		String sql = null;
		sql = new StringBuilder().append("from BdGroup a where  a.sysMis.mis=").append(mis).toString();
		// A null oprlevel is treated as empty so the equals check below does not fail; only dw
		// narrows the list to groups with grpOwn 2.
		if (oprlevel==null){oprlevel="";}
		if (oprlevel.equals("dw")){
			sql = new StringBuilder().append(sql).append(" and a.grpOwn=2").toString();//所属单位是当前单位
		}
		sql = new StringBuilder().append(sql).append(" order by a.grpCode").toString();
		return getDao().getObjHQL(sql);
	}

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#update(com.velrorix.base.pub.entity.BdGroup)
	 */
	public void update(BdGroup Func){
		dao.updateObject(Func);
	}
	
	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#remove(java.util.List)
	 */
	public void remove(List idList) throws DaoException,RefrenceException{	
		if (idList!=null&&idList.size()>0){
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				String id = it.next().toString().trim();
				// A referenced group stops the whole removal with RefrenceException, and any
				// groups earlier in the list have already been removed.
				if(getDao().getIsUsed(id)){throw new RefrenceException("记录已被引用,删除操作失败！");}
				BdGroup Func = dao.findByID(id);
				try {
					dao.removeObject(Func);
					// After the group row is removed, its privilege rows are deleted by groupid so
					// none point at a missing group.
					String sql = "delete from bd_groupqx where groupid=?";
					dao.getJdbcTemplate().update(sql, new Object[]{id.trim()});
				} catch (DaoException e) {
					throw e;
				}
			}
		}
	}
	
	/**
	 * @return Returns the dao.
	 */
	public BdGroupDAO getDao() {
		return dao;
	}
	
	/**
	 * @param dao
	 *            The dao to set.
	 */
	public void setDao(BdGroupDAO dao) {
		this.dao = dao;
	}

	/**
	 * Doubles single quotes so that a value stays inside an HQL string literal; null stays null.
	 */
	private static String quote(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#findByCode(java.lang.String)
	 */
	public BdGroup findByCode(String grpCode)throws NoRecordException,MoreRecordException,InvalidException{
		// Requires exactly one match: none throws NoRecordException, more than one throws
		// MoreRecordException, and a null element throws InvalidException.
		List list =	dao.findByCode(grpCode);
		if(list==null||list.size()==0){
		    throw new NoRecordException();
		}
		if(list.size()>1){
		    throw new MoreRecordException();
		}
		BdGroup Func = (BdGroup)list.get(0);
		if(Func!=null){return Func;}
		throw new InvalidException();
	}
	
	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#findByName(java.lang.String)
	 */
	public BdGroup findByName(String fuName) throws NoRecordException,MoreRecordException,InvalidException {
		List list =	dao.findByName(fuName);
		if(list==null||list.size()==0){
		    throw new NoRecordException();
		}
		if(list.size()>1){
		    throw new MoreRecordException();
		}
		BdGroup Func = (BdGroup)list.get(0);
		if(Func!=null){return Func;}
		throw new InvalidException();
	}

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#isExistByCode(java.lang.String, java.lang.String)
	 */
	public boolean isExistByCode(String pkFunc, String corpid) {

		// Both code and corp are trimmed, so leading or trailing spaces in the arguments do not
		// affect the match; the check is made per corp.
		String sql = new StringBuilder().append("select count(*) from BdGroup f where f.grpCode='").append(quote(pkFunc.trim())).append("'  and f.corpid='").append(quote(corpid.trim())).append("'").toString();

		int count = getDao().getRecordCount(sql);
		if (count >= 1){
			return true;
		} else {
			return false;
		}		
		

	}

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#isExistByName(java.lang.String, java.lang.String)
	 */
	public boolean isExistByName(String co_name, String corpid) {
		String sql = new StringBuilder().append("select count(*) from BdGroup f where f.grpName='").append(quote(co_name.trim())).append("'  and f.corpid='").append(quote(corpid.trim())).append("'").toString();
		int count = getDao().getRecordCount(sql);
		if (count >= 1){
			return true;
		} else {
			return false;
		}		
	}

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#isExistByCodeID(java.lang.String, java.lang.String, java.lang.String)
	 */
	public boolean isExistByCodeID(String pkFunc, String id, String corpid) {

		// Excludes the group with the given id, so a group being edited does not count against its
		// own code.
		String sql = new StringBuilder().append("select count(*) from BdGroup f where f.grpCode='").append(quote(pkFunc.trim())).append("' and "+"f.groupid<>'").append(quote(id.trim())).append("'"+" and f.corpid='").append(quote(corpid.trim())).append("'").toString();
		int count = getDao().getRecordCount(sql);
		if (count >= 1){
			return true;
		} else {
			return false;
		}		
		
	}

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#isExistByNameID(java.lang.String, java.lang.String, java.lang.String)
	 */
	public boolean isExistByNameID(String co_name, String id, String corpid) {

		// Same check as isExistByCodeID but on the name, counting through getObjHQL instead of
		// getRecordCount.
		String sql = new StringBuilder().append("select count(*) from BdGroup f where f.grpName='").append(quote(co_name.trim())).append("'"+" and "+"f.groupid<>'").append(quote(id.trim())).append("'"+" and f.corpid='").append(quote(corpid.trim())).append("'").toString();
		List result = getDao().getObjHQL(sql);
		
		int count = ((Integer) result.get(0)).intValue();
		if (count>0){
			return true;
		} else {
			return false;
		}		
		
	}
	
	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdGroupManager#findByID(java.lang.String)
	 */
	public BdGroup findByID(String id) {
		return dao.findByID(id);
	}
	
	
	/**
	 * 显示未分配给该用户的启用用户组
	 * @param userid 用户id
	 * @return List
	 */
	public List getUserNotAssign(String  userid,BdUser operbean){
		// sql is an always-true condition joined into the query below.
		String sql = "1=1";
		String listSql = null;
		if (userid != null) {
			// Lists enabled groups (fc 0) whose ids are not among the BdUsgroup links for this
			// user, ordered by code.
			listSql = new StringBuilder().append("from BdGroup c where  c.groupid not in (select d.bdGroup.groupid  from BdUsgroup d  where d.bdUser.userid='").append(quote(userid)).append("'").append(") and ").append(sql).append(" and c.fc=0 order by c.grpCode").toString();
		} else {
			// Without a user, a query restricted to groupid 0 is used instead.
			listSql = "from BdGroup where groupid=0 order by grpCode";
		}
		List result = getDao().getObjHQL(listSql);
		return result;
	}
}
