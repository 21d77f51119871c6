/*
 * Struts form bean describing one table column: its owning table, name, note, type, length,
 * decimals and flags. It is bound from request parameters by setter name and read back by the
 * action. The type is text, while length and decimal places are Short numbers.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysFieldForm
    extends ActionForm {
	private static final long serialVersionUID = 5395017559030042254L;
/**
 * Record key of the column, separate from tableid, which names the table the column belongs to.
 */
private String fieldid;
  /*** 外键，所属的表  */
  private String tableid;
  /** 字段名 */
  private String fdName;
  /** 字段说明 */
  private String fdNote;
  /** 字段类型 */
  private String fdType;
  /** 字段长度 */
  private Short fdLen;
  /** 字段小数位 */
  private Short fdDec;
  /** 字段标识 */
  private String fdBz;

  /**
   * Directory key carried alongside tableid; the two keys are not checked against each other here.
   */
  private String defdirid;
  /**
   * fdSystem and fdCrefs are Short values without descriptions; the class only stores and returns
   * them.
   */
  private Short fdSystem;

  /** 冻结状态: 0: 不冻结 1: 冻结 */
  private Short fc;

  private Short fdCrefs;

  public Short getFdCrefs() {
    return fdCrefs;
  }

  public void setFdCrefs(Short fdCrefs) {
    this.fdCrefs = fdCrefs;
  }

  /**
   * Returns null, which Struts reads as no errors, so values reach the action without checks from
   * this form.
   */
  public ActionErrors validate(ActionMapping mapping,
                               HttpServletRequest request) {
    return null;
  }

  public Short getFc() {
    return fc;
  }

  public void setFc(Short fc) {
    this.fc = fc;
  }

  public String getFdBz() {
    return fdBz;
  }

  public void setFdBz(String fdBz) {
    this.fdBz = fdBz;
  }

  public Short getFdDec() {
    return fdDec;
  }

  public void setFdDec(Short fdDec) {
    this.fdDec = fdDec;
  }

  public Short getFdLen() {
    return fdLen;
  }

  public void setFdLen(Short fdLen) {
    this.fdLen = fdLen;
  }

  public String getFdName() {
    return fdName;
  }

  public void setFdName(String fdName) {
    this.fdName = fdName;
  }

  public String getFdNote() {
    return fdNote;
  }

  public void setFdNote(String fdNote) {
    this.fdNote = fdNote;
  }

  public Short getFdSystem() {
    return fdSystem;
  }

  public void setFdSystem(Short fdSystem) {
    this.fdSystem = fdSystem;
  }

  public String getFdType() {
    return fdType;
  }

  public void setFdType(String fdType) {
    this.fdType = fdType;
  }

  public String getFieldid() {
    return fieldid;
  }

  public void setFieldid(String fieldid) {
    this.fieldid = fieldid;
  }


  public String getDefdirid() {
    return defdirid;
  }

  public void setDefdirid(String defdirid) {
    this.defdirid = defdirid;
  }

  public String getTableid() {
    return tableid;
  }

  public void setTableid(String tableid) {
    this.tableid = tableid;
  }
}
