/*
 * Struts form bean linking a user id and a department id, with a Short value and its own record
 * id; it only holds values, and checks or clears nothing between requests.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdUsdeptForm extends ActionForm {

	private static final long serialVersionUID = -1426087807122452526L;
	private String userid;
	private String deptid;
	private Short mis;
	private String usdeptid;
	
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}
	
	/**
	 * Nothing is cleared here, so on a reused instance a property missing from the next request
	 * keeps its earlier value.
	 */
	public void reset(ActionMapping mapping,HttpServletRequest request){	
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public Short getMis() {
		return mis;
	}

	public void setMis(Short mis) {
		this.mis = mis;
	}

	public String getUsdeptid() {
		return usdeptid;
	}

	public void setUsdeptid(String usdeptid) {
		this.usdeptid = usdeptid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
