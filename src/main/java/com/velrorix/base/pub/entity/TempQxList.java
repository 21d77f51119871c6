/*
 * Serializable holder for one function's permission row: an id, a code and a name, Integer flags
 * for read, write, print, download and manage rights with a separate admin copy of each, and Short
 * type and state markers. It has no declared constructor or logic; every value comes in through
 * setters and goes out unchanged through getters.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * 此类用于查询操作权限时后台使用
 * 
 */
public class TempQxList implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable after recompiling; changing it makes
	 * old serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -5507877935061897431L;

	/**
	 * String key of the function; it is null until setFuncid, since no constructor takes it.
	 */
	private String funcid;

	private String fuCode;
	/* 功能名称 */
	private String fuName;
	/* 查看权限 */
	private Integer qxread;
	/* 编辑权限 */
	private Integer qxwrite;
	/* 打印权限 */
	private Integer qxprint;
	/* 导出权限 */
	private Integer qxdownload;
	/* 管理权限 */
	private Integer qxman;
	/* 查看管理员权限 */
	private Integer qxread_adm;
	/* 编辑管理员权限 */
	private Integer qxwrite_adm;
	/* 打印管理员权限 */
	private Integer qxprint_adm;
	/* 导出管理员权限 */
	private Integer qxdownload_adm;
	/* 管理管理员权限 */
	private Integer qxman_adm;
	/* 是否是mis系统自动生成的功能节点 */
	private Short mis;
	/* 是否是控件替换的编辑
	 参照控件类型
	 */
	private Short fuType;
	/* 附加控件类型 */
	private Short fuType2;
	/* 授权状态 */
	private Short fuAuthorize;
	
	/* 控件编辑状态 */
	private Short fuCtledit;
	
	/**
	 * Primitive short, unlike the Short fields above: it defaults to 0 instead of null, and
	 * getFuEnd can never return null.
	 */
	private short fuEnd;

	
	
	
	public Short getFuCtledit() {
		return fuCtledit;
	}

	public void setFuCtledit(Short fuCtledit) {
		this.fuCtledit = fuCtledit;
	}

	public String getFuCode() {
		return fuCode;
	}

	public void setFuCode(String fuCode) {
		this.fuCode = fuCode;
	}

	public String getFuName() {
		return fuName;
	}

	public void setFuName(String fuName) {
		this.fuName = fuName;
	}

	/**
	 * This getter and the other permission getters return null for a right that was never set;
	 * unboxing that null to int throws NullPointerException.
	 */
	public Integer getQxdownload() {
		return qxdownload;
	}

	public void setQxdownload(Integer qxdownload) {
		this.qxdownload = qxdownload;
	}

	public Integer getQxprint() {
		return qxprint;
	}

	public void setQxprint(Integer qxprint) {
		this.qxprint = qxprint;
	}

	public Integer getQxread() {
		return qxread;
	}

	public void setQxread(Integer qxread) {
		this.qxread = qxread;
	}

	public Integer getQxwrite() {
		return qxwrite;
	}

	public void setQxwrite(Integer qxwrite) {
		this.qxwrite = qxwrite;
	}

	public short getFuEnd() {
		return fuEnd;
	}

	public void setFuEnd(short fuEnd) {
		this.fuEnd = fuEnd;
	}

	public String getFuncid() {
		return funcid;
	}

	public void setFuncid(String funcid) {
		this.funcid = funcid;
	}

	public Integer getQxman() {
		return qxman;
	}

	public void setQxman(Integer qxman) {
		this.qxman = qxman;
	}

	/**
	 * The _adm accessors mirror the plain permission ones one-to-one; nothing here combines or
	 * compares the two sets.
	 */
	public Integer getQxdownload_adm() {
		return qxdownload_adm;
	}

	public void setQxdownload_adm(Integer qxdownload_adm) {
		this.qxdownload_adm = qxdownload_adm;
	}

	public Integer getQxman_adm() {
		return qxman_adm;
	}

	public void setQxman_adm(Integer qxman_adm) {
		this.qxman_adm = qxman_adm;
	}

	public Integer getQxprint_adm() {
		return qxprint_adm;
	}

	public void setQxprint_adm(Integer qxprint_adm) {
		this.qxprint_adm = qxprint_adm;
	}

	public Integer getQxread_adm() {
		return qxread_adm;
	}

	public void setQxread_adm(Integer qxread_adm) {
		this.qxread_adm = qxread_adm;
	}

	public Integer getQxwrite_adm() {
		return qxwrite_adm;
	}

	public void setQxwrite_adm(Integer qxwrite_adm) {
		this.qxwrite_adm = qxwrite_adm;
	}

	public Short getMis() {
		return mis;
	}

	public void setMis(Short mis) {
		this.mis = mis;
	}

	public Short getFuAuthorize() {
		return fuAuthorize;
	}

	public void setFuAuthorize(Short fuAuthorize) {
		this.fuAuthorize = fuAuthorize;
	}

	public Short getFuType() {
		return fuType;
	}

	public void setFuType(Short fuType) {
		this.fuType = fuType;
	}

	public Short getFuType2() {
		return fuType2;
	}

	public void setFuType2(Short fuType2) {
		this.fuType2 = fuType2;
	}
	
}
