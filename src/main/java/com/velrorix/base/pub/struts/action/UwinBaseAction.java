/*
 * Base class for actions that need the logged-in user and paging values prepared before their own
 * work. execute is synchronized on the action instance and returns "unline" when the session has
 * no user. It copies the user id, department, company and name from the session into public fields
 * and parses method, page number and page size. It then calls ownExecute, which subclasses
 * implement and in which they read those fields.
 */
package com.velrorix.base.pub.struts.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
* 功能描述:  Action公共类
*/

public abstract class UwinBaseAction extends Action {

	/**
	 * Public so that subclasses can read them in ownExecute; they hold the values of the request
	 * currently inside execute.
	 */
	public Integer pagecurrent;
	public Integer pagesize;
	public String userid;
	public String username="";
	public String userdeptid;
	public String usercorpid;
	public String selfuncid = "";
	public String sOper = "";
	
	//用来实现action执行任务的方法
	public synchronized ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null){
			return (mapping.findForward("unline"));
		}
		this.userid = session.getAttribute("userid").toString().trim();
		this.userdeptid =session.getAttribute("userdeptid").toString().trim();
		this.usercorpid=session.getAttribute("usercorpid").toString().trim();
		this.username=session.getAttribute("username").toString().trim();
		
		this.sOper="";
		if(request.getParameter("method")!=null){
			this.sOper=request.getParameter("method").trim();
		}
		else
			this.sOper="list";
		request.setAttribute("method",this.sOper);
		
		// The page number defaults to 1 when absent or not a number, so "x" gives 1 and "3" gives
		// 3; the page size below defaults to 50 in the same way.
		this.pagecurrent=1;
		if(request.getParameter("pageCurrent")!=null){
			try{
		   this.pagecurrent=Integer.parseInt(request.getParameter("pageCurrent"));}
		  catch(NumberFormatException ex){
			  this.pagecurrent=1;
		  }
		}
		else
			this.pagecurrent=1;
		if(request.getParameter("pageSize")!=null){
			try{
				this.pagesize=Integer.parseInt(request.getParameter("pageSize"));}
			catch(NumberFormatException ex){
				this.pagesize= 50; //默认50
			}
		}
		else
			this.pagesize=50;

		this.selfuncid="";
		if (request.getParameter("selfuncid")!=null)
	    this.selfuncid=request.getParameter("selfuncid");
	    request.setAttribute("selfuncid",this.selfuncid);
        request.setAttribute("pageCurrent",this.pagecurrent);
		// ownExecute runs inside the synchronized execute, so no other call of execute on the same
		// instance changes these fields meanwhile.
		return ownExecute(mapping,form,request,response);
	}

	public abstract ActionForward ownExecute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response);

}
