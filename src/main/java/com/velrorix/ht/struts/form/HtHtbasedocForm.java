package com.velrorix.ht.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 采销合同Form类 <br>概述<br> 接收页面中请求参数，并将它们存到类的成员变量
 */
public class HtHtbasedocForm extends ActionForm {

	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = -7851996807396936760L;

	/**
	 * Every text field keeps the request value as submitted. An absent parameter leaves it null
	 * and a blank one gives an empty string, with no trimming or parsing in this class.
	 */
	private String pkHtbasedoc;

	/**
	 * The id and code fields are set independently. Setting httypeid never fills httypeCode, and
	 * setting busimodeid never fills busiCode, so each must be supplied on its own.
	 */
	private String httypeid;
	private String busimodeid;
	private String httypeCode;
	private String busiCode;// 业务类型+获取编码

	private String paymodeid;

	/**
	 * custdocid and cuName are separate properties. Changing the id leaves a previously set name
	 * in place.
	 */
	private String custdocid;
	private String cuName;// 往来单位+获取名字
	private String htCode;
	private String htName;
	private String htMoney;
	/**
	 * These bounds sit beside the single htMoney value as independent text. Nothing here checks
	 * that they are numeric, ordered, or both present.
	 */
	private String htMoney_start;
	private String htMoney_end;
	private String htJsmoney;
	private String htWjsmoney;
	/**
	 * htProperty is Short, so Struts converts its request text before the setter runs.
	 * htPropertyName is held apart and is never derived from it.
	 */
	private Short htProperty;
	private String htDfdsr;
	private String htDfjzr;
	private String htCbbm;
	private String htCbr;
	private String htJzr;
	private String htStartDate;
	private String htEndDate;
	/**
	 * The date bounds are plain text with no date parsing. A start later than its end passes
	 * through unchanged.
	 */
	private String htEndDate_start;
	private String htEndDate_end;
	private String htJdDate;
	private String htJdDate_start;
	private String htJdDate_end;
	private String htJdAddr;
	private String htMainpk;
	private String htMainname;
	/**
	 * htEnd and htEndName are set independently, so one can disagree with the other.
	 */
	private Short htEnd;
	private String htLrr;// 录入人
	private String corpid;// 公司
	private Short locked;

	private String deptid;// 所属部门
	private String htLxqx;// 立项期限
	private String htSjEnddate;// 实际终止时间
	private String htGzr;// 归谁管
	private String htGzrName;// 归谁管名
	private String htJsr;// 接收人
	private String htJsrName;// 接收人名

	/**
	 * htJetype holds a converted Short, while htJetypeName stays separate text. Neither updates
	 * the other.
	 */
	private Short htJetype;
	private String htJetypeName;

	/**
	 * This is the only Short among the fields below it. A value the framework cannot convert never
	 * reaches the String fields that follow.
	 */
	private Short htYjgdflag;// 异结标志
	private String htYjgdr;// 异结人
	private String htYjgdsj;// 异结时间
	private String htYjgdbz;// 异结备注
	/**
	 * sourceId and sourceCode carry the same note but are distinct properties, each with its own
	 * getter and setter.
	 */
	private String sourceId;// 审核id
	private String sourceCode;// 审核id
	private String userid;
	private String userName;// 管理负责人+获取名
	/**
	 * The year and month stay text here. No range or calendar check is made before they are used.
	 */
	private String cxtype; //查询类别
	private String cxmonth;//查询月份
	private String cxyear;//查询年份
	private String htEndName;//合同状态+获取名
    private String htPropertyName;//合同性质+获取名
	private String deleteFiles;
	private String fjFiles;
	private String keyword;
	/**
	 * htCodeEnd is independent of htCode. No ordering between them is enforced.
	 */
	private String htCodeEnd;//合同编码止
	/**
	 * htGzruserid is bound separately from htGzr and htGzrName, so all three can hold unrelated
	 * values.
	 */
	private String htGzruserid;
	/**
	 * Returning null makes Struts treat the form as valid. Amounts, dates and range bounds all
	 * reach the action unchecked.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}

	/**
	 * @return Returns the busimodeid.
	 */
	public String getBusimodeid() {
		return busimodeid;
	}

