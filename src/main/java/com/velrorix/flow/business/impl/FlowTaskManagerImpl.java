/*
 * Selects a user's tasks from FlowTask records and renders them as HTML for JSP pages. getTaskCond
 * builds one HQL where clause together with its positional arguments, and getTaskList,
 * getTaskCount and both output methods all go through it, so the lists and the counts apply the
 * same filter. outTaskList writes a capped panel with shortened texts, and outTaskXtwhList writes
 * every task with its dates and type. The DAO comes from setDao and must be set before any query;
 * the user manager is fetched from the Spring context on each call.
 */
package com.velrorix.flow.business.impl;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.flow.DAO.FlowTaskDAO;
import com.velrorix.flow.business.FlowTaskManager;
import com.velrorix.flow.entity.FlowTask;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.systemConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * Work box of a user: tasks addressed to the user, and tasks of type TASK_SBWJDS (101) addressed
 * to the user's department; tasks of issued documents (types 100 to 102) only while the document
 * exists. mis 99 takes every system and task type 0 every type.
 */
public class FlowTaskManagerImpl implements FlowTaskManager {
	private FlowTaskDAO dao = null;

	public void update(FlowTask task) {
		dao.updateObject(task);
	}

	public void deleteByFlowID(String flowid) {
		dao.getJdbcTemplate().update("delete from flow_task where flowid=?", new Object[] { flowid });
	}

	/**
	 * A null list is ignored; each element becomes a trimmed string id, and an id with no stored
	 * task is skipped rather than raising an error.
	 */
	public void remove(List idList) throws DaoException, RefrenceException {
		if (idList == null)
			return;
		Iterator it = idList.iterator();
		while (it.hasNext()) {
			String id = it.next().toString().trim();
			FlowTask task = dao.findByID(id);
			if (task != null)
				dao.removeObject(task);
		}
	}

	public FlowTask findByID(String id) {
		return dao.findByID(id);
	}

	/**
	 * Where clause over FlowTask t; its values are added to args in order.
	 */
	private String getTaskCond(short mis, String userid, short tasktype, List args) {
		String deptid = "";
		BdUserManager userMga = (BdUserManager) SpringHelper.getBean("bdUserManager");
		// With no user or no department, deptid stays empty, so the department branch of the
		// clause compares against the empty string.
		BdUser userbean = userMga.findByID(userid);
		if (userbean != null && userbean.getBdDept() != null)
			deptid = userbean.getBdDept().getDeptid().trim();
		// The adds below fill the placeholders in exactly this order: userid, the department task
		// type, deptid, then the lower and upper type bounds. A type below the lower bound or
		// above the upper bound passes at once; a type inside the bounds passes only while its
		// fileid is among the xfwjid values of OaXfwj.
		String cond = "(t.getUserid=? or (t.taskType=? and t.getUserid=?))"
				+ " and (t.taskType<? or t.taskType>? or t.fileid in (select x.xfwjid from OaXfwj x))";
		args.add(userid);
		args.add(new Short(systemConstant.TASK_SBWJDS));
		args.add(deptid);
		args.add(new Short(systemConstant.TASK_XFWJDY));
		args.add(new Short(systemConstant.TASK_DYHYJY));
		// mis 99 and tasktype 0 each drop their filter: mis 99 with tasktype 0 leaves five
		// arguments, while any other mis with tasktype 101 makes seven.
		if (mis != 99) {
			cond += " and t.mis=?";
			args.add(new Short(mis));
		}
		if (tasktype != 0) {
			cond += " and t.taskType=?";
			args.add(new Short(tasktype));
		}
		return cond;
	}

	public List getTaskList(short mis, String userid, short tasktype) {
		List args = new ArrayList();
		String cond = getTaskCond(mis, userid, tasktype, args);
		return dao.getHibernateTemplate().find("from FlowTask t where " + cond + " order by t.taskDate desc", args.toArray());
	}

