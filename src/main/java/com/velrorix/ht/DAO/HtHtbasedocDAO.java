/*
 * Builds contract-ledger statistics from ht_htbasedoc and returns them as an XML "Workbook" string
 * or an HTML table string, chosen by sOutType. getTjhzXml reads the statistic code and sends the
 * request to one of four builders. Each builder concatenates the caller's condsql filter into SQL,
 * runs it through the inherited JDBC template, rolls child rows up into their ancestors, and for
 * HTML output appends a grand-total row. The roll-up relies on rows ordered by code, so that every
 * descendant directly follows its ancestor. The class also offers single-contract lookups: by
 * primary key, a check for dependent detail records, and a build from approval-flow data.
 */
package com.velrorix.ht.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdHttype;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.ht.entity.HtFltjTemp;
import com.velrorix.ht.entity.HtHtbasedoc;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.RowMapperResultReader;

/**
 * 合同台帐 基本信息 查询，统计 功能 DAO
 * @see HtHtbasedoc
 * 
 */
public class HtHtbasedocDAO extends BaseHibernateDAO {
	/**
	 * Delegates to the inherited findByPrimaryKey with the entity class and casts the result, so a
	 * mapping for HtHtbasedoc must exist.
	 */
	public HtHtbasedoc findByID(String id) {
		return (HtHtbasedoc) findByPrimaryKey(HtHtbasedoc.class, id);
	}

	// 拼接到 SQL 字符串中的值，单引号转义
	private static String escapeSql(String value) {
		// Doubles every single quote so that a value stays inside the quoted SQL literal it is
		// pasted into; for example, ab'c becomes ab''c. A null input returns null, and string
		// concatenation then writes the text null into the query.
		return value == null ? null : value.replace("'", "''");
	}

	// 看合同号码是否被其他表使用过
	public boolean getIsUsed(String id) {
		// Counts references to this contract id in six detail entities, in a fixed order, and
		// returns true at the first non-zero count, so later queries are skipped. The queries name
		// entity classes and property paths (f.htHtbasedoc.pkHtbasedoc), not table columns, and
		// are run by the inherited getRecordCount.
		String sql = "";
		int count = 0;
		// 合同标的:明细
		sql = "select count(*) from HtHtbd  f where f.htHtbasedoc.pkHtbasedoc='"
				+ escapeSql(id) + "'";
		count = this.getRecordCount(sql);
		if (count > 0)
			return true;
		// 结算计划:明细
		sql = "select count(*) from HtJsjh  f where f.htHtbasedoc.pkHtbasedoc='"
				+ escapeSql(id) + "'";
		count = this.getRecordCount(sql);
		if (count > 0)
			return true;
		// 到货验收
		sql = "select count(*) from HtDhys  f where f.htHtbasedoc.pkHtbasedoc='"
				+ escapeSql(id) + "'";
		count = this.getRecordCount(sql);
		if (count > 0)
			return true;
		// 结算情况
		sql = "select count(*) from HtJsqk  f where f.htHtbasedoc.pkHtbasedoc='"
				+ escapeSql(id) + "'";
		count = this.getRecordCount(sql);
		if (count > 0)
			return true;
		// 合同变更
		sql = "select count(*) from HtHtbg  f where f.htHtbasedoc.pkHtbasedoc='"
				+ escapeSql(id) + "'";
		count = this.getRecordCount(sql);
		if (count > 0)
			return true;
		// The last entity checked is HtZxqk; it follows the same count-then-return pattern as the
		// five before it.
		sql = "select count(*) from HtZxqk  f where f.htHtbasedoc.pkHtbasedoc='"
				+ escapeSql(id) + "'";
		count = this.getRecordCount(sql);
		if (count > 0)
			return true;
		// Reached only when all six counts are zero, so the id has no dependent detail rows in any
		// of these entities.
		return false;
	}

	/**
	 * Selects the report builder from tjfs and passes every argument through unchanged. tjfs must
	 * be non-null because equals is called on it. sOutType "XML" selects the workbook format in
	 * every builder, and any other value selects HTML.
	 */
	public String getTjhzXml(String condsql, String corpid, String tjfs,
			BdUser userbean, String deptid, String httypecode, String busicode,
			String sOutType) {
		String outxml = "";
		// The six plain grouping codes (dw, bm, httype, busi, htend, custdocid) each produce one
		// row per node, with a count and money totals.
		if (tjfs.equals("dw") || tjfs.equals("bm") || tjfs.equals("httype")
				|| tjfs.equals("busi") || tjfs.equals("htend")
				|| tjfs.equals("custdocid")) {
			outxml = getFltjhzResult(condsql, corpid, tjfs, userbean, deptid,
					httypecode, busicode, sOutType);
		} else if (tjfs.equals("jc_dw") || tjfs.equals("jc_bm")) {
			outxml = getJcResult(condsql, corpid, tjfs, userbean, deptid,
					httypecode, busicode, sOutType);
		} else if (tjfs.equals("fl_dw_busi") || tjfs.equals("fl_dw_httype")
				|| tjfs.equals("fl_dw_htend")) {
			// The fl_dw_* codes produce a cross-tab with corporations as rows.
			outxml = getFdwtjhzResult(condsql, corpid, tjfs, userbean, deptid,
					httypecode, busicode, sOutType);
		} else {
			// Any code not matched above lands here; fl_bm_busi and fl_bm_httype are the two codes
			// this builder turns into department cross-tabs.
			outxml = getFbmtjhzResult(condsql, corpid, tjfs, userbean, deptid,
					httypecode, busicode, sOutType);
		}
		return outxml;
	}

