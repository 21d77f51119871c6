/*
 * Serializable holder for an OaXfwj record. It holds the string key xfwjid, the text fields wjName
 * and wjWh, a wjDate Date, the Short values oprflag and wjXwlb, and plain corpid and deptid
 * strings. It also holds object references to BdUser, BdDept, BdWjtype, BdWjhj and BdWjmj.
 * OaXfwjB, OaXfwjFrm and OaXfwjSb each point back to it through an oaXfwj property, and the count
 * query in OaXfwjSbManagerImpl reaches xfwjid through that path.
 */
package com.velrorix.oa.entity;

import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.BdWjhj;
import com.velrorix.base.pub.entity.BdWjmj;
import com.velrorix.base.pub.entity.BdWjtype;

import java.io.Serializable;
import java.util.Date;

/**
 * 下发文件
 */
public class OaXfwj implements Serializable {

	private static final long serialVersionUID = -4295500321478930739L;
	private String xfwjid;
	private String wjName;
	private String wjWh;
	private Date wjDate;
	private Short oprflag;
	private Short wjXwlb;
	private String corpid;
	/**
	 * This string and the bdDept reference are separate fields. Setting one never updates the
	 * other, so the two can differ.
	 */
	private String deptid;
	private BdUser bdUser;
	private BdDept bdDept;
	private BdWjtype bdWjtype;
	private BdWjhj bdWjhj;
	private BdWjmj bdWjmj;

	public OaXfwj() {
	}

	/**
	 * Sets only xfwjid; every other field stays null.
	 */
	public OaXfwj(String xfwjid) {
		this.xfwjid = xfwjid;
	}

	public String getXfwjid() {
		return this.xfwjid;
	}

	public void setXfwjid(String xfwjid) {
		this.xfwjid = xfwjid;
	}

	public String getWjName() {
		return this.wjName;
	}

	public void setWjName(String wjName) {
		this.wjName = wjName;
	}

	public String getWjWh() {
		return this.wjWh;
	}

	public void setWjWh(String wjWh) {
		this.wjWh = wjWh;
	}

	public Date getWjDate() {
		return this.wjDate;
	}

	public void setWjDate(Date wjDate) {
		this.wjDate = wjDate;
	}

	public Short getOprflag() {
		return this.oprflag;
	}

	public void setOprflag(Short oprflag) {
		this.oprflag = oprflag;
	}

	public Short getWjXwlb() {
		return this.wjXwlb;
	}

	public void setWjXwlb(Short wjXwlb) {
		this.wjXwlb = wjXwlb;
	}

	public String getCorpid() {
		return this.corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public String getDeptid() {
		return this.deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public BdUser getBdUser() {
		return this.bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public BdDept getBdDept() {
		return this.bdDept;
	}

	public void setBdDept(BdDept bdDept) {
		this.bdDept = bdDept;
	}

	public BdWjtype getBdWjtype() {
		return this.bdWjtype;
	}

	public void setBdWjtype(BdWjtype bdWjtype) {
		this.bdWjtype = bdWjtype;
	}

	public BdWjhj getBdWjhj() {
		return this.bdWjhj;
	}

	public void setBdWjhj(BdWjhj bdWjhj) {
		this.bdWjhj = bdWjhj;
	}

	public BdWjmj getBdWjmj() {
		return this.bdWjmj;
	}

	public void setBdWjmj(BdWjmj bdWjmj) {
		this.bdWjmj = bdWjmj;
	}

}
