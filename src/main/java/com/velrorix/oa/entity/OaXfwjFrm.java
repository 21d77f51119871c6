/*
 * Serializable holder that links an OaXfwj to a SysFormDir. It has its own xfwjformid key, a Short
 * nrow and a primitive short hzEnd, exposed through plain accessors.
 */
package com.velrorix.oa.entity;

import com.velrorix.sys.entity.SysFormDir;

import java.io.Serializable;

/**
 * 下发文件汇总表单
 */
public class OaXfwjFrm implements Serializable {

	private static final long serialVersionUID = -3058788307337272479L;
	private String xfwjformid;
	private OaXfwj oaXfwj;
	private SysFormDir sysFormDir;
	private Short nrow;
	/**
	 * Unlike nrow, this is a primitive short, so it defaults to 0 and can never be null.
	 */
	private short hzEnd;

	public OaXfwjFrm() {
	}

	/**
	 * Sets only xfwjformid; both references and nrow stay null, and hzEnd stays 0.
	 */
	public OaXfwjFrm(String xfwjformid) {
		this.xfwjformid = xfwjformid;
	}

	public String getXfwjformid() {
		return this.xfwjformid;
	}

	public void setXfwjformid(String xfwjformid) {
		this.xfwjformid = xfwjformid;
	}

	public OaXfwj getOaXfwj() {
		return this.oaXfwj;
	}

	public void setOaXfwj(OaXfwj oaXfwj) {
		this.oaXfwj = oaXfwj;
	}

	public SysFormDir getSysFormDir() {
		return this.sysFormDir;
	}

	public void setSysFormDir(SysFormDir sysFormDir) {
		this.sysFormDir = sysFormDir;
	}

	public Short getNrow() {
		return this.nrow;
	}

	public void setNrow(Short nrow) {
		this.nrow = nrow;
	}

	public short getHzEnd() {
		return this.hzEnd;
	}

	public void setHzEnd(short hzEnd) {
		this.hzEnd = hzEnd;
	}

}
