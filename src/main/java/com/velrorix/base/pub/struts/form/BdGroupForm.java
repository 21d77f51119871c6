/*
 * Holds one work-group entry for a Struts request: its id, code, name, owning corpid, the grpOwn
 * and mis flags and the fc and dr values, each written by a setter and read back unchanged by a
 * getter. It keeps no parent or level fields.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdGroupForm extends ActionForm {
	private static final long serialVersionUID = 2637394769575261968L;

	private String groupid;
	private String grpCode;
	private String grpName;
	private String corpid;
	/**
	 * Short wrappers stay null until set, keeping an omitted flag apart from 0.
	 */
	private Short grpOwn;
	private Short mis;
	private Short fc;
	private Short dr;

	/**
	 * Returns null, which Struts reads as no errors, so any corpid or code check belongs to the
	 * action handling the form.
	 */
	public ActionErrors validate(
			ActionMapping mapping, HttpServletRequest request) {
		return null;
	}


	/**
	 * 返回 公司主键
	 */
	public String getCorpid() {
		return this.corpid;
	}

	/**
	 * 设置 公司主键
	 */
	public void setCorpid(String corpid) {
		this.corpid = corpid;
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
	 * 返回 工作组主键
	 */
	public String getGroupid() {
		return this.groupid;
	}

	/**
	 * 设置 工作组主键
	 */
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	/**
	 * 返回 编码
	 */
	public String getGrpCode() {
		return this.grpCode;
	}

	/**
	 * 设置 编码
	 */
	public void setGrpCode(String grpCode) {
		this.grpCode = grpCode;
	}

	/**
	 * 返回 名称
	 */
	public String getGrpName() {
		return this.grpName;
	}

	/**
	 * 设置 名称
	 */
	public void setGrpName(String grpName) {
		this.grpName = grpName;
	}

	/**
	 * 返回 是否公司内共享
	 */
	public Short getGrpOwn() {
		return this.grpOwn;
	}

	/**
	 * 设置 是否公司内共享
	 */
	public void setGrpOwn(Short grpOwn) {
		this.grpOwn = grpOwn;
	}

	/**
	 * 返回 是否主导航有导航子树
	 */
	public Short getMis() {
		return this.mis;
	}

	/**
	 * 设置 是否主导航有导航子树
	 */
	public void setMis(Short mis) {
		this.mis = mis;
	}
}
