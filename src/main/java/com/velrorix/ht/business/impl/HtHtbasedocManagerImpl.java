/*
 * Contract-record service that turns search and report parameters into query text and passes it to
 * the contract DAO. Every query starts from the user's data-right condition returned by
 * BdUserManager.getDCRightSQL, then appends one clause for each non-empty parameter. HQL goes
 * through getObjHQL or getPageObjHQL, and native SQL goes through the DAO's JdbcTemplate. Report
 * methods return row maps grouped by business mode code, or four-number summaries built by
 * getSqlResutToArray. Update methods recompute amounts from settlement rows or status from
 * execution rows, and tracker users are stored and read as semicolon-separated ids. The dao field
 * must be injected before any method runs.
 */
package com.velrorix.ht.business.impl;

import com.velrorix.base.pub.business.BdDeptManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.ht.DAO.HtHtbasedocDAO;
import com.velrorix.ht.business.HtHtbasedocManager;
import com.velrorix.ht.business.HtJsqkManager;
import com.velrorix.ht.business.HtZxqkManager;
import com.velrorix.ht.entity.HtGzr;
import com.velrorix.ht.entity.HtHtbasedoc;
import com.velrorix.ht.entity.HtJsqk;
import com.velrorix.ht.entity.HtZxqk;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 合同基础信息管理实现类 用于管理合同基础信息的业务逻辑
 */


public class HtHtbasedocManagerImpl implements HtHtbasedocManager {
	/**
	 * Injected through setDao. Methods reach it both directly and through getDao, so it must be
	 * set before any call.
	 */
	private HtHtbasedocDAO dao = null;
	private static Logger log = LogManager
	        .getLogger(HtHtbasedocManagerImpl.class);

	/**
	 * 统计合同汇总表用xml结果返回
	 *
	 * @param userbean
	 *            the userbean
	 * @param busicode
	 *            the busicode
	 * @param httypecode
	 *            the httypecode
	 * @param corpid
	 *            the corpid
	 * @param deptid
	 *            the deptid
	 * @param tjfs
	 *            the tjfs
	 * @param htend
	 *            the htend
	 * @param htproperty
	 *            the htproperty
	 * @param jd_start_date
	 *            the jd_start_date
	 * @param jd_end_date
	 *            the jd_end_date
	 * @param zz_start_date
	 *            the zz_start_date
	 * @param zz_end_date
	 *            the zz_end_date
	 * @param htmoney_start
	 *            the htmoney_start
	 * @param htmoney_end
	 *            the htmoney_end
	 * @param htcode
	 *            the htcode
	 * @param htname
	 *            the htname
	 * @param custdocid
	 *            the custdocid
	 * @param key
	 *            the key
	 * @param keyword
	 *            the keyword
	 * @param sOutType
	 *            the s out type
	 * @return the tjhz xml
	 */
	public String getTjhzXml(BdUser userbean, String busicode,
	        String httypecode, String corpid, String deptid, String tjfs,
	        Short htend, Short htproperty, String jd_start_date,
	        String jd_end_date, String zz_start_date, String zz_end_date,
	        Double htmoney_start, Double htmoney_end, String htcode,
	        String htname, String custdocid, String key, String keyword,
	        String sOutType) {
		String sqlCond = "1=1";
		if (userbean == null) {
			return "";
		}
		BdUserManager userMga = (BdUserManager) SpringHelper
		        .getBean("bdUserManager");
		// Column names here are native SQL (f.busimodeid, f.ht_end), and "S" is passed. The list
		// queries that use HQL property paths pass "H" instead. Each filter below is appended with
		// a leading "and" only when its parameter is non-null and non-empty.
		sqlCond = userMga.getDCRightSQL(userbean, "S", "f", (short) 2);

		// 业务类型
		if (busicode != null && !busicode.equals("")) {
			// Prefix match on the business mode code. A busicode of "01" keeps contracts whose
			// mode code starts with 01, which includes any longer codes under it.
			sqlCond += " and f.busimodeid in (select busimodeid from bd_busimode where bu_code like '"
			        + busicode.trim() + "%')";
		}
		// 合同类型
		if (httypecode != null && !httypecode.equals("")) {
			// Same prefix rule as the business mode, applied to the contract type code.
			sqlCond += "and f.httypeid in (select httypeid from bd_httype where ty_code like '"
			        + httypecode.trim() + "%')";
		}
		// 客户
		if (custdocid != null && !custdocid.equals("")) {
			sqlCond += "and f.custdocid='" + custdocid + "'";
		}
		// 公司
		if (corpid != null && !corpid.equals("")) {
			sqlCond += " and f.corpid='" + corpid.trim() + "'";
		}
		// 部门
		if (deptid != null && !deptid.equals("")) {
			// A department selects its whole subtree. The department's company id and code are
			// looked up, and only contracts of that company whose department code starts with that
			// code are kept. An unknown deptid adds no clause.
			String temp_corpid = "";
			String temp_decode = "";
			BdDeptManager deptMga = (BdDeptManager) SpringHelper
			        .getBean("bdDeptManager");
			BdDept deptbean = deptMga.findByID(deptid);
			if (deptbean != null) {
				temp_corpid = deptbean.getBdCorp().getCorpid().trim();
				temp_decode = deptbean.getDeCode().trim();
				sqlCond += " and f.corpid='" + temp_corpid + "'";
				sqlCond += " and f.deptid in (select deptid from bd_dept where de_code like '"
				        + temp_decode + "%')";
			}
		}
		// 合同属性
		if (htproperty != null && htproperty.shortValue() != 0) {
			sqlCond += " and f.ht_property=" + htproperty;
		}
		// 合同状态
		if (htend != null && htend.shortValue() != 0) {
			// Status codes below 80 match exactly. 80 keeps everything except status 4, 81
			// excludes both 4 and 5, and any value above 81 adds nothing. For example, htend 81
			// appends " and f.ht_end<>4 and f.ht_end<>5".
			if (htend.shortValue() < 80) {
				sqlCond += " and f.ht_end=" + htend;
			} else if (htend.equals((short) 80)) {
				sqlCond += " and f.ht_end<>4";
			} else if (htend.equals((short) 81)) {
				sqlCond += " and f.ht_end<>4 and f.ht_end<>5 ";
			}
		}
		// 签订日期
		if (jd_start_date != null && !jd_start_date.equals("")) {
			// Date bounds arrive as day strings and are widened to the start and end of that day,
			// so both the first and the last day are included.
			sqlCond += " and f.ht_Jd_Date>='" + jd_start_date + " 0:0:0'";
		}
		if (jd_end_date != null && !jd_end_date.equals("")) {
			sqlCond += " and f.ht_Jd_Date<='" + jd_end_date + " 23:59:59'";
		}
		// 终止日期
		if (zz_start_date != null && !zz_start_date.equals("")) {
			sqlCond += " and f.ht_End_Date>='" + zz_start_date + " 0:0:0'";
		}
		if (zz_end_date != null && !zz_end_date.equals("")) {
			sqlCond += " and f.ht_End_Date<='" + zz_end_date + " 23:59:59'";
		}
		// 合同金额
		if (htmoney_start != null && !htmoney_start.equals(0d)) {
			// A zero amount is treated like an absent bound, so no clause is added for 0.
			sqlCond += " and f.ht_Money>=" + htmoney_start;
		}
		if (htmoney_end != null && !htmoney_end.equals(0d)) {
			sqlCond += " and f.ht_Money<=" + htmoney_end;
		}
		// 合同编号
		if (htcode != null && !htcode.equals("")) {
			sqlCond += " and f.ht_Code like '%" + htcode.trim() + "%'";
		}
		// 合同名称
		if (htname != null && !htname.equals("")) {
			sqlCond += " and f.ht_Name like '%" + htname.trim() + "%'";
		}
		// 其他查询参数
		if (key != null && keyword.trim().length() > 0) {
			// key is placed into the query as a column name, and keyword as a substring pattern.
			sqlCond += " and f." + key + " like '%" + keyword.trim() + "%'";
		}
		// The DAO receives the finished condition plus several raw parameters, including tjfs and
		// sOutType, and builds the XML from them.
		return getDao().getTjhzXml(sqlCond, corpid, tjfs, userbean, deptid,
		        httypecode, busicode, sOutType);
	}

