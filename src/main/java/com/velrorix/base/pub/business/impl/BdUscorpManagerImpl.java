/*
 * Keeps a user's corporation assignments (BdUscorp rows) for one system code mis. Reads are HQL
 * strings run through the injected BdUscorpDAO, and bulk deletes are SQL on its JdbcTemplate.
 * Saving replaces all of a user's rows for that mis. It then either grants every department with
 * fc=0 under each assigned corp as BdUsdept rows, or prunes department rows that lie outside the
 * user's remaining corps. setDao must be called before any other method, because they all use the
 * dao field directly.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdUscorpDAO;
import com.velrorix.base.pub.business.BdUscorpManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdUscorp;
import com.velrorix.base.pub.entity.BdUsdept;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

public class BdUscorpManagerImpl implements BdUscorpManager {
	/**
	 * Stays null until setDao injects it.
	 */
	private BdUscorpDAO dao = null;

	public BdUscorpManagerImpl() {

	}

	public List getAll() {

		return getDao().getObjects(BdUscorp.class);
	}

	public List getListByUser(String userid, Short mis) {
		// The id goes through stringConvert.nickSqlIn before the empty check, so the check tests
		// that result.
		userid = stringConvert.nickSqlIn(userid);
		if (userid == null || userid.equals(""))
			return null;
		// A missing argument yields null rather than an empty list, so callers must handle null.
		if (mis == null)
			return null;
		String sql_1 = null;
		// With userid u1 and mis 2 this builds: from BdUscorp a where a.userid='u1' and mis=2.
		sql_1 = "from BdUscorp a where a.userid='" + userid.trim()
				+ "' and mis=" + mis;
		return getDao().getObjHQL(sql_1);
	}

	// mis系统标识
	// autoAssDept 是否自动分配部门
	public void saveUscorpByUserid(List UscorpList, String userid, Short mis,
			String autoAssDept) {
		userid = stringConvert.nickSqlIn(userid);
		// 若用户id为空,无法保存
		if (userid == null || userid.equals(""))
			return;
		// 若系统标识为空,无法保存
		if (mis == null)
			return;
		// Turning null into an empty string lets the later toUpperCase checks run. Any value other
		// than y or Y then means no auto-assignment.
		if (autoAssDept == null)
			autoAssDept = "";

		// 删除所有该用户指定系统的分配
		String sql = "delete from bd_uscorp where userid='" + userid.trim()
				+ "' and mis=" + mis;
		// The delete runs first, so the save is a full replacement: afterwards the user holds only
		// the corps in UscorpList for this mis. A null or empty list leaves none.
		dao.getJdbcTemplate().execute(sql);
		if (UscorpList != null && UscorpList.size() > 0) {
			for (Iterator it = UscorpList.iterator(); it.hasNext();) {

				BdUscorp qxbean = (BdUscorp) it.next();
				// Only corpid is taken from each incoming bean. The new row gets the cleaned
				// userid and the given mis, and other input fields are ignored.
				BdUscorp uscorpbean = new BdUscorp();
				uscorpbean.setUserid(userid);
				uscorpbean.setCorpid(qxbean.getCorpid());
				uscorpbean.setMis(mis);
				dao.updateObject(uscorpbean);

				// For each corp, the user's existing department rows are cleared before they are
				// rebuilt. This means reassigning a corp does not write a second row for a
				// department already granted.
				if (autoAssDept.toUpperCase().equals("Y")) {
					// 删除该用户在用户部门表对应的权限
					sql = "delete from bd_usdept where userid='" + userid.trim()
							+ "' and mis=" + mis
							+ " and deptid in (select deptid from bd_dept where "
							+ "corpid=?)";
					dao.getJdbcTemplate().update(sql, new Object[] { qxbean.getCorpid() });

					// 此工厂下的部门列表
					List deptList = getDao()
							.getObjHQL(
									"from BdDept a where a.bdCorp.corpid='"
											+ qxbean.getCorpid() + "' "
											+ "and a.fc=0 ");
					if (deptList != null) {
						// 循环部门表对记录进行分配
						for (Iterator it_dept = deptList.iterator(); it_dept
								.hasNext();) {
							BdDept deptbean = (BdDept) it_dept.next();
							BdUsdept usdeptbean = new BdUsdept();
							usdeptbean.setDeptid(deptbean.getDeptid());
							usdeptbean.setMis(mis);
							usdeptbean.setUserid(userid);
							dao.updateObject(usdeptbean);
						}
					}

				}
			}
		}
		// 若自动分配部门为非，则删除用户没有分配到的工厂的部门
		if (!autoAssDept.toUpperCase().equals("Y")) {
			BdUserManager userManager = (BdUserManager) SpringHelper.getBean("bdUserManager");
			// The returned text is pasted directly inside IN (...), so it must already be a valid
			// SQL value list.
			String corpids = userManager.getOprCorpListToTxt(userid, mis, "0");
			sql = "delete from bd_usdept where userid='" + userid.trim()
					+ "' and mis=" + mis
					+ " and deptid not in (select deptid from bd_dept where "
					+ "corpid in (" + corpids + "))";
			// Removes the user's department rows for this mis unless the department's corp is in
			// that list. Departments under corps that are still assigned keep their rows.
			dao.getJdbcTemplate().update(sql);
		}
	}

	public void update(BdUscorp Uscorp) {
		dao.updateObject(Uscorp);
	}

	public void remove(List idList) throws DaoException, RefrenceException {

		if (idList == null || idList.size() <= 0)
			return;
		// Ids are removed one at a time. A DaoException rethrown from one removal stops the loop,
		// and later ids are not processed.
		for (Iterator it = idList.iterator(); it.hasNext();) {

			String id = it.next().toString();
			BdUscorp Js = dao.findByID(id);
			try {

				dao.removeObject(Js);
			} catch (DaoException e) {

				throw e;
			}
		}
	}

	public BdUscorpDAO getDao() {
		return dao;
	}

	public void setDao(BdUscorpDAO dao) {
		this.dao = dao;
	}

	public BdUscorp findByID(String id) {

		return dao.findByID(id);
	}

	// 获取用户尚未分配的工厂
	public List getListNotAssign(String operid, BdUser userbean, Short mis) {
		if (userbean == null)
			return null;
		if (mis == null)
			return null;
		// 若操作员id为空，不做处理
		if (operid == null || operid.equals(""))
			return null;
		operid = stringConvert.nickSqlIn(operid);
		String sql_1 = null;

		// Returns corps with fc=0 that have no BdUscorp row for operid and mis, ordered by coCode.
		// For example, corps A, B, C with only B assigned yields A and C.
		sql_1 = "from BdCorp c where" + " " + " c.corpid not in "
				+ "(select d.corpid "
				+ " from BdUscorp d  where d.userid='"
				+ operid.trim()
				+ "'"
				+ " and d.mis="
				+ mis
				+ ")   "
				+ "and c.fc=0 "
				+ "  order by c.coCode";
		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	// 获取用户已经分配的工厂(处理组织的所有组织)
	public List getListAssign(String operid, Short mis) {
		if (mis == null)
			return null;
		// 若操作员id为空，不做处理
		if (operid == null || operid.equals(""))
			return null;
		String sql_1 = null;

		sql_1 = "from BdCorp c where" + " " + " c.corpid in "
				+ "(select d.corpid "
				+ " from BdUscorp d  where d.userid='"
				+ operid.trim().replace("'", "''")
				+ "'"
				+ " and d.mis="
				+ mis
				+ ") "
				+ " and c.fc=0 "
				+ "  order by c.coCode";
		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	// 获取操作员自己所属的组织
	public List getListOwnCorp(BdUser userbean) {
		if (userbean == null)
			return null;

		String sql_1 = null;

		// Follows the user's department to its corp. A null department or corp throws a
		// NullPointerException here.
		sql_1 = "from BdCorp c where" + " " + " c.corpid='"
				+ userbean.getBdDept().getBdCorp().getCorpid().trim() + "' "
				+ "  order by c.coCode";

		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	// 获取用户组好的corp列表,corp列表为操作员所管理的的所有组织包括本级
	// 已经分配的会打上被分配标识
	// 已分配的组织此corp的IsGroup会被设为0否则为1
	public List getListAssignAndGroup(String operid, BdUser userbean, Short mis) {

		// 判断输入变量的合法性
		if (userbean == null)
			return null;
		if (mis == null)
			return null;
		// 若操作员id为空，不做处理
		if (operid == null || operid.equals(""))
			return null;

		BdUserManager userMga = (BdUserManager) SpringHelper.getBean("bdUserManager");

		// 获取操作员实体bean
		BdUser operbean = (BdUser) userMga.findByID(operid);
		// 获取操作员能管理的所有组织
		List allList = userMga.getOprCorpList(operbean, mis, "1");

		// 获取已经被授权的corp列表
		String sql_1 = null;
		sql_1 = "from BdCorp c where" + " " + " c.corpid in "
				+ "(select d.corpid "
				+ " from BdUscorp d  where d.userid='"
				+ operid.trim().replace("'", "''")
				+ "'"
				+ " and d.mis="
				+ mis
				+ ") "
				+ " and c.fc=0 " + " order by c.coCode";
		List ownList = getDao().getObjHQL(sql_1);
		// 做标记,循环所有corp对所有已经被授权的权限做标记
		if (allList != null && allList.size() > 0) {
			// 循环每个组织
			for (Iterator it_all = allList.iterator(); it_all.hasNext();) {
				// Each corp starts with IsGroup 1 and is set to 0 if its corpid appears in
				// ownList. For example, allList A, B with ownList B gives A=1, B=0.
				BdCorp corpbean = (BdCorp) it_all.next();
				// 默认为1
				corpbean.setIsGroup((short) 1);
				// 循环授权的组织
				for (Iterator it_own = ownList.iterator(); it_own.hasNext();) {
					// 已经授权的bean
					BdCorp tempbean = (BdCorp) it_own.next();
					// 如果被授权，则设置为0
					if (tempbean.getCorpid().equals(corpbean.getCorpid())) {
						corpbean.setIsGroup((short) 0);
					}
				}
			}
		}
		// The objects from getOprCorpList are returned with IsGroup changed in place. Assigned
		// corps missing from allList do not appear.
		return allList;
	}
}
