/*
 * Finds BdWjtype records by primary key, typeName or typeCode through BaseHibernateDAO, and checks
 * whether any OaFlowFile or OaXfwj row references one through its bdWjtype association.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdWjtype;

import java.util.List;

public class BdWjtypeDAO extends BaseHibernateDAO {
	public static final String FUCODE = "typeCode";
	public static final String FUNAME = "typeName";

	public BdWjtype findByID(String id) {
		return (BdWjtype) findByPrimaryKey(BdWjtype.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdWjtype.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdWjtype.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		// The checks short-circuit: a match in OaFlowFile returns true without querying OaXfwj.
		if (getRecordCount("select count(*) from OaFlowFile f where f.bdWjtype.wjtypeid=?", id) > 0)
			return true;
		if (getRecordCount("select count(*) from OaXfwj f where f.bdWjtype.wjtypeid=?", id) > 0)
			return true;
		return false;
	}
}
