/*
 * Struts action for the progress records attached to one contract document; execute checks the
 * login and dispatches on the "method" parameter to list, prepare-add, save, edit, delete, XML
 * export and two status-reset operations. execute copies pkHtbasedoc and selfuncid into request
 * attributes, and view, getRecordXml, qxend, qxbdend and writeLog read those attributes, so they
 * rely on execute running first. Both saves go through saveBean, which fills the entity and stores
 * attachments before the manager's update. Saves, deletes, resets and the export write straight to
 * the response and return null.
 */
package com.velrorix.ht.struts.action;

import com.velrorix.ht.business.HtHtbasedocManager;
import com.velrorix.ht.business.HtZxqkManager;
import com.velrorix.ht.entity.HtHtbasedoc;
import com.velrorix.ht.entity.HtZxqk;
import com.velrorix.ht.struts.form.HtZxqkForm;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.fileManager;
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

//合同执行库管理
public class HtZxqkAction extends Action {
	String pkHtbasedoc = "";
	/**
	 * Overwritten from the session on every execute call; Struts keeps one Action instance for all
	 * requests, so these fields hold whichever request wrote them last.
	 */
	String userid = "";
	String username = "";
	// 系统权限控制类型
	private String selfuncid = "";

	/**
	 * A missing userid sends the user to the "unline" forward before any session value is read.
	 */
	public ActionForward execute(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		HttpSession session = request.getSession();
		if (session.getAttribute("userid") == null) {

			return mapping.findForward("unline");
		}
		userid = session.getAttribute("userid").toString().trim();
		username = session.getAttribute("username").toString().trim();
		String pkHtbasedoc = "";
		if (request.getParameter("pkHtbasedoc") != null)
			pkHtbasedoc = request.getParameter("pkHtbasedoc").trim();
		// Stored as a request attribute so the other methods can read it; it is an empty string
		// when the parameter is absent.
		request.setAttribute("pkHtbasedoc", pkHtbasedoc);
		String sOper;
		if (request.getParameter("method") != null) {
			sOper = request.getParameter("method");
		} else {
			// With no method the default is the list view, and any unrecognised value also ends in
			// view.
			sOper = "list";
		}

		String selfuncid = "";
		if (request.getParameter("selfuncid") != null) selfuncid = request.getParameter("selfuncid");
		// writeLog reads this attribute as the function id it records in the system log.
		request.setAttribute("selfuncid", selfuncid);

		request.setAttribute("actionName", "/htZxqk.do");

		if (sOper.equals("add")) {
			HtZxqkForm bForm = (HtZxqkForm) form;
			request.setAttribute("from", "add");
			String method2 = "";
			if (request.getParameter("method2") != null)
				method2 = request.getParameter("method2");
			request.setAttribute("method2", method2);
			// Presets the form for a normal finish with status 4 and completion 100.0.
			if (method2.equals("htend")) { // 合同执行完毕
				request.setAttribute("zxHtend", "4");
				bForm.setZxNote("合同执行完毕，正常终止！");
				bForm.setZxWcjt("100.0");
				bForm.setZxHtend((short) 4);
			}

			else if (method2.equals("htbdend")) { // 合同标的收发完毕
				// Delivery finished sets status 5 and leaves the completion value as the form
				// already holds it.
				request.setAttribute("zxHtend", "5");
				bForm.setZxNote("合同标的物已收货/发货完毕。");

				bForm.setZxHtend((short) 5);
			} else
				request.setAttribute("zxHtend", "1");
			getEvent(mapping, form, request, response);
			Date ts = new Date();
			ts.setTime(System.currentTimeMillis());
			bForm.setZxDate(dataConvert.getParaValueDTOS(ts)); // 初始化执行日期
			return mapping.findForward("edit");
		} else if (sOper.equals("save")) {
			request.setAttribute("from", "add");
			return addsave(mapping, form, request, response);
		} else if (sOper.equals("edit")) {
			request.setAttribute("from", "edit");
			return edit(mapping, form, request, response);
		} else if (sOper.equals("editsave")) {
			request.setAttribute("from", "edit");
			return editsave(mapping, form, request, response);
		} else if (sOper.equals("dele")) {
			return dele(mapping, form, request, response);
		} else if (sOper.equals("qxend")) {
			return qxend(mapping, form, request, response);
		} else if (sOper.equals("qxbdend")) {
			return qxbdend(mapping, form, request, response);
		} else if (sOper.equals("getrecord")) {
			return getRecordXml(mapping, form, request, response);
		} else
			return view(mapping, form, request, response);

	}

	/**
	 * The body is empty, so the calls from add, edit and the editsave error path have no effect.
	 */
	private void getEvent(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
	}

