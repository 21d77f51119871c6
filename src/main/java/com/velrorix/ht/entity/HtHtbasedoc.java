/*
 * Holds one contract header, the parent that HtZxqk and HtDhys rows point to through their
 * htHtbasedoc field. It groups links to BdHttype, BdBusimode, BdPaymode, BdCustdoc, BdCorp, BdDept
 * and two BdUser objects, along with Double money fields, several dates, Short flags, free-text
 * fields and a ts timestamp. It is a plain serializable bean with getters and setters only. No
 * field is validated and none is derived from another, so htJsmoney and htWjsmoney are stored as
 * given and never checked against htMoney.
 */
package com.velrorix.ht.entity;

import com.velrorix.base.pub.entity.BdBusimode;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.base.pub.entity.BdCustdoc;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdHttype;
import com.velrorix.base.pub.entity.BdPaymode;
import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;
import java.util.Date;

/**
 * HtHtbasedoc entity.
 */

public class HtHtbasedoc implements Serializable {

	// Fields

	private static final long serialVersionUID = -8638336068415033974L;
	/**
	 * Child rows filter on this key: the execution-record queries match a.htHtbasedoc.pkHtbasedoc
	 * against it, and updateHtYczt is called with it.
	 */
	private String pkHtbasedoc;
	private BdHttype bdHttype;
	private BdBusimode bdBusimode;
	private BdPaymode bdPaymode;
	private BdCustdoc bdCustdoc;
	private BdCorp bdCorp;
	private BdDept bdDept;
	/**
	 * bdUser and bdUserJsr are separate BdUser links. They can point to different users, or either
	 * can be null.
	 */
	private BdUser bdUser;
	private String htCode;
	private String htName;
	/**
	 * A boxed Double, so null means no amount is recorded, and callers summing it must check for
	 * null first.
	 */
	private Double htMoney;
	private Double htJsmoney;//合同已结算
	private Double htWjsmoney;//合同未结算(已经框算的)
	private String htDfdsr;
	private String htDfjzr;
	private String htCbbm;
	private String htCbr;
	private String htJzr;
	private Date htStartDate;
	private Date htEndDate;
	private Date htJdDate;
	private String htJdAddr;
	private Short htProperty;
	/**
	 * htMainpk and htMainname are plain strings, so no linked object is loaded for them.
	 */
	private String htMainpk;
	private String htMainname;
	/**
	 * htEnd, locked, htProperty, htYjgdflag and htJetype are Shorts whose allowed values are not
	 * restricted here.
	 */
	private Short htEnd;
	private String htLrr;
	private Short locked;
	private String htLxqx;
	/**
	 * htGzr and htGzruserid are two independent strings. Nothing here ties them to each other or
	 * to HtGzr rows.
	 */
	private String htGzr;
	private Date htSjEnddate;
	private BdUser bdUserJsr;
	private Short htYjgdflag;
	private String htYjgdr;
	private Date htYjgdsj;
	private String htYjgdbz;
	private Date ts;
	private String sourceId;// 来源表id
	private String sourceCode;// 来源表名
	private Short htJetype;//稿件金额和合同金额是否不一致
	private String htBz;//预计稿件备注需要
	// 用户id
	private String htGzruserid;

	public String getHtBz() {
		return htBz;
	}

	public void setHtBz(String htBz) {
		this.htBz = htBz;
	}

	// Constructors

	/** default constructor */
	public HtHtbasedoc() {
	}

	/** minimal constructor */
	public HtHtbasedoc(String pkHtbasedoc) {
		// Leaves every field except the key null, including ts and all linked base-data objects.
		this.pkHtbasedoc = pkHtbasedoc;
	}

	// Property accessors

	public String getPkHtbasedoc() {
		return this.pkHtbasedoc;
	}

	public void setPkHtbasedoc(String pkHtbasedoc) {
		this.pkHtbasedoc = pkHtbasedoc;
	}

	public String getHtCode() {
		return this.htCode;
	}

	public void setHtCode(String htCode) {
		this.htCode = htCode;
	}

	public String getHtName() {
		return this.htName;
	}

	public void setHtName(String htName) {
		this.htName = htName;
	}

	public Double getHtMoney() {
		return this.htMoney;
	}

	public void setHtMoney(Double htMoney) {
		this.htMoney = htMoney;
	}

	public String getHtDfdsr() {
		return this.htDfdsr;
	}

	public void setHtDfdsr(String htDfdsr) {
		this.htDfdsr = htDfdsr;
	}

	public String getHtDfjzr() {
		return this.htDfjzr;
	}

	public void setHtDfjzr(String htDfjzr) {
		this.htDfjzr = htDfjzr;
	}

	public String getHtCbbm() {
		return this.htCbbm;
	}

	public void setHtCbbm(String htCbbm) {
		this.htCbbm = htCbbm;
	}

	public String getHtCbr() {
		return this.htCbr;
	}

	public void setHtCbr(String htCbr) {
		this.htCbr = htCbr;
	}

	public String getHtJzr() {
		return this.htJzr;
	}

	public void setHtJzr(String htJzr) {
		this.htJzr = htJzr;
	}

