/*
 * Builds approval-document statistics and lists as SQL run through the JDBC template, each row
 * returned as a column-keyed Map. Each method collects bind values in one args list while it
 * appends WHERE text, so values have to be added in the same order as their ? placeholders appear.
 * Node statistics read NODE_SQL, a union of live and archived nodes, joined to oa_flow_file on
 * flowid=fileid. getFileCond supplies the shared document filters. Group and name columns come
 * from fixed strings chosen in code; taName is the only caller string spliced into SQL, and only
 * after a character check.
 */
package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.oa.entity.OaFlowFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批流单据 DAO;统计方法返回 Map 行(JDBC queryForList),条件值以参数绑定。
 */
public class OaFlowFileDAO extends BaseHibernateDAO {

	/** 当前及历史流程节点(不含开始、结束节点) */
	private static final String NODE_SQL = "(select flowid,nodeid,userid,spxname,step_visited,step_result,"
			+ "step_startdate,step_enddate,step_date,step_note from flow_node"
			+ " union all select flowid,nodeid,userid,spxname,step_visited,step_result,"
			+ "step_startdate,step_enddate,step_date,step_note from flow_node_his) n";

	/**
	 * Uses alias n, so it fits only after NODE_SQL; neither clause adds bind values.
	 */
	private static final String NODE_COND = " n.nodeid<>'node_0' and n.nodeid<>'node_99999'";

	public OaFlowFile findByID(String id) {
		return (OaFlowFile) findByPrimaryKey(OaFlowFile.class, id);
	}

	/**
	 * 统计汇总:按 tjtype(dept 部门, corp 单位, user 提交人, 其他 模板)分组的单据数量,
	 * 列 tjpkid, tjpkname, ncount, ncg(草稿), nlz(流转中), nth(退回/未通过), nbj(办结)
	 */
	public List getTjhz(BdUser userbean, String startDate, String endDate,
			String tjtype, String corpid, String deptid) {
		// Template grouping is the default, used when tjtype is null or any value other than dept,
		// corp or user.
		String groupField = "f.templateid";
		String nameJoin = " left outer join oa_template a on a.templateid=f.templateid";
		String nameField = "a.te_name";
		if ("dept".equals(tjtype)) {
			groupField = "f.deptid";
			nameJoin = " left outer join bd_dept a on a.deptid=f.deptid";
			nameField = "a.de_name";
		} else if ("corp".equals(tjtype)) {
			groupField = "f.corpid";
			nameJoin = " left outer join bd_corp a on a.corpid=f.corpid";
			nameField = "a.co_name";
		} else if ("user".equals(tjtype)) {
			groupField = "f.userid";
			nameJoin = " left outer join bd_user a on a.userid=f.userid";
			nameField = "a.us_name";
		}
		// An empty templateid makes getFileCond add no template filter, so every template is
		// counted.
		return getFileGroupList(userbean, startDate, endDate, "", corpid, deptid,
				groupField, nameField, nameJoin);
	}

	/**
	 * 登记情况统计:按部门分组的单据数量(列同 getTjhz)
	 */
	public List getTjfxDjqptj(BdUser userbean, String startDate, String endDate,
			String templateid, String corpid, String deptid) {
		return getFileGroupList(userbean, startDate, endDate, templateid, corpid, deptid,
				"f.deptid", "a.de_name", " left outer join bd_dept a on a.deptid=f.deptid");
	}

