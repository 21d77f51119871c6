/*
 * Serves the economy-type code table through one Struts action: paged search, a reference picker,
 * and add, edit and delete dialogs. execute checks the session user and stores user, paging and
 * selfuncid values in instance fields. It then dispatches on the method parameter, and unknown or
 * missing methods fall through to the paged list. Codes form a hierarchy in which a code's parent
 * is the code without its last two characters. Both save paths check that the parent exists before
 * writing. They then set the level through the bdEconomyManager bean, write a system log entry,
 * and close the dialog while refreshing its parent page.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdEconomyManager;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdEconomy;
import com.velrorix.base.pub.struts.form.BdEconomyForm;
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
 * 经济类型档案的Action
 *
 */
public class BdEconomyAction extends Action {
	
	/**
	 * Paging, user and selfuncid values are kept per request in these fields and read by view,
	 * addsave, editsave and dele, so each request overwrites them.
	 */
	private Integer pagecurrent ;
	private String userid;
	private String selfuncid ="";
	String username = "";
	private Integer pagesize;
	
	public BdEconomyAction(){}

	/**
	 * Synchronized because the per-request values live in shared instance fields, so only one
	 * request at a time fills and reads them.
	 */
	public synchronized ActionForward execute(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) {
		HttpSession session =request.getSession();
	    //---- 用户身份有效性判断
		if(session.getAttribute("userid") == null){
			return mapping.findForward("unline");
		}
	    userid = session.getAttribute("userid").toString();
		username = session.getAttribute("username").toString().trim();
		String sOper ;
		if(request.getParameter("method")!= null){
			sOper = request.getParameter("method");
		}else{
			sOper = "list";
		}
		request.setAttribute("method", sOper);
		// A missing or non-numeric pageCurrent becomes 1; pageSize falls back to 50 the same way.
		if (request.getParameter("pageCurrent") != null) {
    		try {
    			pagecurrent = Integer.parseInt((request.getParameter("pageCurrent")));
    		}catch(NumberFormatException ex)
    		{
    			pagecurrent = 1 ;
    		}
    	}else {
    			pagecurrent = 1 ;
    	}
		if (request.getParameter("pageSize") != null) {
    		try {
    			pagesize = Integer.parseInt((request.getParameter("pageSize")));
    		}catch(NumberFormatException ex)
    		{
    			pagesize = 50 ;
    		}
    	}else {
    			pagesize = 50 ;
    	}

		selfuncid = "";
		if(request.getParameter("selfuncid")!=null){
			selfuncid = request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("pageCurrent", pagecurrent);
		request.setAttribute("actionName", "/bdEconomy.do");
		// Preparing a new record fills parentId, parentCode and the starting ecCode with the
		// parentCode parameter, and endFlag 1 makes the new record a leaf by default.
		if(sOper.equals("add")){ //添加经济类型档案
			request.setAttribute("from", "add");
			BdEconomyForm bForm = (BdEconomyForm)form;
			this.getEvent(mapping, form, request, response);
			request.setAttribute("endFlag", 1);  	//是否为末级	默认为末级
			String parentCode = "";
			if(request.getParameter("parentCode")!=null){
				parentCode = request.getParameter("parentCode");
			}
			bForm.setParentId(parentCode);
			bForm.setParentCode(parentCode);
			bForm.setEcCode(parentCode);
			return mapping.findForward("edit");			
		}else if(sOper.equals("save")){//保存添加的经济类型
			request.setAttribute("from", "add");
			return  addsave(mapping, form, request, response);	
		}else if(sOper.equals("edit")){//修改经济类型档案
			request.setAttribute("from", "edit");
			return edit(mapping, form, request, response);
		}else if(sOper.equals("editsave")){//更新经济类型档案
			request.setAttribute("from", "edit");
			return editsave(mapping, form, request, response);
		}else if(sOper.equals("ref")){//查看参照
			return this.ref(mapping, form, request, response);
		}else if(sOper.equals("dele")){//删除经济类型记录
			return dele(mapping, form, request, response);
		}
		return view(mapping, form, request, response);
	}
	 
	/**取事件
	 * 取所有经济类型节点 用于级次控制
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 */
	private void getEvent(ActionMapping mapping, ActionForm form,	HttpServletRequest request, HttpServletResponse response) {
		// Loads every economy record as parentList, which each path that returns to the edit page
		// sets first.
		BdEconomyManager pubMga = (BdEconomyManager)SpringHelper.getBean("bdEconomyManager");
		List lFunc = pubMga.getAll();
		request.setAttribute("parentList", lFunc);	
	}

	/**
	 * 查询参照
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward ref(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		BdEconomyManager refMga = (BdEconomyManager)SpringHelper.getBean("bdEconomyManager");
		String fcbz = "1";
		if(request.getParameter("fcbz")!=null){
			fcbz = ((String)request.getParameter("fcbz")).trim();
		}
		List refList = null;
		// fcbz "0" selects getAllUsed; any other value, including the default "1", lists all
		// records.
		if(fcbz.equals("0")){
			refList = refMga.getAllUsed();
		}else{
			refList = refMga.getAll();
		}
		String selectid = "";
		if(request.getParameter("selectid")!=null){
			selectid = ((String)request.getParameter("selectid")).trim();
		}
		request.setAttribute("selectid", selectid);
		request.setAttribute("dataList", refList);	
		return mapping.findForward("ref");
	}

	/**
	 * 查询经济类型档案
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward view(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		PageObject pageObject = new PageObject();
		String keyword = dataConvert.getParaValueStr(request.getParameter("keyword"));
		// Apostrophes in the keyword are replaced by the character U+2018, then key and keyword
		// both pass through stringConvert.nickSqlIn before the search.
		if(keyword != null){
			keyword =keyword.replaceAll("'", "\u2018");
		}
		String key = request.getParameter("key");
		key = stringConvert.nickSqlIn(key);
		keyword = stringConvert.nickSqlIn(keyword);
		pageObject.setPageSize(pagesize);
		pageObject.setPageCurrent(pagecurrent);
		BdEconomyManager  EconomyMga = (BdEconomyManager) SpringHelper.getBean("bdEconomyManager");
		// pageObject carries the page size and current page into the search and is then put on the
		// request for the list page.
		List lEconomy = EconomyMga.getListByKey(key,keyword,pageObject);
		
		request.setAttribute("pageObject",pageObject);
		request.setAttribute("dataList", lEconomy);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key",key);
		return mapping.findForward("list");		
	}
	

	
	/**
	 *保存增加的经济类型档案信息
	 */
	public ActionForward addsave(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		BdEconomyForm bForm = (BdEconomyForm)form;
		BdEconomyManager  funcMga = (BdEconomyManager) SpringHelper.getBean("bdEconomyManager");
		
		String FuCode = bForm.getEcCode();
		String FuName = bForm.getEcName();
		ActionMessages errors = new ActionMessages();
		// 判断编码是否重复
		if(funcMga.isExistByCode(FuCode)){
			errors.add("codeerror", new ActionMessage("public.recordexist",FuCode));
			this.saveErrors(request, errors);
			this.getEvent(mapping, form, request, response);
			return mapping.findForward("edit");	
		}	
		// 判断当前编码上级编码是否存在		
		if(FuCode.length()>=4 && !funcMga.isExistByCode(FuCode.substring(0, FuCode.length()-2))){
			errors.add("codeerror", new ActionMessage("error.systemerror","上级编码"+FuCode.substring(0, FuCode.length()-2)+"不存在"));
			this.saveErrors(request, errors);
			this.getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		}
		BdEconomy Economy = new BdEconomy();
		
		BdDept dept = new BdDept();
		HttpSession session =request.getSession();
		
		String deptid = session.getAttribute("userdeptid").toString().trim();	
		dept.setDeptid(deptid);
		String spk = "";
		// New records get their id from IdFactory with the BASE prefix. They start as a leaf
		// (ecEnd 1) with dr and fc set to 0, and their level comes from the manager based on the
		// record.
		spk = IdFactory.getID("BASE");

		Economy.setEconomyid(spk);
		Economy.setEcCode(FuCode);
		Economy.setEcName(FuName);
		Economy.setEcEnd((short)1);
		Economy.setEcLevel(funcMga.getCurrentLevel(Economy));
		Economy.setDr((short)0);
		Economy.setFc((short)0);
		java.util.Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		Economy.setTs(ts);
		// The record is written through update, with its own code as the second argument.
		funcMga.update(Economy,FuCode);
		//写系统日志
		syslogManager.log(userid, username, selfuncid,"添加经济类型档案：" + Economy.getEcName().trim(),request.getRemoteAddr());
		request.setAttribute("method", "save");
	    ServletUtil.NoAlertCloseRefreshParent(response);
		return null;

	}
	
	/**
	 *更新经济类型档案信息
	 */
	public ActionForward editsave(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		BdEconomyForm bForm = (BdEconomyForm)form;
		BdEconomyManager  EconomyMga = (BdEconomyManager) SpringHelper.getBean("bdEconomyManager");
		BdEconomy Economy = null;
		
		// The record is reloaded by id, so a record removed since the dialog opened is reported as
		// missing instead of being written.
		if(bForm.getEconomyid() != null){
			Economy = EconomyMga.findByID(bForm.getEconomyid().trim());
		}
		ActionMessages errors = new ActionMessages();
		if(bForm.getEconomyid() == null || Economy == null ){
			errors.add("codeerror", new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
			this.saveErrors(request, errors);
			this.getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		}
		// 判断编码是否重复
		if(EconomyMga.isExistByCodeID(bForm.getEcCode().trim(),bForm.getEconomyid().trim()) ){
			errors.add("codeerror", new ActionMessage("public.recordexist",bForm.getEcCode()));
			this.saveErrors(request, errors);
			this.getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		}
		
		String oldCode = "";
		String code;
		// The stored code is captured before the form values are copied in, because update
		// receives it as the second argument.
		oldCode = Economy.getEcCode().trim();//老代码
		// 判断当前编码上级编码是否存在
		code = bForm.getEcCode().trim();
		// Parent rule as in addsave: for a new code 010203 the check looks for 0102, here using
		// the code-and-id check.
		if(code.length()>=4 && !EconomyMga.isExistByCodeID(code.substring(0, code.length()-2),bForm.getEconomyid().trim())){
			errors.add("codeerror", new ActionMessage("error.systemerror","上级编码"+code.substring(0, code.length()-2)+"不存在"));
			this.saveErrors(request, errors);
			this.getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		}

		Economy.setEcCode(bForm.getEcCode().trim());
		Economy.setEcName(bForm.getEcName().trim());
		// On a non-leaf record (ecEnd 0), fc becomes 1 only when the form asks for 1 and getOprFc
		// agrees for this record; otherwise it is 0. A leaf takes the form's fc as submitted.
		if(Economy.getEcEnd().shortValue() ==0){//非末级
			if(bForm.getFc().shortValue()==1 && EconomyMga.getOprFc(Economy)){
				Economy.setFc((short)1);
			}else{
				Economy.setFc((short)0);
			}
		}else{
			Economy.setFc(bForm.getFc());
		}
		java.util.Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		Economy.setTs(ts);
		// The level is recomputed after the code changes, since a new code can move the record to
		// another depth.
		Economy.setEcLevel(EconomyMga.getCurrentLevel(Economy));
		EconomyMga.update(Economy,oldCode); 
		//写系统日志
		syslogManager.log(userid, username, selfuncid,"修改经济类型档案：" + Economy.getEcName().trim(),request.getRemoteAddr());
        ServletUtil.NoAlertCloseRefreshParent(response);
		return null;


	}
	
	/**
	 *删除经济类型记录
	 */
	public ActionForward dele(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		String sid = "";
		if(request.getParameter("id")!=null){
			sid = (String)request.getParameter("id");
		}
		BdEconomyManager EconomyMga = (BdEconomyManager) SpringHelper.getBean("bdEconomyManager");
		// If the id no longer matches a record, an alert is shown and the parent is refreshed
		// without any removal.
		BdEconomy func = EconomyMga.findByID(sid);
		if(func == null){
			ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
			return null;
		}
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		try{
			// remove takes a list, here holding only this id. The log entry is written only after
			// remove returns normally.
			EconomyMga.remove(li);
			
			//写系统日志
			syslogManager.log(userid, username, selfuncid,"删除经济类型档案：" + func.getEcName().trim(),request.getRemoteAddr());
		
		}catch(DaoException e){
			 // On a DAO or reference failure, the exception message is shown and the window closes
			 // without refreshing the parent.
			 ServletUtil.alertClose(response, e.getMessage());
			 return null;
		}
		catch(RefrenceException e){
			 ServletUtil.alertClose(response, e.getMessage());
			 return null;
		}
        ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}
	/**
	 *修改经济类型档案信息
	 */
	public ActionForward edit(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		String sid = "";
		if(request.getParameter("id")!=null){
			sid = (String)request.getParameter("id");
		}
		BdEconomyManager EconomyMga = (BdEconomyManager) SpringHelper.getBean("bdEconomyManager");
		BdEconomy Economy = EconomyMga.findByID(sid);
		// If no record matches the id, the edit page opens with the form left unfilled and no
		// parentList or endFlag set.
		if(Economy !=null){
			BdEconomyForm bForm = (BdEconomyForm)form;
			bForm.setEcCode(Economy.getEcCode().trim());
			bForm.setEcName(Economy.getEcName().trim());
			bForm.setEconomyid(Economy.getEconomyid().trim());
			// A null fc on the record is shown as 0.
			bForm.setFc(Economy.getFc()==null?(short)0:Economy.getFc().shortValue());
			// 上级编码
			String parentCode = "";
			
			// The parent code drops the last two characters, so 010203 shows 0102, while a code of
			// two characters or fewer has an empty parent.
			if(Economy.getEcCode().trim().length()>2){
				parentCode = Economy.getEcCode().trim().substring(0, Economy.getEcCode().trim().length()-2);	
			}
			bForm.setParentId(parentCode);
			bForm.setParentCode(parentCode);
			// 是否末级
			request.setAttribute("endFlag", Economy.getEcEnd());
			this.getEvent(mapping, form, request, response);
		}
		return mapping.findForward("edit");
	}
}
