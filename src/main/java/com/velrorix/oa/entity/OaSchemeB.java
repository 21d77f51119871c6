/*
 * Serializable bean for a row keyed by schemebid that also carries a schemeid string, a timestamp
 * and a whole BdUser object rather than a user id. Only id constructors are given, so the other
 * fields start null until their setters run, and the getters return the stored references
 * unchanged.
 */
package com.velrorix.oa.entity;

import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;
import java.util.Date;

public class OaSchemeB implements Serializable {

	private static final long serialVersionUID = 3849978971771058295L;
	private String schemebid;
	private String schemeid;
	private Date ts;
	private BdUser bdUser;

	public OaSchemeB() {
	}

	public OaSchemeB(String schemebid) {
		this.schemebid = schemebid;
	}

	public String getSchemebid() {
		return this.schemebid;
	}

	public void setSchemebid(String schemebid) {
		this.schemebid = schemebid;
	}

	public String getSchemeid() {
		return this.schemeid;
	}

	public void setSchemeid(String schemeid) {
		this.schemeid = schemeid;
	}

	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public BdUser getBdUser() {
		return bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

}
