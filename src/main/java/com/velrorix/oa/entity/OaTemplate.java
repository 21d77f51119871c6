/*
 * Serializable bean describing a template: a string id, code, name and size, a set of Short flag
 * fields, a file path and key, and references to related objects such as a form directory, a bill
 * role and two more entity types. It has no logic of its own: every getter returns the stored
 * value or reference as is, and every setter stores its argument without checks. Any rule about
 * which fields must be filled or which flag values are allowed therefore has to be enforced by the
 * code that builds the bean.
 */
package com.velrorix.oa.entity;

import com.velrorix.sys.entity.SysBillrole;
import com.velrorix.sys.entity.SysFormDir;

import java.io.Serializable;
import java.util.Date;

/**
 * 模板定义
 * */
public class OaTemplate implements Serializable {

	private static final long serialVersionUID = 3109151433995362384L;
	/**
	 * The one-argument constructor sets only this id; every other field starts null.
	 */
	private String templateid;
	private String teCode;
	private String teName;
	/**
	 * Integer rather than int, so the size can also be null when never set.
	 */
	private Integer teSize;
	private String basecode;
	private String corpid;
	/**
	 * These flags are boxed Short values, so null is a possible state distinct from any number,
	 * and callers that unbox them must check for null first.
	 */
	private Short teType;
	private Short mis;
	private Short teOwn;
	private Short fc;
	private Short dr;
	private Date ts;
	private Short teSms;
	/**
	 * Related records are held as whole objects, not as their ids, and serializing this bean also
	 * serializes them.
	 */
	private SysFormDir sysFormDir;
	private SysBillrole sysBillrole;
	/**
	 * Plain strings with no format check; this class neither reads nor writes the file they name.
	 */
	private String filePath;
	private String fileKey;
	private Short teAudit;
	private Short teLock;
	private OaMblb oaMblb;
	private Short teDoc;
	private Short teSystem;
	private Short tePrint;
	private Short  teCpyj;
	private Short teFreeflow;
    private OaYwtype oaYwtype;
	
	public OaYwtype getOaYwtype() {
		return oaYwtype;
	}

	public void setOaYwtype(OaYwtype oaYwtype) {
		this.oaYwtype = oaYwtype;
	}

	public Short getTeFreeflow() {
		return teFreeflow;
	}

	public void setTeFreeflow(Short teFreeflow) {
		this.teFreeflow = teFreeflow;
	}

	public Short getTePrint() {
		return tePrint;
	}

	public void setTePrint(Short tePrint) {
		this.tePrint = tePrint;
	}

	public Short getTeCpyj() {
		return teCpyj;
	}

	public void setTeCpyj(Short teCpyj) {
		this.teCpyj = teCpyj;
	}

	public Short getTeDoc() {
		return teDoc;
	}

	public void setTeDoc(Short teDoc) {
		this.teDoc = teDoc;
	}

	public Short getTeSystem() {
		return teSystem;
	}

	public void setTeSystem(Short teSystem) {
		this.teSystem = teSystem;
	}

	public OaMblb getOaMblb() {
		return oaMblb;
	}

	public void setOaMblb(OaMblb oaMblb) {
		this.oaMblb = oaMblb;
	}

	/**
	 * Leaves all fields null; values arrive through the setters.
	 */
	public OaTemplate() {
	}

	public OaTemplate(String templateid) {
		this.templateid = templateid;
	}

	// Property accessors

	public String getTemplateid() {
		return this.templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public String getTeCode() {
		return this.teCode;
	}

	public void setTeCode(String teCode) {
		this.teCode = teCode;
	}

	public String getTeName() {
		return this.teName;
	}

	public void setTeName(String teName) {
		this.teName = teName;
	}

	public Integer getTeSize() {
		return this.teSize;
	}

	public void setTeSize(Integer teSize) {
		this.teSize = teSize;
	}

	public String getCorpid() {
		return this.corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public Short getFc() {
		return this.fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public Short getDr() {
		return this.dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	/**
	 * Returns the same Date object that was set, so changing it changes this bean's state.
	 */
	public Date getTs() {
		return this.ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public Short getMis() {
		return this.mis;
	}

	public void setMis(Short mis) {
		this.mis = mis;
	}

	public Short getTeOwn() {
		return this.teOwn;
	}

	public void setTeOwn(Short teOwn) {
		this.teOwn = teOwn;
	}

	public Short getTeType() {
		return this.teType;
	}

	public void setTeType(Short teType) {
		this.teType = teType;
	}

	public Short getTeSms() {
		return this.teSms;
	}

	public void setTeSms(Short teSms) {
		this.teSms = teSms;
	}

	public SysFormDir getSysFormDir() {
		return sysFormDir;
	}

	public void setSysFormDir(SysFormDir sysFormDir) {
		this.sysFormDir = sysFormDir;
	}

	public String getBasecode() {
		return basecode;
	}

	public void setBasecode(String basecode) {
		this.basecode = basecode;
	}

	public SysBillrole getSysBillrole() {
		return sysBillrole;
	}

	public void setSysBillrole(SysBillrole sysBillrole) {
		this.sysBillrole = sysBillrole;
	}

	public String getFileKey() {
		return fileKey;
	}

	public void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Short getTeAudit() {
		return teAudit;
	}

	public void setTeAudit(Short teAudit) {
		this.teAudit = teAudit;
	}

	public Short getTeLock() {
		return teLock;
	}

	public void setTeLock(Short teLock) {
		this.teLock = teLock;
	}

}
