/*
 * Struts form bean holding one record's string ids and codes, its name, a parent id and code, a
 * previous code and four Short values; Struts fills it through the setters from request
 * parameters, and actions read it through the getters, with no checks in between.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdTradeForm extends ActionForm {

	private static final long serialVersionUID = -5000987836994320059L;
	private String tradeid;
	private String trCode;
	private String trName;
	/**
	 * The boxed Short fields stay null until their setter is called, so code reading them must
	 * allow for null before unboxing.
	 */
	private Short trEnd;
	private Short trLevel;
	private Short fc;
	private Short dr;
	private String parentId;
	private String parentCode;
	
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
	 * Returning null tells Struts there are no errors, so every submission reaches the action
	 * unchecked.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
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

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getTrCode() {
		return trCode;
	}

	public void setTrCode(String trCode) {
		this.trCode = trCode;
	}

	public Short getTrEnd() {
		return trEnd;
	}

	public void setTrEnd(Short trEnd) {
		this.trEnd = trEnd;
	}

	public Short getTrLevel() {
		return trLevel;
	}

	public void setTrLevel(Short trLevel) {
		this.trLevel = trLevel;
	}

	public String getTrName() {
		return trName;
	}

	public void setTrName(String trName) {
		this.trName = trName;
	}
}
