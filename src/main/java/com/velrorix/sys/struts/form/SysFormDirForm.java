/*
 * Struts form bean for one form directory: its code, name, layout numbers, owning table and child
 * link, several type and sharing codes, the fc and dr flags, a report text and an uploaded file.
 * Struts copies request parameters into the setters by name, and for a multipart request it also
 * binds the uploaded part to theFile. The action reads everything back through the getters.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class SysFormDirForm
    extends ActionForm {
	private static final long serialVersionUID = -4735504765139798690L;
/**
 * Record key; tableid and childid are separate links, and this class does not compare them.
 */
private String formid;
  /*** 目录编码 */
  private String dirCode;
  /*** 目录名称 */
  private String dirName;
  /*** 栏数 */
  private Short dirCols;
  /***行间空格  */
  private Short displine;
  /*** 行高 */
  private Short rowheight;
  /***框间空格 */
  private Short cellpadding;
  /**外键，所属表ID*/
  private String tableid;
  /**字表关联码*/
  private String childid;
  /**单据主表，目录子表*/
  private Short dirType;
  
  /**主表目录，子表1，子表2，目录的来源：流程0；公式1；报表2；配置3*/
  private Short sourceType;
  /**目录列表：来源于目录0；来源于单据1*/
  private Short dirLb;
  /**目录公用：不公用0；公用本单位1*/
  private Short dirShare;
  
  /** 删除标识 */
  private Short dr;
  /** 冻结状态: 0: 不冻结 1: 冻结 */
  private Short fc;
  /**
   * Free text with no description, stored and returned as is.
   */
  private String rptText;
  
  
  /**上传文件*/
  protected FormFile theFile;

  public String getRptText() {
    return rptText;
  }

  public void setRptText(String rptText) {
    this.rptText = rptText;
  }

  public Short getSourceType() {
    return sourceType;
  }

  public void setSourceType(Short sourceType) {
    this.sourceType = sourceType;
  }

  public Short getDirLb() {
    return dirLb;
  }

  public void setDirLb(Short dirLb) {
    this.dirLb = dirLb;
  }

  public Short getDirShare() {
    return dirShare;
  }

  public void setDirShare(Short dirShare) {
    this.dirShare = dirShare;
  }

  public String getChildid() {
    return childid;
  }

  public void setChildid(String childid) {
    this.childid = childid;
  }

  public Short getDirType() {
    return dirType;
  }

  public void setDirType(Short dirType) {
    this.dirType = dirType;
  }

  /**
   * Struts binds a FormFile only when the page posts as multipart/form-data; for a plain post this
   * stays null.
   */
  public FormFile getTheFile() {
    return theFile;
  }

  public void setTheFile(FormFile theFile) {
    this.theFile = theFile;
  }

  /**
   * Returning null means Struts sees no errors, so layout values such as dirCols or rowheight
   * reach the action with no range check here.
   */
  public ActionErrors validate(ActionMapping mapping,
                               HttpServletRequest request) {
    return null;
  }

  public Short getCellpadding() {
    return cellpadding;
  }

  public void setCellpadding(Short cellpadding) {
    this.cellpadding = cellpadding;
  }

  public String getDirCode() {
    return dirCode;
  }

  public void setDirCode(String dirCode) {
    this.dirCode = dirCode;
  }

  /**
   * dirCols, displine, rowheight and cellpadding are Short layout numbers; zero or negative values
   * are stored as given.
   */
  public Short getDirCols() {
    return dirCols;
  }

  public void setDirCols(Short dirCols) {
    this.dirCols = dirCols;
  }

  public String getDirName() {
    return dirName;
  }

  public void setDirName(String dirName) {
    this.dirName = dirName;
  }

  public Short getDispline() {
    return displine;
  }

  public void setDispline(Short displine) {
    this.displine = displine;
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

  public String getFormid() {
    return formid;
  }

  public void setFormid(String formid) {
    this.formid = formid;
  }

  public Short getRowheight() {
    return rowheight;
  }

  public void setRowheight(Short rowheight) {
    this.rowheight = rowheight;
  }

  public String getTableid() {
    return tableid;
  }

  public void setTableid(String tableid) {
    this.tableid = tableid;
  }
}
