/*
 * Holds one archived workflow node as a plain serializable bean: each column is a private boxed
 * field with a getter and setter and no logic, so any property can be null until it is set.
 * OaFlowFileDAO reads the same node columns through a union of flow_node and flow_node_his, so
 * archived nodes still count in its approval statistics.
 */
package com.velrorix.flow.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * FlowNodeHis entity: archived copy of a FlowNode (flow_node_his).
 */
public class FlowNodeHis implements Serializable {

	/**
	 * Fixed stream id; previously serialized instances stay readable only while this value is
	 * unchanged and field changes stay compatible.
	 */
	private static final long serialVersionUID = 7459671235719589202L;
	private String recordid;
	/**
	 * OaFlowFileDAO's node statistics skip rows whose nodeid is node_0 or node_99999, which it
	 * describes as the start and end nodes.
	 */
	private String nodeid;
	/**
	 * The DAO joins the flowid column of flow_node_his to oa_flow_file.fileid, so this holds the
	 * id of the document whose flow the node belongs to.
	 */
	private String flowid;
	private Short nodeType;
	private String spxid;
	private String spxname;
	private String caller;
	/**
	 * In those statistics the userid column is the handler the counts are grouped by; rows with an
	 * empty or null userid are left out.
	 */
	private String userid;
	private String username;
	private Short stepGdx;
	private Short stepClose;
	private Short stepBgfw;
	private Short stepSpqx;
	/**
	 * The DAO takes step_startdate as the start of handling: a node's handling days are step_date
	 * minus step_startdate, averaged per handler.
	 */
	private Date stepStartdate;
	/**
	 * The DAO treats step_enddate as the deadline. A node decided with step_date after it, or
	 * still open with it before now, counts as overdue. A null value takes the node out of the
	 * overdue count.
	 */
	private Date stepEnddate;
	/**
	 * The DAO uses step_date as the moment the node was decided and filters a user's handled nodes
	 * by it.
	 */
	private Date stepDate;
	private String stepNote;
	/**
	 * Read together with stepResult: the DAO counts a node as waiting when step_visited is above 0
	 * and step_result is 0.
	 */
	private Short stepVisited;
	/**
	 * The DAO counts a node as approved when this is above 0 and as undecided when it is 0. A null
	 * value falls into neither count but still adds to the node total.
	 */
	private Short stepResult;
	private Short stepBack;
	private Integer pointLeft;
	private Integer pointTop;
	private Integer pointWidth;
	private Integer pointHeight;
	private String stepCard;
	private String workhid;
	private String stepCondFd;
	private String stepCondFdvdisp;
	private String stepCondOpr;
	private String stepCondFdtype;
	private String stepCondFdname;
	private String stepCondFdvalue;
	private String stepCondValue;
	private String stepTaskid;
	private Short stepUseddays;
	private Short stepQxtype;
	private Short stepCalValue;
	private Integer stepNo;
	private String wtrid;
	private String wtsm;
	private Short wtfs;
	private Date wtsj;

	/** default constructor */
	public FlowNodeHis() {
	}

	/**
	 * Each accessor below only reads or assigns its field, with no copying or checks. A Date
	 * returned by a getter is therefore the stored instance, and changing it changes this record.
	 */
	public String getRecordid() {
		return this.recordid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}

