/*
 * Manages a user's saved schemes of recipient users. execute checks login and routes the method
 * parameter to creating a scheme with its members, adding or removing members, renaming, deleting,
 * returning a scheme's members as XML, or forwarding to pages that list the current user's
 * schemes. Identity is read from the session userid on each call through currentUser. isOwner
 * gates changes to an existing scheme by comparing that identity with the scheme's stored creator.
 * Most operations write a short text reply, 9 on success, and return null so Struts does not
 * forward.
 */
package com.velrorix.oa.struts.action;

import com.velrorix.oa.business.OaSchemeManager;
import com.velrorix.oa.entity.OaScheme;
import com.velrorix.oa.entity.OaSchemeB;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.stringConvert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class OaSchemeAction extends Action{
    protected final Logger log = LogManager.getLogger(getClass());
    private String userid;  //当前操作人员id
    private String selfuncid = "";//当前功能
    /**
     * Reads userid straight from the session on each call. execute has already returned the unline
     * forward when it is absent, so the operations assume a logged-in session.
     */
    private String currentUser(HttpServletRequest request) {
        return request.getSession().getAttribute("userid").toString();
    }
    /**
     * True only when the scheme exists, has a creator, and the trimmed creator id equals uid
     * exactly. uid itself is not trimmed, so a session id with surrounding spaces never matches.
     */
    private boolean isOwner(OaScheme bean, String uid) {
        return bean != null && bean.getUserid() != null && bean.getUserid().trim().equals(uid);
    }
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		//---是否登陆判断--------------
		if(session.getAttribute("userid")==null){
			return mapping.findForward("unline");//跳转到未登录
		}else{
			userid = session.getAttribute("userid").toString();
		}	
		String sOper="list";
		if(request.getParameter("method")!=null){
			sOper = request.getParameter("method");
		}else{
			sOper="list";
		}
		// Echoes the chosen operation and the action path for the pages this action forwards to.
		request.setAttribute("method", sOper);
		selfuncid = "";//当前功能
		if(request.getParameter("selfuncid")!=null)selfuncid = request.getParameter("selfuncid");
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("actionName", "/oaScheme.do");
		
		if (sOper.equals("addscheme")) {//添加方案
			request.setAttribute("from", "add");//add:新增;edit:修改
		    return addscheme(mapping, form, request, response);		
	    }else if(sOper.equals("getschemexml")) {
	    	return getschemexml(mapping, form, request, response);
		}else if(sOper.equals("refscheme")) {
			return refscheme(mapping, form, request, response);
		}else if(sOper.equals("rename")) {
			return rename(mapping, form, request, response);
		}else if(sOper.equals("edit")) {
			return editscheme(mapping, form, request, response);
		}else if(sOper.equals("deleuser")) {
			return deleuser(mapping, form, request, response);
		}else if(sOper.equals("adduser")) {
			return adduser(mapping, form, request, response);
		}else if(sOper.equals("dele")) {
			return dele(mapping, form, request, response);
		}else{
			// An unknown or missing method produces no forward and no reply body.
			return null;
		}
	}
	
	public ActionForward addscheme(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){
		OaSchemeManager SchemeMga = (OaSchemeManager)SpringHelper.getBean("oaSchemeManager");
		
		String scname = "";
		// The name is passed through dataConvert.getParaValueStr; an empty result falls back to
		// the default scheme name.
		if (request.getParameter("scname") != null)scname = dataConvert.getParaValueStr(request.getParameter("scname").trim());	
		if (scname.equals(""))scname = "常用收文人员方案";
		// Double quotes become single quotes, so a"b is stored as a'b; rename applies the same
		// replacement.
		scname = scname.replaceAll("\"", "'");
		
		OaScheme bean = new OaScheme();
		String spk = "";
		spk = IdFactory.getID("SCHE");
		bean.setSchemeid(spk);//发文方案ID
		bean.setScName(scname);//方案名称
		bean.setUserid(currentUser(request));//创建人
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		bean.setTs(ts);// 时间戳
		// The scheme row is written before its members, so saveB can attach the userids to the new
		// id spk.
		SchemeMga.update(bean);
		
		String userids = "";
		if (request.getParameter("userids") != null){
			userids = request.getParameter("userids").trim();
		}
		// userids is passed on as one trimmed string; how it is split into users is left to saveB.
		SchemeMga.saveB(spk,userids);
		
		ServletUtil.outmessage(response, "9");
		return null;
	}
	
	public ActionForward deleuser(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){
		OaSchemeManager SchemeMga = (OaSchemeManager)SpringHelper.getBean("oaSchemeManager");
		String userids = "";
		if (request.getParameter("userids") != null){
			userids = request.getParameter("userids").trim();
		}
		String schemeid = "";
		if (request.getParameter("schemeid") != null)schemeid = request.getParameter("schemeid").trim();
		// Ownership is checked before any member is removed. An absent schemeid is looked up as an
		// empty string, and when no owned scheme is found the call stops with the no-permission
		// reply.
		if(!isOwner(SchemeMga.findByID(schemeid), currentUser(request))){
			ServletUtil.outmessage(response, "方案不存在或无权操作！");
			return null;
		}
		SchemeMga.deleB(schemeid, userids);//从方案中删除人员
		
		ServletUtil.outmessage(response, "9");
		return null;
	}
	
	public ActionForward adduser(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){
		OaSchemeManager SchemeMga = (OaSchemeManager)SpringHelper.getBean("oaSchemeManager");
		String userids = "";
		if (request.getParameter("userids") != null){
			userids = request.getParameter("userids").trim();
		}
		String schemeid = "";
		if (request.getParameter("schemeid") != null)schemeid = request.getParameter("schemeid").trim();
		// Same ownership gate as deleuser, applied before members are added.
		if(!isOwner(SchemeMga.findByID(schemeid), currentUser(request))){
			ServletUtil.outmessage(response, "方案不存在或无权操作！");
			return null;
		}
		SchemeMga.addB(schemeid, userids);//为方案添加人员
		
		ServletUtil.outmessage(response, "9");
		return null;
	}
	
	public ActionForward rename(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){
		OaSchemeManager SchemeMga = (OaSchemeManager)SpringHelper.getBean("oaSchemeManager");
		String schemeid = "";
		if (request.getParameter("schemeid") != null)schemeid = request.getParameter("schemeid").trim();
		String scname = "";
		if (request.getParameter("scname") != null)scname = dataConvert.getParaValueStr(request.getParameter("scname").trim());	
		scname = scname.replaceAll("\"", "'");
		// Both an id and a non-empty name are required; unlike addscheme, no default name is
		// substituted here.
		if(schemeid.equals("")||scname.equals("")){
			ServletUtil.outmessage(response, "未选中方案或方案名称不能为空！");
			return null;
		}
		OaScheme bean = SchemeMga.findByID(schemeid);
		// When the caller is not the owner or the scheme is missing, nothing changes, yet the
		// reply below is still 9.
		if(isOwner(bean, currentUser(request))){
			bean.setScName(scname);//方案名称
			SchemeMga.update(bean);
		}
		
		ServletUtil.outmessage(response, "9");
		return null;
	}
	
	public ActionForward dele(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {
		String sid = "";// 获取方案单号
		if (request.getParameter("id") != null)sid = request.getParameter("id");
		
		OaSchemeManager SchemeMga = (OaSchemeManager)SpringHelper.getBean("oaSchemeManager");
		OaScheme func = SchemeMga.findByID(sid);// 根据方案单号查找方案记录
		// isOwner already returns false for a null scheme, so a missing scheme and another user's
		// scheme get the same not-found reply.
		if (func == null || !isOwner(func, currentUser(request))) {// 如果找不到方案记录，则不用删除
			ServletUtil.outmessage(response, "信息已不存在，删除操作失败");
			return null;
		}
		// remove takes a list of ids; a one-element list deletes only this scheme.
		List<String> li = new ArrayList<String>(1);// 创建记录保存的容器
		li.add(new String(sid));// 容器加入方案单号
		try {
			SchemeMga.remove(li);// 删除方案
		} catch (Exception e) {
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("systemerror", e
					.getMessage()));
			ServletUtil.outmessage(response, "删除记录时异常：" + e.getMessage());
			return null;
		}

		ServletUtil.outmessage(response, "9");
		return null;
	}
	
	public ActionForward getschemexml(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {
		// Defaults to the string 0 when no schemeid is sent.
		String Schemeid = "0";
		if (request.getParameter("schemeid") != null) {
			try {
				Schemeid =  request.getParameter("schemeid").trim();
			} catch (NumberFormatException ex) {
				Schemeid = "0";
			}
		}
		
		OaSchemeManager SchemeMga = (OaSchemeManager)SpringHelper.getBean("oaSchemeManager");
		List fjList = null;
		fjList = SchemeMga.getBList(Schemeid);
		
		String outxml = "<Workbook><Table>";
		// Encoding and content type are set before getWriter is called, because the servlet API
		// ignores a character encoding set after the writer has been obtained.
		response.setCharacterEncoding("GBK");// 返回GBK编码文档
		response.setContentType("text/xml");// 返回XML格式文档
		//加入用户
		if (fjList != null && fjList.size() > 0) {
			Iterator  it = fjList.iterator();
			while(it.hasNext()) {
				OaSchemeB bean = (OaSchemeB)it.next();
				// Each member becomes one cell element with single-quoted attributes. Code and
				// name go through stringConvert.outXML, while both ids are written as stored. A
				// null or empty list still yields the bare Workbook and Table wrapper.
				outxml += "<cell schemebid='" + bean.getSchemebid().trim()+"'"+ " userid='" + bean.getBdUser().getUserid().trim() +"'"+ " uscode='" + stringConvert.outXML(bean.getBdUser().getUsCode().trim()) +"'"
					     + " usname='" + stringConvert.outXML(bean.getBdUser().getUsName().trim()) +"'"+"></cell>";
			}
		}
		outxml += "</Table></Workbook>";
		try {
			// A write failure is swallowed, so the client may receive a partial or empty body.
			response.getWriter().write(outxml);
		} catch (IOException e) {
		}
		return null;
	}
	
	public ActionForward refscheme(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){
		OaSchemeManager SchemeMga = (OaSchemeManager)SpringHelper.getBean("oaSchemeManager");
		List fjList = null;
		// Lists only the schemes belonging to the session user.
		fjList = SchemeMga.getList(currentUser(request));
		request.setAttribute("schemeList", fjList);// 绑定数据
		return mapping.findForward("refscheme");
	}
	
	public ActionForward editscheme(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){
		OaSchemeManager SchemeMga = (OaSchemeManager)SpringHelper.getBean("oaSchemeManager");
		List fjList = null;
		fjList = SchemeMga.getList(currentUser(request));
		request.setAttribute("schemeList", fjList);//绑定数据
		List bList = null;
		// Preloads the members of the first scheme in the user's list for the edit page; bList
		// stays null when the user has no schemes.
		if (fjList != null && fjList.size() > 0){
			OaScheme bean = (OaScheme)fjList.get(0);
			String schemeid = bean.getSchemeid().trim();
			bList = SchemeMga.getBList(schemeid);
		}		
		request.setAttribute("bList", bList);//绑定数据
		return mapping.findForward("edit");
	}
	
}
