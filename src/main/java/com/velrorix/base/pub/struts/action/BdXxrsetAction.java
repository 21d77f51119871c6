/*
 * Maintains the leave and overtime date settings (start date, end date, type) and lists them by
 * year. execute checks the session and stores method, selfuncid and the action path as request
 * attributes. It then dispatches: add opens the empty edit page, save and editsave store the form,
 * edit loads a record into the form, dele removes one, and any other value shows the yearly list.
 * The "from" attribute tells the shared edit page whether it serves an add or an edit. Saves and
 * deletes forward to "goto", and their log entries read the selfuncid attribute that execute sets.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdXxrsetManager;
import com.velrorix.base.pub.entity.BdXxrset;
import com.velrorix.base.pub.struts.form.BdXxrsetForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.syslogManager;

import java.util.ArrayList;
import java.util.Calendar;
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

public class BdXxrsetAction extends Action {
  private Integer pagecurrent;
  /**
   * userid, selfuncid and username are refreshed from the session and request on each call to
   * execute.
   */
  private String userid;
  private String selfuncid="";
  String username="";
  //用来实现action执行任务的方法
  public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) {

    HttpSession session = request.getSession();
    // With no user id in the session nothing is dispatched, and "unline" is returned.
    if (session.getAttribute("userid") == null){
    	return (mapping.findForward("unline"));
    }
    this.userid = session.getAttribute("userid").toString().trim();
    this.username=session.getAttribute("username").toString().trim();
    String sOper;
    if(request.getParameter("method")!=null){
      sOper=request.getParameter("method");
    }
    else sOper="list";
    request.setAttribute("method",sOper);
    
    this.selfuncid="";
    if (request.getParameter("selfuncid")!=null)
    	this.selfuncid=request.getParameter("selfuncid");
    request.setAttribute("selfuncid",request.getParameter("selfuncid")!=null?request.getParameter("selfuncid"):"");
    
    request.setAttribute("pageCurrent",this.pagecurrent);
    // The action path is fixed here and handed to the views.
    request.setAttribute("actionName","/bdXxrset.do");


    // An unmatched method, including the default "list", falls through to view. add only forwards
    // to the edit page; no record exists until the form comes back as save.
    if (sOper.equals("add")){
    		request.setAttribute("from","add");
        return(mapping.findForward("edit"));
    }
    else if (sOper.equals("save")){
        	request.setAttribute("from","add");
        	return addsave(mapping,form,request,response);
    }
    else if (sOper.equals("edit")){
    		request.setAttribute("from","edit");
        return edit(mapping,form,request,response);
    }
    else if (sOper.equals("editsave")){
    		//修改保存
    		request.setAttribute("from","edit");
        return editsave(mapping,form,request,response);
    }
    else if (sOper.equals("dele")){
    		return dele(mapping,form,request,response);
    }
    else return view(mapping,form,request,response);
  }

 //按年份显示休假、加班设置列表
  public ActionForward view(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) {

		String syear="";
		if (request.getParameter("nyear")!=null){
		   syear=request.getParameter("nyear");
		}
		// An absent or empty nyear falls back to the year from Calendar.getInstance(), so the list
		// opens on the current year.
		if (syear.equals("")){
		  Calendar calendar=Calendar.getInstance();
		  Integer nyear=calendar.get(Calendar.YEAR);
		  syear=nyear.toString();
		}
		 
    BdXxrsetManager WjhjMga= (BdXxrsetManager) SpringHelper.getBean("bdXxrsetManager");
    List lWjhj = WjhjMga.getListByYear(syear);
    request.setAttribute("dataList",lWjhj);
    // The year actually used is echoed back, so the page shows it even when it was defaulted.
    request.setAttribute("nyear",syear);
    return(mapping.findForward("list"));
  }

  //保存新增的休假、加班设置
  public ActionForward addsave(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) {
    BdXxrsetForm bForm=( BdXxrsetForm)form;
    BdXxrsetManager setMga=(BdXxrsetManager)SpringHelper.getBean("bdXxrsetManager");
    BdXxrset Wjhj = new BdXxrset();
    String spk="";
    // Each new record gets a fresh id from IdFactory with the "XXRS" prefix.
    spk=IdFactory.getID("XXRS");
    Wjhj.setXxrsetid(spk);
    // The form holds dates as text; getParaValueDate turns them into entity dates, and edit turns
    // them back with getParaValueDTOS.
    Wjhj.setXxrStartdate(dataConvert.getParaValueDate(bForm.getXxrStartdate()));
    Wjhj.setXxrEnddate(dataConvert.getParaValueDate(bForm.getXxrEnddate()));
    Wjhj.setXxrType(bForm.getXxrType());
    // update is used to store the new record as well.
    setMga.update(Wjhj);
    
    syslogManager.log(request.getSession().getAttribute("userid").toString().trim(),request.getSession().getAttribute("username").toString().trim(),(String)request.getAttribute("selfuncid"),"添加休假、加班设置："+bForm.getXxrStartdate().toString(),request.getRemoteAddr());
    
    request.setAttribute("method","save");
    return(mapping.findForward("goto"));
  }

  //保存修改的休假、加班设置
  public ActionForward editsave(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) {
    BdXxrsetForm bForm=( BdXxrsetForm)form;
    BdXxrsetManager WjhjMga=(BdXxrsetManager)SpringHelper.getBean("bdXxrsetManager");
    BdXxrset Wjhj=null;
    // A null id skips the lookup; a null id and an unknown id both lead to the error branch.
    if (bForm.getXxrsetid()!=null)
	  Wjhj=WjhjMga.findByID(bForm.getXxrsetid().trim());
    ActionMessages errors = new ActionMessages();
    if (bForm.getXxrsetid()==null || Wjhj==null){
      // The form goes back to the edit page with the message under error.systemerror, and nothing
      // is saved.
      errors.add("codeerror", new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
      saveErrors(request, errors);
      return(mapping.findForward("edit"));
    }
    else{
    	// Only the dates and type are copied; the id stays that of the loaded record.
    	Wjhj.setXxrStartdate(dataConvert.getParaValueDate(bForm.getXxrStartdate()));
    	Wjhj.setXxrEnddate(dataConvert.getParaValueDate(bForm.getXxrEnddate()));
    	Wjhj.setXxrType(bForm.getXxrType());
    	WjhjMga.update(Wjhj);
    	syslogManager.log(request.getSession().getAttribute("userid").toString().trim(),request.getSession().getAttribute("username").toString().trim(),(String)request.getAttribute("selfuncid"),"休假、加班设置："+bForm.getXxrStartdate().toString(),request.getRemoteAddr());
      return(mapping.findForward("goto"));
    }
  }

  /**
   * 删除休假加班设置信息
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @return
   */
  public ActionForward dele(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) {
      String sid="";
      if (request.getParameter("id")!=null)
      	sid=request.getParameter("id");
      
      BdXxrsetManager WjhjMga= (BdXxrsetManager) SpringHelper.getBean("bdXxrsetManager");
      
      BdXxrset func = WjhjMga.findByID(sid);
      // An unknown id writes an alert to the response and returns null, so no page is forwarded.
      if (func==null){
          ServletUtil.alert(response,"信息已不存在，删除操作失败");
          return null;
      }
      // remove takes a list of ids; here it holds just the one id.
      List<String> li= new ArrayList<String>(1);
      li.add(new String(sid));

      try{
    	  WjhjMga.remove(li);
    	  // Logged only after remove returns without an exception; the start date comes from the
    	  // record loaded before removal.
    	  syslogManager.log(request.getSession().getAttribute("userid").toString().trim(),request.getSession().getAttribute("username").toString().trim(),(String)request.getAttribute("selfuncid"),"休假、加班设置："+func.getXxrStartdate().toString(),request.getRemoteAddr());
      }
      catch(DaoException e){
          ActionMessages errors = new ActionMessages();
          errors.add("systemerror",new ActionMessage("systemerror",e.getMessage()));
          saveErrors(request,errors);
          return(mapping.findForward("systemerror"));
      }
      catch(RefrenceException e){
          ActionMessages errors = new ActionMessages();
          errors.add("systemerror",new ActionMessage("error.systemerror",e.getMessage()));
          saveErrors(request,errors);
          return (mapping.findForward("systemerror"));
      }
      return mapping.findForward("goto");
  }

 //编辑休假、加班设置
  public ActionForward edit(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) {
      String sid="";
      if (request.getParameter("id")!=null)
      	sid=request.getParameter("id");
      BdXxrsetManager WjhjMga= ( BdXxrsetManager) SpringHelper.getBean("bdXxrsetManager");
      BdXxrset Wjhj=WjhjMga.findByID(sid);
      // An unknown id leaves the form as it came, and the edit page is still shown.
      if (Wjhj!=null){
    	  BdXxrsetForm bForm=( BdXxrsetForm)form;
          bForm.setXxrType(Wjhj.getXxrType());
          bForm.setXxrsetid(Wjhj.getXxrsetid());
          // Stored dates are turned back into form text, the reverse of the conversion in addsave
          // and editsave.
          bForm.setXxrStartdate(dataConvert.getParaValueDTOS(Wjhj.getXxrStartdate()));
          bForm.setXxrEnddate(dataConvert.getParaValueDTOS(Wjhj.getXxrEnddate()));
      }
      return(mapping.findForward("edit"));
  }
}
