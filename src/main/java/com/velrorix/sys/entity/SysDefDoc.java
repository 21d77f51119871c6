/*
 * Serializable bean for one dictionary item: its key, the key of its directory, its code and name,
 * four Short values and a timestamp. Each accessor reads or writes its field unchanged.
 */
package com.velrorix.sys.entity;

import java.util.Date;

/**
 * One item of a user-defined dictionary (sys_def_doc) under the directory given by defdirid.
 */
public class SysDefDoc implements java.io.Serializable {

	// Fields

	private static final long serialVersionUID = 3184275690426183517L;
	private String docid;
	private String defdirid;
	private String docCode;
	private String docName;
	/**
	 * The Short fields are wrappers, so each may be null and must be checked before unboxing.
	 */
	private Short docEnd;
	private Short docLevel;
	private Short dr;
	private Short fc;
	/**
	 * ts holds the Date passed in, and the getter returns that same object, so changing it changes
	 * this bean.
	 */
	private Date ts;

	// Constructors

	/** default constructor */
	public SysDefDoc() {
	}

	// Property accessors

	public String getDocid() {
		return this.docid;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public String getDefdirid() {
		return this.defdirid;
	}

	public void setDefdirid(String defdirid) {
		this.defdirid = defdirid;
	}

	public String getDocCode() {
		return this.docCode;
	}

	public void setDocCode(String docCode) {
		this.docCode = docCode;
	}

	public String getDocName() {
		return this.docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public Short getDocEnd() {
		return this.docEnd;
	}

	public void setDocEnd(Short docEnd) {
		this.docEnd = docEnd;
	}

	public Short getDocLevel() {
		return this.docLevel;
	}

	public void setDocLevel(Short docLevel) {
		this.docLevel = docLevel;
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

	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

}
