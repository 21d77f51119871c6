/*
 * Struts action behind "/SysUi.do" that manages stored UI layouts: it lists, adds, edits, deletes
 * and marks default layouts, serves their XML and paths, records attachments and draws a captcha
 * image. execute reads the session user and the request parameters into instance fields, then
 * dispatches on the "method" parameter to one handler. The handlers read those fields instead of
 * taking parameters, so they must only be reached through execute. Data goes through the
 * "sysUiManager" Spring bean, and AJAX-style handlers write a short text reply and return a null
 * forward.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.base.pub.business.BdFuncManager;
import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.sys.business.SysUiManager;
import com.velrorix.sys.entity.SysUi;
import com.velrorix.sys.struts.form.SysUiForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.fileManager;
import com.velrorix.util.stringConvert;
import com.velrorix.util.syslogManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class SysUiAction extends Action{
	/**
	 * Page number from "pageCurrent"; it falls back to 1 when the parameter is absent or not an
	 * integer.
	 */
	private Integer pagecurrent;
	/**
	 * Layout scope filter: 0 selects system layouts owned by "sys", 1 selects the user's company
	 * and 2 selects the user. setDefault overwrites it with the chosen record's type.
	 */
	private Short uiType=(short)1;
	/**
	 * Session identity for the current request, reset to empty at the start of every execute call.
	 */
	private String userid="";
	private String usercorpid="";
	private String userdeptid="";
	/**
	 * Function id passed through to syslogManager.log so that audit entries name the calling
	 * function.
	 */
	private String selfuncid="";
	private String opertype="";
	String username="";
	/**
	 * Synchronized because the request state lives in instance fields that all requests share;
	 * without the lock, one request could overwrite userid or uiType while another handler is
	 * reading them. A missing or unknown "method" value yields "list" or a null forward.
	 */
	public synchronized ActionForward execute(
	        ActionMapping mapping,
	        ActionForm form,
	        HttpServletRequest request,
	        HttpServletResponse response)
	{ 
		HttpSession session =request.getSession();
		userid="";
		username="";
		usercorpid="";
		userdeptid="";
		// Identity fields are filled only when "userid" is in the session; otherwise they stay
		// empty and queries run with empty owner ids.
		if (session.getAttribute("userid")!=null)
		{
			userid=session.getAttribute("userid").toString();
			username=session.getAttribute("username").toString().trim();
			usercorpid=session.getAttribute("usercorpid").toString() ;
			userdeptid=session.getAttribute("userdeptid").toString();
		}	
		String sOper="";
		if (request.getParameter("method")!=null)
			sOper=request.getParameter("method");
		else
			sOper="list";
		// The chosen method, selfuncid, opertype, uiType and pageCurrent are echoed as request
		// attributes so the forwarded JSP can rebuild its links.
		request.setAttribute("method",sOper);
		
		selfuncid="";
		if (request.getParameter("selfuncid")!=null)
			selfuncid=request.getParameter("selfuncid");
		request.setAttribute("selfuncid",selfuncid);
		opertype="";
		if (request.getParameter("opertype")!=null)
			opertype=request.getParameter("opertype");
		request.setAttribute("opertype",opertype);
		
		if (request.getParameter("pageCurrent")!=null)
		{   
			try{
	  		pagecurrent=Integer.parseInt(request.getParameter("pageCurrent"));
			}
			catch(NumberFormatException ex)
			{
				pagecurrent=1;
			}
		}
	    else
	    	pagecurrent=1;
//	    根据类型区分过滤数据	    
	    uiType=(short)1;
		// A uiType parameter that does not parse as a short falls back to 1, so "abc" gives
		// company scope.
		if (request.getParameter("uiType")!=null)
		{   
			try{
				uiType=Short.parseShort(request.getParameter("uiType"));
			}
			catch(Exception ex)
			{
				uiType=(short)1;
			}
		}
		request.setAttribute("uiType",uiType);
	    
		request.setAttribute("pageCurrent",pagecurrent);
		request.setAttribute("actionName","/SysUi.do");
	    if (sOper.equals("list"))
	        return view(mapping,form, request, response);
	    else if (sOper.equals("ref"))
	    	return ref(mapping,form, request, response);
	    else if (sOper.equals("add"))
	    {
	    	// The "add" method only prepares the empty edit page: the form gets the current scope
	    	// and the list of layouts that can be copied from. Saving happens later under "save".
	    	request.setAttribute("from","add");
	    	SysUiForm bForm=(SysUiForm)form;
	    	bForm.setUiType(uiType);
	    	
	    	SysUiManager dirMga = (SysUiManager) SpringHelper.getBean("sysUiManager");
	    	List ldir =dirMga.getRef(this.userid);
	 	    request.setAttribute("uiList",ldir);
	    	return mapping.findForward("edit");
	    }
	    else if (sOper.equals("save"))
	    {
	    	request.setAttribute("from","add");
	        return addsave(mapping,form, request, response);
	    }
	    else if (sOper.equals("edit"))
	    {
	    	request.setAttribute("from","edit");
	        return edit(mapping,form, request, response);
	    }
	    else if (sOper.equals("editsave"))
	    {
	    	request.setAttribute("from","edit");
	    	return editsave(mapping,form, request, response);
	    }
	    else if (sOper.equals("saveui")) 
	    	return saveUi(mapping,form, request, response);
	    else if (sOper.equals("readui")) 
	    	return readUi(mapping,form, request, response); 
	    else if (sOper.equals("setdefault")) 
	    	return setDefault(mapping,form, request, response);
	    else if (sOper.equals("getautosize")) 
	    	return getAutosize(mapping,form, request, response);
	    else if (sOper.equals("getUipath")) 
	    	return getUiPath(mapping,form, request, response);
	    else if (sOper.equals("refJsp")) 
	    	return refJsp(mapping,form, request, response);
	    else if (sOper.equals("addgif")) 
	    	return addgif(mapping,form, request, response);
	    else if (sOper.equals("bulidvalidcode"))
			return bulidValidCode(mapping,form, request, response);
	    else if (sOper.equals("dele"))
	    {
	    	return dele(mapping,form, request, response);
	    }
	    // Any unrecognised method ends here with no forward and no output.
	    return null;
	}

	/**
	 * 保存UI信息--sysUiManager
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward saveUi(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// On success the reply is "9". On failure the reply is the exception message, so the
		// client must tell the two apart by content.
		SysUiManager dirMga = (SysUiManager) SpringHelper
				.getBean("sysUiManager");
		try {
		    dirMga.saveUi(form, request,response);
		    
			ServletUtil.outmessage(response, "9");
			return null;
		} catch (Exception e) {
			ServletUtil.outmessage(response, e.getMessage());
			return null;
		} 
	}	
	
/**
 * Loads the layouts for the current scope. A uiType other than 0, 1 or 2 leaves dataList null.
 */
