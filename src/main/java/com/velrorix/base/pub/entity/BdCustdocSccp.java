/*
 * Holds one product line belonging to a BdCustdoc record, as a serializable bean, in the same
 * pattern as BdCustdocGmcp. The parent lives in bdCustdoc and is attached only with setBdCustdoc,
 * because none of the constructors assigns it. Other fields are strings, a nullable Double, a
 * Short and a Date, passed straight through their accessors.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class BdCustdocSccp implements Serializable{

	/**
	 * 生产产品 
	 */
	private static final long serialVersionUID = -3635264965161000573L;
	private String sccpid;//主键编号
	/**
	 * Link to the owning record; serializing this line writes that BdCustdoc as well.
	 */
	private BdCustdoc bdCustdoc;//主本
	private String scName;//品名
	private String scGgxh;//规格
	private String scDw;//单位
	/**
	 * Double wrapper, so an unset amount stays null instead of 0.0.
	 */
	private Double scScl;//生产量
	private String scBz;//备注
	private Short dr;//是否删除
	private Date ts;//时间戳
	
	public BdCustdocSccp() {
		super();
	}
	
	public BdCustdocSccp(String sccpid) {
		super();
		this.sccpid = sccpid;
	}
	
	/**
	 * Sets every field but bdCustdoc; dr comes before ts here, while BdCustdocKfyh and
	 * BdCustdocSfdz take fc, ts, dr.
	 */
	public BdCustdocSccp(String sccpid, String custdocid, String scName,
			String scGgxh, String scDw, Double scScl, String scBz, Short dr,
			Date ts) {
		super();
		this.sccpid = sccpid;
		this.scName = scName;
		this.scGgxh = scGgxh;
		this.scDw = scDw;
		this.scScl = scScl;
		this.scBz = scBz;
		this.dr = dr;
		this.ts = ts;
	}

	public String getSccpid() {
		return sccpid;
	}

	public void setSccpid(String sccpid) {
		this.sccpid = sccpid;
	}

	public String getScName() {
		return scName;
	}

	public void setScName(String scName) {
		this.scName = scName;
	}

	public String getScGgxh() {
		return scGgxh;
	}

	public void setScGgxh(String scGgxh) {
		this.scGgxh = scGgxh;
	}

	public String getScDw() {
		return scDw;
	}

	public void setScDw(String scDw) {
		this.scDw = scDw;
	}

	public Double getScScl() {
		return scScl;
	}

	public void setScScl(Double scScl) {
		this.scScl = scScl;
	}

	public String getScBz() {
		return scBz;
	}

	public void setScBz(String scBz) {
		this.scBz = scBz;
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

	public BdCustdoc getBdCustdoc() {
		return bdCustdoc;
	}

	public void setBdCustdoc(BdCustdoc bdCustdoc) {
		// Stores the parent object itself; passing null detaches the line.
		this.bdCustdoc = bdCustdoc;
	}
	
}
