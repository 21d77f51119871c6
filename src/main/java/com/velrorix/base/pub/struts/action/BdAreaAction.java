/*
 * Serves the area classification screens: ownExecute reads the inherited operation code sOper and
 * hands each request to one handler for the add form, save, edit form, edit save, tree, reference
 * picker, delete or paged list. Every handler fetches BdAreaManager from Spring, then either
 * places lists and the form into request attributes and forwards to a named view, or writes a
 * close-and-refresh script to the response and returns null. Area codes are hierarchical: a code's
 * parent is the same code minus its last two characters. Whenever a save fails validation,
 * getEvent reloads "parentList" before the edit view is shown again.
 */
package com.velrorix.base.pub.struts.action;

import com.velrorix.base.pub.business.BdAreaManager;
import com.velrorix.base.pub.entity.BdArea;
import com.velrorix.base.pub.struts.form.BdAreaForm;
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

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * 功能: 地区分类管理的Action.
 */
public class BdAreaAction extends UwinBaseAction {
  /**
   * 根据操作码分流
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  @Override
  public ActionForward ownExecute(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response) {
    // Set first so every view reached below posts back to the same action path.
    request.setAttribute("actionName", "/bdArea.do");
    
    // The "from" attribute tells the shared edit view whether it is adding or editing; an
    // unrecognised sOper falls through and returns null, so no view is forwarded.
    if (sOper.equals("add")) {
      request.setAttribute("from","add");
      BdAreaForm bForm = (BdAreaForm) form;
      getEvent(mapping,form,request,response);
      // A new area is always shown with endFlag 1, which matches the ArEnd value of 1 that addsave
      // stores.
      request.setAttribute("endFlag", 1);
      String parent = "";
      if (request.getParameter("parentCode") !=null){
        parent=request.getParameter("parentCode");
      }
      bForm.setParentId(parent);
      bForm.setParentCode(parent);
      // The code field is prefilled with the parent code so the user only appends the child
      // digits; for example parentCode "01" starts the code as "01", to be completed as "0105".
      bForm.setArCode(parent);
      return mapping.findForward("edit");
    } else if (sOper.equals("save")) {
      request.setAttribute("from","add");
      return addsave(mapping, form, request, response);
    } else if (sOper.equals("edit")){
      request.setAttribute("from","edit");
      return edit(mapping, form, request, response);
    } else if (sOper.equals("editsave")){
      request.setAttribute("from","edit");
      return editsave(mapping, form, request, response);
    } else if (sOper.equals("tree")){
      return areatree(mapping, form, request, response);
    } else if (sOper.equals("ref")){
      return ref(mapping, form, request, response);
    } else if (sOper.equals("dele")){
      return dele(mapping, form, request, response);
    } else if (sOper.equals("list")){
      return view(mapping, form, request, response);
    }
    return null;
  }

  private void getEvent(ActionMapping mapping, ActionForm form,
                        HttpServletRequest request,
                        HttpServletResponse response){
    // Loads every area into "parentList" for the edit view's parent choice; each failing save path
    // calls this before returning to "edit" so the view still has its list.
    BdAreaManager pubMga = (BdAreaManager) SpringHelper.getBean("bdAreaManager");


    List lFunc = pubMga.getAll();
    request.setAttribute("parentList", lFunc);

  }
  /***
   * 查询维护得目的
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward ref(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) {
    BdAreaManager refMga = (BdAreaManager) SpringHelper.getBean("bdAreaManager");


    // Without an fcbz parameter the picker lists all areas; only the value "0" limits it to
    // getAllUsed.
    String fcbz = "1";
    if ( request.getParameter("fcbz") != null ){
      fcbz = request.getParameter("fcbz").trim();
    }
    List refList = null;
    if (fcbz.equals("0")){
      refList = refMga.getAllUsed();
    } else {
      refList = refMga.getAll() ;
    }

    // The trimmed selectid is passed back unchanged so the picker view can mark the current
    // choice.
    String selectid = "";
    if ( request.getParameter("selectid") != null ){
      selectid = request.getParameter("selectid").trim();
    }
    request.setAttribute("selectid",selectid);
    request.setAttribute("dataList",refList);
    return mapping.findForward("ref");
  }

  public ActionForward areatree(ActionMapping mapping, ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response) {
    BdAreaManager bdAreaManager = (BdAreaManager) SpringHelper.getBean("bdAreaManager");


    List lCorp = bdAreaManager.getAllUsed();
    request.setAttribute("areaList",lCorp);
    // The operate parameter is copied as given, and is null when absent.
    request.setAttribute("operate",request.getParameter("operate"));
    return mapping.findForward("tree");
  }
  public ActionForward testHql(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) {
    
    
    BdAreaManager bdAreaManager = (BdAreaManager) SpringHelper.getBean("bdAreaManager");

    String testhql = "";
    if ( request.getParameter("testHql") != null ){
      // The parameter text is converted by dataConvert.getParaValueStr and passed to the manager;
      // the method returns null, so nothing is forwarded.
      testhql = dataConvert.getParaValueStr(request.getParameter("testHql"));
    }
    bdAreaManager.testHql(testhql);
    return null;
  }
  /***
   * 查询维护得目的
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward view(ActionMapping mapping, ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) {
    PageObject pageObject = new PageObject();
    String keyword =dataConvert.getParaValueStr(request.getParameter("keyword"));
    if (keyword!=null){
        // Each ASCII apostrophe in the keyword is swapped for a typographic quote before the
        // keyword reaches the manager's query.
        keyword = keyword.replaceAll("'","‘");
    }
    String key = request.getParameter("key");
    key = stringConvert.nickSqlIn(key);
    keyword = stringConvert.nickSqlIn(keyword);  
    // pagesize and pagecurrent are inherited fields; the same PageObject goes to getListByKey and
    // then to the view as "pageObject".
    pageObject.setPageSize(pagesize);
    pageObject.setPageCurrent(pagecurrent);
    
    BdAreaManager AreaMga = (BdAreaManager) SpringHelper.getBean("bdAreaManager");


    List lArea = AreaMga.getListByKey(key,keyword,pageObject);
    
    request.setAttribute("pageObject", pageObject);
    request.setAttribute("dataList", lArea);
    request.setAttribute("keyword", keyword);
    request.setAttribute("key", key);
    return mapping.findForward("list");
  }

  /***
   * 新增保存
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward addsave(ActionMapping mapping, ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response) {
    BdAreaForm bForm = (BdAreaForm) form;

    BdAreaManager funcMga = (BdAreaManager) SpringHelper.getBean("bdAreaManager");


    String FuCode = bForm.getArCode();

    String FuName = bForm.getArName();

    ActionMessages errors = new ActionMessages();
    // A duplicate code sends the user back to the edit form with a "public.recordexist" message
    // naming the code.
    if(funcMga.isExistByCode(FuCode)){
      errors.add("codeerror", new ActionMessage("public.recordexist",FuCode));
      this.saveErrors(request,errors);
      this.getEvent(mapping,form,request,response);
      return mapping.findForward("edit");
    }
    // Codes of length 4 or more must have an existing parent: "010203" requires "0102", and "0102"
    // requires "01". Codes shorter than 4 count as top level and skip this check.
    if (FuCode.length()>=4){
      if (!funcMga.isExistByCode(FuCode.substring(0,FuCode.length()-2))){
        errors.add("codeerror", new ActionMessage("error.systemerror","上级编码"+FuCode.substring(0,FuCode.length()-2)+"不存在")  );
        this.saveErrors(request,errors);
        this.getEvent(mapping,form,request,response);
        return mapping.findForward("edit");
      }
    }

    BdArea Area = new BdArea();
    String spk ="";
    // The key comes from IdFactory with the "BASE" prefix and is not taken from the form.
    spk = IdFactory.getID("BASE");
    Area.setAreaid( spk );
    Area.setArCode( FuCode );
    Area.setArName( FuName );
    // New areas start with ArEnd 1, Dr 0 and Fc 0; the level is computed by the manager from the
    // record after the code is set.
    Area.setArEnd((short)      1 );
    Area.setArLevel( funcMga.getCurrentLevel(Area) );
    Area.setDr( (short)0);
    Area.setFc((short) 0 );
    Date ts = new Date();
    ts.setTime( System.currentTimeMillis());
    Area.setTs( ts );
    // The new code is passed as the second argument, where editsave passes the code the record had
    // before the change.
    funcMga.update(Area,FuCode);
    syslogManager.log(userid,username,selfuncid,"添加地区分类："+Area.getArName().trim(),request.getRemoteAddr());
    request.setAttribute("method", "save");

    // The dialog is closed and its parent page refreshed by a script, so null is returned instead
    // of a forward.
    ServletUtil.NoAlertCloseRefreshParent(response);
    return null;
  }

  /***
   * 修改保存
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward editsave(ActionMapping mapping, ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) {
    BdAreaForm bForm = (BdAreaForm) form;
    BdAreaManager AreaMga = (BdAreaManager) SpringHelper.getBean("bdAreaManager"); 
    BdArea Area = null;
    // The record is looked up by the trimmed areaid from the form; a missing id or a missing
    // record both end at the same "no longer exists" error.
    if ( bForm.getAreaid() != null ){
      Area = (BdArea) AreaMga.findByID(bForm.getAreaid().trim());
    }
    ActionMessages errors = new ActionMessages();
    if(bForm.getAreaid() == null || Area == null){
      errors.add("codeerror", new ActionMessage("error.systemerror","你要修改的记录已不存在,无法保存！"));
      this.saveErrors(request,errors);
      this.getEvent(mapping,form,request,response);
      return mapping.findForward("edit");
    }

    // isExistByCodeID is given the record's own id, so the duplicate check concerns other records
    // with the entered code.
    if(AreaMga.isExistByCodeID(bForm.getArCode().trim(), bForm.getAreaid().trim())){
      errors.add("codeerror", new ActionMessage("public.recordexist",bForm.getArCode()));
      this.saveErrors(request,errors);
      this.getEvent(mapping,form,request,response);
      return mapping.findForward("edit");
    }

    // The code before the change is kept so it can be passed to update after the record's code is
    // overwritten.
    String oldCode = Area.getArCode().trim();
    String code = bForm.getArCode().trim();
    if (code.length()>=4){
      // Same parent rule as addsave: for "0102" the code "01" is checked, here through
      // isExistByCodeID together with this record's id.
      if (!AreaMga.isExistByCodeID(code.substring(0,code.length()-2),bForm.getAreaid().trim() )){
        errors.add("codeerror", new ActionMessage("error.systemerror","上级编码"+code.substring(0,code.length()-2)+"不存在")  );
        this.saveErrors(request,errors);
        this.getEvent(mapping,form,request,response);
        return mapping.findForward("edit");
      }
    }

    Area.setArCode( bForm.getArCode().trim() );
    Area.setArName( bForm.getArName().trim() );
    // When the stored ArEnd is 0, Fc becomes 1 only if the form asks for 1 and getOprFc approves
    // the record; otherwise it is 0. When ArEnd is not 0, the form's Fc is copied directly.
    if (Area.getArEnd().shortValue() == 0){
      if (bForm.getFc().shortValue() == 1 && AreaMga.getOprFc(Area)){
        Area.setFc((short) 1);
      } else {
        Area.setFc((short) 0);
      }
    } else {
      Area.setFc(bForm.getFc());
    }
    Date ts = new Date();
    ts.setTime( System.currentTimeMillis());
    Area.setTs( ts );
    // The level is recomputed after the code may have changed, since it depends on the record as
    // it now stands.
    Area.setArLevel( AreaMga.getCurrentLevel(Area) );
//    计算层级关系
    AreaMga.update(Area,oldCode);

    syslogManager.log(userid,username,selfuncid,"修改地区分类："+Area.getArName().trim(),request.getRemoteAddr());
    ServletUtil.NoAlertCloseRefreshParent(response);
    return null;
  }

  /***
   * 删除的目的
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward dele(ActionMapping mapping, ActionForm form,
                            HttpServletRequest request,
                            HttpServletResponse response) {
    String sid  = "";
    // Without an id parameter, sid stays empty and is looked up like any other id.
    if ( request.getParameter("id") != null  ){
      sid = request.getParameter("id");
    }
    BdAreaManager AreaMga = (BdAreaManager) SpringHelper.getBean("bdAreaManager");

    BdArea func = (BdArea) AreaMga.findByID(sid);
    // A missing record alerts the user and refreshes the parent page without calling remove.
    if (func == null) {
      ServletUtil.alertCloseRefreshParent(response, "信息已不存在，删除操作失败");
      return null;
    }
    // remove takes a list of ids, so the single id is wrapped in a one-element list.
    List<String> li = new ArrayList<String>(1);
    li.add(new String(sid));
    try{
      AreaMga.remove(li);
      // The log entry is written only after remove returns without an exception.
      syslogManager.log(userid,username,selfuncid,"删除地区分类："+func.getArName().trim(),request.getRemoteAddr());
    } catch (DaoException e) {
      // On either manager exception the exception message is shown and the dialog closes without
      // refreshing the parent, so the list keeps its former state.
      ServletUtil.alertClose(response,e.getMessage());
      return null;
    } catch (RefrenceException e) {
      ServletUtil.alertClose(response,e.getMessage());
      return null;
    }
    ServletUtil.NoAlertCloseRefreshParent(response);
    return null;
  }

  /***
   * 修改的目的
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   */
  public ActionForward edit(ActionMapping mapping, ActionForm form,
                            HttpServletRequest request,
                            HttpServletResponse response) {
    String sid = "";
    if (request.getParameter("id") != null) {
      sid = request.getParameter("id");
    }
    BdAreaManager AreaMga = (BdAreaManager) SpringHelper.getBean("bdAreaManager");

    BdArea Area = (BdArea) AreaMga.findByID(sid);
    // When no record matches the id, the edit view is still forwarded, but the form is left as it
    // was and neither endFlag nor parentList is set.
    if (Area != null) {
      BdAreaForm bForm = (BdAreaForm) form;
      bForm.setArCode(Area.getArCode().trim());
      bForm.setArName(Area.getArName().trim());
      bForm.setAreaid(Area.getAreaid().trim());
      // A null Fc on the record is shown as 0.
      bForm.setFc(Area.getFc() == null ? (short)0 :Area.getFc().shortValue());
      String parent="";
      // The parent is the code minus its last two characters, and only when the code is longer
      // than 2: "0102" gives "01", while "01" gives "".
      if (Area.getArCode().trim().length() > 2){
        parent=Area.getArCode().trim().substring(0,Area.getArCode().trim().length()-2);
      }
      bForm.setParentId(parent);
      bForm.setParentCode(parent);
      // endFlag carries the record's ArEnd value to the view, where the add path always sets 1.
      request.setAttribute("endFlag", Area.getArEnd() );
      this.getEvent(mapping, form, request, response);
    }
    return mapping.findForward("edit");
  }
}
