/*
 * Keeps user-defined fields in step with the physical tables they describe. Each DDL method
 * resolves the field's table id to a table name through the sysTableManager bean. It then builds
 * an ALTER TABLE statement from the field's type code, name and length, and runs it over JDBC,
 * rethrowing any failure as a RuntimeException that carries only the message. getIsUsed checks
 * form references through HQL, then checks whether any row has the column filled. The MYSQL
 * dialect changes the syntax for multi-column and modify statements.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.business.SysTableManager;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysTable;
import com.velrorix.util.SpringHelper;

import java.util.List;

public class SysFieldDAO extends BaseHibernateDAO{
	public static final String CODE = "fdCode";
	public static final String NAME = "fdName";

	public SysField findByID(String id) {
		return (SysField) findByPrimaryKey(SysField.class, id);
	}

	public List findByName(Object coname) {
		return findByProperty(SysField.class, NAME, coname);
	}

	public List findByCode(Object pkcorp) {
		return findByProperty(SysField.class, CODE, pkcorp);
	}

	/**
	 * Returns true on the first sign of use: a SysFormField referencing the field, a table id that
	 * resolves to nothing, a non-null value in the column, or any error from the count. Only a
	 * confirmed empty column returns false.
	 */
	public boolean getIsUsed(String id,String fdName,String tableid) {
		String sql = new StringBuilder("select count(*) from SysFormField  f where f.sysField.fieldid='").append(hqlLiteral(id)).append("'").toString();
		int count = this.getRecordCount(sql);
		if (count>0) return true;
		
		SysTableManager tableMga = (SysTableManager)SpringHelper.getBean("sysTableManager");
		SysTable tablebean =(SysTable)tableMga.findByID(tableid);
		if(tablebean == null)
			return true;
		String tableName = tablebean.getTaTable().trim();
		try{
			sql = new StringBuilder("select count(*) as ncount from ").append(tableName).append(" where  ").append(fdName).append(" is not null ").toString();
			count = this.getRecordCountBySql(sql);
			if (count>0) return true;
		}
		catch(Exception e){
			// A failed count is logged and answered with true, so the field is kept.
			log.info(e.getMessage());
			return true;
		}
		return false;
	}

	public void addField(SysField fieldbean)
	{
		// A null bean or an unknown table leaves the database untouched without any error.
		if(fieldbean==null) return;
		String tableid = fieldbean.getTableid().trim();
		SysTableManager tableMga = (SysTableManager)SpringHelper.getBean("sysTableManager");
		SysTable tablebean =(SysTable)tableMga.findByID(tableid);
		if(tablebean == null)
			return;    
		String tableName = tablebean.getTaTable().trim();
		String fdName = fieldbean.getFdName().trim();
		String ctype = fieldbean.getFdType().trim();
		String stemp = "";
		// Type codes map to column definitions as follows. N becomes decimal(18,dec), D becomes
		// datetime, and T becomes text. C and any unlisted code become varchar(len), with a length
		// of 0 or less raised to 1; for example, C with length 0 on memo gives memo varchar(1).
		if(ctype.equals("N"))
			stemp = new StringBuilder(fdName).append(" decimal(18,").append(fieldbean.getFdDec()).append(")").toString();
		else if(ctype.equals("C"))
			stemp =new StringBuilder(fdName).append(" varchar(").append((fieldbean.getFdLen().shortValue()<=0?1:fieldbean.getFdLen().shortValue())).append(")").toString();	
		else if(ctype.equals("D"))
			stemp =fdName+" datetime " ;
		else if(ctype.equals("T"))
			stemp =fdName+" text " ;
		else if(ctype.equals("R")||ctype.equals("B")){
			// R and B add two columns in one statement. MYSQL needs add repeated before the second
			// column, so field dept gives add dept_id char(20), add dept_text varchar(200); other
			// dialects get add dept_id char(20), dept_text varchar(200).
			stemp = new StringBuilder(fdName).append("_id char(20),").toString();
			if(this.getJdbcDialect().equals("MYSQL")) stemp += " add ";
			stemp +=  fdName+"_text varchar(200)";
		}
		else{		
			stemp =new StringBuilder(fdName).append(" varchar(").append((fieldbean.getFdLen().shortValue()<=0?1:fieldbean.getFdLen().shortValue())).append(")").toString();		
		}

		String sql = new StringBuilder("alter table ").append(tableName).append(" add ").append(stemp).toString();
		try{
			this.getJdbcTemplate().execute(sql);
		}
		catch(Exception e)
		{
			// Only the message is carried over, so the original exception type and stack trace are
			// lost.
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public void dropField(SysField fieldbean)
	{
		if(fieldbean==null) return;
		String tableid = fieldbean.getTableid().trim();
		String fdName = fieldbean.getFdName().trim();
		String ctype = fieldbean.getFdType().trim();
		SysTableManager tableMga = (SysTableManager)SpringHelper.getBean("sysTableManager");
		SysTable tablebean =(SysTable)tableMga.findByID(tableid);
		if(tablebean == null)
			return; 
		String tableName = tablebean.getTaTable().trim();
		
		String sql = "";
		// R and B drop both paired columns: MYSQL repeats drop for each column, while other
		// dialects list both after a single drop column. Every other type drops just the named
		// column.
		if(ctype.equals("R")||ctype.equals("B"))
			if(this.getJdbcDialect().equals("MYSQL"))
				sql = new StringBuilder("alter table ")
				.append(tableName)
				.append(" drop ")
				.append(fdName)
				.append("_id, drop ")
				.append(fdName)
				.append("_text")
				.toString();
			else 
				sql = new StringBuilder("alter table ")
					.append(tableName)
					.append(" drop column ")
					.append(fdName)
					.append("_id,")
					.append(fdName)
					.append("_text")
					.toString();
		else 
			sql = new StringBuilder("alter table ").append(tableName).append(" drop column ").append(fdName).toString();
		try{
			this.getJdbcTemplate().execute(sql);
		}
		catch(Exception e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}
	
	
	public void updateField(SysField fieldbean)
	{
		if(fieldbean==null) return;
		String tableid = fieldbean.getTableid().trim();
		SysTableManager tableMga = (SysTableManager)SpringHelper.getBean("sysTableManager");
		SysTable tablebean =(SysTable)tableMga.findByID(tableid);
		if(tablebean == null)
			return; 
		String tableName = tablebean.getTaTable().trim();
		String fdName = fieldbean.getFdName().trim();
		String ctype = fieldbean.getFdType().trim().toUpperCase();
		String stemp = "";
		// Only N and C fields are altered; any other type returns without changing the table or
		// the form metadata.
		if(!ctype.equals("N")&&!ctype.equals("C")) return;
		// fdDec stays 0 for C fields, so their sys_form_field rows get fd_dec=0.
		short fdDec=0;
		if(ctype.equals("N")){
			fdDec=fieldbean.getFdDec();
			stemp = new StringBuilder(fdName).append(" decimal(18,").append(fieldbean.getFdDec()).append(")").toString();
		}
		else if(ctype.equals("C"))
			stemp =new StringBuilder(fdName).append(" varchar(").append((fieldbean.getFdLen().shortValue()<=0?1:fieldbean.getFdLen().shortValue())).append(")").toString();	
		
		String sql = "";
		// The default statement uses alter column, and the MYSQL dialect replaces it with modify
		// column.
		sql = new StringBuilder("alter table ").append(tableName).append(" alter column ").append(stemp).toString();
		if(this.getJdbcDialect().equals("MYSQL"))
			sql = new StringBuilder("alter table ").append(tableName).append(" modify column ").append(stemp).toString();
		
		// Form fields bound to this table field take the new size and decimals, with the same
		// floor of 1 on length; for example, a length of -5 becomes fd_size=1.
		String sqlFormField = new StringBuilder(" update sys_form_field set fd_size=")
				.append(fieldbean.getFdLen().shortValue()<=0?1:fieldbean.getFdLen().shortValue())
				.append(",fd_dec=")
				.append(fdDec)
				.append(" where tab_fieldid=?")
				.toString();
		try{
			// The column is altered first, so if the ALTER fails, the form metadata update never
			// runs.
			this.getJdbcTemplate().execute(sql);
			this.getJdbcTemplate().update(sqlFormField, new Object[]{fieldbean.getFieldid().trim()});
		}
		catch(Exception e)
		{
			throw new RuntimeException(e.getMessage());
		}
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