	/**
	 * 环节签批统计:按节点办理人分组,列 tjpkid, tjpkname, ncount(节点数), nyp(已批), nwp(待批)
	 */
	public List getTjfxHjqptj(BdUser userbean, String startDate, String endDate,
			String templateid, String corpid, String deptid) {
		List args = new ArrayList();
		String cond = getFileCond(userbean, startDate, endDate, templateid, corpid, deptid, args);
		// Each node adds to ncount. For example, a handler with nodes of result 1, result 0
		// visited 1, and result 0 visited 0 gets ncount 3, nyp 1, nwp 1; a null result counts in
		// neither sum. max(us_name) is needed because grouping is by n.userid alone.
		String sql = "select n.userid as tjpkid, max(u.us_name) as tjpkname, count(*) as ncount,"
				+ " sum(case when n.step_result>0 then 1 else 0 end) as nyp,"
				+ " sum(case when n.step_result=0 and n.step_visited>0 then 1 else 0 end) as nwp"
				+ " from " + NODE_SQL
				+ " inner join oa_flow_file f on f.fileid=n.flowid"
				+ " left outer join bd_user u on u.userid=n.userid"
				+ " where " + NODE_COND + " and n.userid<>'' and " + cond
				+ " group by n.userid order by n.userid";
		return getJdbcTemplate().queryForList(sql, args.toArray());
	}

	public int getTjfxHjqptjCount(BdUser userbean, String startDate, String endDate,
			String templateid, String corpid, String deptid) {
		// Runs the full statistic and counts its rows, which is the number of distinct handlers.
		List list = getTjfxHjqptj(userbean, startDate, endDate, templateid, corpid, deptid);
		return list == null ? 0 : list.size();
	}

	/**
	 * 超期限统计:按节点办理人分组,列 tjpkid, tjpkname, ncount(超期合计), nyb(超期已办), nwb(超期未办)
	 */
	public List getTjfxCqxtj(BdUser userbean, String startDate, String endDate,
			String templateid, String corpid, String deptid) {
		List args = new ArrayList();
		Date now = new Date();
		// The now value is added twice, ahead of the filters: open's ? appears first in the nwb
		// sum and again in the WHERE clause, and both come before the placeholders from
		// getFileCond.
		args.add(now);
		args.add(now);
		String cond = getFileCond(userbean, startDate, endDate, templateid, corpid, deptid, args);
		// late is a node decided after its deadline; open is a node still waiting whose deadline
		// has passed.
		String late = "(n.step_result>0 and n.step_date>n.step_enddate)";
		String open = "(n.step_result=0 and n.step_visited>0 and n.step_enddate<?)";
		String sql = "select n.userid as tjpkid, max(u.us_name) as tjpkname, count(*) as ncount,"
				+ " sum(case when " + late + " then 1 else 0 end) as nyb,"
				+ " sum(case when " + open + " then 1 else 0 end) as nwb"
				+ " from " + NODE_SQL
				+ " inner join oa_flow_file f on f.fileid=n.flowid"
				+ " left outer join bd_user u on u.userid=n.userid"
				+ " where " + NODE_COND + " and n.userid<>'' and n.step_enddate is not null"
				+ " and (" + late + " or " + open + ") and " + cond
				+ " group by n.userid order by n.userid";
		return getJdbcTemplate().queryForList(sql, args.toArray());
	}

