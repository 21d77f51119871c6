/*
 * Carries one record keyed by busimodeid between a request and its action under Struts. Request
 * parameters are copied in by property name through the setters, and the action or a view reads
 * them back through the getters. No field is checked or derived here.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 业务类型实体
 */
public class BdBusimodeForm extends ActionForm {

	/**
	 * The explicit version id keeps serialized instances readable across rebuilds only while this
	 * value is left unchanged.
	 */
	private static final long serialVersionUID = -6055205690102529614L;
	private String busimodeid;
	private String buCode;
	private String buName;
	private Short buEnd;
	private Short buLevel;
	private Short fc;
	private Short dr;
	private String parentId;
	private String parentCode;
	/**
	 * This is kept separate from buCode, and setting either one leaves the other as it was.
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

	@Override
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		// Returning null tells Struts there are no errors, so the request always goes on to the
		// action whatever the fields hold.
		return null;
	}

	public String getBuCode() {
		return buCode;
	}

	public void setBuCode(String buCode) {
		this.buCode = buCode;
	}

	public Short getBuEnd() {
		return buEnd;
	}

	public void setBuEnd(Short buEnd) {
		this.buEnd = buEnd;
	}

	public Short getBuLevel() {
		return buLevel;
	}

	public void setBuLevel(Short buLevel) {
		this.buLevel = buLevel;
	}

	public String getBuName() {
		return buName;
	}

	public void setBuName(String buName) {
		this.buName = buName;
	}

	public String getBusimodeid() {
		return busimodeid;
	}

	public void setBusimodeid(String busimodeid) {
		this.busimodeid = busimodeid;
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