	// 返回查询 监察 结果
	public String getJcResult(String condsql, String corpid, String tjhzfs,
			BdUser userbean, String deptid, String httypecode, String busicode,
			String sOutType) {
		// Counts contracts per corporation (jc_dw) or department (jc_bm). Seven grouped subqueries
		// over ht_htbasedoc are left-joined onto the corporation or department table: all
		// contracts, terminated contracts, and contracts with no row in ht_fj, ht_htbd, ht_dhys,
		// ht_jsjh or ht_jsqk respectively. The counts are then rolled up the hierarchy and
		// rendered.
		String sql = "";
		String sql_cond = " 1=1 ";
		String scorpid = corpid;
		// sGroupid is both the grouping column of every subquery and the key that each subquery
		// joins on. It is corpid by default and becomes deptid for jc_bm, so the subqueries must
		// be built after this switch.
		String sGroupid = "corpid";
		String sql_end_hts = "";
		String sql_hts = "";
		String sql_fj_hts = "";
		String sql_htbd_hts = "";
		String sql_dhys_hts = "";
		String sql_jsjh_hts = "";
		String sql_jsqk_hts = "";
		String strcolname = "";
		if (tjhzfs.equals("jc_bm")) {
			sGroupid = "deptid";
		}
		// sFzField is the field name written before "$" in the drill-down links. It starts as
		// deptid and is changed to corpid only for jc_dw.
		String sFzField = "deptid";
		// condsql is inserted verbatim after "where" and is later followed by " and ...", so it
		// must be a complete boolean expression that refers to the contract table through the
		// alias f.
		sql_hts = "select f." + sGroupid
				+ ", count(*) as nhts from ht_htbasedoc f where " + condsql
				+ " group by f." + sGroupid;
		// Contracts with ht_end=4 are counted as terminated; this count becomes hts_end, and the
		// unterminated figure hts_end_w is derived later as the total minus this count.
		sql_end_hts = "select f." + sGroupid
				+ ", count(*) as nhts from ht_htbasedoc f where "
				+ "f.ht_end=4 and " + condsql + " group by f." + sGroupid;
		// 没附件合同
		sql_fj_hts = "select f."
				+ sGroupid
				+ ", count(*) as nhts from ht_htbasedoc f where "
				+ condsql
				+ " and pk_htbasedoc not in (select mainid from ht_fj)"
				+ " group by f." + sGroupid;
		// 没标的
		sql_htbd_hts = "select f."
				+ sGroupid
				+ ", count(*) as nhts from ht_htbasedoc f where "
				+ condsql
				+ " and pk_htbasedoc not in (select pk_htbasedoc from ht_htbd)"
				+ " group by f." + sGroupid;
		// 没收货验收
		sql_dhys_hts = "select f."
				+ sGroupid
				+ ", count(*) as nhts from ht_htbasedoc f where "
				+ condsql
				+ " and pk_htbasedoc not in (select pk_htbasedoc from ht_dhys)"
				+ " group by f." + sGroupid;
		// 没结算计划
		sql_jsjh_hts = "select f."
				+ sGroupid
				+ ", count(*) as nhts from ht_htbasedoc f where "
				+ condsql
				+ " and pk_htbasedoc not in (select pk_htbasedoc from ht_jsjh)"
				+ " group by f." + sGroupid;
		// 没结算情况
		sql_jsqk_hts = "select f."
				+ sGroupid
				+ ", count(*) as nhts from ht_htbasedoc f where "
				+ condsql
				+ " and pk_htbasedoc not in (select pk_htbasedoc from ht_jsqk)"
				+ " group by f." + sGroupid;

		// For the department view, an empty corpid falls back to the corporation of the user's
		// department. userbean, its department and that department's corporation must all be
		// non-null in that case.
		if (tjhzfs.equals("jc_bm")) {
			strcolname = "部门";
			if (scorpid == null || scorpid.equals("")) {
				scorpid = (String) userbean.getBdDept().getBdCorp().getCorpid()
						.trim();
			}
			// When deptid is given, rows are limited to departments whose de_code starts with that
			// department's trimmed code, which is its code subtree. For example, code 01 keeps 01,
			// 0102 and 010203 but not 02.
			if (!(deptid == null || deptid.equals(""))) {
				sql_cond = " a.de_code like  (select concat(rtrim(de_code),'%') from bd_dept where deptid='"
						+ escapeSql(deptid.trim()) + "')";
			}
			// coalesce turns a missing join row into 0, so departments with no matching contracts
			// still appear with zero counts. The aliases must match the column names read by
			// HtJcRowMapper.
			sql = "select a.deptid as nodeid, a.de_code as nodecode,a.de_name as nodename,a.de_end as nodeend,a.de_level as nodelevel"
					+ ",coalesce(b.nhts,0) as nodecount "
					+ ",coalesce(c.nhts,0) as hts_end "
					+ ",coalesce(d.nhts,0) as hts_fj "
					+ ",coalesce(e.nhts,0) as hts_htbd "
					+ ",coalesce(h.nhts,0) as hts_dhys "
					+ ",coalesce(i.nhts,0) as hts_jsjh "
					+ ",coalesce(j.nhts,0) as hts_jsqk "
					+ "from bd_dept a  left outer join (" + sql_hts
					+ ") b  on a.deptid =b.deptid" + " left outer join ("
					+ sql_end_hts + ") c  on a.deptid =c.deptid"
					+ " left outer join (" + sql_fj_hts
					+ ") d  on a.deptid =d.deptid" + " left outer join ("
					+ sql_htbd_hts + ") e  on a.deptid =e.deptid"
					+ " left outer join (" + sql_dhys_hts
					+ ") h  on a.deptid =h.deptid" + " left outer join ("
					+ sql_jsjh_hts + ") i  on a.deptid =i.deptid"
					+ " left outer join (" + sql_jsqk_hts
					+ ") j  on a.deptid =j.deptid" + " where a.corpid='"
					+ escapeSql(scorpid) + "' and " + sql_cond + " order by a.de_code";
		} else if (tjhzfs.equals("jc_dw")) {
			// In the corporation view, drill-down links name corpid instead of deptid.
			strcolname = "单位";
			sFzField = "corpid";
			// A given corpid keeps only that one corporation by equality, not its subtree; without
			// one, every bd_corp row is listed.
			if (!(corpid == null || corpid.equals(""))) {
				sql_cond = " a.corpid='" + escapeSql(corpid.trim()) + "'";
			}
			sql = "select a.corpid as nodeid ,a.co_code as nodecode,a.co_name as nodename,a.co_end as nodeend,a.co_level as nodelevel"
					+ ",coalesce(b.nhts,0) as nodecount "
					+ ",coalesce(c.nhts,0) as hts_end "
					+ ",coalesce(d.nhts,0) as hts_fj "
					+ ",coalesce(e.nhts,0) as hts_htbd "
					+ ",coalesce(h.nhts,0) as hts_dhys "
					+ ",coalesce(i.nhts,0) as hts_jsjh "
					+ ",coalesce(j.nhts,0) as hts_jsqk "
					+ "from bd_corp a  left outer join (" + sql_hts
					+ ") b  on a.corpid =b.corpid" + " left outer join ("
					+ sql_end_hts + ") c  on a.corpid =c.corpid"
					+ " left outer join (" + sql_fj_hts
					+ ") d  on a.corpid =d.corpid" + " left outer join ("
					+ sql_htbd_hts + ") e  on a.corpid =e.corpid"
					+ " left outer join (" + sql_dhys_hts
					+ ") h  on a.corpid =h.corpid" + " left outer join ("
					+ sql_jsjh_hts + ") i  on a.corpid =i.corpid"
					+ " left outer join (" + sql_jsqk_hts
					+ ") j  on a.corpid =j.corpid" + " where  " + sql_cond
					+ " order by a.co_code";
		}
		// Each result row becomes an HtFltjTemp through HtJcRowMapper, in de_code or co_code
		// order, which the roll-up below depends on.
		List list = this.getJdbcTemplate().query(sql,
				new RowMapperResultReader(new HtJcRowMapper()));
		if (list != null && list.size() > 0) {
			int startlen, curritem, currlevel, nlevel;
			startlen = 0;
			curritem = 0;
			currlevel = 1;
			nlevel = 0;
			String strspace = "";
			HtFltjTemp rowbean = (HtFltjTemp) list.get(0);
			// The first row's trimmed code length is the indentation base. Each extra code
			// character adds two spaces to the name; for example, with a first code of 01, code
			// 010203 gets 8 spaces.
			startlen = rowbean.getNodecode().trim().length();
			for (curritem = 0; curritem < list.size(); curritem++) {
				HtFltjTemp fltjbean = (HtFltjTemp) list.get(curritem);
				strspace = "";
				for (int nlen = startlen; nlen < fltjbean.getNodecode().trim()
						.length(); nlen++) {
					strspace = strspace + "  ";
				}
				fltjbean
						.setNodename(strspace + fltjbean.getNodename().trim());
				currlevel = fltjbean.getNodelevel();
				Integer tjcount = fltjbean.getNodecount();
				Integer hts_end = fltjbean.getHts_end();
				Integer hts_fj = fltjbean.getHts_fj();
				Integer hts_htbd = fltjbean.getHts_htbd();
				Integer hts_dhys = fltjbean.getHts_dhys();
				Integer hts_jsjh = fltjbean.getHts_jsjh();
				Integer hts_jsqk = fltjbean.getHts_jsqk();
				// Adds to each row the raw values of the rows that follow it until a row with the
				// same or a lower level appears; these are its descendants in code order. Rows are
				// processed front to back, so a later row has not yet absorbed its own descendants
				// when an earlier row reads it, and nothing is counted twice. Example: levels
				// 1,2,3,2 with counts 5,3,2,1 give 11,5,2,1.
				if (curritem < list.size() - 1) {
					for (int tjitem = curritem + 1; tjitem < list.size(); tjitem++) {
						HtFltjTemp hjbean = (HtFltjTemp) list.get(tjitem);
						nlevel = hjbean.getNodelevel();
						if (nlevel <= currlevel) {
							break;
						} else {
							tjcount = tjcount + hjbean.getNodecount();
							hts_end = hts_end + hjbean.getHts_end();
							hts_fj = hts_fj + hjbean.getHts_fj();
							hts_htbd = hts_htbd + hjbean.getHts_htbd();
							hts_dhys = hts_dhys + hjbean.getHts_dhys();
							hts_jsjh = hts_jsjh + hjbean.getHts_jsjh();
							hts_jsqk = hts_jsqk + hjbean.getHts_jsqk();
						}
					}
					// Written back only for rows that are not last; the last row keeps the values
					// from the mapper, including its hts_end_w.
					fltjbean.setNodecount(tjcount);
					fltjbean.setHts_end(hts_end);
					// hts_end_w is recomputed from the rolled-up totals, because the mapper's
					// value covered this node alone.
					fltjbean.setHts_end_w(tjcount - hts_end);
					fltjbean.setHts_fj(hts_fj);
					fltjbean.setHts_htbd(hts_htbd);
					fltjbean.setHts_dhys(hts_dhys);
					fltjbean.setHts_jsjh(hts_jsjh);
					fltjbean.setHts_jsqk(hts_jsqk);
				}
			}
		}
		// nrows counts data rows only; the total row is added in the HTML branch, after this count
		// is taken.
		Integer nrows = 0;
		if (list != null) {
			nrows = list.size();
		}
		StringBuffer outxml = new StringBuffer("");
		// Each node becomes one cell element whose attributes hold the rolled-up values; the node
		// name carries the indentation spaces added above.
		if (sOutType.equals("XML")) {
			outxml.append("<Workbook><recordrows>").append(nrows).append(
					"</recordrows><Table>");
			if (list != null && list.size() > 0) {
				Iterator it = list.iterator();
				while (it.hasNext()) {
					HtFltjTemp fltjbean = (HtFltjTemp) it.next();
					outxml
							.append(
									"<cell nodecode='"
											+ fltjbean.getNodecode().trim())
							.append(
									"' nodename='" + fltjbean.getNodename()
											+ "'").append(
									" nodeend='" + fltjbean.getNodeend() + "'")
							.append(
									" nodelevel='" + fltjbean.getNodelevel()
											+ "'").append(
									" nodecount='" + fltjbean.getNodecount()
											+ "'").append(
									" hts_end='" + fltjbean.getHts_end() + "'")
							.append(
									" hts_end_w='" + fltjbean.getHts_end_w()
											+ "'").append(
									" hts_fj='" + fltjbean.getHts_fj() + "'")
							.append(
									" hts_htbd='" + fltjbean.getHts_htbd()
											+ "'").append(
									" hts_dhys='" + fltjbean.getHts_dhys()
											+ "'").append(
									" hts_jsjh='" + fltjbean.getHts_jsjh()
											+ "'").append(
									" hts_jsqk='" + fltjbean.getHts_jsqk()
											+ "'").append("></cell>");
				}
			}
			outxml.append("</Table></Workbook>");
		} else {
			// The HTML branch builds a grand-total row named 合计 (total). It sums only level-1
			// rows, whose values already include all their descendants after the roll-up. For
			// example, top-level rows of 11 and 4 give a total of 15 without re-adding their
			// children.
			int startlen, curritem, currlevel, nlevel;
			startlen = 0;
			curritem = 0;
			currlevel = 1;
			nlevel = 0;
			HtFltjTemp hjBean = new HtFltjTemp();
			hjBean.setNodename("合计");
			hjBean.setNodelevel(1);
			hjBean.setNodeend(1);
			hjBean.setNodecount(0);
			hjBean.setHts_end(0);
			hjBean.setHts_end_w(0);
			hjBean.setHts_fj(0);
			hjBean.setHts_htbd(0);
			hjBean.setHts_jsjh(0);
			hjBean.setHts_dhys(0);
			hjBean.setHts_jsqk(0);
			if (list != null && list.size() > 0) {
				for (curritem = 0; curritem < list.size(); curritem++) {
					HtFltjTemp fltjbean = (HtFltjTemp) list.get(curritem);
					currlevel = fltjbean.getNodelevel();
					if (currlevel <= 1) {
						Integer tjcount = fltjbean.getNodecount();
						hjBean.setNodecount(hjBean.getNodecount()
								+ tjcount.intValue());
						hjBean.setHts_end(hjBean.getHts_end()
								+ fltjbean.getHts_end());
						hjBean.setHts_end_w(hjBean.getHts_end_w()
								+ fltjbean.getHts_end_w());
						hjBean
								.setHts_fj(hjBean.getHts_fj()
										+ fltjbean.getHts_fj());
						hjBean.setHts_htbd(hjBean.getHts_htbd()
								+ fltjbean.getHts_htbd());
						hjBean.setHts_jsjh(hjBean.getHts_jsjh()
								+ fltjbean.getHts_jsjh());
						hjBean.setHts_dhys(hjBean.getHts_dhys()
								+ fltjbean.getHts_dhys());
						hjBean.setHts_jsqk(hjBean.getHts_jsqk()
								+ fltjbean.getHts_jsqk());
					}
				}
			}
			// The total row goes last in the list. The rendering loop relies on this: only the
			// final row gets no serial number and a centered name cell.
			list.add(hjBean);
			outxml
					.append(
							"<table border='1' bordercolorlight='#999999'")
					.append(
							" bordercolordark='#ffffff'   class='gridTbl' id='tblgrid' name='tblgrid'>");
			// Header cells call parent.tjt_htfs or parent.tjt_jcqk with the column key, so the
			// column keys here must match the attribute names the page expects.
			outxml.append("<thead><tr height=30 class=th_own>");
			outxml.append("<td width='40' align='center'>序号</td>");
			outxml.append("<td width='120' align='center'>").append(strcolname)
					.append("</td>");
			outxml
					.append(
							"<td width='80' align='center'><a style='color:#00f;' href='javascript:parent.tjt_htfs();'>合同份数</a></td>")
					.append(
							"<td width='80' align='center'><a style='color:#00f;' href='javascript:parent.tjt_jcqk(\"hts_end\");'>已终止</a></td>")
					.append(
							"<td width='80' align='center'><a style='color:#00f;' href='javascript:parent.tjt_jcqk(\"hts_end_w\");'>未终止</a></td>")
					.append(
							"<td width='80' align='center'><a style='color:#00f;' href='javascript:parent.tjt_jcqk(\"hts_fj\");'>无附件</a></td>")
					.append(
							"<td width='80' align='center'><a style='color:#00f;' href='javascript:parent.tjt_jcqk(\"hts_htbd\");'>无标的</a></td>")
					.append(
							"<td width='80' align='center'><a style='color:#00f;' href='javascript:parent.tjt_jcqk(\"hts_dhys\");'>无收/发货记录</a></td>")
					.append(
							"<td width='80' align='center'><a style='color:#00f;' href='javascript:parent.tjt_jcqk(\"hts_jsjh\");'>无结算计划</a></td>")
					.append(
							"<td width='80' align='center'><a style='color:#00f;' href='javascript:parent.tjt_jcqk(\"hts_jsqk\");'>无实际结算</a></td>");
			outxml.append("</tr></thead><tbody>");
			if (list != null && list.size() > 0) {
				Iterator it = list.iterator();
				// nRow_Id is the zero-based row position; it serves as the tr id and is passed to
				// trselObj.f_click_tr.
				int nRow_Id = 0;
				while (it.hasNext()) {
					HtFltjTemp fltjbean = (HtFltjTemp) it.next();
					outxml.append("<tr height=30 id='" + nRow_Id + "'").append(
							" onclick='trselObj.f_click_tr(this.id,\"" + nRow_Id + "\",this,\"#FFFFFF\");'").append(
							">");
					outxml.append("<td align='center'>");
					outxml
							.append("<input type='hidden' value='' name='keyID'>");
					// Rows before the last show the serial number nRow_Id+1; the total row leaves
					// the cell blank.
					if (nRow_Id < list.size() - 1) {
						outxml.append(nRow_Id + 1);
					}
					outxml.append("<font size='font-size:25px;'>&nbsp;</font></td>");
					outxml.append("<td");
					if (nRow_Id < list.size() - 1) {
						outxml.append(" align='left'");
					} else {
						outxml.append(" align='center'");
					}
					outxml.append(">");
					// Adds four non-breaking spaces per level above 1; for example, a level-3 node
					// gets eight.
					for (int i = 1; i < fltjbean.getNodelevel(); i++) {
						outxml.append("&nbsp;&nbsp;&nbsp;&nbsp;");
					}
					// The link passes "field$id" to parent.doTracertList, such as "deptid$D01".
					// The total row has no node id, so it passes just "deptid$" or "corpid$".
					outxml
							.append(
									"<a style='color:#00f;' href='javascript:parent.doTracertList(\"")
							.append(
									sFzField
											+ "$"
											+ (fltjbean.getNodeid() == null ? ""
													: fltjbean.getNodeid()
															.trim())).append(
									"\");'> ").append(fltjbean.getNodename())
							.append("</a></td>");
					// Zero counts render as empty cells; equals(0) compares the Integer with a
					// boxed 0.
					outxml
							.append("<td align='center'>")
							.append(
									(fltjbean.getNodecount().equals(0)) ? ""
											: fltjbean.getNodecount()).append(
									"</td>");
					outxml
							.append("<td align='center'>")
							.append(
									(fltjbean.getHts_end().equals(0)) ? ""
											: fltjbean.getHts_end()).append(
									"</td>");
					outxml
							.append("<td align='center'>")
							.append(
									(fltjbean.getHts_end_w().equals(0)) ? ""
											: fltjbean.getHts_end_w()).append(
									"</td>");
					outxml
							.append("<td align='center'>")
							.append(
									(fltjbean.getHts_fj().equals(0)) ? ""
											: fltjbean.getHts_fj()).append(
									"</td>");
					outxml
							.append("<td align='center'>")
							.append(
									(fltjbean.getHts_htbd().equals(0)) ? ""
											: fltjbean.getHts_htbd()).append(
									"</td>");
					outxml
							.append("<td align='center'>")
							.append(
									(fltjbean.getHts_dhys().equals(0)) ? ""
											: fltjbean.getHts_dhys()).append(
									"</td>");
					outxml
							.append("<td align='center'>")
							.append(
									(fltjbean.getHts_jsjh().equals(0)) ? ""
											: fltjbean.getHts_jsjh()).append(
									"</td>");
					outxml
							.append("<td align='center'>")
							.append(
									(fltjbean.getHts_jsqk().equals(0)) ? ""
											: fltjbean.getHts_jsqk()).append(
									"</td>");
					outxml.append("</tr>");
					nRow_Id++;
				}
			}
			outxml.append("</tbody></table>");
		}
		return outxml.toString();
	}

