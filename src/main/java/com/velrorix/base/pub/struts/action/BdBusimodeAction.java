/*
 * Handles maintenance of business-type records: listing with paging and a keyword filter, a pick
 * list, and add, edit and delete. execute turns away requests whose session has no userid. It
 * reads the method, pageCurrent and selfuncid parameters into request attributes and then
 * dispatches to one handler. The handlers read the page number and function id back from those
 * attributes, so they depend on execute having run first. Codes are hierarchical: a parent's code
 * is the child's code minus its last two characters. The save and delete handlers write a
 * window-closing script to the response and return null instead of forwarding.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdBusimodeManager;
import com.velrorix.base.pub.entity.BdBusimode;
import com.velrorix.base.pub.struts.form.BdBusimodeForm;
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

/**
 *业务类型操作类
 */

public class BdBusimodeAction extends Action {

	private Integer pagecurrent;
	private String userid;
	private String selfuncid = "";
	private String username = "";
	private Integer pagesize;

	public BdBusimodeAction() {
	}
	
	/**
	 * Entry point. It always sets the method, selfuncid, pageCurrent and actionName attributes
	 * before dispatching. A method value that matches no branch returns null.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		// 如果session对象丢失,转向登录页面
		if (session.getAttribute("userid") == null) {
			// Because this returns before any dispatch, sessionUserid can later call toString on
			// the userid attribute without a null check.
			return (mapping.findForward("unline"));
		}
		// 操作参数
		String sOper;
		// A missing method parameter means "list", so a bare request to the action shows the paged
		// list.
		if (request.getParameter("method") != null)
			sOper = request.getParameter("method");
		else
			sOper = "list";
		request.setAttribute("method", sOper);
		//处理分页
		Integer pagecurrent;
		// A missing or non-numeric pageCurrent falls back to 1; for example, "abc" becomes page 1.
		// Negative numbers are kept as given.
		if (request.getParameter("pageCurrent") != null) {
				try {
					pagecurrent = Integer.parseInt(request
							.getParameter("pageCurrent"));
				} catch (NumberFormatException e) {
					pagecurrent = 1;
				}
			} else {
				pagecurrent = 1;
			}
		// 当前功能ID
		String selfuncid = "";
		if (request.getParameter("selfuncid") != null) {
			selfuncid = (request.getParameter("selfuncid"));
		}
		// Stored as an attribute so that requestFuncid can read it back for the syslog entries.
		request.setAttribute("selfuncid", selfuncid);
		//分页
		request.setAttribute("pageCurrent", pagecurrent);
		request.setAttribute("actionName", "/bdBusimode.do");

		// Prepares a blank add form. endFlag 1 marks the new node as a leaf. The parentCode
		// parameter, or "" when it is absent, is copied into the parent fields and into the code
		// field. For example, parentCode "01" starts the code as "01" for the user to extend.
		if (sOper.equals("add")) {
			request.setAttribute("from", "add");
			getEvent(mapping, form, request, response);
			BdBusimodeForm bForm = (BdBusimodeForm) form;
			request.setAttribute("endFlag", 1);
			String parentCode="";
			if (request.getParameter("parentCode") != null) {
				parentCode = request.getParameter("parentCode");
			}
	        bForm.setParentId(parentCode);
	        bForm.setParentCode(parentCode);
	        bForm.setBuCode(parentCode);
			return mapping.findForward("edit");
		}
		else if (sOper.equals("save")) {
			request.setAttribute("from", "add");
			return addsave(mapping, form, request, response);
		} else if (sOper.equals("edit")) {
			request.setAttribute("from", "edit");
			return edit(mapping, form, request, response);
		} else if (sOper.equals("editsave")) {
			request.setAttribute("from", "edit");
			return editsave(mapping, form, request, response);
		} else if (sOper.equals("ref")) {
			return ref(mapping, form, request, response);
		} else if (sOper.equals("dele")) {
			return dele(mapping, form, request, response);
		} else if (sOper.equals("list")) {
			return view(mapping, form, request, response);
		} else
			return null;
	}

	/**
	 * Page size comes from the pageSize parameter. It is 50 when the parameter is absent or not an
	 * integer, and any other parsed value, including 0 or negatives, is used as is.
	 */
	private Integer requestPageSize(HttpServletRequest request) {
		if (request.getParameter("pageSize") != null) {
			try {
				return Integer.parseInt(request.getParameter("pageSize"));
			} catch (NumberFormatException e) {
				return 50;
			}
		}
		return 50;
	}

