/*
 * Looks up BdFytype entities by string key, or by equality on fytypeName or fytypeCode through
 * findByProperty. getIsUsed returns false for every id without running any query.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdFytype;

import java.util.List;

public class BdFytypeDAO extends BaseHibernateDAO {
	public static final String FUCODE = "fytypeCode";
	public static final String FUNAME = "fytypeName";

	public BdFytype findByID(String id) {
		return (BdFytype) findByPrimaryKey(BdFytype.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdFytype.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdFytype.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		return false;
	}
}
