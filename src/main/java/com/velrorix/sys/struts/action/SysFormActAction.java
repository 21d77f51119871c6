/*
 * Handles editing one client-side event script (onblur, onchange, onclick or ondblclick) on a form
 * field, and returns all of a form's event scripts as XML. execute copies the session user and the
 * formid, fdName, actName and selfuncid parameters into instance fields and request attributes. It
 * then dispatches on the method parameter to add, addsave or getActXML, which read those fields
 * instead of the request. Because execute is synchronized, only one request at a time runs through
 * this instance, so the fields it sets stay in place while the chosen method runs.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.sys.business.SysFormActManager;
import com.velrorix.sys.entity.SysFormAct;
import com.velrorix.sys.struts.form.SysFormActForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.syslogManager;

import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 *         类功能：表单事件处理**/

public class SysFormActAction extends Action {
	/**
	 * These fields are overwritten at the start of every execute call and carry the current
	 * request's values into the method it dispatches to; each is an empty string when its
	 * parameter or session value is absent.
	 */
	String formid = ""; // 表单ID
	String fdName = ""; // 字段名称
	String actName = ""; // 事件名称
	String userid = ""; // 用户ID
	String username = ""; // 用户名
	private String selfuncid = ""; // 用户查看权限的功能ID

	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		// Cleared first so that a request without a session user does not keep the user values of
		// the previous request in these shared fields.
		userid = "";
		username = "";
		if (session.getAttribute("userid") != null) {
			userid = session.getAttribute("userid").toString();
			username = session.getAttribute("username").toString().trim();
		}
		// 表单ID
		formid = "";
		if (request.getParameter("formid") != null) {
			formid = request.getParameter("formid").trim();
		}
		fdName = "";
		// 字段名称
		if (request.getParameter("fdName") != null) {
			fdName = request.getParameter("fdName").trim();
		}
		actName = "";
		// 事件名称
		if (request.getParameter("actName") != null) {
			actName = request.getParameter("actName").trim();
		}

		// The trimmed values are republished as request attributes for whatever view the request
		// is forwarded to.
		request.setAttribute("formid", formid);
		request.setAttribute("fdName", fdName);
		request.setAttribute("actName", actName);

		String sOper = "";
		// 执行命令
		if (request.getParameter("method") != null) {
			sOper = request.getParameter("method");
		} else {
			// The default "list" matches none of the branches below, so a request without a method
			// parameter reaches the final return null and writes nothing.
			sOper = "list";
		}

		// 得到用户查看此单据的权限
		selfuncid = "";
		if (request.getParameter("selfuncid") != null) {
			selfuncid = request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("actionName", "/sysFormAct.do");
		if (sOper.equals("add")) { // 增加
			return add(mapping, form, request, response);
		} else if (sOper.equals("save")) { // 保存
			request.setAttribute("from", "add");
			return addsave(mapping, form, request, response);
		} else if (sOper.equals("getactxml")) {
			return getActXML(mapping, form, request, response);
		}
		return null;
	}

	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		SysFormActForm bForm = (SysFormActForm) form;
		bForm.setFormid(formid);
		bForm.setFdName(fdName);
		bForm.setActName(actName);
		SysFormActManager actMga = (SysFormActManager) SpringHelper
				.getBean("sysFormActManager");
		// The stored row is looked up by form and field; a missing row, or a null column for the
		// chosen event, leaves the editor empty. Example: actName "onchange" with a row whose
		// onchange column is null gives sAct "".
		SysFormAct actbean = actMga.findAct(formid, fdName);
		String sAct = "";
		// An actName other than the four known events matches no branch and also yields an empty
		// script.
		if (actbean != null) {
			if (actName.equals("onblur")) {

				sAct = actbean.getActOnblur() == null ? "" : actbean
						.getActOnblur();
			} else if (actName.equals("onchange")) {
				sAct = actbean.getActOnchange() == null ? "" : actbean
						.getActOnchange();
			} else if (actName.equals("onclick")) {
				sAct = actbean.getActOnclick() == null ? "" : actbean
						.getActOnclick();
			} else if (actName.equals("ondblclick")) {
				sAct = actbean.getActOndblclick() == null ? "" : actbean
						.getActOndblclick();
			}
		}
		bForm.setActEvent(sAct);
		request.setAttribute("from", "add");
		return mapping.findForward("edit");
	}

	public ActionForward getActXML(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		SysFormActManager actManager = (SysFormActManager) SpringHelper
				.getBean("sysFormActManager");
		// Reads this.formid, which execute set from the formid parameter, so this method gives the
		// right form only when reached through execute.
		String actxml = actManager.getActXML(this.formid);
		// The encoding is set before getWriter is called, because the writer's character encoding
		// is fixed once it is obtained.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		try {
			response.getWriter().write(actxml);
		} catch (IOException e) {

		}
		// Returning null tells Struts the response is already written and no forward follows.
		return null;
	}

	/**
	 * 
	 * <p>
	 * 功能描述： 修改表单事件
	 * </p>
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		SysFormActForm bForm = (SysFormActForm) form;
		// Unlike add, the names here come from the submitted form bean, and they replace the
		// values execute stored in the fields.
		this.fdName = bForm.getFdName().trim();
		this.formid = bForm.getFormid().trim();
		this.actName = bForm.getActName().trim();
		String actEvent = bForm.getActEvent().trim();
		SysFormActManager actMga = (SysFormActManager) SpringHelper
				.getBean("sysFormActManager");
		SysFormAct actbean = actMga.findAct(formid, fdName);
		// With no row yet for this form and field, a new one is built with an ID from IdFactory
		// under "SYS". An existing row keeps its other three scripts, because only the column
		// named by actName is set below.
		if (actbean == null) {
			actbean = new SysFormAct();
			String spk = "";
			spk = IdFactory.getID("SYS");
			actbean.setActid(spk);
			actbean.setFormid(formid);
			actbean.setFdName(fdName);
		}
		if (this.actName.equals("onblur")) {
			actbean.setActOnblur(actEvent);
		} else if (this.actName.equals("onchange")) {
			actbean.setActOnchange(actEvent);
		} else if (this.actName.equals("onclick")) {
			actbean.setActOnclick(actEvent);
		} else if (this.actName.equals("ondblclick")) {
			actbean.setActOndblclick(actEvent);
		}
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		actbean.setTs(ts);
		// The same update call is used for a new row and an existing one; the change is then
		// logged with the user and selfuncid that execute stored.
		actMga.update(actbean);
		/* Log Look Start */
		syslogManager.log(userid, username, this.selfuncid,
				"修改表单自定义事件：" + actbean.getFdName().trim(),
				request.getRemoteAddr());
		/* Log Look End */
		ServletUtil.NoAlertClose(response);
		// NoAlertClose has already written the reply, so no forward is returned.
		return null;
	}

}
