/*
 * Writes the user's business trips as an HTML table to a JSP writer. Midnight of today is computed
 * and passed to the DAO as the cut-off date, and each trip it returns becomes one row with place,
 * reason and date range.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.oa.DAO.OaCcglDAO;
import com.velrorix.oa.business.OaCcglManager;
import com.velrorix.oa.entity.OaCcgl;
import com.velrorix.util.dataConvert;
import com.velrorix.util.stringConvert;

import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * 出差管理: the user's current and coming business trips for the portal page.
 */
public class OaCcglManagerImpl implements OaCcglManager {
	private OaCcglDAO dao = null;

	public void outCcglList(String userid, JspWriter out) {
		// Time fields are cleared so that the DAO receives 00:00 of today rather than the current
		// instant; a call at 14:35 passes midnight of the same day.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		List list = dao.getListByUser(userid, cal.getTime());
		try {
			out.print("<TABLE BORDER=0 cellspacing=0 cellpadding=0 width='100%'>");
			for (Iterator it = list.iterator(); it.hasNext();) {
				OaCcgl bean = (OaCcgl) it.next();
				// Place and reason pass through outXML before they enter the markup.
				out.print("<tr><td width='30%'>" + stringConvert.outXML(bean.getCcPlace()) + "</td>");
				out.print("<td width='30%'>" + stringConvert.outXML(bean.getCcReason()) + "</td>");
				out.print("<td width='40%' align='right'>" + dataConvert.getParaValueDTOS(bean.getCcStartdate()) + " ~ "
						+ dataConvert.getParaValueDTOS(bean.getCcEnddate()) + "</td></tr>");
			}
			out.print("</table>");
			// An IOException from the writer is swallowed, so a failed write leaves the page
			// partly written and raises no error.
			out.flush();
		} catch (IOException e) {
		}
	}

	public OaCcglDAO getDao() {
		return dao;
	}

	public void setDao(OaCcglDAO dao) {
		this.dao = dao;
	}
}
