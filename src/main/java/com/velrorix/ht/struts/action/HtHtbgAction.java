/*
 * Struts action that manages the change records attached to a base contract document. execute
 * checks that a user is logged in and reads pkHtbasedoc, method and selfuncid from the request. It
 * stores them as request attributes, then dispatches on method to the add, save, edit, editsave,
 * dele, getrecord or default view handler. The handlers read pkHtbasedoc and selfuncid back from
 * those request attributes, so they rely on execute having run first. Both save paths fill the
 * entity through saveBean, and the save and delete handlers answer with a script response and
 * return null instead of forwarding.
 */
package com.velrorix.ht.struts.action;

import com.velrorix.ht.business.HtHtbasedocManager;
import com.velrorix.ht.business.HtHtbgManager;
import com.velrorix.ht.entity.HtHtbasedoc;
import com.velrorix.ht.entity.HtHtbg;
import com.velrorix.ht.struts.form.HtHtbgForm;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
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

public class HtHtbgAction extends Action
{
	String pkHtbasedoc = "";

	String userid = "";

	String username = "";
	private String selfuncid ="";

	/*
	 * (non-Javadoc)
	 *
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
	 *      org.apache.struts.action.ActionForm,
	 *      javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{

		// A session without a userid attribute is treated as logged out; username is then read
		// unchecked, so it must be present whenever userid is.
		HttpSession session = request.getSession();
		// 判断是否登陆
		if (session.getAttribute("userid") == null)
		{

			return mapping.findForward("unline");
		}
		String userid = session.getAttribute("userid").toString().trim();
		String username = session.getAttribute("username").toString().trim();
		String pkHtbasedoc = "";
		// Defaults to an empty string and is exposed as an attribute so the view page and the XML
		// export can find the parent contract.
		if ( request.getParameter("pkHtbasedoc") != null)
			pkHtbasedoc = request.getParameter("pkHtbasedoc").trim();
		request.setAttribute("pkHtbasedoc",pkHtbasedoc);

		String sOper;
		// A missing method becomes "list", which matches no branch below and so falls through to
		// view, as any unrecognised value does.
		if (request.getParameter("method") != null)
			sOper = request.getParameter("method");
		else
			sOper = "list";
		String selfuncid = "";
		if (request.getParameter("selfuncid") != null)
		{
			selfuncid = request.getParameter("selfuncid");
		}
		// save, editsave and dele pass this value to syslogManager.log as the function id of each
		// audit entry.
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("actionName",
				"/htHtbg.do");
		if (sOper.equals("add"))
		{
			// The "from" attribute lets the shared edit page tell a new record from an existing
			// one.
			request.setAttribute("from", "add");
			getEvent(mapping, form, request, response);
			HtHtbgForm bForm = (HtHtbgForm) form;
			// The change date of a new record is pre-filled with the current time, formatted for
			// the form by dataConvert.getParaValueDTOS.
			Date ts = new Date();
			ts.setTime(System.currentTimeMillis());
			bForm.setBgDate(dataConvert.getParaValueDTOS(ts));
			return mapping.findForward("edit");
		}
		else if (sOper.equals("save"))
		{
			request.setAttribute("from", "add");
			return addsave(mapping, form, request, response);
		}
		else if (sOper.equals("edit"))
		{
			request.setAttribute("from", "edit");
			return edit(mapping, form, request, response);
		}
		else if (sOper.equals("editsave"))
		{
			request.setAttribute("from", "edit");
			return editsave(mapping, form, request, response);
		}
		else if (sOper.equals("dele"))
		{
			return dele(mapping, form, request, response);
		}
		else if (sOper.equals("getrecord"))
		{
			return getRecordXml(mapping, form, request, response);
		}
		else
		{
			return view(mapping, form, request, response);
		}
	}

	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{


	}

	/**
	 * Loads every change for the contract in pkHtbasedoc plus the contract itself, passes the
	 * opertype parameter through unchanged (empty if absent), and forwards to "list".
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		// 合同变更信息
		HtHtbgManager HtbgMga = (HtHtbgManager) SpringHelper
				.getBean("htHtbgManager");
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		List lFunc = HtbgMga.getListByMainID(pkHtbasedoc);
		request.setAttribute("dataList", lFunc);
		//基础合同信息
		HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		HtHtbasedoc basebean = baseMga.findByID(pkHtbasedoc);
		request.setAttribute("htHtbasedocBean",basebean);

		String opertype = "";
		if ( request.getParameter("opertype") != null)
			opertype = request.getParameter("opertype");
		request.setAttribute("opertype",opertype);
		return mapping.findForward("list");
	}

	/**
	 * Writes the contract's changes as XML straight to the response, one cell element per change
	 * carrying pkHtbg, bgNote and bgLx, and returns null so Struts does not forward.
	 */
	public ActionForward getRecordXml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		// 合同变更信息
		HtHtbgManager HtbgMga = (HtHtbgManager) SpringHelper
				.getBean("htHtbgManager");
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		List lFunc = HtbgMga.getListByMainID(pkHtbasedoc);

