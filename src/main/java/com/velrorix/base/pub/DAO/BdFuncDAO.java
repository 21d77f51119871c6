/*
 * Looks up BdFunc entities by string key, by fuName or by fuCode through the inherited finders.
 * getIsUsed counts BdGroupqx rows whose bdFunc.funcid equals the id and returns true when any
 * exist.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdFunc;

import java.util.List;

public class BdFuncDAO extends BaseHibernateDAO {
	public static final String FUCODE = "fuCode";
	public static final String FUNAME = "fuName";

	public BdFunc findByID(String id) {
		return (BdFunc) findByPrimaryKey(BdFunc.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdFunc.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdFunc.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		String sql_2;
		sql_2 = "select count(*) from BdGroupqx  f where f.bdFunc.funcid=?";
		int count = getRecordCount(sql_2, id);
		if (count > 0)
			return true;
		else
			return false;
	}
}
