package com.velrorix.flow.business;

import javax.servlet.jsp.JspWriter;

/**
 * Messages of a user for the portal page: the list is written straight to the JSP output.
 */
public interface FlowMessageManager {

	public void outMessList(String userid, JspWriter out, int rowsize, int words, int nDivs, int nDispHeader);

	public int getMessNoReads(String userid);
}
