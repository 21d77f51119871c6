package com.velrorix.sys.entity;

/**
 * Value of one column of a record in a user-defined table (fdName, its value as text and its
 * field type C/N/D/T/R/B).
 */
public class tempFieldValue implements java.io.Serializable {

	private static final long serialVersionUID = -2917460385127734061L;
	private String fieldid;
	private String fdName;
	private String fieldvalue;
	private String fieldtype;

	/** default constructor */
	public tempFieldValue() {
	}

	public String getFieldid() {
		return this.fieldid;
	}

	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}

	public String getFdName() {
		return this.fdName;
	}

	public void setFdName(String fdName) {
		this.fdName = fdName;
	}

	public String getFieldvalue() {
		return this.fieldvalue;
	}

	public void setFieldvalue(String fieldvalue) {
		this.fieldvalue = fieldvalue;
	}

	public String getFieldtype() {
		return this.fieldtype;
	}

	public void setFieldtype(String fieldtype) {
		this.fieldtype = fieldtype;
	}

}
