/*
 * Carries the fields of one department entry through a Struts request. Struts binds request
 * parameters to the public setters by property name, and the action reads the same values back
 * through the getters. No accessor converts, checks or defaults anything, so every property is
 * null until set and holds exactly what was last assigned. The entry's own code, name, contact,
 * flag and level fields travel together with parentId, parentCode, oldCode and the two leader
 * id/name pairs. validate reports no errors, so any checking happens in the code that handles the
 * form.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdDeptForm extends ActionForm {
	/**
	 * Fixed serial version, so an instance serialized under this class, for example one kept in a
	 * session, can still be read back after compatible changes; changing the number makes earlier
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = -6329583946058394672L;

	private String deptid;
	private String corpid;
	private String deCode;
	private String basecode;
	private String deName;
	private String deAdd;
	private String dePost;
	private String deTsdh;
	private String deFwdh;
	private String dispname1;
	private String dispname2;
	/**
	 * The flags and levels use the Short wrapper rather than short, so they stay null until a
	 * setter runs, which lets a caller tell a value that was never given apart from 0.
	 */
	private Short deZn;
	private Short deSwright;
	private Short gdSw;
	private Short gdFw;
	private Short deEnd;
	private Short deLevel;
	private Short fc;
	private Short dr;
	private Short deType;
	private Short deReal;
	private String pkErp;//erp主键
	private String parentId;
	private String parentCode;
	private String oldCode; // 修改前，上级机构编码
	private String leaderid;//部门领导
	private String leadername;//部门领导
	private String fzrid;//分支（系统）负责人
	private String fzrname;//分支（系统）负责人

	/**
	 * Each id and its display name are stored as separate strings, and no setter updates its
	 * partner, so callers must set both leaderid and leadername (and likewise fzrid and fzrname)
	 * to keep them matching.
	 */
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

	public String getFzrid() {
		return fzrid;
	}

	public void setFzrid(String fzrid) {
		this.fzrid = fzrid;
	}

	public String getFzrname() {
		return fzrname;
	}

	public void setFzrname(String fzrname) {
		this.fzrname = fzrname;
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

	/**
	 * Always returns null, which Struts treats the same as an empty ActionErrors, so the request
	 * goes on to its action with no required-field or format check made here.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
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

	/**
	 * 返回 地址
	 */
	public String getDeAdd() {
		return this.deAdd;
	}

	/**
	 * 设置 地址
	 */
	public void setDeAdd(String deAdd) {
		this.deAdd = deAdd;
	}

	/**
	 * 返回 编码
	 */
	public String getDeCode() {
		return this.deCode;
	}

	/**
	 * 设置 编码
	 */
	public void setDeCode(String deCode) {
		this.deCode = deCode;
	}

	/**
	 * 返回 末级标志值
	 */
	public Short getDeEnd() {
		return this.deEnd;
	}

	/**
	 * 设置 末级标志值
	 */
	public void setDeEnd(Short deEnd) {
		this.deEnd = deEnd;
	}

	/**
	 * 返回 传真号
	 */
	public String getDeFwdh() {
		return this.deFwdh;
	}

	/**
	 * 设置 传真号
	 */
	public void setDeFwdh(String deFwdh) {
		this.deFwdh = deFwdh;
	}

	/**
	 * 返回 级次标志
	 */
	public Short getDeLevel() {
		return this.deLevel;
	}

	/**
	 * 设置 级次标志
	 */
	public void setDeLevel(Short deLevel) {
		this.deLevel = deLevel;
	}

	/**
	 * 返回 名称
	 */
	public String getDeName() {
		return this.deName;
	}

	/**
	 * 设置 名称
	 */
	public void setDeName(String deName) {
		this.deName = deName;
	}

	/**
	 * 返回 邮编
	 */
	public String getDePost() {
		return this.dePost;
	}

	/**
	 * 设置 邮编
	 */
	public void setDePost(String dePost) {
		this.dePost = dePost;
	}

	/**
	 * 返回 部门主键
	 */
	public String getDeptid() {
		return this.deptid;
	}

	/**
	 * 设置 部门主键
	 */
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	/**
	 * 返回 通讯电话
	 */
	public String getDeTsdh() {
		return this.deTsdh;
	}

	/**
	 * 设置 通讯电话
	 */
	public void setDeTsdh(String deTsdh) {
		this.deTsdh = deTsdh;
	}

	/**
	 * 返回 组织性质
	 */
	public Short getDeZn() {
		return this.deZn;
	}

	/**
	 * 设置 组织性质
	 */
	public void setDeZn(Short deZn) {
		this.deZn = deZn;
	}

	/**
	 * dispname1 and dispname2 have no link to deName; none of these setters copies a value into
	 * another field.
	 */
	public String getDispname1() {
		return this.dispname1;
	}

	public void setDispname1(String dispname1) {
		this.dispname1 = dispname1;
	}

	public String getDispname2() {
		return this.dispname2;
	}

	public void setDispname2(String dispname2) {
		this.dispname2 = dispname2;
	}

	/**
	 * dr and fc are stored and returned unchanged; nothing in this form reads them, so their
	 * meaning rests with the code that fills and consumes the form.
	 */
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
	 * 返回 岗位是否关联上下级标志值
	 */
	public Short getGdFw() {
		return this.gdFw;
	}

	/**
	 * 设置 岗位是否关联上下级标志值
	 */
	public void setGdFw(Short gdFw) {
		this.gdFw = gdFw;
	}

	/**
	 * 返回 岗位是否关联业务标志值
	 */
	public Short getGdSw() {
		return this.gdSw;
	}

	/**
	 * 设置 岗位是否关联业务标志值
	 */
	public void setGdSw(Short gdSw) {
		this.gdSw = gdSw;
	}

	/**
	 * 返回 业务标志值
	 */
	public Short getDeSwright() {
		return this.deSwright;
	}

	/**
	 * 设置 业务标志值
	 */
	public void setDeSwright(Short deSwright) {
		this.deSwright = deSwright;
	}

	public String getBasecode() {
		return basecode;
	}

	public void setBasecode(String basecode) {
		this.basecode = basecode;
	}

	public Short getDeType() {
		return deType;
	}

	public void setDeType(Short deType) {
		this.deType = deType;
	}

	public Short getDeReal() {
		return deReal;
	}

	public void setDeReal(Short deReal) {
		this.deReal = deReal;
	}

	public String getPkErp() {
		return pkErp;
	}

	public void setPkErp(String pkErp) {
		this.pkErp = pkErp;
	}
}
