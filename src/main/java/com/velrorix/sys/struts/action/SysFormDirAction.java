/*
 * Serves a Struts endpoint that manages custom form directory records (SysFormDir) and feeds a
 * browser-side form designer and data-entry page. execute reads the session identity and the
 * shared request parameters into instance fields, then dispatches on the "method" parameter to one
 * handler. Every handler reads those fields, so execute must run first; it is synchronized, so
 * only one request at a time writes and reads them. Handlers either forward to a named view, or
 * write the response themselves and return null. A direct response carries a "9" marker on success
 * or a message on failure, or an XML body. All persistence goes through manager beans looked up by
 * name from SpringHelper.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.base.face.baseManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.flow.business.FlowTaskManager;
import com.velrorix.flow.entity.FlowTask;
import com.velrorix.oa.business.OaSpxManager;
import com.velrorix.sys.business.SysDefDocManager;
import com.velrorix.sys.business.SysFieldManager;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.sys.business.SysFormFieldManager;
import com.velrorix.sys.business.SysTableManager;
import com.velrorix.sys.entity.SysDefDoc;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.sys.entity.SysTable;
import com.velrorix.sys.face.sysdefManager;
import com.velrorix.sys.struts.form.SysFormDirForm;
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
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class SysFormDirAction extends Action {

	/**
	 * Page number taken from pageCurrent. It is 1 when the parameter is absent or not an integer,
	 * for example "x" gives 1. Here it is only published back as a request attribute.
	 */
	private Integer pagecurrent;
	/**
	 * Reset to 1 at the start of every request. Any parse failure also gives 1; for example
	 * "70000" is outside the short range, so parseShort throws and the value falls back to 1. It
	 * filters the list queries and the table choices.
	 */
	private Short dirLb=1;   //报表分类
    /**
     * Copied from the session on each request. addsave stores it as the record's owner, ref and
     * the personal list filter by it, and getFormValueXml uses it to look up the current user's
     * unit.
     */
    private String userid="";
    private String usercorpid="";
    private String userdeptid="";
    private String selfuncid="";
    /**
     * Reset on every request. The value "grbd" chooses the personal list query in view and forces
     * dirShare to 0 in both addsave and editsave.
     */
    private String opertype="";   //grbd时只打开个人做的报表
    String username="";
	
	/**
	 * Without a userid in the session, the request is sent to the "unline" forward. The session
	 * must also carry username, usercorpid and userdeptid, because they are dereferenced without
	 * null checks.
	 */
	public synchronized ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){	
		HttpSession session=request.getSession();
		if (session.getAttribute("userid")==null){
			return mapping.findForward("unline");			
		}
		
		userid=session.getAttribute("userid").toString();
		username=session.getAttribute("username").toString().trim();
		usercorpid=session.getAttribute("usercorpid").toString();
		userdeptid=session.getAttribute("userdeptid").toString();
		String sOper;
		// When method is absent it defaults to "list". No branch below matches "list", so the
		// request falls through to view.
		if(request.getParameter("method")!=null){
			sOper=request.getParameter("method");
		}else
		{sOper = "list";}
		request.setAttribute("method",sOper);
		// These fields outlive the request, so they are cleared first; otherwise a value from the
		// previous request would leak into this one.
		selfuncid="";
		if(request.getParameter("selfuncid")!=null){
			selfuncid=request.getParameter("selfuncid");;
			
		}
		request.setAttribute("selfuncid",selfuncid);	
		opertype="";
		if(request.getParameter("opertype")!=null){
			opertype=request.getParameter("opertype");;
			
		}
		request.setAttribute("opertype",opertype);	
		
		// For example pageCurrent=3 gives 3, while pageCurrent=abc hits NumberFormatException and
		// gives 1.
		if(request.getParameter("pageCurrent")!=null){
			try {
				pagecurrent = Integer.parseInt(request.getParameter("pageCurrent"));
			} catch (NumberFormatException e) {
				pagecurrent = 1;
			}
		}else{
			pagecurrent = 1;
		} 
		dirLb=1;
		if(request.getParameter("dirLb")!=null){
			try {
				dirLb = Short.parseShort(request.getParameter("dirLb"));
			} catch (Exception e) {
				dirLb = 1;
			}
		}
		// These attributes are published for every handler's view, so pages can rebuild links with
		// the same category, page and action path.
		request.setAttribute("dirLb",dirLb);
		request.setAttribute("pageCurrent",pagecurrent);
		request.setAttribute("actionName","/SysFormDir.do");	
		// Exact, case-sensitive string match picks the handler. The "from" attribute records which
		// entry point the edit pages were reached through, and any unmatched method ends in view.
		if(sOper.equals("defcond")){
			request.setAttribute("from","defcond");
			return defCond(mapping,form,request,response);
		}else if(sOper.equals("deftjfs")){
			request.setAttribute("from","deftjfs");
			return defTjfs(mapping,form,request,response);
		}else if(sOper.equals("defmxxm")){
			request.setAttribute("from","defmxxm");
			return defMxxm(mapping,form,request,response);
		}else if(sOper.equals("ref")){
			return ref(mapping,form,request,response);
		}else if (sOper.equals("getformvalue")){
			return getFormValueXml(mapping,form,request,response);
		}else if (sOper.equals("datainput")){
			return dataInput(mapping,form,request,response);
		}else if (sOper.equals("datasave")){
			return dataSave(mapping,form,request,response);
		}else if (sOper.equals("add")){
			request.setAttribute("from","add");
			
			// Prepares an empty edit form for a new record: it presets the category and loads only
			// the tables in use for that category.
			SysFormDirForm bForm=(SysFormDirForm)form;
			bForm.setDirLb(dirLb);
			SysTableManager tableMga=(SysTableManager)SpringHelper.getBean("sysTableManager");
			List tableList=tableMga.getAllUsed(dirLb);
			request.setAttribute("tableList",tableList);
			return mapping.findForward("edit");
	    }else if (sOper.equals("save")){
			// "from" is set to "add", the same value as the add entry, so an error forward back to
			// the edit view keeps the page in add mode.
			request.setAttribute("from","add");
		    return addsave(mapping,form,request,response);
	    }else if (sOper.equals("edit")){
		    request.setAttribute("from","edit");
		    return edit(mapping,form,request,response);		
	    }else if (sOper.equals("editsave")){
			request.setAttribute("from","edit");
			return editsave(mapping,form,request,response);
		    
	    }else if(sOper.equals("savefmt")){
	    	request.setAttribute("from","savefmt");
	    	return saveFmt(mapping,form,request,response);
	    	
	    }else if(sOper.equals("copyrpt")){
	    	return copyRpt(mapping,form,request,response);  
	    }else if(sOper.equals("savectr")){
	    	request.setAttribute("from","savectr");
	    	return saveCtr(mapping,form,request,response);	 
	    }else if(sOper.equals("clearctr")){
	    	request.setAttribute("from","clearctr");
	    	return clearCtr(mapping,form,request,response);	 	    	
	    }else if(sOper.equals("readfmt")){
			request.setAttribute("from","readfmt");
	    	return readFmt(mapping,form,request,response);
	    }else if(sOper.equals("getrefrencexml")){	    	
	    	return getrefrencexml(mapping,form,request,response);	    	
	    }else if (sOper.equals("dele")){				
			return dele(mapping,form,request,response);
		}else{
			return view(mapping,form,request,response);
		}
	       	
		
	}
	/**
	 * Lists directory records for the current category, optionally narrowed by key and keyword.
	 * Both values are echoed back so the list page can show the active search.
	 */
	public ActionForward view(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		List ldir=null;
		String keyword=dataConvert.getParaValueStr(request.getParameter("keyword"));
		if(keyword!=null){
			// Straight apostrophes in the keyword become the character ‘ before the value reaches
			// the query layer.
			keyword=keyword.replaceAll("'", "‘");
		}
		
		String key=request.getParameter("key");
		
		// Both search values pass through stringConvert.nickSqlIn before they are handed to the
		// manager.
		key=stringConvert.nickSqlIn(key);
		keyword=stringConvert.nickSqlIn(keyword);		
		  
		SysFormDirManager dirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");		 
		if(!opertype.equals("grbd")){
			ldir = dirMga.getListByKey(key,keyword,dirLb);    	//所有的,根据关键字查找
		}else{
			ldir = dirMga.getListGrSwhzbd(key,keyword,dirLb,userid);   //个人做的报表
		}
		request.setAttribute("dataList",ldir);    
		request.setAttribute("keyword",keyword);
		request.setAttribute("key",key);
		return mapping.findForward("list");
			
	}
	
	//增加记录
    public ActionForward addsave(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
    	 	
		// Creates a directory record. The code must be unused. The main table, and for a two-level
		// type also a child table, is either taken from the form or created automatically. The
		// popup is then closed and its parent refreshed.
		SysFormDirForm bForm=(SysFormDirForm)form;
		SysFormDirManager SysFormDirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");		
        String DirCode=bForm.getDirCode();		
		String DirName=bForm.getDirName();
		ActionMessages errors=new ActionMessages();
		// A duplicate code sends the user back to the edit view with an error. The table list is
		// reloaded for the current category because the edit page needs it to render.
		if(SysFormDirMga.isExistByCode(DirCode)){
			errors.add("codeerror",new ActionMessage("public.recordexist",DirCode));
			saveErrors(request,errors);
			SysTableManager tableMga=(SysTableManager)SpringHelper.getBean("sysTableManager");
			List tableList=tableMga.getAllUsed(dirLb);
			request.setAttribute("tableList",tableList);
			return mapping.findForward("edit");
		}else{				
			    SysTableManager tableMga=(SysTableManager)SpringHelper.getBean("sysTableManager");
				SysFormDir dir=new SysFormDir();
				String spk="";
				// The primary key comes from IdFactory with the "SYS" prefix; the form never
				// supplies it.
				spk=IdFactory.getID("SYS");
				dir.setFormid(spk);
				dir.setDirCode(DirCode);
				dir.setDirName(DirName);
				String sMainTableid="";
				String sChildTableid="";
				//数据来源为1时，使用选定的表
				if (bForm.getSourceType().equals((short) 1)) {
					sMainTableid=bForm.getTableid()==null?"":bForm.getTableid().trim();
				}
				//如主表为空，自动生成主表，与表单同编码
				if (sMainTableid.equals("")) {
					try {
						// The auto-created main table reuses the directory's code and name. If
						// creation fails, the exception message is shown on the edit view and
						// nothing is saved.
						sMainTableid=tableMga.addAuto(userid,DirCode,DirName,bForm.getDirLb());
					} catch (Exception e) {
						errors.add("codeerror",new ActionMessage("error.systemerror","自动建表时出错："+e.getMessage()));
						saveErrors(request,errors);
						List tableList=tableMga.getAllUsed();
					    request.setAttribute("tableList",tableList);
					    return mapping.findForward("edit");
					}
				}
				if(!sMainTableid.equals("")){
					// Only the id is set on this SysTable, so the record refers to an existing
					// table row rather than defining a new one.
					SysTable tablebean=new SysTable();
	 				tablebean.setTableid(sMainTableid);
	 				dir.setSysTable(tablebean);				
				}else{										
					dir.setSysTable(null);
				}
				// A null type is treated as 0. Type 0 is single-table and gets no child table; any
				// other value is two-level.
				dir.setDirType(bForm.getDirType()==null?Short.valueOf((short)0):bForm.getDirType());
				if(dir.getDirType().equals((short)0)){   //单表				
					dir.setSysChild(null);
				}else{    //双层					
					if(bForm.getSourceType().equals((short)1)){
						sChildTableid=bForm.getChildid()==null?"":bForm.getChildid().trim();
					}
					if(sChildTableid.equals("")){						
						try {
							// The auto-created child table derives from the directory: code "F01"
							// gives child code "F01_b", and its name is the directory name
							// followed by "：子表".
							sChildTableid=tableMga.addAuto(userid,DirCode+"_b",DirName+"：子表",bForm.getDirLb());
						} catch (Exception e) {
							errors.add("codeerror",new ActionMessage("error.systemerror","自动建表时出错："+e.getMessage()));
							saveErrors(request,errors);
							List tableList=tableMga.getAllUsed();
							request.setAttribute("tableList",tableList);
							return mapping.findForward("edit");
						}
					}
					if(!sChildTableid.equals("")){
						SysTable tablebean=new SysTable();
		 				tablebean.setTableid(sChildTableid);
		 				dir.setSysChild(tablebean);
					}else{
						dir.setSysChild(null);
					}
				}
				dir.setDirCols(bForm.getDirCols());
				dir.setRowheight(bForm.getRowheight());
				dir.setCellpadding(bForm.getCellpadding());
				dir.setDispline(bForm.getDispline());
				dir.setDirLb(bForm.getDirLb());
				// Under "grbd" the submitted share flag is ignored and 0 is stored.
				if(opertype.equals("grbd")){
				   dir.setDirShare((short)0);
				}else{
				   dir.setDirShare(bForm.getDirShare());
				}
				BdUser userbean=new BdUser();
				userbean.setUserid(userid);
				dir.setBdUser(userbean);
				// New records always start with dr, fc, start row and end row at 0, and dirSystem
				// at 2, regardless of the form.
				dir.setDr((short)0);
				dir.setFc((short)0);
				dir.setDirStartrow((short)0);
				dir.setDirEndrow((short)0);
				dir.setDirSystem((short)2);     //用户自己的
				java.util.Date ts=new Date();
				ts.setTime(System.currentTimeMillis());
				dir.setTs(ts);
				// Persist, write the log entry, and then write a script response that closes the
				// popup and refreshes its parent. The method returns null because the response is
				// already written.
				SysFormDirMga.add(dir);						
				syslogManager.log(userid, username, selfuncid, "添加自定义表单目录："+dir.getDirName().trim(), request.getRemoteAddr());    
				request.setAttribute("method","save");
         		ServletUtil.NoAlertCloseRefreshParent(response);
         		return null;
		}
    }
    //保存修改数据
    public ActionForward editsave(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
    	// Updates an existing record by id. Only the code, name, layout values, fc and share flag
    	// are copied; the tables, type and category stay as stored.
    	SysFormDirForm bForm = (SysFormDirForm)form;
    	
    	SysFormDirManager dirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");   	
    	SysFormDir dir=null;
    	if(bForm.getFormid()!=null){
    		dir=dirMga.findByID(bForm.getFormid().trim());
    	}
    	ActionMessages errors=new ActionMessages();
    	// A missing formid or a record that no longer exists stops the save with an error on the
    	// edit view.
    	if((bForm.getFormid()==null) || (dir==null)){
    		errors.add("codeerror",new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
    		saveErrors(request,errors);
    		return mapping.findForward("edit");       		
    	}
    	// The code check receives both the new code and this record's id, so the manager can tell
    	// this record apart from another record holding the same code.
    	if(dirMga.isExistByCodeID(bForm.getDirCode().trim(),bForm.getFormid().trim())){
    		errors.add("codeerror",new ActionMessage("public.recordexist",bForm.getDirCode()));
			saveErrors(request,errors);
			return mapping.findForward("edit");
    	}
    	dir.setDirCode(bForm.getDirCode().trim());
    	dir.setDirName(bForm.getDirName().trim());    	   	    	
    	dir.setDirCols(bForm.getDirCols());
    	dir.setRowheight(bForm.getRowheight());
    	dir.setCellpadding(bForm.getCellpadding());
    	dir.setDispline(bForm.getDispline()); 
    	dir.setFc(bForm.getFc());
    	// As in addsave, "grbd" forces dirShare to 0 whatever the form sent.
    	if(opertype.equals("grbd")){
			   dir.setDirShare((short)0);
			}else{
			   dir.setDirShare(bForm.getDirShare());
			}
		java.util.Date ts=new Date();
		ts.setTime(System.currentTimeMillis());
		dir.setTs(ts);  	    	
    	dirMga.update(dir);    	    	    	    	
    	syslogManager.log(userid, username, selfuncid, "修改自定义表单目录："+dir.getDirName().trim(), request.getRemoteAddr());    
    	ServletUtil.NoAlertCloseRefreshParent(response);
     	return null;
	}
    	
    
	//删除记录
	public ActionForward dele(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		// Deletes one record by the id parameter. The client receives "9" on success, or a message
		// when the record is gone or removal throws.
		String sid="";
		if(request.getParameter("id")!=null){
			sid=request.getParameter("id");
		}		
		SysFormDirManager dirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
		SysFormDir dir=dirMga.findByID(sid);
		if (null==dir){
			ServletUtil.outmessage(response,"操作失败，原因为：信息已不存在!");
			return null;	
		}
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
	    try {	    	
			// remove takes a list of ids; here the list always holds exactly one.
			dirMga.remove(li);	
			syslogManager.log(userid, username, selfuncid, "删除自定义表单目录："+dir.getDirName().trim(), request.getRemoteAddr());
		} catch (Exception e) {
			ServletUtil.outmessage(response,"操作失败，原因为："+e.getMessage());
			return null;
		}		 
	    ServletUtil.outmessage(response,"9");  		 	   
    	return null;  
		
	}
	/**
	 * Fills the form from a stored record for the edit view. Null fc and dirType become 0, and the
	 * table list is filtered by the record's own category. If no record is found, the form is left
	 * untouched, tableList stays null, and the view is still shown.
	 */
	public ActionForward edit(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		
		String sid="";		
		if(request.getParameter("id")!=null){
			sid=request.getParameter("id");
		}
	    SysFormDirManager dirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
	    SysFormDir dir=dirMga.findByID(sid);
	    SysTableManager tableMga=(SysTableManager)SpringHelper.getBean("sysTableManager");
	    List tableList=null;
	    if (dir!=null) {
				SysFormDirForm bForm=(SysFormDirForm)form;
				bForm.setDirCode(dir.getDirCode().trim());
				bForm.setDirName(dir.getDirName().trim());				
				bForm.setFc(dir.getFc()==null?(short)0:dir.getFc());
				bForm.setDirType(dir.getDirType()==null?(short)0:dir.getDirType());
				bForm.setDirCols(dir.getDirCols());
				bForm.setRowheight(dir.getRowheight());
				bForm.setCellpadding(dir.getCellpadding());
				bForm.setDispline(dir.getDispline());
				bForm.setDirLb(dir.getDirLb());
				bForm.setDirShare(dir.getDirShare());
				if (dir.getSysTable()!=null) {
					bForm.setTableid(dir.getSysTable().getTableid());
				}
				if (dir.getSysChild()!=null) {
					bForm.setChildid(dir.getSysChild().getTableid());
				}
				bForm.setFormid(dir.getFormid().trim());
				tableList=tableMga.getAllUsed(dir.getDirLb());
			} 
			request.setAttribute("tableList",tableList);
			return mapping.findForward("edit");			
	} 
	
	/**
	 * Answers an XML request for a reference lookup. The table, return field, typed value,
	 * optional key field with its value, and optional operator field are all read from parameters,
	 * with blanks as defaults, and passed to getRefrenceList.
	 */
	public ActionForward getrefrencexml(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		SysFormDirManager dirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
		String stable="";   //表名,可以主表,样本表,等 
		if(request.getParameter("stable")!=null){
			stable=request.getParameter("stable").trim();
		}
		String sfield="";    //引用返回字段名
		if(request.getParameter("sfield")!=null){
			sfield=request.getParameter("sfield").trim();
		}
		String svalue="";   //值编辑框已经存在的编辑内容
		if(request.getParameter("svalue")!=null){
			svalue=dataConvert.getParaValueStr(request.getParameter("svalue").trim());
		}
		// Straight apostrophes in both typed values become ‘ before the lookup, as in view.
		svalue=svalue.replaceAll("'", "‘");
		String spkid="";   //可以为空,如样表,对应的DATAID字段名
		if(request.getParameter("spkid")!=null){
			spkid=request.getParameter("spkid").trim();
		}
		String spkvalue="";    //可以为空,如样本,对应的DATAID实际值
		if(request.getParameter("spkvalue")!=null){
			spkvalue=dataConvert.getParaValueStr(request.getParameter("spkvalue").trim());
		}   
		spkvalue=spkvalue.replaceAll("'", "‘");
		String soperid="";    //引用记录的操作人字段名,可以为空
		if(request.getParameter("operid")!=null){
			soperid=request.getParameter("operid").trim();
		}	
		
	    List dataList=null;
	  		
		dataList=dirMga.getRefrenceList(stable,sfield,svalue,spkid,spkvalue,soperid);
		
		
		//返回名称的xml文件
		response.setCharacterEncoding("GBK");      
        response.setContentType("text/xml"); 
		String outxml="<Workbook>";
		// nrows counts every returned row, but a cell is written only when the row has a non-null
		// value for sfield. For example, three rows with one null value give nrows 3 and two
		// cells.
		Integer nrows=0;
		if(dataList!=null){
			nrows=dataList.size();			
		}
		outxml+="<nrows>"+nrows+"</nrows>";
		outxml+="<Table>";
		if(dataList!=null){
			if((dataList.size()>0)){
				Iterator it=dataList.iterator();				
				while(it.hasNext()){ 
					Map fmap=(Map)it.next();
					if(fmap.get(sfield)!=null){						
					    // Each value is trimmed and then escaped through stringConvert.outXML
					    // before it is placed inside the single-quoted attribute.
					    outxml+="<cell svalue='"+stringConvert.outXML(fmap.get(sfield).toString().trim())+"' ";
					    outxml+="></cell>";
					}
				}
			}
		}
		outxml+="</Table>";

		outxml+="</Workbook>";
		try {
			response.getWriter().write(outxml);
		} catch (IOException e) {
		}		
		return null;
		
	}
	/**
	 * Hands the whole form, request and response to the manager to store the layout of the given
	 * form. The client receives "9" on success or the exception message on failure.
	 */
	public ActionForward saveFmt(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
    	
    	String formid="";
    	if (request.getParameter("formid")!=null){
    		formid=request.getParameter("formid");
    	}
    	SysFormDirManager dirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
    	try{
    	   dirMga.saveFmt(formid,form,request,response);	    		
		   ServletUtil.outmessage(response, "9");		
    	}catch (Exception e){
    		ServletUtil.outmessage(response, e.getMessage());
    	}	
		return null;		
    }
	/**
	 * Copies one form's report definition onto another through the manager. Both ids are required
	 * and trimmed.
	 */
	public ActionForward copyRpt(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
    	
    	String sourceid="";
    	if (request.getParameter("sourceid")!=null){
    		sourceid=request.getParameter("sourceid").trim();   //源报表序号
    	}
    	String tagid="";
    	if (request.getParameter("tagid")!=null){
    		tagid=request.getParameter("tagid").trim();   //目标报表序号
    	}
    	// The target is checked first, so when both ids are missing the client sees the target
    	// message.
    	if(tagid.equals("")){
    		ServletUtil.outmessage(response, "未指定复制目标！");
    		return null;
    	}
    	if(sourceid.equals("")){
    		ServletUtil.outmessage(response, "未指定源报表！");
    		return null;
    	}
    	SysFormDirManager dirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
    	try{
    	   dirMga.saveCopyRpt(sourceid,tagid,form,request,response);	    		
		   ServletUtil.outmessage(response, "9");		
    	}catch (Exception e){
    		ServletUtil.outmessage(response, e.getMessage());
    	}	
		return null;		
    }
	
	/**
	 * Saves the control definitions of a form, then removes fields the form no longer uses. If
	 * saveCtr throws, the cleanup is skipped and the exception message is returned.
	 */
	public ActionForward saveCtr(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
    	
    	String formid="";
    	if (request.getParameter("formid")!=null){
    		formid=request.getParameter("formid");
    	}
    	SysFormDirManager dirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
    	SysFieldManager sysFieldMga=(SysFieldManager)SpringHelper.getBean("sysFieldManager");
    	try{
    	   dirMga.saveCtr(formid,form,request,response);  
    	   sysFieldMga.removeUnUsed(formid);  //删除未使用的字段
		   ServletUtil.outmessage(response, "9");		
    	}catch (Exception e){
    		ServletUtil.outmessage(response, e.getMessage());
    	}	
		return null;		
    }
	/**
	 * Clears a form's controls: it deletes all of its form-field rows and resets its start and end
	 * rows to 0. A missing record is reported before anything is changed.
	 */
	public ActionForward clearCtr(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
    	
    	String formid="";
    	if (request.getParameter("formid")!=null){
    		formid=request.getParameter("formid");
    	}
    	SysFormDirManager dirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
    	SysFormDir bean=dirMga.findByID(formid);
    	if (bean==null) {
			ServletUtil.outmessage(response, "找不到对应的自定义表单记录！");
			return null;
		}
    	try{
    	    SysFormFieldManager fieldMga=(SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");
    	    fieldMga.deleteByFormID(formid);    	    
   			bean.setDirStartrow((short)0);
   			bean.setDirEndrow((short)0);
   			dirMga.update(bean);
		    ServletUtil.outmessage(response, "9");		
    	}catch (Exception e){
    		ServletUtil.outmessage(response, e.getMessage());
    	}	
		return null;		
    }
	/**
	 * Returns the stored rptText unchanged as the XML body. A missing record or a null text gives
	 * an empty body.
	 */
	public ActionForward readFmt(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		String sid="";
		if(request.getParameter("formid")!=null){
			sid=request.getParameter("formid");
		}
		SysFormDirManager SysFormDirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
		SysFormDir bean=SysFormDirMga.findByID(sid);
		String outxml="";
		if(bean!=null){			
			outxml=(bean.getRptText()==null)?"":bean.getRptText();			    
		}
		response.setCharacterEncoding("GBK");      
        response.setContentType("text/xml"); 
		try {
			response.getWriter().write(outxml);
		} catch (IOException e) {
		}		
		return null;
	}
	/**
	 * Fills the reference picker list. fcbz "0" asks for getAllUsed and any other value, including
	 * the default "1", asks for getAll. Both calls are scoped by category and userid.
	 */
	public ActionForward ref(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		
		SysFormDirManager refMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
		String fcbz="1";  
    	if(request.getParameter("fcbz")!=null){
    		fcbz=request.getParameter("fcbz").trim();
    	} 
    	// This local String shadows the dirLb field, so the field keeps the value execute set. The
    	// parameter here is the lowercase "dirlb", which defaults to "0".
    	String dirLb="0";
    	if(request.getParameter("dirlb")!=null){    		
    		dirLb=request.getParameter("dirlb").trim();

    	} 
    	short nLb=dataConvert.getParaValueShort(dirLb);

    	List refList=null;
		if(fcbz.equals("0")){
			refList = refMga.getAllUsed(nLb,userid);
		}else{
			refList = refMga.getAll(nLb,userid);
		}
		String selectid="";
		if (request.getParameter("selectid")!=null){
			selectid=request.getParameter("selectid").trim();
		}
		request.setAttribute("selectid",selectid);
		request.setAttribute("dataList",refList);	
		return mapping.findForward("ref");
	}
	/**
	 * Builds the XML that drives the data-entry page. For each used field of the form it writes
	 * one cell holding the field id, name, type, edit flag, reference flag and current value, plus
	 * option items when needed, followed by the child rows. The designmode parameter defaults to
	 * "2".
	 */
	public ActionForward getFormValueXml(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		String sdataid="";
		if(request.getParameter("dataid")!=null){
			sdataid=request.getParameter("dataid");
		} 
    	String sformid="";
    	if(request.getParameter("formid")!=null){
    		sformid=request.getParameter("formid");
    	} 
    	String sDesignMode="2";
    	if(request.getParameter("designmode")!=null){
    		sDesignMode=request.getParameter("designmode");
    	}  //3为工作流定义,由工作流指定相关字段的录入或者显示;4为只显示
    	
    	SysFormDirManager formdirMga=(SysFormDirManager)SpringHelper.getBean("sysFormDirManager");
    	SysFormDir formDirBean=formdirMga.findByID(sformid);
    	// An unknown form id returns null with no body written.
    	if(formDirBean==null) {return null;}
        List valueList=null;  //返回每个字段对应的编辑框内容
    	// Values are loaded only when a dataid is given. With an empty dataid, valueList stays
    	// null and every field value is looked up in a null list.
    	if (sdataid!=null){
    		if(!sdataid.equals("")){
    		    valueList=formdirMga.getFormRecord(sformid,sdataid);
    		}    		
    	}     	 
    	// The table name is empty when the form has no main table.
    	String tableName=formDirBean.getSysTable()==null?"":formDirBean.getSysTable().getTaTable().trim();
    	
    	SysFormFieldManager fieldManager=(SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");
    	List lFunc=fieldManager.getUsedListByDir(sformid);
		String outxml="<Workbook>";
		
		response.setCharacterEncoding("GBK");      
        response.setContentType("text/xml"); 

        SysDefDocManager defDocMga=(SysDefDocManager)SpringHelper.getBean("sysDefDocManager");		        
       
		outxml+="<tablename>"+tableName+"</tablename><Table>";
		List rightlist=null;
		String spxid="";
		String taskid="";
		if(request.getParameter("taskid")!=null){
    		taskid=request.getParameter("taskid");
    	} 
		// Only mode "3" with a taskid uses the workflow: task, then its spxid, then the list of
		// field ids this step may edit. An unknown task ends the response with nothing written.
		if((sDesignMode.equals("3"))&&(!taskid.equals(""))){   //根据taskid找到审批项,再取得有权限录入字段的FieldID
			FlowTaskManager taskMga=(FlowTaskManager)SpringHelper.getBean("flowTaskManager");
			FlowTask taskbean=taskMga.findByID(taskid);
			if(taskbean==null) {
				return null;
			}
		    spxid=taskbean.getSpxid().trim();
		    OaSpxManager spxMga=(OaSpxManager)SpringHelper.getBean("oaSpxManager");
		    rightlist=spxMga.getSpxRightList(spxid);
		}     
		sysdefManager sysdefMga=new sysdefManager();
		
	    if(lFunc!=null){
			if((lFunc.size()>0)){
				Iterator pairs=lFunc.iterator();				
				while(pairs.hasNext()){
					String sStyle="";
					SysFormField func=(SysFormField)(pairs.next());
				    SysField fdbean=func.getSysField();  					 
					String fdname="";
				    String fdtype="";
				    String fdFieldid="";
				    String scriptName="";
				    String defdirid="";
				   	// A form field whose field definition is missing produces no cell at all.
				   	if (fdbean==null) {
						continue;   //没有找到字段的定义(错误情况)
					}
					fdname=stringConvert.outXML(fdbean.getFdName().trim());
					fdtype=fdbean.getFdType().toUpperCase().trim();
					fdFieldid=fdbean.getFieldid().trim(); 
					// scriptName and defdirid stay empty when the field has no definition
					// directory. Later they decide whether option items are emitted.
					if(fdbean.getSysDefDir()!=null){
						scriptName=fdbean.getSysDefDir().getDirJsname()==null?"":fdbean.getSysDefDir().getDirJsname().trim();
						defdirid=fdbean.getSysDefDir()==null?"":fdbean.getSysDefDir().getDefdirid().trim();
					}
					String ctrType=func.getFdCtrtype().trim().toUpperCase();
					// Only fdname is escaped here; the field id and type are written as stored.
					outxml+="<cell fieldid='"+fdFieldid+"'"+" fdname='"+fdname+"'"+" fdtype='"+fdtype+"' ";					
					// The edit flag works as follows. Mode 4 always gives 1. Mode 3 gives 0 only
					// for fields in the workflow rights list, otherwise 1. Any other mode uses the
					// stored FdInputbz, or 0 when it is null.
					if(sDesignMode.equals("4")){  //只显示字段内容,不允许改动
						outxml+=" fdinputbz='1' ";   //不允许改动
					}else if(sDesignMode.equals("3")){  //数据录入状态,只有有权限的字段可以改动
						boolean writeqx=false;
						writeqx=sysdefMga.isValueInList(rightlist,func.getFieldid().trim());
						if(writeqx){
						   outxml+=" fdinputbz='0' ";
					    }else{
						   outxml+=" fdinputbz='1' ";   //不允许改动
					    }					    
					}else{
						outxml+=" fdinputbz='"+(func.getFdInputbz()==null?"0":func.getFdInputbz())+"' ";
					}	
					outxml+=" fdref='"+(func.getFdRef()==null?"0":func.getFdRef())+"' ";					
				    // Types B and R keep two columns per field, named with the suffixes _id and
				    // _text, and both are sent joined by "$". For example, for field "dept", "D01"
				    // and "Sales" become fdvalue "D01$Sales".
				    if(fdtype.equals("B")||fdtype.equals("R")){
					    outxml+=" fdvalue='"+stringConvert.outXML(sysdefMga.getFdValueFromList(valueList,fdname+"_id"))+"$"+stringConvert.outXML(sysdefMga.getFdValueFromList(valueList,fdname+"_text"))+"' ";
				    }else{
				    	outxml+=" fdvalue='"+stringConvert.outXML(sysdefMga.getFdValueFromList(valueList,fdname))+"' ";
				    }
				    outxml+=" scriptname='"+scriptName+"' "+" defdirid='"+defdirid+"' "+">";
				    // Option items are added only outside mode 4, and only for RADIO, SELECT or
				    // MUSELECT controls. Type R takes its options from the definition directory's
				    // documents. Type B takes them from the named script through baseManager.
				    if(!sDesignMode.equals("4")){
				    	if(fdtype.equals("R")&&func.getSysField().getSysDefDir()!=null&&(ctrType.equals("RADIO")||ctrType.equals("SELECT")||ctrType.equals("MUSELECT"))){   //直接从defdoc中找记录
						    List docList=defDocMga.getListByDir(func.getSysField().getSysDefDir().getDefdirid().trim());
						    if((docList!=null)&&(docList.size()>0)){
							    Iterator docit=docList.iterator();
							    while(docit.hasNext()){
								    SysDefDoc docbean=(SysDefDoc)docit.next();
								    outxml+="<sitem svalue='"+docbean.getDocid().trim()+"' stext='"+stringConvert.outXML(docbean.getDocName().trim())+"'"+" slevel='"+docbean.getDocLevel()+"'></sitem>";				    
							    }
						    }
					    }else if((fdtype.equals("B")&&(ctrType.equals("RADIO")||ctrType.equals("SELECT")||ctrType.equals("MUSELECT"))&&(!scriptName.equals("")))){   //从脚本位置找内容
						    // Three script parameters, all empty by default. refDept and
						    // refHyhouse put the current user's corp id in slot 0. refUser also
						    // puts the dept id in slot 1.
						    String[] paras =new String[3];                    	
	                    	paras[0]="";
	                    	paras[1]="";
	                    	paras[2]="";
	                    	baseManager baseMga=new baseManager();
	                    	if((scriptName.equals("refDept")||scriptName.equals("refHyhouse"))&&(!userid.equals(""))){
		                    	//找到该人员所在单位
		                    	BdUserManager userMga=(BdUserManager)SpringHelper.getBean("bdUserManager");
		                    	BdUser userBean=userMga.findByID(userid);
		                    	if(userBean!=null){    
		                    		try {
		                        		paras[0]=userBean.getBdDept().getBdCorp().getCorpid().trim();
									} catch (Exception e) {
										// Any failure while walking user → dept → corp puts "@@@@"
										// in slot 0 instead of an id.
										paras[0]="@@@@";   //没有指定单位
									}			            		
				            	}
		                    }else if(scriptName.equals("refUser")&&(!userid.equals(""))){
			                	//找到该人员所在单位与部门
			                	BdUserManager userMga=(BdUserManager)SpringHelper.getBean("bdUserManager");
			                	BdUser userBean=userMga.findByID(userid);
			                	if(userBean!=null){
			                		try {
			                    	    paras[0]=userBean.getBdDept().getBdCorp().getCorpid().trim();
										paras[1]=userBean.getBdDept().getDeptid().trim();
									} catch (Exception e) {
										// If the corp id is read but the dept id lookup throws,
										// slot 0 is overwritten with "@@@@" and slot 1 stays
										// empty.
										paras[0]="@@@@";   //没有指定单位或者部门
									}	
			                    	
				            	}
		                    }				                    					                    
	                    	outxml+=baseMga.getBasedocItemsXML(scriptName,paras);
					    }				    
				    }
				    
					outxml+="</cell>";				
				}				    
			}
		}
	    outxml+="</Table>";
	    // The child rows for this record are appended after the main Table, inside the same
	    // Workbook element.
	    outxml+=formdirMga.getChildDataXML(formDirBean,sdataid);  //返回单据分录内容
	    outxml+="</Workbook>";
	    try {
			response.getWriter().write(outxml);
		} catch (IOException e) {
		}
	    return null;
	}
	
	/**
	 * Opens the data-entry page. It passes dataid, formid and designmode through as attributes,
	 * and designmode again defaults to "2".
	 */
	public ActionForward dataInput(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		String sdataid="";
		if(request.getParameter("dataid")!=null){
			sdataid=request.getParameter("dataid");
		} 
    	String sformid="";
    	if(request.getParameter("formid")!=null){
    		sformid=request.getParameter("formid");
    	} 
    	String sDesignMode="2";
    	if(request.getParameter("designmode")!=null){
    		sDesignMode=request.getParameter("designmode");
    	}
        request.setAttribute("dataid",sdataid);
    	request.setAttribute("formid",sformid);  	
    	request.setAttribute("designmode",sDesignMode);  	
		return mapping.findForward("datainput");
	}
	/**
	 * Saves the submitted entry page through sysdefManager.editDefForm with the current userid. A
	 * failure goes to the "systemerror" view with the exception message. Success returns to the
	 * entry page with a saved message.
	 */
	public ActionForward dataSave(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		String sdataid="";
		if(request.getParameter("dataid")!=null){
			sdataid=request.getParameter("dataid");
		} 
    	String sformid="";
    	if(request.getParameter("formid")!=null){
    		sformid=request.getParameter("formid");
    	} 
    	String sDesignMode="2";
    	if(request.getParameter("designmode")!=null){
    		sDesignMode=request.getParameter("designmode");
    	}
        request.setAttribute("dataid",sdataid);
    	request.setAttribute("formid",sformid);  	
    	request.setAttribute("designmode",sDesignMode);  	    	
    	
    	sysdefManager sysdef=new sysdefManager();
    	//保存数据
    	
    	try {
    		sysdef.editDefForm(sformid, sdataid, request,userid);
		} catch (Exception e) {
			ActionMessages errors=new ActionMessages();
    		errors.add("systemerror",new ActionMessage("error.systemerror",e.getMessage()));
    		saveErrors(request,errors);    		 		
    		return mapping.findForward("systemerror");
		}
		request.setAttribute("savemess"	,"保存成功！");
		
		return mapping.findForward("datainput");
	}
	/**
	 * Opens the condition definition page for the given form id.
	 */
	public ActionForward defCond(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		String sformid="";
    	if (request.getParameter("formid")!=null){
    	       sformid=request.getParameter("formid").trim();    	
    	}
    	request.setAttribute("formid",sformid);    
    	return mapping.findForward("defcond");
	}
	
	/**
	 * Opens the statistics definition page. The tjfs parameter holds up to three parts separated
	 * by "|", and the separator is escaped because split takes a regex. For example, "a|b" gives
	 * tj_fs "a", tj_group "b" and tj_field "".
	 */
	public ActionForward defTjfs(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		String sformid="";
    	if (request.getParameter("formid")!=null){
    	       sformid=request.getParameter("formid").trim();    	
    	}
    	String oprtype="1";    //1主表,其他为子表
    	if (request.getParameter("oprtype")!=null){
    		oprtype=request.getParameter("oprtype").trim();    	
    	}
    	String stjfs="";
    	if (request.getParameter("tjfs")!=null){
    		stjfs=dataConvert.getParaValueStr(request.getParameter("tjfs").trim());    	
    	}
    	
    	String[] a=stjfs.split("\\|");
    	request.setAttribute("tj_fs",a[0]);
    	if(a.length>1){
    	    request.setAttribute("tj_group",a[1]);
    	}else{
    		request.setAttribute("tj_group","");
    	}
    	if(a.length>2){
    	    request.setAttribute("tj_field",a[2]);
    	}else{
    		request.setAttribute("tj_field","");
    	}
    	
    	request.setAttribute("formid",sformid); 
    	
    	SysFormFieldManager formfieldMga=(SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");    	
    	List lFunc=null;
    	// oprtype "1" lists the fields of the main table, and any other value lists the fields of
    	// the child table.
    	if(oprtype.equals("1")){
    		lFunc=formfieldMga.getUsedMainListByDir(sformid);
    	}else{
    		lFunc=formfieldMga.getUsedChildListByDir(sformid);
    	}
    	request.setAttribute("fieldList",lFunc);    	
    	return mapping.findForward("deftjfs");
	}
	/**
	 * Opens the detail item page. It uses the same main or child field choice as defTjfs and
	 * echoes the current mxxm value back to the page.
	 */
	public ActionForward defMxxm(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		String sformid="";
    	if (request.getParameter("formid")!=null){
    	       sformid=request.getParameter("formid").trim();    	
    	}
    	String oprtype="1";    //1主表,其他为子表
    	if (request.getParameter("oprtype")!=null){
    		oprtype=request.getParameter("oprtype").trim();    	
    	}
    	String mxxm="";    //字段成员
    	if (request.getParameter("mxxm")!=null){
    		mxxm=dataConvert.getParaValueStr(request.getParameter("mxxm").trim());    	
    	}    	
    	request.setAttribute("formid",sformid);     	
    	SysFormFieldManager formfieldMga=(SysFormFieldManager)SpringHelper.getBean("sysFormFieldManager");    	
    	List lFunc=null;
    	if(oprtype.equals("1")){
    		lFunc=formfieldMga.getUsedMainListByDir(sformid);
    	}else{
    		lFunc=formfieldMga.getUsedChildListByDir(sformid);
    	}
    	request.setAttribute("fieldList",lFunc);    	
    	request.setAttribute("mxxm",mxxm);    	
    	return mapping.findForward("defmxxm");
	}
	
	

}
