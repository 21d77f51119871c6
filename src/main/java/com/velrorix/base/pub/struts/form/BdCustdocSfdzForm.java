/*
 * Holds one address row attached to a customer record through custdocid, as a Struts form bean. It
 * covers contact strings, two Double values, a Short default marker, and two more Short fields.
 * Request parameters are copied in through the setters, and the action reads them back through the
 * getters. validate accepts everything and reset clears nothing.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdCustdocSfdzForm extends ActionForm {
	/**
	 * This is kept constant so serialized copies of this form stay loadable after recompiling.
	 */
	private static final long serialVersionUID = -5867501609871013256L;
	private String sfdzid;
	private String custdocid;
	private String dzName;
	private String dzAddr;
	private String dzLxr;
	private String dzPhone;
	private String dzBz;
	/**
	 * dzLc and dzYl are Double wrappers that hold null until set, so unboxing either one without a
	 * check throws a NullPointerException.
	 */
	private Double dzLc;
	private Double dzYl;
	/**
	 * This is a Short, not a boolean, so it can also be null. Code reading it as a flag must
	 * handle that case as well as whichever values mean yes and no.
	 */
	private Short dzDefault;      //是否默认
	private Short fc;
	private Short dr;
	
	@Override
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		// A null return tells Struts there are no errors, so the action always runs.
		return null;
	}
	
	/**
	 * Since this clears nothing, a reused instance keeps old values for any property missing from
	 * the next request.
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
	public String getDzAddr() {
		return dzAddr;
	}
	public void setDzAddr(String dzAddr) {
		this.dzAddr = dzAddr;
	}
	public Short getDzDefault() {
		return dzDefault;
	}
	public void setDzDefault(Short dzDefault) {
		this.dzDefault = dzDefault;
	}
	public Double getDzLc() {
		return dzLc;
	}
	public void setDzLc(Double dzLc) {
		this.dzLc = dzLc;
	}
	public String getDzLxr() {
		return dzLxr;
	}
	public void setDzLxr(String dzLxr) {
		this.dzLxr = dzLxr;
	}
	public String getDzName() {
		return dzName;
	}
	public void setDzName(String dzName) {
		this.dzName = dzName;
	}
	public String getDzPhone() {
		return dzPhone;
	}
	public void setDzPhone(String dzPhone) {
		this.dzPhone = dzPhone;
	}
	public Double getDzYl() {
		return dzYl;
	}
	public void setDzYl(Double dzYl) {
		this.dzYl = dzYl;
	}
	public Short getFc() {
		return fc;
	}
	public void setFc(Short fc) {
		this.fc = fc;
	}
	public String getSfdzid() {
		return sfdzid;
	}
	public void setSfdzid(String sfdzid) {
		this.sfdzid = sfdzid;
	}
	public String getDzBz() {
		return dzBz;
	}
	public void setDzBz(String dzBz) {
		this.dzBz = dzBz;
	}
	
}
