/*
 * Serializable bean for one urgency row: an id, a code, a name and a Short value, exposed through
 * plain getters and setters that accept null and do no checks.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * Document urgency.
 */
public class BdWjhj implements Serializable {

	private static final long serialVersionUID = -1566622676683807415L;
	// Fields

	private String wjhjid;
	private String hjCode;
	private String hjName;
	private Short fc;

	// Constructors

	/** default constructor */
	public BdWjhj() {
	}

	/** minimal constructor */
	public BdWjhj(String wjhjid) {
		// The other three fields stay null until their setters are called.
		this.wjhjid = wjhjid;
	}

	// Property accessors

	public String getWjhjid() {
		return this.wjhjid;
	}

	public void setWjhjid(String wjhjid) {
		this.wjhjid = wjhjid;
	}

	public String getHjCode() {
		return this.hjCode;
	}

	public void setHjCode(String hjCode) {
		this.hjCode = hjCode;
	}

	public String getHjName() {
		return this.hjName;
	}

	public void setHjName(String hjName) {
		this.hjName = hjName;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

}
