/*
 * Carries the fields of a flow-file screen between Struts and its action as plain properties, plus
 * one uploaded file in theFile. Struts fills the fields through the public setters by matching
 * request parameter names to property names, calls validate when the mapping asks for validation,
 * and then hands the filled instance to the action, which reads it back through the getters. No
 * getter or setter checks, converts or derives anything, so each value is read back exactly as it
 * was set. The only order the class relies on is this fill-then-read cycle.
 */
package com.velrorix.oa.struts.form;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * ActionForm.reset is not overridden, and its default does nothing, so if Struts reuses an
 * instance, any property missing from a later request keeps the value from the earlier one.
 */
public class OaFlowFileForm extends ActionForm{
	/**
	 * ActionForm is Serializable, so this fixed ID keeps instances written earlier readable after
	 * the class is recompiled, as long as the value stays the same and the fields stay compatible.
	 */
	private static final long serialVersionUID = -2051713610485135989L;
	// 本地文件域属性，用于获取上传文件
    protected FormFile theFile;
    private String ts;
    private String fileid;
    private String templateid;
    private String flowdirid;   //FLOWDIR
    private String wjName ;
    /**
     * Boxed types such as this Integer and the Short fields start as null, not 0, so a reader can
     * tell an absent value from an explicit zero.
     */
    private Integer wjSize ;
    private String userid ;
    private String deptid ;
    private String corpid ;
    private Short oprflag ;
    /**
     * Held as raw text, unlike currDate, sjDate and wjGddate, which are java.util.Date. Nothing
     * here parses it, so its format is whatever the request sent, and any parsing is left to the
     * reader.
     */
    private String  wjDate ;
    private String currSpr ;
    private Date currDate ;
    private Integer printNum ;
    private String sourceid ;  //LASTFLOW
    private String pfSpr ;
    private Short pfJs ;
    private Date sjDate ;
    private Short sjFlag ;
    private String sjRy ;
    private String sjYj ;
    private String wjhjid ;
    private String wjWh ;
    private String wjmjid ;
    private String wjtypeid ;  
    private String wjKey ;
    private String wjFwdw ;
    private String wjFwbm ;
    private String wjNgr ;
    private String wjQfr ;
    private String wjShdate ;
    /**
     * startDate and endDate are also plain text. This class does not compare them, so a start
     * later than the end is not rejected here.
     */
    private String startDate ; 
    private String endDate ; 
    /**
     * Kept as a single String, and no splitting into separate entries happens in this class.
     */
    private String fjFiles ; 
    private String deleteFiles ; 
    private String wjBjsx ; 
    /**
     * The only primitive property. It starts at 0 rather than null, so an unset value cannot be
     * told apart from an explicit 0, and its getter never returns null.
     */
    private short wjSourcetype ;
    private String wjGdr ;
    private String wjGdnote ;
    private String wjGdrid ;
    private Date wjGddate;
    private String wjSwbh ;
    private String swlbid ;
    private String sysDjnum ;	// 系统登记号
    private String wjGdajh ;
    private String wjLfdw ;
    private String wjZsdw ;
    private String wjCsdw;
    private String wjFsdw;
    private String wjBz ;
    private String wjFwh ;
    private Short wjDyfs ;
    private String filePath;
    private String fileKey;   //上传后返回的KEY
    private Short wjOldflag;
    private String ywtypeid;
    
