/*
 * Plain serializable bean holding one jzrid-keyed record. It has Short mis, year, month and flag
 * values and Date start and end bounds, and its accessors store and return each value unchanged.
 */
package com.velrorix.sys.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * SysJzr entity.
 */

public class SysJzr implements Serializable {
	// Fields

	private static final long serialVersionUID = 3773363118223569592L;
	private String jzrid;
	private Short mis; // 系统标识
	/**
	 * No code ties jzrYear and jzrMonth to jzrStart and jzrEnd, or orders start before end, so
	 * callers must keep them consistent.
	 */
	private Short jzrYear; // 建账年
	private Short jzrMonth; // 建账月
	private Date jzrStart; // 开始日期
	private Date jzrEnd; // 结束日期
	private Short jzrFlag; // 是否当前期间

	// Constructors

	/** default constructor */
	public SysJzr() {
	}

	// Property accessors

	public String getJzrid() {
		return this.jzrid;
	}

	public void setJzrid(String jzrid) {
		this.jzrid = jzrid;
	}

	public Short getMis() {
		return this.mis;
	}

	public void setMis(Short mis) {
		this.mis = mis;
	}

	public Short getJzrYear() {
		return this.jzrYear;
	}

	public void setJzrYear(Short jzrYear) {
		this.jzrYear = jzrYear;
	}

	public Short getJzrMonth() {
		return this.jzrMonth;
	}

	public void setJzrMonth(Short jzrMonth) {
		this.jzrMonth = jzrMonth;
	}

	public Date getJzrStart() {
		return this.jzrStart;
	}

	public void setJzrStart(Date jzrStart) {
		this.jzrStart = jzrStart;
	}

	/**
	 * Returns the stored Date object itself, so changing it alters this record.
	 */
	public Date getJzrEnd() {
		return this.jzrEnd;
	}

	public void setJzrEnd(Date jzrEnd) {
		this.jzrEnd = jzrEnd;
	}

	public Short getJzrFlag() {
		return this.jzrFlag;
	}

	public void setJzrFlag(Short jzrFlag) {
		this.jzrFlag = jzrFlag;
	}

}
