/*
 * Holds one expense-type entry for a Struts request, with id, code, name, end flag, level and the
 * parent fields parentId, parentCode and oldCode. Each setter stores its argument and each getter
 * returns it unchanged, so a property stays null until it is set and nothing is trimmed or
 * checked.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdFytypeForm extends ActionForm {
	/**
	 * Fixed serial version, so a serialized instance stays readable after compatible class
	 * changes.
	 */
	private static final long serialVersionUID = 7118508270570534992L;
	private String fytypeid;
	private String fytypeCode;
	private String fytypeName;
	/**
	 * The end flag and level are Short wrappers, so an unset value reads as null rather than 0.
	 */
	private Short fytypeEnd;
	private Short fytypeLevel;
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
	 * Null tells Struts there are no errors, so the action receives codes and names without any
	 * length or blank check.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return null;
	}

	/**
	 * 返回 费用类型主键
	 */
	public String getFytypeid() {
		return this.fytypeid;
	}

	/**
	 * 设置 费用类型主键
	 */
	public void setFytypeid(String fytypeid) {
		this.fytypeid = fytypeid;
	}

	/**
	 * 返回 编码
	 */
	public String getFytypeCode() {
		return this.fytypeCode;
	}

	/**
	 * 设置 编码
	 */
	public void setFytypeCode(String fytypeCode) {
		this.fytypeCode = fytypeCode;
	}

	/**
	 * 返回 名称
	 */
	public String getFytypeName() {
		return this.fytypeName;
	}

	/**
	 * 设置 名称
	 */
	public void setFytypeName(String fytypeName) {
		this.fytypeName = fytypeName;
	}

	/**
	 * 返回 末级标志值
	 */
	public Short getFytypeEnd() {
		return this.fytypeEnd;
	}

	/**
	 * 设置 末级标志值
	 */
	public void setFytypeEnd(Short fytypeEnd) {
		this.fytypeEnd = fytypeEnd;
	}

	/**
	 * 返回 费用类型级次
	 */
	public Short getFytypeLevel() {
		return this.fytypeLevel;
	}

	/**
	 * 设置 费用类型级次
	 */
	public void setFytypeLevel(Short fytypeLevel) {
		this.fytypeLevel = fytypeLevel;
	}

	/**
	 * 返回 费用类型结构标志
	 */
	public Short getFc() {
		return this.fc;
	}

	/**
	 * 设置 费用类型结构标志
	 */
	public void setFc(Short fc) {
		this.fc = fc;
	}

	public Short getDr() {
		return this.dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}
}
