/*
 * Renders a user's newest internal mails as HTML table rows for a JSP page and counts the unread
 * ones. outMessList fetches page 1 from the mailHManager bean, writes an optional header row whose
 * title shows the count from getMessNoReads, then one row per mail with its number, linked title
 * and month-day date. Both methods look the mail manager up from the Spring context on every call
 * instead of keeping it in a field.
 */
package com.velrorix.flow.business.impl;

import com.velrorix.flow.business.FlowMessageManager;
import com.velrorix.mail.business.MailHManager;
import com.velrorix.mail.entity.MailB;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;

import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * Messages of a user are the internal mails in the inbox (the flow's own notices are sent as
 * internal mail); unread ones are shown in bold.
 */
public class FlowMessageManagerImpl implements FlowMessageManager {

	/**
	 * The first rowsize mails, titles cut at words characters.
	 */
	public void outMessList(String userid, JspWriter out, int rowsize, int words, int nDivs, int nDispHeader) {
		MailHManager mailMga = (MailHManager) SpringHelper.getBean("mailHManager");
		PageObject pageObject = new PageObject();
		// The loop below has no row limit of its own, so this page size is what bounds the number
		// of rows.
		pageObject.setPageSize(rowsize);
		pageObject.setPageCurrent(1);
		List mailList = mailMga.getGetMailList(userid, pageObject);
		// A null list writes nothing, not even the header or the table tags.
		if (mailList == null)
			return;
		try {
			if (nDispHeader > 0) {
				out.print("<tr><td height='26' class=th_own valign='middle'>");
				out.print("<font color='#f00000'>&nbsp;消息</font>(" + getMessNoReads(userid) + "条未读)");
				out.print("</td></tr>");
				// Each of nDivs stacked panels gets an equal share of the body height after 40 px
				// per panel is taken off; nDivs 3 gives (clientHeight-120)/3.
				out.print("<tr style='HEIGHT:expression((document.body.clientHeight-" + nDivs * 40 + ")/" + nDivs + ");'>");
				out.print("<td class=nm_td valign='top'>");
			}
			out.print("<TABLE BORDER=0 cellspacing=0 cellpadding=0 width='100%'>");
			int nrow = 1;
			Iterator it = mailList.iterator();
			while (it.hasNext()) {
				MailB mailb = (MailB) it.next();
				String head = mailb.getMailH().getMailHead() == null ? "" : mailb.getMailH().getMailHead().trim();
				// Only a stored 0 counts as unread; a null flag shows the mail as read.
				boolean noRead = mailb.getMailRead() != null && mailb.getMailRead().shortValue() == 0;
				out.print("<tr class=td_blank><td height='20' width='10%' align='center'>" + nrow + "</td>");
				out.print("<td width='75%' align='left'><a href=\"/jsp/mail/mail_main.jsp?id=" + mailb.getMailH().getPkMail().trim()
						+ "&bid=" + mailb.getPkMailb().trim() + "\">");
				// The title is cut before it is escaped, so an entity is never split; with words
				// 10, a 14-character title prints its first 10 characters plus an ellipsis.
				out.print((noRead ? "<b>" : "") + escapeHtml(head.length() > words ? head.substring(0, words) + "…" : head) + (noRead ? "</b>" : ""));
				out.print("</a></td><td width='15%' align='right'>");
				if (mailb.getMailH().getMailDate() != null) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(mailb.getMailH().getMailDate());
					// MONTH is zero-based, hence the +1: a mail dated 5 March prints 3-5.
					out.print((calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));
				}
				out.print("&nbsp;</td></tr>");
				nrow++;
			}
			out.print("</TABLE>");
			if (nDispHeader > 0)
				out.print("</td></tr>");
			out.flush();
		} catch (IOException e) {
		}
	}

	public int getMessNoReads(String userid) {
		MailHManager mailMga = (MailHManager) SpringHelper.getBean("mailHManager");
		return mailMga.getGetNoReadMails(userid);
	}

	private static String escapeHtml(String s) {
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped a second time.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
	}
}
