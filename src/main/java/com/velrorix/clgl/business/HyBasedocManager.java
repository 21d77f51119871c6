package com.velrorix.clgl.business;

import javax.servlet.jsp.JspWriter;

/**
 * Service contract for meeting records (HyBasedoc).
 */
public interface HyBasedocManager
{
	/**
	 * Writes the meetings the user is to attend (待参加会议) as HTML.
	 */
	public void outDcjhyList(String userid, JspWriter out, Integer rowsize, int nDivs, int nDispHeader);
}
