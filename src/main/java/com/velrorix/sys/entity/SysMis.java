/*
 * Serializable bean mapping a Short mis key to a misName and a Short fc. It has a no-argument
 * constructor and plain accessors that do no validation, so any field may be null.
 */
package com.velrorix.sys.entity;

import java.io.Serializable;

/**
 * SysMis entity. 系统标识表
 * 
 */
public class SysMis implements Serializable {

	private static final long serialVersionUID = -184279641324096840L;
	private Short mis; // 系统标识
	private String misName; // 系统名称
	private Short fc; // 功能号
	
	public SysMis() {
		
	}

	public Short getMis() {
		return mis;
	}

	public void setMis(Short mis) {
		this.mis = mis;
	}

	public String getMisName() {
		return misName;
	}

	public void setMisName(String misName) {
		this.misName = misName;
	}

	public Short getFc() {
		return fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}
}
