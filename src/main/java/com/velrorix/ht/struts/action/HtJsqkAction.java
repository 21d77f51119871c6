/*
 * Handles settlement records (HtJsqk) that belong to a contract document (HtHtbasedoc) and may be
 * linked to a settlement plan (HtJsjh). execute checks that a user is logged in, then reads the
 * method parameter and dispatches to list, trace, XML export, add, edit, save and delete handlers.
 * Shared values travel between these handlers as request attributes, above all pkHtbasedoc and
 * selfuncid. Both save paths fill the entity through saveBean, persist it through
 * HtJsqkManager.update, write a syslog entry, and then close the popup so the parent page
 * refreshes.
 */
package com.velrorix.ht.struts.action;

import com.velrorix.base.pub.business.BdPaymodeManager;
import com.velrorix.base.pub.entity.BdPaymode;
import com.velrorix.ht.business.HtHtbasedocManager;
import com.velrorix.ht.business.HtJsjhManager;
import com.velrorix.ht.business.HtJsqkManager;
import com.velrorix.ht.entity.HtHtbasedoc;
import com.velrorix.ht.entity.HtJsjh;
import com.velrorix.ht.entity.HtJsqk;
import com.velrorix.ht.struts.form.HtJsqkForm;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.fileManager;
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

public class HtJsqkAction extends Action {
	String pkHtbasedoc = "";
	String userid = "";
	String username = "";
	private String selfuncid = "";	
	
	/**
	 * With no userid in the session it forwards to "unline". A missing or unknown method value
	 * falls through to view, so the default action is the list page.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		HttpSession session = request.getSession();//创建session
		String pkHtbasedoc, userid, username, selfuncid;
		if (session.getAttribute("userid") == null)
		    return mapping.findForward("unline");
		else {
			userid = session.getAttribute("userid").toString().trim();
			username = session.getAttribute("username").toString().trim();			
		}		
		
		pkHtbasedoc = "";
		if (request.getParameter("pkHtbasedoc") != null)
			pkHtbasedoc = request.getParameter("pkHtbasedoc").trim();
		// Set before dispatch because view and getRecordXml read pkHtbasedoc from this request
		// attribute, not from the parameter.
		request.setAttribute("pkHtbasedoc",pkHtbasedoc);		
		
		String  sOper;
		if (request.getParameter("method") != null)
			sOper = request.getParameter("method");
		else
			sOper ="list";	
		selfuncid = "";
		if (request.getParameter("selfuncid") != null)
			selfuncid = request.getParameter("selfuncid");
		request.setAttribute("selfuncid",selfuncid);		
		request.setAttribute("actionName","/htJsqk.do");
		// The add form starts with today's date. When a pkJsjh is given and found, the plan's note
		// is copied and the amount is set to its remaining balance. For example, jhJsje 1000 and
		// jhSjjsje 250.5 give 749.5, formatted by dToString with 2. A null amount on either side
		// counts as 0.
		if (sOper.equals("add")) {	
			request.setAttribute("from","add");	
			request.setAttribute("sfyc","");
			// Fills paymodeList, which the edit page needs for the payment mode choice.
			getEvent(mapping, form, request, response);  
			HtJsqkForm bForm = (HtJsqkForm) form;
			
			Date ts = new Date();
			ts.setTime(System.currentTimeMillis());	
			bForm.setJsDate(dataConvert.getParaValueDTOS(ts)); 
			
			String pkJsjh = "";
			if (request.getParameter("pkJsjh") != null)
				pkJsjh = request.getParameter("pkJsjh").trim();
			if (!pkJsjh.equals("")){
				HtJsjhManager jhMga = (HtJsjhManager) SpringHelper.getBean("htJsjhManager");
				HtJsjh jhbean = jhMga.findByID(pkJsjh);
				if (jhbean != null){
					bForm.setPkJsjh(pkJsjh);
					bForm.setJsNote((jhbean.getJhNote()==null?"":jhbean.getJhNote().trim()));
					bForm.setJsMoney(
							doubleFunc.dToString( 
									(jhbean.getJhJsje()==null?0:jhbean.getJhJsje().doubleValue())-
									(jhbean.getJhSjjsje()==null?0:jhbean.getJhSjjsje().doubleValue()),2));
				}
			}			
			return mapping.findForward("edit");	
		}
		else if (sOper.equals("save")) {
    		// The "from" attribute lets the shared edit page tell an add apart from an edit.
    		request.setAttribute("from","add");	
			return addsave(mapping, form, request, response);
		}
		else if (sOper.equals("edit"))	{
			request.setAttribute("from","edit");  	
			return edit(mapping, form, request, response);
		}
		else if (sOper.equals("editsave")){
    		request.setAttribute("from","edit");	
			return editsave(mapping, form, request, response);
		}  
		else if (sOper.equals("dele"))	{
			return dele(mapping, form, request, response);
		}
		else if (sOper.equals("getrecord"))	{
			return getRecordXml(mapping, form, request, response);
		}
		else if (sOper.equals("tracert"))	{
			return tracert(mapping, form, request, response);
		}
		else	{
			return view(mapping, form, request, response);
		}
			
	}
	
   /**
    * Assumes the attribute is present in the session; a missing one ends in a NullPointerException
    * from toString.
    */
   private String sessionValue(HttpServletRequest request, String name) {
	   return request.getSession().getAttribute(name).toString().trim();
   }
   
