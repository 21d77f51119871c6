/*
 * Maintains user-to-group membership rows (BdUsgroup) through the injected BdUsgroupDAO. It works
 * from either side: replacing every group of one user, or adding and removing members of one group
 * given as a pipe-separated id string. New rows link to BdGroup and BdUser objects that hold only
 * their ids. Reads are HQL, and deletes are parameterized SQL on the DAO's JdbcTemplate.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdUsgroupDAO;
import com.velrorix.base.pub.business.BdUsgroupManager;
import com.velrorix.base.pub.entity.BdGroup;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.BdUsgroup;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

public class BdUsgroupManagerImpl implements BdUsgroupManager {

	private BdUsgroupDAO dao = null;

	public BdUsgroupManagerImpl() {

	}

	public List getAll() {

		return getDao().getObjects(BdUsgroup.class);
	}

	public List getListByUser(BdUser userbean) {
		String sql_1 = null;
		// userbean must be non-null. Results are ordered by the group's grpCode.
		sql_1 = "from BdUsgroup a where a.bdUser.userid='"
				+ userbean.getUserid() + "' order by a.bdGroup.grpCode";
		return getDao().getObjHQL(sql_1);
	}

	public List getGrpMember(String groupid) {
		if (groupid == null)
			return null;
		String sql_1 = null;
		// Returns members of the group with their department fetched in the same query, ordered by
		// the code of each department's corp.
		sql_1 = "from BdUser f left join fetch f.bdDept " +
				"  where f.userid in " +
				"(select a.bdUser.userid from BdUsgroup a  " +
				"where a.bdGroup.groupid='" + groupid.trim().replace("'", "''") + "') " +
				"order by f.bdDept.bdCorp.coCode";
		return getDao().getObjHQL(sql_1);
	}

	public void saveUsgroupByUserid(List UscorpList, String userid) {
		// 删除该用户所有的用户组分配
		String sql = "delete from bd_usgroup where userid=?";
		// The delete runs first, so a null or empty list leaves the user in no groups.
		dao.getJdbcTemplate().update(sql, new Object[] { userid });
		if (UscorpList == null || UscorpList.size() <= 0)
			return;
		for (Iterator it = UscorpList.iterator(); it.hasNext();) {

			BdUsgroup qxbean = (BdUsgroup) it.next();
			BdUsgroup usgroupbean = new BdUsgroup();
			usgroupbean.setBdGroup(qxbean.getBdGroup());
			// A BdUser holding only the id is enough to link the row to the user.
			BdUser usbean = new BdUser();
			usbean.setUserid(userid);
			usgroupbean.setBdUser(usbean);
			dao.updateObject(usgroupbean);
		}
	}

	// 批量添加用户组成员
	public void addByMember(String groupid, String userids) throws Exception {
		if (groupid == null || userids == null) {
			throw new Exception("未指定用户组、成员用户,添加操作失败！");
		}
		try {
			// split takes a regex, so the pipe is escaped. For example, a||b gives a, empty, b,
			// and the empty entry is skipped. Ids are trimmed only for the blank check and are
			// saved as written.
			String[] ids = userids.split("\\|");

			for (int i = 0; i < ids.length; i++) {
				if (ids[i].trim().equals(""))
					continue;
				BdUsgroup usgroupbean = new BdUsgroup();
				BdGroup grbean = new BdGroup();
				grbean.setGroupid(groupid);
				usgroupbean.setBdGroup(grbean);
				BdUser usbean = new BdUser();
				usbean.setUserid(ids[i]);
				usgroupbean.setBdUser(usbean);
				dao.updateObject(usgroupbean);
			}

		} catch (Exception e) {
			throw e;
		}
	}

	// 批量删除用户组成员
	public void removeByMember(String groupid, String userid) throws Exception {
		if (groupid == null || userid == null) {
			throw new Exception("未指定用户组、成员用户,删除操作失败！");
		}
		// Unlike addByMember, empty strings are rejected here as well as nulls.
		if (groupid.equals("") || userid.equals(""))
			throw new Exception("未指定用户组、成员用户,删除操作失败！");
		try {
			String[] ids = userid.split("\\|");
			for (int i = 0; i < ids.length; i++) {
				if (ids[i].trim().equals(""))
					continue;
				String sql = "delete from bd_usgroup where userid=?"
						+ " and groupid=?";
				// Each id gets its own delete. groupid is trimmed, but the member id is bound as
				// written.
				dao.getJdbcTemplate().update(sql, new Object[] { ids[i], groupid.trim() });
			}
		} catch (Exception e) {
			throw e;
		}

	}

	public void update(BdUsgroup Uscorp) {
		dao.updateObject(Uscorp);
	}

	public void remove(List idList) throws DaoException, RefrenceException {

		if (idList == null || idList.size() <= 0)
			return;
		// A DaoException from any removal is rethrown and ends the loop.
		for (Iterator it = idList.iterator(); it.hasNext();) {

			String id = it.next().toString();
			BdUsgroup Js = dao.findByID(id);
			try {

				dao.removeObject(Js);
			} catch (DaoException e) {

				throw e;
			}
		}
	}

	public BdUsgroupDAO getDao() {
		return dao;
	}

	public void setDao(BdUsgroupDAO dao) {
		this.dao = dao;
	}

	public BdUsgroup findByID(String id) {

		return dao.findByID(id);
	}
}
