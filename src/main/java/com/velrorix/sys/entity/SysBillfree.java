/*
 * Holds three String values, billfreeid, billcode and billfree, as a serializable bean whose
 * getters and setters store and return them exactly as given, with no checks.
 */
package com.velrorix.sys.entity;

public class SysBillfree implements java.io.Serializable {

	// Fields

	private static final long serialVersionUID = 5771390804111199076L;
	/**
	 * The minimal constructor sets only this id, so billcode and billfree stay null until the full
	 * constructor or their setters assign them.
	 */
	private String billfreeid;
	private String billcode;
	private String billfree;

	// Constructors

	/** default constructor */
	public SysBillfree() {
	}

	/** minimal constructor */
	public SysBillfree(String billfreeid) {
		this.billfreeid = billfreeid;
	}

	/** full constructor */
	public SysBillfree(String billfreeid, String billcode, String billfree) {
		this.billfreeid = billfreeid;
		this.billcode = billcode;
		this.billfree = billfree;
	}

	// Property accessors

	public String getBillfreeid() {
		return this.billfreeid;
	}

	public void setBillfreeid(String billfreeid) {
		this.billfreeid = billfreeid;
	}

	public String getBillcode() {
		return this.billcode;
	}

	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}

	public String getBillfree() {
		return this.billfree;
	}

	public void setBillfree(String billfree) {
		this.billfree = billfree;
	}

}
