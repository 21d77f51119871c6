/*
 * Handles data access for SysBillrole: lookup by key, lookup by the biCode and biName properties,
 * and a usage check. getIsUsed builds HQL count queries from the escaped id and checks OaTemplate
 * before BdSwlb.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.entity.SysBillrole;

import java.util.List;

public class SysBillroleDAO extends BaseHibernateDAO{
	public static final String CODE = "biCode";
	public static final String NAME = "biName";

	public SysBillrole findByID(String id) {
		return (SysBillrole) findByPrimaryKey(SysBillrole.class, id);
	}

	public List findByName(Object coname) {
		return findByProperty(SysBillrole.class, NAME, coname);
	}

	public List findByCode(Object pkcorp) {
		return findByProperty(SysBillrole.class, CODE, pkcorp);
	}

	/**
	 * Returns true at the first nonzero count. The BdSwlb query runs only when no OaTemplate
	 * points at the role.
	 */
	public boolean getIsUsed(String id) {
		String sql = new StringBuilder("select count(*) from OaTemplate  f where f.sysBillrole.billroleid='").append(hqlLiteral(id)).append("'").toString();
		int count = this.getRecordCount(sql);
		if (count>0) return true;
		sql = new StringBuilder("select count(*) from BdSwlb  f where f.sysBillrole.billroleid='").append(hqlLiteral(id)).append("'").toString();
		count = this.getRecordCount(sql);
		if (count>0) return true;
		return false;
	}

	/**
	 * Prepares a value for a single-quoted HQL literal by doubling each ', and under the MYSQL
	 * dialect each backslash too; for example, a'b\c becomes a''b\\c on MYSQL. A null stays null,
	 * which append then writes as the text null.
	 */
	private String hqlLiteral(String value) {
		if (value == null) return null;
		String s = value.replace("'", "''");
		if ("MYSQL".equals(this.getJdbcDialect())) s = s.replace("\\", "\\\\");
		return s;
	}
}
