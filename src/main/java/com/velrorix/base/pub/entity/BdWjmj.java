/*
 * Serializable bean for one secrecy level row with an id, a code, a name and a Short value. Each
 * private field has a getter and setter that pass values through unchanged.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * Document secrecy level.
 */
public class BdWjmj implements Serializable {

	/**
	 * Changing this value breaks deserialization of instances written before the change.
	 */
	private static final long serialVersionUID = 3017375220482498139L;
	// Fields

	private String wjmjid;
	private String mjCode;
	private String mjName;
	private Short fc;

	// Constructors

	/** default constructor */
	public BdWjmj() {
	}

	/** minimal constructor */
	public BdWjmj(String wjmjid) {
		this.wjmjid = wjmjid;
	}

	// Property accessors

	public String getWjmjid() {
		return this.wjmjid;
	}

	public void setWjmjid(String wjmjid) {
		this.wjmjid = wjmjid;
	}

	public String getMjCode() {
		return this.mjCode;
	}

	public void setMjCode(String mjCode) {
		this.mjCode = mjCode;
	}

	public String getMjName() {
		return this.mjName;
	}

	public void setMjName(String mjName) {
		this.mjName = mjName;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

}
