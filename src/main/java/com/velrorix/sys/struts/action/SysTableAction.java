/*
 * Handles the Struts requests for custom data-table records. execute checks the session login,
 * reads method, selfuncid, pageCurrent and taLb from the request, stores them as request
 * attributes, and then dispatches to one handler per operation. The handlers fetch SysTableManager
 * from Spring on each call and share values only through those attributes, so view and the save
 * handlers rely on execute having set taLb and selfuncid first. Save, edit-save and delete write a
 * syslog entry after the data change and write their reply directly, returning null. Add, edit and
 * list forward to the edit or list views.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.sys.business.SysTableManager;
import com.velrorix.sys.entity.SysTable;
import com.velrorix.sys.struts.form.SysTableForm;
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

/**
 * <p>Title: 数据表处理Action </p>
 */
public class SysTableAction extends Action {
  private Integer pagecurrent;
  private Short taLb = 1;
  private String userid;
  private String selfuncid = "";
  String username = "";
  public SysTableAction() {
  }

  /*本页面的统一调用入口*/
  public ActionForward  execute (ActionMapping mapping,
				ActionForm form,
				HttpServletRequest request,
				HttpServletResponse response) {
    // A missing userid sends the user to the unline forward before anything else. Every handler
    // later reads userid and username from the session with toString, so they depend on this check
    // having passed.
    HttpSession session = request.getSession();
	//判断是否登陆
    if (session.getAttribute("userid") == null ) {
      return mapping.findForward("unline");
    }
    String userid =session.getAttribute("userid").toString();
    String username =session.getAttribute("username").toString().trim();
	//判断做的是什么动作？add添加 edit修改 save存数据库 dele删除
    String sOper;
	// With no method parameter, sOper becomes list, matches none of the branches below, and falls
	// through to view.
	if (request.getParameter("method")!=null) {
      sOper=request.getParameter("method");
	}else{
      sOper="list";
    }
    request.setAttribute("method",sOper);
	//选定的功能编号，主要用于做日志
     String selfuncid = "";
     Integer pagecurrent;
	if (request.getParameter("selfuncid")!=null) {
		selfuncid=request.getParameter("selfuncid");
	}
	 request.setAttribute("selfuncid",selfuncid);
  	//取当前页号
	if (request.getParameter("pageCurrent")!=null) {
		try {
			pagecurrent=Integer.parseInt(request.getParameter("pageCurrent"));
		}
		catch(NumberFormatException nfe) {
			//发生异常，将pagecurrent置为预设值。
			pagecurrent = 1;   
		}
	}else{
		pagecurrent = 1;
	}
   Short taLb = 1;
   // taLb falls back to 1 when it is missing or unparsable. view reads it back from the request
   // attribute as a Short, so the attribute must be set before dispatch.
   if (request.getParameter("taLb") != null) {
  	 try {
      taLb = Short.parseShort(request.getParameter("taLb"));  		 
  	 }catch (Exception ex) {taLb = 1;}    
   }
   request.setAttribute("taLb",taLb);
	//将取到的页号存入request对像中
	request.setAttribute("pageCurrent",pagecurrent);
    request.setAttribute("actionName","/sysTable.do");
    //判断是否添加,并做相应的处理
	if (sOper.equals("add")) {//是添加,显示添加页面
       request.setAttribute("from","add");
       SysTableForm bForm = (SysTableForm) form;
       bForm.setTaLb(taLb);
       return mapping.findForward("edit");
    }else if (sOper.equals("save")) {//如果是存数据库,做存数据的操作
       request.setAttribute("from","add");
       return addsave(mapping,form,request,response);
    }else if (sOper.equals("edit")) {//是修改,显示修改页面
       request.setAttribute("from","edit");
       return edit(mapping,form,request,response);
    }else if (sOper.equals("editsave")) {//如果修改后要存数据？做存数据的操作
       request.setAttribute("from","edit");
       return editsave(mapping,form,request,response);
    }else if (sOper.equals("getrefrencexml")) {//取参照xml
        return getrefrencexml(mapping,form,request,response);
    }else if (sOper.equals("dele")) {//做删除操作
        return dele(mapping,form,request,response);
    }else{
        return view(mapping,form,request,response);
	}

  }

