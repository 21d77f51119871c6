/*
 * Keeps one group record as a mutable serializable bean: key, code, name, a corpid string, a
 * grpOwn Short, a SysMis link, and fc, dr and ts, each with a plain getter and setter. The
 * corporation is referenced only by its corpid string, while SysMis is held as an object.
 * Serializing a group therefore carries a non-null SysMis along with it.
 */
package com.velrorix.base.pub.entity;

import com.velrorix.sys.entity.SysMis;

import java.io.Serializable;
import java.util.Date;

public class BdGroup implements Serializable {

	private static final long serialVersionUID = -780536844420435635L;
	// Fields

	private String groupid;
	private String grpCode;
	private String grpName;
	private String corpid;
	private Short grpOwn;
	private SysMis sysMis;
	private Short fc;
	private Short dr;
	private Date ts;

	// Constructors

	/** default constructor */
	public BdGroup() {
	}

	/** minimal constructor */
	public BdGroup(String groupid) {
		this.groupid = groupid;
	}

	/** full constructor */
	public BdGroup(String groupid, String grpCode, String grpName,
			String corpid, Short fc, Short dr, Date ts) {
		// Sets seven fields. grpOwn and sysMis are not parameters and stay null until setGrpOwn
		// and setSysMis are called.
		this.groupid = groupid;
		this.grpCode = grpCode;
		this.grpName = grpName;
		this.corpid = corpid;
		this.fc = fc;
		this.dr = dr;
		this.ts = ts;
	}

	// Property accessors

	public String getGroupid() {
		return this.groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGrpCode() {
		return this.grpCode;
	}

	public void setGrpCode(String grpCode) {
		this.grpCode = grpCode;
	}

	public String getGrpName() {
		return this.grpName;
	}

	public void setGrpName(String grpName) {
		this.grpName = grpName;
	}

	public String getCorpid() {
		return this.corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public Short getDr() {
		return this.dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	/**
	 * Returns the stored Date itself, so changing that object changes this group's ts.
	 */
	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public Short getGrpOwn() {
		return grpOwn;
	}

	public void setGrpOwn(Short grpOwn) {
		this.grpOwn = grpOwn;
	}

	public SysMis getSysMis() {
		return sysMis;
	}

	public void setSysMis(SysMis sysMis) {
		this.sysMis = sysMis;
	}

}
