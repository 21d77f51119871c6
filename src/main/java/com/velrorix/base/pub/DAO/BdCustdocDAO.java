/*
 * Looks up BdCustdoc entities by string key, or by equality on cuCode, cuName or usPass through
 * findByProperty. getIsUsed counts HtHtbasedoc rows whose bdCustdoc.custdocid equals the id and
 * returns true for a count above zero.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdCustdoc;

import java.util.List;

public class BdCustdocDAO extends BaseHibernateDAO {
	public static final String YXZH = "cuCode";
	public static final String YXMC = "cuName";
	public static final String PASSWORD = "usPass";

	public BdCustdoc findByID(String id) {
		return (BdCustdoc) findByPrimaryKey(BdCustdoc.class, id);
	}

	public List findByCode(Object yxzh) {
		return findByProperty(BdCustdoc.class, YXZH, yxzh);
	}

	public List findByName(Object yxmc) {
		return findByProperty(BdCustdoc.class, YXMC, yxmc);
	}

	public List findByPassword(Object password) {
		return findByProperty(BdCustdoc.class, PASSWORD, password);
	}

	public boolean getIsUsed(String id) {
		String sql_2;
		sql_2 = "select count(*) from HtHtbasedoc  f where f.bdCustdoc.custdocid=?";
		int count = getRecordCount(sql_2, id);
		if (count > 0)
			return true;
		else
			return false;
	}
}
