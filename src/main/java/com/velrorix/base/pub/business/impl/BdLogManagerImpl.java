/*
 * Writes and pages BdLog records. The save paths build a BdLog stamped with the current time and
 * hand it to the DAO, resolving the user name from BdUser first when none is given. The list paths
 * assemble an HQL where clause with positional parameters and pass it to a shared pager that runs
 * a count and then a page query.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdLogDAO;
import com.velrorix.base.pub.business.BdLogManager;
import com.velrorix.base.pub.entity.BdLog;
import com.velrorix.util.PageObject;
import com.velrorix.util.dataConvert;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;


/**
 * 系统日志管理实现类
 */
public class BdLogManagerImpl implements BdLogManager {

	private BdLogDAO dao = null;

	public BdLogDAO getDao() {
		return dao;
	}

	public void setDao(BdLogDAO dao) {
		this.dao = dao;
	}

	public void update(BdLog bdlog) {
		dao.updateObject(bdlog);
	}

	/**
	 * 日志列表：操作员、功能、起止日期(yyyy-MM-dd)、日志内容，空值不作条件
	 */
	public List getList(String userId, String funcid, String startDate, String endDate, String logText,
			PageObject obj) {
		// The always-true 1=1 lets each optional filter be appended as an and clause, and args
		// grows in the same order as the question marks.
		String cond = " where 1=1";
		List args = new ArrayList();
		if (userId != null && !userId.trim().equals("")) {
			cond += " and f.userid=?";
			args.add(userId.trim());
		}
		if (funcid != null && !funcid.trim().equals("")) {
			cond += " and f.funcid=?";
			args.add(funcid.trim());
		}
		Date start = dataConvert.getParaValueDate(startDate);
		if (start != null) {
			cond += " and f.logDate>=?";
			args.add(start);
		}
		Date end = dataConvert.getParaValueDate(endDate);
		if (end != null) {
			cond += " and f.logDate<?";
			// Adds 86,400,000 ms, one day, so the whole end day is included: if the parsed end
			// date is midnight of day D, the bound becomes logDate before midnight of D+1.
			args.add(new Date(end.getTime() + 24L * 3600 * 1000));
		}
		if (logText != null && !logText.trim().equals("")) {
			cond += " and f.logText like ?";
			// Wraps the trimmed text in wildcards, so a search for err matches any log text
			// containing err.
			args.add("%" + logText.trim() + "%");
		}
		return page(cond, args.toArray(), obj);
	}

	public List getListByNewsid(String id, PageObject obj) {
		return page(" where f.newsid=?", new Object[] { id }, obj);
	}

	private List page(String cond, Object[] args, PageObject obj) {
		// The count runs first with the same condition and arguments, so the PageObject holds the
		// total before the page query uses it; rows come newest first.
		List results = dao.getHibernateTemplate().find("select count(*) from BdLog f" + cond, args);
		obj.setRowCount(((Integer) results.get(0)).intValue());
		return dao.getPageObjHQL("from BdLog f" + cond + " order by f.logDate desc", args, obj);
	}

	public BdLog findByID(String id) {
		return dao.findById(id);
	}

	public void saveLog(String userid, String funcid, String logText, String logIp) {
		save(userid, userName(userid), funcid, logText, logIp, null);
	}

	public void saveLog(String userid, String username, String funcid, String logText, String logIp) {
		save(userid, username, funcid, logText, logIp, null);
	}

	public void saveLogSeeNews(String userid, String funcid, String logText, String logIp, String newsid) {
		save(userid, userName(userid), funcid, logText, logIp, newsid);
	}

	private void save(String userid, String userName, String funcid, String logText, String logIp, String newsid) {
		BdLog log = new BdLog();
		log.setUserid(userid);
		log.setUserName(userName);
		log.setFuncid(funcid);
		log.setLogText(logText);
		log.setLogIp(logIp);
		log.setLogDate(new Date());
		log.setNewsid(newsid);
		dao.updateObject(log);
	}

	private String userName(String userid) {
		List names = dao.getHibernateTemplate().find("select f.usName from BdUser f where f.userid=?", userid);
		// Yields null when no BdUser has this id, and the log is still saved with a null user
		// name.
		return names.size() > 0 ? (String) names.get(0) : null;
	}
}
