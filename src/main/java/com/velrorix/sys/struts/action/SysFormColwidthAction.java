/*
 * Maintains one form's column-width records: listing, adding, editing and deleting them, and
 * serving the records in use as an XML workbook. execute rejects requests without a session user,
 * stores the trimmed formid parameter as a request attribute and dispatches on the method
 * parameter. view, getRecordXml and the duplicate checks in addsave and editsave read that
 * attribute rather than the parameter, so they rely on execute running first. Save and delete
 * paths write their reply through ServletUtil and return null, while validation failures forward
 * back to the edit view with messages saved on the request.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.sys.business.SysFormColwidthManager;
import com.velrorix.sys.entity.SysFormColwidth;
import com.velrorix.sys.struts.form.SysFormColwidthForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.io.IOException;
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
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * 系统表单宽度控制类
 * 
 */

public class SysFormColwidthAction extends Action {
	String formid = ""; // 所属表单

	String userid = ""; // 用户ID

	private String selfuncid = ""; // 用户查看权限的功能ID

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {
			// Without a logged-in user the request goes to the "unline" forward and nothing else
			// runs.
			return mapping.findForward("unline");
		}
		String userid = session.getAttribute("userid").toString();
		String formid = "";
		if (request.getParameter("formid") != null) {
			formid = request.getParameter("formid").trim();
		}
		request.setAttribute("formid", formid);

		String sOper = "";
		// 执行命令
		if (request.getParameter("method") != null) {
			sOper = request.getParameter("method");
		} else {
			// An absent or unrecognised method value falls through to the final else branch and
			// shows the list.
			sOper = "list"; // 打开列表
		}

		// 得到用户查看此单据的权限
		String selfuncid = "";
		if (request.getParameter("selfuncid") != null) {
			selfuncid = request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("actionName", "/sysFormColwidth.do");

		if (sOper.equals("add")) { // 增加
			request.setAttribute("from", "add");
			// add only opens the blank edit view; the record itself is created later by save.
			return mapping.findForward("edit");
		} else if (sOper.equals("save")) { // 保存
			// "from" tells the edit view whether it is in add or edit mode. It is set again on the
			// save paths so that a validation failure forwarding back to edit keeps the same mode.
			request.setAttribute("from", "add");
			return addsave(mapping, form, request, response);
		} else if (sOper.equals("edit")) { // 修改
			request.setAttribute("from", "edit");
			return edit(mapping, form, request, response);
		} else if (sOper.equals("editsave")) { // 修改
			request.setAttribute("from", "edit");
			return editsave(mapping, form, request, response);
		} else if (sOper.equals("dele")) { // 删除
			return dele(mapping, form, request, response);
		} else if (sOper.equals("getrecord")) {
			return getRecordXml(mapping, form, request, response);
		} else {
			return view(mapping, form, request, response);
		}

	}