	public ActionForward view(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		HtZxqkManager ZxqkMga = (HtZxqkManager) SpringHelper.getBean("htZxqkManager");
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		// Loads every progress record of the contract, and the contract itself for the page
		// header.
		List lFunc = ZxqkMga.getListByMainID(pkHtbasedoc);
		request.setAttribute("dataList", lFunc);
		// 获取合同信息
		HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper.getBean("htHtbasedocManager");
		HtHtbasedoc basebean = baseMga.findByID(pkHtbasedoc);
		request.setAttribute("htHtbasedocBean", basebean);

		String opertype = ""; // 合同操作类型
		if (request.getParameter("opertype") != null)
			opertype = request.getParameter("opertype");
		request.setAttribute("opertype", opertype);
		return mapping.findForward("list");
	}

	public ActionForward getRecordXml(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		HtZxqkManager ZxqkMga = (HtZxqkManager) SpringHelper.getBean("htZxqkManager");
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		List lFunc = ZxqkMga.getListByMainID(pkHtbasedoc);
		// Each record becomes one cell element carrying pkZxqk, the XML-escaped note and the
		// status; with no records the output is just "<Workbook><Table></Table></Workbook>".
		String outxml = "<Workbook><Table>";
		// The encoding and type are set before getWriter is called, which is required for them to
		// apply to the writer.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		if (lFunc != null && lFunc.size() > 0) {
			Iterator pairs = lFunc.iterator();
			while (pairs.hasNext()) {
				HtZxqk func = (HtZxqk) pairs.next();
				outxml += "<cell"
						+ " pkZxqk='"
						+ func.getPkZxqk().trim()
						+ "'"
						+ " zxNote='"
						+ stringConvert.outXML(func.getZxNote().trim())
						+ "'"

						+ " "
						+ "zxHtend='"
						+ func.getZxHtend()
						+ "' "

						+ "></cell>";
			}
		}
		outxml += "</Table></Workbook>";

