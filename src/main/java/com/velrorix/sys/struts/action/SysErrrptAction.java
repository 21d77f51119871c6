/*
 * Runs the problem/suggestion feedback workflow as a Struts 1 action: users list and filter
 * reports, submit new ones, reply to them, view them and delete them. execute checks the session,
 * settles the operation name and paging values, stores them as request attributes, and dispatches
 * on the "method" parameter; the handlers read those attributes back. Managers are looked up from
 * Spring by bean name on each call. Attachments live under the key "sys_errrpt_fj", with flag 1
 * for the submitter's files and flag 9 for reply files. A reply can also create an internal mail
 * record addressed to the submitter.
 */
package com.velrorix.sys.struts.action;

import com.velrorix.base.pub.business.BdFuncManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.mail.business.MailHManager;
import com.velrorix.mail.entity.MailH;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.sys.business.SysDefDirManager;
import com.velrorix.sys.business.SysErrrptManager;
import com.velrorix.sys.entity.SysErrrpt;
import com.velrorix.sys.struts.form.SysErrrptForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.fileManager;
import com.velrorix.util.stringConvert;
import com.velrorix.util.syslogManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Struts 1 shares one Action instance across concurrent requests, so per-request values are passed
 * between methods as request attributes and locals.
 */
public class SysErrrptAction extends Action
{
    /**
     * Bound to getClass(), so a subclass logs under its own class name.
     */
    protected final Logger log = LogManager.getLogger(getClass());

    /*
     *    Request state
     */
    private String userid; /* ID of login user */
    String username = ""; /* Name of login user */
    private String selfuncid = ""; /* seloper selected function ID */
    private Integer pagecurrent, pagesize;

