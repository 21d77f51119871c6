/*
 * Splits the recipient rows of one issued document into those that have filled in a given form and
 * those that have not. It also builds the SQL condition that limits the form's summary, grouped
 * and detail statistics to that document's form data. Form data is tied to the document through
 * the main table's mainid, which holds an oa_xfwj_b xfwjbid. getXfwjBList queries the form tables
 * by JDBC and then filters the recipient rows loaded by Hibernate. getFormTjCond returns a
 * subquery on m.dataid, which the five report methods hand to the sysFormDirManager bean taken
 * from Spring. A blank document or form id gives an empty list or an empty string.
 */
package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.oa.entity.OaXfwj;
import com.velrorix.oa.entity.OaXfwjB;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.util.SpringHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 下发文件 DAO。汇总表单的数据以接收人员行(oa_xfwj_b.xfwjbid)为 mainid。
 */
public class OaXfwjDAO extends BaseHibernateDAO {

	public OaXfwj findByID(String id) {
		return (OaXfwj) findByPrimaryKey(OaXfwj.class, id);
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL string literal; null becomes
	 * the empty string.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? "" : value.replace("'", "''");
	}

	/**
	 * True for null or whitespace-only text; this is the guard that turns a missing id into an
	 * empty result.
	 */
	private static boolean isBlank(String value) {
		return value == null || value.trim().equals("");
	}

	/**
	 * 已汇总(表单中有符合条件数据)的接收人员行
	 */
	public List getHzmxList(String xfwjid, String formid, String cxtj) {
		return getXfwjBList(xfwjid, formid, cxtj, true);
	}

	/**
	 * 未汇总(表单中无数据)的接收人员行
	 */
	public List getWhzmxList(String xfwjid, String formid) {
		return getXfwjBList(xfwjid, formid, "", false);
	}

