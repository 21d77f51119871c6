/*
 * Struts action that lets a logged-in user view and assign function permissions for user groups
 * and individual users. execute checks the session, copies the selfuncid, operater and mis
 * parameters into request attributes, and dispatches on the method parameter to one handler. Each
 * handler gets its business managers from SpringHelper by bean name. The view handlers put the
 * permission list in the groupqxList attribute and return a named forward. The two save handlers
 * rebuild that list from posted check-box parameters, store it, write a syslog entry and close the
 * dialog with a parent refresh.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdFuncManager;
import com.velrorix.base.pub.business.BdGroupManager;
import com.velrorix.base.pub.business.BdGroupqxManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.base.pub.entity.BdGroup;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.TempQxList;
import com.velrorix.sys.business.SysDefDirManager;
import com.velrorix.util.PageObject;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.syslogManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 *描述：   用户组功能权限处理等 
 */
public class BdGroupqxAction   extends Action
{
	private String userid= "";
	private String selfuncid= "";
	String username = "";
	private Short nmis=0;
	/** 
	 * method execute,根据接收的method处理相应的请求
	 * @param mapping ActionMapping 
	 * @param form ActionForm 
	 * @param request HttpServletRequest 
	 * @param response HttpServletResponse 
	 * @return ActionForward 
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) 
	{
		// A missing userid in the session means the user is not logged in, so the request is sent
		// to the unline forward before any parameter is read.
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) 
		{
			return mapping.findForward("unline");
		}
		String userid = session.getAttribute("userid").toString();
		String username = session.getAttribute("username").toString().trim();
		String sOper = "";
		if (request.getParameter("method") != null)
		{
			sOper = request.getParameter("method");
		}
		else
		{
			// With no method parameter, sOper becomes "list". No branch below matches "list", so
			// execute returns null and Struts renders no forward.
			sOper = "list";
		}
		String selfuncid = "";
		if (request.getParameter("selfuncid") != null)
		{
			selfuncid = request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid", selfuncid);
		
		String operater="";
		if (request.getParameter("operater") != null) 
		{
			operater = request.getParameter("operater");
		}
		request.setAttribute("operater",operater);
		// An absent or unparsable mis parameter leaves nmis at 0. The Short is stored as the mis
		// request attribute, which userqxsee reads back, so that handler depends on this step
		// having run first.
		Short nmis=(short) 0;
		if (request.getParameter("mis") != null) 
		{
			try{
				nmis=Short.parseShort(request.getParameter("mis"));
			}
			catch(Exception exp){
				nmis=(short) 0;
			}
		}
		request.setAttribute("mis", nmis);
		// Dispatch is by exact, case-sensitive match. assign and see share authorization and
		// differ only in the flag (1 or 2), which picks the forward. Any unmatched value falls
		// through to return null.
		if (sOper.equals("assign"))
		{
			return authorization(mapping, form, request, response,1);
		}
		else if (sOper.equals("qxsave"))
		{
			return qxsave(mapping, form, request, response);
		}
		if (sOper.equals("see"))
		{
			return authorization(mapping, form, request, response,2);
		}
		if (sOper.equals("userqxsee"))
		{
			return userqxsee(mapping, form, request, response);
		}
		if (sOper.equals("assignuser"))
		{
			return assignuser(mapping, form, request, response,1);
		}
		if (sOper.equals("userqxsave"))
		{
			return userqxsave(mapping, form, request, response);
		}
		return null;
	}
	
	/**
	 * Loads the list from SysDefDirManager.getMisList into the misList attribute, so the
	 * permission page can offer that list as a choice. Only userqxsee calls it.
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		SysDefDirManager defdirMga = (SysDefDirManager) SpringHelper.getBean("sysDefDirManager");
		List mislist=defdirMga.getMisList();	
		request.setAttribute("misList",mislist);
	}
	
	/**
	 * Read-only view of one user's rights. The user comes from operid, and the mis value is taken
	 * from the attribute set in execute, not re-parsed from the parameter.
	 */
	public ActionForward userqxsee(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) 
	{	
		String operid="";
		if (request.getParameter("operid") != null)
		{
			operid = request.getParameter("operid");
		}
		BdUserManager bdUserManager = (BdUserManager)SpringHelper.getBean("bdUserManager");
		BdUser jsbean=bdUserManager.findByID(operid);
		Short nmis = (Short) request.getAttribute("mis");
		// Rights are fetched through getRightListByUseridAndGroup for the user and mis.
		List lFunc = bdUserManager.getRightListByUseridAndGroup(operid, nmis);
		getEvent(mapping, form, request, response);
		request.setAttribute("mis", nmis);
		request.setAttribute("operid", operid);
		request.setAttribute("groupqxList", lFunc);
		request.setAttribute("userbean", jsbean);
		
		return mapping.findForward("userqxsee");
	}
	/** 
	 * 加载组权限
	 * @param mapping 
	 * @param form 
	 * @param request 
	 * @param response 
	 * flag 2 查看 1 分配
	 * @return ActionForward 
	 */
	public ActionForward authorization(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response,Integer flag) 
	{	
		String groupid="";
		if (request.getParameter("groupid") != null)
		{
			groupid = request.getParameter("groupid");
		}
		BdGroupManager bdGroupManager = (BdGroupManager)SpringHelper.getBean("bdGroupManager");
		BdGroup jsbean=bdGroupManager.findByID(groupid);
		Short nmis=(short) 0;
		if (jsbean!=null)
		{
			nmis=jsbean.getSysMis().getMis();
		}
		
		BdGroupqxManager bdGroupqxManager = (BdGroupqxManager)SpringHelper.getBean("bdGroupqxManager");
		List lFunc=bdGroupqxManager.getListByGroupid(groupid,nmis);
		request.setAttribute("groupqxList", lFunc);
		request.setAttribute("groupbean", jsbean);
		// Flag 1 opens the editable assign page; any other value, such as the 2 passed for "see",
		// opens the read-only see page.
		if (flag.equals(1))
		{
			return mapping.findForward("assign");
		}
		else
		{
			return mapping.findForward("see");
		}
	}
	/** 
	 * 加载用户组对应用户权限列表
	 * @param mapping 
	 * @param form 
	 * @param request 
	 * @param response 
	 * @return ActionForward 
	 */
	public ActionForward assignuser(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response,Integer flag) 
	{	
		String operid="";
		if (request.getParameter("operid") != null)
		{
			operid = request.getParameter("operid");
		}
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		BdUser operbean=userMga.findByID(operid);
		//操作用户对象
		BdUser userbean=userMga.findByID(request.getSession().getAttribute("userid").toString());
		Short nmis=(short) 0;
		// The mis parameter is parsed again here. On a parse failure the empty catch keeps nmis at
		// 0, matching execute.
		if (request.getParameter("mis") != null)
		{
			try{
				nmis=Short.parseShort(request.getParameter("mis"));
			}
			catch(Exception ex)
			{
				
			}
		}
		
		BdGroupqxManager bdGroupqxManager = (BdGroupqxManager)SpringHelper.getBean("bdGroupqxManager");
		//加载此用户对应的权限
		List lFunc = bdGroupqxManager.getListByMisUserOper(nmis,userbean,operbean);
		
		request.setAttribute("groupqxList", lFunc);
		request.setAttribute("userbean", operbean);
		request.setAttribute("mis", nmis);
		return mapping.findForward("assignuser");
	}
	