	// 返回查询 结果
	public String getFltjhzResult(String condsql, String corpid, String tjhzfs,
			BdUser userbean, String deptid, String httypecode, String busicode,
			String sOutType) {
		// Produces one row per node with the contract count, the summed contract amount (ht_money)
		// and the summed settled amount (ht_jsmoney), for the grouping chosen by tjhzfs.
		// Hierarchical groupings are rolled up before rendering. sql stays empty for an unmatched
		// code.
		String sql = "";
		String sql_cond = " 1=1 ";
		String scorpid = corpid;
		String strhead = "";
		String strcolname = "";
		String sFzField = "";
		// Department grouping uses the same corporation fallback and the same de_code subtree
		// filter as the monitoring report. Its inner query groups contracts by deptid.
		if (tjhzfs.equals("bm")) {
			if (scorpid == null || scorpid.equals("")) {
				scorpid = (String) userbean.getBdDept().getBdCorp().getCorpid()
						.trim();
			}
			strhead = "按部门统计";
			strcolname = "部门";
			sFzField = "deptid";
			if (!(deptid == null || deptid.equals(""))) {
				sql_cond = " a.de_code like  (select concat(rtrim(de_code),'%') from bd_dept where deptid='"
						+ escapeSql(deptid.trim()) + "')";
			}
			sql = "select a.deptid as nodeid,a.de_code as nodecode,a.de_name as nodename,a.de_end as nodeend,a.de_level as nodelevel"
					+ ",coalesce(b.ncount,0) as nodecount,coalesce(b.htmoney ,0) as nodemoney "
					+ ",coalesce(b.htjsmoney ,0) as nodejsmoney "
					+ "from bd_dept a  left outer join (select deptid,count(*) as ncount,sum(coalesce(ht_money,0)) as htmoney  ,sum(coalesce(ht_jsmoney,0)) as htjsmoney from ht_htbasedoc f where "
					+ condsql
					+ "  group by deptid) b "
					+ " on a.deptid =b.deptid"
					+ " where a.corpid='"
					+ escapeSql(scorpid)
					+ "' and "
					+ sql_cond + " order by a.de_code";
		} else if (tjhzfs.equals("dw")) {
			// Corporation grouping lists every corporation, or only the one given by corpid, with
			// totals per corpid.
			strhead = "按单位统计";
			strcolname = "单位";
			sFzField = "corpid";
			if (!(corpid == null || corpid.equals(""))) {
				sql_cond = " a.corpid='" + escapeSql(corpid.trim()) + "'";
			}
			sql = "select a.corpid as nodeid,a.co_code as nodecode,a.co_name as nodename,a.co_end as nodeend,a.co_level as nodelevel"
					+ ",coalesce(b.ncount,0) as nodecount,coalesce(b.htmoney ,0) as nodemoney "
					+ ",coalesce(b.htjsmoney ,0) as nodejsmoney "
					+ "from bd_corp a  left outer join (select corpid,count(*) as ncount,sum(coalesce(ht_money,0)) as htmoney  ,sum(coalesce(ht_jsmoney,0)) as htjsmoney from ht_htbasedoc f where "
					+ condsql
					+ " group by corpid) b "
					+ " on a.corpid =b.corpid"
					+ " where "
					+ sql_cond + " order by a.co_code";
		} else if (tjhzfs.equals("httype")) {
			// For contract types, the node id is ty_code rather than httypeid, so drill-down links
			// carry the type code while the join still matches on httypeid. The filter keeps codes
			// that start with httypecode.
			strhead = "按合同类型统计";
			strcolname = "合同类型";
			sFzField = "httypeCode";
			if (!(httypecode == null || httypecode.equals(""))) {
				sql_cond = " a.ty_code like '" + escapeSql(httypecode.trim()) + "%'";
			}
			sql = "select a.ty_code as nodeid,a.ty_code as nodecode,a.ty_name as nodename,a.ty_end as nodeend,a.ty_level as nodelevel"
					+ ",coalesce(b.ncount,0) as nodecount,coalesce(b.htmoney ,0) as nodemoney "
					+ ",coalesce(b.htjsmoney ,0) as nodejsmoney "
					+ "from bd_httype a  left outer join (select httypeid,count(*) as ncount,sum(coalesce(ht_money,0)) as htmoney  ,sum(coalesce(ht_jsmoney,0)) as htjsmoney from ht_htbasedoc f where "
					+ condsql
					+ " group by httypeid) b "
					+ " on a.httypeid =b.httypeid"
					+ " where "
					+ sql_cond + " order by a.ty_code";
		} else if (tjhzfs.equals("busi")) {
			// Business-mode grouping mirrors the contract-type case: bu_code is the node id and
			// the prefix filter, and busimodeid is the join key.
			if (!(busicode == null || busicode.equals(""))) {
				sql_cond = " a.bu_code like '" + escapeSql(busicode.trim()) + "%'";
			}
			strhead = "按业务类型统计";
			strcolname = "业务类型";
			sFzField = "busiCode";
			sql = "select a.bu_code as nodeid,a.bu_code as nodecode,a.bu_name as nodename,a.bu_end as nodeend,a.bu_level as nodelevel"
					+ ",coalesce(b.ncount,0) as nodecount,coalesce(b.htmoney ,0) as nodemoney "
					+ ",coalesce(b.htjsmoney ,0) as nodejsmoney "
					+ "from bd_busimode a  left outer join (select busimodeid,count(*) as ncount,sum(coalesce(ht_money,0)) as htmoney  ,sum(coalesce(ht_jsmoney,0)) as htjsmoney from ht_htbasedoc f where "
					+ condsql
					+ " group by busimodeid) b "
					+ " on a.busimodeid =b.busimodeid"
					+ " where "
					+ sql_cond
					+ " order by a.bu_code";
		} else if (tjhzfs.equals("htend")) {
			// Status grouping has no dimension table. It returns one level-1 row per distinct
			// ht_end value, with an empty code and name; the name and id are filled in after
			// mapping.
			sql = "select '' as nodeid,'' as nodecode,'' as nodename,ht_end as nodeend,1 as nodelevel "
					+ ",count(*) as nodecount,sum(coalesce(ht_money,0)) as nodemoney  ,sum(coalesce(ht_jsmoney,0)) as nodejsmoney from ht_htbasedoc f where "
					+ condsql + " group by ht_end order by ht_end";
			strhead = "按合同状态统计";
			strcolname = "合同状态";
			sFzField = "htEnd";
		} else if (tjhzfs.equals("custdocid")) {
			// Customer grouping starts from the grouped contracts and left-joins bd_custdoc, so
			// only customers that have matching contracts appear. A missing customer record yields
			// an empty code and name, and rows are ordered by ascending contract count. Every row
			// is level 1, so the roll-up adds nothing.
			sql = "select a.custdocid as nodeid, coalesce(a.cu_code,'') as nodecode,coalesce(a.cu_name,'') as nodename,1 as nodeend,1 as nodelevel"
					+ ",coalesce(b.ncount,0) as nodecount,coalesce(b.htmoney ,0) as nodemoney "
					+ ",coalesce(b.htjsmoney ,0) as nodejsmoney from "
					+ "   (select custdocid,count(*) as ncount,sum(coalesce(ht_money,0)) as htmoney  ,sum(coalesce(ht_jsmoney,0)) as htjsmoney from ht_htbasedoc f where "
					+ condsql
					+ " group by custdocid) b "
					+ " left outer join bd_custdoc a on b.custdocid=a.custdocid  "
					+ " order by b.ncount";
			strhead = "分客商统计";
			strcolname = "客商";
			sFzField = "custdocid";
		}
		// Rows are mapped by HtFltjRowMapper, which also derives the unsettled amount for each
		// row.
		List list = this.getJdbcTemplate().query(sql,
				new RowMapperResultReader(new HtFltjRowMapper()));
		if (list != null && list.size() > 0) {
			int startlen, curritem, currlevel, nlevel;
			startlen = 0;
			curritem = 0;
			currlevel = 1;
			nlevel = 0;
			String strspace = "";
			HtFltjTemp rowbean = (HtFltjTemp) list.get(0);
			// For status grouping every code is empty, so startlen is 0 and no indentation is
			// added.
			startlen = rowbean.getNodecode().trim().length();
			// Status rows get a display name from ht_end: 1 is 正在执行 (in execution), 2 is 未生效 (not
			// in effect), 3 is 存在异常 (abnormal), 4 is 已终止 (terminated), and 5 is 收发货完毕 (delivery
			// completed). Any other value gets an empty name. The node id becomes the status
			// number, so a link reads, for example, "htEnd$4".
			if (tjhzfs.equals("htend")) {
				// 按状态统计
				for (curritem = 0; curritem < list.size(); curritem++) {
					HtFltjTemp fltjbean = (HtFltjTemp) list.get(curritem);
					strspace = "";
					if (fltjbean.getNodeend().equals(1)) {
						strspace = "正在执行";
					} else if (fltjbean.getNodeend().equals(2)) {
						strspace = "未生效";
					} else if (fltjbean.getNodeend().equals(3)) {
						strspace = "存在异常";
					} else if (fltjbean.getNodeend().equals(4)) {
						strspace = "已终止";
					} else if (fltjbean.getNodeend().equals(5)) {
						strspace = "收发货完毕";
					}
					fltjbean.setNodename(strspace);
					fltjbean.setNodeid(fltjbean.getNodeend().toString());
				}

			}

			else {
				// The roll-up works as in the monitoring report, on the count, amount and settled
				// amount. The unsettled amount is then recomputed with doubleFunc.sub from the
				// rolled-up values; for example, an amount of 100.0 with 30.0 settled gives 70.0.
				for (curritem = 0; curritem < list.size(); curritem++) {
					HtFltjTemp fltjbean = (HtFltjTemp) list.get(curritem);
					strspace = "";
					for (int nlen = startlen; nlen < fltjbean.getNodecode()
							.trim().length(); nlen++) {
						strspace = strspace + "  ";
					}
					fltjbean.setNodename(strspace
							+ fltjbean.getNodename().trim());
					currlevel = fltjbean.getNodelevel();
					Integer tjcount = fltjbean.getNodecount();
					Double htmoney = fltjbean.getNodemoney();
					Double htjsmoney = fltjbean.getNodejsmoney();
					if (curritem < list.size() - 1) {
						for (int tjitem = curritem + 1; tjitem < list.size(); tjitem++) {
							HtFltjTemp hjbean = (HtFltjTemp) list.get(tjitem);
							nlevel = hjbean.getNodelevel();
							if (nlevel <= currlevel) {
								break;
							} else {
								tjcount = tjcount + hjbean.getNodecount();
								htmoney = htmoney + hjbean.getNodemoney();
								htjsmoney = htjsmoney + hjbean.getNodejsmoney();
							}
						}
						fltjbean.setNodecount(tjcount);
						fltjbean.setNodemoney(htmoney);
						fltjbean.setNodejsmoney(htjsmoney);
						fltjbean.setNodewjsmoney(doubleFunc.sub(htmoney,
								htjsmoney));
					}
				}
			}
		}
		// nrows counts data rows only; the XML output adds no total row.
		Integer nrows = 0;
		if (list != null) {
			nrows = list.size();
		}
		StringBuffer outxml = new StringBuffer("");
		// Money attributes are formatted with doubleFunc.dToString, with 2 as its second argument,
		// the same call the HTML cells use.
		if (sOutType.equals("XML")) {
			outxml.append("<Workbook><recordrows>").append(nrows).append(
					"</recordrows><Table>");
			if (list != null && list.size() > 0) {
				Iterator it = list.iterator();
				while (it.hasNext()) {
					HtFltjTemp fltjbean = (HtFltjTemp) it.next();
					outxml
							.append(
									"<cell nodecode='"
											+ fltjbean.getNodecode().trim())
							.append(
									"' nodename='" + fltjbean.getNodename()
											+ "'").append(
									" nodeend='" + fltjbean.getNodeend() + "'")
							.append(
									" nodelevel='" + fltjbean.getNodelevel()
											+ "'").append(
									" nodecount='" + fltjbean.getNodecount()
											+ "'").append(
									" nodemoney='"
											+ doubleFunc.dToString(fltjbean
													.getNodemoney(), 2) + "'")
							.append(
									" nodejsmoney='"
											+ doubleFunc.dToString(fltjbean
													.getNodejsmoney(), 2) + "'")
							.append(
									" nodewjsmoney='"
											+ doubleFunc.dToString(fltjbean
													.getNodewjsmoney(), 2)
											+ "'").append("></cell>");
				}
			}
			outxml.append("</Table></Workbook>");
		} else {
			// The total row sums the level-1 rows. The unsettled total is computed once after the
			// loop, so with no rows it stays at its initial 0.0.
			int startlen, curritem, currlevel, nlevel;
			startlen = 0;
			curritem = 0;
			currlevel = 1;
			nlevel = 0;
			HtFltjTemp hjBean = new HtFltjTemp();
			hjBean.setNodename("合计");
			hjBean.setNodelevel(1);
			hjBean.setNodecount(0);
			hjBean.setNodemoney(0.0);
			hjBean.setNodejsmoney(0.0);
			hjBean.setNodewjsmoney(0.0);
			if (list != null && list.size() > 0) {
				for (curritem = 0; curritem < list.size(); curritem++) {
					HtFltjTemp fltjbean = (HtFltjTemp) list.get(curritem);
					currlevel = fltjbean.getNodelevel();
					if (currlevel <= 1) {
						Integer tjcount = fltjbean.getNodecount();
						Double htmoney = fltjbean.getNodemoney();
						Double htjsmoney = fltjbean.getNodejsmoney();
						hjBean.setNodecount(hjBean.getNodecount()
								+ tjcount.intValue());
						hjBean.setNodemoney(hjBean.getNodemoney() + htmoney);
						hjBean
								.setNodejsmoney(hjBean.getNodejsmoney()
										+ htjsmoney);
					}
				}
				hjBean.setNodewjsmoney(doubleFunc.sub(hjBean.getNodemoney(),
						hjBean.getNodejsmoney()));
			}
			// The total row is appended last; row rendering detects it by position.
			list.add(hjBean);
			outxml
					.append(
							"<table border='1' bordercolorlight='#999999'")
					.append(
							" bordercolordark='#ffffff'   class='gridTbl' id='tblgrid' name='tblgrid'>");
			outxml.append("<thead><tr height=30 class=th_own>");
			outxml.append("<td width='40' align='center'>序号</td>");
			outxml.append("<td width='200' align='center'>").append(strcolname)
					.append("</td>");
			// Header links call parent.tjt_htfs, tjt_je, tjt_yjs and tjt_wjs, one per numeric
			// column.
			outxml
					.append(
							"<td width='80' align='center'><a style='color:#00f;' href='javascript:parent.tjt_htfs();'>合同份数</a></td>")
					.append(
							"<td width='130' align='center'><a style='color:#00f;' href='javascript:parent.tjt_je();'>金额</a></td>")
					.append(
							"<td width='130' align='center'><a style='color:#00f;' href='javascript:parent.tjt_yjs();'>已结算</a></td>")
					.append(
							"<td width='130' align='center'><a style='color:#00f;' href='javascript:parent.tjt_wjs();'>未结算</a></td>");
			outxml.append("</tr></thead><tbody>");
			if (list != null && list.size() > 0) {
				Iterator it = list.iterator();
				int nRow_Id = 0;
				while (it.hasNext()) {
					HtFltjTemp fltjbean = (HtFltjTemp) it.next();
					outxml.append("<tr height=30 id='" + nRow_Id + "'").append(
							" onclick='trselObj.f_click_tr(this.id,\"" + nRow_Id + "\",this,\"#FFFFFF\");'").append(
							">");
					outxml.append("<td align='center'>");
					outxml
							.append("<input type='hidden' value='' name='keyID'>");
					if (nRow_Id < list.size() - 1) {
						outxml.append(nRow_Id + 1);
					}
					outxml.append("<font size='font-size:25px;'>&nbsp;</font></td>");
					outxml.append("<td");
					if (nRow_Id < list.size() - 1) {
						outxml.append(" align='left'");
					} else {
						outxml.append(" align='center'");
					}
					outxml.append(">");
					for (int i = 1; i < fltjbean.getNodelevel(); i++) {
						outxml.append("&nbsp;&nbsp;&nbsp;&nbsp;");
					}
					// The drill-down argument joins sFzField and the node id with "$"; for status
					// rows this gives "htEnd$1" and similar.
					outxml
							.append(
									"<a style='color:#00f;' href='javascript:parent.doTracertList(\"")
							.append(
									sFzField
											+ "$"
											+ (fltjbean.getNodeid() == null ? ""
													: fltjbean.getNodeid()
															.trim())).append(
									"\");'> ").append(fltjbean.getNodename())
							.append("</a></td>");
					outxml
							.append("<td align='center'>")
							.append(
									(fltjbean.getNodecount().equals(0)) ? ""
											: fltjbean.getNodecount()).append(
									"</td>");
					// Zero amounts render as empty cells; non-zero amounts are formatted with
					// doubleFunc.dToString.
					outxml
							.append("<td align='right'>")
							.append(
									(fltjbean.getNodemoney().equals(0.0)) ? ""
											: doubleFunc.dToString(fltjbean
													.getNodemoney(), 2)).append(
									"</td>");
					outxml
							.append("<td align='right'>")
							.append(
									(fltjbean.getNodejsmoney().equals(0.0)) ? ""
											: doubleFunc.dToString(fltjbean
													.getNodejsmoney(), 2))
							.append("</td>");
					outxml
							.append("<td align='right'>")
							.append(
									(fltjbean.getNodewjsmoney().equals(0.0)) ? ""
											: doubleFunc.dToString(fltjbean
													.getNodewjsmoney(), 2))
							.append("</td>");
					outxml.append("</tr>");
					nRow_Id++;
				}
			}
			outxml.append("</tbody></table>");
		}
		return outxml.toString();
	}

