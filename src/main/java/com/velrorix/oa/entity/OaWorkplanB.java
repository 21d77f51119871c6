/*
 * Serializable holder for planbid, a planid string, an Integer nrow and wpbText, with plain
 * getters and setters.
 */
package com.velrorix.oa.entity;

import java.io.Serializable;

/**
 * 工作计划明细 (oa_workplan_b).
 */
public class OaWorkplanB implements Serializable {

	private static final long serialVersionUID = 402295787949735947L;
	private String planbid;
	/**
	 * This is kept as a bare string, not an OaWorkplan reference, so nothing here checks that it
	 * matches an existing plan.
	 */
	private String planid;
	private Integer nrow;
	private String wpbText;

	public OaWorkplanB() {
	}

	public String getPlanbid() {
		return this.planbid;
	}

	public void setPlanbid(String planbid) {
		this.planbid = planbid;
	}

	public String getPlanid() {
		return this.planid;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public Integer getNrow() {
		return this.nrow;
	}

	public void setNrow(Integer nrow) {
		this.nrow = nrow;
	}

	public String getWpbText() {
		return this.wpbText;
	}

	public void setWpbText(String wpbText) {
		this.wpbText = wpbText;
	}

}
