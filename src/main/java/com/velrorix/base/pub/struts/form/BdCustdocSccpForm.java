/*
 * Holds one product row belonging to a customer record via custdocid, as a Struts form bean. It is
 * populated through the setters from matching request parameters and read by the action through
 * the getters. validate and reset do nothing, so every field is passed along as submitted.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 客户生产产品实体类
 */
public class BdCustdocSccpForm extends ActionForm {
	/**
	 * The fixed id keeps serialized instances compatible only while this number is unchanged.
	 */
	private static final long serialVersionUID = -3376287102841267975L;
	private String sccpid;          //产品ID
	private String custdocid;       //客户ID
	private String scName;          //产品名
	private String scGgxh;          //产品规格型号
	private String scDw;            //单位
	/**
	 * This Double stays null until set, so callers doing arithmetic on it have to check for null
	 * before unboxing.
	 */
	private Double scScl;           //生产量
	private String scBz;            //备注
	private Short dr;
	
	@Override
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		// Returning null lets every request reach the action, since Struts sees no errors.
		return null;
	}
	
	/**
	 * An empty reset means stale values survive on a reused instance for any property the next
	 * request omits.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	}

	public String getCustdocid() {
		return custdocid;
	}
	public void setCustdocid(String custdocid) {
		this.custdocid = custdocid;
	}
	public Short getDr() {
		return dr;
	}
	public void setDr(Short dr) {
		this.dr = dr;
	}
	public String getScBz() {
		return scBz;
	}
	public void setScBz(String scBz) {
		this.scBz = scBz;
	}
	public String getSccpid() {
		return sccpid;
	}
	public void setSccpid(String sccpid) {
		this.sccpid = sccpid;
	}
	public String getScDw() {
		return scDw;
	}
	public void setScDw(String scDw) {
		this.scDw = scDw;
	}
	public String getScGgxh() {
		return scGgxh;
	}
	public void setScGgxh(String scGgxh) {
		this.scGgxh = scGgxh;
	}
	public String getScName() {
		return scName;
	}
	public void setScName(String scName) {
		this.scName = scName;
	}
	public Double getScScl() {
		return scScl;
	}
	public void setScScl(Double scScl) {
		this.scScl = scScl;
	}
}
