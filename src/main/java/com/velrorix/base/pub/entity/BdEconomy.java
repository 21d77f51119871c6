/*
 * Keeps one record keyed by economyid as a mutable serializable bean holding a code, a name, two
 * Short values, fc, dr and a Date, each with a plain getter and setter. An instance comes from the
 * empty, the id-only or the eight-argument constructor, and any field a constructor skips stays
 * null.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class BdEconomy implements Serializable {

	private static final long serialVersionUID = -3831488777640701937L;
	// Fields

	private String economyid;
	private String ecCode;
	private String ecName;
	private Short ecEnd;
	private Short ecLevel;
	private Short fc;
	private Short dr;
	private Date ts;

	// Constructors

	/** default constructor */
	public BdEconomy() {
	}

	/** minimal constructor */
	public BdEconomy(String economyid) {
		// Only the key is set here. Every other field, including the Short values, stays null
		// until set, so callers must not unbox them before that.
		this.economyid = economyid;
	}

	/** full constructor */
	public BdEconomy(String economyid, String ecCode, String ecName,
			Short ecEnd, Short ecLevel, Short fc, Short dr, Date ts) {
		this.economyid = economyid;
		this.ecCode = ecCode;
		this.ecName = ecName;
		this.ecEnd = ecEnd;
		this.ecLevel = ecLevel;
		this.fc = fc;
		this.dr = dr;
		this.ts = ts;
	}

	// Property accessors

	public String getEconomyid() {
		return this.economyid;
	}

	public void setEconomyid(String economyid) {
		this.economyid = economyid;
	}

	public String getEcCode() {
		return this.ecCode;
	}

	public void setEcCode(String ecCode) {
		this.ecCode = ecCode;
	}

	public String getEcName() {
		return this.ecName;
	}

	public void setEcName(String ecName) {
		this.ecName = ecName;
	}

	public Short getEcEnd() {
		return this.ecEnd;
	}

	public void setEcEnd(Short ecEnd) {
		this.ecEnd = ecEnd;
	}

	public Short getEcLevel() {
		return this.ecLevel;
	}

	public void setEcLevel(Short ecLevel) {
		this.ecLevel = ecLevel;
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

	/**
	 * Returns the stored Date itself, not a copy, so changes made through the returned object
	 * alter this record.
	 */
	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

}
