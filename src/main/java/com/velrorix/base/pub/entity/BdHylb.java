/*
 * Plain serializable bean for one category row: a string id, code and name plus three Short
 * values. Each value sits in a private field behind an unchecked getter and setter pair, so nulls
 * and any other values pass straight through.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * Tree-coded category (table bd_hy_lb).
 */
public class BdHylb implements Serializable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1876632572181650306L;
	// Fields

	private String lbid;
	private String lbCode;
	private String lbName;
	private Short lbEnd;
	private Short lbLevel;
	private Short fc;

	// Constructors

	/** default constructor */
	public BdHylb() {
	}

	/** minimal constructor */
	public BdHylb(String lbid) {
		this.lbid = lbid;
	}

	// Property accessors

	public String getLbid() {
		return this.lbid;
	}

	public void setLbid(String lbid) {
		this.lbid = lbid;
	}

	public String getLbCode() {
		return this.lbCode;
	}

	public void setLbCode(String lbCode) {
		this.lbCode = lbCode;
	}

	public String getLbName() {
		return this.lbName;
	}

	public void setLbName(String lbName) {
		this.lbName = lbName;
	}

	public Short getLbEnd() {
		return this.lbEnd;
	}

	public void setLbEnd(Short lbEnd) {
		this.lbEnd = lbEnd;
	}

	public Short getLbLevel() {
		return this.lbLevel;
	}

	public void setLbLevel(Short lbLevel) {
		this.lbLevel = lbLevel;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

}
