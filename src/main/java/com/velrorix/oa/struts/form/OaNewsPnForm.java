/*
 * Holds three strings for a Struts action, filled by the setters from request parameters of the
 * same names and read back through the getters, with no checks.
 */
package com.velrorix.oa.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class OaNewsPnForm extends ActionForm {
	private static final long serialVersionUID = -6060473662589892090L;
	private String pnid;
	private String newsid;
	private String pnText;
	public String getPnid() {
		return pnid;
	}
	public void setPnid(String pnid) {
		this.pnid = pnid;
	}
	public String getNewsid() {
		return newsid;
	}
	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}
	public String getPnText() {
		return pnText;
	}
	public void setPnText(String pnText) {
		this.pnText = pnText;
	}
	/**
	 * A null result means no errors, so every request reaches the action.
	 */
	@Override
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}
}
