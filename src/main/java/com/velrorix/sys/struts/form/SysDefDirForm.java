/*
 * Struts form bean for one directory record: request parameters are copied into it by setter name,
 * and the action reads them back through the getters with no conversion or checking in between.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysDefDirForm
    extends ActionForm {
	private static final long serialVersionUID = -3093861020401286188L;
/**
 * Record key; SysDefDocForm and SysFieldForm use the same property name for the directory they
 * belong to.
 */
private String defdirid;
  /** 目录编码 */
  private String dirCode;
  /** 目录名称 */
  private String dirName;
  /**js文件名（目录或单据控制程序和文件名）*/
  private String dirJsname;
  /**目录类型：0：文件框；1：页签框；2：流程管理*/
  private Short dirType;
  
  /** 删除标识 */
  private Short dr;
  /** 冻结状态: 0: 不冻结 1: 冻结 */
  private Short fc;

  /**
   * A null result means no errors, so Struts passes every submission straight to the action.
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

  public String getDirCode() {
    return dirCode;
  }

  public void setDirCode(String dirCode) {
    this.dirCode = dirCode;
  }

  public String getDirName() {
    return dirName;
  }

  public void setDirName(String dirName) {
    this.dirName = dirName;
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

  public String getDirJsname() {
    return dirJsname;
  }

  public void setDirJsname(String dirJsname) {
    this.dirJsname = dirJsname;
  }

  public Short getDirType() {
    return dirType;
  }

  public void setDirType(Short dirType) {
    this.dirType = dirType;
  }

}