	/**
	 * Builds an HQL condition from the search form and returns one page of contracts, newest
	 * signing date first. Department, company, user, customer, type, business mode and payment
	 * mode are fetched in the same query, and pageobject receives the total row count. Returns
	 * null when no user is given.
	 */
	public List getList(BdUser userbean, String busicode, String httypecode,
	        String corpid, String deptid, String opertype, Short htend,
	        Short htproperty, String jd_start_date, String jd_end_date,
	        String zz_start_date, String zz_end_date, Double htmoney_start,
	        Double htmoney_end, String htcode, String htcodeEnd, String htname,
	        String custdocid, String key, String keyword, PageObject pageobject,
	        String cxtype, String cxyear, String cxmonth) {
		String sql_1 = null;
		String sql_2 = null;
		String sqlCond = "1=1";
		if (userbean == null) {
			return null;
		}
		BdUserManager userMga = (BdUserManager) SpringHelper
		        .getBean("bdUserManager");
		// HQL form of the data-right condition ("H"). Every clause below uses entity property
		// paths such as f.bdCorp.corpid.
		sqlCond = userMga.getDCRightSQL(userbean, "H", "f", (short) 2);
		// 业务类型
		if (busicode != null && !busicode.equals("")) {
			sqlCond += " and f.bdBusimode.buCode like '" + busicode.trim()
			        + "%'";
		}
		// 合同类型
		if (httypecode != null && !httypecode.equals("")) {
			sqlCond += "and f.bdHttype.tyCode like '" + httypecode.trim()
			        + "%'";
		}
		// 客户
		if (custdocid != null && !custdocid.equals("")) {
			sqlCond += "and f.bdCustdoc.custdocid='" + custdocid + "'";
		}
		// 公司
		if (corpid != null && !corpid.equals("")) {
			sqlCond += " and f.bdCorp.corpid='" + corpid.trim() + "'";
		}
		// 部门
		if (deptid != null && !deptid.equals("")) {
			String temp_corpid = "";
			String temp_decode = "";
			BdDeptManager deptMga = (BdDeptManager) SpringHelper
			        .getBean("bdDeptManager");
			BdDept deptbean = deptMga.findByID(deptid);
			if (deptbean != null) {
				temp_corpid = deptbean.getBdCorp().getCorpid().trim();
				temp_decode = deptbean.getDeCode().trim();
				sqlCond += " and f.bdCorp.corpid='" + temp_corpid + "'";
				sqlCond += " and f.bdDept.deCode like '" + temp_decode + "%'";
			}
		}
		// 操作类型
		if (opertype != null) {
			// opertype narrows the list to the user's own contracts: tzwh by owning user, dhys by
			// a row in the HtGzr tracker table, and jsqk by settlement user. Any other value adds
			// nothing.
			opertype = opertype.trim();
			if (opertype.equals("tzwh")) {// 投资维护
				sqlCond += " and f.bdUser.userid='" + userbean.getUserid().trim()
				        + "'";
			} else if (opertype.equals("dhys")) {// 到货验收
				// The tracker test is a subquery, so a contract with several tracker rows for the
				// same user still appears once.
				sqlCond += " and f.pkHtbasedoc in (select b.pkHtbasedoc from HtGzr b where b.bdUser.userid='"
				        + userbean.getUserid().trim() + "')";
			} else if (opertype.equals("jsqk")) {// 结算
				sqlCond += " and f.bdUserJsr.userid='" + userbean.getUserid().trim()
				        + "'";
			}
		}

		// 合同属性
		if (htproperty != null && htproperty.shortValue() != 0) {
			sqlCond += " and f.htProperty=" + htproperty;
		}
		// 合同状态
		if (htend != null && htend.shortValue() != 0) {
			if (htend.shortValue() < 80) {
				// Same status codes as the XML summary: below 80 matches exactly, 80 excludes 4,
				// and 81 excludes 4 and 5.
				sqlCond += " and f.htEnd=" + htend;
			} else if (htend.equals((short) 80)) {
				sqlCond += " and f.htEnd<>4";
			} else if (htend.equals((short) 81)) {
				sqlCond += " and f.htEnd<>4 and f.htEnd<>5 ";
			}
		}
		// 签订日期
		if (jd_start_date != null && !jd_start_date.equals("")) {
			sqlCond += " and f.htJdDate>='" + jd_start_date + " 0:0:0'";
		}
		if (jd_end_date != null && !jd_end_date.equals("")) {
			sqlCond += " and f.htJdDate<='" + jd_end_date + " 23:59:59'";
		}
		// 终止日期
		if (zz_start_date != null && !zz_start_date.equals("")) {
			sqlCond += " and f.htEndDate>='" + zz_start_date + " 0:0:0'";
		}
		if (zz_end_date != null && !zz_end_date.equals("")) {
			sqlCond += " and f.htEndDate<='" + zz_end_date + " 23:59:59'";
		}
		// 合同金额
		if (htmoney_start != null && !htmoney_start.equals(0d)) {
			sqlCond += " and f.htMoney>=" + htmoney_start;
		}
		if (htmoney_end != null && !htmoney_end.equals(0d)) {
			sqlCond += " and f.htMoney<=" + htmoney_end;
		}
		// 合同编号
		if (htcode != null && !htcode.equals("") && htcodeEnd != null
		        && !htcodeEnd.equals("")) {
			// When both code bounds are given, the filter is an inclusive range compared as text,
			// so "A10" sorts before "A9". When only one bound is given, that value is matched as a
			// substring instead.
			sqlCond += " and f.htCode>='" + htcode.trim() + "' and f.htCode<='"
			        + htcodeEnd.trim() + "'";
		} else if (htcode != null && !htcode.equals("")) {
			sqlCond += " and f.htCode like '%" + htcode.trim() + "%'";
		} else if (htcodeEnd != null && !htcodeEnd.equals("")) {
			sqlCond += " and f.htCode like '%" + htcodeEnd.trim() + "%'";
		}
		// 合同名称
		if (htname != null && !htname.equals("")) {
			sqlCond += " and f.htName like '%" + htname.trim() + "%'";
		}
		// 其他查询参数
		if (key != null && keyword.trim().length() > 0) {
			sqlCond += " and f." + key + " like '%" + keyword.trim() + "%'";
		}
		// Quick-query presets. A missing year or month falls back to the current year and month;
		// Calendar.MONTH is zero-based, hence the +1.
		if (cxtype != null && !cxtype.equals("")) {
			int nyear = 0;
			int nmonth = 0;
			Calendar cal = Calendar.getInstance();
			if (cxyear != null && !cxyear.equals("")) {
				nyear = dataConvert.getParaValueInt(cxyear);
			} else {
				nyear = cal.get(Calendar.YEAR);
			}
			if (cxmonth != null && !cxmonth.equals("")) {
				nmonth = dataConvert.getParaValueInt(cxmonth);
			} else {
				nmonth = cal.get(Calendar.MONTH) + 1;
			}
			if (cxtype.equals("bydqht")) {// 本月到期合同
				sqlCond += " and year(f.htEndDate)=" + nyear;
				sqlCond += " and month(f.htEndDate)=" + nmonth;
			} else if (cxtype.equals("waqzzht")) {// 未按期终止合同
				// waqzzht keeps contracts not in status 4 whose end date lies before the current
				// moment, as formatted by getParaValueDTOS.
				sqlCond += " and f.htEnd<>4";
				sqlCond += " and f.htEndDate<'"
				        + dataConvert.getParaValueDTOS(cal.getTime()) + "'";
			} else if (cxtype.equals("aqwjsht")) {// 按期未结算合同
				sqlCond += " and f.htEnd<>4";
				// aqwjsht keeps contracts with a settlement plan row whose planned amount exceeds
				// the settled amount and whose plan date is before the first day of the chosen
				// month. For example, nmonth 3 produces the literal 'nyear-3-1'.
				sqlCond += " and f.pkHtbasedoc in (select g.htHtbasedoc.pkHtbasedoc from HtJsjh g where g.jhJsje>g.jhSjjsje  and g.jhDate<'"
				        + nyear + "-" + nmonth + "-1'" + ")";
			} else if (cxtype.equals("byyjsht")) {// 本月应结算合同
				sqlCond += " and f.htEnd<>4";
				// byyjsht uses the same unsettled-plan test, but the plan date must fall inside
				// the chosen year and month.
				sqlCond += " and f.pkHtbasedoc in (select g.htHtbasedoc.pkHtbasedoc from HtJsjh g where g.jhJsje>g.jhSjjsje  and year(g.jhDate)="
				        + nyear + " and month(g.jhDate)=" + nmonth + ")";
			} else if (cxtype.equals("ljqdht")) {// 累计签订合同
				sqlCond += " and year(f.htJdDate)=" + nyear;
				// A whole year is counted only when nmonth is 0 or less. That needs an explicit
				// cxmonth that converts to 0, because an empty one defaults to the current month.
				if (nmonth > 0) {
					sqlCond += " and month(f.htJdDate)=" + nmonth;
				}
			}
		}
		// left join fetch loads each related entity in the same query and still keeps contracts
		// whose reference is null.
		sql_1 = "from HtHtbasedoc f "
		        + " left join fetch f.bdDept "
		        + " left join fetch f.bdCorp "
		        + " left join fetch f.bdUser "
		        + " left join fetch f.bdCustdoc "
		        + " left join fetch f.bdHttype "
		        + " left join fetch f.bdBusimode "
		        + " left join fetch f.bdPaymode where  " + sqlCond
		        + " order by f.htJdDate desc";
		// The count uses the same condition without fetches or ordering. Its value is stored in
		// pageobject before that same pageobject is passed to the page query.
		sql_2 = "select count(*) from HtHtbasedoc f where  " + sqlCond;
		List nRs = getDao().getObjHQL(sql_2);
		// The count arrives as an Integer in the first list element; the cast depends on that
		// type.
		int Count = ((Integer) nRs.get(0)).intValue();
		pageobject.setRowCount(Count);
		return getDao().getPageObjHQL(sql_1, pageobject);

	}

