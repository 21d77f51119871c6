/*
 * Struts form bean for one action tied to a field of a form. formid links it to its form, fdName
 * names the field, and four text slots plus a name and an event hold its content. Values are
 * copied in from request parameters by setter name and read back by the action unchanged.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysFormActForm
    extends ActionForm {
	private static final long serialVersionUID = 8554588002924069239L;
/**
 * Record key; the four actOn fields share one description, but each keeps its own string.
 */
private String actid;
  /** 外键 */
  private String formid;
  /** 关联字段 */
  private String fdName;
  /** 事件内容 */
  private String actOnblur;
  /** 事件内容 */
  private String actOnchange;
  /** 事件内容 */
  private String actOnclick;
  /** 事件内容 */
  private String actOndblclick;
  
  /**动作名称*/
  private String actName;
  /**动作事件*/
  private String actEvent;

  /**
   * Null means no errors to Struts, so this form never rejects a submission itself.
   */
  public ActionErrors validate(ActionMapping mapping,
                               HttpServletRequest request) {
    return null;
  }

  public String getActName() {
    return actName;
  }

  public void setActName(String actName) {
    this.actName = actName;
  }

  /**
   * actEvent and actName are stored independently of the four actOn slots; nothing here fills one
   * from the others.
   */
  public String getActEvent() {
    return actEvent;
  }

  public void setActEvent(String actEvent) {
    this.actEvent = actEvent;
  }

  public String getActid() {
    return actid;
  }

  public void setActid(String actid) {
    this.actid = actid;
  }

  public String getFormid() {
    return formid;
  }

  public void setFormid(String formid) {
    this.formid = formid;
  }

  public String getFdName() {
    return fdName;
  }

  public void setFdName(String fdName) {
    this.fdName = fdName;
  }

  public String getActOnblur() {
    return actOnblur;
  }

  public void setActOnblur(String actOnblur) {
    this.actOnblur = actOnblur;
  }

  public String getActOnchange() {
    return actOnchange;
  }

  public void setActOnchange(String actOnchange) {
    this.actOnchange = actOnchange;
  }

  public String getActOnclick() {
    return actOnclick;
  }

  public void setActOnclick(String actOnclick) {
    this.actOnclick = actOnclick;
  }

  public String getActOndblclick() {
    return actOndblclick;
  }

  public void setActOndblclick(String actOndblclick) {
    this.actOndblclick = actOndblclick;
  }
}
