/*
 * Holds one department record as a mutable bean of plain String, Short and Date fields, plus
 * object links to one BdCorp and two BdUser values. Each field is read and written through a
 * matching getter and setter that does no checking or conversion. An object is built either empty
 * or through the sixteen-argument constructor, and any remaining fields are filled afterwards by
 * setters. The class declares no equals or hashCode, so two instances with the same deptid are
 * unequal unless they are the same object.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class BdDept implements Serializable {

	/**
	 * Keeping this number fixed lets Java serialization still treat the class as compatible when
	 * fields are added. Changing it makes department objects that were already serialized fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1311467819089269975L;
	// Fields

	private String deptid;
	/**
	 * The corporation is held as a whole object, not an id, so serializing a department also
	 * serializes any non-null BdCorp linked to it.
	 */
	private BdCorp bdCorp;
	private String deCode;
	private String basecode;
	private String deName;
	private String deAdd;
	private String dePost;
	private String deTsdh;
	private String deFwdh;
	private String dispname1;
	private String dispname2;
	/**
	 * Flag-like numbers are boxed Short values and may be null. Unboxing a null one into a
	 * primitive short throws NullPointerException.
	 */
	private Short deZn;
	private Short deSwright;
	private Short gdSw;
	private Short gdFw;
	private Short deEnd;
	private Short deLevel;
	private Short fc;
	private Short dr;
	/**
	 * The same mutable Date reference is stored and returned. A caller that changes the Date it
	 * passed in, or the one it got back, also changes this entity's value.
	 */
	private Date ts;
	private Short deType;
	private String deZzsm;
	private Short deReal;
	private String pkErp;
	private Short isGroup;
	/**
	 * Both user links stay null under either constructor and are set only through setBdLeader and
	 * setBdFzr.
	 */
	private BdUser bdLeader;
	private BdUser bdFzr;

	
	
	public BdUser getBdLeader() {
		return bdLeader;
	}

	public void setBdLeader(BdUser bdLeader) {
		this.bdLeader = bdLeader;
	}

	public BdUser getBdFzr() {
		return bdFzr;
	}

	public void setBdFzr(BdUser bdFzr) {
		this.bdFzr = bdFzr;
	}

	// Constructors

	/** default constructor */
	public BdDept() {
	}

	/** full constructor */
	public BdDept(String deptid, String deCode, String deName,
			String deAdd, String dePost, String deTsdh, String deFwdh,
			Short deZn, Short deType, Short gdSw, Short gdFw,
			Short deEnd, Short deLevel, Short fc, Short dr, Date ts) {
		// Arguments follow the parameter order, not the field order: deType comes right after
		// deZn, so swapping two Short arguments still compiles. bdCorp, basecode, dispname1,
		// dispname2, deSwright, deZzsm, deReal, pkErp, isGroup, bdLeader and bdFzr stay null here
		// until their setters run.
		this.deptid = deptid;

		this.deCode = deCode;
		this.deName = deName;
		this.deAdd = deAdd;
		this.dePost = dePost;
		this.deTsdh = deTsdh;
		this.deFwdh = deFwdh;
		this.deZn = deZn;
		this.deType = deType;
		this.gdSw = gdSw;
		this.gdFw = gdFw;
		this.deEnd = deEnd;
		this.deLevel = deLevel;
		this.fc = fc;
		this.dr = dr;
		this.ts = ts;
	}

	// Property accessors

	public String getDeptid() {
		return this.deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getDeCode() {
		return this.deCode;
	}

	public void setDeCode(String deCode) {
		this.deCode = deCode;
	}

	public String getDeName() {
		return this.deName;
	}

	public void setDeName(String deName) {
		this.deName = deName;
	}

	public String getDeAdd() {
		return this.deAdd;
	}

	public void setDeAdd(String deAdd) {
		this.deAdd = deAdd;
	}

	public String getDePost() {
		return this.dePost;
	}

	public void setDePost(String dePost) {
		this.dePost = dePost;
	}

	public String getDeTsdh() {
		return this.deTsdh;
	}

	public void setDeTsdh(String deTsdh) {
		this.deTsdh = deTsdh;
	}

	public String getDeFwdh() {
		return this.deFwdh;
	}

	public void setDeFwdh(String deFwdh) {
		this.deFwdh = deFwdh;
	}

	public Short getDeZn() {
		return this.deZn;
	}

	public void setDeZn(Short deZn) {
		this.deZn = deZn;
	}

	public Short getGdSw() {
		return this.gdSw;
	}

	public void setGdSw(Short gdSw) {
		this.gdSw = gdSw;
	}

	public Short getGdFw() {
		return this.gdFw;
	}

	public void setGdFw(Short gdFw) {
		this.gdFw = gdFw;
	}

	public Short getDeEnd() {
		return this.deEnd;
	}

	public void setDeEnd(Short deEnd) {
		this.deEnd = deEnd;
	}

	public Short getDeLevel() {
		return this.deLevel;
	}

	public void setDeLevel(Short deLevel) {
		this.deLevel = deLevel;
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

	public BdCorp getBdCorp() {
		return bdCorp;
	}

	public void setBdCorp(BdCorp bdcorp) {
		this.bdCorp = bdcorp;
	}

	public String getDispname1() {
		return dispname1;
	}

	public void setDispname1(String dispname1) {
		this.dispname1 = dispname1;
	}

	public String getDispname2() {
		return dispname2;
	}

	public void setDispname2(String dispname2) {
		this.dispname2 = dispname2;
	}

	public Short getDeSwright() {
		return deSwright;
	}

	public void setDeSwright(Short deSwright) {
		this.deSwright = deSwright;
	}

	public String getBasecode() {
		return basecode;
	}

	public void setBasecode(String basecode) {
		this.basecode = basecode;
	}

	public Short getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(Short isGroup) {
		this.isGroup = isGroup;
	}

	public String getDeZzsm() {
		return deZzsm;
	}

	public void setDeZzsm(String deZzsm) {
		this.deZzsm = deZzsm;
	}

	public Short getDeType() {
		return deType;
	}

	public void setDeType(Short deType) {
		this.deType = deType;
	}

	public Short getDeReal() {
		return deReal;
	}

	public void setDeReal(Short deReal) {
		this.deReal = deReal;
	}

	public String getPkErp() {
		return pkErp;
	}

	public void setPkErp(String pkErp) {
		this.pkErp = pkErp;
	}

}
