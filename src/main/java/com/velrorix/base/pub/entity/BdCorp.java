/*
 * Holds one company record as a serializable bean: identity and contact strings, several nullable
 * Short values, a Date, and a BdUser reference held in bdLeader. The full constructor fills
 * fourteen fields; basecode, isGroup, coJgdm, coPro, coReal, pkErp and bdLeader are reached only
 * through their setters. BdCustdoc points to instances of this class through its bdCorp field. No
 * validation or derived state exists; every accessor passes values straight through.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * BdCorp entity.
 */

public class BdCorp implements Serializable {

	/**
	 * 组织机构(公司)
	 */
	private static final long serialVersionUID = -6826178355093999307L;
	/**
	 * Set alone by the one-argument constructor; the no-argument one leaves it null.
	 */
	private String corpid;
	private String coCode;
	private String coName;
	private String basecode;//企业平台编号
	private String coAdd;
	private String coPost;
	private String coDh;//电话
	private String coCz;//传真
	/**
	 * Short wrapper, so an unset value reads as null rather than 0.
	 */
	private Short gdSw;//注册管道-商务
	private Short gdFw;//注册管道-服务
	private Short coEnd;
	private Short coLevel;
	private Short dr;
	private Short fc;
	private Date ts;
	private Short isGroup;//是否集团公司
	private String coJgdm;//机构代码
	private Short coPro;//运行状态
	private Short coReal;//是否启动实时采集商务数据
	private String pkErp;//对应商务系统中的企业代码
	/**
	 * Object reference, not an id string; serializing this company writes the referenced BdUser as
	 * well, since the field is not transient.
	 */
	private BdUser bdLeader;//负责人
	
	public BdUser getBdLeader() {
		return bdLeader;
	}

	public void setBdLeader(BdUser bdLeader) {
		// Stores the given BdUser object itself, so later changes to it are seen through
		// getBdLeader.
		this.bdLeader = bdLeader;
	}

	// Constructors

	/** default constructor */
	public BdCorp() {
	}

	/** minimal constructor */
	public BdCorp(String corpid) {
		this.corpid = corpid;
	}

	/** full constructor */
	public BdCorp(String corpid, String coCode, String coName, String coAdd,
			String coPost, String coDh, String coCz,  Short gdSw,
			Short gdFw, Short coEnd, Short coLevel, Short dr, Short fc, Date ts) {
		// Parameter order ends dr, fc, ts, the reverse of fc, dr in BdArea and BdBusimode; both
		// are Short, so swapping them compiles but puts each value in the other field.
		this.corpid = corpid;
		this.coCode = coCode;
		this.coName = coName;
		this.coAdd = coAdd;
		this.coPost = coPost;
		this.coDh = coDh;
		this.coCz = coCz;
		this.gdSw = gdSw;
		this.gdFw = gdFw;
		this.coEnd = coEnd;
		this.coLevel = coLevel;
		this.dr = dr;
		this.fc = fc;
		this.ts = ts;
	}

	// Property accessors

	public String getCorpid() {
		return this.corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public String getCoCode() {
		return this.coCode;
	}

	public void setCoCode(String coCode) {
		this.coCode = coCode;
	}

	public String getCoName() {
		return this.coName;
	}

	public void setCoName(String coName) {
		this.coName = coName;
	}

	public String getCoAdd() {
		return this.coAdd;
	}

	public void setCoAdd(String coAdd) {
		this.coAdd = coAdd;
	}

	public String getCoPost() {
		return this.coPost;
	}

	public void setCoPost(String coPost) {
		this.coPost = coPost;
	}

	public String getCoDh() {
		return this.coDh;
	}

	public void setCoDh(String coDh) {
		this.coDh = coDh;
	}

	public String getCoCz() {
		return this.coCz;
	}

	public void setCoCz(String coCz) {
		this.coCz = coCz;
	}

	public Short getGdSw() {
		return this.gdSw;
	}

	public void setGdSw(Short gdSw) {
		this.gdSw = gdSw;
	}

	public Short getGdFw() {
		return this.gdFw;
	}

	public void setGdFw(Short gdFw) {
		this.gdFw = gdFw;
	}

	public Short getCoEnd() {
		return this.coEnd;
	}

	public void setCoEnd(Short coEnd) {
		this.coEnd = coEnd;
	}

	public Short getCoLevel() {
		return this.coLevel;
	}

	public void setCoLevel(Short coLevel) {
		this.coLevel = coLevel;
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

	public String getCoJgdm() {
		return this.coJgdm;
	}

	public void setCoJgdm(String coJgdm) {
		this.coJgdm = coJgdm;
	}

	public String getBasecode() {
		return basecode;
	}

	public void setBasecode(String basecode) {
		this.basecode = basecode;
	}

	public Short getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(Short isGroup) {
		this.isGroup = isGroup;
	}

	public Short getCoPro() {
		return coPro;
	}

	public void setCoPro(Short coPro) {
		this.coPro = coPro;
	}

	public Short getCoReal() {
		return coReal;
	}

	public void setCoReal(Short coReal) {
		this.coReal = coReal;
	}

	public String getPkErp() {
		return pkErp;
	}

	public void setPkErp(String pkErp) {
		this.pkErp = pkErp;
	}

}
