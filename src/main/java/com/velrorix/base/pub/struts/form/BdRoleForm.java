/*
 * Holds one role entry for a Struts request: id, code, name, the roSmsdisplay flag and the dr and
 * fc values, each stored by a setter and returned unchanged by a getter.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdRoleForm extends ActionForm {
	private static final long serialVersionUID = 4568655223834172005L;

	private String roleid;
	private String roCode;
	private String roName;
	/**
	 * Short wrapper, so a flag that was never set is null rather than 0.
	 */
	private Short roSmsdisplay;
	private Short dr;
	private Short fc;

	/**
	 * Struts reads null as no errors, so the role code and name reach the action without a blank
	 * or duplicate check.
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
	 * 返回 编码
	 */
	public String getRoCode() {
		return this.roCode;
	}

	/**
	 * 设置 编码
	 */
	public void setRoCode(String roCode) {
		this.roCode = roCode;
	}

	/**
	 * 返回 角色主键
	 */
	public String getRoleid() {
		return this.roleid;
	}

	/**
	 * 设置 角色主键
	 */
	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	/**
	 * 返回 名称
	 */
	public String getRoName() {
		return this.roName;
	}

	/**
	 * 设置 名称
	 */
	public void setRoName(String roName) {
		this.roName = roName;
	}

	/**
	 * 返回 是否在工作提醒中显示
	 */
	public Short getRoSmsdisplay() {
		return this.roSmsdisplay;
	}

	/**
	 * 设置 是否在工作提醒中显示
	 */
	public void setRoSmsdisplay(Short roSmsdisplay) {
		this.roSmsdisplay = roSmsdisplay;
	}
}
