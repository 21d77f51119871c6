/*
 * Serializable holder for rchid, userid, rcTitle, an rcDate Date and an rcShare Short. It has a
 * no-argument constructor and plain accessors that store values unchecked.
 */
package com.velrorix.oa.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 日程安排 (oa_rc_h).
 */
public class OaRcH implements Serializable {

	private static final long serialVersionUID = 193270812130753663L;
	private String rchid;
	private String userid;
	/**
	 * getRcDate returns this same Date instance, so changes a caller makes show through.
	 */
	private Date rcDate;
	private String rcTitle;
	/**
	 * This is a Short wrapper, so it can be null as well as any short value.
	 */
	private Short rcShare;

	public OaRcH() {
	}

	public String getRchid() {
		return this.rchid;
	}

	public void setRchid(String rchid) {
		this.rchid = rchid;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public Date getRcDate() {
		return this.rcDate;
	}

	public void setRcDate(Date rcDate) {
		this.rcDate = rcDate;
	}

	public String getRcTitle() {
		return this.rcTitle;
	}

	public void setRcTitle(String rcTitle) {
		this.rcTitle = rcTitle;
	}

	public Short getRcShare() {
		return this.rcShare;
	}

	public void setRcShare(Short rcShare) {
		this.rcShare = rcShare;
	}

}