	/**
	 * Gives the summary XML of the form's main table over this document's data only; the condition
	 * is built for the main table (child false).
	 */
	public String getMainbbhzXML(String xfwjid, String formid, String cxtj) {
		if (isBlank(xfwjid) || isBlank(formid))
			return "";
		SysFormDirManager formMga = (SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		return formMga.getSumMainValueXML(formid, getFormTjCond(xfwjid, formid, cxtj, false));
	}

	/**
	 * Gives grouped statistics of the main table, limited to this document; stjfs is passed
	 * through unchanged.
	 */
	public String getZbFztjResult(String xfwjid, String formid, String cxtj, String stjfs) {
		if (isBlank(xfwjid) || isBlank(formid))
			return "";
		SysFormDirManager formMga = (SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		return formMga.getZbFztjResult(formid, getFormTjCond(xfwjid, formid, cxtj, false), stjfs);
	}

	/**
	 * Works like the main-table version but on the child table; a form without a child table gets
	 * the condition 1=0, so no rows count.
	 */
	public String getFbFztjResult(String xfwjid, String formid, String cxtj, String stjfs) {
		if (isBlank(xfwjid) || isBlank(formid))
			return "";
		SysFormDirManager formMga = (SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		return formMga.getFbFztjResult(formid, getFormTjCond(xfwjid, formid, cxtj, true), stjfs);
	}

	/**
	 * Gives the main-table detail list for field mxxm; the fixed last argument 2 is passed through
	 * to the form manager.
	 */
	public String getZbMxbResult(String xfwjid, String formid, String cxtj, String mxxm) {
		if (isBlank(xfwjid) || isBlank(formid))
			return "";
		SysFormDirManager formMga = (SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		return formMga.getZbMxbResult(formid, getFormTjCond(xfwjid, formid, cxtj, false), mxxm, 2);
	}

	/**
	 * Gives the child-table detail list, using the child condition (1=0 when the form has no child
	 * table).
	 */
	public String getFbMxbResult(String xfwjid, String formid, String cxtj, String mxxm) {
		if (isBlank(xfwjid) || isBlank(formid))
			return "";
		SysFormDirManager formMga = (SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		return formMga.getFbMxbResult(formid, getFormTjCond(xfwjid, formid, cxtj, true), mxxm, 2);
	}

	/**
	 * With reported true, keeps the rows whose xfwjbid appears as a mainid in form data that meets
	 * cxtj; with false, keeps the others. With a blank cxtj only the main table is queried. With a
	 * condition, any child table is joined on dataid = fatherid so that cxtj may name child
	 * columns. Returns a new list, never null, which is empty when an id is blank or the form has
	 * no main table.
	 */
	private List getXfwjBList(String xfwjid, String formid, String cxtj, boolean reported) {
		List rtnList = new ArrayList();
		if (isBlank(xfwjid) || isBlank(formid))
			return rtnList;
		SysFormDirManager formMga = (SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		String sTableName = formMga.getMainTablename(formid);
		if (sTableName == null || sTableName.trim().equals(""))
			return rtnList;
		String sqlTable = sTableName.trim() + " h";
		// Only form rows whose mainid is a recipient row of this document count; the id is bound
		// as the only JDBC parameter.
		String sqlCond = "h.mainid in (select xfwjbid from oa_xfwj_b where xfwjid=?)";
		if (!isBlank(cxtj)) {
			String sChildName = formMga.getChildTablename(formid);
			if (sChildName != null && !sChildName.trim().equals("")) {
				sqlTable += "," + sChildName.trim() + " b";
				sqlCond += " and (h.dataid = b.fatherid)";
			}
			// The condition text comes from the form manager's getSQLCond and is spliced into the
			// SQL as it is.
			sqlCond += " and (" + formMga.getSQLCond(cxtj) + ")";
		}
		// DISTINCT is needed because the child join can repeat a main row once for each child row.
		String sql = "select DISTINCT h.mainid from " + sqlTable + " where " + sqlCond;
		List idList = getJdbcTemplate().queryForList(sql, new Object[] { xfwjid.trim() });
		Set ids = new HashSet();
		Iterator it = idList.iterator();
		while (it.hasNext()) {
			// Ids are trimmed here and on the bean side before contains, so padding in fixed-width
			// columns does not stop a match; 'A1 ' and 'A1' compare equal.
			Object mainid = ((Map) it.next()).get("mainid");
			if (mainid != null)
				ids.add(mainid.toString().trim());
		}
		// Loads all recipient rows of the document, with each user fetched in the same query, in
		// nrow order; the filter below keeps that order.
		List list = getHibernateTemplate().find(
				"from OaXfwjB f left join fetch f.bdUser where f.oaXfwj.xfwjid=? order by f.nrow", xfwjid.trim());
		it = list.iterator();
		while (it.hasNext()) {
			OaXfwjB bean = (OaXfwjB) it.next();
			// Compares membership with the wanted flag; for reported false, a row is kept only
			// when no matching form data exists.
			if (ids.contains(bean.getXfwjbid().trim()) == reported)
				rtnList.add(bean);
		}
		return rtnList;
	}

	/**
	 * 表单统计条件(主表或子表别名 m),限于本文件各接收人员行的表单数据
	 */
	private String getFormTjCond(String xfwjid, String formid, String cxtj, boolean child) {
		// Builds ' m.dataid in (select DISTINCT h.dataid ...)', or b.dataid for the child table,
		// so that the caller's alias m limits its statistics to this document's form data. Returns
		// an empty string when the form has no main table.
		SysFormDirManager formMga = (SysFormDirManager) SpringHelper.getBean("sysFormDirManager");
		String sTableName = formMga.getMainTablename(formid);
		if (sTableName == null || sTableName.trim().equals(""))
			return "";
		// The document id is inlined as a quoted literal rather than bound, because the result is
		// plain text handed on to the form manager; sqlLiteral doubles any quote.
		StringBuffer sqlCond = new StringBuffer(" h.mainid in (select xfwjbid from oa_xfwj_b where xfwjid='"
				+ sqlLiteral(xfwjid.trim()) + "')");
		String sqlTable = sTableName.trim() + " h";
		String sChildName = formMga.getChildTablename(formid);
		boolean hasChild = sChildName != null && !sChildName.trim().equals("");
		// Child statistics asked for on a form without a child table get a condition that matches
		// nothing.
		if (child && !hasChild)
			return "1=0";
		// The child table is joined when child rows are wanted or when cxtj may refer to child
		// columns. For main table T and child C with child false: a blank cxtj selects from 'T h',
		// while a non-blank one selects from 'T h,C b' joined on h.dataid = b.fatherid.
		if (hasChild && (child || !isBlank(cxtj))) {
			sqlTable += "," + sChildName.trim() + " b";
			sqlCond.append(" and (h.dataid = b.fatherid)");
		}
		if (!isBlank(cxtj)) {
			sqlCond.append(" and (" + formMga.getSQLCond(cxtj) + ")");
		}
		// Selects the dataid of h or of b, to match the alias m that the caller applies the
		// condition to.
		return " m.dataid in (select DISTINCT " + (child ? "b" : "h") + ".dataid from " + sqlTable
				+ " where " + sqlCond.toString() + ")";
	}
}
