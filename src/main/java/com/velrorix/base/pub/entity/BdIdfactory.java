/*
 * Holds one Integer value keyed by factoryid, with a factorycode string, as a mutable serializable
 * bean. The constructors set either the key alone or all three fields, and setters change the
 * fields afterwards.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

public class BdIdfactory implements Serializable {

	// Fields

	private static final long serialVersionUID = 2942554966084385882L;
	private String factoryid;
	private String factorycode;	
	/**
	 * This is a boxed Integer, and it is null after the empty or id-only constructor. Unboxing it
	 * before a value is set throws NullPointerException, and the class itself does no arithmetic
	 * on it.
	 */
	private Integer factoryvalue;

	// Constructors

	/** default constructor */
	public BdIdfactory() {
	}

	/** minimal constructor */
	public BdIdfactory(String factoryid) {
		this.factoryid = factoryid;
	}
	
	/** full constructor */
	public BdIdfactory(String factoryid, String factorycode, Integer factoryvalue) {
		this.factoryid = factoryid;
		this.factorycode=factorycode;
		this.factoryvalue = factoryvalue;
	}

	// Property accessors

	public String getFactoryid() {
		return this.factoryid;
	}

	public void setFactoryid(String factoryid) {
		this.factoryid = factoryid;
	}
	

	public String getFactorycode() {
		return factorycode;
	}

	public void setFactorycode(String factorycode) {
		this.factorycode = factorycode;
	}

	public Integer getFactoryvalue() {
		return this.factoryvalue;
	}

	public void setFactoryvalue(Integer factoryvalue) {
		this.factoryvalue = factoryvalue;
	}

}
