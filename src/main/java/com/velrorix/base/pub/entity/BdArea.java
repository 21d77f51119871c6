/*
 * Holds one area record as a serializable bean: string id, code and name, four nullable Short
 * values and a Date, each read and written through a getter/setter pair. Setters store their
 * argument as given, with no checks, so any field may be null. equals and hashCode are not
 * overridden, so two instances with the same areaid compare unequal.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * BdArea entity.
 */

public class BdArea implements Serializable {

	/**
	 * 地区管理
	 */
	private static final long serialVersionUID = -4492414182496257013L;
	/**
	 * Set by the one-argument constructor; the no-argument constructor leaves this and every other
	 * field null.
	 */
	private String areaid;//主键编号
	private String arCode;//地区编码
	private String arName;//地区名称
	/**
	 * Short wrappers rather than short let an unset value stay null instead of 0; unboxing a null
	 * one throws NullPointerException.
	 */
	private Short arEnd;//是否最底层
	private Short arLevel;//级别
	private Short fc;//封存
	private Short dr;//是否删除
	private Date ts;//时间戳

	// Constructors

	/** default constructor */
	public BdArea() {
	}

	/** minimal constructor */
	public BdArea(String areaid) {
		this.areaid = areaid;
	}

	/** full constructor */
	public BdArea(String areaid, String arCode, String arName, Short arEnd,
			Short arLevel, Short fc, Short dr, Date ts) {
		this.areaid = areaid;
		this.arCode = arCode;
		this.arName = arName;
		this.arEnd = arEnd;
		this.arLevel = arLevel;
		this.fc = fc;
		this.dr = dr;
		this.ts = ts;
	}

	// Property accessors

	public String getAreaid() {
		return this.areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getArCode() {
		return this.arCode;
	}

	public void setArCode(String arCode) {
		this.arCode = arCode;
	}

	public String getArName() {
		return this.arName;
	}

	public void setArName(String arName) {
		this.arName = arName;
	}

	public Short getArEnd() {
		return this.arEnd;
	}

	public void setArEnd(Short arEnd) {
		this.arEnd = arEnd;
	}

	public Short getArLevel() {
		return this.arLevel;
	}

	public void setArLevel(Short arLevel) {
		this.arLevel = arLevel;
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
		// Keeps the caller's Date object itself, so mutating that Date later also changes what
		// getTs returns.
		this.ts = ts;
	}

}
