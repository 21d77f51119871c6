/*
 * Hibernate lookups for BdSwlb records by key, lbName or lbCode, plus a check whether any
 * OaFlowFile row still references a record.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdSwlb;

import java.util.List;

public class BdSwlbDAO extends BaseHibernateDAO {
	public static final String FUCODE = "lbCode";
	public static final String FUNAME = "lbName";

	public BdSwlb findByID(String id) {
		return (BdSwlb) findByPrimaryKey(BdSwlb.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdSwlb.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdSwlb.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		// The id is matched against swlbid through the bdSwlb association, and any positive count
		// reports the record as used.
		if (getRecordCount("select count(*) from OaFlowFile f where f.bdSwlb.swlbid=?", id) > 0)
			return true;
		return false;
	}
}
