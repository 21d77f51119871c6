/*
 * Describes one function entry as a mutable serializable bean with identifying strings, many Short
 * flags, two Integer sizes and a Date. It also links to a BdDept, a BdUser and a SysMis object,
 * and holds a raw Set in oaNewss. It declares no constructor, so the compiler's no-argument
 * constructor is the only way to create one, and every field except oaNewss starts null. Getters
 * and setters pass values in and out without validation. Equality is object identity, because
 * equals and hashCode are not overridden.
 */
package com.velrorix.base.pub.entity;

import com.velrorix.sys.entity.SysMis;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class BdFunc implements Serializable {

	private static final long serialVersionUID = -1343123280013350101L;
	// Fields

	private String funcid;
	private String fuCode;
	private String fuName;
	/**
	 * Linked objects are held by reference. Serializing a BdFunc also serializes any non-null
	 * BdDept, BdUser and SysMis it points to, so those classes must be serializable too or Java
	 * serialization throws NotSerializableException.
	 */
	private BdDept bdDept;
	private BdUser bdUser;
	private Short fuType;
	private Short fuType2;
	private Short fuSystem;
	private String fuProg;
	private String fuGif;
	private Short fuEnd;
	private Short fuLevel;
	/**
	 * Sizes are boxed Integer values. A null width or height unboxed into an int throws
	 * NullPointerException.
	 */
	private Integer fuWidth;
	private Integer fuHeight;
	private SysMis sysMis;
	private String fuLitgif;
	private Short fuWin;
	private Short fc;
	private Short dr;
	private Date ts;
	private Short fuAuthorize;
	private Short fuTopmenu;
	private Short fuFlowbz;
	private Short fuTops;
	private Short fuPnbz;
	private String displayname;
	private Short fuCtledit;

	
	
	public Short getFuCtledit() {
		return fuCtledit;
	}

	public void setFuCtledit(Short fuCtledit) {
		this.fuCtledit = fuCtledit;
	}

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	/**
	 * Starts as an empty HashSet with initial capacity 0, so getOaNewss returns a non-null set on
	 * a fresh object. The set is raw, so any element type can be added without a compile-time
	 * check.
	 */
	private Set oaNewss = new HashSet(0);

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

	public String getFuncid() {
		return this.funcid;
	}

	public void setFuncid(String funcid) {
		this.funcid = funcid;
	}

	public String getFuCode() {
		return this.fuCode;
	}

	public void setFuCode(String fuCode) {
		this.fuCode = fuCode;
	}

	public String getFuName() {
		return this.fuName;
	}

	public void setFuName(String fuName) {
		this.fuName = fuName;
	}

	public Short getFuType() {
		return this.fuType;
	}

	public void setFuType(Short fuType) {
		this.fuType = fuType;
	}

	public Short getFuType2() {
		return this.fuType2;
	}

	public void setFuType2(Short fuType2) {
		this.fuType2 = fuType2;
	}

	public Short getFuSystem() {
		return this.fuSystem;
	}

	public void setFuSystem(Short fuSystem) {
		this.fuSystem = fuSystem;
	}

	public String getFuProg() {
		return this.fuProg;
	}

	public void setFuProg(String fuProg) {
		this.fuProg = fuProg;
	}

	public String getFuGif() {
		return this.fuGif;
	}

	public void setFuGif(String fuGif) {
		this.fuGif = fuGif;
	}

	public Short getFuEnd() {
		return this.fuEnd;
	}

	public void setFuEnd(Short fuEnd) {
		this.fuEnd = fuEnd;
	}

	public Short getFuLevel() {
		return this.fuLevel;
	}

	public void setFuLevel(Short fuLevel) {
		this.fuLevel = fuLevel;
	}

	public Integer getFuWidth() {
		return this.fuWidth;
	}

	public void setFuWidth(Integer fuWidth) {
		this.fuWidth = fuWidth;
	}

	public Integer getFuHeight() {
		return this.fuHeight;
	}

	public void setFuHeight(Integer fuHeight) {
		this.fuHeight = fuHeight;
	}

	public Short getFuWin() {
		return this.fuWin;
	}

	public void setFuWin(Short fuWin) {
		this.fuWin = fuWin;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public Short getDr() {
		return this.dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public BdDept getBdDept() {
		return bdDept;
	}

	public void setBdDept(BdDept bdDept) {
		this.bdDept = bdDept;
	}

	public BdUser getBdUser() {
		return bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public String getFuLitgif() {
		return fuLitgif;
	}

	public void setFuLitgif(String fuLitgif) {
		this.fuLitgif = fuLitgif;
	}

	public SysMis getSysMis() {
		return sysMis;
	}

	public void setSysMis(SysMis sysMis) {
		this.sysMis = sysMis;
	}

	public Short getFuAuthorize() {
		return fuAuthorize;
	}

	public void setFuAuthorize(Short fuAuthorize) {
		this.fuAuthorize = fuAuthorize;
	}

	public Short getFuTopmenu() {
		return fuTopmenu;
	}

	public void setFuTopmenu(Short fuTopmenu) {
		this.fuTopmenu = fuTopmenu;
	}

	public Set getOaNewss() {
		return oaNewss;
	}

	/**
	 * Replaces the set reference rather than copying its elements, so the caller's set becomes
	 * this object's set. Passing null makes getOaNewss return null.
	 */
	public void setOaNewss(Set oaNewss) {
		this.oaNewss = oaNewss;
	}

}