		String outxml = "<Workbook><Table>";
		// The encoding has to be set before getWriter is called, because the servlet API ignores
		// it once the writer exists.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
		// A null or empty list still yields a valid document,
		// "<Workbook><Table></Table></Workbook>".
		if (lFunc != null && lFunc.size() > 0)
		{
			Iterator pairs = lFunc.iterator();
			while (pairs.hasNext())
			{
				HtHtbg func = (HtHtbg) pairs.next();
				// Only bgNote goes through stringConvert.outXML; pkHtbg and bgLx are inserted as
				// they are, and both getPkHtbg and getBgNote must be non-null because they are
				// trimmed.
				outxml += "<cell pkHtbg='" + func.getPkHtbg().trim()
						+ "' bgNote='" + stringConvert.outXML(
								func.getBgNote().trim()) + "' "
								+ "bgLx='" + func.getBgLx()+ "' " + "></cell>";
			}
		}
		outxml += "</Table></Workbook>";
		try
		{
			response.getWriter().write(outxml);
		}
		catch (IOException e)
		{
		}
		return null;
	}

	/**
	 * Creates a change record from the form, persists it through update, writes an audit entry
	 * with the note and new key, then closes the popup and refreshes its parent.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		// /保存记录
		HtHtbgManager HtbgMga = (HtHtbgManager) SpringHelper
				.getBean("htHtbgManager");
		HtHtbg func = new HtHtbg();
		String spk = "";
		// The key must be set before saveBean, because saveBean passes bean.getPkHtbg() to saveFj
		// as the row key of the attachments.
		spk = IdFactory.getID("HTGL");
		func.setPkHtbg(spk);
		saveBean(func, form,request);
		HtbgMga.update(func);
    	syslogManager.log(request.getSession().getAttribute("userid").toString().trim(),request.getSession().getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"添加合同变更信息："+func.getBgNote().trim()
    			+ "(ID="+spk+ ")", request.getRemoteAddr());
		request.setAttribute("method", "save");
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	/**
	 * Copies the form into the entity and links it to the parent contract by a new HtHtbasedoc
	 * that carries only the key. It then stamps ts with the current time, saves uploaded
	 * attachments under table "ht_fj" with type 2, and deletes the files listed for removal.
	 * bgNote and deleteFiles are trimmed, so neither may be null.
	 */
	private void saveBean(HtHtbg bean, ActionForm form,
			HttpServletRequest request)
	{
		HtHtbgForm funcForm = (HtHtbgForm) form;
		bean.setBgNote(funcForm.getBgNote().trim());
		HtHtbasedoc basedoc = new HtHtbasedoc();
		basedoc.setPkHtbasedoc (funcForm.getPkHtbasedoc());
		bean.setHtHtbasedoc(basedoc);
		bean.setBgLx(funcForm.getBgLx());
		bean.setBgDate(dataConvert.getParaValueDate(funcForm.getBgDate()));
		bean.setBgYy(funcForm.getBgYy());
		bean.setBgYj(funcForm.getBgYj());
		bean.setBgCbr(funcForm.getBgCbr());
		bean.setBgPzr(funcForm.getBgPzr());
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		bean.setTs(ts);
		PubFjManager fjMga = (PubFjManager) SpringHelper
				.getBean("pubFjManager");
		fjMga.saveFj("ht_fj",funcForm.getPkHtbasedoc(),
				bean.getPkHtbg(),funcForm.getFjFiles(),
				(short) 2);
		// delete files
		fileManager.deleteFj(request, funcForm.getDeleteFiles().trim());
	}

	/**
	 * Reloads the record named by the form's pkHtbg. If the key is absent or the record is gone,
	 * the form is sent back to the edit page with an error message. Otherwise every field and ts
	 * is overwritten through saveBean before saving.
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		HtHtbgForm bForm = (HtHtbgForm) form;
		HtHtbgManager HtbgMga = (HtHtbgManager) SpringHelper
				.getBean("htHtbgManager");
		HtHtbg func = null;
		ActionMessages errors = new ActionMessages();
		if (bForm.getPkHtbg() != null)
		{
			func = HtbgMga.findByID(bForm.getPkHtbg().trim());
		}
		if (bForm.getPkHtbg() == null || func == null)
		{
			errors.add("corperror", new ActionMessage(
					"error.systemerror", "你要修改的记录已不存在,无法保存！"));
			this.saveErrors(request, errors);
			getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		}
		saveBean(func, form,request);
		HtbgMga.update(func);
    	syslogManager.log(request.getSession().getAttribute("userid").toString().trim(),request.getSession().getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"修改合同变更信息："+func.getBgNote().trim()
    			+ "(ID="+bForm.getPkHtbg()+ ")", request.getRemoteAddr());
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	/**
	 * Deletes the change whose key is in the id parameter. A missing record produces an alert that
	 * closes the popup. Otherwise it writes "9" on success, or the exception message on failure.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		String sid = "";

		if (request.getParameter("id") != null)
			sid = request.getParameter("id");

		HtHtbgManager HtbgMga = (HtHtbgManager) SpringHelper
				.getBean("htHtbgManager");
		HtHtbg func = HtbgMga.findByID(sid);
		if (func == null)
		{
			ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
			return null;
		}
		// remove takes a list of keys; here it holds just the one record.
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try
		{
        	// The audit entry is written before remove, while the note and the contract name can
        	// still be read from the loaded record, so a failing remove still leaves a log line.
        	syslogManager.log(request.getSession().getAttribute("userid").toString().trim(),request.getSession().getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"删除合同变更信息："+func.getBgNote().trim()
        			+ "(合同名称:"+func.getHtHtbasedoc().getHtName().trim()+ ")", request.getRemoteAddr());
			HtbgMga.remove(li,request);
		}
		catch (Exception e)
		{
			ServletUtil.outmessage(response, "操作失败，原因为：" + e.getMessage());
			return null;
		}
		ServletUtil.outmessage(response, "9");

		return null;
	}

	/**
	 * Fills the form from the record named by the id parameter. A null change date becomes an
	 * empty string, while the other fields are trimmed and so must be non-null.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	{
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		HtHtbgManager HtbgMga = (HtHtbgManager) SpringHelper
				.getBean("htHtbgManager");
		HtHtbg func = HtbgMga.findByID(sid);
		if (func != null)
		{
			HtHtbgForm bForm = (HtHtbgForm) form;
			bForm.setBgNote(func.getBgNote().trim());
			bForm.setPkHtbg(func.getPkHtbg().trim());
			bForm.setBgYy(func.getBgYy().trim());
			bForm.setBgYj(func.getBgYj().trim());
			bForm.setBgCbr(func.getBgCbr().trim());
			bForm.setBgPzr(func.getBgPzr().trim());
			bForm.setBgDate(func.getBgDate()==null?"":dataConvert.getParaValueDTOS(
					func.getBgDate()));
			bForm.setBgLx(func.getBgLx().trim());
			bForm.setPkHtbasedoc(func.getHtHtbasedoc().getPkHtbasedoc().trim());
			// Overrides the pkHtbasedoc attribute that execute set, so the page uses the record's
			// own contract key.
			request.setAttribute("pkHtbasedoc", func.getHtHtbasedoc().getPkHtbasedoc().trim());
		}
		getEvent(mapping, form, request, response);
		PubFjManager fjMga = (PubFjManager) SpringHelper
				.getBean("pubFjManager");
		// Attachments are looked up by the requested id even when no record was found, in which
		// case the form keeps whatever it already held.
		List fjList = fjMga.getFjListByRowpk("ht_fj", sid);
		request.setAttribute("fjList", fjList);
		return mapping.findForward("edit");
	}

}