	/**
	 * @param busimodeid
	 *            The busimodeid to set.
	 */
	public void setBusimodeid(String busimodeid) {
		this.busimodeid = busimodeid;
	}

	/**
	 * @return Returns the htCbbm.
	 */
	public String getHtCbbm() {
		return htCbbm;
	}

	public void setHtCbbm(String htCbbm) {
		this.htCbbm = htCbbm;
	}

	/**
	 * @return Returns the htCbr.
	 */
	public String getHtCbr() {
		return htCbr;
	}

	/**
	 * @param htCbr
	 *            The htCbr to set.
	 */
	public void setHtCbr(String htCbr) {
		this.htCbr = htCbr;
	}

	/**
	 * @return Returns the htCode.
	 */
	public String getHtCode() {
		return htCode;
	}

	/**
	 * @param htCode
	 *            The htCode to set.
	 */
	public void setHtCode(String htCode) {
		this.htCode = htCode;
	}

	/**
	 * @return Returns the htDfdsr.
	 */
	public String getHtDfdsr() {
		return htDfdsr;
	}

	/**
	 * @param htDfdsr
	 *            The htDfdsr to set.
	 */
	public void setHtDfdsr(String htDfdsr) {
		this.htDfdsr = htDfdsr;
	}

	/**
	 * @return Returns the htDfjzr.
	 */
	public String getHtDfjzr() {
		return htDfjzr;
	}

	/**
	 * @param htDfjzr
	 *            The htDfjzr to set.
	 */
	public void setHtDfjzr(String htDfjzr) {
		this.htDfjzr = htDfjzr;
	}

	/**
	 * @return Returns the htEnd.
	 */
	public Short getHtEnd() {
		return htEnd;
	}

	/**
	 * @param htEnd
	 *            The htEnd to set.
	 */
	public void setHtEnd(Short htEnd) {
		this.htEnd = htEnd;
	}

	/**
	 * @return Returns the htEndDate.
	 */
	public String getHtEndDate() {
		return htEndDate;
	}

	/**
	 * @param htEndDate
	 *            The htEndDate to set.
	 */
	public void setHtEndDate(String htEndDate) {
		this.htEndDate = htEndDate;
	}

	/**
	 * @return Returns the htGzr.
	 */
	public String getHtGzr() {
		return htGzr;
	}

	/**
	 * @param htGzr
	 *            The htGzr to set.
	 */
	public void setHtGzr(String htGzr) {
		this.htGzr = htGzr;
	}

	/**
	 * @return Returns the htJdAddr.
	 */
	public String getHtJdAddr() {
		return htJdAddr;
	}

	/**
	 * @param htJdAddr
	 *            The htJdAddr to set.
	 */
	public void setHtJdAddr(String htJdAddr) {
		this.htJdAddr = htJdAddr;
	}

	/**
	 * @return Returns the htJdDate.
	 */
	public String getHtJdDate() {
		return htJdDate;
	}

	/**
	 * @param htJdDate
	 *            The htJdDate to set.
	 */
	public void setHtJdDate(String htJdDate) {
		this.htJdDate = htJdDate;
	}

	/**
	 * @return Returns the htJsr.
	 */
	public String getHtJsr() {
		return htJsr;
	}

	/**
	 * @param htJsr
	 *            The htJsr to set.
	 */
	public void setHtJsr(String htJsr) {
		this.htJsr = htJsr;
	}

	/**
	 * @return Returns the htJzr.
	 */
	public String getHtJzr() {
		return htJzr;
	}

	/**
	 * @param htJzr
	 *            The htJzr to set.
	 */
	public void setHtJzr(String htJzr) {
		this.htJzr = htJzr;
	}

