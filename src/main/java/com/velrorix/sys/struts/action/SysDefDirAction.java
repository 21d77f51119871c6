/*
 * Handles web requests that list, add, edit, delete and export custom archive directory records.
 * execute checks the session login, copies the operation, page number and function id into request
 * attributes, then hands off to one handler. Each handler fetches SysDefDirManager from Spring on
 * every call and reads or stores SysDefDir records. It then either forwards to the list or edit
 * page, or writes the response itself and returns null. Saves and deletes write an audit entry
 * through logAction, which relies on the session keys execute has already checked.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.sys.business.SysDefDirManager;
import com.velrorix.sys.entity.SysDefDir;
import com.velrorix.sys.struts.form.SysDefDirForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.stringConvert;
import com.velrorix.util.syslogManager;

import java.io.IOException;
import java.io.PrintWriter;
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

/**
 * Struts action for custom archive directories; the "method" request parameter picks the
 * operation. Per-request values are read from the session and request on each call, not kept in the fields.
 */
public class SysDefDirAction extends Action {	
	
    private Integer pagecurrent;
    private String userid;
    String username="";
    private String selfuncid="";//功能ID
    
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
        HttpSession session = request.getSession();
        Integer pagecurrent;
 	    // Without a session user id, nothing else runs and the user is sent to the "unline"
 	    // forward.
 	    if (session.getAttribute("userid") == null) {
 	    	return mapping.findForward("unline");
 	    }
 	    String userid = session.getAttribute("userid").toString();
	    String username=session.getAttribute("username").toString().trim();
      //----------从页面取方法变量------------
		String sOper;
		// A missing method parameter means list; any unrecognised value also ends in view through
		// the final else.
		if (request.getParameter("method")!=null) {
			sOper = (String) request.getParameter("method");	
		}else{
			sOper="list";
		}
		
		request.setAttribute("method",sOper);
		String selfuncid="";
		if (request.getParameter("selfuncid")!=null) {
			 selfuncid=request.getParameter("selfuncid");
		}
		request.setAttribute("selfuncid",selfuncid);			
		// There is no range check, so "abc" becomes 1 but "0" or "-2" pass through unchanged.
		if (request.getParameter("pageCurrent")!=null) {
			try {	
				pagecurrent=Integer.parseInt( request.getParameter("pageCurrent").toString());				
			} catch (NumberFormatException ex) {	
				pagecurrent=1;
			}			
		}else{
			pagecurrent=1;
		}
     
		 //当前页，默认为1
		request.setAttribute("pageCurrent", pagecurrent);	
		//对应com/cims/config/struts-config.xml中该action的<forward>的path
		request.setAttribute("actionName","/sysDefDir.do");  
       
