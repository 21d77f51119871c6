/*
 * Serializable bean of seventeen values. They are the id, the userid and username pair, errType,
 * errHead, errText and errDate, mis with misname, the funcid and funcname pair, five work-prefixed
 * fields and a timestamp. Each name is stored as its own String beside its id, so nothing here
 * keeps username in step with userid, or funcname with funcid. A caller that changes one must also
 * set the other.
 */
package com.velrorix.sys.entity;

import java.util.Date;

public class SysErrrpt implements java.io.Serializable {

	// Fields

	private static final long serialVersionUID = 1699742487290912465L;
	/**
	 * The minimal constructor sets only this id and leaves the other sixteen fields null.
	 */
	private String errrptid;
	private String userid;
	private String username;
	private Short errType;
	private String errHead;
	private String errText;
	/**
	 * errDate, workDate and ts keep the caller's own Date objects, and the getters hand back those
	 * same objects, so changing one from outside changes this bean.
	 */
	private Date errDate;
	private Short mis;
	private String funcid;
	private String funcname;
	private String workUserid;
	private String workUsername;
	private Date workDate;
	private String workText;
	/**
	 * These Short fields are null until set, and unboxing a null into a short throws
	 * NullPointerException.
	 */
	private Short workFlag;
	private Date ts;

	/**
	 * misname is not a constructor parameter, so it stays null after either non-default
	 * constructor until setMisname runs. It is stored apart from mis, which is a Short.
	 */
	private String misname;

	public String getMisname() {
		return misname;
	}

	public void setMisname(String misname) {
		this.misname = misname;
	}

	/** default constructor */
	public SysErrrpt() {
	}

	/** minimal constructor */
	public SysErrrpt(String errrptid) {
		this.errrptid = errrptid;
	}

	public SysErrrpt(String errrptid, String userid, String username, Short errType, String errHead, String errText,
			Date errDate, Short mis, String funcid, String funcname, String workUserid, String workUsername,
			Date workDate, String workText, Short workFlag,Date ts) {
		// Takes sixteen values in field order, ending with ts. Several neighbouring parameters are
		// Strings, Shorts or Dates of the same type, so swapped arguments compile but land in the
		// wrong fields.
		this.errrptid = errrptid;
		this.userid = userid;
		this.username = username;
		this.errType = errType;
		this.errHead = errHead;
		this.errText = errText;
		this.errDate = errDate;
		this.mis = mis;
		this.funcid = funcid;
		this.funcname = funcname;
		this.workUserid = workUserid;
		this.workUsername = workUsername;
		this.workDate = workDate;
		this.workText = workText;
		this.workFlag = workFlag;
		this.ts = ts;
	}

	// Property accessors

	public String getErrrptid() {
		return this.errrptid;
	}

	public void setErrrptid(String errrptid) {
		this.errrptid = errrptid;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Short getErrType() {
		return this.errType;
	}

	public void setErrType(Short errType) {
		this.errType = errType;
	}

	public String getErrHead() {
		return this.errHead;
	}

	public void setErrHead(String errHead) {
		this.errHead = errHead;
	}

	public String getErrText() {
		return this.errText;
	}

	public void setErrText(String errText) {
		this.errText = errText;
	}

	public Date getErrDate() {
		return this.errDate;
	}

	public void setErrDate(Date errDate) {
		this.errDate = errDate;
	}

	public Short getMis() {
		return this.mis;
	}

	public void setMis(Short mis) {
		this.mis = mis;
	}

	public String getFuncid() {
		return this.funcid;
	}

	public void setFuncid(String funcid) {
		this.funcid = funcid;
	}

	public String getFuncname() {
		return this.funcname;
	}

	public void setFuncname(String funcname) {
		this.funcname = funcname;
	}

	public String getWorkUserid() {
		return this.workUserid;
	}

	public void setWorkUserid(String workUserid) {
		this.workUserid = workUserid;
	}

	public String getWorkUsername() {
		return this.workUsername;
	}

	public void setWorkUsername(String workUsername) {
		this.workUsername = workUsername;
	}

	public Date getWorkDate() {
		return this.workDate;
	}

	public void setWorkDate(Date workDate) {
		this.workDate = workDate;
	}

	public String getWorkText() {
		return this.workText;
	}

	public void setWorkText(String workText) {
		this.workText = workText;
	}

	public Short getWorkFlag() {
		return this.workFlag;
	}

	public void setWorkFlag(Short workFlag) {
		this.workFlag = workFlag;
	}

	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

}
