/*
 * Handles data access for SysDefDoc, and adds a usage check that scans real table data. getIsUsed
 * loads the SysField entries tied to a directory and resolves each field's table through the
 * sysTableManager bean. It then counts rows whose column holds the item id and stops at the first
 * match.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.business.SysTableManager;
import com.velrorix.sys.entity.SysDefDoc;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysTable;
import com.velrorix.util.SpringHelper;

import java.util.Iterator;
import java.util.List;

public class SysDefDocDAO extends BaseHibernateDAO{
	public static final String CODE = "docCode";
	public static final String NAME = "docName";

	public SysDefDoc findByID(String id) {
		return (SysDefDoc) findByPrimaryKey(SysDefDoc.class, id);
	}

	public List findByName(Object coname) {
		return findByProperty(SysDefDoc.class, NAME, coname);
	}

	public List findByCode(Object pkcorp) {
		return findByProperty(SysDefDoc.class, CODE, pkcorp);
	}
	public boolean getIsUsed(String itemid,String dirId) {
		// A missing or blank id is treated as in use, so the check leans toward keeping the item.
		if (itemid==null||dirId==null||itemid.trim().equals("")||dirId.trim().equals("")) return true;
		String sql = new StringBuilder(" from SysField  f where f.sysDefDir='").append(hqlLiteral(dirId)).append("'").toString();
		List list = this.getObjHQL(sql);
		// If the directory has no fields, no column can hold the item.
		if (list==null||list.size()<1) return false;
		SysTableManager tableMga = (SysTableManager)SpringHelper.getBean("sysTableManager");
		Iterator it = list.iterator();
		while(it.hasNext()){
			SysField fieldbean = (SysField)it.next();
			String stableid= fieldbean.getTableid();//列所在的表
			String stype =  fieldbean.getFdType().trim();
			String sfdname =  fieldbean.getFdName().trim();
			// Types R and B are stored as a name_id and name_text column pair, as
			// SysFieldDAO.addField creates them, so for example field dept is checked in dept_id.
			if(stype.equals("R") || stype.equals("B"))
				sfdname += "_id";
			SysTable tablebean =(SysTable)tableMga.findByID(stableid);
			// Fields whose table cannot be resolved are skipped instead of failing the check.
			if(tablebean == null)
				continue; 
			String tableName = tablebean.getTaTable().trim();
			String sql_cound = new StringBuilder("select count(*) as ncount from ").append(tableName).append(" where  ").append(sfdname).append("=?").toString();
			// The item id is bound as a parameter, while the table and column names come from the
			// field metadata. A null count is treated as 0.
			Integer found = (Integer) this.getJdbcTemplate().queryForObject(sql_cound, new Object[]{itemid}, Integer.class);
			int count = found == null ? 0 : found.intValue();
			if (count>0) return true;
 		}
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
