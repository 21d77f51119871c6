/*
 * Holds schemeid, scName and userid for a Struts action. The setters fill them from matching
 * request parameters, and the getters return them unchanged.
 */
package com.velrorix.oa.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class OaSchemeForm extends ActionForm{
	private static final long serialVersionUID = 5951960305480990652L;
	private String schemeid;
	private String scName;
	private String userid;
	
	/**
	 * Returning null reports no errors, so an empty or missing scName is not rejected here.
	 */
	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return null;
	}

	public String getSchemeid() {
		return schemeid;
	}

	public void setSchemeid(String schemeid) {
		this.schemeid = schemeid;
	}

	public String getScName() {
		return scName;
	}

	public void setScName(String scName) {
		this.scName = scName;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