	/**
	 * 已超合同统计 统计合同状态为3的合同数
	 */
	public int getHttjYchts(BdUser userbean) {
		if (userbean == null) {
			return 0;
		}
		String sql_2 = null;
		String sqlCond = "1=1";
		BdUserManager userMga = (BdUserManager) SpringHelper
		        .getBean("bdUserManager");
		sqlCond = userMga.getDCRightSQL(userbean, "H", "f", (short) 2);
		// Counts the contracts in the user's scope that have status 3. A null user gives 0 rather
		// than a query.
		sqlCond += " and f.htEnd=3";
		sql_2 = "select count(*) from HtHtbasedoc f where  " + sqlCond;
		List nRs = getDao().getObjHQL(sql_2);
		return ((Integer) nRs.get(0)).intValue();
	}

	/**
	 * 未按期终止合同统计.
	 *
	 * @param userbean
	 *            the userbean
	 * @return the httj waqzzhts
	 */
	public int getHttjWaqzzhts(BdUser userbean) {
		if (userbean == null) {
			return 0;
		}
		String sql_2 = null;
		String sqlCond = "1=1";
		BdUserManager userMga = (BdUserManager) SpringHelper
		        .getBean("bdUserManager");
		sqlCond = userMga.getDCRightSQL(userbean, "H", "f", (short) 2);
		Calendar cal = Calendar.getInstance();
		sqlCond += " and f.htEnd<>4";
		// The cutoff is the current moment, so a contract counts once its end date has passed, as
		// long as its status is not 4.
		sqlCond += " and f.htEndDate<'"
		        + dataConvert.getParaValueDTOS(cal.getTime()) + "'";
		sql_2 = "select count(*) from HtHtbasedoc f where  " + sqlCond;
		List nRs = getDao().getObjHQL(sql_2);
		return ((Integer) nRs.get(0)).intValue();

	}

