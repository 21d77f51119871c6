/*
 * Links one MailH to one receiving BdUser and carries that receiver's own read and delete state.
 * Each receiver of a mail has its own row, whose flags change without touching the header or other
 * receivers.
 */
package com.velrorix.mail.entity;

import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;
import java.util.Date;

/**
 * MailB entity: one receiver (bdUser) of a MailH (mail_b).
 */
public class MailB implements Serializable {

	private static final long serialVersionUID = 1150839691789098209L;
	private String pkMailb;
	private MailH mailH;
	private BdUser bdUser;
	/**
	 * Per-receiver flags kept as boxed Shorts, so an unset value reads as null. The mail header
	 * has its own separate mailDele.
	 */
	private Short mailRead;
	private Short mailDele;
	private Date mailReaddate;

	/** default constructor */
	public MailB() {
	}

	public String getPkMailb() {
		return this.pkMailb;
	}

	public void setPkMailb(String pkMailb) {
		this.pkMailb = pkMailb;
	}

	public MailH getMailH() {
		return this.mailH;
	}

	public void setMailH(MailH mailH) {
		this.mailH = mailH;
	}

	public BdUser getBdUser() {
		return this.bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public Short getMailRead() {
		return this.mailRead;
	}

	public void setMailRead(Short mailRead) {
		this.mailRead = mailRead;
	}

	public Short getMailDele() {
		return this.mailDele;
	}

	public void setMailDele(Short mailDele) {
		this.mailDele = mailDele;
	}

	public Date getMailReaddate() {
		return this.mailReaddate;
	}

	public void setMailReaddate(Date mailReaddate) {
		this.mailReaddate = mailReaddate;
	}
}
