package com.velrorix.oa.business;

import javax.servlet.jsp.JspWriter;

/**
 * Service contract for work plans (工作计划).
 */
public interface OaWorkplanManager
{
	public void outWorkplanList(String userid, JspWriter out);

	public void outWkplanList(String userid, JspWriter out, Integer rowsize, int nDivs, int nDispHeader);
}