	/**
	 * 合同按业务类别统计到期合同.
	 *
	 * @param userbean
	 *            the userbean
	 * @param nyear
	 *            the nyear
	 * @param nmonth
	 *            the nmonth
	 * @return the httj bydq
	 */
	public List getHttjBydq(BdUser userbean, int nyear, int nmonth) {
		String sql_1 = null;
		String sqlCond = "1=1";
		if (userbean == null) {
			return null;
		}
		BdUserManager userMga = (BdUserManager) SpringHelper
		        .getBean("bdUserManager");
		// The inner join with bd_busimode drops contracts without a matching business mode. Each
		// row carries bu_code, bu_name, hts, htMoney and htJsmoney, with null amounts summed as 0.
		sqlCond = userMga.getDCRightSQL(userbean, "S", "f", (short) 2);
		sqlCond += " and (f.ht_end_date is not null)"; // 到期日期不为空
		// A year or month of 0 leaves that part unfiltered, so (0, 5) selects month 5 of every
		// year.
		if (nyear != 0) { // 年度
			sqlCond += " and year(f.ht_end_date)=" + nyear;
		}
		if (nmonth != 0) { // 月份
			sqlCond += " and month(f.ht_end_date)=" + nmonth;
		}
		sql_1 = "select g.bu_code,max(g.bu_name) as bu_name,count(f.pk_htbasedoc) as hts"
		        + " ,sum(coalesce(f.ht_money,0)) as  htMoney"
		        + ",sum(coalesce(f.ht_jsmoney,0))  as htJsmoney "
		        + " from ht_htbasedoc f,bd_busimode g where  f.busimodeid=g.busimodeid and "
		        + sqlCond
		        + " group by g.bu_code "
		        + " order by g.bu_code ";
		// Each row is a map from column alias to value, as returned by JdbcTemplate.queryForList.
		return dao.getJdbcTemplate().queryForList(sql_1);
	}

	/**
	 * 按到期日期统计汇总.
	 *
	 * @param userbean
	 *            the userbean
	 * @param nyear
	 *            the nyear
	 * @param nmonth
	 *            the nmonth
	 * @return the summary bydq
	 */

	public double[] getSummaryBydq(BdUser userbean, int nyear, int nmonth) {
		String sql_1 = null;
		String sqlCond = "1=1";
		if (userbean == null) {
			return null;
		}
		BdUserManager userMga = (BdUserManager) SpringHelper
		        .getBean("bdUserManager");
		sqlCond = userMga.getDCRightSQL(userbean, "S", "f", (short) 2);
		sqlCond += " and (f.ht_end_date is not null)"; // 到期日期不为空
		if (nyear != 0) { // 年度
			sqlCond += " and year(f.ht_end_date)=" + nyear;
		}
		if (nmonth != 0) { // 月份
			sqlCond += " and month(f.ht_end_date)=" + nmonth;
		}
		// Same filter as the grouped end-date report but without grouping, so a single row
		// results. The join with bd_busimode is kept, so the totals cover the same contracts as
		// the grouped rows.
		sql_1 = "select count(f.pk_htbasedoc) as hts"
		        + " ,sum(coalesce(f.ht_money,0)) as  htMoney"
		        + ",sum(coalesce(f.ht_jsmoney,0))  as htJsmoney "
		        + " from ht_htbasedoc f,bd_busimode g where  f.busimodeid=g.busimodeid and "
		        + sqlCond;
		List tjList = dao.getJdbcTemplate().queryForList(sql_1);
		return getSqlResutToArray(tjList);

	}

	/**
	 * 签订统计.
	 *
	 * @param userbean
	 *            the userbean
	 * @param nyear
	 *            the nyear
	 * @return the httj by busi
	 */
	public List getHttjByBusi(BdUser userbean, int nyear) {
		String sql_1 = null;
		String sqlCond = "1=1";
		if (userbean == null) {
			return null;
		}
		BdUserManager userMga = (BdUserManager) SpringHelper
		        .getBean("bdUserManager");
		// Groups by signing year only; nyear 0 covers all years.
		sqlCond = userMga.getDCRightSQL(userbean, "S", "f", (short) 2);
		if (nyear != 0) { // 年度
			sqlCond += " and year(f.ht_Jd_Date)=" + nyear;
		}
		sql_1 = "select g.bu_code,max(g.bu_name) as bu_name,count(f.pk_htbasedoc) as hts"
		        + " ,sum(coalesce(f.ht_Money,0)) as  htMoney"
		        + ",sum(coalesce(f.ht_Jsmoney,0))  as htJsmoney "
		        + " from ht_htbasedoc f,bd_busimode g where  f.busimodeid=g.busimodeid and "
		        + sqlCond
		        + " group by g.bu_code "
		        + " order by g.bu_code ";
		return dao.getJdbcTemplate().queryForList(sql_1);
	}

