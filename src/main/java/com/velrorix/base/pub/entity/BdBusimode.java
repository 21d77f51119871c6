/*
 * Holds one business-mode record as a serializable bean, mirroring BdArea field for field: id,
 * code and name strings, four nullable Short values and a Date. Getters and setters pass values
 * straight through with no validation or derived state. Object identity decides equality, since
 * equals is not overridden.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * BdBusimode entity.
 */

public class BdBusimode implements Serializable {

	/**
	 * 业务模式
	 */
	private static final long serialVersionUID = 7603519788236311340L;
	/**
	 * The one-argument constructor fills only this field; all others start null.
	 */
	private String busimodeid;//主键编号
	private String buCode;//编码
	private String buName;//名称
	/**
	 * Wrapper Short keeps null distinct from 0 for an unset value; auto-unboxing a null throws
	 * NullPointerException.
	 */
	private Short buEnd;//是否最底层
	private Short buLevel;//级别
	private Short fc;//封存
	private Short dr;//是否删除
	private Date ts;//时间戳

	// Constructors

	/** default constructor */
	public BdBusimode() {
	}

	/** minimal constructor */
	public BdBusimode(String busimodeid) {
		this.busimodeid = busimodeid;
	}

	/** full constructor */
	public BdBusimode(String busimodeid, String buCode, String buName,
			Short buEnd, Short buLevel, Short fc, Short dr, Date ts) {
		this.busimodeid = busimodeid;
		this.buCode = buCode;
		this.buName = buName;
		this.buEnd = buEnd;
		this.buLevel = buLevel;
		this.fc = fc;
		this.dr = dr;
		// Stores the passed Date reference, not a copy.
		this.ts = ts;
	}

	// Property accessors

	public String getBusimodeid() {
		return this.busimodeid;
	}

	public void setBusimodeid(String busimodeid) {
		this.busimodeid = busimodeid;
	}

	public String getBuCode() {
		return this.buCode;
	}

	public void setBuCode(String buCode) {
		this.buCode = buCode;
	}

	public String getBuName() {
		return this.buName;
	}

	public void setBuName(String buName) {
		this.buName = buName;
	}

	public Short getBuEnd() {
		return this.buEnd;
	}

	public void setBuEnd(Short buEnd) {
		this.buEnd = buEnd;
	}

	public Short getBuLevel() {
		return this.buLevel;
	}

	public void setBuLevel(Short buLevel) {
		this.buLevel = buLevel;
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
