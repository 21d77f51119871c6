/*
 * Holds one work-box task as a plain serializable bean with boxed fields, so every value can be
 * null until set, and its accessors only read or assign. Besides its own ids it carries flowid,
 * recordid, spxid and stepSpqx, names that also appear on the FlowNodeHis node record.
 */
package com.velrorix.flow.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * FlowTask entity: work-box item (flow_task); getUserid is the receiver (a user, or a dept for task type 101).
 */
public class FlowTask implements Serializable {

	private static final long serialVersionUID = 5481407794407684823L;
	private String taskid;
	private Short mis;
	private String fileid;
	private String flowid;
	private String templateid;
	private String postUserid;
	private String getUserid;
	private String taskText;
	private Date taskDate;
	/**
	 * The class comment ties the meaning of getUserid to this value: at 101 the receiver is a
	 * department, otherwise a user. Code reading the receiver has to check the type first.
	 */
	private Short taskType;
	private String actionid;
	private String recordid;
	private String spxid;
	private Short status;
	private Short stepSpqx;
	/**
	 * Start and end dates are stored and returned as the same instances, not copies.
	 */
	private Date startDate;
	private Date endDate;

	/** default constructor */
	public FlowTask() {
	}

	public String getTaskid() {
		return this.taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public Short getMis() {
		return this.mis;
	}

	public void setMis(Short mis) {
		this.mis = mis;
	}

	public String getFileid() {
		return this.fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getFlowid() {
		return this.flowid;
	}

	public void setFlowid(String flowid) {
		this.flowid = flowid;
	}

	public String getTemplateid() {
		return this.templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public String getPostUserid() {
		return this.postUserid;
	}

	public void setPostUserid(String postUserid) {
		this.postUserid = postUserid;
	}

	/**
	 * The field itself is named getUserid, so its getter is getGetUserid and its setter is
	 * setGetUserid. The JavaBeans property these yield is getUserid, not userid.
	 */
	public String getGetUserid() {
		return this.getUserid;
	}

	public void setGetUserid(String getUserid) {
		this.getUserid = getUserid;
	}

	public String getTaskText() {
		return this.taskText;
	}

	public void setTaskText(String taskText) {
		this.taskText = taskText;
	}

	public Date getTaskDate() {
		return this.taskDate;
	}

	public void setTaskDate(Date taskDate) {
		this.taskDate = taskDate;
	}

	public Short getTaskType() {
		return this.taskType;
	}

	public void setTaskType(Short taskType) {
		this.taskType = taskType;
	}

	public String getActionid() {
		return this.actionid;
	}

	public void setActionid(String actionid) {
		this.actionid = actionid;
	}

	public String getRecordid() {
		return this.recordid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}

	public String getSpxid() {
		return this.spxid;
	}

	public void setSpxid(String spxid) {
		this.spxid = spxid;
	}

	public Short getStatus() {
		return this.status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public Short getStepSpqx() {
		return this.stepSpqx;
	}

	public void setStepSpqx(Short stepSpqx) {
		this.stepSpqx = stepSpqx;
	}

	public Date getStartDate() {
		return this.startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return this.endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
