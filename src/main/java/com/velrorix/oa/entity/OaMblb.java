/*
 * Serializable holder for two strings, mblbid and lbFunc, with getters and setters.
 */
package com.velrorix.oa.entity;

import java.io.Serializable;

/**
 * 模板类别
 */
public class OaMblb implements Serializable {

	private static final long serialVersionUID = 1615659596466767352L;
	private String mblbid;
	private String lbFunc;

	public OaMblb() {
	}

	/**
	 * Sets only mblbid; lbFunc stays null until setLbFunc is called.
	 */
	public OaMblb(String mblbid) {
		this.mblbid = mblbid;
	}

	public String getMblbid() {
		return this.mblbid;
	}

	public void setMblbid(String mblbid) {
		this.mblbid = mblbid;
	}

	public String getLbFunc() {
		return this.lbFunc;
	}

	public void setLbFunc(String lbFunc) {
		this.lbFunc = lbFunc;
	}

}
