/*
 * Holds one internal mail header as a serializable bean, with the sender kept as a BdUser object.
 * Receivers are MailB rows that point back to a header object, and attachments are MailFj rows
 * that point back through this pkMail string.
 */
package com.velrorix.mail.entity;

import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;
import java.util.Date;

/**
 * MailH entity: internal mail header, sent by bdUser (mail_h).
 */
public class MailH implements Serializable {

	private static final long serialVersionUID = 5550002303837182850L;
	private String pkMail;
	private Date mailDate;
	private String mailHead;
	private String mailNote;
	private String mailIp;
	/**
	 * Header-level delete flag, separate from the mailDele that each MailB receiver row keeps for
	 * itself.
	 */
	private Short mailDele;
	/**
	 * Boxed Integer, so an unset size reads as null, not 0.
	 */
	private Integer mailSize;
	private BdUser bdUser;

	/** default constructor */
	public MailH() {
	}

	public String getPkMail() {
		return this.pkMail;
	}

	public void setPkMail(String pkMail) {
		this.pkMail = pkMail;
	}

	public Date getMailDate() {
		return this.mailDate;
	}

	public void setMailDate(Date mailDate) {
		this.mailDate = mailDate;
	}

	public String getMailHead() {
		return this.mailHead;
	}

	public void setMailHead(String mailHead) {
		this.mailHead = mailHead;
	}

	public String getMailNote() {
		return this.mailNote;
	}

	public void setMailNote(String mailNote) {
		this.mailNote = mailNote;
	}

	public String getMailIp() {
		return this.mailIp;
	}

	public void setMailIp(String mailIp) {
		this.mailIp = mailIp;
	}

	public Short getMailDele() {
		return this.mailDele;
	}

	public void setMailDele(Short mailDele) {
		this.mailDele = mailDele;
	}

	public Integer getMailSize() {
		return this.mailSize;
	}

	public void setMailSize(Integer mailSize) {
		this.mailSize = mailSize;
	}

	public BdUser getBdUser() {
		return this.bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}
}
