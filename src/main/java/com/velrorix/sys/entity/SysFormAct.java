/*
 * Serializable bean that ties formid and fdName to four String fields named for the blur, change,
 * click and double-click events, plus actid and a timestamp. It has only the default and id-only
 * constructors, so the other seven fields are filled one by one through setters.
 */
package com.velrorix.sys.entity;

import java.util.Date;

public class SysFormAct implements java.io.Serializable {

	// Fields

	private static final long serialVersionUID = -5855936817751827577L;
	private String actid;
	private String formid;
	private String fdName;
	/**
	 * The four act fields are plain Strings stored as given. Nothing here checks or parses their
	 * contents, and an unset one is null.
	 */
	private String actOnblur;
	private String actOnchange;
	private String actOnclick;
	private String actOndblclick;
	/**
	 * The stored Date is the caller's own object and is returned as is by getTs.
	 */
	private Date ts;
	// Constructors

	/** default constructor */
	public SysFormAct() {
	}

	/** minimal constructor */
	public SysFormAct(String actid) {
		this.actid = actid;
	}

	// Property accessors

	public String getActid() {
		return this.actid;
	}

	public void setActid(String actid) {
		this.actid = actid;
	}

	public String getFormid() {
		return this.formid;
	}

	public void setFormid(String formid) {
		this.formid = formid;
	}

	public String getFdName() {
		return this.fdName;
	}

	public void setFdName(String fdName) {
		this.fdName = fdName;
	}

	public String getActOnblur() {
		return this.actOnblur;
	}

	public void setActOnblur(String actOnblur) {
		this.actOnblur = actOnblur;
	}

	public String getActOnchange() {
		return this.actOnchange;
	}

	public void setActOnchange(String actOnchange) {
		this.actOnchange = actOnchange;
	}

	public String getActOnclick() {
		return this.actOnclick;
	}

	public void setActOnclick(String actOnclick) {
		this.actOnclick = actOnclick;
	}

	public String getActOndblclick() {
		return this.actOndblclick;
	}

	public void setActOndblclick(String actOndblclick) {
		this.actOndblclick = actOndblclick;
	}

	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

}
