/*
 * Looks up BdCorp entities by string key, by coName or by coCode through the inherited finders.
 * getIsUsed counts BdDept rows whose bdCorp.corpid equals the id and returns true when any exist.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdCorp;

import java.util.List;

public class BdCorpDAO extends BaseHibernateDAO {
	public static final String CODE = "coCode";
	public static final String NAME = "coName";

	public BdCorp findByID(String id) {
		return (BdCorp) findByPrimaryKey(BdCorp.class, id);
	}

	public List findByName(Object coname) {
		return findByProperty(BdCorp.class, NAME, coname);
	}

	public List findByCode(Object pkcorp) {
		return findByProperty(BdCorp.class, CODE, pkcorp);
	}

	public boolean getIsUsed(String id) {
		String sql_2;
		sql_2 = "select count(*) from BdDept  f where f.bdCorp.corpid=?";
		int count = getRecordCount(sql_2, id);
		if (count > 0)
			return true;
		else
			return false;
	}

}
