/*
 * Serializable bean for a UI record: identifying strings, stored uiXml and uiJsppath text, Short
 * sizing and marker values, and a BdUser held as an object. Values pass through plain getters and
 * setters without validation, and no field is derived from another. Three constructors give an
 * empty bean, a key-only bean, or one filled with the descriptive fields.
 */
package com.velrorix.sys.entity;

import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;
import java.util.Date;

public class SysUi implements Serializable {
	private static final long serialVersionUID = 5549035633846976989L;
	private String pkUi;
	/**
	 * Short is boxed, so uiType, uiWidth, uiDefault and the other Short fields are null until set.
	 * Unboxing a null value throws NullPointerException.
	 */
	private Short uiType;
	private String uiCode;
	private String uiName;
	private String uiXml;
	private String uiJsppath;
	private String uiOwn;
	private Short uiWidth;
	private String uiBg;
	private String uiStyle;
	private Short uiDefault;
	
	/**
	 * Serialized along with this bean, so BdUser must itself be serializable whenever this
	 * reference is non-null.
	 */
	private BdUser bdUser;
	private Short uiSystem;  //0是单据1是excel
	private Short fc;
	private Short dr;
	private Date ts;
	private Short uiAutosize;//0否1是宽度自适应父窗体
  
	public Short getUiAutosize() {
		return uiAutosize;
	}

	public void setUiAutosize(Short uiAutosize) {
		this.uiAutosize = uiAutosize;
	}

	public Short getUiSystem() {
		return uiSystem;
	}

	public void setUiSystem(Short uiSystem) {
		this.uiSystem = uiSystem;
	}


	public Short getFc() {
		return fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public Short getDr() {
		return dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changes made through it show up in this bean.
	 */
	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public BdUser getBdUser() {
		return bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public SysUi() {
	}

	// 构造子，只需要主键
	public SysUi(String pkUi) {
		this.pkUi = pkUi;
	}

	/**
	 * Copies pkUi, uiType, uiCode, uiName, uiXml, uiJsppath, uiOwn, uiWidth, uiBg, uiStyle and
	 * uiDefault into the same-named fields. bdUser, uiSystem, fc, dr, ts and uiAutosize stay null
	 * and must be set through their setters.
	 */
	public SysUi(String pkUi, Short uiType,String uiCode, String uiName, String uiXml, String uiJsppath,
			String uiOwn, String userid, Short uiWidth, String uiBg, String uiStyle, Short uiDefault) {
		this.pkUi = pkUi;
		this.uiType = uiType;
		this.uiCode = uiCode;
		this.uiName = uiName;
		this.uiXml = uiXml;
		this.uiJsppath = uiJsppath;
		this.uiOwn = uiOwn;
		this.uiWidth = uiWidth;
		this.uiBg = uiBg;
		this.uiStyle = uiStyle;
		this.uiDefault = uiDefault;

	}

	public String getPkUi() {
		return pkUi;
	}

	public void setPkUi(String pkUi) {
		this.pkUi = pkUi;
	}

	public Short getUiType() {
		return uiType;
	}

	public void setUiType(Short uiType) {
		this.uiType = uiType;
	}

	public String getUiCode() {
		return uiCode;
	}

	public void setUiCode(String uiCode) {
		this.uiCode = uiCode;
	}

	public String getUiName() {
		return uiName;
	}

	public void setUiName(String uiName) {
		this.uiName = uiName;
	}

	public String getUiXml() {
		return uiXml;
	}

	public void setUiXml(String uiXml) {
		this.uiXml = uiXml;
	}

	public String getUiJsppath() {
		return uiJsppath;
	}

	public void setUiJsppath(String uiJsppath) {
		this.uiJsppath = uiJsppath;
	}

	public String getUiOwn() {
		return uiOwn;
	}

	public void setUiOwn(String uiOwn) {
		this.uiOwn = uiOwn;
	}

	public Short getUiWidth() {
		return uiWidth;
	}

	public void setUiWidth(Short uiWidth) {
		this.uiWidth = uiWidth;
	}

	public String getUiBg() {
		return uiBg;
	}

	public void setUiBg(String uiBg) {
		this.uiBg = uiBg;
	}

	public String getUiStyle() {
		return uiStyle;
	}

	public void setUiStyle(String uiStyle) {
		this.uiStyle = uiStyle;
	}

	public Short getUiDefault() {
		return uiDefault;
	}

	public void setUiDefault(Short uiDefault) {
		this.uiDefault = uiDefault;
	}

}
