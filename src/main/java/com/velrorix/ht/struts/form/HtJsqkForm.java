/*
 * Holds the fields of one record submitted through a Struts form. Struts fills the fields from
 * request parameters through the matching setters before an action reads them back through the
 * getters. All text values, including the date and money fields, stay unparsed strings here, so
 * any conversion or checking falls to the code that consumes the form.
 */
package com.velrorix.ht.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class HtJsqkForm extends ActionForm {

	/**
	 * 结算情况
	 */
	private static final long serialVersionUID = -7406176412443696540L;
	private String pkJsqk;
	private String pkHtbasedoc;
	private String jsDate;
	private String jsNote;
	private String jsCbr;
	private String jsDfcbr;
	private String jsMoney;
	private String pkJsjh;
	/**
	 * Unlike the String fields, nrow and locked are Short, so Struts must convert their request
	 * text into numbers when it populates the form.
	 */
	private Short nrow;
	private Short locked;
	private String paymodeid;
	/**
	 * deleteFiles and fjFiles each hold one raw string, so whatever set of files they describe
	 * must be packed into and split out of that text by the code using the form.
	 */
	private String deleteFiles;
	private String fjFiles;
	/**
	 * Returning null tells Struts there are no errors, so every submission goes straight to the
	 * action with no form-level checks.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}

	public String getDeleteFiles() {
		return deleteFiles;
	}

	public void setDeleteFiles(String deleteFiles) {
		this.deleteFiles = deleteFiles;
	}

	public String getFjFiles() {
		return fjFiles;
	}

	public void setFjFiles(String fjFiles) {
		this.fjFiles = fjFiles;
	}

	public String getJsCbr() {
		return jsCbr;
	}

	public void setJsCbr(String jsCbr) {
		this.jsCbr = jsCbr;
	}

	public String getJsDate() {
		return jsDate;
	}

	public void setJsDate(String jsDate) {
		this.jsDate = jsDate;
	}

	public String getJsDfcbr() {
		return jsDfcbr;
	}

	public void setJsDfcbr(String jsDfcbr) {
		this.jsDfcbr = jsDfcbr;
	}

	public String getJsMoney() {
		return jsMoney;
	}

	public void setJsMoney(String jsMoney) {
		this.jsMoney = jsMoney;
	}

	public String getJsNote() {
		return jsNote;
	}

	public void setJsNote(String jsNote) {
		this.jsNote = jsNote;
	}

	public Short getLocked() {
		return locked;
	}

	public void setLocked(Short locked) {
		this.locked = locked;
	}

	public Short getNrow() {
		return nrow;
	}

	public void setNrow(Short nrow) {
		this.nrow = nrow;
	}

	public String getPaymodeid() {
		return paymodeid;
	}

	public void setPaymodeid(String paymodeid) {
		this.paymodeid = paymodeid;
	}

	public String getPkHtbasedoc() {
		return pkHtbasedoc;
	}

	public void setPkHtbasedoc(String pkHtbasedoc) {
		this.pkHtbasedoc = pkHtbasedoc;
	}

	public String getPkJsjh() {
		return pkJsjh;
	}

	public void setPkJsjh(String pkJsjh) {
		this.pkJsjh = pkJsjh;
	}

	public String getPkJsqk() {
		return pkJsqk;
	}

	public void setPkJsqk(String pkJsqk) {
		this.pkJsqk = pkJsqk;
	}

}