	/**
	 * @return Returns the htLrr.
	 */
	public String getHtLrr() {
		return htLrr;
	}

	/**
	 * @param htLrr
	 *            The htLrr to set.
	 */
	public void setHtLrr(String htLrr) {
		this.htLrr = htLrr;
	}

	/**
	 * @return Returns the htLxqx.
	 */
	public String getHtLxqx() {
		return htLxqx;
	}

	/**
	 * @param htLxqx
	 *            The htLxqx to set.
	 */
	public void setHtLxqx(String htLxqx) {
		this.htLxqx = htLxqx;
	}

	/**
	 * @return Returns the htMainpk.
	 */
	public String getHtMainpk() {
		return htMainpk;
	}

	/**
	 * @param htMainpk
	 *            The htMainpk to set.
	 */
	public void setHtMainpk(String htMainpk) {
		this.htMainpk = htMainpk;
	}

	/**
	 * @return Returns the htMoney.
	 */
	public String getHtMoney() {
		return htMoney;
	}

	/**
	 * @param htMoney
	 *            The htMoney to set.
	 */
	public void setHtMoney(String htMoney) {
		this.htMoney = htMoney;
	}

	/**
	 * @return Returns the htName.
	 */
	public String getHtName() {
		return htName;
	}

	/**
	 * @param htName
	 *            The htName to set.
	 */
	public void setHtName(String htName) {
		this.htName = htName;
	}

	/**
	 * @return Returns the htSjEnddate.
	 */
	public String getHtSjEnddate() {
		return htSjEnddate;
	}

	/**
	 * @param htSjEnddate
	 *            The htSjEnddate to set.
	 */
	public void setHtSjEnddate(String htSjEnddate) {
		this.htSjEnddate = htSjEnddate;
	}

	/**
	 * @return Returns the htStartDate.
	 */
	public String getHtStartDate() {
		return htStartDate;
	}

	/**
	 * @param htStartDate
	 *            The htStartDate to set.
	 */
	public void setHtStartDate(String htStartDate) {
		this.htStartDate = htStartDate;
	}

	/**
	 * @return Returns the httypeid.
	 */
	public String getHttypeid() {
		return httypeid;
	}

	/**
	 * @param httypeid
	 *            The httypeid to set.
	 */
	public void setHttypeid(String httypeid) {
		this.httypeid = httypeid;
	}

	/**
	 * @return Returns the htYjgdr.
	 */
	public String getHtYjgdr() {
		return htYjgdr;
	}

	/**
	 * @param htYjgdr
	 *            The htYjgdr to set.
	 */
	public void setHtYjgdr(String htYjgdr) {
		this.htYjgdr = htYjgdr;
	}

	public String getHtYjgdsj()
	{
		return htYjgdsj;
	}

	public void setHtYjgdsj(String htYjgdsj)
	{
		this.htYjgdsj = htYjgdsj;
	}

	/**
	 * @return Returns the locked.
	 */
	public Short getLocked() {
		return locked;
	}

	/**
	 * @param locked
	 *            The locked to set.
	 */
	public void setLocked(Short locked) {
		this.locked = locked;
	}

	/**
	 * @return Returns the paymodeid.
	 */
	public String getPaymodeid() {
		return paymodeid;
	}

	/**
	 * @param paymodeid
	 *            The paymodeid to set.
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
	 * @param pkHtbasedoc
	 *            The pkHtbasedoc to set.
	 */
	public void setPkHtbasedoc(String pkHtbasedoc) {
		this.pkHtbasedoc = pkHtbasedoc;
	}

	/**
	 * @return Returns the custdocid.
	 */
	public String getCustdocid() {
		return custdocid;
	}

	/**
	 * @param custdocid
	 *            The custdocid to set.
	 */
	public void setCustdocid(String custdocid) {
		this.custdocid = custdocid;
	}

	/**
	 * @return Returns the corpid.
	 */
	public String getCorpid() {
		return corpid;
	}

