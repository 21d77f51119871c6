/*
 * Serializable bean for a document category row: id, code, name, a base code, a Short value and a
 * SysBillrole reference. Each is held in a private field behind a plain getter and setter.
 */
package com.velrorix.base.pub.entity;

import com.velrorix.sys.entity.SysBillrole;

import java.io.Serializable;

/**
 * Incoming document category, linked to the bill numbering rule.
 */
public class BdSwlb implements Serializable {

	private static final long serialVersionUID = -3196725921109904760L;
	// Fields

	private String swlbid;
	private String lbCode;
	private String lbName;
	private String basecode;
	/**
	 * Held as an object reference rather than an id, so the getter returns the very SysBillrole
	 * instance that was set, or null if none was.
	 */
	private SysBillrole sysBillrole;
	private Short fc;

	// Constructors

	/** default constructor */
	public BdSwlb() {
	}

	/** minimal constructor */
	public BdSwlb(String swlbid) {
		this.swlbid = swlbid;
	}

	// Property accessors

	public String getSwlbid() {
		return this.swlbid;
	}

	public void setSwlbid(String swlbid) {
		this.swlbid = swlbid;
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

	public String getBasecode() {
		return this.basecode;
	}

	public void setBasecode(String basecode) {
		this.basecode = basecode;
	}

	public SysBillrole getSysBillrole() {
		return this.sysBillrole;
	}

	public void setSysBillrole(SysBillrole sysBillrole) {
		this.sysBillrole = sysBillrole;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

}
