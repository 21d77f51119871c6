/*
 * Handles the rows that tie an issued document to one recipient user. It covers lookup and update
 * through Hibernate, a JDBC update of wj_swbz for a document and user, an existence count, and an
 * HTML list of the user's unread documents (wjYbbz 0). Links in that list carry the document id
 * and the recipient row id.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.oa.DAO.OaXfwjBDAO;
import com.velrorix.oa.business.OaXfwjBManager;
import com.velrorix.oa.entity.OaXfwjB;
import com.velrorix.util.dataConvert;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

/**
 * Recipients of issued documents; wjYbbz 0 marks a document the recipient has not read yet.
 */
public class OaXfwjBManagerImpl implements OaXfwjBManager {
	private OaXfwjBDAO dao = null;

	public OaXfwjB findByID(String id) {
		return dao.findByID(id);
	}

	public void update(OaXfwjB xfwjb) {
		dao.updateObject(xfwjb);
	}

	public void updateSwbz(String xfwjid, String userid, short flag) {
		// Updates every row that matches the document and user pair; if none matches, nothing
		// changes and no error is raised.
		dao.getJdbcTemplate().update("update oa_xfwj_b set wj_swbz=? where xfwjid=? and userid=?",
				new Object[] { new Short(flag), xfwjid, userid });
	}

	public boolean isExist(String xfwjid, String userid) {
		// The count query returns one Integer row; any value above zero means the user is already
		// a recipient of the document.
		List nRs = dao.getHibernateTemplate().find("select count(*) from OaXfwjB f where f.oaXfwj.xfwjid=? and f.bdUser.userid=?",
				new Object[] { xfwjid, userid });
		return ((Integer) nRs.get(0)).intValue() > 0;
	}

	/**
	 * One table row per document the user has still to read, newest first; its name opens the
	 * portal with the document's report forms.
	 */
	public void outDywjList(String userid, JspWriter out) {
		// The document is fetched in the same query, so its name and id are read without further
		// loads.
		List list = dao.getHibernateTemplate().find("from OaXfwjB f left join fetch f.oaXfwj where f.bdUser.userid=? and f.wjYbbz=0"
				+ " order by f.wjDate desc", userid);
		try {
			out.print("<TABLE BORDER=0 cellspacing=0 cellpadding=0 width='100%'>");
			int nrow = 1;
			Iterator it = list.iterator();
			while (it.hasNext()) {
				OaXfwjB bean = (OaXfwjB) it.next();
				// A missing document or name gives empty link text; otherwise the name is trimmed
				// and later HTML-escaped.
				String name = bean.getOaXfwj() == null || bean.getOaXfwj().getWjName() == null ? "" : bean.getOaXfwj().getWjName().trim();
				out.print("<tr class=td_blank><td height='20' width='10%' align='center'>" + nrow + "</td>");
				// A row without a document gets an empty xfwjid in the link.
				String xfwjid = bean.getOaXfwj() == null ? "" : bean.getOaXfwj().getXfwjid().trim();
				// The trimmed ids go into the href as they are; the & between the parameters is
				// written as &amp; for the markup.
				out.print("<td width='70%' align='left'><a href='/jsp/oa/oa_main.jsp?xfwjid=" + xfwjid + "&amp;xfwjbid=" + bean.getXfwjbid().trim()
						+ "'>" + escapeHtml(name) + "</a></td>");
				out.print("<td width='20%' align='right'>" + dataConvert.getParaValueDTOS(bean.getWjDate()) + "</td></tr>");
				nrow++;
			}
			out.print("</TABLE>");
			out.flush();
		} catch (IOException e) {
		}
	}

	/**
	 * & is replaced first so that entities added by later replacements are not escaped again; a<b
	 * becomes a&lt;b, not a&amp;lt;b. s must not be null, and the caller passes "" in that case.
	 */
	private static String escapeHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
	}

	public OaXfwjBDAO getDao() {
		return dao;
	}

	public void setDao(OaXfwjBDAO dao) {
		this.dao = dao;
	}
}
