/*
 * Keeps one record keyed by httypeid as a mutable serializable bean holding a code, a name, two
 * Short values, fc, dr and a Date, each with a plain getter and setter. It can be built empty,
 * with only the key, or with all eight fields in declaration order.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class BdHttype implements Serializable {

	private static final long serialVersionUID = 8872177688677477786L;
	// Fields

	private String httypeid;
	private String tyCode;
	private String tyName;
	private Short tyEnd;
	private Short tyLevel;
	private Short fc;
	private Short dr;
	private Date ts;

	// Constructors

	/** default constructor */
	public BdHttype() {
	}

	/** minimal constructor */
	public BdHttype(String httypeid) {
		// Only the key is set here; the rest stays null. Reading getTyEnd or getTyLevel into a
		// primitive short therefore fails with NullPointerException until those values are set.
		this.httypeid = httypeid;
	}

	/** full constructor */
	public BdHttype(String httypeid, String tyCode, String tyName,
			Short tyEnd, Short tyLevel, Short fc, Short dr, Date ts) {
		this.httypeid = httypeid;
		this.tyCode = tyCode;
		this.tyName = tyName;
		this.tyEnd = tyEnd;
		this.tyLevel = tyLevel;
		this.fc = fc;
		this.dr = dr;
		this.ts = ts;
	}

	// Property accessors

	public String getHttypeid() {
		return this.httypeid;
	}

	public void setHttypeid(String httypeid) {
		this.httypeid = httypeid;
	}

	public String getTyCode() {
		return this.tyCode;
	}

	public void setTyCode(String tyCode) {
		this.tyCode = tyCode;
	}

	public String getTyName() {
		return this.tyName;
	}

	public void setTyName(String tyName) {
		this.tyName = tyName;
	}

	public Short getTyEnd() {
		return this.tyEnd;
	}

	public void setTyEnd(Short tyEnd) {
		this.tyEnd = tyEnd;
	}

	public Short getTyLevel() {
		return this.tyLevel;
	}

	public void setTyLevel(Short tyLevel) {
		this.tyLevel = tyLevel;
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
	 * Hands back the stored Date reference itself, not a copy, so mutating it changes this record.
	 */
	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

}
