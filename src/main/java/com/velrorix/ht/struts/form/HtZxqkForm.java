/*
 * Carries the values of one submitted record as a Struts form bean. Struts calls the setters with
 * request parameters of the same names, and the action then reads the values through the getters.
 * Dates, notes and the other text fields stay raw strings, while nrow, locked and zxHtend are
 * Short and depend on Struts' type conversion.
 */
package com.velrorix.ht.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class HtZxqkForm extends ActionForm {

	/**
	 * 执行情况
	 */
	private static final long serialVersionUID = 1618502181905144121L;
	private String pkZxqk;
	private String pkHtbasedoc;
	private String zxDate;
	private String zxNote;
	private String zxSfyc;
	private String zxYcsm;
	private String zxWcjt;
	private Short nrow;
	private Short locked;
	private Short zxHtend;
	/**
	 * deleteFiles and fjFiles hold one string each, so any list of files must be encoded into that
	 * text and decoded from it by the caller.
	 */
	private String deleteFiles;
	private String fjFiles;
	/**
	 * A null result means no errors to Struts, so no submission is ever rejected here and all
	 * validation must happen in the action or below it.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}
	public Short getLocked() {
		return locked;
	}
	public void setLocked(Short locked) {
		this.locked = locked;
	}
	public Short getNrow() {
		return nrow;
	}
	public void setNrow(Short nrow) {
		this.nrow = nrow;
	}
	public String getPkHtbasedoc() {
		return pkHtbasedoc;
	}
	public void setPkHtbasedoc(String pkHtbasedoc) {
		this.pkHtbasedoc = pkHtbasedoc;
	}
	public String getPkZxqk() {
		return pkZxqk;
	}
	public void setPkZxqk(String pkZxqk) {
		this.pkZxqk = pkZxqk;
	}
	public String getZxDate() {
		return zxDate;
	}
	public void setZxDate(String zxDate) {
		this.zxDate = zxDate;
	}
	public String getZxNote() {
		return zxNote;
	}
	public void setZxNote(String zxNote) {
		this.zxNote = zxNote;
	}
	public String getZxSfyc() {
		return zxSfyc;
	}
	public void setZxSfyc(String zxSfyc) {
		this.zxSfyc = zxSfyc;
	}
	public String getZxWcjt() {
		return zxWcjt;
	}
	public void setZxWcjt(String zxWcjt) {
		this.zxWcjt = zxWcjt;
	}
	public String getZxYcsm() {
		return zxYcsm;
	}
	public void setZxYcsm(String zxYcsm) {
		this.zxYcsm = zxYcsm;
	}
	public String getDeleteFiles() {
		return deleteFiles;
	}
	public void setDeleteFiles(String deleteFiles) {
		this.deleteFiles = deleteFiles;
	}
	public String getFjFiles() {
		return fjFiles;
	}
	public void setFjFiles(String fjFiles) {
		this.fjFiles = fjFiles;
	}
	public Short getZxHtend() {
		return zxHtend;
	}
	public void setZxHtend(Short zxHtend) {
		this.zxHtend = zxHtend;
	}	

}
