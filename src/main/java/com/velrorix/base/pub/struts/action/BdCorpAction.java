/*
 * Handles maintenance of unit records (BdCorp) over Struts requests. ownExecute checks that a user
 * is logged in, copies the session user, paging and selfuncid values into instance fields, and
 * dispatches on the "method" parameter to a list, add and edit forms, saves, deletion, a tree,
 * reference and multi-select pickers, and a contact-details form for the user's own unit. The
 * handler methods read those fields instead of the request, so ownExecute is synchronized, which
 * keeps one request's values from being overwritten by another while it runs. Unit codes are
 * hierarchical: a unit's parent code is its code without the last two characters. Saves and
 * deletes write an audit entry through syslogManager with the stored user and function id.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdCorpManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.struts.form.BdCorpForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.stringConvert;
import com.velrorix.util.syslogManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class BdCorpAction extends UwinBaseAction {
    /**
     * Current page, set on every dispatched request from pageCurrent; it falls back to 1 when the
     * parameter is absent or not an integer, e.g. pageCurrent=abc gives 1.
     */
    private Integer pagecurrent = null;
    /**
     * Logged-in user id from the session; used in audit entries and to look up the user's own unit
     * in txfswh, txfswhsave and the operator-scoped pickers.
     */
    private String userid = null;
    /**
     * Function id passed through to the pages and written into every audit entry.
     */
    private String selfuncid = "";
    private String username = "";
    /**
     * Page size for view only, default 50; corptree uses its own fixed size instead.
     */
    private Integer pagesize = null;

    public BdCorpAction() {
    }

    /**
     * Returns the "unline" forward when the session has no userid, otherwise the forward of the
     * chosen handler; handlers that write the response themselves return null, and so does an
     * unrecognised method value.
     */
    public synchronized ActionForward ownExecute(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) {
        HttpSession session = request.getSession();
        if (session.getAttribute("userid") == null) {
            return mapping.findForward("unline");
        } else {
            this.userid = session.getAttribute("userid").toString().trim();
            // A username attribute is expected whenever userid is set, since toString is called on
            // it directly.
            this.username = session.getAttribute("username").toString().trim();
            String sOper;
            if (request.getParameter("method") != null) {
                sOper = request.getParameter("method");
            } else {
                // With no method parameter the request is treated as a list request.
                sOper = "list";
            }

            request.setAttribute("method", sOper);
            // Reset before reading the parameter so a value from an earlier request on this shared
            // instance does not carry over.
            this.selfuncid = "";
            if (request.getParameter("selfuncid") != null) {
                this.selfuncid = request.getParameter("selfuncid");
            }

            request.setAttribute("selfuncid", this.selfuncid);
            if (request.getParameter("pageCurrent") != null) {
                try {
                    this.pagecurrent = Integer.parseInt(request.getParameter(
                            "pageCurrent"));
                } catch (NumberFormatException ex) {
                    this.pagecurrent = 1;
                }
            } else {
                this.pagecurrent = 1;
            }

            if (request.getParameter("pageSize") != null) {
                try {
                    this.pagesize = Integer.parseInt(request.getParameter(
                            "pageSize"));
                } catch (NumberFormatException ex) {
                    this.pagesize = 50;
                }
            } else {
                this.pagesize = 50;
            }

            request.setAttribute("pageCurrent", this.pagecurrent);
            request.setAttribute("actionName", "/bdCorp.do");
            // The add form is prefilled so the new code starts with the parent's code and the user
            // appends two characters, e.g. parentCode "01" gives coCode "01" and the user enters
            // "0103".
            if (sOper.equals("add")) {
                request.setAttribute("from", "add");
                BdCorpForm bForm = (BdCorpForm) form;
                this.getEvent(mapping, form, request, response);
                // New units are created as leaves (addsave sets coEnd to 1), so the edit page gets
                // endFlag 1.
                request.setAttribute("endFlag", Integer.valueOf(1));
                String parentCode = "";
                if (request.getParameter("parentCode") != null) {
                    parentCode = request.getParameter("parentCode");
                }

                bForm.setParentId(parentCode);
                bForm.setParentCode(parentCode);
                bForm.setCoCode(parentCode);
                return mapping.findForward("edit");
            } else if (sOper.equals("save")) {
                // "from" tells the shared edit page whether it is serving an add, an edit or the
                // contact-details form.
                request.setAttribute("from", "add");
                return this.addsave(mapping, form, request, response);
            } else if (sOper.equals("edit")) {
                request.setAttribute("from", "edit");
                return this.edit(mapping, form, request, response);
            } else if (sOper.equals("editsave")) {
                request.setAttribute("from", "edit");
                return this.editsave(mapping, form, request, response);
            } else if (sOper.equals("txfswh")) {
                request.setAttribute("from", "txfswh");
                return this.txfswh(mapping, form, request, response);
            } else if (sOper.equals("txfswhsave")) {
                request.setAttribute("from", "txfswh");
                return this.txfswhsave(mapping, form, request, response);
            } else if (sOper.equals("tree")) {
                return this.corptree(mapping, form, request, response);
            } else if (sOper.equals("refcorp")) {
                return this.refcorp(mapping, form, request, response);
            } else if (sOper.equals("selemucorp")) {
                return this.seleMuCorp(mapping, form, request, response);
            } else if (sOper.equals("selemuerpcorp")) {
                return this.seleMuErpCorp(mapping, form, request, response);
            } else if (sOper.equals("dele")) {
                return this.dele(mapping, form, request, response);
            } else {
                // Only "list" reaches view; any other unknown value returns a null forward, so no
                // page is rendered.
                return sOper.equals("list") ? this.view(mapping, form, request,
                        response) :
                       null;
            }
        }
    }

    /**
     * Puts every unit into parentList for the edit page; every path that returns the edit forward
     * calls it first, including validation failures, so the page always has its parent list.
     */
    private void getEvent(ActionMapping mapping, ActionForm form,
                          HttpServletRequest request, HttpServletResponse response) {
        BdCorpManager pubMga = (BdCorpManager) SpringHelper.getBean(
                "bdCorpManager");
        List lFunc = pubMga.getAll();
        request.setAttribute("parentList", lFunc);
    }

    /**
     * Shows the tree of units in use. The PageObject gets a fixed size of 1500 and the current
     * page but is only put on the request; the list comes from getAllUsed without it.
     */
    public ActionForward corptree(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) {
        PageObject pageObject = new PageObject();
        int pageSize = 1500;
        pageObject.setPageSize(pageSize);
        pageObject.setPageCurrent(this.pagecurrent);
        BdCorpManager bdCorpManager = (BdCorpManager) SpringHelper.getBean(
                "bdCorpManager");
        List lCorp = bdCorpManager.getAllUsed();
        request.setAttribute("pageObject", pageObject);
        request.setAttribute("corpList", lCorp);
        // The operate parameter is echoed unchanged for the tree page.
        request.setAttribute("operate", request.getParameter("operate"));
        return mapping.findForward("tree");
    }

    /**
     * Reference list of units: fcbz "0" lists only units in use, any other value or none (default
     * "1") lists all; selectid is echoed back so the page can mark the current choice.
     */
    public ActionForward refcorp(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        BdCorpManager bdCorpManager = (BdCorpManager) SpringHelper.getBean(
                "bdCorpManager");
        List lCorp = null;
        String fcbz = "1";
        if (request.getParameter("fcbz") != null) {
            fcbz = request.getParameter("fcbz").trim();
        }

        if (fcbz.equals("0")) {
            lCorp = bdCorpManager.getAllUsed();
        } else {
            lCorp = bdCorpManager.getAll();
        }

        String selectid = "";
        if (request.getParameter("selectid") != null) {
            selectid = request.getParameter("selectid").trim();
        }

        request.setAttribute("selectid", selectid);
        request.setAttribute("corpList", lCorp);
        return mapping.findForward("refcorp");
    }

    /**
     * Paged list filtered by a key field and keyword. The keyword's straight apostrophes become
     * U+2018 quotation marks, then key and keyword both go through nickSqlIn before being used in
     * the query and echoed back to the page.
     */
    public ActionForward view(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        PageObject pageObject = new PageObject();
        String keyword = dataConvert.getParaValueStr(request.getParameter(
                "keyword"));
        if (keyword != null) {
            keyword = keyword.replaceAll("\'", "\u2018");
        }

        String key = request.getParameter("key");
        key = stringConvert.nickSqlIn(key);
        keyword = stringConvert.nickSqlIn(keyword);
        pageObject.setPageSize(this.pagesize);
        pageObject.setPageCurrent(this.pagecurrent);
        BdCorpManager corpMga = (BdCorpManager) SpringHelper.getBean(
                "bdCorpManager");
        // The PageObject carries the page size and page into the query and is then placed on the
        // request for the paging controls.
        List lCorp = corpMga.getListByKey(key, keyword, pageObject);
        request.setAttribute("pageObject", pageObject);
        request.setAttribute("dataList", lCorp);
        request.setAttribute("keyword", keyword);
        request.setAttribute("key", key);
        return mapping.findForward("list");
    }

    /**
     * Validates in a fixed order: code already used, name already used, then for codes of four or
     * more characters the parent code must exist, e.g. "010203" needs "0102", while "01" and "010"
     * skip the parent check. Any failure returns to the edit page with the message and the parent
     * list.
     */
    public ActionForward addsave(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        BdCorpForm bForm = (BdCorpForm) form;
        BdCorpManager bdCorpMga = (BdCorpManager) SpringHelper.getBean(
                "bdCorpManager");
        String coCode = bForm.getCoCode();
        String coName = bForm.getCoName();
        ActionMessages errors = new ActionMessages();
        if (bdCorpMga.isExistByCode(coCode)) {
            errors.add("codeerror",
                       new ActionMessage("public.recordexist", coCode));
            this.saveErrors(request, errors);
            this.getEvent(mapping, form, request, response);
            return mapping.findForward("edit");
        } else if (bdCorpMga.isExistByName(coName)) {
            errors.add("nameerror",
                       new ActionMessage("public.recordexist", coName));
            this.saveErrors(request, errors);
            this.getEvent(mapping, form, request, response);
            return mapping.findForward("edit");
        } else if (coCode.length() >= 4 &&
                   !bdCorpMga.isExistByCode(coCode.substring(0, coCode.length() - 2))) {
            // the parent code is the code without its last two characters
            errors.add("codeerror", new ActionMessage("error.systemerror",
                    "上级单位编码" + coCode.substring(0, coCode.length() - 2) + "不存在"));
            this.saveErrors(request, errors);
            this.getEvent(mapping, form, request, response);
            return mapping.findForward("edit");
        } else {
            // Builds a fresh entity; its key comes from IdFactory under the "CORP" sequence rather
            // than from the form.
            BdCorp corp = new BdCorp();
            String spk = "";
            spk = IdFactory.getID("CORP");
            corp.setCorpid(spk);
            corp.setCoCode(coCode);
            corp.setCoName(coName);
            corp.setCoEnd(Short.valueOf((short) 1));
            // The level is computed from the entity itself, so coCode must be set before this
            // call.
            corp.setCoLevel(bdCorpMga.getCurrentLevel(corp));
            // These fields are trimmed directly, so the form must supply non-null values for them.
            corp.setCoAdd(bForm.getCoAdd().trim());
            corp.setCoCz(bForm.getCoCz().trim());
            corp.setCoDh(bForm.getCoDh().trim());
            corp.setBasecode(bForm.getBasecode().trim());
            corp.setCoPost(bForm.getCoPost().trim());
            corp.setGdSw(bForm.getGdSw());
            corp.setGdFw(bForm.getGdFw());
            corp.setCoJgdm(bForm.getCoJgdm());
            corp.setCoPro(bForm.getCoPro());
            corp.setCoReal(bForm.getCoReal());
            corp.setPkErp(bForm.getPkErp());
            // A null or empty leader id stores no leader; otherwise a BdUser holding only the id
            // is attached as a reference to the existing user.
            if (bForm.getLeaderid() != null && !bForm.getLeaderid().equals("")) {
                BdUser leaderbean = new BdUser();
                leaderbean.setUserid(bForm.getLeaderid().trim());
                corp.setBdLeader(leaderbean);
            } else {
                corp.setBdLeader(null);
            }

            // New units start with dr 0 and fc 0.
            corp.setDr((short) 0);
            corp.setFc((short) 0);
            Date ts = new Date();
            ts.setTime(System.currentTimeMillis());
            corp.setTs(ts);
            // The same update call also stores new records; here the new code is passed as the old
            // code because there is no earlier one.
            bdCorpMga.update(corp, coCode);
            syslogManager.log(this.userid, this.username, this.selfuncid,
                              "添加单位档案：" +
                              corp.getCoName().trim(),
                              request.getRemoteAddr());
            // Success closes the popup and refreshes its parent page through the response, so no
            // forward is returned.
            ServletUtil.NoAlertCloseRefreshParent(response);
            return null;
        }
    }

    /**
     * Saves an edited unit loaded by the form's corpid. A missing id or record gives the "record
     * no longer exists" error; otherwise code and name uniqueness are checked excluding this
     * record's own id, then the parent code check runs as in addsave.
     */
    public ActionForward editsave(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) {
        BdCorpForm bForm = (BdCorpForm) form;
        BdCorpManager corpMga = (BdCorpManager) SpringHelper.getBean(
                "bdCorpManager");
        BdCorp corp = null;
        if (bForm.getCorpid() != null) {
            corp = corpMga.findByID(bForm.getCorpid().trim());
        }

        ActionMessages errors = new ActionMessages();
        if (bForm.getCorpid() != null && corp != null) {
            if (corpMga.isExistByCodeID(bForm.getCoCode().trim(),
                                        bForm.getCorpid().trim())) {
                errors.add("codeerror", new ActionMessage(
                        "public.recordexist",
                        bForm.getCoCode()));
                this.saveErrors(request, errors);
                this.getEvent(mapping, form, request, response);
                return mapping.findForward("edit");
            } else if (corpMga.isExistByNameID(bForm.getCoName().trim(),
                                               bForm.getCorpid().trim())) {
                errors.add("nameerror", new ActionMessage(
                        "public.recordexist",
                        bForm.getCoName()));
                this.saveErrors(request, errors);
                this.getEvent(mapping, form, request, response);
                return mapping.findForward("edit");
            } else {
                // The stored code is captured before the entity is overwritten and passed to
                // update together with the changed entity, so the manager receives both the old
                // and the new code.
                String oldCode = corp.getCoCode().trim();
                String code = bForm.getCoCode().trim();
                // The parent lookup excludes this record's id, so for "0102" another record with
                // code "01" must exist.
                if (code.length() >= 4 &&
                    !corpMga.isExistByCodeID(code.substring(0,
                                       code.length() - 2),
                                             bForm.getCorpid().trim())) {
                    errors.add("codeerror", new ActionMessage("error.systemerror",
                            "上级编码" +
                            code.substring(0, code.length() - 2) +
                            "不存在"));
                    this.saveErrors(request, errors);
                    this.getEvent(mapping, form, request, response);
                    return mapping.findForward("edit");
                } else {
                    corp.setCoCode(bForm.getCoCode().trim());
                    corp.setBasecode(bForm.getBasecode().trim());
                    corp.setCoName(bForm.getCoName().trim());
                    corp.setCoAdd(bForm.getCoAdd().trim());
                    corp.setCoCz(bForm.getCoCz().trim());
                    corp.setCoDh(bForm.getCoDh().trim());
                    corp.setCoPost(bForm.getCoPost().trim());
                    corp.setGdSw(bForm.getGdSw());
                    corp.setGdFw(bForm.getGdFw());
                    corp.setCoPro(bForm.getCoPro());
                    corp.setCoReal(bForm.getCoReal());
                    corp.setPkErp(bForm.getPkErp());
                    if (bForm.getLeaderid() != null &&
                        !bForm.getLeaderid().equals("")) {
                        BdUser leaderbean = new BdUser();
                        leaderbean.setUserid(bForm.getLeaderid().trim());
                        corp.setBdLeader(leaderbean);
                    } else {
                        corp.setBdLeader(null);
                    }

                    corp.setCoJgdm(bForm.getCoJgdm());
                    // a non-leaf unit may only be marked as sealed when the manager allows it
                    if (corp.getCoEnd().shortValue() == 0) {
                        if (bForm.getFc().shortValue() == 1 &&
                            corpMga.getOprFc(corp)) {
                            corp.setFc(Short.valueOf((short) 1));
                        } else {
                            corp.setFc(Short.valueOf((short) 0));
                        }
                    } else {
                        corp.setFc(bForm.getFc());
                    }

                    Date ts = new Date();
                    ts.setTime(System.currentTimeMillis());
                    corp.setTs(ts);
                    // The level is recomputed after the code change, since a new code may place
                    // the unit at another depth.
                    corp.setCoLevel(corpMga.getCurrentLevel(corp));
                    corpMga.update(corp, oldCode);
                    syslogManager.log(this.userid, this.username,
                                      this.selfuncid,
                                      "修改单位档案：" +
                                      corp.getCoName().trim(),
                                      request.getRemoteAddr());
                    ServletUtil.NoAlertCloseRefreshParent(response);
                    return null;
                }
            }
        } else {
            // Reached when the form has no corpid as well as when the record is gone.
            errors.add("codeerror", new ActionMessage("error.systemerror",
                    "你要修改的记录已不存在,无法保存！"));
            this.saveErrors(request, errors);
            this.getEvent(mapping, form, request, response);
            return mapping.findForward("edit");
        }
    }

    /**
     * Deletes one unit by the id parameter and writes plain text instead of a page: the literal
     * "9" after a successful delete and log, or a failure message.
     */
    public ActionForward dele(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        String sid;
        if (request.getParameter("id") != null) {
            sid = request.getParameter("id");
        } else {
            sid = "";
        }

        BdCorpManager corpMga = (BdCorpManager) SpringHelper.getBean(
                "bdCorpManager");
        // A missing id parameter becomes "", and a lookup that returns null is reported as the
        // record no longer existing.
        BdCorp corp = corpMga.findByID(sid);
        if (corp == null) {
            ServletUtil.outmessage(response, "操作失败，原因为：信息已不存在!");
            return null;
        } else {
            List<String> li = new ArrayList<>(1);
            // remove takes a list of ids, so the single id is wrapped in a one-element list.
            li.add(new String(sid));

            try {
                corpMga.remove(li);
                syslogManager.log(this.userid, this.username, this.selfuncid,
                                  "删除单位档案：" +
                                  corp.getCoName().trim(),
                                  request.getRemoteAddr());
            } catch (Exception e) {
                // An exception from remove or from the audit log is reported with its message and
                // skips the success output.
                ServletUtil.outmessage(response, "操作失败，原因为：" +
                                       e.getMessage());
                return null;
            }

            ServletUtil.outmessage(response, "9");
            return null;
        }
    }

    /**
     * Loads the unit named by the id parameter into the form for editing; when it is not found the
     * edit page is still returned, with the form unchanged and no endFlag or parentList.
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        String sid;
        if (request.getParameter("id") != null) {
            sid = request.getParameter("id");
        } else {
            sid = "";
        }

        BdCorpManager corpMga = (BdCorpManager) SpringHelper.getBean(
                "bdCorpManager");
        BdCorp corp = corpMga.findByID(sid);
        if (corp != null) {
            BdCorpForm bForm = (BdCorpForm) form;
            // coCode, coName, corpid, basecode and coJgdm are trimmed without null checks, so
            // stored records must have them.
            bForm.setCoCode(corp.getCoCode().trim());
            bForm.setCoName(corp.getCoName().trim());
            bForm.setCorpid(corp.getCorpid().trim());
            bForm.setBasecode(corp.getBasecode().trim());
            bForm.setPkErp(corp.getPkErp() == null ? "" :
                           corp.getPkErp().trim());
            bForm.setCoAdd(corp.getCoAdd() == null ? "" :
                           corp.getCoAdd().trim());
            bForm.setCoCz(corp.getCoCz() == null ? "" :
                          corp.getCoCz().trim());
            bForm.setCoDh(corp.getCoDh() == null ? "" :
                          corp.getCoDh().trim());
            bForm.setCoPost(corp.getCoPost() == null ? "" :
                            corp.getCoPost().trim());
            // Nullable numeric fields get defaults: gdSw, gdFw, fc and coReal become 0, while
            // coPro becomes 1.
            bForm.setGdSw(corp.getGdSw() == null ? 0 :
                          corp.getGdSw().shortValue());
            bForm.setGdFw(corp.getGdFw() == null ? 0 :
                          corp.getGdFw().shortValue());
            bForm.setFc(corp.getFc() == null ? 0 :
                        corp.getFc().shortValue());
            bForm.setCoPro(corp.getCoPro() == null ? 1 :
                           corp.getCoPro().shortValue());
            bForm.setCoReal(corp.getCoReal() == null ? 0 :
                            corp.getCoReal().shortValue());
            bForm.setLeaderid(corp.getBdLeader() == null ? "" :
                              corp.getBdLeader().getUserid().trim());
            bForm.setLeadername(corp.getBdLeader() == null ? "" :
                                corp.getBdLeader().getUsName().trim());
            bForm.setCoJgdm(corp.getCoJgdm().trim());
            String parentCode = "";
            // The parent code is derived only for codes longer than two characters, e.g. "0102"
            // gives "01" and "01" gives "".
            if (corp.getCoCode().trim().length() > 2) {
                parentCode = corp.getCoCode().trim().substring(0,
                        corp.getCoCode().trim().length() - 2);
            }

            bForm.setParentId(parentCode);
            bForm.setParentCode(parentCode);
            // The page receives the stored coEnd, so leaf and non-leaf units are rendered
            // according to their actual state.
            request.setAttribute("endFlag", corp.getCoEnd());
            this.getEvent(mapping, form, request, response);
        }

        return mapping.findForward("edit");
    }

    /**
     * Fills the contact-details form from the unit of the logged-in user's department; a found
     * user is expected to have a department. With no user the form is left untouched and the page
     * is still shown.
     */
    public ActionForward txfswh(ActionMapping mapping, ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) {
        BdUserManager userMga = (BdUserManager) SpringHelper.getBean(
                "bdUserManager");
        BdUser userbean = userMga.findByID(this.userid);
        BdCorp corp = null;
        if (userbean != null) {
            corp = userbean.getBdDept().getBdCorp();
        }

        if (corp != null) {
            BdCorpForm bForm = (BdCorpForm) form;
            bForm.setCoCode(corp.getCoCode().trim());
            bForm.setCoName(corp.getCoName().trim());
            bForm.setCorpid(corp.getCorpid().trim());
            bForm.setBasecode(corp.getBasecode().trim());
            bForm.setCoAdd(corp.getCoAdd() == null ? "" :
                           corp.getCoAdd().trim());
            bForm.setCoCz(corp.getCoCz() == null ? "" :
                          corp.getCoCz().trim());
            bForm.setCoDh(corp.getCoDh() == null ? "" :
                          corp.getCoDh().trim());
            bForm.setCoPost(corp.getCoPost() == null ? "" :
                            corp.getCoPost().trim());
            bForm.setGdSw(corp.getGdSw() == null ? 0 :
                          corp.getGdSw().shortValue());
            bForm.setGdFw(corp.getGdFw() == null ? 0 :
                          corp.getGdFw().shortValue());
            bForm.setFc(corp.getFc() == null ? 0 :
                        corp.getFc().shortValue());
            bForm.setCoJgdm(corp.getCoJgdm().trim());
        }

        return mapping.findForward("txfswh");
    }

    /**
     * Saves contact details only when the posted corpid matches the logged-in user's own unit, so
     * a user can change only that unit; any other id, or a missing user or unit, gives the "record
     * no longer exists" error.
     */
    public ActionForward txfswhsave(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) {
        BdCorpForm bForm = (BdCorpForm) form;
        BdCorpManager corpMga = (BdCorpManager) SpringHelper.getBean(
                "bdCorpManager");
        BdUserManager userMga = (BdUserManager) SpringHelper.getBean(
                "bdUserManager");
        BdUser userbean = userMga.findByID(this.userid);
        BdCorp ownCorp = userbean == null ? null : userbean.getBdDept().getBdCorp();
        BdCorp corp = null;
        if (bForm.getCorpid() != null && ownCorp != null &&
            bForm.getCorpid().trim().equals(ownCorp.getCorpid().trim())) {
            corp = corpMga.findByID(bForm.getCorpid().trim());
        }

        ActionMessages errors = new ActionMessages();
        if (bForm.getCorpid() != null && corp != null) {
            // Only address, the fax and phone fields, post code and coJgdm are copied; code, name,
            // level and flags are left unchanged.
            corp.setCoAdd(bForm.getCoAdd().trim());
            corp.setCoCz(bForm.getCoCz().trim());
            corp.setCoDh(bForm.getCoDh().trim());
            corp.setCoPost(bForm.getCoPost().trim());
            corp.setCoJgdm(bForm.getCoJgdm());
            // The code is unchanged here, so the current code is passed as both old and new.
            corpMga.update(corp, corp.getCoCode().trim());
            syslogManager.log(this.userid, this.username, this.selfuncid,
                              "修改单位通讯方式：" +
                              corp.getCoName().trim(),
                              request.getRemoteAddr());
            // Unlike the add and edit saves, this returns to the same form rather than closing a
            // popup.
            return mapping.findForward("txfswh");
        } else {
            errors.add("codeerror", new ActionMessage("error.systemerror",
                    "你要修改的记录已不存在,无法保存！"));
            this.saveErrors(request, errors);
            return mapping.findForward("txfswh");
        }
    }

    /**
     * Multi-select picker. selectedcorp holds the ids already chosen; it is used both to leave
     * them out of the available list and to load them into the selected list. reftype "opr" limits
     * the available list to units offered by the user manager for this user and the mis value
     * (default 0); any other value lists all units in use. fcbz defaults to "1".
     */
    public ActionForward seleMuCorp(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) {
        BdCorpManager corpMga = (BdCorpManager) SpringHelper.getBean(
                "bdCorpManager");
        BdUserManager userMga = (BdUserManager) SpringHelper.getBean(
                "bdUserManager");
        BdUser userbean = userMga.findByID(this.userid);
        String selectedCorp = "";
        if (request.getParameter("selectedcorp") != null) {
            selectedCorp = request.getParameter("selectedcorp").trim();
        }

        List corpList = null;
        String refType = "all";
        if (request.getParameter("reftype") != null) {
            refType = request.getParameter("reftype").trim();
        }

        String fcbz = "1";
        if (request.getParameter("fcbz") != null) {
            fcbz = request.getParameter("fcbz").trim();
        }

        if (refType.equals("opr")) {
            Short mis = Short.valueOf((short) 0);
            if (request.getParameter("mis") != null) {
                mis = dataConvert.getParaValueShort(request.getParameter("mis"));
            }

            corpList = userMga.getOprCorpListExpIds(userbean, mis, selectedCorp,
                    fcbz);
        } else {
            // Both lists receive the same fcbz filter, so the chosen and available sides follow
            // the same filter value.
            corpList = corpMga.getAllUsedExpIds(selectedCorp, fcbz);
        }

        List selectedcorpList = corpMga.getCorpListByIds(selectedCorp, fcbz);
        request.setAttribute("corpList", corpList);
        request.setAttribute("selectedList", selectedcorpList);
        return mapping.findForward("selemucorp");
    }

    /**
     * Same picker flow as seleMuCorp, except that the available and selected lists come from the
     * ERP-id variants of the manager methods, so selectedcorp is matched through those lookups.
     */
    public ActionForward seleMuErpCorp(ActionMapping mapping, ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) {
        BdCorpManager corpMga = (BdCorpManager) SpringHelper.getBean(
                "bdCorpManager");
        BdUserManager userMga = (BdUserManager) SpringHelper.getBean(
                "bdUserManager");
        BdUser userbean = userMga.findByID(this.userid);
        String selectedCorp = "";
        if (request.getParameter("selectedcorp") != null) {
            selectedCorp = request.getParameter("selectedcorp").trim();
        }

        List corpList = null;
        String refType = "all";
        if (request.getParameter("reftype") != null) {
            refType = request.getParameter("reftype").trim();
        }

        String fcbz = "1";
        if (request.getParameter("fcbz") != null) {
            fcbz = request.getParameter("fcbz").trim();
        }

        if (refType.equals("opr")) {
            Short mis = Short.valueOf((short) 0);
            if (request.getParameter("mis") != null) {
                mis = dataConvert.getParaValueShort(request.getParameter("mis"));
            }

            // The operator-scoped list needs the user found from the session id, as in seleMuCorp.
            corpList = userMga.getOprCorpListExpERPIds(userbean, mis,
                    selectedCorp, fcbz);
        } else {
            corpList = corpMga.getAllUsedExpERPIds(selectedCorp, fcbz);
        }

        List selectedcorpList = corpMga.getCorpListByERPIds(selectedCorp, fcbz);
        request.setAttribute("corpList", corpList);
        request.setAttribute("selectedList", selectedcorpList);
        return mapping.findForward("selemuerpcorp");
    }
}
