/*
 * Declares schedule-entry lookups by day for a user: a list by date string and share type, an HTML
 * listing written to a JSP, and a count.
 */
package com.velrorix.oa.business;

import java.util.Date;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * Service contract for RcH records.
 */
public interface OaRcHManager
{
	public List getList(String shareuserid, String currdate, short type);

	public void outRcList(String userid, JspWriter out, Date date, Integer rowsize, int nDivs, int nDispHeader);

	public int getRcCount(String userid, Date date);
}
