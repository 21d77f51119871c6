/*
 * Holds one product line tied to a customer record through custdocid, as a Struts form bean. It is
 * filled from request parameters through the setters and read back through the getters. Neither
 * validate nor reset checks or changes anything, so the values arrive at the action exactly as
 * populated.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 客户欲购产品实体类
 */
public class BdCustdocGmcpForm extends ActionForm {
	/**
	 * The fixed version id lets serialized instances survive rebuilds while the number stays the
	 * same.
	 */
	private static final long serialVersionUID = -2254919644075197709L;
	private String gmcpid;        //产品ID
	private String custdocid;     //客户ID
	private String gmName;        //产品名
	private String gmGgxh;        //产品规格型号
	private String gmDw;          //单位
	/**
	 * This is null when no quantity was set, so unboxing it into a double needs a null check.
	 */
	private Double gmGml;         //产品购买量
	private String gmYt;          //产品用途
	private String gmBz;          //备注
	private Short dr;
	
	@Override
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		// A null return means no errors to Struts, so the action always runs.
		return null;
	}
	
	/**
	 * The empty body leaves earlier values in place when a reused instance is populated from a
	 * request that omits some fields.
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
	public String getGmBz() {
		return gmBz;
	}
	public void setGmBz(String gmBz) {
		this.gmBz = gmBz;
	}
	public String getGmcpid() {
		return gmcpid;
	}
	public void setGmcpid(String gmcpid) {
		this.gmcpid = gmcpid;
	}
	public String getGmDw() {
		return gmDw;
	}
	public void setGmDw(String gmDw) {
		this.gmDw = gmDw;
	}
	public String getGmGgxh() {
		return gmGgxh;
	}
	public void setGmGgxh(String gmGgxh) {
		this.gmGgxh = gmGgxh;
	}
	public Double getGmGml() {
		return gmGml;
	}
	public void setGmGml(Double gmGml) {
		this.gmGml = gmGml;
	}
	public String getGmName() {
		return gmName;
	}
	public void setGmName(String gmName) {
		this.gmName = gmName;
	}
	public String getGmYt() {
		return gmYt;
	}
	public void setGmYt(String gmYt) {
		this.gmYt = gmYt;
	}
}