	/**
	 * 操作类型：view
	 * <p>
	 * 功能描述：查看列宽信息，返回到list.jsp
	 * </p>
	 * 
	 * @param mapping
	 *           ActionMapping
	 * @param form
	 *           ActiveForm
	 * @param request
	 *           HttpServletRequest
	 * @param response
	 *           HttpServletResponse
	 * @return ActionForward
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		SysFormColwidthManager colManager = (SysFormColwidthManager) SpringHelper.getBean("sysFormColwidthManager");
		// 取出所属表单的列宽信息
		String formid = (String) request.getAttribute("formid");
		List lFunc = colManager.getListByDir(formid);
		request.setAttribute("docList", lFunc);
		request.setAttribute("formid", formid);
		return mapping.findForward("list");
	}

	public ActionForward getRecordXml(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		SysFormColwidthManager colManager = (SysFormColwidthManager) SpringHelper.getBean("sysFormColwidthManager");
		// This uses getUsedListByDir, while view uses getListByDir, so the XML holds only what
		// this call returns.
		List lFunc = colManager.getUsedListByDir((String) request.getAttribute("formid"));
		String outxml = "<Workbook><Table>";
		// The encoding is set before getWriter, since the writer's encoding is fixed once it is
		// obtained.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");

		// A null or empty list still yields the wrapping elements,
		// "<Workbook><Table></Table></Workbook>". Example: a record with colid "A1", cols 3, ntype
		// 1 and nwidth 120 adds <cell colid='A1' cols='3' ntype='1'  nwidth='120'></cell>, with
		// two spaces before nwidth from the concatenation.
		if ((lFunc != null) && (lFunc.size() > 0)) {
			Iterator pairs = lFunc.iterator();
			while (pairs.hasNext()) {
				SysFormColwidth func = (SysFormColwidth) pairs.next();
				outxml += "<cell colid='" + func.getColid() + "' cols='" + func.getCols() + "' ntype='" + func.getNtype() + "' " + " nwidth='" + func.getNwidth()
						+ "'></cell>";
			}
		}
		outxml += "</Table></Workbook>";
		try {
			response.getWriter().write(outxml);
		} catch (IOException e) {

		}
		return null;
	}

	/**
	 * 保存新增列宽
	 * <p>
	 * 功能描述：将页面录入信息存入列宽表
	 * </p>
	 * 
	 * @param mapping
	 *           ActionMapping
	 * @param form
	 *           ActiveForm
	 * @param request
	 *           HttpServletRequest
	 * @param response
	 *           HttpServletResponse
	 * @return ActionForward
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		SysFormColwidthForm funcForm = (SysFormColwidthForm) form;
		SysFormColwidthManager colManager = (SysFormColwidthManager) SpringHelper.getBean("sysFormColwidthManager");
		short col = funcForm.getCols();
		// 检验此列是否已存在于此表单中
		ActionMessages errors = new ActionMessages();
		// The duplicate check takes the form ID from the request attribute, while the new record
		// takes its form ID from the submitted form bean.
		if (colManager.isExistByCol(col, (String) request.getAttribute("formid"))) {
			// The column number is the message argument, so the "public.recordexist" text can show
			// which column is already taken.
			errors.add("corperror", new ActionMessage("public.recordexist", Short.valueOf(col)));
			saveErrors(request, errors);
			return mapping.findForward("edit");
		}

		SysFormColwidth func = new SysFormColwidth();
		// 得到此条信息ID
		String spk = "";
		// Each new record gets a fresh ID from IdFactory under the "SYS" prefix before it is
		// stored.
		spk = IdFactory.getID("SYS");
		func.setColid(spk);
		func.setCols(col);
		func.setFormid(funcForm.getFormid().trim()); 
		func.setNwidth(funcForm.getNwidth());
		func.setNtype(funcForm.getNtype());
		// update is also the call that stores this newly built record.
		colManager.update(func);

		request.setAttribute("method", "save");
		// The reply is written by ServletUtil, so null is returned and Struts forwards nowhere.
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	/**
	 * 保存修改的列宽
	 * <p>
	 * 功能描述：对当前的列宽记录进行修改
	 * </p>
	 * 
	 * @param mapping
	 *           ActionMapping
	 * @param form
	 *           ActiveForm
	 * @param request
	 *           HttpServletRequest
	 * @param response
	 *           HttpServletResponse
	 * @return ActionForward
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		SysFormColwidthForm funcForm = (SysFormColwidthForm) form;
		SysFormColwidthManager colManager = (SysFormColwidthManager) SpringHelper.getBean("sysFormColwidthManager");
		SysFormColwidth func = null;

		ActionMessages errors = new ActionMessages();
		// A null colid skips the lookup and leaves func null, which leads to the not-found branch.
		if (funcForm.getColid() != null) {
			func = colManager.findByID(funcForm.getColid().trim());
		}
		if ((funcForm.getColid() != null) && (func != null)) {
			// The check gets this record's own ID along with the new column number and the formid
			// attribute; a true result sends the user back to edit with the column number in the
			// message.
			if (colManager.isExistByColID(funcForm.getCols(), funcForm.getColid().trim(), (String) request.getAttribute("formid"))) {
				errors.add("corperror", new ActionMessage("public.recordexist", funcForm.getCols()));
				saveErrors(request, errors);
				return mapping.findForward("edit");
			}
			// The four editable values are copied from the form onto the loaded record, and its
			// colid stays as stored.
			func.setCols(funcForm.getCols());
			func.setFormid(funcForm.getFormid().trim());
			func.setNwidth(funcForm.getNwidth());
			func.setNtype(funcForm.getNtype());
			colManager.update(func);
			ServletUtil.NoAlertCloseRefreshParent(response);
			return null;
		} else {
			errors.add("corperror", new ActionMessage("error.systemerror", "你要修改的记录已不存在,无法保存！"));
			saveErrors(request, errors);
			return mapping.findForward("edit");
		}
	}

	/**
	 * 操作类型：del
	 * <p>
	 * 功能描述：删除记录
	 * </p>
	 * 
	 * @param mapping
	 *           ActionMapping
	 * @param form
	 *           ActiveForm
	 * @param request
	 *           HttpServletRequest
	 * @param response
	 *           HttpServletResponse
	 * @return ActionForward
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		}
		SysFormColwidthManager colManager = (SysFormColwidthManager) SpringHelper.getBean("sysFormColwidthManager");

		SysFormColwidth func = null;
		func = colManager.findByID(sid);
		// A record that is already gone is answered with an alert through ServletUtil instead of
		// an error page.
		if (func == null) {
			ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
			return null;
		}
		// remove takes a list of IDs, so the single ID is wrapped in a one-element list.
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try {
			colManager.remove(li);
		} catch (DaoException e) {
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("error.systemerror", e.getMessage()));
			saveErrors(request, errors);
			return mapping.findForward("systemerror");
		} catch (RefrenceException e) {
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("error.systemerror", e.getMessage()));
			saveErrors(request, errors);
			return mapping.findForward("systemerror");
		}

		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		}
		SysFormColwidthManager colManager = (SysFormColwidthManager) SpringHelper.getBean("sysFormColwidthManager");
		SysFormColwidth func = null;
		func = colManager.findByID(sid);
		// If no record has this ID, the form bean is left as submitted and the edit view still
		// opens. formid is not copied into the bean here.
		if (func != null) {
			SysFormColwidthForm bForm = (SysFormColwidthForm) form;
			bForm.setCols(func.getCols());
			bForm.setNtype(func.getNtype());
			bForm.setNwidth(func.getNwidth());
			bForm.setColid(func.getColid());
		}

		return mapping.findForward("edit");

	}
}
