/*
 * Dispatches on the "method" request parameter to list, pick from, add, save, edit and delete
 * BdFytype records. Each handler gets the bdFytypeManager bean from SpringHelper and passes its
 * results to the view as request attributes. Codes nest in two-character steps: a code's parent is
 * the code minus its last two characters. Saves of codes four or more characters long are rejected
 * unless that parent exists. Successful saves and deletes write a window-closing script to the
 * response and return null, while validation failures forward back to "edit" with ActionMessages.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdFytypeManager;
import com.velrorix.base.pub.entity.BdFytype;
import com.velrorix.base.pub.struts.form.BdFytypeForm;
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

public class BdFytypeAction extends Action {
    
    private Integer pagecurrent;
    private String userid;
    private String selfuncid = "";
    private String username = "";
    private Integer pagesize;
    
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        
        String sOper;
        HttpSession session = request.getSession();
        // Every operation needs a logged-in session; without a "userid" attribute the request goes
        // to the "unline" forward and no handler runs.
        if (session.getAttribute("userid") == null){
            return mapping.findForward("unline");
        }
        String userid=session.getAttribute("userid").toString().trim();
        String username=session.getAttribute("username").toString().trim();
        
        // A request without "method" is treated as "list", and any unrecognised value also falls
        // through to view below.
        if (request.getParameter("method") != null) {
            sOper = request.getParameter("method");
        } else {
            sOper = "list";
        }
        request.setAttribute("method", sOper);
        // A missing or non-numeric pageCurrent becomes 1 through intParameter.
        Integer pagecurrent = intParameter(request, "pageCurrent", 1);
        
        String selfuncid = currentFuncId(request);
        request.setAttribute("selfuncid",selfuncid);
        
        
        request.setAttribute("pageCurrent", pagecurrent);
        request.setAttribute("actionName", "/bdFytype.do");
        
        
        // "add" only prepares the form: the parent code is put into both the parent fields and the
        // code field. For parentCode "01" the user starts from "01" and types the two-character
        // suffix, for example "0103".
        if (sOper.equals("add")) {
            request.setAttribute("from", "add");
            getEvent(mapping, form, request, response);
            BdFytypeForm bForm = (BdFytypeForm) form;
            request.setAttribute("endFlag", new Integer(1));
            String parentCode = "";
            if (request.getParameter("parentCode") != null) {
                parentCode = request.getParameter("parentCode");
            }
            bForm.setParentId(parentCode);
            bForm.setParentCode(parentCode);
            
            bForm.setFytypeCode(parentCode);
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
        } else if (sOper.equals("ref")) {
            return ref(mapping, form, request, response);
        } else if (sOper.equals("dele")) {
            return dele(mapping, form, request, response);
        }
        
        else {
            return view(mapping, form, request, response);
        }
        
    }
    
    /**
     * Parses an integer parameter and falls back to the default when it is absent or not a number.
     * With default 1, "3" gives 3, while "abc" or no parameter gives 1.
     */
    private static Integer intParameter(HttpServletRequest request, String name, int defaultValue) {
        String value = request.getParameter(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    
    private static String currentFuncId(HttpServletRequest request) {
        String value = request.getParameter("selfuncid");
        return value == null ? "" : value;
    }
    
    /**
     * Reads a session attribute as trimmed text, with "" for a missing attribute, so log calls in
     * the save and delete handlers get a value even when the attribute is unset.
     */
    private static String sessionValue(HttpServletRequest request, String name) {
        Object value = request.getSession().getAttribute(name);
        return value == null ? "" : value.toString().trim();
    }
    
    /**
     * Loads every record into "parentList" so the edit page can offer a parent choice. Both add
     * and edit call it before forwarding to "edit".
     */
    private void getEvent(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        BdFytypeManager pubMga = (BdFytypeManager) SpringHelper.getBean("bdFytypeManager");
        List lFunc=pubMga.getAll();
        request.setAttribute("parentList", lFunc);
    } 
    
    
    /***************
     *
     * 参照方法
     */
    public ActionForward ref(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        BdFytypeManager refMga = (BdFytypeManager) SpringHelper.getBean("bdFytypeManager");
        // fcbz defaults to "1". Only the exact value "0" selects getAllUsed, and any other value
        // returns the full list from getAll.
        String fcbz="1";
        if (request.getParameter("fcbz") != null)
            fcbz = request.getParameter("fcbz").trim();
        List refList=null;
        if(fcbz.equals("0")){
            refList=refMga.getAllUsed();
        }else{
            refList=refMga.getAll();
        }
        // selectid is echoed back so the reference page can mark the current choice.
        String selectid="";
        if (request.getParameter("selectid") != null)
            selectid = request.getParameter("selectid").trim();
        request.setAttribute("selectid", selectid);
        request.setAttribute("dataList", refList);
        return mapping.findForward("ref");
    }
    
    public ActionForward view(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        PageObject pageObject = new PageObject();
        // Single quotes in the keyword are replaced with the typographic quote U+2018 before both
        // search values pass through nickSqlIn.
        String keyword=dataConvert.getParaValueStr(request.getParameter("keyword"));
        if(keyword!=null){
            keyword=keyword.replaceAll("\'","\u2018");
        }
        String key = request.getParameter("key");
        key=com.velrorix.util.stringConvert.nickSqlIn(key);
        keyword=com.velrorix.util.stringConvert.nickSqlIn(keyword);
        // Page size defaults to 50 and page number to 1. getListByKey receives the PageObject, and
        // the same object is passed to the page as "pageObject".
        pageObject.setPageSize(intParameter(request, "pageSize", 50));
        pageObject.setPageCurrent(intParameter(request, "pageCurrent", 1));
        BdFytypeManager FytypeMga = (BdFytypeManager) SpringHelper.getBean("bdFytypeManager");
        List lFytype=FytypeMga.getListByKey(key, keyword, pageObject);
        
        request.setAttribute("pageObject", pageObject);
        request.setAttribute("dataList", lFytype);
        request.setAttribute("keyword", keyword);
        request.setAttribute("key", key);
        return mapping.findForward("list");
    }
    
    public ActionForward addsave(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        
        BdFytypeForm bForm = (BdFytypeForm) form;
        BdFytypeManager funcMga = (BdFytypeManager) SpringHelper.getBean("bdFytypeManager");
        String FuCode = bForm.getFytypeCode();
        
        String FuName = bForm.getFytypeName();
        ActionMessages errors = new ActionMessages();
        // A code that already exists is rejected before the parent check, so a duplicate reports
        // "public.recordexist" and not a missing parent.
        if (funcMga.isExistByCode(FuCode)) {
            errors.add("codeerror", new ActionMessage("public.recordexist",FuCode));
            saveErrors(request, errors);
            return mapping.findForward("edit");
        }
        // Codes shorter than four characters are treated as top level and skip the parent check.
        // For "010203" the required parent is "0102". For "01" or "012" nothing is checked.
        if (FuCode.length()>=4){
            
            if (!funcMga.isExistByCode(FuCode.substring(0,FuCode.length()-2))) {
                errors.add("codeerror", new ActionMessage("error.systemerror","上级编码"+FuCode.substring(0,FuCode.length()-2)+"不存在"));
                saveErrors(request, errors);
                return mapping.findForward("edit");
            }
            
        }
        
        
        BdFytype Fytype = new BdFytype();
        String spk = "";
        
        // The new primary key comes from IdFactory with the "BASE" prefix, not from the form.
        spk = IdFactory.getID("BASE");
        Fytype.setFytypeid(spk);
        Fytype.setFytypeCode(FuCode);
        Fytype.setFytypeName(FuName);
        // A new record always starts with end flag 1, dr 0 and fc 0. Its level is computed by the
        // manager from the record already filled with its code.
        Fytype.setFytypeEnd(new Short((short) 1));
        Fytype.setFytypeLevel(funcMga.getCurrentLevel(Fytype));
        Fytype.setDr(new Short((short) 0));
        Fytype.setFc(new Short((short) 0));
        Date ts=new Date();
        ts.setTime(System.currentTimeMillis());
        Fytype.setTs(ts);
        // Insertion goes through update, passing the new code as the second argument.
        funcMga.update(Fytype,FuCode);
        syslogManager.log(sessionValue(request, "userid"), sessionValue(request, "username"), currentFuncId(request),
                "添加费用类型："+Fytype.getFytypeName().trim()
                , request.getRemoteAddr());
        request.setAttribute("method", "save");
        // The response is written directly with a script that closes the dialog and refreshes the
        // parent page. Returning null stops Struts from forwarding afterwards.
        ServletUtil.NoAlertCloseRefreshParent(response);
        return null;
    }
    
    public ActionForward editsave(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        
        BdFytypeForm bForm = (BdFytypeForm) form;
        BdFytypeManager FytypeMga = (BdFytypeManager) SpringHelper.getBean("bdFytypeManager");
        BdFytype Fytype = null;
        if (bForm.getFytypeid() != null)
            Fytype = FytypeMga.findByID(bForm.getFytypeid().trim());
        ActionMessages errors = new ActionMessages();
        // The record must still be found by the submitted id. Otherwise the else branch reports
        // that the record no longer exists and returns to the form.
        if (bForm.getFytypeid() != null && Fytype != null) {
            // isExistByCodeID is given the record's own id, so keeping the same code is not
            // reported as a duplicate.
            if (FytypeMga.isExistByCodeID(bForm.getFytypeCode().trim(), bForm
                    .getFytypeid().trim())) {
                errors.add("codeerror", new ActionMessage("public.recordexist",bForm.getFytypeCode()));
                saveErrors(request, errors);
                return mapping.findForward("edit");
            }
            // The stored code is read before the entity is overwritten, because update is given
            // the old code along with the changed record.
            String oldCode=Fytype.getFytypeCode().trim();
            String code=bForm.getFytypeCode().trim();
            // The parent check uses the same isExistByCodeID call with this record's id. Editing
            // "0102" to "0305" needs parent "03".
            if (code.length()>=4){
                if (!FytypeMga.isExistByCodeID(code.substring(0,code.length()-2),bForm.getFytypeid().trim())) {
                    errors.add("codeerror", new ActionMessage("error.systemerror","上级编码"+code.substring(0,code.length()-2)+"不存在"));
                    saveErrors(request, errors);
                    return mapping.findForward("edit");
                }
            }
            
            Fytype.setFytypeCode(bForm.getFytypeCode().trim());
            Fytype.setFytypeName(bForm.getFytypeName().trim());
            Fytype.setFytypeLevel(FytypeMga.getCurrentLevel(Fytype));
            // When the stored end flag is 0, fc is set to 1 only if the form asks for 1 and
            // getOprFc allows it, and to 0 in every other case. When the end flag is not 0, the
            // form's fc is copied unchanged.
            if (0==Fytype.getFytypeEnd().shortValue()) {
                if (bForm.getFc().shortValue() == 1
                        && FytypeMga.getOprFc(Fytype)) {
                    Fytype.setFc(new Short((short) 1));
                } else {
                    Fytype.setFc(new Short((short) 0));
                }
            } else {
                Fytype.setFc(bForm.getFc());
            }
            // The timestamp is refreshed to the current time on every successful edit.
            Date ts=new Date();
            ts.setTime(System.currentTimeMillis());
            Fytype.setTs(ts);
            FytypeMga.update(Fytype,oldCode);
            syslogManager.log(sessionValue(request, "userid"), sessionValue(request, "username"), currentFuncId(request),
                    "修改费用类型档案："+Fytype.getFytypeName().trim()
                    +"", request.getRemoteAddr());
            ServletUtil.NoAlertCloseRefreshParent(response);
            return null;
        } else {
            errors.add("codeerror", new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
            saveErrors(request, errors);
            return mapping.findForward("edit");
        }
    }
    
    public ActionForward dele(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        // A missing id leaves sid empty. The lookup below then takes the not-found path unless a
        // record has an empty id.
        String sid="";
        if (request.getParameter("id") != null) {
            
            sid = request.getParameter("id");
        }
        
        BdFytypeManager FytypeMga = (BdFytypeManager) SpringHelper.getBean("bdFytypeManager");
        
        BdFytype func=FytypeMga.findByID(sid);
        // An alert is shown and the parent refreshed when the record is already gone, so a stale
        // list is redrawn.
        if (func == null) {
            ServletUtil.alertCloseRefreshParent(response,"信息已不存在，删除操作失败" );
            return null;
        }
        
        // remove takes a list of ids, so the single id is wrapped in a one-element list.
        List<String> li = new ArrayList<String>(1);
        li.add(new String(sid));
        
        try {
            FytypeMga.remove(li);
            // The log entry is written only after remove returns without throwing, so failed
            // deletes are not logged.
            syslogManager.log(sessionValue(request, "userid"), sessionValue(request, "username"), currentFuncId(request),
                    "删除费用类型档案："+func.getFytypeName().trim()
                    , request.getRemoteAddr());
        } catch (DaoException e) {
            // DaoException and RefrenceException both show their message and close the dialog
            // without refreshing the parent page, and nothing is logged.
            ServletUtil.alertClose(response, e.getMessage());
            return null;
        } catch (RefrenceException e) {
            ServletUtil.alertClose(response, e.getMessage());
            return null;
        }
        ServletUtil.NoAlertCloseRefreshParent(response);
        return null;
        
        
    }
    
    public ActionForward edit(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        
        String sid="";
        if (request.getParameter("id") != null) {
            
            sid = request.getParameter("id");
        }
        // parentList is loaded before the lookup, so the edit page gets it even when the id
        // matches nothing.
        getEvent(mapping, form, request, response);
        BdFytypeManager FytypeMga = (BdFytypeManager) SpringHelper.getBean("bdFytypeManager");
        
         /* 准备从数据库中获取实体 */
        BdFytype Fytype = (BdFytype) FytypeMga.findByID(sid);
        if ( Fytype != null) {
            BdFytypeForm bForm = (BdFytypeForm) form;
            
            bForm.setFytypeCode(Fytype.getFytypeCode().trim());
            bForm.setFytypeName(Fytype.getFytypeName().trim());
            bForm.setFytypeid(Fytype.getFytypeid().trim());
            // A null fc on the stored record is shown as 0 in the form.
            bForm.setFc((Fytype.getFc() == null ? new Short((short) 0)
            : Fytype.getFc()));
            String parentCode = "";
            // The parent code is derived only for codes longer than two characters. "010203" gives
            // "0102", and a two-character code leaves it empty.
            if (Fytype.getFytypeCode().trim().length() > 2) {
                parentCode = Fytype.getFytypeCode().trim().substring(0,
                        Fytype.getFytypeCode().trim().length() - 2);
            }
            bForm.setParentId(parentCode);
            bForm.setParentCode(parentCode);
            // endFlag carries the stored end flag to the page. The add branch always sets it to 1.
            request.setAttribute("endFlag", Fytype.getFytypeEnd());
        }
        return mapping.findForward("edit");
        
        
    }
    
    
}
