/*
 * Manages BdRole records with parameterized HQL through the DAO: all or only fc=0 records in
 * roCode order, keyword paging, removal that stops at referenced records, exact-one lookups by
 * code or name, and duplicate checks that ignore the record being edited.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdRoleDAO;
import com.velrorix.base.pub.business.BdRoleManager;
import com.velrorix.base.pub.entity.BdRole;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;


/**
 * 职务档案管理实现类
 */
public class BdRoleManagerImpl implements BdRoleManager {

	private BdRoleDAO dao = null;

	public List getAll() {
		return dao.getObjHQL("from BdRole f order by f.roCode");
	}

	public List getAllUsed() {
		return dao.getObjHQL("from BdRole f where f.fc=0 order by f.roCode");
	}

	public List getListByKey(String key, String keyword, PageObject pageobject) {
		String cond = "";
		Object[] values = new Object[0];
		// key may be a dotted property path such as a.b but must consist of identifier parts,
		// since it is spliced into the query; the trimmed keyword is bound as a parameter inside
		// wildcards. Otherwise cond stays empty and every role is paged.
		if (key != null && key.matches("[A-Za-z_][A-Za-z0-9_]*(\\.[A-Za-z_][A-Za-z0-9_]*)*") && keyword != null && keyword.trim().length() > 0) {
			cond = " where f." + key + " like ?";
			values = new Object[] { "%" + keyword.trim() + "%" };
		}
		// Count and page queries share cond and values, so the row count matches the rows being
		// paged.
		List results = dao.getHibernateTemplate().find("select count(*) from BdRole f" + cond, values);
		pageobject.setRowCount(((Integer) results.get(0)).intValue());
		return dao.getPageObjHQL("from BdRole f" + cond + " order by f.roCode", values, pageobject);
	}

	public void update(BdRole obj) {
		dao.updateObject(obj);
	}

	public void remove(List idList) throws DaoException, RefrenceException {
		if (idList == null || idList.size() <= 0)
			return;
		Iterator it = idList.iterator();
		while (it.hasNext()) {
			// Ids are trimmed before the reference check; the first referenced id throws
			// RefrenceException after earlier ids were already removed.
			String id = it.next().toString().trim();
			if (dao.getIsUsed(id)) {
				throw new RefrenceException("记录已被引用,删除操作失败！");
			}
			dao.removeObject(dao.findByID(id));
		}
	}

	public BdRole findByCode(String code) throws NoRecordException, MoreRecordException, InvalidException {
		return single(dao.findByCode(code));
	}

	public BdRole findByName(String name) throws NoRecordException, MoreRecordException, InvalidException {
		return single(dao.findByName(name));
	}

	/**
	 * Null or empty lists throw NoRecordException and more than one match throws
	 * MoreRecordException, so a returned role is the only match.
	 */
	private BdRole single(List list) throws NoRecordException, MoreRecordException {
		if (list == null || list.size() == 0)
			throw new NoRecordException();
		if (list.size() > 1)
			throw new MoreRecordException();
		return (BdRole) list.get(0);
	}

	public boolean isExistByCode(String code) {
		return dao.findByCode(code).size() > 0;
	}

	public boolean isExistByName(String name) {
		return dao.findByName(name).size() > 0;
	}

	public boolean isExistByCodeID(String code, String id) {
		// Excluding the record's own id lets an edit keep its code while still catching a clash
		// with any other role.
		return count("select count(*) from BdRole f where f.roCode=? and f.roleid<>?", code, id) > 0;
	}

	public boolean isExistByNameID(String name, String id) {
		return count("select count(*) from BdRole f where f.roName=? and f.roleid<>?", name, id) > 0;
	}

	private int count(String hql, String value, String id) {
		List results = dao.getHibernateTemplate().find(hql, new Object[] { value, id });
		return ((Integer) results.get(0)).intValue();
	}

	public BdRole findByID(String id) {
		return dao.findByID(id);
	}

	public BdRoleDAO getDao() {
		return dao;
	}

	public void setDao(BdRoleDAO dao) {
		this.dao = dao;
	}
}
