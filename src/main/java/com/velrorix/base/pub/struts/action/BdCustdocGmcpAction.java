/*
 * Struts action that lists, adds, edits, deletes and exports as XML the BdCustdocGmcp records that
 * belong to one customer document, chosen by the custdocid request parameter. execute checks the
 * session login and copies userid, username, custdocid and selfuncid into instance fields. It then
 * dispatches on the method parameter, defaulting to list, to one handler, and the handlers read
 * those fields, so they only see correct values when reached through execute. Each handler fetches
 * BdCustdocGmcpManager from SpringHelper. Successful saves and deletes write a syslogManager entry
 * and then call ServletUtil to close the popup and refresh its parent, instead of forwarding.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdCustdocGmcpManager;
import com.velrorix.base.pub.entity.BdCustdoc;
import com.velrorix.base.pub.entity.BdCustdocGmcp;
import com.velrorix.base.pub.struts.form.BdCustdocGmcpForm;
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

public class BdCustdocGmcpAction extends Action{
	/**
	 * These per-request values live on the single action instance. execute overwrites them on each
	 * call and the handlers read them, which is why execute is synchronized on this instance.
	 */
	String custdocid="";
	String userid = "";
	private String selfuncid="";
	private String username="";
	/**
	 * Routes by method: add and edit forward to the edit page with from set to add or edit, save
	 * and editsave persist, dele removes, and getrecord writes XML directly and returns null. Any
	 * other value, or no value, shows the list. A session without userid goes to the unline
	 * forward before any field is assigned.
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
        if (session.getAttribute("userid") == null) {
            return (mapping.findForward("unline"));
        } else {
            userid = session.getAttribute("userid").toString();
            username = session.getAttribute("username").toString().trim();
        }
        // The field is reset before the parameter is read, so a request without custdocid does not
        // reuse the value the previous request left in the field.
        custdocid="";
		if(request.getParameter("custdocid")!=null){
			custdocid=request.getParameter("custdocid").trim();
		}
		request.setAttribute("custdocid", custdocid);
		String sOper;
		if (request.getParameter("method") != null) {
            sOper = (String) request.getParameter("method");
        } else {
            sOper = "list";
        }
		// Reset for the same reason as custdocid, so that selfuncid from an earlier request does
		// not reach this request's log entries.
		selfuncid="";
		if(request.getParameter("selfuncid")!=null){
			selfuncid=request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("actionName", "/BdCustdocGmcp.do");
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
	 * Called before each forward to the edit page. Its body is empty, so it adds nothing to the
	 * request.
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
	}
	/**
	 * Lists every record for the custdocid field set by execute, publishes the list as docList and
	 * forwards to list.
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocGmcpManager gmcpMga = (BdCustdocGmcpManager) SpringHelper
				.getBean("bdCustdocGmcpManager");
		List lFunc = gmcpMga.getListByCustdoc(custdocid);
		request.setAttribute("docList", lFunc);
		request.setAttribute("custdocid", custdocid);
		return mapping.findForward("list");
	}
	/**
	 * Writes a Workbook/Table XML document straight to the response, with one cell element per
	 * record from getUsedListByCustdoc. It returns null so Struts does not forward. GmName and
	 * GmGgxh are trimmed and passed through stringConvert.outXML, while gmcpid is inserted as is.
	 * A null or empty list yields just <Workbook><Table></Table></Workbook>.
	 */
	public ActionForward getRecordXml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocGmcpManager gmcpMga = (BdCustdocGmcpManager) SpringHelper
				.getBean("bdCustdocGmcpManager");
		
		List lFunc = gmcpMga.getUsedListByCustdoc(custdocid);
		String outxml="<Workbook><Table>";
        // The encoding and content type must be set before getWriter is called; a character
        // encoding set after getWriter has no effect on that writer.
        response.setCharacterEncoding("GBK");
        response.setContentType("text/xml");
        if (lFunc != null && lFunc.size() > 0) {
            Iterator pairs = lFunc.iterator();
            while (pairs.hasNext()) {
            	BdCustdocGmcp func=(BdCustdocGmcp)pairs.next();
            	outxml+="<cell gmcpid='"+func.getGmcpid()+ "' GmName='"+ stringConvert.outXML(func.getGmName().trim())+"' " +
            			" GmGgxh='"+stringConvert.outXML(func.getGmGgxh().trim())+"'></cell>";
            }
        }
        outxml+="</Table></Workbook>";
        try {
            response.getWriter().write(outxml);
        } catch (IOException e) {
        }
        return null;
	}
	/**
	 * Creates a record with a new id from IdFactory.getID("BASE"), copies the form into it through
	 * saveBean, sets dr to 0 and stores it with the same update call that editsave uses for
	 * existing rows.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocGmcpManager gmcpMga = (BdCustdocGmcpManager) SpringHelper.getBean("bdCustdocGmcpManager");
		BdCustdocGmcp func = new BdCustdocGmcp();
		String spk = "";
        spk = IdFactory.getID("BASE");
        func.setGmcpid(spk);
		saveBean(func, form);
		func.setDr((short) 0);
		gmcpMga.update(func);
		syslogManager.log(userid, username, selfuncid, "添加需求产品信息：" +func.getGmName().trim(), request.getRemoteAddr());
		request.setAttribute("method", "save");
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}
	/**
	 * Copies the form onto the entity and trims GmName, GmBz, GmGgxh, GmDw and GmYt, so a null
	 * from any of those getters throws NullPointerException. GmGml is copied untrimmed. The record
	 * is linked to its customer document through a new BdCustdoc that holds only the form's
	 * custdocid, not the field, and ts is stamped with the current time.
	 */
	private void saveBean(BdCustdocGmcp bean, ActionForm form) {
		BdCustdocGmcpForm funcForm = (BdCustdocGmcpForm) form;
		bean.setGmName(funcForm.getGmName().trim());
		BdCustdoc custdoc=new BdCustdoc();
		custdoc.setCustdocid(funcForm.getCustdocid());
		bean.setBdCustdoc(custdoc);
		bean.setGmBz(funcForm.getGmBz().trim());
		bean.setGmGgxh(funcForm.getGmGgxh().trim());
		bean.setGmDw(funcForm.getGmDw().trim());
		bean.setGmYt(funcForm.getGmYt().trim());
		bean.setGmGml(funcForm.getGmGml());
		Date ts = new Date();
    	ts.setTime(System.currentTimeMillis());
    	bean.setTs(ts);
	}
	/**
	 * Loads the record by the trimmed gmcpid from the form. If the id is null or no row matches,
	 * it adds an error message and returns to the edit page. Otherwise it overwrites the fields
	 * through saveBean, saves, logs and closes the popup. dr is not touched here, so an edited
	 * record keeps its stored value.
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocGmcpForm bForm = (BdCustdocGmcpForm) form;
		BdCustdocGmcpManager gmcpMga = (BdCustdocGmcpManager) SpringHelper.getBean("bdCustdocGmcpManager");
		BdCustdocGmcp func = null;
	    ActionMessages errors = new ActionMessages();
	    if (bForm.getGmcpid() != null)
	    	func = (BdCustdocGmcp) gmcpMga.findByID(bForm.getGmcpid().trim());
	    if (bForm.getGmcpid() != null && func != null) {
	    	saveBean(func, form);
	        gmcpMga.update(func);
	        syslogManager.log(userid, username, selfuncid, "修改需求产品信息：" +func.getGmName().trim(), request.getRemoteAddr());
	        ServletUtil.NoAlertCloseRefreshParent(response);
	        return null;
	    } else {
	        errors.add("corperror", new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
	        this.saveErrors(request, errors);
	        getEvent(mapping, form, request, response);
	        return (mapping.findForward("edit"));
	   }
	}
	/**
	 * Deletes the record named by the id parameter; a missing parameter becomes an empty id. The
	 * record is fetched first so that a missing row gets an alert and so its name is still
	 * available for the log after removal. A DaoException or RefrenceException from remove
	 * forwards to systemerror with the exception message, and no log entry is written.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null) {
			sid = (String) request.getParameter("id");
		}
		BdCustdocGmcpManager gmcpMga = (BdCustdocGmcpManager) SpringHelper.getBean("bdCustdocGmcpManager");
		BdCustdocGmcp func = gmcpMga.findByID(sid);
		if(func == null){
			ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
	        return null;
	    }
		List<String> li=new ArrayList<String>(1);
		li.add(new String(sid));
		try{
		   gmcpMga.remove(li);
		   syslogManager.log(userid, username, selfuncid, "删除需求产品信息：" +func.getGmName().trim(), request.getRemoteAddr());
		}catch(DaoException e){
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("error.systemerror", e.getMessage()));
	        this.saveErrors(request, errors);
	        return (mapping.findForward("systemerror"));
		}catch(RefrenceException e){
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("error.systemerror", e.getMessage()));
	        this.saveErrors(request, errors);
	        return (mapping.findForward("systemerror"));
		}
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}
	/**
	 * Fills the form from the record with the id parameter, trimming text and showing a null GmGml
	 * as 0. If no record matches, the form keeps whatever Struts populated and the edit page is
	 * still shown.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null) {
			sid = (String) request.getParameter("id");
		}
		BdCustdocGmcpManager gmcpMga = (BdCustdocGmcpManager) SpringHelper.getBean("bdCustdocGmcpManager");
		BdCustdocGmcp func = gmcpMga.findByID(sid);
		if (func != null) {
			BdCustdocGmcpForm bForm = (BdCustdocGmcpForm) form;
			bForm.setGmName(func.getGmName().trim());
			bForm.setGmcpid(func.getGmcpid().trim());
			bForm.setGmGgxh(func.getGmGgxh().trim());
			bForm.setGmDw(func.getGmDw().trim());
			bForm.setGmYt(func.getGmYt().trim());
			bForm.setGmBz(func.getGmBz().trim());
			bForm.setGmGml(func.getGmGml()==null?0:func.getGmGml());
		}
	    this.getEvent(mapping, form, request, response);
	    return (mapping.findForward("edit"));
	}
}
