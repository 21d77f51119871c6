/*
 * Handles comments on a notice. execute checks the session login and copies the user id and notice
 * id into instance fields. It then dispatches on the method parameter to show the add form, save a
 * new comment, load one for editing, save edits, delete, or list the notice's comments. The helper
 * methods read newsid and userid from those fields rather than from the request, so they rely on
 * execute having run first. execute is synchronized, which keeps one request's values in the
 * fields while its branch runs; saves and deletes reply through ServletUtil and return null
 * instead of forwarding.
 */
package com.velrorix.oa.struts.action;

import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.oa.business.OaNewsPnManager;
import com.velrorix.oa.entity.OaNewsPn;
import com.velrorix.oa.struts.form.OaNewsPnForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;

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

public class OaNewsPnAction extends Action{
	/**
	 * Set by execute on every request and read by view and saveBean; empty when the request
	 * carries no newsid.
	 */
	String newsid = "";//公告单号
	String userid = "";//操作用户
	String username = "";//用户名称
	private String selfuncid = "";//当前功能
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		//---是否登陆判断--------------
		if(session.getAttribute("userid")==null){
			return mapping.findForward("unline");//跳转到未登录
		}else{
			userid = session.getAttribute("userid").toString().trim();//操作用户
			// The session is expected to hold username whenever userid is present, since toString
			// is called on it directly; only userid is used further below.
			username = session.getAttribute("username").toString().trim();//用户名称
		}
		//---判断初始入参--------------
		newsid = "";//公告单号
		if(request.getParameter("newsid")!=null)newsid = request.getParameter("newsid").trim();
		request.setAttribute("newsid", newsid);
		
		// Any method value not matched below, including a missing one, falls through to the list
		// view.
		String sOper="list";
		if(request.getParameter("method")!=null){
			sOper = request.getParameter("method");
		}else{
			sOper="list";
		}
		selfuncid = "";//当前功能
		if(request.getParameter("selfuncid")!=null)selfuncid = request.getParameter("selfuncid");
		request.setAttribute("selfuncid", selfuncid);
		
		if (sOper.equals("add")) {
			// The from attribute is add or edit, which tells the edit page which kind of save it
			// is serving.
			request.setAttribute("from", "add");//add:新增;edit:修改
			OaNewsPnForm funcForm = (OaNewsPnForm)form;
			funcForm.setNewsid(newsid);
			return mapping.findForward("edit"); // 增加界面						
		}else if (sOper.equals("save")) {// 保存
			request.setAttribute("from", "add");
			return addsave(mapping, form, request, response);
		}else if (sOper.equals("edit")) { // 修改
			request.setAttribute("from", "edit");
			return edit(mapping, form, request, response);
		}else if (sOper.equals("editsave")) { // 修改保存
			request.setAttribute("from", "edit");
			return editsave(mapping, form, request, response);
		}else if(sOper.equals("dele")){// 删除
			return dele(mapping, form, request, response);
		}else{
			return view(mapping, form, request, response);
		}
	}

	public ActionForward view(ActionMapping mapping, ActionForm form, HttpServletRequest request,HttpServletResponse response) {
		OaNewsPnManager pnMga = (OaNewsPnManager)SpringHelper.getBean("oaNewsPnManager");
		List lFunc = pnMga.getList(newsid);
		request.setAttribute("dataList", lFunc);// 绑定数据

		return mapping.findForward("list");
	}
	
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		OaNewsPnManager pnMga = (OaNewsPnManager)SpringHelper.getBean("oaNewsPnManager");
		OaNewsPn func = new OaNewsPn();
		String spk = "";
		// Each new comment gets a fresh id with the PN prefix, and update is then used to persist
		// the new record as well as edited ones.
		spk = IdFactory.getID("PN");
		func.setPnid(spk);
		saveBean(func, form);
		pnMga.update(func);
		request.setAttribute("method", "save");
		// The response closes the window and refreshes its parent, so no forward is returned.
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}
	
	/**
	 * Fills the entity from the form and the per-request fields: owner from userid, notice from
	 * newsid, trimmed text, and a timestamp set to now on every save, including edits. The form's
	 * pnText must be non-null, because trim is called on it.
	 */
	private void saveBean(OaNewsPn bean, ActionForm form) {
		OaNewsPnForm funcForm = (OaNewsPnForm)form;
		
		BdUser userbean = new BdUser();
		userbean.setUserid(userid);
		bean.setBdUser(userbean);//操作用户
		bean.setNewsid(newsid);//讨论的公告单号
		bean.setPnText(funcForm.getPnText().trim());//评论内容
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		bean.setTs(ts);//更新时间
	}

	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		OaNewsPnForm bForm = (OaNewsPnForm) form;
		OaNewsPnManager pnMga = (OaNewsPnManager)SpringHelper.getBean("oaNewsPnManager");
		OaNewsPn func = null;
		ActionMessages errors = new ActionMessages();

		if (bForm.getPnid() != null)func = pnMga.findByID(bForm.getPnid().trim());
		// The edit is saved only when a pnid was sent, the comment still exists, and its owner
		// equals the logged-in user. Every other case returns to the edit page with the same
		// record-no-longer-exists message.
		if (bForm.getPnid() != null && func != null && userid.equals(func.getBdUser().getUserid().trim())) {
			saveBean(func, form);
			pnMga.update(func);
			ServletUtil.NoAlertCloseRefreshParent(response);
			return null;
		} else {
			errors.add("corperror", new ActionMessage("error.systemerror",
					"你要修改的记录已不存在,无法保存！"));
			saveErrors(request, errors);
			return mapping.findForward("edit");
		}
	}
	
	/**
	 * 删除
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String sid = "";
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		}
		OaNewsPnManager pnMga = (OaNewsPnManager)SpringHelper.getBean("oaNewsPnManager");
		OaNewsPn func = pnMga.findByID(sid);
		// A comment owned by another user is reported with the same not-found text as a missing
		// one.
		if (func == null || !userid.equals(func.getBdUser().getUserid().trim())) {
			ServletUtil.outmessage(response, "信息已不存在，删除操作失败");
			return null;
		}
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try {
			pnMga.remove(li,request);
		} catch (Exception e) {
			ServletUtil.outmessage(response, "操作失败，原因为：" + e.getMessage());
			return null;
		}
		// Replies 9 on success; each failure above replies with a readable message instead.
		ServletUtil.outmessage(response, "9");
		return null;
	}

	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String sid = "";
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		}
		OaNewsPnManager pnMga = (OaNewsPnManager)SpringHelper.getBean("oaNewsPnManager");
		// If no comment matches the id, the edit page is shown with the form left as submitted.
		OaNewsPn func = pnMga.findByID(sid);
		if (func != null) {
			OaNewsPnForm bForm = (OaNewsPnForm) form;
			bForm.setPnText(func.getPnText().trim());//评论内容;
			bForm.setPnid(func.getPnid().trim());//评论单号;
			bForm.setNewsid(func.getNewsid().trim());//公告ID;
			// Overrides the newsid attribute set in execute with the notice id stored on the
			// comment.
			request.setAttribute("newsid", func.getNewsid().trim());//公告ID功能界面的newsid
		}
		return mapping.findForward("edit");
	}

}
