/*
 * Serializable holder for the strings planid, userid and wpTitle plus the Dates wpStartdate and
 * wpEnddate. Its accessors are plain, and the two dates are never checked against each other.
 */
package com.velrorix.oa.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作计划 (oa_workplan).
 */
public class OaWorkplan implements Serializable {

	private static final long serialVersionUID = 582597858092297737L;
	/**
	 * OaWorkplanB stores a string field with the same name, planid, rather than a reference to
	 * this class.
	 */
	private String planid;
	private String userid;
	private String wpTitle;
	private Date wpStartdate;
	private Date wpEnddate;

	public OaWorkplan() {
	}

	public String getPlanid() {
		return this.planid;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getWpTitle() {
		return this.wpTitle;
	}

	public void setWpTitle(String wpTitle) {
		this.wpTitle = wpTitle;
	}

	public Date getWpStartdate() {
		return this.wpStartdate;
	}

	public void setWpStartdate(Date wpStartdate) {
		this.wpStartdate = wpStartdate;
	}

	public Date getWpEnddate() {
		return this.wpEnddate;
	}

	public void setWpEnddate(Date wpEnddate) {
		this.wpEnddate = wpEnddate;
	}

}
