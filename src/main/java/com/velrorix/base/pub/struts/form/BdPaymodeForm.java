/*
 * Holds one settlement-mode entry for a Struts request: id, code, name, end flag, level, the fc
 * and dr values, and the parent fields parentId, parentCode and oldCode. Setters store values and
 * getters return them unchanged, so an unset property reads as null.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdPaymodeForm extends ActionForm {
	/**
	 * Fixed serial version for Java serialization; changing it makes instances serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = -481549960457635243L;
	private String paymodeid;
	private String paCode;
	private String paName;
	/**
	 * paEnd and paLevel are Short wrappers, so an omitted value is null, not 0, and nothing here
	 * keeps the level in step with parentCode.
	 */
	private Short paEnd;
	private Short paLevel;
	private Short fc;
	private Short dr;
	private String parentId;
	private String parentCode;
	private String oldCode; // 修改前，上级机构编码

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

	/**
	 * Always null, which Struts takes as no errors; codes, names and levels pass to the action
	 * without checks.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}

	public Short getDr() {
		return this.dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	/**
	 * 返回 结算方式编码
	 */
	public String getPaCode() {
		return this.paCode;
	}

	/**
	 * 设置 结算方式编码
	 */
	public void setPaCode(String paCode) {
		this.paCode = paCode;
	}

	/**
	 * 返回 末级标志值
	 */
	public Short getPaEnd() {
		return this.paEnd;
	}

	/**
	 * 设置 末级标志值
	 */
	public void setPaEnd(Short paEnd) {
		this.paEnd = paEnd;
	}

	/**
	 * 返回 级次标志
	 */
	public Short getPaLevel() {
		return this.paLevel;
	}

	/**
	 * 设置 级次标志
	 */
	public void setPaLevel(Short paLevel) {
		this.paLevel = paLevel;
	}

	/**
	 * 返回 结算方式名称
	 */
	public String getPaName() {
		return this.paName;
	}

	/**
	 * 设置 结算方式名称
	 */
	public void setPaName(String paName) {
		this.paName = paName;
	}

	/**
	 * 返回 结算方式主键
	 */
	public String getPaymodeid() {
		return this.paymodeid;
	}

	/**
	 * 设置 结算方式主键
	 */
	public void setPaymodeid(String paymodeid) {
		this.paymodeid = paymodeid;
	}
}
