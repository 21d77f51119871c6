/*
 * Serializable bean for a house with its own id, code and name, the BdCorp it belongs to and an fc
 * flag; BdHyhouseDAO queries it through the houseCode and houseName properties.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * House of a corp.
 */
public class BdHyhouse implements Serializable {

	/**
	 * A fixed value keeps serialized instances readable across recompiles.
	 */
	private static final long serialVersionUID = 4590918294016240934L;
	// Fields

	private String houseid;
	private String houseCode;
	private String houseName;
	private BdCorp bdCorp;
	/**
	 * A boxed Short, so an unset flag is null rather than 0; the getAllUsed queries shown for
	 * other base records treat fc=0 as in use.
	 */
	private Short fc;

	// Constructors

	/** default constructor */
	public BdHyhouse() {
	}

	/** minimal constructor */
	public BdHyhouse(String houseid) {
		this.houseid = houseid;
	}

	// Property accessors

	public String getHouseid() {
		return this.houseid;
	}

	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}

	public String getHouseCode() {
		return this.houseCode;
	}

	public void setHouseCode(String houseCode) {
		this.houseCode = houseCode;
	}

	public String getHouseName() {
		return this.houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public BdCorp getBdCorp() {
		return this.bdCorp;
	}

	public void setBdCorp(BdCorp bdCorp) {
		this.bdCorp = bdCorp;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

}
