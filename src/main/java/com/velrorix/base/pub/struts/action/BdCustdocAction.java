/*
 * Struts action that lists, shows, creates, updates and deletes BdCustdoc records and answers two
 * XML lookups, picking the handler from the request's "method" parameter. execute copies the
 * session identity and several request parameters into instance fields (corpid, userid, username,
 * areaid, selfuncid, pagecurrent), and the handler methods read those fields, so they depend on
 * execute having run first in the same call. Form pages get their area, trade and economy choices
 * from getEvent, and both save paths copy form fields onto an entity through saveBean before
 * calling the manager's update. The XML handlers and successful saves and deletes write to the
 * response themselves and return null instead of a forward.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdAreaManager;
import com.velrorix.base.pub.business.BdCustdocManager;
import com.velrorix.base.pub.business.BdEconomyManager;
import com.velrorix.base.pub.business.BdTradeManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdArea;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.base.pub.entity.BdCustdoc;
import com.velrorix.base.pub.entity.BdEconomy;
import com.velrorix.base.pub.entity.BdTrade;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.struts.form.BdCustdocForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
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

public class BdCustdocAction extends Action {
	/**
	 * Per-call state shared by all handlers; it sits on the action instance, so a value stays
	 * until the next execute overwrites it.
	 */
	String corpid = "";
	String userid = "";
	String areaid = "";
	/**
	 * Always set by execute: "3" gives 3, while a missing or non-numeric pageCurrent such as "abc"
	 * gives 1.
	 */
	private Integer pagecurrent;
	private String selfuncid = "";

	private String username = "";

	/**
	 * Synchronized, so only one request at a time runs through this instance while the shared
	 * fields are being set and read.
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		HttpSession session = request.getSession();
		// Without a userid in the session the "unline" forward is returned before anything else is
		// read; once userid is present, usercorpid and username are expected to be set as well.
		if(session.getAttribute("userid")== null){
			return mapping.findForward("unline");
		}
		userid = session.getAttribute("userid").toString();
		corpid = session.getAttribute("usercorpid").toString();
		username = session.getAttribute("username").toString().trim();
		// Reset on every call so an areaid from an earlier request cannot leak into this one.
		areaid = "";
		if(request.getParameter("areaid") != null){
			areaid = request.getParameter("areaid").trim();
		}
		request.setAttribute("areaid", areaid);
		String sOper;
		
		if (request.getParameter("method") != null) {
			sOper = request.getParameter("method");
		} else {
			sOper = "list";
		}
				
		selfuncid = "";
		if (request.getParameter("selfuncid") != null) {
			selfuncid = request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid", selfuncid);
		
		request.setAttribute("corpid", corpid);
		// A pageCurrent that fails Integer.parseInt is treated the same as a missing one.
		if (request.getParameter("pageCurrent") != null){	
			try { 
				pagecurrent = Integer.parseInt(request.getParameter("pageCurrent"));
				} catch(NumberFormatException ex) {
					pagecurrent = 1;
				}
		} else {
			pagecurrent = 1;
		} 
		request.setAttribute("pageCurrent", pagecurrent); 
		request.setAttribute("actionName", "/bdCustdoc.do");
		// "add" and "save" both mark the page as coming from add; save loads the selector lists
		// before addsave so that a duplicate error returning to "edit" still has them.
		if (sOper.equals("add")) {
			request.setAttribute("from", "add"); 
			getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		} else if (sOper.equals("save")) {
			request.setAttribute("from", "add"); 
			getEvent(mapping, form, request, response);
			return addsave(mapping, form, request, response);
		} else if (sOper.equals("edit")) {
			request.setAttribute("from", "edit"); 
			return edit(mapping, form, request, response);
		} else if (sOper.equals("see")) {
			request.setAttribute("from", "see"); 
			return edit(mapping, form, request, response);
		} else if (sOper.equals("editsave")) {
			request.setAttribute("from", "edit"); 
			getEvent(mapping, form, request, response);
			return editsave(mapping, form, request, response);
		}else if (sOper.equals("selecust")) {
			return seleCustdoc(mapping, form, request, response);
		} else if (sOper.equals("dele")) {
			return dele(mapping, form, request, response);
		} else if (sOper.equals("getrecordbykey")) {
			return getRecordByKey(mapping, form, request, response);
		} else if (sOper.equals("getrecord")) {
			return getRecord(mapping, form, request, response);
		} else {
			return view(mapping, form, request, response);
		}
	} 
	
	/**
	 * Ignores the request's areaid and filters on the first area returned by getAllUsed, or ""
	 * when there are none. When the user is found, corpid is replaced by the corp reached through
	 * the user's department, and that value stays in the shared field until the next execute. fcbz
	 * defaults to "1".
	 */
	public ActionForward seleCustdoc(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdUserManager userMga = (BdUserManager) SpringHelper
		.getBean("bdUserManager");
		BdUser userbean = userMga.findByID(userid);
		BdAreaManager bdAreaManager = (BdAreaManager) SpringHelper
			.getBean("bdAreaManager");
		List larea = bdAreaManager.getAllUsed();
		request.setAttribute("areaList", larea);
		areaid = "";
		if(larea != null && larea.size()>0){
			BdArea areabean = (BdArea)larea.get(0);
			areaid = areabean.getAreaid();
		}
		String fcbz = "1";
		if(request.getParameter("fcbz")!= null){
			fcbz = request.getParameter("fcbz").trim();
		}
		BdCustdocManager bdCustdocManager = (BdCustdocManager) SpringHelper
				.getBean("bdCustdocManager");
		if(userbean != null)
			corpid = userbean.getBdDept().getBdCorp().getCorpid();
		List lFuncde = bdCustdocManager.getUsedListByCorpArea(corpid,areaid,fcbz);
		 request.setAttribute("custList", lFuncde); 
		 return mapping.findForward("selecust");
	}
	
	/**
	 * Puts the used area, trade and economy lists on the request as areaList, tradeList and
	 * economyList for the edit page's selectors.
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdAreaManager AreaMga = (BdAreaManager) SpringHelper
		.getBean("bdAreaManager");
		List Arealist = AreaMga.getAllUsed();
		request.setAttribute("areaList", Arealist);
		
		BdTradeManager TradeMga = (BdTradeManager) SpringHelper
		.getBean("bdTradeManager");
		List Tradelist = TradeMga.getAllUsed();
		request.setAttribute("tradeList", Tradelist);
		
		BdEconomyManager EconomyMga = (BdEconomyManager) SpringHelper
		.getBean("bdEconomyManager");
		List Economylist = EconomyMga.getAllUsed();
		request.setAttribute("economyList", Economylist);
	}
	
	/**
	 * Fixed page size of 20; the PageObject carries the size and the current page into the manager
	 * query and is then handed to the page together with the cleaned key and keyword.
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject = new PageObject();
		int pageSize = 20;
		String keyword = "";
		keyword =  dataConvert.getParaValueStr(request
				.getParameter("keyword"));
		// Straight single quotes in keyword become full-width quotes, and both key and keyword
		// then go through nickSqlIn before the query.
		if (keyword != null) {
			keyword = keyword.replaceAll("'", "‘");
		}
		String key = "";
		key = request.getParameter("key");
		key = stringConvert.nickSqlIn(key);
		keyword=stringConvert.nickSqlIn(keyword);
			pageObject.setPageSize(pageSize);
			pageObject.setPageCurrent(pagecurrent);
			BdCustdocManager custMga = (BdCustdocManager) SpringHelper
					.getBean("bdCustdocManager");
			List lFunc = custMga.getListByCorpArea(corpid,areaid,key, keyword, pageObject);
			request.setAttribute("custList", lFunc);
			request.setAttribute("pageObject", pageObject);
			request.setAttribute("keyword", keyword);
			request.setAttribute("key", key);
		return mapping.findForward("list");
	}
	
	/*********************************************************************************
	 * 获取整个列表数据
	 *********************************************************************************/	
	
	public ActionForward getRecord(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
				// Answers an XML request; nothing is forwarded.
				BdCustdocManager custMga = (BdCustdocManager) SpringHelper
					.getBean("bdCustdocManager");
				// Local variable that shadows the field, read fresh from this request and left as
				// "" when absent.
				String areaid = "";
				if(request.getParameter("areaid")!= null){
						areaid = request.getParameter("areaid").trim();
				}
				String fcbz = "1";
				if(request.getParameter("fcbz")!= null){
					fcbz = request.getParameter("fcbz").trim();
				}
				List lFunc = custMga.getUsedListByCorpArea(corpid,areaid,fcbz);
	   			// For one record with id A1, code " C01 " and name "N", the body is
	   			// <Workbook><Table><cell custdocid='A1' cucode='C01'
	   			// cuname='N'></cell></Table></Workbook>; an empty or null list gives just the
	   			// Workbook and Table tags.
	   			String outxml = "<Workbook><Table>";	   					
	   	        // Encoding and content type are set before getWriter is called, so the GBK charset
	   	        // applies to the writer.
	   	        response.setCharacterEncoding("GBK");
		        response.setContentType("text/xml");
				if (lFunc != null && lFunc.size() >0) {
						Iterator pairs = lFunc.iterator(); 
						while (pairs.hasNext()) { 
			       			BdCustdoc func = (BdCustdoc) pairs.next(); 
							// Code and name are trimmed and passed through outXML, while the id is
							// written exactly as stored.
							outxml += "<cell custdocid='"+func.getCustdocid()+"' cucode='"+stringConvert.outXML(func.getCuCode().trim())+"' "+
								" cuname='"+stringConvert.outXML(func.getCuName().trim())+"'></cell>";
						}
				}
				outxml += "</Table></Workbook>";

				// If the write fails, the method still returns null and nothing else is sent.
				try { 
					response.getWriter().write(outxml);
				}catch(IOException e) {
				}

			// A null forward tells Struts the response has already been written.
			return null;
	};
	
	/*********************************************************************************
	 * 根据关键字获取列表数据
	 *********************************************************************************/	
	
	public ActionForward getRecordByKey(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
				BdCustdocManager custMga = (BdCustdocManager) SpringHelper
					.getBean("bdCustdocManager");
				// Key and keyword are cleaned exactly as in view.
				String keyword = "";
				keyword =  dataConvert.getParaValueStr(request
						.getParameter("keyword"));
				if (keyword != null) {
					keyword = keyword.replaceAll("'", "‘");
				}
				String key = "";
				key = request.getParameter("key");
				key = stringConvert.nickSqlIn(key);
				keyword=stringConvert.nickSqlIn(keyword);
				String fcbz = "1";
				if(request.getParameter("fcbz")!= null){
					fcbz = request.getParameter("fcbz").trim();
				}
				// Unlike getRecord, this query takes neither corpid nor areaid, only key, keyword
				// and fcbz (default "1").
				List lFunc = custMga.getUsedListByKey(key,keyword,fcbz);
	   			String outxml = "<Workbook><Table>";	   					
	   	        response.setCharacterEncoding("GBK");
		        response.setContentType("text/xml");
				if (lFunc != null && lFunc.size() >0) {
						Iterator pairs = lFunc.iterator(); 
						while (pairs.hasNext()) { 
			       			BdCustdoc func = (BdCustdoc) pairs.next(); 
							// Produces the same cell format as getRecord.
							outxml += "<cell custdocid='"+func.getCustdocid()+"' cucode='"+stringConvert.outXML(func.getCuCode().trim())+"' "+
								" cuname='"+stringConvert.outXML(func.getCuName().trim())+"'></cell>";
						}
				}
				outxml += "</Table></Workbook>";

				try { 
					response.getWriter().write(outxml);
				}catch(IOException e) {
				}

			return null;
	};
	
	/*********************************************************************************
	 * 添加并保存
	 *********************************************************************************/	
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocForm funcForm = (BdCustdocForm) form;
		BdCustdocManager custMga = (BdCustdocManager) SpringHelper
				.getBean("bdCustdocManager");
		// Code and name are trimmed here, so the form must supply non-null values.
		String cucode =funcForm.getCuCode().trim();
		String cuname =funcForm.getCuName().trim();
		ActionMessages errors = new ActionMessages();
		// Code is checked before name, so when both clash within the corp only the code message is
		// shown; either clash returns to "edit" without saving anything.
		if (custMga.isExistByCode(cucode, corpid)) {
			errors.add("corperror", new ActionMessage("public.recordexist", cucode));
			saveErrors(request, errors);
			return mapping.findForward("edit");
		}
		if (custMga.isExistByName(cuname, corpid)) {
			errors.add("nameerror", new ActionMessage("public.recordexist", cuname));
			saveErrors(request, errors);
			return mapping.findForward("edit");
		} 
		BdCustdoc func = new BdCustdoc();
		// The corp is a new object with only its id set, so the saved record points to the
		// session's corp.
		BdCorp corp = new BdCorp();
		corp.setCorpid(corpid);
		func.setBdCorp(corp);
		String spk = "";
		// Each add gets a new key from IdFactory; the form's custdocid is not used.
		spk = IdFactory.getID("CUST");
		func.setCustdocid(spk);
		saveBean(func, form);//table field save 
		// dr and fc are set after saveBean and are always 0 for a new record, whatever the form
		// holds.
		func.setDr((short) 0);
		func.setFc((short) 0);
		custMga.update(func);
		syslogManager.log(userid, username, selfuncid, "添加客商档案：" + func.getCuName().trim(), request.getRemoteAddr());
		request.setAttribute("method", "save");
		// On success the page receives a script that alerts, closes and refreshes the parent, so
		// no forward is returned.
		ServletUtil.alertCloseRefreshParent(response, "添加成功！");
		return null;
	}
	/*********************************************************************************
	 * table field save 
	 *********************************************************************************/
	private void saveBean(BdCustdoc bean, ActionForm form) {
		BdCustdocForm funcForm = (BdCustdocForm) form;
		bean.setCuCode(funcForm.getCuCode().trim());
		bean.setCuName(funcForm.getCuName().trim());
		bean.setCuJc(funcForm.getCuJc().trim());
		BdArea area = new BdArea();
		area.setAreaid(funcForm.getAreaid());
		bean.setBdArea(area);
		BdTrade trade = new BdTrade();
		trade.setTradeid(funcForm.getTradeid());
		bean.setBdTrade(trade);
		BdEconomy economy = new BdEconomy();
		economy.setEconomyid(funcForm.getEconomyid());
		bean.setBdEconomy(economy);
		bean.setCuNsdjh(funcForm.getCuNsdjh().trim());
		bean.setCuZczj(funcForm.getCuZczj());
		bean.setCuAddr(funcForm.getCuAddr().trim());
		bean.setCuFrdb(funcForm.getCuFrdb().trim());
		bean.setCuLxr(funcForm.getCuLxr().trim());
		bean.setCuPhone(funcForm.getCuPhone().trim());
		bean.setCuZz(funcForm.getCuZz().trim());
		bean.setCuSms(funcForm.getCuSms().trim());
		bean.setCuPost(funcForm.getCuPost().trim());
		bean.setCuJyfw(funcForm.getCuJyfw().trim());
		bean.setCuType(funcForm.getCuType());
		bean.setCuBz(funcForm.getCuBz().trim());
		bean.setErpid(funcForm.getErpid().trim());
		bean.setErpname(funcForm.getErpname().trim());
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		bean.setTs(ts);
	}
	
	/*********************************************************************************
	 * 修改时保存
	 *********************************************************************************/	
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		BdCustdocForm funcForm = (BdCustdocForm) form;
		BdCustdocManager custMga = (BdCustdocManager) SpringHelper
				.getBean("bdCustdocManager");
		BdCustdoc func = null;
		ActionMessages errors = new ActionMessages();
		if (funcForm.getCustdocid() != null)
		{
			func = custMga.findByID(funcForm.getCustdocid().trim());
		}
		if (funcForm.getCustdocid() != null && func != null && corpid.equals(func.getBdCorp().getCorpid().trim())) {
			// The ID variants of the checks leave out the record's own id, so keeping its current
			// code or name is allowed; code and name are passed here without trimming.
			if (custMga.isExistByCodeID(funcForm.getCuCode(), funcForm.getCustdocid().trim(), corpid)) {
				errors.add("corperror", new ActionMessage("public.recordexist", funcForm.getCuCode()));
				saveErrors(request, errors);
				return mapping.findForward("edit");
			}
			if (custMga.isExistByNameID(
					funcForm.getCuName(),
					funcForm.getCustdocid().trim(), corpid)) {
				errors.add("nameerror", new ActionMessage("public.recordexist", funcForm.getCuName()));
				saveErrors(request, errors);
				return mapping.findForward("edit");
			}
			saveBean(func, form);
			// Unlike addsave, fc comes from the form; dr is left as loaded.
			func.setFc(((BdCustdocForm) form).getFc());
			custMga.update(func);
			syslogManager.log(userid, username, selfuncid, "修改客商档案：" + func.getCuName().trim(), request.getRemoteAddr());
			ServletUtil.alertCloseRefreshParent(response, "修改成功！");
			return null;
		} else {
			errors.add("corperror", new ActionMessage("error.systemerror", "你要修改的记录已不存在,无法保存！"));
			saveErrors(request, errors);
			return mapping.findForward("edit");
		}
	}
	
	/**
	 * Deletes only a record that belongs to the session corp; a missing id becomes "" and, like a
	 * record from another corp, gets an alert and no forward.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		} else
			sid = "";
		BdCustdocManager custMga = (BdCustdocManager) SpringHelper
				.getBean("bdCustdocManager");
		BdCustdoc func = custMga.findByID(sid);
		if (func == null || !corpid.equals(func.getBdCorp().getCorpid().trim())) { 
			ServletUtil.alert(response, "信息已不存在，删除操作失败");
			return null;
		}
		// remove takes a list of ids; this call passes a single one.
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try {
			custMga.remove(li);
			// The log entry is written only after remove returns without an exception.
			syslogManager.log(userid, username, selfuncid, "删除客商档案：" + func.getCuName().trim(), request.getRemoteAddr());
		} catch (DaoException e) {
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("error.systemerror", e
					.getMessage()));
			saveErrors(request, errors);
			return mapping.findForward("systemerror");
		} catch (RefrenceException e) {
			ActionMessages errors = new ActionMessages();
			errors.add("systemerror", new ActionMessage("error.systemerror", e
					.getMessage()));
			saveErrors(request, errors);
			return mapping.findForward("systemerror");
		}
		
		// On success the parent is refreshed without an alert.
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}
	
	/**
	 * Fills the form from the stored record for both "edit" and "see". When no record matches the
	 * id, the form is left unchanged and the page still opens.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid = "";
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
		} else {
			sid = "";
		}
		// The selector lists are loaded before the lookup, so the page has them even when no
		// record is found.
		getEvent(mapping, form, request, response);
		BdCustdocManager custMga = (BdCustdocManager) SpringHelper
				.getBean("bdCustdocManager");
		BdCustdoc func = custMga.findByID(sid);
		if (func != null) { 
			BdCustdocForm bForm = (BdCustdocForm) form;
			// Code, name, id, corp id and CuJc are trimmed without a null check, so they must be
			// present on the record.
			bForm.setCuCode(func.getCuCode().trim());
			bForm.setCuName(func.getCuName().trim());
			bForm.setCustdocid(func.getCustdocid().trim());
			bForm.setCorpid(func.getBdCorp().getCorpid().trim());
			bForm.setCuJc(func.getCuJc().trim());
			// Optional fields that are null become 0 for numbers and "" for text, so the form
			// never receives a null from these lines.
			bForm.setFc(func.getFc() == null ? 0 : func.getFc());
			bForm.setAreaid(func.getBdArea() == null ? "" : func.getBdArea().getAreaid());
			bForm.setTradeid(func.getBdTrade() == null ? "" : func.getBdTrade().getTradeid());
			bForm.setEconomyid(func.getBdEconomy() == null ? "" : func.getBdEconomy().getEconomyid());
			bForm.setCuNsdjh(func.getCuNsdjh() == null ? "" : func.getCuNsdjh().trim()); 
			bForm.setCuZczj(func.getCuZczj() == null ? 0 : func.getCuZczj());
			bForm.setCuAddr(func.getCuAddr() == null ? "" : func.getCuAddr().trim());
			bForm.setCuFrdb(func.getCuFrdb() == null ? "" : func.getCuFrdb().trim());
			bForm.setCuLxr(func.getCuLxr() == null ? "" : func.getCuLxr().trim());
			bForm.setCuPhone(func.getCuPhone() == null ? "" : func.getCuPhone().trim());
			bForm.setCuZz(func.getCuZz() == null ? "" : func.getCuZz().trim());
			bForm.setCuSms(func.getCuSms() == null ? "" : func.getCuSms().trim());
			bForm.setCuPost(func.getCuPost() == null ? "" : func.getCuPost().trim());
			bForm.setCuJyfw(func.getCuJyfw() == null ? "" : func.getCuJyfw().trim());
			bForm.setCuType(func.getCuType() == null ? 0 : func.getCuType());
			bForm.setCuBz(func.getCuBz() == null ? "" : func.getCuBz().trim());
			bForm.setCuBz(func.getCuBz() == null ? "" : func.getCuBz().trim());
			bForm.setErpid(func.getErpid() == null ? "" : func.getErpid().trim());
			bForm.setErpcode(func.getErpcode() == null ? "" : func.getErpcode().trim());
			bForm.setErpname(func.getErpname() == null ? "" : func.getErpname().trim());
		}

		// Both outcomes end on the same "edit" page.
		return mapping.findForward("edit");
	}
}
