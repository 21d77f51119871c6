/*
 * Holds one delivery-address entry belonging to a BdCustdoc record, as a serializable bean. The
 * parent is an object in bdCustdoc, set only through setBdCustdoc since no constructor assigns it.
 * Remaining fields are strings, two nullable Double values, three nullable Short values and a
 * Date. The full constructor takes no value for dzBz, so that field too is filled only by its
 * setter. Accessors pass values straight through.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class BdCustdocSfdz implements Serializable {

	/**
	 * 收货地址
	 */
	private static final long serialVersionUID = -3190013943070091030L;
	private String sfdzid;//主键编号
	/**
	 * Link to the owning record; Java serialization writes it together with this entry.
	 */
	private BdCustdoc bdCustdoc;//主表
	private String dzName;//地址名称
	private String dzAddr;//地址
	private String dzLxr;//联系人
	private String dzPhone;//联系方式
	private String dzBz;//备注
	/**
	 * Double wrappers for dzLc and dzYl keep a missing value null; unboxing either while null
	 * throws NullPointerException.
	 */
	private Double dzLc;//路程
	private Double dzYl;//运费
	/**
	 * Short wrapper, so an unset value is null; nothing here limits how many entries under one
	 * parent carry a given value.
	 */
	private Short dzDefault;//缺省
	private Short fc;//封存
	private Date ts;//时间戳
	private Short dr;//是否删除
	
	public BdCustdocSfdz() {
		super();
	}
	public BdCustdocSfdz(String sfdzid) {
		super();
		this.sfdzid = sfdzid;
	}
	/**
	 * Leaves bdCustdoc and dzBz null; the Short and Date parameters end fc, ts, dr, so a dr value
	 * passed in the fc slot compiles but lands in the wrong field.
	 */
	public BdCustdocSfdz(String sfdzid, String custdocid, String dzName,
			String dzAddr, String dzLxr, String dzPhone, Double dzLc,
			Double dzYl, Short dzDefault, Short fc, Date ts, Short dr) {
		super();
		this.sfdzid = sfdzid;
		this.dzName = dzName;
		this.dzAddr = dzAddr;
		this.dzLxr = dzLxr;
		this.dzPhone = dzPhone;
		this.dzLc = dzLc;
		this.dzYl = dzYl;
		this.dzDefault = dzDefault;
		this.fc = fc;
		this.ts = ts;
		this.dr = dr;
	}
	public String getSfdzid() {
		return sfdzid;
	}
	public void setSfdzid(String sfdzid) {
		this.sfdzid = sfdzid;
	}
	public String getDzName() {
		return dzName;
	}
	public void setDzName(String dzName) {
		this.dzName = dzName;
	}
	public String getDzAddr() {
		return dzAddr;
	}
	public void setDzAddr(String dzAddr) {
		this.dzAddr = dzAddr;
	}
	public String getDzLxr() {
		return dzLxr;
	}
	public void setDzLxr(String dzLxr) {
		this.dzLxr = dzLxr;
	}
	public String getDzPhone() {
		return dzPhone;
	}
	public void setDzPhone(String dzPhone) {
		this.dzPhone = dzPhone;
	}
	public Double getDzLc() {
		return dzLc;
	}
	public void setDzLc(Double dzLc) {
		this.dzLc = dzLc;
	}
	public Double getDzYl() {
		return dzYl;
	}
	public void setDzYl(Double dzYl) {
		this.dzYl = dzYl;
	}
	public Short getDzDefault() {
		return dzDefault;
	}
	public void setDzDefault(Short dzDefault) {
		this.dzDefault = dzDefault;
	}
	public Short getFc() {
		return fc;
	}
	public void setFc(Short fc) {
		this.fc = fc;
	}
	public Date getTs() {
		return ts;
	}
	public void setTs(Date ts) {
		// Keeps the caller's Date object, not a copy.
		this.ts = ts;
	}
	public Short getDr() {
		return dr;
	}
	public void setDr(Short dr) {
		this.dr = dr;
	}
	public BdCustdoc getBdCustdoc() {
		return bdCustdoc;
	}
	public void setBdCustdoc(BdCustdoc bdCustdoc) {
		this.bdCustdoc = bdCustdoc;
	}
	public String getDzBz() {
		return dzBz;
	}
	public void setDzBz(String dzBz) {
		this.dzBz = dzBz;
	}
	
}
