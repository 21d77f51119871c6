/*
 * Handles role records at "/bdRole.do". execute turns away requests with no "userid" in the
 * session, puts the paging parameters into request attributes, and dispatches on the "method"
 * parameter to listing, lookup, form loading, insert, update or delete. Each handler gets a
 * BdRoleManager bean from SpringHelper per call. It then either forwards to the "list", "ref" or
 * "edit" view, or writes the response through ServletUtil and returns null. view, addsave,
 * editsave and dele read the paging and "selfuncid" request attributes that execute sets, so they
 * depend on being reached through it.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdRoleManager;
import com.velrorix.base.pub.entity.BdRole;
import com.velrorix.base.pub.struts.form.BdRoleForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;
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

public class BdRoleAction extends Action{
    private Integer pagecurrent;
    private String userid;
    private String selfuncid;
    String username = "";
    private Integer pagesize;

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
//      判断是否在线
        HttpSession session = request.getSession();
        // With no "userid" in the session the user is treated as offline and sent to the "unline"
        // forward before any parameter is read.
        if(session.getAttribute("userid")==null){
            return mapping.findForward("unline");
        }
        String userid = session.getAttribute("userid").toString();
        String username = session.getAttribute("username").toString().trim();

        String sOper = "";

//      提取请求中的子操作
        if(request.getParameter("method")!=null)
            sOper = request.getParameter("method");
        else
            sOper = "list";
        // The chosen operation is echoed as a request attribute for the view; it is "list" when no
        // method parameter is sent.
        request.setAttribute("method",sOper);
        String selfuncid = "";
        if(request.getParameter("selfuncid")!=null)
            selfuncid = request.getParameter("selfuncid");
        request.setAttribute("selfuncid",selfuncid);

        Integer pagecurrent, pagesize;
        // A non-numeric pageCurrent such as "abc" falls back to page 1, and pageSize likewise
        // falls back to 50; numeric values of any sign pass through unchanged.
        if(request.getParameter("pageCurrent")!=null){
            try
            {
            		pagecurrent = Integer.parseInt(request.getParameter("pageCurrent"));
            }
            catch (NumberFormatException ex)
            {
            		pagecurrent = 1;
            }
        }
        else{
        		pagecurrent=1;
        }
        if(request.getParameter("pageSize")!=null){
            try
            {
            		pagesize = Integer.parseInt(request.getParameter("pageSize"));
            }
            catch (NumberFormatException ex)
            {
            		pagesize = 50;
            }
        }
        else{
        		pagesize = 50;
        }

        // These attributes are how view receives the paging values; it casts them back to Integer.
        request.setAttribute("pageCurrent",pagecurrent);
        request.setAttribute("pageSize",pagesize);
        request.setAttribute("actionName","/bdRole.do");

        // The "from" attribute tells the shared edit page whether it is adding or editing, also
        // when addsave or editsave forward back to it with errors. Any unrecognised method value,
        // like the default "list", ends in view.
        if(sOper.equals("add")){
            request.setAttribute("from","add");
            return mapping.findForward("edit");
        }
        else if(sOper.equals("save")){
        	   request.setAttribute("from","add");
            return addsave(mapping, form, request, response);
        }
        else if(sOper.equals("edit")){
        	request.setAttribute("from","edit");
            return edit(mapping, form, request, response);
        }
        else if(sOper.equals("editsave")){
        	   request.setAttribute("from","edit");
            return editsave(mapping, form, request, response);
        }
        else if(sOper.equals("ref")){
            return ref(mapping, form, request, response);
        }
        else if(sOper.equals("dele")){
            return dele(mapping, form, request, response);
        }
        else{
        	return view(mapping, form, request, response);
        }
    }
    /**
     * Serves the lookup view with the records getAllUsed returns. The trimmed "selectid" parameter
     * is echoed back, empty when absent, so the view can mark the current choice.
     */
    public ActionForward ref(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        BdRoleManager refMga = (BdRoleManager)SpringHelper.getBean("bdRoleManager");
        List refList = refMga.getAllUsed();
        String selectid = "";
        if(request.getParameter("selectid")!=null){
            selectid = request.getParameter("selectid").trim();
        }
        request.setAttribute("selectid",selectid);
        request.setAttribute("dataList",refList);
        return mapping.findForward("ref");
    }
    public ActionForward view(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        PageObject pageObject = new PageObject();
        String keyword = dataConvert.getParaValueStr(request.getParameter("keyword"));
        // Single quotes in the keyword become the typographic mark ‘ before both key and keyword
        // pass through stringConvert.nickSqlIn.
        if (keyword != null)
        		keyword = keyword.replaceAll("'", "‘");
        String key = request.getParameter("key");
        key = stringConvert.nickSqlIn(key);
        keyword = stringConvert.nickSqlIn(keyword);

        // These casts read the attributes set in execute; getListByKey receives pageObject with
        // the filter values, and pageObject is then exposed to the list view alongside the rows.
        pageObject.setPageSize((Integer) request.getAttribute("pageSize"));
        pageObject.setPageCurrent((Integer) request.getAttribute("pageCurrent"));
        BdRoleManager RoleMga = (BdRoleManager) SpringHelper.getBean("bdRoleManager");
        List lRole = RoleMga.getListByKey(key, keyword, pageObject);

        request.setAttribute("pageObject",pageObject);
        request.setAttribute("dataList",lRole);
        request.setAttribute("keyword",keyword);
        request.setAttribute("key",key);

        return mapping.findForward("list");
    }

    /**
     * Inserts a new role from the submitted form. The code is checked for a duplicate before the
     * name, and only the first clash is reported: a duplicate code returns to the edit view with a
     * "codeerror" message, and the name is never checked.
     */
    public ActionForward addsave(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        BdRoleForm bForm = (BdRoleForm)form;
        BdRoleManager bdRoleMga = (BdRoleManager) SpringHelper.getBean("bdRoleManager");
        String RoCode = bForm.getRoCode();
        String RoName = bForm.getRoName();

        ActionMessages errors = new ActionMessages();
        if (bdRoleMga.isExistByCode(RoCode)) {
        	  errors.add("codeerror", new ActionMessage("public.recordexist",
              															RoCode));
            saveErrors(request,errors);
            return mapping.findForward("edit");
        }

        if (bdRoleMga.isExistByName(RoName)) {
        	  errors.add("nameerror", new ActionMessage("public.recordexist",
        			  													RoName));
            saveErrors(request,errors);
            return mapping.findForward("edit");
        }


        // The new record gets its key from IdFactory.getID("Role"), starts with dr and fc both 0,
        // and is stamped with the current time. Code and name are stored as submitted, without
        // trimming.
        BdRole Role = new BdRole();
        String spk = "";
        spk = IdFactory.getID("Role");
        Role.setRoleid(spk);
        Role.setRoCode(RoCode);
        Role.setRoName(RoName);
        Role.setRoSmsdisplay(bForm.getRoSmsdisplay());
        Role.setDr(Short.valueOf("0"));
        Role.setFc(Short.valueOf("0"));
        Date ts = new Date();
        ts.setTime(System.currentTimeMillis());
        Role.setTs(ts);
        // update also serves as the insert call here.
        bdRoleMga.update(Role);
        // The log entry is written only after the store call returns, with the session user, the
        // selfuncid attribute from execute and the client address.
        syslogManager.log(request.getSession().getAttribute("userid").toString(),request.getSession().getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"添加职务档案："+Role.getRoName().trim(),request.getRemoteAddr());
        // Returning null tells Struts the response has been produced here, so no forward is
        // followed.
        ServletUtil.NoAlertCloseRefreshParent(response);
        return null;
    }

    /**
     * Updates an existing role. It needs both a form id and a record that findByID finds.
     * Otherwise control drops to the "record no longer exists" error at the end and the edit view
     * is shown again.
     */
    public ActionForward editsave(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        BdRoleForm bForm = (BdRoleForm) form;
        BdRoleManager RoleMga = (BdRoleManager) SpringHelper.getBean("bdRoleManager");
        BdRole Role = null;
        if(bForm.getRoleid()!=null)
        	Role = RoleMga.findByID(bForm.getRoleid().trim());
        ActionMessages errors = new ActionMessages();
        if ((bForm.getRoleid() != null) && (Role != null)) {
            // Unlike addsave, the duplicate checks pass the record's own id along with the trimmed
            // code or name.
            if (RoleMga.isExistByCodeID(bForm.getRoCode().trim(), bForm.getRoleid().trim())) {
                errors.add("codeerror", new ActionMessage("public.recordexist",
                																	bForm.getRoCode()));
                saveErrors(request,errors);
                return mapping.findForward("edit");
            }
            if (RoleMga.isExistByNameID(bForm.getRoName().trim(), bForm.getRoleid().trim())) {
                errors.add("nameerror", new ActionMessage("public.recordexist",
                																	bForm.getRoName()));
                saveErrors(request,errors);
                return mapping.findForward("edit");
            }

        	   // Trimmed values are stored here, and fc is copied from the form rather than fixed
        	   // at 0 as in addsave.
        	   Role.setRoCode(bForm.getRoCode().trim());
            Role.setRoName(bForm.getRoName().trim());
            Role.setRoSmsdisplay(bForm.getRoSmsdisplay());
            Role.setFc(bForm.getFc());
            Date ts = new Date();
            ts.setTime(System.currentTimeMillis());
            Role.setTs(ts);

            RoleMga.update(Role);
            syslogManager.log(request.getSession().getAttribute("userid").toString(),request.getSession().getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"修改职务档案："+Role.getRoName().trim(),request.getRemoteAddr());
            ServletUtil.NoAlertCloseRefreshParent(response);
            return null;
        }
        errors.add("codeerror", new ActionMessage("error.systemerror",
        							"你要修改的记录已不存在,无法保存！"));
        saveErrors(request,errors);
        return mapping.findForward("edit");
    }

    /**
     * Deletes the record named by the "id" parameter. A missing parameter becomes "", which is
     * passed to findByID like any other id, and a null result alerts the user and stops.
     */
    public ActionForward dele(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        String sid="";
        if(request.getParameter("id") != null)
            sid = request.getParameter("id");
        BdRoleManager RoleMga = (BdRoleManager)SpringHelper.getBean("bdRoleManager");
        BdRole func = RoleMga.findByID(sid);
        if(func==null){
            ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
            return null;
        }
        // remove takes a list of ids, so the single id is wrapped in a one-element list.
        List<String> li = new ArrayList<String>(1);
        li.add(new String(sid));
        // The log entry is written only when remove returns normally. A DaoException or
        // RefrenceException is shown to the user with its own message, and nothing is logged.
        try {
            RoleMga.remove(li);
            syslogManager.log(request.getSession().getAttribute("userid").toString(),request.getSession().getAttribute("username").toString().trim(),(String) request.getAttribute("selfuncid"),"删除职务档案："+func.getRoName().trim(),request.getRemoteAddr());
        }
        catch (DaoException e) {
            ServletUtil.alertClose(response, e.getMessage());
            return null;
        }
        catch (RefrenceException e) {
            ServletUtil.alertClose(response, e.getMessage());
	         return null;
        }
        ServletUtil.NoAlertCloseRefreshParent(response);
        return null;
    }

    /**
     * Loads the record named by "id" into the form for the edit view. When nothing is found, the
     * form keeps what was bound from the request and the edit view is still shown.
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        String sid="";
        if(request.getParameter("id") != null)
            sid = request.getParameter("id");
        BdRoleManager RoleMga = (BdRoleManager) SpringHelper.getBean("bdRoleManager");
        BdRole Role = RoleMga.findByID(sid);
        if(Role!=null){
            BdRoleForm bForm = (BdRoleForm)form;
            bForm.setRoCode(Role.getRoCode().trim());
            bForm.setRoName(Role.getRoName().trim());
            bForm.setRoleid(Role.getRoleid().trim());
            // A null RoSmsdisplay or Fc on the stored record is shown as 0.
            bForm.setRoSmsdisplay(Role.getRoSmsdisplay() == null?(short)0:Role.getRoSmsdisplay().shortValue());
            bForm.setFc(Role.getFc() == null?(short)0:Role.getFc().shortValue());
        }
        return mapping.findForward("edit");
    }
}
