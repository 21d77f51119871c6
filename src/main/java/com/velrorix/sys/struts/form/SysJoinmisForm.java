/*
 * Carries the values of one form post between the Struts request processor and an action. Struts
 * fills the fields through the setters by matching request parameter names to property names, and
 * the action reads them back through the getters. The fields are plain Strings with no conversion
 * or checks, and validate reports no errors, so whatever the request sends reaches the action
 * unchanged.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysJoinmisForm extends ActionForm {

	/**
	 * Kept fixed so that a serialized instance of this ActionForm can still be read after the
	 * class is rebuilt.
	 */
	private static final long serialVersionUID = 2634098767090576066L;
    private String joinmisid ;
    private String misId ;
    private String userid; //admin.sys_user.userid
    private String joinUserid;
    /**
     * Kept as the raw String from the request, with no change made to it here.
     */
    private String joinPasswd;
    private String joinPro1;
    private String joinPro2;
    private String userName;
	/**
	 * Returning null tells Struts that validation passed, so every submission goes straight to the
	 * action.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}
	/**
	 * @return joinmisid
	 */
	public String getJoinmisid() {
		return joinmisid;
	}
	/**
	 * @param joinmisid
	 */
	public void setJoinmisid(String joinmisid) {
		this.joinmisid = joinmisid;
	}
	/**
	 * @return joinPasswd
	 */
	public String getJoinPasswd() {
		return joinPasswd;
	}
	/**
	 * @param joinPasswd
	 */
	public void setJoinPasswd(String joinPasswd) {
		this.joinPasswd = joinPasswd;
	}
	/**
	 * @return joinPro1
	 */
	public String getJoinPro1() {
		return joinPro1;
	}
	/**
	 * @param joinPro1
	 */
	public void setJoinPro1(String joinPro1) {
		this.joinPro1 = joinPro1;
	}
	/**
	 * @return joinPro2
	 */
	public String getJoinPro2() {
		return joinPro2;
	}
	/**
	 * @param joinPro2
	 */
	public void setJoinPro2(String joinPro2) {
		this.joinPro2 = joinPro2;
	}
	/**
	 * @return joinUserid
	 */
	public String getJoinUserid() {
		return joinUserid;
	}
	/**
	 * @param joinUserid
	 */
	public void setJoinUserid(String joinUserid) {
		this.joinUserid = joinUserid;
	}
	/**
	 * @return misId
	 */
	public String getMisId() {
		return misId;
	}
	/**
	 * @param misId
	 */
	public void setMisId(String misId) {
		this.misId = misId;
	}
	/**
	 * @return userid
	 */
	public String getUserid() {
		return userid;
	}
	/**
	 * @param userid
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
