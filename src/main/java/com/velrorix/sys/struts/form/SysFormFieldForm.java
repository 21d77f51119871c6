/*
 * Struts form bean that places one field on a form. It links the field to its form and table
 * field, says whether the field may be empty and whether it is editable, and gives its row,
 * column, output column, span and size. Struts fills it from request parameters by setter name,
 * and the action reads the values back unchanged.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysFormFieldForm extends ActionForm {
	private static final long serialVersionUID = 8026866391394076076L;
	/**
	 * Record key of this placement, distinct from tabFieldid.
	 */
	private String fieldid;
	/** 外键，所属表 */
	private String formid;
	/** 字段名 */
	private String fdName;
	/** 字段特性ID */
	private String tabFieldid;
	/** 可否为空：0：不可以为空；1：可以为空 */
	private Short fdNull;
	/** 所属行 */
	private Short fdRow;
	/** 所属列 */
	private Short fdCol;
	/** 输出列 */
	private Short fdColdisp;
	/** 合并列 */
	private Short fdColspan;
	/** 字段输出长度,控制字段长度大小 */
	private Short fdSize;
	/** 录入标识：0：不可录入；1：可录入；2：定制录入 */
	private Short fdInputbz;

	/**
	 * dr and fc have no description here; in the other forms of this package, dr is the delete
	 * flag and fc the freeze state.
	 */
	private Short dr;
	private Short fc;

	/**
	 * Struts reads a null result as no errors, so row and column values are not checked here for
	 * overlap or range.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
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

	public String getTabFieldid() {
		return tabFieldid;
	}

	public void setTabFieldid(String tabFieldid) {
		this.tabFieldid = tabFieldid;
	}

	public Short getFdColdisp() {
		return fdColdisp;
	}

	public void setFdColdisp(Short fdColdisp) {
		this.fdColdisp = fdColdisp;
	}

}