  /*列出数据表
  */
  public ActionForward view(ActionMapping mapping,
           ActionForm form,
           HttpServletRequest request,
	         HttpServletResponse response){
	//得到页面上的查询关键字
	  String keyword  = dataConvert.getParaValueStr(request.getParameter("keyword"));
	  // Single quotes in the keyword are swapped for the full-width ‘ before the nickSqlIn
	  // conversion. The converted key and keyword are put back on the request so the list page can
	  // show the search terms.
	  if (keyword!=null)
     {
    	 keyword = keyword.replaceAll("'", "‘");
     }
     String key  = request.getParameter("key");
	//进行转换
     key = stringConvert.nickSqlIn(key);
     keyword = stringConvert.nickSqlIn(keyword);
	//调入数据库操作类实例化
	   SysTableManager dirMga = (SysTableManager)SpringHelper.getBean("sysTableManager");
	//按查询条件查找数据
	   Short taLb = (Short)request.getAttribute("taLb");
	   // The list is filtered by category taLb as well as by key and keyword.
	   List ldir = dirMga.getListByKey(key,keyword,taLb);
    //存入查询结果
       request.setAttribute("dataList",ldir);
    //存入查询条件
       request.setAttribute("keyword",keyword);
       request.setAttribute("key",key);    
       return mapping.findForward("list");
  }

  /*新增*/
  public ActionForward addsave(ActionMapping mapping,
				ActionForm form,
				HttpServletRequest request,
				HttpServletResponse response){

    SysTableForm bForm = (SysTableForm) form;//form是Action接口中的 execute 的参数
    String userid = request.getSession().getAttribute("userid").toString();
    String username = request.getSession().getAttribute("username").toString().trim();
    String selfuncid = (String)request.getAttribute("selfuncid");
    SysTableManager SysTableMga = (SysTableManager)SpringHelper.getBean("sysTableManager");
    String TaCode=bForm.getTaCode();
    String TaName=bForm.getTaName();
    ActionMessages errors = new ActionMessages();

    // Duplicate codes are rejected before any record is built. The error is saved under codeerror
    // with the code as its argument, and the edit page is shown again with the posted form.
    if(SysTableMga.isExistByCode(TaCode)){
   	  errors.add("codeerror",new ActionMessage("public.recordexist",TaCode));
      this.saveErrors(request,errors);
      return mapping.findForward("edit");
    }
   //设时间戳
    Date ts=new Date();
    ts.setTime(System.currentTimeMillis());

    SysTable dir=new SysTable();

    String spk="";
    // The primary key comes from IdFactory with the SYS prefix rather than from the form.
    spk=IdFactory.getID("SYS");

    dir.setTableid(spk);
    dir.setTaCode(TaCode);
    dir.setTaName(TaName);
    String sTableName ="";
    // The physical table name is the trimmed taTable with def_ in front, so orders becomes
    // def_orders. A blank or missing value falls back to def_ plus the current milliseconds.
    sTableName = bForm.getTaTable()==null||bForm.getTaTable().trim().equals("")?"":"def_"+bForm.getTaTable().trim();

    if (sTableName.equals("")) sTableName="def_"+String.valueOf(System.currentTimeMillis());

    dir.setTaTable(sTableName);
    // Only the user id is set on a new BdUser, which links the record to the logged-in creator
    // without loading the user.
    BdUser userbean =  new BdUser();
    userbean.setUserid(userid);
    dir.setBdUser(userbean);
    // New tables are created with ismain 1, an empty mainTableid, taSystem 2 and fc 0. Only the
    // code, name, table name and category come from the form.
    dir.setIsmain((short)1);
    dir.setMainTableid("");
    dir.setTaSystem((short)2);
    dir.setTaLb(bForm.getTaLb());
    dir.setFc((short)0);
    dir.setTs(ts);
    // If the manager throws, the exception message is shown on the edit page and nothing is
    // logged.
    try{
		  SysTableMga.add(dir);
	  }catch(Exception e){
			errors.add("codeerror",new ActionMessage("error.systemerror",e.getMessage()));
	   	this.saveErrors(request,errors);
	   	return mapping.findForward("edit");
	  }
	  syslogManager.log(userid,username,selfuncid,"添加数据表："+dir.getTaName().trim(),request.getRemoteAddr());
	   request.setAttribute("method","save");
       // ServletUtil writes the reply itself, so null is returned and Struts performs no forward.
       ServletUtil.NoAlertCloseRefreshParent(response);
       return null;

  }

