/*
 * Serves one user's schedule entries for a single calendar day. dayRange turns any instant into
 * that day's midnight and the next midnight, and the list, HTML and count methods each pass that
 * half-open range to OaRcHDAO. outRcList can wrap the table in a titled portal cell.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.oa.DAO.OaRcHDAO;
import com.velrorix.oa.business.OaRcHManager;
import com.velrorix.oa.entity.OaRcH;
import com.velrorix.util.dataConvert;
import com.velrorix.util.stringConvert;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * 日程安排: a user's schedule entries of one day.
 */
public class OaRcHManagerImpl implements OaRcHManager {
	private OaRcHDAO dao = null;

	/**
	 * Returns the start and end of the day holding date in the default time zone. An instant at
	 * 15:20 gives 00:00 of that day and 00:00 of the next day. Because the DAO matches rcDate >=
	 * start and < end, an entry at exactly midnight belongs to the later day.
	 */
	private static Date[] dayRange(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Date start = cal.getTime();
		// Calendar.add rolls over month and year ends, so the last day of a month ends at the
		// first of the next month.
		cal.add(Calendar.DATE, 1);
		return new Date[] { start, cal.getTime() };
	}

	/**
	 * Entries of user shareuserid on day currdate (yyyy-MM-dd); type 0 gives all of them, any other
	 * value only those marked shared. An unreadable date gives null.
	 */
	public List getList(String shareuserid, String currdate, short type) {
		Date day = dataConvert.getParaValueDate(currdate);
		if (day == null)
			return null;
		Date[] range = dayRange(day);
		// A type of 0 maps to sharedOnly false; any other value, such as 1, keeps shared entries
		// only.
		return dao.getListByUser(shareuserid, range[0], range[1], type != 0);
	}

	public void outRcList(String userid, JspWriter out, Date date, Integer rowsize, int nDivs, int nDispHeader) {
		Date[] range = dayRange(date);
		// Every entry of the user is listed, shared or not.
		List list = dao.getListByUser(userid, range[0], range[1], false);
		SimpleDateFormat time = new SimpleDateFormat("HH:mm");
		try {
			// With a header, the output opens a titled row and a cell whose height expression
			// splits the page height, less 40 pixels per block, among nDivs blocks; nDivs 3 gives
			// (clientHeight-120)/3. The count shown covers all entries of the day, not only the
			// printed rows.
			if (nDispHeader > 0) {
				out.print("<tr><td height='26' class=th_own valign='middle'>");
				out.print("<font color='#f00000'>&nbsp;日程安排</font>(" + list.size() + "项)");
				out.print("</td></tr>");
				out.print("<tr style='HEIGHT:expression((document.body.clientHeight-" + (nDivs * 40) + ")/" + nDivs + ");'>");
				out.print("<td class=nm_td valign='top'>");
			}
			out.print("<TABLE BORDER=0 cellspacing=0 cellpadding=0 width='100%'>");
			// At most rowsize entries are printed; rowsize is unboxed, so it must not be null.
			for (int i = 0; i < list.size() && i < rowsize.intValue(); i++) {
				OaRcH bean = (OaRcH) list.get(i);
				// Only the time of day is shown, since every listed entry falls on the same day.
				out.print("<tr><td width='20%' align='center'>" + time.format(bean.getRcDate()) + "</td>");
				out.print("<td width='80%'>" + stringConvert.outXML(bean.getRcTitle()) + "</td></tr>");
			}
			out.print("</table>");
			if (nDispHeader > 0) {
				out.print("</td></tr>");
			}
			out.flush();
		} catch (IOException e) {
		}
	}

	/**
	 * Counts using the same day bounds as the list, without the shared filter.
	 */
	public int getRcCount(String userid, Date date) {
		Date[] range = dayRange(date);
		return dao.getCountByUser(userid, range[0], range[1]);
	}

	public OaRcHDAO getDao() {
		return dao;
	}

	public void setDao(OaRcHDAO dao) {
		this.dao = dao;
	}
}
