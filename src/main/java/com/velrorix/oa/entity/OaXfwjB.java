/*
 * Serializable holder with an xfwjbid key, references to an OaXfwj and a BdUser, three Dates,
 * three strings and five Short values, all set and read through plain accessors without checks.
 * The names wjQssj and wjSwpk also appear on OaXfwjSb, but each class keeps its own copy and
 * nothing here keeps them in step.
 */
package com.velrorix.oa.entity;

import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;
import java.util.Date;

/**
 * 下发文件接收人员
 */
public class OaXfwjB implements Serializable {

	private static final long serialVersionUID = 1001016421294103094L;
	private String xfwjbid;
	/**
	 * Holds the whole OaXfwj object, so its key is read as getOaXfwj().getXfwjid(). While this is
	 * null there is no link to read.
	 */
	private OaXfwj oaXfwj;
	private BdUser bdUser;
	private Date wjDate;
	private Date wjQssj;
	/**
	 * The Short fields in this class can be null, which is distinct from zero.
	 */
	private Short wjYbbz;
	private Date wjYbsj;
	private String wjYj;
	private Short wjZfzs;
	private String wjZfr;
	private Short wjSwbz;
	private Short wjZfbz;
	private String wjSwpk;
	private Short nrow;

	public OaXfwjB() {
	}

	/**
	 * Sets only xfwjbid; all other fields stay null.
	 */
	public OaXfwjB(String xfwjbid) {
		this.xfwjbid = xfwjbid;
	}

	public String getXfwjbid() {
		return this.xfwjbid;
	}

	public void setXfwjbid(String xfwjbid) {
		this.xfwjbid = xfwjbid;
	}

	public OaXfwj getOaXfwj() {
		return this.oaXfwj;
	}

	public void setOaXfwj(OaXfwj oaXfwj) {
		this.oaXfwj = oaXfwj;
	}

	public BdUser getBdUser() {
		return this.bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public Date getWjDate() {
		return this.wjDate;
	}

	public void setWjDate(Date wjDate) {
		this.wjDate = wjDate;
	}

	public Date getWjQssj() {
		return this.wjQssj;
	}

	public void setWjQssj(Date wjQssj) {
		this.wjQssj = wjQssj;
	}

	public Short getWjYbbz() {
		return this.wjYbbz;
	}

	public void setWjYbbz(Short wjYbbz) {
		this.wjYbbz = wjYbbz;
	}

	public Date getWjYbsj() {
		return this.wjYbsj;
	}

	public void setWjYbsj(Date wjYbsj) {
		this.wjYbsj = wjYbsj;
	}

	public String getWjYj() {
		return this.wjYj;
	}

	public void setWjYj(String wjYj) {
		this.wjYj = wjYj;
	}

	public Short getWjZfzs() {
		return this.wjZfzs;
	}

	public void setWjZfzs(Short wjZfzs) {
		this.wjZfzs = wjZfzs;
	}

	public String getWjZfr() {
		return this.wjZfr;
	}

	public void setWjZfr(String wjZfr) {
		this.wjZfr = wjZfr;
	}

	public Short getWjSwbz() {
		return this.wjSwbz;
	}

	public void setWjSwbz(Short wjSwbz) {
		this.wjSwbz = wjSwbz;
	}

	public Short getWjZfbz() {
		return this.wjZfbz;
	}

	public void setWjZfbz(Short wjZfbz) {
		this.wjZfbz = wjZfbz;
	}

	public String getWjSwpk() {
		return this.wjSwpk;
	}

	public void setWjSwpk(String wjSwpk) {
		this.wjSwpk = wjSwpk;
	}

	public Short getNrow() {
		return this.nrow;
	}

	public void setNrow(Short nrow) {
		this.nrow = nrow;
	}

}
