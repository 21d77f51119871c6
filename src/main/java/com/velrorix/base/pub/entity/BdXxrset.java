/*
 * Serializable bean holding a dated setting: an id, a start Date, an end Date and a Short type,
 * stored and returned unchanged.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class BdXxrset implements Serializable {

	// Fields

	private static final long serialVersionUID = -8452822716338888514L;
	private Date xxrEnddate;
	private String xxrsetid;
	private Date xxrStartdate;
	private Short xxrType;

	// Constructors

	/** default constructor */
	public BdXxrset() {
	}

	/** minimal constructor */
	public BdXxrset(Date xxrEnddate, String xxrsetid) {
		// Only the end date and id are required here, which leaves xxrStartdate and xxrType null;
		// nothing checks that the start precedes the end.
		this.xxrEnddate = xxrEnddate;
		this.xxrsetid = xxrsetid;
	}

	/** full constructor */
	public BdXxrset(Date xxrEnddate, String xxrsetid, Date xxrStartdate,
			Short xxrType) {
		this.xxrEnddate = xxrEnddate;
		this.xxrsetid = xxrsetid;
		this.xxrStartdate = xxrStartdate;
		this.xxrType = xxrType;
	}

	// Property accessors

	public Date getXxrEnddate() {
		return this.xxrEnddate;
	}

	/**
	 * The Date is kept by reference, not copied, so mutating it afterwards also changes this
	 * object's end date.
	 */
	public void setXxrEnddate(Date xxrEnddate) {
		this.xxrEnddate = xxrEnddate;
	}

	public String getXxrsetid() {
		return this.xxrsetid;
	}

	public void setXxrsetid(String xxrsetid) {
		this.xxrsetid = xxrsetid;
	}

	public Date getXxrStartdate() {
		return this.xxrStartdate;
	}

	public void setXxrStartdate(Date xxrStartdate) {
		this.xxrStartdate = xxrStartdate;
	}

	public Short getXxrType() {
		return this.xxrType;
	}

	public void setXxrType(Short xxrType) {
		this.xxrType = xxrType;
	}

}
