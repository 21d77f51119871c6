/*
 * Serializable bean for one grant row that pairs a user id with a corp id under a Short mis value,
 * plus its own id. The accessors store and return values exactly as given.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * Corp granted to a user or group within a mis.
 */
public class BdUscorp implements Serializable {

	private static final long serialVersionUID = 6733131366023003391L;
	// Fields

	private String uscorpid;
	/**
	 * Nothing here checks that userid and corpid name existing records; any string or null is
	 * accepted.
	 */
	private String userid;
	private String corpid;
	private Short mis;

	// Constructors

	/** default constructor */
	public BdUscorp() {
	}

	/** minimal constructor */
	public BdUscorp(String uscorpid) {
		this.uscorpid = uscorpid;
	}

	// Property accessors

	public String getUscorpid() {
		return this.uscorpid;
	}

	public void setUscorpid(String uscorpid) {
		this.uscorpid = uscorpid;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCorpid() {
		return this.corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public Short getMis() {
		return this.mis;
	}

	public void setMis(Short mis) {
		this.mis = mis;
	}

}
