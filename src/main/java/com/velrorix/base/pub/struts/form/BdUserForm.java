/*
 * Struts form bean carrying one user record between request and action: ids of the user,
 * department, corp and role, many text fields, a password, a POP3 account and password, a check
 * code, and five Short values. Struts sets each property from the request parameter of the same
 * name, and the action reads it back through the getter. Nothing is converted, trimmed or checked
 * here, since validate returns null.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdUserForm extends ActionForm {

	private static final long serialVersionUID = -5194442823958067547L;

	private String userid;
	private String deptid;
	private String corpid;
	private String roleid;
	private String usCode;
	private String usName;
	private String usDh;
	/**
	 * The password is stored and returned as the same plain String, with no hashing or masking in
	 * this class.
	 */
	private String usPass;
	/**
	 * The Short fields start as null, not 0, so an unset value must be checked before it is
	 * unboxed.
	 */
	private Short usPsn;
	private String usSms;
	private String usXb;
	private String usZzdh;
	private String usSfzh;
	private String usEmail;
	private String usAdd;
	private String usPost;
	private String usCss;
	private Short fc;
	private Short dr;
	/**
	 * As a Short, usMailsize can hold at most 32767.
	 */
	private Short usMailsize;
	private Short usMenuform;
	private String pop3Zh;         //POP3帐号
    private String pop3Passwd;     //POP3密码
	/**
	 * validCode is only stored; this form makes no comparison against an expected code.
	 */
	private String validCode;
	
	/**
	 * A null result means no errors to Struts, so the request goes straight to the action.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}

	/**
	 * The getter and setter pairs below only store and return the field; none trims or validates
	 * its value.
	 */
	public String getValidCode() {
		return validCode;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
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

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getUsAdd() {
		return usAdd;
	}

	public void setUsAdd(String usAdd) {
		this.usAdd = usAdd;
	}

	public String getUsCode() {
		return usCode;
	}

	public void setUsCode(String usCode) {
		this.usCode = usCode;
	}

	public String getUsCss() {
		return usCss;
	}

	public void setUsCss(String usCss) {
		this.usCss = usCss;
	}

	public String getUsDh() {
		return usDh;
	}

	public void setUsDh(String usDh) {
		this.usDh = usDh;
	}

	public String getUsEmail() {
		return usEmail;
	}

	public void setUsEmail(String usEmail) {
		this.usEmail = usEmail;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsName() {
		return usName;
	}

	public void setUsName(String usName) {
		this.usName = usName;
	}

	public String getUsPass() {
		return usPass;
	}

	public void setUsPass(String usPass) {
		this.usPass = usPass;
	}

	public String getUsPost() {
		return usPost;
	}

	public void setUsPost(String usPost) {
		this.usPost = usPost;
	}

	public Short getUsPsn() {
		return usPsn;
	}

	public void setUsPsn(Short usPsn) {
		this.usPsn = usPsn;
	}

	public String getUsSfzh() {
		return usSfzh;
	}

	public void setUsSfzh(String usSfzh) {
		this.usSfzh = usSfzh;
	}

	public String getUsSms() {
		return usSms;
	}

	public void setUsSms(String usSms) {
		this.usSms = usSms;
	}

	public String getUsXb() {
		return usXb;
	}

	public void setUsXb(String usXb) {
		this.usXb = usXb;
	}

	public String getUsZzdh() {
		return usZzdh;
	}

	public void setUsZzdh(String usZzdh) {
		this.usZzdh = usZzdh;
	}

	public Short getUsMenuform() {
		return usMenuform;
	}

	public void setUsMenuform(Short usMenuform) {
		this.usMenuform = usMenuform;
	}

	public Short getUsMailsize() {
		return usMailsize;
	}

	public void setUsMailsize(Short usMailsize) {
		this.usMailsize = usMailsize;
	}

	/**
	 * Like usPass, the POP3 password is kept and returned as plain text.
	 */
	public String getPop3Passwd() {
		return pop3Passwd;
	}

	public void setPop3Passwd(String pop3Passwd) {
		this.pop3Passwd = pop3Passwd;
	}

	public String getPop3Zh() {
		return pop3Zh;
	}

	public void setPop3Zh(String pop3Zh) {
		this.pop3Zh = pop3Zh;
	}
}
