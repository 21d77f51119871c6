/*
 * Manages error reports (SysErrrpt): a paged multi-condition search, update and lookup by id, and
 * removal that also clears each report's attachments. getListByKey builds one WHERE fragment and
 * uses it twice. It goes first into a count(*) query whose result becomes the PageObject row
 * count, then into the ordered query that getPageObjHQL pages. String values are quote-escaped
 * before going into HQL or SQL, and a property name chosen by the caller must pass isPropertyName.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.pub.business.PubFjManager;
import com.velrorix.sys.DAO.SysErrrptDAO;
import com.velrorix.sys.business.SysErrrptManager;
import com.velrorix.sys.entity.SysErrrpt;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SysErrrptManagerImpl implements SysErrrptManager {

	private SysErrrptDAO dao = null;

	private static Logger log = LogManager.getLogger(SysErrrptManagerImpl.class);

	/**
	 * 转义字符串中的单引号,用于拼接查询语句
	 */
	private static String escapeQuote(String value) {
		// Doubles each single quote so the value stays inside its quoted literal; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 判断是否为合法的属性名
	 */
	private static boolean isPropertyName(String name) {
		// Only a non-empty single Java identifier passes; otherwise getListByKey drops the key
		// filter.
		if (name == null || name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0))) {
			return false;
		}
		for (int i = 1; i < name.length(); i++) {
			if (!Character.isJavaIdentifierPart(name.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * *取得全部记录
	 * 
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List getAll() {
		// Newest first by ts, with no filter.
		String sql = "from SysErrrpt f order by f.ts desc ";
		List list = getDao().getObjHQL(sql);
		return list;
	}

	/**
	 * 多项组合查询
	 * 
	 * @param mis
	 * @param errtype
	 * @param workflag
	 * @param funcid
	 * @param username
	 * @param workuserid
	 * @param startDate
	 * @param endDate
	 * @param key
	 * @param keyword
	 * @param pageobject
	 * @return List
	 */

	@SuppressWarnings("unchecked")
	public List getListByKey(Short mis, Short errtype, Short workflag, String funcid, String username,
			String workuserid, String startDate, String endDate, String key, String keyword, PageObject pageobject) {

		String sql1 = null;
		String sql2 = null;
		// Starting with 1=1 lets every condition below be appended as " and ..." whether or not an
		// earlier one was added.
		String sqlCond = "1=1";

		// 处理系统小类别
		if (mis != null && mis.shortValue() != -1) {
			// Numeric filters are appended unquoted. A null value, -1 for mis, or 0 for errtype
			// and workflag adds no condition.
			sqlCond = new StringBuilder(sqlCond).append(" and f.mis=").append(mis).toString();
		}
		// 处理类别
		if (errtype != null && errtype.shortValue() != 0) {
			sqlCond = new StringBuilder(sqlCond).append(" and f.errType=").append(errtype).toString();
		}
		// 处理状态
		if (workflag != null && workflag.shortValue() != 0) {
			sqlCond = new StringBuilder(sqlCond).append(" and f.workFlag=").append(workflag).toString();
		}
		// 根据功能编码查询
		if (funcid != null && !funcid.equals("")) {

			sqlCond = new StringBuilder(sqlCond).append(" and f.funcid='").append(escapeQuote(funcid)).append("'")
					.toString();
		}
		// 根据上报人模糊查询
		if (username != null && !username.equals("")) {

			// Matches the reporter name anywhere in the text.
			sqlCond = new StringBuilder(sqlCond).append(" and f.username like '%").append(escapeQuote(username))
					.append("%'").toString();
		}
		// 根据处理人编号查询
		if (workuserid != null && !workuserid.equals("")) {

			sqlCond = new StringBuilder(sqlCond).append(" and f.workUserid='").append(escapeQuote(workuserid))
					.append("'").toString();
		}
		// 上报日期的起始时间
		if (startDate != null && !startDate.equals("")) {

			// Date bounds get times appended, so startDate D gives ts>='D 0:0:0' and endDate D
			// gives ts<='D 23:59:59', taking in both end days in full.
			sqlCond = new StringBuilder(sqlCond).append(" and f.ts>='").append(escapeQuote(startDate))
					.append(" 0:0:0'").toString();
		}
		// 上报日期的结束时间
		if (endDate != null && !endDate.equals("")) {

			sqlCond = new StringBuilder(sqlCond).append(" and f.ts<='").append(escapeQuote(endDate))
					.append(" 23:59:59'").toString();
		}
		// 关键字
		if (key != null && keyword != null && keyword.trim().length() > 0 && isPropertyName(key)) {
			// Example: key username with keyword li adds and f.username like '%li%'.
			sqlCond = new StringBuilder(sqlCond).append(" and f.").append(key).append(" like '%")
					.append(escapeQuote(keyword)).append("%'  ").toString();

		}

		sql1 = new StringBuilder(" from SysErrrpt f where ").append(sqlCond).append(" order by f.ts desc").toString();
		// The count query shares sqlCond but has no ORDER BY.
		sql2 = new StringBuilder("select count(*) from SysErrrpt f where  ").append(sqlCond).toString();

		List nRs = getDao().getObjHQL(sql2);
		// The count is unboxed as Integer and set on pageobject before the paged query runs.
		int Count = (Integer) nRs.get(0);

		pageobject.setRowCount(Count);

		return getDao().getPageObjHQL(sql1, pageobject);

	}

	/**
	 * 更新一条记录
	 * 
	 * @param Corp
	 *            SysErrrpt
	 */

	public void update(SysErrrpt Corp) {
		dao.updateObject(Corp);
	}

	/**
	 * 删除多条记录及其附件
	 * 
	 * @param idList
	 *            List
	 * @param request
	 */

	public void remove(List idList, HttpServletRequest request) throws DaoException, RefrenceException {

		// A null or empty list does nothing. For each id, the report is deleted, its files are
		// removed through the pubFjManager bean, and the sys_errrpt_fj rows with that mainid are
		// deleted by plain SQL. A DaoException ends the loop with earlier ids already processed.
		if (idList != null && idList.size() > 0) {
			Iterator it = idList.iterator();

			while (it.hasNext()) {
				String id = it.next().toString();
				SysErrrpt Corp = dao.findByID(id);

				try {
					dao.removeObject(Corp);
					// The bean is fetched from Spring on each pass, after the report delete.
					PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
					fjMga.deleteFj("sys_errrpt_fj", id, request);
				} catch (DaoException e) {
					throw e;
				}
				String sql = new StringBuilder("delete from sys_errrpt_fj where mainid='").append(escapeQuote(id))
						.append("'").toString();

				dao.getJdbcTemplate().execute(sql);

			}
		}
	}

	/**
	 * 返回 dao.
	 * 
	 * @return SysErrrptDAO
	 */
	public SysErrrptDAO getDao() {
		return dao;
	}

	/**
	 * 设置 dao.
	 * 
	 * @param corpDAO
	 *            SysErrrptDAO
	 */
	public void setDao(SysErrrptDAO corpDAO) {
		dao = corpDAO;
	}

	/**
	 * 按主键取记录
	 * 
	 * @param id
	 *            String
	 * @return SysErrrpt
	 */

	public SysErrrpt findByID(String id) {

		return dao.findByID(id);
	}

}
