/*
 * Writes all of the user's work reports as an HTML table to a JSP writer, newest first as the DAO
 * orders them. Each row has a running number, the escaped title and the report date.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.oa.DAO.OaWorkreportDAO;
import com.velrorix.oa.business.OaWorkreportManager;
import com.velrorix.oa.entity.OaWorkreport;
import com.velrorix.util.dataConvert;
import com.velrorix.util.stringConvert;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * 工作报告: the user's reports for the portal page.
 */
public class OaWorkreportManagerImpl implements OaWorkreportManager {
	private OaWorkreportDAO dao = null;

	public void outWorkreportList(String userid, JspWriter out) {
		List list = dao.getListByUser(userid);
		try {
			out.print("<TABLE BORDER=0 cellspacing=0 cellpadding=0 width='100%'>");
			int nrow = 1;
			// nrow advances in the loop update, so the first row is 1 and numbering follows the
			// DAO's order.
			for (Iterator it = list.iterator(); it.hasNext(); nrow++) {
				OaWorkreport bean = (OaWorkreport) it.next();
				out.print("<tr><td width='10%' align='center'>" + nrow + "</td>");
				out.print("<td width='70%'>" + stringConvert.outXML(bean.getWrTitle()) + "</td>");
				out.print("<td width='20%' align='right'>" + dataConvert.getParaValueDTOS(bean.getWrDate()) + "</td></tr>");
			}
			out.print("</table>");
			// An IOException from the writer is swallowed by the empty catch.
			out.flush();
		} catch (IOException e) {
		}
	}

	public OaWorkreportDAO getDao() {
		return dao;
	}

	public void setDao(OaWorkreportDAO dao) {
		this.dao = dao;
	}
}
