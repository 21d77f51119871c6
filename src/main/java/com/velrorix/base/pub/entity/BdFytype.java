/*
 * Keeps one record keyed by fytypeid as a mutable serializable bean holding a code, a name, two
 * Short values, fc, dr and a Date, each read and written through a plain getter and setter. It has
 * no all-fields constructor, so every value beyond the key is filled by setters.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class BdFytype implements Serializable {

	private static final long serialVersionUID = -7131133249426439899L;
	// Fields

	private String fytypeid;
	private String fytypeCode;
	private String fytypeName;
	private Short fytypeEnd;
	private Short fytypeLevel;
	private Short fc;
	private Short dr;
	private Date ts;

	// Constructors

	/** default constructor */
	public BdFytype() {
	}

	/** minimal constructor */
	public BdFytype(String fytypeid) {
		// Only the key is set here. The code, the name and the Short and Date fields stay null
		// until their setters run, and unboxing a null Short throws NullPointerException.
		this.fytypeid = fytypeid;
	}

	// Property accessors

	public String getFytypeid() {
		return this.fytypeid;
	}

	public void setFytypeid(String fytypeid) {
		this.fytypeid = fytypeid;
	}

	public String getFytypeCode() {
		return this.fytypeCode;
	}

	public void setFytypeCode(String fytypeCode) {
		this.fytypeCode = fytypeCode;
	}

	public String getFytypeName() {
		return this.fytypeName;
	}

	public void setFytypeName(String fytypeName) {
		this.fytypeName = fytypeName;
	}

	public Short getFytypeEnd() {
		return this.fytypeEnd;
	}

	public void setFytypeEnd(Short fytypeEnd) {
		this.fytypeEnd = fytypeEnd;
	}

	public Short getFytypeLevel() {
		return this.fytypeLevel;
	}

	public void setFytypeLevel(Short fytypeLevel) {
		this.fytypeLevel = fytypeLevel;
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

	public void setTs(Date ts) {
		this.ts = ts;
	}

}
