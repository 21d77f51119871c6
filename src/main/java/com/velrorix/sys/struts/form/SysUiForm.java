/*
 * Holds the values of one template post for a Struts action. Request parameters are copied into
 * the fields through the setters by name, and the action reads them back through the getters.
 * validate never returns errors, so codes, widths and the embedded XML arrive unchecked.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysUiForm extends ActionForm {

	private static final long serialVersionUID = -3634584855100813885L;
	private String pkUi   ;
	private Short uiType;//页面类型 1系统报表，2交易单据，3转货(供应商)
	private String uiCode ;
	private String uiName ; //模版名称
	/**
	 * The XML arrives as one String and is not parsed or checked here, so malformed markup reaches
	 * the action as it was sent.
	 */
	private String uiXml ; //模板配置xml
	/**
	 * Stored as a String path, with no check here that the page exists.
	 */
	private String uiJsppath ;
	private String uiOwn	 ; //所属表
	/**
	 * Stored as a Short with no lower bound, so zero or a negative count passes through unchanged.
	 */
	private Short uiWidth ; //每行上报表栏目个数
    private String uiBg;
    private String uiStyle;
    /**
     * The Short wrappers stay null until set, so a missing flag can be told apart from an explicit
     * 0.
     */
    private Short uiDefault; //是否默认模板
    private Short uiAutosize;
    /**
     * Held as a plain String; nothing in this form relates it to pkUi.
     */
    private String refPkUi;
    public String getRefPkUi() {
		return refPkUi;
	}
	public void setRefPkUi(String refPkUi) {
		this.refPkUi = refPkUi;
	}
	public Short getUiAutosize() {
		return uiAutosize;
	}
	public void setUiAutosize(Short uiAutosize) {
		this.uiAutosize = uiAutosize;
	}
	/**
	 * The null result means no errors, so Struts forwards every post to the action.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}
	/**
	 * @return pkUi
	 */
	public String getPkUi() {
		return pkUi;
	}
	/**
	 * @param pkUi
	 */
	public void setPkUi(String pkUi) {
		this.pkUi = pkUi;
	}

	/**
	 * @return uiBg
	 */
	public String getUiBg() {
		return uiBg;
	}
	/**
	 * @param uiBg
	 */
	public void setUiBg(String uiBg) {
		this.uiBg = uiBg;
	}
	/**
	 * @return uiDefault
	 */
	public Short getUiDefault() {
		return uiDefault;
	}
	/**
	 * @param uiDefault
	 */
	public void setUiDefault(Short uiDefault) {
		this.uiDefault = uiDefault;
	}
	/**
	 * @return uiJsppath
	 */
	public String getUiJsppath() {
		return uiJsppath;
	}
	/**
	 * @param uiJsppath
	 */
	public void setUiJsppath(String uiJsppath) {
		this.uiJsppath = uiJsppath;
	}
	/**
	 * @return uiOwn
	 */
	public String getUiOwn() {
		return uiOwn;
	}
	/**
	 * @param uiOwn
	 */
	public void setUiOwn(String uiOwn) {
		this.uiOwn = uiOwn;
	}
	/**
	 * @return uiStyle
	 */
	public String getUiStyle() {
		return uiStyle;
	}
	/**
	 * @param uiStyle
	 */
	public void setUiStyle(String uiStyle) {
		this.uiStyle = uiStyle;
	}
	/**
	 * @return uiType
	 */
	public Short getUiType() {
		return uiType;
	}
	/**
	 * @param uiType
	 */
	public void setUiType(Short uiType) {
		this.uiType = uiType;
	}
	/**
	 * @return uiWidth
	 */
	public Short getUiWidth() {
		return uiWidth;
	}
	/**
	 * @param uiWidth
	 */
	public void setUiWidth(Short uiWidth) {
		this.uiWidth = uiWidth;
	}
	/**
	 * @return uiName
	 */
	public String getUiName() {
		return uiName;
	}
	/**
	 * @param uiName
	 */
	public void setUiName(String uiName) {
		this.uiName = uiName;
	}
	/**
	 * @return uiXml
	 */
	public String getUiXml() {
		return uiXml;
	}
	/**
	 * @param uiXml
	 */
	public void setUiXml(String uiXml) {
		this.uiXml = uiXml;
	}
	/**
	 * @return uiCode
	 */
	public String getUiCode() {
		return uiCode;
	}
	/**
	 * @param uiCode
	 */
	public void setUiCode(String uiCode) {
		this.uiCode = uiCode;
	}
}
