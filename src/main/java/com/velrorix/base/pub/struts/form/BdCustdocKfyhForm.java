/*
 * Stores one row linked to a customer record by custdocid. The row holds name, address, account
 * and remark strings plus a few Short values. Struts sets it by property name from request
 * parameters, and the action reads it through the getters. No field is validated or cleared.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 开户银行实体
 */
public class BdCustdocKfyhForm extends ActionForm {
	/**
	 * This is kept constant so serialized forms remain compatible across recompiles.
	 */
	private static final long serialVersionUID = -2529940046627983459L;
	private String kfyhid;
	private String custdocid;
	private String kfName;
	private String kfAddr;
	private String kfYhzh;
	private String kfBz;
	/**
	 * As a Short rather than a boolean, this can also be null when unset, so code treating it as a
	 * flag must decide what null means.
	 */
	private Short kfDefault;
	private Short fc;
	private Short dr;
	
	@Override
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		// Struts treats this null as a passed validation.
		return null;
	}
	
	/**
	 * Because nothing is reset, a field absent from a later request keeps its previous value on a
	 * reused instance.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	}

	public String getCustdocid() {
		return custdocid;
	}
	public void setCustdocid(String custdocid) {
		this.custdocid = custdocid;
	}
	public Short getDr() {
		return dr;
	}
	public void setDr(Short dr) {
		this.dr = dr;
	}
	public Short getFc() {
		return fc;
	}
	public void setFc(Short fc) {
		this.fc = fc;
	}
	public String getKfAddr() {
		return kfAddr;
	}
	public void setKfAddr(String kfAddr) {
		this.kfAddr = kfAddr;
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
	public String getKfName() {
		return kfName;
	}
	public void setKfName(String kfName) {
		this.kfName = kfName;
	}
	public String getKfyhid() {
		return kfyhid;
	}
	public void setKfyhid(String kfyhid) {
		this.kfyhid = kfyhid;
	}
	public String getKfYhzh() {
		return kfYhzh;
	}
	public void setKfYhzh(String kfYhzh) {
		this.kfYhzh = kfYhzh;
	}
}
