/*
 * Holds the fields of a news item for a Struts action: the text, header and key fields, the owner
 * and organisation ids, several Short flags, attachment strings, and an uploaded file. Struts
 * fills it through the setters from request parameters of the same names, and the action reads it
 * back through the getters. Every accessor only stores or returns its field, so nothing is
 * validated, converted or derived.
 */
package com.velrorix.oa.struts.form;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * reset is not overridden, so a reused instance keeps any property that a later request leaves
 * out.
 */
public class OaNewsForm extends ActionForm {
	private static final long serialVersionUID = 627886541007833724L;
	private String newsid;
	private Date newsDate;
	private String newsHead;
	private String newsText;
	private String newsIp;
	private String userid;
	private String deptid;
	private String corpid;
	private String funcid;
	private String fucode;
	private String curFucode;
	private String fjFiles ;
    private String deleteFiles ;
	/**
	 * These Short flags start as null, not 0, until a setter runs, so readers must allow for null
	 * before unboxing.
	 */
	private Short fc;
	private Short dr;
	private Short fbflag;
	private String newsZy;
	private String newsKey;
	private Short istop;
	private String templateid;
	// 本地文件域属性，用于获取上传文件
    protected FormFile theFile;
    private String flowdirid;   //FLOWDIR
    private Short oprflag ;
    private String fileid;
    
    /**
     * Returning null reports no errors, so Struts always goes on to the action whatever the fields
     * hold.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return null;
	}

	public Short getFbflag() {
		return fbflag;
	}

	public void setFbflag(Short fbflag) {
		this.fbflag = fbflag;
	}

	public Short getOprflag() {
		return oprflag;
	}

	public void setOprflag(Short oprflag) {
		this.oprflag = oprflag;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public FormFile getTheFile() {
		return theFile;
	}

	public void setTheFile(FormFile theFile) {
		this.theFile = theFile;
	}

	public String getFlowdirid() {
		return flowdirid;
	}

	public void setFlowdirid(String flowdirid) {
		this.flowdirid = flowdirid;
	}

	public String getNewsZy() {
		return newsZy;
	}

	public void setNewsZy(String newsZy) {
		this.newsZy = newsZy;
	}

	public String getNewsKey() {
		return newsKey;
	}

	public void setNewsKey(String newsKey) {
		this.newsKey = newsKey;
	}

	public Short getDr() {
		return dr;
	}

	public void setDr(Short dr) {
		this.dr = dr;
	}

	public Short getFc() {
		return fc;
	}

	public void setFc(Short fc) {
		this.fc = fc;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getFuncid() {
		return funcid;
	}

	public void setFuncid(String funcid) {
		this.funcid = funcid;
	}

	/**
	 * Returns the stored Date without copying, so changing it through setTime changes the form
	 * too.
	 */
	public Date getNewsDate() {
		return newsDate;
	}

	public void setNewsDate(Date newsDate) {
		this.newsDate = newsDate;
	}

	public String getNewsHead() {
		return newsHead;
	}

	public void setNewsHead(String newsHead) {
		this.newsHead = newsHead;
	}

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	

	public String getNewsIp() {
		return newsIp;
	}

	public void setNewsIp(String newsIp) {
		this.newsIp = newsIp;
	}

	public String getNewsText() {
		return newsText;
	}

	public void setNewsText(String newsText) {
		this.newsText = newsText;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getFjFiles() {
		return fjFiles;
	}

	public void setFjFiles(String fjFiles) {
		this.fjFiles = fjFiles;
	}

	public String getDeleteFiles() {
		return deleteFiles;
	}

	public void setDeleteFiles(String deleteFiles) {
		this.deleteFiles = deleteFiles;
	}

	public String getFucode() {
		return fucode;
	}

	public void setFucode(String fucode) {
		this.fucode = fucode;
	}
	
	/**
	 * Separate from fucode. Neither setter updates the other, so the two can hold different
	 * values.
	 */
	public String getCurFucode() {
		return curFucode;
	}

	public void setCurFucode(String curFucode) {
		this.curFucode = curFucode;
	}

	public Short getIstop() {
		return istop;
	}

	public void setIstop(Short istop) {
		this.istop = istop;
	}
}
