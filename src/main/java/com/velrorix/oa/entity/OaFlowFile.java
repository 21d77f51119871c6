/*
 * Holds the data of one flow file as a plain Serializable bean. It carries an identifier, template
 * and flow-kind ids, an attachment path and key, several base entities held as object references,
 * many wj-prefixed text, date and flag fields, and a set oaCbdbs. Every field has a plain getter
 * and setter with no checks, copying or derived values, so whatever a setter receives, including
 * null, comes back unchanged from the getter.
 */
package com.velrorix.oa.entity;

import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdSwlb;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.BdWjhj;
import com.velrorix.base.pub.entity.BdWjmj;
import com.velrorix.base.pub.entity.BdWjtype;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * OaFlowFile entity.
 */
public class OaFlowFile implements Serializable {

	// Fields

	private static final long serialVersionUID = 1722358435235976698L;
	/**
	 * Set by the minimal constructor, which leaves every other reference field null and the two
	 * primitive short fields at 0.
	 */
	private String fileid;
	private String templateid; // 模板id
	private String flowdirid; // 流程种类id
	private String wjName; // 文件名称：
	private Integer wjSize; // 文件大小:
	private String filePath;// 附件路径
	private String fileKey;// 关键字
	/**
	 * These five fields hold whole BdUser, BdWjtype, BdWjhj, BdWjmj and BdDept objects, whereas
	 * ids such as corpid, currSpr and pfSpr are kept as plain strings.
	 */
	private BdUser bdUser;
	private BdWjtype bdWjtype;
	private BdWjhj bdWjhj;
	private BdWjmj bdWjmj;
	private BdDept bdDept;
	private String corpid;// 公司id
	/**
	 * This is a wrapper Short, like the other flag fields, so it can be null. Compare it with
	 * equals or shortValue rather than ==, because == on two Short objects compares references.
	 */
	private Short oprflag; // 操作员标志
	/**
	 * Date fields are stored and returned by reference, so a caller that changes a Date it passed
	 * in or got back also changes this object.
	 */
	private Date wjDate;
	private Date ts;
	private String currSpr; // 当前审批人id
	private Date currDate; // 当前审批日期
	/**
	 * An Integer, so an unset print count is null rather than 0, and code that adds to it must
	 * handle null first.
	 */
	private Integer printNum;
	private String sourceid;// 原始单据ID
	private String pfSpr; // 批复人id
	private Short pfJs; // 批数（针对多人审核单据）
	private Date sjDate; // 送交时间
	private Short sjFlag; // 送交标志
	private String sjRy; // 送交人员
	private String sjYj; // 送交意见
	private String wjWh; // 文件文号
	private String wjKey; // 主题词
	private String wjFwdw; // 发文单位
	private String wjFwbm; // 发文部门
	private String wjNgr; // 拟稿人
	private String wjQfr;
	private Date wjShdate;
	private Date wjBjsx;
	/**
	 * Unlike the Short flags, wjDyfs and wjSourcetype are primitive short: they cannot be null and
	 * read as 0 until set.
	 */
	private short wjDyfs; // 打印方式
	private short wjSourcetype; // 来文方式
	private String wjGdr; // 归档人
	private String wjGdnote; // 归档内容
	private String wjGdrid;
	private Date wjGddate; // 归档时间
	private Short wjOldflag; // 是否老的归档文件
	private String wjSwbh; // 收文编号
	private BdSwlb bdSwlb; // 收文类别
	private String wjGdajh; // 归档案卷号
	private String wjLfdw;
	private String wjZsdw;
	private String wjCsdw;
	private String wjFsdw;
	private String wjBz; // 备注
	private String wjFwh; // 发文号
	private Date wjBjdate;
	/**
	 * A Short, so a day count above 32767 does not fit.
	 */
	private Short wjUseddays;
	/**
	 * A Short flag like wjOldflag and oprflag, so null and 0 are distinct values here.
	 */
	private Short wjDbflag; // 当前督办标志

	/**
	 * Starts as an empty HashSet with initial capacity 0, so getOaCbdbs returns an empty set
	 * rather than null until setOaCbdbs replaces it.
	 */
	private Set oaCbdbs = new HashSet(0);

	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	// Constructors
	/** default constructor */
	public OaFlowFile() {
	}

	/** minimal constructor */
	public OaFlowFile(String fileid) {
		this.fileid = fileid;
	}

	// Property accessors

	public String getFileid() {
		return this.fileid;
	}

	/**
	 * The class does not override equals or hashCode, so two instances with the same fileid still
	 * count as different objects in sets and maps.
	 */
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public String getFlowdirid() {
		return flowdirid;
	}

	public void setFlowdirid(String flowdirid) {
		this.flowdirid = flowdirid;
	}

	public String getWjName() {
		return wjName;
	}

	public void setWjName(String wjName) {
		this.wjName = wjName;
	}

	public Integer getWjSize() {
		return wjSize;
	}