		if (sOper.equals("add")){
			 request.setAttribute("from","add");  //判断当前操作是否为增加，若否，就为修改
			return mapping.findForward("edit");
		}else if (sOper.equals("save")){		
			request.setAttribute("from","add");
			return addsave(mapping, form, request, response);
		}else if (sOper.equals("edit")){
			request.setAttribute("from","edit");
			return edit(mapping, form, request, response);
		}else if (sOper.equals("editsave")){
			request.setAttribute("from","edit");
			return editsave(mapping, form, request, response);
		}else if (sOper.equals("getrecord")) {          
			return getRecordXml(mapping, form, request, response);        
		}else if (sOper.equals("dele")){	
			return dele(mapping, form, request, response);             			
		}else{
			return view(mapping, form, request, response);
		}		
	}
	
	/**
	 * Used only after execute has confirmed that userid is in the session; username must also be
	 * present, or toString fails.
	 */
	private static void logAction(HttpServletRequest request, String content) {
		HttpSession session = request.getSession();
		// A missing selfuncid is logged as an empty function id rather than null.
		String funcid = request.getParameter("selfuncid") != null ? request.getParameter("selfuncid") : "";
		syslogManager.log(session.getAttribute("userid").toString(), session.getAttribute("username").toString().trim(), funcid, content, request.getRemoteAddr());
	}
	
	//获取自定义档案使用目录
	public ActionForward getRecordXml(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		   SysDefDirManager dirMga = (SysDefDirManager) SpringHelper.getBean("sysDefDirManager");	
		   List lFunc=null;
		   // Defaults to "R"; the compare is trimmed and case-insensitive, so " r " loads the used
		   // custom directories, while any other value loads the used base directories.
		   String dirtype="R";
		   if(request.getParameter("dirtype")!=null)
			   dirtype=request.getParameter("dirtype").trim();
		   if(dirtype.toUpperCase().equals("R")){
			   lFunc=dirMga.getAllDefUsed();		   
		   }else{
			   lFunc=dirMga.getAllBaseUsed();
		   }
		   String outxml="<Workbook><Table>";		   		   
		   // The encoding must be set before getWriter is called, or the writer will not use GBK.
		   response.setCharacterEncoding("GBK");         
           response.setContentType("text/xml");
           if(lFunc!=null&&lFunc.size()>0){
				for (Iterator pairs = lFunc.iterator(); pairs.hasNext(); ) {
					 SysDefDir func= (SysDefDir)pairs.next();					
					 // Attributes are single-quoted, and the code and name go through
					 // stringConvert.outXML before being placed inside them.
					 outxml+="<cell defdirid='"+func.getDefdirid().trim()+"' dircode='"+stringConvert.outXML(func.getDirCode().trim())+"' " +
						    	" dirname='"+stringConvert.outXML(func.getDirName().trim())+"'></cell>";	
				}	
			}
		   outxml+="</Table></Workbook>";				                  
           try {
                PrintWriter out = response.getWriter();
                out.write(outxml);              
            } catch (IOException e) {
            }
            // The XML is already written to the response, so null tells Struts not to forward.
            return null;
	}
	
	public ActionForward view(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
          String keyword = dataConvert.getParaValueStr(request.getParameter("keyword"));
          // Apostrophes in the keyword are replaced with a full-width quote before nickSqlIn runs
          // on both search values.
          if(keyword!=null)
              keyword=keyword.replaceAll("'","‘");
          String key= request.getParameter("key");
	      key= stringConvert.nickSqlIn(key);     
		  keyword = stringConvert.nickSqlIn(keyword);  
		  SysDefDirManager dirMga = (SysDefDirManager) SpringHelper.getBean("sysDefDirManager");	
		  List ldir=dirMga.getListByKey(key, keyword);
		  request.setAttribute("dataList", ldir);
		  // The cleaned key and keyword go back to the page so the search boxes show what was
		  // actually searched.
		  request.setAttribute("keyword", keyword);	
		  request.setAttribute("key", key);
		  
		  return mapping.findForward("list");
	}

	public ActionForward addsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) { 
		SysDefDirForm bForm=(SysDefDirForm)form;
		SysDefDirManager SysDefDirMga = (SysDefDirManager) SpringHelper.getBean("sysDefDirManager");
  		String DirCode = bForm.getDirCode();
  		String DirName = bForm.getDirName();
  		ActionMessages errors = new ActionMessages();
  		// The code is checked first; a duplicate code returns to the edit page without testing the
  		// name, so only one error shows at a time.
  		if (SysDefDirMga.isExistByCode(DirCode)) {
  			errors.add("codeerror",new ActionMessage("public.recordexist",DirCode));
			this.saveErrors(request, errors);
			return mapping.findForward("edit");
		}
  		if (SysDefDirMga.isExistByName(DirName)) {
  			errors.add("nameerror",new ActionMessage("public.recordexist",DirName));
			this.saveErrors(request, errors);
			return mapping.findForward("edit");
		}
		
		SysDefDir dir = new SysDefDir();
		String spk="";
		// The new primary key comes from IdFactory with the "SYS" argument, not from the form.
		spk=IdFactory.getID("SYS");     
	    dir.setDefdirid(spk);
		dir.setDirCode(DirCode);
		dir.setDirName(DirName);
		// New records always start with type 1, an empty JS name and dr and fc both 0; only code
		// and name come from the user.
		dir.setDirType((short)1);
		dir.setDirJsname("");
		dir.setDr((short)0);
		dir.setFc((short)0);
		Date ts=new java.util.Date();
		ts.setTime(System.currentTimeMillis());
		dir.setTs(ts);   
	    // The manager's update method stores the newly built record here as well as edited ones.
	    SysDefDirMga.update(dir);
	    logAction(request, "添加自定义档案目录："+dir.getDirName().trim());
	    //---------------返回前端------------------------------------------		
		request.setAttribute("method", "save");
	    // The response is written by ServletUtil, so null is returned and no forward happens.
	    ServletUtil.NoAlertCloseRefreshParent(response);
		return null;		
	}
	
	
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {	
		SysDefDirForm bForm = (SysDefDirForm) form;
		SysDefDirManager dirMga = (SysDefDirManager) SpringHelper.getBean("sysDefDirManager");	
        SysDefDir dir=null;
		if(bForm.getDefdirid()!=null)
		  dir = (SysDefDir)dirMga.findByID(bForm.getDefdirid().trim());  
		ActionMessages errors = new ActionMessages();    
		// Covers both a form without an id and an id whose record has gone, showing the same
		// message on the edit page.
		if(bForm.getDefdirid()==null||dir==null){
			errors.add("codeerror",new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
			this.saveErrors(request, errors);	
			return mapping.findForward("edit");			
		}
		// The record's own id is passed with the code, so the check is scoped to that record and
		// not only to the code.
		if(dirMga.isExistByCodeID(bForm.getDirCode().trim(),bForm.getDefdirid().trim())){
	    	errors.add("codeerror",new ActionMessage("public.recordexist",bForm.getDirCode()));
			this.saveErrors(request, errors);	
			return mapping.findForward("edit");
		}  		
		if(dirMga.isExistByNameID(bForm.getDirName().trim(),bForm.getDefdirid().trim())){
	    	errors.add("nameerror",new ActionMessage("public.recordexist",bForm.getDirName()));
			this.saveErrors(request, errors);	
			return mapping.findForward("edit");
		}  		
		// Only code, name and fc change; id, type, dr and JS name keep their stored values.
		dir.setDirCode(bForm.getDirCode().trim());
		dir.setDirName(bForm.getDirName().trim());
		dir.setFc(bForm.getFc());
			
		Date ts=new java.util.Date();
		ts.setTime(System.currentTimeMillis());
      	dir.setTs(ts);   
 	    dirMga.update(dir);
 	    logAction(request, "修改自定义档案目录："+dir.getDirName().trim());
 	    ServletUtil.NoAlertCloseRefreshParent(response);
		return null;	
	}
	
	
	public ActionForward dele(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String sid="";
		// A missing id leaves sid empty, and the lookup below decides whether anything matches.
		if(request.getParameter("id")!=null)
			sid= request.getParameter("id");    
		SysDefDirManager dirMga = (SysDefDirManager) SpringHelper.getBean("sysDefDirManager");	
	    SysDefDir dir=dirMga.findByID(sid);
		if(dir==null){			
			ServletUtil.outmessage(response,"操作失败，原因为：信息已不存在!");
			return null;
		}
		// remove takes a list of ids, so the single id is wrapped in a one-element list.
		List<String> li=new ArrayList<String>(1);
		li.add(new String(sid));
		try {
			dirMga.remove(li);
			// The audit entry is written only after remove returns without throwing.
			logAction(request, "删除自定义档案目录："+dir.getDirName().trim());	
		} catch (Exception e) {
			// Any failure during removal is reported as plain text with the exception message, and
			// no success marker is sent.
			ServletUtil.outmessage(response,"操作失败，原因为："+e.getMessage());
			return null;
		}
		// The literal "9" is what the caller receives when the delete succeeds.
		ServletUtil.outmessage(response,"9");
		return null;
		
	}
	
	public ActionForward edit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {	
		String sid="";
		if(request.getParameter("id")!=null)
			sid= request.getParameter("id");  
		SysDefDirManager dirMga = (SysDefDirManager) SpringHelper.getBean("sysDefDirManager");	
	    SysDefDir dir=dirMga.findByID(sid);
	    // When no record matches, the form keeps whatever it was bound with and the edit page
	    // still opens.
	    if(dir!=null){
		    SysDefDirForm aForm = (SysDefDirForm) form;
		    aForm.setDirCode(dir.getDirCode().trim());
			aForm.setDirName(dir.getDirName().trim());
			// A null fc in the record is shown as 0 on the form.
			aForm.setFc(dir.getFc()==null?(short)0:dir.getFc().shortValue());
			aForm.setDefdirid(dir.getDefdirid().trim());  
	    }
	  
		return mapping.findForward("edit");	
	}
}
