/*
 * Looks up BdEconomy entities by string key, by ecName or by ecCode through the inherited finders.
 * getIsUsed counts BdCustdoc rows whose bdEconomy.economyid equals the id and returns true when
 * any exist.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdEconomy;

import java.util.List;

public class BdEconomyDAO extends BaseHibernateDAO {
	public static final String FUCODE = "ecCode";
	public static final String FUNAME = "ecName";

	public BdEconomy findByID(String id) {
		return (BdEconomy) findByPrimaryKey(BdEconomy.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdEconomy.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdEconomy.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		String sql_2;
		sql_2 = "select count(*) from BdCustdoc  f where f.bdEconomy.economyid=?";
		int count = getRecordCount(sql_2, id);
		if (count > 0)
			return true;
		else
			return false;
	}
}
