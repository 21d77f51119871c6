/*
 * Serializable bean for a trade record with a code, a name, the Short fields trEnd and trLevel,
 * and fc, dr and ts; it only stores and returns values through its constructors and accessors.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class BdTrade implements Serializable {

	// Fields

	private static final long serialVersionUID = -5301058855791963340L;
	private String tradeid;
	private String trCode;
	private String trName;
	private Short trEnd;
	private Short trLevel;
	private Short fc;
	private Short dr;
	private Date ts;

	// Constructors

	/** default constructor */
	public BdTrade() {
	}

	/** minimal constructor */
	public BdTrade(String tradeid) {
		// Only tradeid is set here; every other field, including the Short ones, stays null rather
		// than zero.
		this.tradeid = tradeid;
	}

	/** full constructor */
	public BdTrade(String tradeid, String trCode, String trName, Short trEnd,
			Short trLevel, Short fc, Short dr, Date ts) {
		// Arguments are stored as given with no range or null check, and ts keeps the caller's
		// Date reference, so later changes to that Date show through getTs.
		this.tradeid = tradeid;
		this.trCode = trCode;
		this.trName = trName;
		this.trEnd = trEnd;
		this.trLevel = trLevel;
		this.fc = fc;
		this.dr = dr;
		this.ts = ts;
	}

	// Property accessors

	public String getTradeid() {
		return this.tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getTrCode() {
		return this.trCode;
	}

	public void setTrCode(String trCode) {
		this.trCode = trCode;
	}

	public String getTrName() {
		return this.trName;
	}

	public void setTrName(String trName) {
		this.trName = trName;
	}

	public Short getTrEnd() {
		return this.trEnd;
	}

	public void setTrEnd(Short trEnd) {
		this.trEnd = trEnd;
	}

	public Short getTrLevel() {
		return this.trLevel;
	}

	public void setTrLevel(Short trLevel) {
		this.trLevel = trLevel;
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
