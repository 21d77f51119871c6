/*
 * Struts form bean shared by a problem report, its handling and the search over reports. One group
 * of fields describes the report and its reporter, and a second group describes the handler, date
 * and result. startDate, endDate and keyword carry query criteria rather than report data. Struts
 * copies request parameters into the matching setters and the action reads them back, with nothing
 * derived or checked in between.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysErrrptForm
    extends ActionForm {
	private static final long serialVersionUID = 4455547081461146733L;
/**
 * Record key of the report; userid and workUserid are separate fields, so the reporter and the
 * handler are kept apart.
 */
private String errrptid;
  /**
   * 申请人编码
   */
  private String userid;
  /**
   * 申请人名字
   */
  private String username;
  /**
   * 申请类别
   */
  private Short errType;
  /**
   * 问题主题
   */
  private String errHead;
  /**
   * 问题描述
   */
  private String errText;
  /**
   * 上报时间
   */
  private String errDate;

  /**
   * 说明是哪个系统的
   */
  private Short mis;

  /**
   * 影响功能
   */
  private String funcid;
  /**
   * 影响功能名称
   */
  private String funcname;
  /**
   * 处理人编码
   */
  private String workUserid;
  /**
   * 处理人名字
   */
  private String workUsername;
  /**
   * 处理时间
   */
  private String workDate;
  /**
   * 处理结果
   */
  private String workText;
  /**
   * 处理标识
   */
  private Short workFlag;
  /**
   * 起始查询时间
   */
  private String startDate;
  /**
   * 结束查询时间
   */
  private String endDate;

  /**
   * 删除的附件
   */
  private String deleteFiles;

  /**
   * 附件资料放置目录
   */
  private String fjFiles;

  /**
   * 显示系统名词
   */
  private String misname;

  /**
   * 查询关键字
   */
  private String keyword;
  

  /**
   * A null result tells Struts the form has no errors, so nothing here blocks a submission.
   */
  public ActionErrors validate(ActionMapping mapping,
                               HttpServletRequest request) {
    return null;
  }

  /**
   * deleteFiles and fjFiles are each a single String, not an array.
   */
  public String getDeleteFiles() {
    return deleteFiles;
  }

  public void setDeleteFiles(String deleteFiles) {
    this.deleteFiles = deleteFiles;
  }

  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  /**
   * All the date fields (errDate, workDate, startDate and endDate) are plain Strings, so whatever
   * text the page sends is stored as is, and this class does no parsing or ordering check.
   */
  public String getErrDate() {
    return errDate;
  }

  public void setErrDate(String errDate) {
    this.errDate = errDate;
  }

  public String getErrHead() {
    return errHead;
  }

  public void setErrHead(String errHead) {
    this.errHead = errHead;
  }

  public String getErrrptid() {
    return errrptid;
  }

  public void setErrrptid(String errrptid) {
    this.errrptid = errrptid;
  }

  public String getErrText() {
    return errText;
  }

  public void setErrText(String errText) {
    this.errText = errText;
  }

  public Short getErrType() {
    return errType;
  }

  public void setErrType(Short errType) {
    this.errType = errType;
  }

  public String getFjFiles() {
    return fjFiles;
  }

  public void setFjFiles(String fjFiles) {
    this.fjFiles = fjFiles;
  }

  public String getFuncid() {
    return funcid;
  }

  public void setFuncid(String funcid) {
    this.funcid = funcid;
  }

  public String getFuncname() {
    return funcname;
  }

  public void setFuncname(String funcname) {
    this.funcname = funcname;
  }

  /**
   * mis is a Short code while misname is separate display text; setting one does not change the
   * other.
   */
  public Short getMis() {
    return mis;
  }

  public void setMis(Short mis) {
    this.mis = mis;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getUserid() {
    return userid;
  }

  public void setUserid(String userid) {
    this.userid = userid;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getWorkDate() {
    return workDate;
  }

  public void setWorkDate(String workDate) {
    this.workDate = workDate;
  }

  /**
   * workFlag is a Short and reads null rather than 0 until its setter runs.
   */
  public Short getWorkFlag() {
    return workFlag;
  }

  public void setWorkFlag(Short workFlag) {
    this.workFlag = workFlag;
  }

  public String getWorkText() {
    return workText;
  }

  public void setWorkText(String workText) {
    this.workText = workText;
  }

  public String getWorkUserid() {
    return workUserid;
  }

  public void setWorkUserid(String workUserid) {
    this.workUserid = workUserid;
  }

  public String getWorkUsername() {
    return workUsername;
  }

  public void setWorkUsername(String workUsername) {
    this.workUsername = workUsername;
  }

  public String getMisname() {
    return misname;
  }

  public void setMisname(String misname) {
    this.misname = misname;
  }

  public String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

}
