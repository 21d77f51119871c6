/*
 * Handles requests to list, add, edit, save, delete and export user groups. execute reads the
 * session user and the corpid, method, selfuncid and mis parameters, publishes corpid, selfuncid,
 * mis and actionName as request attributes, then dispatches on method to one handler. view and
 * edit fill the request or form and forward to the "list" or "edit" view. getRecord and
 * getRecordByOpr write XML straight to the response, while the save and delete handlers call
 * BdGroupManager, write a syslogManager entry and answer through ServletUtil. Handlers read corpid
 * and selfuncid back from request attributes, so they rely on execute having run first.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdGroupManager;
import com.velrorix.base.pub.entity.BdGroup;
import com.velrorix.base.pub.struts.form.BdGroupForm;
import com.velrorix.sys.business.SysDefDirManager;
import com.velrorix.sys.entity.SysMis;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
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

/**
 * Struts action for maintaining user groups.
 */
public class BdGroupAction extends Action {
	
	//current corporation
	private String corpid="";
	//session user
	private String userid="";
	/**
	 * Overwritten from the session on each execute call that passes the login check below.
	 */
	String username="";
	//selected function, used for logging
	private String selfuncid = "";
	//selected subsystem
	Short nmis = (short) 0;

	/**
	 * Method execute
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		HttpSession session = request.getSession();
		// Without a userid in the session the request goes to the "unline" forward and no handler
		// runs; the save and delete handlers read userid from the session again without a null
		// check and rely on this guard.
		if (session.getAttribute("userid") == null) {
			return mapping.findForward("unline");
		}
		userid = (session.getAttribute("userid")).toString();
		// Assumes the session also holds username; a session with userid but no username throws
		// NullPointerException here.
		username = (session.getAttribute("username")).toString().trim();
		// corpid defaults to the empty string when the parameter is absent and is trimmed
		// otherwise.
		String corpid = "";
		if(request.getParameter("corpid")!=null)
			corpid = request.getParameter("corpid").trim();
		// Handlers read corpid from this attribute, not from the parameter, so this must happen
		// before dispatch.
		request.setAttribute("corpid", corpid);
		
		// With no method parameter the value is "list", which matches no branch below and ends in
		// view; any unrecognised value also ends in view.
		String sOper = "";
		if (request.getParameter("method") != null)
			sOper = request.getParameter("method");
		else
			sOper = "list";
		String selfuncid = "";
		if (request.getParameter("selfuncid") != null) {
			selfuncid = request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid", selfuncid);
		//unparsable subsystem falls back to 0
		Short nmis = (short) 0;
		if (request.getParameter("mis") != null) {
			try {
				nmis = Short.parseShort(request.getParameter("mis"));
			} catch (Exception e) {
				nmis = (short)0;
			}
		}
		request.setAttribute("mis",nmis);
		request.setAttribute("actionName","/bdGroup.do");
		//dispatch by operation
		if (sOper.equals("add")) {
			// add and save set from=add, edit and editsave set from=edit; both pairs end in the
			// same "edit" view.
			request.setAttribute("from", "add");
			getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		} else if (sOper.equals("save")) {
			request.setAttribute("from", "add");
			// misList is loaded before addsave so that a duplicate-code return to the "edit" view
			// still has the subsystem list.
			getEvent(mapping, form, request, response);
			return addsave(mapping, form, request, response);
		} else if (sOper.equals("edit")) {
			request.setAttribute("from", "edit");
			// edit loads misList itself, so no getEvent call is needed here.
			return edit(mapping, form, request, response);
		} else if (sOper.equals("editsave")) {
			request.setAttribute("from", "edit");
			getEvent(mapping, form, request, response);
			return editsave(mapping, form, request, response);
		} else if (sOper.equals("dele")) {
			return dele(mapping, form, request, response);
		} else if (sOper.equals("getrecordbyopr")) {
			return getRecordByOpr(mapping, form, request, response);
		} else if (sOper.equals("getrecord")) {
			return getRecord(mapping, form, request, response);
		} else {
			return view(mapping, form, request, response);
		}
	}

	/**
	 * Puts the subsystem list into the request for the edit page.
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 */
	private void getEvent(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		// The manager bean is looked up by name on every call rather than held in a field.
		SysDefDirManager defdirMga = (SysDefDirManager) SpringHelper.getBean("sysDefDirManager");
		List mislist = defdirMga.getMisList();
		request.setAttribute("misList", mislist);
	}

