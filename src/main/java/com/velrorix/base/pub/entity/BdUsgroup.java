/*
 * Serializable link object that pairs one BdUser with one BdGroup under its own usgroupid.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

public class BdUsgroup implements Serializable {

	// Fields

	private static final long serialVersionUID = -8146169396456799153L;
	private String usgroupid;
	private BdUser bdUser;
	private BdGroup bdGroup;

	// Constructors

	/** default constructor */
	public BdUsgroup() {
	}

	/** minimal constructor */
	public BdUsgroup(String usgroupid) {
		// Only the id is set; both references stay null until setBdUser and setBdGroup are called,
		// and neither setter touches the user's bdUsgroups set.
		this.usgroupid = usgroupid;
	}

	// Property accessors

	public String getUsgroupid() {
		return this.usgroupid;
	}

	public void setUsgroupid(String usgroupid) {
		this.usgroupid = usgroupid;
	}

	public BdGroup getBdGroup() {
		return this.bdGroup;
	}

	public void setBdGroup(BdGroup bdGroup) {
		this.bdGroup = bdGroup;
	}

	public BdUser getBdUser() {
		return bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

}
