/*
 * Manages the field definitions of a data table through Struts: it lists fields, fills the add and
 * edit pages, saves new or changed fields, deletes fields and serves field lists as XML. execute
 * checks the session, copies tableid and selfuncid from the parameters into request attributes,
 * then dispatches on the method parameter. The handlers read tableid and selfuncid back from those
 * attributes, so they depend on execute running first. The page-based saves (save, editsave)
 * report problems by returning to the edit forward with ActionMessages. The ajax-style paths
 * (save2, dele, addmease, the XML queries) write their reply straight to the response and return
 * null. Persistence goes through SysFieldManager, fetched from SpringHelper on each call, and
 * successful adds, edits and deletes are logged through syslogManager.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.sys.business.SysDefDirManager;
import com.velrorix.sys.business.SysFieldManager;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.sys.entity.SysDefDir;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.sys.struts.form.SysFieldForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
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

public class SysFieldAction extends Action {
	String tableid="";//表ID
	String childid="";//对应子表ID
	String userid="";//当前登录用户id
	String username="";//当前登录用户名称
	private String selfuncid="";
	/**
	 * Without a userid in the session the user is sent to the unline forward before any parameter
	 * is read. An absent method parameter means list, and any value not matched below also falls
	 * through to view.
	 */
	public ActionForward execute(
		    ActionMapping mapping,
		    ActionForm form,
		    HttpServletRequest request,
		    HttpServletResponse response) {
		HttpSession session=request.getSession();
		if (session.getAttribute("userid")==null)
			return mapping.findForward("unline");
		// Assumes the session holds username whenever it holds userid, since toString is called on
		// it directly.
		String userid=session.getAttribute("userid").toString();
		String username=session.getAttribute("username").toString().trim();
    	String sOper;
    	String tableid="";
    	if (request.getParameter("tableid")!=null)
    		tableid=request.getParameter("tableid").trim();
		// Stored as an attribute even when the parameter is missing (as ""), because the handlers
		// read tableid only through requestValue.
		request.setAttribute("tableid", tableid);
		if (request.getParameter("method")!=null)
			sOper=request.getParameter("method");
		else sOper="list";
		String selfuncid="";
		if (request.getParameter("selfuncid")!=null)
			selfuncid=request.getParameter("selfuncid");
		// Like tableid, selfuncid is passed on as an attribute, and the handlers use it as the
		// function id in log entries.
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("actionName", "/SysField.do");
		// The checks run in a fixed order, and the first matching method value wins.
		if(sOper.equals("addmease")){
			return addMease(mapping,form,request,response);
		}else if (sOper.equals("add") || sOper.equals("add2")){
			request.setAttribute("from", sOper);
			request.setAttribute("ctype","N");
			getEvent(mapping,form,request,response);
			return mapping.findForward("edit");
		}else if (sOper.equals("save")){
			// save and save2 set from to the entry they belong to, so a redisplayed edit page
			// still knows its origin.
			request.setAttribute("from", "add");
			return addsave(mapping,form,request,response);
		}else if (sOper.equals("save2")){
			request.setAttribute("from", "add2");
			return addsave2(mapping,form,request,response);
		}else if (sOper.equals("edit")){
			request.setAttribute("from", "edit");
			return edit(mapping,form,request,response);
		}else if (sOper.equals("editsave")){
			request.setAttribute("from", "edit");
			return editsave(mapping,form,request,response);
		}else if (sOper.equals("dele")){
			return dele(mapping,form,request,response);
		}else if (sOper.equals("getformfield")){
			return getRecordXmlByFormid(mapping,form,request,response);
		}else if (sOper.equals("getrecord")){
			return getRecordXml(mapping,form,request,response);
		}	
		else  
			return view(mapping,form,request,response);
		
	}
	/**
	 * Puts the definition directories in use into defdirList for the edit page. Every path that
	 * forwards to edit calls this first, so the list is also there after a validation error.
	 */
	private void getEvent(ActionMapping mapping,ActionForm form,
		    				HttpServletRequest request,HttpServletResponse response){
		SysDefDirManager defdirMga=(SysDefDirManager)SpringHelper.getBean("sysDefDirManager");
	    List wjtypelist=defdirMga.getAllDefUsed();
		request.setAttribute("defdirList",wjtypelist);
	}
	/**
	 * Reads a request attribute, not a parameter, so it only sees values execute has copied. A
	 * missing attribute becomes "" rather than null.
	 */
	private String requestValue(HttpServletRequest request,String name){
		Object value=request.getAttribute(name);
		return value==null ? "" : value.toString();
	}
	/**
	 * Same null-to-empty rule as requestValue, applied to session attributes.
	 */
	private String sessionValue(HttpServletRequest request,String name){
		Object value=request.getSession().getAttribute(name);
		return value==null ? "" : value.toString();
	}
	public ActionForward view(ActionMapping mapping,ActionForm form,
						     HttpServletRequest request, HttpServletResponse response){
		SysFieldManager fieldManager=(SysFieldManager)SpringHelper.getBean("sysFieldManager");
		String tableid=requestValue(request,"tableid");
		// Lists all fields of the table, while the XML queries use getUsedListByTable.
		List lFunc=fieldManager.getListByTable(tableid);
		request.setAttribute("docList", lFunc);
		request.setAttribute("tableid", tableid);
		return mapping.findForward("list");
	}	
	/**
	 * Replies with one cell element per used field of the table, carrying fieldid, fdnote and
	 * fdname. Two fields give <Workbook><Table><cell …></cell><cell …></cell></Table></Workbook>,
	 * and no fields give just the empty Workbook/Table pair.
	 */
	public ActionForward getRecordXml(ActionMapping mapping,ActionForm form,
		     						HttpServletRequest request, HttpServletResponse response){
		String tableid=requestValue(request,"tableid");
		SysFieldManager fieldManager=(SysFieldManager)SpringHelper.getBean("sysFieldManager");
		List lFunc=fieldManager.getUsedListByTable(tableid);
    	String outxml="<Workbook><Table>";
    	SysField func;
    	Iterator pairs;
    	// The encoding must be set before getWriter is called, because a writer obtained earlier
    	// would keep the old encoding.
    	response.setCharacterEncoding("GBK");
    	response.setContentType("text/xml");
    	if (lFunc!=null && lFunc.size()>0){
    		for (pairs = lFunc.iterator(); pairs.hasNext();){
    			func = (SysField)pairs.next();
    			// Note and name pass through stringConvert.outXML before being placed between
    			// single quotes.
    			outxml+="<cell fieldid='"+func.getFieldid()+"' fdnote='"+stringConvert.outXML(func.getFdNote().trim())+"' "; 
    			outxml+=" fdname='"+stringConvert.outXML(func.getFdName().trim())+"'";
    			outxml+="></cell>";
    		}
    	}
    	outxml+="</Table></Workbook>";
    	try {
    		response.getWriter().write(outxml);
		} catch (IOException e) {}
		// null tells Struts the response is already written, so no forward is processed.
		return null;
	}

	/**
	 * Saves a new field from the form bean. If the note or name already exists in the table, or
	 * the add fails, it redisplays edit with an error. Otherwise it logs the add and writes the
	 * reply.
	 */
	public ActionForward addsave(ActionMapping mapping,ActionForm form,
		  				       HttpServletRequest request, HttpServletResponse response){
		SysFieldForm bForm=(SysFieldForm)form;
		SysFieldManager fieldManager=(SysFieldManager)SpringHelper.getBean("sysFieldManager");
		String tableid=requestValue(request,"tableid");
		String userid=sessionValue(request,"userid");
		String username=sessionValue(request,"username").trim();
		String selfuncid=requestValue(request,"selfuncid");
		String DocNote=bForm.getFdNote().trim();
		String DocName=bForm.getFdName().trim();
		ActionMessages errors= new ActionMessages();
		// The note is checked for duplicates only when it is non-empty. The name is always
		// checked, even when empty.
		if (!DocNote.equals("")) {
		    if (fieldManager.isExistByNote(DocNote,tableid)){
			    errors.add("corperror",new ActionMessage("public.recordexist",DocNote));
			    saveErrors(request,errors);
			    getEvent(mapping,form,request,response);
			    return mapping.findForward("edit");
		    }
		}
		if (fieldManager.isExistByName(DocName,tableid)){
		    errors.add("nameerror",new ActionMessage("public.recordexist",DocName));
		    saveErrors(request,errors);
		    getEvent(mapping,form,request,response);
		    return mapping.findForward("edit");
		}
		SysField func=new SysField();
		String spk="";
		spk=IdFactory.getID("SYS");
		func.setFieldid(spk);
		func.setTableid(tableid);
		func.setFdNote(DocNote);
		// An empty name is replaced by the generated id. This happens after the duplicate check,
		// so the check ran against "".
		if (DocName.equals("")) DocName=spk;
		func.setFdName(DocName);
		// Upper-cased, so a posted "d" is treated as D.
		String ctype=bForm.getFdType().trim().toUpperCase();
		func.setFdType(ctype);
		
		String defdirid=(bForm.getDefdirid()==null ? "" : bForm.getDefdirid().trim());
		// A defdirid request parameter overrides the form value whenever it is present.
		if (request.getParameter("defdirid")!=null)
			defdirid=dataConvert.getParaValueStr(((String)request.getParameter("defdirid")).trim());
		if (ctype.equals("R") || ctype.equals("B")){
			if (defdirid.equals(""))
				func.setSysDefDir(null);
			else{
				// Only the id is set on this SysDefDir, enough to link the field to an existing
				// directory by key.
				SysDefDir defdirBean=new SysDefDir();
				defdirBean.setDefdirid(defdirid);
				func.setSysDefDir(defdirBean);
			}
			// R and B fields get a fixed length of 20 and 0 decimals, whatever was posted.
			func.setFdLen((short)20);
			func.setFdDec((short)0);
		}
		// A missing length or decimal count in the form counts as 0.
		short fdLen=(bForm.getFdLen()==null ? 0 : bForm.getFdLen().shortValue());
		short fdDec=(bForm.getFdDec()==null ? 0 : bForm.getFdDec().shortValue());
		// Only C and N use the posted length, and only N keeps the posted decimals. For example, N
		// with 12 and 2 stores 12,2, while C with 12 and 2 stores 12,0.
		if (ctype.equals("C")){
			func.setSysDefDir(null);
			func.setFdLen(fdLen);
			func.setFdDec((short)0);
		}
		// D is fixed at 8,0 and T at 16,0. A type outside R, B, C, D, N, T sets neither length nor
		// decimals here.
		if (ctype.equals("D")){
			func.setSysDefDir(null);
			func.setFdLen((short)8);
			func.setFdDec((short)0);
		}
		if (ctype.equals("N")){
			func.setSysDefDir(null);
			func.setFdLen(fdLen);
			func.setFdDec(fdDec);
		}
		if (ctype.equals("T")){
			func.setSysDefDir(null);
			func.setFdLen((short)16);
			func.setFdDec((short)0);
		}
		// Every new field starts with these fixed flag values, whatever the form holds.
		func.setFdSystem((short)2);
		func.setFdCrefs((short)1);
		func.setDr((short)0);
		func.setFc((short)0);
		Date ts=new Date();
		ts.setTime(System.currentTimeMillis());
		func.setTs(ts);
		// Any failure from add is reported with the same general message, not the exception text.
		try{
			fieldManager.add(func);
		}catch(Exception e){
			errors.add("corperror",new ActionMessage("error.systemerror","字段重名或字段名、长度、小数位等设置不合规！")); 
		    saveErrors(request,errors);
		    getEvent(mapping,form,request,response);
		    return mapping.findForward("edit");
		}
		// Logged only after add returned, using the final name, which may be the generated id.
		syslogManager.log(userid,username,selfuncid,"添加数据表字段："+func.getFdName().trim(),request.getRemoteAddr());
		request.setAttribute("method","save");
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}
	/**
	 * Does the same save as addsave but reads raw request parameters instead of the form bean. It
	 * answers in plain text: a message when a duplicate is found or the add fails, and "9" on
	 * success.
	 */
	public ActionForward addsave2(ActionMapping mapping,ActionForm form,
								HttpServletRequest request, HttpServletResponse response){
		SysFieldManager fieldManager=(SysFieldManager)SpringHelper.getBean("sysFieldManager");
		String tableid=requestValue(request,"tableid");
		String userid=sessionValue(request,"userid");
		String username=sessionValue(request,"username").trim();
		String selfuncid=requestValue(request,"selfuncid");
		String DocNote="";
		if (request.getParameter("fdNote")!=null)
			DocNote=dataConvert.getParaValueStr(((String)request.getParameter("fdNote")).trim());
		String DocName="";
		if (request.getParameter("fdName")!=null)
			DocName=dataConvert.getParaValueStr(((String)request.getParameter("fdName")).trim());
		if (!DocNote.equals("")) {
		    if (fieldManager.isExistByNote(DocNote,tableid)){
		    	// A duplicate note or name stops the save and answers with a message naming the
		    	// value.
		    	ServletUtil.outmessage(response,"字段‘"+DocNote+"’已存在");
		    	return null;
		    }
		}
		if (fieldManager.isExistByName(DocName,tableid)){
		    ServletUtil.outmessage(response,"字段‘"+DocName+"’已存在");
		    return null;
		}
		SysField func=new SysField();
		String spk="";
		spk=IdFactory.getID("SYS");
		func.setFieldid(spk);
		func.setTableid(tableid);
		func.setFdNote(DocNote);
		if (DocName.equals("")) DocName=spk;
		func.setFdName(DocName);
		String ctype="";
		if (request.getParameter("fdType")!=null)
			ctype=dataConvert.getParaValueStr(((String)request.getParameter("fdType")).trim());
		func.setFdType(ctype);
		String defdirid="";
		if (request.getParameter("defdirid")!=null)
			defdirid=dataConvert.getParaValueStr (((String)request.getParameter("defdirid")).trim());
		if (ctype.equals("R") || ctype.equals("B")){
			if (defdirid.equals(""))
				func.setSysDefDir(null);
			else{
				SysDefDir defdirBean=new SysDefDir();
				defdirBean.setDefdirid(defdirid);
				func.setSysDefDir(defdirBean);
			}
			func.setFdLen((short)20);
			func.setFdDec((short)0);
		}
		short fdLen=0;
		short fdDec=0;
		if (request.getParameter("fdLen")!=null)
			fdLen=dataConvert.getParaValueShort(((String)request.getParameter("fdLen")).trim());
		if (request.getParameter("fdDec")!=null)
			fdDec=dataConvert.getParaValueShort(((String)request.getParameter("fdDec")).trim());
		if (ctype.equals("C")){
			func.setSysDefDir(null);
			func.setFdLen(fdLen);
			func.setFdDec((short)0);
		}
		if (ctype.equals("D")){
			func.setSysDefDir(null);
			func.setFdLen((short)8);
			func.setFdDec((short)0);
		}
		if (ctype.equals("N")){
			func.setSysDefDir(null);
			func.setFdLen(fdLen);
			func.setFdDec(fdDec);
		}
		if (ctype.equals("T")){
			func.setSysDefDir(null);
			func.setFdLen((short)16);
			func.setFdDec((short)0);
		}
		func.setFdSystem((short)2);
		func.setDr((short)0);
		func.setFc((short)0);
		func.setFdCrefs((short)1);
		Date ts=new Date();
		ts.setTime(System.currentTimeMillis());
		func.setTs(ts);
		try{
			fieldManager.add(func);
		}catch(Exception e){
			// Here the caller receives the exception's own message, not a fixed text.
			ServletUtil.outmessage(response,e.getMessage());
		    return null;
		}
		syslogManager.log(userid,username,selfuncid,"添加数据表字段："+func.getFdName().trim(),request.getRemoteAddr());
		request.setAttribute("method","save");
		// "9" is the success reply, as in dele.
		ServletUtil.outmessage(response,"9");
		return null;
	}	
    /**
     * Updates an existing field: note, length, decimals and fc can change, while the name and the
     * stored type are kept. A missing id or record, a note used by another field, or a failing
     * update sends the user back to edit with an error.
     */
    public ActionForward editsave(ActionMapping mapping,ActionForm form,
								    HttpServletRequest request, HttpServletResponse response){
		SysFieldForm bForm=(SysFieldForm)form;
		SysFieldManager fieldManager=(SysFieldManager)SpringHelper.getBean("sysFieldManager");
		SysField func=null;
		ActionMessages errors= new ActionMessages();
		String tableid=requestValue(request,"tableid");
		String userid=sessionValue(request,"userid");
		String username=sessionValue(request,"username").trim();
		String selfuncid=requestValue(request,"selfuncid");
		if (bForm.getFieldid()!=null)
			func=fieldManager.findByID(bForm.getFieldid().trim());
		// Covers both an absent fieldid in the form and an id that no longer finds a record.
		if (bForm.getFieldid()==null || func==null){
			errors.add("corperror",new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
		    saveErrors(request,errors);
		    getEvent(mapping,form,request,response);
		    return mapping.findForward("edit");
		}
		// The duplicate check excludes this field's own id, so re-saving an unchanged note passes.
		if (fieldManager.isExistByNoteID(bForm.getFdNote(),bForm.getFieldid().trim(),tableid)){
			errors.add("corperror",new ActionMessage("public.recordexist",bForm.getFdNote()));
		    saveErrors(request,errors);
		    getEvent(mapping,form,request,response);
		    return mapping.findForward("edit");
		}
		func.setFdNote(bForm.getFdNote().trim());
		// The type posted by the form only decides how length and decimals are taken. It is not
		// written back to the field.
		String ctype=bForm.getFdType().trim().toUpperCase();
		// The stored length and decimals are captured before any change, so update can compare old
		// and new. For example, a stored N(10,2) edited to 12 and 4 calls update with 10 and 2.
		short oldLen=(func.getFdLen()==null ? 0 : func.getFdLen().shortValue());
		short oldDec=(func.getFdDec()==null ? 0 : func.getFdDec().shortValue());
		// Only C and N accept new lengths. Other types keep their stored length and decimals.
		if (ctype.equals("C")){
			func.setFdLen((bForm.getFdLen()==null ? 0 : bForm.getFdLen().shortValue()));
			func.setFdDec((short)0);
		}
		if (ctype.equals("N")){
			func.setFdLen((bForm.getFdLen()==null ? 0 : bForm.getFdLen().shortValue()));
			func.setFdDec((bForm.getFdDec()==null ? 0 : bForm.getFdDec().shortValue()));
		}
		// fc is copied from the form for every type.
		func.setFc(bForm.getFc());
		try{
			fieldManager.update(func,oldLen,oldDec);
		}catch(Exception e){
			errors.add("corperror",new ActionMessage("error.systemerror","字段重名或字段名、长度、小数位等设置不合规！")); 
		    saveErrors(request,errors);
		    getEvent(mapping,form,request,response);
			return mapping.findForward("edit");
		}
		// The log entry uses the stored name, which editsave never changes.
		syslogManager.log(userid,username,selfuncid,"修改数据表字段："+func.getFdName().trim(),request.getRemoteAddr());
		ServletUtil.NoAlertCloseRefreshParent(response);
	    return null;
	}
	/**
	 * Deletes the field given by the id parameter and answers "9" on success. When the record is
	 * not found or the removal fails, it answers with a failure text.
	 */
	public ActionForward dele(ActionMapping mapping,ActionForm form,
				     				     HttpServletRequest request, HttpServletResponse response){
		String sid;
		// A missing id parameter is looked up as the empty string.
		if (request.getParameter("id")!=null)
			sid=(String)request.getParameter("id");
		else sid="";
		SysFieldManager fieldManager=(SysFieldManager)SpringHelper.getBean("sysFieldManager");
		SysField func=fieldManager.findByID(sid);
		String userid=sessionValue(request,"userid");
		String username=sessionValue(request,"username").trim();
		String selfuncid=requestValue(request,"selfuncid");
		if (func==null)
		{
			ServletUtil.outmessage(response,"操作失败，原因为：信息已不存在!");
			return null;
		}
		// remove takes a list of ids, so the single id is wrapped in a one-element list.
		List<String> li=new ArrayList<String>(1);
		li.add(new String(sid));
		try
		{
			fieldManager.remove(li);
			// Logged inside the try, after remove, so a failed removal writes no log entry.
			syslogManager.log(userid,username,selfuncid,"删除数据表字段："+func.getFdName().trim(),request.getRemoteAddr());
		}
		catch(Exception e)
		{
			ServletUtil.outmessage(response,"操作失败，原因为："+e.getMessage());
			return null;
		}
		ServletUtil.outmessage(response,"9");
		return null;
	}	
	/**
	 * Fills the form bean from the stored field and shows the edit page. For an unknown id it
	 * forwards with the form untouched and no defdirList.
	 */
	public ActionForward edit(ActionMapping mapping,ActionForm form,
		    HttpServletRequest request, HttpServletResponse response) {
		String sid;
		if (request.getParameter("id")!=null)
			sid=(String)request.getParameter("id");
		else sid="";
		SysFieldManager fieldManager=(SysFieldManager)SpringHelper.getBean("sysFieldManager");
		SysField func=fieldManager.findByID(sid);
		if (func!=null){
			SysFieldForm bForm=(SysFieldForm)form; 
			bForm.setFdNote(func.getFdNote().trim());
			bForm.setFdName(func.getFdName().trim());
			bForm.setFieldid(func.getFieldid().trim());
			bForm.setFdType(func.getFdType());
			bForm.setFdLen(func.getFdLen());
			bForm.setFdDec(func.getFdDec());
			bForm.setFdSystem(func.getFdSystem());
			// Defaults to 1 when the field has no directory, so such fields get the definition
			// directory list.
			Short dirtype=1;
			if (func.getSysDefDir()!=null){
				bForm.setDefdirid(func.getSysDefDir().getDefdirid());
				dirtype=func.getSysDefDir().getDirType();
			}
			request.setAttribute("ctype",func.getFdType().trim());
			// A null fc is shown as 0.
			bForm.setFc((func.getFc()==null ? 0 : func.getFc().shortValue()));
			SysDefDirManager defdirMga=(SysDefDirManager)SpringHelper.getBean("sysDefDirManager");
		    List wjtypelist=null;
		    // Directory type 1 lists the definition directories in use, and any other type lists
		    // the base directories in use. For example, a field linked to a directory of type 2
		    // gets getAllBaseUsed.
		    if (dirtype.shortValue()==1)
		    	wjtypelist=defdirMga.getAllDefUsed();
		    else
		    	wjtypelist=defdirMga.getAllBaseUsed();
		    request.setAttribute("defdirList",wjtypelist);
		}
		return mapping.findForward("edit");
	}
	
	/**
	 * Replies with the fields of a form's main table and, when the form has a child table, of that
	 * child table too. Each field is one cell carrying its type, length, decimals, its directory
	 * details for R and B, and fdown 0 for main or 1 for child.
	 */
	public ActionForward getRecordXmlByFormid(ActionMapping mapping,ActionForm form,
			 			HttpServletRequest request, HttpServletResponse response){
		String formid="";
		if (request.getParameter("formid")!=null)
			formid=((String)request.getParameter("formid")).trim();
		SysFormDirManager dirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
		// A missing or unknown formid leaves tableid as "", and the field list is then requested
		// for "".
		SysFormDir dir=dirMga.findByID(formid);
		String tableid="";
		String childid="";
		if (dir!=null){
			if (dir.getSysTable()!=null)
				tableid=dir.getSysTable().getTableid().trim();
			// The child table is used only when the form's directory type is 1.
			if (dir.getDirType().equals((short)1) && dir.getSysChild()!=null)
				childid=dir.getSysChild().getTableid().trim();
		}
		SysFieldManager fieldManager=(SysFieldManager)SpringHelper.getBean("sysFieldManager");
		List lFunc=fieldManager.getUsedListByTable(tableid);
    	String outxml="<Workbook><Table>";
    	SysField func;
    	Iterator pairs;
    	response.setCharacterEncoding("GBK");
    	response.setContentType("text/xml");
    	if (lFunc!=null && lFunc.size()>0){
    		for (pairs = lFunc.iterator(); pairs.hasNext();){
    			func = (SysField)pairs.next();
    			outxml+="<cell fieldid='"+func.getFieldid().trim()+"' fdnote='"+stringConvert.outXML(func.getFdNote().trim())+"' "; 
    			outxml+=" fdname='"+stringConvert.outXML(func.getFdName().trim())+"'";
    			outxml+=" fdtype='"+stringConvert.outXML(func.getFdType().trim())+"'";
    			outxml+=" fdlen='"+func.getFdLen()+"'";
    			outxml+=" fddec='"+func.getFdDec()+"'";
    			// Only R and B fields carry a script name and directory id. Every other type gets
    			// both attributes as empty strings, so each cell has the same attributes.
    			if (func.getFdType().trim().toUpperCase().equals("R") || (func.getFdType().trim().toUpperCase().equals("B")))
    			{
    				// An empty string is written when either the directory or its script name is
    				// null.
    				outxml+=" scriptname='"+(func.getSysDefDir()==null ? "" : (func.getSysDefDir().getDirJsname()==null ?
    						                                                                "" : func.getSysDefDir().getDirJsname().trim()))+"'";
    				outxml+=" defdirid='"+(func.getSysDefDir()==null ? "" : func.getSysDefDir().getDefdirid().trim())+"'";
    			}
    			else
    			{
    				outxml+=" scriptname=''";
    				outxml+=" defdirid=''";
    			}
    			// fdown 0 marks fields of the main table.
    			outxml+=" fdown='0'";
    			outxml+="></cell>";
    		}
    	}
    	// 增加表体的子表字段对象
    	if (!childid.equals("")){
    		List lFunc_child=fieldManager.getUsedListByTable(childid);
        	if (lFunc_child!=null && lFunc_child.size()>0){
        		for (pairs = lFunc_child.iterator(); pairs.hasNext();){
        			func = (SysField)pairs.next();
        			outxml+="<cell fieldid='"+func.getFieldid()+"' fdnote='"+stringConvert.outXML(func.getFdNote().trim())+"' "; 
        			outxml+=" fdname='"+stringConvert.outXML(func.getFdName().trim())+"'";
        			outxml+=" fdtype='"+stringConvert.outXML(func.getFdType().trim())+"'";
        			outxml+=" fdlen='"+func.getFdLen()+"'";
        			outxml+=" fddec='"+func.getFdDec()+"'";
        			if (func.getFdType().trim().toUpperCase().equals("R") || (func.getFdType().trim().toUpperCase().equals("B")))
        			{
        				outxml+=" scriptname='"+(func.getSysDefDir()==null ? "" : (func.getSysDefDir().getDirJsname()==null ?
        						                                                                "" : func.getSysDefDir().getDirJsname().trim()))+"'";
        				outxml+=" defdirid='"+(func.getSysDefDir()==null ? "" : func.getSysDefDir().getDefdirid().trim())+"'";
        			}
        			else{
        				outxml+=" scriptname=''";
        				outxml+=" defdirid=''";
        			}
        			// fdown 1 marks fields of the child table.
        			outxml+=" fdown='1'";
        			outxml+="></cell>";
        		}
        	}
    	}
    	outxml+="</Table></Workbook>";
    	try {
    		response.getWriter().write(outxml);
		} catch (IOException e) {}
		return null;
	}
	/**
	 * Hands the whole request to SysFieldManager.addMease and writes back the text it returns. Any
	 * exception is answered with "FAIL:" followed by its message.
	 */
	public ActionForward addMease(ActionMapping mapping,ActionForm form,
		    HttpServletRequest request, HttpServletResponse response) {
		SysFieldManager fieldManager = (SysFieldManager) SpringHelper.getBean("sysFieldManager");
		String tableid = "";
		// Read directly from the parameter without trimming, unlike the tableid that execute
		// stores.
		if (request.getParameter("tableid")!=null)
			tableid=(String)request.getParameter("tableid");
		try {
			String sOutXml = fieldManager.addMease(tableid, form, request, response);
			ServletUtil.outmessage(response, sOutXml);
		} catch (Exception e) {
			ServletUtil.outmessage(response,"FAIL:" + e.getMessage());
		}
		return null;
	}
}
