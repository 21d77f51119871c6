/*
 * Looks up BdArea entities by string key, by arName or by arCode through the inherited finders.
 * getIsUsed counts BdCustdoc rows whose bdArea.areaid equals the id and returns true when any
 * exist.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdArea;

import java.util.List;

public class BdAreaDAO extends BaseHibernateDAO {
	public static final String FUCODE = "arCode";
	public static final String FUNAME = "arName";

	public BdArea findByID(String id) {
		return (BdArea) findByPrimaryKey(BdArea.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdArea.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdArea.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		String sql_2;
		sql_2 = "select count(*) from BdCustdoc  f where f.bdArea.areaid=?";
		int count = getRecordCount(sql_2, id);
		if (count > 0)
			return true;
		else
			return false;
	}
}
