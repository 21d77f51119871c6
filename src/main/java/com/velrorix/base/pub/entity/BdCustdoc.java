/*
 * Holds one customer record as a serializable bean and ties together four other entities, BdTrade,
 * BdArea, BdEconomy and BdCorp, by object reference rather than by id. BdCustdocGmcp,
 * BdCustdocKfyh, BdCustdocSccp and BdCustdocSfdz each point back to a record of this class through
 * their bdCustdoc field, while this class keeps no collection of them. There is no full
 * constructor, so apart from custdocid every field is filled through setters. Accessors pass
 * values straight through with no checks.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * BdCustdoc entity.
 */

public class BdCustdoc implements Serializable {

	/**
	 * 客商档案
	 */
	private static final long serialVersionUID = 2779539538601872025L;
	/**
	 * The one-argument constructor sets this field and nothing else.
	 */
	private String custdocid;
	private String cuCode;
	private String cuName;
	private String cuJc;
	/**
	 * Linked entities are held as objects, so Java serialization writes them along with this
	 * record.
	 */
	private BdTrade bdTrade;
	private BdArea bdArea;
	private BdEconomy bdEconomy;
	private BdCorp bdCorp;
	private String cuNsdjh;//纳税登记号
	/**
	 * Double wrapper, so a missing amount stays null; unboxing it into a double while null throws
	 * NullPointerException.
	 */
	private Double cuZczj;//注册资金
	private String cuAddr;//地址
	private String cuFrdb;//法人代表
	private String cuLxr;//联系人
	private String cuPhone;//电话
	private String cuZz;//传真
	private String cuSms;//短信号码
	private String cuPost;//邮编
	private String cuJyfw;//经营范围
	private String cuBz;//备注
	/**
	 * Three plain strings with no link to one another or to other fields in this class; each is
	 * set and read only through its own accessor.
	 */
	private String erpid;
	private String erpname;
	private String erpcode;
	/**
	 * Short wrappers for cuType, fc and dr keep an unset value as null rather than 0.
	 */
	private Short cuType;//客户类型
	private Short fc;//封存
	private Short dr;//是否删除
	private Date ts;//时间戳

	// Constructors

	/** default constructor */
	public BdCustdoc() {
	}

	/** minimal constructor */
	public BdCustdoc(String custdocid) {
		this.custdocid = custdocid;
	}



	// Property accessors

	public String getCustdocid() {
		return this.custdocid;
	}

	public void setCustdocid(String custdocid) {
		this.custdocid = custdocid;
	}

	public String getCuCode() {
		return this.cuCode;
	}

	public void setCuCode(String cuCode) {
		this.cuCode = cuCode;
	}

	public String getCuName() {
		return this.cuName;
	}

	public void setCuName(String cuName) {
		this.cuName = cuName;
	}

	public String getCuJc() {
		return this.cuJc;
	}

	public void setCuJc(String cuJc) {
		this.cuJc = cuJc;
	}

	
	public String getCuNsdjh() {
		return cuNsdjh;
	}

	public void setCuNsdjh(String cuNsdjh) {
		this.cuNsdjh = cuNsdjh;
	}

	public Double getCuZczj() {
		return this.cuZczj;
	}

	public void setCuZczj(Double cuZczj) {
		this.cuZczj = cuZczj;
	}

	public String getCuAddr() {
		return this.cuAddr;
	}

	public void setCuAddr(String cuAddr) {
		this.cuAddr = cuAddr;
	}

	public String getCuFrdb() {
		return this.cuFrdb;
	}

	public void setCuFrdb(String cuFrdb) {
		this.cuFrdb = cuFrdb;
	}

	public String getCuLxr() {
		return this.cuLxr;
	}

	public void setCuLxr(String cuLxr) {
		this.cuLxr = cuLxr;
	}

	public String getCuPhone() {
		return this.cuPhone;
	}

	public void setCuPhone(String cuPhone) {
		this.cuPhone = cuPhone;
	}

	public String getCuZz() {
		return this.cuZz;
	}

	public void setCuZz(String cuZz) {
		this.cuZz = cuZz;
	}

	public String getCuSms() {
		return this.cuSms;
	}

	public void setCuSms(String cuSms) {
		this.cuSms = cuSms;
	}

	public String getCuPost() {
		return this.cuPost;
	}

	public void setCuPost(String cuPost) {
		this.cuPost = cuPost;
	}

	public String getCuJyfw() {
		return this.cuJyfw;
	}

	public void setCuJyfw(String cuJyfw) {
		this.cuJyfw = cuJyfw;
	}

	public BdArea getBdArea() {
		return bdArea;
	}

	public void setBdArea(BdArea bdArea) {
		// Keeps the given BdArea object itself; changes made to that object elsewhere show through
		// getBdArea.
		this.bdArea = bdArea;
	}

	public BdCorp getBdCorp() {
		return bdCorp;
	}

	public void setBdCorp(BdCorp bdCorp) {
		// Same sharing as the other link setters: the BdCorp is stored by reference, not copied.
		this.bdCorp = bdCorp;
	}

	public BdEconomy getBdEconomy() {
		return bdEconomy;
	}

	public void setBdEconomy(BdEconomy bdEconomy) {
		this.bdEconomy = bdEconomy;
	}

	public BdTrade getBdTrade() {
		return bdTrade;
	}

	public void setBdTrade(BdTrade bdTrade) {
		this.bdTrade = bdTrade;
	}

	
	
	public String getCuBz() {
		return cuBz;
	}

	public void setCuBz(String cuBz) {
		this.cuBz = cuBz;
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

	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public Short getCuType() {
		return cuType;
	}

	public void setCuType(Short cuType) {
		this.cuType = cuType;
	}

	public String getErpid() {
		return erpid;
	}

	public void setErpid(String erpid) {
		this.erpid = erpid;
	}

	public String getErpname() {
		return erpname;
	}

	public void setErpname(String erpname) {
		this.erpname = erpname;
	}

	public String getErpcode() {
		return erpcode;
	}

	public void setErpcode(String erpcode) {
		this.erpcode = erpcode;
	}

	

}
