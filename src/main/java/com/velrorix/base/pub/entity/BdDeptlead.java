/*
 * Serializable bean tying a department, held by its id string, to a leader held as a full BdUser
 * object; deptleadid identifies the record.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * Deputy leader of a department.
 */
public class BdDeptlead implements Serializable {

	/**
	 * A fixed value keeps serialized instances compatible when the class is recompiled.
	 */
	private static final long serialVersionUID = 3283504794315334565L;
	// Fields

	private String deptleadid;
	private String deptid;
	/**
	 * Unlike deptid this is an object reference, so getBdLeader returns the user itself, or null
	 * when unset.
	 */
	private BdUser bdLeader;

	// Constructors

	/** default constructor */
	public BdDeptlead() {
	}

	/** minimal constructor */
	public BdDeptlead(String deptleadid) {
		this.deptleadid = deptleadid;
	}

	// Property accessors

	public String getDeptleadid() {
		return this.deptleadid;
	}

	public void setDeptleadid(String deptleadid) {
		this.deptleadid = deptleadid;
	}

	public String getDeptid() {
		return this.deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public BdUser getBdLeader() {
		return this.bdLeader;
	}

	public void setBdLeader(BdUser bdLeader) {
		this.bdLeader = bdLeader;
	}

}