	// 返回部门分类汇总
	public String getFbmtjhzResult(String condsql, String corpid,
			String tjhzfs, BdUser userbean, String deptid, String httypecode,
			String busicode, String sOutType) {
		// With no user the method returns null before any query runs. Otherwise it builds a
		// department-by-category cross-tab for the user's or the given corporation. The columns
		// come from business modes (fl_bm_busi) or contract types (fl_bm_httype).
		if (userbean == null) {
			return null;
		}
		String sql_col = "";
		String scorpid = corpid;
		// An empty corpid falls back to the user's corporation, so the user's department and
		// corporation must be non-null.
		if (scorpid == null || scorpid.equals("")) {
			scorpid = (String) userbean.getBdDept().getBdCorp().getCorpid()
					.trim();
		}
		String sql_row = "";
		String sgroupfield = "";
		String sql_cond = "1=1";
		String shead_id = "", shead_code = "", shead_name = "";
		String strcolname = "部门";
		String sFzFieldHead = "";
		// The business-mode column list holds every mode, or only those whose bu_code starts with
		// busicode, in code order. shead_code is kept so the count links can pass bu_code.
		if (tjhzfs.equals("fl_bm_busi")) {
			if (!(busicode == null || busicode.equals(""))) {
				sql_cond = " bu_code like '" + escapeSql(busicode.trim()) + "%'";
			}
			sql_col = " select bu_code, busimodeid  ,bu_name   from bd_busimode  where "
					+ sql_cond + "   order by bu_code";
			sgroupfield = "busimodeid";
			shead_id = "busimodeid";
			shead_code = "bu_code";
			sFzFieldHead = "busiCode";
			shead_name = "bu_name";
		} else if (tjhzfs.equals("fl_bm_httype")) {
			if (!(httypecode == null || httypecode.equals(""))) {
				sql_cond = " ty_code like '" + escapeSql(httypecode.trim()) + "%' ";
			}
			sql_col = " select ty_code, httypeid  ,ty_name   from bd_httype  where "
					+ sql_cond + "   order by ty_code";
			shead_id = "httypeid";
			shead_name = "ty_name";
			shead_code = "ty_code";
			sFzFieldHead = "httypeCode";
			sgroupfield = "httypeid";
		}
		// Each head row is a Map keyed by column name. Its position, starting at 1, becomes the
		// column number n used in the generated aliases.
		List list_head = this.getJdbcTemplate().queryForList(sql_col);
		Integer n = 1;
		String strFields_a = "";
		String strFields_b = "";
		if (list_head != null && list_head.size() > 0) {
			for (int hcurritem = 0; hcurritem < list_head.size(); hcurritem++) {
				Map headbean = (Map) list_head.get(hcurritem);
				// For each column n the outer select gets coalesced ts{n}, htmoney{n} and
				// htjsmoney{n}, so departments with no contracts show 0.
				strFields_a += ",coalesce(b.ts" + n + ",0) as ts" + n
						+ ",coalesce(b.htmoney" + n + ",0) as htmoney" + n
						+ ",coalesce(b.htjsmoney" + n + ",0) as htjsmoney" + n;
				// The inner select pivots with conditional aggregates. count(case ... then 1 else
				// null end) counts only contracts of this column's id, because count skips nulls,
				// and the sums add 0 for other ids. For example, head ids A and B produce ts1 and
				// ts2, which count contracts whose group field equals 'A' and 'B'.
				strFields_b += ",count(case " + sgroupfield + " when '"
						+ headbean.get(shead_id).toString().trim() + "'"
						+ " then 1 else null end) as ts" + n
						+ ",sum(case " + sgroupfield + " when '"
						+ headbean.get(shead_id).toString().trim() + "'"
						+ " then ht_money else 0 end) as htmoney" + n
						+ ",sum(case " + sgroupfield + " when '"
						+ headbean.get(shead_id).toString().trim() + "'"
						+ " then ht_jsmoney else 0 end) as htjsmoney" + n;
				n++;
			}
		}
		sql_row = "select a.deptid,a.de_code  ,a.de_name  ,a.de_end  ,a.de_level "
				+ strFields_a
				+ " from bd_dept a "
				+ " left outer join (";
		// condsql follows "where" and is joined with " and " to the corporation filter, so it must
		// be a complete condition that uses the alias f.
		sql_row += "select f.deptid" + strFields_b
				+ " from ht_htbasedoc f  where " + condsql;
		// The inner query keeps only contracts of scorpid, matching the outer restriction to that
		// corporation's departments.
		sql_row += " and f.corpid='" + escapeSql(scorpid) + "'";
		sql_row += "  group by f.deptid";
		sql_row += ") b " + " on a.deptid =b.deptid" + " where a.corpid='"
				+ escapeSql(scorpid) + "'";
		// An optional deptid narrows the rows to that department's de_code subtree.
		if (!(deptid == null || deptid.equals(""))) {
			sql_row += " and  a.de_code like  (select concat(rtrim(de_code),'%') from bd_dept where deptid='"
					+ escapeSql(deptid.trim()) + "')";
		}
		sql_row += " order by a.de_code";
		List list_row = this.getJdbcTemplate().queryForList(sql_row);
		// ncols is the number of category columns; each contributes three aggregate keys per row
		// map.
		Integer ncols = 0;
		if (list_head != null)
			ncols = list_head.size();
		Integer nRows = 0;
		if (list_row != null)
			nRows = list_row.size();
		// Rolls each column's count, amount and settled amount into ancestor rows. The method is
		// the same as the bean-based roll-up, but it works on row maps. Values are read with
		// toString and parsed through dataConvert.getParaValueInt and doubleFunc.sToDouble, then
		// put back as Integer or Double. de_level is cast to Integer, so the driver must return
		// that type.
		if (nRows > 0) {
			Integer startlen, curritem, currlevel, nlevel;
			startlen = 0;
			curritem = 0;
			currlevel = 1;
			nlevel = 0;
			String strspace = "";
			Map rowbean = (Map) list_row.get(0);
			// Indentation of de_name is based on the first row's code length, two spaces per extra
			// character.
			startlen = rowbean.get("de_code").toString().trim().length();
			for (curritem = 0; curritem < list_row.size(); curritem++) {
				Map fltjbean = (Map) list_row.get(curritem);
				strspace = "";
				for (int nlen = startlen; nlen < fltjbean.get("de_code")
						.toString().trim().length(); nlen++) {
					strspace = strspace + "  ";
				}
				fltjbean.put("de_name", strspace
						+ fltjbean.get("de_name").toString().trim());
				currlevel = (Integer) fltjbean.get("de_level");
				for (int colstemp = 0; colstemp < ncols; colstemp++) {
					Integer col = colstemp + 1;
					String scol = col.toString();
					Integer tjcount = dataConvert.getParaValueInt(fltjbean.get(
							"ts" + scol).toString());
					Double moneytemp = doubleFunc.sToDouble(fltjbean.get(
							"htmoney" + scol).toString());
					Double jsmoneytemp = doubleFunc.sToDouble(fltjbean.get(
							"htjsmoney" + scol).toString());
					Double tjmoney = moneytemp.doubleValue();
					Double tjjsmoney = jsmoneytemp.doubleValue();
					if (curritem < list_row.size() - 1) {
						// The descendant scan stops at the first later row whose level is not
						// deeper, exactly as in the other roll-ups.
						for (Integer tjitem = curritem.intValue() + 1; tjitem < list_row
								.size(); tjitem++) {
							Map hjbean = (Map) list_row.get(tjitem);
							nlevel = (Integer) hjbean.get("de_level");
							if (nlevel <= currlevel) {
								break;
							} else {
								tjcount = tjcount
										+ dataConvert.getParaValueInt(hjbean.get("ts" + scol).toString());
								moneytemp = doubleFunc.sToDouble(hjbean.get(
										"htmoney" + scol).toString());
								tjmoney = tjmoney + moneytemp;
								jsmoneytemp = doubleFunc.sToDouble(hjbean.get(
										"htjsmoney" + scol).toString());
								tjjsmoney = tjjsmoney + jsmoneytemp;
							}
						}
						// The rolled-up values replace the map entries, and the XML and HTML
						// output below reads them from there.
						fltjbean.put("ts" + scol, tjcount);
						fltjbean.put("htmoney" + scol, tjmoney);
						fltjbean.put("htjsmoney" + scol, tjjsmoney);
					}
				}
			}
		}
		StringBuffer outxml = new StringBuffer("");
		if (sOutType.equals("XML")) {
			// The workbook lists the column count and each column's heading under colhead, then
			// each row as a cell with code, name, level, end flag and three numbered attributes
			// per column. A missing value is written as 0.
			outxml.append("<Workbook><recordcols>").append(ncols).append(
					"</recordcols><colhead>");
			if (list_head != null && list_head.size() > 0) {
				for (int hcurritem = 0; hcurritem < list_head.size(); hcurritem++) {
					Map headbean = (Map) list_head.get(hcurritem);
					String cellstr = "";
					outxml.append(
							"<cell headname='"
									+ headbean.get(shead_name).toString().trim()
									+ "'").append("></cell>");
				}
			}
			outxml.append("</colhead>");
			outxml.append("<recordrows>").append(nRows).append("</recordrows>");
			outxml.append("<Table>");
			int nindex = 0;
			for (nindex = 0; nindex < nRows; nindex++) {
				Map map = (Map) list_row.get(nindex);
				outxml
						.append(
								"<cell nodecode='"
										+ map.get("de_code").toString().trim()
										+ "'").append(
								" nodename='" + map.get("de_name").toString()
										+ "'").append(
								" nodelevel='" + map.get("de_level") + "'")
						.append(" nodeend='" + map.get("de_end") + "'");
				for (Integer nheadcol = 1; nheadcol <= ncols; nheadcol++) {
					outxml.append(" ts" + nheadcol + "='");
					if (map.get("ts" + nheadcol) == null) {
						outxml.append("0' ");
					} else {
						outxml.append(map.get("ts" + nheadcol) + "' ");
					}
					outxml.append(" htmoney" + nheadcol + "='");
					if (map.get("htmoney" + nheadcol) == null) {
						outxml.append("0' ");
					} else {
						outxml.append(map.get("htmoney" + nheadcol) + "' ");
					}

					outxml.append(" htjsmoney" + nheadcol + "='");
					if (map.get("htjsmoney" + nheadcol) == null) {
						outxml.append("0' ");
					} else {
						outxml.append(map.get("htjsmoney" + nheadcol) + "' ");
					}

				}

				outxml.append("></cell>");
			}
			outxml.append("</Table>");
			outxml.append("</Workbook>");
		} else {
			// The total row is a map at level 1 with an empty deptid. For each column it sums the
			// level-1 rows, whose values already include their subtrees after the roll-up.
			Map hjBean = new HashMap();
			hjBean.put("de_level", 1);
			hjBean.put("deptid", "");
			hjBean.put("de_name", "合计");
			int nXj_ts = 0;
			Double nXj_je = 0.0, nXj_yjs;
			for (int colstemp = 0; colstemp < ncols; colstemp++) {
				nXj_ts = 0;
				nXj_je = 0.0;
				nXj_yjs = 0.0;
				Integer col = colstemp + 1;
				String scol = col.toString();
				for (int curritem = 0; curritem < list_row.size(); curritem++) {
					Map fltjbean = (Map) list_row.get(curritem);
					int currlevel = (Integer) fltjbean.get("de_level");
					if (currlevel <= 1) {
						nXj_ts = nXj_ts
								+ dataConvert.getParaValueInt(
										fltjbean.get("ts" + scol).toString())
										.intValue();
						Double moneytemp = doubleFunc.sToDouble(fltjbean.get(
								"htmoney" + scol).toString());
						Double jsmoneytemp = doubleFunc.sToDouble(fltjbean.get(
								"htjsmoney" + scol).toString());
						nXj_je = nXj_je + moneytemp;
						nXj_yjs = nXj_yjs + jsmoneytemp;
					}
				}
				hjBean.put("ts" + scol, nXj_ts);
				hjBean.put("htmoney" + scol, nXj_je);
				hjBean.put("htjsmoney" + scol, nXj_yjs);
			}
			// 合计列单独计算 nXj_ts, nXj_je,nXj_yjs
			list_row.add(hjBean);
			// nRows now includes the total row, so the loop below renders it last and the position
			// checks treat it as the total.
			nRows += 1;
			// The table width is 140 plus 240 per column group, including the total group; for
			// example, 3 columns give 140+4*240=1100.
			outxml.append("<table border='1' width='").append(
					140 + (ncols + 1) * 240).append(
					"' bordercolorlight='#999999'").append(
					" bordercolordark='#ffffff'   class='gridTbl' id='tblgrid' name='tblgrid'>");
			outxml.append("<thead><tr height=25 class='td_pub'>");
			// The two-row header puts a four-cell group under each column heading, plus a final
			// group for the row totals.
			outxml.append("<td width='40' align='center' rowspan=2>序号</td>");
			outxml.append("<td width='100' align='center'  rowspan=2>").append(
					strcolname).append("</td>");
			if (list_head != null && list_head.size() > 0) {
				for (int hcurritem = 0; hcurritem < list_head.size(); hcurritem++) {
					Map headbean = (Map) list_head.get(hcurritem);
					outxml.append("<td  align='center'  colspan=4>").append(
							headbean.get(shead_name).toString().trim()).append(
							"</td>");
				}

			}
			// 合计列标题
			outxml.append("<td  align='center'  colspan=4>").append("合计")
					.append("</td>");
			outxml.append("</tr>");
			// 列标题
			outxml.append("<tr height=25 class='td_pub'>");
			if (list_head != null && list_head.size() > 0) {
				// The sub-header loop runs once more than there are columns, to cover the total
				// group. Its links pass the key and a one-based group index to parent.tjt_fltjt,
				// so the total group gets ncols+1.
				for (int hcurritem = 0; hcurritem < list_head.size() + 1; hcurritem++) {
					outxml
							.append(
									"<td  align='center' width='60'><a style='color:#00f;' href='javascript:parent.tjt_fltjt(\"ts\","
											+ (hcurritem + 1) + ");'>合同数</a></td>")
							.toString();
					outxml
							.append(
									"<td  align='center' width='60'><a style='color:#00f;' href='javascript:parent.tjt_fltjt(\"htmoney\","
											+ (hcurritem + 1) + ");'>金额</a></td>")
							.toString();
					outxml
							.append(
									"<td  align='center' width='60'><a style='color:#00f;' href='javascript:parent.tjt_fltjt(\"htjsmoney\","
											+ (hcurritem + 1) + ");'>已结算</a></td>")
							.toString();
					outxml
							.append(
									"<td  align='center' width='60'><a style='color:#00f;' href='javascript:parent.tjt_fltjt(\"htwjsmoney\","
											+ (hcurritem + 1) + ");'>未结算</a></td>")
							.toString();
				}
			}
			outxml.append("</tr></thead><tbody>");
			int nindex = 0;
			for (nindex = 0; nindex < nRows; nindex++) {
				Map map = (Map) list_row.get(nindex);
				outxml.append("<tr height=30 id='" + nindex + "'").append(
						" onclick='trselObj.f_click_tr(this.id,\"" + nindex + "\",this,\"#FFFFFF\");'").append(
						">");
				outxml.append("<td align='center'>");
				outxml.append("<input type='hidden' value='' name='keyID'>");
				if (nindex < nRows - 1) {
					outxml.append(nindex + 1);
				}
				outxml.append("</td>");
				outxml.append("<td");
				if (nindex < nRows - 1) {
					outxml.append(" align='left'");
				} else {
					outxml.append(" align='center'");
				}
				outxml.append(">");
				// Each level above 1 adds four non-breaking spaces, read from de_level after
				// parsing it as text.
				for (int i = 1; i < dataConvert.getParaValueInt(
						map.get("de_level").toString()).intValue(); i++) {
					outxml.append("&nbsp;&nbsp;&nbsp;&nbsp;");
				}
				// The department name links to "deptid$id"; the total row's empty deptid gives
				// "deptid$".
				outxml
						.append(
								"<a style='color:#00f;' href='javascript:parent.doTracertList(\"")
						.append(
								"deptid"
										+ "$"
										+ (map.get("deptid") == null ? ""
												: map.get("deptid").toString()
														.trim())).append(
								"\");'> ").append(map.get("de_name").toString())
						.append("</a></td>");
				// The nXj_* variables are reused here as per-row sums across the columns. They are
				// reset for every row and collect only the counts and amounts that were displayed.
				nXj_ts = 0;
				nXj_je = 0.0;
				nXj_yjs = 0.0;
				for (Integer nheadcol = 1; nheadcol <= ncols; nheadcol++) {
					outxml.append("<td align='center'>");
					if (map.get("ts" + nheadcol) == null) {
						outxml.append("&nbsp;");
					} else {
						// A positive count becomes a link whose argument combines the department
						// and the column code, such as "deptid$D01;busiCode$B01". The code comes
						// from the head row at index nheadcol-1.
						if (dataConvert.getParaValueInt(
								map.get("ts" + nheadcol).toString()).intValue() > 0) {
							Map map_head = (Map) list_head
									.get(nheadcol.intValue() - 1);
							String sFzxValue = map_head.get(shead_code)
									.toString();
							outxml
									.append(
											"<a style='color:#00f;' href='javascript:parent.doTracertList(\"")
									.append(
											"deptid"
													+ "$"
													+ (map.get("deptid") == null ? ""
															: map.get("deptid")
																	.toString()
																	.trim()))
									.append(";").append(sFzFieldHead).append(
											"$").append(sFzxValue).append(
											"\");'> ");
							outxml.append(map.get("ts" + nheadcol) + "</a>");
							nXj_ts += dataConvert.getParaValueInt(
									map.get("ts" + nheadcol).toString())
									.intValue();
						} else {
							outxml.append("&nbsp;");
						}
					}
					outxml.append("</td>");
					Double nTemp_je = 0.0, nTemp_yjs = 0.0;
					outxml.append("<td align='right'>");
					if (map.get("htmoney" + nheadcol) == null) {
						outxml.append("&nbsp;");
					} else {
						nTemp_je = doubleFunc.sToDouble(map
								.get("htmoney" + nheadcol).toString());
						if (!nTemp_je.equals(0.0)) {
							outxml.append(doubleFunc.dToString(nTemp_je, 2));
							nXj_je = nXj_je + nTemp_je;
						} else {
							outxml.append("&nbsp;");
						}
					}
					outxml.append("</td>");
					outxml.append("<td align='right'>");
					if (map.get("htjsmoney" + nheadcol) == null) {
						outxml.append("&nbsp;");
					} else {
						nTemp_yjs = doubleFunc.sToDouble(map.get(
								"htjsmoney" + nheadcol).toString());
						if (!nTemp_yjs.equals(0.0)) {
							outxml.append(doubleFunc.dToString(nTemp_yjs, 2));
							nXj_yjs = nXj_yjs + nTemp_yjs;
						} else {
							outxml.append("&nbsp;");
						}
					}
					outxml.append("</td>");
					// The unsettled cell is amount minus settled. Both start at 0.0, so a missing
					// value counts as zero.
					Double nTemp_wjs = doubleFunc.sub(nTemp_je, nTemp_yjs);
					outxml.append("<td align='right'>");
					if (nTemp_wjs.equals(0.0)) {
						outxml.append("&nbsp;");
					} else {
						outxml.append(doubleFunc.dToString(nTemp_wjs, 2));
					}
					outxml.append("</td>");
				}
				// 合计列
				outxml.append("<td align='right'>");
				if (nXj_ts == 0) {
					outxml.append("&nbsp;");
				} else {
					outxml.append(nXj_ts);
				}
				outxml.append("</td>");
				outxml.append("<td align='right'>");
				if (nXj_je.equals(0.0)) {
					outxml.append("&nbsp;");
				} else {
					outxml.append(doubleFunc.dToString(nXj_je, 2));
				}
				outxml.append("</td>");
				outxml.append("<td align='right'>");
				if (nXj_yjs.equals(0.0)) {
					outxml.append("&nbsp;");
				} else {
					outxml.append(doubleFunc.dToString(nXj_yjs, 2));
				}
				outxml.append("</td>");
				Double nTemp_wjs = doubleFunc.sub(nXj_je, nXj_yjs);
				outxml.append("<td align='right'>");
				if (nTemp_wjs.equals(0.0)) {
					outxml.append("&nbsp;");
				} else {
					outxml.append(doubleFunc.dToString(nTemp_wjs, 2));
				}
				outxml.append("</td>");
				outxml.append("</tr>");
			}
			outxml.append("</tbody></table>");
		}
		return outxml.toString();
	}

