/*
 * Carries log-related values through a Struts request: function id, operator id and name, log
 * text, a start and end date and a news id. The dates are kept as raw strings, so no parsing
 * happens here and any format check falls to the code that reads them.
 */
package com.velrorix.base.pub.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BdLogForm extends ActionForm {
	private static final long serialVersionUID = 4076350517255329569L;

	private String funcid;
	private String operid;
	private String oprName;
	private String logText;
	private String startDate;
	private String endDate;
	private String newsid;

	/**
	 * Null means no errors, so even a startDate later than endDate reaches the action unchanged.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}

	/**
	 * Empty reset, so fields are not cleared between uses of the same instance.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {

	}

	public String getEndDate() {
		return this.endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * 返回 功能主键
	 */
	public String getFuncid() {
		return this.funcid;
	}

	/**
	 * 设置 功能主键
	 */
	public void setFuncid(String funcid) {
		this.funcid = funcid;
	}

	/**
	 * 返回 日志内容
	 */
	public String getLogText() {
		return this.logText;
	}

	/**
	 * 设置 日志内容
	 */
	public void setLogText(String logText) {
		this.logText = logText;
	}

	public String getStartDate() {
		return this.startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * 返回 用户主键
	 */
	public String getOperid() {
		return this.operid;
	}

	/**
	 * 设置 用户主键
	 */
	public void setOperid(String operid) {
		this.operid = operid;
	}

	public String getOprName() {
		return oprName;
	}

	public void setOprName(String oprName) {
		this.oprName = oprName;
	}

	/**
	 * 返回 新闻主键
	 */
	public String getNewsid() {
		return this.newsid;
	}

	/**
	 * 设置 新闻主键
	 */
	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}
}
