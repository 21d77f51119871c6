/*
 * Handles data access for SysFormField: lookup by key, lookup by the fdName property, and a usage
 * check. getIsUsed counts OaTemplate rows whose sysFormDir.formid equals the form id, so the
 * answer depends on the form, not on fieldid.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.entity.SysFormField;

import java.util.List;

public class SysFormFieldDAO extends BaseHibernateDAO{

	public static final String NAME = "fdName";

	public SysFormField findByID(String id) {
		return (SysFormField) findByPrimaryKey(SysFormField.class, id);
	}

	public List findByName(Object coname) {
		return findByProperty(SysFormField.class, NAME, coname);
	}
	
	public boolean getIsUsed(String fieldid,String formid) {
		// formid is trimmed before escaping, so a null form id throws NullPointerException here
		// instead of reaching hqlLiteral.
		String sql = new StringBuilder("select count(*) from OaTemplate f where  f.sysFormDir.formid='").append(hqlLiteral(formid.trim())).append("'").toString();
		int count = this.getRecordCount(sql);
		if (count>0) return true;
		return false;
	}

	/**
	 * Doubles each ' for the quoted HQL literal, and under MYSQL each backslash too.
	 */
	private String hqlLiteral(String value) {
		if (value == null) return null;
		String s = value.replace("'", "''");
		if ("MYSQL".equals(this.getJdbcDialect())) s = s.replace("\\", "\\\\");
		return s;
	}
}
