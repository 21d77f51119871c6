/*
 * Struts form bean for one document entry inside a directory, bound from request parameters by
 * setter name and read by the action through the getters. Besides its own code, name, level and
 * end flag, it carries the key of its directory and both the id and the code of its parent.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysDefDocForm
    extends ActionForm {
	private static final long serialVersionUID = -8748374741883140744L;

/**
 * Record key of the entry, distinct from parentId, which refers to another entry.
 */
private String docid;

  /** 外键：所属目录 */
  private String defdirid;
  /** 单据编码 */
  private String docCode;
  /** 单据名称 */
  private String docName;
  /** 末级 */
  private Short docEnd;
  /** 单据级次 */
  private Short docLevel;

  /** 删除标识 */
  private Short dr;
  /**冻结状态: 0: 不冻结 1: 冻结*/
  private Short fc;
  /** 父ID */
  private String parentId;
  /** 父编码 */
  private String parentCode;
  /**
   * Held next to docCode with no description; the class only stores and returns it and never
   * compares the two.
   */
  private String oldCode;
  
  
  public String getOldCode() {
    return oldCode;
  }

  public void setOldCode(String oldCode) {
    this.oldCode = oldCode;
  }

  public String getParentId() {
    return parentId;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public String getParentCode() {
    return parentCode;
  }

  public void setParentCode(String parentCode) {
    this.parentCode = parentCode;
  }

  /**
   * Returning null reports no errors, so Struts never stops a submission of this form here.
   */
  public ActionErrors validate(ActionMapping mapping,
                               HttpServletRequest request) {
    return null;
  }

  public String getDefdirid() {
    return defdirid;
  }

  public void setDefdirid(String defdirid) {
    this.defdirid = defdirid;
  }

  public String getDocCode() {
    return docCode;
  }

  public void setDocCode(String docCode) {
    this.docCode = docCode;
  }

  /**
   * docEnd and docLevel are Short, so both read null, not 0, until a setter runs.
   */
  public Short getDocEnd() {
    return docEnd;
  }

  public void setDocEnd(Short docEnd) {
    this.docEnd = docEnd;
  }

  public String getDocid() {
    return docid;
  }

  public void setDocid(String docid) {
    this.docid = docid;
  }

  public Short getDocLevel() {
    return docLevel;
  }

  public void setDocLevel(Short docLevel) {
    this.docLevel = docLevel;
  }

  public String getDocName() {
    return docName;
  }

  public void setDocName(String docName) {
    this.docName = docName;
  }

  public Short getDr() {
    return dr;
  }

  public void setDr(Short dr) {
    this.dr = dr;
  }

  public Short getFc() {
    return fc;
  }

  public void setFc(Short fc) {
    this.fc = fc;
  }

}