    /**
     * Returning null tells Struts there are no errors, so the request always goes on to the
     * action. No field is checked here, including the uploaded file, so all checks fall to the
     * action.
     */
    @Override
    public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest httpServletRequest) {
        return null;
    }
    
    
    
    
	public String getYwtypeid() {
		return ywtypeid;
	}




	public void setYwtypeid(String ywtypeid) {
		this.ywtypeid = ywtypeid;
	}




	public String getTs() {
		return ts;
	}



	public void setTs(String ts) {
		this.ts = ts;
	}



	public String getWjDate() {
		return wjDate;
	}
	public void setWjDate(String wjDate) {
		this.wjDate = wjDate;
	}
	/**
	 * Returns the stored reference itself, not a copy, so anything a caller does to the FormFile
	 * affects every later reader of this form.
	 */
	public FormFile getTheFile() {
		return theFile;
	}
	public void setTheFile(FormFile theFile) {
		this.theFile = theFile;
	}
	
	public String getCorpid() {
		return corpid;
	}
	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}
	/**
	 * Returns the stored Date itself, so a caller that changes it with setTime also changes this
	 * form's value. The setter below likewise keeps the caller's object without copying it.
	 */
	public Date getCurrDate() {
		return currDate;
	}
	public void setCurrDate(Date currDate) {
		this.currDate = currDate;
	}
	public String getCurrSpr() {
		return currSpr;
	}
	public void setCurrSpr(String currSpr) {
		this.currSpr = currSpr;
	}
	public String getDeptid() {
		return deptid;
	}
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}
	public String getFileid() {
		return fileid;
	}
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	public String getFlowdirid() {
		return flowdirid;
	}
	public void setFlowdirid(String flowdirid) {
		this.flowdirid = flowdirid;
	}
	public Short getOprflag() {
		return oprflag;
	}
	public void setOprflag(Short oprflag) {
		this.oprflag = oprflag;
	}
	public Short getPfJs() {
		return pfJs;
	}
	public void setPfJs(Short pfJs) {
		this.pfJs = pfJs;
	}
	public String getPfSpr() {
		return pfSpr;
	}
	public void setPfSpr(String pfSpr) {
		this.pfSpr = pfSpr;
	}
	public Integer getPrintNum() {
		return printNum;
	}
	public void setPrintNum(Integer printNum) {
		this.printNum = printNum;
	}
	public Date getSjDate() {
		return sjDate;
	}
	public void setSjDate(Date sjDate) {
		this.sjDate = sjDate;
	}
	public Short getSjFlag() {
		return sjFlag;
	}
	public void setSjFlag(Short sjFlag) {
		this.sjFlag = sjFlag;
	}
	public String getSjRy() {
		return sjRy;
	}
	public void setSjRy(String sjRy) {
		this.sjRy = sjRy;
	}
	public String getSjYj() {
		return sjYj;
	}
	public void setSjYj(String sjYj) {
		this.sjYj = sjYj;
	}
	public String getSourceid() {
		return sourceid;
	}
	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}
	public String getTemplateid() {
		return templateid;
	}
	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public String getWjFwbm() {
		return wjFwbm;
	}

	public void setWjFwbm(String wjFwbm) {
		this.wjFwbm = wjFwbm;
	}

	public String getWjFwdw() {
		return wjFwdw;
	}

	public void setWjFwdw(String wjFwdw) {
		this.wjFwdw = wjFwdw;
	}

	public String getWjhjid() {
		return wjhjid;
	}

	public void setWjhjid(String wjhjid) {
		this.wjhjid = wjhjid;
	}

	public String getWjKey() {
		return wjKey;
	}

	public void setWjKey(String wjKey) {
		this.wjKey = wjKey;
	}

	public String getWjmjid() {
		return wjmjid;
	}

	public void setWjmjid(String wjmjid) {
		this.wjmjid = wjmjid;
	}

	public String getWjName() {
		return wjName;
	}

	public void setWjName(String wjName) {
		this.wjName = wjName;
	}

	public String getWjNgr() {
		return wjNgr;
	}

	public void setWjNgr(String wjNgr) {
		this.wjNgr = wjNgr;
	}

	public String getWjQfr() {
		return wjQfr;
	}

	public void setWjQfr(String wjQfr) {
		this.wjQfr = wjQfr;
	}

	public Integer getWjSize() {
		return wjSize;
	}

	public void setWjSize(Integer wjSize) {
		this.wjSize = wjSize;
	}

	public String getWjtypeid() {
		return wjtypeid;
	}

	public void setWjtypeid(String wjtypeid) {
		this.wjtypeid = wjtypeid;
	}

	public String getWjWh() {
		return wjWh;
	}

	public void setWjWh(String wjWh) {
		this.wjWh = wjWh;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getFjFiles() {
		return fjFiles;
	}

	public void setFjFiles(String fjFiles) {
		this.fjFiles = fjFiles;
	}
	
	

	public String getWjBjsx() {
		return wjBjsx;
	}

	public void setWjBjsx(String wjBjsx) {
		this.wjBjsx = wjBjsx;
	}

	public Date getWjGddate() {
		return wjGddate;
	}

	public void setWjGddate(Date wjGddate) {
		this.wjGddate = wjGddate;
	}

	public String getWjGdnote() {
		return wjGdnote;
	}

	public void setWjGdnote(String wjGdnote) {
		this.wjGdnote = wjGdnote;
	}

	public String getWjGdr() {
		return wjGdr;
	}

	public void setWjGdr(String wjGdr) {
		this.wjGdr = wjGdr;
	}

	public String getWjGdrid() {
		return wjGdrid;
	}

	public void setWjGdrid(String wjGdrid) {
		this.wjGdrid = wjGdrid;
	}

	public short getWjSourcetype() {
		return wjSourcetype;
	}

	/**
	 * Takes a primitive, so null can never be stored here, unlike in the Short setters.
	 */
	public void setWjSourcetype(short wjSourcetype) {
		this.wjSourcetype = wjSourcetype;
	}
	
	

	public String getWjSwbh() {
		return wjSwbh;
	}

	public void setWjSwbh(String wjSwbh) {
		this.wjSwbh = wjSwbh;
	}

	public String getSysDjnum() {
		return sysDjnum;
	}

	public void setSysDjnum(String sysDjnum) {
		this.sysDjnum = sysDjnum;
	}

	public String getSwlbid() {
		return swlbid;
	}

	public void setSwlbid(String swlbid) {
		this.swlbid = swlbid;
	}

	public String getWjBz() {
		return wjBz;
	}

	public void setWjBz(String wjBz) {
		this.wjBz = wjBz;
	}

	public String getWjCsdw() {
		return wjCsdw;
	}

	public void setWjCsdw(String wjCsdw) {
		this.wjCsdw = wjCsdw;
	}

	public String getWjFsdw() {
		return wjFsdw;
	}

	public void setWjFsdw(String wjFsdw) {
		this.wjFsdw = wjFsdw;
	}

	public String getWjFwh() {
		return wjFwh;
	}

	public void setWjFwh(String wjFwh) {
		this.wjFwh = wjFwh;
	}

	public String getWjGdajh() {
		return wjGdajh;
	}

	public void setWjGdajh(String wjGdajh) {
		this.wjGdajh = wjGdajh;
	}

	public String getWjLfdw() {
		return wjLfdw;
	}

	public void setWjLfdw(String wjLfdw) {
		this.wjLfdw = wjLfdw;
	}

	public String getWjZsdw() {
		return wjZsdw;
	}

	public void setWjZsdw(String wjZsdw) {
		this.wjZsdw = wjZsdw;
	}
	
	public Short getWjDyfs() {
		return wjDyfs;
	}

	public void setWjDyfs(Short wjDyfs) {
		this.wjDyfs = wjDyfs;
	}
	

	public String getWjShdate() {
		return wjShdate;
	}

	public void setWjShdate(String wjShdate) {
		this.wjShdate = wjShdate;
	}
	
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public String getFileKey() {
		return fileKey;
	}

	public void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}

	public String getDeleteFiles() {
		return deleteFiles;
	}

	public void setDeleteFiles(String deleteFiles) {
		this.deleteFiles = deleteFiles;
	}
	
	public Short getWjOldflag() {
		return wjOldflag;
	}

	public void setWjOldflag(Short wjOldflag) {
		this.wjOldflag = wjOldflag;
	}
}