	/**
	 * Returns the stored Date object itself, so changing it changes this header too. The same
	 * holds for the other Date getters.
	 */
	public Date getHtStartDate() {
		return this.htStartDate;
	}

	public void setHtStartDate(Date htStartDate) {
		this.htStartDate = htStartDate;
	}

	public Date getHtEndDate() {
		return this.htEndDate;
	}

	public void setHtEndDate(Date htEndDate) {
		this.htEndDate = htEndDate;
	}

	public Date getHtJdDate() {
		return this.htJdDate;
	}

	public void setHtJdDate(Date htJdDate) {
		this.htJdDate = htJdDate;
	}

	public String getHtJdAddr() {
		return this.htJdAddr;
	}

	public void setHtJdAddr(String htJdAddr) {
		this.htJdAddr = htJdAddr;
	}

	public String getHtMainpk() {
		return this.htMainpk;
	}

	public void setHtMainpk(String htMainpk) {
		this.htMainpk = htMainpk;
	}

	public Short getHtEnd() {
		return this.htEnd;
	}

	public void setHtEnd(Short htEnd) {
		this.htEnd = htEnd;
	}

	public String getHtLrr() {
		return this.htLrr;
	}

	public void setHtLrr(String htLrr) {
		this.htLrr = htLrr;
	}

	public Short getLocked() {
		return this.locked;
	}

	public void setLocked(Short locked) {
		this.locked = locked;
	}

	public String getHtLxqx() {
		return this.htLxqx;
	}

	public void setHtLxqx(String htLxqx) {
		this.htLxqx = htLxqx;
	}

	public Date getHtSjEnddate() {
		return this.htSjEnddate;
	}

	public void setHtSjEnddate(Date htSjEnddate) {
		this.htSjEnddate = htSjEnddate;
	}

	public String getHtYjgdr() {
		return this.htYjgdr;
	}

	public void setHtYjgdr(String htYjgdr) {
		this.htYjgdr = htYjgdr;
	}

	public Date getHtYjgdsj() {
		return this.htYjgdsj;
	}

	public void setHtYjgdsj(Date htYjgdsj) {
		this.htYjgdsj = htYjgdsj;
	}

	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public BdBusimode getBdBusimode() {
		return bdBusimode;
	}

	public void setBdBusimode(BdBusimode bdBusimode) {
		this.bdBusimode = bdBusimode;
	}

	public BdCorp getBdCorp() {
		return bdCorp;
	}

	public void setBdCorp(BdCorp bdCorp) {
		this.bdCorp = bdCorp;
	}

	public BdCustdoc getBdCustdoc() {
		return bdCustdoc;
	}

	public void setBdCustdoc(BdCustdoc bdCustdoc) {
		this.bdCustdoc = bdCustdoc;
	}

	public BdDept getBdDept() {
		return bdDept;
	}

	public void setBdDept(BdDept bdDept) {
		this.bdDept = bdDept;
	}

	public BdHttype getBdHttype() {
		return bdHttype;
	}

	public void setBdHttype(BdHttype bdHttype) {
		this.bdHttype = bdHttype;
	}

	public BdPaymode getBdPaymode() {
		return bdPaymode;
	}

	public void setBdPaymode(BdPaymode bdPaymode) {
		this.bdPaymode = bdPaymode;
	}

	public BdUser getBdUser() {
		return bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public Double getHtJsmoney() {
		return htJsmoney;
	}

	public void setHtJsmoney(Double htJsmoney) {
		this.htJsmoney = htJsmoney;
	}

	public Double getHtWjsmoney() {
		return htWjsmoney;
	}

	public void setHtWjsmoney(Double htWjsmoney) {
		this.htWjsmoney = htWjsmoney;
	}

	public String getHtYjgdbz() {
		return htYjgdbz;
	}

	public void setHtYjgdbz(String htYjgdbz) {
		this.htYjgdbz = htYjgdbz;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public Short getHtYjgdflag() {
		return htYjgdflag;
	}

	public void setHtYjgdflag(Short htYjgdflag) {
		this.htYjgdflag = htYjgdflag;
	}

	public Short getHtProperty() {
		return htProperty;
	}

	public void setHtProperty(Short htProperty) {
		this.htProperty = htProperty;
	}

	public String getHtMainname() {
		return htMainname;
	}

	public void setHtMainname(String htMainname) {
		this.htMainname = htMainname;
	}

	public Short getHtJetype() {
		return htJetype;
	}

	public void setHtJetype(Short htJetype) {
		this.htJetype = htJetype;
	}

	public String getHtGzr() {
		return htGzr;
	}

	public void setHtGzr(String htGzr) {
		this.htGzr = htGzr;
	}

	public BdUser getBdUserJsr() {
		return bdUserJsr;
	}

	public void setBdUserJsr(BdUser bdUserJsr) {
		this.bdUserJsr = bdUserJsr;
	}

	public String getHtGzruserid() {
		return htGzruserid;
	}

	public void setHtGzruserid(String htGzruserid) {
		this.htGzruserid = htGzruserid;
	}
}
