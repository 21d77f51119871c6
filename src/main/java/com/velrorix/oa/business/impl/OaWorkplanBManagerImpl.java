/*
 * Writes the detail lines of one work plan as an HTML table to a JSP writer. Each row shows the
 * line's nrow and its text escaped with outXML, in the nrow order returned by the DAO.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.oa.DAO.OaWorkplanBDAO;
import com.velrorix.oa.business.OaWorkplanBManager;
import com.velrorix.oa.entity.OaWorkplanB;
import com.velrorix.util.stringConvert;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * 工作计划明细: the detail lines of one plan.
 */
public class OaWorkplanBManagerImpl implements OaWorkplanBManager {
	private OaWorkplanBDAO dao = null;

	public void outWorkplanBmx(String planid, JspWriter out) {
		List list = dao.getListByPlan(planid);
		try {
			out.print("<TABLE BORDER=0 cellspacing=0 cellpadding=0 width='100%'>");
			for (Iterator it = list.iterator(); it.hasNext();) {
				OaWorkplanB bean = (OaWorkplanB) it.next();
				// The stored row number is shown rather than a running count, so gaps in nrow
				// appear as gaps.
				out.print("<tr><td width='10%' align='center'>" + bean.getNrow() + "</td>");
				out.print("<td width='90%'>" + stringConvert.outXML(bean.getWpbText()) + "</td></tr>");
			}
			out.print("</table>");
			// Write failures are swallowed by the empty catch below.
			out.flush();
		} catch (IOException e) {
		}
	}

	public OaWorkplanBDAO getDao() {
		return dao;
	}

	public void setDao(OaWorkplanBDAO dao) {
		this.dao = dao;
	}
}
