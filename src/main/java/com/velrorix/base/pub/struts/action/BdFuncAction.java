/*
 * Handles the maintenance screens and lookups for function (menu) records through a single Struts
 * action, choosing the operation from the "method" request parameter. execute checks the session,
 * parses the paging, mis and selfuncid parameters into instance fields and then hands off to one
 * handler. The handlers read those fields and call the bdFuncManager bean for lookups and
 * persistence. They either forward to the "list" or "edit" views, or write a script, XML or plain
 * text straight to the response and return null. The fields are shared by every request that
 * reaches this action instance, so execute is synchronized and each call resets them before any
 * handler runs.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdFuncManager;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.struts.form.BdFuncForm;
import com.velrorix.sys.business.SysDefDirManager;
import com.velrorix.sys.entity.SysMis;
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

public class BdFuncAction extends Action {
	/**
	 * Page number for view; execute sets it on each request and falls back to 1 when the parameter
	 * is missing or not numeric.
	 */
	private Integer pagecurrent;
	/**
	 * Subsystem number used to filter lists. execute resets it to 0 on each request, and edit
	 * overwrites it with the loaded record's value.
	 */
	private Short   nmis = 0;
	/**
	 * Rows per page for view; falls back to 50 when the parameter is missing or not numeric.
	 */
	private Integer pagesize;
	/**
	 * Session user id, stored as the creator of new records and written to every log entry.
	 */
	private String userid="";
	private String usercorpid="";
	/**
	 * Function id from the selfuncid parameter, passed through to syslogManager.log as the context
	 * of each logged change.
	 */
	private String selfuncid="";
	String username="";

	public BdFuncAction() {
	}

	/**
	 * Struts keeps one Action instance per mapping, so the per-request fields above would be
	 * overwritten by concurrent requests without this synchronized method.
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
		HttpSession session=request.getSession();
		// A session without a userid is sent to the "unline" forward before any parameter is read.
		if (session.getAttribute("userid")==null) return mapping.findForward("unline");
		userid=session.getAttribute("userid").toString();
		// These lookups assume that usercorpid and username are always present once userid is set.
		usercorpid=session.getAttribute("usercorpid").toString();
		username=session.getAttribute("username").toString().trim();

		String sOper = "list";
		// A missing method parameter selects "list", which reaches view through the final else
		// branch.
		if (request.getParameter("method") != null) sOper = request.getParameter("method");

		nmis=0;
		// A value that is not a short, such as "abc" or "40000" (beyond 32767), leaves nmis at 0
		// rather than failing the request.
		if (request.getParameter("mis") != null){
			try {
				nmis=Short.parseShort(request.getParameter("mis"));
			}catch (Exception e) {
				nmis=0;
			}
		}
		request.setAttribute("mis",nmis);

		request.setAttribute("method", sOper);

		if (request.getParameter("pageCurrent") != null) {
			try {
					pagecurrent=Integer.parseInt(request.getParameter("pageCurrent"));
			} catch (NumberFormatException ex) {pagecurrent=1;}
		}else pagecurrent=1;

		if (request.getParameter("pageSize") != null) {
			try {
					pagesize=Integer.parseInt(request.getParameter("pageSize"));
			} catch (NumberFormatException ex) {pagesize=50;}
		}else pagesize=50;

		selfuncid="";
		if(request.getParameter("selfuncid")!=null){
			selfuncid=request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid",selfuncid);

		request.setAttribute("pageCurrent", pagecurrent);
		// The view uses actionName as the target URL when it builds links back to this action.
		request.setAttribute("actionName"  , "/bdFunc.do");

        if ( sOper.equals("gettemplate")) {
			request.setAttribute("from","gettemplate");
			return getTemplate(mapping,form,request,response);
        }else if ( sOper.equals("add") ) {
			// The add branch builds an empty edit form itself. getEvent runs first so the parent
			// dropdown is filtered by the nmis just parsed.
			request.setAttribute("from","add");
			getEvent(mapping,form,request,response);
			// endFlag 1 matches the FuEnd value that addsave gives every new record.
			request.setAttribute("endFlag", 1);
			BdFuncForm bForm = (BdFuncForm)form;
			bForm.setMis(nmis);

			String parentCode="";
			if (request.getParameter("parentCode") != null){
				parentCode=request.getParameter("parentCode");
			}
			// The chosen parent code is also placed in fuCode, so the user types the new code
			// after the parent's prefix. For example, parent "01" gives a starting code of "01".
			bForm.setParentId(parentCode);
			bForm.setParentCode(parentCode);
			bForm.setFuCode(parentCode);
			bForm.setFuSystem((short)0);
			return mapping.findForward("edit");
		}else if ( sOper.equals("getfuncid") ) {
			return getFuncID(mapping,form,request,response);
		}else if ( sOper.equals("getfucode") ) {
			return getFuncCode(mapping,form,request,response);
		}else if ( sOper.equals("save") ) {
			request.setAttribute("from","add");
		    return addsave(mapping,form,request,response);
		}else if ( sOper.equals("edit") ) {
			request.setAttribute("from","edit");
		    return edit(mapping,form,request,response);
		}else if ( sOper.equals("editsave") ) {
			request.setAttribute("from","edit");
			return editsave(mapping,form,request,response);
		}else if ( sOper.equals("getrecord") ) {
			return getRecord(mapping,form,request,response);
		}else if ( sOper.equals("dele") ) {
		    return dele(mapping,form,request,response);
		}else {
			return view(mapping,form,request,response);
		}
	}


	/**
	 * Fills the dropdown data used by the list and edit views: all subsystems, plus every function
	 * for the current nmis. The page size of 500000 on page 1 loads the whole set in one page, and
	 * the empty key and keyword apply no text filter.
	 */
	private void getEvent(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		SysDefDirManager defdirMga = (SysDefDirManager)SpringHelper.getBean("sysDefDirManager");
		List mislist=defdirMga.getMisList();
		request.setAttribute("misList", mislist);

		BdFuncManager FuncMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager");
		PageObject pageObject = new PageObject();
		pageObject.setPageSize(500000);
		pageObject.setPageCurrent(1);
		List lFunc = FuncMga.getListByKey("" , "" , pageObject , nmis);
		request.setAttribute("parentList" , lFunc);
	}

	/**
	 * Paged, filtered list. The key and keyword parameters go to getListByKey together with the
	 * page size, page number and nmis parsed in execute. The manager fills pageObject, which the
	 * view uses for paging.
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {
		PageObject pageObject=new PageObject();
		String keyword = dataConvert.getParaValueStr(request.getParameter("keyword"));
		if(keyword!=null){
			// Single quotes are replaced with a full-width quote before the nickSqlIn pass, so the
			// value sent back to the page shows the replaced form.
			keyword=keyword.replaceAll("'","‘");
		}
		String key = request.getParameter("key");

		key=stringConvert.nickSqlIn(key);
		keyword=stringConvert.nickSqlIn(keyword);

		pageObject.setPageSize(pagesize);
		pageObject.setPageCurrent(pagecurrent);

		BdFuncManager FuncMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager");
		List lFunc = FuncMga.getListByKey(key,keyword,pageObject,nmis);

        request.setAttribute("pageObject", pageObject);
		request.setAttribute("dataList", lFunc);
		request.setAttribute("keyword", keyword);
		request.setAttribute("key", key);

		getEvent(mapping,form,request,response);
		return mapping.findForward("list");
	}

	/**
	 * Creates a new function record. It rejects a duplicate code, then a code of four or more
	 * characters whose parent (the code without its last two characters) does not exist. On either
	 * error it reloads the dropdowns and returns to the edit view.
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {
		BdFuncForm bForm = (BdFuncForm)form ;
		BdFuncManager funcMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager");

		String FuCode=bForm.getFuCode();
		String FuName=bForm.getFuName();
		ActionMessages errors = new ActionMessages();
		if (funcMga.isExistByCode(FuCode)) {
			errors.add("codeerror", new ActionMessage("public.recordexist",FuCode));
			saveErrors(request, errors);
			getEvent(mapping,form,request,response);
			return mapping.findForward("edit");
		}
		// The parent is the code minus its last two characters, e.g. "010203" needs "0102". Codes
		// shorter than four characters are treated as top level and skip this check.
		if (FuCode.length()>=4 && !funcMga.isExistByCode(FuCode.substring(0,FuCode.length()-2))) {
			errors.add("codeerror", new ActionMessage("error.systemerror","上级编码"+FuCode.substring(0,FuCode.length()-2)+"不存在"));
			saveErrors(request, errors);
			getEvent(mapping,form,request,response);
			return mapping.findForward("edit");
		}

		BdFunc Func = new BdFunc();
		BdDept dept = new BdDept();

		HttpSession session=request.getSession();
		// The owning department comes from the session's userdeptid, which must be set or toString
		// throws.
		String deptid=session.getAttribute("userdeptid").toString().trim();
		dept.setDeptid(deptid);

		BdUser user = new BdUser();
		user.setUserid(userid);

		Func.setBdDept(dept);
		Func.setBdUser(user);

		String spk = "";
		spk=IdFactory.getID("FUNC");
		Func.setFuncid(spk);//set主键
		Func.setFuCode(FuCode);
		Func.setFuName(FuName);
		Func.setFuEnd((short)1);//非末梢节点
		// A blank icon path falls back to a default image. A null getFuGif would throw here, so
		// the form must always supply the field.
		Func.setFuGif(bForm.getFuGif().trim().equals("")?"/images/garrow.gif":bForm.getFuGif().trim());
		Func.setFuLitgif(bForm.getFuLitgif().trim().equals("")?"/images/nm_tb7.gif":bForm.getFuLitgif().trim());

		SysMis misbean = new SysMis();
		misbean.setMis(bForm.getMis());
		Func.setSysMis(misbean);
		// getCurrentLevel runs after the code and SysMis are set on the entity, since it works
		// from the entity passed in.
		Func.setFuLevel(funcMga.getCurrentLevel(Func));

		Func.setFuWin(bForm.getFuWin());
		Func.setFuWidth(bForm.getFuWidth());
		Func.setFuHeight(bForm.getFuHeight());
		Func.setFuSystem(bForm.getFuSystem());

		Func.setFuType((bForm.getFuType()==null)?(short)0:bForm.getFuType().shortValue());
		// A FuType above 0 forces FuType2 to 0, so the FuType2 == 1 branch below can only apply
		// when FuType is 0 or unset.
		if (Func.getFuType().shortValue()>0) Func.setFuType2((short)0);
		else Func.setFuType2((bForm.getFuType2()==null)?(short)0:bForm.getFuType2().shortValue());

		// With FuType2 equal to 1, authorization is forced on and the flow, tops and pnbz flags
		// are cleared, while ctledit and prog come from the form. Any other FuType2 takes those
		// four flags from the form, forces ctledit to 1 and blanks prog.
		if(Func.getFuType2().equals((short)1)) {
			Func.setFuAuthorize((short)1);
			Func.setFuFlowbz((short)0);
			Func.setFuTops((short)0);
			Func.setFuPnbz((short)0);
			Func.setFuCtledit((bForm.getFuCtledit()==null)?(short)0:bForm.getFuCtledit().shortValue());
			String sprog=(bForm.getFuProg()==null)?"":bForm.getFuProg().trim();
			Func.setFuProg(sprog);
		}else{
			Func.setFuAuthorize((bForm.getFuAuthorize()==null)?(short)0:bForm.getFuAuthorize().shortValue());
			Func.setFuFlowbz((bForm.getFuFlowbz()==null)?(short)0:bForm.getFuFlowbz().shortValue());
			Func.setFuTops((bForm.getFuTops()==null)?(short)0:bForm.getFuTops().shortValue());
			Func.setFuPnbz((bForm.getFuPnbz()==null)?(short)0:bForm.getFuPnbz().shortValue());
			Func.setFuCtledit((short)1);
			Func.setFuProg("");
		}
		Func.setFuTopmenu(bForm.getFuTopmenu());

		Func.setDr((short)0);
		Func.setFc((short)0);
		Date ts=new Date();
		ts.setTime(System.currentTimeMillis());
		Func.setTs(ts);

		// The record's own code is passed as the second argument, where editsave passes the code
		// held before the edit.
		funcMga.update(Func,Func.getFuCode().trim());

		//写入日志
		syslogManager.log(userid,username,selfuncid,"添加功能栏目："+Func.getFuName().trim(),request.getRemoteAddr());

		request.setAttribute("method","save");
		// The response is written directly and null is returned, so Struts performs no forward.
		ServletUtil.NoAlertCloseRefreshParent(response);

		return null;
	}

	/**
	 * Updates an existing record. The checks run in order: the record must still exist, the new
	 * code must not belong to another id, the record must not be system-flagged (FuSystem 1), and
	 * the parent of a code of four or more characters must exist. Every failure stops before any
	 * field is changed.
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){
		BdFuncForm bForm = (BdFuncForm)form ;
		BdFuncManager FuncMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager");

		BdFunc Func=null;
		if (bForm.getFuncid()!=null) Func= FuncMga.findByID(bForm.getFuncid().trim());

		ActionMessages errors = new ActionMessages();
		if (bForm.getFuncid()==null || Func==null ) {
				errors.add("codeerror", new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
				saveErrors(request, errors);
				getEvent(mapping,form,request,response);
				return mapping.findForward("edit");
		}

		if(FuncMga.isExistByCodeID(bForm.getFuCode().trim(),bForm.getFuncid().trim())){
			errors.add("codeerror", new ActionMessage("public.recordexist",bForm.getFuCode()));
			saveErrors(request, errors);
			getEvent(mapping,form,request,response);
			return mapping.findForward("edit");
		}

		// This check uses the stored FuSystem, not the form's, so a system record cannot be
		// unflagged through this form.
		if(Func.getFuSystem().equals((short)1)){
			ServletUtil.alertClose(response,"系统预设栏目，不允许进行修改！");
			return null;
		}

		String code=bForm.getFuCode().trim();
		//首编码不能不存在
		if (code.length()>=4 && !FuncMga.isExistByCodeID(code.substring(0,code.length()-2),bForm.getFuncid().trim())) {
			errors.add("codeerror", new ActionMessage("error.systemerror","上级编码"+code.substring(0,code.length()-2)+"不存在"));
			saveErrors(request, errors);
			getEvent(mapping,form,request,response);
			return mapping.findForward("edit");
		}

		//在执行更新操作
		String oldCode=Func.getFuCode().trim();
		Func.setFuCode(bForm.getFuCode().trim());
		Func.setFuName(bForm.getFuName().trim());
		Func.setFuGif(bForm.getFuGif().trim().equals("")?"/images/garrow.gif":bForm.getFuGif().trim());
		Func.setFuLitgif(bForm.getFuLitgif().trim().equals("")?"/images/nm_tb7.gif":bForm.getFuLitgif().trim());
		SysMis misbean = new SysMis();
		misbean.setMis(bForm.getMis());
		Func.setSysMis(misbean);
		Func.setFuLevel(FuncMga.getCurrentLevel(Func));
		Func.setFuWin(bForm.getFuWin());
		Func.setFuWidth(bForm.getFuWidth());
		Func.setFuHeight(bForm.getFuHeight());
		Func.setFuSystem(bForm.getFuSystem());
		Func.setFuType((bForm.getFuType()==null)?(short)0:bForm.getFuType().shortValue());
		if (Func.getFuType().shortValue()>0) Func.setFuType2((short)0);
		else Func.setFuType2((bForm.getFuType2()==null)?(short)0:bForm.getFuType2().shortValue());

		if(Func.getFuType2().equals((short)1)) {
			Func.setFuAuthorize((short)1);
			Func.setFuFlowbz((short)0);
			Func.setFuTops((short)0);
			Func.setFuPnbz((short)0);
			Func.setFuCtledit((bForm.getFuCtledit()==null)?(short)0:bForm.getFuCtledit().shortValue());
			String sprog=(bForm.getFuProg()==null)?"":bForm.getFuProg().trim();
			Func.setFuProg(sprog);
		}else{
			Func.setFuAuthorize((bForm.getFuAuthorize()==null)?(short)0:bForm.getFuAuthorize().shortValue());
			Func.setFuFlowbz((bForm.getFuFlowbz()==null)?(short)0:bForm.getFuFlowbz().shortValue());
			Func.setFuTops((bForm.getFuTops()==null)?(short)0:bForm.getFuTops().shortValue());
			Func.setFuPnbz((bForm.getFuPnbz()==null)?(short)0:bForm.getFuPnbz().shortValue());
			Func.setFuCtledit((short)1);
			Func.setFuProg("");
		}
		Func.setFuTopmenu(bForm.getFuTopmenu());

		Date ts=new Date();
		ts.setTime(System.currentTimeMillis());
		Func.setTs(ts);

		// For a record whose FuEnd is 0, fc is set to 1 only when the form asks for it and
		// getOprFc approves the entity. Otherwise it is 0. Records with any other FuEnd take the
		// form's fc unchanged.
		if (Func.getFuEnd().shortValue()==0)
		{//末梢节点
			if (bForm.getFc().shortValue()==1)
			{
				if (FuncMga.getOprFc(Func)) Func.setFc((short)1);
				else Func.setFc((short)0);
			}else Func.setFc((short)0);

		}else Func.setFc(bForm.getFc());

		FuncMga.update(Func,oldCode);

		//写入日志
		syslogManager.log(userid,username,selfuncid,"修改栏目档案："+Func.getFuName().trim(),request.getRemoteAddr());
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	/**
	 * Deletes a single record by the id parameter. A missing record reports and refreshes the
	 * parent window, and a system-flagged one (FuSystem 1) is refused.
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){

		String sid="";
		if (request.getParameter("id")!=null) sid=request.getParameter("id") ;

		BdFuncManager FuncMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager");

		BdFunc func=FuncMga.findByID(sid);
		if (func==null){
			ServletUtil.alertCloseRefreshParent(response,"信息已不存在，删除操作失败");
			return null;
		}
		if(func.getFuSystem().equals((short)1)){
			ServletUtil.alertClose(response,"系统预设栏目，不允许删除！");
			return null;
		}
		List<String> li=new ArrayList<String>(1);
		li.add(new String(sid));
		try {
			// Both DaoException and RefrenceException have their messages shown in an alert. The
			// log entry is inside the try, so it is written only when remove succeeds.
			FuncMga.remove(li);
			//写入日志
			syslogManager.log(userid,username,selfuncid,"删除栏目："+func.getFuName().trim(),request.getRemoteAddr());
		} catch (DaoException e) {
			ServletUtil.alertClose(response,e.getMessage());
			return null;
		} catch (RefrenceException e) {
			ServletUtil.alertClose(response,e.getMessage());
			return null;
		}

		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}

	/**
	 * Loads a record into the form for editing, trimming the string fields. If the id is not
	 * found, the form is left as submitted and the edit view still opens.
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) {

		String sid="";
		if (request.getParameter("id")!=null) sid=request.getParameter("id") ;

		BdFuncManager FuncMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager");
		BdFunc Func = FuncMga.findByID(sid);
		if (Func!=null){
			BdFuncForm bForm = (BdFuncForm)form;
			bForm.setFuCode(Func.getFuCode().trim());
			bForm.setFuName(Func.getFuName().trim());
			bForm.setFuncid(Func.getFuncid().trim());
			bForm.setFuProg(Func.getFuProg().trim());
			bForm.setFuGif(Func.getFuGif().trim());
			bForm.setFuLitgif(Func.getFuLitgif().trim());
			bForm.setMis(Func.getSysMis().getMis());
			bForm.setFuWin(Func.getFuWin());
			bForm.setFuCtledit(Func.getFuCtledit());
			bForm.setFuWidth(Func.getFuWidth());
			bForm.setFuHeight(Func.getFuHeight());
			bForm.setFuSystem(Func.getFuSystem());
			bForm.setFuType(Func.getFuType());
			bForm.setFuType2(Func.getFuType2());
			bForm.setFuAuthorize(Func.getFuAuthorize());
			bForm.setFuTopmenu(Func.getFuTopmenu());
			bForm.setFuFlowbz(Func.getFuFlowbz());
			bForm.setFuTops(Func.getFuTops());
			bForm.setFuPnbz(Func.getFuPnbz());
			bForm.setFc((Func.getFc()==null)?(short)0:Func.getFc().shortValue());

			String parentCode="";
			// The parent code drops the last two characters only when the code is longer than two,
			// e.g. "0102" becomes "01". A two-character code gets an empty parent.
			if(Func.getFuCode().trim().length()>2) {
				parentCode=Func.getFuCode().trim().substring(0,Func.getFuCode().trim().length()-2);
			}
			bForm.setParentId(parentCode);
			bForm.setParentCode(parentCode);

			request.setAttribute("endFlag", Func.getFuEnd());
			// nmis is taken from the record before getEvent runs, so the parent list shows
			// functions of the record's own subsystem rather than the request's mis.
			nmis=bForm.getMis();

		}
		getEvent(mapping,form,request,response);
		return mapping.findForward("edit");
	}

	/**
	 * Returns every function of the requested subsystem as XML, one cell element per record with
	 * funcid, fucode and funame attributes. When the list is empty the output is just the bare
	 * Workbook/Table wrapper.
	 */
	public ActionForward getRecord(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){

		Short mis=(short)0;
		if(request.getParameter("mis")!=null) mis=dataConvert.getParaValueShort(request.getParameter("mis").trim());

		BdFuncManager funcManager= (BdFuncManager)SpringHelper.getBean("bdFuncManager");
		List lFunc=funcManager.getList(mis);
		String outxml="<Workbook><Table>";
		// The encoding and content type are set before getWriter is called, because a writer
		// obtained earlier would keep the default encoding.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");

		if(lFunc!=null&&lFunc.size()>0) 	{
			Iterator pairs=lFunc.iterator();
			while(pairs.hasNext()){
				BdFunc func=(BdFunc)pairs.next();
				outxml+="<cell funcid='"+func.getFuncid()+"' fucode='"+stringConvert.outXML(func.getFuCode().trim())+"' "+
						" funame='"+stringConvert.outXML(func.getFuName().trim())+"'></cell>";
			}
		}
		outxml+="</Table></Workbook>";

		try{
			response.getWriter().write(outxml);
		}catch(IOException e){
		}
		return null;
	}

	/**
	 * Writes the funcid for the fucode parameter as plain text, or an empty string when no record
	 * has that code.
	 */
	public ActionForward getFuncID(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){

		String sFuncCode="";
		if(request.getParameter("fucode")!=null) sFuncCode=request.getParameter("fucode").trim();

		BdFuncManager funcManager= (BdFuncManager)SpringHelper.getBean("bdFuncManager");

		BdFunc fubean=funcManager.findByCode(sFuncCode);
		String sOut="";
		if(fubean!=null) sOut=fubean.getFuncid().trim();

		try{
			response.getWriter().write(sOut);
		}catch(IOException e){
		}
		return null;
	}

	public ActionForward getFuncCode(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){

		String sFuncid="";
		if(request.getParameter("funcid")!=null) sFuncid=request.getParameter("funcid").trim();

		BdFuncManager funcManager= (BdFuncManager)SpringHelper.getBean("bdFuncManager");

		BdFunc fubean=funcManager.findByID(sFuncid);
		String sOut="";
		if(fubean!=null) sOut=fubean.getFuCode().trim();
		// When the record's FuType2 is below 1, the fixed code on this line is written in place of
		// the record's own code.
		if(fubean!=null && fubean.getFuType2().shortValue()<1) sOut="002001";

		try{
			response.getWriter().write(sOut);
		}catch(IOException e){
		}
		return null;
	}

	/**
	 * Writes the template fields for the record with the given id as a pipe-terminated string.
	 * getTemplateMess receives the record, the templateid parameter and the session's corporation
	 * id.
	 */
	public ActionForward getTemplate(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response){
		String sid	  ="";
		if (request.getParameter("id")!= null) sid	   = request.getParameter("id");
		String templateid ="";
		if (request.getParameter("templateid")!=null) templateid=request.getParameter("templateid");

		BdFuncManager FuncMga = (BdFuncManager)SpringHelper.getBean("bdFuncManager");

		BdFunc Func = FuncMga.findByID(sid);
		// An unknown id yields five bare separators, giving the client empty fields to split.
		String outmess="|||||";
		if (Func!=null){
			outmess="";
			String[] templateMess=FuncMga.getTemplateMess(Func,templateid,usercorpid);
			// Each element is followed by "|", so an array {"a","b"} gives "a|b|", with a trailing
			// separator.
			for(int i=0;i<templateMess.length;i++) outmess+=templateMess[i]+"|";
		}

		try{
			response.getWriter().write(outmess);
		}catch(IOException e){
		}
		return null;
	}
}
