/*
 * Serializable holder for a single string, ywtypeid, which can be set through either constructor
 * or the setter.
 */
package com.velrorix.oa.entity;

import java.io.Serializable;

/**
 * 业务类型
 */
public class OaYwtype implements Serializable {

	private static final long serialVersionUID = 2191575365069103949L;
	private String ywtypeid;

	public OaYwtype() {
	}

	public OaYwtype(String ywtypeid) {
		this.ywtypeid = ywtypeid;
	}

	public String getYwtypeid() {
		return this.ywtypeid;
	}

	public void setYwtypeid(String ywtypeid) {
		this.ywtypeid = ywtypeid;
	}

}
