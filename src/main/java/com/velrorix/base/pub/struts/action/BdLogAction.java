/*
 * Serves the operation-log pages. execute checks the session, reads the method, selfuncid and
 * paging parameters, stores them as request attributes and dispatches to one of three list
 * handlers, defaulting to seeown. seeown and seeall build the same sanitised filters from
 * BdLogForm and query bdLogManager.getList, differing in where the operator id comes from. seenews
 * lists log entries for one news item alongside that item. Each handler reads pageCurrent from the
 * request attribute that execute sets, so they depend on being reached through execute.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdLogManager;
import com.velrorix.base.pub.struts.form.BdLogForm;
import com.velrorix.oa.business.OaNewsManager;
import com.velrorix.oa.entity.OaNews;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.stringConvert;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BdLogAction extends Action {
	private Integer pagecurrent;
	private String userid;
	private String selfuncid;
	private Integer pagesize;

	// 构造方法
	public BdLogAction() {

	}

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		String sOper;
		Integer pagecurrent;
		Integer pagesize;
		// Without a userid in the session the request goes to unline before anything else is read.
		if (session.getAttribute("userid") == null) {
			return mapping.findForward("unline");
		}
		String userid = session.getAttribute("userid").toString();

		// An absent or unmatched method, including the default list, falls through to seeown, so
		// only seeall and seenews lead elsewhere.
		if (request.getParameter("method") != null)
			sOper = request.getParameter("method");
		else
			sOper = "list";
		request.setAttribute("method", sOper);

		selfuncid = "";
		if (request.getParameter("selfuncid") != null)
			selfuncid = request.getParameter("selfuncid");
		request.setAttribute("selfuncid", selfuncid);

		// A non-numeric pageCurrent becomes 1 and a non-numeric pageSize becomes 50; numeric
		// values are kept as parsed.
		if (request.getParameter("pageCurrent") != null) {
			try {
				pagecurrent = Integer.parseInt(request.getParameter("pageCurrent"));
			} catch (NumberFormatException e) {
				pagecurrent = 1;
			}
		} else {
			pagecurrent = 1;
		}

		if (request.getParameter("pageSize") != null) {
			try {
				pagesize = Integer.parseInt(request.getParameter("pageSize"));
			} catch (NumberFormatException e) {
				pagesize = 50;
			}
		} else {
			pagesize = 50;
		}

		request.setAttribute("pageCurrent", pagecurrent);
		request.setAttribute("pageSize", pagesize);
		request.setAttribute("actionName", "/bdLog.do");
		if (sOper.equals("seenews")) {
			return seenews(mapping, form, request, response);
		} else if (sOper.equals("seeown")) {
			return seeown(mapping, form, request, response);
		} else if (sOper.equals("seeall")) {
			return seeall(mapping, form, request, response);
		} else {
			return seeown(mapping, form, request, response);
		}
	}

	/**
	 * 操作员日志记录
	 */
	public ActionForward seeown(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		BdLogForm bForm = (BdLogForm) form;
		String funcid = "";
		// Each filter is trimmed, with null treated as empty, and then passed through nickSqlIn;
		// in logText, straight apostrophes first become the typographic quote ‘.
		if (bForm.getFuncid() != null) {
			funcid = bForm.getFuncid().trim();
		}
		funcid = stringConvert.nickSqlIn(funcid);
		
		String logText = "";
		if (bForm.getLogText() != null) {
			logText = bForm.getLogText().trim();
		}
		logText = logText.replaceAll("'", "‘");
		logText = stringConvert.nickSqlIn(logText);
		String startDate = "";
		if (bForm.getStartDate() != null) {
			startDate = bForm.getStartDate().trim();
		}
		startDate = stringConvert.nickSqlIn(startDate);
		String endDate = "";
		if (bForm.getEndDate() != null) {
			endDate = bForm.getEndDate().trim();
		}
		endDate = stringConvert.nickSqlIn(endDate);

		pageObject.setPageSize((Integer) request.getAttribute("pageSize"));
		pageObject.setPageCurrent((Integer) request.getAttribute("pageCurrent"));
		BdLogManager LogMga = (BdLogManager) SpringHelper.getBean("bdLogManager");
		// The operator filter is the session's userid rather than any form value.
		List lLog = LogMga.getList(request.getSession().getAttribute("userid").toString(), funcid, startDate, endDate, logText,
				pageObject);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("dataList", lLog);

		// The sanitised filters are echoed back as request attributes for the listown page.
		request.setAttribute("logText", logText);
		request.setAttribute("startDate", startDate);
		request.setAttribute("endDate", endDate);
		request.setAttribute("funcid", funcid);

		return mapping.findForward("listown");
	}

	/**
	 * 操作员日志记录
	 */
	public ActionForward seeall(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		PageObject pageObject = new PageObject();
		BdLogForm bForm = (BdLogForm) form;
		String funcid = "";
		if (bForm.getFuncid() != null) {
			funcid = bForm.getFuncid().trim();
		}
		String operid = "";
		if (bForm.getOperid() != null) {
			operid = bForm.getOperid().trim();
		}
		// oprName is sanitised and echoed back to the page, but it is not among the getList
		// arguments, which filter by operid.
		String usname = "";
		if (bForm.getOprName() != null) {
			usname = bForm.getOprName().trim();
		}

		String logText = "";
		if (bForm.getLogText() != null) {
			logText = bForm.getLogText().trim();
		}
		logText = logText.replaceAll("'", "‘");
		String startDate = "";
		if (bForm.getStartDate() != null) {
			startDate = bForm.getStartDate().trim();
		}
		String endDate = "";
		if (bForm.getEndDate() != null) {
			endDate = bForm.getEndDate().trim();
		}

		logText = stringConvert.nickSqlIn(logText);
		usname = stringConvert.nickSqlIn(usname);
		funcid = stringConvert.nickSqlIn(funcid);
		operid = stringConvert.nickSqlIn(operid);
		startDate = stringConvert.nickSqlIn(startDate);
		endDate = stringConvert.nickSqlIn(endDate);
		pageObject.setPageSize((Integer) request.getAttribute("pageSize"));
		pageObject.setPageCurrent((Integer) request.getAttribute("pageCurrent"));
		BdLogManager LogMga = (BdLogManager) SpringHelper.getBean("bdLogManager");
		// Unlike seeown, the operator filter here is the form's operid, and an empty operid is
		// passed on as is.
		List lLog = LogMga.getList(operid, funcid, startDate, endDate, logText,
				pageObject);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("dataList", lLog);

		request.setAttribute("logText", logText);
		request.setAttribute("startDate", startDate);
		request.setAttribute("endDate", endDate);
		request.setAttribute("operid", operid);
		request.setAttribute("funcid", funcid);
		request.setAttribute("oprName", usname);

		return mapping.findForward("listall");
	}

	/**
	 * 查看公告
	 */
	public ActionForward seenews(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		// The page size here is fixed at 20 regardless of the pageSize parameter; only pageCurrent
		// comes from execute.
		int pageSize = 20;
		String newsid = "";
		if (request.getParameter("newsid") != null) {
			newsid = request.getParameter("newsid");
		}
		pageObject.setPageSize(pageSize);
		pageObject.setPageCurrent((Integer) request.getAttribute("pageCurrent"));
		OaNewsManager newsMga = (OaNewsManager) SpringHelper.getBean("oaNewsManager");
		// A missing newsid stays empty, and both the news lookup and getListByNewsid receive that
		// value. The news record goes to the page as newsbean next to the log list.
		OaNews newsbean = newsMga.findByID(newsid);

		BdLogManager LogMga = (BdLogManager) SpringHelper.getBean("bdLogManager");
		List lLog = LogMga.getListByNewsid(newsid, pageObject);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("dataList", lLog);
		request.setAttribute("newsid", newsid);
		request.setAttribute("newsbean", newsbean);
		
		return mapping.findForward("listnews");
	}
}
