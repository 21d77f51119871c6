/*
 * Carries one post for a Struts action that works on table records. The request processor fills
 * the fields through the setters by parameter name, and the action reads them through the getters.
 * validate always returns null, so nothing is checked before the action runs.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysTableForm extends ActionForm {

	private static final long serialVersionUID = -6299611762392201964L;
	
	private String tableid;
	private String taName ;
	private String taCode ;
	private String taTable ;
	private String taBz ;
	/**
	 * Wrapper Shorts start as null, which stays distinct from 0. This matters for fc, where 0 is a
	 * meaningful value rather than an unset one.
	 */
	private Short ismain;
	/**
	 * Nothing here ties mainTableid to ismain; the two are stored independently.
	 */
	private String mainTableid;
	private Short taSystem; //所属系统 1-基础数据 2-管理
	private Short fc; //0-不分厂 1-分厂
	private Short taLb; //1--检验
	
	public Short getTaLb() {
		return taLb;
	}
	public void setTaLb(Short taLb) {
		this.taLb = taLb;
	}
	/**
	 * A null result means no errors to Struts.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}
	public Short getFc() {
		return fc;
	}
	public void setFc(Short fc) {
		this.fc = fc;
	}
	public Short getIsmain() {
		return ismain;
	}
	public void setIsmain(Short ismain) {
		this.ismain = ismain;
	}
	public String getMainTableid() {
		return mainTableid;
	}
	public void setMainTableid(String mainTableid) {
		this.mainTableid = mainTableid;
	}
	public String getTableid() {
		return tableid;
	}
	public void setTableid(String tableid) {
		this.tableid = tableid;
	}
	public String getTaBz() {
		return taBz;
	}
	public void setTaBz(String taBz) {
		this.taBz = taBz;
	}
	public String getTaCode() {
		return taCode;
	}
	public void setTaCode(String taCode) {
		this.taCode = taCode;
	}
	public String getTaName() {
		return taName;
	}
	public void setTaName(String taName) {
		this.taName = taName;
	}
	public Short getTaSystem() {
		return taSystem;
	}
	public void setTaSystem(Short taSystem) {
		this.taSystem = taSystem;
	}
	public String getTaTable() {
		return taTable;
	}
	public void setTaTable(String taTable) {
		this.taTable = taTable;
	}
}