	/**
	 * Lists the groups of the corporation and subsystem.
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// corpid comes from the attribute set in execute; mis is parsed again from the parameter
		// with the same fallback to 0.
		String corpid = (String) request.getAttribute("corpid");
		Short nmis = (short) 0;
		if (request.getParameter("mis") != null) {
			try {
				nmis = Short.parseShort(request.getParameter("mis"));
			} catch (Exception e) {
				nmis = (short)0;
			}
		}
		
		BdGroupManager bdGroupManager = (BdGroupManager) SpringHelper.getBean("bdGroupManager");
		List lFunc = bdGroupManager.getListByCorp(corpid,nmis);
	
		request.setAttribute("GroupList", lFunc);
		
		request.setAttribute("corpid", corpid);
		getEvent(mapping, form, request, response);
		request.setAttribute("mis",nmis);
		return mapping.findForward("list");
	}
	
	/**
	 * Writes the groups of the corporation and subsystem as XML.
	 */
	public ActionForward getRecord(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String corpid = (String) request.getAttribute("corpid");
		Short nmis = (short) 0;
		if (request.getParameter("mis") != null) {
			try {
				nmis = Short.parseShort(request.getParameter("mis"));
			} catch (Exception e) {
				nmis = (short)0;
			}
		}
		BdGroupManager bdGroupManager = (BdGroupManager) SpringHelper.getBean("bdGroupManager");
		List lFunc = bdGroupManager.getListByCorp(corpid,nmis);
		// Builds <Workbook><Table> with one <cell> per group carrying Groupid, GrpCode and
		// GrpName. Code and name are trimmed and passed through stringConvert.outXML, while
		// Groupid is written as is. A null or empty list yields an empty Table, e.g.
		// "<Workbook><Table></Table></Workbook>".
		String outxml = "<Workbook><Table>";
		// The charset is set before getWriter is called below; under the servlet API,
		// setCharacterEncoding has no effect once the writer has been obtained.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		if (lFunc != null && lFunc.size() > 0) {
			Iterator pairs = lFunc.iterator();
			while (pairs.hasNext()) {
				BdGroup func = (BdGroup) pairs.next();
				outxml = outxml + "<cell "
				+ "Groupid='" + func.getGroupid()
				+ "' GrpCode='" + stringConvert.outXML(func.getGrpCode().trim()) + "' "
				+ " GrpName='" + stringConvert.outXML(func.getGrpName().trim())	+ "'"
				+ "></cell>";
			}
		}
		outxml = outxml + "</Table></Workbook>";
		try {
			response.getWriter().write(outxml);
		} catch (IOException ioe) {
		}
	
