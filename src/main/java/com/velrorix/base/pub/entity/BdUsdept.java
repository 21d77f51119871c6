/*
 * Serializable bean for one grant row that pairs a user id with a department id under a Short mis
 * value, plus its own id. Each accessor stores or returns its field unchanged.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * Department granted to a user or group within a mis.
 */
public class BdUsdept implements Serializable {

	private static final long serialVersionUID = -8907186339906318643L;
	// Fields

	private String usdeptid;
	private String userid;
	private String deptid;
	private Short mis;

	// Constructors

	/** default constructor */
	public BdUsdept() {
	}

	/** minimal constructor */
	public BdUsdept(String usdeptid) {
		// Only the row id is set here; userid, deptid and mis start as null.
		this.usdeptid = usdeptid;
	}

	// Property accessors

	public String getUsdeptid() {
		return this.usdeptid;
	}

	public void setUsdeptid(String usdeptid) {
		this.usdeptid = usdeptid;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getDeptid() {
		return this.deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public Short getMis() {
		return this.mis;
	}

	public void setMis(Short mis) {
		this.mis = mis;
	}

}
