package com.velrorix.ht.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 合同货物明细Form
 * <br>概述<br>
 * 接收页面中请求参数，并将它们存到类的成员变量
 */
public class HtHtbdForm extends ActionForm{

	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = -5089616964188734198L;
	
	/**
	 * Text fields keep the request value as submitted. An absent parameter leaves null and a blank
	 * one gives an empty string, with no trimming or parsing.
	 */
	private String pkHtbd;
	private String pkHtbasedoc;
	private String bdJhrq;
	private String bdCpmc;
	private String bdCpgg;
	private String bdCpxh;
	private String bdCpdw;
	/**
	 * bdCpsl, bdCpdj and bdCpje are separate strings. The form never computes one from the others,
	 * so values that disagree pass through unchanged.
	 */
	private String bdCpsl;
	private String bdCpdj;
	private String bdCpje;
	private String bdNote;
	/**
	 * nrow and locked are Short, so Struts converts their request text before the setter runs.
	 */
	private Short nrow;
	private Short locked;
	
	/**
	 * Returning null tells Struts there are no errors. The line goes to the action without any
	 * check on its dates, quantities or amounts.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}

	/**
	 * @return Returns the bdCpdj.
	 */
	public String getBdCpdj() {
		return bdCpdj;
	}
	/**
	 * @param bdCpdj The bdCpdj to set.
	 */
	public void setBdCpdj(String bdCpdj) {
		this.bdCpdj = bdCpdj;
	}
	/**
	 * @return Returns the bdCpdw.
	 */
	public String getBdCpdw() {
		return bdCpdw;
	}
	/**
	 * @param bdCpdw The bdCpdw to set.
	 */
	public void setBdCpdw(String bdCpdw) {
		this.bdCpdw = bdCpdw;
	}
	/**
	 * @return Returns the bdCpgg.
	 */
	public String getBdCpgg() {
		return bdCpgg;
	}
	/**
	 * @param bdCpgg The bdCpgg to set.
	 */
	public void setBdCpgg(String bdCpgg) {
		this.bdCpgg = bdCpgg;
	}
	/**
	 * @return Returns the bdCpje.
	 */
	public String getBdCpje() {
		return bdCpje;
	}
	/**
	 * @param bdCpje The bdCpje to set.
	 */
	public void setBdCpje(String bdCpje) {
		this.bdCpje = bdCpje;
	}
	/**
	 * @return Returns the bdCpmc.
	 */
	public String getBdCpmc() {
		return bdCpmc;
	}
	/**
	 * @param bdCpmc The bdCpmc to set.
	 */
	public void setBdCpmc(String bdCpmc) {
		this.bdCpmc = bdCpmc;
	}
	/**
	 * @return Returns the bdCpsl.
	 */
	public String getBdCpsl() {
		return bdCpsl;
	}
	/**
	 * @param bdCpsl The bdCpsl to set.
	 */
	public void setBdCpsl(String bdCpsl) {
		this.bdCpsl = bdCpsl;
	}
	/**
	 * @return Returns the bdCpxh.
	 */
	public String getBdCpxh() {
		return bdCpxh;
	}
	/**
	 * @param bdCpxh The bdCpxh to set.
	 */
	public void setBdCpxh(String bdCpxh) {
		this.bdCpxh = bdCpxh;
	}
	/**
	 * @return Returns the bdJhrq.
	 */
	public String getBdJhrq() {
		return bdJhrq;
	}
	/**
	 * @param bdJhrq The bdJhrq to set.
	 */
	public void setBdJhrq(String bdJhrq) {
		this.bdJhrq = bdJhrq;
	}
	/**
	 * @return Returns the locked.
	 */
	public Short getLocked() {
		return locked;
	}
	/**
	 * @param locked The locked to set.
	 */
	public void setLocked(Short locked) {
		this.locked = locked;
	}
	/**
	 * @return Returns the nrow.
	 */
	public Short getNrow() {
		return nrow;
	}
	/**
	 * @param nrow The nrow to set.
	 */
	public void setNrow(Short nrow) {
		this.nrow = nrow;
	}
	/**
	 * @return Returns the pkHtbasedoc.
	 */
	public String getPkHtbasedoc() {
		return pkHtbasedoc;
	}
	/**
	 * @param pkHtbasedoc The pkHtbasedoc to set.
	 */
	public void setPkHtbasedoc(String pkHtbasedoc) {
		this.pkHtbasedoc = pkHtbasedoc;
	}
	/**
	 * @return Returns the pkHtbd.
	 */
	public String getPkHtbd() {
		return pkHtbd;
	}
	/**
	 * @param pkHtbd The pkHtbd to set.
	 */
	public void setPkHtbd(String pkHtbd) {
		this.pkHtbd = pkHtbd;
	}
	/**
	 * @return the bdNote
	 */
	public String getBdNote() {
		return bdNote;
	}
	/**
	 * @param bdNote the bdNote to set
	 */
	public void setBdNote(String bdNote) {
		this.bdNote = bdNote;
	}
	
	
	
}
