/*
 * Carries one queued SMS as a serializable bean, with sender and receiver held as whole BdUser
 * objects rather than ids. Its fields match FlowSmsHis one to one, so a queued message has a
 * direct history counterpart.
 */
package com.velrorix.flow.entity;

import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;
import java.util.Date;

/**
 * FlowSms entity: queued SMS message (flow_sms).
 */
public class FlowSms implements Serializable {

	private static final long serialVersionUID = -460589307238722493L;
	private String smsid;
	private String sms;
	private String smsText;
	/**
	 * Stored and returned as the same Date instance, so a caller that mutates it changes this
	 * message.
	 */
	private Date smsDate;
	private BdUser bdUserGet;
	private BdUser bdUserPost;

	/** default constructor */
	public FlowSms() {
	}

	public String getSmsid() {
		return this.smsid;
	}

	public void setSmsid(String smsid) {
		this.smsid = smsid;
	}

	public String getSms() {
		return this.sms;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	public String getSmsText() {
		return this.smsText;
	}

	public void setSmsText(String smsText) {
		this.smsText = smsText;
	}

	public Date getSmsDate() {
		return this.smsDate;
	}

	public void setSmsDate(Date smsDate) {
		this.smsDate = smsDate;
	}

	public BdUser getBdUserGet() {
		return this.bdUserGet;
	}

	public void setBdUserGet(BdUser bdUserGet) {
		this.bdUserGet = bdUserGet;
	}

	public BdUser getBdUserPost() {
		return this.bdUserPost;
	}

	public void setBdUserPost(BdUser bdUserPost) {
		this.bdUserPost = bdUserPost;
	}
}
