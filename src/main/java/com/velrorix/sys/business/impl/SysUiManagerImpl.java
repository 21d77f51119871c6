/*
 * Manages stored page layouts (SysUi records) through an injected SysUiDAO. It covers lookups by
 * type and owner, uniqueness checks, removal guarded by a reference check, and building a JSP page
 * from a layout. saveUi turns the form's cell XML into a table of iframes, writes it under
 * /jsp/ui, and then stores the layout fields and the page path on the record. getDefaultPath later
 * reads that path back for the default record of a type and owner. Owner strings follow getOwner:
 * "sys" for system pages, the corporation id for type 1, and the user id otherwise.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.sys.DAO.SysUiDAO;
import com.velrorix.sys.business.SysUiManager;
import com.velrorix.sys.entity.SysUi;
import com.velrorix.sys.struts.form.SysUiForm;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.fileManager;
import com.velrorix.util.xmlUtil;

import java.io.File;
import java.io.StringReader;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.struts.action.ActionForm;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 自定义页面(界面风格)：类型 0 系统(所有者 sys)、1 单位(corpid)、2 个人(userid)。
 */
public class SysUiManagerImpl implements SysUiManager {

	/**
	 * Stays null until setDao is called, and every query and write in this class goes through it,
	 * so it must be set before any other method runs.
	 */
	private SysUiDAO dao = null;

	public SysUiDAO getDao() {
		return dao;
	}

	public void setDao(SysUiDAO dao) {
		this.dao = dao;
	}

	public void add(SysUi uibean) {
		dao.updateObject(uibean);
	}

	public void update(SysUi uibean) {
		dao.updateObject(uibean);
	}

	/**
	 * Ids are handled in list order. When one is found referenced, the exception stops the loop,
	 * and the ids before it have already been removed. A null list does nothing.
	 */
	public void remove(List idList) throws DaoException, RefrenceException {
		if (idList == null)
			return;
		Iterator it = idList.iterator();
		while (it.hasNext()) {
			String id = it.next().toString();
			if (dao.getIsUsed(id))
				throw new RefrenceException("记录已被引用,删除操作失败！");
			dao.removeObject(dao.findByID(id));
		}
	}

	private List find(String hql, Object[] values) {
		return dao.getHibernateTemplate().find(hql, values);
	}

	/** 可引用的页面：系统页面与本人的页面 */
	public List getRef(String userid) {
		// Ordering by uiType puts the system pages (type 0) before the user's own pages (type 2),
		// and each group is sorted by code.
		return find("from SysUi f where f.uiType=? or (f.uiType=? and f.uiOwn=?) order by f.uiType,f.uiCode",
				new Object[] { Short.valueOf((short) 0), Short.valueOf((short) 2), userid });
	}

	/**
	 * uitype must be numeric text such as "1"; otherwise Short.valueOf throws
	 * NumberFormatException.
	 */
	public List getRef(String uitype, String org) {
		return getAll(Short.valueOf(uitype), org);
	}

	public List getAll() {
		return dao.getObjHQL("from SysUi f order by f.uiCode");
	}

	public List getAll(Short type) {
		return find("from SysUi f where f.uiType=? order by f.uiCode", new Object[] { type });
	}

	public List getAll(Short type, String own) {
		return find("from SysUi f where f.uiType=? and f.uiOwn=? order by f.uiCode", new Object[] { type, own });
	}

	/**
	 * Type 0 or below gives "sys", type 1 gives corpid, and type 2 or any other value gives
	 * userid; for example, type 2 with user "u1" gives "u1".
	 */
	private static String getOwner(short type, String corpid, String userid) {
		return type <= 0 ? "sys" : (type == 1 ? corpid : userid);
	}

	/** 把该类型、该所有者的页面都设为非默认 */
	public void updateClsDefault(short type, String corpid, String userid) {
		// Each matching record is saved separately with uiDefault 0, and no record gets the flag
		// set here.
		List list = getAll(Short.valueOf(type), getOwner(type, corpid, userid));
		Iterator it = list.iterator();
		while (it.hasNext()) {
			SysUi ui = (SysUi) it.next();
			ui.setUiDefault((short) 0);
			dao.updateObject(ui);
		}
	}

	/**
	 * When several records of the type and owner are marked default, the one with the lowest
	 * uiCode wins because of the ordering. No match, or a null path, gives "".
	 */
	private String getDefaultPath(short type, String own) {
		List list = find("from SysUi f where f.uiType=? and f.uiOwn=? and f.uiDefault=1 order by f.uiCode",
				new Object[] { Short.valueOf(type), own });
		if (list == null || list.size() == 0)
			return "";
		SysUi ui = (SysUi) list.get(0);
		return ui.getUiJsppath() == null ? "" : ui.getUiJsppath().trim();
	}

	public String getSysUipath() {
		return getDefaultPath((short) 0, "sys");
	}

	public String getCorpUipath(String corp) {
		return getDefaultPath((short) 1, corp);
	}

	public String getOwnUipath(String userid) {
		return getDefaultPath((short) 2, userid);
	}