	public void setWjSize(Integer wjSize) {
		this.wjSize = wjSize;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public Short getOprflag() {
		return oprflag;
	}

	public void setOprflag(Short oprflag) {
		this.oprflag = oprflag;
	}

	public Date getWjDate() {
		return wjDate;
	}

	public void setWjDate(Date wjDate) {
		this.wjDate = wjDate;
	}

	public String getCurrSpr() {
		return currSpr;
	}

	public void setCurrSpr(String currSpr) {
		this.currSpr = currSpr;
	}

	public Date getCurrDate() {
		return currDate;
	}

	public void setCurrDate(Date currDate) {
		this.currDate = currDate;
	}

	public Integer getPrintNum() {
		return printNum;
	}

	public void setPrintNum(Integer printNum) {
		this.printNum = printNum;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getPfSpr() {
		return pfSpr;
	}

	public void setPfSpr(String pfSpr) {
		this.pfSpr = pfSpr;
	}

	public Short getPfJs() {
		return pfJs;
	}

	public void setPfJs(Short pfJs) {
		this.pfJs = pfJs;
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

	public String getWjWh() {
		return wjWh;
	}

	public void setWjWh(String wjWh) {
		this.wjWh = wjWh;
	}

	public String getWjKey() {
		return wjKey;
	}

	public void setWjKey(String wjKey) {
		this.wjKey = wjKey;
	}

	public String getWjFwdw() {
		return wjFwdw;
	}

	public void setWjFwdw(String wjFwdw) {
		this.wjFwdw = wjFwdw;
	}

	public String getWjFwbm() {
		return wjFwbm;
	}

	public void setWjFwbm(String wjFwbm) {
		this.wjFwbm = wjFwbm;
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

	public Date getWjShdate() {
		return wjShdate;
	}

	public void setWjShdate(Date wjShdate) {
		this.wjShdate = wjShdate;
	}

	public BdUser getBdUser() {
		return bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public Date getWjBjsx() {
		return wjBjsx;
	}

	public void setWjBjsx(Date wjBjsx) {
		this.wjBjsx = wjBjsx;
	}

	/**
	 * Returns the primitive, so a caller cannot tell an unset value from an explicit 0.
	 */
	public short getWjDyfs() {
		return wjDyfs;
	}

	public void setWjDyfs(short wjDyfs) {
		this.wjDyfs = wjDyfs;
	}

	public BdWjhj getBdWjhj() {
		return bdWjhj;
	}

	public void setBdWjhj(BdWjhj bdWjhj) {
		this.bdWjhj = bdWjhj;
	}

	public BdWjmj getBdWjmj() {
		return bdWjmj;
	}

	public void setBdWjmj(BdWjmj bdWjmj) {
		this.bdWjmj = bdWjmj;
	}

	public BdWjtype getBdWjtype() {
		return bdWjtype;
	}

	public void setBdWjtype(BdWjtype bdWjtype) {
		this.bdWjtype = bdWjtype;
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

	/**
	 * Behaves like getWjDyfs and returns 0 when the field was never set.
	 */
	public short getWjSourcetype() {
		return wjSourcetype;
	}

	public void setWjSourcetype(short wjSourcetype) {
		this.wjSourcetype = wjSourcetype;
	}

	public String getWjSwbh() {
		return wjSwbh;
	}

	public void setWjSwbh(String wjSwbh) {
		this.wjSwbh = wjSwbh;
	}

	public BdSwlb getBdSwlb() {
		return bdSwlb;
	}

	public void setBdSwlb(BdSwlb bdSwlb) {
		this.bdSwlb = bdSwlb;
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

	public String getWjFwh() {
		return wjFwh;
	}

	public void setWjFwh(String wjFwh) {
		this.wjFwh = wjFwh;
	}

	public BdDept getBdDept() {
		return bdDept;
	}

	public void setBdDept(BdDept bdDept) {
		this.bdDept = bdDept;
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

	/**
	 * May return null, so unboxing the result into a short without a check throws
	 * NullPointerException.
	 */
	public Short getWjOldflag() {
		return wjOldflag;
	}

	public void setWjOldflag(Short wjOldflag) {
		this.wjOldflag = wjOldflag;
	}

	public Date getWjBjdate() {
		return wjBjdate;
	}

	public void setWjBjdate(Date wjBjdate) {
		this.wjBjdate = wjBjdate;
	}

	public Short getWjUseddays() {
		return wjUseddays;
	}

	public void setWjUseddays(Short wjUseddays) {
		this.wjUseddays = wjUseddays;
	}

	public Short getWjDbflag() {
		return wjDbflag;
	}

	public void setWjDbflag(Short wjDbflag) {
		this.wjDbflag = wjDbflag;
	}

	/**
	 * Returns the live set itself, so adding to or removing from the returned set changes this
	 * object's contents.
	 */
	public Set getOaCbdbs() {
		return oaCbdbs;
	}

	/**
	 * Stores the given set as is, replacing the initial empty one. Passing null makes getOaCbdbs
	 * return null.
	 */
	public void setOaCbdbs(Set oaCbdbs) {
		this.oaCbdbs = oaCbdbs;
	}

}
