/*
 * Handles create, edit, delete, listing and XML export of item records that each belong to one
 * parent base-document record. The log text calls these records contract subject items. execute
 * checks the session login, reads the parent key and the "method" parameter, and dispatches to one
 * handler, defaulting to the list view. It passes the parent key and selfuncid to the handlers as
 * request attributes, so the handlers depend on execute having run first. Save handlers copy form
 * fields into the entity through saveBean. The XML, save and delete handlers write the response
 * themselves and return null, so Struts forwards nowhere.
 */
package com.velrorix.ht.struts.action;

import com.velrorix.ht.business.HtHtbasedocManager;
import com.velrorix.ht.business.HtHtbdManager;
import com.velrorix.ht.entity.HtHtbasedoc;
import com.velrorix.ht.entity.HtHtbd;
import com.velrorix.ht.struts.form.HtHtbdForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.syslogManager;

import java.io.IOException;
import java.util.ArrayList;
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

public class HtHtbdAction extends Action {
	String pkHtbasedoc="";
	String userid="";
	String username="";
	private String selfuncid="";
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		HttpSession session=request.getSession();
		// Without a userid in the session the user is sent to "unline" before any work is done;
		// every later handler reads userid and username with toString and relies on this check.
		if (session.getAttribute("userid")==null)
			return mapping.findForward("unline");
		String userid=session.getAttribute("userid").toString().trim();
		String username=session.getAttribute("username").toString().trim();
		String pkHtbasedoc="";
		if(request.getParameter("pkHtbasedoc")!=null)  
			pkHtbasedoc=request.getParameter("pkHtbasedoc").trim();
		// Stored even when the parameter is absent, as an empty string, because view, refrence and
		// getRecordXml read it from the request attributes rather than from the parameters.
		request.setAttribute("pkHtbasedoc", pkHtbasedoc);
		
		//处理工具条事件、缺省的为list，浏览
		String sOper;
		// Any method value not matched below, as well as a missing one, ends in the list view at
		// the bottom.
		if (request.getParameter("method") != null)
		//对每个模块的操作
			sOper = request.getParameter("method"); 
		else
		//缺省的操作
			sOper = "list"; 
		
		//权限内容
		String selfuncid="";
		if(request.getParameter("selfuncid")!=null)
			selfuncid = request.getParameter("selfuncid");
		// addsave, editsave and dele read selfuncid back from this attribute to include it in the
		// system log entry.
		request.setAttribute("selfuncid", selfuncid);
		request.setAttribute("actionName","/htHtbd.do" );


				
		// A new item starts with its planned date set to the current time, formatted for the form
		// by getParaValueDTOS; "from" tells the shared edit page which mode it is in.
		if (sOper.equals("add")){ //增加
			request.setAttribute("from", "add");
			//增加时候的工具栏项目
			this.getEvent(mapping, form, request, response);
			HtHtbdForm bForm=(HtHtbdForm)form;
			java.util.Date ts = new java.util.Date();
			ts.setTime(System.currentTimeMillis());
			bForm.setBdJhrq(dataConvert.getParaValueDTOS(ts));
			return mapping.findForward("edit");
		} else if (sOper.equals("save")){  //增加存盘
			request.setAttribute("from", "add");
			return addsave(mapping, form, request, response);				
		} else if (sOper.equals("edit")){  //修改
			request.setAttribute("from", "edit");
			return edit(mapping, form, request, response);
		} else if (sOper.equals("editsave")){  //修改存盘
			request.setAttribute("from", "edit");
			return editsave(mapping, form, request, response);							
		} else if (sOper.equals("dele")){  //删除记录存盘
			return dele(mapping, form, request, response); 					
		} else if (sOper.equals("refrence")){  //参照界面
			return refrence(mapping, form, request, response); 					
		} else if (sOper.equals("getxmlbyid")){  //根据ID获得XMl
			return getXmlByID(mapping, form, request, response); 										
		} else if (sOper.equals("getrecord")){  //修改列表界面，获得记录
			return getRecordXml(mapping, form, request, response); 			
		} 
		
