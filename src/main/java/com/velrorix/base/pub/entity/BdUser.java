/*
 * Serializable bean for a user account that stores personal and login fields as given, links to
 * one BdDept and one BdRole, and keeps a raw set in bdUsgroups. With no declared constructor,
 * objects come from the implicit no-arg one with every field null except the empty bdUsgroups set,
 * and all data arrives through setters. The links are independent: setting bdRole or adding to
 * bdUsgroups changes nothing on the other object.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class BdUser implements Serializable {

	// Fields

	private static final long serialVersionUID = -7444016747732845556L;
	private String userid;
	private BdDept bdDept;
	/**
	 * Single role reference; setBdRole does not add this user to the role's bdUsers set, so
	 * callers that need both sides must update each one.
	 */
	private BdRole bdRole;
	private String usCode;
	private String usName;
	private String usDh;
	private String usPass;
	/**
	 * usPsn, usMenuform and usMailsize are Short wrappers, so their getters return null for unset
	 * values and unboxing them to short throws NullPointerException.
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
	private Short usMenuform;
	private Short usMailsize;
	private Short fc;
	private Short dr;
	private Date ts;
	/**
	 * Empty HashSet (capacity 0) at creation, so getBdUsgroups returns a set, not null, until
	 * setBdUsgroups replaces it; the getter returns this same instance, so additions made by
	 * callers change the entity.
	 */
	private Set bdUsgroups = new HashSet(0);

	
	/**
	 * pop3Zh and pop3Passwd are declared apart from the other fields and are filled only through
	 * their own setters.
	 */
	private String pop3Zh;
	
	private String pop3Passwd;

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsCode() {
		return this.usCode;
	}

	public void setUsCode(String usCode) {
		this.usCode = usCode;
	}

	public String getUsName() {
		return this.usName;
	}

	public void setUsName(String usName) {
		this.usName = usName;
	}

	public String getUsDh() {
		return this.usDh;
	}

	public void setUsDh(String usDh) {
		this.usDh = usDh;
	}

	public String getUsPass() {
		return this.usPass;
	}

	public void setUsPass(String usPass) {
		this.usPass = usPass;
	}

	public Short getUsPsn() {
		return this.usPsn;
	}

	public void setUsPsn(Short usPsn) {
		this.usPsn = usPsn;
	}

	public String getUsSms() {
		return this.usSms;
	}

	public void setUsSms(String usSms) {
		this.usSms = usSms;
	}

	public String getUsXb() {
		return this.usXb;
	}

	public void setUsXb(String usXb) {
		this.usXb = usXb;
	}

	public String getUsZzdh() {
		return this.usZzdh;
	}

	public void setUsZzdh(String usZzdh) {
		this.usZzdh = usZzdh;
	}

	public String getUsSfzh() {
		return this.usSfzh;
	}

	public void setUsSfzh(String usSfzh) {
		this.usSfzh = usSfzh;
	}

	public String getUsEmail() {
		return this.usEmail;
	}

	public void setUsEmail(String usEmail) {
		this.usEmail = usEmail;
	}

	public String getUsAdd() {
		return this.usAdd;
	}

	public void setUsAdd(String usAdd) {
		this.usAdd = usAdd;
	}

	public String getUsPost() {
		return this.usPost;
	}

	public void setUsPost(String usPost) {
		this.usPost = usPost;
	}

	public String getUsCss() {
		return this.usCss;
	}

	public void setUsCss(String usCss) {
		this.usCss = usCss;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public Short getDr() {
		return this.dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public BdDept getBdDept() {
		return bdDept;
	}

	public void setBdDept(BdDept bdDept) {
		this.bdDept = bdDept;
	}

	public BdRole getBdRole() {
		return bdRole;
	}

	public void setBdRole(BdRole bdRole) {
		this.bdRole = bdRole;
	}

	public Set getBdUsgroups() {
		return bdUsgroups;
	}

	public void setBdUsgroups(Set bdUsgroups) {
		this.bdUsgroups = bdUsgroups;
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