	/**
	 * 签订统计汇总.
	 *
	 * @param userbean
	 *            the userbean
	 * @param nyear
	 *            the nyear
	 * @param nmonth
	 *            the nmonth
	 * @return the summary bylj
	 */

	public double[] getSummaryBylj(BdUser userbean, int nyear, int nmonth) {
		String sql_1 = null;
		String sqlCond = "1=1";
		if (userbean == null) {
			return null;
		}
		BdUserManager userMga = (BdUserManager) SpringHelper
		        .getBean("bdUserManager");
		sqlCond = userMga.getDCRightSQL(userbean, "S", "f", (short) 2);
		if (nyear != 0) { // 年度
			sqlCond += " and year(f.ht_jd_date)=" + nyear;
		}
		if (nmonth != 0) { // 月份
			sqlCond += " and month(f.ht_jd_date)=" + nmonth;
		}
		// There is no join with bd_busimode here, so contracts without a business mode are
		// included in these totals.
		sql_1 = "select count(f.pk_htbasedoc) as hts"
		        + " ,sum(coalesce(f.ht_money,0)) as  htMoney"
		        + ",sum(coalesce(f.ht_jsmoney,0))  as htJsmoney "
		        + " from ht_htbasedoc f where "
		        + sqlCond;
		List tjList = dao.getJdbcTemplate().queryForList(sql_1);
		return getSqlResutToArray(tjList);

	}

	/**
	 * Gets the sql resut to array.
	 *
	 * @param tjList
	 *            the tj list
	 * @return the sql resut to array
	 */
	@SuppressWarnings("unchecked")
    private double[] getSqlResutToArray(List tjList) {
		// Reads only the first row map. Slot 0 is hts, slots 1 and 2 are htMoney and htJsmoney
		// rounded by doubleFunc.round with 2, and slot 3 is slot 1 minus slot 2. An empty list or
		// a null column leaves that slot at 0.
		int nsize = tjList.size();
		double[] nReturn = new double[4];
		nReturn[0] = 0d;
		nReturn[1] = 0d;
		nReturn[2] = 0d;
		nReturn[3] = 0d;
		if (nsize > 0) {
			Map tjbean = (Map) tjList.get(0);
			if (tjbean.get("hts") != null) {
				nReturn[0] = doubleFunc.sToDouble(tjbean.get("hts").toString()
				        .trim());
			}
			if (tjbean.get("htMoney") != null) {
				nReturn[1] = doubleFunc.round(doubleFunc.sToDouble(tjbean.get(
				        "htMoney").toString().trim()), 2);
			}
			if (tjbean.get("htJsmoney") != null) {
				nReturn[2] = doubleFunc.round(doubleFunc.sToDouble(tjbean.get(
				        "htJsmoney").toString().trim()), 2);
			}
			// Example: hts 3, htMoney 1000.5 and htJsmoney 400 give {3, 1000.5, 400, 600.5}. In
			// the settlement-plan summaries the htJsmoney alias holds the unsettled amount, so
			// slot 3 there is the contract total minus the unsettled amount.
			nReturn[3] = nReturn[1] - nReturn[2];

		}
		return nReturn;
	}

	/**
	 * 本年累计汇总.
	 *
	 * @param userbean
	 *            the userbean
	 * @param nyear
	 *            the nyear
	 * @return the summary bnlj
	 */

	public double[] getSummaryBnlj(BdUser userbean, int nyear) {
		String sql_1 = null;
		String sqlCond = "1=1";
		if (userbean == null) {
			return null;
		}
		BdUserManager userMga = (BdUserManager) SpringHelper
		        .getBean("bdUserManager");
		// Signing-year totals with no month filter; nyear 0 covers all years.
		sqlCond = userMga.getDCRightSQL(userbean, "S", "f", (short) 2);
		if (nyear != 0) { // 年度
			sqlCond += " and year(f.ht_jd_date)=" + nyear;
		}
		sql_1 = "select count(f.pk_htbasedoc) as hts"
		        + " ,sum(coalesce(f.ht_money,0)) as  htMoney"
		        + ",sum(coalesce(f.ht_jsmoney,0))  as htJsmoney "
		        + " from ht_htbasedoc f where "
		        + sqlCond;
		List tjList = dao.getJdbcTemplate().queryForList(sql_1);
		return getSqlResutToArray(tjList);
	}