	/**
	 * @param corpid
	 *            The corpid to set.
	 */
	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	/**
	 * @return Returns the deptid.
	 */
	public String getDeptid() {
		return deptid;
	}

	/**
	 * @param deptid
	 *            The deptid to set.
	 */
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getFjFiles()
	{
		return fjFiles;
	}

	public void setFjFiles(String fjFiles)
	{
		this.fjFiles = fjFiles;
	}

	public String getHtJsmoney()
	{
		return htJsmoney;
	}

	public void setHtJsmoney(String htJsmoney)
	{
		this.htJsmoney = htJsmoney;
	}

	public String getHtWjsmoney()
	{
		return htWjsmoney;
	}

	public void setHtWjsmoney(String htWjsmoney)
	{
		this.htWjsmoney = htWjsmoney;
	}

	public String getHtYjgdbz()
	{
		return htYjgdbz;
	}

	public void setHtYjgdbz(String htYjgdbz)
	{
		this.htYjgdbz = htYjgdbz;
	}

	/**
	 * @return the sourceCode
	 */
	public String getSourceCode() {
		return sourceCode;
	}

	/**
	 * @param sourceCode the sourceCode to set
	 */
	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	/**
	 * @return the sourceId
	 */
	public String getSourceId() {
		return sourceId;
	}

	/**
	 * @param sourceId the sourceId to set
	 */
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public Short getHtYjgdflag()
	{
		return htYjgdflag;
	}

	public void setHtYjgdflag(Short htYjgdflag)
	{
		this.htYjgdflag = htYjgdflag;
	}

	/**
	 * userid and userName are set independently. The name is not looked up from the id here.
	 */
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the htProperty
	 */
	public Short getHtProperty() {
		return htProperty;
	}

	/**
	 * @param htProperty the htProperty to set
	 */
	public void setHtProperty(Short htProperty) {
		this.htProperty = htProperty;
	}

	/**
	 * @return the htEndDate_end
	 */
	public String getHtEndDate_end() {
		// The underscore is part of the bean property name, so the request parameter must be
		// spelled htEndDate_end exactly. Renaming this pair of accessors breaks binding without
		// any error.
		return htEndDate_end;
	}

	/**
	 * @param htEndDate_end the htEndDate_end to set
	 */
	public void setHtEndDate_end(String htEndDate_end) {
		this.htEndDate_end = htEndDate_end;
	}

	/**
	 * @return the htEndDate_start
	 */
	public String getHtEndDate_start() {
		return htEndDate_start;
	}

	/**
	 * @param htEndDate_start the htEndDate_start to set
	 */
	public void setHtEndDate_start(String htEndDate_start) {
		this.htEndDate_start = htEndDate_start;
	}

	/**
	 * @return the htJdDate_end
	 */
	public String getHtJdDate_end() {
		return htJdDate_end;
	}

	/**
	 * @param htJdDate_end the htJdDate_end to set
	 */
	public void setHtJdDate_end(String htJdDate_end) {
		this.htJdDate_end = htJdDate_end;
	}

	/**
	 * @return the htJdDate_start
	 */
	public String getHtJdDate_start() {
		return htJdDate_start;
	}

	/**
	 * @param htJdDate_start the htJdDate_start to set
	 */
	public void setHtJdDate_start(String htJdDate_start) {
		this.htJdDate_start = htJdDate_start;
	}

	/**
	 * @return the htMoney_end
	 */
	public String getHtMoney_end() {
		// The property is named htMoney_end, and the page must send that exact parameter name for
		// this field to be filled.
		return htMoney_end;
	}

	/**
	 * @param htMoney_end the htMoney_end to set
	 */
	public void setHtMoney_end(String htMoney_end) {
		this.htMoney_end = htMoney_end;
	}

	/**
	 * @return the htMoney_start
	 */
	public String getHtMoney_start() {
		return htMoney_start;
	}

	/**
	 * @param htMoney_start the htMoney_start to set
	 */
	public void setHtMoney_start(String htMoney_start) {
		this.htMoney_start = htMoney_start;
	}