	// 返回单位分类汇总
	public String getFdwtjhzResult(String condsql, String corpid,
			String tjhzfs, BdUser userbean, String deptid, String httypecode,
			String busicode, String sOutType) {
		// Builds the corporation-by-category cross-tab. The columns come from business modes,
		// contract types, or the five fixed contract states. A null or empty corpid means every
		// corporation is listed.
		String sql_col = "";
		String scorpid = corpid == null ? "" : corpid;
		String sql_cond = " 1=1 ";
		String sql_row = "";
		String sgroupfield = "";
		String shead_id = "", shead_name = "";
		String strcolname = "部门";
		// The business-mode columns are optionally limited to codes that start with busicode.
		if (tjhzfs.equals("fl_dw_busi")) {
			if (!(busicode == null || busicode.equals(""))) {
				sql_cond = " bu_code like '" + escapeSql(busicode.trim()) + "%'";
			}
			sql_col = " select busimodeid,bu_name  from bd_busimode  where "
					+ sql_cond + " order by bu_code";
			shead_id = "busimodeid";
			shead_name = "bu_name";
			sgroupfield = "busimodeid";
		} else if (tjhzfs.equals("fl_dw_httype")) {
			if (!(httypecode == null || httypecode.equals(""))) {
				sql_cond = " ty_code like '" + escapeSql(httypecode.trim()) + "%'";
			}
			sql_col = " select httypeid,ty_name  from bd_httype  where "
					+ sql_cond + " order by ty_code";
			shead_id = "httypeid";
			shead_name = "ty_name";
			sgroupfield = "httypeid";
		} else if (tjhzfs.equals("fl_dw_htend")) {
			sql_col = " select 1 as htend,'正在执行' as htend_name union all select 2,'未生效' union all select 3,'存在异常'"
					+ " union all select 4,'已终止' union all select 5,'收发货完毕'";
			shead_id = "htend";
			shead_name = "htend_name";
			sgroupfield = "ht_end";
		}

		List list_head = this.getJdbcTemplate().queryForList(sql_col);
		Integer n = 1;
		String strFields_a = "";
		String strFields_b = "";
		if (list_head != null && list_head.size() > 0) {
			for (int hcurritem = 0; hcurritem < list_head.size(); hcurritem++) {
				Map headbean = (Map) list_head.get(hcurritem);
				// The aliases follow the same ts/htmoney/htjsmoney{n} scheme as the department
				// cross-tab, so the rendering code works the same way for both.
				strFields_a += ",coalesce(b.ts" + n + ",0) as ts" + n
						+ ",coalesce(b.htmoney" + n + ",0) as htmoney" + n
						+ ",coalesce(b.htjsmoney" + n + ",0) as htjsmoney" + n;
				strFields_b += ",count(case " + sgroupfield + " when '"
						+ headbean.get(shead_id).toString().trim() + "'"
						+ " then 1 else null end) as ts" + n
						+ ",sum(case " + sgroupfield + " when '"
						+ headbean.get(shead_id).toString().trim() + "'"
						+ " then ht_money else 0 end) as htmoney" + n
						+ ",sum(case " + sgroupfield + " when '"
						+ headbean.get(shead_id).toString().trim() + "'"
						+ " then ht_jsmoney else 0 end) as htjsmoney" + n;
				n++;
			}
		}
		// Only code, name, end flag and level are selected besides the pivot columns. Rows
		// therefore have no corpid to link on, and names are rendered as plain text.
		sql_row = "select a.co_code,a.co_name ,a.co_end,a.co_level "
				+ strFields_a + " from bd_corp a " + " left outer join (";
		sql_row += "select f.corpid" + strFields_b
				+ " from ht_htbasedoc f  where " + condsql;
		// A given corporation filters both the inner contract aggregation and the outer list of
		// corporations.
		if (!scorpid.equals("")) {
			sql_row += " and f.corpid='" + escapeSql(scorpid) + "'";
		}
		sql_row += "  group by f.corpid";
		sql_row += ") b " + " on a.corpid =b.corpid";
		if (!scorpid.equals("")) {
			sql_row += " where a.corpid='" + escapeSql(scorpid) + "'";
		}
		sql_row += " order by a.co_code";
		List list_row = this.getJdbcTemplate().queryForList(sql_row);
		Integer ncols = 0;
		if (list_head != null)
			ncols = list_head.size();
		Integer nRows = 0;
		if (list_row != null)
			nRows = list_row.size();
		if (nRows > 0) {
			Integer startlen, curritem, currlevel, nlevel;
			startlen = 0;
			curritem = 0;
			currlevel = 1;
			nlevel = 0;
			String strspace = "";
			Map rowbean = (Map) list_row.get(0);
			// Indentation and roll-up follow the department version, using co_code and co_level.
			startlen = rowbean.get("co_code").toString().trim().length();
			for (curritem = 0; curritem < list_row.size(); curritem++) {
				Map fltjbean = (Map) list_row.get(curritem);
				strspace = "";
				for (int nlen = startlen; nlen < fltjbean.get("co_code")
						.toString().trim().length(); nlen++) {
					strspace = strspace + "  ";
				}
				fltjbean.put("co_name", strspace
						+ fltjbean.get("co_name").toString().trim());
				currlevel = (Integer) fltjbean.get("co_level");
				for (int colstemp = 0; colstemp < ncols; colstemp++) {
					Integer col = colstemp + 1;
					String scol = col.toString();
					Integer tjcount = dataConvert.getParaValueInt(fltjbean.get(
							"ts" + scol).toString());
					Double moneytemp = doubleFunc.sToDouble(fltjbean.get(
							"htmoney" + scol).toString());
					Double jsmoneytemp = doubleFunc.sToDouble(fltjbean.get(
							"htjsmoney" + scol).toString());
					Double tjmoney = moneytemp.doubleValue();
					Double tjjsmoney = jsmoneytemp.doubleValue();
					if (curritem < list_row.size() - 1) {
						for (Integer tjitem = curritem + 1; tjitem < list_row
								.size(); tjitem++) {
							Map hjbean = (Map) list_row.get(tjitem);
							nlevel = (Integer) hjbean.get("co_level");
							if (nlevel <= currlevel) {
								break;
							} else {
								tjcount = tjcount
										+ dataConvert.getParaValueInt(hjbean.get("ts" + scol).toString());
								moneytemp = doubleFunc.sToDouble(hjbean.get(
										"htmoney" + scol).toString());
								tjmoney = tjmoney + moneytemp;
								jsmoneytemp = doubleFunc.sToDouble(hjbean.get(
										"htjsmoney" + scol).toString());
								tjjsmoney = tjjsmoney + jsmoneytemp;
							}
						}
						fltjbean.put("ts" + scol, tjcount);
						fltjbean.put("htmoney" + scol, tjmoney);
						fltjbean.put("htjsmoney" + scol, tjjsmoney);
					}
				}
			}
		}
		StringBuffer outxml = new StringBuffer("");
		// The workbook layout matches the department cross-tab, with co_ fields in place of de_
		// fields.
		if (sOutType.equals("XML")) {
			outxml.append("<Workbook><recordcols>" + ncols + "</recordcols>"
					+ "<colhead>");
			if (list_head != null && list_head.size() > 0) {
				for (int hcurritem = 0; hcurritem < list_head.size(); hcurritem++) {
					Map headbean = (Map) list_head.get(hcurritem);
					outxml.append("<cell headname='"
							+ headbean.get(shead_name).toString().trim() + "'")
							.append("></cell>");
				}
			}
			outxml.append("</colhead>");
			outxml.append("<recordrows>" + nRows + "</recordrows>");
			outxml.append("<Table>");
			int nindex = 0;
			for (nindex = 0; nindex < nRows; nindex++) {
				Map map = (Map) list_row.get(nindex);
				outxml
						.append(
								"<cell nodecode='"
										+ map.get("co_code").toString().trim()
										+ "'").append(
								" nodename='" + map.get("co_name").toString()
										+ "'").append(
								" nodelevel='" + map.get("co_level") + "'")
						.append(" nodeend='" + map.get("co_end") + "'");
				for (Integer nheadcol = 1; nheadcol <= ncols; nheadcol++) {
					outxml.append(" ts" + nheadcol + "='");
					if (map.get("ts" + nheadcol) == null) {
						outxml.append("0' ");
					} else {
						outxml.append(map.get("ts" + nheadcol) + "' ");
					}
					outxml.append(" htmoney" + nheadcol + "='");
					if (map.get("htmoney" + nheadcol) == null) {
						outxml.append("0' ");
					} else {
						outxml.append(map.get("htmoney" + nheadcol) + "' ");
					}

					outxml.append(" htjsmoney" + nheadcol + "='");
					if (map.get("htjsmoney" + nheadcol) == null) {
						outxml.append("0' ");
					} else {
						outxml.append(map.get("htjsmoney" + nheadcol) + "' ");
					}

				}

				outxml.append("></cell>");
			}
			outxml.append("</Table>");
			outxml.append("</Workbook>");
		} else {
			// The total row has level 1 and the name 合计 (total), and holds per-column sums of the
			// level-1 rows.
			Map hjBean = new HashMap();
			hjBean.put("co_level", 1);
			hjBean.put("co_name", "合计");
			int nXj_ts = 0;
			Double nXj_je = 0.0, nXj_yjs;
			for (int colstemp = 0; colstemp < ncols; colstemp++) {
				nXj_ts = 0;
				nXj_je = 0.0;
				nXj_yjs = 0.0;
				Integer col = colstemp + 1;
				String scol = col.toString();
				for (int curritem = 0; curritem < list_row.size(); curritem++) {
					Map fltjbean = (Map) list_row.get(curritem);
					int currlevel = (Integer) fltjbean.get("co_level");
					if (currlevel <= 1) {
						nXj_ts = nXj_ts
								+ dataConvert.getParaValueInt(
										fltjbean.get("ts" + scol).toString())
										.intValue();
						Double moneytemp = doubleFunc.sToDouble(fltjbean.get(
								"htmoney" + scol).toString());
						Double jsmoneytemp = doubleFunc.sToDouble(fltjbean.get(
								"htjsmoney" + scol).toString());
						nXj_je = nXj_je + moneytemp;
						nXj_yjs = nXj_yjs + jsmoneytemp;
					}
				}
				hjBean.put("ts" + scol, nXj_ts);
				hjBean.put("htmoney" + scol, nXj_je);
				hjBean.put("htjsmoney" + scol, nXj_yjs);
			}
			// 合计列单独计算 nXj_ts, nXj_je,nXj_yjs
			list_row.add(hjBean);
			nRows += 1;
			// The width formula is the same as in the department cross-tab, 140 plus 240 per
			// column group.
			outxml.append("<table border='1' width='").append(
					140 + (ncols + 1) * 240).append(
					"' bordercolorlight='#999999'").append(
					" bordercolordark='#ffffff'   class='gridTbl' id='tblgrid' name='tblgrid'>");
			outxml.append("<thead><tr height=25>");
			outxml.append("<td width='40' align='center' rowspan=2>序号</td>");
			outxml.append("<td width='100' align='center'  rowspan=2>").append(
					strcolname).append("</td>");
			if (list_head != null && list_head.size() > 0) {
				for (int hcurritem = 0; hcurritem < list_head.size(); hcurritem++) {
					Map headbean = (Map) list_head.get(hcurritem);
					outxml.append("<td  align='center'  colspan=4>").append(
							headbean.get(shead_name).toString().trim()).append(
							"</td>");
				}

			}
			// 合计列标题
			outxml.append("<td  align='center'  colspan=4>").append("合计")
					.append("</td>");
			outxml.append("</tr>");
			// 列标题
			outxml.append("<tr height=25>");
			if (list_head != null && list_head.size() > 0) {
				// The sub-header cells are plain labels without tjt_fltjt links, repeated once for
				// each column plus the total group.
				for (int hcurritem = 0; hcurritem < list_head.size() + 1; hcurritem++) {
					outxml.append("<td  align='center' width='60'>合同数</td>")
							.toString();
					outxml.append("<td  align='center' width='60'>金额</td>")
							.toString();
					outxml.append("<td  align='center' width='60'>已结算</td>")
							.toString();
					outxml.append("<td  align='center' width='60'>未结算</td>")
							.toString();
				}
			}
			outxml.append("</tr></thead><tbody>");
			int nindex = 0;
			for (nindex = 0; nindex < nRows; nindex++) {
				Map map = (Map) list_row.get(nindex);
				outxml.append("<tr height=30 id='" + nindex + "'").append(
						" onclick='trselObj.f_click_tr(this.id,\"" + nindex + "\",this,\"#FFFFFF\");'").append(
						">");
				outxml.append("<td align='center'>");
				outxml.append("<input type='hidden' value='' name='keyID'>");
				if (nindex < nRows - 1) {
					outxml.append(nindex + 1);
				}
				outxml.append("</td>");
				outxml.append("<td");
				if (nindex < nRows - 1) {
					outxml.append(" align='left'");
				} else {
					outxml.append(" align='center'");
				}
				outxml.append(">");
				for (int i = 1; i < dataConvert.getParaValueInt(
						map.get("co_level").toString()).intValue(); i++) {
					outxml.append("&nbsp;&nbsp;&nbsp;&nbsp;");
				}
				// The corporation name is written without a drill-down link, since no id was
				// selected.
				outxml.append(map.get("co_name").toString()).append("</td>");
				nXj_ts = 0;
				nXj_je = 0.0;
				nXj_yjs = 0.0;
				for (Integer nheadcol = 1; nheadcol <= ncols; nheadcol++) {
					outxml.append("<td align='center'>");
					if (map.get("ts" + nheadcol) == null) {
						outxml.append("&nbsp;");
					} else {
						if (dataConvert.getParaValueInt(
								map.get("ts" + nheadcol).toString()).intValue() > 0) {
							// Positive counts are shown plainly and added to the row total; zero
							// and missing counts render as blanks.
							outxml.append(map.get("ts" + nheadcol));
							nXj_ts += dataConvert.getParaValueInt(
									map.get("ts" + nheadcol).toString())
									.intValue();
						} else {
							outxml.append("&nbsp;");
						}
					}
					outxml.append("</td>");
					Double nTemp_je = 0.0, nTemp_yjs = 0.0;
					outxml.append("<td align='right'>");
					if (map.get("htmoney" + nheadcol) == null) {
						outxml.append("&nbsp;");
					} else {
						nTemp_je = doubleFunc.sToDouble(map
								.get("htmoney" + nheadcol).toString());
						if (!nTemp_je.equals(0.0)) {
							outxml.append(doubleFunc.dToString(nTemp_je, 2));
							nXj_je = nXj_je + nTemp_je;
						} else {
							outxml.append("&nbsp;");
						}
					}
					outxml.append("</td>");
					outxml.append("<td align='right'>");
					if (map.get("htjsmoney" + nheadcol) == null) {
						outxml.append("&nbsp;");
					} else {
						nTemp_yjs = doubleFunc.sToDouble(map.get(
								"htjsmoney" + nheadcol).toString());
						if (!nTemp_yjs.equals(0.0)) {
							outxml.append(doubleFunc.dToString(nTemp_yjs, 2));
							nXj_yjs = nXj_yjs + nTemp_yjs;
						} else {
							outxml.append("&nbsp;");
						}
					}
					outxml.append("</td>");
					Double nTemp_wjs = doubleFunc.sub(nTemp_je, nTemp_yjs);
					outxml.append("<td align='right'>");
					if (nTemp_wjs.equals(0.0)) {
						outxml.append("&nbsp;");
					} else {
						outxml.append(doubleFunc.dToString(nTemp_wjs, 2));
					}
					outxml.append("</td>");
				}
				// 合计列
				outxml.append("<td align='right'>");
				if (nXj_ts == 0) {
					outxml.append("&nbsp;");
				} else {
					outxml.append(nXj_ts);
				}
				outxml.append("</td>");
				outxml.append("<td align='right'>");
				if (nXj_je.equals(0.0)) {
					outxml.append("&nbsp;");
				} else {
					outxml.append(doubleFunc.dToString(nXj_je, 2));
				}
				outxml.append("</td>");
				outxml.append("<td align='right'>");
				if (nXj_yjs.equals(0.0)) {
					outxml.append("&nbsp;");
				} else {
					outxml.append(doubleFunc.dToString(nXj_yjs, 2));
				}
				outxml.append("</td>");
				Double nTemp_wjs = doubleFunc.sub(nXj_je, nXj_yjs);
				outxml.append("<td align='right'>");
				if (nTemp_wjs.equals(0.0)) {
					outxml.append("&nbsp;");
				} else {
					outxml.append(doubleFunc.dToString(nTemp_wjs, 2));
				}
				outxml.append("</td>");
				outxml.append("</tr>");
			}
			outxml.append("</tbody></table>");
		}
		return outxml.toString();
	}