		//列表显示
		return view(mapping, form, request, response);
	}

	private void getEvent(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
	}
	// 浏览事件
	// 浏览事件中设置需要的参数
	// 如下拉框参照等
	public ActionForward view(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String pkHtbasedoc=(String)request.getAttribute("pkHtbasedoc");

		HtHtbdManager htbdMga=(HtHtbdManager)SpringHelper.getBean("htHtbdManager");
		// Loads all items of the parent given by the pkHtbasedoc attribute; the parent record
		// itself is also loaded so the list page can show its header.
		List dataList=htbdMga.getListByMainID(pkHtbasedoc);
		request.setAttribute("dataList", dataList);
		//主合同信息
		HtHtbasedocManager baseMga=(HtHtbasedocManager)SpringHelper.getBean("htHtbasedocManager");
		HtHtbasedoc basebean=baseMga.findByID(pkHtbasedoc);
		request.setAttribute("htHtbasedocBean", basebean);
		String opertype="";
		if(request.getParameter("opertype")!=null) 
			opertype=request.getParameter("opertype"); 
		request.setAttribute("opertype", opertype);
		return mapping.findForward("list");

	}
	
	public ActionForward refrence(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String pkHtbasedoc=(String)request.getAttribute("pkHtbasedoc");
		//事件中设置需要的参数
		HtHtbdManager htbdMga=(HtHtbdManager)SpringHelper.getBean("htHtbdManager");
		List dataList=htbdMga.getListByMainID(pkHtbasedoc);
		String pkHtbd="";
		if(request.getParameter("pkHtbd")!=null) 
			pkHtbd=request.getParameter("pkHtbd").trim();
		request.setAttribute("pkHtbd", pkHtbd);
		request.setAttribute("dataList", dataList);
		return mapping.findForward("refrence");

	}
	public ActionForward getRecordXml(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String pkHtbasedoc=(String)request.getAttribute("pkHtbasedoc");
		HtHtbdManager htbdMga=(HtHtbdManager)SpringHelper.getBean("htHtbdManager");
		// The GBK encoding is set before getWriter is called, so the writer encodes with it.
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml"); 
		// The manager's row XML is wrapped in a Workbook/Table root element; if there are no rows
		// the result is just the empty root.
		String outxml="<Workbook><Table>";
		outxml=outxml+htbdMga.getListXml(pkHtbasedoc);
		outxml=outxml+"</Table></Workbook>";
		try {
			response.getWriter().write(outxml);
		} catch (IOException e) { 	}		
		return null;		
	}
	
	public ActionForward getXmlByID(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String pkHtbd="";
		if(request.getParameter("pkHtbd")!=null) 
			pkHtbd=request.getParameter("pkHtbd").trim();
		HtHtbdManager htbdMga=(HtHtbdManager)SpringHelper.getBean("htHtbdManager");
		HtHtbd bean=htbdMga.findByID(pkHtbd);
		String outxml="<Workbook><Table>";
		response.setCharacterEncoding("GBK");
		response.setContentType("text/xml"); 
		// If no item matches the key, the client receives an empty
		// "<Workbook><Table></Table></Workbook>" instead of an error.
		if(bean!=null)
			outxml=outxml+htbdMga.getBeanXml(bean);
		outxml=outxml+"</Table></Workbook>";
		try {
			response.getWriter().write(outxml);
		} catch (IOException e) { 	}		
		return null;		
	}
	
	public ActionForward addsave(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		HttpSession session=request.getSession();
		String userid=session.getAttribute("userid").toString().trim();
		String username=session.getAttribute("username").toString().trim();
		String selfuncid=(String)request.getAttribute("selfuncid");
		HtHtbdManager htbdMga=(HtHtbdManager)SpringHelper.getBean("htHtbdManager");
		HtHtbd func=new HtHtbd();
		String spk="";
		// The key comes from IdFactory with the "HTGL" prefix; the new entity is then persisted
		// with update, the same call editsave uses for existing records.
		spk=IdFactory.getID("HTGL"); //生成KEY
		func.setPkHtbd(spk);
		saveBean(func,form);
		htbdMga.update(func);
		
		syslogManager.log(userid,username,selfuncid,"添加合同标的信息："+func.getBdCpmc().trim()+"(ID="+spk+")",request.getRemoteAddr());
		
		request.setAttribute("method", "save");
		// Instead of forwarding, the response closes the popup window and refreshes its parent
		// page, which is why null is returned.
		ServletUtil.NoAlertCloseRefreshParent(response);//直接关闭窗口
		return null;		
	}
	
	/**
	 * Copies every editable form field onto the entity but never the primary key, so the same
	 * method serves both insert and update. Text fields are trimmed, so they must not be null. The
	 * parent is linked through a new HtHtbasedoc that carries only the key, not a loaded record.
	 */
	private void saveBean(HtHtbd bean,ActionForm form){
		HtHtbdForm funcForm=(HtHtbdForm)form;
		
		bean.setBdCpmc(funcForm.getBdCpmc().trim());
		HtHtbasedoc basedoc=new HtHtbasedoc();
		basedoc.setPkHtbasedoc(funcForm.getPkHtbasedoc());
		bean.setHtHtbasedoc(basedoc);
		bean.setBdCpgg(funcForm.getBdCpgg().trim());
		bean.setBdCpxh(funcForm.getBdCpxh().trim());
		bean.setBdCpdw(funcForm.getBdCpdw().trim());
		bean.setBdNote(funcForm.getBdNote().trim());
		// Price, quantity and amount are parsed from their form strings by sToDouble; the amount
		// is stored as entered and is not recomputed from price times quantity.
		bean.setBdCpdj(doubleFunc.sToDouble(funcForm.getBdCpdj()));
		bean.setBdCpsl(doubleFunc.sToDouble(funcForm.getBdCpsl()));
		bean.setBdCpje(doubleFunc.sToDouble(funcForm.getBdCpje()));
		bean.setBdJhrq(dataConvert.getParaValueDate(funcForm.getBdJhrq()));
		
		java.util.Date ts = new java.util.Date();
		ts.setTime(System.currentTimeMillis());
		// The timestamp is refreshed on every save, whether the record is new or edited.
		bean.setTs(ts);
	}		
	
	public ActionForward editsave(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		HttpSession session=request.getSession();
		String userid=session.getAttribute("userid").toString().trim();
		String username=session.getAttribute("username").toString().trim();
		String selfuncid=(String)request.getAttribute("selfuncid");
		HtHtbdForm bForm=(HtHtbdForm)form;
		HtHtbdManager htbdMga=(HtHtbdManager)SpringHelper.getBean("htHtbdManager");
		HtHtbd func=null;
		ActionMessages errors=new ActionMessages();

		
		// A missing key and a record that was deleted meanwhile lead to the same result: an error
		// message and the edit page shown again with the user's input still in the form.
		if (bForm.getPkHtbd() != null)
			func=htbdMga.findByID(bForm.getPkHtbd().trim());		
		if ((bForm.getPkHtbd() == null) || (func==null)){
			errors.add("corperror",new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
			saveErrors(request, errors);
			this.getEvent(mapping, form, request, response);
			return mapping.findForward("edit");
		}
		
		saveBean(func,form);
		htbdMga.update(func);
		
		// The log entry uses the key from the form, because the entity was loaded by that key.
		syslogManager.log(userid,username,selfuncid,"修改合同标的信息："+func.getBdCpmc().trim()+"(ID="+bForm.getPkHtbd()+")",request.getRemoteAddr());
		

		
		ServletUtil.NoAlertCloseRefreshParent(response);//直接关闭窗口

		
		return null;
	}

	//   dele  操作	
	public ActionForward dele(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		HttpSession session=request.getSession();
		String userid=session.getAttribute("userid").toString().trim();
		String username=session.getAttribute("username").toString().trim();
		String selfuncid=(String)request.getAttribute("selfuncid");
		//事件中设置需要的参数
		String sid="";
		if(request.getParameter("id")!=null) 
			sid=request.getParameter("id"); 
		HtHtbdManager htbdMga=(HtHtbdManager)SpringHelper.getBean("htHtbdManager");
		HtHtbd func=htbdMga.findByID(sid);
		if(func==null){
			ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
			return null;
		}
		
		// remove takes a list of keys, so the single id is wrapped in a one-element list.
		List<String> li=new ArrayList<String>(1);
		li.add(new String(sid));
		
		try {
			// The log entry is written before the removal, so it exists even when remove throws.
			// Reading the parent's name requires the item's parent link to be set.
			syslogManager.log(userid,username,selfuncid,"删除合同标的信息："+func.getBdCpmc().trim()+"(合同名称:"+func.getHtHtbasedoc().getHtName().trim()+")",request.getRemoteAddr());
			htbdMga.remove(li,request);
		} catch (Exception e) {
			ServletUtil.outmessage(response, "操作失败，原因为："+e.getMessage());
			return null;
		}
		// "9" is the success reply to the calling page; a failure replies with the exception
		// message text.
		ServletUtil.outmessage(response, "9");
		return null;		
	}
	//   edit  操作	
	public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		//事件中设置需要的参数
		String sid="";
		if(request.getParameter("id")!=null) 
			sid=request.getParameter("id"); 
		HtHtbdManager htbdMga=(HtHtbdManager)SpringHelper.getBean("htHtbdManager");
		HtHtbd func=htbdMga.findByID(sid);
		if(func!=null){
			HtHtbdForm bForm=(HtHtbdForm)form;
			bForm.setBdCpmc(func.getBdCpmc().trim());	
			bForm.setPkHtbd(func.getPkHtbd().trim());
			bForm.setBdCpxh(func.getBdCpxh().trim());
			bForm.setBdCpdw(func.getBdCpdw().trim());
			bForm.setBdNote(func.getBdNote().trim());
			// Decimal places differ by field: price 4, quantity 6, amount 2. A null quantity or
			// amount is shown as 0 and a null date as an empty string, but price is not
			// null-checked.
			bForm.setBdCpdj(doubleFunc.dToString(func.getBdCpdj(),4));
			bForm.setBdCpgg(func.getBdCpgg().trim());
			bForm.setBdCpsl(doubleFunc.dToString(func.getBdCpsl()==null?0:func.getBdCpsl(),6));
			bForm.setBdJhrq(func.getBdJhrq()==null?"":dataConvert.getParaValueDTOS(func.getBdJhrq()));
			bForm.setBdCpje(doubleFunc.dToString(func.getBdCpje()==null?0:func.getBdCpje(),2));
			bForm.setPkHtbasedoc(func.getHtHtbasedoc().getPkHtbasedoc().trim());
			// Replaces the attribute set in execute with the record's own parent key, so the edit
			// page uses the stored parent even when the request did not send one.
			request.setAttribute("pkHtbasedoc",func.getHtHtbasedoc().getPkHtbasedoc().trim());
		}
		this.getEvent(mapping, form, request, response);
		// If no record matched the id, the edit page is still shown with whatever values the form
		// already held.
		return mapping.findForward("edit");

	}

	
}
