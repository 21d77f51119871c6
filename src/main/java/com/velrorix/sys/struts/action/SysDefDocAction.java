/*
 * Serves one Struts endpoint for maintaining coded records within a directory, where each code's
 * parent is the code minus its last two characters. execute reads the session user, the directory
 * id, the function id and the method parameter, then hands off to a list, lookup, XML, add, edit,
 * save or delete step. The steps share state through request attributes set in execute and read
 * back by requestValue. Saves check codes and names for duplicates and check that the parent code
 * exists. On success they write a script or message straight to the response and return null.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.sys.business.SysDefDocManager;
import com.velrorix.sys.entity.SysDefDoc;
import com.velrorix.sys.struts.form.SysDefDocForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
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

public class SysDefDocAction extends Action{
	String defdirid="";
	String userid="";
	String username="";
	private String selfuncid="";
	private Integer pagesize;
	
	/**
	 * Returns the "unline" forward when the session has no userid; otherwise the method parameter
	 * selects the step, and a missing method becomes "list".
	 */
	public ActionForward execute(ActionMapping mapping,
            ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		HttpSession session=request.getSession();
		if(session.getAttribute("userid")==null)
			return mapping.findForward("unline");
		String userid=session.getAttribute("userid").toString();
		String username=session.getAttribute("username").toString().trim();
		
		String defdirid="";
		if(request.getParameter("defdirid")!=null)
			defdirid=request.getParameter("defdirid").trim();
		// This attribute must be set before dispatch, because getEvent, view, getRecordXml,
		// addsave and editsave read the directory back through requestValue rather than from the
		// parameter.
		request.setAttribute("defdirid", defdirid);
		
		String sOper="";
		if (request.getParameter("method")!=null )
			sOper=request.getParameter("method");
		else sOper="list";
	
		Integer pagesize;
		// A missing or non-numeric pageSize falls back to 50, so "abc" gives 50 and "20" gives 20.
		if (request.getParameter("pageSize")!=null )
		{
			try{ 
				pagesize=Integer.parseInt(request.getParameter("pageSize")); 
		    }catch(NumberFormatException ex){ 
		       pagesize=50;
		    }	
		}
		else 
			pagesize=50;
		
		String selfuncid="";
		if (request.getParameter("selfuncid")!=null )
			selfuncid=request.getParameter("selfuncid");
		// Saved as an attribute so that the save and delete steps can pass it to
		// syslogManager.log.
		request.setAttribute("selfuncid", selfuncid);
    	request.setAttribute("actionName", "/sysDefDoc.do");
    	// Prefills the new record with the parentCode parameter as its parent id, parent code and
    	// starting code, so a parent "01" opens the form with code "01" for the user to extend;
    	// docend and endFlag are both set to 1.
    	if(sOper.equals("add")) {
			request.setAttribute("from", "add");
			request.setAttribute("docend", 1);
			SysDefDocForm bForm=(SysDefDocForm)form;
			this.getEvent(mapping, form, request, response);
			request.setAttribute("endFlag", 1);
			String parentCode="";
	        if (request.getParameter("parentCode")!=null )
	        	parentCode=request.getParameter("parentCode");
	        bForm.setParentId(parentCode);
	        bForm.setParentCode(parentCode);
	        bForm.setDocCode(parentCode);
			return mapping.findForward("edit");
    	}else  if(sOper.equals("save")) {
			request.setAttribute("from", "add");
			return this.addsave(mapping, form, request, response);
		}else if (sOper.equals("edit")){
			request.setAttribute("from", "edit");
			return this.edit(mapping, form, request, response);
		}else if (sOper.equals("editsave")){
			request.setAttribute("from", "edit");
    		return this.editsave(mapping, form, request, response);
		}	else  if(sOper.equals("dele")) {
				return this.dele(mapping, form, request, response);			
		}	else  if(sOper.equals("ref")) {		
		    return this.ref(mapping, form, request, response);		
	}else  if(sOper.equals("getrecord")) {		
		 return this.getRecordXml(mapping, form, request, response);		
	}else {
        		// Any unrecognised method, including the default "list", shows the directory
        		// listing.
        		return this.view(mapping, form, request, response);
    	}
	}
	
	/**
	 * Reloads the parent dropdown for the edit page, and is called again before each validation
	 * error forward so the redisplayed form still has its list.
	 */
	private void getEvent(ActionMapping mapping,
            ActionForm form, HttpServletRequest request, HttpServletResponse response){
		this.loadParentList(request, requestValue(request, "defdirid"));
	}
	
	/**
	 * Puts the manager's records for the given directory into the request as "parentList".
	 */
	private void loadParentList(HttpServletRequest request, String dirid){
		SysDefDocManager pubMga=(SysDefDocManager)SpringHelper.getBean("sysDefDocManager");
		List lFunc=pubMga.getListByDir(dirid);
		request.setAttribute("parentList", lFunc);
	}
	
	/**
	 * Reads a request attribute, not a parameter, and returns "" when it is absent.
	 */
	private static String requestValue(HttpServletRequest request, String name){
		Object value=request.getAttribute(name);
		return value==null?"":value.toString();
	}
	
	private static String sessionValue(HttpServletRequest request, String name){
		return request.getSession().getAttribute(name).toString();
	}
	
	/**
	 * Builds the picker list: records from getUsedListByDir for the directory parameter, with the
	 * selectid parameter echoed back so the page can mark the current choice.
	 */
	public ActionForward ref(ActionMapping mapping,
            ActionForm form, HttpServletRequest request, 
            HttpServletResponse response)
    {
		String defdirid="";
    	if(request.getParameter("defdirid")!=null)
    		defdirid=request.getParameter("defdirid").trim();
		SysDefDocManager docMga=(SysDefDocManager)SpringHelper.getBean("sysDefDocManager");
		// When no fcbz parameter is sent, "1" is passed to the manager.
		String fcbz="1";
   	 	if(request.getParameter("fcbz")!=null)
   	 		fcbz=request.getParameter("fcbz").trim();
		List refList=docMga.getUsedListByDir(defdirid,fcbz);
		String selectid="";
		if(request.getParameter("selectid")!=null)
			selectid=request.getParameter("selectid").trim();
		request.setAttribute("selectid", selectid);
        request.setAttribute("dataList",refList);
  	    return mapping.findForward("ref");
    }
	
    public ActionForward view(ActionMapping mapping,
            ActionForm form, HttpServletRequest request, 
            HttpServletResponse response)
    {
    	SysDefDocManager DocManager=(SysDefDocManager)SpringHelper.getBean("sysDefDocManager");
    	String defdirid=requestValue(request, "defdirid");
    	List lFunc=DocManager.getListByDir(defdirid);
    	request.setAttribute("docList", lFunc);
    	request.setAttribute("defdirid", defdirid);
        return  mapping.findForward("list");
      }
    
    /**
     * Writes the same filtered list as ref, but as GBK text/xml: one Workbook/Table document whose
     * cell elements carry docid, doccode and docname attributes.
     */
    public ActionForward getRecordXml(ActionMapping mapping,
            ActionForm form, HttpServletRequest request, 
            HttpServletResponse response)
    {
    	SysDefDocManager docManager=(SysDefDocManager)SpringHelper.getBean("sysDefDocManager");
    	String fcbz="1";
   	 	if(request.getParameter("fcbz")!=null)
   	 		fcbz=request.getParameter("fcbz").trim();
    	List lFunc=docManager.getUsedListByDir(requestValue(request, "defdirid"),fcbz);
    	String outxml="<Workbook><Table>";
    	response.setCharacterEncoding("GBK");
		response.setContentType("text/xml");
    	if(lFunc!=null && lFunc.size()>0){
    		Iterator pairs=lFunc.iterator();
    		SysDefDoc func;
    	   while (pairs.hasNext())
         	{
    		   func=(SysDefDoc)pairs.next();
    		   // Code and name are trimmed and passed through stringConvert.outXML before being
    		   // placed inside single-quoted attributes; docid is inserted as is.
    		   outxml+="<cell docid='" + func.getDocid() + "' doccode='"
    		    + stringConvert.outXML(func.getDocCode().trim()) + "' "
           	+ " docname='" + stringConvert.outXML(func.getDocName().trim()) + "'></cell>";
          }
    	 }   
    	outxml+="</Table></Workbook>";
    	 try {
			response.getWriter().write(outxml); 
    	 }
         catch (IOException e) {
         }
	 	
    	// Returning null tells Struts the response is already complete, so no forward is rendered.
    	return null;
    }
    
    /**
     * Validates in this order: duplicate code, then duplicate name, then parent existence. The
     * first failure saves its message, reloads the parent list and returns to "edit".
     */
    public ActionForward addsave(ActionMapping mapping,
            ActionForm form, HttpServletRequest request, 
            HttpServletResponse response)
    {
    		SysDefDocForm funcForm=(SysDefDocForm)form;
    		SysDefDocManager docManager=(SysDefDocManager)SpringHelper.getBean("sysDefDocManager");
    		String userid=sessionValue(request, "userid");
    		String username=sessionValue(request, "username").trim();
    		String selfuncid=requestValue(request, "selfuncid");
    		String defdirid=requestValue(request, "defdirid");
    		String DocCode=funcForm.getDocCode().trim();
    		String DocName=funcForm.getDocName().trim();
    		ActionMessages errors=new ActionMessages();
    		if(docManager.isExistByCode(DocCode,defdirid)){		    			
    			errors.add("corperror", new ActionMessage("public.recordexist",DocCode));
   			 	saveErrors(request, errors);
   			 	this.getEvent(mapping, form, request, response);
    			return  mapping.findForward("edit");
    		}
    		if(docManager.isExistByName(DocName,defdirid)){		    			
    			errors.add("nameerror", new ActionMessage("public.recordexist",DocName));
   			 	saveErrors(request, errors);
   			 	this.getEvent(mapping, form, request, response);
    			return  mapping.findForward("edit");
    		}
    		// the parent code is the code without its last two characters
    		if(!(DocCode.length()<4)){
    			if(!docManager.isExistByCode(DocCode.substring(0,DocCode.length()-2),defdirid)){
    				errors.add("corperror", new ActionMessage("error.systemerror","上级编码"+DocCode.substring(0,DocCode.length()-2)+"不存在"));
    				saveErrors(request, errors);
    				this.getEvent(mapping, form, request, response);
    				return  mapping.findForward("edit");
    			}
    		}
    		// A new record gets an id from IdFactory with prefix "SYS", docEnd 1, dr 0, fc 0 and
    		// the current time. Its directory comes from the form field.
    		SysDefDoc func=new SysDefDoc();
    		String spk="";
    		spk=IdFactory.getID("SYS");
    		func.setDocid(spk);
    		func.setDocCode(DocCode);
    		func.setDocName(DocName);
    		func.setDocEnd((short)1);	
    		func.setDefdirid(funcForm.getDefdirid().trim());
    		// getCurrentLevel receives the record after its code and directory are set.
    		func.setDocLevel(docManager.getCurrentLevel(func));
    		func.setDr((short)0);
    		func.setFc((short)0);
    		Date ts=new Date();
    		ts.setTime(System.currentTimeMillis());
    		func.setTs(ts);
    		// The second argument is the record's code; editsave passes the code from before the
    		// edit here instead.
    		docManager.update(func,DocCode);
    		syslogManager.log(userid,username, selfuncid,
    		"添加自定义档案：" + func.getDocName().trim(), request.getRemoteAddr());	
    		request.setAttribute("method","save");
    		// The page is finished by the script ServletUtil writes, so nothing is forwarded.
    		ServletUtil.NoAlertCloseRefreshParent(response);
    		return null;
    	}
    
    /**
     * Loads the stored record by the form's docid and then runs the same three checks as addsave.
     * The duplicate and parent checks go through the ...ByCodeID and ...ByNameID variants, which
     * also receive this record's id.
     */
    public ActionForward editsave(ActionMapping mapping,
            ActionForm form, HttpServletRequest request, 
            HttpServletResponse response)
    {
    		SysDefDocForm funcForm=(SysDefDocForm)form;
    		SysDefDocManager docManager=(SysDefDocManager)SpringHelper.getBean("sysDefDocManager");
    		SysDefDoc func=null;
    		String userid=sessionValue(request, "userid");
    		String username=sessionValue(request, "username").trim();
    		String selfuncid=requestValue(request, "selfuncid");
    		String defdirid=requestValue(request, "defdirid");
    		ActionMessages errors=new ActionMessages();
    		if(funcForm.getDocid()!=null)
    			func=docManager.findByID(funcForm.getDocid().trim());
    		// A null docid or an id with no stored record both return to the form with the "record
    		// no longer exists" message.
    		if(funcForm.getDocid()==null || func==null){			
    			errors.add("corperror", new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
   			 	saveErrors(request, errors);
   			 	this.getEvent(mapping, form, request, response);
    			return  mapping.findForward("edit");
    		}
    		if(docManager.isExistByCodeID(funcForm.getDocCode().trim(),funcForm.getDocid().trim(),defdirid)){		    			
    			errors.add("corperror", new ActionMessage("public.recordexist",funcForm.getDocCode()));
   			 	saveErrors(request, errors);
   			 	this.getEvent(mapping, form, request, response);
    			return  mapping.findForward("edit");
    		}
    		if(docManager.isExistByNameID(funcForm.getDocName().trim(),funcForm.getDocid().trim(),defdirid)){		    			
    			errors.add("nameerror", new ActionMessage("public.recordexist",funcForm.getDocName()));
   			 	saveErrors(request, errors);
   			 	this.getEvent(mapping, form, request, response);
    			return  mapping.findForward("edit");
    		}
    		// Read before setDocCode overwrites it, so that update can be given the code the
    		// record had before this edit.
    		String oldCode=func.getDocCode().trim();
    		String DocCode=funcForm.getDocCode().trim();
    		if(!(DocCode.length()<4)){
    			if(!docManager.isExistByCodeID(DocCode.substring(0, DocCode.length()-2),funcForm.getDocid().trim(),defdirid)){
    				errors.add("corperror", new ActionMessage("error.systemerror","上级编码"+DocCode.substring(0, DocCode.length()-2)+"不存在"));
    				saveErrors(request, errors);
    				this.getEvent(mapping, form, request, response);
    				return  mapping.findForward("edit");
    			}
    		}
    		
    		func.setDocCode(funcForm.getDocCode().trim());
    		func.setDocName(funcForm.getDocName().trim());
    		// The level is recomputed after the new code is applied, so a move from "0102" to
    		// "0301" is levelled from "0301". fc is the only other field copied from the form.
    		func.setDocLevel(docManager.getCurrentLevel(func));
    		func.setFc(funcForm.getFc());
    		docManager.update(func,oldCode);
    		syslogManager.log(userid,username, selfuncid,
    		"修改自定义档案：" + func.getDocName().trim(), request.getRemoteAddr());	
    		ServletUtil.NoAlertCloseRefreshParent(response);
    		return null;
    	}
    
    /**
     * Deletes the record named by the id parameter and answers with plain text. It writes "9" on
     * success, or a failure message that includes the exception's message.
     */
    public ActionForward dele(ActionMapping mapping,
            ActionForm form, HttpServletRequest request, 
            HttpServletResponse response)
    {
    	String sid="";
    	if (request.getParameter("id")!=null)
    		sid=request.getParameter("id");
    	SysDefDocManager docManager =(SysDefDocManager )SpringHelper.getBean("sysDefDocManager");
    	SysDefDoc func =docManager.findByID(sid);
    	String userid=sessionValue(request, "userid");
    	String username=sessionValue(request, "username").trim();
    	String selfuncid=requestValue(request, "selfuncid");
        // An unknown id stops here with a message, before anything is removed or logged.
        if(func==null){ServletUtil.outmessage(response,"操作失败，原因为：信息已不存在!");return null;}    	
     	// remove takes a list, so the single id is wrapped in a one-element list.
     	List<String> li=new ArrayList<String>(1);
     	li.add(new String(sid));
     	   try {	
     		  	docManager.remove(li);
     		    syslogManager.log(userid,username,selfuncid, 
    			"删除自定义档案：" + func.getDocName().trim(), request.getRemoteAddr()); 
              }
              catch (Exception e)
              {
            	  ServletUtil.outmessage(response,"操作失败，原因为：" + e.getMessage());return null; 
              }
              ServletUtil.outmessage(response, "9");
              return null;
       }
    
    
    /**
     * Loads the record named by the id parameter into the form. If none is found, the edit page is
     * still shown, with the form and request left unset.
     */
    public ActionForward edit(ActionMapping mapping,
            ActionForm form, HttpServletRequest request, 
            HttpServletResponse response)
    {
    	String sid="";
    	if (request.getParameter("id")!=null)
    		sid=request.getParameter("id");
    	SysDefDocManager docManager=(SysDefDocManager)SpringHelper.getBean("sysDefDocManager");
    	SysDefDoc func=docManager.findByID(sid);
    	if(func!=null){
    		SysDefDocForm bForm=(SysDefDocForm)form;
    		bForm.setDocCode(func.getDocCode().trim());
    		bForm.setDocName(func.getDocName().trim());
    		bForm.setDocid(func.getDocid().trim());
    		request.setAttribute("docend",func.getDocEnd()); 
    		// A null fc is shown as 0.
    		bForm.setFc(func.getFc()==null?0:func.getFc());
    		String parentCode="";
    		// Codes longer than two characters show the code minus its last two characters as the
    		// parent, for example "0102" gives "01". Shorter codes get an empty parent.
    		if(func.getDocCode().trim().length()>2)
    			parentCode=func.getDocCode().trim().substring(0, func.getDocCode().trim().length()-2);
    		bForm.setParentId(parentCode);
    		bForm.setParentCode(parentCode);
    		request.setAttribute("endFlag", func.getDocEnd());
    		// The parent list comes from the record's own directory rather than from the request's
    		// defdirid.
    		this.loadParentList(request, func.getDefdirid().trim());	
    	} 
        return  mapping.findForward("edit");
      }
    
}
