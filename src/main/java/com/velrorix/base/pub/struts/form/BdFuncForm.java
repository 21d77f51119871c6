/*
 * Holds one menu or function entry for a Struts request: Struts binds request parameters to the
 * setters by property name, and the action reads the getters. No accessor converts, checks or
 * defaults anything. Besides the code, name and tree fields (end flag, level, parentId,
 * parentCode, oldCode), it carries the program string, two icon paths, window width, height and
 * mode, plus a set of Short flags. validate reports no errors and reset clears nothing, so the
 * form keeps whatever values it was last given.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdFuncForm extends ActionForm {
	/**
	 * Fixed serial version for Java serialization of this form.
	 */
	private static final long serialVersionUID = -194527595827988735L;

	private String funcid;
	private String fuCode;
	private String fuName;
	private String deptid;
	private String userid;
	private Short fuType;
	/**
	 * fuType and fuType2 are independent values; neither setter touches the other.
	 */
	private Short fuType2;
	private Short fuSystem;
	private String fuProg;
	private String fuGif;
	/**
	 * fuEnd and fuLevel are stored apart from parentId, so nothing here keeps the level consistent
	 * with the parent; whoever fills the form must set them together.
	 */
	private Short fuEnd;
	private Short fuLevel;
	/**
	 * Window size uses Integer rather than Short, so values above 32767 fit; like the other
	 * wrappers they stay null until set, which is distinct from a size of 0.
	 */
	private Integer fuWidth;
	private Integer fuHeight;
	private Short fuWin;
	private Short fc;
	private Short dr;
	private String fuLitgif;// 菜单图标
	private Short mis;// 是否主导航有导航子树
	private Short fuAuthorize;//是否对用户授权经办
	private Short fuTopmenu;//菜单出现在平台
	private Short fuFlowbz; // 是否为流程项目
	private Short fuTops; //是否一级菜单图标
	private Short fuPnbz; // 是否对传票有影响
	private String parentId;
	private String parentCode;
	private String oldCode; // 修改前，上级机构编码
	private Short fuCtledit;
	/**
	 * The accessors for fuCtledit and for each field below hold no logic: a getter returns exactly
	 * what the matching setter stored, null included.
	 */
	public Short getFuCtledit() {
		return fuCtledit;
	}

	public void setFuCtledit(Short fuCtledit) {
		this.fuCtledit = fuCtledit;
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

	public Short getFuFlowbz() {
		return fuFlowbz;
	}

	public void setFuFlowbz(Short fuFlowbz) {
		this.fuFlowbz = fuFlowbz;
	}

	public Short getFuTops() {
		return fuTops;
	}

	public void setFuTops(Short fuTops) {
		this.fuTops = fuTops;
	}

	public Short getFuPnbz() {
		return fuPnbz;
	}

	public void setFuPnbz(Short fuPnbz) {
		this.fuPnbz = fuPnbz;
	}

	/**
	 * 返回 菜单图标
	 */
	public String getFuLitgif() {
		return this.fuLitgif;
	}

	/**
	 * 设置 菜单图标
	 */
	public void setFuLitgif(String fuLitgif) {
		this.fuLitgif = fuLitgif;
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

	/**
	 * Always null, so Struts goes on to the action; width, height, level and flag values arrive
	 * without range checks, for example a negative fuWidth passes through unchanged.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return null;
	}

	/**
	 * Empty override, so Struts' reset step clears no field; if the same form instance is reused,
	 * for example one kept in session scope, properties missing from the next request keep their
	 * previous values.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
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
	public String getFuCode() {
		return this.fuCode;
	}

	/**
	 * 设置 编码
	 */
	public void setFuCode(String fuCode) {
		this.fuCode = fuCode;
	}

	/**
	 * 返回 是否末级
	 */
	public Short getFuEnd() {
		return this.fuEnd;
	}

	/**
	 * 设置 是否末级
	 */
	public void setFuEnd(Short fuEnd) {
		this.fuEnd = fuEnd;
	}

	/**
	 * 返回 图标
	 */
	public String getFuGif() {
		return this.fuGif;
	}

	/**
	 * 设置 图标
	 */
	public void setFuGif(String fuGif) {
		this.fuGif = fuGif;
	}

	/**
	 * 返回 窗口高度
	 */
	public Integer getFuHeight() {
		return this.fuHeight;
	}

	/**
	 * 设置 窗口高度
	 */
	public void setFuHeight(Integer fuHeight) {
		this.fuHeight = fuHeight;
	}

	/**
	 * 返回 功能级次
	 */
	public Short getFuLevel() {
		return this.fuLevel;
	}

	/**
	 * 设置 功能级次
	 */
	public void setFuLevel(Short fuLevel) {
		this.fuLevel = fuLevel;
	}

	/**
	 * 返回 名称
	 */
	public String getFuName() {
		return this.fuName;
	}

	/**
	 * 设置 名称
	 */
	public void setFuName(String fuName) {
		this.fuName = fuName;
	}

	/**
	 * 返回 功能主键
	 */
	public String getFuncid() {
		return this.funcid;
	}

	/**
	 * 设置 功能主键
	 */
	public void setFuncid(String funcid) {
		this.funcid = funcid;
	}

	/**
	 * 返回 程序软件
	 */
	public String getFuProg() {
		return this.fuProg;
	}

	/**
	 * 设置 程序软件
	 */
	public void setFuProg(String fuProg) {
		this.fuProg = fuProg;
	}

	/**
	 * 返回 是否系统内菜单
	 */
	public Short getFuSystem() {
		return this.fuSystem;
	}

	/**
	 * 设置 是否系统内菜单
	 */
	public void setFuSystem(Short fuSystem) {
		this.fuSystem = fuSystem;
	}

	/**
	 * 返回 类型
	 */
	public Short getFuType() {
		return this.fuType;
	}

	/**
	 * 设置 类型
	 */
	public void setFuType(Short fuType) {
		this.fuType = fuType;
	}

	/**
	 * 返回 开放模式类型
	 */
	public Short getFuType2() {
		return this.fuType2;
	}

	/**
	 * 设置 开放模式类型
	 */
	public void setFuType2(Short fuType2) {
		this.fuType2 = fuType2;
	}

	/**
	 * 返回 窗口宽度
	 */
	public Integer getFuWidth() {
		return this.fuWidth;
	}

	/**
	 * 设置 窗口宽度
	 */
	public void setFuWidth(Integer fuWidth) {
		this.fuWidth = fuWidth;
	}

	/**
	 * 返回 窗口显示方式类型
	 */
	public Short getFuWin() {
		return this.fuWin;
	}

	/**
	 * 设置 窗口显示方式类型
	 */
	public void setFuWin(Short fuWin) {
		this.fuWin = fuWin;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * 返回 是否对用户授权经办
	 */
	public Short getFuAuthorize() {
		return this.fuAuthorize;
	}
	/**
	 * 设置 是否对用户授权经办
	 */
	public void setFuAuthorize(Short fuAuthorize) {
		this.fuAuthorize = fuAuthorize;
	}

	/**
	 * 返回 菜单出现在平台
	 */
	public Short getFuTopmenu() {
		return this.fuTopmenu;
	}
	/**
	 * 设置 菜单出现在平台
	 */
	public void setFuTopmenu(Short fuTopmenu) {
		this.fuTopmenu = fuTopmenu;
	}
}
