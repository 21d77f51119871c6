/*
 * Handles the Struts requests for arrival records (HtDhys) under one contract header
 * (HtHtbasedoc), each optionally tied to one contract line (HtHtbd). execute checks the session
 * login and copies pkHtbasedoc and selfuncid into request attributes. It then dispatches on the
 * method parameter to prefill, save, edit, delete, XML export, per-line trace or the list view.
 * The later methods read those request attributes back rather than the parameters, so they rely on
 * execute having run first. The save paths share saveBean to copy form values into the entity and
 * to store attachments, then close the popup window and refresh its parent.
 */
package com.velrorix.ht.struts.action;

import com.velrorix.ht.business.HtDhysManager;
import com.velrorix.ht.business.HtHtbasedocManager;
import com.velrorix.ht.business.HtHtbdManager;
import com.velrorix.ht.entity.HtDhys;
import com.velrorix.ht.entity.HtHtbasedoc;
import com.velrorix.ht.entity.HtHtbd;
import com.velrorix.ht.struts.form.HtDhysForm;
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

public class HtDhysAction extends Action {

	String pkHtbasedoc = "";
	
	String userid = "";
	String username = "";
	private String selfuncid = "";

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// 登陆检查
		HttpSession session = request.getSession();
		// Without a userid in the session, the request goes to the "unline" forward before any
		// parameter is read; this check is why the later session reads can call toString directly.
		if (session.getAttribute("userid") == null) {
			return (mapping.findForward("unline"));
		}

		String userid=session.getAttribute("userid").toString().trim();
		String username=session.getAttribute("username").toString().trim();

		// BaseAttribute
		String pkHtbasedoc = "";
		// A missing pkHtbasedoc becomes an empty string, and view and getRecordXml then query with
		// that empty key.
		if (request.getParameter("pkHtbasedoc") != null)
			pkHtbasedoc = request.getParameter("pkHtbasedoc").trim();
		request.setAttribute("pkHtbasedoc", pkHtbasedoc);

		String sOper;
		if (request.getParameter("method") != null)
			sOper = request.getParameter("method");
		else
			sOper = "list";

		String selfuncid = "";
		if (request.getParameter("selfuncid") != null)
			selfuncid = request.getParameter("selfuncid");
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("actionName", "/htDhys.do");
			
		// Prefills a new record's form and does not persist anything. The date is set to now, the
		// counterparty is taken from the header's customer, and product fields come from the
		// chosen contract line.
		if (sOper.equals("add")) { 
			request.setAttribute("from", "add");
			this.getEvent(mapping, form, request, response);
			// ==================================获取基表头档案====================//
			HtHtbasedocManager htbaseMga = (HtHtbasedocManager) SpringHelper.getBean("htHtbasedocManager"); 
			HtHtbasedoc bean=htbaseMga.findByID(pkHtbasedoc); 
			
			HtDhysForm bForm=(HtDhysForm) form;
			
			//==================================日期====================//
			java.util.Date ts=new java.util.Date();
			ts.setTime(System.currentTimeMillis());
			bForm.setDhDate(dataConvert.getParaValueDTOS(ts)); 

			//==================================对方单位====================//
			if (bean!=null){
				// The getBdCustdoc() result is dereferenced without a check, so a header loaded
				// here is expected to carry a customer.
				bForm.setDhDfdw(bean.getBdCustdoc().getCuName().trim()); 
			}
			
			//==================================获取合同子表头====================//
			String pkHtbd = ""; 
			if (request.getParameter("pkHtbd") != null)
				pkHtbd = request.getParameter("pkHtbd").trim();
			
			if (!pkHtbd.equals("")) {
				//==================================获取合同子表====================//
				HtHtbdManager htbdMga = (HtHtbdManager) SpringHelper.getBean("htHtbdManager");
				HtHtbd bdbean = htbdMga.findByID(pkHtbd);
				
				if (bdbean!=null){
					bForm.setPkHtbd(pkHtbd); 
					// Each value treats a null as 0. The quantity still due is the contracted
					// amount minus the amount already arrived; for example, BdCpsl 100 and BdDhsl
					// null give 100 − 0 = 100, passed with 6 as the precision argument.
					bForm.setDhSl(doubleFunc.dToString(   doubleFunc.sub(bdbean.getBdCpsl()==null?0:bdbean.getBdCpsl(),bdbean.getBdDhsl()==null?0:bdbean.getBdDhsl()) ,6));
					bForm.setDhDj(doubleFunc.dToString(bdbean.getBdCpdj()==null?0:bdbean.getBdCpdj(),4));
					// The remaining amount is computed the same way with precision 2; for example,
					// BdCpje 5000 and BdDhje 1200 prefill 3800.
					bForm.setDhJe(doubleFunc.dToString(doubleFunc.sub(bdbean.getBdCpje()==null?0:bdbean.getBdCpje(),bdbean.getBdDhje()==null?0:bdbean.getBdDhje()),2));
					bForm.setDhMc(bdbean.getBdCpmc()==null?"":bdbean.getBdCpmc().trim());
					bForm.setDhGg(bdbean.getBdCpgg()==null?"":bdbean.getBdCpgg().trim());
					bForm.setDhXh(bdbean.getBdCpxh()==null?"":bdbean.getBdCpxh().trim());
					bForm.setDhDw(bdbean.getBdCpdw()==null?"":bdbean.getBdCpdw().trim());
				}
			}

			return mapping.findForward("edit");
		}