	public int getTaskCount(short mis, String userid, short tasktype) {
		List args = new ArrayList();
		String cond = getTaskCond(mis, userid, tasktype, args);
		List nRs = dao.getHibernateTemplate().find("select count(*) from FlowTask t where " + cond, args.toArray());
		return ((Integer) nRs.get(0)).intValue();
	}

	public int getTaskCount(short mis, String userid) {
		return getTaskCount(mis, userid, (short) 0);
	}

	/**
	 * The first rowsize tasks, newest first; with nDispHeader above 0 inside a titled panel row.
	 */
	public void outTaskList(short mis, String userid, short tasktype, JspWriter out, Integer rowsize, int nDivs, int nDispHeader) {
		// All matching tasks are loaded, and the cap applies only while printing, so with rowsize
		// 5 and 8 tasks the header says 8 and five rows appear.
		List taskList = getTaskList(mis, userid, tasktype);
		// A null rowsize falls back to PAGE_SIZE_BASE.
		int nsize = rowsize == null ? systemConstant.PAGE_SIZE_BASE : rowsize.intValue();
		try {
			if (nDispHeader > 0) {
				out.print("<tr><td height='26' class=th_own valign='middle'>");
				out.print("<font color='#f00000'>&nbsp;待办事项</font>(" + taskList.size() + "项)");
				out.print("</td></tr>");
				out.print("<tr style='HEIGHT:expression((document.body.clientHeight-" + nDivs * 40 + ")/" + nDivs + ");'>");
				out.print("<td class=nm_td valign='top'>");
			}
			out.print("<TABLE BORDER=0 cellspacing=0 cellpadding=0 width='100%'>");
			int nrow = 1;
			Iterator it = taskList.iterator();
			while (it.hasNext() && nrow <= nsize) {
				FlowTask task = (FlowTask) it.next();
				String text = task.getTaskText() == null ? "" : task.getTaskText().trim();
				out.print("<tr class=td_blank><td height='20' width='10%' align='center'>" + nrow + "</td>");
				// The whole escaped text goes into the title attribute as a tooltip, while the
				// cell shows only the first 25 characters plus an ellipsis.
				out.print("<td width='70%' align='left' title='" + escapeHtml(text) + "'>");
				out.print(escapeHtml(text.length() > 25 ? text.substring(0, 25) + "…" : text));
				out.print("</td><td width='20%' align='right'>");
				if (task.getTaskDate() != null) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(task.getTaskDate());
					// MONTH is zero-based, plus 1, so a task dated 5 March prints 3-5.
					out.print((calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));
				}
				out.print("&nbsp;</td></tr>");
				nrow++;
			}
			out.print("</TABLE>");
			if (nDispHeader > 0)
				out.print("</td></tr>");
			out.flush();
		} catch (IOException e) {
		}
	}

	/**
	 * Every task of the user with its dates and type, one table row each.
	 */
	public void outTaskXtwhList(short mis, String userid, JspWriter out) {
		// Type 0 lifts the type filter and no row cap applies; only tr rows are written, so the
		// caller supplies the surrounding table.
		List taskList = getTaskList(mis, userid, (short) 0);
		try {
			Iterator it = taskList.iterator();
			while (it.hasNext()) {
				FlowTask task = (FlowTask) it.next();
				out.print("<tr><td>" + escapeHtml(task.getTaskText() == null ? "" : task.getTaskText().trim()) + "</td>");
				out.print("<td>" + dataConvert.getParaValueDTOS2(task.getTaskDate()) + "</td>");
				out.print("<td>" + dataConvert.getParaValueDTOS(task.getEndDate()) + "</td>");
				// A null type prints an empty cell.
				out.print("<td>" + (task.getTaskType() == null ? "" : task.getTaskType().toString()) + "</td></tr>");
			}
			out.flush();
		} catch (IOException e) {
		}
	}

	private static String escapeHtml(String s) {
		// The ampersand goes first so the entities from the later replacements are not escaped
		// twice.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
	}

	public FlowTaskDAO getDao() {
		return dao;
	}

	public void setDao(FlowTaskDAO dao) {
		this.dao = dao;
	}
}
