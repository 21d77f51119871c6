package com.velrorix.oa.business;

import javax.servlet.jsp.JspWriter;

/**
 * Service contract for Ccgl records.
 */
public interface OaCcglManager
{
	public void outCcglList(String userid, JspWriter out);
}
