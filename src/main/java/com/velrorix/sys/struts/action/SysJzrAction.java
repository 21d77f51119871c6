/*
 * Edits date-range records kept per subsystem number (mis) and year, each carrying a year, a
 * month, and start and end dates. execute checks for a session user, parses mis and selfuncid into
 * request attributes, and dispatches on "method". isexist answers the plain text "true" or "false"
 * for a mis and year. buildsave hands the whole form, request and response to the manager's
 * updateBuild. editsave changes only the start and end dates of one record. All data access goes
 * through the sysJzrManager Spring bean.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.sys.business.SysJzrManager;
import com.velrorix.sys.entity.SysJzr;
import com.velrorix.sys.struts.form.SysJzrForm;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;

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

/**
 * 类名: com.velrorix.sys.struts.action.SysJzrAction
 * 功能: 定义为用户节假日提供功能的访问控制类
 */
public class SysJzrAction extends Action {

    String userid = "";
    String usermisid = "";
    Short mis = (short) 0;
    String username = "";
    private String selfuncid = ""; //当前功能号

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) {
        String sOper = "";
        if (request.getParameter("method") != null) {
            sOper = request.getParameter("method");
        } else { //处理用户的操作类型
            sOper = "list";
        }
        userid = "";
        usermisid = "";
        username = "";
        HttpSession session = request.getSession();
        if (session.getAttribute("userid") == null) {
            return mapping.findForward("unline");
        } else {
            if (session.getAttribute("userid") != null) {
                userid = session.getAttribute("userid").toString();
            }
        }

        // mis is 0 when the parameter is absent; otherwise dataConvert.getParaValueShort parses
        // it. The handlers read it back from the attribute as a Short.
        Short mis = 0;
        if (request.getParameter("mis") != null) {
            mis = dataConvert.getParaValueShort(request.getParameter("mis"));
        }
        request.setAttribute("mis", mis);

        String selfuncid = "";
        if (request.getParameter("selfuncid") != null)
            selfuncid = request.getParameter("selfuncid");
        request.setAttribute("selfuncid", selfuncid);

        request.setAttribute("actionName", "/SysJzr.do");

        // "list" and unknown values both go to view. "build" only shows the build page, with no
        // data loaded.
        if (sOper.equals("list")) {
            request.setAttribute("from", "list");
            return view(mapping, form, request, response);
        } else if (sOper.equals("edit")) {
            request.setAttribute("from", "edit");
            return edit(mapping, form, request, response);
        } else if (sOper.equals("editsave")) {
            request.setAttribute("from", "edit");
            return editsave(mapping, form, request, response);
        } else if (sOper.equals("isexist")) {
            request.setAttribute("from", "isexist");
            return isexist(mapping, form, request, response);
        } else if (sOper.equals("buildsave")) {
            request.setAttribute("from", "buildsave");
            return buildsave(mapping, form, request, response);
        } else if (sOper.equals("build")) {
            return mapping.findForward("build");
        }
        return view(mapping, form, request, response);

    }

    /**
     * 检查数据库是否存在已经创建的年份
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward isexist(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) {
        Short mis = (Short) request.getAttribute("mis");
        // A missing nyear stays 0 and is passed to isExistY unchanged.
        Short nyear = 0;
        if (request.getParameter("nyear") != null) {
            nyear = dataConvert.getParaValueShort(request.getParameter("nyear"));
        }

        SysJzrManager jzrMga = (SysJzrManager) SpringHelper.getBean("sysJzrManager");
        boolean isExist = jzrMga.isExistY(mis, nyear);

        // The reply is the bare text "true" or "false", written directly to the response.
        if (isExist) {
            ServletUtil.outmessage(response, "true");
        } else {
            ServletUtil.outmessage(response, "false");
        }

        return null;

    }

    public ActionForward buildsave(ActionMapping mapping, ActionForm form,
                                   HttpServletRequest request, HttpServletResponse response) {

        SysJzrManager jzrMga = (SysJzrManager) SpringHelper.getBean("sysJzrManager");

        try {
            // Any exception from updateBuild becomes an alert-and-close reply carrying the
            // exception text. Otherwise the window closes and refreshes its parent.
            jzrMga.updateBuild(form, request, response);
            ServletUtil.NoAlertCloseRefreshParent(response);
        } catch (Exception e) {
            ServletUtil.alertClose(response, "系统异常：" + e.getMessage());
        }
        return null;

    }

    //节假日主页面列表，未指定年份时取当前年份
    public ActionForward view(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response) {
        // The year is parsed as a short and held in an int, so the Calendar year can be assigned
        // to it. It is cast back to short for the manager.
        int nyear = 0;
        if (request.getParameter("nyear") != null) {
            nyear = dataConvert.getParaValueShort(request.getParameter("nyear"));
        }

        // A year of 0, whether missing or parsed as 0, is replaced by the current year from
        // Calendar.
        if (nyear == 0) {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            nyear = cal.get(java.util.Calendar.YEAR);
        }
        Short mis = (Short) request.getAttribute("mis");

        SysJzrManager jzrMga = (SysJzrManager) SpringHelper.getBean("sysJzrManager");

        List lFunc = jzrMga.getListByMis(mis, (short) nyear);
        request.setAttribute("jzrList", lFunc);
        // The nyear attribute is an autoboxed Integer, whereas the mis attribute is a Short.
        request.setAttribute("nyear", nyear);
        return mapping.findForward("list");
    }

    public ActionForward editsave(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response) {
        SysJzrForm funcForm = (SysJzrForm) form;
        SysJzrManager jzrMga = (SysJzrManager) SpringHelper.getBean("sysJzrManager");

        SysJzr func = null;
        ActionMessages errors = new ActionMessages();
        if (funcForm.getJzrid() != null) {
            func = jzrMga.findByID(funcForm.getJzrid());
        }
        if (funcForm.getJzrid() != null && func != null) {
            // Only the start and end dates change; the record's year and month stay as stored.
            // Both form strings are converted with getParaValueDate.
            func.setJzrStart(dataConvert.getParaValueDate(funcForm.getJzrStart()));
            func.setJzrEnd(dataConvert.getParaValueDate(funcForm.getJzrEnd()));
            try {
                jzrMga.update(func);
            } catch (Exception e) {
                ServletUtil.alertClose(response, "系统异常：" + e.getMessage());
                return null;
            }
            ServletUtil.NoAlertCloseRefreshParent(response);
            return null;
        } else {
            // A null jzrid or a record that no longer exists both return to the edit page with
            // error.systemerror.
            errors.add("corperror", new ActionMessage("error.systemerror", "你要修改的记录已不存在,无法保存！"));
            saveErrors(request, errors);
        }
        return mapping.findForward("edit");
    }

    /**
     * 信息的初始变更
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request, HttpServletResponse response) {
        String sid = "";
        if (request.getParameter("id") != null) {
            sid = request.getParameter("id");
        }
        SysJzrManager jzrMga = (SysJzrManager) SpringHelper.getBean("sysJzrManager");
        SysJzr func = jzrMga.findByID(sid);
        if (func != null) {
            SysJzrForm bForm = (SysJzrForm) form;
            // jzrid is copied so editsave can reload the record. The dates are turned into form
            // strings with getParaValueDTOS.
            bForm.setJzrid(func.getJzrid());
            bForm.setJzrYear(func.getJzrYear());
            bForm.setJzrMonth(func.getJzrMonth());
            bForm.setJzrStart(dataConvert.getParaValueDTOS(func.getJzrStart()));
            bForm.setJzrEnd(dataConvert.getParaValueDTOS(func.getJzrEnd()));
        }
        return mapping.findForward("edit");
    }


}
