/*
 * Struts action that shows and saves which departments a group or a single user is assigned,
 * scoped to one corp and a mis value. execute checks the session, puts selfuncid and mis on the
 * request and dispatches by method. authorization (flag 1, edit) and usdeptsee (flag 2, view) load
 * assigned and unassigned department lists through BdUsdeptManager. usdeptsave parses the posted
 * department ids and saves them for the chosen corp. The view path also builds a corp list through
 * BdUscorpManager and may move the corp to one in that list; for a group, the group's own mis
 * replaces the mis parameter.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdGroupManager;
import com.velrorix.base.pub.business.BdUscorpManager;
import com.velrorix.base.pub.business.BdUsdeptManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.base.pub.entity.BdGroup;
import com.velrorix.base.pub.entity.BdUsdept;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.sys.business.SysDefDirManager;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;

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

public class BdUsdeptAction extends Action 
{
   private String userid="";
   private String usercorpid="";
   private String selfuncid="";
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) 
	{
		HttpSession session = request.getSession();
		if(session.getAttribute("userid")==null)
		{
			return mapping.findForward("unline");
		} 
		   String userid=session.getAttribute("userid").toString().trim();
		   // Once userid is present, the session is expected to hold usercorpid as well, since it
		   // is read with toString.
		   String usercorpid=session.getAttribute("usercorpid").toString().trim();
		   String sOper="";
		   if(request.getParameter("method")!=null)
		   {		   
			  sOper=request.getParameter("method");
		   }
		   else
		   {
			   // The default list matches no branch and ends in the null return.
			   sOper="list";
		   }
		   String selfuncid="";
		   if(request.getParameter("selfuncid")!=null)
		   {
			   selfuncid=request.getParameter("selfuncid");
		   }
		   request.setAttribute("selfuncid",selfuncid);
		   Short mis=(short)0;
		   if(request.getParameter("mis")!=null)
		   {
			   try
			   {
			      // An unparsable mis is ignored and stays 0.
			      mis=Short.parseShort(request.getParameter("mis"));
			   }catch(Exception e){}
		   }
		   request.setAttribute("mis", mis);
		   if(sOper.equals("authorization"))
		   {
			   return authorization(mapping,form,request,response,1);
		   }
		   else if(sOper.equals("usdeptsave"))
		   {
			   return Userqxsave(mapping,form,request,response);
		   }
		   else if(sOper.equals("usdeptsee"))
		   {
			   return authorization(mapping,form,request,response,2);
		   }
		   else
		   {
			   return null;
		   }
	}
	private void getEvent(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
{
	// Puts the MIS list from sysDefDirManager under misList for the page.
	SysDefDirManager defdirMga=(SysDefDirManager)SpringHelper.getBean("sysDefDirManager");
	List mislist=defdirMga.getMisList();
	request.setAttribute("misList",mislist);
}
	public ActionForward authorization(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response,
			Integer flag) 
	{
		HttpSession session = request.getSession();
		String userid=session.getAttribute("userid").toString().trim();
		String usercorpid=session.getAttribute("usercorpid").toString().trim();
		String itemid="0";
		   if(request.getParameter("operid")!=null)
		   {
			  itemid=request.getParameter("operid");
		   }
		   String usorgrp="group";
		   if(request.getParameter("usorgrp")!=null)
		   {
			  usorgrp=request.getParameter("usorgrp");
		   }
		   // oprlevel matters only in user view mode, where dw switches the corp list to the
		   // logged-in user's own corps.
		   String oprlevel="";
		   if(request.getParameter("oprlevel")!=null)
		   {
			   oprlevel=request.getParameter("oprlevel");
		   }
		   Short mis=(short)0;
		   BdUserManager userMga=(BdUserManager)SpringHelper.getBean("bdUserManager");
		   if(request.getParameter("mis")!=null)
		   {
			   try
			   {
			      mis=Short.parseShort(request.getParameter("mis"));
			   }catch(Exception e){}
		   }
		   // corpid picks the corp whose departments are listed; when empty it falls back by
		   // target type below.
		   String corpid="";
		   if(request.getParameter("corpid")!=null)
		   {
			   corpid=request.getParameter("corpid");
		   }
		   if(usorgrp.equals("group"))
		   {
			   BdGroupManager groupMga=(BdGroupManager)SpringHelper.getBean("bdGroupManager");
			   BdGroup groupbean=groupMga.findByID(itemid);
			   request.setAttribute("groupbean",groupbean);
			   if(groupbean!=null)
			   {
				   mis=groupbean.getSysMis().getMis();
			   }
			   // For a group with no corpid, the logged-in user's corp is used.
			   if(corpid.equals(""))
				  corpid=usercorpid;
		   }
		   else
		   {
		   BdUser operbean=userMga.findByID(itemid);
		   // For a user with no corpid, the target user's department corp is used, so operid must
		   // resolve to a user with a department and corp.
		   if(corpid.equals(""))
			   corpid=operbean.getBdDept().getBdCorp().getCorpid().trim();
		   request.setAttribute("operbean",operbean);
		   }
		   BdUser userbean=userMga.findByID(userid);
		   BdUscorpManager uscorpMga=(BdUscorpManager)SpringHelper.getBean("bdUscorpManager");
		   BdUsdeptManager usdeptMga=(BdUsdeptManager)SpringHelper.getBean("bdUsdeptManager");
		   // The unassigned list is read with corpid as it stands here, before the view-mode step
		   // below can change it.
		   List notAssList=usdeptMga.getListNotAssign(itemid,userbean,mis,corpid);
		   List assList=null;
		   List corpList=null;
		   // Edit mode lists direct assignments for the corp; view mode first builds corpList and
		   // may switch corpid.
		   if(flag.equals(1))
		   {
			   assList=usdeptMga.getListAssign(itemid,userbean,mis,corpid);
		   }
		   else
		   {
                if(usorgrp.equals("group"))
                {
                	corpList=uscorpMga.getListAssign(itemid,mis);
                	// If corpid is empty or not among the group's assigned corps, the first corp
                	// in the list is taken, e.g. corpid C9 with list [C1, C2] becomes C1; a null
                	// or empty list leaves corpid as it was.
                	if(corpid.equals("")||!isInCorpList(corpList,corpid))
            		{
                		if(corpList!=null&&corpList.size()>0)
                		{
                		  corpid=((BdCorp)corpList.get(0)).getCorpid().trim();
                		}
            		}
                	assList=usdeptMga.getListAssign(itemid,userbean,mis,corpid);
                }
                else
                {
                	// The same first-corp fallback follows whichever corp list is chosen here.
                	if(oprlevel.equals("dw"))
                	{
                	  corpList=uscorpMga.getListOwnCorp(userbean);
                	}
                	else
                	{
                	  corpList=uscorpMga.getListAssignAndGroup(itemid,userbean,mis);
                	}
                	if(corpid.equals("")||!isInCorpList(corpList,corpid))
            		{
                		if(corpList!=null&&corpList.size()>0)
                		{
                		  corpid=((BdCorp)corpList.get(0)).getCorpid().trim();
                		}
            		}
                 // Here corpid comes before mis in the argument order, unlike the getListAssign
                 // calls.
                 assList=usdeptMga.getListAssignAndGroup(itemid,userbean,corpid,mis);
                }
		   }
		   // corpList stays null in edit mode, so the page gets no corp list there.
		   request.setAttribute("notassList", notAssList);
		   request.setAttribute("assList",assList);
		   request.setAttribute("operid", itemid);
		   request.setAttribute("corpid",corpid);
		   request.setAttribute("corpList",corpList);
		   request.setAttribute("usorgrp",usorgrp);
		   request.setAttribute("mis",mis);
		   getEvent(mapping,form,request,response);
		   // Edit forwards to authorization with operater fixed to edit; view passes the request's
		   // operater through to usdeptsee.
		   if(flag.equals(1))
		   {
	 		     request.setAttribute("operater","edit");
				  return mapping.findForward("authorization");
		   }
		   else
		   {
			   request.setAttribute("operater",request.getParameter("operater"));
			   return mapping.findForward("usdeptsee");
		   }
	}
	/**
	 * Returns true when any non-null BdCorp in the list has a corpid equal to sid, both trimmed; a
	 * null or empty list, or a null or blank sid, gives false.
	 */
	private boolean isInCorpList(List corpList,String sid)
	{
		boolean brtn=false;
		if(corpList==null||sid==null)
		{
			return false;
		}
		if(corpList.size()<1)
		{
			return false;
		}
		if(sid.trim().equals(""))
		{
			return false;
		}
		for(Iterator it=corpList.iterator();it.hasNext();)
		{
			BdCorp corpbean=(BdCorp)it.next();
			if(corpbean!=null)
			{
				if(corpbean.getCorpid().trim().equals(sid.trim()))
				{
					brtn=true;
					break;
				}
			}
		}
		return brtn;
	}
	
	public ActionForward Userqxsave(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) 
	{
		// Unlike authorization, a missing operid yields an empty id here rather than 0.
		String itemid="";
		if(request.getParameter("operid")!=null)
		   {
		   itemid=request.getParameter("operid").trim();
		   }
		   String usorgrp="group";
		   if(request.getParameter("usorgrp")!=null)
		   {
			  usorgrp=request.getParameter("usorgrp");
		   }
		   request.setAttribute("usorgrp",usorgrp);
		   Short mis=(short)0;
		   if(request.getParameter("mis")!=null)
		   {
			   try
			   {
			      mis=Short.parseShort(request.getParameter("mis"));
			   }catch(Exception e){}
		   }
		   // The trimmed corpid goes into saveUsdeptByUserid together with the department list.
		   String corpid="";
		   if(request.getParameter("corpid")!=null)
		   {
			   corpid=request.getParameter("corpid").trim();
		   }
		   if(usorgrp.equals("group"))
		   {
			   BdGroupManager groupMga=(BdGroupManager)SpringHelper.getBean("bdGroupManager");
			   BdGroup groupbean=groupMga.findByID(itemid);
			   if(groupbean!=null)
			   {
			      // A found group's mis overrides the parsed one, so every saved row carries the
			      // group's mis.
			      mis=groupbean.getSysMis().getMis();
			   }
		   }
		   BdUsdeptManager usdeptManager = (BdUsdeptManager) SpringHelper
					.getBean("bdUsdeptManager");
			List<BdUsdept> funcList = new ArrayList<BdUsdept>();
			String sid = "";
			if (request.getParameter("selectdept") != null) {
				sid = request.getParameter("selectdept");
			}
			// selected dept ids arrive as a comma-terminated list
			int commaIndex = 0;
			String separator = new String(",");
			commaIndex = sid.indexOf(separator);
			String deptid = "";
			// Only items followed by a comma are taken: "D1,D2," adds D1 then D2, while in "D1,D2"
			// the D2 is not used and a leading comma ends the loop at once.
			while (commaIndex > 0) {
				deptid = sid.substring(0, commaIndex);
				sid = sid.substring(commaIndex + 1, sid.length());
				commaIndex = sid.indexOf(separator);
				BdUsdept usdeptbean = new BdUsdept();
				usdeptbean.setDeptid(deptid);
				usdeptbean.setMis(mis);
				usdeptbean.setUserid(itemid);
				funcList.add(usdeptbean);
			}
			// The list, possibly empty, is saved with the target id, mis and corpid; the response
			// then goes to ServletUtil and null is returned so no forward follows.
			usdeptManager.saveUsdeptByUserid(funcList, itemid,mis,corpid);
			ServletUtil.NoAlertCloseRefreshParent(response);
			return null; 
	}
}
