/*
 * Struts form bean linking a user id and a corp id, with a Short value and its own record id; it
 * only holds values, and checks or clears nothing between requests.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdUscorpForm extends ActionForm {

	private static final long serialVersionUID = 8737493567539856523L;
	private String userid;
	private String corpid;
	private Short mis;
	private String uscorpid;
	
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}
	
	/**
	 * Empty, so on a reused instance any property the next request omits keeps its earlier value;
	 * Struts calls reset before populating.
	 */
	public void reset(ActionMapping mapping,HttpServletRequest request){	
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public Short getMis() {
		return mis;
	}

	public void setMis(Short mis) {
		this.mis = mis;
	}

	public String getUscorpid() {
		return uscorpid;
	}

	public void setUscorpid(String uscorpid) {
		this.uscorpid = uscorpid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
