/*
 * Keeps per-user department grants (BdUsdept rows) for one system code mis. Reads are HQL over
 * BdDept filtered by fc=0 and ordered by deCode, and writes go through the injected BdUsdeptDAO.
 * Saving replaces a user's grants within a single corp, so grants in other corps stay. The
 * overloads without corpid take the corp from the operator's own department, looked up through the
 * BdUserManager bean from SpringHelper. The overloads with corpid use the value given, and an
 * empty string there drops the corp filter.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdUsdeptDAO;
import com.velrorix.base.pub.business.BdUsdeptManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdUsdept;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

public class BdUsdeptManagerImpl implements BdUsdeptManager {
	/**
	 * Injected by setDao and null until then.
	 */
	private BdUsdeptDAO dao = null;

	public BdUsdeptManagerImpl() {

	}

	public List getAll() {

		return getDao().getObjects(BdUsdept.class);
	}

	public List getListByUser(String userid, Short mis) {

		if (userid == null || userid.equals(""))
			return null;
		if (mis == null)
			return null;
		String sql_1 = null;
		// Quotes in the id are doubled, so o'k is matched as the literal o''k.
		sql_1 = "from BdUsdept a where a.userid='" + userid.trim().replace("'", "''")
				+ "' and mis=" + mis;
		return getDao().getObjHQL(sql_1);
	}

	public void saveUsdeptByUserid(List UsdeptList, String userid, Short mis,
			String corpid) {
		// 若用户id为空,无法保存
		if (userid == null || userid.equals(""))
			return;
		// 若组织id为空，无法保存
		if (corpid == null || corpid.equals(""))
			return;
		// 若系统标识为空,无法保存
		if (mis == null)
			return;
		// 删除此用户对应系统的，该组织下所有部门的权限
		String sql = "delete from bd_usdept " + "where userid=? and mis=" + mis + " and "
				+ " deptid in (select deptid from bd_dept where corpid=?)";
		// userid and corpid are bound parameters, while mis is concatenated. Only departments of
		// this corp lose their grants.
		dao.getJdbcTemplate().update(sql, new Object[] { userid.trim(), corpid.trim() });
		// The delete has already run, so a null or empty list leaves the user with no grants in
		// that corp.
		if (UsdeptList == null)return;
		if (UsdeptList.size() <= 0)
			return;
		for (Iterator it = UsdeptList.iterator(); it.hasNext();) {

			BdUsdept qxbean = (BdUsdept) it.next();
			// Only deptid is copied from each bean. Every new row gets the trimmed userid and the
			// given mis.
			BdUsdept usdeptbean = new BdUsdept();
			usdeptbean.setDeptid(qxbean.getDeptid());
			usdeptbean.setMis(mis);
			usdeptbean.setUserid(userid.trim());
			dao.updateObject(usdeptbean);
		}
	}

	public void update(BdUsdept Usdept) {
		dao.updateObject(Usdept);
	}

	public void remove(List idList) throws DaoException, RefrenceException {

		if (idList == null || idList.size() <= 0)
			return;
		for (Iterator it = idList.iterator(); it.hasNext();) {

			String id = it.next().toString();
			BdUsdept Js = dao.findByID(id);
			try {

				dao.removeObject(Js);
			} catch (DaoException e) {

				throw e;
			}
		}
	}

	public BdUsdeptDAO getDao() {
		return dao;
	}

	public void setDao(BdUsdeptDAO dao) {
		this.dao = dao;
	}

	public BdUsdept findByID(String id) {

		return dao.findByID(id);
	}

	public List getListNotAssign(String operid, BdUser userbean, Short mis) {
		if (userbean == null)
			return null;
		if (mis == null)
			return null;
		// 若操作员id为空，不做处理
		if (operid == null || operid.equals(""))
			return null;
		BdUserManager userMga = (BdUserManager) SpringHelper.getBean("bdUserManager");
		// The operator is looked up by the trimmed id, and null is returned when no user matches.
		BdUser operbean = (BdUser) userMga.findByID(operid.trim());
		// 若操作员不存在，直接返回，否则获取操作员所在工厂id
		if (operbean == null)
			return null;
		// Restricts the result to the operator's own corp. A null department or corp throws a
		// NullPointerException.
		String corpid = operbean.getBdDept().getBdCorp().getCorpid().trim();
		String sql_1 = null;

		// Returns departments with fc=0 in that corp that lack a BdUsdept row for operid and mis,
		// sorted by deCode.
		sql_1 = "from BdDept c where" + " " + " c.deptid not in "
				+ "(select d.deptid "
				+ " from BdUsdept d  where d.userid='"
				+ operid.trim()
				+ "'"
				+ " and d.mis="
				+ mis
				+ ")   "
				+ "and c.fc=0 "
				+ " and c.bdCorp.corpid='"
				+ corpid.trim()
				+ "' order by c.deCode";
		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	// 获取用户所在部门的除了用户自身外的尚未分配的所在组织的所有用户的部门
	public List getListNotAssign(String operid, BdUser userbean, Short mis,
			String corpid) {
		if (userbean == null)
			return null;
		if (mis == null)
			return null;
		// 若操作员id为空，不做处理
		if (operid == null || operid.equals(""))
			return null;
		String sql_1 = null;

		sql_1 = "from BdDept c where" + " " + " c.deptid not in "
				+ "(select d.deptid "
				+ " from BdUsdept d  where d.userid='"
				+ operid.trim().replace("'", "''")
				+ "'"
				+ " and d.mis="
				+ mis
				+ ")   " + "and c.fc=0 ";
		// corpid must be non-null because equals is called on it. An empty value leaves every corp
		// in scope.
		if (!corpid.equals("")) {
			sql_1 += " and c.bdCorp.corpid='" + corpid.trim().replace("'", "''") + "'";
		}
		sql_1 += " order by c.deCode";
		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	// 获取用户所在工厂的部门的除了用户自身外已经分配的所在组织的所有用户的部门
	public List getListAssign(String operid, BdUser userbean, Short mis) {
		if (userbean == null)
			return null;
		if (mis == null)
			return null;
		// 若操作员id为空，不做处理
		if (operid == null || operid.equals(""))
			return null;
		BdUserManager userMga = (BdUserManager) SpringHelper.getBean("bdUserManager");
		BdUser operbean = (BdUser) userMga.findByID(operid.trim());
		// 若操作员不存在，直接返回，否则获取操作员所在工厂id
		if (operbean == null)
			return null;
		String corpid = operbean.getBdDept().getBdCorp().getCorpid().trim();

		String sql_1 = null;

		// This is the same query as the three-argument getListNotAssign with in instead of not in.
		// Together, the two results split the corp's fc=0 departments into granted and not
		// granted.
		sql_1 = "from BdDept c where" + " " + " c.deptid in "
				+ "(select d.deptid "
				+ " from BdUsdept d  where d.userid='"
				+ operid.trim()
				+ "'"
				+ " and d.mis="
				+ mis
				+ ")   "
				+ "and c.fc=0 "
				+ " and c.bdCorp.corpid='"
				+ corpid.trim()
				+ "' order by c.deCode";
		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	public List getListAssign(String operid, BdUser userbean, Short mis,
			String corpid) {
		if (userbean == null)
			return null;
		if (mis == null)
			return null;
		// 若操作员id为空，不做处理
		if (operid == null || operid.equals(""))
			return null;

		String sql_1 = null;

		sql_1 = "from BdDept c where" + " " + " c.deptid in "
				+ "(select d.deptid "
				+ " from BdUsdept d  where d.userid='"
				+ operid.trim().replace("'", "''")
				+ "'"
				+ " and d.mis="
				+ mis
				+ ")   " + "and c.fc=0 ";
		// As in the matching getListNotAssign, an empty corpid searches every corp, and a null
		// corpid throws.
		if (!corpid.equals("")) {
			sql_1 += " and c.bdCorp.corpid='" + corpid.trim().replace("'", "''") + "'";
		}
		sql_1 += " order by c.deCode";
		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	// 获取用户组好的dept/深度优先
	public List getListAssignAndGroup(String operid, BdUser userbean,
			String corpid, Short mis) {
		if (userbean == null)
			return null;
		if (mis == null)
			return null;
		// 若操作员id为空，不做处理
		if (operid == null || operid.equals(""))
			return null;
		// 若corpid为空，直接返回null
		if (corpid == null || corpid.equals(""))
			return null;

		// corpid has already been checked, so this overload returns null for a null or empty
		// corpid before any lookup.
		BdUserManager userMga = (BdUserManager) SpringHelper.getBean("bdUserManager");
		// 获取操作员自身
		BdUser operbean = (BdUser) userMga.findByID(operid);
		// 获取操作员自身管理（功能组织里）的所有部门
		List allList = userMga.getOprDeptList(operbean, corpid, mis, "1");

		// 获取已经被授权的dept列表
		String sql_1 = null;
		// This query is not limited to corpid. Granted departments outside allList simply never
		// match below.
		sql_1 = "from BdDept c where" + " " + " c.deptid in "
				+ "(select d.deptid "
				+ " from BdUsdept d  where d.userid='"
				+ operid.trim().replace("'", "''")
				+ "'"
				+ " and d.mis="
				+ mis
				+ ") "
				+ " and c.fc=0 "
				+ " order by c.deCode";
		List ownList = getDao().getObjHQL(sql_1);
		// 做标记,循环所有dept对所有已经被授权的权限做标记
		if (allList != null && allList.size() > 0) {
			// allList keeps the order returned by getOprDeptList. Each entry defaults to IsGroup 1
			// and becomes 0 when its deptid is in ownList. For example, D1, D2, D3 with D2 granted
			// gives 1, 0, 1.
			for (Iterator it_all = allList.iterator(); it_all.hasNext();) {
				// 深度优先列表中的对象
				BdDept deptbean = (BdDept) it_all.next();
				// 设置默认为1
				deptbean.setIsGroup((short) 1);
				for (Iterator it_own = ownList.iterator(); it_own.hasNext();) {
					// 此为当前循环用户已经被授权的dept
					BdDept tempbean = (BdDept) it_own.next();
					// 若深度优先列表循环对象在本用户已经被授权的权限中
					// 则设为0
					if (tempbean.getDeptid().equals(deptbean.getDeptid())) {
						deptbean.setIsGroup((short) 0);
					}
				}
			}
		}
		// Returns the getOprDeptList objects with IsGroup set in place.
		return allList;

	}
}
