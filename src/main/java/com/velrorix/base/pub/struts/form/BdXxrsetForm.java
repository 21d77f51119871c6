/*
 * Struts form bean for one record with an id, a start date and an end date kept as strings, and a
 * Short type value.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdXxrsetForm extends ActionForm {

	private static final long serialVersionUID = 5998270855396516146L;
	/**
	 * The dates stay as raw request strings: no parsing, format check or start-before-end check
	 * happens here.
	 */
	private String xxrEnddate;
	private String xxrsetid;
	private String xxrStartdate;
	private Short xxrType;

	/**
	 * Returns null, so Struts reports no errors and the action gets the strings exactly as
	 * submitted.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}

	public String getXxrEnddate() {
		return xxrEnddate;
	}

	public void setXxrEnddate(String xxrEnddate) {
		this.xxrEnddate = xxrEnddate;
	}

	public String getXxrsetid() {
		return xxrsetid;
	}

	public void setXxrsetid(String xxrsetid) {
		this.xxrsetid = xxrsetid;
	}

	public String getXxrStartdate() {
		return xxrStartdate;
	}

	public void setXxrStartdate(String xxrStartdate) {
		this.xxrStartdate = xxrStartdate;
	}

	public Short getXxrType() {
		return xxrType;
	}

	public void setXxrType(Short xxrType) {
		this.xxrType = xxrType;
	}

}