	/**
	 * 签批人效率:按节点办理人分组,列 tjpkid, tjpkname, ncount(已批节点数), ndays(平均办理天数)
	 */
	public List getTjfxQprxltj(BdUser userbean, String startDate, String endDate,
			String templateid, String corpid, String deptid) {
		List args = new ArrayList();
		String cond = getFileCond(userbean, startDate, endDate, templateid, corpid, deptid, args);
		// Raw approved-node rows are fetched, and days are averaged in Java below, so the SQL has
		// no date arithmetic.
		String sql = "select n.userid as tjpkid, u.us_name as tjpkname, n.step_startdate, n.step_date"
				+ " from " + NODE_SQL
				+ " inner join oa_flow_file f on f.fileid=n.flowid"
				+ " left outer join bd_user u on u.userid=n.userid"
				+ " where " + NODE_COND + " and n.userid<>'' and n.step_result>0 and " + cond
				+ " order by n.userid";
		List rows = getJdbcTemplate().queryForList(sql, args.toArray());
		// LinkedHashMap keeps the SQL's userid order, so the result stays sorted by handler.
		Map groups = new LinkedHashMap();
		Map sums = new LinkedHashMap();
		Iterator it = rows.iterator();
		while (it.hasNext()) {
			Map row = (Map) it.next();
			// tjpkid is never null here because n.userid<>'' rejects null userids. Trimming puts
			// ids that differ only by trailing blanks into one group.
			String key = row.get("tjpkid").toString().trim();
			Map bean = (Map) groups.get(key);
			if (bean == null) {
				bean = new LinkedHashMap();
				bean.put("tjpkid", key);
				bean.put("tjpkname", row.get("tjpkname") == null ? "" : row.get("tjpkname").toString().trim());
				bean.put("ncount", Integer.valueOf(0));
				groups.put(key, bean);
				// Slot 0 sums elapsed days and slot 1 counts the rows that had both dates.
				sums.put(key, new double[] { 0, 0 });
			}
			// ncount counts every approved node, while ndays averages only the nodes that have
			// both dates.
			bean.put("ncount", Integer.valueOf(((Integer) bean.get("ncount")).intValue() + 1));
			Object start = row.get("step_startdate");
			Object done = row.get("step_date");
			if (start instanceof Date && done instanceof Date) {
				double[] sum = (double[]) sums.get(key);
				// Elapsed milliseconds divided by a day; a node started at 08:00 and decided at
				// 20:00 two days later adds 2.5.
				sum[0] += (((Date) done).getTime() - ((Date) start).getTime()) / 86400000.0;
				sum[1] += 1;
			}
		}
		List rtnList = new ArrayList();
		it = groups.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			Map bean = (Map) groups.get(key);
			double[] sum = (double[]) sums.get(key);
			// A handler with no dated row gets 0 rather than a division by zero.
			double days = sum[1] > 0 ? sum[0] / sum[1] : 0;
			// Rounds to two decimals: 2.3333 becomes 233.33, rounds to 233, and gives 2.33.
			bean.put("ndays", Double.valueOf(Math.round(days * 100) / 100.0));
			rtnList.add(bean);
		}
		return rtnList;
	}

	/**
	 * 个人效率:按提交人分组,列 tjpkid, tjpkname, ncount(单据数), nbj(办结数), ndays(平均用时天数)
	 */
	public List getTjfxGrxltj(BdUser userbean, String startDate, String endDate,
			String templateid, String corpid, String deptid) {
		List args = new ArrayList();
		String cond = getFileCond(userbean, startDate, endDate, templateid, corpid, deptid, args);
		// nbj uses the same finished rule as getFileGroupList; ndays averages wj_useddays with
		// null taken as 0, so documents without a value pull the average down.
		String sql = "select f.userid as tjpkid, max(u.us_name) as tjpkname, count(*) as ncount,"
				+ " sum(case when f.oprflag=7 or f.oprflag>=9 then 1 else 0 end) as nbj,"
				+ " avg(coalesce(f.wj_useddays,0)) as ndays"
				+ " from oa_flow_file f left outer join bd_user u on u.userid=f.userid"
				+ " where " + cond + " group by f.userid order by f.userid";
		return getJdbcTemplate().queryForList(sql, args.toArray());
	}

	/**
	 * 指定人员在期间内办理过的流程节点(按办理日期)
	 */
	public List getTjfxUserWorkTj(String workuserid, String startDate, String endDate) {
		List args = new ArrayList();
		// A null user id is bound as an empty string, so the bind value is never null.
		args.add(workuserid == null ? "" : workuserid.trim());
		String cond = "n.userid=? and n.step_result>0";
		if (startDate != null && !startDate.trim().equals("")) {
			cond += " and n.step_date>=?";
			args.add(startDate.trim());
		}
		if (endDate != null && !endDate.trim().equals("")) {
			cond += " and n.step_date<=?";
			// An end date given without a time is widened to the end of that day by dayEnd.
			args.add(dayEnd(endDate.trim()));
		}
		String sql = "select f.fileid, f.templateid, f.wj_name, f.wj_wh, f.wj_date, f.oprflag,"
				+ " n.spxname, n.step_startdate, n.step_enddate, n.step_date, n.step_result, n.step_note"
				+ " from " + NODE_SQL + " inner join oa_flow_file f on f.fileid=n.flowid"
				+ " where " + NODE_COND + " and " + cond + " order by n.step_date desc";
		return getJdbcTemplate().queryForList(sql, args.toArray());
	}

	/**
	 * 合同审批单:用户提交的、带合同表单(def_ht_data)的审批单
	 * @param sdate 年月 yyyyMM,月为 00 时取全年,"0" 或空不限
	 */
	public List getListHtspb(String userid, String sdate, String keyword) {
		List args = new ArrayList();
		StringBuffer cond = new StringBuffer("f.userid=?");
		args.add(userid == null ? "" : userid.trim());
		// Adds two Date bind values after userid, or none when sdate gives no period.
		appendMonthCond(cond, args, sdate);
		if (keyword != null && !keyword.trim().equals("")) {
			// The keyword is wrapped in % for a substring match and bound once for each of the
			// four ? placeholders.
			String like = "%" + keyword.trim() + "%";
			cond.append(" and (f.wj_name like ? or f.wj_wh like ? or b.ht_code like ? or b.ht_name like ?)");
			args.add(like);
			args.add(like);
			args.add(like);
			args.add(like);
		}
		String sql = "select f.fileid, f.templateid, f.wj_name, f.wj_wh, f.wj_date, f.oprflag,"
				+ " b.ht_code, b.ht_name, b.ht_money"
				+ " from oa_flow_file f inner join def_ht_data b on b.mainid=f.fileid"
				+ " where " + cond + " order by f.wj_date desc";
		return getJdbcTemplate().queryForList(sql, args.toArray());
	}

	/**
	 * 审批单:用户提交的、属于程序 mis 的模板的审批单;taName 非空时只取该表单表中有数据的单据
	 * @param sdate 年月 yyyyMM,月为 00 时取全年,"0" 或空不限
	 */
	public List getListFlowSpb(short mis, String taName, String userid, String sdate, String keyword) {
		List args = new ArrayList();
		StringBuffer cond = new StringBuffer("t.mis=? and f.userid=?");
		// mis is bound as a Short object so it matches the first placeholder, t.mis.
		args.add(Short.valueOf(mis));
		args.add(userid == null ? "" : userid.trim());
		appendMonthCond(cond, args, sdate);
		if (keyword != null && !keyword.trim().equals("")) {
			String like = "%" + keyword.trim() + "%";
			cond.append(" and (f.wj_name like ? or f.wj_wh like ?)");
			args.add(like);
			args.add(like);
		}
		String sTable = taName == null ? "" : taName.trim();
		// Each character of the table name has to be a letter, a digit or an underscore; anything
		// else throws IllegalArgumentException before the name reaches SQL.
		// Character.isLetterOrDigit also accepts non-ASCII letters.
		for (int i = 0; i < sTable.length(); i++) {
			char c = sTable.charAt(i);
			if (!(Character.isLetterOrDigit(c) || c == '_'))
				throw new IllegalArgumentException(taName);
		}
		if (!sTable.equals("")) {
			// Keeps only documents that have a row in that table whose mainid is the document id.
			cond.append(" and f.fileid in (select z.mainid from " + sTable + " z)");
		}
		String sql = "select f.fileid, f.templateid, f.wj_name, f.wj_wh, f.wj_date, f.oprflag, t.te_name"
				+ " from oa_flow_file f inner join oa_template t on t.templateid=f.templateid"
				+ " where " + cond + " order by f.wj_date desc";
		return getJdbcTemplate().queryForList(sql, args.toArray());
	}

	private List getFileGroupList(BdUser userbean, String startDate, String endDate,
			String templateid, String corpid, String deptid,
			String groupField, String nameField, String nameJoin) {
		List args = new ArrayList();
		String cond = getFileCond(userbean, startDate, endDate, templateid, corpid, deptid, args);
		// Buckets by oprflag: 1 is ncg; 2, 4 and 5 are nlz; 6 and 8 are nth; 7 or 9 and above are
		// nbj. A document with oprflag 3, 0 or null adds only to ncount.
		String sql = "select " + groupField + " as tjpkid, max(" + nameField + ") as tjpkname, count(*) as ncount,"
				+ " sum(case when f.oprflag=1 then 1 else 0 end) as ncg,"
				+ " sum(case when f.oprflag in (2,4,5) then 1 else 0 end) as nlz,"
				+ " sum(case when f.oprflag in (6,8) then 1 else 0 end) as nth,"
				+ " sum(case when f.oprflag=7 or f.oprflag>=9 then 1 else 0 end) as nbj"
				+ " from oa_flow_file f" + nameJoin
				+ " where " + cond + " group by " + groupField + " order by " + groupField;
		return getJdbcTemplate().queryForList(sql, args.toArray());
	}

	/**
	 * 单据条件(别名 f);未指定单位和部门时限于用户所在单位
	 */
	private String getFileCond(BdUser userbean, String startDate, String endDate,
			String templateid, String corpid, String deptid, List args) {
		// Starting with 1=1 lets every filter append an " and ..." clause the same way, even when
		// no filter applies.
		StringBuffer cond = new StringBuffer("1=1");
		if (startDate != null && !startDate.trim().equals("")) {
			cond.append(" and f.wj_date>=?");
			args.add(startDate.trim());
		}
		if (endDate != null && !endDate.trim().equals("")) {
			cond.append(" and f.wj_date<=?");
			args.add(dayEnd(endDate.trim()));
		}
		if (templateid != null && !templateid.trim().equals("")) {
			cond.append(" and f.templateid=?");
			args.add(templateid.trim());
		}
		boolean hasCorp = corpid != null && !corpid.trim().equals("");
		boolean hasDept = deptid != null && !deptid.trim().equals("");
		if (hasCorp) {
			cond.append(" and f.corpid=?");
			args.add(corpid.trim());
		}
		if (hasDept) {
			cond.append(" and f.deptid=?");
			args.add(deptid.trim());
		}
		// The fallback limits results to the user's own company only when neither corpid nor
		// deptid is given. With no userbean, dept or corp, no company filter is added at all.
		if (!hasCorp && !hasDept && userbean != null && userbean.getBdDept() != null
				&& userbean.getBdDept().getBdCorp() != null) {
			cond.append(" and f.corpid=?");
			args.add(userbean.getBdDept().getBdCorp().getCorpid().trim());
		}
		return cond.toString();
	}

	/** 只有日期的截止值取到当天结束 */
	private static String dayEnd(String date) {
		// A value of up to 10 characters, such as a yyyy-MM-dd date, gets 23:59:59 appended so the
		// whole day is included; a longer value that already has a time is kept as is.
		return date.length() <= 10 ? date + " 23:59:59" : date;
	}

	private static void appendMonthCond(StringBuffer cond, List args, String sdate) {
		// Values shorter than four characters, or "0", add no period; a value that is not numeric
		// makes parseInt throw NumberFormatException.
		if (sdate == null || sdate.trim().length() < 4 || sdate.trim().equals("0"))
			return;
		String s = sdate.trim();
		int year = Integer.parseInt(s.substring(0, 4));
		// With only the four year digits, or a month part of 00, month is 0 and the whole year is
		// used.
		int month = s.length() > 4 ? Integer.parseInt(s.substring(4)) : 0;
		Calendar cal = Calendar.getInstance();
		// Clearing zeroes the time fields, so both boundaries fall at midnight.
		cal.clear();
		if (month == 0) {
			cal.set(year, Calendar.JANUARY, 1);
			args.add(cal.getTime());
			cal.add(Calendar.YEAR, 1);
		} else {
			// Calendar months are zero-based, so yyyyMM ending in 03 starts on March 1 and ends
			// before April 1. Calendar is lenient by default, so a month of 13 rolls into January
			// of the next year.
			cal.set(year, month - 1, 1);
			args.add(cal.getTime());
			cal.add(Calendar.MONTH, 1);
		}
		args.add(cal.getTime());
		// The range is half-open: the second bound is the first instant after the period and is
		// excluded.
		cond.append(" and f.wj_date>=? and f.wj_date<?");
	}
}
