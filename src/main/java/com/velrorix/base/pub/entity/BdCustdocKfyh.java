/*
 * Holds one bank entry belonging to a BdCustdoc record, as a serializable bean. The parent is kept
 * as an object in bdCustdoc and is set only through setBdCustdoc, since no constructor assigns it.
 * Other fields are strings, three nullable Short values and a Date, passed straight through their
 * accessors.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class BdCustdocKfyh implements Serializable {

	/**
	 * 开票银行
	 */
	private static final long serialVersionUID = -2498746952898452271L;
	private String kfyhid;//主键编号
	/**
	 * Link to the owning record; Java serialization writes it along with this object.
	 */
	private BdCustdoc bdCustdoc;//主本
	private String kfName;//名称
	private String kfAddr;//联系地址
	private String kfYhzh;//开户银行及帐号
	private String kfBz;//备注
	/**
	 * Short wrapper, so an unset value reads as null; nothing in this class keeps one entry per
	 * parent marked this way.
	 */
	private Short kfDefault;//缺省
	private Short fc;//封存
	private Date ts;//时间戳
	private Short dr;//是否删除
	
	public BdCustdocKfyh() {
		super();
	}
	public BdCustdocKfyh(String kfyhid) {
		super();
		this.kfyhid = kfyhid;
	}
	/**
	 * Leaves bdCustdoc null; the trailing parameters run fc, ts, dr, unlike BdCustdocSccp where dr
	 * comes before ts.
	 */
	public BdCustdocKfyh(String kfyhid, String custdocid, String kfName,
			String kfAddr, String kfYhzh, String kfBz, Short kfDefault,
			Short fc, Date ts, Short dr) {
		super();
		this.kfyhid = kfyhid;
		this.kfName = kfName;
		this.kfAddr = kfAddr;
		this.kfYhzh = kfYhzh;
		this.kfBz = kfBz;
		this.kfDefault = kfDefault;
		this.fc = fc;
		this.ts = ts;
		this.dr = dr;
	}
	public String getKfyhid() {
		return kfyhid;
	}
	public void setKfyhid(String kfyhid) {
		this.kfyhid = kfyhid;
	}
	
	public String getKfName() {
		return kfName;
	}
	public void setKfName(String kfName) {
		this.kfName = kfName;
	}
	public String getKfAddr() {
		return kfAddr;
	}
	public void setKfAddr(String kfAddr) {
		this.kfAddr = kfAddr;
	}
	public String getKfYhzh() {
		return kfYhzh;
	}
	public void setKfYhzh(String kfYhzh) {
		this.kfYhzh = kfYhzh;
	}
	public String getKfBz() {
		return kfBz;
	}
	public void setKfBz(String kfBz) {
		this.kfBz = kfBz;
	}
	public Short getKfDefault() {
		return kfDefault;
	}
	public void setKfDefault(Short kfDefault) {
		this.kfDefault = kfDefault;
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
		// Stores the given parent reference as is.
		this.bdCustdoc = bdCustdoc;
	}
	
}