	/**
	 * Reads the value that execute stored. It returns 1 if the attribute is missing or not an
	 * Integer.
	 */
	private Integer requestPageCurrent(HttpServletRequest request) {
		Object value = request.getAttribute("pageCurrent");
		return value instanceof Integer ? (Integer) value : Integer.valueOf(1);
	}

	/**
	 * Assumes the session holds userid; execute guarantees only that this attribute is present.
	 */
	private String sessionUserid(HttpServletRequest request) {
		return request.getSession().getAttribute("userid").toString().trim();
	}

	private String sessionUsername(HttpServletRequest request) {
		return request.getSession().getAttribute("username").toString().trim();
	}

	/**
	 * Yields "" when execute has not stored a function id.
	 */
	private String requestFuncid(HttpServletRequest request) {
		Object value = request.getAttribute("selfuncid");
		return value == null ? "" : value.toString();
	}

	/**
	 * Supplies every record as parentList, for the parent selection on the edit page.
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdBusimodeManager pubMga = (BdBusimodeManager)SpringHelper.getBean("bdBusimodeManager");
		List lFunc = pubMga.getAll();
		request.setAttribute("parentList", lFunc);
	}
	
	/**
	 * Builds the pick list. An fcbz of "0" asks the manager for getAllUsed, while any other value,
	 * or no value, loads getAll. selectid is passed back so the page can mark the current choice.
	 */
	public ActionForward ref(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdBusimodeManager refMga = (BdBusimodeManager)SpringHelper.getBean("bdBusimodeManager");
		String fcbz = "1";
		if (request.getParameter("fcbz") != null) {
			fcbz = request.getParameter("fcbz").trim();
		}
		List refList  = null;
		if(fcbz.equals("0"))
		{
			refList  = refMga.getAllUsed();
		}
		else
		{
			refList  = refMga.getAll();
		}

		String selectid = "";
		if (request.getParameter("selectid") != null) {
			selectid = request.getParameter("selectid").trim();
		}
		request.setAttribute("selectid", selectid);
		request.setAttribute("dataList", refList);

		return mapping.findForward("ref");
	}
	
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		String keyword = dataConvert.getParaValueStr(request.getParameter("keyword"));
		if(keyword!=null){
		     // Apostrophes become U+2018 before the keyword goes through nickSqlIn, while key goes
		     // only through nickSqlIn.
		     keyword=keyword.replaceAll("'","\u2018");
		}
		String key =request.getParameter("key");
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);
		pageObject.setPageSize(requestPageSize(request));
		pageObject.setPageCurrent(requestPageCurrent(request));
		BdBusimodeManager BusimodeMga = (BdBusimodeManager)SpringHelper.getBean("bdBusimodeManager");

		// The same PageObject passed to the query is the one stored for the view below.
		List lBusimode = BusimodeMga.getListByKey(key, keyword,pageObject);

		request.setAttribute("pageObject", pageObject);
		request.setAttribute("dataList", lBusimode);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key", key);
		return mapping.findForward("list");
	}

	/**
	 * Validation order matters. A duplicate code stops first; then, for codes of four or more
	 * characters, the parent code must exist. Any error forwards back to "edit" with messages. A
	 * new record is always a leaf (buEnd 1), with dr 0 and fc 0.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdBusimodeForm bForm = (BdBusimodeForm) form;
		BdBusimodeManager funcMga = (BdBusimodeManager) SpringHelper
				.getBean("bdBusimodeManager");
		
		String FuCode = bForm.getBuCode();
		String FuName = bForm.getBuName();
		ActionMessages errors = new ActionMessages();
		
		if (funcMga.isExistByCode(FuCode)) {
			errors.add("codeerror", new ActionMessage("public.recordexist",
					FuCode));
			saveErrors(request, errors);
			return (mapping.findForward("edit"));
		}
		// 上级编码为去掉末两位的编码，须已存在
		if (FuCode.length() >=4)
		{
			// For example, code "010203" requires "0102" to exist. Codes of two or three
			// characters skip this check.
			if (!funcMga.isExistByCode(FuCode.substring(0, FuCode.length()-2))) {
				errors.add("codeerror", new ActionMessage(
						"error.systemerror", "上级编码" + FuCode.substring(0, FuCode.length()-2) + "不存在"));
				saveErrors(request, errors);
				return (mapping.findForward("edit"));
			}
		}
		BdBusimode Busimode = new BdBusimode();
		String spk= "";
		spk = IdFactory.getID("BASE");
		Busimode.setBusimodeid(spk);
		Busimode.setBuCode(FuCode);
		Busimode.setBuName(FuName);
		Busimode.setBuEnd((short) 1);
		// The level is computed only after buCode is set, since getCurrentLevel receives the
		// entity itself.
		Busimode.setBuLevel(funcMga.getCurrentLevel(Busimode));
		Busimode.setDr((short) 0);
		Busimode.setFc((short) 0);
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		Busimode.setTs(ts);
		// 保存
		funcMga.update(Busimode, FuCode);
		// The log is written only after update returns, and it uses the session user and the
		// function id from execute.
		syslogManager.log(sessionUserid(request), sessionUsername(request), requestFuncid(request),
				"添加业务类型：" + Busimode.getBuName().trim(), request.getRemoteAddr());
		
		request.setAttribute("method", "save");
		// Returning null tells Struts the response is already written, so no forward happens.
		ServletUtil.NoAlertCloseRefreshParent(response);
		return (null);
	}
		
	/**
	 * First it checks that the record still exists, then that no other record shares the new code,
	 * then that the parent code exists. Each failure forwards back to "edit" with a message.
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdBusimodeForm bForm = (BdBusimodeForm) form;
		BdBusimodeManager BusimodeMga = (BdBusimodeManager)SpringHelper.getBean("bdBusimodeManager");
		BdBusimode Busimode = null;
		if (bForm.getBusimodeid() != null)
			Busimode = (BdBusimode) BusimodeMga.findByID(bForm.getBusimodeid().trim());
		ActionMessages errors = new ActionMessages();
		if (bForm.getBusimodeid() == null || Busimode == null) {
			errors.add("codeerror", new ActionMessage("error.systemerror",
					"你要修改的记录已不存在,无法保存！"));
			saveErrors(request, errors);
			return (mapping.findForward("edit"));
		}
		// isExistByCodeID is given the record's own id, so keeping an unchanged code is not
		// reported as a duplicate.
		if (BusimodeMga.isExistByCodeID(bForm.getBuCode().trim(), bForm.getBusimodeid().trim())) {
			errors.add("codeerror", new ActionMessage("public.recordexist",
					bForm.getBuCode()));
			saveErrors(request, errors);
			return (mapping.findForward("edit"));
		}
		
		// Captured before setBuCode overwrites it, so update receives the code the record had
		// before editing.
		String oldCode = Busimode.getBuCode().trim();
		String code = bForm.getBuCode().trim();
		if (code.length() >=4)
		{
			if (!BusimodeMga.isExistByCodeID(code.substring(0, code.length()-2), bForm.getBusimodeid().trim())) {
				errors.add("codeerror", new ActionMessage(
						"error.systemerror", "上级编码" + code.substring(0, code.length()-2) + "不存在"));
				saveErrors(request, errors);
				return (mapping.findForward("edit"));
			}
		}		
		Busimode.setBuCode(bForm.getBuCode().trim());
		Busimode.setBuName(bForm.getBuName().trim());
		// The level is recomputed from the new code, because changing the code can move the node
		// in the hierarchy.
		Busimode.setBuLevel(BusimodeMga.getCurrentLevel(Busimode));
		// 非末级节点只有在允许时才可封存
		if (Busimode.getBuEnd().shortValue() == 0) {
			// For example, if the form asks for fc 1 but getOprFc returns false, the node is saved
			// with fc 0.
			if (bForm.getFc().shortValue() == 1
					&& BusimodeMga.getOprFc(Busimode))
				Busimode.setFc((short) 1);
			else
				Busimode.setFc((short) 0);
		} else {
			// Leaf nodes take the form's fc value directly.
			Busimode.setFc(bForm.getFc());
		}
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		Busimode.setTs(ts);
		// 保存
		BusimodeMga.update((BdBusimode) Busimode,oldCode);
		syslogManager.log(sessionUserid(request), sessionUsername(request), requestFuncid(request),
				"修改业务类型档案：" + Busimode.getBuName().trim(), request.getRemoteAddr());
		//关闭窗口，刷新父窗口
		ServletUtil.NoAlertCloseRefreshParent(response);
		return (null);
	}

	/**
	 * Deletes the record named by the id parameter, or by "" when it is absent. If the record is
	 * not found, the user is alerted and the parent page refreshed.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		BdBusimodeManager BusimodeMga = (BdBusimodeManager)SpringHelper.getBean("bdBusimodeManager");
		BdBusimode func = (BdBusimode) BusimodeMga.findByID(sid);

		if (func == null) {
			ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
			return (null);
		} else {
			// remove takes a list of ids, so the single id is wrapped in a one-element list.
			List<String> li = new ArrayList<String>(1);
			li.add(new String(sid));
			try {
				BusimodeMga.remove(li);
				syslogManager.log(sessionUserid(request), sessionUsername(request), requestFuncid(request),
						"删除业务类型档案：" + func.getBuName().trim(), request.getRemoteAddr());
			} catch (DaoException e) {
				// On a DaoException or RefrenceException, the message is shown and the window
				// closed without refreshing the parent. No log entry is written.
				ServletUtil.alertClose(response, e.getMessage());
				return (null);
			} catch (RefrenceException e) {
				ServletUtil.alertClose(response, e.getMessage());
				return (null);
			}
		}
		ServletUtil.NoAlertCloseRefreshParent(response);
		return (null);
	}

	/**
	 * Loads the record into the form; when no record matches, the empty edit page is shown. A null
	 * fc is shown as 0. The parent code is the code minus its last two characters, so "0102" gives
	 * "01", while "01" gives "". endFlag carries buEnd, so the page knows whether the node is a
	 * leaf.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		this.getEvent(mapping, form, request, response);
		BdBusimodeManager BusimodeMga = (BdBusimodeManager)SpringHelper.getBean("bdBusimodeManager");
		BdBusimode Busimode = (BdBusimode) BusimodeMga.findByID(sid);
		if (Busimode != null) {
			BdBusimodeForm bForm = (BdBusimodeForm) form;
			bForm.setBuCode(Busimode.getBuCode().trim());
			bForm.setBuName(Busimode.getBuName().trim());
			bForm.setBusimodeid(Busimode.getBusimodeid().trim());
			bForm.setFc(Busimode.getFc() == null ? (short) 0 : Busimode.getFc().shortValue());
			String parentCode="";
			if (Busimode.getBuCode().trim().length()>2) {
				parentCode=Busimode.getBuCode().trim().substring(0,Busimode.getBuCode().trim().length()-2);
			}
	        bForm.setParentId(parentCode);
	        bForm.setParentCode(parentCode);
			request.setAttribute("endFlag", Busimode.getBuEnd());
		}
		return (mapping.findForward("edit"));
	}	
}
