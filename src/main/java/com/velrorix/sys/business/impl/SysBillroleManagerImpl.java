/*
 * Manages SysBillrole rules through a SysBillroleDAO set with setDao: listing, paged keyword
 * search, update, guarded removal, and lookups and existence checks by code, name or id. Queries
 * are built as HQL strings; caller values go inside quotes after escapeHql doubles single quotes,
 * and a caller-supplied property name is accepted only if isPropertyName passes.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.sys.DAO.SysBillroleDAO;
import com.velrorix.sys.business.SysBillroleManager;
import com.velrorix.sys.entity.SysBillrole;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SysBillroleManagerImpl implements SysBillroleManager {
	private SysBillroleDAO dao = null;
	private static Logger log = LogManager.getLogger(SysBillroleManagerImpl.class);

	// 转义HQL字符串字面量中的单引号
	private static String escapeHql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// 判断是否为合法的属性名
	private static boolean isPropertyName(String name) {
		// Accepts only a Java identifier such as "biCode"; dots, spaces or quotes fail, so the
		// caller's key cannot change the query's structure.
		if (name == null || name.length() == 0
				|| !Character.isJavaIdentifierStart(name.charAt(0)))
			return false;
		for (int i = 1; i < name.length(); i++) {
			if (!Character.isJavaIdentifierPart(name.charAt(i)))
				return false;
		}
		return true;
	}

	public List getAll() {
		String sql_2 = null;
		List list = null;
		sql_2 = "from SysBillrole f order by f.biCode ";
		list = getDao().getObjHQL(sql_2);
		return list;
	}

	public List getAllUsed() {
		String sql_2 = null;
		List list = null;
		sql_2 = "from SysBillrole f  " + " where f.fc=0 " + " order by f.biCode ";
		list = getDao().getObjHQL(sql_2);
		return list;
	}

	/**
	 * With a key and a non-blank keyword, filters that property by substring like; otherwise lists
	 * all. The count query runs first and is stored in pageobject, so the row count is set before
	 * the page query fetches its slice.
	 */
	public List getListByKey(String key, String keyword, PageObject pageobject) {
		List nRs;
		String sql_1 = null;
		String sql_2 = null;
		if ((key != null) && (keyword.trim().length() > 0)) {
			// key is placed in the query unquoted, so anything that is not a plain identifier is
			// refused with IllegalArgumentException.
			if (!isPropertyName(key))
				throw new IllegalArgumentException(key);
			sql_1 = "from SysBillrole f where f." + key + " like '%" + escapeHql(keyword)
					+ "%' " + " order by f.biCode";
			sql_2 = "select count(*) from SysBillrole f where f." + key
					+ " like '%" + escapeHql(keyword) + "%' ";
		} else {
			sql_1 = "from SysBillrole f order by f.biCode";
			sql_2 = "select count(*) from SysBillrole f " + " ";
		}
		nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		pageobject.setRowCount(Count);
		return getDao().getPageObjHQL(sql_1, pageobject);
	}

	public void update(SysBillrole Corp) {
		dao.updateObject(Corp);
	}

	/**
	 * Ids are checked and removed one by one in list order; the first referenced id throws
	 * RefrenceException after the ids before it have already been passed to removeObject. A null
	 * or empty list does nothing.
	 */
	public void remove(List idList) throws DaoException, RefrenceException {
		if (idList != null && idList.size() > 0) {
			Iterator it = idList.iterator();
			String id;
			SysBillrole Corp;
			while (it.hasNext()) {
				id = it.next().toString();
				if (getDao().getIsUsed(id)) {
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}
				Corp = dao.findByID(id);
				try {
					dao.removeObject(Corp);
				} catch (DaoException e) {
					throw e;
				}
			}
		}
	}

	public SysBillroleDAO getDao() {
		return dao;
	}

	public void setDao(SysBillroleDAO dao) {
		this.dao = dao;
	}

	public SysBillrole findByCode(String code) throws NoRecordException,
			MoreRecordException, InvalidException {
		List list = dao.findByCode(code);
		if (list == null || list.size() == 0)
			throw (new NoRecordException());
		if (list.size() > 1)
			throw (new MoreRecordException());
		SysBillrole corp = (SysBillrole) list.get(0);
		if (corp == null)
			throw (new InvalidException());
		return corp;
	}

	public SysBillrole findByName(String name) throws NoRecordException,
			MoreRecordException, InvalidException {
		List list = dao.findByName(name);
		if (list == null || list.size() == 0)
			throw (new NoRecordException());
		if (list.size() > 1)
			throw (new MoreRecordException());
		SysBillrole corp = (SysBillrole) list.get(0);
		if (corp == null)
			throw (new InvalidException());
		return corp;
	}

	/**
	 * More than one match or an invalid entry still counts as existing; only NoRecordException
	 * gives false.
	 */
	public boolean isExistByCode(String code) {
		SysBillrole corp = null;
		try {
			corp = findByCode(code);
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
		if (corp != null)
			return true;
		return false;
	}

	public boolean isExistByName(String name) {
		SysBillrole corp = null;
		try {
			corp = findByName(name);
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
		if (corp != null)
			return true;
		return false;
	}

	/**
	 * Counts records with this code whose billroleid differs from id, so the record itself does
	 * not match; a count of 1 or more gives true.
	 */
	public boolean isExistByCodeID(String code, String id) {
		String sql_2 = "select count(*) from SysBillrole f where f.biCode='"
				+ escapeHql(code) + "' and f.billroleid<>'" + escapeHql(id) + "'";

		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		if (Count >= 1)
			return true;
		return false;
	}

	public boolean isExistByNameID(String name, String id) {
		String sql_2 = "select count(*) from SysBillrole f where f.biName='"
				+ escapeHql(name) + "' and f.billroleid<>'" + escapeHql(id) + "'";

		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		if (Count > 0)
			return true;
		return false;
	}

	public SysBillrole findByID(String id) {
		return dao.findByID(id);
	}
}
