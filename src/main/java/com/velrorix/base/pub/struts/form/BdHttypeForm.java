/*
 * Holds one type entry, keyed by httypeid, for a Struts request, together with its code, name, end
 * flag, level and the parent fields parentId, parentCode and oldCode. The accessors only store and
 * return values, so what the action reads is exactly what was bound or set, and null where nothing
 * was supplied.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdHttypeForm extends ActionForm {
	/**
	 * Fixed serial version for Java serialization of this form.
	 */
	private static final long serialVersionUID = 135750644263439297L;
	private String httypeid;
	private String tyCode;
	private String tyName;
	/**
	 * tyEnd and tyLevel are independent Shorts; nothing here derives one from the other or from
	 * parentId.
	 */
	private Short tyEnd;
	private Short tyLevel;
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
	 * Null means no errors to Struts, so the request proceeds to its action with every field
	 * unchecked.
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

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	/**
	 * 返回 类型主键
	 */
	public String getHttypeid() {
		return this.httypeid;
	}

	/**
	 * 设置 类型主键
	 */
	public void setHttypeid(String httypeid) {
		this.httypeid = httypeid;
	}

	/**
	 * 返回 代码
	 */
	public String getTyCode() {
		return this.tyCode;
	}

	/**
	 * 设置 代码
	 */
	public void setTyCode(String tyCode) {
		this.tyCode = tyCode;
	}

	/**
	 * 返回 末级标志值
	 */
	public Short getTyEnd() {
		return this.tyEnd;
	}

	/**
	 * 设置 末级标志值
	 */
	public void setTyEnd(Short tyEnd) {
		this.tyEnd = tyEnd;
	}

	/**
	 * 返回 级次标志
	 */
	public Short getTyLevel() {
		return this.tyLevel;
	}

	/**
	 * 设置 级次标志
	 */
	public void setTyLevel(Short tyLevel) {
		this.tyLevel = tyLevel;
	}

	/**
	 * 返回 名称
	 */
	public String getTyName() {
		return this.tyName;
	}

	/**
	 * 设置 名称
	 */
	public void setTyName(String tyName) {
		this.tyName = tyName;
	}
}
