/*
 * Holds one row that links a group, named only by its groupid string, to a BdFunc object. The row
 * also carries five Integer values, qxread, qxwrite, qxprint, qxdownload and qxman, and a Short
 * mis. Only the no-argument constructor exists, so every field starts null and is filled through
 * setters.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

public class BdGroupqx implements Serializable {

	private static final long serialVersionUID = 2124507844834431183L;
	// Fields

	private String groupqxid;
	private String groupid;
	private BdFunc bdFunc;
	/**
	 * The five values are boxed Integers. Any that were never set are null and throw
	 * NullPointerException if unboxed into an int.
	 */
	private Integer qxread;
	private Integer qxwrite;
	private Integer qxprint;
	private Integer qxdownload;
	private Integer qxman;
	private Short mis;

	public BdFunc getBdFunc() {
		return bdFunc;
	}

	public void setBdFunc(BdFunc bdFunc) {
		this.bdFunc = bdFunc;
	}

	/** default constructor */
	public BdGroupqx() {
	}

	// Property accessors

	public String getGroupqxid() {
		return this.groupqxid;
	}

	public void setGroupqxid(String groupqxid) {
		this.groupqxid = groupqxid;
	}

	public Integer getQxdownload() {
		return this.qxdownload;
	}

	public void setQxdownload(Integer qxdownload) {
		this.qxdownload = qxdownload;
	}

	public Integer getQxprint() {
		return this.qxprint;
	}

	public void setQxprint(Integer qxprint) {
		this.qxprint = qxprint;
	}

	public Integer getQxread() {
		return this.qxread;
	}

	public void setQxread(Integer qxread) {
		this.qxread = qxread;
	}

	public Integer getQxwrite() {
		return this.qxwrite;
	}

	public void setQxwrite(Integer qxwrite) {
		this.qxwrite = qxwrite;
	}

	public Integer getQxman() {
		return qxman;
	}

	public void setQxman(Integer qxman) {
		this.qxman = qxman;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public Short getMis() {
		return mis;
	}

	public void setMis(Short mis) {
		this.mis = mis;
	}

}
