/*
 * Reads and maintains SysTable records and the physical tables they name. Lookups by key, name and
 * code go through the inherited Hibernate helpers, while table creation, dropping and record
 * reading use the JDBC template directly. The usage checks look for form directories and field
 * definitions that point at a table id. getTableRecord first resolves the physical name through
 * findByID, then asks the sysFieldManager bean for the table's used fields to build its column
 * list.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.business.SysFieldManager;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.sys.entity.SysTable;
import com.velrorix.sys.entity.tempFieldValue;
import com.velrorix.util.SpringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SysTableDAO extends BaseHibernateDAO {

	public static final String CODE = "taCode";

	public static final String NAME = "taName";

	private static Logger log = LogManager.getLogger(SysTableDAO.class);

	// 按主键查询
	public SysTable findByID(String id) {
		return (SysTable) findByPrimaryKey(SysTable.class, id);
	}

	// 按名称查询
	public List findByName(Object coname) {
		return findByProperty(SysTable.class, NAME, coname);
	}

	// 按编码查询
	public List findByCode(Object pkcorp) {
		return findByProperty(SysTable.class, CODE, pkcorp);
	}

	/*
	 * 是否被使用 参数： id 主键 返回： 是否被使用
	 */
	public boolean getIsUsed(String id) {
		// Three lookups run in order: form directories using the id as main table, then as child
		// table, then fields of the table; the first non-empty result returns true and skips the
		// rest.
		List used = findByProperty(SysFormDir.class, "sysTable.tableid", id);
		if (used != null && used.size() > 0) {
			return true;
		}

		used = findByProperty(SysFormDir.class, "sysChild.tableid", id);
		if (used != null && used.size() > 0) {
			return true;
		}

		used = findByProperty(SysField.class, "tableid", id);
		if (used != null && used.size() > 0) {
			return true;
		}
		return false;

	}

	/*
	 * 是否被使用 参数： id 主键 返回： 是否被使用
	 */
	public boolean getIsUsed_Grbd(String id, String sTablename) {
		// Only the main-table reference is checked here; child-table and field references do not
		// count, but any stored row does.
		List used = findByProperty(SysFormDir.class, "sysTable.tableid", id);
		if (used != null && used.size() > 0) {
			return true;
		}

		String sql_2;
		int count;

		/*
		 * 还要判断数据库数据是否已被使用
		 */
		sql_2 = "select count(*) as ncount from " + sTablename;
		// Any row at all marks the table used: a table with 1 row returns true even though no form
		// directory refers to it.
		count = getRecordCountBySql(sql_2);
		if (count > 0) {
			return true;
		}

		return false;

	}

	/*
	 * 创建表 参数： tableName 表名
	 */
	public void createTable(String tableName) {
		if (tableName == null || tableName.equals("")) {
			return;
		}
		String sql = "";
		// The default statement uses SQL Server syntax with nine fixed columns and dataid as the
		// clustered key; for tableName T1 the constraint is named PK_T1.
		sql = "create table "
				+ tableName
				+

				" ("
				+ "dataid char(26),mainid char(20),fatherid char(20),userid char(20),deptid char(20),corpid char(20),"
				+ "ts datetime,credate datetime,dr smallint," +

				"CONSTRAINT [PK_" + tableName + "] PRIMARY KEY  CLUSTERED"
				+ "([dataid])  ON [PRIMARY] ) ";
		// Only an exact, case-sensitive MYSQL dialect switches to the InnoDB statement; every
		// other value keeps the default.
		if (getJdbcDialect().equals("MYSQL")) {
			sql = "create table "
					+ tableName
					+

					" ("
					+ "dataid char(26),mainid char(20),fatherid char(20),userid char(20),deptid char(20),corpid char(20),"
					+ "ts datetime,credate datetime,dr smallint(6)," +

					"PRIMARY KEY (dataid)"
					+ ") ENGINE=InnoDB DEFAULT CHARSET=gbk;";
		}
		// Every execution failure, whatever its cause, becomes a RuntimeException saying the table
		// exists; the original exception is not attached.
		try {
			getJdbcTemplate().execute(sql);
		} catch (Exception e) {
			throw new RuntimeException("数据表已存在，请更换存放表名！");
		}
	}

	/*
	 * 执行语句
	 */
	public void execute(String sql) {
		// Failures are logged and swallowed, so callers cannot tell whether the statement ran.
		try {
			getJdbcTemplate().execute(sql);
		} catch (Exception e) {
			log.info(e.toString());
		}
	}

	/*
	 * 删除表 参数： tableName 表名
	 */
	public void dropTable(String tableName) {
		if (tableName == null || tableName.equals("")) {
			return;
		}
		String sql = "drop table " + tableName;
		try {
			getJdbcTemplate().execute(sql);
		} catch (Exception e) {
			log.info(e.toString());
		}
	}

	/*
	 * 取表中指定mainid记录 参数： tableid 主键 mainid 主键
	 */
	public List getTableRecord(String tableid, String mainid) {

		// Every early exit returns this empty list, never null.
		List<tempFieldValue> valuelist = new ArrayList<tempFieldValue>();
		
		if (tableid == null || mainid == null) {
			return valuelist;
		}
		if (tableid.equals("") || mainid.equals("")) {
			return valuelist;
		}

		String tableName = "";
		SysTable tablebean = findByID(tableid);
		if (tablebean == null) {
			return valuelist;
		}
		tableName = tablebean.getTaTable().trim();

		SysFieldManager formFieldMga = (SysFieldManager) SpringHelper
				.getBean("sysFieldManager");
		// Columns are the six fixed ones plus the fields returned here; ts, credate and dr are
		// never selected.
		List fieldlist = formFieldMga.getUsedListByTable(tableid);
		String sql_field = "select dataid,mainid,fatherid,userid,deptid,corpid";
		if (fieldlist != null && fieldlist.size() > 0) {
			Iterator it = fieldlist.iterator();
			while (it.hasNext()) {
				SysField fieldbean = (SysField) it.next();
				String ctype = fieldbean.getFdType().trim();
				// 参照型(R)和B型字段各存_id、_text两列
				if (ctype.equals("R") || ctype.equals("B")) {
					// A type R field named supplier appends ,supplier_id,supplier_text.
					sql_field = sql_field + ","
							+ fieldbean.getFdName().trim() + "_id,"
							+ fieldbean.getFdName().trim() + "_text";
				} else {
					sql_field = sql_field + "," + fieldbean.getFdName().trim();
				}
			}
		}
		String sql = sql_field + " from " + tableName
				+ " where mainid=?";
		// mainid is bound as a parameter; each row comes back as a column-to-value Map.
		List record = getJdbcTemplate().queryForList(sql,
				new Object[] { mainid.trim() });

		String svalue = "";
		if (record == null || record.size() <= 0) {
			return valuelist;
		} else {
			@SuppressWarnings("rawtypes")
			Map recordbean = (Map) record.get(0);
			// Walks the same field order as the select list; the six fixed columns are not
			// returned.
			Iterator it = fieldlist.iterator();
			while (it.hasNext()) {
				SysField fieldbean = (SysField) it.next();
				String ctype = fieldbean.getFdType();
				if (ctype.trim().equals("R") || ctype.trim().equals("B")) {
					// A type R or B field yields two entries, e.g. supplier_id and supplier_text,
					// each carrying the untrimmed type; null column values become empty strings.
					tempFieldValue valuebean = new tempFieldValue();
					valuebean.setFdName(fieldbean.getFdName().trim()
							+ "_id");
					svalue = recordbean.get(fieldbean.getFdName().trim()
							+ "_id") == null ? "" : recordbean.get(
							fieldbean.getFdName().trim() + "_id").toString();
					valuebean.setFieldvalue(svalue);
					valuebean.setFieldtype(ctype);
					valuelist.add(valuebean);
					valuebean = new tempFieldValue();
					valuebean.setFdName(fieldbean.getFdName().trim()
							+ "_text");
					svalue = recordbean.get(fieldbean.getFdName().trim()
							+ "_text") == null ? "" : recordbean.get(
							fieldbean.getFdName().trim() + "_text").toString();
					valuebean.setFieldvalue(svalue);
					valuebean.setFieldtype(ctype);
					valuelist.add(valuebean);
				} else {
					tempFieldValue valuebean = new tempFieldValue();
					valuebean.setFdName(fieldbean.getFdName().trim());
					svalue = recordbean.get(fieldbean.getFdName().trim()) == null ? ""
							: recordbean.get(fieldbean.getFdName().trim())
									.toString();
					valuebean.setFieldvalue(svalue);
					valuebean.setFieldtype(ctype);
					valuelist.add(valuebean);
				}

			}
			return valuelist;
		}

	}
}
