/*
 * Holds one production-plan line belonging to a BdCustdoc record, as a serializable bean. The
 * parent is held as an object in bdCustdoc; no constructor sets it, so it is attached only with
 * setBdCustdoc. The remaining fields are strings, a nullable Double quantity, a Short and a Date,
 * all passed straight through their accessors.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class BdCustdocGmcp implements Serializable{
	
	/**
	 * 生产计划
	 */
	private static final long serialVersionUID = 7464161440068397226L;
	private String gmcpid;//主键编号
	/**
	 * Object link to the owning record; serializing this line writes that BdCustdoc too.
	 */
	private BdCustdoc bdCustdoc;//主体编号
	private String gmName;//品种钢种
	private String gmGgxh;//规格
	private String gmDw;//单位
	/**
	 * Double wrapper, so an unset quantity is null rather than 0.0.
	 */
	private Double gmGml;//计划量
	private String gmYt;//用途
	private String gmBz;//备注
	private Short dr;//是否删除
	private Date ts;//时间戳
	
	public BdCustdocGmcp() {
		super();
	}
	
	public BdCustdocGmcp(String gmcpid) {
		super();
		this.gmcpid = gmcpid;
	}
	
	/**
	 * Fills every field except bdCustdoc, which stays null until setBdCustdoc is called; the last
	 * two parameters run dr, then ts.
	 */
	public BdCustdocGmcp(String gmcpid, String custdocid, String gmName,
			String gmGgxh, String gmDw, Double gmGml, String gmYt, String gmBz,
			Short dr, Date ts) {
		super();
		this.gmcpid = gmcpid;
		this.gmName = gmName;
		this.gmGgxh = gmGgxh;
		this.gmDw = gmDw;
		this.gmGml = gmGml;
		this.gmYt = gmYt;
		this.gmBz = gmBz;
		this.dr = dr;
		this.ts = ts;
	}

	public String getGmcpid() {
		return gmcpid;
	}

	public void setGmcpid(String gmcpid) {
		this.gmcpid = gmcpid;
	}

	public String getGmName() {
		return gmName;
	}

	public void setGmName(String gmName) {
		this.gmName = gmName;
	}

	public String getGmGgxh() {
		return gmGgxh;
	}

	public void setGmGgxh(String gmGgxh) {
		this.gmGgxh = gmGgxh;
	}

	public String getGmDw() {
		return gmDw;
	}

	public void setGmDw(String gmDw) {
		this.gmDw = gmDw;
	}

	public Double getGmGml() {
		return gmGml;
	}

	public void setGmGml(Double gmGml) {
		this.gmGml = gmGml;
	}

	public String getGmYt() {
		return gmYt;
	}

	public void setGmYt(String gmYt) {
		this.gmYt = gmYt;
	}

	public String getGmBz() {
		return gmBz;
	}

	public void setGmBz(String gmBz) {
		this.gmBz = gmBz;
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
		// Stores the parent reference as given; passing null detaches the line.
		this.bdCustdoc = bdCustdoc;
	}

	

}
