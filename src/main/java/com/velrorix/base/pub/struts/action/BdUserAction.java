/*
 * Handles user accounts, login and logout, menus and user-picker feeds for a Struts web
 * application. execute copies the session identity and shared request parameters into instance
 * fields. It then requires a signed-in session for every method except login, login2 and logout,
 * and dispatches on the method parameter to a single handler. Handlers get manager beans from
 * SpringHelper and either fill request attributes and forward to a named view, or write GBK XML or
 * script straight to the response and return null. Login hashes passwords with md5Key, and POP3
 * mail passwords are stored encrypted with desKey.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.face.userRight;
import com.velrorix.base.pub.business.BdCorpManager;
import com.velrorix.base.pub.business.BdDeptManager;
import com.velrorix.base.pub.business.BdFuncManager;
import com.velrorix.base.pub.business.BdRoleManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.base.pub.entity.BdRole;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.struts.form.BdUserForm;
import com.velrorix.flow.face.flowAutoRepair;
import com.velrorix.mail.face.mailAutoRepair;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.desKey;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.md5Key;
import com.velrorix.util.onLineUser;
import com.velrorix.util.stringConvert;
import com.velrorix.util.sysProtect;
import com.velrorix.util.syslogManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * Struts shares one Action instance across requests, so the per-request values kept in fields
 * below stay consistent only because execute is synchronized on that instance; handlers are
 * expected to run only through execute.
 */
public class BdUserAction extends Action {

	/**
	 * Trimmed corpid request parameter, or empty. view, add, addsave, editsave and txfscx read it;
	 * edit replaces it with the edited user's corp, and txfscx falls back to usercorpid when it is
	 * empty.
	 */
	private String corpid = "";
    /**
     * Corp id of the signed-in user from the session; dwview and basview always query with it, and
     * txfscx uses it when corpid is empty.
     */
    private String usercorpid = "";
    /**
     * Name of the signed-in user from the session, written into every syslogManager entry and used
     * to build the online-user key; login2 overwrites it with its usCode parameter.
     */
    String username = "";
	/**
	 * Session user id, or empty when nobody is signed in; an empty value sends every protected
	 * method to the unline forward, and login sets it on success so the log call in that same
	 * request has it.
	 */
	private String userid;
	/**
	 * Reset to 0 on each request and replaced by the parsed mis parameter when present.
	 */
	private Short mis = (short) 0;
	/**
	 * Current page for the paged lists; 1 when pageCurrent is missing or not an integer, so "abc"
	 * gives 1 and "3" gives 3.
	 */
	private Integer pagecurrent;
	/**
	 * Function id passed to every syslogManager.log call; comes from the selfuncid parameter and
	 * is empty when it is absent.
	 */
	private String selfuncid = "";
	