		// "save" and "editsave" set "from" the same way as "add" and "edit", so a failed save
		// shows the edit page in the matching mode.
		if (sOper.equals("save")) {
			request.setAttribute("from", "add");
			return this.addsave(mapping, form, request, response);
		}
		if (sOper.equals("edit")) {
			request.setAttribute("from", "edit");
			return this.edit(mapping, form, request, response);
		}

		if (sOper.equals("editsave")) {
			request.setAttribute("from", "edit");
			return this.editsave(mapping, form, request, response);
		}

		if (sOper.equals("dele"))
			return this.dele(mapping, form, request, response);

		if (sOper.equals("getrecord"))
			return this.getRecordXml(mapping, form, request, response);
		
		if (sOper.equals("tracert"))
			return this.tracert(mapping, form, request, response);

		// Any other method value reaches the list view, including the default "list" used when the
		// parameter is absent.
		return this.view(mapping, form, request, response);
	}

	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

	}

	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// 查好所有记录
		HtDhysManager DhysMga = (HtDhysManager) SpringHelper
				.getBean("htDhysManager");
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		// Reads the pkHtbasedoc attribute set in execute, or the one replaced by edit, rather than
		// the raw parameter.
		List lFunc = DhysMga.getListByMainID(pkHtbasedoc);
		request.setAttribute("dataList", lFunc);
		
		// 设置母表头信息
		HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper
		.getBean("htHtbasedocManager");
		HtHtbasedoc basebean=baseMga.findByID(pkHtbasedoc);
		request.setAttribute("htHtbasedocBean", basebean);
		
		String opertype="";
		if (request.getParameter("opertype")!=null){
			opertype=request.getParameter("opertype");
		}
		// opertype is passed through to the list page, defaulting to an empty string; tracert sets
		// it to "tracert" for the same page.
		request.setAttribute("opertype", opertype);

		return (mapping.findForward("list"));

	}
	
	public ActionForward tracert(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// 查好所有记录
		HtDhysManager DhysMga = (HtDhysManager) SpringHelper
				.getBean("htDhysManager");
		
		String pkHtbd="";
		if (request.getParameter("pkHtbd")!=null){
			pkHtbd=request.getParameter("pkHtbd");
		}
		
		// Lists the arrivals of a single contract line instead of a whole header, and sends the
		// line bean along for the page header.
		List lFunc = DhysMga.getListByHtbdID(pkHtbd);
		
		HtHtbdManager bdMga = (HtHtbdManager) SpringHelper
		.getBean("htHtbdManager");
		
		HtHtbd bdbean=bdMga.findByID(pkHtbd);
		
		request.setAttribute("htbdBean", bdbean);
		request.setAttribute("dataList", lFunc);
		request.setAttribute("opertype", "tracert");

		return (mapping.findForward("list"));

	}

	public ActionForward getRecordXml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// 查好所有记录
		HtDhysManager DhysMga = (HtDhysManager) SpringHelper
				.getBean("htDhysManager");
		String pkHtbasedoc = (String) request.getAttribute("pkHtbasedoc");
		List lFunc = DhysMga.getListByMainID(pkHtbasedoc);

		// Writes the XML itself and returns null, so Struts does no forward. Each record becomes
		// one cell element whose text fields pass through stringConvert.outXML. pkDhys and dhSl
		// are written without that call.
		String outxml = "<Workbook><Table>";
		// The encoding and content type are set before getWriter is obtained, because servlet
		// containers ignore the encoding once the writer exists.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");

		// With a null or empty list, the response is just the empty Workbook/Table wrapper.
		if (lFunc != null && lFunc.size() > 0) {
			Iterator pairs = lFunc.iterator();
			while (pairs.hasNext()) {
				HtDhys func = (HtDhys) pairs.next();
				outxml += "<cell pkDhys='" + func.getPkDhys().trim() + "' "
						+ "dhNote='"
						+ stringConvert.outXML(func.getDhNote().trim()) + "' "
						+"dhSfr='" + stringConvert.outXML(func.getDhSfr().trim())
														+ "' " 
						
						+"dhMc='" + stringConvert.outXML(func.getDhMc().trim())
						+ "' " 
						
						+"dhGg='" + stringConvert.outXML(func.getDhGg().trim())
						+ "' " 
						
						+"dhXh='" + stringConvert.outXML(func.getDhXh().trim())
						+ "' " 
						
						+"dhDw='" + stringConvert.outXML(func.getDhDw().trim())
						+ "' " 
						
						+"dhDfdw='" + stringConvert.outXML(func.getDhDfdw().trim())
						+ "' " 
						
						+"dhDfsfr='" + stringConvert.outXML(func.getDhDfsfr().trim())
						+ "' " 
						
						+"dhSl='" + func.getDhSl()
						+ "' " 
						
						+ "></cell>";
			}
		}

		outxml += "</Table></Workbook>";
		try {
			response.getWriter().write(outxml);
		} catch (IOException e) {

		}

		return null;
	}

	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		HtDhysManager DhysMga = (HtDhysManager) SpringHelper
				.getBean("htDhysManager");
		HtDhys func = new HtDhys();
		String spk = "";
		String userid = request.getSession().getAttribute("userid").toString().trim();
		String username = request.getSession().getAttribute("username").toString().trim();
		String selfuncid = (String) request.getAttribute("selfuncid");

		// 生成主键
		spk = IdFactory.getID("HTGL");
		func.setPkDhys(spk);
		saveBean(func, form, request);
		// update is used to persist this new record as well.
		DhysMga.update(func);
		
		syslogManager.log(userid,username,selfuncid,"添加合同到货信息："+func.getDhMc().trim()+","+func.getDhGg().trim()+",数量："+func.getDhSl()+"(ID="+spk+")",request.getRemoteAddr());
		request.setAttribute("method", "save");
		// The result is shown by closing the popup window and refreshing its parent, so no forward
		// is returned.
		ServletUtil.NoAlertCloseRefreshParent(response);// 成功后刷新parent并关闭本窗口

		return null;

	}

	/**
	 * Copies every form field onto the given entity and keeps the entity's key. Because the key is
	 * untouched, the same method serves both a new record and a record reloaded in editsave. The
	 * header and line links are new objects carrying only their keys. The string fields are
	 * trimmed without a null check, so the form must supply non-null values.
	 */
	private void saveBean(HtDhys bean, ActionForm form,
			HttpServletRequest request) {

		HtDhysForm funcForm = (HtDhysForm) form;
		
		HtHtbasedoc basedoc=new HtHtbasedoc();
		basedoc.setPkHtbasedoc(funcForm.getPkHtbasedoc());
		bean.setHtHtbasedoc(basedoc);
		
		bean.setDhSl(doubleFunc.sToDouble(funcForm.getDhSl()));
		bean.setDhDj(doubleFunc.sToDouble(funcForm.getDhDj()));
		bean.setDhJe(doubleFunc.sToDouble(funcForm.getDhJe()));
		bean.setDhDate(dataConvert.getParaValueDate(funcForm.getDhDate()));
		
		// A blank or null pkHtbd clears the line link; otherwise a line holding only that key is
		// attached.
		if ((funcForm.getPkHtbd()==null) || funcForm.getPkHtbd().trim().equals("")){
			bean.setHtHtbd(null);
		}else{
			HtHtbd htbdbean=new HtHtbd();
			htbdbean.setPkHtbd(funcForm.getPkHtbd());
			bean.setHtHtbd(htbdbean);
		}
		
		// dhSfr is stored as submitted, while the fields below are trimmed.
		bean.setDhSfr(funcForm.getDhSfr());
		bean.setDhNote(funcForm.getDhNote().trim());
		bean.setDhMc(funcForm.getDhMc().trim());
		bean.setDhGg(funcForm.getDhGg().trim());
		bean.setDhXh(funcForm.getDhXh().trim());
		bean.setDhDw(funcForm.getDhDw().trim());
		bean.setDhDfdw(funcForm.getDhDfdw().trim());
		bean.setDhDfsfr(funcForm.getDhDfsfr().trim());
		
		java.util.Date ts=new java.util.Date();
		ts.setTime(System.currentTimeMillis());
		// The ts timestamp is reset on every save, whether the record is new or edited.
		bean.setTs(ts);
		
		//保存附件信息到数据库===========/
		PubFjManager fjMga = (PubFjManager) SpringHelper.getBean("pubFjManager");
		// Attachments are stored in "ht_fj" under the header key and this record's key with type
		// code 5. The record's key must therefore already be set.
		fjMga.saveFj("ht_fj", funcForm.getPkHtbasedoc(), bean.getPkDhys(),funcForm.getFjFiles(),(short)5);
		
		//删除表单中标记删除的附件===================
		fileManager.deleteFj(request, funcForm.getDeleteFiles().trim());

	}

	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HtDhysForm bForm = (HtDhysForm) form;
		String userid = request.getSession().getAttribute("userid").toString().trim();
		String username = request.getSession().getAttribute("username").toString().trim();
		String selfuncid = (String) request.getAttribute("selfuncid");

		HtDhysManager DhysMga = (HtDhysManager) SpringHelper
				.getBean("htDhysManager");
		HtDhys func = null;
		ActionMessages errors = new ActionMessages();
		// 再从数据库捞一次
		if (bForm.getPkDhys() != null)
			func = DhysMga.findByID(bForm.getPkDhys().trim());

		// Reloads the record so that the save overwrites current database state. If the id is
		// absent or the row is gone, the edit page is shown again with an error instead of
		// creating a record.
		if ((bForm.getPkDhys() != null && func != null)) {
			// 保存数据
			saveBean(func, form, request);

			DhysMga.update(func);
			syslogManager.log(userid,username,selfuncid,"修改合同到货信息："+func.getDhMc().trim()+","+func.getDhGg().trim()+",数量："+func.getDhSl()+"(ID="+bForm.getPkDhys()+")",request.getRemoteAddr());

			// 成功后刷新parent中的list并关闭本窗口
			ServletUtil.NoAlertCloseRefreshParent(response);
			return null;
		} else {
			errors.add("corperror", new ActionMessage("error.systemerror",
					"你要修改的记录已不存在,无法保存！"));
			this.saveErrors(request, errors);
			this.getEvent(mapping, form, request, response);
			return (mapping.findForward("edit"));
		}
	}

	// 删除
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");
		String userid = request.getSession().getAttribute("userid").toString().trim();
		String username = request.getSession().getAttribute("username").toString().trim();
		String selfuncid = (String) request.getAttribute("selfuncid");


			// 根据id查找bean
			HtDhysManager DhysMga = (HtDhysManager) SpringHelper
					.getBean("htDhysManager");
			// A missing record is reported through an alert that closes the popup; the JSON-style
			// "9" success reply below is not sent in that case.
			HtDhys func = DhysMga.findByID(sid);
			if (func == null) {
				ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
				return null;
			}

			// remove takes a list of ids, so the single id is wrapped in a one-element list.
			List<String> li = new ArrayList<String>(1);
			li.add(new String(sid));
			try {
				
				// The log entry is written before remove, so it is recorded even when the removal
				// then throws. Building it reads the record's header name, so the header must be
				// present.
				syslogManager.log(userid,username,selfuncid,"删除合同到货信息："+func.getDhMc().trim()+","+func.getDhGg().trim()+",数量："+func.getDhSl()+"(合同名称:"+func.getHtHtbasedoc().getHtName().trim()+")",request.getRemoteAddr());
				DhysMga.remove(li,request);
			} catch (Exception e) {
				ServletUtil.outmessage(response, "操作失败，原因为：" + e.getMessage());
				return null;
			}

			// "9" is written as the plain success reply for the caller to check; a failure instead
			// writes the exception message.
			ServletUtil.outmessage(response, "9");
		
		return null;
	}

	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String sid = "";
		if (request.getParameter("id") != null)
			sid = request.getParameter("id");

		// 根据id查找记录
		HtDhysManager DhysMga = (HtDhysManager) SpringHelper
				.getBean("htDhysManager");
		HtDhys func = DhysMga.findByID(sid);

		// 设置BeanForm对象
		if (func != null) {
			HtDhysForm bForm = (HtDhysForm) form;
			
			bForm.setDhNote(func.getDhNote().trim());
			bForm.setPkDhys(func.getPkDhys().trim());
			bForm.setDhDate(func.getDhDate()==null?"":dataConvert.getParaValueDTOS(func.getDhDate()));
			bForm.setPkHtbd(func.getHtHtbd()==null?"":func.getHtHtbd().getPkHtbd());
			bForm.setDhSl(doubleFunc.dToString(func.getDhSl(),6));
			bForm.setDhDj(doubleFunc.dToString(func.getDhDj(),4));
			bForm.setDhJe(doubleFunc.dToString(func.getDhJe(),2));
			bForm.setDhSfr(func.getDhSfr());
			bForm.setDhNote(func.getDhNote().trim());
			bForm.setDhMc(func.getDhMc().trim());
			bForm.setDhGg(func.getDhGg().trim());
			bForm.setDhXh(func.getDhXh().trim());
			bForm.setDhDw(func.getDhDw().trim());
			bForm.setDhDfdw(func.getDhDfdw().trim());
			bForm.setDhDfsfr(func.getDhDfsfr().trim());
			bForm.setPkHtbasedoc(func.getHtHtbasedoc().getPkHtbasedoc().trim());
			
			// Replaces the pkHtbasedoc attribute from execute with the record's own header key, so
			// the edit page refers to the header the record actually belongs to.
			request.setAttribute("pkHtbasedoc", func.getHtHtbasedoc().getPkHtbasedoc().trim());
			
		}

		this.getEvent(mapping, form, request, response);

		// 编辑取附件
		PubFjManager fjMga = (PubFjManager) SpringHelper
				.getBean("pubFjManager");
		// Attachments are fetched by the record's id from "ht_fj", the same table and row key that
		// saveBean writes to.
		List fjList = fjMga.getFjListByRowpk("ht_fj", sid);
		request.setAttribute("fjList", fjList);

		return (mapping.findForward("edit"));
	}
}
