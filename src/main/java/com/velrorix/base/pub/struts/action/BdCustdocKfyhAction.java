/*
 * Struts action for the BdCustdocKfyh records attached to one customer document: it lists, adds,
 * edits and deletes them, and it exports as XML the records returned by getUsedListByCustdoc.
 * execute checks the session, stores custdocid and selfuncid as request attributes and dispatches
 * on the method parameter, with list as the default. The handlers read custdocid and selfuncid
 * back from those request attributes, and userid and username from the session, into their own
 * locals. They therefore depend on execute having set the attributes earlier in the same request.
 * Every handler gets BdCustdocKfyhManager from SpringHelper, and successful writes log through
 * syslogManager and close the popup through ServletUtil.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdCustdocKfyhManager;
import com.velrorix.base.pub.entity.BdCustdoc;
import com.velrorix.base.pub.entity.BdCustdocKfyh;
import com.velrorix.base.pub.struts.form.BdCustdocKfyhForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;
import com.velrorix.util.syslogManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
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

/**
 * 客户银行档案
 */
public class BdCustdocKfyhAction extends Action {
	/**
	 * Only userid and username are assigned, in execute. custdocid and selfuncid keep their empty
	 * initial values, because execute and the handlers declare locals with the same names.
	 */
	String custdocid = "";
	String userid = "";
	String username = "";
	private String selfuncid = "";
	/**
	 * Returns the unline forward when the session has no userid. For method, add and edit show the
	 * edit page with from set to match, save and editsave persist, dele deletes, and getrecord
	 * writes XML and returns null. Any other value, or no value, shows the list.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			return (mapping.findForward("unline"));
		} else {
			userid = session.getAttribute("userid").toString();
			username = session.getAttribute("username").toString().trim();
		}
		String custdocid = "";
		if (request.getParameter("custdocid") != null) {
			custdocid = request.getParameter("custdocid").trim();
		}
		// view and getRecordXml read custdocid back from this attribute, so it has to be set
		// before dispatch. A missing parameter is stored as an empty string, not null.
		request.setAttribute("custdocid", custdocid);
		String sOper;
		if (request.getParameter("method") != null) {
			sOper = (String) request.getParameter("method");
		} else {
			sOper = "list";
		}
		String selfuncid = "";
		if (request.getParameter("selfuncid") != null) {
			selfuncid = request.getParameter("selfuncid");
		}
		// addsave, editsave and dele take selfuncid for their log entries from this attribute, not
		// from the field.
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("actionName", "/BdCustdocKfyh.do");
		if (sOper.equals("add")) {
			request.setAttribute("from", "add");
			getEvent(mapping, form, request, response);
			return (mapping.findForward("edit"));
		} else if (sOper.equals("save")) {
			request.setAttribute("from", "add");
			return (addsave(mapping, form, request, response));
		} else if (sOper.equals("edit")) {
			request.setAttribute("from", "edit");
			return (edit(mapping, form, request, response));
		} else if (sOper.equals("editsave")) {
			request.setAttribute("from", "edit");
			return (editsave(mapping, form, request, response));
		} else if (sOper.equals("dele")) {
			return (dele(mapping, form, request, response));
		} else if (sOper.equals("getrecord")) {
			return (getRecordXml(mapping, form, request, response));
		} else {
			return (view(mapping, form, request, response));
		}
	}

	/**
	 * Called before each forward to the edit page. Its body is empty, so it contributes nothing to
	 * the request.
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

	}

	/**
	 * Fetches the list for the custdocid request attribute, publishes it as docList together with
	 * custdocid, and forwards to list.
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocKfyhManager sfdzMga = (BdCustdocKfyhManager) SpringHelper
				.getBean("bdCustdocKfyhManager");
		String custdocid = (String) request.getAttribute("custdocid");
		List lFunc = sfdzMga.getListByCustdoc(custdocid);
		request.setAttribute("docList", lFunc);
		
		request.setAttribute("custdocid", custdocid);
		return mapping.findForward("list");
	}

	/**
	 * Builds one cell element per record, with kfyhid inserted raw and KfName and KfAddr trimmed
	 * and passed through stringConvert.outXML, wrapped in Workbook and Table. For example, two
	 * records give <Workbook><Table><cell …></cell><cell …></cell></Table></Workbook>. It returns
	 * null because the XML is the whole response.
	 */
	public ActionForward getRecordXml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocKfyhManager sfdzMga = (BdCustdocKfyhManager) SpringHelper
				.getBean("bdCustdocKfyhManager");
		String custdocid = (String) request.getAttribute("custdocid");
		List lFunc = sfdzMga.getUsedListByCustdoc(custdocid);
		String outxml = "<Workbook><Table>";
		// Both settings must come before getWriter, because a character encoding set after the
		// writer is obtained is ignored.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		if (lFunc != null && lFunc.size() > 0) {
			Iterator pairs = lFunc.iterator();
			while (pairs.hasNext()) {
				BdCustdocKfyh func = (BdCustdocKfyh) pairs.next();
				outxml += "<cell kfyhid='" + func.getKfyhid() + "' kfname='"
				+ stringConvert.outXML(func.getKfName().trim()) + "' "
				+ " kfaddr='" + stringConvert.outXML(func.getKfAddr().trim())
				+ "'></cell>";
			}
		}
		outxml += "</Table></Workbook>";
		try {
			response.getWriter().write(outxml);
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Creates a record with an id from IdFactory.getID("BASE"), fills it through saveBean, and
	 * sets both dr and fc to 0 before storing it with update. The log entry uses the session user
	 * and the selfuncid attribute.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocKfyhManager sfdzMga = (BdCustdocKfyhManager) SpringHelper
				.getBean("bdCustdocKfyhManager");
		BdCustdocKfyh func = new BdCustdocKfyh();
		String userid = request.getSession().getAttribute("userid").toString();
		String username = request.getSession().getAttribute("username").toString().trim();
		String selfuncid = (String) request.getAttribute("selfuncid");
		String spk = "";
		spk = IdFactory.getID("BASE");
		func.setKfyhid(spk);
		saveBean(func, form);
		func.setDr((short) 0);
		func.setFc((short) 0);
		sfdzMga.update(func);
		syslogManager.log(userid, username, selfuncid, "添加开户银行档案："
				+ func.getKfName().trim(), request.getRemoteAddr());
		request.setAttribute("method", "save");
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	/**
	 * Trims KfName, KfBz, KfAddr and KfYhzh from the form, so a null in any of them throws
	 * NullPointerException; KfDefault is copied as is. fc is not set here: addsave fixes it at 0
	 * and editsave copies it from the form. The owner is a new BdCustdoc carrying only the form's
	 * custdocid, and ts gets the current time.
	 */
	private void saveBean(BdCustdocKfyh bean, ActionForm form) {
		BdCustdocKfyhForm funcForm = (BdCustdocKfyhForm) form;
		bean.setKfName(funcForm.getKfName().trim());
		BdCustdoc custdoc = new BdCustdoc();
		custdoc.setCustdocid(funcForm.getCustdocid());
		bean.setBdCustdoc(custdoc);
		bean.setKfBz(funcForm.getKfBz().trim());
		bean.setKfAddr(funcForm.getKfAddr().trim());
		bean.setKfYhzh(funcForm.getKfYhzh().trim());
		bean.setKfDefault(funcForm.getKfDefault());
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		bean.setTs(ts);
	}

	/**
	 * Looks up the record by the trimmed kfyhid from the form. When found, it reapplies saveBean,
	 * also takes fc from the form, saves, logs and closes the popup. When the id is null or the
	 * row is gone, it adds an error message and returns to the edit page with the submitted form.
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocKfyhForm bForm = (BdCustdocKfyhForm) form;
		BdCustdocKfyhManager sfdzMga = (BdCustdocKfyhManager) SpringHelper
				.getBean("bdCustdocKfyhManager");
		BdCustdocKfyh func = null;
		String userid = request.getSession().getAttribute("userid").toString();
		String username = request.getSession().getAttribute("username").toString().trim();
		String selfuncid = (String) request.getAttribute("selfuncid");
		ActionMessages errors = new ActionMessages();
		if (bForm.getKfyhid() != null)
			func = (BdCustdocKfyh) sfdzMga.findByID(bForm.getKfyhid().trim());
		if (bForm.getKfyhid() != null && func != null) {
			saveBean(func, form);
			func.setFc(bForm.getFc());
			sfdzMga.update(func);
			syslogManager.log(userid, username, selfuncid, "修改开户银行档案："
					+ func.getKfName().trim(), request.getRemoteAddr());
			ServletUtil.NoAlertCloseRefreshParent(response);
			return null;
		} else {
			errors.add("corperror", new ActionMessage("error.systemerror",
					"你要修改的记录已不存在,无法保存！"));
			this.saveErrors(request, errors);
			getEvent(mapping, form, request, response);
			return (mapping.findForward("edit"));
		}
	}

	/**
	 * Deletes the record named by the id parameter, which becomes an empty id when absent. The
	 * record is loaded first, both to alert and close when it no longer exists and to keep KfName
	 * for the log after removal. A DaoException or RefrenceException from remove forwards to
	 * systemerror with its message and skips the log entry.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null) {
			sid = (String) request.getParameter("id");
		}
		BdCustdocKfyhManager sfdzMga = (BdCustdocKfyhManager) SpringHelper
				.getBean("bdCustdocKfyhManager");
		BdCustdocKfyh func = sfdzMga.findByID(sid);
		String userid = request.getSession().getAttribute("userid").toString();
		String username = request.getSession().getAttribute("username").toString().trim();
		String selfuncid = (String) request.getAttribute("selfuncid");
		if (func == null) {
			ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
			return null;
		}
		// remove takes a list of ids. Here the list always holds exactly the one id from the
		// request.
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try {
			sfdzMga.remove(li);
			syslogManager.log(userid, username, selfuncid, "删除开户银行档案："
					+ func.getKfName().trim(), request.getRemoteAddr());
		} catch (DaoException e) {
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("error.systemerror", e
					.getMessage()));
			this.saveErrors(request, errors);
			return (mapping.findForward("systemerror"));
		} catch (RefrenceException e) {
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("error.systemerror", e
					.getMessage()));
			this.saveErrors(request, errors);
			return (mapping.findForward("systemerror"));
		}
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	/**
	 * Copies the matching record into the form with trimmed text and turns a null KfDefault or Fc
	 * into 0, so the page always gets a number. If the id matches nothing, the edit page still
	 * opens with the form as Struts populated it.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null) {
			sid = (String) request.getParameter("id");
		}
		BdCustdocKfyhManager sfdzMga = (BdCustdocKfyhManager) SpringHelper
				.getBean("bdCustdocKfyhManager");
		BdCustdocKfyh func = (BdCustdocKfyh) sfdzMga.findByID(sid);
		if (func != null) {
			BdCustdocKfyhForm bForm = (BdCustdocKfyhForm) form;
			bForm.setKfName(func.getKfName().trim());
			bForm.setKfyhid(func.getKfyhid().trim());
			bForm.setKfAddr(func.getKfAddr().trim());
			bForm.setKfYhzh(func.getKfYhzh().trim());
			bForm.setKfBz(func.getKfBz().trim());
			bForm.setKfDefault(func.getKfDefault() == null ? (short) 0
					: func.getKfDefault().shortValue());
			bForm.setFc(func.getFc() == null ? (short) 0 : func
					.getFc().shortValue());
		}
		this.getEvent(mapping, form, request, response);
		return (mapping.findForward("edit"));
	}
}
