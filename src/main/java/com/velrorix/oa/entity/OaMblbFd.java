/*
 * Serializable holder for a string fdid, an OaMblb reference, the strings fdCode and fdName, and
 * two Short values. All of them are reached through plain getters and setters.
 */
package com.velrorix.oa.entity;

import java.io.Serializable;

/**
 * 模板类别字段
 */
public class OaMblbFd implements Serializable {

	private static final long serialVersionUID = 2132119618617863593L;
	private String fdid;
	/**
	 * Holds the OaMblb object itself rather than its id, so the id is read as
	 * getOaMblb().getMblbid() and cannot be read while this is null.
	 */
	private OaMblb oaMblb;
	private String fdCode;
	private String fdName;
	private Short fc;
	private Short nrow;

	public OaMblbFd() {
	}

	public OaMblbFd(String fdid) {
		this.fdid = fdid;
	}

	public String getFdid() {
		return this.fdid;
	}

	public void setFdid(String fdid) {
		this.fdid = fdid;
	}

	public OaMblb getOaMblb() {
		return this.oaMblb;
	}

	public void setOaMblb(OaMblb oaMblb) {
		this.oaMblb = oaMblb;
	}

	public String getFdCode() {
		return this.fdCode;
	}

	public void setFdCode(String fdCode) {
		this.fdCode = fdCode;
	}

	public String getFdName() {
		return this.fdName;
	}

	public void setFdName(String fdName) {
		this.fdName = fdName;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public Short getNrow() {
		return this.nrow;
	}

	public void setNrow(Short nrow) {
		this.nrow = nrow;
	}

}