   private void getEvent(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) {
		
	   // Stores every payment mode that getAllUsed returns under paymodeList; add, edit and the
	   // failed-editsave path all call it before forwarding to "edit".
	   BdPaymodeManager PaymodeMga = (BdPaymodeManager) SpringHelper.getBean("bdPaymodeManager");
	   List Paymodelist = PaymodeMga.getAllUsed();
	   request.setAttribute("paymodeList",Paymodelist);
	   
   }
   
   /**
    * Lists all records of the contract named by the pkHtbasedoc attribute and puts the contract
    * bean beside them. opertype is echoed back so the same list page can vary its display.
    */
   public ActionForward view(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {

		HtJsqkManager JsqkMga = (HtJsqkManager) SpringHelper.getBean("htJsqkManager");
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		List lFunc = JsqkMga.getListByMainID(pkHtbasedoc);
		request.setAttribute("dataList",lFunc);	
		
		HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper.getBean("htHtbasedocManager");
		HtHtbasedoc basebean = baseMga.findByID(pkHtbasedoc);
		request.setAttribute("htHtbasedocBean",basebean);
		
		String opertype = "";
		if (request.getParameter("opertype") != null)
			opertype = request.getParameter("opertype");
		request.setAttribute("opertype",opertype);
				
    	return mapping.findForward("list");

	}
   
    /**
     * Uses the same "list" page, but selects records by settlement plan key instead of contract.
     * It also exposes the plan bean and forces opertype to "tracert".
     */
    public ActionForward tracert(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {

    	String pkJsjh = "";
		if (request.getParameter("pkJsjh") != null)
			pkJsjh = request.getParameter("pkJsjh");
		
		HtJsqkManager JsqkMga = (HtJsqkManager) SpringHelper.getBean("htJsqkManager");
		List lFunc = JsqkMga.getListByJsjhID(pkJsjh);				
		request.setAttribute("dataList",lFunc);	
				
		HtJsjhManager jhMga = (HtJsjhManager) SpringHelper.getBean("htJsjhManager");
		HtJsjh jhbean = jhMga.findByID(pkJsjh);
		request.setAttribute("jsjhBean",jhbean);	
		request.setAttribute("opertype","tracert");
				
    	return mapping.findForward("list");

	}
   
    /**
     * Writes the contract's records straight to the response as XML, one cell per record with key,
     * note, money and date attributes. It returns null because the response is already complete.
     * With no records the body is just the empty Workbook/Table pair.
     */
    public ActionForward getRecordXml(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {

    	HtJsqkManager JsqkMga = (HtJsqkManager) SpringHelper.getBean("htJsqkManager");
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		List lFunc = JsqkMga.getListByMainID(pkHtbasedoc);
		String outxml = "<Workbook><Table>";
				
		// The encoding must be set before getWriter is called for it to apply to the written text.
		response.setCharacterEncoding("GBK"); 
		response.setContentType("text/xml");	
				
		if (lFunc != null  && lFunc.size() > 0) {
			Iterator pairs = lFunc.iterator();
			while (pairs.hasNext()) {
				HtJsqk func = (HtJsqk) pairs.next();
				// Only jsNote passes through stringConvert.outXML; the other values are placed
				// into the attributes as they are.
				outxml += "<cell " +
						"pkJsqk='" + 	func.getPkJsqk().trim() + 			"' " +
						"jsNote='" + stringConvert.outXML(func.getJsNote().trim()) + 	"' " +
						"jsMoney='" + func.getJsMoney() + 	 "' " +
						"jsDate='" + dataConvert.getParaValueDTOS(func.getJsDate()) + "' " +
						">" +
						"</cell>";					
			}			
		}	
		outxml += "</Table></Workbook>";			
		try {
		  response.getWriter().write(outxml);
		}
		catch (IOException e){ 
		}
			
		return null;

	}
        
    
    /**
     * Creates a record with a fresh "HTGL" id and stores it through update.
     */
    public ActionForward addsave(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {

		HtJsqkManager JsqkMga = (HtJsqkManager) SpringHelper.getBean("htJsqkManager");
		HtJsqk func = new HtJsqk();
		String				spk = "";
		spk = IdFactory.getID("HTGL");
		// The key must be set before saveBean, because saveBean uses bean.getPkJsqk() as the row
		// key when it stores attachments.
		func.setPkJsqk(spk);   
		saveBean(func,form,request);	
		
		JsqkMga.update(func);
		syslogManager.log(sessionValue(request, "userid"), sessionValue(request, "username"), (String) request.getAttribute("selfuncid"), "添加合同结算信息：" + func.getJsNote().trim() + 
				"(ID="+spk+")", request.getRemoteAddr());
		request.setAttribute("method","save");
		// Closes the popup and refreshes the parent, so nothing is forwarded and null is returned.
		ServletUtil.NoAlertCloseRefParentRight(response);
			
		return null;

	}
     
	/**
	 * Copies the form fields onto the bean, shared by addsave and editsave before update. Contract
	 * and payment mode are attached as new objects that carry only their keys.
	 */
	private void saveBean(HtJsqk bean, ActionForm form,HttpServletRequest request) {
		
		HtJsqkForm funcForm = (HtJsqkForm) form;
		bean.setJsNote(funcForm.getJsNote().trim());
		 
		HtHtbasedoc basedoc = new HtHtbasedoc();
		basedoc.setPkHtbasedoc(funcForm.getPkHtbasedoc());
		bean.setHtHtbasedoc(basedoc);
		
		BdPaymode paybean = new BdPaymode();
		paybean.setPaymodeid(funcForm.getPaymodeid());
		bean.setBdPaymode(paybean);
		
		bean.setJsMoney(doubleFunc.sToDouble(funcForm.getJsMoney()));
		bean.setJsDate(dataConvert.getParaValueDate(funcForm.getJsDate()));
		bean.setJsCbr(funcForm.getJsCbr().trim());
		
		// A null or blank pkJsjh clears the plan link, so an edit can detach a record from its
		// plan.
		if (funcForm.getPkJsjh() != null && !funcForm.getPkJsjh().trim().equals("")){
			HtJsjh jhbean = new HtJsjh();
			jhbean.setPkJsjh(funcForm.getPkJsjh());
			bean.setHtJsjh(jhbean);
		}else
			bean.setHtJsjh(null);
		
		           
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());	
        bean.setTs(ts);
        
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		// Attachments are stored against both the contract key and this record's key. After that,
		// the files listed in deleteFiles are removed.
		fjMga.saveFj("ht_fj", funcForm.getPkHtbasedoc(), bean.getPkJsqk(), funcForm.getFjFiles(), (short) 4);	
		fileManager.deleteFj(request, funcForm.getDeleteFiles().trim());

	}

	/**
	 * Updates an existing record. If the key is missing or the record no longer exists, it returns
	 * to the edit page with an error and a reloaded payment mode list.
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {

		HtJsqkForm bForm = (HtJsqkForm) form;
		HtJsqkManager JsqkMga = (HtJsqkManager) SpringHelper.getBean("htJsqkManager");
		HtJsqk func = null;
		ActionMessages errors = new ActionMessages();
		//按主键查找原记录
		if (bForm.getPkJsqk() != null)
		    func = JsqkMga.findByID(bForm.getPkJsqk().trim());
		//原记录不存在时返回编辑页
		if ((bForm.getPkJsqk() == null) || (func == null)) {
			errors.add("corperror", new ActionMessage("error.systemerror", "你要修改的记录已不存在,无法保存！"));
			saveErrors(request, errors);
			getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		}			
	
		// The old plan key is read before saveBean replaces the link, since afterwards it cannot
		// be recovered.
		String oldPkJsjh = "";
		if (func.getHtJsjh() != null)
			oldPkJsjh = func.getHtJsjh().getPkJsjh().trim();
		
		saveBean(func,form,request);	
		JsqkMga.update(func);
		
		String newPkJsjh = "";
		if (func.getHtJsjh() != null)
			newPkJsjh = func.getHtJsjh().getPkJsjh().trim();
		
		// updateSjjsje runs for the old plan only when the record had a plan and now points
		// elsewhere or nowhere. Moving from plan A to plan B calls it for A; moving from no plan
		// to B does not call it here.
		if (!oldPkJsjh.equals("") && !oldPkJsjh.equals(newPkJsjh)){
			HtJsjhManager jsjhMga = (HtJsjhManager) SpringHelper.getBean("htJsjhManager");
			jsjhMga.updateSjjsje(oldPkJsjh);
		}
		
		syslogManager.log(sessionValue(request, "userid"), sessionValue(request, "username"), (String) request.getAttribute("selfuncid"), "修改合同结算信息：" + func.getJsNote().trim() + 
				"(ID="+bForm.getPkJsqk()+")", request.getRemoteAddr());
		ServletUtil.NoAlertCloseRefParentRight(response);
		return null;

	}

    /**
     * Deletes the single record named by the id parameter. remove still receives a one-element
     * list.
     */
    public ActionForward dele(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {
		
    	String  sid;
       	if (request.getParameter("id") != null)
    	   sid = request.getParameter("id");
       	else
        	   sid = "";
       	
		HtJsqkManager  JsqkMga = (HtJsqkManager) SpringHelper.getBean("htJsqkManager");
		HtJsqk func = JsqkMga.findByID(sid);
		// An unknown or empty id closes the popup with an alert instead of deleting.
		if (func == null){
			ServletUtil.alertCloseRefreshParent(response,"信息已不存在，删除操作失败");
			return null;
		}	
		//批量删除的id列表
		List <String>li = new ArrayList<String>(1);
		li.add(new String(sid));			

		try{
			// The log entry is written before remove, while the record and its contract name can
			// still be read. An exception from either step sends the failure text, and success
			// sends "9".
			syslogManager.log(sessionValue(request, "userid"), sessionValue(request, "username"), (String) request.getAttribute("selfuncid"), "删除合同结算信息：" + func.getJsNote().trim() + 
					"(合同名称:" + func.getHtHtbasedoc().getHtName().trim() + ")", request.getRemoteAddr());
			JsqkMga.remove(li, request);
		}
		catch (Exception e){
			ServletUtil.outmessage(response, "操作失败，原因为：" + e.getMessage());
			return null;
		}
		ServletUtil.outmessage(response, "9");	
		return null;

	}   
   
    /**
     * Loads a record into the form for editing. It also resets the pkHtbasedoc attribute from the
     * record's own contract, overriding the value execute took from the request.
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {
		
    	String sid ;
		if (request.getParameter("id") != null)	
			sid = request.getParameter("id");
		else
			sid = "";
		
		HtJsqkManager JsqkMga = (HtJsqkManager) SpringHelper.getBean("htJsqkManager");
		HtJsqk   func = JsqkMga.findByID(sid);	
		if (func != null){
			HtJsqkForm bForm = (HtJsqkForm) form;
			bForm.setJsNote(func.getJsNote().trim());
			bForm.setPkJsqk(func.getPkJsqk().trim());
			bForm.setJsCbr(func.getJsCbr().trim());
			bForm.setPaymodeid(func.getBdPaymode().getPaymodeid().trim());
			bForm.setJsDate((func.getJsDate()==null?"":dataConvert.getParaValueDTOS(func.getJsDate())));
			bForm.setJsMoney(doubleFunc.dToString((func.getJsMoney()==null?0:func.getJsMoney().doubleValue()),2));
			bForm.setPkJsjh((func.getHtJsjh()==null?"":func.getHtJsjh().getPkJsjh().trim()));
			bForm.setPkHtbasedoc(func.getHtHtbasedoc().getPkHtbasedoc().trim());
			request.setAttribute("pkHtbasedoc",func.getHtHtbasedoc().getPkHtbasedoc().trim());
		}
		
		// The payment mode list and the attachment list are loaded even when no record matches the
		// id, so the page still opens.
		getEvent(mapping, form, request, response);
		
		PubFjManager fjMga = (PubFjManager)SpringHelper.getBean("pubFjManager");
		List fjList = fjMga.getFjListByRowpk("ht_fj", sid);
		request.setAttribute("fjList",fjList);
		
		return mapping.findForward("edit");	

	}	
		
}
