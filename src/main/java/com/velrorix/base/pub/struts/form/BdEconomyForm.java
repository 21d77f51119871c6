/*
 * Holds one economy-type entry for a Struts request: the setters receive values, normally bound
 * from request parameters of the same names, and the getters hand them back unchanged to the
 * action. Besides the entry's own id, code, name, end flag and level, it carries parentId,
 * parentCode and oldCode.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdEconomyForm extends ActionForm {
	/**
	 * Fixed serial version for Java serialization of this Serializable form.
	 */
	private static final long serialVersionUID = -8282893982628847139L;

	private String economyid;
	private String ecCode;
	private String ecName;
	/**
	 * The end flag and level are Short wrappers and stay null until set, so a missing value is not
	 * mistaken for 0.
	 */
	private Short ecEnd;
	private Short ecLevel;
	private Short fc;
	private Short dr;
	private String parentId;
	private String parentCode;
	private String oldCode;	// 修改前，上级机构编码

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
	 * Returning null passes every submitted value through to the action unchecked, because Struts
	 * reads null as no errors.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return null;
	}

	public Short getDr() {
		return this.dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	/**
	 * 返回 代码
	 */
	public String getEcCode() {
		return this.ecCode;
	}

	/**
	 * 设置 代码
	 */
	public void setEcCode(String ecCode) {
		this.ecCode = ecCode;
	}

	/**
	 * 返回 末级标志值
	 */
	public Short getEcEnd() {
		return this.ecEnd;
	}

	/**
	 * 设置 末级标志值
	 */
	public void setEcEnd(Short ecEnd) {
		this.ecEnd = ecEnd;
	}

	/**
	 * 返回 级次标志
	 */
	public Short getEcLevel() {
		return this.ecLevel;
	}

	/**
	 * 设置 级次标志
	 */
	public void setEcLevel(Short ecLevel) {
		this.ecLevel = ecLevel;
	}

	/**
	 * 返回 名称
	 */
	public String getEcName() {
		return this.ecName;
	}

	/**
	 * 设置 名称
	 */
	public void setEcName(String ecName) {
		this.ecName = ecName;
	}

	/**
	 * 返回 经济类型主键
	 */
	public String getEconomyid() {
		return this.economyid;
	}

	/**
	 * 设置 经济类型主键
	 */
	public void setEconomyid(String economyid) {
		this.economyid = economyid;
	}

	/**
	 * 返回 结构标志
	 */
	public Short getFc() {
		return this.fc;
	}

	/**
	 * 设置 结构标志
	 */
	public void setFc(Short fc) {
		this.fc = fc;
	}
}
