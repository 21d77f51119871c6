/*
 * Holds one form post for a Struts action: the setters are filled by request parameter name and
 * the action reads the values through the getters. The Short wrapper fields stay null until a
 * setter is called, so an unset value can be told apart from a sent zero. validate never reports
 * errors, so no range or format is enforced here.
 */
package com.velrorix.sys.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SysJzrForm extends ActionForm {

	private static final long serialVersionUID = 5757686990041043280L;
	private String jzrid ;
	private Short mis ;
	/**
	 * No check ties year and month to a calendar range, so a month of 13 is stored as given.
	 */
	private Short jzrYear;
	private Short jzrMonth;
	/**
	 * Start and end are kept as Strings, and nothing here parses them or checks that the start
	 * comes before the end.
	 */
	private String jzrStart;
	private String jzrEnd;
	private Short jzrFlag;//1-结帐  0-未结帐
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}
	/**
	 * @return jzrid
	 */
	public String getJzrid() {
		return jzrid;
	}
	/**
	 * @param jzrid
	 */
	public void setJzrid(String jzrid) {
		this.jzrid = jzrid;
	}

	/**
	 * @return jzrEnd
	 */
	public String getJzrEnd() {
		return jzrEnd;
	}
	/**
	 * @param jzrEnd
	 */
	public void setJzrEnd(String jzrEnd) {
		this.jzrEnd = jzrEnd;
	}
	/**
	 * @return jzrFlag
	 */
	public Short getJzrFlag() {
		return jzrFlag;
	}
	/**
	 * @param jzrFlag
	 */
	public void setJzrFlag(Short jzrFlag) {
		this.jzrFlag = jzrFlag;
	}
	/**
	 * @return jzrMonth
	 */
	public Short getJzrMonth() {
		return jzrMonth;
	}
	/**
	 * @param jzrMonth
	 */
	public void setJzrMonth(Short jzrMonth) {
		this.jzrMonth = jzrMonth;
	}
	/**
	 * @return jzrStart
	 */
	public String getJzrStart() {
		return jzrStart;
	}
	/**
	 * @param jzrStart
	 */
	public void setJzrStart(String jzrStart) {
		this.jzrStart = jzrStart;
	}
	/**
	 * @return jzrYear
	 */
	public Short getJzrYear() {
		return jzrYear;
	}
	/**
	 * @param jzrYear
	 */
	public void setJzrYear(Short jzrYear) {
		this.jzrYear = jzrYear;
	}
	/**
	 * @return mis
	 */
	public Short getMis() {
		return mis;
	}
	/**
	 * @param mis
	 */
	public void setMis(Short mis) {
		this.mis = mis;
	}
}
