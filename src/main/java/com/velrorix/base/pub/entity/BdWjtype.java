/*
 * Serializable bean for one document type row holding an id, a type code, a type name and a Short
 * value. Each sits behind a getter and setter that store what they are given.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * Document type.
 */
public class BdWjtype implements Serializable {

	private static final long serialVersionUID = -3692030070762553288L;
	// Fields

	private String wjtypeid;
	private String typeCode;
	private String typeName;
	private Short fc;

	// Constructors

	/** default constructor */
	public BdWjtype() {
	}

	/** minimal constructor */
	public BdWjtype(String wjtypeid) {
		// Sets the id alone; the code, name and Short value stay null.
		this.wjtypeid = wjtypeid;
	}

	// Property accessors

	public String getWjtypeid() {
		return this.wjtypeid;
	}

	public void setWjtypeid(String wjtypeid) {
		this.wjtypeid = wjtypeid;
	}

	public String getTypeCode() {
		return this.typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return this.typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

}