	/** 
	 * 保存组权限
	 * @param mapping 
	 * @param form 
	 * @param request 
	 * @param response 
	 * @return ActionForward 
	 */
	public ActionForward qxsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		String groupid="";
		if (request.getParameter("groupid") != null)
		{
			groupid = request.getParameter("groupid");
		}
		BdGroupManager bdGroupManager = (BdGroupManager)SpringHelper.getBean("bdGroupManager");
		
		BdGroup jsbean=bdGroupManager.findByID(groupid);
		Short nmis=(short) 0;
		if (jsbean!=null)
		{
			nmis=jsbean.getSysMis().getMis();
		}

		BdGroupqxManager bdGroupqxManager = (BdGroupqxManager)SpringHelper.getBean("bdGroupqxManager");
		
		BdFuncManager funcMga = (BdFuncManager) SpringHelper.getBean("bdFuncManager");
		PageObject pageobject= new PageObject();
		// A page size of 10000 on page 1 asks for all functions of this mis in one page, so each
		// function gets a row in qxList.
		pageobject.setPageSize(10000);
		pageobject.setPageCurrent(1);
		List funcList=funcMga.getListByKey("","",pageobject,nmis);
		List<TempQxList> qxList = new ArrayList<TempQxList>();
		if (funcList!=null && funcList.size()>0)
		{
			Iterator it=funcList.iterator();
			while (it.hasNext())
			{
				BdFunc fubean=(BdFunc)it.next();
				TempQxList qxbean = new TempQxList();
				// Form fields are named by a prefix plus the trimmed function code. For code "A01
				// ", the read box is re_A01, and the other boxes are wr_A01, pr_A01, dn_A01 and
				// mn_A01.
				String sfunc=fubean.getFuCode().trim();
				qxbean.setFuncid(fubean.getFuncid());
				qxbean.setFuCode(fubean.getFuCode());
				qxbean.setFuName(fubean.getFuName());
				qxbean.setFuEnd(fubean.getFuEnd());
				//读取
				qxbean.setQxread(
					dataConvert.getParaValueInt(request.getParameter("re_"+sfunc)));
				
				//写入
				if (fubean.getFuCtledit()==0)
				{
					qxbean.setQxwrite(0);	
				}
				else
				{
					qxbean.setQxwrite(
						dataConvert.getParaValueInt(request.getParameter("wr_"+sfunc)));	
				}
				
				//打印,下载,管理
				if (fubean.getFuType2()==0)
				{
					qxbean.setQxprint(
						dataConvert.getParaValueInt(request.getParameter("pr_"+sfunc)));
					qxbean.setQxdownload(
						dataConvert.getParaValueInt(request.getParameter("dn_"+sfunc)));
					qxbean.setQxman(
						dataConvert.getParaValueInt(request.getParameter("mn_"+sfunc)));
				}
				else
				{
					qxbean.setQxprint(0);
					qxbean.setQxdownload(0);
					qxbean.setQxman(0);
				}
				qxList.add(qxbean);
			}
		}	
		request.setAttribute("groupqxList", qxList);
		// The list is saved before the log entry is written. The selfuncid attribute read for the
		// log was set in execute.
		bdGroupqxManager.saveQxByGroupid(qxList,groupid,nmis);
		request.setAttribute("groupbean", jsbean);
		syslogManager.log(request.getSession().getAttribute("userid").toString(),
				request.getSession().getAttribute("username").toString().trim(),
				(String) request.getAttribute("selfuncid"),
				"分配用户组权限：" + (jsbean != null ? jsbean.getGrpName().trim() : ""),
				request.getRemoteAddr());
		// The response writes its own close-and-refresh output, so null is returned and Struts
		// performs no forward.
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}
	
	/** 
	 * 保存用户权限
	 * @param mapping 
	 * @param form 
	 * @param request 
	 * @param response 
	 * @return ActionForward 
	 */
	public ActionForward userqxsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		String operid="";
		if (request.getParameter("operid") != null)
		{
			operid = request.getParameter("operid");
		}
		BdUserManager bdUserManager = (BdUserManager)SpringHelper.getBean("bdUserManager");
		
		BdUser operbean=bdUserManager.findByID(operid);
		Short nmis=(short) 0;
		if (request.getParameter("mis") != null)
		{
			try{
				nmis=Short.parseShort(request.getParameter("mis"));
			}
			catch(Exception ex)
			{
				
			}
		}

		BdGroupqxManager bdGroupqxManager = (BdGroupqxManager)SpringHelper.getBean("bdGroupqxManager");
		
		BdFuncManager funcMga = (BdFuncManager) SpringHelper.getBean("bdFuncManager");
		PageObject pageobject= new PageObject();
		pageobject.setPageSize(10000);
		pageobject.setPageCurrent(1);
		List funcList=funcMga.getListByKey("","",pageobject,nmis);
		List<TempQxList> qxList = new ArrayList<TempQxList>();
		if (funcList!=null && funcList.size()>0)
		{
			Iterator it=funcList.iterator();
			while (it.hasNext())
			{
				BdFunc fubean=(BdFunc)it.next();
				TempQxList qxbean = new TempQxList();
				String sfunc=fubean.getFuCode().trim();
				qxbean.setFuncid(fubean.getFuncid());
				qxbean.setFuCode(fubean.getFuCode());
				qxbean.setFuName(fubean.getFuName());
				qxbean.setFuEnd(fubean.getFuEnd());
				//读取
				qxbean.setQxread(
					dataConvert.getParaValueInt(request.getParameter("re_"+sfunc)));
				
				//写入
				qxbean.setQxwrite(
						dataConvert.getParaValueInt(request.getParameter("wr_"+sfunc)));	
								
				//打印,下载,管理
				qxbean.setQxprint(
						dataConvert.getParaValueInt(request.getParameter("pr_"+sfunc)));
					qxbean.setQxdownload(
						dataConvert.getParaValueInt(request.getParameter("dn_"+sfunc)));
					qxbean.setQxman(
						dataConvert.getParaValueInt(request.getParameter("mn_"+sfunc)));
				qxList.add(qxbean);
			}
		}	
		request.setAttribute("groupqxList", qxList);
		bdGroupqxManager.saveQxByGroupid(qxList,operid,nmis);
		request.setAttribute("userbean", operbean);
		syslogManager.log(request.getSession().getAttribute("userid").toString(),
				request.getSession().getAttribute("username").toString().trim(),
				(String) request.getAttribute("selfuncid"), "分配用户权限：" + operbean.getUsName().trim(),
				request.getRemoteAddr());
		// As in qxsave, the dialog closes itself and refreshes its parent, and null is returned so
		// Struts performs no forward.
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}
}