	/**
	 * 操作入口方法
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
			
		// getSession() creates a session when none exists, so the attribute reads below always
		// have a session object to work on.
		HttpSession session = request.getSession();
		
		// 判断在线不用登录
		userid = "";
		username = "";
		usercorpid = "";
		// The three fields are cleared before this check, so values from an earlier request on the
		// shared instance never carry over. Only userid is tested: once it is set, usercorpid and
		// username must also be in the session, because toString is called on them directly. login
		// writes all three together.
		if(session.getAttribute("userid") != null) {
    		userid = session.getAttribute("userid").toString();
    		usercorpid = session.getAttribute("usercorpid").toString();
    		username = session.getAttribute("username").toString();
    	}
		
		// Reset before parsing so a request without mis does not inherit the previous request's
		// value.
		mis = 0;
		if(request.getParameter("mis") != null) {
			mis = dataConvert.getParaValueShort(request.getParameter("mis"));
        }
		
		String sOper;
		// A request without a method parameter is treated as the paged user list.
		if(request.getParameter("method") != null) {
			sOper = request.getParameter("method");
		} else {
			sOper = "list";
		}
		
		// These two run before the sign-in check and before selfuncid, pageCurrent and corpid are
		// read, so during them those fields still hold whatever the previous request on this
		// instance set.
		if( sOper.equals("login2")) {
			return login2(mapping,form,request,response);
		} else if( sOper.equals("logout")) {
			return logout(mapping,form,request,response);
		}
		
		// Every other method, login excepted, needs a session user; without one the request goes
		// to the unline view and no handler runs.
		if ( !sOper.equals("login") ) {
			if( userid.equals("")) {
				return mapping.findForward("unline");
			}
		}
		
		// Views read the method name back from the request, and addsave later overwrites it with
		// "save".
		request.setAttribute("method", sOper);
		
		selfuncid = "";
		if(request.getParameter("selfuncid") != null) {
			selfuncid = request.getParameter("selfuncid");
        }
		request.setAttribute("selfuncid",selfuncid);
		
		// Unparsable page numbers fall back to page 1 instead of failing the request.
		if(request.getParameter("pageCurrent") != null) {
			try {
				pagecurrent = Integer.parseInt(request.getParameter("pageCurrent"));
			}
			catch (NumberFormatException ex) {
				pagecurrent = 1;
			}       
		} else {		
			pagecurrent = 1;
		}
		request.setAttribute("pageCurrent",pagecurrent);
		// Views use this as the form and link target, so pages rendered from any handler post back
		// to this action.
		request.setAttribute("actionName", "/bdUser.do");

		// Cleared each time so a request without corpid queries with an empty corp rather than an
		// earlier request's corp.
		corpid = "";
		if(request.getParameter("corpid") != null) {
			corpid = request.getParameter("corpid").trim();
		}

		request.setAttribute("corpid",corpid);
		
		// Chooses the handler by exact, case-sensitive match. enter and editpasswd only forward to
		// a view, and an unknown method returns null with no forward and nothing written to the
		// response.
		if( sOper.equals("enter") )
			return mapping.findForward("enter"); 
		else if( sOper.equals("getpop3"))
			return getpop3(mapping,form,request,response);
		else if( sOper.equals("login"))
			return login(mapping,form,request,response);
		else if( sOper.equals("add"))
			return add(mapping,form,request,response);
		else if( sOper.equals("save"))
			return addsave(mapping,form,request,response);
		else if( sOper.equals("edit"))
			return edit(mapping,form,request,response);
		else if( sOper.equals("editsave"))
			return editsave(mapping,form,request,response);
		else if( sOper.equals("editown"))
			return editown(mapping,form,request,response);
		else if( sOper.equals("editownsave"))
			return editownsave(mapping,form,request,response);
		else if( sOper.equals("dele"))
			return dele(mapping,form,request,response);
		else if( sOper.equals("list"))
			return view(mapping,form,request,response);
		else if( sOper.equals("baslist"))
			return basview(mapping,form,request,response);
		else if( sOper.equals("dwlist"))
			return dwview(mapping,form,request,response);
		else if( sOper.equals("editpasswd"))
			return mapping.findForward("editpasswd");
		else if( sOper.equals("setcss"))
			return setcss(mapping,form,request,response);
		else if( sOper.equals("setmenuform"))
			return setMenuform(mapping,form,request,response);
		else if( sOper.equals("getmenubar"))
			return getMenuBar(mapping,form,request,response);
		else if( sOper.equals("getmenutree"))
			return getMenuTree(mapping,form,request,response);
		else if( sOper.equals("seleuser"))
			return seleUser(mapping,form,request,response);
		else if( sOper.equals("selemuuser"))
			return seleMuUser(mapping,form,request,response);
		else if( sOper.equals("manfunclist")) 
			return getManFuncList(mapping,form,request,response);
		else if( sOper.equals("readfunclist"))
			return getReadFuncList(mapping,form,request,response);
		else if( sOper.equals("gettopmenuxml"))
			return getTopMenuXML(mapping,form,request,response);
		else if( sOper.equals("getxmlbydept"))
			return getXmlByDept(mapping,form,request,response);
		else if( sOper.equals("getxmlbycorp"))
			return getXmlByCorp(mapping,form,request,response);
		else if( sOper.equals("getxmlbycdr"))
			return getXmlByCDR(mapping,form,request,response);
		else if( sOper.equals("getrecordbykey"))
			return getRecordbyKey(mapping,form,request,response);
		else if( sOper.equals("savepasswd"))
			return savepasswd(mapping,form,request,response);
		else if( sOper.equals("txfscx"))
			return txfscx(mapping,form,request,response);
		else if( sOper.equals("getxmlcorpdept"))
			return getXmlCorpDept(mapping,form,request,response);
		else
			return null;
	}
	
	/**
	 * 返回一级菜单XML
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */	
	public ActionForward getTopMenuXML(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		  // fucode must be sent, because trim is called on it directly; it may hold several menu
		  // codes joined by '|'.
		  String funccode = request.getParameter("fucode").trim();
		  BdFuncManager bdFuncManager = (BdFuncManager) SpringHelper.getBean("bdFuncManager"); 
		  HttpSession session = request.getSession();
		  
		  Integer nLevel = 1;
		  
		  // Only the first code decides the menu level and the top program, while the whole fucode
		  // string still goes to getUserMenu below.
		  String[] codes = funccode.split("\\|");
		  
		  String firstCode = funccode;
		  		  
		  if(codes.length >0){
			  firstCode = codes[0];
		  }
		  
		  // Each menu level adds two characters to the code, so the level asked for is one below
		  // the first code: "01" gives 2/2+1 = 2 and "0102" gives 4/2+1 = 3.
		  nLevel = firstCode.length()/2 + 1;
		  
		  BdFunc funcbean = bdFuncManager.findByCode(firstCode);
		  // The literal text "null" is written into the topprog element when the code is unknown
		  // or its program is blank, so the client tests for that string.
		  String topprog = "null";
		  if(funcbean != null ){
			  topprog = funcbean.getFuProg().trim();
		  }
		  if (topprog.equals("")){
			  topprog = "null";
		  }
		 		  
		  BdUserManager bdUserManager =(BdUserManager)SpringHelper.getBean("bdUserManager"); 
		
		  // Reads the user id straight from the session rather than from the userid field; execute
		  // has already filled both from the same attribute.
		  List funcList = bdUserManager.getUserMenu((String)session.getAttribute("userid"), funccode, nLevel);
		  		  
		  Integer nrows = 0;
		  if(funcList != null){
			  nrows = funcList.size();
		  }
		  
		  // The response is a Workbook holding a recordrows count, then topprog, then a Table of
		  // cell elements whose attributes carry the menu data.
		  String outxml = "<Workbook><recordrows>" + nrows+"</recordrows>";
		  
		  outxml += "<topprog>"+topprog+"</topprog><Table>";
		  
		  // The encoding has to be set before getWriter is called for the writer to emit GBK.
		  response.setCharacterEncoding("GBK");
		  response.setContentType("text/xml");
		  		  
		  if(funcList != null && funcList.size() > 0){
			  String cellstr = "";
			  
			  Iterator it = (Iterator)funcList.iterator();
			  BdFunc bean;
			  while ( it.hasNext()) {
				  bean = (BdFunc)it.next(); 
				  
				  // Each string attribute stays empty when its getter returns null. Name, program
				  // and icon pass through outXML but the code does not, and window, width and
				  // height are appended as they are by string concatenation.
				  cellstr = "";
				  cellstr = "<cell fucode='";
				  if(bean.getFuCode() != null){
					  cellstr += bean.getFuCode().trim();
				  }
				  cellstr += "'" + " funame='";
				  if(bean.getFuName() != null){
					  cellstr += stringConvert.outXML(bean.getFuName().trim());
				  }
				  
				  cellstr += "'" + " fuprog='";
				  if(bean.getFuProg() != null){
					  cellstr += stringConvert.outXML(bean.getFuProg().trim());
				  }
				  
				  cellstr += "'" + " fugif='";
				  if(bean.getFuGif() != null){
					  cellstr += stringConvert.outXML(bean.getFuGif().trim());
				  }
				  
				  cellstr += "'" + " fuwin='";
				  cellstr += bean.getFuWin();
				  cellstr += "'" + " fuwidth='";
				  cellstr += bean.getFuWidth();			
				  cellstr += "'" + " fuheight='";
				  cellstr += bean.getFuHeight();
				  
				  cellstr += "'></cell>"; 
				  
				  outxml += cellstr; 
		   }
	      }
		  outxml += "</Table></Workbook>";
		  
		  // The body has already been built, so a write failure is swallowed, and both paths
		  // return null to stop Struts from forwarding.
		  try {
			response.getWriter().write(outxml);
		   return null;
		 } catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * 根据机构代码，返回用户XML
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */	
	
	public ActionForward getXmlByCorp(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		// This local corpid hides the field and re-reads the parameter, so the result does not
		// depend on execute's copy.
		String corpid = "";
		if(request.getParameter("corpid") != null) {
			corpid = request.getParameter("corpid").trim();
        }
		
		// ryfw goes to the manager unchanged and is empty when it is absent; its meaning is
		// decided inside getUsedListByCorp.
		String ryfw = "";
		if(request.getParameter("ryfw") != null) {
			ryfw = request.getParameter("ryfw").trim();
        }
		
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
        // The list is serialized by getOutXml, the same format getXmlByDept, getXmlByCDR and
        // getRecordbyKey return, so one client parser handles all four.
        List userList = userMga.getUsedListByCorp(corpid,ryfw);
        
        response.setCharacterEncoding("GBK");
		  response.setContentType("text/xml");
        String outxml = this.getOutXml(userList);
 		  
   		 try {
   			response.getWriter().write(outxml);
 		   return null;
 		 } catch (IOException e) {
 			return null;
 		}
		
	}
	
	/**
	 * 根据部门代码返回XML
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */

	public ActionForward getXmlByDept(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String deptid = "";
		if(request.getParameter("deptid") != null) {
			deptid = request.getParameter("deptid").trim();
        }
		BdUserManager userMga =(BdUserManager)SpringHelper.getBean("bdUserManager");
		String ryfw = "";
		if(request.getParameter("ryfw") != null) {
			ryfw = request.getParameter("ryfw").trim();
        }
		// fcbz defaults to "1" when the request omits it, the same default used by every user-list
		// lookup in this class.
		String fcbz = "1";
		if(request.getParameter("fcbz") != null) {
			fcbz = request.getParameter("fcbz").trim();
        }
        List userList = userMga.getUsedListByDept(deptid,ryfw,fcbz);
        	
        response.setCharacterEncoding("GBK");
		  response.setContentType("text/xml");
        String outxml = this.getOutXml(userList);
        
        
   		 try {
   			response.getWriter().write(outxml);
 		    return null;
 		 } catch (IOException e) {
 			return null;
 		}
		
	}
	
	/**
	 * Returns user XML for any mix of corpid, deptid and roleid, each empty when absent, plus fcbz
	 * defaulting to "1"; how empty filters combine is left to getUsedListByCDR.
	 */
	public ActionForward getXmlByCDR(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String corpid = "";
		if(request.getParameter("corpid") != null) {
			corpid = request.getParameter("corpid").trim();
       }
		String deptid = "";
		if(request.getParameter("deptid") != null) {
			deptid = request.getParameter("deptid").trim();
       }
		String roleid = "";
		if(request.getParameter("roleid") != null) {
			roleid = request.getParameter("roleid").trim();
       }
		
		String fcbz = "1";
		if(request.getParameter("fcbz") != null) {
			fcbz = request.getParameter("fcbz").trim();
       }
		
		
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
        List userList = userMga.getUsedListByCDR(corpid,deptid,roleid,fcbz);
        
        response.setCharacterEncoding("GBK");
		  response.setContentType("text/xml");
        String outxml = this.getOutXml(userList);
 		  
   		 try {
   			response.getWriter().write(outxml);
 		    return null;
 		 } catch (IOException e) {
 			return null;
 		}

	}
	
	public ActionForward getRecordbyKey(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String keyword = "";
		if(request.getParameter("keyword") != null) {
			// getParaValueStr converts the raw keyword before any test; a keyword that ends up
			// empty returns null without writing a body, so the client receives an empty response
			// rather than an empty Workbook.
			keyword = dataConvert.getParaValueStr(request.getParameter("keyword").trim());
        }
		if (keyword.equals("")) {
			return null;
		}
		
		// Straight apostrophes become U+2018 before nickSqlIn runs, so a quote typed in a search
		// never reaches the query as a quote character.
		keyword =keyword.replaceAll("'","\u2018") ;
		keyword =  stringConvert.nickSqlIn(keyword);
		
		String fcbz = "1";
		if(request.getParameter("fcbz") != null) {
			fcbz = request.getParameter("fcbz").trim();
       }
		
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
        List userList = userMga.getUsedListByKeyword(keyword,fcbz);
        
        response.setCharacterEncoding("GBK");
		  response.setContentType("text/xml");
        String outxml = this.getOutXml(userList);    
        
        
   		 try {
   			response.getWriter().write(outxml);
 		    return null;
 		 } catch (IOException e) {
 			return null;
 		}
	}
	
	/**
	 * Builds the user XML shared by the lookup handlers. recordrows is the list size, or 0 for a
	 * null list, so two users give recordrows 2 followed by two cell elements. userid is written
	 * without escaping, while name and code go through outXML.
	 */
	private String getOutXml(List userList){
		Integer nrows = 0;
		if(userList != null){
			nrows = userList.size();
		}
		 
		String outxml = "<Workbook><recordrows>" + nrows+"</recordrows><Table>";
		if( userList != null && userList.size() > 0 ) {
			  Iterator pairs = userList.iterator();
			  while (pairs.hasNext()){
				  BdUser used = (BdUser)pairs.next();
				  
				  String cellstr = "";
				  cellstr ="<cell userid='";
				  if(used.getUserid() != null){
					  cellstr += used.getUserid().trim();
				  }
				  cellstr += "'" + " usname='";
				  if(used.getUsName() != null){
					  cellstr += stringConvert.outXML(used.getUsName().trim());
				  }
				  cellstr += "'"+ " uscode='";
				  if(used.getUsCode() != null){
					  cellstr += stringConvert.outXML(used.getUsCode().trim());
				  }
				  cellstr += "'></cell>"; 
				  
				  outxml += cellstr;
			 }
		  }
		  outxml += "</Table></Workbook>";
		  
		  return outxml;
	}

	/**
	 * 功能导航
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward getMenuBar(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		// Same level rule as getTopMenuXML: two characters per level, so "01" asks for level 2.
		String fucode = request.getParameter("fucode").trim();
		BdUserManager bdUserManager = (BdUserManager) SpringHelper.getBean("bdUserManager"); 
		HttpSession session = request.getSession();
		
		Integer nLevel = 1;
		nLevel = fucode.length()/2 + 1;
		List lFunc = null;
		// An empty fucode skips the lookup and leaves funcList null in the request, so the
		// mainleftbar view must cope with a null list.
		if( !fucode.equals("")){
			lFunc = bdUserManager.getUserAllMenu((String)session.getAttribute("userid"),fucode,nLevel);
		}		
		request.setAttribute("funcList", lFunc);
		return mapping.findForward("mainleftbar");
	}
	
	/**
	 * 取下一级菜单
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward getMenuTree(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		// Same level rule and empty-code case as getMenuBar, but it fetches the next menu level
		// through getUserAllNextMenu and renders mainlefttree.
		String fucode = request.getParameter("fucode").trim();
		BdUserManager bdUserManager = (BdUserManager) SpringHelper.getBean("bdUserManager"); 
		HttpSession session = request.getSession();
		
		Integer nLevel = 1;
		nLevel = fucode.length()/2 + 1;
		List lFunc = null;
		if( !fucode.equals("")){
			lFunc = bdUserManager.getUserAllNextMenu((String)session.getAttribute("userid"),fucode,nLevel);
		}		
		request.setAttribute("funcList", lFunc);
		return mapping.findForward("mainlefttree");
	}
	
	/**
	 * 获取管理功能树
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward getManFuncList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdUserManager bdUserManager = (BdUserManager) SpringHelper.getBean("bdUserManager"); 
		// Uses the userid field that execute filled, with kind "M" and no starting code, so the
		// whole management tree for the user is returned.
		List lFunc = bdUserManager.getUserNewsMenu(userid,"M","");
		String sfrom = "";
		if( request.getParameter("from") != null) {
			sfrom = request.getParameter("from");
        }
		// from is echoed so the shared functree view knows which page opened it.
		request.setAttribute("from",sfrom);
		request.setAttribute("funcList", lFunc);
		return mapping.findForward("functree");
	}
	
	/**
	 * 取查阅功能树
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward getReadFuncList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdUserManager bdUserManager = (BdUserManager) SpringHelper.getBean("bdUserManager"); 
		String fucode = "";
		if( request.getParameter("fucode") != null) {
			fucode = request.getParameter("fucode");
        }
		// Same as the management tree but with kind "R", starting from the fucode parameter, which
		// is empty when absent.
		List lFunc = bdUserManager.getUserNewsMenu(userid,"R",fucode);
		String sfrom ="";
		if( request.getParameter("from") != null) {
			sfrom = request.getParameter("from");
        }
		request.setAttribute("from",sfrom);
		request.setAttribute("funcList", lFunc);
		return mapping.findForward("functree");
	}
	
	/**
	 * 登录
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward login(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
		BdUserForm userForm = (BdUserForm)form;
		String usCode = userForm.getUsCode();
		String usPass = userForm.getUsPass();
		String sChkFlag = "";
		if(request.getParameter("chkFlag") != null) {
			sChkFlag = request.getParameter("chkFlag").trim();
        }
		
		// The plain password is kept because the length and letter-digit checks below need it
		// after usPass has been replaced by its md5Key hash.
		String usPassOld = usPass;
		md5Key key = new md5Key();
		usPass =key.getkeyBeanofStr(usPass);
		
		String validCode = userForm.getValidCode();
		HttpSession session = request.getSession();
		
		// A session without a stored validation code fails at once, which covers a login posted
		// before the code image was ever requested.
		if( session.getAttribute("validateCode") == null) {
			ServletUtil.alertCloseRefreshParent(response,"验证码错误！");
			return null;
		}
		
		String sessionCode = session.getAttribute("validateCode").toString();
		// The code is removed before it is compared, so each stored code can be tried only once
		// and a wrong guess needs a new code.
		session.removeAttribute("validateCode");
		if( !sessionCode.equals(validCode)) {
			ServletUtil.alertCloseRefreshParent(response,"验证码错误！");
			return null;
		}
		
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		
		BdUser userbean = null;
		ActionMessages errors = new ActionMessages();
		
		try {
			// The password is compared in hashed form. Unknown user and invalid credentials both
			// give the same message, so the reply never says which part was wrong.
			userbean = userMga.Login(usCode,usPass);
		}catch(NoRecordException ex){
			ServletUtil.alertCloseRefreshParent(response,"用户名或密码错误！");
			return null;
		}catch(InvalidException ex){
			ServletUtil.alertCloseRefreshParent(response,"用户名或密码错误！");
			return null;
		}
		
		if(  userbean != null) { 
			// A user whose getFc value equals 1 is refused with a message before any session
			// attribute is written.
			if( userbean.getFc().equals((short) 1)) {
				ServletUtil.alertCloseRefreshParent(response,"该用户不存在或已被锁定，无法登录！");
				return null;
			}
			
			// The userid field is set together with the session so the log call later in this same
			// request records the new user.
			session.setAttribute("userid", userbean.getUserid().trim());
			userid = userbean.getUserid().trim();
			String username = userbean.getUsName().trim();
			session.setAttribute("username",userbean.getUsName().trim());
			// A user without a department gets empty dept and corp ids; when a department exists,
			// its corp is read without a null check.
			session.setAttribute("userdeptid",userbean.getBdDept()==null?"":userbean.getBdDept().getDeptid().trim());
			session.setAttribute("usercorpid",userbean.getBdDept()==null?"":userbean.getBdDept().getBdCorp().getCorpid().trim());
			if(userbean.getUsCss() != null) {
				session.setAttribute("stylecssid",userbean.getUsCss()==null?"gree":userbean.getUsCss().trim());
			} else {
				session.setAttribute("stylecssid","");
			}
			
			// Passwords shorter than six characters go straight to the forced password change. The
			// session attributes are already set, so the next request passes execute's sign-in
			// check, but mail and flow repair, the licence check and the login log entry are all
			// skipped.
			if (usPassOld.length()<6){
				return mapping.findForward("editpasswd2");
			}else {
				// find() looks for letters followed directly by a digit anywhere in the password:
				// "abc123" and "1abc2x" match, "123abc" and "abcdef" do not.
				String regs="([a-zA-Z]+[0-9]+)";
				Pattern p=Pattern.compile(regs);
				Matcher m=p.matcher(usPassOld);
				boolean result = m.find();
				
				//自动处理邮件索引
				mailAutoRepair.autoRepair();
				if(!sChkFlag.equals("NO")) {
					flowAutoRepair.autoRepair();
				}
				
				if (result){
					// Online users are keyed by "code,name". A user already online skips the
					// limit, so signing in again never counts twice. With a licence of 10 and 10
					// online, a new user is refused, since the test is >=.
					sysProtect.getInstance();
					int nLicens = sysProtect.getLicenseUsers();
					onLineUser onLineBean = new onLineUser();
					int onLines = onLineUser.getOnLineUsers();
					usCode = userbean.getUsCode().trim();
					if(!onLineBean.existUser(usCode + "," + username)) {
						if( onLines >= nLicens) {
							// The session is invalidated so the identity attributes written above
							// do not leave a half-signed-in session behind.
							session.invalidate();
							ServletUtil.alertClose(response,"当前在线用户数已达许可数，无法登录！");
							return null;	
						}						
						// The onLineUser bean is stored in the session under the same "code,name"
						// key that logout later passes to deleteUser.
						session.setAttribute(usCode + "," + username, onLineBean);
					}
																								
					syslogManager.log(userid,username,selfuncid,"登录系统",request.getRemoteAddr());					
					return mapping.findForward("loginsuccess");
				}else {
					return mapping.findForward("editpasswd2");
				}
			}
		} else {
			// Reached only if Login returns null without throwing; the error is shown on the enter
			// page.
			errors.add("usererror", new ActionMessage("error.login.uspwderror"));
			saveErrors(request,errors);
			return mapping.findForward("enter");
		}
	}
		
	/**
	 * 返回所有用户列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward view(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		PageObject pageObject = new PageObject();
		// All paged lists in this class use a page size of 20 and the page number execute parsed.
		int pageSize = 20;
		
		String keyword = dataConvert.getParaValueStr(request.getParameter("keyword"));
		// The keyword is null-checked before the apostrophe swap, and both key and keyword then go
		// through nickSqlIn before they reach the query.
		if(keyword != null){
			keyword =keyword.replaceAll("'","\u2018") ;
		}
		String key = request.getParameter("key");

		key = stringConvert.nickSqlIn(key);
		keyword =  stringConvert.nickSqlIn(keyword);
		
		pageObject.setPageSize(pageSize);
		pageObject.setPageCurrent(pagecurrent);
		
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");

		// Filters by the corpid request parameter, and the signed-in user id is passed as well;
		// the PageObject carries size and page into the query and is put in the request for the
		// pager.
		List lFunc = userMga.getListByCorp(userid,corpid,key,keyword,pageObject);
		
		request.setAttribute("userList", lFunc);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword",keyword);
		request.setAttribute("key",key);
		
		return mapping.findForward("list");
	}

	/**
	 * 返回本机构用户列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward dwview(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		PageObject pageObject = new PageObject();
		int pageSize = 20;
		
		String keyword = dataConvert.getParaValueStr(request.getParameter("keyword"));
		if(keyword != null){
			keyword =keyword.replaceAll("'","\u2018") ;
		}
		String key = request.getParameter("key");

		key = stringConvert.nickSqlIn(key);
		keyword =  stringConvert.nickSqlIn(keyword);
		
		pageObject.setPageSize(pageSize);
		pageObject.setPageCurrent(pagecurrent);
		
		String deptid = "";
		if( request.getParameter("deptid") != null) {
			deptid = request.getParameter("deptid").trim();
        }
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");

		// Ignores the corpid parameter and always queries the signed-in user's own corp from the
		// session, narrowed by the optional deptid.
		List lFunc = userMga.getListByCorpDept(userid,usercorpid,deptid,key,keyword,pageObject);
		
		request.setAttribute("userList", lFunc);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword",keyword);
		request.setAttribute("key",key);
		// Overwrites the corpid attribute that execute set from the request, so the dwlist view
		// shows the session corp the query actually used.
		request.setAttribute("corpid",usercorpid);
		request.setAttribute("deptid",deptid);
		
		return mapping.findForward("dwlist");
	}

	/**
	 * 返回本机构用户列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward basview(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		PageObject pageObject = new PageObject();
		int pageSize = 20;
		
		String keyword = dataConvert.getParaValueStr(request.getParameter("keyword"));
		if(keyword != null){
			keyword =keyword.replaceAll("'","\u2018") ;
		}
		String key = request.getParameter("key");

		key = stringConvert.nickSqlIn(key);
		keyword =  stringConvert.nickSqlIn(keyword);
		
		pageObject.setPageSize(pageSize);
		pageObject.setPageCurrent(pagecurrent);
		
		String deptid = "";
		if( request.getParameter("deptid") != null) {
			deptid = request.getParameter("deptid").trim();
        }
		
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");

		// Runs the same own-corp query as dwview but renders the general list view.
		List lFunc = userMga.getListByCorpDept(userid,usercorpid,deptid,key,keyword,pageObject);
		
		request.setAttribute("userList", lFunc);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword",keyword);
		request.setAttribute("key",key);
		request.setAttribute("corpid",usercorpid);
		request.setAttribute("deptid",deptid);
		
		return mapping.findForward("list");
	}

	
	/**
	 * 通讯簿查询
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward txfscx(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		PageObject pageObject = new PageObject();
		int pageSize = 20;
		
		// Unlike the other list handlers, a missing keyword becomes "" here, and the search column
		// is fixed to usName.
		String keyword = dataConvert.getParaValueStr(request.getParameter("keyword"));
		if(keyword != null){
			keyword =keyword.replaceAll("'","\u2018") ;
		}else {
			keyword = "";
		}
		keyword =  stringConvert.nickSqlIn(keyword);
		String key = "usName";
		String deptid = "";
		if(request.getParameter("deptid") != null) {
			deptid = request.getParameter("deptid").trim();
       }
		request.setAttribute("deptid",deptid);
		
		pageObject.setPageSize(pageSize);
		pageObject.setPageCurrent(pagecurrent);
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");

		// The user query runs with the raw corpid, which may be empty, before the fallback below
		// is applied.
		List lFunc = userMga.getUsedListByCorpDept(corpid,deptid,key,keyword,pageObject);
		BdDeptManager bddeptManager =(BdDeptManager)SpringHelper.getBean("bdDeptManager");
		BdCorpManager corpManager = (BdCorpManager)SpringHelper.getBean("bdCorpManager");
		List corpList = corpManager.getAllUsed();
		// Only the department list uses the fallback to the signed-in user's corp. The assignment
		// changes the corpid field, which execute resets on the next request.
		if (corpid.equals("")) {
			corpid = this.usercorpid;
		}
		List deptList = bddeptManager.getUsedListByCorp(corpid,"1");
		request.setAttribute("deptList",deptList);
		request.setAttribute("corpList",corpList);
		request.setAttribute("userList", lFunc);
		request.setAttribute("pageObject", pageObject);
		request.setAttribute("keyword",keyword);
		
		return mapping.findForward("txfscx");
	}
	
	/**
	 * 添加用户
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdDeptManager bdDeptManager = (BdDeptManager) SpringHelper.getBean("bdDeptManager"); 
		// Departments come from the corpid request parameter with flag "1", and the POP3 password
		// field starts empty for a new user.
		List lFunc = bdDeptManager.getUsedListByCorp(corpid,"1");
		request.setAttribute("deptList", lFunc);
		
		BdRoleManager bdRoleManager = (BdRoleManager) SpringHelper.getBean("bdRoleManager"); 
		List lFuncjs = bdRoleManager.getAllUsed();
		request.setAttribute("roleList", lFuncjs);
		request.setAttribute("pop3Passwd","");
		
		return mapping.findForward("add");
	}
	
	/**
	 * 添加记录保存
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward addsave(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdUserForm funcForm = (BdUserForm) form ;
		
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		
		String usCode = funcForm.getUsCode();
		String UsName = funcForm.getUsName();
		String usPass = funcForm.getUsPass();
		String deptid = funcForm.getDeptid();
		ActionMessages errors = new ActionMessages();
		boolean errorflag =false;
		
		// The code and name checks both run, so the form can show both duplicate errors at once;
		// saveErrors is called again with the same growing message set.
		if(userMga.isExistByCode(usCode)){
			errors.add("corperror", new ActionMessage("public.recordexist",usCode));
			saveErrors(request,errors);	
			errorflag = true;
		}

		if(userMga.isExistByName(UsName)){
			errors.add("nameerror", new ActionMessage("public.recordexist",UsName));
			saveErrors(request,errors);	
			errorflag = true;
		}
		
		// On a duplicate the department and role lists are rebuilt, because the add view needs
		// them again, and nothing is saved.
		if(errorflag){
			BdDeptManager bdDeptManager = (BdDeptManager) SpringHelper.getBean("bdDeptManager"); 
			List lFunc = bdDeptManager.getUsedListByCorp(corpid,"1");
			request.setAttribute("deptList", lFunc);
			
			BdRoleManager bdRoleManager = (BdRoleManager) SpringHelper.getBean("bdRoleManager"); 
			List lFuncjs = bdRoleManager.getAllUsed();
			request.setAttribute("roleList", lFuncjs);
			return mapping.findForward("add");
		}
		
		// Department and role are new objects holding only their ids, used as references to
		// existing rows.
		BdDept dept = new BdDept();
		dept.setDeptid(deptid);
		BdRole role = new BdRole();
		role.setRoleid(funcForm.getRoleid().trim());
		
		BdUser func = new BdUser();
	
		String spk = "";
		String id ="";
		
		// The primary key comes from IdFactory under the "USER" kind, not from the form.
		spk = IdFactory.getID("USER");
		id = spk;
		func.setUserid(id);
		
		func.setUsCode(usCode);
		func.setUsName(UsName);
		// Stored passwords are md5Key hashes, the same form login compares against.
		md5Key key = new md5Key();
		usPass = key.getkeyBeanofStr(usPass);
		func.setUsPass(usPass);
		func.setBdDept(dept);
		func.setBdRole(role);
		
		func.setUsSms(funcForm.getUsSms().trim());
		func.setUsPsn(funcForm.getUsPsn());
		func.setUsDh(funcForm.getUsDh());
		func.setUsMailsize(funcForm.getUsMailsize());
		String pop3Passwd = "";
		// A POP3 account causes its password to be encrypted with desKey; if encryption throws,
		// the account is kept with an empty password. Without an account, both fields are stored
		// empty.
		if( funcForm.getPop3Zh() != null) {
			func.setPop3Zh(funcForm.getPop3Zh().trim());
			try {
	            desKey des = new desKey();
	            pop3Passwd = des.encrypt(funcForm.getPop3Passwd().trim());
	        }catch(Exception e) {
	        	pop3Passwd = "";
	        }
			func.setPop3Passwd(pop3Passwd);
		} else {
			func.setPop3Passwd("");
			func.setPop3Zh("");
		}
		// Starting values for a new user: fc and dr 0, menu form 1, and ts set to the current
		// time.
		func.setFc((short) 0);
		func.setDr((short) 0);
		func.setUsMenuform((short) 1);
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		func.setTs(ts);
		
		
		// New users are saved through update with two empty-string flags, where the edit paths
		// pass "no".
		userMga.update(func,"","");
		syslogManager.log(userid,username,selfuncid,"添加用户："+func.getUsName(),request.getRemoteAddr());
		request.setAttribute("method", "save");
		// No forward follows; the response script closes the dialog and refreshes the opener.
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}
	
	/**
	 * 编辑记录保存
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward editsave(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		// Write permission on function code "0904" is checked before anything is read from the
		// form.
		if (userRight.getRightWrite(userid, "0904").equals(0)) { // user management
			return mapping.findForward("sysnoright");
		}
		BdUserForm funcForm = (BdUserForm) form ;
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		BdUser func = null;
		ActionMessages errors = new ActionMessages();
		
		String id;
		if(funcForm.getUserid() != null) {
			id = funcForm.getUserid().trim();
       }else {
			id ="";
		}
		// A missing userid in the form becomes an empty id, which findByID is expected to miss,
		// sending the request to the not-found branch.
		func = userMga.findByID(id);
		
		// Saves only when the record exists and isExistByCodeID finds no clash for the submitted
		// code with this id.
		if(func != null && !userMga.isExistByCodeID(funcForm.getUsCode(),funcForm.getUserid())){
			
			String oprlevel = "";
			if(request.getParameter("oprlevel") != null) {
				oprlevel = request.getParameter("oprlevel").trim();
       }
			
			BdDept dept = new BdDept();
			dept.setDeptid(funcForm.getDeptid().trim());
			BdRole role = new BdRole();
			role.setRoleid(funcForm.getRoleid().trim());
			func.setBdDept(dept);
			func.setBdRole(role);
			func.setUsDh(funcForm.getUsDh());
			
			// With oprlevel "dw" only department, role and phone change; any other value also
			// updates code, name, optional password, contact and POP3 fields and fc.
			if (!oprlevel.equals("dw")){
				func.setUsCode(funcForm.getUsCode());
				func.setUsName(funcForm.getUsName());
				
				String xgPwd = "no";
				if(request.getParameter("xgPwd") != null) {
					xgPwd = request.getParameter("xgPwd").trim();
		       }
				// The password is rehashed only when xgPwd is "yes"; otherwise the stored hash is
				// left as it is.
				if(xgPwd.equals("yes")) {
					String usPass = funcForm.getUsPass();
					md5Key key = new md5Key();
					usPass = key.getkeyBeanofStr(usPass);
					func.setUsPass(usPass);
				}
				
				func.setUsSms(funcForm.getUsSms().trim());
				func.setUsPsn(funcForm.getUsPsn());
				func.setUsMailsize(funcForm.getUsMailsize());
				String pop3Passwd = "";
				if( funcForm.getPop3Zh() != null) {
					func.setPop3Zh(funcForm.getPop3Zh().trim());
					try {
			            desKey des = new desKey();
			            pop3Passwd = des.encrypt(funcForm.getPop3Passwd().trim());
			        }catch(Exception e) {
			        	pop3Passwd = "";
			        }
					func.setPop3Passwd(pop3Passwd);
				} else {
					func.setPop3Passwd("");
					func.setPop3Zh("");
				}
				
				// fc is copied only when the form supplies it, so omitting it keeps the current
				// value.
				if( funcForm.getFc() !=null) {
					func.setFc(funcForm.getFc());
				}
			}
			
			Date ts = new Date();
			ts.setTime(System.currentTimeMillis());
			func.setTs(ts);
			userMga.update(func,"no","no");
			syslogManager.log(userid,username,selfuncid,"修改用户："+func.getUsName(),request.getRemoteAddr());
			ServletUtil.NoAlertCloseRefreshParent(response);
			return null;
		} else {				
			if(func == null){
				ServletUtil.alertCloseRefreshParent( response, "信息已不存在，修改操作失败" );
				return null;
			}
			// The code clashes with another user. The form values, including a hashed password,
			// are copied onto the loaded bean only to redisplay the edit form; this branch never
			// calls update, so nothing is saved.
			func.setUsCode(funcForm.getUsCode());
			func.setUsName(funcForm.getUsName());
			
			String usPass = funcForm.getUsPass();
			md5Key key = new md5Key();
			usPass = key.getkeyBeanofStr(usPass);
			func.setUsPass(usPass);
			
			BdCorpManager bdCorpManager = (BdCorpManager) SpringHelper.getBean("bdCorpManager"); 
			List lcorp = bdCorpManager.getAllUsed();
			request.setAttribute("corpList", lcorp);
			
			BdDeptManager bdDeptManager = (BdDeptManager) SpringHelper.getBean("bdDeptManager"); 
			List lFunc = bdDeptManager.getUsedListByCorp(corpid,"1");
			request.setAttribute("deptList", lFunc);
			
			BdRoleManager bdRoleManager = (BdRoleManager) SpringHelper.getBean("bdRoleManager"); 
			List lFuncjs = bdRoleManager.getAllUsed();
			request.setAttribute("roleList", lFuncjs);
			request.setAttribute("userbean", func);

			errors.add("corperror", new ActionMessage("public.recordexist",funcForm.getUsCode()));
			saveErrors(request,errors);
			return mapping.findForward("edit");
		}
	}

	/**
	 * Lets the signed-in user edit their own record, found by the session user id. Only contact
	 * details and the POP3 account change; code, name, password, department and role stay
	 * untouched.
	 */
	public ActionForward editownsave(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdUserForm funcForm = (BdUserForm) form ;
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		BdUser func = null;
		func = userMga.findByID(userid);				
		func.setUsSms(funcForm.getUsSms().trim());
		func.setUsDh(funcForm.getUsDh());
		func.setUsXb(funcForm.getUsXb());
		func.setUsZzdh(funcForm.getUsZzdh());
		func.setUsSfzh(funcForm.getUsSfzh());
		func.setUsAdd(funcForm.getUsAdd());
		String pop3Passwd = "";
		// POP3 handling matches addsave: encrypt when an account is given, store an empty password
		// if encryption throws, and clear both fields when there is no account.
		if( funcForm.getPop3Zh() != null) {
			func.setPop3Zh(funcForm.getPop3Zh().trim());
			try {
	            desKey des = new desKey();
	            pop3Passwd = des.encrypt(funcForm.getPop3Passwd().trim());
	        }catch(Exception e) {
	        	pop3Passwd = "";
	        }
			func.setPop3Passwd(pop3Passwd);
		} else {
			func.setPop3Passwd("");
			func.setPop3Zh("");
		}
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		func.setTs(ts);
		userMga.update(func,"no","no");
		syslogManager.log(userid,username,selfuncid,"修改个人资料："+func.getUsName(),request.getRemoteAddr());
		ServletUtil.alertClose(response,"个人资料修改成功！");
		return null;
	}

	/**
	 * 删除记录
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward dele(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){		
		// Deleting needs the same write permission as editing.
		if (userRight.getRightWrite(userid, "0904").equals(0)) { // user management
			return mapping.findForward("sysnoright");
		}
		String sid;
		if(request.getParameter("id") != null) {
			sid = request.getParameter("id");
        }else {
			sid = "";
		}
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		// The record is loaded first so a missing id gets a clear message and the user's name is
		// available for the log entry.
		BdUser user = userMga.findByID(sid);
		
		if(user == null){
			ServletUtil.alertCloseRefreshParent( response, "信息已不存在，删除操作失败" );
			return null;
		}
		// remove takes a list of ids; here it always holds one.
		List<String> li = new ArrayList<String>(1);
		li.add(new String(sid));
		// Any exception from remove, or from the log call after it, is reported as the record
		// being referenced elsewhere; the log entry is written only after remove returns.
		try {
			userMga.remove( li );
			syslogManager.log(userid,username,selfuncid,"删除用户："+user.getUsName().trim(),request.getRemoteAddr());
		} catch (Exception e) {
			ServletUtil.alertClose(response,"记录已被引用，不能删除！");
			return null;
		}
		ServletUtil.NoAlertCloseRefreshParent(response);
		return null;
	}
	
	/**
	 * 编辑信息
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String sid;
		if (request.getParameter("id") != null) {
			sid = request.getParameter("id");
        } else {
			sid = "";
		}
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		BdUser userbean= userMga.findByID(sid);
		request.setAttribute("userbean",userbean);
		String pop3Passwd = "";
		if(userbean != null) {
			// A stored POP3 password is decrypted for the form, and a decryption failure shows an
			// empty field instead of an error.
			if( userbean.getPop3Passwd() != null && !userbean.getPop3Passwd().trim().equals("")){
				try {
		            desKey des = new desKey();
		            pop3Passwd = des.decrypt(userbean.getPop3Passwd().trim());
		        }catch(Exception e) {
		        	pop3Passwd = "";
		        }
			}
			// The edited user's corp replaces the corpid field, so the department list below
			// belongs to that user's corp rather than to the request's.
			corpid = userbean.getBdDept().getBdCorp().getCorpid().trim();
		}
		request.setAttribute("pop3Passwd",pop3Passwd);
		BdCorpManager bdCorpManager = (BdCorpManager) SpringHelper.getBean("bdCorpManager"); 
		List lcorp = bdCorpManager.getAllUsed();
		request.setAttribute("corpList", lcorp);
				
		BdDeptManager bdDeptManager = (BdDeptManager) SpringHelper.getBean("bdDeptManager"); 
		List lFuncde = bdDeptManager.getUsedListByCorp(corpid,"1");
		request.setAttribute("deptList", lFuncde);
		
		BdRoleManager bdRoleManager = (BdRoleManager) SpringHelper.getBean("bdRoleManager"); 
		List lFuncjs = bdRoleManager.getAllUsed();
		request.setAttribute("roleList", lFuncjs);
		
		return mapping.findForward("edit");
	}

	public ActionForward editown(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		// Loads the signed-in user's own record for the personal edit form, decrypting the POP3
		// password the same way edit does.
		BdUser userbean= userMga.findByID(userid);
		request.setAttribute("userbean",userbean);
		String pop3Passwd = "";
		if(userbean != null) {
			if( userbean.getPop3Passwd() != null && !userbean.getPop3Passwd().trim().equals("")){
				try {
		            desKey des = new desKey();
		            pop3Passwd = des.decrypt(userbean.getPop3Passwd().trim());
		        }catch(Exception e) {
		        	pop3Passwd = "";
		        }
			}
		}
		request.setAttribute("pop3Passwd",pop3Passwd);
		return mapping.findForward("editown");
	}

	/**
	 * 选择用户
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	
	public ActionForward seleUser(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		BdUser userbean= userMga.findByID(userid);
		request.setAttribute("userbean",userbean);
		BdCorpManager bdCorpManager = (BdCorpManager) SpringHelper.getBean("bdCorpManager"); 
		List lcorp = bdCorpManager.getAllUsed();
		request.setAttribute("corpList", lcorp);
							
		String scorpid ="";
		if(request.getParameter("corpid") != null) {
			scorpid = request.getParameter("corpid").trim();
       }
		// With no corpid or deptid parameter, the picker opens on the signed-in user's own corp
		// and department.
		if(scorpid.equals("")){
			scorpid = userbean.getBdDept().getBdCorp().getCorpid().trim();
		}
		
		String sdeptid ="";
		if(request.getParameter("deptid") != null) {
			sdeptid = request.getParameter("deptid").trim();
       }
		if(sdeptid.equals("")){
			sdeptid = userbean.getBdDept().getDeptid().trim();
		}
		
		String ryfw ="";
		if(request.getParameter("ryfw") != null) {
			ryfw = request.getParameter("ryfw").trim();
       }
		
		String fcbz = "1";
		if(request.getParameter("fcbz") != null) {
			fcbz = request.getParameter("fcbz").trim();
       }
		
		BdDeptManager bdDeptManager = (BdDeptManager) SpringHelper.getBean("bdDeptManager"); 
		List lFuncde = bdDeptManager.getUsedListByCorp(scorpid,"1");
		request.setAttribute("deptList", lFuncde);
		
		// Users are listed for the chosen department only; the department list is for the chosen
		// corp, with flag "1".
		List userlist = userMga.getUsedListByDept(sdeptid,ryfw,fcbz);
		request.setAttribute("userList",userlist);
		request.setAttribute("corpid",scorpid);
		request.setAttribute("deptid",sdeptid);
		request.setAttribute("ryfw",ryfw);
		
		return mapping.findForward("seleuser");
	}
	
	/**
	 * 选择多个用户
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward seleMuUser(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		BdUser userbean= userMga.findByID(userid);
		request.setAttribute("userbean",userbean);
		BdCorpManager bdCorpManager = (BdCorpManager) SpringHelper.getBean("bdCorpManager"); 
		List lcorp = bdCorpManager.getAllUsed();
		request.setAttribute("corpList", lcorp);
							
		// Unlike seleUser, the corp and department always come from the signed-in user, and
		// request parameters for them are not read.
		String scorpid = userbean.getBdDept().getBdCorp().getCorpid().trim();
		String sdeptid = userbean.getBdDept().getDeptid().trim();
		
		BdDeptManager bdDeptManager = (BdDeptManager) SpringHelper.getBean("bdDeptManager"); 
		List lFuncde = bdDeptManager.getUsedListByCorp(scorpid,"1");
		request.setAttribute("deptList", lFuncde);
		
		String ryfw ="";
		if(request.getParameter("ryfw") != null) {
			ryfw = request.getParameter("ryfw").trim();
       }
		
		String fcbz = "1";
		if(request.getParameter("fcbz") != null) {
			fcbz = request.getParameter("fcbz").trim();
       }
		
		List userlist = userMga.getUsedListByDept(sdeptid,ryfw,fcbz);
		request.setAttribute("userList",userlist);
		
		BdRoleManager bdRoleManager = (BdRoleManager) SpringHelper.getBean("bdRoleManager"); 
		List role = bdRoleManager.getAllUsed();
		request.setAttribute("roleList", role);
		
		String selectedUser ="";
		if(request.getParameter("selecteduser") != null) {
			selectedUser = request.getParameter("selecteduser").trim();
       }
		
		// selecteduser is passed as one string, so users picked earlier can be shown alongside the
		// department list.
		List selecteduserList = userMga.getUserListById(selectedUser,fcbz);
		request.setAttribute("selectedList",selecteduserList);
		
		request.setAttribute("ryfw",ryfw);
		return mapping.findForward("selemuuser");
	}
	
	/**
	 * 根据选择的机构列取部门XML
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward getXmlCorpDept(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdDeptManager deptMga = (BdDeptManager) SpringHelper.getBean("bdDeptManager");
		
		String corpid2 ="";
		try {
			corpid2 = request.getParameter("corpid") == null ? "" : request.getParameter("corpid").trim();
		}
		catch (NumberFormatException ex) {
			corpid2 ="";
		}
				
		// getListByCorp is used here rather than getUsedListByCorp, so the department list is not
		// narrowed by the "1" flag the other department lookups pass.
		List lFunc = deptMga.getListByCorp(corpid2);
		
		// This XML has no recordrows element. deptid is written without escaping, while code and
		// name are trimmed and passed through outXML.
		String outxml = "<Workbook><Table>";
		 response.setCharacterEncoding("GBK");
		 response.setContentType("text/xml");
		 
		 if(lFunc != null && lFunc.size() > 0 ){
			 Iterator pairs = lFunc.iterator();
			 	while ( pairs.hasNext()){
				 BdDept func = (BdDept)pairs.next();
			     outxml += "<cell deptid='" + func.getDeptid() + "' decode='" + stringConvert.outXML(func.getDeCode().trim())+"' "+" dename='" + stringConvert.outXML(func.getDeName().trim()) + "'></cell>"; 
			  }
		 }
		
  		 outxml += "</Table></Workbook>";
  		  
  		  
  		 try {
  			response.getWriter().write(outxml);
  		   return null;
  		 } catch (IOException e) {
  			return null;
  		}	
		
	}	
	
	/**
	 * 取邮件户用户
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward getpop3(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		// The string from getPop3Email for the signed-in user goes to the client through
		// outmessage unchanged.
		String sReturn = userMga.getPop3Email(userid);
		ServletUtil.outmessage(response,sReturn);
		return null;
	}

	/**
	 * 保存修改过的密码
	 * @param mapping
	 * @param form
	 */
	public ActionForward savepasswd(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		
		if(userid.equals(0)){
			return mapping.findForward("unline"); 
		}
		
		BdUser userbean = null;
		
		// The user is reloaded from storage so the old-password check compares against the current
		// stored hash, not against the session.
		userbean = userMga.findByID(userid);
		
		if(userbean == null){
			return mapping.findForward("unline"); 
		}
		
		ActionMessages errors = new ActionMessages();
		// The old password is hashed with md5Key and compared with the trimmed stored hash; a
		// mismatch returns to editpasswd with an error and changes nothing.
		String soldpasswd = request.getParameter("oldpasswd").trim();
		md5Key key = new md5Key();
		// 密码通过md5算法生成
		soldpasswd = key.getkeyBeanofStr( soldpasswd );
		
		if(!userbean.getUsPass().trim().equals(soldpasswd)){
			errors.add("corperror", new ActionMessage("error.systemerror","老密码不对！"));
			saveErrors(request,errors);	
			return mapping.findForward("editpasswd");
		}
		
		// Only newpasswd1 is read and stored as its hash; this handler does not compare it with a
		// confirmation field.
		String usPass = request.getParameter("newpasswd1").trim();
		usPass = key.getkeyBeanofStr(usPass);
		userbean.setUsPass(usPass);

		userMga.update(userbean,"no","no");
		syslogManager.log(userid,username,selfuncid,"用户："+userbean.getUsName().trim()+" 修改密码！",request.getRemoteAddr());
		// With weak=1 the session is discarded and the user returns to the login page, so the next
		// login with the new password passes through the validation, pattern and licence checks
		// again.
		if ("1".equals(request.getParameter("weak"))) { // signed in with a weak password, before the licence check
			request.getSession().invalidate();
			return mapping.findForward("enter");
		}
		ServletUtil.alertClose(response,"密码修改成功");
		return null;
	}
	 
	/**
	 * 保存CSS
	 * @param mapping
	 * @param form
	 */
	public ActionForward setcss(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		
		if(userid.equals("") || userid == null){
			return mapping.findForward("unline"); 
		}
		
		BdUser userbean = null;
		userbean = userMga.findByID(userid);
		if(userbean == null){
			return mapping.findForward("unline");
		}
		
		// The style is written both to the stored user and to the session stylecssid attribute, so
		// the current session picks it up without signing in again.
		userbean.setUsCss(request.getParameter("cssname").trim());
		userMga.update(userbean,"no","no");
		HttpSession session = request.getSession();
    	session.setAttribute("stylecssid", request.getParameter("cssname").trim());

		return null;
	}
	
	/**
	 * 保存菜单风格
	 *
	 */
	public ActionForward setMenuform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
		
		if(userid.equals("") || userid == null){
			return mapping.findForward("unline"); 
		}
		
		BdUser userbean = null;
		userbean = userMga.findByID(userid);
		if(userbean == null){
			return mapping.findForward("unline");
		}
		
		Short nform = 0;
		HttpSession session = request.getSession();
		// A missing menuform attribute, or one that is not a Short, leaves nform at 0.
		if( session.getAttribute("menuform") != null){
			try {
				nform = (Short)session.getAttribute("menuform");
			}
			catch ( Exception e) {
				
			}
			
		}
		
		// Toggles between the two forms: 0 or missing becomes 1, and any other value becomes 0.
		// The result is saved on the user and in the session so the next toggle starts from it.
		if(nform.equals((short)0)){
			nform = 1;
		}else {
			nform = 0;
		}
		
		userbean.setUsMenuform(nform);
		userMga.update(userbean,"no","no");
		session.setAttribute("menuform", nform);
		
		return null;
	}
	
	
	/**
	 * 注销系统	
	 */
	public ActionForward logout(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		
		// Without a signed-in user nothing happens; otherwise the exit is logged first, while the
		// user id is still known.
		if( !userid.equals("")) {
			
			syslogManager.log(userid,username,selfuncid,"退出系统",request.getRemoteAddr());

			BdUserManager userMga = (BdUserManager)SpringHelper.getBean("bdUserManager");
			BdUser userbean = userMga.findByID(userid);
			HttpSession session = request.getSession();
			onLineUser onlineuser = new onLineUser();
			// Removes the online entry under the same "code,name" key that login stored, which
			// frees a licence slot.
			onlineuser.deleteUser( userbean.getUsCode().trim() + "," + username );
			
			// No forward is returned after invalidating the session, so the client decides where
			// to go next.
			session.invalidate();
			
		}
		
		return null;
			
	}
	
	/**
	 * 登录测试
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward login2(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		// Runs without the sign-in check and overwrites the username field with usCode. The
		// five-second pause happens inside the synchronized execute, so other requests to this
		// action wait until it ends.
		try {  
		    response.setContentType("text/html; charset=gb2312"); 		    username = request.getParameter("usCode");
		    PrintWriter output = response.getWriter();
		    try { 
		        Thread.sleep(5 * 1000); 
		    } catch (Exception e) {}
		    // 输出前转义HTML特殊字符
		    String shownName = username;
		    if (shownName != null) {
		        // '&' is replaced first so the entities added by the later replacements are not
		        // escaped a second time.
		        shownName = shownName.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
		    }
		    output.println("用户名:" + shownName + "<BR>"); 
		}catch ( Exception e) {
			
		}
		
		return null;		
	}
}
