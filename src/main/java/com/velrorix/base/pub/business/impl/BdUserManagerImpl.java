/*
 * Implements user management: lookups and existence checks, login, update and removal of users,
 * permission checks, menu queries, and building corporation and department scoping conditions.
 * Most methods build HQL or SQL text from validated property names (propertyName) and
 * quote-escaped literals (escapeLiteral), then run it through the BdUserDAO held in the dao field,
 * which must be set through setDao before any DAO-backed call. Permission and menu queries look
 * for grants on the groups a user belongs to, plus a group whose id equals the user id itself. The
 * ...ToTxt helpers turn corporation and department lists into quoted, comma-separated id lists,
 * which getDCRightSQL, getCRightSQL and getDCRightSQLForJoin place inside IN clauses. Other
 * managers (department, function, system directory) are fetched from SpringHelper by bean name at
 * call time.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdUserDAO;
import com.velrorix.base.pub.business.BdDeptManager;
import com.velrorix.base.pub.business.BdFuncManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.base.pub.entity.BdUscorp;
import com.velrorix.base.pub.entity.BdUsdept;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.sys.business.SysDefDirManager;
import com.velrorix.sys.entity.SysMis;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.desKey;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.md5Key;
import com.velrorix.util.stringConvert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用户管理实现类
 */
public class BdUserManagerImpl implements BdUserManager {
	/**
	 * Injected through setDao and shared by every DAO-backed method. Some methods read the field
	 * directly and others call getDao; both see the same reference, and it stays null until it is
	 * set.
	 */
	private BdUserDAO dao = null;

	/**
	 * 转义查询语句中字符串常量的单引号
	 */
	private static String escapeLiteral(String value) {
		// Doubles each single quote so the value stays inside a quoted literal, e.g. O'Brien
		// becomes O''Brien. Null passes through and, once concatenated, appears as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 校验查询语句中使用的属性或字段名称
	 */
	private static String propertyName(String name) {
		// Accepts only Java identifier characters and dots. A path like bdDept.deName passes,
		// while usName or 1=1 throws IllegalArgumentException at the first space. An empty name
		// passes unchanged, and a null name throws NullPointerException from length().
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if ((c != '.') && (!Character.isJavaIdentifierPart(c))) {
				throw new IllegalArgumentException(name);
			}
		}
		return name;
	}

	/**
	 * 获取用户权限列表信息
	 */
	public List getRightListByUserid(String userid, Short mis) {
		return getDao().getUserqxList(userid, mis);
	}

	/**
	 * 获取用户权限列表信息并分组
	 * 
	 */
	public List getRightListByUseridAndGroup(String userid, Short mis) {
		return getDao().getUserqxListAndGroup(userid, mis);
	}

	/**
	 * 获取所有用户信息
	 */
	public List getAll() {
		return getDao().getObjects(BdUser.class);
	}

	/**
	 * 用户登录（验证登录名和密码的正误）
	 * 
	 * @param yxzh
	 *            String
	 * @param password
	 *            String
	 * @return BdUser
	 * @exception NoRecordException
	 * @exception InvalidException
	 */
	public BdUser Login(String yxzh, String password) throws NoRecordException,
			InvalidException {
		// The code must match exactly one user: no match, several matches or a null list all give
		// NoRecordException. findByCode, by contrast, reports several matches separately.
		List list = dao.findByCode(yxzh);
		if ((list == null) || (list.size() != 1)) {
			throw new NoRecordException();
		}
		BdUser user = (BdUser) list.get(0);
		// The stored password is trimmed before an exact, case-sensitive comparison, but the
		// supplied password is not trimmed. A null element or a stored password that fails to
		// match both end in InvalidException.
		if ((user != null) && (user.getUsPass().trim().equals(password))) {
			return user;
		}
		throw new InvalidException();
	}

	/**
	 * 更新用户信息
	 * 
	 * @param user
	 *            BdUser
	 * @param oldcorpid
	 *            String
	 * @param olddeptid
	 *            String
	 */
	public void update(BdUser user, String oldcorpid, String olddeptid) {

		// 更新用户基本信息
		dao.updateObject(user);
		// The literal no skips the per-system corporation and department rewrite, so only the user
		// row is saved; updatePassAll calls update this way.
		if (oldcorpid.equals("no")) {
			return;
		}

		// 更新用户—公司表和用户-部门表
		String sql = "";
		// The user must have a department here, because its id drives both the department rows
		// and, through the department manager, the corporation id.
		String deptid=user.getBdDept().getDeptid().trim();
		BdDeptManager deptManager = (BdDeptManager) SpringHelper
				.getBean("bdDeptManager");
		// The corporation id comes from the department record returned by the bdDeptManager bean,
		// not from the user. If that lookup returns null, corpid stays empty and only department
		// rows are written.
		BdDept deptbean=deptManager.findByID(deptid);
		String corpid="";
		if(deptbean!=null){
			corpid=deptbean.getBdCorp().getCorpid().trim();
		}
		SysDefDirManager defdirMga = (SysDefDirManager) SpringHelper
				.getBean("sysDefDirManager");
		// One user-corp row and one user-dept row are written for each system entry (mis) that the
		// directory manager returns. A null list ends the method with only the user row saved.
		List mislist = defdirMga.getMisList();
		if (mislist == null) {
			return;
		}
		Iterator it = mislist.iterator();
		while (it.hasNext()) {
			SysMis misbean = (SysMis) it.next();
			Short mis = misbean.getMis();
			if (!corpid.equals("")) {
				BdUscorp uscorpbean = new BdUscorp();
				uscorpbean.setUserid(user.getUserid().trim());
				uscorpbean.setCorpid(corpid);
				uscorpbean.setMis(mis);
				dao.updateObject(uscorpbean);
			}
			if (!deptid.equals("")) {
				BdUsdept usdeptbean = new BdUsdept();
				usdeptbean.setDeptid(deptid);
				usdeptbean.setMis(mis);
				usdeptbean.setUserid(user.getUserid().trim());
				dao.updateObject(usdeptbean);
			}
		}
	}

	/**
	 * 批量删除用户
	 * 
	 * @param idList
	 *            List
	 * @exception DaoException
	 * @exception RefrenceException
	 */
	public void remove(List idList) throws DaoException, RefrenceException {
		// A null or empty list does nothing.
		if ((idList == null) || (idList.size() <= 0))
			return;
		Iterator it = idList.iterator();
		while (it.hasNext()) {
			String id = it.next().toString().trim();
			// Each id is checked for references just before its own removal. A referenced id
			// therefore stops the loop with RefrenceException after earlier ids in the list have
			// already been passed to removeObject.
			if (getDao().getIsUsed(id)) {
				throw new RefrenceException("记录已被引用,删除操作失败！");
			}
			// The findByID result goes straight to removeObject, and a DaoException from it
			// reaches the caller unchanged.
			BdUser user = dao.findByID(id);
			try {
				dao.removeObject(user);
			} catch (DaoException e) {
				throw e;
			}
		}
	}

	/**
	 * 判断用户是否是系统管理员
	 */
	public boolean isAdministrator(BdUser user) {
		return false;
	}

	/**
	 * 获取用户管理ＤＡＯ
	 */
	public BdUserDAO getDao() {
		return this.dao;
	}

	/**
	 * 设置用户管理ＤＡＯ
	 */
	public void setDao(BdUserDAO dao) {
		this.dao = dao;
	}

	/**
	 * 根据编码查询用户信息
	 * 
	 * @param decode 编码
	 * @return BdUser
	 * @exception NoRecordException
	 * @exception MoreRecordException
	 * @exception InvalidException
	 */
	public BdUser findByCode(String decode) throws NoRecordException,
			MoreRecordException, InvalidException {
		// Returns the single matching user. No match gives NoRecordException, more than one gives
		// MoreRecordException, and a null element gives InvalidException.
		List list = dao.findByCode(decode);
		if ((list == null) || (list.size() == 0)) {
			throw new NoRecordException();
		}

		if (list.size() > 1) {
			throw new MoreRecordException();
		}
		BdUser user = (BdUser) list.get(0);
		if (user != null) {
			return user;
		}
		throw new InvalidException();

	}

