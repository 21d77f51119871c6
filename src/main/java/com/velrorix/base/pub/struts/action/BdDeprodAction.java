/*
 * Handles department-to-product assignment requests. execute checks the session user and reads the
 * method parameter. It then either shows a department's assignment page, editable or read-only, or
 * saves a new assignment. Both pages load the unassigned and assigned product lists from the
 * bdDeprodManager bean, keyed by the deptid parameter. Saving builds the full assignment list for
 * that department from a comma-separated product id string, hands it to the manager, then closes
 * the dialog and refreshes the page that opened it.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdDeprodManager;
import com.velrorix.base.pub.entity.BdDeprod;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BdDeprodAction extends Action {

	private String userid ="";
	private String selfuncid ="";
	
	public BdDeprodAction(){}
	public ActionForward execute(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) {

		HttpSession session =request.getSession();
	    //---- 用户身份有效性判断
		if(session.getAttribute("userid") == null){
			return mapping.findForward("unline");
		}
	    String userid = session.getAttribute("userid").toString().trim();
		String sOper;
		if(request.getParameter("method")!=null){
			sOper = request.getParameter("method");
		}else{
			sOper = "list";
		}
		String selfuncid = "";
		if(request.getParameter("selfuncid")!=null){
			selfuncid = request.getParameter("selfuncid");
		}
		// selfuncid is put back on the request so the forwarded page can read it.
		request.setAttribute("selfuncid", selfuncid);
		 // authorization and deprodsee share one method: flag 1 gives the editable page and flag 2
		 // the read-only one.
		 if (sOper.equals("authorization")) {//打开设置界面
			return this.authorization(mapping, form, request, response,1);
		} else if (sOper.equals("deprodsave")) {//保存设置
			return deprodsave(mapping, form, request, response);
		} else if (sOper.equals("deprodsee")) {//查看设置
			return authorization(mapping, form, request, response,2);
		} 
		 return null;
	}


	/**
	 * 取事件
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
	}


	/**
	 * 打开设置界面
	 * flag:1录入,2查看
	 */
	public ActionForward authorization(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response,Integer flag){
		// With no deptid parameter, "0" is the department key for both list lookups and is also
		// echoed back as deptid.
		String itemid = "0";
		if(request.getParameter("deptid")!=null){
			itemid  = (String)request.getParameter("deptid");
		}
		BdDeprodManager deprodMga = (BdDeprodManager)SpringHelper.getBean("bdDeprodManager");
		List notAssList = deprodMga.getListNotAssign(itemid);

		List assList = null;

		assList = deprodMga.getListAssign(itemid);
		
		this.getEvent(mapping, form, request, response);
		request.setAttribute("notassList", notAssList);//该部门未分配的列表
		request.setAttribute("assList", assList);//该部门已分配的列表
		request.setAttribute("deptid", itemid);
		if(flag.equals(1)){
			request.setAttribute("operater", "edit");
			return mapping.findForward("authorization");
		}else{
			// The read-only page gets the caller's operater parameter unchanged, instead of the
			// fixed value edit.
			request.setAttribute("operater",(String) request.getParameter("operater"));
			return mapping.findForward("deprodsee");
		}
	}
	
	/**
	 *保存设置
	 */
	public ActionForward deprodsave(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) {
		
		String itemid = "";
		if(request.getParameter("deptid")!=null){
			itemid  = ((String)request.getParameter("deptid")).trim();
		}
		BdDeprodManager deprodManager = (BdDeprodManager) SpringHelper.getBean("bdDeprodManager");

		List<BdDeprod> funcList = new ArrayList<BdDeprod>();
		String sid = "";//从列表中提交的产品ID串，以逗号分隔
		if(request.getParameter("selectproduct")!= null){
			sid = (String)request.getParameter("selectproduct");
		}
		int i1 = 0;
		String sch = new String(",");
		// Every product id must be followed by a comma. For "p1,p2," the loop takes p1, then p2,
		// and stops when no comma remains. Text after the last comma is never added, and a string
		// that starts with a comma adds nothing.
		i1 = sid.indexOf(sch);
		String corpid = "";
		while(i1>0){
			corpid = sid.substring(0,i1);
			sid = sid.substring(i1+1,sid.length());
			BdDeprod  deprodbean = new BdDeprod();
			deprodbean.setProductid(corpid);
			deprodbean.setDeptid(itemid);
			funcList.add(deprodbean);
			i1 = sid.indexOf(sch); 
		}
		// The manager receives the collected list together with the department id, so an empty
		// list is passed on as well.
		deprodManager.saveDeprodByDeptid(funcList,itemid);

        ServletUtil.NoAlertCloseRefreshParent(response);
		 return null;
	}
}
