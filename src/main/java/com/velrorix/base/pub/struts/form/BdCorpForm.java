/*
 * Holds the fields of one record keyed by corpid as a Struts form bean, including a parent
 * reference, a leader id and name, and several Short values. The framework populates it from
 * request parameters whose names match the setter properties, and an action reads them back
 * through the getters. The class only stores values: it derives nothing, checks nothing, and
 * shares no state with the other forms.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdCorpForm extends ActionForm {
	/**
	 * The fixed id keeps a serialized instance of this form compatible across recompiles, as long
	 * as the number itself is not changed.
	 */
	private static final long serialVersionUID = -1716461820197137334L;
	private String corpid;
	private String coCode;
	private String coName;
	private String coAdd;
	private String basecode;
	private String coPost;
	private String coDh;
	private String coCz;
	/**
	 * gdSw, gdFw and the other Short fields are wrappers that hold null until set. Unboxing one of
	 * them into a short without a null check throws a NullPointerException.
	 */
	private Short gdSw;

	private Short gdFw;
	private Short coEnd;
	private Short coLevel;
	private Short dr;
	private Short fc;
	private Short coPro;
	private String pkErp;

	private String coJgdm;
	private Short coReal;

	/**
	 * parentId and parentCode are independent strings, so a caller that changes the parent has to
	 * set both, because neither setter touches the other field.
	 */
	private String parentId;
	private String parentCode;

	/**
	 * This is held apart from coCode, and no method here relates the two values.
	 */
	private String oldCode;
	
	/**
	 * leaderid and leadername are likewise set one at a time, and nothing in the class keeps them
	 * matched.
	 */
	private String leaderid;
	private String leadername;
	

	public String getLeaderid() {
		return leaderid;
	}

	public void setLeaderid(String leaderid) {
		this.leaderid = leaderid;
	}

	public String getLeadername() {
		return leadername;
	}

	public void setLeadername(String leadername) {
		this.leadername = leadername;
	}

	public String getOldCode() {
		return oldCode;
	}

	public void setOldCode(String oldCode) {
		this.oldCode = oldCode;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	@Override
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {

		// A null result counts as no errors under Struts, so every request passes straight to its
		// action.
		return null;
	}

	public String getCoAdd() {
		return coAdd;
	}

	public void setCoAdd(String coAdd) {
		this.coAdd = coAdd;
	}

	public String getCoCode() {
		return coCode;
	}

	public void setCoCode(String coCode) {
		this.coCode = coCode;
	}

	public String getCoCz() {
		return coCz;
	}

	public void setCoCz(String coCz) {
		this.coCz = coCz;
	}

	public String getCoDh() {
		return coDh;
	}

	public void setCoDh(String coDh) {
		this.coDh = coDh;
	}

	public Short getCoEnd() {
		return coEnd;
	}

	public void setCoEnd(Short coEnd) {
		this.coEnd = coEnd;
	}

	public Short getCoLevel() {
		return coLevel;
	}

	public void setCoLevel(Short coLevel) {
		this.coLevel = coLevel;
	}

	public String getCoName() {
		return coName;
	}

	public void setCoName(String coName) {
		this.coName = coName;
	}

	public String getCoPost() {
		return coPost;
	}

	public void setCoPost(String coPost) {
		this.coPost = coPost;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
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

	public Short getGdFw() {
		return gdFw;
	}

	public void setGdFw(Short gdFw) {
		this.gdFw = gdFw;
	}

	public Short getGdSw() {
		return gdSw;
	}

	public void setGdSw(Short gdSw) {
		this.gdSw = gdSw;
	}

	public String getCoJgdm() {
		return coJgdm;
	}

	public void setCoJgdm(String coJgdm) {
		this.coJgdm = coJgdm;
	}

	public String getBasecode() {
		return basecode;
	}

	public void setBasecode(String basecode) {
		this.basecode = basecode;
	}

	public Short getCoPro() {
		return coPro;
	}

	public void setCoPro(Short coPro) {
		this.coPro = coPro;
	}

	public Short getCoReal() {
		return coReal;
	}

	public void setCoReal(Short coReal) {
		this.coReal = coReal;
	}

	public String getPkErp() {
		return pkErp;
	}

	public void setPkErp(String pkErp) {
		this.pkErp = pkErp;
	}

}
