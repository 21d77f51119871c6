/*
 * Serializable bean linking a department to a product by their id strings, with deprodid as its
 * identifier and plain getters and setters.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * Product assigned to a department.
 */
public class BdDeprod implements Serializable {

	/**
	 * A fixed value keeps serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 1739443552384596695L;
	// Fields

	private String deprodid;
	/**
	 * Held as plain id strings rather than entity references, so this bean carries no department
	 * or product object.
	 */
	private String deptid;
	private String productid;

	// Constructors

	/** default constructor */
	public BdDeprod() {
	}

	/** minimal constructor */
	public BdDeprod(String deprodid) {
		this.deprodid = deprodid;
	}

	// Property accessors

	public String getDeprodid() {
		return this.deprodid;
	}

	public void setDeprodid(String deprodid) {
		this.deprodid = deprodid;
	}

	public String getDeptid() {
		return this.deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getProductid() {
		return this.productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

}
