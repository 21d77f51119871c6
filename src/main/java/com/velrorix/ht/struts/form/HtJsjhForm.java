package com.velrorix.ht.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 结算计划Form类
 * <br>概述<br>
 * 接收页面中请求参数，并将它们存到类的成员变量
 */
public class HtJsjhForm extends ActionForm{

	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = 1830691457797902297L;
    
    //管理ID 主键
    private String pkJsjh;
	/**
	 * Text fields keep the request value as submitted. An absent parameter leaves null and a blank
	 * one gives an empty string.
	 */
	private String pkHtbasedoc;
	/** 计划日期 */
	private String jhDate;
	/** 计划比例 */
	private String jhJsbl;
	//实际结算金额
	private String jhSjjsje;
	/** 备注 */
	private String jhNote;
	//结算金额
	private String jhJsje;
	private String paymodeid;
	private Short locked;
	
	/**
	 * nrow and locked are Short, so Struts converts their request text before the setter runs.
	 */
	private Short nrow;
	
	
	/**
	 * Returning null makes Struts skip error reporting, so ratio and amount text reach the action
	 * unchecked.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}
	/**
	 * @return Returns the jhDate.
	 */
	public String getJhDate() {
		return jhDate;
	}
	/**
	 * @param jhDate The jhDate to set.
	 */
	public void setJhDate(String jhDate) {
		this.jhDate = jhDate;
	}
	/**
	 * @return Returns the jhJsbl.
	 */
	public String getJhJsbl() {
		// The ratio is returned exactly as submitted. No amount is derived from it, so jhJsje can
		// disagree with it.
		return jhJsbl;
	}
	/**
	 * @param jhJsbl The jhJsbl to set.
	 */
	public void setJhJsbl(String jhJsbl) {
		this.jhJsbl = jhJsbl;
	}
	/**
	 * @return Returns the jhJsje.
	 */
	public String getJhJsje() {
		return jhJsje;
	}
	/**
	 * @param jhJsje The jhJsje to set.
	 */
	public void setJhJsje(String jhJsje) {
		this.jhJsje = jhJsje;
	}
	/**
	 * @return Returns the jhNote.
	 */
	public String getJhNote() {
		return jhNote;
	}
	/**
	 * @param jhNote The jhNote to set.
	 */
	public void setJhNote(String jhNote) {
		this.jhNote = jhNote;
	}
	
	
	
	
	/**
	 * @return Returns the jhSjjsje.
	 */
	public String getJhSjjsje() {
		return jhSjjsje;
	}
	/**
	 * @param jhSjjsje The jhSjjsje to set.
	 */
	public void setJhSjjsje(String jhSjjsje) {
		this.jhSjjsje = jhSjjsje;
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
	 * @return Returns the paymodeid.
	 */
	public String getPaymodeid() {
		return paymodeid;
	}
	/**
	 * @param paymodeid The paymodeid to set.
	 */
	public void setPaymodeid(String paymodeid) {
		this.paymodeid = paymodeid;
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
	 * @return Returns the pkJsjh.
	 */
	public String getPkJsjh() {
		return pkJsjh;
	}
	/**
	 * @param pkJsjh The pkJsjh to set.
	 */
	public void setPkJsjh(String pkJsjh) {
		this.pkJsjh = pkJsjh;
	}

}
