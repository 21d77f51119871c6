/*
 * Serializable bean holding fieldid, tableid, fdName, fdNote and fdType, the Shorts fdLen, fdDec,
 * fdSystem, fc, dr and fdCrefs, the String fdBz, a linked SysDefDir object and a timestamp. The
 * ten-argument constructor fills nine of these fourteen fields. sysDefDir, fc, dr, fdCrefs and ts
 * stay null until their setters run.
 */
package com.velrorix.sys.entity;

import java.util.Date;

public class SysField implements java.io.Serializable {

	// Fields

	private static final long serialVersionUID = 9052266844562405130L;
	private String fieldid;
	private String tableid;
	private String fdName;
	private String fdNote;
	private String fdType;
	/**
	 * Holds a whole SysDefDir object, not just its id. The setter stores the given reference, so
	 * changes made to that SysDefDir through other references also show here.
	 */
	private SysDefDir sysDefDir;
	/**
	 * fdLen and fdDec are separate Shorts with no relation checked between them; each setter
	 * stores whatever it is given, including null.
	 */
	private Short fdLen;
	private Short fdDec;
	private String fdBz;
	private Short fdSystem;
	private Short fc;
	private Short dr;
	/**
	 * A boxed Short that no constructor takes, so it stays null until setFdCrefs is called.
	 */
	private Short fdCrefs;
	private Date ts;

	
	public Short getFdCrefs() {
		return fdCrefs;
	}

	public void setFdCrefs(Short fdCrefs) {
		this.fdCrefs = fdCrefs;
	}

	/** default constructor */
	public SysField() {
	}

	/** minimal constructor */
	public SysField(String fieldid) {
		this.fieldid = fieldid;
	}

	// refTableid is accepted but not stored
	public SysField(String fieldid, String tableid, String fdName, String fdNote, String fdType, String refTableid,
			Short fdLen, Short fdDec, String fdBz, Short fdSystem) {
		// refTableid is the sixth argument, between fdType and fdLen, so call sites must still
		// pass a value in that position even though only the other nine arguments are assigned.
		this.fieldid = fieldid;
		this.tableid = tableid;
		this.fdName = fdName;
		this.fdNote = fdNote;
		this.fdType = fdType;
		this.fdLen = fdLen;
		this.fdDec = fdDec;
		this.fdBz = fdBz;
		this.fdSystem = fdSystem;
	}

	// Property accessors

	public String getFieldid() {
		return this.fieldid;
	}

	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}

	public String getTableid() {
		return this.tableid;
	}

	public void setTableid(String tableid) {
		this.tableid = tableid;
	}

	public String getFdName() {
		return this.fdName;
	}

	public void setFdName(String fdName) {
		this.fdName = fdName;
	}

	public String getFdNote() {
		return this.fdNote;
	}

	public void setFdNote(String fdNote) {
		this.fdNote = fdNote;
	}

	public String getFdType() {
		return this.fdType;
	}

	public void setFdType(String fdType) {
		this.fdType = fdType;
	}

	public Short getFdLen() {
		return this.fdLen;
	}

	public void setFdLen(Short fdLen) {
		this.fdLen = fdLen;
	}

	public Short getFdDec() {
		return this.fdDec;
	}

	public void setFdDec(Short fdDec) {
		this.fdDec = fdDec;
	}

	public String getFdBz() {
		return this.fdBz;
	}

	public void setFdBz(String fdBz) {
		this.fdBz = fdBz;
	}

	public Short getFdSystem() {
		return this.fdSystem;
	}

	public void setFdSystem(Short fdSystem) {
		this.fdSystem = fdSystem;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public SysDefDir getSysDefDir() {
		return sysDefDir;
	}

	public void setSysDefDir(SysDefDir sysDefDir) {
		this.sysDefDir = sysDefDir;
	}

	public Short getDr() {
		return dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

}
