/*
 * Serves the Struts requests for contract-type records. execute checks the session, reads the
 * method and paging parameters, stores them as request attributes and dispatches to one handler
 * per operation, defaulting to the paged list view. Each handler fetches the bdHttypeManager bean
 * from Spring. It then either forwards to a page (list, edit, ref) or, after a successful save or
 * delete, writes a log entry and returns null once ServletUtil has written a script that closes
 * the window and refreshes its parent. Codes nest in two-character steps, so a code of four or
 * more characters needs its parent, the code minus its last two characters, on record. Handlers
 * read request attributes that execute sets, so they must be reached through execute.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdHttypeManager;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdHttype;
import com.velrorix.base.pub.struts.form.BdHttypeForm;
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

public class BdHttypeAction extends Action
{
    private Integer pagecurrent;
    private String userid;
    private String selfuncid = "";
    String username = "";
    private Integer pagesize;

    //构造方法
    public BdHttypeAction()
    {

    }

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
    {
        HttpSession session = request.getSession();
        String sOper;
        Integer pagecurrent;
        Integer pagesize;
        // Without a userid in the session the user is sent to the unline forward before any
        // parameter is read.
        if (session.getAttribute("userid") == null)
        {
            return mapping.findForward("unline");
        }
        String userid = session.getAttribute("userid").toString();
        String username = session.getAttribute("username").toString().trim();

        // A missing method parameter becomes list, which no branch below matches, so it falls
        // through to view; any other unknown value does the same.
        if (request.getParameter("method") != null)
        {
            sOper = request.getParameter("method");
        }
        else
        {
            sOper = "list";
        }
        request.setAttribute("method", sOper);

        // A non-numeric pageCurrent falls back to 1 and a non-numeric pageSize to 50; numeric
        // values, including zero or negatives, pass through unchanged.
        if (request.getParameter("pageCurrent") != null)
        {
            try
            {
                pagecurrent = Integer.parseInt(request.getParameter(
                        "pageCurrent"));
            }
            catch (NumberFormatException e)
            {
                pagecurrent = 1;
            }
        }
        else
        {
            pagecurrent = 1;
        }

        if (request.getParameter("pageSize") != null)
        {
            try
            {
                pagesize = Integer.parseInt(request.getParameter("pageSize"));
            }
            catch (NumberFormatException e)
            {
                pagesize = 50;
            }
        }
        else
        {
            pagesize = 50;
        }

        String selfuncid = "";
        if (request.getParameter("selfuncid") != null)
        {
            selfuncid = request.getParameter("selfuncid");
        }
        // writeLog reads selfuncid back from this request attribute, so it must be set before any
        // save or delete handler runs.
        request.setAttribute("selfuncid", selfuncid);

        // view reads these two attributes back and casts them to Integer to configure its
        // PageObject.
        request.setAttribute("pageCurrent", pagecurrent);
        request.setAttribute("pageSize", pagesize);
        request.setAttribute("actionName", "/bdHttype.do");
        // The add branch only prepares the form. The parentCode parameter is copied into the
        // parent id, the parent code and the new code itself, so the edit page opens with the
        // parent prefix filled in; for example, parentCode 01 gives tyCode 01.
        if (sOper.equals("add"))
        {
            request.setAttribute("from", "add");
            BdHttypeForm bForm = (BdHttypeForm) form;
            this.getEvent(mapping, form, request, response);
            // endFlag 1 matches the TyEnd value that addsave gives every new record.
            request.setAttribute("endFlag", 1);
            String parentCode = "";
            if (request.getParameter("parentCode") != null)
            {
                parentCode = request.getParameter("parentCode");
            }
            bForm.setParentId(parentCode);
            bForm.setParentCode(parentCode);
            bForm.setTyCode(parentCode);

            return mapping.findForward("edit");
        }
        else if (sOper.equals("save"))
        {
            request.setAttribute("from", "add");
            return addsave(mapping, form, request, response);
        }
        else if (sOper.equals("edit"))
        {
            request.setAttribute("from", "edit");
            return edit(mapping, form, request, response);
        }
        else if (sOper.equals("editsave"))
        {
            request.setAttribute("from", "edit");
            return editsave(mapping, form, request, response);
        }
        else if (sOper.equals("ref"))
        {
            return ref(mapping, form, request, response);
        }
        else if (sOper.equals("dele"))
        {
            return dele(mapping, form, request, response);
        }
        else
        {
            return view(mapping, form, request, response);
        }
    }

    /**
     * 编辑动作需要的参数
     */
    private void getEvent(ActionMapping mapping, ActionForm form,
                          HttpServletRequest request,
                          HttpServletResponse response)
    {
        // Loads every record, unfiltered, as parentList for the edit page; it is called before
        // each forward to edit that follows a validation error or a loaded record.
        BdHttypeManager pubMga = (BdHttypeManager) SpringHelper.
                                 getBean("bdHttypeManager");
        List lFunc = pubMga.getAll();
        request.setAttribute("parentList", lFunc);
    }

    /**
     * 参照动作
     */
    public ActionForward ref(ActionMapping mapping, ActionForm form,
                             HttpServletRequest request,
                             HttpServletResponse response)
    {
        BdHttypeManager refMga = (BdHttypeManager) SpringHelper.
                                 getBean("bdHttypeManager");
        List refList = null;
        // fcbz defaults to 1, and only the exact trimmed value 0 selects getAllUsed; fcbz=1,
        // fcbz=x or no parameter all select getAll.
        String fcbz = "1";
        if (request.getParameter("fcbz") != null)
        {
            fcbz = request.getParameter("fcbz").trim();
        }
        if (fcbz.equals("0"))
        {
            refList = refMga.getAllUsed();
        }
        else
        {
            refList = refMga.getAll();
        }

        // selectid is echoed back trimmed, or empty when the parameter is absent.
        String selectid = "";
        if (request.getParameter("selectid") != null)
        {
            selectid = request.getParameter("selectid").trim();
        }
        request.setAttribute("selectid", selectid);
        request.setAttribute("dataList", refList);
        return mapping.findForward("ref");
    }

    /**
     * 显示
     */
    public ActionForward view(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
    {
        PageObject pageObject = new PageObject();
        String keyword = dataConvert.getParaValueStr(request.getParameter(
                "keyword"));
        // Straight apostrophes in the keyword become the typographic quote ‘ first, then both key
        // and keyword go through nickSqlIn before reaching getListByKey.
        if (keyword != null)
        {
            keyword = keyword.replaceAll("'", "‘");
        }
        String key = request.getParameter("key");

        key = stringConvert.nickSqlIn(key);
        keyword = stringConvert.nickSqlIn(keyword);
        pageObject.setPageSize((Integer) request.getAttribute("pageSize"));
        pageObject.setPageCurrent((Integer) request.getAttribute("pageCurrent"));
        BdHttypeManager HttypeMga = (BdHttypeManager) SpringHelper.
                                    getBean("bdHttypeManager");
        // The same pageObject passed to getListByKey is put on the request for the list page.
        List lHttype = HttypeMga.getListByKey(key, keyword,
                                             pageObject);
        request.setAttribute("pageObject", pageObject);
        request.setAttribute("dataList", lHttype);
        request.setAttribute("keyword", keyword);
        request.setAttribute("key", key);
        return mapping.findForward("list");
    }

    /**
     * 新增保存
     */
    public ActionForward addsave(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
    {
        BdHttypeForm bForm = (BdHttypeForm) form;
        BdHttypeManager funcMga = (BdHttypeManager) SpringHelper.
                                  getBean("bdHttypeManager");
        //先检查编码的合法性
        String FuCode = bForm.getTyCode();
        String FuName = bForm.getTyName();
        ActionMessages errors = new ActionMessages();

        // Two checks run before anything is built. The code must not already exist, and a code of
        // four or more characters needs its parent; for example, 010203 requires 0102. Codes of
        // two or three characters skip the parent check. Each failure reloads parentList and
        // returns to edit with the error.
        if (funcMga.isExistByCode(FuCode))
        {
            errors.add("codeerror",
                       new ActionMessage("public.recordexist", FuCode));
            saveErrors(request, errors);
            this.getEvent(mapping, form, request, response);
            return mapping.findForward("edit");
        }
        if (FuCode.length() >= 4 &&
            !funcMga.isExistByCode(FuCode.substring(0,
                                                    FuCode.length() - 2)))
        {
            errors.add("codeerror",
                       new ActionMessage("error.systemerror",
                                         "上级编码" +
                                         FuCode.substring(0,
                                                        FuCode.length() - 2) +
                                         "不存在"));
            saveErrors(request, errors);
            this.getEvent(mapping, form, request, response);
            return mapping.findForward("edit");
        }
        BdHttype Httype = new BdHttype();

        BdDept dept = new BdDept();

        HttpSession session = request.getSession();
        String deptid = session.getAttribute("userdeptid").toString().trim();
        dept.setDeptid(deptid);

        String spk = "";
        // The primary key comes from IdFactory with the argument BASE, not from the form.
        spk = IdFactory.getID("BASE");
        Httype.setHttypeid(spk);

        Httype.setTyCode(FuCode);
        Httype.setTyName(FuName);
        // Every new record starts with TyEnd 1, Dr 0 and Fc 0. Its level is computed by the
        // manager from the record after the code is set, so setTyCode must come first.
        Httype.setTyEnd((short) 1);
        Httype.setTyLevel(funcMga.getCurrentLevel(Httype));

        Httype.setDr((short) 0);
        Httype.setFc((short) 0);
        Date ts = new Date();
        ts.setTime(System.currentTimeMillis());
        Httype.setTs(ts);

        // The new record is written through update, with its own code as the second argument.
        funcMga.update(Httype, FuCode);

        // The log entry is written only after update returns.
        writeLog(request, "添加合同类型：" + Httype.getTyName().trim());
        request.setAttribute("method", "save");
        ActionForward forward = null;
        // Returning null tells Struts the response is already complete: ServletUtil has written
        // the script that closes the window and refreshes the parent without an alert.
        ServletUtil.NoAlertCloseRefreshParent(response);
        return forward;
    }

    //编辑保存
    public ActionForward editsave(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
    {
        BdHttypeForm bForm = (BdHttypeForm) form;
        BdHttypeManager HttypeMga = (BdHttypeManager) SpringHelper.
                                    getBean("bdHttypeManager");
        BdHttype Httype = null;
        // A missing httypeid and an id with no stored record give the same error message, and both
        // return to edit with parentList reloaded.
        if (bForm.getHttypeid() != null)
        {
            Httype = HttypeMga.
                     findByID(bForm.getHttypeid().trim());
        }
        ActionMessages errors = new ActionMessages();

        if (bForm.getHttypeid() == null)
        {
            errors.add("codeerror",
                       new ActionMessage("error.systemerror",
                                         "你要修改的记录已不存在,无法保存！"));
            saveErrors(request, errors);
            this.getEvent(mapping, form, request, response);
            return mapping.findForward("edit");
        }
        if (Httype == null)
        {
            errors.add("codeerror",
                       new ActionMessage("error.systemerror", "你要修改的记录已不存在,无法保存！"));
            saveErrors(request, errors);
            this.getEvent(mapping, form, request, response);
            return mapping.findForward("edit");
        }
        // isExistByCodeID takes the trimmed new code together with this record's id; a true result
        // is reported as an existing record.
        if (HttypeMga.isExistByCodeID(bForm.getTyCode().trim(),
                                          bForm.getHttypeid().trim()))
        {
            errors.add("codeerror",
                       new ActionMessage("public.recordexist",
                                         bForm.getTyCode()));
            saveErrors(request, errors);
            this.getEvent(mapping, form, request, response);
            return mapping.findForward("edit");
        }
        // oldCode is captured before setTyCode overwrites it, because update receives the previous
        // code as its second argument.
        String oldCode = Httype.getTyCode().trim();
        String code = bForm.getTyCode().trim();

        // As in addsave, a code of four or more characters needs its parent, the code two
        // characters shorter; here the lookup also passes this record's id. For example, editing
        // to 0305 checks 03.
        if (code.length() >= 4 &&
            !HttypeMga.isExistByCodeID(code.substring(0,
                code.length() - 2), bForm.getHttypeid().trim()))
        {
            errors.add("codeerror",
                       new ActionMessage("error.systemerror",
                                         "上级编码" +
                                         code.substring(0,
                                               code.length() - 2) +
                                         "不存在"));
            saveErrors(request, errors);
            this.getEvent(mapping, form, request, response);
            return mapping.findForward("edit");
        }

        Httype.
        setTyCode(bForm.getTyCode().trim());

        Httype.setTyName(bForm.getTyName().trim());
        // When TyEnd is 0, Fc becomes 1 only if the form asks for 1 and getOprFc returns true for
        // this record; every other case stores 0. For other TyEnd values the form's Fc is stored
        // as given.
        if(Httype.getTyEnd().shortValue() == 0) //修改的是父节点
        {
            if(bForm.getFc().shortValue() == 1&&HttypeMga.getOprFc(Httype))
            {
                Httype.setFc((short)1);
            }
            else
            {
                Httype.setFc((short)0);
            }
        } else
        {
            Httype.setFc(bForm.getFc());
        }
        Date ts = new Date();
        ts.setTime(System.currentTimeMillis());
        Httype.setTs(ts);
        // The level is recomputed after the new code is set, since getCurrentLevel receives the
        // updated record.
        Httype.
        setTyLevel(HttypeMga.getCurrentLevel(Httype));
        HttypeMga.update(Httype, oldCode);

        writeLog(request, "修改合同类型档案：" + Httype.getTyName().trim());
        ActionForward forward = null;
        ServletUtil.NoAlertCloseRefreshParent(response);
        return forward;
    }

    /**
     * 删除动作
     */
    public ActionForward dele(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
    {
        // A missing id leaves sid empty, and findByID is still called with it. A null result
        // alerts that the record no longer exists and ends the request.
        String sid = "";
        if (request.getParameter("id") != null)
        {
            sid = request.getParameter("id");
        }
        BdHttypeManager HttypeMga = (BdHttypeManager) SpringHelper.
                                    getBean("bdHttypeManager");
        BdHttype func = HttypeMga.findByID(sid);
        if (func == null)
        {
            ServletUtil.alertCloseRefreshParent(response,
                                                "信息已不存在，删除操作失败");
            return null;
        }
        // remove takes a list of ids; here it holds only this one.
        List<String> li = new ArrayList<String>(1);
        li.add(new String(sid));
        // DaoException and RefrenceException both show their message through alertClose and skip
        // the parent refresh. The log entry is written only when remove returns normally.
        try
        {
            HttypeMga.remove(li);
            writeLog(request, "删除合同类型档案：" + func.getTyName().trim());
        }
        catch (DaoException e)
        {
            ServletUtil.alertClose(response, e.getMessage());
            return null;

        }
        catch (RefrenceException e)
        {
            ServletUtil.alertClose(response, e.getMessage());
            return null;

        }
        ActionForward forward = null;
        ServletUtil.NoAlertCloseRefreshParent(response);
        return forward;
    }

    /**
     * 编辑动作
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
    {
        // The form is filled only when the record exists; otherwise the edit page opens with
        // whatever the form already held and without parentList.
        String sid = "";
        if (request.getParameter("id") != null)
        {
            sid = request.getParameter("id");
        }
        BdHttypeManager HttypeMga = (BdHttypeManager) SpringHelper.
                                    getBean("bdHttypeManager");
        BdHttype Httype = HttypeMga.
                          findByID(sid);
        if (Httype != null)
        {

            BdHttypeForm bForm = (BdHttypeForm) form;
            bForm.setTyCode(Httype.getTyCode().trim());

            bForm.setTyName(Httype.getTyName().trim());

            bForm.setHttypeid(Httype.getHttypeid().trim());

            // A null Fc is shown as 0.
            bForm.setFc((Httype.getFc()==null)?(short)0:Httype.getFc().shortValue());

            // For a code longer than two characters, parentCode drops the last two; for example,
            // 0102 gives 01. A code of two characters or fewer gives an empty parent.
            String parentCode = "";
            if (Httype.getTyCode().trim().length() > 2)
            {
                parentCode = Httype.getTyCode().trim().substring(0,
                        Httype.getTyCode().trim().length() - 2);
            }
            bForm.setParentId(parentCode);
            bForm.setParentCode(parentCode);
            // endFlag carries the stored TyEnd value, where the add branch sets 1.
            request.setAttribute("endFlag", Httype.getTyEnd());
            this.getEvent(mapping, form, request, response);
        }
        return mapping.findForward("edit");
    }

    /**
     * Logs under the session's userid and trimmed username, the selfuncid request attribute set by
     * execute, and the client address; both session attributes must be present.
     */
    private void writeLog(HttpServletRequest request, String content)
    {
        HttpSession session = request.getSession();
        syslogManager.log(session.getAttribute("userid").toString(),
                          session.getAttribute("username").toString().trim(),
                          (String) request.getAttribute("selfuncid"), content,
                          request.getRemoteAddr());
    }

}
