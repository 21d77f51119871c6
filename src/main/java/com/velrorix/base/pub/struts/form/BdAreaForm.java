/*
 * Holds the fields of one area record as a Struts form bean. The framework fills it through the
 * setters from request parameters with matching names, and an action reads the values back through
 * the getters. Because validate never reports errors, every submission reaches the action
 * unchanged.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdAreaForm extends ActionForm {
	/**
	 * This is fixed because ActionForm is serializable. Leaving the value as it is lets a stored
	 * or replicated instance still deserialize after a rebuild.
	 */
	private static final long serialVersionUID = 5017916513666508762L;
	private String areaid;
	private String arCode;
	private String arName;
	/**
	 * These are wrapper types rather than short, so each can stay null until a value is set, and
	 * code that unboxes them must check for null first.
	 */
	private Short arEnd;
	private Short arLevel;
	private Short fc;
	private Short dr;
	private String parentId;
	private String parentCode;

	/**
	 * This is stored apart from arCode, and nothing in this class compares the two or copies one
	 * into the other.
	 */
	private String oldCode;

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
		return null;
	}

	public String getArCode() {
		return arCode;
	}

	public void setArCode(String arCode) {
		this.arCode = arCode;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public Short getArEnd() {
		return arEnd;
	}

	public void setArEnd(Short arEnd) {
		this.arEnd = arEnd;
	}

	public Short getArLevel() {
		return arLevel;
	}

	public void setArLevel(Short arLevel) {
		this.arLevel = arLevel;
	}

	public String getArName() {
		return arName;
	}

	public void setArName(String arName) {
		this.arName = arName;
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

}