public ActionForward view(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{
		String keyword=dataConvert.getParaValueStr(request.getParameter("keyword"));
		// Single quotes in the keyword are swapped for a full-width quote before nickSqlIn runs;
		// both values are only echoed back to the page.
		if (keyword!=null) keyword=keyword.replaceAll("'","‘");
		String key=request.getParameter("key");
		key=stringConvert.nickSqlIn(key);
		keyword=stringConvert.nickSqlIn(keyword);
		SysUiManager dirMga=(SysUiManager) SpringHelper.getBean("sysUiManager");
		List ldir=null;
		if (uiType==0) 
		    ldir=dirMga.getAll(uiType);
		else if (uiType==1)
			ldir=dirMga.getAll(uiType,usercorpid);
		else if (uiType==2)
			ldir=dirMga.getAll(uiType,userid);

		request.setAttribute("dataList",ldir);
		request.setAttribute("keyword",keyword);
		request.setAttribute("key",key);
	    return mapping.findForward("list");
	}
	
	/**
	 * Creates a layout with a new "SYS" id. A duplicate code sends the user back to the edit page
	 * with an error. If a reference layout is given, its XML, width, background and style are
	 * copied and its JSP file is duplicated.
	 */
	public ActionForward addsave(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{	
		String spk="";
		SysUiForm bForm=(SysUiForm)form;
		SysUiManager SysUiMga=(SysUiManager) SpringHelper.getBean("sysUiManager");
		String UiCode=bForm.getUiCode();
		String UiName=bForm.getUiName();
		ActionMessages errors = new ActionMessages();
		if(SysUiMga.isExistByCode(UiCode))
		{
			errors.add("codeerror",new ActionMessage("public.recordexist",UiCode));
			saveErrors(request,errors);
			return mapping.findForward("edit");
		}
		SysUi dir=new SysUi();	
		// The generated id also names the copied JSP file, for example "/jsp/ui/" + id + ".jsp".
		spk=IdFactory.getID("SYS");
		dir.setPkUi(spk);
		dir.setUiCode(UiCode);
		dir.setUiName(UiName);
		dir.setUiAutosize(bForm.getUiAutosize());
		dir.setUiType(uiType);
		dir.setUiXml("");
		dir.setUiJsppath("");
		dir.setUiWidth((short)0);
		dir.setUiBg("#ffffff");
		dir.setUiStyle("");
		// A null or blank reference id keeps the defaults set above: empty XML and path, width 0,
		// white background.
		String refPkUi=(bForm.getRefPkUi()==null?"":bForm.getRefPkUi().trim());
		if (!refPkUi.equals(""))
		{
			SysUi refUiBO = SysUiMga.findByID(refPkUi);
			
			if (refUiBO!=null)
			{
				dir.setUiXml(refUiBO.getUiXml());
				String sUiFile="/jsp/ui/"+spk+".jsp";
				dir.setUiJsppath(sUiFile);
				// The file copy uses the web application's real path on disk, joined with both
				// relative JSP paths.
				String sysPath=request.getSession().getServletContext().getRealPath("/").trim();
				fileManager.cpFile(sysPath+refUiBO.getUiJsppath().trim(),sysPath+sUiFile);
				dir.setUiWidth(refUiBO.getUiWidth());
				dir.setUiBg(refUiBO.getUiBg());
				dir.setUiStyle(refUiBO.getUiStyle());
			}	
		}
		// The owner follows the scope. With any other uiType no owner is set, and the list below
		// stays null.
		if (uiType==0) 
		    dir.setUiOwn("sys");
		else if (uiType==1)
			dir.setUiOwn(usercorpid);
		else if (uiType==2)
			dir.setUiOwn(userid);
		List ldir=null;
		if (uiType==0) 
		    ldir=SysUiMga.getAll(uiType);
		else if (uiType==1)
			ldir=SysUiMga.getAll(uiType,usercorpid);
		else if (uiType==2)
			ldir=SysUiMga.getAll(uiType,userid);
		// The first layout in a scope becomes its default: an empty list gives 1. A null list from
		// an unknown scope gives 0.
		if (ldir!=null&&ldir.size()<1)
			dir.setUiDefault((short)1);
		else
		    dir.setUiDefault((short)0);
		dir.setUiSystem((short)0);
		BdUser userbean=new BdUser();
		userbean.setUserid(userid);
		dir.setBdUser(userbean);
		SysUiMga.add(dir);
		syslogManager.log(userid,username,this.selfuncid,"添加自定义页面："+dir.getUiName().trim(),request.getRemoteAddr());		
		request.setAttribute("method","save");
		// The page is expected in a popup; this call closes it and refreshes the opener, so no
		// forward is returned.
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;	
		
		
	}	
	
	
	/**
	 * Updates only code, name and autosize of an existing record. A missing pkUi, or a record that
	 * no longer exists, returns to the edit page with an error.
	 */
	public ActionForward editsave(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{		
		SysUiForm bForm=(SysUiForm)form;
		SysUiManager dirMga=(SysUiManager) SpringHelper.getBean("sysUiManager");
		SysUi dir=null;
		if (bForm.getPkUi()!=null)
		    dir=dirMga.findByID(bForm.getPkUi().trim());
		ActionMessages  errors=new ActionMessages();
		if ((bForm.getPkUi()!=null)&&(dir!=null))
		{
			// isExistByCodeID receives both the code and this record's id so that the layout's
			// current code is not reported as a duplicate of itself.
			if (dirMga.isExistByCodeID(bForm.getUiCode().trim(),bForm.getPkUi().trim()))
			{
				errors.add("codeerror",new ActionMessage("public.recordexist",bForm.getUiCode()));
				saveErrors(request,errors);
				return mapping.findForward("edit");
			}				
			dir.setUiCode(bForm.getUiCode().trim());
			dir.setUiName(bForm.getUiName().trim());
			dir.setUiAutosize(bForm.getUiAutosize());
			dirMga.update(dir);
			syslogManager.log(userid,username,this.selfuncid,"修改自定义页面基本信息："+dir.getUiName().trim(),request.getRemoteAddr());		
			ServletUtil.NoAlertCloseRefreshParent(response);
			return null;	
		}	
		errors.add("codeerror",new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
		saveErrors(request,errors);
		return mapping.findForward("edit");
	}
	
	/**
	 * Deletes one layout by the "id" parameter. It replies with an error text for a missing record
	 * or a failed removal, and with "9" on success.
	 */
	public ActionForward dele(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{
		String sid=""; 
		if (request.getParameter("id")!=null)
			sid=request.getParameter("id");
		SysUiManager dirMga=(SysUiManager) SpringHelper.getBean("sysUiManager");
		SysUi dir=dirMga.findByID(sid);
				
		if (dir==null)
		{
			ServletUtil.outmessage(response,"操作失败，原因为：信息已不存在!");
			return null;
		}	
		// remove takes a list of ids, so the single id is wrapped in a one-element list.
		List<String> li=new ArrayList<String>(1);
		li.add(new String(sid));
		try
		{
			dirMga.remove(li);
			syslogManager.log(userid,username,this.selfuncid,"删除自定义页面："+dir.getUiName().trim(),request.getRemoteAddr());		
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
	 * Fills the form from the stored record; an unknown id still forwards to "edit" with the form
	 * left unchanged.
	 */
	public ActionForward edit(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{
		String sid =""; 
		if (request.getParameter("id")!=null)
			sid=request.getParameter("id");
		SysUiManager dirMga=(SysUiManager) SpringHelper.getBean("sysUiManager");
		SysUi dir=dirMga.findByID(sid);
		if (dir!=null)
		{
			SysUiForm bForm=(SysUiForm)form;
			bForm.setUiCode(dir.getUiCode().trim());
			bForm.setUiName(dir.getUiName().trim());
			bForm.setPkUi(dir.getPkUi().trim());
			// A null autosize is shown as 0.
			bForm.setUiAutosize((dir.getUiAutosize()==null?(short)0:dir.getUiAutosize().shortValue()));
		}
	    return mapping.findForward("edit");
	}
	
	/**
	 * Lists layouts the current user may copy from, using the same getRef call as "add".
	 */
	public ActionForward ref(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{
		SysUiManager dirMga=(SysUiManager) SpringHelper.getBean("sysUiManager");
		List ldir=dirMga.getRef(this.userid);
		request.setAttribute("uiList",ldir);
	    return mapping.findForward("ref");
	}
	
	/**
	 * Writes the layout's XML as GBK-encoded text/xml. An unknown id or null XML gives an empty
	 * body, and write errors are ignored.
	 */
	public ActionForward readUi(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{
		SysUiManager dirMga=(SysUiManager) SpringHelper.getBean("sysUiManager");
		String pkUi ="";
		if 	(request.getParameter("pkUi")!=null)	
		    pkUi=request.getParameter("pkUi").trim();
		SysUi  dir=dirMga.findByID(pkUi);
		String outxml="";
		if (dir!=null)
		{			
			outxml=(dir.getUiXml()==null?"":dir.getUiXml());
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
	 * Makes the layout with the "id" parameter the default in its scope. For system layouts it
	 * also points a function, looked up by "fucode" (or "0001" when absent), at the layout's JSP.
	 */
	public ActionForward setDefault(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{
		String sid ="";
		if 	(request.getParameter("id")!=null)	
			sid=request.getParameter("id");
		String upFucode ="";
		if 	(request.getParameter("fucode")!=null)	
			upFucode=request.getParameter("fucode");
		if (upFucode.equals(""))
			upFucode="0001";
		
		SysUiManager dirMga=(SysUiManager) SpringHelper.getBean("sysUiManager");
		SysUi dir=dirMga.findByID(sid);
		
		if (dir==null)
		{
			ServletUtil.outmessage(response,"操作失败，原因为：信息已不存在!");
			return null;
		}	
		
		try {	
			// The scope comes from the record rather than the request, so later reads of uiType in
			// this request see the record's type.
			uiType=dir.getUiType();
			// 将所有非选中界面风格重设为非默认界面,选中风格默认为为界面
			dirMga.updateClsDefault(uiType, usercorpid, userid);
			// Defaults are cleared for the scope before this record is flagged; done the other way
			// round, the clear would also reset this record.
			dir.setUiDefault((short)1);
			dirMga.update(dir);
			
			// Only scope 0 (or below) rewrites the function program. An empty JSP path falls back
			// to "/jsp/oa/oa_main.jsp".
			if (uiType<=0)
			{
				String jspPath=dir.getUiJsppath()==null?"":dir.getUiJsppath().trim();
				if (jspPath.equals(""))
					jspPath="/jsp/oa/oa_main.jsp";
				
				BdFuncManager funcMga=(BdFuncManager) SpringHelper.getBean("bdFuncManager");
			    BdFunc fuBean=funcMga.findByCode(upFucode);
			    if (fuBean!=null)
			    {
			    	fuBean.setFuProg(jspPath);
			    	funcMga.update(fuBean,fuBean.getFuCode().trim());
			    }
			}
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
	 * Replies with the autosize flag as text: "0" when it is null, an empty reply when the record
	 * is missing.
	 */
	public ActionForward getAutosize(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{
		String sid ="";
		if 	(request.getParameter("id")!=null)	
			sid=request.getParameter("id");
			
		SysUiManager dirMga=(SysUiManager) SpringHelper.getBean("sysUiManager");
		SysUi dir=dirMga.findByID(sid);
		
		if (dir==null)
		{
			ServletUtil.outmessage(response,"");
			return null;
		}	
		ServletUtil.outmessage(response,(dir.getUiAutosize()==null?"0":dir.getUiAutosize().toString()));
		return null;
	}
	
	/**
	 * Replies with the path of the default layout for the current scope. With any other uiType the
	 * reply is empty.
	 */
	public ActionForward getUiPath(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{
		SysUiManager dirMga=(SysUiManager) SpringHelper.getBean("sysUiManager");
		String uiPath="";	
		if (uiType==0) 
			uiPath=dirMga.getSysUipath();
		else if (uiType==1)
			uiPath=dirMga.getCorpUipath(usercorpid);
		else if (uiType==2)
			uiPath=dirMga.getOwnUipath(userid);
			
		ServletUtil.outmessage(response,uiPath);
		return null;
	}	
	
	/**
	 * Lists the system-scope layouts (type 0) for the "refJsp" page, whatever the current uiType
	 * is.
	 */
	public ActionForward refJsp(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{
		SysUiManager dirMga=(SysUiManager) SpringHelper.getBean("sysUiManager");
		List ldir=dirMga.getAll((short)0);
		request.setAttribute("uiList",ldir);
	    return mapping.findForward("refJsp");
	}
	
	/**
	 * Links uploaded files to the current user under "sys_uifj". A semicolon is appended to the
	 * list; an absent "files" parameter passes just ";".
	 */
	public ActionForward addgif(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{
		String files="";
		if (request.getParameter("files")!=null)
			files=dataConvert.getParaValueStr(request.getParameter("files"));
		//关联附件
		PubFjManager fjMga=(PubFjManager)SpringHelper.getBean("pubFjManager");
		fjMga.addFj("sys_uifj",this.userid,this.userid,files+";",(short)1);	
		ServletUtil.outmessage(response,"9");
		return null;
	}
	/**
	 * 生成验证码
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward bulidValidCode(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	{
		// Draws a four-character captcha and stores its text in the session under "validateCode"
		// for later comparison.
		int width=StringUtils.isNotBlank(request.getParameter("width"))?Integer.parseInt(request.getParameter("width")):0;
		int height=StringUtils.isNotBlank(request.getParameter("height"))?Integer.parseInt(request.getParameter("height")):0;
		// Out-of-range sizes are reset, not clamped: a width of 200 becomes 70 and a height of 60
		// becomes 25. A blank parameter gives 0, which also resets.
		if(width<70||width>140)
			width=70;
		if(height<25||height>50)
			height=25;
		
		BufferedImage image= new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        
        // 获取图形上下文 
        Graphics g = image.createGraphics();

        // 设定背景色 
        
        g.setColor(getRandColor(180,250));
        // A light background (channels 180–249) keeps the darker glyphs (10–149) readable.
        g.fillRect(0, 0, width, height);
      
        //设定字体 
         
        g.setFont(new Font("Arial", Font.BOLD, 19));
        
		int length =4; // 定义验证码的位数
		Random rand = new SecureRandom();
	
		// The 31-character alphabet leaves out letters that are easy to confuse, such as l, o and
		// p, and the digits 0 and 1.
		String base = "abcdefghijkmnqrstuvwxyz23456789";
		int size = base.length();
		StringBuffer str = new StringBuffer();// 用来存储验证码的StringBuffer
		// 向StringBuffer中添加验证码，一个验证码一个字符
		for (int i = 0; i < length; i++) {
	      // nextInt(size) returns 0..30, so substring(start, start+1) always takes exactly one
	      // character.
	      int start=rand.nextInt(size);
	      String tmpStr=base.substring(start,start+1);
		  str.append(tmpStr);
		  g.setColor(getRandColor(10,150));
	      // Each glyph starts 13 pixels after the previous one plus 0–4 pixels of jitter. The
	      // fourth glyph starts at 45–49, inside the minimum width of 70, and baselines vary from
	      // 14 to 19.
	      g.drawString(tmpStr, 6+13*i+rand.nextInt(5), 14+rand.nextInt(6));
	      
	      // Twenty single-pixel dots per character, 80 in all, are drawn in that character's
	      // colour as noise.
	      for (int j=0;j<20;j++)
	      {
	    	  int x=rand.nextInt(width);
		      int y=rand.nextInt(height);
		      g.drawOval(x, y, 0, 0);
	      }
	      
		}
		//将生成的验证码字符串保存到session中 
		request.getSession().setAttribute("validateCode",str.toString()); 
	    
        // The graphics context is released before encoding; the image itself stays usable.
        g.dispose();
 
        // These headers stop browsers and proxies from caching the image, so each request shows a
        // new code matching the session.
        response.setDateHeader("Expires", -1); 
        response.setHeader("Cache-Control", "no-store, private, post-check=0, pre-check=0, max-age=0"); 
        response.setHeader("Pragma", "no-cache"); 
        response.setContentType("image/jpeg");
       
	    try {
			// Encodes the image as JPEG straight to the response; an encoding failure is only
			// printed.
			ImageIO.write(image,"JPEG",response.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Returns a random colour whose three channels each fall in [fc, bc), with both limits capped
	 * at 255. Callers must pass bc greater than fc, because nextInt rejects a bound of zero.
	 */
	Color getRandColor(int fc, int bc) { 
        Random random = new Random(); 
        if (fc > 255) 
            fc = 255; 
        if (bc > 255) 
            bc = 255; 
        // For example, fc=180 and bc=250 gives 180 + nextInt(70), a value from 180 to 249.
        int r = fc + random.nextInt(bc - fc); 
        int g = fc + random.nextInt(bc - fc); 
        int b = fc + random.nextInt(bc - fc); 
        return new Color(r, g, b); 
    } 
	
	
}
