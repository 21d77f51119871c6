package com.velrorix.oa.business;

import javax.servlet.jsp.JspWriter;

/**
 * Service contract for work plan details (工作计划明细).
 */
public interface OaWorkplanBManager
{
	public void outWorkplanBmx(String planid, JspWriter out);
}