		// Returning null tells Struts the response is already written, so no forward is processed.
		return null;
	}

	/**
	 * Writes the groups of the subsystem for the given operator level as XML.
	 */
	public ActionForward getRecordByOpr(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		Short nmis = (short) 0;
		if (request.getParameter("mis") != null) {
			try {
				nmis = Short.parseShort(request.getParameter("mis"));
			} catch (Exception e) {
				nmis = (short)0;
			}
		}
		// oprlevel defaults to the empty string; this lookup filters by subsystem and operator
		// level only, with no corpid.
		String oprlevel = "";
		if (request.getParameter("oprlevel") != null) {
			oprlevel = request.getParameter("oprlevel");
		}
		BdGroupManager bdGroupManager = (BdGroupManager) SpringHelper.getBean("bdGroupManager");
		List lFunc = bdGroupManager.getListByMis(nmis, oprlevel);
		String outxml = "<Workbook><Table>";
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		if (lFunc != null && lFunc.size() > 0) {
			Iterator pairs = lFunc.iterator();
			while (pairs.hasNext()) {
				// For example, subsystem name "Sales" and group name "Managers" give
				// GrpName='Sales:Managers', with each half escaped separately; every group must
				// have a SysMis with a name or this line throws.
				BdGroup func = (BdGroup) pairs.next();
				//name shown as "subsystem:group"
				outxml = outxml + "<cell "
				+ "Groupid='" + func.getGroupid()
				+ "' GrpCode='" + stringConvert.outXML(func.getGrpCode().trim()) + "' "
				+ " GrpName='" + stringConvert.outXML(func.getSysMis().getMisName().trim()) + ":"
				+ stringConvert.outXML(func.getGrpName().trim())	+ "'"
				+ "></cell>";
			}
		}
		outxml = outxml + "</Table></Workbook>";
		try {
			response.getWriter().write(outxml);
		} catch (IOException ioe) {
		}
	
		return null;
	}
	
	/**
	 * Saves a new group.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// corpid and selfuncid come from the attributes set in execute; userid and username are
		// re-read from the session.
		String corpid = (String) request.getAttribute("corpid");
		String userid = request.getSession().getAttribute("userid").toString();
		String username = request.getSession().getAttribute("username").toString().trim();
		String selfuncid = (String) request.getAttribute("selfuncid");

		BdGroupForm funcForm = (BdGroupForm) form;

		BdGroupManager bdGroupManager = (BdGroupManager) SpringHelper.getBean("bdGroupManager");

		String GrpCode = funcForm.getGrpCode().trim();
		String GrpName = funcForm.getGrpName().trim();
		ActionMessages errors = new ActionMessages();

		// Codes are checked for uniqueness within corpid; on a clash the error goes under
		// "corperror" and the edit view is shown again with the submitted form.
		if (bdGroupManager.isExistByCode(GrpCode,corpid)) {
			errors.add("corperror", new ActionMessage("public.recordexist", GrpCode));
			saveErrors(request, errors);
			return mapping.findForward("edit");
		}
		
		BdGroup func = new BdGroup();
		String spk = "";
		// The new primary key comes from IdFactory with the prefix "GROU".
		spk = IdFactory.getID("GROU");
		func.setCorpid(corpid);
		func.setGroupid(spk);
		func.setGrpCode(GrpCode);
		func.setGrpName(GrpName);
		// A SysMis holding only the mis key links the new group to its subsystem.
		SysMis misbean = new SysMis();
		misbean.setMis(funcForm.getMis());
		func.setSysMis(misbean);
		func.setGrpOwn(funcForm.getGrpOwn());
		// New groups start with dr and fc at 0 and ts at the current time.
		func.setDr((short) 0);
		func.setFc((short) 0);
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		func.setTs(ts);

		// update is also the call that persists this new group.
		bdGroupManager.update(func);
		
		// The log text is a fixed prefix followed by the trimmed group name, with the caller's
		// remote address.
		syslogManager.log(userid, username, selfuncid, "\u6dfb\u52a0\u7528\u6237\u7ec4\uff1a"
				+ func.getGrpName().trim(), request.getRemoteAddr());
		request.setAttribute("method", "save");
		// The response is produced by ServletUtil, so null is returned and no forward follows.
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}
	
	/**
	 * Saves changes to an existing group.
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String corpid = (String) request.getAttribute("corpid");
		String userid = request.getSession().getAttribute("userid").toString();
		String username = request.getSession().getAttribute("username").toString().trim();
		String selfuncid = (String) request.getAttribute("selfuncid");

		BdGroupForm funcForm = (BdGroupForm) form;
		BdGroupManager bdGroupManager = (BdGroupManager) SpringHelper.getBean("bdGroupManager");
		BdGroup func = null;
		ActionMessages errors = new ActionMessages();
		// A missing groupid and an id with no matching record both reach the else branch below,
		// which reports error.systemerror.
		if (funcForm.getGroupid() != null) {
			func = bdGroupManager.findByID(funcForm.getGroupid().trim());
		}

		if (funcForm.getGroupid() != null && func != null) {
			//code must stay unique among the other groups
			if (bdGroupManager.isExistByCodeID(funcForm.getGrpCode(), funcForm.getGroupid().trim(),corpid)) {
				errors.add("corperror", new ActionMessage("public.recordexist", funcForm.getGrpCode()));
				saveErrors(request, errors);
				return mapping.findForward("edit");
			}
		} else {
			errors.add("corperror", new ActionMessage("error.systemerror", "\u4f60\u8981\u4fee\u6539\u7684\u8bb0\u5f55\u5df2\u4e0d\u5b58\u5728,\u65e0\u6cd5\u4fdd\u5b58\uff01"));
			saveErrors(request, errors);
			return mapping.findForward("edit");
		}	
		
		// Only code, name and fc change; subsystem, grpOwn, corpid, dr and ts keep their loaded
		// values.
		func.setGrpCode(funcForm.getGrpCode().trim());
		func.setGrpName(funcForm.getGrpName().trim());
		func.setFc(funcForm.getFc());	
		
		bdGroupManager.update(func);
		
		syslogManager.log(userid, username, selfuncid, "\u4fee\u6539\u7528\u6237\u7ec4\uff1a"
				+ func.getGrpName().trim(), request.getRemoteAddr());
		
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;

	}

	/**
	 * Deletes a group.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String userid = request.getSession().getAttribute("userid").toString();
		String username = request.getSession().getAttribute("username").toString().trim();
		String selfuncid = (String) request.getAttribute("selfuncid");
		// A missing id becomes the empty string, which is still looked up; no match leads to the
		// alert below.
		String sid = "";
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		}
		
		BdGroupManager bdGroupManager = (BdGroupManager) SpringHelper.getBean("bdGroupManager");
		// The group is loaded first so a missing record gets its own message and the name is
		// available for the log.
		BdGroup func = bdGroupManager.findByID(sid);
		if (func == null) {
			ServletUtil.alertCloseRefreshParent(response, "\u4fe1\u606f\u5df2\u4e0d\u5b58\u5728\uff0c\u5220\u9664\u64cd\u4f5c\u5931\u8d25");
			return null;
		}

		// remove takes a list of ids; here it holds the single requested id.
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		
		try{
			//fails when the group is still referenced
			bdGroupManager.remove(li);			
			// Logging sits inside the try after remove, so a failed removal writes no log entry.
			syslogManager.log(userid, username, selfuncid,
					"\u5220\u9664\u7528\u6237\u7ec4\u6863\u6848\uff1a"+func.getGrpName().trim(),
					request.getRemoteAddr());
		}catch(Exception e){
			// Any exception from remove or from logging produces the same alert, and the parent is
			// not refreshed.
			ServletUtil.alertClose(response, "\u8bb0\u5f55\u5df2\u88ab\u5f15\u7528\uff0c\u4e0d\u80fd\u5220\u9664\uff01");
			return null;
		}

		ServletUtil.NoAlertCloseRefreshParent(response);

		return null;
	}


	/**
	 * Loads a group into the form for editing.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String sid = "";
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		}
		BdGroupManager bdGroupManager = (BdGroupManager) SpringHelper.getBean("bdGroupManager");
		BdGroup func = null;
		func = bdGroupManager.findByID(sid);
		
		// An unknown id leaves the form as it is but still forwards to the edit view.
		if (func != null) {
			BdGroupForm bForm = (BdGroupForm) form;
			bForm.setGrpCode(func.getGrpCode().trim());
			bForm.setGrpName(func.getGrpName().trim());
			bForm.setGroupid(func.getGroupid().trim());
			bForm.setMis(func.getSysMis().getMis());
			// Null grpOwn and fc values are shown as 0.
			bForm.setGrpOwn(func.getGrpOwn() == null ? (short) 0 : func.getGrpOwn().shortValue());
			bForm.setFc(func.getFc() == null ? (short) 0 : func.getFc().shortValue());
		}
		// The subsystem list is loaded whether or not the group was found.
		getEvent(mapping, form, request, response);
		return mapping.findForward("edit");
	}
	


}
