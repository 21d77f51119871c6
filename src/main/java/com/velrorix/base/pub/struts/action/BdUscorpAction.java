/*
 * Struts action that shows and saves which corps a group or a single user is assigned, within a
 * mis value. execute checks the session for a userid, puts selfuncid and mis on the request and
 * dispatches by method. authorization (flag 1, edit) and uscorpsee (flag 2, view) both load
 * assigned and unassigned corp lists through BdUscorpManager and forward to a page. uscorpsave
 * parses the posted corp ids and saves them. For a group, the group's own mis replaces the mis
 * parameter in both the load and save paths.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdGroupManager;
import com.velrorix.base.pub.business.BdUscorpManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdGroup;
import com.velrorix.base.pub.entity.BdUscorp;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.sys.business.SysDefDirManager;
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

public class BdUscorpAction extends Action 
{
   private String userid="";
   private String selfuncid="";
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) 
	{
		HttpSession session = request.getSession();
		if(session.getAttribute("userid")==null)
		{
			// Without a userid in the session the request goes to the unline forward and nothing
			// else runs.
			return mapping.findForward("unline");
		} 
		   userid=session.getAttribute("userid").toString().trim();
		   String sOper="";
		   if(request.getParameter("method")!=null)
		   {		   
			  sOper=request.getParameter("method");
		   }
		   else
		   {
			   // The default list matches no branch below, so it ends in the null return.
			   sOper="list";
		   }
		   selfuncid="";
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
			      // A mis that does not parse as a short is ignored and stays 0; each method
			      // repeats this rule.
			      mis=Short.parseShort(request.getParameter("mis"));
			   }catch(Exception e){}
		   }
		   request.setAttribute("mis", mis);
		   if(sOper.equals("authorization"))
		   {
			   return authorization(mapping,form,request,response,1);
		   }
		   else if(sOper.equals("uscorpsave"))
		   {
			   return Userqxsave(mapping,form,request,response);
		   }
		   else if(sOper.equals("uscorpsee"))
		   {
			   return authorization(mapping,form,request,response,2);
		   }
		   // Any other method returns null, so Struts forwards nowhere.
		   return null;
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
		
		// operid names the group or user being handled; usorgrp decides which, and any value other
		// than group is treated as a user id.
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
		   Short mis=(short)0;
		   BdUserManager userMga=(BdUserManager)SpringHelper.getBean("bdUserManager");
		   if(request.getParameter("mis")!=null)
		   {
			   try
			   {
			      mis=Short.parseShort(request.getParameter("mis"));
			   }catch(Exception e){}
		   }
		   if(usorgrp.equals("group"))
		   {
			   BdGroupManager groupMga=(BdGroupManager)SpringHelper.getBean("bdGroupManager");
			   BdGroup groupbean=groupMga.findByID(itemid);
			   request.setAttribute("groupbean",groupbean);
			   if(groupbean!=null)
			   {
				   // A found group's mis overrides the parsed mis, so lists are read for the
				   // group's own mis; an unknown group id keeps the parsed value.
				   mis=groupbean.getSysMis().getMis();
			   }
		   }
		   else
		   {
		   BdUser operbean=userMga.findByID(itemid);
		   request.setAttribute("operbean",operbean);
		   }
		   // The logged-in user, read again from the session, is passed so the unassigned list can
		   // depend on who asks.
		   BdUser userbean=userMga.findByID(request.getSession().getAttribute("userid").toString().trim());
		   BdUscorpManager uscorpMga=(BdUscorpManager)SpringHelper.getBean("bdUscorpManager");
		   List notAssList=uscorpMga.getListNotAssign(itemid,userbean,mis);
		   List assList=null;
		   // Edit mode and group view list direct assignments only; a user in view mode uses
		   // getListAssignAndGroup, which also takes the logged-in user.
		   if(flag.equals(1))
		   {
			   assList=uscorpMga.getListAssign(itemid,mis);
		   }
		   else
		   {
                if(usorgrp.equals("group"))
                {
                	assList=uscorpMga.getListAssign(itemid,mis);
                }
                else
                {
                 assList=uscorpMga.getListAssignAndGroup(itemid,userbean,mis);
                }
		   }
		   getEvent(mapping,form,request,response);
		   request.setAttribute("mis",mis);
		   request.setAttribute("notassList", notAssList);
		   request.setAttribute("assList",assList);
		   request.setAttribute("operid", itemid);
		   request.setAttribute("usorgrp",usorgrp);
		   // Edit forwards to authorization with operater fixed to edit; view passes the request's
		   // operater through to uscorpsee.
		   if(flag.equals(1))
		   {
 		     request.setAttribute("operater","edit");
			   return mapping.findForward("authorization");
		   }
		   else
		   {
			   request.setAttribute("operater",request.getParameter("operater"));
			   return mapping.findForward("uscorpsee");
		   }
	}
	public ActionForward Userqxsave(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) 
	{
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
		   // autoassdept defaults to N and goes unchanged into the save call.
		   String autoAssDept="N";
		   if(request.getParameter("autoassdept")!=null)
		   {
			   autoAssDept=request.getParameter("autoassdept");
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
		   if(usorgrp.equals("group"))
		   {
			   BdGroupManager groupMga=(BdGroupManager)SpringHelper.getBean("bdGroupManager");
			   BdGroup groupbean=groupMga.findByID(itemid);
			   if(groupbean!=null)
			   {
			      mis=groupbean.getSysMis().getMis();
			   }
		   }
		   BdUscorpManager uscorpManager = (BdUscorpManager) SpringHelper
					.getBean("bdUscorpManager");
			List<BdUscorp> funcList = new ArrayList<BdUscorp>();
			String sid = "";
			if (request.getParameter("selectcorp") != null) {
				sid = request.getParameter("selectcorp");
			}
			// selected corp ids arrive as a comma-terminated list
			int commaIndex = 0;
			String separator = new String(",");
			commaIndex = sid.indexOf(separator);
			String corpid = "";
			// commaIndex > 0 takes only items followed by a comma: for "C1,C2," the loop adds C1
			// then C2 and stops on the empty rest; in "C1,C2" the C2 after the last comma is not
			// used, and a leading comma ends the loop at once.
			while (commaIndex > 0) {
				corpid = sid.substring(0, commaIndex);
				sid = sid.substring(commaIndex + 1, sid.length());
				commaIndex = sid.indexOf(separator);
				BdUscorp uscorpbean = new BdUscorp();
				uscorpbean.setCorpid(corpid);
				uscorpbean.setMis(mis);
				uscorpbean.setUserid(itemid);
				funcList.add(uscorpbean);
			}
			// The list, possibly empty, goes to saveUscorpByUserid with the target id, mis and
			// autoAssDept; the response then goes to ServletUtil and null is returned so no
			// forward follows.
			uscorpManager.saveUscorpByUserid(funcList, itemid,mis,autoAssDept);
			ServletUtil.NoAlertCloseRefreshParent(response);
			return null; 
	}
}