	/**
	 * 按月应结算统计.
	 *
	 * @param userbean
	 *            the userbean
	 * @param nyear
	 *            the nyear
	 * @param nmonth
	 *            the nmonth
	 * @return the httj byyjs
	 */
	public List getHttjByyjs(BdUser userbean, int nyear, int nmonth) {
		String sql_1 = null;
		String sqlCond = "1=1";
		// Both year and month must be non-zero. Otherwise null is returned before the user is even
		// checked.
		if (nyear != 0 && nmonth != 0) {
			if (userbean == null) {
				return null;
			}
			BdUserManager userMga = (BdUserManager) SpringHelper
			        .getBean("bdUserManager");
			sqlCond = userMga.getDCRightSQL(userbean, "S", "f", (short) 2);
			sqlCond += " and f.ht_end<>4";
			String sqlJsjh = "(e.jh_date is not null)"; // 本月付款计划.月份
			if (nyear != 0) { // 年度
				sqlJsjh += " and year(e.jh_Date)=" + nyear;
			}
			if (nmonth != 0) { // 月份
				sqlJsjh += " and month(e.jh_date)=" + nmonth;
			}
			// The inner query groups plan rows by contract, keeping only rows in the chosen month
			// where the planned amount exceeds the settled amount, and takes planned minus settled
			// as the outstanding amount. Only contracts inside the data-right scope and not in
			// status 4 qualify. The outer query counts those contracts and sums their outstanding
			// amounts per business mode code. Example: plan rows of one contract with 100/40 and
			// 50/0 give jh_wjsje 110 and a count of 1.
			sql_1 = "select c.bu_code ,count(v.pk_htbasedoc) as hts,max(c.bu_name) as bu_name,sum(coalesce(v.jh_wjsje,0)) as htWjsmoney "
			        + " from   (select e.pk_htbasedoc,(coalesce(sum(e.jh_jsje),0)-coalesce(sum(e.jh_sjjsje),0)) as jh_wjsje from ht_jsjh e where e.jh_jsje>e.jh_sjjsje  and "
			        + sqlJsjh
			        + " and e.pk_htbasedoc "
			        + " in (select f.pk_htbasedoc from ht_htbasedoc f where "
			        + sqlCond
			        + ")"
			        + " group by e.pk_htbasedoc ) v"
			        + " left outer join ht_htbasedoc b on v.pk_htbasedoc=b.pk_htbasedoc "
			        + " left outer join bd_busimode c on b.busimodeid=c.busimodeid"
			        + " group by c.bu_code"
			        + " order by c.bu_code";
			return dao.getJdbcTemplate().queryForList(sql_1);
		} else {
			return null;
		}
	}

	/**
	 * 按月应结算统计汇总.
	 *
	 * @param userbean
	 *            the userbean
	 * @param nyear
	 *            the nyear
	 * @param nmonth
	 *            the nmonth
	 * @return the summary bydjs
	 */
	public double[] getSummaryBydjs(BdUser userbean, int nyear, int nmonth) {
		String sql_1 = null;
		String sqlCond = "1=1";
		if (nyear != 0 && nmonth != 0) {
			if (userbean == null) {
				return null;
			}
			BdUserManager userMga = (BdUserManager) SpringHelper
			        .getBean("bdUserManager");
			sqlCond = userMga.getDCRightSQL(userbean, "S", "f", (short) 2);
			sqlCond += " and f.ht_end<>4";
			String sqlJsjh = "(e.jh_date is not null)"; // 本月付款计划.月份
			if (nyear != 0) { // 年度
				sqlJsjh += " and year(e.jh_Date)=" + nyear;
			}
			if (nmonth != 0) { // 月份
				sqlJsjh += " and month(e.jh_date)=" + nmonth;
			}
			// Ungrouped form of the monthly report. htMoney sums the full amount of each contract
			// that has outstanding plan rows, while the htJsmoney alias carries the outstanding
			// amount.
			sql_1 = "select count(v.pk_htbasedoc) as hts,sum(coalesce(b.ht_money,0)) as htMoney,sum(coalesce(v.jh_wjsje,0)) as htJsmoney "
			        + " from   (select e.pk_htbasedoc,(sum(coalesce(e.jh_jsje,0))-sum(coalesce(e.jh_sjjsje,0))) as jh_wjsje from ht_jsjh e where e.jh_jsje>e.jh_sjjsje  and "
			        + sqlJsjh
			        + " and e.pk_htbasedoc "
			        + " in (select f.pk_htbasedoc from ht_htbasedoc f where "
			        + sqlCond
			        + ")"
			        + " group by e.pk_htbasedoc ) v"
			        + " left outer join ht_htbasedoc b on v.pk_htbasedoc=b.pk_htbasedoc ";

			List tjList = dao.getJdbcTemplate().queryForList(sql_1);
			return getSqlResutToArray(tjList);
		} else {
			return null;
		}
	}

	/**
	 * 逾期未结算合同统计
	 *
	 * @param userbean
	 *            the userbean
	 * @param nyear
	 *            the nyear
	 * @param nmonth
	 *            the nmonth
	 * @return the summary yqwjs
	 */
	public double[] getSummaryYqwjs(BdUser userbean, int nyear, int nmonth) {
		String sql_1 = null;
		String sqlCond = "1=1";
		if (nyear != 0 && nmonth != 0) {
			if (userbean == null) {
				return null;
			}
			BdUserManager userMga = (BdUserManager) SpringHelper
			        .getBean("bdUserManager");
			sqlCond = userMga.getDCRightSQL(userbean, "S", "f", (short) 2);
			sqlCond += " and f.ht_end<>4";
			String sqlJsjh = "(e.jh_date is not null)"; // 本月付款计划.月份
			// Plan rows dated before the first day of the given month count as overdue. For
			// example, nmonth 6 gives the literal 'nyear-6-1'.
			sqlJsjh += " and e.jh_Date<'" + nyear + "-" + nmonth + "-1'";
			sql_1 = "select count(v.pk_htbasedoc) as hts,sum(coalesce(b.ht_money,0)) as htMoney,sum(coalesce(v.jh_wjsje,0)) as htJsmoney "
			        + " from   (select e.pk_htbasedoc,(sum(coalesce(e.jh_jsje,0))-sum(coalesce(e.jh_sjjsje,0))) as jh_wjsje from ht_jsjh e where e.jh_jsje>e.jh_sjjsje  and "
			        + sqlJsjh
			        + " and e.pk_htbasedoc "
			        + " in (select f.pk_htbasedoc from ht_htbasedoc f where "
			        + sqlCond
			        + ")"
			        + " group by e.pk_htbasedoc ) v"
			        + " left outer join ht_htbasedoc b on v.pk_htbasedoc=b.pk_htbasedoc ";

			List tjList = dao.getJdbcTemplate().queryForList(sql_1);
			return getSqlResutToArray(tjList);
		} else {
			return null;
		}
	}