		try {
			response.getWriter().write(outxml);
		} catch (IOException e) {}
		return null;
	}

	public ActionForward addsave(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		HtZxqkManager ZxqkMga = (HtZxqkManager) SpringHelper.getBean("htZxqkManager");
		HtZxqk func = new HtZxqk();
		String spk = "";
		// The key is assigned before saveBean because the attachment save uses bean.getPkZxqk as
		// its row key.
		spk = IdFactory.getID("HTGL");// 取编码
		func.setPkZxqk(spk);
		saveBean(func, form, request);
		// The new entity is stored through update, the same call editsave uses for changes.
		ZxqkMga.update(func);
		writeLog(request, "添加合同大事记要信息：" + func.getZxNote().trim() + "(ID=" + spk + ")");
		request.setAttribute("method", "save");
		ServletUtil.NoAlertCloseRefParentRight(response); // 无输出关闭本窗口并刷新父窗口并右窗口刷新
		return null;
	}

	/**
	 * Copies the form into the entity, converting the completion text to a double and the date
	 * text to a Date, and sets ts to the current time.
	 */
	private void saveBean(HtZxqk bean, ActionForm form, HttpServletRequest request) {
		HtZxqkForm funcForm = (HtZxqkForm) form;
		bean.setZxNote(funcForm.getZxNote().trim());
		HtHtbasedoc basedoc = new HtHtbasedoc();
		// The contract is linked through a new object holding only its key, so the contract row is
		// not loaded here.
		basedoc.setPkHtbasedoc(funcForm.getPkHtbasedoc());
		bean.setHtHtbasedoc(basedoc);
		bean.setZxWcjt(doubleFunc.sToDouble(funcForm.getZxWcjt()));
		bean.setZxDate(dataConvert.getParaValueDate(funcForm.getZxDate()));
		bean.setZxHtend(funcForm.getZxHtend());
		bean.setZxYcsm(funcForm.getZxYcsm());
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		bean.setTs(ts);
		// ------------------保存附件---------------------
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		// 保存文件
		fjMga.saveFj("ht_fj", funcForm.getPkHtbasedoc(), bean.getPkZxqk(), funcForm.getFjFiles(), (short) 3);
		fileManager.deleteFj(request, funcForm.getDeleteFiles().trim()); // 删除删除文件缓存中文件集

	}

	public ActionForward editsave(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		HtZxqkForm bForm = (HtZxqkForm) form;
		HtZxqkManager ZxqkMga = (HtZxqkManager) SpringHelper.getBean("htZxqkManager");
		HtZxqk func = null;
		ActionMessages errors = new ActionMessages();
		// A missing key or a record that no longer exists returns to the edit page with an error
		// message and saves nothing.
		if (bForm.getPkZxqk() != null) {
			func = ZxqkMga.findByID(bForm.getPkZxqk().trim());
		}

		if (bForm.getPkZxqk() == null || func == null) { // 取对象失败则出错
			errors.add("corperror", new ActionMessage("error.systemerror", "你要修改的记录已不存在,无法保存！"));
			this.saveErrors(request, errors);
			getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		} else {

			saveBean(func, form, request);
			ZxqkMga.update(func);
			writeLog(request, "修改合同大事记要信息：" + func.getZxNote().trim() + "(ID=" + bForm.getPkZxqk() + ")");
			ServletUtil.NoAlertCloseRefParentRight(response); // 无输出关闭本窗口并刷新父窗口并右窗口刷新
			return null;
		}

	}

	private void writeLog(HttpServletRequest request, String msg) {
		HttpSession session = request.getSession();
		// Takes the user from the session rather than from the fields, and the function id from
		// the request attribute set in execute.
		syslogManager.log(session.getAttribute("userid").toString().trim(), session.getAttribute("username").toString().trim(), (String) request.getAttribute("selfuncid"), msg, request.getRemoteAddr());
	}

	// 取消合同终止状态
	public ActionForward qxend(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		HtZxqkManager ZxqkMga = (HtZxqkManager) SpringHelper.getBean("htZxqkManager");
		HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper.getBean("htHtbasedocManager");
		// The contract is looked up outside the try block, so only the reset and the log call are
		// covered by the error message path.
		HtHtbasedoc basebean = baseMga.findByID(pkHtbasedoc);
		try {

			// The reset itself is done by the manager for all records of this contract; a log line
			// is written only when the contract exists.
			ZxqkMga.updateQxend(pkHtbasedoc);
			if (basebean != null)
				writeLog(request, "取消合同终止状态：合同编号为" + basebean.getHtCode());

		}
		catch (Exception e) {
			ServletUtil.outmessage(response, "操作失败，原因为：" + e.getMessage());
			return null;
		}
		// "9" is the success reply the calling page receives; a failure sends the exception text
		// instead.
		ServletUtil.outmessage(response, "9");
		return null;
	}

	// 取消合同收发货完毕状态
	public ActionForward qxbdend(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		HtZxqkManager ZxqkMga = (HtZxqkManager) SpringHelper.getBean("htZxqkManager");
		HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper.getBean("htHtbasedocManager");
		HtHtbasedoc basebean = baseMga.findByID(pkHtbasedoc);
		try {

			// Same flow as qxend, but resets the delivery-finished status through updateQxbdend.
			ZxqkMga.updateQxbdend(pkHtbasedoc);
			if (basebean != null)
				writeLog(request, "取消合同收发货完毕状态：合同编号为" + basebean.getHtCode());
		}
		catch (Exception e) {
			ServletUtil.outmessage(response, "操作失败，原因为：" + e.getMessage());
			return null;
		}
		ServletUtil.outmessage(response, "9");
		return null;
	}

	public ActionForward dele(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		HtZxqkManager ZxqkMga = (HtZxqkManager) SpringHelper.getBean("htZxqkManager");
		// An id that matches no record gets an alert that closes the window and refreshes the
		// parent.
		HtZxqk func = ZxqkMga.findByID(sid);
		if (func == null) {
			ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
			return null;
		}

		// The manager's remove takes a list of keys, so the single id is wrapped in a one-element
		// list.
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try {
			// The log line is written before the removal, so a failing remove still leaves a
			// delete entry in the log.
			writeLog(request, "删除合同大事记要信息：" + func.getZxNote().trim() + "(合同名称:" + func.getHtHtbasedoc().getHtName().trim() + ")");
			ZxqkMga.remove(li, request);
		} catch (Exception e) {
			ServletUtil.outmessage(response, "操作失败，原因为：" + e.getMessage());
			return null;
		}
		ServletUtil.outmessage(response, "9");
		return null;
	}

	public ActionForward edit(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		HtZxqkManager ZxqkMga = (HtZxqkManager) SpringHelper.getBean("htZxqkManager");
		HtZxqk func = ZxqkMga.findByID(sid);
		if (func != null) {
			HtZxqkForm bForm = (HtZxqkForm) form;
			bForm.setZxNote(func.getZxNote().trim());
			bForm.setPkZxqk(func.getPkZxqk().trim());
			// A null status shows as 1, a null date as an empty string and a null completion as 0.
			bForm.setZxHtend(func.getZxHtend() == null ? (short) 1 : func.getZxHtend());
			bForm.setZxYcsm(func.getZxYcsm() == null ? "" : func.getZxYcsm().trim());
			bForm.setZxDate(func.getZxDate() == null ? "" : dataConvert.getParaValueDTOS(func.getZxDate()));
			bForm.setZxWcjt(doubleFunc.dToString(func.getZxWcjt() == null ? 0 : func.getZxWcjt(), 2));
			request.setAttribute("zxHtend", func.getZxHtend());
			// 合同
			bForm.setPkHtbasedoc(func.getHtHtbasedoc().getPkHtbasedoc().trim());
			// Replaces the pkHtbasedoc attribute from execute with the key of the contract the
			// record belongs to.
			request.setAttribute("pkHtbasedoc", func.getHtHtbasedoc().getPkHtbasedoc().trim());
		}
		getEvent(mapping, form, request, response);
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		// Attachments are looked up by the requested id even when no record was found.
		List fjList = fjMga.getFjListByRowpk("ht_fj", sid);
		request.setAttribute("fjList", fjList);
		return mapping.findForward("edit");
	}

}
