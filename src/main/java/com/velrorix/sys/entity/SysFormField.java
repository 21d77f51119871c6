/*
 * Holds one field's placement and display settings on a form as a plain serializable bean. The
 * form is referenced by the formid string, while the field definition is held as a SysField
 * object. Every property has a matching getter and setter with no validation or defaults, so any
 * value, including null, is stored as given and returned unchanged. The properties are
 * independent: nothing here derives one from another, and callers decide which ones to fill.
 */
package com.velrorix.sys.entity;

import java.io.Serializable;
import java.util.Date;

public class SysFormField implements Serializable {

	/**
	 * Fixed version id for Java serialization. Changing it makes instances serialized under the
	 * old id fail to deserialize with InvalidClassException. Adding fields under the same id still
	 * reads old data, with the new fields left null.
	 */
	private static final long serialVersionUID = 4437170604667505766L;
	private String fieldid;
	/**
	 * Held by reference, so serializing this entity also serializes the linked SysField. That
	 * succeeds only if SysField is itself serializable.
	 */
	private SysField sysField;//字段
	private String formid;
	private String fdName;
	/**
	 * Numeric settings use the boxed Short type, so an unset value is null rather than zero.
	 * Unboxing one into a short without a null check throws NullPointerException.
	 */
	private Short fdNull;
	private Short fdRow;
	private Short fdCol;
	private Short fdColdisp;
	private Short fdColspan;
	private Short fdSize;
	private Short fdInputbz;
	private Date ts;
	private Short dr;
	private Short fc;
	private Short fdDec;        // 小数位
	private Short fdWidth;		// 控件宽度
	private Short fdHeight;		// 控件高度
	private Short fdFontsize;	// 字体大小
	private String fdAlign;		// 对齐
	private String fdCtrtype;	// 控件类型
	private String fdColor;		// 字体颜色
	private String fdBgcolor;	// 背景颜色
	private String fdFontname;	// 字体名称
	private Short fdRef; // 参照档案的主键	
	private String fdDefault; // 默认值
	private Short fdOwn; // 是否组织独有字段	
	
	
	public Short getFdOwn() {
		return fdOwn;
	}

	public void setFdOwn(Short fdOwn) {
		this.fdOwn = fdOwn;
	}

	public Short getFdRef() {
		return fdRef;
	}

	public void setFdRef(Short fdRef) {
		this.fdRef = fdRef;
	}

	public String getFdDefault() {
		return fdDefault;
	}

	public void setFdDefault(String fdDefault) {
		this.fdDefault = fdDefault;
	}

	public Short getFdDec() {
		return fdDec;
	}

	public void setFdDec(Short fdDec) {
		this.fdDec = fdDec;
	}

	public Short getFdWidth() {
		return fdWidth;
	}

	public void setFdWidth(Short fdWidth) {
		this.fdWidth = fdWidth;
	}

	public Short getFdHeight() {
		return fdHeight;
	}

	public void setFdHeight(Short fdHeight) {
		this.fdHeight = fdHeight;
	}

	public Short getFdFontsize() {
		return fdFontsize;
	}

	public void setFdFontsize(Short fdFontsize) {
		this.fdFontsize = fdFontsize;
	}

	public String getFdAlign() {
		return fdAlign;
	}

	public void setFdAlign(String fdAlign) {
		this.fdAlign = fdAlign;
	}

	public String getFdCtrtype() {
		return fdCtrtype;
	}

	public void setFdCtrtype(String fdCtrtype) {
		this.fdCtrtype = fdCtrtype;
	}

	public String getFdColor() {
		return fdColor;
	}

	public void setFdColor(String fdColor) {
		this.fdColor = fdColor;
	}

	public String getFdBgcolor() {
		return fdBgcolor;
	}

	public void setFdBgcolor(String fdBgcolor) {
		this.fdBgcolor = fdBgcolor;
	}

	public String getFdFontname() {
		return fdFontname;
	}

	public void setFdFontname(String fdFontname) {
		this.fdFontname = fdFontname;
	}

	public SysFormField() {
	}

	/**
	 * Sets only the key; every other property stays null until its setter is called.
	 */
	public SysFormField(String fieldid) {
		this.fieldid = fieldid;
	}

	public Short getDr() {
		return dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	public Short getFc() {
		return fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public Short getFdCol() {
		return fdCol;
	}

	public void setFdCol(Short fdCol) {
		this.fdCol = fdCol;
	}

	public Short getFdColspan() {
		return fdColspan;
	}

	public void setFdColspan(Short fdColspan) {
		this.fdColspan = fdColspan;
	}

	public Short getFdInputbz() {
		return fdInputbz;
	}

	public void setFdInputbz(Short fdInputbz) {
		this.fdInputbz = fdInputbz;
	}

	public String getFdName() {
		return fdName;
	}

	public void setFdName(String fdName) {
		this.fdName = fdName;
	}

	public Short getFdNull() {
		return fdNull;
	}

	public void setFdNull(Short fdNull) {
		this.fdNull = fdNull;
	}

	public Short getFdRow() {
		return fdRow;
	}

	public void setFdRow(Short fdRow) {
		this.fdRow = fdRow;
	}

	public Short getFdSize() {
		return fdSize;
	}

	public void setFdSize(Short fdSize) {
		this.fdSize = fdSize;
	}

	public String getFieldid() {
		return fieldid;
	}

	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}

	public String getFormid() {
		return formid;
	}

	public void setFormid(String formid) {
		this.formid = formid;
	}

	public SysField getSysField() {
		return sysField;
	}

	public void setSysField(SysField sysField) {
		this.sysField = sysField;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
	 * entity's value.
	 */
	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public Short getFdColdisp() {
		return fdColdisp;
	}

	public void setFdColdisp(Short fdColdisp) {
		this.fdColdisp = fdColdisp;
	}

}
