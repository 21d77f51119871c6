/*
 * Serializable bean that carries a scheme record: a string id, a name, the id of a user and a
 * timestamp. Values come only through the constructors or setters and are stored as given, with no
 * checks, so any field may be null. The Date is kept by reference, not copied.
 */
package com.velrorix.oa.entity;

import java.io.Serializable;
import java.util.Date;

public class OaScheme implements Serializable {

	private static final long serialVersionUID = -1473876714546595129L;
	private String schemeid;
	private String scName;
	private String userid;
	private Date ts;

	public OaScheme() {
	}

	public OaScheme(String schemeid) {
		this.schemeid = schemeid;
	}

	public OaScheme(String schemeid, String scName, String userid, Date ts) {
		this.schemeid = schemeid;
		this.scName = scName;
		this.userid = userid;
		this.ts = ts;
	}

	public String getSchemeid() {
		return this.schemeid;
	}

	public void setSchemeid(String schemeid) {
		this.schemeid = schemeid;
	}

	public String getScName() {
		return this.scName;
	}

	public void setScName(String scName) {
		this.scName = scName;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

}
