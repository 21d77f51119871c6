/*
 * Struts form bean that carries a single property, xfwjid, which Struts fills from the request
 * parameter of the same name.
 */
package com.velrorix.oa.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class OaXfwjForm extends ActionForm{
	private static final long serialVersionUID = -2706314859125730418L;
	private String xfwjid;

	/**
	 * Returning null tells Struts there are no errors, so every submission passes validation.
	 */
	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return null;
	}

	public String getXfwjid() {
		return xfwjid;
	}

	public void setXfwjid(String xfwjid) {
		this.xfwjid = xfwjid;
	}

}
