/*
 * Looks up BdBusimode entities by string key, by buName or by buCode through the inherited
 * finders. getIsUsed counts HtHtbasedoc rows whose bdBusimode.busimodeid equals the id and returns
 * true for a count above zero.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdBusimode;

import java.util.List;

public class BdBusimodeDAO extends BaseHibernateDAO {
	public static final String FUCODE = "buCode";
	public static final String FUNAME = "buName";

	public BdBusimode findByID(String id) {
		return (BdBusimode) findByPrimaryKey(BdBusimode.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdBusimode.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdBusimode.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		String sql_2;
		sql_2 = "select count(*) from HtHtbasedoc  f where f.bdBusimode.busimodeid=?";
		int count = getRecordCount(sql_2, id);
		if (count > 0)
			return true;
		else
			return false;
	}
}