	public String getNodeid() {
		return this.nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getFlowid() {
		return this.flowid;
	}

	public void setFlowid(String flowid) {
		this.flowid = flowid;
	}

	public Short getNodeType() {
		return this.nodeType;
	}

	public void setNodeType(Short nodeType) {
		this.nodeType = nodeType;
	}

	public String getSpxid() {
		return this.spxid;
	}

	public void setSpxid(String spxid) {
		this.spxid = spxid;
	}

	public String getSpxname() {
		return this.spxname;
	}

	public void setSpxname(String spxname) {
		this.spxname = spxname;
	}

	public String getCaller() {
		return this.caller;
	}

	public void setCaller(String caller) {
		this.caller = caller;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Short getStepGdx() {
		return this.stepGdx;
	}

	public void setStepGdx(Short stepGdx) {
		this.stepGdx = stepGdx;
	}

	public Short getStepClose() {
		return this.stepClose;
	}

	public void setStepClose(Short stepClose) {
		this.stepClose = stepClose;
	}

	public Short getStepBgfw() {
		return this.stepBgfw;
	}

	public void setStepBgfw(Short stepBgfw) {
		this.stepBgfw = stepBgfw;
	}

	public Short getStepSpqx() {
		return this.stepSpqx;
	}

	public void setStepSpqx(Short stepSpqx) {
		this.stepSpqx = stepSpqx;
	}

	public Date getStepStartdate() {
		return this.stepStartdate;
	}

	public void setStepStartdate(Date stepStartdate) {
		this.stepStartdate = stepStartdate;
	}

	public Date getStepEnddate() {
		return this.stepEnddate;
	}

	public void setStepEnddate(Date stepEnddate) {
		this.stepEnddate = stepEnddate;
	}

	public Date getStepDate() {
		return this.stepDate;
	}

	public void setStepDate(Date stepDate) {
		this.stepDate = stepDate;
	}

	public String getStepNote() {
		return this.stepNote;
	}

	public void setStepNote(String stepNote) {
		this.stepNote = stepNote;
	}

	public Short getStepVisited() {
		return this.stepVisited;
	}

	public void setStepVisited(Short stepVisited) {
		this.stepVisited = stepVisited;
	}

	public Short getStepResult() {
		return this.stepResult;
	}

	public void setStepResult(Short stepResult) {
		this.stepResult = stepResult;
	}

	public Short getStepBack() {
		return this.stepBack;
	}

	public void setStepBack(Short stepBack) {
		this.stepBack = stepBack;
	}

	public Integer getPointLeft() {
		return this.pointLeft;
	}

	public void setPointLeft(Integer pointLeft) {
		this.pointLeft = pointLeft;
	}

	public Integer getPointTop() {
		return this.pointTop;
	}

	public void setPointTop(Integer pointTop) {
		this.pointTop = pointTop;
	}

	public Integer getPointWidth() {
		return this.pointWidth;
	}

	public void setPointWidth(Integer pointWidth) {
		this.pointWidth = pointWidth;
	}

	public Integer getPointHeight() {
		return this.pointHeight;
	}

	public void setPointHeight(Integer pointHeight) {
		this.pointHeight = pointHeight;
	}

	public String getStepCard() {
		return this.stepCard;
	}

	public void setStepCard(String stepCard) {
		this.stepCard = stepCard;
	}

	public String getWorkhid() {
		return this.workhid;
	}

	public void setWorkhid(String workhid) {
		this.workhid = workhid;
	}

	public String getStepCondFd() {
		return this.stepCondFd;
	}

	public void setStepCondFd(String stepCondFd) {
		this.stepCondFd = stepCondFd;
	}

	public String getStepCondFdvdisp() {
		return this.stepCondFdvdisp;
	}

	public void setStepCondFdvdisp(String stepCondFdvdisp) {
		this.stepCondFdvdisp = stepCondFdvdisp;
	}

	public String getStepCondOpr() {
		return this.stepCondOpr;
	}

	public void setStepCondOpr(String stepCondOpr) {
		this.stepCondOpr = stepCondOpr;
	}

	public String getStepCondFdtype() {
		return this.stepCondFdtype;
	}

	public void setStepCondFdtype(String stepCondFdtype) {
		this.stepCondFdtype = stepCondFdtype;
	}

	public String getStepCondFdname() {
		return this.stepCondFdname;
	}

	public void setStepCondFdname(String stepCondFdname) {
		this.stepCondFdname = stepCondFdname;
	}

	public String getStepCondFdvalue() {
		return this.stepCondFdvalue;
	}

	public void setStepCondFdvalue(String stepCondFdvalue) {
		this.stepCondFdvalue = stepCondFdvalue;
	}

	public String getStepCondValue() {
		return this.stepCondValue;
	}

	public void setStepCondValue(String stepCondValue) {
		this.stepCondValue = stepCondValue;
	}

	public String getStepTaskid() {
		return this.stepTaskid;
	}

	public void setStepTaskid(String stepTaskid) {
		this.stepTaskid = stepTaskid;
	}

	public Short getStepUseddays() {
		return this.stepUseddays;
	}

	public void setStepUseddays(Short stepUseddays) {
		this.stepUseddays = stepUseddays;
	}

	public Short getStepQxtype() {
		return this.stepQxtype;
	}

	public void setStepQxtype(Short stepQxtype) {
		this.stepQxtype = stepQxtype;
	}

	public Short getStepCalValue() {
		return this.stepCalValue;
	}

	public void setStepCalValue(Short stepCalValue) {
		this.stepCalValue = stepCalValue;
	}

	public Integer getStepNo() {
		return this.stepNo;
	}

	public void setStepNo(Integer stepNo) {
		this.stepNo = stepNo;
	}

	public String getWtrid() {
		return this.wtrid;
	}

	public void setWtrid(String wtrid) {
		this.wtrid = wtrid;
	}

	public String getWtsm() {
		return this.wtsm;
	}

	public void setWtsm(String wtsm) {
		this.wtsm = wtsm;
	}

	public Short getWtfs() {
		return this.wtfs;
	}

	public void setWtfs(Short wtfs) {
		this.wtfs = wtfs;
	}

	public Date getWtsj() {
		return this.wtsj;
	}

	public void setWtsj(Date wtsj) {
		this.wtsj = wtsj;
	}
}
