/*
 * Fetches, through HyBasedocDAO, the meetings a user attends from now on and prints them as HTML
 * rows to a JSP writer. When nDispHeader is positive, the rows are wrapped in a header row showing
 * the total count and a body row whose height is computed in the browser. The DAO must be injected
 * through setDao before outDcjhyList runs.
 */
package com.velrorix.clgl.business.impl;

import com.velrorix.clgl.DAO.HyBasedocDAO;
import com.velrorix.clgl.business.HyBasedocManager;
import com.velrorix.clgl.entity.HyBasedoc;
import com.velrorix.util.stringConvert;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * 会议: the meetings a user is to attend, for the portal page.
 */
public class HyBasedocManagerImpl implements HyBasedocManager {
	private HyBasedocDAO dao = null;

	public void outDcjhyList(String userid, JspWriter out, Integer rowsize, int nDivs, int nDispHeader) {
		List list = dao.getListByUser(userid, new Date());
		// Month and day without leading zeros, then 24-hour time; for example, March 7 at 9:30
		// prints as 3-7 09:30.
		SimpleDateFormat time = new SimpleDateFormat("M-d HH:mm");
		try {
			if (nDispHeader > 0) {
				out.print("<tr><td height='26' class=th_own valign='middle'>");
				out.print("<font color='#f00000'>&nbsp;待参加会议</font>(" + list.size() + "个)");
				out.print("</td></tr>");
				// The IE CSS expression splits the page height, minus 40 pixels per block, among
				// nDivs blocks; with nDivs 2 each block gets (clientHeight-80)/2.
				out.print("<tr style='HEIGHT:expression((document.body.clientHeight-" + (nDivs * 40) + ")/" + nDivs + ");'>");
				out.print("<td class=nm_td valign='top'>");
			}
			out.print("<TABLE BORDER=0 cellspacing=0 cellpadding=0 width='100%'>");
			// At most rowsize meetings are printed, while the header count above still shows the
			// full list size.
			for (int i = 0; i < list.size() && i < rowsize.intValue(); i++) {
				HyBasedoc bean = (HyBasedoc) list.get(i);
				out.print("<tr><td width='50%'>" + stringConvert.outXML(bean.getHyName()) + "</td>");
				out.print("<td width='25%'>" + stringConvert.outXML(bean.getHyPlace()) + "</td>");
				out.print("<td width='25%' align='right'>" + time.format(bean.getHyDate()) + "</td></tr>");
			}
			out.print("</table>");
			if (nDispHeader > 0) {
				out.print("</td></tr>");
			}
			out.flush();
		} catch (IOException e) {
		}
	}

	public HyBasedocDAO getDao() {
		return dao;
	}

	public void setDao(HyBasedocDAO dao) {
		this.dao = dao;
	}
}