	/**
	 * 逾期未结算合同统计
	 *
	 * @param userbean
	 *            the userbean
	 * @param nyear
	 *            the nyear
	 * @param nmonth
	 *            the nmonth
	 * @return the Httj yqwjs
	 */
	public List getHttjYqwjs(BdUser userbean, int nyear, int nmonth) {
		String sql_1 = null;
		String sqlCond = "1=1";
		if (nyear != 0 && nmonth != 0) {
			if (userbean == null) {
				return null;
			}
			BdUserManager userMga = (BdUserManager) SpringHelper
			        .getBean("bdUserManager");
			sqlCond = userMga.getDCRightSQL(userbean, "S", "f", (short) 2);
			sqlCond += " and f.ht_end<>4";
			String sqlJsjh = "(e.jh_date is not null)"; // 本月付款计划.月份
			sqlJsjh += " and e.jh_Date<'" + nyear + "-" + nmonth + "-1'";
			// Same overdue cutoff as the overdue summary, grouped by business mode code, with the
			// outstanding amount returned as htWjsmoney.
			sql_1 = "select c.bu_code as bu_code,count(v.pk_htbasedoc) as hts,max(c.bu_name) as bu_name,sum(coalesce(v.jh_wjsje,0)) as htWjsmoney "
			        + " from   (select e.pk_htbasedoc,(coalesce(sum(e.jh_jsje),0)-coalesce(sum(e.jh_sjjsje),0)) as jh_wjsje from ht_jsjh e where e.jh_jsje>e.jh_sjjsje  and "
			        + sqlJsjh
			        + " and e.pk_htbasedoc "
			        + " in (select f.pk_htbasedoc from ht_htbasedoc f where "
			        + sqlCond
			        + ")"
			        + " group by e.pk_htbasedoc ) v"
			        + " left outer join ht_htbasedoc b on v.pk_htbasedoc=b.pk_htbasedoc "
			        + " left outer join bd_busimode c on b.busimodeid=c.busimodeid"
			        + " group by c.bu_code"
			        + " order by c.bu_code";

			return dao.getJdbcTemplate().queryForList(sql_1);
		} else {
			return null;
		}
	}

	/**
	 * 按合同类型查询合同列表
	 *
	 * @param userbean
	 *            the userbean
	 * @param httypeid
	 *            the httypeid
	 * @param nyear
	 *            the nyear
	 * @param nmonth
	 *            the nmonth
	 * @param key
	 *            the key
	 * @param keyword
	 *            the keyword
	 * @return the list by httype
	 */
	public List getListByHttype(BdUser userbean, String httypeid, int nyear,
	        int nmonth, String key, String keyword) {
		String sql_1 = null;
		String sqlCond = "1=1";
		if (userbean == null) {
			return null;
		}
		BdUserManager userMga = (BdUserManager) SpringHelper
		        .getBean("bdUserManager");
		sqlCond = userMga.getDCRightSQL(userbean, "H", "f", (short) 2);
		if (httypeid != null && !httypeid.equals("")) {
			sqlCond += "and f.bdHttype.httypeid='" + httypeid.trim() + "'";
		}

		// 其他查询参数
		if (key != null && !key.equals("") && keyword.trim().length() > 0) {
			sqlCond += " and f." + key + " like '%" + keyword.trim() + "%'";
		} else {
			if (nyear != 0) { // 年度
				sqlCond += " and year(f.htJdDate)=" + nyear;
			}
			if (nmonth != 0) { // 月份
				sqlCond += " and month(f.htJdDate)=" + nmonth;
			}
			if (key != null && keyword.trim().length() > 0) {
				sqlCond += " and f." + key + " like '%" + keyword.trim() + "%'";
			}
		}
		// Sorted by contract code and not paged, so every matching contract is returned.
		sql_1 = "from HtHtbasedoc f where  "
		        + sqlCond + " order by f.htCode ";
		return getDao().getObjHQL(sql_1);
	}

	/**
	 * Saves the contract. For amount type 2 it first replaces the contract amount and settled
	 * amount with the sum of the contract's settlement records and sets the unsettled amount to 0.
	 * Contracts of other types are saved as passed in.
	 */
	public void update(HtHtbasedoc Corp) {
		// 按结算计划结算时，以结算情况合计更新合同金额
		if (Corp.getHtJetype().shortValue() == 2) {
			HtJsqkManager jsMga = (HtJsqkManager) SpringHelper
			        .getBean("htJsqkManager");
			List list = jsMga.getListByMainID(Corp.getPkHtbasedoc());
			Double nvalue = 0d;
			if (list != null && list.size() > 0) {
				for (Iterator it = list.iterator(); it.hasNext();) {
					HtJsqk bean = (HtJsqk) it.next();
					// The sum starts from 0, so a type-2 contract with no settlement rows ends up
					// with amount 0.
					nvalue += bean.getJsMoney(); // 合同结算金额
				}
			}
			Corp.setHtMoney(nvalue);// 合同金额
			// 合同款和合同结算款保持一致
			Corp.setHtJsmoney(nvalue);
			Corp.setHtWjsmoney(0d);
		}
		dao.updateObject(Corp);
	}

	/**
	 * 更新合同结算总金额.
	 *
	 * @param pkHtbasedoc
	 *            the pk htbasedoc
	 */
	public void updateHtMoney(String pkHtbasedoc) {
		// Recomputes the settled total from all settlement records and always stores it; the
		// contract amount is overwritten as well only for amount type 2. An unknown id changes
		// nothing.
		HtHtbasedoc bean = findByID(pkHtbasedoc);
		if (bean != null) {
			HtJsqkManager jsMga = (HtJsqkManager) SpringHelper
			        .getBean("htJsqkManager");
			List list = jsMga.getListByMainID(bean.getPkHtbasedoc());
			Double nvalue = 0d;
			if (list != null && list.size() > 0) {
				for (Iterator it = list.iterator(); it.hasNext();) {
					HtJsqk jsbean = (HtJsqk) it.next();
					nvalue += jsbean.getJsMoney(); // 合同结算金额
				}
			}
			if (bean.getHtJetype().shortValue() == 2) {
				bean.setHtMoney(nvalue);// 合同金额
			}
			bean.setHtJsmoney(nvalue);
			dao.updateObject(bean);
		}
	}

