/*
 * Serializable holder for the strings workreportid, userid, wrTitle and wrText and a wrDate Date.
 * It has a no-argument constructor and accessors that store values as given.
 */
package com.velrorix.oa.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作报告 (oa_workreport).
 */
public class OaWorkreport implements Serializable {

	private static final long serialVersionUID = 371724956280558548L;
	private String workreportid;
	private String userid;
	private String wrTitle;
	private String wrText;
	/**
	 * getWrDate hands back this same Date object, so mutating it alters the stored value.
	 */
	private Date wrDate;

	public OaWorkreport() {
	}

	public String getWorkreportid() {
		return this.workreportid;
	}

	public void setWorkreportid(String workreportid) {
		this.workreportid = workreportid;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getWrTitle() {
		return this.wrTitle;
	}

	public void setWrTitle(String wrTitle) {
		this.wrTitle = wrTitle;
	}

	public String getWrText() {
		return this.wrText;
	}

	public void setWrText(String wrText) {
		this.wrText = wrText;
	}

	public Date getWrDate() {
		return this.wrDate;
	}

	public void setWrDate(Date wrDate) {
		this.wrDate = wrDate;
	}

}