	/**
	 * 根据用户名称查询用户信息
	 * 
	 * @return BdUser
	 * @exception NoRecordException
	 * @exception MoreRecordException
	 * @exception InvalidException
	 */
	public BdUser findByName(String fuName) throws NoRecordException,
			MoreRecordException, InvalidException {
		// Has the same three outcomes as findByCode, keyed on the user name instead of the code.
		List list = dao.findByName(fuName);
		if ((list == null) || (list.size() == 0)) {
			throw new NoRecordException();
		}
		if (list.size() > 1) {
			throw new MoreRecordException();
		}
		BdUser user = (BdUser) list.get(0);
		if (user != null) {
			return user;
		}
		throw new InvalidException();
	}

	/**
	 * 判断用户编码是否存在
	 * 
	 * @param pkFunc
	 *            用户编码
	 * @return boolean
	 */
	public boolean isExistByCode(String pkFunc) {
		BdUser user = null;
		try {
			// Every outcome except no record counts as existing, so duplicates
			// (MoreRecordException) and a null entry (InvalidException) both return true.
			user = findByCode(pkFunc);
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
		if (user != null) {
			return true;
		}
		return false;
	}

	/**
	 * 判断用户名称是否存在
	 * 
	 * @param co_name
	 *            用户名称
	 * @return boolean
	 */
	public boolean isExistByName(String co_name) {
		BdUser user = null;
		try {
			// Mirrors isExistByCode for names, with the same mapping of exceptions to true or
			// false.
			user = findByName(co_name);
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
		if (user != null) {
			return true;
		}
		return false;
	}

	/**
	 * 判断用户编码是否存在(除掉主键记录)
	 * 
	 * @param pkFunc
	 *            用户编码
	 * @return boolean
	 */
	public boolean isExistByCodeID(String pkFunc, String id) {
		// Counts users holding this code other than the given id, so an edited user does not
		// collide with its own row. For example, if code U01 is held only by id 5, the count is 0
		// when id is 5 and 1 for any other id.
		String sql_2 = "select count(*) from BdUser f " + "where f.usCode='"
				+ escapeLiteral(pkFunc) + "' and f.userid<>'" + escapeLiteral(id) + "'";
		int Count = getDao().getRecordCount(sql_2);
		if (Count >= 1) {
			return true;
		}
		return false;
	}

	/**
	 * 判断用户名称是否存在(除掉主键记录)
	 * 
	 * @param co_name
	 *            用户名称
	 * @return boolean
	 */
	public boolean isExistByNameID(String co_name, String id) {
		String sql_2 = "select count(*) from BdUser f " + "where f.usName='"
				+ escapeLiteral(co_name) + "' and f.userid<>'" + escapeLiteral(id) + "'";
		// Unlike isExistByCodeID, this reads the count as the first element of getObjHQL and casts
		// it to Integer; any other numeric type there would fail the cast.
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		if (Count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 根据用户ID查询用户信息
	 * 
	 * @param id
	 *            String
	 * @return BdUser
	 */
	public BdUser findByID(String id) {
		return dao.findByID(id);
	}

	/**
	 * 根据部门编码查询相关用户信息
	 * 
	 * @param deptid
	 *            String
	 * @return List
	 */
	public List getListByDept(String deptid) {
		String sql_1 = null;
		// Left join fetch loads each user's department and role together with the user. The
		// department id is escaped before it is quoted.
		sql_1 = "from BdUser a  left join fetch a.bdDept  left join fetch a.bdRole  where a.bdDept.deptid='"
				+ escapeLiteral(deptid) + "'  order by a.usCode";
		return getDao().getObjHQL(sql_1);
	}

	/**
	 * 根据公司部门角色查询有关用户信息
	 * 
	 * @param corpid
	 *            String
	 * @param deptid
	 *            String
	 * @param roleid
	 *            String
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getUsedListByCDR(String corpid, String deptid, String roleid,
			String fcbz) {
		String sql_1 = null;
		// The condition starts at 1=1 so optional filters can be appended with and; a non-blank
		// corpid replaces that start. For example, corpid C1, blank deptid, roleid R1 and fcbz 0
		// give a.bdDept.bdCorp.corpid='C1' and a.bdRole.roleid='R1' and a.fc=0.
		String sql_cond = "1=1";
		if ((corpid != null) && (!corpid.trim().equals("")))
			sql_cond = " a.bdDept.bdCorp.corpid='" + escapeLiteral(corpid.trim()) + "'";
		if ((deptid != null) && (!deptid.trim().equals("")))
			sql_cond = sql_cond + " and a.bdDept.deptid='" + escapeLiteral(deptid.trim())
					+ "'";
		if ((roleid != null) && (!roleid.trim().equals("")))
			sql_cond = sql_cond + " and a.bdRole.roleid='" + escapeLiteral(roleid.trim())
					+ "'";
		// Only the exact string 0 adds the fc=0 filter; any other value, or null, leaves it off.
		if ((fcbz != null) && (fcbz.equals("0"))) {
			sql_cond = sql_cond + " and a.fc=0 ";
		}
		sql_1 = "from BdUser a  left join fetch a.bdDept  left join fetch a.bdRole  where "
				+ sql_cond + "  order by a.bdDept.bdCorp.corpid,a.bdDept.deptid,a.usCode";
		return getDao().getObjHQL(sql_1);
	}

	/**
	 * 根据部门查询相关用户信息
	 * 
	 * @param deptid
	 *            String
	 * @param ryfw
	 *            String
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getUsedListByDept(String deptid, String ryfw, String fcbz) {
		String sql_1 = null;
		String sqlCond = "1=1";
		// A ryfw equal to gr after trimming and lowercasing narrows the result to usPsn=0. Both
		// ryfw and fcbz are dereferenced without checks, so neither may be null.
		if (ryfw.trim().toLowerCase().equals("gr")) {
			sqlCond = " a.usPsn=0 ";
		}
		sql_1 = "from BdUser a  left join fetch a.bdDept  left join fetch a.bdRole  where a.bdDept.deptid='"
				+ escapeLiteral(deptid) + "' ";
		if (fcbz.equals("0")) {
			sql_1 = sql_1 + " and a.fc=0 ";
		}
		sql_1 = sql_1 + " and " + sqlCond + " order by a.usCode";
		return getDao().getObjHQL(sql_1);
	}

	/**
	 * 根据公司查询相关用户信息
	 * 
	 * @param corpid
	 *            String
	 * @param ryfw
	 *            String
	 * @return List
	 */
	public List getUsedListByCorp(String corpid, String ryfw) {
		String sql_1 = null;
		String sqlCond = "1=1";
		if (ryfw.trim().toLowerCase().equals("gr")) {
			sqlCond = " a.usPsn=0 ";
		}
		// Unlike getUsedListByDept, fc=0 is always applied here, and no fcbz parameter exists.
		sql_1 = "from BdUser a  left join fetch a.bdDept  left join fetch a.bdRole  where a.bdDept.bdCorp.corpid='"
				+ escapeLiteral(corpid) + "' and a.fc=0 and " + sqlCond + " order by a.usCode";
		return getDao().getObjHQL(sql_1);
	}

	/**
	 * 根据公司编码查询相关用户信息
	 * 
	 * @param corpid
	 *            String
	 * @return List
	 */
	public List getListByCorp(String corpid) {
		String sql_1 = null;
		sql_1 = "from BdUser a  left join fetch a.bdDept  left join fetch a.bdRole  where a.bdDept.bdCorp.corpid='"
				+ escapeLiteral(corpid) + "'  order by a.usCode";
		return getDao().getObjHQL(sql_1);
	}

	/**
	 * 根据公司及部门查询相关用户信息
	 * 
	 * @param userid
	 *            String
	 * @param corpid
	 *            String
	 * @param deptid
	 *            String
	 * @param key
	 *            String
	 * @param keyword
	 *            String
	 * @param pageobject
	 *            PageObject
	 * @return List
	 */
	public List getListByCorpDept(String userid, String corpid, String deptid,
			String key, String keyword, PageObject pageobject) {
		// Without a corporation id no query runs: the method returns null and leaves pageobject
		// untouched.
		if ((corpid == null) || (corpid.equals(""))) {
			return null;
		}
		String sqlCond = "1=1";
		sqlCond = "a.bdDept.bdCorp.corpid='" + escapeLiteral(corpid.trim()) + "'";
		if ((deptid != null) && (!deptid.equals(""))) {
			sqlCond = sqlCond + " and a.bdDept.deptid='" + escapeLiteral(deptid.trim()) + "'";
		}
		// The keyword filter needs key, keyword and a non-blank keyword. key is validated by
		// propertyName and spliced as a property of a, and keyword matches as a substring, e.g.
		// key usName and keyword li give a.usName like '%li%'.
		if ((key != null) && (keyword != null) && (keyword.trim().length() > 0)) {
			sqlCond = sqlCond + " and a." + propertyName(key) + " like '%" + escapeLiteral(keyword) + "%' ";
		}
		String sql_1 = null;
		String sql_2 = null;
		sql_1 = "from BdUser a  left join fetch a.bdDept  left join fetch a.bdRole  where "
				+ sqlCond + " order by a.usCode";
		// The count query reuses the same condition, so the total matches the rows being paged.
		// The total is stored on pageobject before getPageObjHQL receives that object.
		sql_2 = "select count(*) from BdUser a where " + sqlCond;
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		pageobject.setRowCount(Count);
		return getDao().getPageObjHQL(sql_1, pageobject);
	}

	/**
	 * 根据公司关键字查询相关用户信息
	 * 
	 * @param userid
	 *            String
	 * @param corpid
	 *            String
	 * @param key
	 *            String
	 * @param keyword
	 *            String
	 * @param pageobject
	 *            PageObject
	 * @return List
	 */
	public List getListByCorp(String userid, String corpid, String key,
			String keyword, PageObject pageobject) {
		// Unlike getListByCorpDept, a missing corporation id is not an early exit: the condition
		// stays 1=1, and all users are counted and paged, subject to the keyword filter.
		String sqlCond = "1=1";
		if ((corpid != null) && (!corpid.equals(""))) {
			sqlCond = "a.bdDept.bdCorp.corpid='" + escapeLiteral(corpid.trim()) + "'";
		}
		if ((key != null) && (keyword != null) && (keyword.trim().length() > 0)) {
			sqlCond = sqlCond + " and a." + propertyName(key) + " like '%" + escapeLiteral(keyword) + "%' ";
		}
		String sql_1 = null;
		String sql_2 = null;
		sql_1 = "from BdUser a  left join fetch a.bdDept  left join fetch a.bdRole  where "
				+ sqlCond + " order by a.usCode";
		sql_2 = "select count(*) from BdUser a where " + sqlCond;
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		pageobject.setRowCount(Count);
		return getDao().getPageObjHQL(sql_1, pageobject);
	}

	/**
	 * 根据公司部门关键字查询有关使用用户信息
	 * 
	 * @param corpid
	 *            String
	 * @param deptid
	 *            String
	 * @param key
	 *            String
	 * @param keyword
	 *            String
	 * @param pageobject
	 *            PageObject
	 * @return List
	 */
	public List getUsedListByCorpDept(String corpid, String deptid, String key,
			String keyword, PageObject pageobject) {
		// The condition starts from fc=0, so only rows with fc 0 appear; corporation, department
		// and keyword filters are added when they are present.
		String sqlCond = "a.fc=0";
		if ((corpid != null) && (!corpid.equals(""))) {
			sqlCond = sqlCond + " and a.bdDept.bdCorp.corpid='" + escapeLiteral(corpid) + "'";
		}
		if ((deptid != null) && (!deptid.equals(""))) {
			sqlCond = sqlCond + " and a.bdDept.deptid='" + escapeLiteral(deptid) + "'";
		}
		if ((key != null) && (keyword != null) && (keyword.trim().length() > 0)) {
			sqlCond = sqlCond + " and a." + propertyName(key) + " like '%" + escapeLiteral(keyword) + "%' ";
		}
		String sql_1 = null;
		String sql_2 = null;
		sql_1 = "from BdUser a  left join fetch a.bdDept  left join fetch a.bdRole  where  "
				+ sqlCond + " order by a.usCode";
		sql_2 = "select count(*) from BdUser a where  " + sqlCond;
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		pageobject.setRowCount(Count);
		return getDao().getPageObjHQL(sql_1, pageobject);
	}

	/**
	 * 获取用户权限
	 * 
	 * @param userid
	 *            String
	 * @param fucode
	 *            String
	 * @param qxtype
	 *            String
	 * @return Integer
	 */
	public Integer getUserRight(String userid, String fucode, String qxtype) {

		String sql_1 = null;
		BdFuncManager funcMga = (BdFuncManager) SpringHelper
				.getBean("bdFuncManager");
		BdFunc funcbean = funcMga.findByCode(fucode);
		// A function with fuType2 and fuAuthorize both 0 grants read to everyone without
		// consulting group rights. Other right types on such functions still go through the query.
		if (funcbean != null) {
			if ((funcbean.getFuType2().shortValue() == 0)
					&& (funcbean.getFuAuthorize().shortValue() == 0)) {
				if (qxtype.equals("qxread")) {
					return 1;
				}
			}
		}
		// qxtype names the bd_groupqx column to sum; it passes propertyName before being spliced
		// in, while the values are bound as parameters. The user id is bound twice: once for
		// membership in bd_usgroup and once as a group id itself.
		sql_1 = "select sum(" + propertyName(qxtype) + ") as qxread from bd_groupqx "
				+ "where funcid in (select funcid from bd_func where fu_code=?)"
				+ " and (groupid in (select groupid from bd_usgroup where"
				+ " userid=?) or (groupid=?))";
		List nRs = getDao().getJdbcTemplate().queryForList(sql_1,
				new Object[] { fucode, userid, userid });
		Integer nreturn = Integer.valueOf(0);
		// No rows give 0, and a null sum (no matching grant rows) also leaves 0.
		if ((nRs == null) || (nRs.size() <= 0)) {
			return nreturn;
		}
		Map temp = (Map) nRs.get(0);
		if (temp.get("qxread") != null) {
			nreturn = Integer.parseInt(temp.get("qxread").toString());
		}
		// Collapses any nonzero sum to 1, so the result is only ever 0 or 1. For example, grants
		// of 1 in two groups sum to 2 and return 1.
		if (nreturn.intValue() != 0) {
			nreturn = Integer.valueOf(1);
		}
		return nreturn;
	}

	/**
	 * 获取用户浏览权限
	 * 
	 * @param userid
	 *            String
	 * @param fucode
	 *            String
	 * @return Integer
	 */
	public Integer getUserRightRead(String userid, String fucode) {
		// This wrapper and the four below each fix qxtype to one of qxread, qxwrite, qxprint,
		// qxdownload or qxman.
		return getUserRight(userid, fucode, "qxread");
	}

	/**
	 * 获取用户编辑权限
	 * 
	 * @param userid
	 *            String
	 * @param fucode
	 *            String
	 * @return Integer
	 */
	public Integer getUserRightWrite(String userid, String fucode) {
		return getUserRight(userid, fucode, "qxwrite");
	}

	/**
	 * 获取用户打印权限
	 * 
	 * @param userid
	 *            String
	 * @param fucode
	 *            String
	 * @return Integer
	 */
	public Integer getUserRightPrint(String userid, String fucode) {
		return getUserRight(userid, fucode, "qxprint");
	}

	/**
	 * 获取用户下载权限
	 * 
	 * @param userid
	 *            String
	 * @param fucode
	 *            String
	 * @return Integer
	 */
	public Integer getUserRightDownload(String userid, String fucode) {
		return getUserRight(userid, fucode, "qxdownload");
	}

	/**
	 * 获取用户管理权限
	 * 
	 * @param userid
	 *            String
	 * @param fucode
	 *            String
	 * @return Integer
	 */
	public Integer getUserRightMan(String userid, String fucode) {
		return getUserRight(userid, fucode, "qxman");
	}

	/**
	 * 获取用户权限(根据功能FUNCID查询)
	 * 
	 * @param userid
	 *            String
	 * @param funcid
	 *            String
	 * @param qxtype
	 *            String
	 * @return Integer
	 */
	public Integer getUserRightByID(String userid, String funcid, String qxtype) {
		String sql_1 = null;
		// Uses the same sum-and-collapse rule as getUserRight but is keyed directly on funcid and
		// has no shortcut for open functions. Unrestricted functions are therefore answered only
		// from group grants.
		sql_1 = "select sum(" + propertyName(qxtype) + ") as qxread from bd_groupqx "
				+ "where funcid=?"
				+ " and (groupid in (select groupid from bd_usgroup where"
				+ " userid=?) or (groupid=?))";
		List nRs = getDao().getJdbcTemplate().queryForList(sql_1,
				new Object[] { funcid, userid, userid });
		Integer nreturn = Integer.valueOf(0);
		if ((nRs == null) || (nRs.size() <= 0)) {
			return nreturn;
		}
		Map temp = (Map) nRs.get(0);
		if (temp.get("qxread") != null) {
			nreturn = Integer.parseInt(temp.get("qxread").toString());
		}
		if (nreturn.intValue() != 0) {
			nreturn = Integer.valueOf(1);
		}
		return nreturn;
	}

	/**
	 * 获取用户浏览权限(根据功能FUNCID查询)
	 * 
	 * @param userid
	 *            String
	 * @param funcid
	 *            String
	 * @return Integer
	 */
	public Integer getUserRightReadByID(String userid, String funcid) {
		return getUserRightByID(userid, funcid, "qxread");
	}

	/**
	 * 获取用户编辑权限(根据功能FUNCID查询)
	 * 
	 * @param userid
	 *            String
	 * @param funcid
	 *            String
	 * @return Integer
	 */
	public Integer getUserRightWriteByID(String userid, String funcid) {
		return getUserRightByID(userid, funcid, "qxwrite");
	}

	/**
	 * 获取用户打印权限(根据功能FUNCID查询)
	 * 
	 * @param userid
	 *            String
	 * @param funcid
	 *            String
	 * @return Integer
	 */
	public Integer getUserRightPrintByID(String userid, String funcid) {
		return getUserRightByID(userid, funcid, "qxprint");
	}

	/**
	 * 获取用户下载权限(根据功能FUNCID查询)
	 * 
	 * @param userid
	 *            String
	 * @param funcid
	 *            String
	 * @return Integer
	 */
	public Integer getUserRightDownloadByID(String userid, String funcid) {
		return getUserRightByID(userid, funcid, "qxdownload");
	}

	/**
	 * 获取用户管理权限(根据功能FUNCID查询)
	 * 
	 * @param userid
	 *            String
	 * @param funcid
	 *            String
	 * @return Integer
	 */
	public Integer getUserRightManByID(String userid, String funcid) {
		return getUserRightByID(userid, funcid, "qxman");
	}

	/**
	 * 获取用户菜单信息(有权限、首页菜单、指定层级)
	 * 
	 * @param userid
	 *            String
	 * @param fucode
	 *            String
	 * @param nlevel
	 *            Integer
	 * @return List
	 */
	public List getUserMenu(String userid, String fucode, Integer nlevel) {
		String sql_1 = null;
		if (userid != null) {
			// fucode 可用"|"分隔多个功能编码前缀
			String sqlCond = "";
			// fucode may hold several prefixes separated by |. Blank parts are skipped and the
			// rest are joined with or, e.g. 01|02 gives c.fuCode like '01%' or c.fuCode like
			// '02%'. An empty fucode instead limits the result to level 1.
			if (!fucode.equals("")) {
				String[] codes = fucode.split("\\|");
				for (int i = 0; i < codes.length; i++) {
					if (!codes[i].trim().equals("")) {
						if (sqlCond.equals("")) {
							sqlCond = " c.fuCode like '" + escapeLiteral(codes[i].trim())
									+ "%'";
						} else {
							sqlCond = sqlCond + " or c.fuCode like '"
									+ escapeLiteral(codes[i].trim()) + "%'";
						}
					}
				}
			} else {
				sqlCond = " c.fuLevel=1 ";
			}
			// A function qualifies when some group of the user, or a group whose id equals the
			// user id, has qxread=1 for it. It must also sit at level nlevel and carry fuTopmenu=1
			// and fc=0.
			sql_1 = "from BdFunc c where  c.funcid in (select e.bdFunc.funcid "
					+ " from BdGroupqx e "
					+ " where e.qxread=1 and (e.groupid "
					+ " in (select k.bdGroup.groupid from BdUsgroup k where k.bdUser.userid='"
					+ escapeLiteral(userid)
					+ "') or e.groupid='"
					+ escapeLiteral(userid)
					+ "')) "
					+ " and ("
					+ sqlCond
					+ ")"
					+ " and c.fuLevel="
					+ nlevel + " and c.fuTopmenu=1 and c.fc=0 order by c.fuCode";

		} else {
			// A null user still gets a query, restricted to funcid 0.
			sql_1 = "from BdFunc f where f.funcid='0' order by f.fuCode";
		}
		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	/**
	 * 获取用户指定层级及以下的菜单信息(有权限)
	 * 
	 * @param userid
	 *            String
	 * @param fucode
	 *            String
	 * @param nlevel
	 *            Integer
	 * @return List
	 */
	public List getUserAllMenu(String userid, String fucode, Integer nlevel) {
		String sql_1 = null;
		if (userid != null) {
			// Returns every readable function under the prefix at level nlevel or deeper.
			// getUserAllNextMenu keeps only level nlevel exactly, and getUserMenu also requires
			// the top-menu flag.
			sql_1 = "from BdFunc c where  c.funcid in (select e.bdFunc.funcid "
					+ " from BdGroupqx e "
					+ " where e.qxread=1 and (e.groupid "
					+ " in (select k.bdGroup.groupid from BdUsgroup k where k.bdUser.userid='"
					+ escapeLiteral(userid)
					+ "') or e.groupid='"
					+ escapeLiteral(userid)
					+ "'))"
					+ " and c.fuCode like '"
					+ escapeLiteral(fucode)
					+ "%' "
					+ " and c.fuLevel>=" + nlevel + " and c.fc=0 order by c.fuCode";
		} else {
			sql_1 = "from BdFunc f where f.funcid='0' order by f.fuCode";
		}
		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	/**
	 * 获取用户指定层级的菜单信息(有权限)
	 * 
	 * @param userid
	 *            String
	 * @param fucode
	 *            String
	 * @param nlevel
	 *            Integer
	 * @return List
	 */
	public List getUserAllNextMenu(String userid, String fucode, Integer nlevel) {
		String sql_1 = null;
		if (userid != null) {
			sql_1 = "from BdFunc c where  c.funcid in (select e.bdFunc.funcid "
					+ " from BdGroupqx e "
					+ " where e.qxread=1 and (e.groupid "
					+ " in (select k.bdGroup.groupid from BdUsgroup k where k.bdUser.userid='"
					+ escapeLiteral(userid)
					+ "') or e.groupid='"
					+ escapeLiteral(userid)
					+ "'))"
					+ " and c.fuCode like '"
					+ escapeLiteral(fucode)
					+ "%' "
					+ " and c.fuLevel="
					+ nlevel + " and c.fc=0 order by c.fuCode";
		} else {
			sql_1 = "from BdFunc f where f.funcid='0' order by f.fuCode";
		}
		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	/**
	 * 获取用户最后菜单节点
	 * 
	 * @param userid
	 *            String
	 * @param sright
	 *            String
	 * @param fucode
	 *            String
	 * @return List
	 */
	public List getUserNewsEndMenu(String userid, String sright, String fucode) {
		String sql_1 = null;
		// sright selects the right column, case-insensitively: R, W, P, D and M map to qxread,
		// qxwrite, qxprint, qxdownload and qxman, and any other value keeps qxread. sright must
		// not be null.
		String sfield = "qxread";
		if (sright.toUpperCase().equals("R")) {
			sfield = "qxread";
		}
		if (sright.toUpperCase().equals("W")) {
			sfield = "qxwrite";
		}
		if (sright.toUpperCase().equals("P")) {
			sfield = "qxprint";
		}
		if (sright.toUpperCase().equals("D")) {
			sfield = "qxdownload";
		}
		if (sright.toUpperCase().equals("M")) {
			sfield = "qxman";
		}
		if (userid != null) {
			// Keeps only leaf functions (fuEnd=1) with fuType2=0. The prefix filter also excludes
			// the prefix code itself, so only descendants are returned.
			sql_1 = "from BdFunc c where  c.funcid in (select e.bdFunc.funcid "
					+ " from BdGroupqx e " + " where e." + sfield
					+ "=1 and (e.groupid "
					+ " in (select k.bdGroup.groupid from BdUsgroup k where k.bdUser.userid='"
					+ escapeLiteral(userid)
					+ "') or e.groupid='"
					+ escapeLiteral(userid)
					+ "'))"
					+ "  and c.fc=0 and c.fuType2=0  and c.fuEnd=1";

			if ((fucode != null) && (!fucode.equals(""))) {
				sql_1 = sql_1 + " and c.fuCode like '" + escapeLiteral(fucode)
						+ "%' and c.fuCode<>'" + escapeLiteral(fucode) + "'";
			}
			sql_1 = sql_1 + "  order by c.fuCode";

		} else {
			sql_1 = "from BdFunc f where f.funcid='0' order by f.fuCode";
		}
		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	/**
	 * 获取用户下级功能菜单信息
	 * 
	 * @param userid
	 *            String
	 * @param sright
	 *            String
	 * @param fucode
	 *            String
	 * @return List
	 */
	public List getUserNewsMenu(String userid, String sright, String fucode) {
		String sql_1 = null;
		String sfield = "qxread";
		if (sright.toUpperCase().equals("R")) {
			sfield = "qxread";
		}
		if (sright.toUpperCase().equals("W")) {
			sfield = "qxwrite";
		}
		if (sright.toUpperCase().equals("P")) {
			sfield = "qxprint";
		}
		if (sright.toUpperCase().equals("D")) {
			sfield = "qxdownload";
		}
		if (sright.toUpperCase().equals("M")) {
			sfield = "qxman";
		}
		if (userid != null) {
			// Same as getUserNewsEndMenu but without the fuEnd=1 filter, so intermediate nodes
			// under the prefix are included.
			sql_1 = "from BdFunc c where  c.funcid in (select e.bdFunc.funcid "
					+ " from BdGroupqx e " + " where e." + sfield
					+ "=1 and (e.groupid "
					+ " in (select k.bdGroup.groupid from BdUsgroup k where k.bdUser.userid='"
					+ escapeLiteral(userid)
					+ "') or e.groupid='"
					+ escapeLiteral(userid)
					+ "'))"
					+ "  and c.fc=0 and c.fuType2=0 ";

			if ((fucode != null) && (!fucode.equals(""))) {
				sql_1 = sql_1 + " and c.fuCode like '" + escapeLiteral(fucode)
						+ "%' and c.fuCode<>'" + escapeLiteral(fucode) + "'";
			}
			sql_1 = sql_1 + "  order by c.fuCode";

		} else {
			sql_1 = "from BdFunc f where f.funcid='0' order by f.fuCode";
		}
		List result = getDao().getObjHQL(sql_1);
		return result;
	}

	/**
	 * 获取无需授权的公共功能菜单信息
	 * 
	 * @param fucode
	 *            String
	 * @return List
	 */
	public List getPubNewsMenu(String fucode) {
		String sql_1 = null;
		// Lists functions open to all (fuType2=0, fuAuthorize=0, fc=0) under the prefix. A null or
		// empty prefix returns null without querying.
		if ((fucode != null) && (!fucode.equals(""))) {
			sql_1 = "from BdFunc c where c.fuType2=0 and c.fuAuthorize=0   and c.fc=0  "
					+ " and c.fuCode like '" + escapeLiteral(fucode) + "%' ";
			sql_1 = sql_1 + "  order by c.fuCode";
			List result = getDao().getObjHQL(sql_1);
			return result;
		}
		return null;
	}

	/**
	 * 获取用户功能菜单信息
	 * 
	 * @param userid
	 *            String
	 * @param sright
	 *            String
	 * @param fucode
	 *            String
	 * @return List
	 */
	public List getUserFuncMenu(String userid, String sright, String fucode) {
		String sql_1 = null;
		String sfield = "qxread";
		if (sright.toUpperCase().equals("R")) {
			sfield = "qxread";
		}
		if (sright.toUpperCase().equals("W")) {
			sfield = "qxwrite";
		}
		if (sright.toUpperCase().equals("P")) {
			sfield = "qxprint";
		}
		if (sright.toUpperCase().equals("D")) {
			sfield = "qxdownload";
		}
		if (sright.toUpperCase().equals("M")) {
			sfield = "qxman";
		}
		if (userid != null) {
			// No fuType2 or leaf filter applies here: every function granted the chosen right
			// under the prefix is returned, excluding the prefix code itself.
			sql_1 = "from BdFunc c where  c.funcid in (select e.bdFunc.funcid "
					+ " from BdGroupqx e " + " where e." + sfield
					+ "=1 and (e.groupid "
					+ " in (select k.bdGroup.groupid from BdUsgroup k where k.bdUser.userid='"
					+ escapeLiteral(userid)
					+ "') or e.groupid='"
					+ escapeLiteral(userid)
					+ "'))"
					+ "  and c.fc=0 ";

			if ((fucode != null) && (!fucode.equals(""))) {
				sql_1 = sql_1 + " and c.fuCode like '" + escapeLiteral(fucode)
						+ "%' and c.fuCode<>'" + escapeLiteral(fucode) + "'";
			}
			sql_1 = sql_1 + "  order by c.fuCode";

		} else {
			sql_1 = "from BdFunc f where f.funcid='0' order by f.fuCode";
		}
		List result = getDao().getObjHQL(sql_1);
		// The raw result is copied into a typed List<BdFunc>. A null or empty result returns an
		// empty list rather than null.
		List<BdFunc> relist = new ArrayList<>();
		if ((result == null) || (result.size() <= 0)) {
			return relist;
		}
		// 更新返回列表Relist,转化成标准类型
		Iterator pairs = result.iterator();
		while (pairs.hasNext()) {
			BdFunc func = (BdFunc) pairs.next();
			relist.add(func);
		}
		return relist;
	}

	/**
	 * 获取用户可见的第一个功能
	 * 
	 * @param userid
	 *            String
	 * @param fucode
	 *            String
	 * @return String
	 */
	public String getFirstFunction(String userid, String fucode) {
		// The fallback keeps three separators, so a caller splitting on | still finds the code,
		// name and program positions.
		String sreturn = "|||";
		if ((userid == null) || (userid.equals("")))
			return sreturn;
		if ((fucode == null) || (fucode.equals(""))) {
			return sreturn;
		}

		// The child level is derived from the prefix length at two characters per level: 0102
		// gives 4/2+1 = 3.
		int nLevel = fucode.length() / 2 + 1;

		// Only the first row of getUserMenu, ordered by fuCode, is used. The result is
		// code|name|program, with null fields written as empty text.
		List funcList = getUserMenu(userid, fucode, Integer.valueOf(nLevel));
		if ((funcList == null) || (funcList.size() <= 0)) {
			return sreturn;
		}
		BdFunc fubean = (BdFunc) funcList.get(0);

		sreturn = (fubean.getFuCode() == null ? "" : fubean.getFuCode().trim())
				+ "|" + (fubean.getFuName() == null ? ""
						: fubean.getFuName().trim()) + "|"
				+ (fubean.getFuProg() == null ? "" : fubean.getFuProg().trim());
		return sreturn;
	}

	/**
	 * 获取可操作的公司列表
	 * 
	 * @param userbean
	 *            BdUser
	 * @param mis
	 *            Short
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getOprCorpList(BdUser userbean, Short mis, String fcbz) {
		return getDao().getOprCorpList(userbean.getUserid(), mis, fcbz);
	}

	/**
	 * 获取排除后的可操作的公司列表
	 * 
	 * @param userbean
	 *            BdUser
	 * @param mis
	 *            Short
	 * @param ids
	 *            String
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getOprCorpListExpIds(BdUser userbean, Short mis, String ids,
			String fcbz) {
		return getDao().getOprCorpListExpIds(userbean, mis, ids, fcbz);
	}

	/**
	 * 获取排除后的可操作的公司列表
	 * 
	 * @return List
	 */
	public List getOprCorpListExpERPIds(BdUser userbean, Short mis, String ids,
			String fcbz) {
		return getDao().getOprCorpListExpERPIds(userbean, mis, ids, fcbz);
	}

	/**
	 * 获取可操作的部门列表
	 * 
	 * @param userbean
	 *            BdUser
	 * @param corpid
	 *            String
	 * @param mis
	 *            Short
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getOprDeptList(BdUser userbean, String corpid, Short mis,
			String fcbz) {
		return getDao().getOprDeptList(userbean.getUserid(), corpid, mis, fcbz);
	}

	/**
	 * 获取可操作的部门列表(按部门属性)
	 * 
	 * @param userbean
	 *            BdUser
	 * @param corpid
	 *            String
	 * @param mis
	 *            Short
	 * @param dePro
	 *            Short
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getOprDeptList(BdUser userbean, String corpid, Short mis,
			Short dePro, String fcbz) {
		return getDao().getOprDeptList(userbean, corpid, mis, dePro, fcbz);
	}

	/**
	 * 获取可操作的公司ＩＤ列表
	 * 
	 * @param userid
	 *            String
	 * @param mis
	 *            Short
	 * @param fcbz
	 *            String
	 * @return String
	 */
	public String getOprCorpListToTxt(String userid, Short mis, String fcbz) {
		// An empty user id and an empty corporation list return different quoted literals rather
		// than empty text. The result can therefore still sit inside IN (...), as getCRightSQL
		// uses it.
		if ((userid == null) || (userid.equals(""))) {
			return "'@@@@'";
		}

		List list = getDao().getOprCorpList(userid, mis, fcbz);
		String sRtn = "'@@@@@@@@'";
		if ((list == null) || (list.size() <= 0)) {
			return sRtn;
		}
		// Ids are trimmed, quoted and comma-joined, e.g. corporations C1 and C2 give 'C1','C2'.
		sRtn = "";
		Iterator it = list.iterator();
		while (it.hasNext()) {
			BdCorp corpbean = (BdCorp) it.next();
			if (sRtn.equals("")) {
				sRtn = "'" + corpbean.getCorpid().trim() + "'";
			} else {
				sRtn = sRtn + ",'" + corpbean.getCorpid().trim() + "'";
			}
		}
		return sRtn;
	}

	/**
	 * 获取可操作的公司ＩＤ列表
	 * 
	 * @param userbean
	 *            BdUser
	 * @param mis
	 *            Short
	 * @param fcbz
	 *            String
	 * @return String
	 */
	public String getOprCorpListToTxt(BdUser userbean, Short mis, String fcbz) {
		return getOprCorpListToTxt(userbean.getUserid(), mis, fcbz);
	}

	/**
	 * 获取可操作的公司ＥＲＰＩＤ列表
	 * 
	 * @param userid
	 *            String
	 * @param mis
	 *            Short
	 * @param fcbz
	 *            String
	 * @return String
	 */
	public String getOprCorpErpIds(String userid, Short mis, String fcbz) {
		if ((userid == null) || (userid.equals(""))) {
			return "'@@@@'";
		}
		// The user is loaded by id only to read its id back, and the loaded bean is dereferenced
		// without a null check, so the id must belong to an existing user.
		BdUser userbean = (BdUser) findByID(userid);
		List list = getDao().getOprCorpList(userbean.getUserid(), mis, fcbz);
		String sRtn = "'@@@@@@@@'";
		if ((list == null) || (list.size() <= 0)) {
			return sRtn;
		}
		sRtn = "";
		Iterator it = list.iterator();
		while (it.hasNext()) {
			BdCorp corpbean = (BdCorp) it.next();
			if (sRtn.equals("")) {
				// Joins the corporations' pkErp values instead of corpid, in the same quoted,
				// comma-separated form.
				sRtn = "'" + corpbean.getPkErp().trim() + "'";
			} else {
				sRtn = sRtn + ",'" + corpbean.getPkErp().trim() + "'";
			}
		}
		return sRtn;
	}

	/**
	 * 获取可操作的部门ＩＤ列表
	 * 
	 * @param userbean
	 *            BdUser
	 * @param corpid
	 *            String
	 * @param mis
	 *            Short
	 * @param fcbz
	 *            String
	 * @return String
	 */
	public String getOprDeptListToTxt(BdUser userbean, String corpid,
			Short mis, String fcbz) {
		// Uses the same quoting as getOprCorpListToTxt, applied to the department ids of the given
		// corporation; an empty list yields the quoted literal.
		List list = getDao().getOprDeptList(userbean.getUserid(), corpid, mis,
				fcbz);
		String sRtn = "'@@@@@@@@'";
		if ((list == null) || (list.size() <= 0)) {
			return sRtn;
		}
		sRtn = "";
		Iterator it = list.iterator();
		while (it.hasNext()) {
			BdDept deptbean = (BdDept) it.next();
			if (sRtn.equals("")) {
				sRtn = "'" + deptbean.getDeptid().trim() + "'";
			} else {
				sRtn = sRtn + ",'" + deptbean.getDeptid().trim() + "'";
			}
		}
		return sRtn;
	}

	/**
	 * 获取分配的部门ＩＤ列表
	 * 
	 * @param userbean
	 *            BdUser
	 * @param mis
	 *            Short
	 * @return String
	 */
	public String getFpDeptListToTxt(BdUser userbean, Short mis) {
		// Reads the DAO's assigned-department list rather than the operable one, with the same
		// output format.
		List list = getDao().getFpDeptList(userbean, mis);
		String sRtn = "'@@@@@@@@'";
		if ((list == null) || (list.size() <= 0)) {
			return sRtn;
		}
		sRtn = "";
		Iterator it = list.iterator();
		while (it.hasNext()) {
			BdDept deptbean = (BdDept) it.next();
			if (sRtn.equals("")) {
				sRtn = "'" + deptbean.getDeptid().trim() + "'";
			} else {
				sRtn = sRtn + ",'" + deptbean.getDeptid().trim() + "'";
			}
		}
		return sRtn;
	}

	/**
	 * 获取有部门权限要求SQL
	 * 
	 * @param userbean
	 *            BdUser
	 * @param fs
	 *            String
	 * @param sTable
	 *            String
	 * @param mis
	 *            Short
	 * @return String
	 */
	public String getDCRightSQL(BdUser userbean, String fs, String sTable,
			Short mis) {
		String sqlcorp = "";
		String sqldept = "";
		String sql = "1=1";
		// 根据参数，生成公司查询参数
		String suserid = userbean.getUserid().trim();
		// A non-empty table alias gains a trailing dot, so t yields t.deptid, while an empty alias
		// leaves bare names.
		if (!sTable.equals("")) {
			sTable = sTable + ".";
		}
		// The operable corporation list is fetched with fcbz 1, and its quoted ids fill the IN
		// clause.
		sqlcorp = getOprCorpListToTxt(userbean, mis, "1");
		// 根据权限所在,生成公司查询条件
		if (fs.toUpperCase().equals("H")) {
			// fs H, in any case, produces HQL property paths such as bdDept.bdCorp.corpid. Any
			// other value produces SQL column names with a subquery on bd_dept.
			sql = sTable + "bdDept.bdCorp.corpid in (" + sqlcorp + ")";
		} else {
			sql = sTable + "deptid in (select deptid from bd_dept "
					+ "where corpid in (" + sqlcorp + "))";
		}
		// 生成配置部门查询条件
		if (fs.toUpperCase().equals("H")) {
			// Allowed departments come from user-dept rows for this mis, assigned either to the
			// user directly or to one of the user's groups for this mis, plus the user's own
			// department.
			sqldept = "select c1.deptid from BdDept c1 where  (c1.deptid in (select d.deptid "
					+ " from BdUsdept d "
					+ " where (d.userid='"
					+ suserid
					+ "' "
					+ " or d.userid in (select f.bdGroup.groupid from BdUsgroup f "
					+ "  where f.bdUser.userid='" + suserid + "'"
					+ " and f.bdGroup.sysMis.mis=" + mis + "))"
					+ " and d.mis="
					+ mis
					+ ") "
					+ "or (c1.deptid in "
					+ " (select d.bdDept.deptid from BdUser d "
					+ "where d.userid='"
					+ suserid
					+ "' ))) ";
			sql = sql + " and " + sTable + "bdDept.deptid in (" + sqldept
					+ ")";
		} else {
			// SQL form of the same department rule, joining bd_usgroup to bd_group to match the
			// group's mis.
			sqldept = "select c1.deptid from bd_dept c1 where  (c1.deptid in (select d.deptid "
					+ " from bd_usdept d "
					+ " where (d.userid='"
					+ userbean.getUserid().trim()
					+ "' "
					+ " or d.userid in (select f1.groupid from bd_usgroup f1 ,bd_group grp "
					+ "  where f1.userid='"
					+ userbean.getUserid().trim()
					+ "' and f1.groupid=grp.groupid and grp.mis="
					+ mis
					+ "))"
					+ " and d.mis="
					+ mis
					+ ") "
					+ "or (c1.deptid in "
					+ " (select d.deptid from bd_user d where d.userid='"
					+ suserid + "' ))) ";
			sql = sql + " and " + sTable + "deptid in (" + sqldept + ")";
		}

		return sql;
	}

	/**
	 * 获取有公司权限要求SQL
	 * 
	 * @param userbean
	 *            BdUser
	 * @param fs
	 *            String
	 * @param sTable
	 *            String
	 * @param mis
	 *            Short
	 * @return String
	 */
	public String getCRightSQL(BdUser userbean, String fs, String sTable,
			Short mis) {
		String sqlcorp = "";
		String sql = "1=1";
		// 根据参数，生成公司查询参数
		if (!sTable.equals("")) {
			sTable = sTable + ".";
		}
		sqlcorp = getOprCorpListToTxt(userbean, mis, "1");
		// 根据权限所在,生成公司查询条件
		if (fs.toUpperCase().equals("H")) {
			// Builds only the corporation condition, on bdCorp.corpid for H or the corpid column
			// otherwise; no department filter is added.
			sql = sTable + "bdCorp.corpid in (" + sqlcorp + ")";
		} else {
			sql = sTable + "corpid in (" + sqlcorp + ")";
		}
		return sql;
	}

	/**
	 * 获取有部门权限要求SQL（公司条件直接使用表上的公司字段）
	 * 
	 * @param userbean
	 *            BdUser
	 * @param fs
	 *            String
	 * @param sTable
	 *            String
	 * @param mis
	 *            Short
	 * @return String
	 */
	public String getDCRightSQLForJoin(BdUser userbean, String fs,
			String sTable, Short mis) {
		String sqlcorp = "";
		String sqldept = "";
		String sql = "1=1";
		// 根据参数，生成公司查询参数
		if (!sTable.equals("")) {
			sTable = sTable + ".";
		}
		// Works like getDCRightSQL, except that the corporation condition uses the target's own
		// corporation field (bdCorp.corpid or corpid) instead of reaching it through the target's
		// department.
		sqlcorp = getOprCorpListToTxt(userbean, mis, "1");
		// 根据权限所在,生成公司查询条件
		if (fs.toUpperCase().equals("H")) {
			sql = sTable + "bdCorp.corpid in (" + sqlcorp + ")";
		} else {
			sql = sTable + "corpid in (" + sqlcorp + ")";
		}
		String suserid = userbean.getUserid().trim();
		// 生成配置部门查询条件
		if (fs.toUpperCase().equals("H")) {
			sqldept = "select c1.deptid from BdDept c1 where  (c1.deptid in (select d.deptid "
					+ " from BdUsdept d "
					+ " where (d.userid='"
					+ suserid
					+ "' "
					+ " or d.userid in (select f.bdGroup.groupid from BdUsgroup f "
					+ "  where f.bdUser.userid='" + suserid + "'"
					+ " and f.bdGroup.sysMis.mis=" + mis + "))"
					+ " and d.mis="
					+ mis
					+ ") "
					+ "or (c1.deptid in "
					+ " (select d.bdDept.deptid from BdUser d "
					+ "where d.userid='"
					+ suserid
					+ "' ))) ";
			sql = sql + " and " + sTable + "bdDept.deptid in (" + sqldept
					+ ")";
		} else {
			sqldept = "select c1.deptid from bd_dept c1 where  (c1.deptid in (select d.deptid "
					+ " from bd_usdept d "
					+ " where (d.userid='"
					+ suserid
					+ "' "
					+ " or d.userid in (select f1.groupid from bd_usgroup f1 ,bd_group grp "
					+ "  where f1.userid='"
					+ suserid
					+ "' and f1.groupid=grp.groupid and grp.mis="
					+ mis
					+ "))"
					+ " and d.mis="
					+ mis
					+ ") "
					+ " or (c1.deptid in "
					+ " (select d.deptid from bd_user d where d.userid='"
					+ suserid + "' ))) ";
			sql = sql + " and " + sTable + "deptid in (" + sqldept + ")";
		}

		return sql;
	}

	/**
	 * 获取用户邮箱默认大小
	 * 
	 * @param userid
	 *            String
	 * @return short
	 */
	public short getDefMailSize(String userid) {
		// Returns 0 for an empty id, an unknown user or an unset size.
		short nsize = 0;
		if ((userid == null) || (userid.equals(""))) {
			return nsize;
		}
		BdUser userbean = (BdUser) findByID(userid);
		if (userbean == null) {
			return nsize;
		}
		if (userbean.getUsMailsize() == null) {
			return nsize;
		}
		return userbean.getUsMailsize().shortValue();
	}

	/**
	 * 根据相应的代号，提取用户的信息列表
	 * 
	 * @param userid
	 *            String
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getUserListById(String userid, String fcbz) {
		if ((userid == null) || (userid.equals(""))) {
			return null;
		}

		// One trailing semicolon is dropped and the rest becomes a quoted IN list: a;b; becomes
		// a','b and then in ('a','b'). Escaping runs first and leaves semicolons alone.
		String endchr = userid.substring(userid.length() - 1, userid.length());
		if (endchr.equals(";")) {
			userid = userid.substring(0, userid.length() - 1);
		}
		userid = escapeLiteral(userid).replaceAll(";", "','");

		String sql_1 = null;
		sql_1 = "from BdUser a  left join fetch a.bdDept  left join fetch a.bdRole  where a.userid in ('"
				+ userid + "') ";
		// fcbz must not be null; the value 0 adds the fc=0 filter. Results are ordered by name.
		if (fcbz.equals("0")) {
			sql_1 = sql_1 + " and a.fc=0 ";
		}
		sql_1 = sql_1 + " order by a.usName";
		return getDao().getObjHQL(sql_1);
	}

	/**
	 * 根据用户输入关键字，提取系统中的用户信息列表
	 * 
	 * @param keyword
	 *            String
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getUsedListByKeyword(String keyword, String fcbz) {
		// Null and empty keywords both return null. Otherwise a user matches when its code or name
		// contains the keyword.
		if (keyword == null) {
			keyword = "";
		}
		if (keyword.equals("")) {
			return null;
		}
		String sql_1 = null;
		sql_1 = "from BdUser a where  (a.usCode like '%" + escapeLiteral(keyword) + "%' "
				+ " or a.usName like '%" + escapeLiteral(keyword) + "%') ";
		if (fcbz.equals("0")) {
			sql_1 = sql_1 + " and a.fc=0 ";
		}
		sql_1 = sql_1 + " order by a.usName";
		return getDao().getObjHQL(sql_1);
	}

	/**
	 * 获取用户的邮箱地址和密码
	 * 
	 * @param userid
	 *            String
	 * @return String
	 */
	public String getPop3Email(String userid) {
		if ((userid == null) || (userid.equals(""))) {
			// The result is account|password, and a bare | means no user or no POP3 account.
			return "|";
		}
		BdUser userbean = (BdUser) findByID(userid);
		if (userbean == null) {
			return "|";
		}
		String usPass = "";
		String usPass_pop3 = "";
		if (userbean.getPop3Zh() == null) {
			return "|";
		}
		if (userbean.getPop3Zh().trim().equals("")) {
			return "|";
		}
		usPass = userbean.getPop3Passwd() == null ? ""
				: userbean.getPop3Passwd().trim();
		// The stored POP3 password is decrypted with desKey. Any failure yields an empty password
		// part rather than an exception.
		try {
			desKey des = new desKey();
			usPass_pop3 = des.decrypt(usPass);
		} catch (Exception e) {
			usPass_pop3 = "";
		}
		return userbean.getPop3Zh().trim() + "|" + usPass_pop3;
	}

	/**
	 * 更新所有用户加密密码
	 */
	public void updatePassAll() {
		// Walks every user and converts those whose trimmed usPass is shorter than 30 characters;
		// longer values are left unchanged.
		List list = getAll();
		md5Key key = new md5Key();
		String usPass = "";
		String oldPass = "";
		String usPass_pop3 = "";
		if ((list == null) || (list.size() <= 0)) {
			return;
		}
		// 循环更新密码
		Iterator pairs = list.iterator();
		while (pairs.hasNext()) {
			BdUser userbean = (BdUser) pairs.next();
			oldPass = userbean.getUsPass().trim();
			usPass_pop3 = "";
			usPass = "";
			if (oldPass.length() < 30) {
				// The plain password is replaced by the md5Key result. The same plain text is
				// DES-encrypted into pop3Passwd, with the user code as the POP3 account, and an
				// encryption failure leaves pop3Passwd empty.
				usPass = key.getkeyBeanofStr(oldPass);
				userbean.setUsPass(usPass);

				try {
					desKey des = new desKey();
					usPass_pop3 = des.encrypt(oldPass);
				} catch (Exception e) {
				}
				userbean.setPop3Zh(userbean.getUsCode());
				userbean.setPop3Passwd(usPass_pop3);
				// Passing no as the old corporation id makes update save only the user row and
				// skip the per-system corporation and department rows.
				update(userbean, "no", "no");
			}
		}
	}

	/**
	 * 获取用户所在的部门和公司名称
	 * 
	 * @param userid
	 *            String
	 * @return String
	 */
	public String getUserDeptCorpName(String userid) {
		String sReturn = "|";
		BdUser userbean = (BdUser) findByID(userid);
		if (userbean == null) {
			return sReturn;
		}
		// Yields deptName|corpName, with both parts empty when the user has no department. A
		// department here must have a corporation.
		sReturn = (userbean.getBdDept() == null ? ""
				: userbean.getBdDept().getDeName().trim())
				+ "|"
				+ (userbean.getBdDept() == null ? "" : userbean.getBdDept()
						.getBdCorp().getCoName().trim());
		return sReturn;
	}

	/**
	 * 获取可操作的公司列表
	 * 
	 * @param userbean
	 *            BdUser
	 * @param mis
	 *            Short
	 * @param coPro
	 *            Short
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getOprCorpList(BdUser userbean, Short mis, Short coPro,
			String fcbz) {
		return getDao().getOprCorpList(userbean, mis, coPro, fcbz);
	}

	/**
	 * 获取可操作的公司部门集合
	 * 
	 * @param userbean
	 *            BdUser
	 * @param mis
	 *            Short
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getCorpDeptTree(BdUser userbean, Short mis, String fcbz) {
		return getDao().getCorpDeptTree(userbean.getUserid(), mis, fcbz);
	}

	/**
	 * 获取可操作的选择公司部门集合
	 * 
	 * @param userbean
	 *            BdUser
	 * @param corpid
	 *            String
	 * @param mis
	 *            Short
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getSeleCorpDeptTree(BdUser userbean, String corpid, Short mis,
			String fcbz) {
		return getDao().getSeleCorpDeptTree(userbean.getUserid(), corpid, mis,
				fcbz);
	}

	/**
	 * 获取实际可操作的公司列表
	 * 
	 * @param userbean
	 *            BdUser
	 * @param mis
	 *            Short
	 * @param fcbz
	 *            String
	 * @return List
	 */
	public List getOprCorpListReal(BdUser userbean, Short mis, String fcbz) {
		return getDao().getOprCorpListReal(userbean, mis, fcbz);
	}

	/**
	 * 获取LovCombox的选择项SItems（参数1:公司,参数2:部门）
	 * 
	 * @param paras
	 *            String[]
	 * @return String
	 */
	public String getItemsXML(String[] paras) {
		String outxml = "";
		// Without parameters, corpid and deptid keep the literal @@@@, and the query filters on
		// that literal value.
		String corpid = "@@@@";
		String deptid = "@@@@";
		if (paras != null) {
			// 公司参数
			if (paras.length > 0) {
				corpid = paras[0].trim();
			}
			// 部门参数
			if (paras.length > 1) {
				deptid = paras[1].trim();
			}
		}

		String sql_2 = "from BdUser a where a.bdDept.bdCorp.corpid='" + escapeLiteral(corpid)
				+ "' and a.bdDept.deptid='" + escapeLiteral(deptid)
				+ "' and a.fc=0 order by a.usCode";
		List docList = getDao().getObjHQL(sql_2);
		if ((docList != null) && (docList.size() > 0)) {
			Iterator docit = docList.iterator();
			while (docit.hasNext()) {
				BdUser docbean = (BdUser) docit.next();
				// Each user with fc 0 in the given corporation and department becomes one sitem
				// element, with the id as svalue and the name as stext, both passed through
				// stringConvert.outXML. No matches give an empty string.
				outxml = outxml + "<sitem svalue='" + stringConvert.outXML(docbean.getUserid().trim())
						+ "' stext='" + stringConvert.outXML(docbean.getUsName().trim()) + "'"
						+ " slevel='1'></sitem>";

			}
			return outxml;
		}
		return outxml;
	}
}
