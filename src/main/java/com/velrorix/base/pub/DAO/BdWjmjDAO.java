/*
 * Finds BdWjmj records by primary key, mjName or mjCode through the inherited helpers, and reports
 * whether OaFlowFile or OaXfwj rows still refer to one.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdWjmj;

import java.util.List;

public class BdWjmjDAO extends BaseHibernateDAO {
	public static final String FUCODE = "mjCode";
	public static final String FUNAME = "mjName";

	public BdWjmj findByID(String id) {
		return (BdWjmj) findByPrimaryKey(BdWjmj.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdWjmj.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdWjmj.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		// Each count binds id to wjmjid through the bdWjmj association; a positive count in either
		// table marks the record as used.
		if (getRecordCount("select count(*) from OaFlowFile f where f.bdWjmj.wjmjid=?", id) > 0)
			return true;
		if (getRecordCount("select count(*) from OaXfwj f where f.bdWjmj.wjmjid=?", id) > 0)
			return true;
		return false;
	}
}
