/*
 * Serializable bean for a product row with an id, a code and a name, each exposed through a plain
 * getter and setter that do no checking.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * Product (HQL entity for department product assignment).
 */
public class BdScProduct implements Serializable {

	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 9077926645179537627L;
	// Fields

	private String productid;
	private String productCode;
	private String productName;

	// Constructors

	/** default constructor */
	public BdScProduct() {
	}

	/** minimal constructor */
	public BdScProduct(String productid) {
		// Code and name stay null until set.
		this.productid = productid;
	}

	// Property accessors

	public String getProductid() {
		return this.productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getProductCode() {
		return this.productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return this.productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

}
