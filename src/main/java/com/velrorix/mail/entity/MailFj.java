/*
 * Holds one attachment of a mail as a serializable bean. Unlike MailB, which holds a MailH object,
 * it refers to its header only by the plain pkMail key string.
 */
package com.velrorix.mail.entity;

import java.io.Serializable;

/**
 * MailFj entity: attachment of a MailH (mail_fj).
 */
public class MailFj implements Serializable {

	private static final long serialVersionUID = 3013323058308313736L;
	private String pkFj;
	/**
	 * Has to equal the pkMail of the owning MailH; nothing here checks that such a header exists.
	 */
	private String pkMail;
	/**
	 * Boxed Integer, so an unset row number reads as null rather than 0; the same holds for
	 * fjSize.
	 */
	private Integer nrow;
	private String fjName;
	private String fjPath;
	private String fjType;
	private Integer fjSize;
	private String pwd;

	/** default constructor */
	public MailFj() {
	}

	public String getPkFj() {
		return this.pkFj;
	}

	public void setPkFj(String pkFj) {
		this.pkFj = pkFj;
	}

	public String getPkMail() {
		return this.pkMail;
	}

	public void setPkMail(String pkMail) {
		this.pkMail = pkMail;
	}

	public Integer getNrow() {
		return this.nrow;
	}

	public void setNrow(Integer nrow) {
		this.nrow = nrow;
	}

	public String getFjName() {
		return this.fjName;
	}

	public void setFjName(String fjName) {
		this.fjName = fjName;
	}

	public String getFjPath() {
		return this.fjPath;
	}

	public void setFjPath(String fjPath) {
		this.fjPath = fjPath;
	}

	public String getFjType() {
		return this.fjType;
	}

	public void setFjType(String fjType) {
		this.fjType = fjType;
	}

	public Integer getFjSize() {
		return this.fjSize;
	}

	public void setFjSize(Integer fjSize) {
		this.fjSize = fjSize;
	}

	public String getPwd() {
		return this.pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