	/**
	 * Maps one grouped-statistics row into HtFltjTemp. The column labels must match the aliases in
	 * getFltjhzResult. On SQL NULL, getInt and getDouble return 0. The unsettled amount is derived
	 * here so that rows the roll-up never rewrites, such as the last row, still carry it.
	 */
	class HtFltjRowMapper implements RowMapper {
		public Object mapRow(ResultSet rs, int index) throws SQLException {
			HtFltjTemp jsqx = new HtFltjTemp();
			jsqx.setNodeid(rs.getString("nodeid"));
			jsqx.setNodecode(rs.getString("nodecode"));
			jsqx.setNodename(rs.getString("nodename"));
			jsqx.setNodeend(new Integer(rs.getInt("nodeend")));
			jsqx.setNodelevel(new Integer(rs.getInt("nodelevel")));
			jsqx.setNodecount(new Integer(rs.getInt("nodecount")));
			jsqx.setNodemoney(new Double(rs.getDouble("nodemoney")));
			jsqx.setNodejsmoney(new Double(rs.getDouble("nodejsmoney")));
			// For example, nodemoney 500.0 and nodejsmoney 200.0 give nodewjsmoney 300.0 through
			// doubleFunc.sub.
			jsqx.setNodewjsmoney(doubleFunc.sub(jsqx.getNodemoney(), jsqx
					.getNodejsmoney()));

			return jsqx;
		}
	}