  /*修改保存*/
  public ActionForward editsave(ActionMapping mapping,
				ActionForm form,
				HttpServletRequest request,
				HttpServletResponse response){

    SysTableForm bForm = (SysTableForm) form;
    String userid = request.getSession().getAttribute("userid").toString();
    String username = request.getSession().getAttribute("username").toString().trim();
    String selfuncid = (String)request.getAttribute("selfuncid");
    SysTableManager dirMga = (SysTableManager)SpringHelper.getBean("sysTableManager");
    SysTable dir=null;
    // The record is reloaded by the posted tableid. A null id and a record that no longer exists
    // both end in the same error on the edit page.
    if(bForm.getTableid()!=null)
    {
    	  dir=dirMga.findByID(bForm.getTableid().trim());
    }
    ActionMessages errors = new ActionMessages();
    if (bForm.getTableid()==null||dir==null) {
       errors.add("codeerror",new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
   	   this.saveErrors(request,errors);
	   return mapping.findForward("edit");
    }
    else{
    	 // The duplicate check takes the id as well as the code. When it reports a clash, nothing
    	 // is updated.
    	 if (dirMga.isExistByCodeID(bForm.getTaCode().trim(),bForm.getTableid().trim()))
           {
           	  errors.add("codeerror",new ActionMessage("public.recordexist",bForm.getTaCode()));
           	  this.saveErrors(request,errors);
        	  return mapping.findForward("edit");
         }
        // Only code, name, fc and category change on edit. taTable, taSystem and ismain keep their
        // stored values, so the physical table name fixed at creation is not altered here.
        dir.setTaCode(bForm.getTaCode().trim());
        dir.setTaName(bForm.getTaName().trim());
        dir.setFc(bForm.getFc());
        dir.setTaLb(bForm.getTaLb());
        //设时间戳
        Date ts=new Date();
        ts.setTime(System.currentTimeMillis());
        dir.setTs(ts);
        // update runs without a catch, so an exception leaves the action before the log entry is
        // written.
        dirMga.update(dir);
        syslogManager.log(userid,username,selfuncid,"修改自定义数据表："+dir.getTaName().trim(),request.getRemoteAddr());
         ServletUtil.NoAlertCloseRefreshParent(response);
        return null;
    }

  }

  /*删除数据表*/
   public ActionForward dele(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){

     String sid;
     // A missing id becomes the empty string and is looked up like any other id. When no record
     // comes back, a failure message is written and nothing is removed.
     if (request.getParameter("id")!=null) {
   	   sid = request.getParameter("id");
     }
     else{
   	   sid = "";
     }
     SysTableManager dirMga = (SysTableManager)SpringHelper.getBean("sysTableManager");
     SysTable dir= dirMga.findByID(sid);
     if (dir==null)
     {
       ServletUtil.outmessage(response,"操作失败，原因为：信息已不存在!");
       return null;
     }
     String userid = request.getSession().getAttribute("userid").toString();
     String username = request.getSession().getAttribute("username").toString().trim();
     String selfuncid = (String)request.getAttribute("selfuncid");
     // remove takes a list of ids, so the single id is wrapped in a one-element list.
     List<String> li = new ArrayList<String>(1);
     li.add(new String(sid));
	     try{
	    	
	         dirMga.remove(li);
	         // The log entry follows remove inside the try, so a failed delete leaves no log and
	         // writes the exception message instead.
	         syslogManager.log(userid,username,selfuncid,"删除自定义数据表："+dir.getTaName().trim(),request.getRemoteAddr());
	     }catch(Exception e){
	       ServletUtil.outmessage(response,"操作失败，原因为："+e.getMessage());
	       return null;
	     }
	     // The literal 9 is the reply written on success, distinct from the failure texts above.
	     ServletUtil.outmessage(response,"9");
     return null;

   }

  /*
  根据tableid值,返回编辑页面
  */

  public ActionForward edit(ActionMapping mapping,ActionForm form,HttpServletRequest request,javax.servlet.http.HttpServletResponse response){
         String sid ;
	     if (request.getParameter("id")!=null)
	     {
	     	sid = request.getParameter("id");
	     }
	     else
	     {
	    	 sid = "";
	     }
	     SysTableManager dirMga = (SysTableManager)SpringHelper.getBean("sysTableManager");
	     SysTable dir= dirMga.findByID(sid);
	     // When no record matches, the form is left as posted and the edit page is still shown.
	     if (dir != null)
	     {
            SysTableForm bForm = (SysTableForm) form;
            bForm.setTaCode(dir.getTaCode().trim());
            bForm.setTaName(dir.getTaName().trim());
            // Null fc and taLb are replaced by 0 and 1 when copied into the form.
            bForm.setFc(dir.getFc() == null?0:dir.getFc().shortValue());
            bForm.setTaTable((String)dir.getTaTable().trim());
            bForm.setTaSystem((Short)dir.getTaSystem());
            bForm.setTaLb(dir.getTaLb()==null?1:dir.getTaLb().shortValue());
            bForm.setTableid(dir.getTableid().trim());
	     }
         return mapping.findForward("edit");
   }

   /*得到参照xml文件*/
   public ActionForward getrefrencexml(ActionMapping mapping,ActionForm form,HttpServletRequest request,javax.servlet.http.HttpServletResponse response){
  	 // Builds an XML list of one field's values, using a table and conditions taken from the
  	 // request. Every parameter defaults to an empty string when absent, and svalue and spkvalue
  	 // get the same quote swap as the list keyword.
  	 SysTableManager dirMga = (SysTableManager)SpringHelper.getBean("sysTableManager");
     String stable ="";
     if (request.getParameter("stable")!=null)
     {
    	  stable = request.getParameter("stable").trim();
     }
     String sfield ="";
     if (request.getParameter("sfield")!=null)
     {
     	 sfield = request.getParameter("sfield").trim();
     }
     String svalue ="";
     if (request.getParameter("svalue")!=null)
     {
    	 svalue = dataConvert.getParaValueStr(request.getParameter("svalue").trim());
     }
     svalue = svalue.replaceAll("'", "‘");
     String spkid ="";
     if (request.getParameter("spkid")!=null)
     {
      spkid = request.getParameter("spkid").trim();
     }
     String spkvalue ="";
     if (request.getParameter("spkvalue")!=null)
     {
      spkvalue = dataConvert.getParaValueStr(request.getParameter("spkvalue").trim());
     }
     spkvalue = spkvalue.replaceAll("'", "‘");   
     String soperid ="";
     if (request.getParameter("operid")!=null)
     {
      soperid = request.getParameter("operid").trim();
     }    
     List dataList = null;
     dataList = dirMga.getRefrenceList(stable,sfield,svalue,spkid,spkvalue,soperid);
     // The reply is GBK-encoded text/xml. The encoding is set before getWriter is called, which
     // the servlet API requires for it to take effect.
     response.setCharacterEncoding("GBK");
     response.setContentType("text/xml");
     String outxml ="<Workbook>";
     // nrows counts every returned row, so 5 rows give <nrows>5</nrows> even if some of them
     // produce no cell.
     Integer nrows = 0;
     if (dataList != null)
     {
    	 nrows = dataList.size();
     }
     outxml= outxml + "<nrows>"+nrows+"</nrows>"; 
     outxml= outxml + "<Table>";
     if (dataList != null && dataList.size() > 0)
     {
    	 for (Iterator it = dataList.iterator(); it.hasNext();){
                Map fmap =(Map) it.next();
                // Each row is a Map looked up by the sfield name, and rows whose value is null are
                // skipped. Otherwise the value is trimmed and passed through stringConvert.outXML
                // before going into the svalue attribute.
                if (fmap.get(sfield)!= null)
                {
                	   outxml= outxml +"<cell svalue='"+stringConvert.outXML(fmap.get(sfield).toString().trim())+"' ";
                       outxml= outxml +"></cell>";
                }
     }
    }
    outxml= outxml + "</Table>";
    outxml= outxml +"</Workbook>"; 
    try
    {   
       response.getWriter().write(outxml);
       return null;
    }catch (IOException e) {
      return null;
    }
  }

}
