/*
 * Serializable bean for one meeting: id, name, place, date, an attendee string and a user id, each
 * behind a plain getter and setter.
 */
package com.velrorix.clgl.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 会议 (hy_basedoc).
 */
public class HyBasedoc implements Serializable {

	private static final long serialVersionUID = 422827845049331596L;
	private String hyid;
	private String hyName;
	private String hyPlace;
	/**
	 * The setter stores and the getter returns the same Date instance, so mutating it elsewhere
	 * changes this meeting.
	 */
	private Date hyDate;
	/**
	 * HyBasedocDAO matches ';' plus a user id plus ';' against this string with ';' put in front,
	 * so every id must be followed by ';', as in u1;u2;.
	 */
	private String hyUsers;
	private String userid;

	public HyBasedoc() {
	}

	public String getHyid() {
		return this.hyid;
	}

	public void setHyid(String hyid) {
		this.hyid = hyid;
	}

	public String getHyName() {
		return this.hyName;
	}

	public void setHyName(String hyName) {
		this.hyName = hyName;
	}

	public String getHyPlace() {
		return this.hyPlace;
	}

	public void setHyPlace(String hyPlace) {
		this.hyPlace = hyPlace;
	}

	public Date getHyDate() {
		return this.hyDate;
	}

	public void setHyDate(Date hyDate) {
		this.hyDate = hyDate;
	}

	public String getHyUsers() {
		return this.hyUsers;
	}

	public void setHyUsers(String hyUsers) {
		this.hyUsers = hyUsers;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