	/**
	 * Maps one monitoring row into HtFltjTemp. The column labels must match the aliases built in
	 * getJcResult.
	 */
	class HtJcRowMapper implements RowMapper {
		public Object mapRow(ResultSet rs, int index) throws SQLException {
			HtFltjTemp jsqx = new HtFltjTemp();
			jsqx.setNodeid(rs.getString("nodeid"));
			jsqx.setNodecode(rs.getString("nodecode"));
			jsqx.setNodename(rs.getString("nodename"));
			jsqx.setNodeend(new Integer(rs.getInt("nodeend")));
			jsqx.setNodelevel(new Integer(rs.getInt("nodelevel")));
			jsqx.setNodecount(new Integer(rs.getInt("nodecount")));
			jsqx.setHts_end(new Integer(rs.getInt("hts_end")));
			// The unterminated count is derived as the total minus the terminated count; for
			// example, 7 contracts with 2 terminated give 5.
			jsqx.setHts_end_w(jsqx.getNodecount() - jsqx.getHts_end());
			jsqx.setHts_fj(new Integer(rs.getInt("hts_fj")));
			jsqx.setHts_htbd(new Integer(rs.getInt("hts_htbd")));
			jsqx.setHts_dhys(new Integer(rs.getInt("hts_dhys")));
			jsqx.setHts_jsjh(new Integer(rs.getInt("hts_jsjh")));
			jsqx.setHts_jsqk(new Integer(rs.getInt("hts_jsqk")));
			return jsqx;
		}
	}

