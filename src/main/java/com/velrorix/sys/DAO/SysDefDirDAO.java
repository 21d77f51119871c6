/*
 * Handles data access for SysDefDir: lookup by key, lookup by the dirCode and dirName properties,
 * and a usage check. getIsUsed counts SysDefDoc rows whose defdirid equals the id, then SysField
 * rows whose sysDefDir points at it.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.entity.SysDefDir;

import java.util.List;

public class SysDefDirDAO extends BaseHibernateDAO{
	public static final String CODE = "dirCode";
	public static final String NAME = "dirName";

	public SysDefDir findByID(String id) {
		return (SysDefDir) findByPrimaryKey(SysDefDir.class, id);
	}

	public List findByName(Object coname) {
		return findByProperty(SysDefDir.class, NAME, coname);
	}

	public List findByCode(Object pkcorp) {
		return findByProperty(SysDefDir.class, CODE, pkcorp);
	}

	/**
	 * A directory counts as used as soon as either count is above zero. The SysField query is
	 * skipped when documents already reference the directory.
	 */
	public boolean getIsUsed(String id) {
		String sql = new StringBuilder("select count(*) from SysDefDoc  f where f.defdirid='").append(hqlLiteral(id)).append("'").toString();
		int count = this.getRecordCount(sql);
		if (count>0) return true;
		sql = new StringBuilder("select count(*) from SysField  f where f.sysDefDir.defdirid='").append(hqlLiteral(id)).append("'").toString();
		count = this.getRecordCount(sql);
		if (count>0) return true;
		return false;
	}

	/**
	 * Doubles each ' for the quoted HQL literal, and under MYSQL each backslash too; for example,
	 * x'y becomes x''y.
	 */
	private String hqlLiteral(String value) {
		if (value == null) return null;
		String s = value.replace("'", "''");
		if ("MYSQL".equals(this.getJdbcDialect())) s = s.replace("\\", "\\\\");
		return s;
	}
}
