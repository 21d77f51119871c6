/*
 * Serializable bean for a role record: constructors or setters fill its code, name and Short flag
 * fields, and getters hand them back unchanged, while bdUsers holds the role's side of its link to
 * BdUser objects. No method validates or derives anything, so each wrapper field stays null until
 * assigned.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class BdRole implements Serializable {

	// Fields

	private static final long serialVersionUID = 812810038048774208L;
	private String roleid;
	private String roCode;
	private String roName;
	private Short roSmsdisplay;
	private Short fc;
	private Short dr;
	private Date ts;
	/**
	 * Starts as an empty HashSet with initial capacity 0, so getBdUsers returns a usable set on
	 * new objects; the raw type admits any element, and changing this set does not update any
	 * BdUser's bdRole.
	 */
	private Set bdUsers = new HashSet(0);

	// Constructors

	/** default constructor */
	public BdRole() {
	}

	/** minimal constructor */
	public BdRole(String roleid) {
		this.roleid = roleid;
	}

	/** full constructor */
	public BdRole(String roleid, String roCode, String roName, Short fc,
			Short dr, Date ts) {
		// roSmsdisplay is not a parameter, so it stays null after this constructor and bdUsers
		// stays empty.
		this.roleid = roleid;
		this.roCode = roCode;
		this.roName = roName;
		this.fc = fc;
		this.dr = dr;
		this.ts = ts;
	}

	// Property accessors

	public String getRoleid() {
		return this.roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRoCode() {
		return this.roCode;
	}

	public void setRoCode(String roCode) {
		this.roCode = roCode;
	}

	public String getRoName() {
		return this.roName;
	}

	public void setRoName(String roName) {
		this.roName = roName;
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

	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public Short getRoSmsdisplay() {
		return roSmsdisplay;
	}

	public void setRoSmsdisplay(Short roSmsdisplay) {
		this.roSmsdisplay = roSmsdisplay;
	}

	public Set getBdUsers() {
		return bdUsers;
	}

	public void setBdUsers(Set bdUsers) {
		this.bdUsers = bdUsers;
	}

}
