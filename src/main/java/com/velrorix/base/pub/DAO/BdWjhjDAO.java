/*
 * Hibernate lookups for BdWjhj records by key, hjName or hjCode, and a usage check over OaFlowFile
 * and OaXfwj rows.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdWjhj;

import java.util.List;

public class BdWjhjDAO extends BaseHibernateDAO {
	public static final String FUCODE = "hjCode";
	public static final String FUNAME = "hjName";

	public BdWjhj findByID(String id) {
		return (BdWjhj) findByPrimaryKey(BdWjhj.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdWjhj.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdWjhj.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		// Returns true on the first table with a reference, so the OaXfwj count runs only when no
		// OaFlowFile row matches.
		if (getRecordCount("select count(*) from OaFlowFile f where f.bdWjhj.wjhjid=?", id) > 0)
			return true;
		if (getRecordCount("select count(*) from OaXfwj f where f.bdWjhj.wjhjid=?", id) > 0)
			return true;
		return false;
	}
}
