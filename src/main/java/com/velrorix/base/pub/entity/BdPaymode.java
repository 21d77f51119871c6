/*
 * Keeps one record keyed by paymodeid as a mutable serializable bean holding a code, a name, two
 * Short values, fc, dr and a Date, each exposed by a plain getter and setter. It can be built
 * empty, with only the key, or with all eight fields.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class BdPaymode implements Serializable {

	private static final long serialVersionUID = -7382280301124728338L;
	// Fields

	private String paymodeid;
	private String paCode;
	private String paName;
	private Short paEnd;
	private Short paLevel;
	private Short fc;
	private Short dr;
	private Date ts;

	// Constructors

	/** default constructor */
	public BdPaymode() {
	}

	/** minimal constructor */
	public BdPaymode(String paymodeid) {
		this.paymodeid = paymodeid;
	}

	/** full constructor */
	public BdPaymode(String paymodeid, String paCode, String paName,
			Short paEnd, Short paLevel, Short fc, Short dr, Date ts) {
		// Arguments go into fields in parameter order. paEnd, paLevel, fc and dr are adjacent
		// Shorts, so swapping any two of them still compiles and silently stores the wrong values.
		this.paymodeid = paymodeid;
		this.paCode = paCode;
		this.paName = paName;
		this.paEnd = paEnd;
		this.paLevel = paLevel;
		this.fc = fc;
		this.dr = dr;
		this.ts = ts;
	}

	// Property accessors

	public String getPaymodeid() {
		return this.paymodeid;
	}

	public void setPaymodeid(String paymodeid) {
		this.paymodeid = paymodeid;
	}

	public String getPaCode() {
		return this.paCode;
	}

	public void setPaCode(String paCode) {
		this.paCode = paCode;
	}

	public String getPaName() {
		return this.paName;
	}

	public void setPaName(String paName) {
		this.paName = paName;
	}

	public Short getPaEnd() {
		return this.paEnd;
	}

	public void setPaEnd(Short paEnd) {
		this.paEnd = paEnd;
	}

	public Short getPaLevel() {
		return this.paLevel;
	}

	public void setPaLevel(Short paLevel) {
		this.paLevel = paLevel;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public Short getDr() {
		return this.dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	public Date getTs() {
		return this.ts;
	}

	/**
	 * Stores the given Date reference without copying it, so later changes to that Date object
	 * show through getTs.
	 */
	public void setTs(Date ts) {
		this.ts = ts;
	}

}
