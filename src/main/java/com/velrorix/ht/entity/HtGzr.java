/*
 * Links one BdUser to a contract by keeping the contract's key as a plain string pkHtbasedoc
 * rather than as an HtHtbasedoc reference. pkHtgzr is this link's own key.
 */
package com.velrorix.ht.entity;

import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;

public class HtGzr implements Serializable {
	private static final long serialVersionUID = 3665116073836126098L;
	// Fields
	private String pkHtgzr;
	private BdUser bdUser;
	private String pkHtbasedoc;

	public BdUser getBdUser() {
		return bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public String getPkHtbasedoc() {
		return pkHtbasedoc;
	}

	public void setPkHtbasedoc(String pkHtbasedoc) {
		this.pkHtbasedoc = pkHtbasedoc;
	}

	public String getPkHtgzr() {
		return pkHtgzr;
	}

	public void setPkHtgzr(String pkHtgzr) {
		this.pkHtgzr = pkHtgzr;
	}
}
