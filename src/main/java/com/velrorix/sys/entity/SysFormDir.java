/*
 * Serializable bean of twenty fields. It holds formid, dirCode and dirName, Short values from
 * dirCols to dirEndrow, Short flags such as dirType, dirLb, dirShare, dirSystem, dr and fc, the
 * String rptText and a timestamp. It also holds references to two SysTable objects and a BdUser.
 * The ten-argument constructor sets only plain values, so all three object references and the
 * eight fields declared after fc stay null until their setters run.
 */
package com.velrorix.sys.entity;

import com.velrorix.base.pub.entity.BdUser;

import java.util.Date;

public class SysFormDir implements java.io.Serializable {

	// Fields

	private static final long serialVersionUID = -4863878142645286223L;
	private String formid;
	/**
	 * sysTable and sysChild are independent SysTable references. Nothing here stops them from
	 * pointing at the same instance or from being null.
	 */
	private SysTable sysTable;
	private SysTable sysChild;
	private String dirCode;
	private String dirName;
	private Short dirCols;
	private Short displine;
	private Short rowheight;
	private Short cellpadding;
	/**
	 * ts keeps the caller's Date object, and getTs returns that same object.
	 */
	private Date ts;
	private Short dr;
	private Short fc;
	private Short dirType ;
	/**
	 * dirStartrow and dirEndrow are stored separately and nothing orders them. For example, a
	 * start of 5 with an end of 2 is kept exactly as given.
	 */
	private Short dirStartrow;
	private Short dirEndrow;
	private Short dirLb;
	private Short dirShare;
	private Short dirSystem;
	/**
	 * rptText is not a constructor parameter, so only setRptText assigns it.
	 */
	private String rptText;
	/**
	 * Stored as the BdUser object itself; getBdUser returns that same reference, not a copy.
	 */
	private BdUser bdUser;

	public String getRptText() {
		return rptText;
	}

	public void setRptText(String rptText) {
		this.rptText = rptText;
	}

	public Short getDirSystem() {
		return dirSystem;
	}

	public void setDirSystem(Short dirSystem) {
		this.dirSystem = dirSystem;
	}

	public Short getDirLb() {
		return dirLb;
	}

	public void setDirLb(Short dirLb) {
		this.dirLb = dirLb;
	}

	public Short getDirShare() {
		return dirShare;
	}

	public void setDirShare(Short dirShare) {
		this.dirShare = dirShare;
	}

	public BdUser getBdUser() {
		return bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public Short getDirStartrow() {
		return dirStartrow;
	}

	public void setDirStartrow(Short dirStartrow) {
		this.dirStartrow = dirStartrow;
	}

	public Short getDirEndrow() {
		return dirEndrow;
	}

	public void setDirEndrow(Short dirEndrow) {
		this.dirEndrow = dirEndrow;
	}

	public SysTable getSysChild() {
		return sysChild;
	}

	public void setSysChild(SysTable sysChild) {
		this.sysChild = sysChild;
	}

	public Short getDirType() {
		return dirType;
	}

	public void setDirType(Short dirType) {
		this.dirType = dirType;
	}

	/** default constructor */
	public SysFormDir() {
	}

	/** minimal constructor */
	public SysFormDir(String formid) {
		this.formid = formid;
	}

	public SysFormDir(String formid, String dirCode, String dirName, Short dirCols, Short displine, Short rowheight,
			Short cellpadding,Date ts,
			Short dr, Short fc) {
		// Assigns ten values in field order, with ts between cellpadding and dr. Several
		// neighbouring parameters are Shorts, so swapped arguments still compile and go into the
		// wrong fields.
		this.formid = formid;
		this.dirCode = dirCode;
		this.dirName = dirName;
		this.dirCols = dirCols;
		this.displine = displine;
		this.rowheight = rowheight;
		this.cellpadding = cellpadding;
		this.ts = ts;
		this.dr = dr;
		this.fc = fc;
	}

	// Property accessors

	public String getFormid() {
		return this.formid;
	}

	public void setFormid(String formid) {
		this.formid = formid;
	}

	public SysTable getSysTable() {
		return sysTable;
	}

	public void setSysTable(SysTable sysTable) {
		this.sysTable = sysTable;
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

	public Short getDirCols() {
		return this.dirCols;
	}

	public void setDirCols(Short dirCols) {
		this.dirCols = dirCols;
	}

	public Short getDispline() {
		return this.displine;
	}

	public void setDispline(Short displine) {
		this.displine = displine;
	}

	public Short getRowheight() {
		return this.rowheight;
	}

	public void setRowheight(Short rowheight) {
		this.rowheight = rowheight;
	}

	public Short getCellpadding() {
		return this.cellpadding;
	}

	public void setCellpadding(Short cellpadding) {
		this.cellpadding = cellpadding;
	}

	public Date getTs() {
		return ts;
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
