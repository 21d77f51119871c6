/*
 * A Struts action that maintains the fields of a custom form (SysFormField rows grouped under a
 * SysFormDir by formid) and serves them as XML. execute reads the method parameter, stores formid,
 * selfuncid and actionName as request attributes, and then dispatches to one handler. Several
 * handlers read formid and selfuncid back through requestValue, which looks only at request
 * attributes, so they depend on execute having run first. The edit pages get their column choices
 * from getEvent. The save paths write through SysFormFieldManager, log through syslogManager and
 * end with ServletUtil.NoAlertCloseRefreshParent. The get* handlers build GBK XML strings and
 * write them straight to the response, returning null so Struts does not forward.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.base.face.baseManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.sys.business.SysDefDocManager;
import com.velrorix.sys.business.SysFieldManager;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.sys.business.SysFormFieldManager;
import com.velrorix.sys.entity.SysDefDoc;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.sys.struts.form.SysFormFieldForm;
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

public class SysFormFieldAction extends Action{
    String formid = "";
	String userid = "";
	String username = "";
	private String selfuncid = "";
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
		
        // Creates the session if there is none yet, so the later getSession calls in sessionUserid
        // and sessionUsername find one.
        request.getSession();
        String formid = "";
        if(request.getParameter("formid") != null) {
        	formid = request.getParameter("formid").trim();
        }
        // The value is republished as an attribute because getEvent, view and the XML helpers read
        // attributes through requestValue, not parameters; a missing parameter becomes the empty
        // string here.
        request.setAttribute("formid", formid);        
        
        
        // A request with no method parameter defaults to list. Any value not matched below, list
        // included, also falls through to view.
        String sOper;
        if(request.getParameter("method")!=null)
        {
            sOper=request.getParameter("method");
        }
        else
        {
            sOper="list";
        }
        String selfuncid = "";
        if (request.getParameter("selfuncid")!=null) {
        	selfuncid = request.getParameter("selfuncid");
        }
        request.setAttribute("selfuncid",selfuncid);
        request.setAttribute("actionName","/SysFormField.do");
        
        // The add, edit and save branches set "from" so the shared edit page can tell a new record
        // from an existing one; add only fills fieldList and forwards with the form bean as
        // posted.
        if(sOper.equals("add")){
        	request.setAttribute("from","add");
        	getEvent(mapping, form, request, response);
        	return (mapping.findForward("edit"));
        }else if(sOper.equals("save")){
        	request.setAttribute("from","add");
        	return addsave(mapping,form, request, response);
        }else if(sOper.equals("edit")){
        	request.setAttribute("from","edit");
        	return edit(mapping,form, request, response);
        }else if(sOper.equals("editsave")){
        	request.setAttribute("from","edit");
        	return editsave(mapping,form, request, response); 
        }else if(sOper.equals("dele")){
        	return dele(mapping,form, request, response);  
        }else if (sOper.equals("getformctr")){
        	return getRecordXmlByFormid(mapping,form, request, response);
        }else if (sOper.equals("getformvalue")){
        	return getRecordValueXml(mapping,form, request, response);     	
        }else if (sOper.equals("getrecord")){
        	return getRecordXml(mapping,form, request, response);
        }else if (sOper.equals("getformfield")){
        	return getFieldXmlByFormid(mapping,form, request, response);
        }
             
        return view(mapping,form, request, response);
	}
	
	private void getEvent(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
	{
		// Finds the form directory and, when it exists, the used columns of its main table;
		// fieldList is null when formid matches no directory. This path expects getSysTable() to
		// be non-null for any directory found.
		String formid = requestValue(request, "formid");
		SysFormDirManager formdirMga = (SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
		SysFormDir dirbean = formdirMga.findByID(formid);
		List fieldlist=null;
		if(dirbean!=null)
		{
			SysFieldManager fieldMga = (SysFieldManager)SpringHelper.getBean("sysFieldManager");
			fieldlist = fieldMga.getUsedListByTable(dirbean.getSysTable().getTableid());
		}
		request.setAttribute("fieldList", fieldlist);
		
	}	
	
    /**
     * Returns the session userid as text, or the empty string when it is absent; used as the user
     * argument of every syslogManager.log call and by getRecordValueXml.
     */
    private String sessionUserid(HttpServletRequest request) {
        Object value = request.getSession().getAttribute("userid");
        return value == null ? "" : value.toString();
    }

    /**
     * A missing userid yields an empty name without reading username at all.
     */
    private String sessionUsername(HttpServletRequest request) {
        HttpSession session = request.getSession();
        if (session.getAttribute("userid") == null) {
            return "";
        }
        return session.getAttribute("username").toString().trim();
    }

    /**
     * Reads a request attribute rather than a parameter, which is why execute copies formid and
     * selfuncid into attributes before dispatching.
     */
    private String requestValue(HttpServletRequest request, String name) {
        Object value = request.getAttribute(name);
        return value == null ? "" : value.toString();
    }

    public ActionForward view(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

            SysFormFieldManager fieldManager = (SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");
			String formid = requestValue(request, "formid");
			// Lists every field of the form, not only the used ones that the XML helpers fetch
			// with getUsedListByDir.
			List lFunc = fieldManager.getListByDir(formid);
			request.setAttribute("docList",lFunc); 
			request.setAttribute("formid",formid);
			return (mapping.findForward("list"));
		}
	
    public ActionForward getRecordXml(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

            SysFormFieldManager fieldManager = (SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");
			String formid = requestValue(request, "formid");
			List lFunc = fieldManager.getUsedListByDir(formid);
            String outxml = "<Workbook><Table>";
            // Encoding and content type are set before getWriter is called, since the servlet API
            // fixes the writer's charset when the writer is first obtained.
            response.setCharacterEncoding("GBK");
            response.setContentType("text/xml");  
			if(lFunc!=null && lFunc.size()>0)
			{
				Iterator pairs=lFunc.iterator();
				while(pairs.hasNext())
				{
					SysFormField func=(SysFormField)pairs.next();
					// Only fdname is passed through stringConvert.outXML; fieldid is inserted as
					// it is, inside single-quoted attributes.
					outxml = outxml +"<cell fieldid='"+func.getFieldid() + "'" +
							            " fdname='"+stringConvert.outXML(func.getFdName().trim())+"'></cell>";
				}
			} 
			
			outxml = outxml +"</Table></Workbook>"; 
			// Write failures are ignored, and the method still returns null so no forward takes
			// place.
			try
			{
				response.getWriter().write(outxml);
			}catch(IOException e){
			}
			return null;
		}	
	
	
	public ActionForward addsave(ActionMapping mapping, ActionForm form,
		        HttpServletRequest request, HttpServletResponse response) {
		
		SysFormFieldForm bForm=(SysFormFieldForm) form;
		SysFormFieldManager fieldManager = (SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");
		
		String DocName = bForm.getFdName().trim();
		
		SysFormField func = new SysFormField();
		
		String spk = "";
		// The new key comes from IdFactory with the "SYS" prefix; the form bean's own fieldid is
		// not used on insert.
		spk = IdFactory.getID("SYS");
		func.setFieldid(spk);
		func.setFormid(bForm.getFormid());		
		String tab_fieldid = bForm.getTabFieldid(); 
		// A blank or null table field id leaves the form field unlinked. Otherwise a SysField that
		// carries only the id is attached as a reference to an existing column.
		if(tab_fieldid==null || tab_fieldid.trim().equals(""))
		{
			func.setSysField(null);
		}else
		{
			SysField fdbean = new SysField();
			fdbean.setFieldid(tab_fieldid);			
			func.setSysField(fdbean);
		}	
		func.setFdName(DocName);
		func.setFdNull(bForm.getFdNull());
		func.setFdRow(bForm.getFdRow());
		func.setFdCol(bForm.getFdCol());
		func.setFdColdisp(bForm.getFdColdisp());
		func.setFdColspan(bForm.getFdColspan());
		func.setFdSize(bForm.getFdSize());
		func.setFdInputbz(bForm.getFdInputbz());
		// New records start with dr and fc at 0 and a timestamp of the current time; editsave
		// later changes fc but leaves dr and ts alone.
		func.setDr((short)0);
		func.setFc((short)0);
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		func.setTs(ts);
		
		
		fieldManager.add(func);		
		// The log message includes the trimmed field name and the client address; selfuncid comes
		// from the attribute that execute set.
		syslogManager.log(sessionUserid(request), sessionUsername(request), requestValue(request, "selfuncid"), "添加自定义表单栏目："+func.getFdName().trim(), request.getRemoteAddr());
		// The response is produced by NoAlertCloseRefreshParent, and null is returned so Struts
		// writes nothing more.
		request.setAttribute("method","save");
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
		
	}     
	
	public ActionForward editsave(ActionMapping mapping, ActionForm form,
		        HttpServletRequest request, HttpServletResponse response) {

		SysFormFieldForm bForm=(SysFormFieldForm) form;
		SysFormFieldManager fieldManager = (SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");
		SysFormField func=null;		
		ActionMessages errors = new ActionMessages();
		// fieldid is only looked up when present; when it is null, or the record has gone, the
		// error path below runs.
		if(bForm.getFieldid()!=null)
		{
			func=fieldManager.findByID(bForm.getFieldid().trim());
		}
		if(bForm.getFieldid()==null || func==null)
		{
			// On a missing record the error is saved, getEvent refills fieldList, and the edit
			// page is shown again with the posted values instead of saving.
			errors.add("corperror",new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
		    saveErrors(request, errors);
		    getEvent(mapping, form, request, response);
		    return (mapping.findForward("edit"));			
		}
		// Only the presentation columns, the table-field link and fc are copied onto the loaded
		// entity; formid, dr and ts keep their stored values.
		func.setFdName(bForm.getFdName().trim());
		String tab_fieldid = bForm.getTabFieldid(); 
		if(tab_fieldid==null || tab_fieldid.trim().equals(""))
		{
			func.setSysField(null);
		}else
		{
			SysField fdbean = new SysField();
			fdbean.setFieldid(tab_fieldid);			
			func.setSysField(fdbean);
		}		
		func.setFdNull(bForm.getFdNull());
		func.setFdRow(bForm.getFdRow());
		func.setFdCol(bForm.getFdCol());
		func.setFdColdisp(bForm.getFdColdisp());
		func.setFdColspan(bForm.getFdColspan());
		func.setFdSize(bForm.getFdSize());
		func.setFdInputbz(bForm.getFdInputbz());
		func.setFc(bForm.getFc());
		
		fieldManager.update(func);
		syslogManager.log(sessionUserid(request), sessionUsername(request), requestValue(request, "selfuncid"), "修改自定义表单栏目："+func.getFdName().trim(), request.getRemoteAddr());
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
		
	}
	
    public ActionForward dele(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

            // A missing id becomes the empty string, which then goes to findByID like any other
            // key.
            String sid;
            if(request.getParameter("id")!=null)
            {
                sid=request.getParameter("id");
            }
            else
            {
                sid="";
            }
			
			
            SysFormFieldManager fieldManager = (SysFormFieldManager) SpringHelper.getBean("sysFormFieldManager");
            
            SysFormField func= fieldManager.findByID(sid);            
            // A record that is already gone gets a failure text written directly to the response,
            // with no forward.
            if(func==null){
            	ServletUtil.outmessage(response,"操作失败，原因为：信息已不存在!");
            	return null;
            }
            
			
			// remove takes a list of keys, so the single id is wrapped in a one-element list.
			List <String> li = new ArrayList<String>(1);
			li.add(new String(sid));
			// The log call is inside the try as well, so an exception from either remove or log is
			// reported to the client with its message.
			try {
				fieldManager.remove(li);				
				syslogManager.log(sessionUserid(request), sessionUsername(request), requestValue(request, "selfuncid"), "删除自定义表单栏目："+func.getFdName().trim(), request.getRemoteAddr());
			} catch (Exception e) { 
				ServletUtil.outmessage(response,"操作失败，原因为："+e.getMessage());
			    return null;
			}
			// The fixed reply "9" is written only when both remove and log complete.
			ServletUtil.outmessage(response,"9");
			
			return null;
		}
	
    public ActionForward edit(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

            String sid;
            if(request.getParameter("id")!=null)
            {
                sid=request.getParameter("id");
            }
            else
            {
                sid="";
            }
            SysFormFieldManager fieldManager = (SysFormFieldManager) SpringHelper.getBean("sysFormFieldManager");
            SysFormField func = fieldManager.findByID(sid);
            // When no record matches, the form bean is left as posted and the edit page still
            // opens.
            if (func != null) {
                SysFormFieldForm bForm = (SysFormFieldForm)form;
                bForm.setFdName(func.getFdName().trim());
                bForm.setFieldid(func.getFieldid().trim());
                bForm.setFdNull(func.getFdNull());
                // tabFieldid is only set when a table field is linked; otherwise the bean keeps
                // whatever value it already held.
                if(func.getSysField()!=null)
                {
                	bForm.setTabFieldid(func.getSysField().getFieldid());
                }
                
                bForm.setFdRow(func.getFdRow());
                bForm.setFdCol(func.getFdCol());
                bForm.setFdColdisp(func.getFdColdisp());
                bForm.setFdColspan(func.getFdColspan());
                bForm.setFdSize(func.getFdSize());
                bForm.setFdInputbz(func.getFdInputbz());
                // A null fc is shown as 0 so the form always receives a short.
                bForm.setFc(func.getFc()==null?(short) 0:func.getFc().shortValue());
            }
			// fieldList must be filled on every path into the edit page, found record or not.
			getEvent(mapping, form, request, response);
            return (mapping.findForward("edit"));
		}	
	
    
    public ActionForward getRecordXmlByFormid(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
    	// Reads formid from the parameter directly rather than through requestValue.
    	String formid="";
        if(request.getParameter("formid")!=null)
        {
        	formid=request.getParameter("formid").trim();
        }
    	
        SysFormFieldManager fieldManager = (SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");
	    List lFunc = fieldManager.getUsedListByDir(formid);
	    
	    SysFormDirManager dirMga = (SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
	    
	    SysFormDir dirbean = dirMga.findByID(formid);
	    // These defaults go into the XML when the directory is missing or a value is null: 0 for
	    // rows and type, and "x" for table ids that are not linked.
	    Short startRow =  (short)0;
	    Short endRow  =   (short)0;
	    Short dirType = (short)0;
	    String maintableid = "x";
	    String childtableid = "x";
	    if(dirbean!=null)
        {
	    	startRow = (dirbean.getDirStartrow()==null?(short)0:dirbean.getDirStartrow().shortValue());
	    	endRow = (dirbean.getDirEndrow()==null?(short)0:dirbean.getDirEndrow().shortValue());
	    	dirType= (dirbean.getDirType()==null?(short)0:dirbean.getDirType().shortValue());
	    	if(dirbean.getSysTable()!=null)
	    	{
	    		maintableid = dirbean.getSysTable().getTableid().trim();
	    	}
	    	if(dirbean.getSysChild()!=null)
	    	{
	    		childtableid =  dirbean.getSysChild().getTableid().trim();
	    	}	    	
            
        }
	    
        String outxml = "<Workbook>";
        response.setCharacterEncoding("GBK");
        response.setContentType("text/xml");  
        outxml = outxml +"<maintableid>"+maintableid+"</maintableid>";
        outxml = outxml +"<childtableid>"+childtableid+"</childtableid>";
        outxml = outxml +"<dynaStartrow>"+startRow+"</dynaStartrow>";
	    outxml = outxml +"<dynaEndrow>"+endRow+"</dynaEndrow>";
	    outxml = outxml +"<dirType>"+dirType+"</dirType>";
	    outxml = outxml +"<Table>"; 
	    
		// Emits one cell per used form field. Each cell carries position, size and ownership
		// attributes plus a pipe-delimited style string that the client must split in this exact
		// order.
		if(lFunc!=null && lFunc.size()>0)
		{
			Iterator pairs=lFunc.iterator();
			while(pairs.hasNext())
			{
				SysFormField func=(SysFormField)pairs.next();
				String sStyle = "";
				//如果栏目属性控件类型为BUTTON类型，则操作栏目的id则不关联系统表字典id
				SysField fdbean = null;				
				String sCtrType = func.getFdCtrtype().trim();
				// Per the existing note, BUTTON controls never take the linked table column, so
				// they always fall into the else branch below and use fdDefault as their id.
				if(!sCtrType.equals("BUTTON"))
				{
					fdbean = func.getSysField();
				}			    
				String fdname = "";
				String fdFieldid = "";
				String fdtype = "";
				// With a linked column, the first style segments come from the column: its id,
				// then "[name]note" in one segment. Without one, they come from fdDefault and the
				// field's own name.
				if(fdbean != null){
					sStyle = fdbean.getFieldid().trim() + "|[" + fdbean.getFdName().trim() + "]"+ fdbean.getFdNote().trim() + "|";
					fdname  = stringConvert.outXML(fdbean.getFdName().trim());
					fdFieldid = fdbean.getFieldid().trim();
					fdtype = fdbean.getFdType().toUpperCase().trim();
				}else{ 
					sStyle = (func.getFdDefault() == null ? "" : func.getFdDefault().trim()) + "|" + func.getFdName().trim() +	"|";
					fdname = stringConvert.outXML(func.getFdName().trim());
					fdFieldid = func.getFdDefault() == null ? "" : func.getFdDefault().trim();
					fdtype = "";
				}
				// The remaining segments are size, dec, align, null flag, font, font size, colour,
				// background, input flag, coldisp, ref, default and finally type with no trailing
				// pipe. Example: an unlinked field with default "D", name "Total", size 10 and the
				// rest null gives "D|Total|10|0|left|0||12|||0|0|0|D|".
				sStyle = sStyle + (func.getFdSize() == null ? "0" : func.getFdSize()) + "|";
				sStyle = sStyle + (func.getFdDec() == null ? "0" : func.getFdDec()) + "|";
				sStyle = sStyle + (func.getFdAlign() == null ? "left" : func.getFdAlign().trim()) + "|";
				sStyle = sStyle + (func.getFdNull() == null ? "0" : func.getFdNull()) + "|";	
				sStyle = sStyle + (func.getFdFontname() == null ? "" : func.getFdFontname().trim()) + "|";
				sStyle = sStyle + (func.getFdFontsize() == null ? "12" : func.getFdFontsize()) + "|";
				sStyle = sStyle + (func.getFdColor() == null ? "" : func.getFdColor().trim()) + "|";	
				sStyle = sStyle + (func.getFdBgcolor() == null ? "" : func.getFdBgcolor().trim()) + "|";
				sStyle = sStyle + (func.getFdInputbz() == null ? "0" : func.getFdInputbz()) + "|";
				sStyle = sStyle + (func.getFdColdisp() == null ? "0" : func.getFdColdisp()) + "|";
				sStyle = sStyle + (func.getFdRef() == null ? "0" : func.getFdRef()) + "|";
				sStyle = sStyle + (func.getFdDefault() == null ? "" : func.getFdDefault()) + "|";
				sStyle = sStyle + fdtype;
				// Missing row and col default to 1, width and height to 20, and fdown to 0; the
				// style string is escaped as a whole.
				outxml = outxml +"<cell fieldid='"+fdFieldid+"'" +
        		" fdname='"+fdname+"'" +
        		" type='"+stringConvert.outXML(func.getFdCtrtype().trim())+"' " +
        		" row='"+(func.getFdRow()==null ? "1" : func.getFdRow())+"'" +
        		" col='"+(func.getFdCol()==null ? "1" : func.getFdCol())+"'" +
        		" width='"+(func.getFdWidth()==null ? "20" : func.getFdWidth())+"'" +
        		" height='"+(func.getFdHeight()==null ? "20" : func.getFdHeight())+"'" +
        		" fdown='"+(func.getFdOwn()==null ? "0" : func.getFdOwn())+"'" +
        		" style='"+stringConvert.outXML(sStyle)+"'" +	        		
				"></cell>";
			}
		} 
		
		outxml = outxml +"</Table></Workbook>"; 
		try
		{
			response.getWriter().write(outxml);
		}catch(IOException e){
		}
		return null;
    }    
    
    
    public ActionForward getRecordValueXml(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
    	// The session user is needed only for the B-type reference lists below, to derive corp and
    	// department parameters.
    	String userid = sessionUserid(request);
    	String formid="";
        if(request.getParameter("formid")!=null)
        {
        	formid=request.getParameter("formid").trim();
        }
     
        SysFormDirManager formDirMga  = (SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
        SysFormDir formDirBean = formDirMga.findByID(formid);
        // An unknown form writes nothing to the response and returns null.
        if (formDirBean == null) {
        	return null;
        }
        // tablename is empty when the form has no main table.
        String tableName = formDirBean.getSysTable()==null ? "" : formDirBean.getSysTable().getTaTable().trim();
        SysFormFieldManager fieldManager = (SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");
	    List lFunc = fieldManager.getUsedListByDir(formid);
        String outxml = "<Workbook>";
        response.setCharacterEncoding("GBK");
        response.setContentType("text/xml"); 
        SysDefDocManager defDocMga = (SysDefDocManager)SpringHelper.getBean("sysDefDocManager");
        
        outxml = outxml +"<tablename>"+tableName+"</tablename><Table>";
		if(lFunc!=null && lFunc.size()>0)
		{
			Iterator pairs=lFunc.iterator();
			while(pairs.hasNext())
			{
				SysFormField func=(SysFormField)pairs.next();
				String sStyle = "";
				SysField fdbean = func.getSysField();
				String fdname = "";
				String fdtype = "";
				String fdFieldid = "";
				String scriptName="";
				String defdirid = "";
				// Fields not linked to a table column produce no cell at all here, unlike
				// getRecordXmlByFormid.
				if(fdbean == null){
					continue;
				}
				fdname  = stringConvert.outXML(fdbean.getFdName().trim());
				fdtype  = fdbean.getFdType().toUpperCase().trim();
				fdFieldid = fdbean.getFieldid().trim();
				if(fdbean.getSysDefDir()!=null){
					scriptName = (fdbean.getSysDefDir().getDirJsname()==null?"":fdbean.getSysDefDir().getDirJsname().trim());
					defdirid   = fdbean.getSysDefDir()==null?"":fdbean.getSysDefDir().getDefdirid().trim();
				}
				// The control type is compared in upper case, so RADIO, SELECT and MUSELECT match
				// in any case.
				String ctrType = func.getFdCtrtype().trim().toUpperCase();
				outxml = outxml +"<cell fieldid='"+fdFieldid+"'" +
	        		" fdname='"+fdname+"'" +
	        		" fdtype='"+fdtype+"' " +
	        		" fdref='"+(func.getFdRef()==null ? "0":func.getFdRef())+"' " +
	        		" fdvalue='"+(func.getFdDefault()==null ? "":stringConvert.outXML(func.getFdDefault()))+"' " + 
	        		" fdinputbz='"+(func.getFdInputbz()==null ? "0" :func.getFdInputbz())+"' " +
	        		" scriptname='"+scriptName+"' " +
	        		" defdirid='"+defdirid+"' "+
					">";		
				// R-type columns with a definition directory and a choice control get their
				// options as sitem children, one per SysDefDoc in that directory, carrying the id,
				// escaped name and level.
				if(fdtype.equals("R") && fdbean.getSysDefDir()!=null && (ctrType.equals("RADIO") || ctrType.equals("SELECT") || ctrType.equals("MUSELECT")))
				{
					List docList = defDocMga.getListByDir(func.getSysField().getSysDefDir().getDefdirid().trim());
					if(docList!=null && docList.size()>0)
	        		{
	        			Iterator docit =docList.iterator();
	        			while(docit.hasNext())
	        			{
	        				SysDefDoc docbean = (SysDefDoc)docit.next();
	        				outxml = outxml +"<sitem svalue='"+docbean.getDocid().trim()+"' stext='"+stringConvert.outXML(docbean.getDocName().trim())+"'" +
							" slevel='"+docbean.getDocLevel()+"'></sitem>";
	        			}
	        		}

				}else if(fdtype.equals("B") && (ctrType.equals("RADIO") || ctrType.equals("SELECT") || ctrType.equals("MUSELECT")))
				{
	        		if(!scriptName.equals("")){
		        		
		        		//参数说明：
		        		//para1  表示公司代码
		        		//para2  表示部门代码
		        		//para3  表示项目代码
		        		
		        		String[] paras = new String[3];
		        		// All three parameters start empty, so an unknown script name or an empty
		        		// session userid passes three empty strings.
		        		paras[0] = "";
		        		paras[1] = ""; 
		        		paras[2] = "";
		        		baseManager baseMga  = new baseManager();
		        		// For refDept and refHyhouse the user's corp id is filled in; if any link
		        		// in the dept or corp chain fails, paras[0] gets the literal from the
		        		// catch block.
		        		if(scriptName.equals("refDept") || scriptName.equals("refHyhouse")){
		        			if(!userid.equals("")){
		        				BdUserManager userMga  = (BdUserManager)SpringHelper.getBean("bdUserManager");
		        				BdUser userBean = userMga.findByID(userid);
		        				if(userBean!=null){
		        					try{
		        						paras[0] = userBean.getBdDept().getBdCorp().getCorpid().trim();
		        					}catch(Exception e){
		        						paras[0] = "@@@@";
		        					}
		        				}
		        			}		        		
		        		}else if(scriptName.equals("refUser")){
		        			if(!userid.equals("")){
		        				BdUserManager userMga  = (BdUserManager)SpringHelper.getBean("bdUserManager");
		        				BdUser userBean = userMga.findByID(userid);
		        				if(userBean!=null){
		        					try{
		        						paras[0] = userBean.getBdDept().getBdCorp().getCorpid().trim();
		        						paras[1] = userBean.getBdDept().getDeptid().trim();
		        					}catch(Exception e){
		        						paras[0] = "@@@@";
		        					}
		        				}
		        			}
		        		}
		        		
		        		
		        		// The XML returned by getBasedocItemsXML is appended inside the open cell
		        		// element, before it is closed.
		        		outxml = outxml +baseMga.getBasedocItemsXML(scriptName, paras);
		        	}				        	        		
				}		
				
				// Every emitted cell is closed here, whether or not options were added.
				outxml = outxml +"</cell>";
			}
		} 
		outxml = outxml +"</Table></Workbook>"; 
		try
		{
			response.getWriter().write(outxml);
		}catch(IOException e){
		}
		return null;	    
	}    
    
    //得到栏目对应的系统表字段    
    public ActionForward getFieldXmlByFormid(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
    	// Returns the linked table columns of a form's used fields, one cell per field that has a
    	// column; unlinked fields are skipped.
    	String formid="";
        if(request.getParameter("formid")!=null)
        {
        	formid=request.getParameter("formid").trim();
        }
    	
        SysFormFieldManager formfieldMga = (SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");
	    List lFunc = formfieldMga.getUsedListByDir(formid);
        String outxml = "<Workbook><Table>";
        response.setCharacterEncoding("GBK");
        response.setContentType("text/xml");  
		if(lFunc!=null && lFunc.size()>0)
		{
			Iterator pairs=lFunc.iterator();
			while(pairs.hasNext())
			{
				SysFormField fdbean=(SysFormField)pairs.next();
				SysField func= fdbean.getSysField();
				if(func == null){
					continue;
				}
				outxml = outxml +"<cell fieldid='"+func.getFieldid()+"' fdnote='"+stringConvert.outXML(func.getFdNote().trim())+"' " +
					         " fdname='"+stringConvert.outXML(func.getFdName().trim())+"'" +
					         " fdtype='"+stringConvert.outXML(func.getFdType().trim())+"'" +
					         " fdlen='"+func.getFdLen()+"'" +
					         " fddec='" + func.getFdDec() + "'";
				// scriptname and defdirid are filled only for R and B column types, compared
				// case-insensitively. Other types get empty attributes, so every cell has the same
				// attribute set.
				if(func.getFdType().trim().toUpperCase().equals("R") || func.getFdType().trim().toUpperCase().equals("B")){
					outxml = outxml +" scriptname='"+(func.getSysDefDir()==null ? "" : func.getSysDefDir().getDirJsname()==null ? "" : func.getSysDefDir().getDirJsname().trim())+"'";
					outxml = outxml +" defdirid='"+(func.getSysDefDir()==null ? "" : func.getSysDefDir().getDefdirid().trim())+"'";
				}else{
					outxml = outxml +" scriptname=''";
					outxml = outxml +" defdirid=''";
				}
				// fdOwn comes from the form field rather than the column and is printed as an int,
				// with 0 when null.
				outxml = outxml +" fdown='"+(fdbean.getFdOwn()==null ? 0 : (int)fdbean.getFdOwn().shortValue())+"'";
				
				outxml = outxml +"></cell>";
			}
		} 
		
		outxml = outxml +"</Table></Workbook>"; 
		try
		{
			response.getWriter().write(outxml);
		}catch(IOException e){
		}
		return null;
    }
    
}
