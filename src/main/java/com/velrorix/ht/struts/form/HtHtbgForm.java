package com.velrorix.ht.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 采销合同Form类
 * <br>概述<br>
 * 接收页面中请求参数，并将它们存到类的成员变量
 */
public class HtHtbgForm extends ActionForm{

	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = 1502086566372250384L;
	
	/**
	 * Text fields keep the request value as submitted. An absent parameter leaves null and a blank
	 * one gives an empty string.
	 */
	private String pkHtbg;
	private String pkHtbasedoc;// 合同id
	/**
	 * bgDate stays text with no date parsing, so its format is whatever the request carried.
	 */
	private String bgDate;// 变更时间
	private String bgYy;// 变更原因
	private String bgNote;// 备注
	private String bgYj;// 意见
	private String bgLx;// 变更合同类型
	private String bgCbr;//编号人
	private String bgPzr;// 审批人
	/**
	 * nrow and locked are the only Short fields, so Struts converts their request text before the
	 * setter runs.
	 */
	private Short nrow;
	private Short locked;
	/**
	 * deleteFiles and fjFiles are single strings. Any structure inside them is handled by their
	 * readers, not here.
	 */
	private String deleteFiles;
	private String fjFiles ;

    /**
     * Returning null makes Struts treat every submission as valid. Reason, opinion and approver
     * fields may arrive empty.
     */
    public ActionErrors validate(ActionMapping mapping,
	            HttpServletRequest request) {
	        return null;
	    }
	
	/**
	 * @return Returns the deleteFiles.
	 */
	public String getDeleteFiles() {
		return deleteFiles;
	}
	/**
	 * @param deleteFiles The deleteFiles to set.
	 */
	public void setDeleteFiles(String deleteFiles) {
		this.deleteFiles = deleteFiles;
	}
	/**
	 * @return Returns the fjFiles.
	 */
	public String getFjFiles() {
		return fjFiles;
	}
	/**
	 * @param fjFiles The fjFiles to set.
	 */
	public void setFjFiles(String fjFiles) {
		this.fjFiles = fjFiles;
	}
	/**
	 * @return Returns the bgCbr.
	 */
	public String getBgCbr() {
		return bgCbr;
	}
	/**
	 * @param bgCbr The bgCbr to set.
	 */
	public void setBgCbr(String bgCbr) {
		this.bgCbr = bgCbr;
	}
	/**
	 * @return Returns the bgDate.
	 */
	public String getBgDate() {
		return bgDate;
	}
	/**
	 * @param bgDate The bgDate to set.
	 */
	public void setBgDate(String bgDate) {
		this.bgDate = bgDate;
	}
	/**
	 * @return Returns the bgLx.
	 */
	public String getBgLx() {
		return bgLx;
	}
	/**
	 * @param bgLx The bgLx to set.
	 */
	public void setBgLx(String bgLx) {
		this.bgLx = bgLx;
	}
	/**
	 * @return Returns the bgNote.
	 */
	public String getBgNote() {
		return bgNote;
	}
	/**
	 * @param bgNote The bgNote to set.
	 */
	public void setBgNote(String bgNote) {
		this.bgNote = bgNote;
	}
	/**
	 * @return Returns the bgPzr.
	 */
	public String getBgPzr() {
		return bgPzr;
	}
	/**
	 * @param bgPzr The bgPzr to set.
	 */
	public void setBgPzr(String bgPzr) {
		this.bgPzr = bgPzr;
	}
	/**
	 * @return Returns the bgYj.
	 */
	public String getBgYj() {
		return bgYj;
	}
	/**
	 * @param bgYj The bgYj to set.
	 */
	public void setBgYj(String bgYj) {
		this.bgYj = bgYj;
	}
	/**
	 * @return Returns the bgYy.
	 */
	public String getBgYy() {
		return bgYy;
	}
	/**
	 * @param bgYy The bgYy to set.
	 */
	public void setBgYy(String bgYy) {
		this.bgYy = bgYy;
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
	 * @return Returns the pkHtbg.
	 */
	public String getPkHtbg() {
		return pkHtbg;
	}
	/**
	 * @param pkHtbg The pkHtbg to set.
	 */
	public void setPkHtbg(String pkHtbg) {
		this.pkHtbg = pkHtbg;
	}
	

}
