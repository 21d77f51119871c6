/*
 * Serializable bean describing one table record: string identifiers and names, Short markers such
 * as ismain, taSystem and taLb, a mainTableid string, and a BdUser held as an object. Three
 * constructors cover an empty bean, a key-only bean, and one that fills the eight descriptive
 * fields. Every remaining property is set through its own setter, with no validation.
 */
package com.velrorix.sys.entity;

import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;
import java.util.Date;

public class SysTable implements Serializable {
	/**
	 * Changing this id breaks reading instances serialized under the old one.
	 */
	private static final long serialVersionUID = 5035604356261461807L;
	private String tableid;
	private String taName;
	private String taCode;
	private String taTable;
	private String taBz;
	private Short ismain;
	private String mainTableid;
	private Short taSystem;
	private Short fc;
	private Short dr;
	private Date ts;
	private Short taLb; //0主表1附表
	private BdUser bdUser;    //关联创建人
	
	public Short getTaLb() {
		return taLb;
	}

	public void setTaLb(Short taLb) {
		this.taLb = taLb;
	}
	
	/**
	 * Returns the linked BdUser by reference; serializing this bean serializes that object too.
	 */
	public BdUser getBdUser() {
		return bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public SysTable() {

	}

	// 构造子，只需要主键
	public SysTable(String tableid) {
		this.tableid = tableid;
	}

	/**
	 * Leaves fc, dr, ts, taLb and bdUser null, since nothing here derives them from the arguments.
	 * Set them afterwards if they are needed.
	 */
	public SysTable(String tableid, String taName, String taCode, String taTable, String taBz, Short ismain,
			String mainTableid, Short taSystem) {
		this.tableid = tableid;
		this.taName = taName;
		this.taCode = taCode;
		this.taTable = taTable;
		this.taBz = taBz;
		this.ismain = ismain;
		this.mainTableid = mainTableid;
		this.taSystem = taSystem;
	}

	public String getTableid() {
		return tableid;
	}

	public void setTableid(String tableid) {
		this.tableid = tableid;
	}

	public String getTaName() {
		return taName;
	}

	public void setTaName(String taName) {
		this.taName = taName;
	}

	public String getTaCode() {
		return taCode;
	}

	public void setTaCode(String taCode) {
		this.taCode = taCode;
	}

	public String getTaTable() {
		return taTable;
	}

	public void setTaTable(String taTable) {
		this.taTable = taTable;
	}

	public String getTaBz() {
		return taBz;
	}

	public void setTaBz(String taBz) {
		this.taBz = taBz;
	}

	public Short getIsmain() {
		return ismain;
	}

	public void setIsmain(Short ismain) {
		this.ismain = ismain;
	}

	public String getMainTableid() {
		return mainTableid;
	}

	public void setMainTableid(String mainTableid) {
		this.mainTableid = mainTableid;
	}

	public Short getTaSystem() {
		return taSystem;
	}

	public void setTaSystem(Short taSystem) {
		this.taSystem = taSystem;
	}

	public Short getFc() {
		return fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public Short getDr() {
		return dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

}
