/*
 * Runs the list, add, edit and delete screens for the records attached to one customer document,
 * and also serves an XML feed of that document's used records. execute requires a userid in the
 * session and copies the custdocid and selfuncid parameters into request attributes. It then picks
 * a handler from the method parameter, and view and getRecordXml read custdocid back from those
 * attributes. Records come from the bdCustdocSccpManager Spring bean. Saves and deletes write an
 * entry through syslogManager and answer with a script that closes the popup and refreshes its
 * parent, instead of forwarding to a page.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdCustdocSccpManager;
import com.velrorix.base.pub.entity.BdCustdoc;
import com.velrorix.base.pub.entity.BdCustdocSccp;
import com.velrorix.base.pub.struts.form.BdCustdocSccpForm;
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

public class BdCustdocSccpAction extends  Action{

	 String custdocid = "";	
	String userid="";
	String username="";
	//需要在前台传递过来的参数
	private String selfuncid = ""; //应用实例名称

	/**
	 * Without a userid in the session the request goes to the unline forward before any parameter
	 * is read. A missing method parameter becomes list, and any value not matched below falls
	 * through to view. The add, save, edit and editsave branches set the from attribute to add or
	 * edit before they reach the shared edit forward.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null){
			return mapping.findForward("unline");
			}
		String userid = session.getAttribute("userid").toString();
		String username = session.getAttribute("username").toString().trim();
		
		String custdocid = "";
		if (request.getParameter("custdocid") != null)
			custdocid = (String) (request.getParameter("custdocid")).trim();
		// This attribute is stored even when empty, so a missing custdocid parameter gives the
		// handlers an empty string rather than null.
		request.setAttribute("custdocid", custdocid);
		
		String sOper = "";

		if (request.getParameter("method") != null)
			sOper = (String) request.getParameter("method");
		else {
			sOper = "list";
		}
		
		String selfuncid = "";
		if(request.getParameter("selfuncid")!=null)
			selfuncid=request.getParameter("selfuncid");
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("actionName", "/BdCustdocSccp.do");
				
		if (sOper.equals("add")) {
			request.setAttribute("from", "add");
			this.getEvent(mapping, form, request, response);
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
		} else if (sOper.equals("dele")) {
			return dele(mapping, form, request, response);
		} else if (sOper.equals("getrecord")) {
			return getRecordXml(mapping, form, request, response);
		} else 
			return view(mapping, form, request, response);
	
	}	

	
	/**
	 * 取得公共页面数据
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
	}	
	
	/**
	 * 
	 * 取得全部记录信息
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocSccpManager gmcpMga=(BdCustdocSccpManager)SpringHelper.getBean("bdCustdocSccpManager");
		// custdocid is read from the attribute set in execute, not from the parameter, so it is
		// already trimmed.
		List lFunc=gmcpMga.getListByCustdoc((String) request.getAttribute("custdocid"));
		request.setAttribute("docList", lFunc);
		request.setAttribute("custdocid", request.getAttribute("custdocid"));
        return mapping.findForward("list");
	}	
	
	/**
	 * 
	 * 取得已使用记录信息，以XML输出
	 */
	public ActionForward getRecordXml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		BdCustdocSccpManager gmcpMga=(BdCustdocSccpManager)SpringHelper.getBean("bdCustdocSccpManager");
		List lFunc=gmcpMga.getUsedListByCustdoc((String) request.getAttribute("custdocid"));
		// The loop appends one cell per used record. For id A1, name X and spec Y it adds <cell
		// sccpid='A1' gmname='X'  gmggxh='Y'></cell>, with name and spec trimmed and passed
		// through stringConvert.outXML. An empty or null list gives just
		// <Workbook><Table></Table></Workbook>.
		String outxml="<Workbook><Table>";

		// Encoding and content type are set before getWriter, because a character encoding set
		// after the writer has been obtained has no effect.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		
		if(lFunc!=null && lFunc.size()>0)
		{
			Iterator pairs = lFunc.iterator();
			while (pairs.hasNext()) {
				BdCustdocSccp func = (BdCustdocSccp) pairs.next();
				outxml+="<cell sccpid='"+func.getSccpid()+"' gmname='"+stringConvert.outXML(func.getScName().trim())+"' "+" gmggxh='"+stringConvert.outXML(func.getScGgxh().trim())+"'></cell>";
				
			}
		}
		outxml+="</Table></Workbook>";
		
		try {
			response.getWriter().write(outxml);
		} catch (IOException e) {
		
		}
		// Returning null tells Struts the response is already written, so no forward is processed.
		return null;
	}	

	
	/**
	 * 
	 * 保存新的信息
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
	
		BdCustdocSccpManager gmcpMga=(BdCustdocSccpManager)SpringHelper.getBean("bdCustdocSccpManager");
		BdCustdocSccp func = new BdCustdocSccp();		
		//主键自动赋值
		String spk="";
		// The key is assigned before saveBean, which never sets sccpid, so the entity carries its
		// id when update persists it.
		spk=IdFactory.getID("BASE");
		func.setSccpid(spk); //封装后的bean的主键
	
		this.saveBean(func,form);
		// saveBean does not set dr, so a new record gets 0 here, while editsave leaves an existing
		// record's dr unchanged.
		func.setDr((short)0);
		gmcpMga.update(func);
		
		//日志记录
		syslogManager.log(request.getSession().getAttribute("userid").toString(),request.getSession().getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"添加生产销售产品信息："+func.getScName().trim(),request.getRemoteAddr());
		
		// By this point the record is stored, and the response becomes the close-and-refresh
		// script with no page forwarded.
		request.setAttribute("method", "save");
		// 保存成功后刷新父级界面
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;

	}	
	
	
	/**
	 * Copies the form's text fields, trimmed, and scScl onto the entity, then stamps ts with the
	 * current time. Each text field must be non-null or trim throws NullPointerException. The
	 * parent link is a new BdCustdoc holding only the form's custdocid, not a loaded record. Both
	 * addsave and editsave call this, so an edit also rewrites the parent link and the timestamp.
	 */
	private void saveBean(BdCustdocSccp bean,ActionForm form) {
		BdCustdocSccpForm funcForm = (BdCustdocSccpForm) form;
		
		bean.setScName(funcForm.getScName().trim());
		BdCustdoc custdoc=new BdCustdoc();
		custdoc.setCustdocid(funcForm.getCustdocid());
		bean.setBdCustdoc(custdoc);
		bean.setScBz(funcForm.getScBz().trim());
		bean.setScGgxh(funcForm.getScGgxh().trim());
		bean.setScDw(funcForm.getScDw().trim());
		bean.setScScl(funcForm.getScScl());
	
		Date ts=new Date();
		ts.setTime(System.currentTimeMillis());
		bean.setTs(ts);

	}


	/**
	 * Reloads the record by the form's trimmed sccpid and overwrites it with the submitted values.
	 * If sccpid is null or matches nothing, nothing is saved: a corperror message is stored and
	 * the edit page is shown again.
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocSccpForm bForm = (BdCustdocSccpForm) form;
		BdCustdocSccpManager gmcpMga=(BdCustdocSccpManager)SpringHelper.getBean("bdCustdocSccpManager");
		BdCustdocSccp func = null;
		ActionMessages errors = new ActionMessages();		
		if(bForm.getSccpid()!=null)
			func = (BdCustdocSccp)gmcpMga.findByID(bForm.getSccpid().trim());
		
		if (bForm.getSccpid() != null && func != null) {
			saveBean(func,form);		
			gmcpMga.update(func);	
			//日志记录
			syslogManager.log(request.getSession().getAttribute("userid").toString(),request.getSession().getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"修改生产销售产品信息："+func.getScName().trim(),request.getRemoteAddr());
			ServletUtil.NoAlertCloseRefreshParent(response);
			return null;
		} else {
			errors.add("corperror", new ActionMessage("error.systemerror",
					"你要修改的记录已不存在,无法保存！"));
			this.saveErrors(request, errors);
		}
		this.getEvent(mapping, form, request, response);
		return mapping.findForward("edit");
	}	

	/**
	 *根据主键删除记录
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) 
	{
		// A missing id parameter leaves sid empty and the lookup still runs. When the lookup finds
		// nothing, the user gets an alert and the popup closes.
		String sid = "";
		if (request.getParameter("id") != null)
			sid = (String) (request.getParameter("id"));

		BdCustdocSccpManager gmcpMga=(BdCustdocSccpManager)SpringHelper.getBean("bdCustdocSccpManager");
		// The record is loaded before removal so its name is still available for the log entry
		// afterwards.
		BdCustdocSccp func=(BdCustdocSccp)gmcpMga.findByID(sid);
		
		if(func==null)
		{
			ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
			return null;
		}
		
		// remove takes a list of keys, and here the list holds only this id.
		List<String> li=new ArrayList<String>(1);
		li.add(new String(sid));
		
		try {
        	
        	gmcpMga.remove(li);
        	//日志记录
        	syslogManager.log(request.getSession().getAttribute("userid").toString(),request.getSession().getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"删除生产销售产品信息："+func.getScName().trim(),request.getRemoteAddr());
        } catch (DaoException e) {
            // Both exception types store their message as a systemerror and show the systemerror
            // forward. No log entry is written in that case, because logging follows remove inside
            // the try.
            ActionMessages messages = new ActionMessages();
            messages.add("systemerror", new ActionMessage("error.systemerror", e.getMessage()));
            this.saveErrors(request,messages);
            return mapping.findForward("systemerror");
        } catch (RefrenceException e) {
            ActionMessages messages = new ActionMessages();
            messages.add("systemerror", new ActionMessage("error.systemerror", e.getMessage()));
            this.saveErrors(request,messages);
            return mapping.findForward("systemerror");
        }
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}	

	/**
	 *根据主键得到主对象其它信息
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) 
	{
		// Fills the form from the stored record, showing a null scScl as 0. If no record matches
		// the id, the form is left untouched and the edit page still opens.
		String sid = "";
		if (request.getParameter("id") != null)
			sid = (String) (request.getParameter("id"));

		BdCustdocSccpManager gmcpMga=(BdCustdocSccpManager)SpringHelper.getBean("bdCustdocSccpManager");
		BdCustdocSccp func=(BdCustdocSccp)gmcpMga.findByID(sid);
		
		if(func!=null)
		{
			BdCustdocSccpForm bForm=(BdCustdocSccpForm) form;
			bForm.setScName(func.getScName().trim());
			bForm.setSccpid(func.getSccpid().trim());
			bForm.setScGgxh(func.getScGgxh().trim());
			bForm.setScDw(func.getScDw().trim());
			bForm.setScBz(func.getScBz().trim());
			bForm.setScScl(func.getScScl()==null?0:func.getScScl().doubleValue());
			}
			
		// getEvent has an empty body, so this call adds nothing to the request.
		this.getEvent(mapping, form, request, response);
		return mapping.findForward("edit");
		
	}	
}
