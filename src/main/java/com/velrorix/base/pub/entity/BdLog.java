/*
 * Serializable bean for one log record: the acting user's id and name, a function id, the text,
 * the client address, the time and a related news id. All are stored as given through plain
 * getters and setters, with no checks or defaults.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * System log entry.
 */
public class BdLog implements Serializable {

	private static final long serialVersionUID = -8302193421795284035L;
	// Fields

	private String logid;
	private String userid;
	private String userName;
	private String funcid;
	private String logText;
	private String logIp;
	/**
	 * The setter keeps and the getter returns the same Date object, so a caller that later mutates
	 * it also changes this record's time.
	 */
	private Date logDate;
	private String newsid;

	// Constructors

	/** default constructor */
	public BdLog() {
	}

	/** minimal constructor */
	public BdLog(String logid) {
		// Only the id is set; every other field stays null until its setter runs.
		this.logid = logid;
	}

	// Property accessors

	public String getLogid() {
		return this.logid;
	}

	public void setLogid(String logid) {
		this.logid = logid;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFuncid() {
		return this.funcid;
	}

	public void setFuncid(String funcid) {
		this.funcid = funcid;
	}

	public String getLogText() {
		return this.logText;
	}

	public void setLogText(String logText) {
		this.logText = logText;
	}

	public String getLogIp() {
		return this.logIp;
	}

	public void setLogIp(String logIp) {
		this.logIp = logIp;
	}

	public Date getLogDate() {
		return this.logDate;
	}

	public void setLogDate(Date logDate) {
		this.logDate = logDate;
	}

	public String getNewsid() {
		return this.newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

}