    /**
     * Method execute
     * @param mapping ActionMapping
     * @param model ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     */
    public ActionForward execute(ActionMapping mapping,
                                 ActionForm model,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
    {
        HttpSession session;
        String sOper;
        String userid, username, selfuncid;
        Integer pagecurrent, pagesize;
        session = request.getSession();
        // Requests without a logged-in user go to the "unline" forward before anything else runs.
        // Later handlers call toString() on the session's userid and username with no null check,
        // so they rely on this guard.
        if (session.getAttribute("userid") == null)
        {
            return mapping.findForward("unline");
        }
        userid = session.getAttribute("userid").toString();
        // A session holding userid but not username would throw NullPointerException here.
        username = session.getAttribute("username").toString().trim();
        // A request without a "method" parameter is treated as "list".
        sOper = (request.getParameter("method") != null) ?
            request.getParameter("method") : "list";
        request.setAttribute("method", sOper);
        selfuncid = "";
        if (request.getParameter("selfuncid") != null)
        {
            selfuncid = request.getParameter("selfuncid");
        }
        // Always set, empty when absent; addsave, editsave and dele read it back from the request
        // to tag their log entries.
        request.setAttribute("selfuncid", selfuncid);

        // A missing or non-numeric pageCurrent falls back to 1, so "abc" gives 1; numeric values
        // such as "0" or "-3" pass through unchanged.
        if (request.getParameter("pageCurrent") != null)
        {
            try
            {
                pagecurrent = Integer.parseInt(request.getParameter("pageCurrent"));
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
        // Same rule for pageSize with a default of 50, so "x" gives 50.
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
        // These must be set before dispatch, because view and getList cast these attributes back
        // to Integer.
        request.setAttribute("pageCurrent", pagecurrent);
        request.setAttribute("pageSize", pagesize);
        request.setAttribute("actionName", "/sysErrrpt.do"); /* jsp中使用 */
        /*
         *    正常的Action调用流程
         */
        if (sOper.equals("list"))
        {
            request.setAttribute("from", "list");
            return view(mapping, model, request, response);
        }

        if (sOper.equals("add"))
        {
            request.setAttribute("from", "add");
            return add(mapping, model, request, response);
        }

        // dele and main set no "from" value.
        if (sOper.equals("dele"))
        {
            return dele(mapping, model, request, response);
        }

        if (sOper.equals("save"))
        {
            request.setAttribute("from", "add");
            return addsave(mapping, model, request, response);
        }

        if (sOper.equals("main"))
        {
            return main(mapping, model, request, response);
        }

        if (sOper.equals("edit"))
        {
            request.setAttribute("from", "edit");
            return edit(mapping, model, request, response);
        }

        if (sOper.equals("see"))
        {
            request.setAttribute("from", "see");
            return see(mapping, model, request, response);
        }
        if (sOper.equals("editsave"))
        {
            request.setAttribute("from", "edit");
            return editsave(mapping, model, request, response);
        }
        // An unrecognised method returns a null forward, so Struts renders nothing further for
        // this request.
        return null;
    }

    /**
     * function view
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     */
    public ActionForward view(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        List wjList;
        String opertype = "";
        if (request.getParameter("opertype") != null)
        {
            opertype = request.getParameter("opertype");
        }
        // The pageSize attribute is unboxed to int here; execute always sets it before view is
        // reached.
        wjList = getList(form,request,(Integer) request.getAttribute("pageSize"), opertype);

        request.setAttribute("opertype", opertype);
        request.setAttribute("dataList", wjList);

        return mapping.findForward("list");
    }

    /**
     * Method getList
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param pageSize int
     * @param oprtype String
     * @return List
     */
    private List getList(ActionForm form, HttpServletRequest request,
                         int pageSize, String oprtype)
    {
        // pageObject gets the page size and current page, goes to the manager with the query, and
        // is then exposed as "pageObject" for the list page.
        PageObject pageObject = new PageObject();
        SysErrrptForm bForm = (SysErrrptForm) form;
        String keyword = dataConvert.getParaValueStr(bForm.getKeyword());
        if (keyword != null)
        {
            // Each single quote is replaced by the typographic quote ‘ before nickSqlIn runs, so
            // "O'Neil" becomes "O‘Neil".
            keyword = keyword.replaceAll("'", "‘").trim();
        }
        String key = request.getParameter("key");
        if (key != null)
        {
            key = key.replaceAll("'", "‘").trim();
        }
        // key is still null here when no "key" parameter was sent.
        key = stringConvert.nickSqlIn(key);
        keyword = stringConvert.nickSqlIn(keyword);
        /*
         *    Set PageObject parameter
         */
        pageObject.setPageSize(pageSize);
        pageObject.setPageCurrent((Integer) request.getAttribute("pageCurrent"));

        SysErrrptManager rptMga = (SysErrrptManager) SpringHelper.getBean(
            "sysErrrptManager");

        List errList = null;
        String username = "";
        username = dataConvert.getParaValueStr(bForm.getUsername());
        // Filters by system, type, work flag, function, submitter name, handling user, date range,
        // key and keyword, and pages the results through pageObject.
        errList = rptMga.getListByKey(bForm.getMis(),
                                              bForm.getErrType(),
                                              bForm.getWorkFlag(),
                                              bForm.getFuncid(),
                                              username,
                                              bForm.getWorkUserid(),
                                              bForm.getStartDate(),
                                              bForm.getEndDate(),
                                              key,
                                              keyword, pageObject);
        // The normalised username and keyword are written back to the form and request so the
        // search fields show the values actually used.
        bForm.setUsername(username);
        bForm.setKeyword(keyword);
        request.setAttribute("key",key);
        request.setAttribute("pageObject", pageObject);
        return errList;
    }

    /**
     * Loads the system list ("misList") and the function list ("funcList") that the add, main,
     * edit and see pages use for their drop-downs.
     */
    private void getEvent(ActionMapping mapping,
                          ActionForm form,
                          HttpServletRequest request,
                          HttpServletResponse response)
    {
          /*
               *    所有系统列表
               */
              SysDefDirManager defdirMga = (SysDefDirManager) SpringHelper.getBean(
                      "sysDefDirManager");
              List mislist = defdirMga.getMisList();
              request.setAttribute("misList", mislist);

              /*
               *    所有功能列表
               */
              BdFuncManager funcMga = (BdFuncManager) SpringHelper.getBean(
                      "bdFuncManager");
              // Asks the function manager for its list with the argument 0.
              List funclist = funcMga.getList( (short) 0);
              request.setAttribute("funcList", funclist);
    }
    /**
      *
      * @param mapping ActionMapping
      * @param form ActionForm
      * @param request HttpServletRequest
      * @param response HttpServletResponse
      * @return ActionForward
      */
     public ActionForward add(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
     {
         // Only prepares the lookup lists; the form itself is posted later with method=save.
         getEvent(mapping,form,request,response);

         return mapping.findForward("add");
     }
     /**
       *
       * @param mapping ActionMapping
       * @param form ActionForm
       * @param request HttpServletRequest
       * @param response HttpServletResponse
       * @return ActionForward
       */
      public ActionForward main(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
      {
          // Same preparation as add, but forwards to "main".
          getEvent(mapping,form,request,response);

          return mapping.findForward("main");
      }

    /**
     * function addsave
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     */
    public ActionForward addsave(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
    {
        SysErrrptForm bForm = (SysErrrptForm) form;
        SysErrrptManager rptMga = (SysErrrptManager) SpringHelper.getBean(
            "sysErrrptManager");
        SysErrrpt bean = new SysErrrpt();
        String userid = request.getSession().getAttribute("userid").toString();
        String username = request.getSession().getAttribute("username").toString().trim();
        // Set by execute; it is null if this method is reached without going through execute.
        String selfuncid = (String) request.getAttribute("selfuncid");

        String spk = "";
        // The new "ERPT" id is the record key and is also passed as both attachment keys below.
        spk = IdFactory.getID("ERPT");
        bean.setErrrptid(spk);
        HttpSession session = request.getSession();
        bean.setUsername(session.getAttribute("username").toString());
        bean.setUserid(userid);
        bean.setErrHead(bForm.getErrHead());
        String errText = bForm.getErrText();
        // Double quotes become single quotes first, so the next replace can match its
        // single-quoted pattern. Example: "Play" VALUE="0" becomes 'Play' VALUE='0' and then
        // 'Play' VALUE='1'. A null errText throws NullPointerException.
        String sr = errText.replaceAll("\"", "'");
        sr = sr.replaceAll("'Play' VALUE='0'", "'Play' VALUE='1'");
        bean.setErrText(sr);
        bean.setErrType(bForm.getErrType());
        bean.setErrDate(dataConvert.getParaValueDate(bForm.getErrDate()));
        // The form must supply funcid, funcname and misname, since each is trimmed without a null
        // check.
        bean.setFuncid(bForm.getFuncid().trim());
        bean.setFuncname(bForm.getFuncname().trim());
        bean.setMis(bForm.getMis());
        bean.setMisname(bForm.getMisname().trim());
        // A new report starts with work flag 1.
        bean.setWorkFlag( (short) 1);
        java.util.Date ts = new java.util.Date();
        ts.setTime(System.currentTimeMillis());
        bean.setTs(ts);
        // This replaces the date parsed from the form above, so the stored errDate is always the
        // submission time, the same value as ts.
        bean.setErrDate(ts);
        // The new bean is persisted through update.
        rptMga.update(bean);
        /*
                 *  图片资料添加，在fj中
                 */
        PubFjManager fjMga = (PubFjManager) SpringHelper.getBean(
            "pubFjManager");
        // Flag 1 is the one edit and see use to load "fjList", the submitter's attachments.
        fjMga.saveFj("sys_errrpt_fj", spk, spk, bForm.getFjFiles(),
                     (short) 1);
        /*
                 *  删除的图片资料
                 */
        fileManager.deleteFj(request, bForm.getDeleteFiles().trim());

        /*
                 *    Save log
                 */
        syslogManager.log(userid, username, selfuncid,
                          "添加问题/建议反馈：" + bean.getErrHead().trim(),
                          request.getRemoteAddr());
        // ServletUtil.alertClose produces the whole response with a thank-you message, so no
        // forward is returned.
        request.setAttribute("method", "save");
        ServletUtil.alertClose(response, "感谢您对我们工作支持,您提交的问题/建议我们会认真、及时处理！");
        return null;
    }

    /**
         * function editsave
         * @param mapping ActionMapping
         * @param form ActionForm
         * @param request HttpServletRequest
         * @param response HttpServletResponse
         * @return ActionForward
         */
        public ActionForward editsave(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest request,
                                     HttpServletResponse response)
        {
            SysErrrptForm bForm = (SysErrrptForm) form;
            SysErrrptManager rptMga = (SysErrrptManager) SpringHelper.getBean(
                "sysErrrptManager");
            SysErrrpt bean = null;
            String userid = request.getSession().getAttribute("userid").toString();
            String username = request.getSession().getAttribute("username").toString().trim();
            String selfuncid = (String) request.getAttribute("selfuncid");

            /*
             * Find the record to update
             */
            if (bForm.getErrrptid() != null)
            {
                bean = rptMga.findByID(bForm.getErrrptid());
            }
            ActionMessages errors = new ActionMessages();
            if (bean == null)
            {
                errors.add("codeerror",
                           new ActionMessage("error.systemerror",
                                             "你要修改的记录已不存在,无法保存！"));
                saveErrors(request, errors);
                return mapping.findForward("edit");
            }
            HttpSession session = request.getSession();
            // The replying user comes from the session; the original submitter's userid and
            // username on the bean are left as they are.
            bean.setWorkUsername(session.getAttribute("username").toString());
            bean.setWorkUserid(userid);
            String workText = bForm.getWorkText();
            // Same quote normalisation as addsave applies to the reply text, including the 'Play'
            // VALUE='0' to '1' rewrite.
            String sr = workText.replaceAll("\"", "'");
            sr = sr.replaceAll("'Play' VALUE='0'", "'Play' VALUE='1'");
            bean.setWorkText( sr);
            // The work flag comes from the form, so a reply can change the report's status.
            bean.setWorkFlag(bForm.getWorkFlag());
            java.util.Date ts = new java.util.Date();
            ts.setTime(System.currentTimeMillis());
            bean.setWorkDate(ts);
            bean.setErrType(bForm.getErrType());
            // Function and system values are stored untrimmed here, unlike addsave.
            bean.setFuncid(bForm.getFuncid());
            bean.setFuncname(bForm.getFuncname());
            bean.setMis(bForm.getMis());
            bean.setMisname(bForm.getMisname());
            rptMga.update(bean);
            BdUserManager userMga = (BdUserManager) SpringHelper.getBean("bdUserManager");
            // userbean is the replying user; it is attached to the mail record and its getUsName()
            // signs the mail body.
            BdUser userbean = userMga.findByID(userid);
            /*
             *  图片资料添加，在fj中
             */
            PubFjManager fjMga = (PubFjManager) SpringHelper.getBean(
                "pubFjManager");
            // Flag 9 marks reply attachments, loaded as "hffjList" by edit and see.
            fjMga.saveFj("sys_errrpt_fj", bForm.getErrrptid(), bForm.getErrrptid(),
                         bForm.getFjFiles(),
                         (short) 9);
            /*
             *  删除的图片资料
             */
            fileManager.deleteFj(request, bForm.getDeleteFiles().trim());

            String sendemail = "";
            if(request.getParameter("sendemail")!=null)
            {
                sendemail = request.getParameter("sendemail").trim();
            }
            // Mail goes out only when sendemail is exactly "Y" after trimming and the report has a
            // non-blank submitter id.
            if (sendemail.equals("Y")&& !bean.getUserid().trim().equals(""))
            {
                /*
                 * Send Mail
                 */
                MailHManager mailHMga = (MailHManager) SpringHelper.getBean(
                    "mailHManager");
                String mailHead = bean.getErrHead().trim();
                // A blank head uses a default title; otherwise the head is wrapped in double
                // quotes and a reply suffix is added, so Login fails becomes "Login fails" plus
                // that suffix.
                if (mailHead.equals(""))
                {
                    mailHead = "问题/建议处理回复";
                }
                else
                {
                    mailHead = "\"" + mailHead + "\"处理回复";
                }
                // sAct is an opening font tag whose onclick opens the see view of this report; the
                // text after it ends with </font>, and it is used for two links.
                String sAct =
                    "<font style='cursor:hand;'  onclick=\"open_win_scr('/sysErrrpt.do?method=see&id=" +
                    bean.getErrrptid().trim() +
                    "','seeerpt',800,600); \" color='#0000f0'>";
                String mailNote;
                // The body shows the original submission time (bean.getTs()), the report head and
                // the links, then ends with the replier's name and the reply time ts.
                mailNote =
                    "您好：<br><br>&nbsp;&nbsp;&nbsp;&nbsp;欢迎使用“问题/建议”在线反馈系统！<br><br>&nbsp;&nbsp;&nbsp;&nbsp;您于" +
                    dataConvert.getParaValueDTOS2(bean.getTs()) + "提交了[" +
                    bean.getErrHead().trim() +
                    "],有关该问题/建议的处理情况请点击" + sAct +
                    "[问题/建议回复]</font>查看详情！";
                mailNote = mailNote +
                    "如有疑问或有其他问题，请通过“问题/建议反馈”功能及时反馈，或通过技术支持电话与我们联系！";
                mailNote = mailNote +
                    "<br><br>&nbsp;&nbsp;&nbsp;&nbsp;最后，感谢您对我们工作的支持。欢迎及时反馈问题，多提建议，谢谢！！";
                mailNote = mailNote + "<br><br>&nbsp;&nbsp;&nbsp;&nbsp;问题处理回复："+sAct+"[点击查看]</font>";
                mailNote = mailNote +
                    "<br><br><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;" +
                    userbean.getUsName();
                mailNote = mailNote +
                    "<br><br><p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; &nbsp;" +
                    dataConvert.getParaValueDTOS2(ts);
                // The mail record shares the reply timestamp and records the replier's remote
                // address.
                MailH mailbean = new MailH();
                String spk = "";
                spk = IdFactory.getID("MAIL");
                mailbean.setPkMail(spk);
                mailbean.setMailDate(ts);
                mailbean.setMailHead(mailHead);
                mailbean.setMailNote(mailNote);
                mailbean.setMailIp(request.getRemoteAddr());
                mailbean.setMailDele( (short) 4);
                int nSize = 0;
                // mailSize is the character count of the HTML note, not a byte count; e.g. a
                // 600-character note stores 600.
                nSize = mailNote.length();
                mailbean.setMailSize(nSize);
                mailbean.setBdUser(userbean);
                // saveMailB gets the same spk as the header record plus the submitter's id as
                // recipient, and the header is persisted right after.
                mailHMga.saveMailB(spk, bean.getUserid().trim(), nSize);
                mailHMga.update(mailbean);
            }

            syslogManager.log(userid, username, selfuncid,
                              "回复问题/建议：" + bean.getErrHead().trim(),
                              request.getRemoteAddr());
            // ServletUtil.NoAlertCloseRefreshParent produces the response, so null is returned
            // instead of a forward.
            ServletUtil.NoAlertCloseRefreshParent(response);
            return null;
        }


    /**
     * function dele
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     */
    public ActionForward dele(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
    {
        String sid = "";
        String pkmenu;
        // Without an "id" parameter sid stays "", and the lookup below runs with the empty id.
        if (request.getParameter("id") != null)
        {
            pkmenu = request.getParameter("id");
            if (pkmenu != null)
            {
                sid = pkmenu;
            }
        }
        SysErrrptManager rptMga = (SysErrrptManager) SpringHelper.getBean(
            "sysErrrptManager");
        SysErrrpt func = rptMga.findByID(sid);
        String userid = request.getSession().getAttribute("userid").toString();
        String username = request.getSession().getAttribute("username").toString().trim();
        String selfuncid = (String) request.getAttribute("selfuncid");
        // A missing record is reported as plain text, and nothing is removed.
        if (func == null)
        {
            ServletUtil.outmessage(response, "操作失败，原因为：信息已不存在!");
            return null;
        }
        // remove takes a list of ids, so the single id is wrapped in a one-element list.
        List<String> li = new ArrayList<String> (1);
        li.add(new String(sid));
        try
        {
            // Logging happens only after remove returns, so a failed delete leaves no log entry.
            rptMga.remove(li,request);
            syslogManager.log(userid, username, selfuncid,
                              "删除问题/建议：" + func.getErrHead().trim(),
                              request.getRemoteAddr());
        }
        catch (Exception e)
        {
            // Any exception from remove or logging is sent back with its message, in place of the
            // success code.
            ServletUtil.outmessage(response, "操作失败，原因为：" + e.getMessage());
            return null;
        }
        // The literal "9" is the success reply, which differs from every failure text above.
        ServletUtil.outmessage(response, "9");

        return null;
    }

    /**
     * function edit
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     */
    public ActionForward edit(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
    {
        String sid = "";
        String pkmenu;
        if (request.getParameter("id") != null)
        {
            pkmenu = request.getParameter("id");
            if (pkmenu != null)
            {
                sid = pkmenu;
            }
        }
        SysErrrptManager rptMga = (SysErrrptManager) SpringHelper.getBean(
            "sysErrrptManager");
        SysErrrpt bean = null;
        // bean is stored even when null, so the edit page must handle a missing record.
        bean = rptMga.findByID(sid);
        request.setAttribute("errrptBean", bean);
        getEvent(mapping,form,request,response);
        PubFjManager fjMga = (PubFjManager) SpringHelper.getBean(
            "pubFjManager");
        // Flag 1 loads the submitter's attachments and flag 9 loads the reply attachments,
        // matching addsave and editsave.
        List fjList = fjMga.getFjList("sys_errrpt_fj", sid, (short) 1);
        List hffjList = fjMga.getFjList("sys_errrpt_fj", sid, (short) 9);
        request.setAttribute("fjList", fjList);
        request.setAttribute("hffjList", hffjList);
        return mapping.findForward("edit");
    }

    /**
     * function see
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     */
    public ActionForward see(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
    {
        // Same lookup as edit; this is the view the mail link in editsave opens with method=see.
        String sid = "";
        String pkmenu;
        if (request.getParameter("id") != null)
        {
            pkmenu = request.getParameter("id");
            if (pkmenu != null)
            {
                sid = pkmenu;
            }
        }
        SysErrrptManager rptMga = (SysErrrptManager) SpringHelper.getBean(
            "sysErrrptManager");
        SysErrrpt bean = null;
        bean = rptMga.findByID(sid);
        request.setAttribute("errrptBean", bean);
        getEvent(mapping,form,request,response);
        PubFjManager fjMga = (PubFjManager) SpringHelper.getBean(
            "pubFjManager");
        // Loads both attachment sets with the same flags as edit, but forwards to the read-only
        // "see" page.
        List fjList = fjMga.getFjList("sys_errrpt_fj", sid, (short) 1);
        List hffjList = fjMga.getFjList("sys_errrpt_fj", sid, (short) 9);
        request.setAttribute("fjList", fjList);
        request.setAttribute("hffjList", hffjList);
        return mapping.findForward("see");
    }
}