	// 根据合同审批编号获取合同数据
	public HtHtbasedoc findHtSpbByID(String id) {
		// A null or empty id returns null. Otherwise the method builds a detached HtHtbasedoc from
		// oa_flow_file, joined to def_ht_data on fileid=mainid and to bd_dept for the department
		// name. If no row matches, it returns an empty HtHtbasedoc rather than null.
		if (id != null && !id.equals("")) {
			// When no def_ht_data row exists, the code and name fall back to the flow file's wj_wh
			// and wj_name. The other optional fields are coalesced to '' or 0, so toString can be
			// called on them.
			String sql = "select f.corpid,f.deptid,(case when b.ht_code is null then f.wj_wh else b.ht_code end ) as ht_code,(case when b.ht_name is null then f.wj_name else b.ht_name end ) as ht_name,coalesce(b.ht_money,0) as ht_money,coalesce(b.ht_cbr,'') as ht_cbr,ht_date,coalesce(b.ht_type_id,'') as ht_type_id,coalesce(b.ht_lxqx,'') as ht_lxqx,coalesce(c.de_name,'') as de_name,b.ht_bz,b.ht_date  from oa_flow_file f  "
					+ "left outer join def_ht_data b on f.fileid=b.mainid   "
					+ "left outer join bd_dept c on f.deptid=c.deptid   " + "where f.fileid='" + escapeSql(id.trim()) + "'";
			List nRs = this.getJdbcTemplate().queryForList(sql);
			HtHtbasedoc htbean = new HtHtbasedoc();
			if (nRs != null && nRs.size() > 0) {
				Iterator it = nRs.iterator();
				// Only the first row is read, even if the joins return several.
				if (it.hasNext()) {
					Map fltjbean = (Map) it.next();
					htbean.setHtCode(fltjbean.get("ht_code").toString().trim());
					htbean.setHtName(fltjbean.get("ht_name").toString().trim());
					BdCorp corpbean = new BdCorp();
					// The corporation, department and type are new objects that hold only ids (and
					// the department name), not loaded entities. corpid and deptid must be
					// non-null, because toString is called on them.
					corpbean.setCorpid(fltjbean.get("corpid").toString().trim());
					htbean.setBdCorp(corpbean);
					BdDept deptbean = new BdDept();
					deptbean.setDeptid(fltjbean.get("deptid").toString().trim());
					deptbean.setDeName(fltjbean.get("de_name").toString().trim());
					htbean.setBdDept(deptbean);
					htbean.setHtCbr(fltjbean.get("ht_cbr").toString().trim());
					// ht_money is coalesced to 0 in SQL, so parseDouble receives a number even
					// when no contract data row exists.
					htbean.setHtMoney(Double.parseDouble(fltjbean
							.get("ht_money").toString().trim()));
					htbean.setHtLxqx(fltjbean.get("ht_lxqx").toString().trim());
					BdHttype typebean = new BdHttype();
					typebean.setHttypeid(fltjbean.get("ht_type_id").toString()
							.trim());
					htbean.setBdHttype(typebean);
					// ht_bz is not coalesced in SQL, so a null remark is replaced by an empty
					// string here.
					htbean
							.setHtBz(fltjbean.get("ht_bz") == null ? "" : fltjbean
									.get("ht_bz").toString().trim());
				}
			}
			return htbean;
		} else {
			return null;
		}
	}
}