	/**
	 * 保存页面设计：表单 pkUi、uiXml、uiWidth(每行栏目数)、uiBg、uiStyle。
	 * uiXml 为 &lt;ui&gt;&lt;cell title='' url=''/&gt;…&lt;/ui&gt;，每个 cell 是一个栏目(站内地址)，
	 * 按每行 uiWidth 个栏目生成页面 /jsp/ui/&lt;pkUi&gt;.jsp。
	 */
	public void saveUi(ActionForm inputform, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		SysUiForm form = (SysUiForm) inputform;
		// A missing pkUi is treated the same as an id that has no record.
		SysUi ui = form.getPkUi() == null ? null : dao.findByID(form.getPkUi().trim());
		if (ui == null)
			throw new Exception("你要修改的记录已不存在,无法保存！");
		String xml = form.getUiXml() == null ? "" : form.getUiXml();
		NodeList cells = null;
		if (!xml.trim().equals("")) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Any DOCTYPE in the submitted XML makes parsing fail. That failure, like any
				// other inside this block, surfaces as the same format error.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
				cells = doc.getDocumentElement().getElementsByTagName("cell");
			} catch (Exception e) {
				throw new Exception("XML文档格式错误");
			}
		}
		String bg = form.getUiBg() == null ? "" : form.getUiBg().trim();
		String style = form.getUiStyle() == null ? "" : form.getUiStyle().trim();
		// A missing or non-positive width falls back to one cell per row.
		int ncols = (form.getUiWidth() == null || form.getUiWidth() < 1) ? 1 : form.getUiWidth();

		StringBuffer jsp = new StringBuffer();
		jsp.append("<%@ page contentType=\"text/html; charset=GBK\" pageEncoding=\"UTF-8\"%>\n");
		jsp.append("<html><head><title>").append(esc(ui.getUiName())).append("</title></head>\n");
		jsp.append("<body bgcolor=\"").append(esc(bg)).append("\" class=\"").append(esc(style)).append("\">\n");
		jsp.append("<table width=\"100%\">\n");
		// A row opens at every multiple of ncols and closes after its last column or after the
		// last cell overall. With 5 cells and ncols 2, the cells fall 2, 2 and 1 over three rows.
		int n = cells == null ? 0 : cells.getLength();
		for (int i = 0; i < n; i++) {
			Node cell = cells.item(i);
			String url = xmlUtil.getAttribute(cell, "url");
			if (i % ncols == 0)
				jsp.append("<tr>");
			jsp.append("<td valign=\"top\"><div>").append(esc(xmlUtil.getAttribute(cell, "title")))
					.append("</div><iframe src=\"").append(esc(url)).append("\" width=\"100%\"></iframe></td>");
			if (i % ncols == ncols - 1 || i == n - 1)
				jsp.append("</tr>\n");
		}
		jsp.append("</table>\n</body></html>\n");

		// The file is named after the record key, so saving the same layout again targets the same
		// path.
		String path = "/jsp/ui/" + ui.getPkUi().trim() + ".jsp";
		// Creates the jsp/ui folder under the web application root before the page is handed to
		// fileManager.saveJspFile.
		new File(request.getSession().getServletContext().getRealPath("/"), "jsp/ui").mkdirs();
		fileManager.saveJspFile(request, path, jsp.toString());

		// The record is updated only after the page has been written, so an exception while
		// writing leaves the stored layout unchanged.
		ui.setUiXml(xml);
		ui.setUiWidth((short) ncols);
		ui.setUiBg(bg);
		ui.setUiStyle(style);
		ui.setUiJsppath(path);
		ui.setTs(new Date());
		dao.updateObject(ui);
	}

	/**
	 * Replaces each listed character with a decimal character reference; for example, '<' becomes
	 * "&#60;" and '$' becomes "&#36;". This way form text placed in the generated JSP cannot end
	 * an attribute or start markup, expression or scriptlet syntax. A null input gives "".
	 */
	private static String esc(String s) {
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '<' || c == '>' || c == '&' || c == '"' || c == '\'' || c == '$' || c == '#' || c == '%'
					|| c == '\\')
				sb.append("&#").append((int) c).append(';');
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * An empty or null result throws NoRecordException, more than one row throws
	 * MoreRecordException, and a null first element throws InvalidException, so a returned value
	 * is never null.
	 */
	public SysUi findByCode(String code) throws NoRecordException, MoreRecordException, InvalidException {
		List list = dao.findByCode(code);
		if (list == null || list.size() == 0)
			throw new NoRecordException();
		else if (list.size() > 1)
			throw new MoreRecordException();
		SysUi ui = (SysUi) list.get(0);
		if (ui == null)
			throw new InvalidException();
		return ui;
	}

	/**
	 * Applies the same checks as findByCode to the name query.
	 */
	public SysUi findByName(String name) throws NoRecordException, MoreRecordException, InvalidException {
		List list = dao.findByName(name);
		if (list == null || list.size() == 0)
			throw new NoRecordException();
		else if (list.size() > 1)
			throw new MoreRecordException();
		SysUi ui = (SysUi) list.get(0);
		if (ui == null)
			throw new InvalidException();
		return ui;
	}

	/**
	 * Because findByCode never returns null, any returned record means true. Duplicates and a null
	 * entry also count as existing, and only an empty result gives false.
	 */
	public boolean isExistByCode(String code) {
		try {
			return findByCode(code) != null;
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
	}

	public boolean isExistByName(String name) {
		try {
			return findByName(name) != null;
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
	}

	/**
	 * Counts records with this code other than the one whose key is id, so a record being edited
	 * does not clash with itself. The single count row comes back as a Number.
	 */
	public boolean isExistByCodeID(String code, String id) {
		List nRs = find("select count(*) from SysUi f where f.uiCode=? and f.pkUi<>?", new Object[] { code, id });
		return ((Number) nRs.get(0)).intValue() > 0;
	}

	public boolean isExistByNameID(String name, String id) {
		List nRs = find("select count(*) from SysUi f where f.uiName=? and f.pkUi<>?", new Object[] { name, id });
		return ((Number) nRs.get(0)).intValue() > 0;
	}

	public SysUi findByID(String id) {
		return dao.findByID(id);
	}
}
