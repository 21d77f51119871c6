/*
 * Serializable bean holding colid, formid and the three Shorts cols, ntype and nwidth. A full
 * constructor takes all five in field order, and the accessors store and return them unchanged.
 */
package com.velrorix.sys.entity;

public class SysFormColwidth implements java.io.Serializable {

	// Fields

	private static final long serialVersionUID = -4576787113930261350L;
	private String colid;
	private String formid;
	/**
	 * A Short holds -32768 to 32767, so a caller passing (short) 40000 stores -25536. No setter
	 * here rejects negative or zero values.
	 */
	private Short cols;
	private Short ntype;
	private Short nwidth;

	// Constructors

	/** default constructor */
	public SysFormColwidth() {
	}

	/** minimal constructor */
	public SysFormColwidth(String colid) {
		this.colid = colid;
	}

	/** full constructor */
	public SysFormColwidth(String colid, String formid, Short cols, Short ntype, Short nwidth) {
		this.colid = colid;
		this.formid = formid;
		this.cols = cols;
		this.ntype = ntype;
		this.nwidth = nwidth;
	}

	// Property accessors

	public String getColid() {
		return this.colid;
	}

	public void setColid(String colid) {
		this.colid = colid;
	}

	public String getFormid() {
		return this.formid;
	}

	public void setFormid(String formid) {
		this.formid = formid;
	}

	public Short getCols() {
		return this.cols;
	}

	public void setCols(Short cols) {
		this.cols = cols;
	}

	public Short getNtype() {
		return this.ntype;
	}

	public void setNtype(Short ntype) {
		this.ntype = ntype;
	}

	public Short getNwidth() {
		return this.nwidth;
	}

	public void setNwidth(Short nwidth) {
		this.nwidth = nwidth;
	}

}
