/*
 * Struts form bean that carries the fields of one fj record between a request and its action:
 * Struts fills it through the public setters, and the action reads the values back through the
 * getters. validate returns null, which Struts treats as no errors, so no submission is stopped at
 * this stage.
 */
package com.velrorix.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PubFjForm extends ActionForm{
/**
 * A fixed serialVersionUID keeps serialized form instances compatible across rebuilds as long as
 * the fields stay the same.
 */
private static final long serialVersionUID = -6717164101863067946L;
	private String fjid;
	private String mainid;
	private String fjType;
	/**
	 * Short and Integer wrappers are used instead of primitives, so a value that was never
	 * submitted stays null instead of becoming 0.
	 */
	private Short fjFlag;
	private String fjRowpk;
	private String fjName;
	private String fjPath;
	private Integer fjSize;
	private Short nrow;
	private Short locked;
	private String pwd;
	private String fjSourceid;
	private String fjSourcetype;

    /**
     * Struts creates form beans by reflection, so a public no-argument constructor is required.
     */
    public PubFjForm() {
    }
    
    /**
     * A null result counts as passing validation, so the action runs with whatever values were
     * bound.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
       return null;
 }
	
	public Short getFjFlag() {
		return fjFlag;
	}
	public void setFjFlag(Short fjFlag) {
		this.fjFlag = fjFlag;
	}
	public String getFjid() {
		return fjid;
	}
	public void setFjid(String fjid) {
		this.fjid = fjid;
	}
	public String getFjName() {
		return fjName;
	}
	public void setFjName(String fjName) {
		this.fjName = fjName;
	}
	public String getFjPath() {
		return fjPath;
	}
	public void setFjPath(String fjPath) {
		this.fjPath = fjPath;
	}
	public String getFjRowpk() {
		return fjRowpk;
	}
	public void setFjRowpk(String fjRowpk) {
		this.fjRowpk = fjRowpk;
	}
	public Integer getFjSize() {
		return fjSize;
	}
	public void setFjSize(Integer fjSize) {
		this.fjSize = fjSize;
	}
	public String getFjSourceid() {
		return fjSourceid;
	}
	public void setFjSourceid(String fjSourceid) {
		this.fjSourceid = fjSourceid;
	}
	public String getFjType() {
		return fjType;
	}
	public void setFjType(String fjType) {
		this.fjType = fjType;
	}
	public Short getLocked() {
		return locked;
	}

	public void setLocked(Short locked) {
		this.locked = locked;
	}

	public String getMainid() {
		return mainid;
	}
	public void setMainid(String mainid) {
		this.mainid = mainid;
	}
	public Short getNrow() {
		return nrow;
	}
	public void setNrow(Short nrow) {
		this.nrow = nrow;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getFjSourcetype() {
		return fjSourcetype;
	}
	public void setFjSourcetype(String fjSourcetype) {
		this.fjSourcetype = fjSourcetype;
	}

}
