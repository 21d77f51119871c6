/*
 * Serializable bean for one stored-file record, with only getters and setters and no logic.
 * PubFjAction and fjFace read it after a lookup through the pubFjManager bean. fjType, fjName and
 * fjPath are trimmed before use. pwd is compared with the request's pwd parameter before
 * downloads, path lookups, rename saves and deletes.
 */
package com.velrorix.pub.entity;

import java.io.Serializable;
import java.util.Date;

public class PubFj implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 3707892971798716628L;
	private String fjid;
	private String mainid;
	/**
	 * outJsp trims and upper-cases this value to choose between an inline-view link and a download
	 * link, so it must be non-null for any record that gets listed.
	 */
	private String fjType;
	private Short fjFlag;
	private String fjRowpk;
	/**
	 * Trimmed and escaped with stringConvert.outXML when written as link text, and trimmed again
	 * when handed to fileManager.
	 */
	private String fjName;
	/**
	 * Trimmed and passed to fileManager for content or download, and returned as the reply body by
	 * the getpath action.
	 */
	private String fjPath;
	private Integer fjSize;
	private Short nrow;
	private Short locked;
	/**
	 * Compared after trim with the request's pwd parameter, and also written into the links that
	 * outJsp renders, so it must be non-null wherever those checks run.
	 */
	private String pwd;
	private Date ts;
	private String fjSourceid;
	private Short fjSourcetype;
	
	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public PubFj(){
		
	}
	
	public String getFjRowpk() {
		return fjRowpk;
	}
	public void setFjRowpk(String fjRowpk) {
		this.fjRowpk = fjRowpk;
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
	public Integer getFjSize() {
		return fjSize;
	}
	public void setFjSize(Integer fjSize) {
		this.fjSize = fjSize;
	}
	public Short getNrow() {
		return nrow;
	}
	public void setNrow(Short nrow) {
		this.nrow = nrow;
	}
	public Short getLocked() {
		return locked;
	}
	public void setLocked(Short locked) {
		this.locked = locked;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public Date getTs() {
		return ts;
	}
	public void setTs(Date ts) {
		this.ts = ts;
	}
	public String getFjSourceid() {
		return fjSourceid;
	}
	public void setFjSourceid(String fjSourceid) {
		this.fjSourceid = fjSourceid;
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

	public String getFjType() {
		return fjType;
	}

	public void setFjType(String fjType) {
		this.fjType = fjType;
	}

	public String getMainid() {
		return mainid;
	}

	public void setMainid(String mainid) {
		this.mainid = mainid;
	}

	public Short getFjSourcetype() {
		return fjSourcetype;
	}

	public void setFjSourcetype(Short fjSourcetype) {
		this.fjSourcetype = fjSourcetype;
	}

}