	/**
	 * @return the busiCode
	 */
	public String getBusiCode() {
		return busiCode;
	}

	/**
	 * @param busiCode the busiCode to set
	 */
	public void setBusiCode(String busiCode) {
		this.busiCode = busiCode;
	}

	/**
	 * @return the httypeCode
	 */
	public String getHttypeCode() {
		return httypeCode;
	}

	/**
	 * @param httypeCode the httypeCode to set
	 */
	public void setHttypeCode(String httypeCode) {
		this.httypeCode = httypeCode;
	}

	/**
	 * @return the htMainname
	 */
	public String getHtMainname() {
		return htMainname;
	}

	/**
	 * @param htMainname the htMainname to set
	 */
	public void setHtMainname(String htMainname) {
		this.htMainname = htMainname;
	}

	/**
	 * @return the cuName
	 */
	public String getCuName() {
		return cuName;
	}

	/**
	 * @param cuName the cuName to set
	 */
	public void setCuName(String cuName) {
		this.cuName = cuName;
	}

	/**
	 * @return the htEndName
	 */
	public String getHtEndName() {
		return htEndName;
	}

	/**
	 * @param htEndName the htEndName to set
	 */
	public void setHtEndName(String htEndName) {
		this.htEndName = htEndName;
	}

	/**
	 * @return the htPropertyName
	 */
	public String getHtPropertyName() {
		return htPropertyName;
	}

	/**
	 * @param htPropertyName the htPropertyName to set
	 */
	public void setHtPropertyName(String htPropertyName) {
		this.htPropertyName = htPropertyName;
	}

	public String getDeleteFiles()
	{
		return deleteFiles;
	}

	public void setDeleteFiles(String deleteFiles)
	{
		this.deleteFiles = deleteFiles;
	}

	public Short getHtJetype() {
		return htJetype;
	}

	public void setHtJetype(Short htJetype) {
		this.htJetype = htJetype;
	}

	public String getHtJetypeName() {
		return htJetypeName;
	}

	public void setHtJetypeName(String htJetypeName) {
		this.htJetypeName = htJetypeName;
	}
	/**
	 * htGzrName is kept apart from htGzr, so changing one leaves the other as it was.
	 */
	public String getHtGzrName() {
		return htGzrName;
	}

	public void setHtGzrName(String htGzrName) {
		this.htGzrName = htGzrName;
	}

	public String getHtJsrName() {
		return htJsrName;
	}

	public void setHtJsrName(String htJsrName) {
		this.htJsrName = htJsrName;
	}
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the cxmonth
	 */
	public String getCxmonth() {
		return cxmonth;
	}

	/**
	 * @param cxmonth the cxmonth to set
	 */
	public void setCxmonth(String cxmonth) {
		this.cxmonth = cxmonth;
	}

	/**
	 * @return the cxtype
	 */
	public String getCxtype() {
		return cxtype;
	}

	/**
	 * @param cxtype the cxtype to set
	 */
	public void setCxtype(String cxtype) {
		this.cxtype = cxtype;
	}

	/**
	 * @return the cxyear
	 */
	public String getCxyear() {
		return cxyear;
	}

	/**
	 * @param cxyear the cxyear to set
	 */
	public void setCxyear(String cxyear) {
		this.cxyear = cxyear;
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @param keyword the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @return the htCodeEnd
	 */
	public String getHtCodeEnd() {
		return htCodeEnd;
	}

	/**
	 * @param htCodeEnd the htCodeEnd to set
	 */
	public void setHtCodeEnd(String htCodeEnd) {
		this.htCodeEnd = htCodeEnd;
	}

	/**
	 * @return the htGzruserid
	 */
	public String getHtGzruserid() {
		return htGzruserid;
	}

	/**
	 * @param htGzruserid the htGzruserid to set
	 */
	public void setHtGzruserid(String htGzruserid) {
		this.htGzruserid = htGzruserid;
	}
}
