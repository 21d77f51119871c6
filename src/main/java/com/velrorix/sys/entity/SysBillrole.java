/*
 * Serializable bean of twenty-three stored values: an id, biCode, biName, biExample, biLevels,
 * five numbered groups of three fields each, and fc, dr and a timestamp. Getters and setters pass
 * references in and out with no checks. Nothing in this class ties biLevels to how many of the
 * five groups are filled, so any such rule must be kept by the code that builds instances.
 */
package com.velrorix.sys.entity;

import java.util.Date;

public class SysBillrole implements java.io.Serializable {

	// Fields

	private static final long serialVersionUID = 381918791644548845L;
	/**
	 * The minimal constructor sets only this id; the other twenty-two fields start null.
	 */
	private String billroleid;
	private String biCode;
	private String biName;
	/**
	 * Not a parameter of the long constructor, so it is null after every constructor, and only
	 * setBiExample fills it.
	 */
	private String biExample;
	private Short biLevels;
	/**
	 * Groups biNo1 to biNo5 each hold a Short type, a Short length and a String separator. These
	 * are independent fields, so setting biNo3Len, for example, leaves biNo3Type and biNo3Sep null
	 * unless they are set too.
	 */
	private Short biNo1Type;
	private Short biNo1Len;
	private String biNo1Sep;
	private Short biNo2Type;
	private Short biNo2Len;
	private String biNo2Sep;
	private Short biNo3Type;
	private Short biNo3Len;
	private String biNo3Sep;
	private Short biNo4Type;
	private Short biNo4Len;
	private String biNo4Sep;
	private Short biNo5Type;
	private Short biNo5Len;
	private String biNo5Sep;
	private Short fc;
	private Short dr;
	/**
	 * ts keeps the caller's own Date object, and getTs returns that same object. A caller that
	 * changes the returned Date therefore changes this bean's value.
	 */
	private Date ts;

	// Constructors

	/** default constructor */
	public SysBillrole() {
	}

	/** minimal constructor */
	public SysBillrole(String billroleid) {
		this.billroleid = billroleid;
	}

	public SysBillrole(String billroleid, String biCode, String biName, Short biLevels, Short biNo1Type, Short biNo1Len,
			String biNo1Sep, Short biNo2Type, Short biNo2Len, String biNo2Sep, Short biNo3Type, Short biNo3Len,
			String biNo3Sep, Short biNo4Type, Short biNo4Len, String biNo4Sep, Short biNo5Type, Short biNo5Len,
			String biNo5Sep, Short fc, Short dr,Date ts) {
		// Assigns twenty-two of the twenty-three fields in parameter order; biExample is not a
		// parameter. biLevels comes before the groups, and fc, dr and ts come last. Many
		// neighbouring parameters share the Short or String type, so swapping two of them still
		// compiles but stores the values in the wrong fields.
		this.billroleid = billroleid;
		this.biCode = biCode;
		this.biName = biName;
		this.biLevels = biLevels;
		this.biNo1Type = biNo1Type;
		this.biNo1Len = biNo1Len;
		this.biNo1Sep = biNo1Sep;
		this.biNo2Type = biNo2Type;
		this.biNo2Len = biNo2Len;
		this.biNo2Sep = biNo2Sep;
		this.biNo3Type = biNo3Type;
		this.biNo3Len = biNo3Len;
		this.biNo3Sep = biNo3Sep;
		this.biNo4Type = biNo4Type;
		this.biNo4Len = biNo4Len;
		this.biNo4Sep = biNo4Sep;
		this.biNo5Type = biNo5Type;
		this.biNo5Len = biNo5Len;
		this.biNo5Sep = biNo5Sep;
		this.fc = fc;
		this.dr = dr;
		this.ts = ts;
	}

	// Property accessors

	public String getBillroleid() {
		return this.billroleid;
	}

	public void setBillroleid(String billroleid) {
		this.billroleid = billroleid;
	}

	public String getBiCode() {
		return this.biCode;
	}

	public void setBiCode(String biCode) {
		this.biCode = biCode;
	}

	public String getBiName() {
		return this.biName;
	}

	public void setBiName(String biName) {
		this.biName = biName;
	}

	public Short getBiLevels() {
		return this.biLevels;
	}

	public void setBiLevels(Short biLevels) {
		this.biLevels = biLevels;
	}

	public Short getBiNo1Type() {
		return this.biNo1Type;
	}

	public void setBiNo1Type(Short biNo1Type) {
		this.biNo1Type = biNo1Type;
	}

	public Short getBiNo1Len() {
		return this.biNo1Len;
	}

	public void setBiNo1Len(Short biNo1Len) {
		this.biNo1Len = biNo1Len;
	}

	public String getBiNo1Sep() {
		return this.biNo1Sep;
	}

	public void setBiNo1Sep(String biNo1Sep) {
		this.biNo1Sep = biNo1Sep;
	}

	public Short getBiNo2Type() {
		return this.biNo2Type;
	}

	public void setBiNo2Type(Short biNo2Type) {
		this.biNo2Type = biNo2Type;
	}

	public Short getBiNo2Len() {
		return this.biNo2Len;
	}

	public void setBiNo2Len(Short biNo2Len) {
		this.biNo2Len = biNo2Len;
	}

	public String getBiNo2Sep() {
		return this.biNo2Sep;
	}

	public void setBiNo2Sep(String biNo2Sep) {
		this.biNo2Sep = biNo2Sep;
	}

	public Short getBiNo3Type() {
		return this.biNo3Type;
	}

	public void setBiNo3Type(Short biNo3Type) {
		this.biNo3Type = biNo3Type;
	}

	public Short getBiNo3Len() {
		return this.biNo3Len;
	}

	public void setBiNo3Len(Short biNo3Len) {
		this.biNo3Len = biNo3Len;
	}

	public String getBiNo3Sep() {
		return this.biNo3Sep;
	}

	public void setBiNo3Sep(String biNo3Sep) {
		this.biNo3Sep = biNo3Sep;
	}

	public Short getBiNo4Type() {
		return this.biNo4Type;
	}

	public void setBiNo4Type(Short biNo4Type) {
		this.biNo4Type = biNo4Type;
	}

	public Short getBiNo4Len() {
		return this.biNo4Len;
	}

	public void setBiNo4Len(Short biNo4Len) {
		this.biNo4Len = biNo4Len;
	}

	public String getBiNo4Sep() {
		return this.biNo4Sep;
	}

	public void setBiNo4Sep(String biNo4Sep) {
		this.biNo4Sep = biNo4Sep;
	}

	public Short getBiNo5Type() {
		return this.biNo5Type;
	}

	public void setBiNo5Type(Short biNo5Type) {
		this.biNo5Type = biNo5Type;
	}

	public Short getBiNo5Len() {
		return this.biNo5Len;
	}

	public void setBiNo5Len(Short biNo5Len) {
		this.biNo5Len = biNo5Len;
	}

	public String getBiNo5Sep() {
		return this.biNo5Sep;
	}

	public void setBiNo5Sep(String biNo5Sep) {
		this.biNo5Sep = biNo5Sep;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public Short getDr() {
		return this.dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	public String getBiExample() {
		return biExample;
	}

	public void setBiExample(String biExample) {
		this.biExample = biExample;
	}

	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

}
