/*
 * Maps a form-directory record to the physical tables behind it, then reads those tables and
 * builds reports from them. Record lookups go through the Hibernate base class. Every query
 * against a form's main table (getSysTable) or child table (getSysChild) is SQL text built from
 * table and field names held in metadata and run through getJdbcTemplate. Field metadata comes
 * from the sysFieldManager and sysFormFieldManager beans, which SpringHelper supplies on each
 * call. The class declares no instance fields, so calls need no set order. Single reads return
 * strings or tempFieldValue lists. Reports return an XML workbook fragment or HTML thead/tbody
 * markup that ends in a totals row.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.business.SysFieldManager;
import com.velrorix.sys.business.SysFormFieldManager;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.sys.entity.SysTable;
import com.velrorix.sys.entity.tempFieldValue;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.stringConvert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SysFormDirDAO extends BaseHibernateDAO {

	/**
	 * Property name passed to findByProperty by findByCode; it must match the SysFormDir mapping,
	 * not a column name.
	 */
	public static final String CODE = "dirCode";

	/**
	 * Property name passed to findByProperty by findByName.
	 */
	public static final String NAME = "dirName";

	/**
	 * Used only by execute, to log a failed statement before it is rethrown.
	 */
	private static Logger log = LogManager.getLogger(SysFormDirDAO.class);

	/**
	 * Every caller in this class treats a null result as "no such form" and returns an empty
	 * value.
	 */
	public SysFormDir findByID(String id) {
		return (SysFormDir) findByPrimaryKey(SysFormDir.class, id);
	}

	public List findByName(Object name) {
		return findByProperty(SysFormDir.class, NAME, name);
	}

	public List findByCode(Object code) {
		return findByProperty(SysFormDir.class, CODE, code);
	}

	/**
	 * Returns true as soon as one query finds a reference. The OaXfwjFrm count runs only when no
	 * OaTemplate row points at this form through sysFormDir.formid. The queries use entity names
	 * and property paths rather than table columns, so they go through getRecordCount and not the
	 * JdbcTemplate. The id must be non-null because it is trimmed.
	 */
	public boolean getIsUsed(String id) {
		String sql = "select count(*) from OaTemplate  f where f.sysFormDir.formid='"
				+ id.trim() + "'";
		int count = getRecordCount(sql);
		if (count > 0) {
			return true;
		}

		sql = "select count(*) from OaXfwjFrm  f where f.sysFormDir.formid='"
				+ id.trim() + "'";
		count = getRecordCount(sql);
		if (count > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Runs any single SQL statement as given. On failure it logs the exception text at info level
	 * and throws a new plain Exception that carries only the message, so the caller loses the
	 * original exception type and stack trace.
	 */
	public void execute(String sql) throws Exception {
		try {
			getJdbcTemplate().execute(sql);
		} catch (Exception e) {
			log.info(e.toString());
			throw new Exception(e.getMessage());
		}
		return;
	}

	/**
	 * 查询主表名
	 * 
	 * @param formid
	 *            表单id
	 */
	public String getMainTablename(String formid) {
		// A null formid is turned into "" so that one check covers both cases. Empty id, unknown
		// form and a form with no main table all return "", and callers cannot tell these apart.
		if (formid == null) {
			formid = "";
		}
		if (formid.equals("")) {
			return "";
		}
		SysTable tablebean = null;
		SysFormDir formbean = findByID(formid);
		if (formbean == null) {
			return "";
		}
		tablebean = formbean.getSysTable();
		if (tablebean == null) {
			return "";
		}
		return tablebean.getTaTable().trim();
	}

	/**
	 * 查询子表名
	 * 
	 * @param formid
	 *            表单id
	 */
	public String getChildTablename(String formid) {
		if (formid == null) {
			formid = "";
		}
		if (formid.equals("")) {
			return "";
		}
		SysTable tablebean = null;
		SysFormDir formbean = findByID(formid);
		if (formbean == null) {
			return "";
		}
		// Same path as getMainTablename, except that it follows the child-table link, so a form
		// without a child table gives "".
		tablebean = formbean.getSysChild();
		if (tablebean == null) {
			return "";
		}
		return tablebean.getTaTable().trim();
	}

	/**
	 * mainid是否存在
	 */
	public boolean isExistMainID(SysFormDir formbean, String mainid) {
		// Checks whether the form's main table holds at least one row with this mainid. Only the
		// row count matters; the dataid and mainid columns are selected but not read.
		if ((formbean == null) || (mainid == null)) {
			return false;
		}
		if (mainid.equals("")) {
			return false;
		}
		String tableName = "";
		SysTable tablebean = null;
		tablebean = formbean.getSysTable();
		if (tablebean == null) {
			return false;
		}
		tableName = tablebean.getTaTable().trim();
		if (tableName.equals("")) {
			return false;
		}
		// The table name is joined into the text because it cannot be bound as a parameter; only
		// the mainid value is bound.
		String sql = "select dataid,mainid from " + tableName
				+ " where mainid=?";
		List record = getJdbcTemplate().queryForList(sql,
				new Object[] { mainid.trim() });
		String svalue = "";
		if (record != null) {
			if (record.size() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 查询表单记录
	 * 
	 * @param formid
	 *            表单
	 */
	public List getFormRecord(String formid, String mainid) {
		// Builds the column list from the table's field metadata, reads the first main-table row
		// with the given mainid, and flattens it into name/value/type entries. Any missing input,
		// form or table gives an empty list, not null.
		List<tempFieldValue> valuelist = new ArrayList<tempFieldValue>();
		if ((formid == null) || (mainid == null)) {
			return valuelist;
		}
		if (formid.equals("") || mainid.equals("")) {
			return valuelist;
		}
		String tableName = "";
		SysFormDir formbean = findByID(formid);
		SysTable tablebean = null;
		if (formbean != null) {
			tablebean = formbean.getSysTable();
		}
		if (tablebean == null) {
			return valuelist;
		}
		tableName = tablebean.getTaTable().trim();

		// The bean is fetched by name from the Spring context on each call, not injected.
		SysFieldManager formFieldMga = (SysFieldManager) SpringHelper
				.getBean("sysFieldManager");
		// This field list drives both the SELECT column list and the order of the returned
		// entries, so both loops must walk it in the same order.
		List fieldlist = formFieldMga.getUsedListByTable(tablebean.getTableid());
		String sql_field = "select dataid,mainid";
		if (fieldlist != null) {
			if (fieldlist.size() > 0) {
				java.util.Iterator it = fieldlist.iterator();
				while (it.hasNext()) {
					SysField fieldbean = (SysField) it.next();
					String ctype = fieldbean.getFdType().trim();
					// Fields of type R or B are stored as two columns, name_id and name_text. For
					// example, fields amount (N) and dept (R) give "select
					// dataid,mainid,amount,dept_id,dept_text".
					if (ctype.equals("R") || ctype.equals("B")) {
						sql_field += "," + fieldbean.getFdName().trim()
								+ "_id," + fieldbean.getFdName().trim()
								+ "_text";
					} else {
						sql_field += "," + fieldbean.getFdName().trim();
					}
				}
			}
		}

		// The main table is keyed here by mainid, so this reads the form instance's main row.
		String sql = sql_field + " from " + tableName + " where mainid=?";
		List record = getJdbcTemplate().queryForList(sql,
				new Object[] { mainid.trim() });
		String svalue = "";
		if (record != null) {
			if (record.size() > 0) {

				// Only the first row is used, even if several rows share the mainid.
				Map recordbean = (Map) record.get(0);

				// The first entry is always the row's dataid, typed "C", so callers can find the
				// record key at index 0. The selected mainid column is not added to the list.
				tempFieldValue idBean = new tempFieldValue();
				idBean.setFdName("dataid");
				svalue = recordbean.get("dataid") == null ? "" : recordbean.get(
						"dataid").toString();

				idBean.setFieldvalue(svalue);
				idBean.setFieldtype("C");
				valuelist.add(idBean);

				java.util.Iterator it = fieldlist.iterator();
				while (it.hasNext()) {
					SysField fieldbean = (SysField) it.next();
					String ctype = fieldbean.getFdType();
					// Each R/B field adds two entries, name_id then name_text, and both carry the
					// field's own type. Each other field adds one entry named after the column.
					if (ctype.equals("R") || ctype.equals("B")) {
						tempFieldValue valuebean = new tempFieldValue();
						valuebean.setFdName(fieldbean.getFdName().trim()
								+ "_id");
						// A null column value becomes "", so every entry holds a non-null string.
						svalue = recordbean.get(fieldbean.getFdName().trim()
								+ "_id") == null ? "" : recordbean.get(
								fieldbean.getFdName().trim() + "_id")
								.toString();
						valuebean.setFieldvalue(svalue);
						valuebean.setFieldtype(ctype);
						valuelist.add(valuebean);

						valuebean = new tempFieldValue();
						valuebean.setFdName(fieldbean.getFdName().trim()
								+ "_text");
						svalue = recordbean.get(fieldbean.getFdName().trim()
								+ "_text") == null ? "" : recordbean.get(
								fieldbean.getFdName().trim() + "_text")
								.toString();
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
		return valuelist;
	}

	/**
	 * 查询表单子表记录
	 * 
	 * @param formid
	 *            表单
	 * @param dataid
	 *            子表记录id
	 */
	public List getFormChildRecord(String formid, String dataid) {
		// Mirrors getFormRecord against the child table. The row is picked by its own dataid
		// instead of by mainid, so the call returns one specific child row in the same
		// dataid-first, metadata-ordered layout.
		List<tempFieldValue> valuelist = new ArrayList<tempFieldValue>();
		if ((formid == null) || (dataid == null)) {
			return valuelist;
		}
		if (formid.equals("") || dataid.equals("")) {
			return valuelist;
		}
		String tableName = "";
		SysFormDir formbean = findByID(formid);
		SysTable tablebean = null;
		if (formbean != null) {
			tablebean = formbean.getSysChild();
		}
		if (tablebean == null) {
			return valuelist;
		}
		tableName = tablebean.getTaTable().trim();

		SysFieldManager formFieldMga = (SysFieldManager) SpringHelper
				.getBean("sysFieldManager");
		// The field list here comes from the child table's id, so the columns match the child
		// table and not the main table.
		List fieldlist = formFieldMga.getUsedListByTable(tablebean.getTableid());
		String sql_field = "select dataid,mainid";
		if (fieldlist != null) {
			if (fieldlist.size() > 0) {
				java.util.Iterator it = fieldlist.iterator();
				while (it.hasNext()) {
					SysField fieldbean = (SysField) it.next();
					String ctype = fieldbean.getFdType().trim();
					if (ctype.equals("R") || ctype.equals("B")) {
						sql_field += "," + fieldbean.getFdName().trim()
								+ "_id," + fieldbean.getFdName().trim()
								+ "_text";
					} else {
						sql_field += "," + fieldbean.getFdName().trim();
					}
				}
			}
		}

		// The filter is dataid and not mainid, unlike getFormRecord. A child table can hold many
		// rows per mainid, and this picks exactly one.
		String sql = sql_field + " from " + tableName + " where dataid=?";
		List record = getJdbcTemplate().queryForList(sql,
				new Object[] { dataid.trim() });
		String svalue = "";
		if (record != null) {
			if (record.size() > 0) {

				// Only the first matching row is flattened. A dataid is expected to match at most
				// one row.
				Map recordbean = (Map) record.get(0);

				tempFieldValue idBean = new tempFieldValue();
				idBean.setFdName("dataid");
				svalue = recordbean.get("dataid") == null ? "" : recordbean.get(
						"dataid").toString();

				idBean.setFieldvalue(svalue);
				idBean.setFieldtype("C");
				valuelist.add(idBean);

				java.util.Iterator it = fieldlist.iterator();
				while (it.hasNext()) {
					SysField fieldbean = (SysField) it.next();
					String ctype = fieldbean.getFdType();
					if (ctype.equals("R") || ctype.equals("B")) {
						tempFieldValue valuebean = new tempFieldValue();
						valuebean.setFdName(fieldbean.getFdName().trim()
								+ "_id");
						svalue = recordbean.get(fieldbean.getFdName().trim()
								+ "_id") == null ? "" : recordbean.get(
								fieldbean.getFdName().trim() + "_id")
								.toString();
						valuebean.setFieldvalue(svalue);
						valuebean.setFieldtype(ctype);
						valuelist.add(valuebean);

						valuebean = new tempFieldValue();
						valuebean.setFdName(fieldbean.getFdName().trim()
								+ "_text");
						svalue = recordbean.get(fieldbean.getFdName().trim()
								+ "_text") == null ? "" : recordbean.get(
								fieldbean.getFdName().trim() + "_text")
								.toString();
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
		return valuelist;
	}

	/**
	 * 查询表单子表记录datatid
	 * 
	 * @param sTable
	 *            表
	 */
	public List getTableDataIDs(String sTable, String mainid) {
		// Null and empty arguments are handled alike. Unlike most methods here, it returns null
		// and not an empty list when either is missing, so callers must null-check.
		if (sTable == null) {
			sTable = "";
		}
		if (mainid == null) {
			mainid = "";
		}
		if (sTable.equals("") || mainid.equals("")) {
			return null;
		}

		List rtnList = null;
		// Each element of the result is a row map with a single dataid key. The rows are ordered
		// by the table's dr column, which must exist in sTable.
		String sql = "select dataid from " + sTable + " where mainid=?"
				+ " order by dr ";
		rtnList = getJdbcTemplate().queryForList(sql,
				new Object[] { mainid.trim() });
		return rtnList;
	}

	/**
	 * 按条件查询数值主字段汇总值
	 * 
	 * @param formid
	 *            表单
	 * @param cxtj
	 *            查询条件
	 */
	public String getSumMainValueXML(String formid, String cxtj) {
		// Sums every numeric main-table field that getUsedMainNumList reports for the form, over
		// the rows matching cxtj. The result is an XML workbook fragment with one cell per field
		// holding the total.
		SysFormFieldManager fieldMga = (SysFormFieldManager) SpringHelper
				.getBean("sysFormFieldManager");
		if (cxtj == null) {
			cxtj = "";
		}
		// A blank condition becomes "1=1", so the WHERE clause built later always has a valid
		// predicate.
		if (cxtj.trim().equals("")) {
			cxtj = "1=1";
		}
		List numList = fieldMga.getUsedMainNumList(formid);
		// With no numeric fields there is nothing to sum, so the SQL step is skipped and "" is
		// returned.
		if (numList == null) {
			return "";
		}
		if (numList.size() < 1) {
			return "";
		}

		String sTableName = this.getMainTablename(formid);

		Iterator it = numList.iterator();
		String sumSql = "";
		while (it.hasNext()) {
			SysFormField fdbean = (SysFormField) it.next();
			if (fdbean == null) {
				continue;
			}
			SysField fieldbean = fdbean.getSysField();
			if (fieldbean == null) {
				continue;
			}
			String fieldname = fieldbean.getFdName().trim();
			if (!sumSql.equals("")) {
				sumSql += ",";
			}
			// coalesce makes null values count as 0. Each sum is labelled with the bare field name
			// so the result map can be read by that name. For example, fields amount and qty give
			// "sum(coalesce(m.amount,0)) as amount,sum(coalesce(m.qty,0)) as qty".
			sumSql += "sum(coalesce(m." + fieldname + ",0)) as " + fieldname;
		}

		// An aggregate without GROUP BY returns one row, so tList.get(0) below holds every total.
		// The alias m lets cxtj refer to main-table columns as m.xxx.
		String sql = " select " + sumSql + " from " + sTableName
				+ " m where " + cxtj;
		List tList = getJdbcTemplate().queryForList(sql);

		if (tList == null) {
			return "";
		}
		if (tList.size() < 1) {
			return "";
		}

		// 组件XML文件
		String outxml = "<Workbook>";
		outxml += "<tablename>" + sTableName + "</tablename><Table>";
		Iterator resultIt = numList.iterator();
		// Holds the totals for all fields, keyed by field name as aliased in the SUM expressions.
		Map tjResult = (Map) tList.get(0);
		while (resultIt.hasNext()) {
			SysFormField func = (SysFormField) resultIt.next();
			String sStyle = "";
			SysField fdbean = func.getSysField();
			String fdname = "";
			String fdtype = "";
			String fdFieldid = "";
			String scriptName = "";
			String defdirid = "";
			if (fdbean == null) {
				continue;
			}
			// The field name is escaped with stringConvert.outXML because it is placed inside a
			// single-quoted XML attribute.
			fdname = stringConvert.outXML(fdbean.getFdName().trim());
			fdtype = fdbean.getFdType().toUpperCase().trim();
			fdFieldid = fdbean.getFieldid().trim();

			scriptName = "";
			defdirid = "";

			func.getFdCtrtype().trim().toUpperCase();

			// 写入XML文件
			outxml += "<cell fieldid='" + fdFieldid + "'" + " fdname='" + fdname
					+ "'" + " fdtype='" + fdtype + "' ";
			outxml += " fdinputbz='1' ";
			outxml += " fdref='0' ";
			// A null sum, for example when no rows match, is written as fdvalue='0'.
			if (tjResult.get(fdbean.getFdName().trim()) == null) {
				outxml += " fdvalue='0' ";
			} else {
				outxml += " fdvalue='"
						+ tjResult.get(fdbean.getFdName().trim()).toString()
						+ "' ";
			}
			// Each cell ends with fixed empty scriptname and defdirid attributes and is closed
			// with no inner content.
			outxml += " scriptname=''  defdirid='' >";
			outxml += "</cell>";
		}
		outxml += "</Table>";
		outxml += "</Workbook>";
		return outxml;
	}

	/**
	 * 分组统计结果
	 * 
	 * @param formid
	 *            表单
	 * @param cxtj
	 *            查询条件
	 * 
	 * @param tjfs
	 *            统计方式 计算方式|分组字段|计算字段
	 */
	public String getZbFztjResult(String formid, String cxtj, String tjfs) {
		// Grouped statistics on the form's main table, returned as HTML thead/tbody markup. tjfs
		// has the form "method|groupFields|calcFields", and each list is split on ";". For
		// example, "sum|deptid;status|amount" groups by department and status and sums amount.
		if (formid == null) {
			return "";
		}
		if (formid.trim().equals("")) {
			return "";
		}
		if (tjfs == null) {
			return "";
		}
		if (tjfs.trim().equals("")) {
			return "";
		}
		SysFormDir formbean = findByID(formid);
		if (formbean == null) {
			return "";
		}
		SysTable tablebean = formbean.getSysTable();
		if (tablebean == null) {
			return "";
		}
		String tableid = tablebean.getTableid().trim();
		String sTableName = tablebean.getTaTable().trim();

		SysFieldManager fieldMga = (SysFieldManager) SpringHelper
				.getBean("sysFieldManager");

		if (cxtj == null) {
			cxtj = "";
		}
		if (cxtj.trim().equals("")) {
			cxtj = "1=1";
		}

		// 处理 计算方式|分组字段|计算字段
		String[] parts = tjfs.split("\\|");
		String sTj_method = "";
		String sTj_group = "";
		String sTj_field = "";
		sTj_method = parts[0];
		if (sTj_method.trim().equals("")) {
			sTj_method = "count";
		}
		if (parts.length > 1) {
			sTj_group = parts[1];
		}
		if (parts.length > 2) {
			sTj_field = parts[2];
		}

		// 分组字段字段
		List<SysField> groupList = new ArrayList<SysField>();
		if (!sTj_group.trim().equals("")) {
			String[] stemp = sTj_group.split("\\;");
			for (int i = 0; i < stemp.length; i++) {
				if (!stemp[i].trim().equals("")) {
					SysField fdbean = null;
					// 处理单位
					if (stemp[i].trim().toUpperCase().equals("CORPID")) {
						fdbean = new SysField();
						fdbean.setFdName("corpid");
						fdbean.setFdType("C");
						fdbean.setFdNote("单位");
					}
					// 处理部门
					else if (stemp[i].trim().toUpperCase().equals("DEPTID")) {
						fdbean = new SysField();
						fdbean.setFdName("deptid");
						fdbean.setFdType("C");
						fdbean.setFdNote("部门");
					} else {
						fdbean = fieldMga.findByFdname(tableid, stemp[i].trim());
					}
					if (fdbean != null) {
						groupList.add(fdbean);
					}
				}
			}
		}

		// 计算字段
		List<SysField> fieldList = new ArrayList<SysField>();
		if (!sTj_field.trim().equals("")) {
			String[] stemp = sTj_field.split("\\;");
			for (int i = 0; i < stemp.length; i++) {
				if (!stemp[i].trim().equals("")) {
					SysField fdbean = null;
					fdbean = fieldMga.findByFdname(tableid, stemp[i].trim());
					if (fdbean != null) {
						// Only fields of type N are kept as calculation fields. Non-numeric names
						// are ignored without notice, which can leave the list empty and switch
						// the report to a plain row count.
						if (fdbean.getFdType().trim().toUpperCase().equals("N")) {
							fieldList.add(fdbean);
						}
					}
				}
			}
		}

		String sql_group = "";
		String sql_select = "";
		String sql_left_corp = " ";
		String sql_left_dept = " ";
		if (groupList != null) {
			if (groupList.size() > 0) {
				Iterator it = groupList.iterator();
				while (it.hasNext()) {
					SysField fdbean = (SysField) it.next();
					String sfdname = fdbean.getFdName().trim();
					// Grouping by an R/B field uses its name_text column, so groups and the
					// displayed values are the readable text and not the stored id.
					if (fdbean.getFdType().trim().equals("B")
							|| fdbean.getFdType().trim().equals("R")) {
						sfdname += "_text";
					}
					if (sql_group.equals("")) {
						sql_group = "m." + sfdname;
						sql_select = "m." + sfdname;
					} else {
						sql_group += ",m." + sfdname;
						sql_select += ",m." + sfdname;
					}

					// 处理单位
					if (fdbean.getFdName().trim().toUpperCase()
							.equals("CORPID")) {
						// co_name is wrapped in max() because it is not in GROUP BY. Since corpid
						// is grouped, max returns that company's single name. The left join keeps
						// rows whose corpid has no match in bd_corp.
						sql_select += ",max(n.co_name) as co_name";
						sql_left_corp = " left outer join bd_corp n on m.corpid=n.corpid";
					}
					// 处理部门
					else if (fdbean.getFdName().trim().toUpperCase()
							.equals("DEPTID")) {
						sql_select += ",max(o.de_name) as de_name";
						sql_left_dept = " left outer join bd_dept o on m.deptid=o.deptid";
					}
				}
			}
		}

		// hz_hj holds a running total for each calculation column, indexed in fieldList order.
		// tjzdisnull marks count mode, used when no numeric field survived: then a single count(*)
		// column named ntj_count replaces the calculation columns and hz_hj has one slot.
		boolean tjzdisnull = false;
		double[] hz_hj = null;
		if (fieldList != null) {
			if (fieldList.size() > 0) {
				hz_hj = new double[fieldList.size()];
				Iterator it = fieldList.iterator();
				int i = 0;
				while (it.hasNext()) {
					SysField fdbean = (SysField) it.next();
					// The method is put in front of each numeric column as given. For example,
					// method sum and field amount give "sum(coalesce(m.amount,0)) as amount", and
					// with a group on deptid the full text is " select m.deptid,max(o.de_name) as
					// de_name,sum(coalesce(m.amount,0)) as amount from T m ... group by m.deptid".
					String stemp = sTj_method + "(coalesce(m."
							+ fdbean.getFdName().trim() + ",0)) as "
							+ fdbean.getFdName().trim();
					if (!sql_select.equals("")) {
						sql_select += ",";
					}
					sql_select += stemp;
					hz_hj[i] = 0;
					i++;
				}
			} else {
				hz_hj = new double[1];
				if (!sql_select.equals("")) {
					sql_select += ",";
				}
				sql_select += "count(*) as ntj_count";
				tjzdisnull = true;
				hz_hj[0] = 0;
			}
		} else {
			hz_hj = new double[1];
			if (!sql_select.equals("")) {
				sql_select += ",";
			}
			sql_select += "count(*) as ntj_count";
			tjzdisnull = true;
			hz_hj[0] = 0;
		}

		String selectSQL = " select " + sql_select + " from " + sTableName
				+ " m  " + sql_left_corp + sql_left_dept + " where "
				+ cxtj;
		// GROUP BY is added only when there are grouping columns. Without them the query returns
		// one aggregate row covering every matching record.
		if (!sql_group.trim().equals("")) {
			selectSQL += " group by " + sql_group;
		}
		List tList = getJdbcTemplate().queryForList(selectSQL);

		if (tList == null) {
			return "";
		}
		if (tList.size() < 1) {
			return "";
		}

		// 拼HTML
		StringBuffer outHTML = new StringBuffer("");
		outHTML.append("<thead><tr height=30 class=th_own>");
		outHTML.append("<td width='40' align='center'>");
		outHTML.append("序号");
		outHTML.append("</td>");

		// The header cells must follow the same order as the data cells built below: sequence
		// number, group fields, calculation fields, then the count column in count mode.
		outHTML.append(this.getTzhzHead(groupList, "center"));
		outHTML.append(this.getTzhzHead(fieldList, "center"));
		if (tjzdisnull) {
			outHTML.append("<td align='center'>计数</td>");
		}

		outHTML.append("</tr></thead><tbody>");

		Iterator t_it = tList.iterator();
		int nRow_Id = 0;

		while (t_it.hasNext()) {
			Map tjResult = (Map) t_it.next();
			// The row id is the zero-based row index, and the onclick handler passes that index to
			// the page's trselObj.f_click_tr. The visible sequence number in the first cell is
			// one-based.
			outHTML.append("<tr height=30 id='" + nRow_Id + "'").append(
					" onclick='trselObj.f_click_tr(this.id,\"" + nRow_Id
							+ "\",this,\"#FFFFFF\");'").append(">");
			outHTML.append("<td align='center'>");
			outHTML.append("<input type='hidden' value='' name='keyID'>");
			outHTML.append(nRow_Id + 1);
			outHTML.append("</td>");
			nRow_Id++;

			// 显示分组字段
			if (groupList != null) {
				if (groupList.size() > 0) {
					Iterator it = groupList.iterator();
					while (it.hasNext()) {
						SysField fdbean = (SysField) it.next();
						String sfdname = fdbean.getFdName().trim();
						if (fdbean.getFdType().trim().equals("B")
								|| fdbean.getFdType().trim().equals("R")) {
							sfdname += "_text";
						}
						// For company and department groups the joined name (co_name or de_name)
						// is shown in place of the raw id, which is not displayed.
						if (sfdname.trim().toUpperCase().equals("CORPID")) {
							sfdname = "co_name";
						} else if (sfdname.trim().toUpperCase()
								.equals("DEPTID")) {
							sfdname = "de_name";
						}
						outHTML.append(this.getTzhzFieldValue(tjResult,
								sfdname, "left"));
					}
				}
			}

			// 显示计算字段
			if (!tjzdisnull) {
				if (fieldList != null) {
					if (fieldList.size() > 0) {
						Iterator it = fieldList.iterator();
						int i = 0;
						while (it.hasNext()) {
							SysField fdbean = (SysField) it.next();
							String sfdname = fdbean.getFdName().trim();
							// The number of decimals comes from the field metadata, and a null
							// value means 0 decimals. The same rule is used again in the totals
							// row so that both rows match.
							short nDec = fdbean.getFdDec() == null ? (short) 0
									: fdbean.getFdDec().shortValue();
							outHTML.append(this.getTzhzFieldValue_N(tjResult,
									sfdname, "right", nDec));
							// Only non-null cells add to the column total; a null cell counts as
							// nothing and is not treated as an error.
							if (tjResult.get(sfdname) != null) {
								double dValue = doubleFunc.sToDouble(tjResult
										.get(sfdname).toString());
								hz_hj[i] = doubleFunc.add(hz_hj[i], dValue);
							}
							i++;
						}
					}
				}
			} else {
				outHTML.append(this.getTzhzFieldValue(tjResult, "ntj_count",
						"center"));
				if (tjResult.get("ntj_count") != null) {
					double dValue = doubleFunc.sToDouble(tjResult
							.get("ntj_count").toString());
					hz_hj[0] = doubleFunc.add(hz_hj[0], dValue);
				}
			}
			outHTML.append("</tr>");
		}

		// Totals row: the first cell is blank and the label 合计 goes under the first group column.
		// With no group columns the row has no label at all.
		outHTML.append("<tr height=30>");
		outHTML.append("<td >");
		outHTML.append("&nbsp;");
		outHTML.append("</td>");
		if (groupList != null) {
			if (groupList.size() > 0) {
				for (int i = 0; i < groupList.size(); i++) {
					if (i == 0) {
						outHTML.append("<td align='center'>合计</td>");
					} else {
						outHTML.append("<td>&nbsp;</td>");
					}
				}
			}
		}
		if (!tjzdisnull) {
			if (fieldList != null) {
				if (fieldList.size() > 0) {
					Iterator it = fieldList.iterator();
					int i = 0;
					while (it.hasNext()) {
						SysField fdbean = (SysField) it.next();
						short nDec = fdbean.getFdDec() == null ? (short) 0 : fdbean
								.getFdDec().shortValue();
						outHTML.append("<td align='right'>").append(
								doubleFunc
										.dToString(Double.valueOf(hz_hj[i]), nDec))
								.append("</td>");
						i++;
					}
				}
			}
		} else {
			// In count mode the total of ntj_count across all groups is printed with 0 decimals.
			// For example, groups with 3 and 5 rows give 8.
			outHTML.append("<td align='center'>").append(
					doubleFunc.dToString(Double.valueOf(hz_hj[0]), 0)).append(
					"</td>");
		}

		outHTML.append("</tr></tbody>");
		return outHTML.toString();
	}

	/**
	 * 显示值
	 */
	private String getTzhzFieldValue(Map mp, String sFieldname, String sAlign) {
		// A null value or one that is only whitespace becomes &nbsp; so the cell keeps its height.
		// Any other value is escaped with stringConvert.outXML before it is written into the HTML.
		StringBuffer sOut = new StringBuffer("");
		sOut.append("<td align='" + sAlign + "'>");
		if (mp.get(sFieldname) == null) {
			sOut.append("&nbsp;");
		} else if (mp.get(sFieldname).toString().trim().equals("")) {
			sOut.append("&nbsp;");
		} else {
			sOut.append(stringConvert.outXML(mp.get(sFieldname).toString()));
		}
		sOut.append("</td>");
		return sOut.toString();
	}

	/**
	 * 显示数值, 按小数位格式化
	 */
	private String getTzhzFieldValue_N(Map mp, String sFieldname,
			String sAlign, short nDec) {
		// The value is parsed with doubleFunc.sToDouble and printed again with nDec decimals. A
		// null value gives &nbsp; instead of 0.
		StringBuffer sOut = new StringBuffer("");
		sOut.append("<td align='" + sAlign + "'>");
		if (mp.get(sFieldname) == null) {
			sOut.append("&nbsp;");
		} else {
			double dValue = doubleFunc.sToDouble(mp.get(sFieldname).toString());
			sOut.append(doubleFunc.dToString(Double.valueOf(dValue), nDec));
		}
		sOut.append("</td>");
		return sOut.toString();
	}

	/**
	 * 生成表头单元格
	 */
	private String getTzhzHead(List fdList, String sAlign) {
		// One fixed-width header cell per field, holding its note escaped for HTML. The synthetic
		// corpid and deptid fields show their preset labels this way. A null list gives "".
		StringBuffer outStr = new StringBuffer("");
		if (fdList == null) {
			return outStr.toString();
		}
		if (fdList.size() > 0) {
			Iterator it = fdList.iterator();
			while (it.hasNext()) {
				SysField fdbean = (SysField) it.next();
				String sfdnote = fdbean.getFdNote().trim();
				outStr.append("<td width='80' align='" + sAlign + "'>");
				outStr.append(stringConvert.outXML(sfdnote));
				outStr.append("</td>");
			}
		}
		return outStr.toString();
	}

	/**
	 * 分组统计结果
	 * 
	 * @param formid
	 *            表单
	 * @param cxtj
	 *            查询条件
	 * 
	 * @param tjfs
	 *            统计方式 计算方式|分组字段|计算字段
	 */
	public String getFbFztjResult(String formid, String cxtj, String tjfs) {
		// Grouped statistics on the form's child table. The main table is joined on
		// m.fatherid=zb.dataid, so m is the child row and zb is its parent. tjfs uses the same
		// "method|groupFields|calcFields" format as getZbFztjResult.
		if (formid == null) {
			return "";
		}
		if (formid.trim().equals("")) {
			return "";
		}
		if (tjfs == null) {
			return "";
		}
		if (tjfs.trim().equals("")) {
			return "";
		}

		String mainTablename = "";
		SysFormDir formbean = findByID(formid);
		if (formbean == null) {
			return "";
		}
		SysTable maintabbean = formbean.getSysTable();
		if (maintabbean == null) {
			return "";
		}
		mainTablename = maintabbean.getTaTable().trim();

		// The form needs both a main and a child table; without either, "" is returned.
		SysTable tablebean = formbean.getSysChild();
		if (tablebean == null) {
			return "";
		}
		String tableid = tablebean.getTableid().trim();
		String sTableName = tablebean.getTaTable().trim();
		SysFieldManager fieldMga = (SysFieldManager) SpringHelper
				.getBean("sysFieldManager");

		if (cxtj == null) {
			cxtj = "";
		}
		if (cxtj.trim().equals("")) {
			cxtj = "1=1";
		}

		// 处理 计算方式|分组字段|计算字段
		String[] parts = tjfs.split("\\|");
		String sTj_method = "";
		String sTj_group = "";
		String sTj_field = "";
		sTj_method = parts[0];
		if (sTj_method.trim().equals("")) {
			sTj_method = "count";
		}
		if (parts.length > 1) {
			sTj_group = parts[1];
		}
		if (parts.length > 2) {
			sTj_field = parts[2];
		}

		// 分组字段字段
		List<SysField> groupList = new ArrayList<SysField>();
		if (!sTj_group.trim().equals("")) {
			String[] stemp = sTj_group.split("\\;");
			for (int i = 0; i < stemp.length; i++) {
				if (!stemp[i].trim().equals("")) {
					SysField fdbean = null;
					// 处理单位
					if (stemp[i].trim().toUpperCase().equals("CORPID")) {
						fdbean = new SysField();
						fdbean.setFdName("corpid");
						fdbean.setFdType("C");
						fdbean.setFdNote("单位");
					}
					// 处理部门
					else if (stemp[i].trim().toUpperCase().equals("DEPTID")) {
						fdbean = new SysField();
						fdbean.setFdName("deptid");
						fdbean.setFdType("C");
						fdbean.setFdNote("部门");
					} else {
						// Group and calculation field names are looked up on the child table's id,
						// so ordinary fields refer to child columns. Only the corpid and deptid
						// shortcuts read from the main table.
						fdbean = fieldMga.findByFdname(tableid, stemp[i].trim());
					}
					if (fdbean != null) {
						groupList.add(fdbean);
					}
				}
			}
		}

		// 计算字段
		List<SysField> fieldList = new ArrayList<SysField>();
		if (!sTj_field.trim().equals("")) {
			String[] stemp = sTj_field.split("\\;");
			for (int i = 0; i < stemp.length; i++) {
				if (!stemp[i].trim().equals("")) {
					SysField fdbean = null;
					fdbean = fieldMga.findByFdname(tableid, stemp[i].trim());
					if (fdbean != null) {
						if (fdbean.getFdType().trim().toUpperCase().equals("N")) {
							fieldList.add(fdbean);
						}
					}
				}
			}
		}

		String sql_group = "";
		String sql_select = "";
		String sql_left_corp = " ";
		String sql_left_dept = " ";
		if (groupList != null) {
			if (groupList.size() > 0) {
				Iterator it = groupList.iterator();
				while (it.hasNext()) {
					SysField fdbean = (SysField) it.next();
					String sfdname = fdbean.getFdName().trim();
					if (fdbean.getFdType().trim().equals("B")
							|| fdbean.getFdType().trim().equals("R")) {
						sfdname += "_text";
					}
					// Here the separator comma is added before each new column, because the next
					// column may come from zb or from m.
					if (!sql_group.equals("")) {
						sql_group += ",";
						sql_select += ",";
					}

					// 处理单位
					if (fdbean.getFdName().trim().toUpperCase()
							.equals("CORPID")) {
						// Company and department come from the parent row (zb) and not from the
						// child row. For example, grouping by corpid gives
						// "zb.corpid,max(n.co_name) as co_name" and a bd_corp join on zb.corpid.
						sql_group += "zb." + sfdname;
						sql_select += "zb." + sfdname
								+ ",max(n.co_name) as co_name";
						sql_left_corp = " left outer join bd_corp n on zb.corpid=n.corpid";
					}
					// 处理部门
					else if (fdbean.getFdName().trim().toUpperCase()
							.equals("DEPTID")) {
						sql_group += "zb." + sfdname;
						sql_select += "zb." + sfdname
								+ ",max(o.de_name) as de_name";
						sql_left_dept = " left outer join bd_dept o on zb.deptid=o.deptid";
					} else {
						sql_group += "m." + sfdname;
						sql_select += "m." + sfdname;
					}

				}
			}
		}

		boolean tjzdisnull = false;
		double[] hz_hj = null;
		if (fieldList != null) {
			if (fieldList.size() > 0) {
				hz_hj = new double[fieldList.size()];
				Iterator it = fieldList.iterator();
				int i = 0;
				while (it.hasNext()) {
					SysField fdbean = (SysField) it.next();
					String stemp = sTj_method + "(coalesce(m."
							+ fdbean.getFdName().trim() + ",0)) as "
							+ fdbean.getFdName().trim();
					if (!sql_select.equals("")) {
						sql_select += ",";
					}
					sql_select += stemp;
					hz_hj[i] = 0;
					i++;
				}
			} else {
				hz_hj = new double[1];
				if (!sql_select.equals("")) {
					sql_select += ",";
				}
				sql_select += "count(*) as ntj_count";
				tjzdisnull = true;
				hz_hj[0] = 0;
			}
		} else {
			hz_hj = new double[1];
			if (!sql_select.equals("")) {
				sql_select += ",";
			}
			sql_select += "count(*) as ntj_count";
			tjzdisnull = true;
			hz_hj[0] = 0;
		}

		// The left join keeps child rows that have no matching parent. cxtj may refer to the child
		// through m and to the parent through zb. For example: " select zb.corpid,max(n.co_name)
		// as co_name,sum(coalesce(m.qty,0)) as qty from C m  left outer join M zb on
		// m.fatherid=zb.dataid ... group by zb.corpid".
		String selectSQL = " select " + sql_select + " from " + sTableName
				+ " m  " + " left outer join " + mainTablename
				+ " zb on m.fatherid=zb.dataid " + sql_left_corp
				+ sql_left_dept + " where " + cxtj;
		if (!sql_group.trim().equals("")) {
			selectSQL += " group by " + sql_group;
		}
		List tList = getJdbcTemplate().queryForList(selectSQL);

		if (tList == null) {
			return "";
		}
		if (tList.size() < 1) {
			return "";
		}

		// 拼HTML
		StringBuffer outHTML = new StringBuffer("");
		outHTML.append("<thead><tr height=30 class=th_own>");
		outHTML.append("<td width='40' align='center'>");
		outHTML.append("序号");
		outHTML.append("</td>");

		outHTML.append(this.getTzhzHead(groupList, "center"));
		outHTML.append(this.getTzhzHead(fieldList, "center"));
		if (tjzdisnull) {
			outHTML.append("<td align='center'>计数</td>");
		}

		outHTML.append("</tr></thead><tbody>");

		Iterator t_it = tList.iterator();
		int nRow_Id = 0;

		while (t_it.hasNext()) {
			Map tjResult = (Map) t_it.next();
			outHTML.append("<tr height=30 id='" + nRow_Id + "'").append(
					" onclick='trselObj.f_click_tr(this.id,\"" + nRow_Id
							+ "\",this,\"#FFFFFF\");'").append(">");
			outHTML.append("<td align='center'>");
			outHTML.append("<input type='hidden' value='' name='keyID'>");
			outHTML.append(nRow_Id + 1);
			outHTML.append("</td>");
			nRow_Id++;

			// 显示分组字段
			if (groupList != null) {
				if (groupList.size() > 0) {
					Iterator it = groupList.iterator();
					while (it.hasNext()) {
						SysField fdbean = (SysField) it.next();
						String sfdname = fdbean.getFdName().trim();
						if (fdbean.getFdType().trim().equals("B")
								|| fdbean.getFdType().trim().equals("R")) {
							sfdname += "_text";
						}
						// The result-map keys match the SELECT labels, which have no alias prefix,
						// so corp and dept groups are read as co_name and de_name.
						if (sfdname.trim().toUpperCase().equals("CORPID")) {
							sfdname = "co_name";
						} else if (sfdname.trim().toUpperCase()
								.equals("DEPTID")) {
							sfdname = "de_name";
						}
						outHTML.append(this.getTzhzFieldValue(tjResult,
								sfdname, "left"));
					}
				}
			}

			// 显示计算字段
			if (!tjzdisnull) {
				if (fieldList != null) {
					if (fieldList.size() > 0) {
						Iterator it = fieldList.iterator();
						int i = 0;
						while (it.hasNext()) {
							SysField fdbean = (SysField) it.next();
							String sfdname = fdbean.getFdName().trim();
							short nDec = fdbean.getFdDec() == null ? (short) 0
									: fdbean.getFdDec().shortValue();
							outHTML.append(this.getTzhzFieldValue_N(tjResult,
									sfdname, "right", nDec));
							if (tjResult.get(sfdname) != null) {
								double dValue = doubleFunc.sToDouble(tjResult
										.get(sfdname).toString());
								hz_hj[i] = doubleFunc.add(hz_hj[i], dValue);
							}
							i++;
						}
					}
				}
			} else {
				outHTML.append(this.getTzhzFieldValue(tjResult, "ntj_count",
						"center"));
				if (tjResult.get("ntj_count") != null) {
					double dValue = doubleFunc.sToDouble(tjResult
							.get("ntj_count").toString());
					hz_hj[0] = doubleFunc.add(hz_hj[0], dValue);
				}
			}
			outHTML.append("</tr>");
		}

		// The totals row follows the same layout as in getZbFztjResult, so both reports stay
		// column-aligned with their headers.
		outHTML.append("<tr height=30>");
		outHTML.append("<td >");
		outHTML.append("&nbsp;");
		outHTML.append("</td>");
		if (groupList != null) {
			if (groupList.size() > 0) {
				for (int i = 0; i < groupList.size(); i++) {
					if (i == 0) {
						outHTML.append("<td align='center'>合计</td>");
					} else {
						outHTML.append("<td>&nbsp;</td>");
					}
				}
			}
		}
		if (!tjzdisnull) {
			if (fieldList != null) {
				if (fieldList.size() > 0) {
					Iterator it = fieldList.iterator();
					int i = 0;
					while (it.hasNext()) {
						SysField fdbean = (SysField) it.next();
						short nDec = fdbean.getFdDec() == null ? (short) 0 : fdbean
								.getFdDec().shortValue();
						outHTML.append("<td align='right'>").append(
								doubleFunc
										.dToString(Double.valueOf(hz_hj[i]), nDec))
								.append("</td>");
						i++;
					}
				}
			}
		} else {
			outHTML.append("<td align='center'>").append(
					doubleFunc.dToString(Double.valueOf(hz_hj[0]), 0)).append(
					"</td>");
		}

		outHTML.append("</tr></tbody>");
		return outHTML.toString();
	}

	/**
	 * 按条件查询 流程或文档明细汇总
	 * 
	 * @param formid
	 *            表单
	 * @param cxtj
	 *            查询条件
	 * @param mxxm
	 *            明细项目
	 * @param djtype
	 *            单据类型, 2代表流程
	 */
	public String getZbMxbResult(String formid, String cxtj, String mxxm,
			int djtype) {
		// Detail listing of the main-table rows that match cxtj, one HTML row per record, with no
		// grouping. mxxm is a ";" list of columns to show, and numeric columns are totalled in a
		// last 合计 row. When djtype is 2, each record is also linked to its flow file to show the
		// document number.
		if (formid == null) {
			return "";
		}
		if (formid.trim().equals("")) {
			return "";
		}
		if (mxxm == null) {
			return "";
		}
		if (mxxm.trim().equals("")) {
			return "";
		}
		SysFormDir formbean = findByID(formid);
		if (formbean == null) {
			return "";
		}
		SysTable tablebean = formbean.getSysTable();
		if (tablebean == null) {
			return "";
		}
		String tableid = tablebean.getTableid().trim();
		String sTableName = tablebean.getTaTable().trim();
		SysFieldManager fieldMga = (SysFieldManager) SpringHelper
				.getBean("sysFieldManager");

		if (cxtj == null) {
			cxtj = "";
		}
		if (cxtj.trim().equals("")) {
			cxtj = "1=1";
		}

		// 明细项目
		List<SysField> groupList = new ArrayList<SysField>();
		if (!mxxm.trim().equals("")) {
			String[] stemp = mxxm.split("\\;");
			for (int i = 0; i < stemp.length; i++) {
				if (!stemp[i].trim().equals("")) {
					SysField fdbean = null;
					// 处理单位
					if (stemp[i].trim().toUpperCase().equals("CORPID")) {
						fdbean = new SysField();
						fdbean.setFdName("corpid");
						fdbean.setFdType("C");
						fdbean.setFdNote("填报单位");
					}
					// 处理部门
					else if (stemp[i].trim().toUpperCase().equals("DEPTID")) {
						fdbean = new SysField();
						fdbean.setFdName("deptid");
						fdbean.setFdType("C");
						fdbean.setFdNote("填报部门");
					}
					// 处理用户
					else if (stemp[i].trim().toUpperCase().equals("USERID")) {
						fdbean = new SysField();
						fdbean.setFdName("userid");
						fdbean.setFdType("C");
						fdbean.setFdNote("填报人");
					}
					// 处理填报日期
					else if (stemp[i].trim().toUpperCase().equals("CREDATE")) {
						fdbean = new SysField();
						fdbean.setFdName("credate");
						fdbean.setFdType("D");
						fdbean.setFdNote("填报日期");
					}
					// 处理文件单号
					else if (stemp[i].trim().toUpperCase().equals("W.WJ_WH")) {
						if (djtype == 2) {
							fdbean = new SysField();
							fdbean.setFdName("w.wj_wh");
							fdbean.setFdType("C");
							fdbean.setFdNote("单号");
						}
					} else {
						fdbean = fieldMga.findByFdname(tableid, stemp[i].trim());
					}
					if (fdbean != null) {
						groupList.add(fdbean);
					}
				}
			}
		}

		String sql_select = "";
		String sql_left_corp = " ";
		String sql_left_dept = " ";
		String sql_left_user = " ";
		String sql_left_file = " ";

		// The company, department and user joins are always added, even when their columns are not
		// listed, because the ORDER BY below sorts on n.co_code, o.de_code and u.us_code.
		sql_left_corp = " left outer join bd_corp n on m.corpid=n.corpid";
		sql_left_dept = " left outer join bd_dept o on m.deptid=o.deptid";
		sql_left_user = " left outer join bd_user u on m.userid=u.userid";
		if (djtype == 2) {
			// The flow-file join links the record's mainid to oa_flow_file.fileid, and it exists
			// only when djtype is 2.
			sql_left_file = " left outer join oa_flow_file w on m.mainid=w.fileid";
		}

		// One running total per displayed column, in the same position as that column. Only type-N
		// columns add to their slot; the others stay 0 and are shown blank.
		double[] hz_hj = new double[groupList.size()];

		if (groupList != null) {
			if (groupList.size() > 0) {
				Iterator it = groupList.iterator();
				int i = 0;
				while (it.hasNext()) {
					SysField fdbean = (SysField) it.next();
					String sfdname = fdbean.getFdName().trim();
					if (fdbean.getFdType().trim().equals("B")
							|| fdbean.getFdType().trim().equals("R")) {
						sfdname += "_text";
					}
					if (!sql_select.equals("")) {
						sql_select += ",";
					}
					// The document number is selected from the joined flow-file table (w) and not
					// from m.
					if (fdbean.getFdName().trim().toUpperCase().equals("W.WJ_WH")) {// 处理文件单号
						sql_select += "w.wj_wh";
					} else {
						sql_select += "m." + sfdname;
					}

					// 处理单位
					if (fdbean.getFdName().trim().toUpperCase()
							.equals("CORPID")) {
						// For company, department and user columns the readable name is selected
						// right after the id, so the row keeps both and shows the name.
						sql_select += ",n.co_name";
					}
					// 处理部门
					else if (fdbean.getFdName().trim().toUpperCase()
							.equals("DEPTID")) {
						sql_select += ",o.de_name";
					}
					// 处理用户
					else if (fdbean.getFdName().trim().toUpperCase()
							.equals("USERID")) {
						sql_select += ",u.us_name";
					}

					hz_hj[i] = 0;
					i++;
				}
			}
		}

		// For example, mxxm "corpid;amount" with djtype 1 gives " select
		// m.corpid,n.co_name,m.amount from T m  left outer join bd_corp n ... where 1=1 order by
		// n.co_code,o.de_code,u.us_code ".
		String selectSQL = " select " + sql_select + " from " + sTableName
				+ " m  " + sql_left_corp + sql_left_dept + sql_left_user
				+ sql_left_file + " where " + cxtj
				+ " order by n.co_code,o.de_code,u.us_code ";
		List tList = getJdbcTemplate().queryForList(selectSQL);

		if (tList == null) {
			return "";
		}
		if (tList.size() < 1) {
			return "";
		}

		// 拼HTML
		StringBuffer outHTML = new StringBuffer("");
		outHTML.append("<thead><tr height=30 class=th_own>");
		outHTML.append("<td width='40' align='center'>");
		outHTML.append("序号");
		outHTML.append("</td>");

		outHTML.append(this.getTzhzHead(groupList, "center"));

		outHTML.append("</tr></thead><tbody>");

		Iterator t_it = tList.iterator();
		int nRow_Id = 0;

		while (t_it.hasNext()) {
			Map tjResult = (Map) t_it.next();
			outHTML.append("<tr height=30 id='" + nRow_Id + "'").append(
					" onclick='trselObj.f_click_tr(this.id,\"" + nRow_Id
							+ "\",this,\"#FFFFFF\");'").append(">");
			outHTML.append("<td align='center'>");
			outHTML.append("<input type='hidden' value='' name='keyID'>");
			outHTML.append(nRow_Id + 1);
			outHTML.append("</td>");
			nRow_Id++;

			// 显示分组字段
			if (groupList != null) {
				if (groupList.size() > 0) {
					Iterator it = groupList.iterator();
					int i = 0;
					while (it.hasNext()) {
						SysField fdbean = (SysField) it.next();
						String sfdname = fdbean.getFdName().trim();
						if (fdbean.getFdType().trim().equals("B")
								|| fdbean.getFdType().trim().equals("R")) {
							sfdname += "_text";
						}
						if (sfdname.trim().toUpperCase().equals("CORPID")) {
							sfdname = "co_name";
						} else if (sfdname.trim().toUpperCase()
								.equals("DEPTID")) {
							sfdname = "de_name";
						} else if (sfdname.trim().toUpperCase()
								.equals("USERID")) {
							sfdname = "us_name";
						} else if (sfdname.trim().toUpperCase().equals("W.WJ_WH")) {
							sfdname = "wj_wh";
						}
						// Type-N columns are right-aligned, formatted with the field's decimals
						// and added to this column's total. Every other column, including the date
						// typed "D", is written as escaped text with toString.
						if (fdbean.getFdType().trim().toUpperCase().equals("N")) {
							short nDec = fdbean.getFdDec() == null ? (short) 0
									: fdbean.getFdDec().shortValue();
							outHTML.append(this.getTzhzFieldValue_N(tjResult,
									sfdname, "right", nDec));
							if (tjResult.get(sfdname) != null) {
								double dValue = doubleFunc.sToDouble(tjResult
										.get(sfdname).toString());
								hz_hj[i] = doubleFunc.add(hz_hj[i], dValue);
							}
						} else {
							outHTML.append(this.getTzhzFieldValue(tjResult,
									sfdname, "left"));
						}
						i++;
					}
				}
			}

			outHTML.append("</tr>");
		}

		outHTML.append("<tr height=30>");
		outHTML.append("<td >");
		// Unlike the grouped reports, the 合计 label sits in the sequence-number cell. Each later
		// cell shows a total only for type-N columns and &nbsp; for the rest.
		outHTML.append("合计");
		outHTML.append("</td>");
		Iterator it = groupList.iterator();
		int i = 0;
		while (it.hasNext()) {
			SysField fdbean = (SysField) it.next();
			short nDec = fdbean.getFdDec() == null ? (short) 0 : fdbean.getFdDec().shortValue();
			if (fdbean.getFdType().trim().toUpperCase().equals("N")) {
				outHTML.append("<td align='right'>").append(
						doubleFunc.dToString(Double.valueOf(hz_hj[i]), nDec))
						.append("</td>");
			} else {
				outHTML.append("<td align='right'>").append("&nbsp;").append(
						"</td>");
			}
			i++;
		}

		outHTML.append("</tr></tbody>");
		return outHTML.toString();
	}

	/**
	 * 按条件查询 流程或文档明细汇总
	 * 
	 * @param formid
	 *            表单
	 * @param cxtj
	 *            查询条件
	 * @param mxxm
	 *            明细项目
	 * @param djtype
	 *            单据类型, 2代表流程
	 */
	public String getFbMxbResult(String formid, String cxtj, String mxxm,
			int djtype) {
		// Child-table version of getZbMxbResult. Each child row is joined to its parent (zb)
		// through m.fatherid=zb.dataid. Company, department, user and flow file come from the
		// parent, and any other listed column comes from the child.
		if (formid == null) {
			return "";
		}
		if (formid.trim().equals("")) {
			return "";
		}
		if (mxxm == null) {
			return "";
		}
		if (mxxm.trim().equals("")) {
			return "";
		}
		String mainTablename = "";
		SysFormDir formbean = findByID(formid);
		if (formbean == null) {
			return "";
		}
		SysTable maintabbean = formbean.getSysTable();
		if (maintabbean == null) {
			return "";
		}
		mainTablename = maintabbean.getTaTable().trim();
		SysTable tablebean = formbean.getSysChild();
		if (tablebean == null) {
			return "";
		}
		String tableid = tablebean.getTableid().trim();
		String sTableName = tablebean.getTaTable().trim();
		SysFieldManager fieldMga = (SysFieldManager) SpringHelper
				.getBean("sysFieldManager");

		if (cxtj == null) {
			cxtj = "";
		}
		if (cxtj.trim().equals("")) {
			cxtj = "1=1";
		}

		// 明细项目
		List<SysField> groupList = new ArrayList<SysField>();
		if (!mxxm.trim().equals("")) {
			String[] stemp = mxxm.split("\\;");
			for (int i = 0; i < stemp.length; i++) {
				if (!stemp[i].trim().equals("")) {
					SysField fdbean = null;
					// 处理单位
					if (stemp[i].trim().toUpperCase().equals("CORPID")) {
						fdbean = new SysField();
						fdbean.setFdName("corpid");
						fdbean.setFdType("C");
						fdbean.setFdNote("填报单位");
					}
					// 处理部门
					else if (stemp[i].trim().toUpperCase().equals("DEPTID")) {
						fdbean = new SysField();
						fdbean.setFdName("deptid");
						fdbean.setFdType("C");
						fdbean.setFdNote("填报部门");
					}
					// 处理用户
					else if (stemp[i].trim().toUpperCase().equals("USERID")) {
						fdbean = new SysField();
						fdbean.setFdName("userid");
						fdbean.setFdType("C");
						fdbean.setFdNote("填报人");
					}
					// 处理填报日期
					else if (stemp[i].trim().toUpperCase().equals("CREDATE")) {
						fdbean = new SysField();
						fdbean.setFdName("credate");
						fdbean.setFdType("D");
						fdbean.setFdNote("填报日期");
					}
					// 处理文件单号
					else if (stemp[i].trim().toUpperCase().equals("W.WJ_WH")) {
						if (djtype == 2) {
							fdbean = new SysField();
							fdbean.setFdName("w.wj_wh");
							fdbean.setFdType("C");
							fdbean.setFdNote("单号");
						}
					} else {
						// Ordinary field names are looked up in the child table's metadata, so
						// they must be child columns.
						fdbean = fieldMga.findByFdname(tableid, stemp[i].trim());
					}
					if (fdbean != null) {
						groupList.add(fdbean);
					}
				}
			}
		}

		String sql_select = "";
		String sql_left_corp = " ";
		String sql_left_dept = " ";
		String sql_left_user = " ";
		String sql_left_file = "";

		// These joins use the parent row's columns, so each child row shows the company,
		// department and user of its main record.
		sql_left_corp = " left outer join bd_corp n on zb.corpid=n.corpid";
		sql_left_dept = " left outer join bd_dept o on zb.deptid=o.deptid";
		sql_left_user = " left outer join bd_user u on zb.userid=u.userid";
		if (djtype == 2) {
			// When djtype is 2 the flow file is reached through the parent's mainid, so every
			// child row of one document shows the same number.
			sql_left_file = " left outer join oa_flow_file w on zb.mainid=w.fileid";
		}

		double[] hz_hj = new double[groupList.size()];

		if (groupList != null) {
			if (groupList.size() > 0) {
				Iterator it = groupList.iterator();
				int i = 0;
				while (it.hasNext()) {
					SysField fdbean = (SysField) it.next();
					String sfdname = fdbean.getFdName().trim();
					if (fdbean.getFdType().trim().equals("B")
							|| fdbean.getFdType().trim().equals("R")) {
						sfdname += "_text";
					}
					if (!sql_select.equals("")) {
						sql_select += ",";
					}

					// 处理单位
					if (fdbean.getFdName().trim().toUpperCase()
							.equals("CORPID")) {
						// The id comes from zb and its name column follows it, mirroring the
						// main-table version but read through the parent alias.
						sql_select += "zb." + sfdname;
						sql_select += ",n.co_name";
					}
					// 处理部门
					else if (fdbean.getFdName().trim().toUpperCase()
							.equals("DEPTID")) {
						sql_select += "zb." + sfdname;
						sql_select += ",o.de_name";
					}
					// 处理用户
					else if (fdbean.getFdName().trim().toUpperCase()
							.equals("USERID")) {
						sql_select += "zb." + sfdname;
						sql_select += ",u.us_name";
					}
					// 处理文件单号
					else if (fdbean.getFdName().trim().toUpperCase()
							.equals("W.WJ_WH")) {
						sql_select += "w.wj_wh";
					} else {
						sql_select += "m." + sfdname;
					}

					hz_hj[i] = 0;
					i++;
				}
			}
		}

		// The ORDER BY needs the n, o and u joins, which are always present here. The sort is by
		// the parent's company, department and user codes.
		String selectSQL = " select " + sql_select + " from " + sTableName
				+ " m  " + " left outer join " + mainTablename
				+ " zb on m.fatherid=zb.dataid " + sql_left_corp
				+ sql_left_dept + sql_left_user + sql_left_file + " where "
				+ cxtj + " order by n.co_code,o.de_code,u.us_code";
		List tList = getJdbcTemplate().queryForList(selectSQL);

		if (tList == null) {
			return "";
		}
		if (tList.size() < 1) {
			return "";
		}

		// 拼HTML
		StringBuffer outHTML = new StringBuffer("");
		outHTML.append("<thead><tr height=30 class=th_own>");
		outHTML.append("<td width='40' align='center'>");
		outHTML.append("序号");
		outHTML.append("</td>");

		outHTML.append(this.getTzhzHead(groupList, "center"));

		outHTML.append("</tr></thead><tbody>");

		Iterator t_it = tList.iterator();
		int nRow_Id = 0;

		while (t_it.hasNext()) {
			Map tjResult = (Map) t_it.next();
			outHTML.append("<tr height=30 id='" + nRow_Id + "'").append(
					" onclick='trselObj.f_click_tr(this.id,\"" + nRow_Id
							+ "\",this,\"#FFFFFF\");'").append(">");
			outHTML.append("<td align='center'>");
			outHTML.append("<input type='hidden' value='' name='keyID'>");
			outHTML.append(nRow_Id + 1);
			outHTML.append("</td>");
			nRow_Id++;

			// 显示分组字段
			if (groupList != null) {
				if (groupList.size() > 0) {
					Iterator it = groupList.iterator();
					int i = 0;
					while (it.hasNext()) {
						SysField fdbean = (SysField) it.next();
						String sfdname = fdbean.getFdName().trim();
						if (fdbean.getFdType().trim().equals("B")
								|| fdbean.getFdType().trim().equals("R")) {
							sfdname += "_text";
						}
						if (sfdname.trim().toUpperCase().equals("CORPID")) {
							sfdname = "co_name";
						} else if (sfdname.trim().toUpperCase()
								.equals("DEPTID")) {
							sfdname = "de_name";
						} else if (sfdname.trim().toUpperCase()
								.equals("USERID")) {
							sfdname = "us_name";
						} else if (sfdname.trim().toUpperCase().equals("W.WJ_WH")) {
							sfdname = "wj_wh";
						}
						if (fdbean.getFdType().trim().toUpperCase().equals("N")) {
							short nDec = fdbean.getFdDec() == null ? (short) 0
									: fdbean.getFdDec().shortValue();
							outHTML.append(this.getTzhzFieldValue_N(tjResult,
									sfdname, "right", nDec));
							if (tjResult.get(sfdname) != null) {
								double dValue = doubleFunc.sToDouble(tjResult
										.get(sfdname).toString());
								hz_hj[i] = doubleFunc.add(hz_hj[i], dValue);
							}
						} else {
							outHTML.append(this.getTzhzFieldValue(tjResult,
									sfdname, "left"));
						}
						i++;
					}
				}
			}

			outHTML.append("</tr>");
		}

		outHTML.append("<tr height=30>");
		outHTML.append("<td >");
		outHTML.append("合计");
		outHTML.append("</td>");

		// Totals are printed by position, so hz_hj[i] must line up with the i-th entry of
		// groupList, as it does in the row loop above.
		Iterator it = groupList.iterator();
		int i = 0;
		while (it.hasNext()) {
			SysField fdbean = (SysField) it.next();
			short nDec = fdbean.getFdDec() == null ? (short) 0 : fdbean.getFdDec().shortValue();
			if (fdbean.getFdType().trim().toUpperCase().equals("N")) {
				outHTML.append("<td align='right'>").append(
						doubleFunc.dToString(Double.valueOf(hz_hj[i]), nDec))
						.append("</td>");
			} else {
				outHTML.append("<td align='right'>").append("&nbsp;").append(
						"</td>");
			}
			i++;
		}

		outHTML.append("</tr></tbody>");
		return outHTML.toString();
	}

	/**
	 * 查询表单值
	 * 
	 * @param formid
	 *            表单id
	 */
	public String getFdValue(String formid, String mainid, String fieldid) {
		// Reads one column from the main-table row whose dataid equals the mainid argument. The
		// column name comes from the SysFormField with id fieldid, through its SysField. It
		// returns "" when any input is missing, no row matches or the value is null.
		if ((formid == null) || (mainid == null) || (fieldid == null)) {
			return "";
		}
		if (formid.equals("") || mainid.equals("") || fieldid.equals("")) {
			return "";
		}

		String tableName = "";
		SysFormDir formbean = findByID(formid);
		SysTable tablebean = null;
		if (formbean != null) {
			tablebean = formbean.getSysTable();
		}
		if (tablebean == null) {
			return "";
		}
		tableName = tablebean.getTaTable().trim();
		SysFormFieldManager formFieldMga = (SysFormFieldManager) SpringHelper
				.getBean("sysFormFieldManager");
		SysFormField fdbean = formFieldMga.findByID(fieldid);
		SysField sysfdbean = fdbean.getSysField();
		String fdName = sysfdbean.getFdName().trim();

		// The column and table names are joined into the text and only the key is bound. For
		// example, field amount on table T gives "select amount from T where dataid=?".
		String sql = "select " + fdName + " from " + tableName
				+ " where dataid=?";
		List record = getJdbcTemplate().queryForList(sql,
				new Object[] { mainid.trim() });
		String svalue = "";
		if (record != null) {
			if (record.size() > 0) {
				Map recordbean = (Map) record.get(0);
				// A row that exists but holds a null value also gives "".
				if (recordbean.get(fdName) != null) {
					svalue = recordbean.get(fdName).toString();
				}

			}
		}
		return svalue;
	}

	/**
	 * 查询表单值,主子表结构中子表
	 * 
	 * @param formid
	 *            表单id
	 */
	public String getFdValueB(String formid, String mainid, String fieldid) {
		// Same lookup as getFdValue, but on the child table. The mainid argument is again matched
		// against dataid, so it reads one child row by its own key.
		if ((formid == null) || (mainid == null) || (fieldid == null)) {
			return "";
		}
		if (formid.equals("") || mainid.equals("") || fieldid.equals("")) {
			return "";
		}

		String tableName = "";
		SysFormDir formbean = findByID(formid);
		SysTable tablebean = null;
		if (formbean != null) {
			tablebean = formbean.getSysChild();
		}
		if (tablebean == null) {
			return "";
		}
		tableName = tablebean.getTaTable().trim();
		SysFormFieldManager formFieldMga = (SysFormFieldManager) SpringHelper
				.getBean("sysFormFieldManager");
		SysFormField fdbean = formFieldMga.findByID(fieldid);
		SysField sysfdbean = fdbean.getSysField();
		String fdName = sysfdbean.getFdName().trim();

		String sql = "select " + fdName + " from " + tableName
				+ " where dataid=?";
		List record = getJdbcTemplate().queryForList(sql,
				new Object[] { mainid.trim() });
		String svalue = "";
		if (record != null) {
			if (record.size() > 0) {
				Map recordbean = (Map) record.get(0);
				if (recordbean.get(fdName) != null) {
					svalue = recordbean.get(fdName).toString();
				}

			}
		}
		return svalue;
	}

	/**
	 * 查询表单值,主子表结构中子表
	 * 
	 * @param formid
	 *            表单id
	 */
	public String getFdValueB2(String formid, String mainid, String fdName,
			String fdValue, String fieldid) {
		// Reads one child-table value from the row under the given mainid where the caller's
		// column fdName equals fdValue. All five arguments must be non-empty, or "" is returned.
		if ((formid == null) || (mainid == null) || (fieldid == null)
				|| (fdName == null) || (fdValue == null)) {
			return "";
		}
		if (formid.equals("") || mainid.equals("") || fieldid.equals("")
				|| fdName.equals("") || fdValue.equals("")) {
			return "";
		}

		String tableName = "";
		SysFormDir formbean = findByID(formid);
		SysTable tablebean = null;
		if (formbean != null) {
			tablebean = formbean.getSysChild();
		}
		if (tablebean == null) {
			return "";
		}
		tableName = tablebean.getTaTable().trim();
		SysFormFieldManager formFieldMga = (SysFormFieldManager) SpringHelper
				.getBean("sysFormFieldManager");
		SysFormField fdbean = formFieldMga.findByID(fieldid);
		SysField sysfdbean = fdbean.getSysField();
		String fieldName = sysfdbean.getFdName().trim();

		// fdName is used as the column name as given, while mainid and fdValue are bound. For
		// example, fdName line_no and fdValue 2 give "select amount from C where mainid=? and
		// line_no=?".
		String sql = "select " + fieldName + " from " + tableName
				+ " where mainid=? and " + fdName + "=?";
		List record = getJdbcTemplate().queryForList(sql,
				new Object[] { mainid.trim(), fdValue.trim() });
		String svalue = "";
		if (record != null) {
			if (record.size() > 0) {
				// If several child rows match, only the first row returned is used, and no
				// ordering is applied.
				Map recordbean = (Map) record.get(0);
				if (recordbean.get(fieldName) != null) {
					svalue = recordbean.get(fieldName).toString();
				}

			}
		}
		return svalue;
	}

}
