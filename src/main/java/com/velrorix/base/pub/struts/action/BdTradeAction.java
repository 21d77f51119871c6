/*
 * Handles trade-type records at "/bdTrade.do". They form a hierarchy in which a record's parent
 * code is its own code minus the last two characters. execute checks the session, stores the user
 * id and name in instance fields, puts paging into request attributes and dispatches on "method";
 * the "add" branch prefills the form itself. Before each forward to the edit view, except edit
 * with an unknown id, getEvent puts the full record list in "parentList". Saves compute the level
 * through the manager and pass a code to update, and save and delete responses are written through
 * ServletUtil with a null return.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdTradeManager;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdTrade;
import com.velrorix.base.pub.struts.form.BdTradeForm;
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

public class BdTradeAction extends Action{

	private Integer pagecurrent;
	private String userid;
	private String selfuncid="";
	String username = "";
	private Integer pagesize;

	public ActionForward execute(ActionMapping mapping, ActionForm form,
									 HttpServletRequest request, HttpServletResponse response) {

	// 判断是否在线
	HttpSession session = request.getSession();
		// With no "userid" in the session the request goes to the "unline" forward before any
		// parameter is read.
		if(session.getAttribute("userid")==null){
	   		return mapping.findForward("unline");
	   	}
		// These assignments write the instance fields userid and username, not locals.
		userid = session.getAttribute("userid").toString();
		username = session.getAttribute("username").toString().trim();

	// 提取请求中的子操作
	String sOper = "";

		if(request.getParameter("method")!=null)
			sOper = request.getParameter("method");
		else
			sOper = "list";
		request.setAttribute("method", sOper);
	//分页
		Integer pagecurrent, pagesize;
		// A non-numeric pageCurrent falls back to 1 and a non-numeric pageSize to 50, as do
		// missing ones.
		if(request.getParameter("pageCurrent")!=null){
		 	try
		  	{
		  		pagecurrent = Integer.parseInt(request.getParameter("pageCurrent"));
		  	}
		  	catch (NumberFormatException ex)
		  	{
		  		pagecurrent = 1;
		  	}
		}
		else{
		  	pagecurrent = 1;
		}
		if(request.getParameter("pageSize")!=null){
		  	try
		  	{
		  		pagesize = Integer.parseInt(request.getParameter("pageSize"));
		  	}
		  	catch (NumberFormatException ex)
		  	{
		  		pagesize = 50;
		  	}
		}
		else{
		  	pagesize = 50;
		}

		String selfuncid="";
		if(request.getParameter("selfuncid")!=null)
		 	selfuncid = request.getParameter("selfuncid");
		 request.setAttribute("selfuncid",selfuncid);
		 request.setAttribute("pageCurrent", pagecurrent);
		 request.setAttribute("pageSize", pagesize);
		 request.setAttribute("actionName", "/bdTrade.do");

		 // endFlag 1 marks the new record as a leaf. The parentCode parameter is copied into
		 // parentId, parentCode and trCode, so the code field starts with the parent's code:
		 // parentCode "01" gives a prefilled code "01" for the user to extend. Without the
		 // parameter all three are "".
		 if(sOper.equals("add"))
		 {
			request.setAttribute("from", "add");
			BdTradeForm bForm = (BdTradeForm)form;
		// 新记录默认给出父编码，endFlag为子记录.
			getEvent(mapping, form, request, response);
			request.setAttribute("endFlag",1);

		      String parentCode = "";
		      if(request.getParameter("parentCode")!=null)
		      parentCode = request.getParameter("parentCode");
		      bForm.setParentId(parentCode);
		      bForm.setParentCode(parentCode);
		      bForm.setTrCode(parentCode);

		      return mapping.findForward("edit");
		}
		else if(sOper.equals("save"))
		{
			request.setAttribute("from", "add");
		    return addsave(mapping, form, request, response);
		}
		else if(sOper.equals("edit"))
		{
			request.setAttribute("from", "edit");
		 return edit(mapping, form, request, response);
		}
		else if(sOper.equals("editsave"))
		{
			request.setAttribute("from", "edit");
		    return editsave(mapping, form, request, response);
		}
		else if(sOper.equals("ref"))
		{
		    return ref(mapping, form, request, response);
		}
		else if(sOper.equals("dele"))
		{
		    return dele(mapping, form, request, response);
		}
		else
			{
				 return view(mapping, form, request, response);
			 }
	}

	/**
	 * Loads every record through getAll into "parentList", which the edit view uses to show parent
	 * names. It is called on each path that forwards to edit, except edit with an unknown id.
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		// 获取父级列表，用于显示上级的名称.
		BdTradeManager pubMga = (BdTradeManager)SpringHelper.getBean("bdTradeManager");

		List lFunc=pubMga.getAll();
		request.setAttribute("parentList",lFunc);
	}

	public ActionForward ref(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response)
	{
		BdTradeManager refMga = (BdTradeManager)SpringHelper.getBean("bdTradeManager");

		// Only an fcbz of "0" selects getAllUsed; a missing parameter defaults to "1", and that or
		// any other value uses getAll.
		String fcbz = "1";
		if(request.getParameter("fcbz")!=null)
			{
			  fcbz = request.getParameter("fcbz").trim();
		     }
    	List refList = null;
    	if(fcbz.equals("0"))
    	{
    		refList = refMga.getAllUsed();
    	}
    	else
    	{
    		refList = refMga.getAll();
    	}


		String selectid = "";
		if(request.getParameter("selectid")!=null)
		{
		  selectid = request.getParameter("selectid").trim();
		}
		request.setAttribute("selectid",selectid);
		request.setAttribute("dataList",refList);
		return mapping.findForward("ref");
	}

	public ActionForward view(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response)
	{
		PageObject pageObject = new PageObject();
    	String keyword = dataConvert.getParaValueStr(request.getParameter("keyword"));
    	// Single quotes become ‘, then both key and keyword pass through stringConvert.nickSqlIn
    	// before the paged query.
    	if (keyword != null)
    		keyword = keyword.replaceAll("'", "‘");
    	String key = request.getParameter("key");
    	key = stringConvert.nickSqlIn(key);
   	    keyword = stringConvert.nickSqlIn(keyword);
		pageObject.setPageSize((Integer)request.getAttribute("pageSize"));
		pageObject.setPageCurrent((Integer)request.getAttribute("pageCurrent"));
		BdTradeManager TradeMga = (BdTradeManager) SpringHelper.getBean("bdTradeManager");
		List lTrade = TradeMga.getListByKey(key, keyword, pageObject);

		request.setAttribute("pageObject",pageObject);
		request.setAttribute("dataList",lTrade);
		request.setAttribute("keyword",keyword);
		request.setAttribute("key",key);
		return mapping.findForward("list");
	}

	/**
	 * Inserts a new trade type. Each error return calls getEvent first so the edit view still has
	 * its parent list.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response) {
		BdTradeForm bForm = (BdTradeForm)form;

		BdTradeManager funcMga = (BdTradeManager) SpringHelper.getBean("bdTradeManager");
		String FuCode = bForm.getTrCode();
		String FuName = bForm.getTrName();

		ActionMessages errors = new ActionMessages();
		if (funcMga.isExistByCode(FuCode)) {
			errors.add("codeerror", new ActionMessage("public.recordexist",FuCode));
			saveErrors(request,errors);
			getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		}

		// Codes of four or more characters need an existing parent: for "010203" the code "0102"
		// must exist, otherwise the error names the missing parent. Shorter codes skip this check.
		if(FuCode.length()>=4)
		{
			if(!funcMga.isExistByCode(FuCode.substring(0,FuCode.length()-2)))
					{
					 errors.add("codeerror", new ActionMessage("error.systemerror","上级编码"+FuCode.substring(0,FuCode.length()-2)+"不存在"));
					 saveErrors(request,errors);
					 getEvent(mapping, form, request, response);
					 return mapping.findForward("edit");
					}
		}

		BdTrade Trade = new BdTrade();
		BdDept dept = new BdDept();
		 HttpSession session = request.getSession();
	     // The "userdeptid" session attribute must be set, since toString is called on it.
	     String deptid = session.getAttribute("userdeptid").toString().trim();
	     dept.setDeptid(deptid);
		 String spk = "";
		 // The key comes from IdFactory.getID("BASE").
		 spk = IdFactory.getID("BASE");
		 Trade.setTradeid(spk);
		 Trade.setTrCode(FuCode);
		 Trade.setTrName(FuName);
		 Trade.setTrEnd(Short.valueOf("1")); // 因为是子记录添加，暂且认为最后一级
		 // getCurrentLevel is called after the code is set on the entity, and update then receives
		 // the new code as its second argument.
		 Trade.setTrLevel(funcMga.getCurrentLevel(Trade));
		 Trade.setDr(Short.valueOf("0"));
		 Trade.setFc(Short.valueOf("0"));
		 Date ts = new Date();
		 ts.setTime(System.currentTimeMillis());
		 Trade.setTs(ts);

		 funcMga.update(Trade,FuCode);
		 syslogManager.log(session.getAttribute("userid").toString(),session.getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"添加行业类型："+Trade.getTrName().trim(),request.getRemoteAddr());
		 request.setAttribute("method", "save");
		 ServletUtil.NoAlertCloseRefreshParent(response);
		 return null;
	}

	/**
	 * Updates an existing trade type. It needs both a form id and a stored record. Otherwise the
	 * "record no longer exists" error is shown, with the parent list reloaded.
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response)
	{
			BdTradeForm bForm = (BdTradeForm) form;
			BdTradeManager TradeMga = (BdTradeManager) SpringHelper.getBean("bdTradeManager");
			BdTrade Trade = null;
			if(bForm.getTradeid() != null)
			Trade = TradeMga.findByID(bForm.getTradeid().trim());
			ActionMessages errors = new ActionMessages();
			if ((bForm.getTradeid() != null)&&(Trade != null))
			{
					if (TradeMga.isExistByCodeID(bForm.getTrCode().trim(), bForm.getTradeid().trim()))
					{
							errors.add("codeerror", new ActionMessage("public.recordexist",bForm.getTrCode()));
							saveErrors(request,errors);
							getEvent(mapping, form, request, response);
							return mapping.findForward("edit");
					}
			// The stored code is read before setTrCode overwrites it, because update at the end
			// receives this old code together with the changed entity.
			String oldCode = Trade.getTrCode().trim();

			String code = bForm.getTrCode().trim();
			// For codes of four or more characters, the parent prefix ("0102" for "010203") is
			// passed with the record's id to isExistByCodeID, and a false result rejects the save.
			if(code.length()>=4)
			{
				if(!TradeMga.isExistByCodeID(code.substring(0, code.length()-2), bForm.getTradeid().trim()))
				{
				  errors.add("codeerror", new ActionMessage("error.systemerror","上级编码"+code.substring(0, code.length()-2)+"不存在"));
				  saveErrors(request, errors);
				  getEvent(mapping, form, request, response);
				  return mapping.findForward("edit");
				}
			}

			Trade.setTrCode(bForm.getTrCode().trim());
			Trade.setTrName(bForm.getTrName().trim());
			// 非末级记录只有在允许时才封存，否则不封存
			if(Trade.getTrEnd().shortValue()==0)
			{
					if(bForm.getFc().shortValue()==1)
					{
							if(TradeMga.getOprFc(Trade))
								{
									Trade.setFc(Short.valueOf("1"));
								}
							else
								{
									Trade.setFc(Short.valueOf("0"));
								}
				    }
					else
					{
				        Trade.setFc(Short.valueOf("0"));
					}
			}
			else
					{
					    Trade.setFc(bForm.getFc());
					}

		    Date ts = new Date();
		    ts.setTime(System.currentTimeMillis());
		    Trade.setTs(ts);
		    // The level is recomputed from the updated code just before storing.
		    Trade.setTrLevel(TradeMga.getCurrentLevel(Trade));
		    TradeMga.update(Trade,oldCode);
		    syslogManager.log(request.getSession().getAttribute("userid").toString(),request.getSession().getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"修改行业类型："+Trade.getTrName().trim(),request.getRemoteAddr());
		    ServletUtil.NoAlertCloseRefreshParent(response);
		    return null;
		}
		errors.add("codeerror", new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
		saveErrors(request, errors);
		getEvent(mapping, form, request, response);
		return mapping.findForward("edit");
	}

	/**
	 * Deletes the record named by "id"; a missing parameter becomes "" and, when findByID returns
	 * null, the user is alerted and nothing is removed.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
	   HttpServletRequest request, HttpServletResponse response)
	{
		String sid="";
		if(request.getParameter("id") != null)
		 sid = request.getParameter("id");
		BdTradeManager TradeMga = (BdTradeManager)SpringHelper.getBean("bdTradeManager");
		BdTrade func = TradeMga.findByID(sid);
		if(func==null)
		   {
		    ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
		    return null;
		   }

		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		// Logging happens only after remove returns normally; either exception is shown with its
		// own message and no refresh of the parent.
		try
		   {
		    TradeMga.remove(li);
		    syslogManager.log(request.getSession().getAttribute("userid").toString(),request.getSession().getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"删除行业类型："+func.getTrName().trim(),request.getRemoteAddr());
		   }
		catch (DaoException e)
		   {
		    ServletUtil.alertClose(response, e.getMessage());
		    return null;
		   }
		catch (RefrenceException e)
		   {
		    ServletUtil.alertClose(response, e.getMessage());
	        return null;
		   }
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	public ActionForward edit(ActionMapping mapping, ActionForm form,
	    HttpServletRequest request, HttpServletResponse response)
	{
		String sid="";
		if(request.getParameter("id") != null)
		sid = request.getParameter("id");
		BdTradeManager TradeMga = (BdTradeManager) SpringHelper.getBean("bdTradeManager");
		BdTrade Trade = TradeMga.findByID(sid);
		if(Trade!=null)
		  {
		   BdTradeForm bForm = (BdTradeForm)form;
		   bForm.setTrCode(Trade.getTrCode().trim());
		   bForm.setTrName(Trade.getTrName().trim());
		   bForm.setTradeid(Trade.getTradeid().trim());
		   bForm.setFc(Trade.getFc()==null?(short)0:Trade.getFc().shortValue());

//		   用一个父级代码来保持父级
		  String parentCode = "";
		  // The parent code is the code minus its last two characters, so "0102" gives "01". Codes
		  // of two characters or fewer give "".
		  if(Trade.getTrCode().trim().length()>2)
		  parentCode = Trade.getTrCode().trim().substring(0,Trade.getTrCode().trim().length()-2);

		  bForm.setParentId(parentCode);
		  bForm.setParentCode(parentCode);
		  // endFlag takes the stored trEnd, whereas the add branch always sets 1.
		  request.setAttribute("endFlag", Trade.getTrEnd());

		  // getEvent runs only when the record was found, so an unknown id reaches the edit view
		  // without "parentList".
		  getEvent(mapping, form, request, response);
		  }
		return mapping.findForward("edit");
	}

}
