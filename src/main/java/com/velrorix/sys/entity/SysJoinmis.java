/*
 * Serializable bean pairing a BdUser object with a misId string and the joinUserid, joinPasswd,
 * joinPro1 and joinPro2 strings. All of them are exposed through plain getters and setters that
 * store and return values unchanged.
 */
package com.velrorix.sys.entity;

import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;

public class SysJoinmis implements Serializable {
	private static final long serialVersionUID = 2806425573819270499L;
	
	private String joinmisid;
	private String misId;
	/**
	 * Serializing this entity also serializes the linked BdUser, which works only if BdUser is
	 * serializable. A null reference is written as null.
	 */
	private BdUser bdUser;
	private String joinUserid;
	private String joinPasswd;
	private String joinPro1;
	private String joinPro2;
	/**
	 * Written with the fully qualified java.util.Date type because this class does not import
	 * Date.
	 */
	private java.util.Date ts;
	
	public BdUser getBdUser(){
		return bdUser;
	}
	public void setBdUser(BdUser bdUser){
		this.bdUser = bdUser;
	}
	public String getJoinmisid() {
		return joinmisid;
	}
	public void setJoinmisid(String joinmisid) {
		this.joinmisid = joinmisid;
	}
	public String getJoinPasswd() {
		return joinPasswd;
	}
	public void setJoinPasswd(String joinPasswd) {
		this.joinPasswd = joinPasswd;
	}
	public String getJoinPro1() {
		return joinPro1;
	}
	public void setJoinPro1(String joinPro1) {
		this.joinPro1 = joinPro1;
	}
	public String getJoinPro2() {
		return joinPro2;
	}
	public void setJoinPro2(String joinPro2) {
		this.joinPro2 = joinPro2;
	}
	public String getJoinUserid() {
		return joinUserid;
	}
	public void setJoinUserid(String joinUserid) {
		this.joinUserid = joinUserid;
	}
	public String getMisId() {
		return misId;
	}
	public void setMisId(String misId) {
		this.misId = misId;
	}
	public java.util.Date getTs() {
		return ts;
	}
	public void setTs(java.util.Date ts) {
		this.ts = ts;
	}
	

}
