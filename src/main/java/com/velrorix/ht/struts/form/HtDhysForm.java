package com.velrorix.ht.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 到货验收Form类
 * <br>概述<br>
 * 接收页面中请求参数，并将它们存到类的成员变量
 */
public class HtDhysForm extends ActionForm {

	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = 4196351051775169729L;
	/**
	 * Text fields keep the request value as submitted. An absent parameter leaves the field null,
	 * and a blank one becomes an empty string. Nothing here trims or parses either case.
	 */
	private String pkDhys;
	private String pkHtbasedoc;
	private String dhDate;//验收时间
	private String pkHtbd;//产品id
	private String dhNote;//备注
	private String dhSl;//实收数量
	private String dhDj;//实收单价
	private String dhJe;//实收金额
	/**
	 * nrow and locked are Short, so Struts converts their request text to a number before the
	 * setter runs. The remaining fields are bound as unconverted text.
	 */
	private Short nrow;
	private Short locked;
	private String dhSfr;//收货人
	private String dhMc;//产品名称
	private String dhGg;//产品规格
	private String dhXh;//产品型号
	private String dhDfdw;//送件单位
	private String dhDfsfr;//送件人
	private String dhDw;//产品单位
	/**
	 * Both are single strings. Any structure inside them is left to whoever reads them.
	 */
	private String deleteFiles;
	private String fjFiles;

	/**
	 * Returning null tells Struts the form has no errors. Every submission therefore reaches the
	 * action with its values unchecked, including quantity and amount text that may not be
	 * numeric.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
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

	/**
	 * @return Returns the dhDate.
	 */
	public String getDhDate() {
		return dhDate;
	}

	/**
	 * @param dhDate
	 *            The dhDate to set.
	 */
	public void setDhDate(String dhDate) {
		this.dhDate = dhDate;
	}

	/**
	 * @return Returns the dhDfdw.
	 */
	public String getDhDfdw() {
		return dhDfdw;
	}

	/**
	 * @param dhDfdw
	 *            The dhDfdw to set.
	 */
	public void setDhDfdw(String dhDfdw) {
		this.dhDfdw = dhDfdw;
	}

	/**
	 * @return Returns the dhDfsfr.
	 */
	public String getDhDfsfr() {
		return dhDfsfr;
	}

	/**
	 * @param dhDfsfr
	 *            The dhDfsfr to set.
	 */
	public void setDhDfsfr(String dhDfsfr) {
		this.dhDfsfr = dhDfsfr;
	}

	/**
	 * @return Returns the dhDj.
	 */
	public String getDhDj() {
		return dhDj;
	}

	/**
	 * @param dhDj
	 *            The dhDj to set.
	 */
	public void setDhDj(String dhDj) {
		this.dhDj = dhDj;
	}

	/**
	 * @return Returns the dhGg.
	 */
	public String getDhGg() {
		return dhGg;
	}

	/**
	 * @param dhGg
	 *            The dhGg to set.
	 */
	public void setDhGg(String dhGg) {
		this.dhGg = dhGg;
	}

	/**
	 * @return Returns the dhJe.
	 */
	public String getDhJe() {
		return dhJe;
	}

	/**
	 * @param dhJe
	 *            The dhJe to set.
	 */
	public void setDhJe(String dhJe) {
		this.dhJe = dhJe;
	}

	/**
	 * @return Returns the dhMc.
	 */
	public String getDhMc() {
		return dhMc;
	}

	/**
	 * @param dhMc
	 *            The dhMc to set.
	 */
	public void setDhMc(String dhMc) {
		this.dhMc = dhMc;
	}

	/**
	 * @return Returns the dhNote.
	 */
	public String getDhNote() {
		return dhNote;
	}

	/**
	 * @param dhNote
	 *            The dhNote to set.
	 */
	public void setDhNote(String dhNote) {
		this.dhNote = dhNote;
	}

	/**
	 * @return Returns the dhSfr.
	 */
	public String getDhSfr() {
		return dhSfr;
	}

	/**
	 * @param dhSfr
	 *            The dhSfr to set.
	 */
	public void setDhSfr(String dhSfr) {
		this.dhSfr = dhSfr;
	}

	/**
	 * @return Returns the dhSl.
	 */
	public String getDhSl() {
		return dhSl;
	}

	/**
	 * @param dhSl
	 *            The dhSl to set.
	 */
	public void setDhSl(String dhSl) {
		this.dhSl = dhSl;
	}

	/**
	 * @return Returns the dhXh.
	 */
	public String getDhXh() {
		return dhXh;
	}

	/**
	 * @param dhXh
	 *            The dhXh to set.
	 */
	public void setDhXh(String dhXh) {
		this.dhXh = dhXh;
	}

	/**
	 * @return Returns the pkDhys.
	 */
	public String getPkDhys() {
		return pkDhys;
	}

	/**
	 * @return Returns the pkHtbasedoc.
	 */
	public String getPkHtbasedoc() {
		return pkHtbasedoc;
	}

	/**
	 * @param pkHtbasedoc
	 *            The pkHtbasedoc to set.
	 */
	public void setPkHtbasedoc(String pkHtbasedoc) {
		this.pkHtbasedoc = pkHtbasedoc;
	}

	/**
	 * @param pkDhys
	 *            The pkDhys to set.
	 */
	public void setPkDhys(String pkDhys) {
		this.pkDhys = pkDhys;
	}

	/**
	 * @return Returns the pkHtbd.
	 */
	public String getPkHtbd() {
		return pkHtbd;
	}

	/**
	 * @param pkHtbd
	 *            The pkHtbd to set.
	 */
	public void setPkHtbd(String pkHtbd) {
		this.pkHtbd = pkHtbd;
	}

	/**
	 * This getter and setter pair defines the bean property dhDw. The request parameter must use
	 * that exact name for binding to reach the field, so renaming the accessors silently stops it
	 * being filled.
	 */
	public String getDhDw() {
		return dhDw;
	}

	public void setDhDw(String dhDw) {
		this.dhDw = dhDw;
	}

}
