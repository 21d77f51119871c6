/*
 * Serializable data holder with a no-argument constructor and plain getter/setter pairs for four
 * strings (ccglid, userid, ccPlace, ccReason) and two Dates. Nothing is validated or derived, so
 * nulls and any other values are stored as given.
 */
package com.velrorix.oa.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 出差管理 (oa_ccgl).
 */
public class OaCcgl implements Serializable {

	private static final long serialVersionUID = 885946193789216237L;
	private String ccglid;
	private String userid;
	private String ccPlace;
	private String ccReason;
	/**
	 * The getters return these same Date objects, not copies, so a caller that mutates one changes
	 * this bean.
	 */
	private Date ccStartdate;
	private Date ccEnddate;

	public OaCcgl() {
	}

	public String getCcglid() {
		return this.ccglid;
	}

	public void setCcglid(String ccglid) {
		this.ccglid = ccglid;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCcPlace() {
		return this.ccPlace;
	}

	public void setCcPlace(String ccPlace) {
		this.ccPlace = ccPlace;
	}

	public String getCcReason() {
		return this.ccReason;
	}

	public void setCcReason(String ccReason) {
		this.ccReason = ccReason;
	}

	public Date getCcStartdate() {
		return this.ccStartdate;
	}

	public void setCcStartdate(Date ccStartdate) {
		this.ccStartdate = ccStartdate;
	}

	public Date getCcEnddate() {
		return this.ccEnddate;
	}

	public void setCcEnddate(Date ccEnddate) {
		this.ccEnddate = ccEnddate;
	}

}
