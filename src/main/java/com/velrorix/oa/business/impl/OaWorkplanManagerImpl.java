/*
 * Lists the user's work plans that have not yet ended as HTML for the portal. getCurrentList asks
 * the DAO for plans ending at or after midnight today, and outRows prints up to a limit of them
 * with a running number, title and date range. outWorkplanList prints every plan, while
 * outWkplanList caps the rows at rowsize and can add a titled header cell.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.oa.DAO.OaWorkplanDAO;
import com.velrorix.oa.business.OaWorkplanManager;
import com.velrorix.oa.entity.OaWorkplan;
import com.velrorix.util.dataConvert;
import com.velrorix.util.stringConvert;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * 工作计划: the user's current plans (ending today or later) for the portal page.
 */
public class OaWorkplanManagerImpl implements OaWorkplanManager {
	private OaWorkplanDAO dao = null;

	/**
	 * Midnight today is the cut-off, so a plan whose end date is any time today is still listed.
	 */
	private List getCurrentList(String userid) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return dao.getListByUser(userid, cal.getTime());
	}

	/**
	 * nmax caps the rows; numbering starts at 1 on each call and follows the list order, which is
	 * by start date.
	 */
	private void outRows(List list, int nmax, JspWriter out) throws IOException {
		out.print("<TABLE BORDER=0 cellspacing=0 cellpadding=0 width='100%'>");
		for (int i = 0; i < list.size() && i < nmax; i++) {
			OaWorkplan bean = (OaWorkplan) list.get(i);
			out.print("<tr><td width='10%' align='center'>" + (i + 1) + "</td>");
			out.print("<td width='50%'>" + stringConvert.outXML(bean.getWpTitle()) + "</td>");
			out.print("<td width='40%' align='right'>" + dataConvert.getParaValueDTOS(bean.getWpStartdate()) + " ~ "
					+ dataConvert.getParaValueDTOS(bean.getWpEnddate()) + "</td></tr>");
		}
		out.print("</table>");
	}

	public void outWorkplanList(String userid, JspWriter out) {
		List list = getCurrentList(userid);
		try {
			// Passing list.size() as the cap prints every plan.
			outRows(list, list.size(), out);
			out.flush();
		} catch (IOException e) {
		}
	}

	public void outWkplanList(String userid, JspWriter out, Integer rowsize, int nDivs, int nDispHeader) {
		List list = getCurrentList(userid);
		try {
			// The header count is the total of current plans, even when rowsize makes the table
			// shorter; the cell height is (clientHeight-40*nDivs)/nDivs, so nDivs 2 gives
			// (clientHeight-80)/2.
			if (nDispHeader > 0) {
				out.print("<tr><td height='26' class=th_own valign='middle'>");
				out.print("<font color='#f00000'>&nbsp;工作计划</font>(" + list.size() + "项)");
				out.print("</td></tr>");
				out.print("<tr style='HEIGHT:expression((document.body.clientHeight-" + (nDivs * 40) + ")/" + nDivs + ");'>");
				out.print("<td class=nm_td valign='top'>");
			}
			// rowsize is unboxed here, so a null value would throw before any row is printed.
			outRows(list, rowsize.intValue(), out);
			if (nDispHeader > 0) {
				out.print("</td></tr>");
			}
			out.flush();
		} catch (IOException e) {
		}
	}

	public OaWorkplanDAO getDao() {
		return dao;
	}

	public void setDao(OaWorkplanDAO dao) {
		this.dao = dao;
	}
}
