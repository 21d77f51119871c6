/*
 * Handles the screens that link users to user groups: showing and saving one user's group
 * assignments, and listing, adding and removing the members of one group. execute checks for a
 * logged-in session, copies selfuncid and oprlevel into the request, then dispatches on the method
 * parameter to a single handler. The page handlers load data through managers looked up from
 * Spring, put it into request attributes and forward to a view. The save and membership handlers
 * write a script or plain message straight to the response and return null. Userqxsave reads the
 * selfuncid request attribute that execute sets, so it relies on being reached through execute.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdGroupManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.business.BdUsgroupManager;
import com.velrorix.base.pub.entity.BdGroup;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.BdUsgroup;
import com.velrorix.sys.business.SysDefDirManager;
import com.velrorix.sys.entity.SysMis;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.syslogManager;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BdUsgroupAction extends Action {
	/**
	 * Filled by execute from the session and request on every call; the handlers below read the
	 * session and request directly rather than these fields.
	 */
	private String userid = "";
	private String selfuncid = "";
	String username = "";
  //用来实现action执行任务的方法
  public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) {

    HttpSession session = request.getSession();
    // Without a user id in the session no handler runs, and the "unline" forward is returned.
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

    this.selfuncid="";
    if (request.getParameter("selfuncid")!=null)
    	this.selfuncid=request.getParameter("selfuncid");
    // Stored as a request attribute, not only in the field, because Userqxsave reads it back from
    // the request for its log entry; an absent parameter becomes an empty string.
    request.setAttribute("selfuncid",request.getParameter("selfuncid")!=null?request.getParameter("selfuncid"):"");

    String oprlevel="";
    if (request.getParameter("oprlevel")!=null)
        oprlevel=request.getParameter("oprlevel");
    request.setAttribute("oprlevel",oprlevel);

    // authorization and usgroupsee share one handler, told apart by flag 1 (edit) or 2 (view); any
    // other method value returns null, so Struts forwards nowhere.
    if(sOper.equals("authorization")){
        return authorization(mapping,form,request,response,new Integer(1));
    }
    else if(sOper.equals("usgroupsave")){
        return Userqxsave(mapping,form,request,response);
    }
    else if(sOper.equals("grpmember")){
        return grpmember(mapping,form,request,response);
    }
    else if(sOper.equals("delmember")){
        return delmember(mapping,form,request,response);
    }
    else if(sOper.equals("addmember")){
        return addmember(mapping,form,request,response);
    }
    else if(sOper.equals("usgroupsee")){
        return authorization(mapping,form,request,response,new Integer(2));
    }
    else
      return(null);
  }


  /**
   * 用户权限设定
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @param flag 1-编辑 2-查看
   * @return
   */
  public ActionForward authorization(ActionMapping mapping,ActionForm form, HttpServletRequest request, HttpServletResponse response,Integer flag) {
  	// operid names the user being shown; without it the lookup uses id "0".
  	String itemid="0";
    if (request.getParameter("operid")!=null)
    	itemid=request.getParameter("operid");
    String oprlevel="";
    if (request.getParameter("oprlevel")!=null)
        oprlevel=request.getParameter("oprlevel");
    //获取预算编制专业列表
    SysDefDirManager defdirMga=(SysDefDirManager)SpringHelper.getBean("sysDefDirManager");
    List mislist=defdirMga.getMisList();

    //获取用户数据
    BdUserManager userMga= (BdUserManager) SpringHelper.getBean("bdUserManager");
    BdUser userbean=userMga.findByID(itemid);
    //获取用户组数据
    BdGroupManager groupMga= (BdGroupManager) SpringHelper.getBean("bdGroupManager");
    // Groups are filtered by the mis of the first MIS entry, and stay at 0 when the list is empty;
    // for example a first SysMis with mis 3 gives getListByMis(3, oprlevel).
    Short nmis=0;
    if (mislist.size()>0){
    	SysMis bean=(SysMis)mislist.get(0);
    	nmis=bean.getMis();
    }
    List lGroup = groupMga.getListByMis(nmis,oprlevel);

    //获取用户已关联的用户组
    BdUsgroupManager usgroupMga=(BdUsgroupManager)SpringHelper.getBean("bdUsgroupManager");
    // The user's current group links; userbean is passed on even when findByID found no user.
    List lFunc = usgroupMga.getListByUser(userbean);

    //查出的结果放入request
    request.setAttribute("misList",mislist);
    request.setAttribute("groupList",lGroup);
    request.setAttribute("usgroupList",lFunc);
    request.setAttribute("userbean",userbean);

    if(flag.equals(1)){
      request.setAttribute("operater","edit");
      return (mapping.findForward("authorization"));
    }
    else{
      // In view mode the operater value is copied from the caller's request parameter instead of
      // being fixed to "edit".
      request.setAttribute("operater",request.getParameter("operater"));
      return (mapping.findForward("usgroupsee"));
    }
  }


  //保存关联用户组
  public ActionForward Userqxsave(ActionMapping mapping,ActionForm form, HttpServletRequest request, HttpServletResponse response) {
    String suserid="";
    if (request.getParameter("operid")!=null)
       suserid=request.getParameter("operid").trim();
    BdUserManager userManager=(BdUserManager)SpringHelper.getBean("bdUserManager");
    BdUser userbean =userManager.findByID(suserid);
    // An unknown user ends the save before any link is written; the failure goes out through
    // alertCloseRefreshParent and null is returned.
    if (userbean==null){
    	ServletUtil.alertCloseRefreshParent(response,"关联用户组失败，未找到该用户！");
    	return null;
    }
    BdUsgroupManager usgroupManager=(BdUsgroupManager)SpringHelper.getBean("bdUsgroupManager");
		List<BdUsgroup> funcList=new ArrayList<BdUsgroup>();
    String sid="";
    if (request.getParameter("selectcorp")!=null)
       sid=request.getParameter("selectcorp");
    int index=0;
    String sch=new String(",");
    index=sid.indexOf(sch);
    String corpid="";
    // selectcorp holds group ids, each followed by a comma: "G1,G2," yields links to G1 and G2,
    // while text after the last comma is not read, so "G1,G2" yields only G1; an empty segment
    // makes indexOf return 0 and stops the loop.
    while(index>0){
   	   corpid=sid.substring(0,index);
       sid=sid.substring(index+1,sid.length());
       // Only the group id is set: the BdGroup serves as a reference for the link, not as a loaded
       // group.
       BdGroup corpbean=new BdGroup();
       corpbean.setGroupid(new String(corpid));
       BdUsgroup uscorpbean=new BdUsgroup();
       uscorpbean.setBdGroup(corpbean);
       uscorpbean.setBdUser(userbean);
       funcList.add(uscorpbean);
       index=sid.indexOf(sch);
    }
    // The whole list is handed over together with the user id, also when it is empty.
    usgroupManager.saveUsgroupByUserid(funcList,suserid);

    HttpSession session = request.getSession();
    // The log entry names the acting user from the session and uses the selfuncid attribute set in
    // execute.
    syslogManager.log(session.getAttribute("userid").toString().trim(),session.getAttribute("username").toString().trim(),(String)request.getAttribute("selfuncid"),"为用户（"+userbean.getUsName().trim()+")关联用户组！",request.getRemoteAddr());
    ServletUtil.alertCloseRefreshParent(response,"关联用户组成功！");
    return null;
  }


  //用户组成员列表
  public ActionForward grpmember(ActionMapping mapping,ActionForm form, HttpServletRequest request, HttpServletResponse response) {
    // Here operid is a group id, defaulting to "0".
    String itemid="0";
    if (request.getParameter("operid")!=null)
    	itemid=request.getParameter("operid");
    BdUsgroupManager usgroupMga=(BdUsgroupManager)SpringHelper.getBean("bdUsgroupManager");
    List lFunc = usgroupMga.getGrpMember(itemid);
    //查出的结果放入request
    request.setAttribute("memList",lFunc);
    // Echoed back so the view receives the id of the group whose members it lists.
    request.setAttribute("operid",itemid);
    return mapping.findForward("grpmember");
  }

  //删除用户成员
  public ActionForward delmember(ActionMapping mapping,ActionForm form, HttpServletRequest request, HttpServletResponse response) {
	  String sMemid="";
    // The member to drop comes from the userid request parameter, not from the logged-in user in
    // the session.
    if (request.getParameter("userid")!=null)
    	sMemid=request.getParameter("userid");
    String sGroupid="";
    if (request.getParameter("groupid")!=null)
    	sGroupid=request.getParameter("groupid");
    // Both ids must be present; otherwise the error text is written and nothing is removed.
    if (sMemid.equals("") || sGroupid.equals("")){
    	ServletUtil.outmessage(response,"剔除成员用户操作失败，未选定用户组、成员用户。");
    	return null;
    }
    
    BdUsgroupManager usgroupMga=(BdUsgroupManager)SpringHelper.getBean("bdUsgroupManager");
    try{
      usgroupMga.removeByMember(sGroupid,sMemid);
    }
    catch(Exception e){
  	  // A failure is reported by writing the exception message as the response body; success
  	  // writes "9" instead.
  	  ServletUtil.outmessage(response, e.getMessage());
  	  return null;
    }
    ServletUtil.outmessage(response, "9");
    return null;
  }

  //添加成员用户
  public ActionForward addmember(ActionMapping mapping,ActionForm form, HttpServletRequest request, HttpServletResponse response) {
	  String sMemids="";
    // userids is passed to addByMember as one whole string, together with the group id.
    if (request.getParameter("userids")!=null)
    	sMemids=request.getParameter("userids");
    String sGroupid="";
    if (request.getParameter("groupid")!=null)
    	sGroupid=request.getParameter("groupid");
    if (sMemids.equals("") || sGroupid.equals("")){
    	ServletUtil.outmessage(response,"添加成员用户操作失败，未选定用户组、成员用户。");
    	return null;
    }
    
    BdUsgroupManager usgroupMga=(BdUsgroupManager)SpringHelper.getBean("bdUsgroupManager");
    try{
      usgroupMga.addByMember(sGroupid,sMemids);
    }
    catch(Exception e){
  	  ServletUtil.outmessage(response, e.getMessage());
  	  return null;
    }
    ServletUtil.outmessage(response, "9");
    return null;
  }

}
