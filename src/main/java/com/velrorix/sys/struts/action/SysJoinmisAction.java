/*
 * Manages single-sign-on link records for one subsystem, identified by misid. The "method" request
 * parameter chooses the operation: list, show the add or edit form, save a new link, save changes,
 * or delete. execute requires a logged-in session user and copies misid and selfuncid from the
 * request parameters into request attributes, and the handlers read those attributes back, so
 * handlers are meant to be reached through execute. Every change goes through the
 * sysJoinmisManager Spring bean and writes a syslogManager entry carrying the session user and the
 * client address. A successful save writes the response itself and returns null, while delete
 * answers with plain text.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.sys.business.SysJoinmisManager;
import com.velrorix.sys.entity.SysJoinmis;
import com.velrorix.sys.struts.form.SysJoinmisForm;
import com.velrorix.util.PasswordCheckerAndEncoder;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.syslogManager;

import java.util.ArrayList;
import java.util.Date;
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
 * 类名: com.velrorix.sys.struts.action.SysJoinmisAction
 * 功能: 定义为单点登录用户提供功能的访问控制类
 */
public class SysJoinmisAction extends Action {

	String misid = "";
	String userid = "";
	String usermisid = "";
	String username = "";
    private String selfuncid  = "";  //当前功能号

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) {
        // A missing "method" parameter becomes "list". Any value not matched below, "list"
        // included, falls through to view.
        String sOper = "";
        if (request.getParameter("method") != null) {
            sOper = request.getParameter("method");
        } else { //处理用户的操作类型
            sOper = "list";
        }
        String userid = "";
        String usermisid = "";
        String username = "";
        HttpSession session = request.getSession();
        // With no userid in the session, the request forwards to "unline" before any parameter is
        // read.
        if (session.getAttribute("userid") == null) {
            return mapping.findForward("unline");
        } else {
            if (session.getAttribute("userid") != null) {
                userid = session.getAttribute("userid").toString();
            }
        }

        String misid = "";
        if (request.getParameter("misid") != null) {
            // misid is trimmed, and an absent parameter becomes the empty string, which is still
            // passed to the manager.
            misid = request.getParameter("misid").trim();
        }
        // The handlers take misid from this attribute, not from the request parameter.
        request.setAttribute("misid", misid);

        String selfuncid = "";
        if (request.getParameter("selfuncid") != null)
            selfuncid = request.getParameter("selfuncid");
        request.setAttribute("selfuncid", selfuncid);

        request.setAttribute("actionName", "/SysJoinmis.do");
        
        // "add" only opens the empty edit page. The "from" attribute tells that page whether it is
        // in add or edit mode.
        if (sOper.equals("add")) {
            request.setAttribute("from", "add");
            return mapping.findForward("edit");
        } else if (sOper.equals("save")) {
            request.setAttribute("from", "add");
            return addsave(mapping, form, request, response);
        } else if (sOper.equals("edit")) {
            request.setAttribute("from", "edit");
            return edit(mapping, form, request, response);
        } else if (sOper.equals("editsave")) {
            request.setAttribute("from", "edit");
            return editsave(mapping, form, request, response);
        } else if (sOper.equals("dele")) {
            return dele(mapping, form, request, response);
        }
        
        return view(mapping, form, request, response);
    }

    //列出当前子系统的所有单点登录信息
    public ActionForward view(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response) {
        // misid comes from the attribute set in execute.
        String misid = (String) request.getAttribute("misid");
        SysJoinmisManager  joinmisMga=(SysJoinmisManager)SpringHelper.getBean("sysJoinmisManager");
        List lFunc = joinmisMga.getListByMis(misid);
        request.setAttribute("userList", lFunc);
        request.setAttribute("misid", misid);
        return mapping.findForward("list");
    }

   
    public ActionForward addsave(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) {
        String misid = (String) request.getAttribute("misid");
        String selfuncid = (String) request.getAttribute("selfuncid");
        String userid = sessionText(request, "userid");
        String username = sessionText(request, "username");
        SysJoinmisForm funcForm = (SysJoinmisForm) form;
        SysJoinmisManager  misManager=(SysJoinmisManager)SpringHelper.getBean("sysJoinmisManager");
        // The OA user id and the join fields are all trimmed before they are checked and stored.
        String oa_userid=funcForm.getUserid().trim();

        ActionMessages errors = new ActionMessages();
        // A link that already exists for this OA user under the same misid rejects the save. The
        // edit page is shown again with the public.recordexist message naming the user.
        if (misManager.isExistByCode(oa_userid, misid)) {
            errors.add("corperror", new ActionMessage("public.recordexist",oa_userid));
            saveErrors(request, errors);
            return mapping.findForward("edit");
        }
        SysJoinmis func = new SysJoinmis();
        // Only the user id is set on BdUser, so the link refers to the user by its id alone.
        BdUser userbean=new BdUser();
        userbean.setUserid(oa_userid);
        func.setBdUser(userbean);
        func.setMisId(misid);
        func.setJoinUserid(funcForm.getJoinUserid().trim());
        // JoinPasswd keeps the trimmed text as entered. JoinPro1 receives
        // PasswordCheckerAndEncoder.encoder applied to that same text.
        func.setJoinPasswd(funcForm.getJoinPasswd().trim());
        //加密后的密码
        func.setJoinPro1(PasswordCheckerAndEncoder.encoder(funcForm.getJoinPasswd().trim()));
        func.setJoinPro2(funcForm.getJoinPro2().trim());
        // ts records the time of this save. editsave does not change it.
        java.util.Date ts=new java.util.Date();
        ts.setTime(System.currentTimeMillis());
        func.setTs(ts);
        // The new record is stored through update, the same call that editsave uses.
        misManager.update(func);
        syslogManager.log(userid, username, selfuncid, "关联单点登录帐号：（系统:" + misid + ",OA系统用户：" +oa_userid+ "，关联用户："+ funcForm.getJoinUserid().trim()+")", request.getRemoteAddr());  
        request.setAttribute("method", "save");
        // ServletUtil writes the response here, so null is returned and Struts does not forward.
        ServletUtil.NoAlertCloseRefreshParent(response);
        return null; 
        
    	
    }


    public ActionForward editsave(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response) {
        String misid = (String) request.getAttribute("misid");
        String selfuncid = (String) request.getAttribute("selfuncid");
        String userid = sessionText(request, "userid");
        String username = sessionText(request, "username");
        SysJoinmisForm funcForm = (SysJoinmisForm) form;
        SysJoinmisManager  misManager=(SysJoinmisManager)SpringHelper.getBean("sysJoinmisManager");
        
        SysJoinmis func = null;
        ActionMessages errors = new ActionMessages();
        // The record is located by the form's joinmisid. A null id and a missing record both end
        // in the error.systemerror message below.
        if (funcForm.getJoinmisid() != null) {
            func = misManager.findByID(funcForm.getJoinmisid());
        }
        if (funcForm.getJoinmisid() != null && func != null) {
            // The duplicate check receives the OA user, this record's id and misid. A true result
            // rejects the change, as in addsave.
            if (misManager.isExistByCodeID(funcForm.getUserid(),funcForm.getJoinmisid().toString(), misid)) {
                errors.add("corperror", new ActionMessage("public.recordexist",funcForm.getUserid()));
                saveErrors(request, errors);
                return mapping.findForward("edit");
            }
            String oa_userid=funcForm.getUserid().trim();
            BdUser userbean=new BdUser();
            userbean.setUserid(oa_userid);
            func.setBdUser(userbean);
            
            func.setMisId(misid);
            func.setJoinUserid(funcForm.getJoinUserid().trim());
            func.setJoinPasswd(funcForm.getJoinPasswd().trim());
            //加密后的密码
            func.setJoinPro1(PasswordCheckerAndEncoder.encoder(funcForm.getJoinPasswd().trim()));
            func.setJoinPro2(funcForm.getJoinPro2().trim());
            misManager.update(func);
            syslogManager.log(userid, username, selfuncid, "修改单点登录信息（系统:" + misid + ",OA系统用户：" +oa_userid+ "，关联用户："+ funcForm.getJoinUserid().trim()+")", request.getRemoteAddr());  
            ServletUtil.NoAlertCloseRefreshParent(response);
            return null;
        } else {
            errors.add("corperror", new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
            saveErrors(request, errors);
        }
        return mapping.findForward("edit");
    }

    /**
     * Returns a session attribute as text, with "" when it is missing, so the log calls never
     * receive null.
     */
    private static String sessionText(HttpServletRequest request, String key) {
        Object value = request.getSession().getAttribute(key);
        return value == null ? "" : value.toString();
    }

    public ActionForward dele(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response) {
        String selfuncid = (String) request.getAttribute("selfuncid");
        String userid = sessionText(request, "userid");
        String username = sessionText(request, "username");
        String sid = "";
        if (request.getParameter("id") != null) {
            sid = request.getParameter("id");
        }
        // A missing or empty id reports failure and removes nothing.
        if (sid.equals("")) {
            ServletUtil.outmessage(response, "操作失败，原因为：信息已不存在!");
            return null;
        }

        SysJoinmisManager  joinmisMga=(SysJoinmisManager)SpringHelper.getBean("sysJoinmisManager");
        SysJoinmis func = joinmisMga.findByID(sid);
        if (func == null) {
            ServletUtil.outmessage(response, "操作失败，原因为：信息已不存在!");
            return null;
        }
		// The "userid,name" label for the log is built before removal, while the record is still
		// loaded.
		String oa_userid=func.getBdUser().getUserid().trim()+","+func.getBdUser().getUsName().trim();

        // remove takes a list of ids, which here holds the single requested id.
        List<String> li = new ArrayList<String>(1);
        li.add(new String(sid));
        try {
            joinmisMga.remove(li);
            syslogManager.log(userid, username, selfuncid,
                    "删除单点登录关联信息："+ oa_userid, request.getRemoteAddr());
        } catch (Exception e) {
            ServletUtil.outmessage(response, "操作失败，原因为：" + e.getMessage());
            return null;
        }
        // The literal "9" is the success reply, and the client checks for it as text.
        ServletUtil.outmessage(response, "9");
        return null;
    }


    /**
     * 单点登录信息的初始变更
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response) {
        // A missing id is passed to findByID as "". If no record comes back, the form stays as it
        // is and the edit page still opens.
        String sid = "";
        if (request.getParameter("id") != null) {
            sid = request.getParameter("id");
        }
        
        SysJoinmisManager  misManager=(SysJoinmisManager)SpringHelper.getBean("sysJoinmisManager");
        SysJoinmis func = misManager.findByID(sid);
        if (func != null) {
            SysJoinmisForm bForm = (SysJoinmisForm) form;
            // Every stored field is copied into the form, trimmed, including the saved password
            // and its encoded value. joinmisid is copied too, so editsave can load the same record
            // again.
            bForm.setUserid(func.getBdUser().getUserid().trim());
            bForm.setUserName(func.getBdUser().getUsName().trim());
            bForm.setJoinUserid(func.getJoinUserid().trim());
            bForm.setMisId(func.getMisId().trim());
            bForm.setJoinPasswd(func.getJoinPasswd().trim());
            bForm.setJoinPro1(func.getJoinPro1().trim());
            bForm.setJoinPro2(func.getJoinPro2().trim());
            bForm.setJoinmisid(func.getJoinmisid());
        }
        return mapping.findForward("edit");
    }
    

}
