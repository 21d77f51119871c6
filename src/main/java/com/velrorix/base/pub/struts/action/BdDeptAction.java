/*
 * Handles web requests for a company's department register: list, tree and picker views, create
 * and edit forms with their saves, contact-detail upkeep, deletion, leader assignment and small
 * XML feeds. execute reads the method request parameter (default list), resets and refills the
 * instance fields from the session and request, and then hands off to one handler. The handlers
 * read those fields instead of taking arguments, so each one relies on execute having filled them
 * first. Each handler gets BdDeptManager, BdCorpManager or BdUserManager from SpringHelper, puts
 * its results on the request, and then either returns a named forward or writes a text, XML or
 * script response itself and returns null. Department codes nest in two-character steps, and the
 * save handlers check for duplicates and for the parent code before they write and log through
 * syslogManager.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdCorpManager;
import com.velrorix.base.pub.business.BdDeptManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdDeptlead;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.struts.form.BdDeptForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.ServletUtil;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.stringConvert;
import com.velrorix.util.syslogManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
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

public class BdDeptAction extends Action {
    /**
     * Company whose departments are being handled, taken from the corpid request parameter. It is
     * cleared on every execute, but depttree, edit and txfscx may overwrite it before getEvent or
     * a manager query reads it.
     */
    String corpid = "";
    /**
     * Copies of the logged-in user's session attributes. execute resets them to empty on each
     * call, so a handler reached without a login (tree, txfscx) sees empty strings rather than the
     * previous request's user.
     */
    String userid = "";
    String usercorpid = "";
    String userdeptid = "";
    String username = "";
    /**
     * Function id from the request; it is echoed to the page and passed to every syslogManager.log
     * call made here.
     */
    private String selfuncid = "";
    /**
     * Page size from the pageSize parameter, falling back to 50.
     */
    private Integer pagesize;

    /**
     * Struts keeps one Action instance, and this method is synchronized, so one request at a time
     * passes through it and the shared fields it fills. The order matters: fields are reset, the
     * login check runs, the fields are refilled, and only then is the handler chosen.
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {

        String sOper;
        if (request.getParameter("method") != null) {
            sOper = request.getParameter("method");
        } else {
            sOper = "list";
        }
        userid = "";
        usercorpid = "";
        username = "";
        userdeptid = "";
        HttpSession session = request.getSession();
        // Without a userid in the session, every method except tree and txfscx is sent to the
        // unline forward. Those two are the only handlers that run with the user fields left
        // empty.
        if (session.getAttribute("userid") == null && 
            !sOper.equals("tree") && !sOper.equals("txfscx")) {
            return mapping.findForward("unline");
        }
        // The four session attributes are read only when userid is present, and they are read
        // together.
        if (session.getAttribute("userid") != null) {
            userid = session.getAttribute("userid").toString();
            usercorpid = session.getAttribute("usercorpid").toString();
            userdeptid = session.getAttribute("userdeptid").toString();
            username =
                    session.getAttribute("username").toString().trim();
        }
        corpid = "";
        if (request.getParameter("corpid") != null) {
            corpid = request.getParameter("corpid").trim();
        }
        request.setAttribute("corpid", corpid);
        // A value that does not parse as an integer falls back to 50, the same as a missing one.
        // For example, pageSize=abc gives 50 and pageSize=20 gives 20.
        if (request.getParameter("pageSize") != null) {
            try {
                pagesize =
                        Integer.parseInt(request.getParameter("pageSize"));
            } catch (NumberFormatException ex) {
                pagesize = 50;
            }
        } else {
            pagesize = 50;
        }
        selfuncid = "";
        if (request.getParameter("selfuncid") != null) {
            selfuncid = request.getParameter("selfuncid");
        }
        request.setAttribute("selfuncid", selfuncid);

        // Pages use this attribute to post back to the same action path.
        request.setAttribute("actionName", "/bdDept.do");

        if (sOper.equals("tree")) {
            return depttree(mapping, form, request, response);
        }
        // Prepares an empty create form. The parent list comes from getEvent, endFlag 1 marks the
        // new record as a leaf, and the parentCode parameter pre-fills the parent id, the parent
        // code and the code field, so the user only has to append the child's two characters.
        if (sOper.equals("add")) {
            request.setAttribute("from", "add");
            BdDeptForm bForm = (BdDeptForm)form;
            getEvent(mapping, form, request, response);
            request.setAttribute("endFlag",1); //标志为末级
            String parentCode="";
            if (request.getParameter("parentCode") != null) {
                parentCode= request.getParameter("parentCode");       
            }
            bForm.setParentId(parentCode);
            bForm.setParentCode(parentCode);
            bForm.setDeCode(parentCode);
            return mapping.findForward("edit");
        }
        // The save and edit branches set the from attribute before dispatching, so the shared edit
        // page knows which mode to render if validation sends it back.
        if (sOper.equals("save")) {
            request.setAttribute("from", "add");
            return addsave(mapping, form, request, response);
        }
        if (sOper.equals("edit")) {
            request.setAttribute("from", "edit");
            return edit(mapping, form, request, response);
        }
        if (sOper.equals("editsave")) {
            request.setAttribute("from", "edit");
            return editsave(mapping, form, request, response);
        }
        if (sOper.equals("txfsedit")) {
            request.setAttribute("from", "txfsedit");
            return txfsedit(mapping, form, request, response);
        }
        if (sOper.equals("txfseditsave")) {
            request.setAttribute("from", "txfsedit");
            return txfseditsave(mapping, form, request, response);
        }
        if (sOper.equals("txfswh")) {
            request.setAttribute("from", "txfswh");
            return txfswh(mapping, form, request, response);
        }
        if (sOper.equals("txfscx")) {
            request.setAttribute("from", "txfscx");
            return txfscx(mapping, form, request, response);
        }
        if (sOper.equals("dele")) {
            return dele(mapping, form, request, response);
        }
        if (sOper.equals("getrecord")) {
            return getRecord(mapping, form, request, response);
        }
        if (sOper.equals("getoprrecord")) {
            return getOprRecord(mapping, form, request, response);
        }
        if (sOper.equals("getswrecord")) {
            return getSwRecord(mapping, form, request, response);
        }
        if (sOper.equals("selemuswdept")) {
            return seleMuSwDept(mapping, form, request, response);
        }
        if (sOper.equals("ref")) {
            return refdept(mapping, form, request, response);
        }
        if (sOper.equals("updatenameall")) {
            return updateNameAll(mapping, form, request, response);
        }
        if (sOper.equals("list")) {
            return view(mapping, form, request, response);
        }
        if (sOper.equals("leadlist")) {
            return leadview(mapping, form, request, response);
        }
        if (sOper.equals("delleader")) {
            return delleader(mapping, form, request, response);
        }
        if (sOper.equals("addleader")) {
            return addleader(mapping, form, request, response);
        }
        if (sOper.equals("usertree")) {
            return usertree(mapping, form, request, response);
        }
        if (sOper.equals("leadtree")) {
            return leadtree(mapping, form, request, response);
        }
        // An unrecognised method returns null, so nothing is forwarded and the response is left
        // empty.
        return null;
    }
    //给某部门增加主管
    public ActionForward addleader(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        // The userids value is passed unchanged to addLeader, which may hold more than one id. An
        // empty value or a missing department stops the call before any manager is touched.
        String sMemids = "";
        if (request.getParameter("userids") != null) {
            sMemids = request.getParameter("userids");
        }
        String deptid = "";
        if (request.getParameter("deptid") != null) {
            deptid = request.getParameter("deptid");
        }
        if (sMemids.equals("") || deptid.equals("")) {
            ServletUtil.outmessage(response, "操作失败，未指定部门或成员。");
            return null;
        }
        BdDeptManager deptMga = (BdDeptManager) SpringHelper.getBean("bdDeptManager");
        try {
            // Any exception from the manager is reported by writing its message as the response
            // text. On success the literal 9 is written, which callers compare against to detect
            // success.
            deptMga.addLeader(deptid, sMemids);
        } catch (Exception e) 
        {
            ServletUtil.outmessage(response, e.getMessage());
            return null;
        }
        ServletUtil.outmessage(response, "9");
        return null;       
    }
    //删除部门主管
    
    public ActionForward delleader(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        // Unlike addleader, this takes a single userid and removes that one user from the
        // department's leaders. It answers in the same way: 9 on success, otherwise the failure
        // text.
        String sMemid = "";
        if (request.getParameter("userid") != null) {
            sMemid = request.getParameter("userid");
        }
        String deptid = "";
        if (request.getParameter("deptid") != null) {
            deptid = request.getParameter("deptid");
        }
        if (sMemid.equals("") || deptid.equals("")) {
            ServletUtil.outmessage(response, "操作失败，未选定部门或成员。");
            return null;
        }
        BdDeptManager deptMga =
                (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        try {
            deptMga.removeLeader(deptid, sMemid);
        } catch (Exception e) {
            ServletUtil.outmessage(response, e.getMessage());
            return null;
        }
        ServletUtil.outmessage(response, "9");
        return null;       
    }
    //部门主管列表
    public ActionForward leadview(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        // Without a deptid parameter, getLeadlist is called with an empty string, and the page
        // still gets a memList and an empty deptid.
        String deptid = "";
        if (request.getParameter("deptid") != null) {
            deptid = request.getParameter("deptid");
        }
        BdDeptManager deptMga =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        List lFunc = deptMga.getLeadlist(deptid);
        request.setAttribute("memList", lFunc);
        request.setAttribute("deptid", deptid);
        return mapping.findForward("leadlist");
    }
    //取得本单位部门列表（上级部门选择用）
    private void getEvent(ActionMapping mapping, ActionForm form,
                          HttpServletRequest request,
                          HttpServletResponse response) {
        // Fills parentList from the current corpid field, so callers must set corpid to the right
        // company before calling this. edit does so explicitly.
        BdDeptManager pubMga =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        List lFunc = pubMga.getListByCorp(corpid);
        request.setAttribute("parentList", lFunc);
    }
    //取得部门树
    public ActionForward depttree(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        BdDeptManager bdDeptManager =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        // A tree request without a corpid parameter shows the logged-in user's company. The 1
        // passed below is the same flag that refdept and getRecord default to when fcbz is absent.
        if (corpid.equals("")) {
            corpid = usercorpid;
        }
        List lCorp =
            bdDeptManager.getUsedListByCorp(corpid, "1");
        request.setAttribute("deptList", lCorp);
        request.setAttribute("operate",request.getParameter("operate"));
        return mapping.findForward("tree");
    }

    public ActionForward refdept(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {                              
        // The company is chosen in this order: the company of the department named by selectid,
        // then the corpid parameter, then the first company returned by getAllUsed. When there are
        // no companies and neither parameter applies, deptList stays null.
        BdCorpManager bdCorpManager =
            (BdCorpManager)SpringHelper.getBean("bdCorpManager");
        List corpList = bdCorpManager.getAllUsed();
        String selectid = "";   //当前显示的部门
        String scorpid = "";
        if (request.getParameter("selectid") != null) {
            selectid = request.getParameter("selectid").trim();
        }
        if (request.getParameter("corpid") != null) {
            scorpid = request.getParameter("corpid").trim();
        }        
        String fcbz = "1"; //非撤销标志
        if (request.getParameter("fcbz") != null) {
            fcbz = request.getParameter("fcbz").trim();
        }        
        BdDeptManager bdDeptManager =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");        
        if (!selectid.equals(""))
        {
            // A selectid that finds no department leaves scorpid as the corpid parameter gave it.
            BdDept deptBean = bdDeptManager.findByID(selectid);
            if (deptBean != null) {
               scorpid = deptBean.getBdCorp().getCorpid(); 
            }
        }
        List deptList=null;   
        if (!scorpid.equals("")){
           deptList = bdDeptManager.getUsedListByCorp(scorpid, fcbz);            
        } else if (corpList!=null && corpList.size()>0)
        {    
           BdCorp corpbean = (BdCorp)corpList.get(0);
           deptList =
               bdDeptManager.getUsedListByCorp(corpbean.getCorpid(),fcbz);
        }        
        // The corpid attribute stays empty when the first company was used as a fallback, even
        // though deptList holds that company's departments.
        request.setAttribute("corpid", scorpid.trim());
        request.setAttribute("selectid", selectid.trim());        
        request.setAttribute("corpList", corpList);
        request.setAttribute("deptList", deptList);
        return mapping.findForward("ref");
    }
    
  /**选择当前用户所在单位的二级单位
   */
    public ActionForward seleMuSwDept(ActionMapping mapping,
                                         ActionForm form,
                                         HttpServletRequest request,
                                         HttpServletResponse response) {        
        // The company comes from the logged-in user's own department record, not from the corpid
        // parameter, so this needs a userid in the session that findByID resolves.
        BdUserManager userMga = 
           (BdUserManager)SpringHelper.getBean("bdUserManager"); 
        BdUser userbean = userMga.findByID(userid);
        request.setAttribute("userbean", userbean);                
        BdCorpManager bdCorpManager =
            (BdCorpManager)SpringHelper.getBean("bdCorpManager");
        List lcorp = bdCorpManager.getAllUsed();
        request.setAttribute("corpList", lcorp);
        String scorpid = userbean.getBdDept().getBdCorp().getCorpid().trim();
        BdDeptManager bdDeptManager =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        List lFuncde = bdDeptManager.getUsedSwListByCorp(scorpid); 
        request.setAttribute("deptList", lFuncde);
       return mapping.findForward("selemuswdept");
    }
    
    /**
     * Lists every department of the requested company through getListByCorp. No fcbz filter is
     * applied here, unlike the tree and XML views.
     */
    public ActionForward view(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {
            BdDeptManager bddeptManager =
                (BdDeptManager)SpringHelper.getBean("bdDeptManager");
            List lFunc = bddeptManager.getListByCorp(corpid);
            request.setAttribute("deptList", lFunc);
            request.setAttribute("corpid", corpid);
          return mapping.findForward("list");
    }
   //取得默认记录以xml方式显示 
   public ActionForward getRecord(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
         BdDeptManager bddeptManager =
             (BdDeptManager)SpringHelper.getBean("bdDeptManager");
         // fcbz defaults to 1 when the parameter is absent, matching the tree view.
         String fcbz = "1"; //非撤销标志
         if (request.getParameter("fcbz") != null) {
             fcbz = request.getParameter("fcbz").trim();
         }         
         List lFunc = bddeptManager.getUsedListByCorp(corpid, fcbz);
         // The output has the form <Workbook><Table><cell deptid='…' decode='…'
         // dename='…'></cell>…</Table></Workbook>. An empty or null list still gives the bare
         // <Workbook><Table></Table></Workbook>.
         String outxml = "<Workbook><Table>";
         // The character encoding is set before getWriter is called, because the Servlet API
         // ignores setCharacterEncoding once the writer has been obtained.
         response.setCharacterEncoding("GBK");
         response.setContentType("text/xml");
         if (lFunc!=null && lFunc.size()>0){
            Iterator pairs = lFunc.iterator();
            BdDept func = null;
            while (pairs.hasNext()) {
                func = (BdDept)pairs.next();
                // Code and name are trimmed and passed through stringConvert.outXML before they go
                // inside the single-quoted attributes, while deptid is written as stored.
                outxml = outxml + "<cell deptid='" + func.getDeptid() + "' decode='"+
                                  stringConvert.outXML(func.getDeCode().trim()) +
                                  "' " + " dename='" + stringConvert.outXML(func.getDeName().trim()) + "'></cell>";             
            }
         }
         outxml = outxml + "</Table></Workbook>";
         // A failed write returns null, just like a successful one, so the client simply receives
         // an incomplete or empty body.
         try {
            response.getWriter().write(outxml);
         } catch (IOException e) {
            return null;
         }
       return null;
   }
   //取得当前用户可操作的部门以xml方式显示 
   public ActionForward getOprRecord(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        BdUserManager userMga =
            (BdUserManager)SpringHelper.getBean("bdUserManager");
        // mis and detype default to 0, and fcbz defaults to an empty string here, not the 1 that
        // getRecord uses. All three go to getOprDeptList together with the user record and the
        // company.
        Short mis=(short)0;
        Short detype=(short)0;        
        if (request.getParameter("mis") != null) {
            mis=dataConvert.getParaValueShort(request.getParameter("mis"));
        }
        if (request.getParameter("detype") != null) {
            detype=dataConvert.getParaValueShort(request.getParameter("detype"));
        }
        String fcbz = "";
        if (request.getParameter("fcbz") != null) {
            fcbz = request.getParameter("fcbz").trim();
        }
        // Runs only for a logged-in user: the user record loaded from the session userid decides
        // which departments getOprDeptList returns.
        BdUser userbean =userMga.findByID(userid);
        List lFunc =
            userMga.getOprDeptList(userbean, corpid, mis, detype, fcbz);
        String outxml = "<Workbook><Table>";
        response.setCharacterEncoding("GBK");
        response.setContentType("text/xml");
        if (lFunc != null && lFunc.size() > 0) {
            Iterator pairs = lFunc.iterator();
            BdDept func = null;
            while (pairs.hasNext()) {
                func = (BdDept)pairs.next();
                outxml =
                        outxml + "<cell deptid='" + func.getDeptid() + "' decode='" +
                        stringConvert.outXML(func.getDeCode().trim()) + "' " +
                        " dename='" +
                        stringConvert.outXML(func.getDeName().trim()) +
                        "'></cell>";
            }
        }
        outxml = outxml + "</Table></Workbook>";
        try {
            response.getWriter().write(outxml);
        } catch (IOException e) {
            return null;
        }
        return null;
    }
    //取得二级单位以xml方式显示 
    public ActionForward getSwRecord(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {
         
         // The same XML shape as getRecord, but the rows come from getUsedSwListByCorp and the
         // dename attribute carries getDispname2 instead of getDeName.
         BdDeptManager bddeptManager =
             (BdDeptManager)SpringHelper.getBean("bdDeptManager");        
         List lFunc = bddeptManager.getUsedSwListByCorp(corpid); 
         String outxml = "<Workbook><Table>";
         response.setCharacterEncoding("GBK");
         response.setContentType("text/xml");
         if (lFunc!=null && lFunc.size()>0){
            Iterator pairs = lFunc.iterator();
            BdDept func = null;
            while (pairs.hasNext()) {
                func = (BdDept)pairs.next();
                outxml = outxml + "<cell deptid='" + func.getDeptid() + "' decode='"+
                                  stringConvert.outXML(func.getDeCode().trim()) +
                                  "' " + " dename='" + stringConvert.outXML(func.getDispname2().trim()) + "'></cell>";             
            }
         }
         outxml = outxml + "</Table></Workbook>";
         try {
            response.getWriter().write(outxml);
         } catch (IOException e) {
            return null;
         }
       return null;
   }

    public ActionForward addsave(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {
        BdDeptForm funcForm = (BdDeptForm)form;
        BdDeptManager bddeptManager =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        // Both code and name are trimmed before the checks, so a name with only surrounding spaces
        // counts as a duplicate of the stored one.
        String decode = funcForm.getDeCode().trim();
        String dename = funcForm.getDeName().trim();
        ActionMessages errors = new ActionMessages();
        //判断编码及名称是否重复
        if (bddeptManager.isExistByCode(decode, corpid)) { //判断记录是否存在
            errors.add("corperror",
                       new ActionMessage("public.recordexist", decode));
            saveErrors(request, errors);
            getEvent(mapping, form, request, response); //取得上级部门列表
            return mapping.findForward("edit");
        }
        if (bddeptManager.isExistByName(dename, corpid)) { //判断记录是否存在
            errors.add("nameerror",
                       new ActionMessage("public.recordexist", dename));
            saveErrors(request, errors);
            getEvent(mapping, form, request, response); //取得上级部门列表
            return mapping.findForward("edit");
       }
        //判断上级部门是否存在
        if (decode.length() >= 4) {
            if (!bddeptManager.isExistByCode(decode.substring(0,
                                                              decode.length() -
                                                              2), corpid)) {
                errors.add("corperror",
                           new ActionMessage("error.systemerror",
                                             "上级部门编码" + decode.substring(0, decode.length() - 2) +
                                             "不存在"));
                saveErrors(request, errors);
                getEvent(mapping, form, request, response); //取得上级部门列表
                return mapping.findForward("edit");
            }
        }
        BdDept func = new BdDept();
        // Only the id is set on the company and on the leader and head user objects. They serve as
        // references for the update call, not as fully loaded records.
        BdCorp corp = new BdCorp();
        corp.setCorpid(corpid);
        func.setBdCorp(corp);
        String spk = "";
        // The new primary key comes from IdFactory with the DEPT prefix argument; it is not taken
        // from the form.
        spk = IdFactory.getID("DEPT");
        func.setDeptid(spk);

        // The code is set before getCurrentLevel is called, so the level is worked out from the
        // new code.
        func.setDeCode(decode);
        func.setBasecode(funcForm.getBasecode().trim());
        func.setDeName(dename);
        // Every new department starts as a leaf (deEnd 1) with dr and fc at 0.
        func.setDeEnd((short)1); //默认都是末级
        func.setDeLevel(bddeptManager.getCurrentLevel(func));
        func.setDeFwdh(funcForm.getDeFwdh().trim());

        func.setDeTsdh(funcForm.getDeTsdh().trim());
        func.setDeZn(funcForm.getDeZn());
        func.setGdFw(funcForm.getGdFw());
        func.setGdSw(funcForm.getGdSw());               //是否为二级单位
        func.setDeSwright(funcForm.getDeSwright());         
        func.setDeType(funcForm.getDeType());       //部门类型
        func.setDeReal(funcForm.getDeReal());       //是否为实体
        func.setPkErp(funcForm.getPkErp());         //ERP编码
        // A leader or head id that is null or empty stores null. Otherwise the trimmed id becomes
        // a bare BdUser reference.
        if (funcForm.getLeaderid() != null && !funcForm.getLeaderid().equals("")) {
            BdUser leaderbean = new BdUser();
            leaderbean.setUserid(funcForm.getLeaderid().trim());
            func.setBdLeader(leaderbean);
        } else {
            func.setBdLeader(null);
        }
        if (funcForm.getFzrid() != null && !funcForm.getFzrid().equals("")) {
            BdUser fzrbean = new BdUser();
            fzrbean.setUserid(funcForm.getFzrid().trim());
            func.setBdFzr(fzrbean);
        } else {
            func.setBdFzr(null);
        }
        func.setDr((short)0);
        func.setFc((short)0);
        // The timestamp is the moment of saving, in milliseconds.
        java.util.Date ts = new java.util.Date();
        ts.setTime(System.currentTimeMillis());
        func.setTs(ts);
        // For a new record the second argument is the new code itself. editsave passes the code
        // the record had before the edit.
        bddeptManager.update(func, decode);
        //记录操作内容日志 
        syslogManager.log(userid,username,selfuncid,
                          "添加部门档案：" + func.getDeName().trim(),request.getRemoteAddr());
        request.setAttribute("method", "save");
        // The response is a script written by ServletUtil that closes the dialog and refreshes the
        // opener. That is why no forward is returned.
        ServletUtil.NoAlertCloseRefreshParent(response);
        return null;
    }
    //部门显示名称维护
    public ActionForward updateNameAll(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {        
            // Calls updateNameAll for every department without taking any parameter, then answers
            // with an alert-and-close script.
            BdDeptManager bddeptManager =
                (BdDeptManager)SpringHelper.getBean("bdDeptManager");
            bddeptManager.updateNameAll();           
            ServletUtil.alertClose(response, "更新部门显示名称成功！");
          return null;
    }
    //部门修改存盘
    public ActionForward editsave(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {
        BdDeptForm funcForm = (BdDeptForm)form;
        BdDeptManager bddeptManager =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        BdDept func = null;
        ActionMessages errors = new ActionMessages();
        // A missing deptid and a department that no longer exists both end in the else branch,
        // which returns to the edit form with a record-missing error.
        if (funcForm.getDeptid() != null) {
            func = bddeptManager.findByID(funcForm.getDeptid().trim());
        }
        if (funcForm.getDeptid() != null && func != null) {
            //判断编码及名称是否重复
            if (bddeptManager.isExistByCodeID(funcForm.getDeCode(),
                                              funcForm.getDeptid().trim(),
                                              corpid)) {
                errors.add("corperror",
                           new ActionMessage("public.recordexist",
                                             funcForm.getDeCode()));
                saveErrors(request, errors);
                getEvent(mapping, form, request, response); //取得上级部门列表
                return mapping.findForward("edit");
            }
            if (bddeptManager.isExistByNameID(funcForm.getDeName(),
                                              funcForm.getDeptid().trim(),
                                              corpid)) {
                errors.add("nameerror",
                           new ActionMessage("public.recordexist",
                                             funcForm.getDeName()));
                saveErrors(request, errors);
                getEvent(mapping, form, request, response); //取得上级部门列表
                return mapping.findForward("edit");
            }
            //判断上级部门是否存在
            String oldCode=func.getDeCode().trim();
            String decode=funcForm.getDeCode().trim();
            // The parent check works as in addsave, with the parent being the code minus its last
            // two characters (0102 for 010203), but it goes through isExistByCodeID with this
            // department's id.
            if (decode.length()>=4) {
             if (!bddeptManager.isExistByCodeID(decode.substring(0,
                                                              decode.length() -
                                                              2), funcForm.getDeptid().trim(),
                                              corpid)) {
                errors.add("corperror",
                           new ActionMessage("error.systemerror",
                                             "上级部门编码" + decode.substring(0, decode.length() - 2) +
                                             "不存在"));
                saveErrors(request, errors);
                getEvent(mapping, form, request, response); //取得上级部门列表
                return mapping.findForward("edit");
                }
            }

            func.setDeCode(funcForm.getDeCode().trim());
            func.setBasecode(funcForm.getBasecode().trim());
            func.setDeName(funcForm.getDeName().trim());
            func.setDeFwdh(funcForm.getDeFwdh().trim());
            func.setDeTsdh(funcForm.getDeTsdh().trim());
            func.setDeZn(funcForm.getDeZn());   //是否租赁房
            func.setGdFw(funcForm.getGdFw());
            func.setGdSw(funcForm.getGdSw());
            func.setDeSwright(funcForm.getDeSwright());
            //非末级时需判断辅助权，末级时按表单设置
            if (func.getDeEnd()==0)
            {
              //辅助权设置为1时判断操作人是否有辅助权
              if (funcForm.getFc()==1 && bddeptManager.getOprFc(func))
              {
                  func.setFc((short)1);
              } else func.setFc((short)0);
            } else func.setFc(funcForm.getFc());                        
            func.setDeType(funcForm.getDeType());
            func.setDeReal(funcForm.getDeReal());
            func.setPkErp(funcForm.getPkErp());
            // The level is recomputed because the code may have moved the department to a
            // different depth.
            func.setDeLevel(bddeptManager.getCurrentLevel(func));
            if (funcForm.getLeaderid() != null && !funcForm.getLeaderid().equals("")) {
                BdUser leaderbean = new BdUser();
                leaderbean.setUserid(funcForm.getLeaderid().trim());
                func.setBdLeader(leaderbean);
            } else {
                func.setBdLeader(null);
            }
            if (funcForm.getFzrid() != null && !funcForm.getFzrid().equals("")) {
                BdUser fzrbean = new BdUser();
                fzrbean.setUserid(funcForm.getFzrid().trim());
                func.setBdFzr(fzrbean);
            } else {
                func.setBdFzr(null);
            }
             
            bddeptManager.update(func, oldCode);
            //记录操作内容日志 
            syslogManager.log(userid,username,selfuncid,
                              "修改部门档案：" + func.getDeName().trim(),request.getRemoteAddr());
            ServletUtil.NoAlertCloseRefreshParent(response);
            return null;
        } else {
            errors.add("corperror",
                       new ActionMessage("error.systemerror",
                                         "你要修改的记录已不存在,无法保存！"));
            saveErrors(request, errors);
            getEvent(mapping, form, request, response); //取得上级部门列表
            return mapping.findForward("edit");
        }
    }
   //删除部门   
    public ActionForward dele(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {
            // Only a single id is deleted per request, wrapped in a one-element list because
            // remove takes a list.
            String sid = "";
            if (request.getParameter("id") != null) {
                sid = request.getParameter("id");
            }
            BdDeptManager bddeptManager =
                (BdDeptManager)SpringHelper.getBean("bdDeptManager");
            BdDept func = bddeptManager.findByID(sid);
            if (func == null) {
                 ServletUtil.outmessage(response,
               "操作失败，原因为：信息已不存在!");
                 return null;
            } else {
                List<String> li = new ArrayList<String>(1);
                li.add(new String(sid));
                try {
                   // The log line is written only after remove returns. An exception skips the log
                   // and sends its message back, prefixed with the failure text.
                   bddeptManager.remove(li);
                   //记录操作内容日志
                   syslogManager.log(userid,username,selfuncid,
                                     "删除部门档案：" + func.getDeName().trim(),request.getRemoteAddr());
                } catch (Exception e)
                {
                    ServletUtil.outmessage(response,
                  "操作失败，原因为："+e.getMessage());
                    return null;
                }
            }
            ServletUtil.outmessage(response, "9");
            return null;
    }

  //修改部门主要信息

    public ActionForward edit(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        // Fills the shared edit form from the stored record. A missing id or an unknown record
        // still forwards to edit, but with the form untouched and no parentList.
        String sid = "";
        if (request.getParameter("id") != null) {
            sid = request.getParameter("id");
        }
        BdDeptManager bddeptManager =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        BdDept func = bddeptManager.findByID(sid);
        if (func!=null)
        {
            BdDeptForm bForm = (BdDeptForm)form; 
            bForm.setDeCode(func.getDeCode().trim());
            bForm.setBasecode(func.getBasecode().trim());
            bForm.setDeName(func.getDeName().trim());
            bForm.setDeptid(func.getDeptid().trim()); 
            bForm.setCorpid(func.getBdCorp().getCorpid().trim());
            // Null flags are shown as 0, a null department type as 1, and null strings as empty,
            // so the form never receives a null.
            bForm.setFc(func.getFc()==null ? 0 : func.getFc());   //是否具有辅助权标志
            bForm.setDeZn(func.getDeZn()==null ? 0 : func.getDeZn());   //是否租赁房
            bForm.setGdFw(func.getGdFw()==null ? 0 : func.getGdFw());       //是否固定终端
            bForm.setGdSw(func.getGdSw()==null ? 0 : func.getGdSw());       //是否为二级单位
            bForm.setDeSwright(func.getDeSwright()==null ? 0 : func.getDeSwright());     //是否为社务权限                        
            bForm.setDeType(func.getDeType()==null ? 1 : func.getDeType()); //部门类型
            bForm.setDeReal(func.getDeReal()==null ? 0 : func.getDeReal()); //是否为实体
            bForm.setDeFwdh(func.getDeFwdh()==null ? "" : func.getDeFwdh().trim());
            bForm.setDeTsdh(func.getDeTsdh()==null ? "" : func.getDeTsdh().trim());
            bForm.setPkErp(func.getPkErp()==null ? "" : func.getPkErp().trim());
            // Leader and head ids and names are filled only when the linked user exists; otherwise
            // they are empty strings.
            bForm.setLeaderid(func.getBdLeader()==null ? "" : func.getBdLeader().getUserid().trim());
            bForm.setLeadername(func.getBdLeader()==null ? "" : func.getBdLeader().getUsName().trim());           
            bForm.setFzrid(func.getBdFzr()==null ? "" : func.getBdFzr().getUserid().trim());
            bForm.setFzrname(func.getBdFzr()==null ? "" : func.getBdFzr().getUsName().trim());
            request.setAttribute("corpid", func.getBdCorp().getCorpid().trim());
            //设定上级部门编码
            String parentCode="";
            // The parent code is the stored code without its last two characters: 010203 gives
            // 0102, and a code of two characters or fewer gives an empty string.
            if (func.getDeCode().trim().length()>2)
            {     parentCode = func.getDeCode().trim().substring(0,func.getDeCode().trim().length()-2);
            }
            bForm.setParentId(parentCode);
            bForm.setParentCode(parentCode);
            request.setAttribute("endFlag",func.getDeEnd()); //标志为是否末级
            // corpid is switched to the record's own company before getEvent, so the parent list
            // comes from that company and not from the request parameter.
            corpid = bForm.getCorpid();
            getEvent(mapping,form,request,response);  //取得上级部门列表
        }
        return mapping.findForward("edit");
    }

     //修改部门联系方式

    public ActionForward txfsedit(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        // Loads the record into the form for the contact-details page only. Unlike edit, it leaves
        // deType, deReal, the ERP code and the leaders unset and builds no parent list.
        String sid = "";
        if (request.getParameter("id") != null) {
            sid = request.getParameter("id");
        }
        BdDeptManager bddeptManager =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        BdDept func = bddeptManager.findByID(sid);
        if (func!=null)
        {
            BdDeptForm bForm = (BdDeptForm)form; 
            bForm.setDeCode(func.getDeCode().trim());
            bForm.setBasecode(func.getBasecode().trim());
            bForm.setDeName(func.getDeName().trim());
            bForm.setDeptid(func.getDeptid().trim()); 
            bForm.setCorpid(func.getBdCorp().getCorpid().trim());
            bForm.setFc(func.getFc()==null ? 0 : func.getFc());   //是否具有辅助权标志
            bForm.setDeZn(func.getDeZn()==null ? 0 : func.getDeZn());   //是否租赁房
            bForm.setGdFw(func.getGdFw()==null ? 0 : func.getGdFw());       //是否固定终端
            bForm.setGdSw(func.getGdSw()==null ? 0 : func.getGdSw());       //是否为二级单位
            bForm.setDeSwright(func.getDeSwright()==null ? 0 : func.getDeSwright());     //是否为社务权限                        
            bForm.setDeFwdh(func.getDeFwdh()==null ? "" : func.getDeFwdh().trim());
            bForm.setDeTsdh(func.getDeTsdh()==null ? "" : func.getDeTsdh().trim());           
            request.setAttribute("corpid", func.getBdCorp().getCorpid().trim());                     
        }
        return mapping.findForward("txfsedit");
    }
    //修改存盘部门联系方式
    public ActionForward txfseditsave(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {
        BdDeptForm funcForm = (BdDeptForm)form;
        BdDeptManager bddeptManager =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        BdDept func = null;
        ActionMessages errors = new ActionMessages();
        if (funcForm.getDeptid() != null) {
            func = bddeptManager.findByID(funcForm.getDeptid().trim());
        }
        // Only DeFwdh and DeTsdh are copied from the form. The record's current code is passed to
        // update, since the code does not change here.
        if (funcForm.getDeptid() != null && func != null) {
            func.setDeFwdh(funcForm.getDeFwdh().trim());
            func.setDeTsdh(funcForm.getDeTsdh().trim());                    
            bddeptManager.update(func, func.getDeCode().trim());
            syslogManager.log(userid,username,selfuncid,"修改部门联系方式信息：" +
                       func.getDeName().trim(),request.getRemoteAddr());  
            // After a successful save the maintenance list is rebuilt by calling txfswh directly,
            // rather than forwarding back to the edit page.
            return txfswh(mapping, form, request, response);
        } else {
            errors.add("corperror",
                       new ActionMessage("error.systemerror",
                                         "你要修改的记录已不存在,无法保存！"));
            saveErrors(request, errors);
            return mapping.findForward("txfsedit");
        }
    }
    //部门联系方式维护
    public ActionForward txfswh(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {
        BdDeptManager bddeptManager =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        BdUserManager userMga = 
           (BdUserManager)SpringHelper.getBean("bdUserManager"); 
        BdUser userbean =userMga.findByID(userid);
        // The list always uses the logged-in user's own company. The corpid attribute set below
        // still echoes the request parameter.
        List lFunc = bddeptManager.getUsedListByCorp(userbean.getBdDept().getBdCorp().getCorpid(),"1");
        request.setAttribute("deptList", lFunc);        
        request.setAttribute("corpid", corpid);        
        return mapping.findForward("txfswh");
    }
    //查询部门的联系方式
    public ActionForward txfscx(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {        
        // Reachable without a login. A corpid that findByID does not resolve falls back to the
        // first used company and replaces the corpid field, so the department list and attributes
        // below all refer to that company.
        BdCorpManager corpManager =
            (BdCorpManager)SpringHelper.getBean("bdCorpManager");
        BdCorp corpbean = corpManager.findByID(corpid);
        List corpList = corpManager.getAllUsed();
        if (corpbean==null && corpList.size()>0){
            corpbean = (BdCorp)corpList.get(0);
            corpid = corpbean.getCorpid();
        }        
        BdDeptManager bddeptManager =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        // When no company is found and there are none to fall back on, corpbean stays null and the
        // list is queried with corpid as given.
        List lFunc = bddeptManager.getUsedListByCorp(corpid,"1");
        request.setAttribute("deptList", lFunc);
        request.setAttribute("corpList", corpList);
        request.setAttribute("corpbean", corpbean);        
        request.setAttribute("corpid", corpid);        
        return mapping.findForward("txfscx");
    }
    //部门帐号列表
    public ActionForward usertree(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        // With no deptid parameter, the logged-in user's own department is used. The gr and 0
        // arguments are passed to getUsedListByDept as they are.
        String deptid = "";
        if (request.getParameter("deptid") != null) {
            deptid = request.getParameter("deptid").trim();
        }
        if (deptid.equals("")) {
            deptid = userdeptid;
        }
        BdUserManager userMga =
            (BdUserManager)SpringHelper.getBean("bdUserManager");
        List lFunc = userMga.getUsedListByDept(deptid, "gr","0");
        request.setAttribute("memList", lFunc);
        request.setAttribute("deptid", deptid);
        return mapping.findForward("usertree");
    }
   //主管列表
    public ActionForward leadtree(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        String deptid = "";
        if (request.getParameter("deptid") != null) {
            deptid = request.getParameter("deptid");
        }
        if (deptid.equals("")) {
            deptid = userdeptid;
        }
        BdDeptManager deptMga =
            (BdDeptManager)SpringHelper.getBean("bdDeptManager");
        // The department's head comes first when present, then each leader row from getLeadlist
        // with a non-null user. No duplicates are removed, so a user who is both head and leader
        // appears twice.
        List<BdUser> leadList = new java.util.ArrayList<BdUser>();

        List lFunc = deptMga.getLeadlist(deptid);
        BdDept deptbean = deptMga.findByID(deptid);
        if (deptbean!=null && deptbean.getBdFzr()!=null){leadList.add(deptbean.getBdFzr());}
        if (lFunc!=null){
          for(java.util.Iterator it=lFunc.iterator(); it.hasNext();)
          {
            BdDeptlead leadbean = (BdDeptlead) it.next();
            if (leadbean.getBdLeader()!=null) {leadList.add(leadbean.getBdLeader());}
          }
        }
        // The department picker always lists the logged-in user's company, using the 0 flag
        // instead of the 1 used by the other tree views.
        List deptlist = deptMga.getUsedListByCorp(usercorpid,"0");
        request.setAttribute("memList", leadList);
        request.setAttribute("deptList",deptlist);
        request.setAttribute("deptid", deptid);
        return mapping.findForward("leadtree");
    }
}
