package com.velrorix.oa.business;

import javax.servlet.jsp.JspWriter;

/**
 * Service contract for work reports (工作报告).
 */
public interface OaWorkreportManager
{
	public void outWorkreportList(String userid, JspWriter out);
}
