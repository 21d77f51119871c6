/*
 * Hibernate lookups for BdRpttype records by primary key, rptName or rptCode, delegated to
 * BaseHibernateDAO; FUCODE and FUNAME are the entity property names that findByProperty filters
 * on.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdRpttype;

import java.util.List;

public class BdRpttypeDAO extends BaseHibernateDAO {
	public static final String FUCODE = "rptCode";
	public static final String FUNAME = "rptName";

	public BdRpttype findByID(String id) {
		return (BdRpttype) findByPrimaryKey(BdRpttype.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdRpttype.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdRpttype.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		return false;
	}
}
