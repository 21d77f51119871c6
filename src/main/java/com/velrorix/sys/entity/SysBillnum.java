/*
 * Serializable bean of six values, all reached through getters and setters only. It declares no
 * constructor, so Java supplies the public no-argument one, and every field starts null until a
 * setter assigns it.
 */
package com.velrorix.sys.entity;

public class SysBillnum implements java.io.Serializable {

	private static final long serialVersionUID = -5142065038637095712L;
	private String billnumid;
	private String billcode;
	private String deptid;
	/**
	 * A boxed Integer, so an unset value is null, and unboxing it into an int throws
	 * NullPointerException. The setter accepts any value, including zero and negatives.
	 */
	private Integer billvalue;
	private String billroleid;
	private Short nyear;
	
	public String getBillcode() {
		return billcode;
	}

	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	
	public Integer getBillvalue() {
		return billvalue;
	}


	public void setBillvalue(Integer billvalue) {
		this.billvalue = billvalue;
	}

	public String getBillroleid() {
		return billroleid;
	}

	public void setBillroleid(String billroleid) {
		this.billroleid = billroleid;
	}

	public Short getNyear() {
		return nyear;
	}

	public void setNyear(Short nyear) {
		this.nyear = nyear;
	}

	public String getBillnumid() {
		return billnumid;
	}


	public void setBillnumid(String billnumid) {
		this.billnumid = billnumid;
	}

}