	/**
	 * 更新合同异常状态.
	 *
	 * @param pkHtbasedoc
	 *            the pk htbasedoc
	 * @param zxdate
	 *            the zxdate
	 */
	public void updateHtYczt(String pkHtbasedoc, Date zxdate) {
		// 更新合同的异常状态
		HtHtbasedoc bean = findByID(pkHtbasedoc);
		HtZxqkManager zxMga = (HtZxqkManager) SpringHelper
		        .getBean("htZxqkManager");
		// The last record in the list decides the status. With no records, the status falls back
		// to 1.
		List list = zxMga.getListByMainIDts(bean.getPkHtbasedoc());
		Short zxHtend = (short) 1;
		if (list != null && list.size() > 0) {
			HtZxqk zxbean = (HtZxqk) list.get(list.size() - 1);
			zxHtend = zxbean.getZxHtend();
		}
		bean.setHtEnd(zxHtend.shortValue());
		// Only status 4 keeps an actual end date, set to zxdate. Every other status clears it, so
		// moving a contract out of status 4 removes the date.
		if (zxHtend.shortValue() == 4) {// 终止时间
			bean.setHtSjEnddate(zxdate);
		} else {
			bean.setHtSjEnddate(null);
		}
		dao.updateObject(bean);
	}

	/**
	 * 取得子合同列表 按签订日期倒序排列
	 *
	 * @param pkHtbasedoc
	 *            the pk htbasedoc
	 * @return the zht list
	 */
	public List getZhtList(String pkHtbasedoc) {
		// Child contracts are those whose htMainpk equals this id. An empty or null id returns
		// null rather than an empty list.
		if (pkHtbasedoc == null || pkHtbasedoc.equals("")) {
			return null;
		}
		String sql_1 = "from HtHtbasedoc f where  f.htMainpk='"
		        + pkHtbasedoc.trim() + "' order by f.htJdDate desc";
		return getDao().getObjHQL(sql_1);
	}

	public void remove(List idList, HttpServletRequest request)
	        throws DaoException, RefrenceException {
		// Each id is checked for references before removal. The first referenced id throws
		// RefrenceException, and no later id is processed.
		if (idList != null && idList.size() > 0) {
			for (Iterator it = idList.iterator(); it.hasNext();) {
				String id = it.next().toString();
				if (getDao().getIsUsed(id)) {
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}
				HtHtbasedoc Corp = (HtHtbasedoc) dao.findByID(id);
				try {
					// For each id the steps run in order: the contract itself, then its
					// attachments through PubFjManager under "ht_fj", then any remaining ht_fj
					// rows by mainid.
					dao.removeObject(Corp);
					PubFjManager fjMga = (PubFjManager) SpringHelper
					        .getBean("pubFjManager");
					fjMga.deleteFj("ht_fj", id, request);
				} catch (DaoException e) {
					throw e;
				}
				// 删除系统附件
				String sql = "delete from ht_fj where mainid='" + id + "'";
				dao.getJdbcTemplate().execute(sql);
			}
		}

	}

	/**
	 * Gets the dao.
	 *
	 * @return the dao
	 */
	public HtHtbasedocDAO getDao() {
		return dao;
	}

	/**
	 * Sets the dao.
	 *
	 * @param dao
	 *            the dao to set
	 */
	public void setDao(HtHtbasedocDAO dao) {
		this.dao = dao;
	}

	/**
	 * Plain DAO lookup cast to HtHtbasedoc. updateHtMoney treats a null result as not found.
	 */
	public HtHtbasedoc findByID(String id) {
		return (HtHtbasedoc) dao.findByID(id);
	}

	/**
	 * Delegates to the DAO's findHtSpbByID and casts the result.
	 */
	public HtHtbasedoc findHtSpbByID(String id) {
		return (HtHtbasedoc) dao.findHtSpbByID(id);
	}

	/**
	 * 保存跟踪人
	 *
	 * @param pkHtbasedoc
	 *            合同
	 * @param users
	 *            跟踪人
	 */
	public void saveGzr(String pkHtbasedoc, String users) {
		if (pkHtbasedoc == null || pkHtbasedoc.equals("")) {
			return;
		}
		if (users == null || users.equals("")) {
			return;
		}
		// 先简单的删除后增加
		String sql = "delete from ht_gzr where pk_htbasedoc='"
		        + pkHtbasedoc.trim() + "' ";
		// The tracker list is replaced, not merged: all rows for the contract are deleted first,
		// then one HtGzr is inserted for each id. An empty users string returns before the delete,
		// so it cannot clear the list.
		dao.getJdbcTemplate().execute(sql);
		users = users.trim();
		// For example, splitting "u1;;u2;" on ";" yields "u1", "", "u2" (split drops trailing
		// empties), so two trackers are saved. Pieces are not trimmed, so "u1; u2" stores " u2".
		String[] suser = users.split(";");
		for (int i = 0; i < suser.length; i++) {
			if (suser[i].equals("")) {
				continue;
			}
			HtGzr gzrbean = new HtGzr();
			gzrbean.setPkHtbasedoc(pkHtbasedoc.trim());
			// A new BdUser carrying only the id serves as the reference to the existing user.
			BdUser rbean = new BdUser();
			rbean.setUserid(suser[i]);
			gzrbean.setBdUser(rbean);
			dao.updateObject(gzrbean);
		}

	}

	/**
	 * 取得合同的跟踪人
	 *
	 * @param pkHtbasedoc
	 *            the pk htbasedoc
	 * @return the gzr
	 */
	public String getGzr(String pkHtbasedoc) {
		String sReturn = "";
		if (pkHtbasedoc == null) {
			return "";
		}
		if (pkHtbasedoc.equals("")) {
			return "";
		}
		String sql = "from HtGzr f where f.pkHtbasedoc='" + pkHtbasedoc.trim()
		        + "' ";
		List rlist = getDao().getObjHQL(sql);
		if (rlist == null || rlist.size() < 1) {
			return "";
		}
		for (Iterator it = rlist.iterator(); it.hasNext();) {
			HtGzr gzrbean = (HtGzr) it.next();
			// Builds the same format saveGzr accepts: each tracker's trimmed user id followed by
			// ";", for example "u1;u2;". A tracker without a user adds nothing.
			sReturn += (gzrbean.getBdUser() == null ? "" : gzrbean.getBdUser()
			        .getUserid().trim()
			        + ";");
		}
		return sReturn;
	}
}
