/*
 * Serves the payment-mode maintenance screens in a Struts 1 web layer. execute checks the session
 * user, reads paging and the "method" parameter, and stores them as request attributes. It then
 * dispatches to the list, lookup, add, edit, save or delete handler, each of which fetches the
 * "bdPaymodeManager" bean through SpringHelper on every call. A code minus its last two characters
 * is treated as its parent code, so codes of four or more characters are saved only when that
 * prefix already exists. Save and delete handlers write the response through ServletUtil and
 * return null; the others forward to named views.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdPaymodeManager;
import com.velrorix.base.pub.entity.BdPaymode;
import com.velrorix.base.pub.struts.form.BdPaymodeForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;
import com.velrorix.util.syslogManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class BdPaymodeAction extends Action {
	
	/**
	 * Struts shares one Action instance across requests, so execute overwrites userid, username
	 * and selfuncid on every call; the paging locals declared in execute shadow pagecurrent and
	 * pagesize.
	 */
	private Integer pagecurrent;
	private String userid;
	private String selfuncid = "";
	String username = "";
	private Integer pagesize;

	public BdPaymodeAction() {
	}

	/**
	 * Routes on the "method" parameter after storing method, selfuncid, paging and the action path
	 * as request attributes that the handlers and views read.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		// Without a "userid" session attribute, nothing else is read and the "unline" forward is
		// returned.
		if (session.getAttribute("userid") == null) {
			return mapping.findForward("unline");
		}
		userid = session.getAttribute("userid").toString();
		username = session.getAttribute("username").toString().trim();
		String sOper;
		// A missing "method" parameter means "list"; any unrecognised value also falls through to
		// view.
		if (request.getParameter("method") != null)
			sOper = request.getParameter("method");
		else
			sOper = "list"; 
		request.setAttribute("method", sOper);
		Integer pagecurrent, pagesize;
		// A non-numeric pageCurrent such as "abc" falls back to 1, as does a missing one; numeric
		// values, including zero or negatives, pass through unchanged.
		if (request.getParameter("pageCurrent") != null) {
			try {
				pagecurrent = Integer.parseInt(request
						.getParameter("pageCurrent"));
			} catch (NumberFormatException ex) {
				pagecurrent = 1;
			}
		} else {
			pagecurrent = 1;
		}
		// pageSize follows the same rule with a default of 50.
		if (request.getParameter("pageSize") != null) {
			try {
				pagesize = Integer.parseInt(request.getParameter("pageSize"));
			} catch (NumberFormatException ex) {
				pagesize = 50;
			}
		} else {
			pagesize = 50;
		}
		// Reset on each request because the field would otherwise keep the previous request's
		// value.
		selfuncid = ""; 
		if (request.getParameter("selfuncid") != null) {
			selfuncid = request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("pageCurrent", pagecurrent);
		request.setAttribute("pageSize", pagesize);
		request.setAttribute("actionName", "/bdPaymode.do");
		// "add" only prepares the form and saves nothing. It loads the parent list and sets
		// endFlag to 1. The incoming parentCode is copied into parentId, parentCode and paCode, so
		// the new code starts with the parent's prefix.
		if (sOper.equals("add")) {
			request.setAttribute("from", "add");
			BdPaymodeForm bForm = (BdPaymodeForm) form;
			getEvent(mapping, form, request, response);
			request.setAttribute("endFlag", 1);
			String parentCode = "";
			if (request.getParameter("parentCode") != null) {
				parentCode = request.getParameter("parentCode");
			}
			bForm.setParentId(parentCode);
			bForm.setParentCode(parentCode);
			bForm.setPaCode(parentCode);
			return mapping.findForward("edit");
		} else if (sOper.equals("save")) {
			request.setAttribute("from", "add");
			return addsave(mapping, form, request, response);
		} else if (sOper.equals("edit")) {
			request.setAttribute("from", "edit");
			return edit(mapping, form, request, response);
		} else if (sOper.equals("editsave")) {
			request.setAttribute("from", "edit");
			return editsave(mapping, form, request, response);
		} else if (sOper.equals("ref")) {
			return ref(mapping, form, request, response);
		} else if (sOper.equals("dele")) {
			return dele(mapping, form, request, response);
		} else {
			return view(mapping, form, request, response);
		}
	}

	/**
	 * Writes an audit entry with the session user, the request's selfuncid (empty when absent),
	 * the message and the client's remote address.
	 */
	private void logOp(HttpServletRequest request, String msg) {
		HttpSession session = request.getSession();
		String sel = request.getParameter("selfuncid") == null ? "" : request.getParameter("selfuncid");
		syslogManager.log(session.getAttribute("userid").toString(),
				session.getAttribute("username").toString().trim(), sel, msg, request.getRemoteAddr());
	}

	/**
	 * Puts every record from getAll into "parentList", which each path back to the edit view
	 * reloads.
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdPaymodeManager pubMga = (BdPaymodeManager) SpringHelper
				.getBean("bdPaymodeManager");
		List lFunc = pubMga.getAll();
		request.setAttribute("parentList", lFunc);
	}

	/**
	 * Fills the lookup view. Only an fcbz of exactly "0" after trimming selects getAllUsed; a
	 * missing fcbz defaults to "1", and it and any other value load getAll. selectid is echoed
	 * back trimmed.
	 */
	public ActionForward ref(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		BdPaymodeManager refMga = (BdPaymodeManager) SpringHelper
				.getBean("bdPaymodeManager");
		String fcbz = "1";
		if (request.getParameter("fcbz") != null)
			fcbz = request.getParameter("fcbz").trim();
		List refList = null;
		if (fcbz.equals("0"))
			refList = refMga.getAllUsed();
		else
			refList = refMga.getAll();
		String selectid = "";
		if (request.getParameter("selectid") != null)
			selectid = request.getParameter("selectid").trim();
		request.setAttribute("selectid", selectid);
		request.setAttribute("dataList", refList);
		return mapping.findForward("ref");
	}

	/**
	 * Needs execute to have set the pageSize and pageCurrent request attributes first. The same
	 * PageObject is passed to getListByKey and then exposed as "pageObject".
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		String keyword = dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		// Each ASCII apostrophe in the keyword is replaced by a different quotation character
		// before it goes to the query.
		if (keyword != null)
			keyword = keyword.replaceAll("'", "\u2018"); 
		String key = request.getParameter("key");
		key = stringConvert.nickSqlIn(key); 
		
		keyword = stringConvert.nickSqlIn(keyword); 
		pageObject.setPageSize((Integer) request.getAttribute("pageSize"));
		pageObject.setPageCurrent((Integer) request.getAttribute("pageCurrent"));
		BdPaymodeManager PaymodeMga = (BdPaymodeManager) SpringHelper
				.getBean("bdPaymodeManager");
		List lPaymode = PaymodeMga.getListByKey(key, keyword, pageObject);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("dataList", lPaymode);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key", key);
		return mapping.findForward("list");
	}

	/**
	 * Checks run in order: a duplicate code is rejected first, then a missing parent code. Either
	 * failure reloads the parent list and returns to the edit view with a "codeerror" message.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdPaymodeForm bForm = (BdPaymodeForm) form;
		BdPaymodeManager funcMga = (BdPaymodeManager) SpringHelper
				.getBean("bdPaymodeManager");
		String FuCode = bForm.getPaCode(); 
		String FuName = bForm.getPaName(); 
		ActionMessages errors = new ActionMessages();
		if (funcMga.isExistByCode(FuCode)) { 
			errors
					.add("codeerror", new ActionMessage(
							"public.recordexist", FuCode)); 
			saveErrors(request, errors);
			getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		}
		
		// For "0102" the parent "01" must exist; codes shorter than four characters, such as "01"
		// or "010", skip this check.
		if (FuCode.length() >= 4) {
			if (!funcMga.isExistByCode(FuCode.substring(0, FuCode.length() - 2))) {
				errors
						.add("codeerror", new ActionMessage(
								"error.systemerror", "\u4e0a\u7ea7\u7f16\u7801"
										+ FuCode.substring(0,
												FuCode.length() - 2) + "\u4e0d\u5b58\u5728")); 
				saveErrors(request, errors);
				getEvent(mapping, form, request, response);
				return mapping.findForward("edit");
			}
		}
		BdPaymode Paymode = new BdPaymode();
		String spk = "";
		// The primary key comes from IdFactory with the "BASE" prefix, not from the form.
		spk = IdFactory.getID("BASE");
		Paymode.setPaymodeid(spk);
		Paymode.setPaCode(FuCode);
		Paymode.setPaName(FuName);
		// New records always start with PaEnd 1 and Dr and Fc 0. The level is computed from the
		// entity only after its code is set.
		Paymode.setPaEnd((short) 1);
		Paymode.setPaLevel(funcMga.getCurrentLevel(Paymode));
		Paymode.setDr((short) 0);
		Paymode.setFc((short) 0);
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		Paymode.setTs(ts);
		// The second argument is the code before the change, which for a new record is the new
		// code itself.
		funcMga.update(Paymode, FuCode);
		logOp(request,
				"\u6dfb\u52a0\u652f\u4ed8\u65b9\u5f0f\u7c7b\u578b\uff1a" + Paymode.getPaName().trim());
		request.setAttribute("method", "save");
		// The closing script is written straight to the response, so null tells Struts not to
		// forward.
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	/**
	 * Reloads the stored record by id and rejects the save if the id is absent or the record is
	 * gone. It then runs the code-collision and parent checks before copying form values onto the
	 * stored entity.
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdPaymodeForm bForm = (BdPaymodeForm) form;
		BdPaymodeManager PaymodeMga = (BdPaymodeManager) SpringHelper
				.getBean("bdPaymodeManager");
		BdPaymode Paymode = null;
		if (bForm.getPaymodeid() != null)
			Paymode = PaymodeMga.findByID(bForm.getPaymodeid()
					.trim());
		ActionMessages errors = new ActionMessages();
		if ((bForm.getPaymodeid() == null) || (Paymode == null)) {
			errors
					.add(
							"codeerror",
							new ActionMessage(
									"error.systemerror",
									"\u4f60\u8981\u4fee\u6539\u7684\u8bb0\u5f55\u5df2\u4e0d\u5b58\u5728,\u65e0\u6cd5\u4fdd\u5b58\uff01"));
			saveErrors(request, errors);
			getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		}
		// The code is checked together with the record's own id, so the record does not collide
		// with itself.
		if (PaymodeMga.isExistByCodeID(bForm.getPaCode().trim(), bForm
				.getPaymodeid().trim())) { 
			errors.add("codeerror", new ActionMessage("public.recordexist",
					bForm.getPaCode())); 
			saveErrors(request, errors);
			getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		}
		// Captured before setPaCode overwrites the entity, because update needs the previous code.
		String oldCode = Paymode.getPaCode().trim();
		String code = bForm.getPaCode().trim();
		if (code.length() >= 4) {
			if (!PaymodeMga.isExistByCodeID(code
					.substring(0, code.length() - 2), bForm.getPaymodeid()
					.trim())) {
				errors
						.add(
								"codeerror",
								new ActionMessage(
										"error.systemerror",
										"\u4e0a\u7ea7\u7f16\u7801"
												+ code.substring(0,
														code.length() - 2)
												+ "\u4e0d\u5b58\u5728")); 
				saveErrors(request, errors);
				getEvent(mapping, form, request, response);
				return mapping.findForward("edit");
			}
		}
		Paymode.setPaCode(bForm.getPaCode().trim());
		Paymode.setPaName(bForm.getPaName().trim());
		// When the stored PaEnd is 0, Fc becomes 1 only if the form asks for 1 and getOprFc
		// approves; otherwise it becomes 0. When PaEnd is nonzero, the form's Fc is copied as is.
		if (Paymode.getPaEnd().shortValue() == 0) {
			if ((bForm.getFc().shortValue() == 1)
					&& (PaymodeMga.getOprFc(Paymode))) {
				Paymode.setFc((short) 1);
			} else {
				Paymode.setFc((short) 0);
			}
		} else {
			Paymode.setFc(bForm.getFc());
		}
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		Paymode.setTs(ts);
		// The level is recomputed after the code changes, because a new code length can move the
		// record to another level.
		Paymode.setPaLevel(PaymodeMga.getCurrentLevel(Paymode));
		PaymodeMga.update(Paymode, oldCode);
		logOp(request,
				"\u4fee\u6539\u652f\u4ed8\u65b9\u5f0f\u7c7b\u578b\u6863\u6848\uff1a" + Paymode.getPaName().trim());
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	/**
	 * Deletes by the "id" parameter, using "" when it is absent. A record that is not found
	 * produces an alert and refreshes the parent page.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		else
			sid = "";
		BdPaymodeManager PaymodeMga = (BdPaymodeManager) SpringHelper
				.getBean("bdPaymodeManager");
		BdPaymode func = PaymodeMga.findByID(sid);
		if (func == null) {
			ServletUtil
					.alertCloseRefreshParent(response,
							"\u4fe1\u606f\u5df2\u4e0d\u5b58\u5728\uff0c\u5220\u9664\u64cd\u4f5c\u5931\u8d25");
			return null;
		}
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try {
			// remove takes a list, here of one id. The audit entry is written only after removal
			// succeeds.
			PaymodeMga.remove(li);
			logOp(request,
					"\u5220\u9664\u652f\u4ed8\u65b9\u5f0f\u7c7b\u578b\u6863\u6848\uff1a" + func.getPaName().trim());
		} catch (DaoException e) {
			// A DaoException or RefrenceException shows its message and closes the window without
			// refreshing the parent.
			ServletUtil.alertClose(response, e.getMessage());
			return null;
		} catch (RefrenceException e) {
			ServletUtil.alertClose(response, e.getMessage());
			return null;
		}
		ServletUtil.NoAlertCloseRefreshParent(response);

		return null;
	}

	/**
	 * Loads the record into the form for editing; a null Fc becomes 0. If the record is not found,
	 * it still forwards to "edit", with the form untouched and no parent list.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		else
			sid = "";
		BdPaymodeManager PaymodeMga = (BdPaymodeManager) SpringHelper
				.getBean("bdPaymodeManager");
		BdPaymode Paymode = PaymodeMga.findByID(sid);
		if (Paymode != null) {
			BdPaymodeForm bForm = (BdPaymodeForm) form;
			bForm.setPaCode(Paymode.getPaCode().trim());
			bForm.setPaName(Paymode.getPaName().trim());
			bForm.setPaymodeid(Paymode.getPaymodeid().trim());
			bForm.setFc(Paymode.getFc() == null ? (short) 0 : Paymode.getFc()
					.shortValue());
			String parentCode = "";
			// Only codes longer than two characters get a parent: "010203" gives "0102", while
			// "01" gives "".
			if (Paymode.getPaCode().trim().length() > 2)
				parentCode = Paymode.getPaCode().trim().substring(0,
						Paymode.getPaCode().trim().length() - 2);
			bForm.setParentId(parentCode);
			bForm.setParentCode(parentCode);
			// endFlag carries the stored PaEnd, unlike "add", which always sets 1.
			request.setAttribute("endFlag", Paymode.getPaEnd());
			getEvent(mapping, form, request, response);
		}
		return mapping.findForward("edit");
	}
}
