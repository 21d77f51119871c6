/*
 * Struts form bean holding one column-width entry: the owning formid, a type, a column number and
 * a width, bound from request parameters and read back unchanged.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 字段栏目宽度表
 */

public class SysFormColwidthForm
    extends ActionForm {
	private static final long serialVersionUID = 7680104858470850816L;
/**
 * Record key; ntype, cols and nwidth are all Short, so each reads null rather than 0 until it is
 * set.
 */
private String colid;
  /**
   * 外键 所属子表ID
   */
  private String formid;
  /**
   * 功能类型
   */
  private Short ntype;
  /**
   * 栏目序号
   */
  private Short cols;
  /**
   * 栏目宽度
   */
  private Short nwidth;

  /**
   * Null tells Struts there are no errors to report.
   */
  public ActionErrors validate(ActionMapping mapping,
                               HttpServletRequest request) {
    return null;
  }

  public String getColid() {
    return colid;
  }

  public void setColid(String colid) {
    this.colid = colid;
  }

  public Short getCols() {
    return cols;
  }

  public void setCols(Short cols) {
    this.cols = cols;
  }

  public String getFormid() {
    return formid;
  }

  public void setFormid(String formid) {
    this.formid = formid;
  }

  public Short getNtype() {
    return ntype;
  }

  public void setNtype(Short ntype) {
    this.ntype = ntype;
  }

  public Short getNwidth() {
    return nwidth;
  }

  public void setNwidth(Short nwidth) {
    this.nwidth = nwidth;
  }
}
