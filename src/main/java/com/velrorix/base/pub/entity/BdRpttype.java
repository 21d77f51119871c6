/*
 * Serializable bean for one report type row holding an id, a code, a name and a Short value. Each
 * is kept in a private field with a plain getter and setter that store whatever is passed, null
 * included.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * Report type.
 */
public class BdRpttype implements Serializable {

	private static final long serialVersionUID = -6921692654056874783L;
	// Fields

	private String rpttypeid;
	private String rptCode;
	private String rptName;
	private Short fc;

	// Constructors

	/** default constructor */
	public BdRpttype() {
	}

	/** minimal constructor */
	public BdRpttype(String rpttypeid) {
		// Leaves code, name and the Short value null.
		this.rpttypeid = rpttypeid;
	}

	// Property accessors

	public String getRpttypeid() {
		return this.rpttypeid;
	}

	public void setRpttypeid(String rpttypeid) {
		this.rpttypeid = rpttypeid;
	}

	public String getRptCode() {
		return this.rptCode;
	}

	public void setRptCode(String rptCode) {
		this.rptCode = rptCode;
	}

	public String getRptName() {
		return this.rptName;
	}

	public void setRptName(String rptName) {
		this.rptName = rptName;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

}
