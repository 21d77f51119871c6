/*
 * Serializable holder for an OaXfwjSb record. It holds the xfwjsbid key, references to an OaXfwj,
 * a BdDept and a BdUser, four Dates, the strings wjSwpk and currSpr, and three Short values.
 * OaXfwjSbManagerImpl loads and updates these through its DAO and counts them by oaXfwj and
 * bdDept.
 */
package com.velrorix.oa.entity;

import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;
import java.util.Date;

/**
 * 下发文件接收部门
 */
public class OaXfwjSb implements Serializable {

	private static final long serialVersionUID = 2897019354774810385L;
	private String xfwjsbid;
	/**
	 * The HQL in OaXfwjSbManagerImpl.isExist navigates f.oaXfwj.xfwjid and f.bdDept.deptid.
	 * Renaming oaXfwj or bdDept therefore breaks that query at run time, not at compile time.
	 */
	private OaXfwj oaXfwj;
	private BdDept bdDept;
	private BdUser bdUser;
	/**
	 * This Date and the other Date fields are returned as the same objects, not copies.
	 */
	private Date wjSwdate;
	private Short wjSwflag;
	private String wjSwpk;
	private Date wjQssj;
	private String currSpr;
	private Date currDate;
	private Short nrow;
	private Date ts;
	private Short fc;

	public OaXfwjSb() {
	}

	/**
	 * Sets only xfwjsbid; the references stay null until they are set.
	 */
	public OaXfwjSb(String xfwjsbid) {
		this.xfwjsbid = xfwjsbid;
	}

	public String getXfwjsbid() {
		return this.xfwjsbid;
	}

	public void setXfwjsbid(String xfwjsbid) {
		this.xfwjsbid = xfwjsbid;
	}

	public OaXfwj getOaXfwj() {
		return this.oaXfwj;
	}

	public void setOaXfwj(OaXfwj oaXfwj) {
		this.oaXfwj = oaXfwj;
	}

	public BdDept getBdDept() {
		return this.bdDept;
	}

	public void setBdDept(BdDept bdDept) {
		this.bdDept = bdDept;
	}

	public BdUser getBdUser() {
		return this.bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public Date getWjSwdate() {
		return this.wjSwdate;
	}

	public void setWjSwdate(Date wjSwdate) {
		this.wjSwdate = wjSwdate;
	}

	public Short getWjSwflag() {
		return this.wjSwflag;
	}

	public void setWjSwflag(Short wjSwflag) {
		this.wjSwflag = wjSwflag;
	}

	public String getWjSwpk() {
		return this.wjSwpk;
	}

	public void setWjSwpk(String wjSwpk) {
		this.wjSwpk = wjSwpk;
	}

	public Date getWjQssj() {
		return this.wjQssj;
	}

	public void setWjQssj(Date wjQssj) {
		this.wjQssj = wjQssj;
	}

	public String getCurrSpr() {
		return this.currSpr;
	}

	public void setCurrSpr(String currSpr) {
		this.currSpr = currSpr;
	}

	public Date getCurrDate() {
		return this.currDate;
	}

	public void setCurrDate(Date currDate) {
		this.currDate = currDate;
	}

	public Short getNrow() {
		return this.nrow;
	}

	public void setNrow(Short nrow) {
		this.nrow = nrow;
	}

	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

}
