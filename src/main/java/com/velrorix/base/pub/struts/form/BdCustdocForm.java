/*
 * Collects one record keyed by custdocid. It holds string references such as tradeid, areaid,
 * economyid and corpid, many text details, one Double and several Short values. Struts fills it by
 * property name through the setters and hands it to an action, which reads the getters. validate
 * lets every submission through, and reset clears nothing, so the instance keeps whatever it was
 * last given.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 客户实体
 */
public class BdCustdocForm extends ActionForm {
	/**
	 * The fixed version id keeps serialized copies of the form loadable after recompiling,
	 * provided the number is left alone.
	 */
	private static final long serialVersionUID = 7910034109480319930L;
	
	private String custdocid;
	private String cuCode;
	private String cuName;
	private String cuJc;
	private String tradeid;
	private String areaid;
	private String economyid;
	private String corpid;
	private String cuNsdjh;
	/**
	 * This is a Double wrapper, so it is null when never set rather than 0.0, and arithmetic on it
	 * needs a null check before unboxing.
	 */
	private Double cuZczj;
	private String cuAddr;
	private String cuFrdb;
	private String cuLxr;
	private String cuPhone;
	private String cuZz;
	private String cuSms;
	private String cuPost;
	private String cuJyfw;
	/**
	 * erpid, erpcode and erpname are three separate strings, and no setter fills one from another.
	 */
	private String erpid;
	private String erpcode;
	private String erpname;
	private String cuBz;
	/**
	 * cuType, fc and dr are Short wrappers and may be null, so a switch or comparison on them must
	 * handle null first.
	 */
	private Short cuType;
	private Short fc;
	private Short dr;
	
	@Override
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		// Struts reads null as no validation errors, so the action always runs regardless of field
		// contents.
		return null;
	}
	
	/**
	 * This is left empty, so nothing is cleared before population. A property missing from a later
	 * request keeps its earlier value whenever the same instance is reused, for example in session
	 * scope.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	}

	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getCorpid() {
		return corpid;
	}
	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}
	public String getCuAddr() {
		return cuAddr;
	}
	public void setCuAddr(String cuAddr) {
		this.cuAddr = cuAddr;
	}
	public String getCuBz() {
		return cuBz;
	}
	public void setCuBz(String cuBz) {
		this.cuBz = cuBz;
	}
	public String getCuCode() {
		return cuCode;
	}
	public void setCuCode(String cuCode) {
		this.cuCode = cuCode;
	}
	public String getCuFrdb() {
		return cuFrdb;
	}
	public void setCuFrdb(String cuFrdb) {
		this.cuFrdb = cuFrdb;
	}
	public String getCuJc() {
		return cuJc;
	}
	public void setCuJc(String cuJc) {
		this.cuJc = cuJc;
	}
	public String getCuJyfw() {
		return cuJyfw;
	}
	public void setCuJyfw(String cuJyfw) {
		this.cuJyfw = cuJyfw;
	}
	public String getCuLxr() {
		return cuLxr;
	}
	public void setCuLxr(String cuLxr) {
		this.cuLxr = cuLxr;
	}
	public String getCuName() {
		return cuName;
	}
	public void setCuName(String cuName) {
		this.cuName = cuName;
	}
	public String getCuNsdjh() {
		return cuNsdjh;
	}
	public void setCuNsdjh(String cuNsdjh) {
		this.cuNsdjh = cuNsdjh;
	}
	public String getCuPhone() {
		return cuPhone;
	}
	public void setCuPhone(String cuPhone) {
		this.cuPhone = cuPhone;
	}
	public String getCuPost() {
		return cuPost;
	}
	public void setCuPost(String cuPost) {
		this.cuPost = cuPost;
	}
	public String getCuSms() {
		return cuSms;
	}
	public void setCuSms(String cuSms) {
		this.cuSms = cuSms;
	}
	public String getCustdocid() {
		return custdocid;
	}
	public void setCustdocid(String custdocid) {
		this.custdocid = custdocid;
	}
	public Short getCuType() {
		return cuType;
	}
	public void setCuType(Short cuType) {
		this.cuType = cuType;
	}
	/**
	 * This returns the stored wrapper as is, which may be null.
	 */
	public Double getCuZczj() {
		return cuZczj;
	}
	public void setCuZczj(Double cuZczj) {
		this.cuZczj = cuZczj;
	}
	public String getCuZz() {
		return cuZz;
	}
	public void setCuZz(String cuZz) {
		this.cuZz = cuZz;
	}
	public Short getDr() {
		return dr;
	}
	public void setDr(Short dr) {
		this.dr = dr;
	}
	public String getEconomyid() {
		return economyid;
	}
	public void setEconomyid(String economyid) {
		this.economyid = economyid;
	}
	public Short getFc() {
		return fc;
	}
	public void setFc(Short fc) {
		this.fc = fc;
	}
	public String getTradeid() {
		return tradeid;
	}
	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}
	public String getErpcode() {
		return erpcode;
	}
	public void setErpcode(String erpcode) {
		this.erpcode = erpcode;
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
}
