/*
 * Serializable bean holding an id, dirCode, dirName, a timestamp, the Shorts dr and fc, and two
 * more values, dirJsname and dirType. The six-argument constructor leaves dirJsname and dirType
 * null, so code that builds an instance that way must call those two setters separately.
 */
package com.velrorix.sys.entity;

import java.util.Date;

public class SysDefDir implements java.io.Serializable {

	// Fields

	private static final long serialVersionUID = -5671112116285640613L;
	private String defdirid;
	private String dirCode;
	private String dirName;
	/**
	 * The same Date object the caller passed in is stored and later returned by getTs, so changing
	 * it from outside changes this bean.
	 */
	private Date ts;
	private Short dr;
	private Short fc;
	
	/**
	 * Neither non-default constructor takes these two fields, so only their setters ever assign
	 * them.
	 */
	private String dirJsname;
	private Short dirType;

	public String getDirJsname() {
		return dirJsname;
	}

	public void setDirJsname(String dirJsname) {
		this.dirJsname = dirJsname;
	}

	public Short getDirType() {
		return dirType;
	}

	public void setDirType(Short dirType) {
		this.dirType = dirType;
	}

	/** default constructor */
	public SysDefDir() {
	}

	/** minimal constructor */
	public SysDefDir(String defdirid) {
		this.defdirid = defdirid;
	}

	public SysDefDir(String defdirid, String dirCode, String dirName, Date ts, Short dr, Short fc) {
		this.defdirid = defdirid;
		this.dirCode = dirCode;
		this.dirName = dirName;
		this.ts = ts;
		this.dr = dr;
		this.fc = fc;
	}

	// Property accessors

	public String getDefdirid() {
		return this.defdirid;
	}

	public void setDefdirid(String defdirid) {
		this.defdirid = defdirid;
	}

	public String getDirCode() {
		return this.dirCode;
	}

	public void setDirCode(String dirCode) {
		this.dirCode = dirCode;
	}

	public String getDirName() {
		return this.dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public Short getDr() {
		return this.dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

}
