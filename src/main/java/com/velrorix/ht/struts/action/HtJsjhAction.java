/*
 * Serves the HtJsjh records that belong to one HtHtbasedoc, choosing a handler from the "method"
 * request parameter: listing, preparing the edit form, saving, deleting, or writing XML. execute
 * first checks that the session has a logged-in user. It then stores pkHtbasedoc and selfuncid as
 * request attributes, which later handlers read back, so those handlers depend on execute having
 * run first. Save handlers copy form fields into the entity through saveBean, persist it with
 * update, write a system log entry, and then write a close-and-refresh script straight to the
 * response. Handlers that write the response themselves return null, so Struts does not forward.
 */
package com.velrorix.ht.struts.action;

import com.velrorix.base.pub.business.BdPaymodeManager;
import com.velrorix.base.pub.entity.BdPaymode;
import com.velrorix.ht.business.HtHtbasedocManager;
import com.velrorix.ht.business.HtJsjhManager;
import com.velrorix.ht.entity.HtHtbasedoc;
import com.velrorix.ht.entity.HtJsjh;
import com.velrorix.ht.struts.form.HtJsjhForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.syslogManager;

import java.io.IOException;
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

public class HtJsjhAction extends Action {
	String pkHtbasedoc = "";
	String userid = "";
	String username = "";
	private String selfuncid = "";
	/**
	 * Any missing or unrecognised method value falls through to view. For example, method=dele
	 * goes to dele and no method goes to view, which forwards to "list".
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		// Only userid is checked here; without it the request goes to "unline" before any
		// parameter is read.
		if (session.getAttribute("userid") == null)
			return (mapping.findForward("unline"));
		String userid = session.getAttribute("userid").toString().trim();
		String username = session.getAttribute("username").toString().trim();

		String pkHtbasedoc = "";
		// An absent pkHtbasedoc becomes an empty string, and the attribute is set either way, so
		// refrence, view and getRecordXml always find a String under that name.
		if (request.getParameter("pkHtbasedoc") != null)
			pkHtbasedoc = request.getParameter("pkHtbasedoc").trim();
		request.setAttribute("pkHtbasedoc", pkHtbasedoc);
		
		String sOper;
		if (request.getParameter("method") != null)
			sOper = request.getParameter("method");
		else
			sOper = "list";
		String selfuncid = "";
		if (request.getParameter("selfuncid")!=null)
			selfuncid = request.getParameter("selfuncid");
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("actionName", "/htJsjh.do");		
		// Nothing is saved on add. The in-use payment modes are loaded, jhDate is prefilled with
		// the current time formatted by dataConvert, and the edit page is shown.
		if (sOper.equals("add")) {
			request.setAttribute("from", "add");
			this.getEvent(mapping, form, request, response);
			HtJsjhForm bForm = (HtJsjhForm) form;
			Date ts = new Date();
			ts.setTime(System.currentTimeMillis());
			bForm.setJhDate(dataConvert.getParaValueDTOS(ts));
			return (mapping.findForward("edit"));
		}
		if (sOper.equals("save")) {
			// The "from" attribute keeps the mode the edit page was opened in. Saving a new record
			// stays "add" and saving an existing one stays "edit".
			request.setAttribute("from", "add");
			return (addsave(mapping, form, request, response));
		}
		if (sOper.equals("edit")) {
			request.setAttribute("from", "edit");
			return (edit(mapping, form, request, response));
		}
		if (sOper.equals("editsave")) {
			request.setAttribute("from", "edit");
			return (editsave(mapping, form, request, response));
		}
		if (sOper.equals("dele"))
			return (dele(mapping, form, request, response));

		if (sOper.equals("refrence"))
			 return (refrence(mapping, form, request, response));
		if (sOper.equals("getxmlbyid"))
			 return (getXmlByID(mapping, form, request, response));
		if (sOper.equals("getrecord"))
			 return (getRecordXml(mapping, form, request, response));	
		 
		return (view(mapping, form, request, response));
	}
	/**
	 * Puts the in-use payment modes under "paymodeList". Every path that forwards to "edit" calls
	 * it, including the error path in editsave.
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		BdPaymodeManager PaymodeMga = (BdPaymodeManager) SpringHelper
		.getBean("bdPaymodeManager");
		List Paymodelist = PaymodeMga.getAllUsed();
		request.setAttribute("paymodeList", Paymodelist);		
	}	
	/**
	 * Lists the records of the parent taken from the request attribute, and echoes pkJsjh back as
	 * an attribute, using an empty string when the parameter is absent.
	 */
	public ActionForward refrence(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		HtJsjhManager jhMga = (HtJsjhManager) SpringHelper
		.getBean("htJsjhManager");	
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		List lFunc = jhMga.getListByMainID(pkHtbasedoc);
		String pkJsjh = "";
		if (request.getParameter("pkJsjh") != null)
			pkJsjh = request.getParameter("pkJsjh").trim();	
		request.setAttribute("pkJsjh", pkJsjh);		
		request.setAttribute("dataList", lFunc);
		return (mapping.findForward("refrence"));
	}
	/**
	 * Besides the record list, the page gets the parent document bean and the opertype parameter,
	 * which defaults to an empty string.
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HtJsjhManager JsjhMga = (HtJsjhManager) SpringHelper
				.getBean("htJsjhManager");
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		List lFunc = JsjhMga.getListByMainID(pkHtbasedoc);
		request.setAttribute("dataList", lFunc);

		HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper
		.getBean("htHtbasedocManager");
		HtHtbasedoc basebean = baseMga.findByID(pkHtbasedoc);
		request.setAttribute("htHtbasedocBean", basebean);	

		String opertype = "";
		if (request.getParameter("opertype") != null)
			opertype = request.getParameter("opertype");
		request.setAttribute("opertype", opertype);		
		return (mapping.findForward("list"));
	}

	public ActionForward getRecordXml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HtJsjhManager JsjhMga = (HtJsjhManager) SpringHelper
				.getBean("htJsjhManager");
		String outxml = "<Workbook><Table>";				
		// Setting the encoding before getWriter matters, because the servlet writer takes its
		// charset at the moment it is obtained. The manager's XML is wrapped in a Workbook/Table
		// envelope.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		outxml = outxml + JsjhMga.getListXml((String) request.getAttribute("pkHtbasedoc"));
		outxml = outxml + "</Table></Workbook>";
		try {
			response.getWriter().write(outxml);
		} catch (IOException e) {
		}
		return null;
	}	
	/**
	 * When no record matches pkJsjh, the envelope is still written, just with nothing between the
	 * Table tags.
	 */
	public ActionForward getXmlByID(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String pkJsjh = "";
		if (request.getParameter("pkJsjh") != null)
			pkJsjh = request.getParameter("pkJsjh").trim();
		HtJsjhManager JsjhMga = (HtJsjhManager) SpringHelper
				.getBean("htJsjhManager");
		HtJsjh lFunc = JsjhMga.findByID(pkJsjh);
		String outxml = "<Workbook><Table>";				
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		if (lFunc != null)
			outxml = outxml + JsjhMga.getBeanXml(lFunc);
		
		outxml = outxml + "</Table></Workbook>";
		try {
			response.getWriter().write(outxml);
		} catch (IOException e) {
		}
		return null;
	}	
	/**
	 * Creates a record under a new key from IdFactory and stores it through update, the same call
	 * editsave uses.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HtJsjhManager JsjhMga = (HtJsjhManager) SpringHelper
				.getBean("htJsjhManager");
		HtJsjh func = new HtJsjh();
		String spk = "";
		spk = IdFactory.getID("HTGL");	
		func.setPkJsjh(spk);	
		// jhSjjsje starts at zero here and saveBean never sets it, so an edit leaves the stored
		// value as it was.
		func.setJhSjjsje(0.00);
		saveBean(func, form);
		JsjhMga.update(func);
		HttpSession session = request.getSession();
		// The log entry is written only after update returns, and it includes the trimmed note and
		// the new key.
		syslogManager.log(session.getAttribute("userid").toString().trim(),
				session.getAttribute("username").toString().trim(),
				(String) request.getAttribute("selfuncid"), "添加合同结算计划信息："
						+ func.getJhNote().trim() + "(ID=" + spk + ")", request
						.getRemoteAddr());	
		request.setAttribute("method", "save");	
		// The script written here is the whole response, so the method returns null instead of a
		// forward.
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	/**
	 * Parent document and payment mode are attached as new objects that carry only their keys.
	 * jhJsje is parsed with doubleFunc.sToDouble and jhDate with dataConvert.getParaValueDate. ts
	 * is reset to the current time on every save, both new and edited.
	 */
	private void saveBean(HtJsjh bean, ActionForm form) {
		HtJsjhForm funcForm = (HtJsjhForm) form;
		bean.setJhNote(funcForm.getJhNote().trim());
		HtHtbasedoc basedoc=new HtHtbasedoc();
		basedoc.setPkHtbasedoc(funcForm.getPkHtbasedoc());
		bean.setHtHtbasedoc(basedoc);
		BdPaymode paybean=new BdPaymode();
		paybean.setPaymodeid(funcForm.getPaymodeid());
		bean.setBdPaymode(paybean);
		bean.setJhJsje(doubleFunc.sToDouble(funcForm.getJhJsje()));
		bean.setJhDate(dataConvert.getParaValueDate(funcForm.getJhDate()));
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());	
		bean.setTs(ts);
	}

	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HtJsjhForm bForm = (HtJsjhForm) form;
		HtJsjhManager JsjhMga = (HtJsjhManager) SpringHelper
				.getBean("htJsjhManager");
		HtJsjh func = null;
		ActionMessages errors = new ActionMessages();

		if (bForm.getPkJsjh() != null)
			func = JsjhMga.findByID(bForm.getPkJsjh().trim());
		// A null key skips the lookup and leaves func null, so one check covers both a missing key
		// and a deleted record. Either way an error message is saved and the edit page is shown
		// again.
		if (bForm.getPkJsjh() == null || func == null) {
			errors.add("corperror", new ActionMessage("error.systemerror",
			"你要修改的记录已不存在,无法保存！"));
			saveErrors(request, errors);
			this.getEvent(mapping, form, request, response);
			return (mapping.findForward("edit"));
		}
		// Because saveBean overwrites the loaded entity, fields it does not touch, such as
		// jhSjjsje, keep their stored values.
		saveBean(func, form);
		JsjhMga.update(func);
		HttpSession session = request.getSession();
		syslogManager.log(session.getAttribute("userid").toString().trim(),
				session.getAttribute("username").toString().trim(),
				(String) request.getAttribute("selfuncid"), "修改合同结算计划信息："
				+ func.getJhNote().trim() + "(ID=" + bForm.getPkJsjh() + ")", request
				.getRemoteAddr());		
		ServletUtil.NoAlertCloseRefreshParent(response);		
		return null;
	}

	/**
	 * Deletes one record by the "id" parameter. A record that no longer exists gets an alert
	 * script instead of a delete.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		else
			sid = "";
		HtJsjhManager JsjhMga = (HtJsjhManager) SpringHelper
				.getBean("htJsjhManager");
		HtJsjh func = JsjhMga.findByID(sid);
		if (func == null){
			ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
			return null;			
		}
		// remove takes a list of keys together with the request; here the list holds just this one
		// id.
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try {
			JsjhMga.remove(li,request);
			HttpSession session = request.getSession();
			// The log text is built from func, which was loaded before the removal, so its note
			// and the parent's name are still readable.
			syslogManager.log(session.getAttribute("userid").toString().trim(),
					session.getAttribute("username").toString().trim(),
					(String) request.getAttribute("selfuncid"), "删除合同结算计划信息："
			+ func.getJhNote().trim() + "(合同名称:" + func.getHtHtbasedoc().getHtName().trim() + ")", request
			.getRemoteAddr());
		} catch (Exception e) {
			// Any exception from the remove or the log call writes a failure message with the
			// exception text in place of the success body.
			ServletUtil.outmessage(response, "操作失败，原因为：" + e.getMessage());
			return null;
		}
		// "9" is the body written on success; the failure path writes a message instead.
		ServletUtil.outmessage(response, "9");
		return null;
	}

	/**
	 * Fills the form from the record named by "id". If no record is found, the form is left as
	 * submitted and the edit page is still shown.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		else
			sid = "";
		HtJsjhManager JsjhMga = (HtJsjhManager) SpringHelper
				.getBean("htJsjhManager");
		HtJsjh func = JsjhMga.findByID(sid);
		if (func != null) {
			HtJsjhForm bForm = (HtJsjhForm) form;	
			bForm.setJhNote(func.getJhNote().trim());
			bForm.setPkJsjh(func.getPkJsjh().trim());
			// A null amount is shown as zero, and the value is formatted to 2 decimals with
			// doubleFunc.dToString.
			bForm.setJhJsje(doubleFunc.dToString(func.getJhJsje()==null?0.00:func.getJhJsje().doubleValue(), 2));
			bForm.setJhDate(func.getJhDate()==null?"":dataConvert.getParaValueDTOS(func.getJhDate()));		
			bForm.setPaymodeid(func.getBdPaymode()==null?"":func.getBdPaymode().getPaymodeid());
			bForm.setPkHtbasedoc(func.getHtHtbasedoc().getPkHtbasedoc().trim());
			// This overwrites the pkHtbasedoc attribute set in execute with the record's own
			// parent key.
			request.setAttribute("pkHtbasedoc", func.getHtHtbasedoc().getPkHtbasedoc().trim());
		}
		this.getEvent(mapping, form, request, response);
		return (mapping.findForward("edit"));
	}
}
