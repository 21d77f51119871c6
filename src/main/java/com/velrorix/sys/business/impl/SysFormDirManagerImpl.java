/*
 * Service for SysFormDir definitions, built on an injected SysFormDirDAO. Lookups, code and name
 * uniqueness checks, and HQL lists filtered by dirLb, fc, dirShare and owner (the lists are each
 * ordered by dirCode) sit beside many plain DAO pass-throughs. The remaining methods edit stored
 * definitions: saveCtr rebuilds a form's field layout from an XML request body, saveFmt and
 * saveCopyRpt write report format properties, and the copy methods duplicate child rows and named
 * columns over JDBC. Related managers are fetched from SpringHelper inside each method instead of
 * being injected.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.sys.DAO.SysFormDirDAO;
import com.velrorix.sys.business.SysFieldManager;
import com.velrorix.sys.business.SysFormActManager;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.sys.business.SysFormFieldManager;
import com.velrorix.sys.entity.SysField;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.sys.entity.SysTable;
import com.velrorix.sys.entity.tempFieldValue;
import com.velrorix.sys.struts.form.SysFormDirForm;
import com.velrorix.util.IdFactory;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;
import com.velrorix.util.xmlUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 自定义表单/报表目录：大部分方法委托给 SysFormDirDAO。
 */
public class SysFormDirManagerImpl implements SysFormDirManager {

	/**
	 * Starts null and is set through setDao. Any data method called before then throws
	 * NullPointerException.
	 */
	private SysFormDirDAO dao = null;

	private static Logger log = LogManager.getLogger(SysFormDirManagerImpl.class);

	public SysFormDirDAO getDao() {
		return dao;
	}

	public void setDao(SysFormDirDAO dao) {
		this.dao = dao;
	}

	public void add(SysFormDir formDir) {
		dao.updateObject(formDir);
	}

	public void update(SysFormDir formDir) {
		dao.updateObject(formDir);
	}

	public void execute(String sql) throws Exception {
		dao.execute(sql);
	}

	/**
	 * 删除表单，被模板引用时拒绝；同时删除表单的字段与作业设置
	 */
	public void remove(List idList) throws DaoException, RefrenceException {
		// A null or empty list returns at once, without fetching the other managers.
		if (idList == null || idList.size() == 0)
			return;
		SysFormFieldManager fieldMga = (SysFormFieldManager) SpringHelper.getBean("sysFormFieldManager");
		SysFormActManager actMga = (SysFormActManager) SpringHelper.getBean("sysFormActManager");
		Iterator it = idList.iterator();
		while (it.hasNext()) {
			// Each element becomes its id through toString, so a null element throws
			// NullPointerException.
			String id = it.next().toString();
			// A referenced form aborts the whole call. By then, ids earlier in the list have
			// already had their delete calls issued.
			if (dao.getIsUsed(id)) {
				throw new RefrenceException("记录已被引用,删除操作失败！");
			}
			SysFormDir dir = dao.findByID(id);
			if (dir == null)
				throw new RefrenceException(" 记录不存在！");
			// The form's field and action rows are removed before the SysFormDir row itself.
			fieldMga.deleteByFormID(id);
			actMga.deleteByFormID(id);
			dao.removeObject(dir);
		}
	}

	private List find(String hql, Object[] values) {
		return dao.getHibernateTemplate().find(hql, values);
	}

	public List getAll() {
		return dao.getObjHQL("from SysFormDir f order by f.dirCode");
	}

	public List getAll(Short type) {
		return find("from SysFormDir f where f.dirLb=? order by f.dirCode", new Object[] { type });
	}

	/** 共享的报表与该用户自己的报表 */
	public List getAll(Short type, String userid) {
		// The left join keeps forms that have no bdUser, so shared ones (dirShare=1) are still
		// listed; an inner join would drop them. For example, with type 2 and userid u1 the result
		// is the dirLb 2 rows that are shared or owned by u1.
		return find("select f from SysFormDir f left join f.bdUser u where f.dirLb=? and (f.dirShare=1 or u.userid=?) order by f.dirCode",
				new Object[] { type, userid });
	}

	public List getAllUsed() {
		return dao.getObjHQL("from SysFormDir f where f.fc=0 order by f.dirCode");
	}

	public List getAllUsed(Short type) {
		return find("from SysFormDir f where f.fc=0 and f.dirLb=? order by f.dirCode", new Object[] { type });
	}

	public List getAllUsed(Short type, String userid) {
		return find("select f from SysFormDir f left join f.bdUser u where f.fc=0 and f.dirLb=? and (f.dirShare=1 or u.userid=?) order by f.dirCode",
				new Object[] { type, userid });
	}

	/**
	 * Checks the key that getList splices into HQL. It must start with a Java identifier start
	 * character and contain only identifier characters or dots. For example, dirName and
	 * bdUser.userid pass, while "dirName or 1=1" fails at the first space. Null or empty input
	 * gives false.
	 */
	private static boolean isPropertyName(String name) {
		if (name == null || name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0)))
			return false;
		for (int i = 1; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c != '.' && !Character.isJavaIdentifierPart(c))
				return false;
		}
		return true;
	}

	/**
	 * Builds the query piece by piece and collects the parameters in order. With key dirName,
	 * keyword " abc ", type 1 and userid u1, it runs "from SysFormDir f where f.dirLb=? and
	 * f.dirName like ? and f.bdUser.userid=? order by f.dirCode" with [1, %abc%, u1].
	 */
	private List getList(String key, String keyword, Short type, String userid) {
		String hql = "from SysFormDir f where f.dirLb=?";
		List args = new ArrayList();
		args.add(type);
		// A key that fails isPropertyName, or a blank keyword, silently drops the text filter
		// instead of raising an error. The keyword is trimmed and wrapped in % for a contains
		// match.
		if (isPropertyName(key) && keyword != null && keyword.trim().length() > 0) {
			hql += " and f." + key + " like ?";
			args.add("%" + keyword.trim() + "%");
		}
		if (userid != null) {
			hql += " and f.bdUser.userid=?";
			args.add(userid);
		}
		return find(hql + " order by f.dirCode", args.toArray());
	}

	public List getListByKey(String key, String keyword, Short type) {
		return getList(key, keyword, type, null);
	}

	/** 个人做的报表 */
	public List getListGrSwhzbd(String key, String keyword, Short type, String userid) {
		// Null becomes an empty string, so, unlike getListByKey, the owner condition is always
		// added.
		return getList(key, keyword, type, userid == null ? "" : userid);
	}

	/**
	 * Requires exactly one match. No match throws NoRecordException, more than one throws
	 * MoreRecordException, and a null first element throws InvalidException.
	 */
	public SysFormDir findByCode(String code) throws NoRecordException, MoreRecordException, InvalidException {
		List list = dao.findByCode(code);
		if (list == null || list.size() == 0)
			throw new NoRecordException();
		else if (list.size() > 1)
			throw new MoreRecordException();
		SysFormDir dir = (SysFormDir) list.get(0);
		if (dir == null)
			throw new InvalidException();
		return dir;
	}

	public SysFormDir findByName(String name) throws NoRecordException, MoreRecordException, InvalidException {
		List list = dao.findByName(name);
		if (list == null || list.size() == 0)
			throw new NoRecordException();
		else if (list.size() > 1)
			throw new MoreRecordException();
		SysFormDir dir = (SysFormDir) list.get(0);
		if (dir == null)
			throw new InvalidException();
		return dir;
	}

	public boolean isExistByCode(String code) {
		// Only NoRecordException maps to false. Duplicates and a null entry both count as
		// existing.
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
	 * Expects a single count row. The Number cast accepts a count returned as either Integer or
	 * Long.
	 */
	private boolean isCounted(String hql, String value, String id) {
		List nRs = find(hql, new Object[] { value, id });
		return ((Number) nRs.get(0)).intValue() > 0;
	}

	public boolean isExistByCodeID(String code, String id) {
		// Excluding the record's own formid lets an edited record keep its code, so the result is
		// true only when a different form already uses it.
		return isCounted("select count(*) from SysFormDir f where f.dirCode=? and f.formid<>?", code, id);
	}

	public boolean isExistByNameID(String name, String id) {
		return isCounted("select count(*) from SysFormDir f where f.dirName=? and f.formid<>?", name, id);
	}

	public SysFormDir findByID(String id) {
		return dao.findByID(id);
	}

	/**
	 * This method and those through getChildTablename forward their arguments unchanged to the DAO
	 * method of the same name.
	 */
	public List getRefrenceList(String stable, String sfield, String svalue, String pkid, String pkvalue,
			String userid) {
		return dao.getRefrenceList(stable, sfield, svalue, pkid, pkvalue, userid);
	}

	public List getFormRecord(String formid, String mainid) {
		return dao.getFormRecord(formid, mainid);
	}

	public List getFormChildRecord(String formid, String dataid) {
		return dao.getFormChildRecord(formid, dataid);
	}

	public boolean isExistMainID(SysFormDir formdir, String mainid) {
		return dao.isExistMainID(formdir, mainid);
	}

	public List getTableDataIDs(String tableName, String mainid) {
		return dao.getTableDataIDs(tableName, mainid);
	}

	public String getMainTablename(String formid) {
		return dao.getMainTablename(formid);
	}

	public String getChildTablename(String formid) {
		return dao.getChildTablename(formid);
	}

	/** 查询条件，空时为 1=1 */
	public String getSQLCond(String cxtj) {
		// Blank or null input yields 1=1, so the result can follow WHERE without a special case:
		// "where " + getSQLCond(null) gives "where 1=1". Any other text comes back untrimmed and
		// unchanged.
		if (cxtj == null || cxtj.trim().equals(""))
			return "1=1";
		return cxtj;
	}

	public int getSqlCount(String sql) {
		return dao.getRecordCountBySql(sql);
	}

	public String getFdValue(String formid, String mainid, String fieldid) {
		// From here through getFbMxbResult, each method forwards its arguments unchanged to the
		// DAO method of the same name.
		return dao.getFdValue(formid, mainid, fieldid);
	}

	public String getFdValueB(String formid, String mainid, String fieldid) {
		return dao.getFdValueB(formid, mainid, fieldid);
	}

	public String getFdValueB2(String formid, String mainid, String fdName, String fdValue, String fieldid) {
		return dao.getFdValueB2(formid, mainid, fdName, fdValue, fieldid);
	}

	public String getSumMainValueXML(String formid, String cxtj) {
		return dao.getSumMainValueXML(formid, cxtj);
	}

	public String getZbFztjResult(String formid, String cxtj, String tjfs) {
		return dao.getZbFztjResult(formid, cxtj, tjfs);
	}

	public String getFbFztjResult(String formid, String cxtj, String tjfs) {
		return dao.getFbFztjResult(formid, cxtj, tjfs);
	}

	public String getZbMxbResult(String formid, String cxtj, String mxxm, int djtype) {
		return dao.getZbMxbResult(formid, cxtj, mxxm, djtype);
	}

	public String getFbMxbResult(String formid, String cxtj, String mxxm, int djtype) {
		return dao.getFbMxbResult(formid, cxtj, mxxm, djtype);
	}

	/**
	 * 子表记录：&lt;ctable&gt;&lt;tr dataid=''&gt;&lt;td fdName='' fdType=''&gt;值&lt;/td&gt;…&lt;/tr&gt;&lt;/ctable&gt;
	 */
	public String getChildDataXML(SysFormDir formdir, String mainid) {
		// Returns an empty string when there is no form or no child table. Otherwise the result is
		// at least <ctable></ctable>, even when the DAO returns no ids.
		if (formdir == null || formdir.getSysChild() == null)
			return "";
		StringBuffer outxml = new StringBuffer("<ctable>");
		List ids = dao.getTableDataIDs(formdir.getSysChild().getTaTable().trim(), mainid);
		if (ids != null) {
			Iterator it = ids.iterator();
			while (it.hasNext()) {
				// Each id row is a map keyed by dataid. Its trimmed value becomes the tr attribute
				// and the key for that row's field query, which means one DAO query per child row.
				String dataid = ((Map) it.next()).get("dataid").toString().trim();
				outxml.append("<tr dataid='").append(stringConvert.outXML(dataid)).append("'>");
				List values = dao.getFormChildRecord(formdir.getFormid(), dataid);
				Iterator vit = values.iterator();
				while (vit.hasNext()) {
					tempFieldValue v = (tempFieldValue) vit.next();
					// dataid already sits on the tr element, so it is not repeated as a cell.
					if (v.getFdName().equals("dataid"))
						continue;
					outxml.append("<td fdName='").append(stringConvert.outXML(v.getFdName())).append("' fdType='")
							.append(v.getFieldtype()).append("'>").append(stringConvert.outXML(v.getFieldvalue()))
							.append("</td>");
				}
				outxml.append("</tr>");
			}
		}
		outxml.append("</ctable>");
		return outxml.toString();
	}

	private SysFormDir findForm(String formid) throws Exception {
		// Trims the id before the lookup. A null id or a missing record throws a plain Exception
		// with a message, and every caller below lets it propagate.
		SysFormDir bean = formid == null ? null : dao.findByID(formid.trim());
		if (bean == null)
			throw new Exception("找不到对应的自定义表单记录！");
		return bean;
	}

	/** 保存报表格式 rptText */
	public void saveFmt(String formid, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		SysFormDir bean = findForm(formid);
		// Only rptText is taken from the form. ts is set to the current time and the whole bean is
		// written back.
		bean.setRptText(((SysFormDirForm) form).getRptText());
		bean.setTs(new Date());
		dao.updateObject(bean);
	}

	/** 复制报表格式到目标报表 */
	public void saveCopyRpt(String sourceid, String tagid, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Both records are loaded before anything changes, so a missing source or target fails
		// with no update made. The source itself is never written.
		SysFormDir source = findForm(sourceid);
		SysFormDir tag = findForm(tagid);
		tag.setRptText(source.getRptText());
		tag.setDirCols(source.getDirCols());
		tag.setRowheight(source.getRowheight());
		tag.setCellpadding(source.getCellpadding());
		tag.setDispline(source.getDispline());
		tag.setTs(new Date());
		dao.updateObject(tag);
	}

	/**
	 * 保存控制项：请求体为 getformctr 的同一格式（按请求的编码读，未指明时为页面的 GBK）
	 * &lt;Workbook&gt;&lt;dynaStartrow/&gt;&lt;dynaEndrow/&gt;&lt;Table&gt;&lt;cell fieldid fdname type row col width height fdown style/&gt;…
	 * style = 字段id|名称|长度|小数|对齐|必填|字体|字号|颜色|背景色|只读|列表显示|参照|默认值|类型
	 */
	public void saveCtr(String formid, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		SysFormDir bean = findForm(formid);
		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Any DOCTYPE in the body makes parsing fail. This setting and the parse share one
			// try, so an unsupported feature and bad XML both surface as the same format error,
			// and the cause is dropped.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputSource source = new InputSource(request.getInputStream());
			// Uses the request's declared encoding and falls back to GBK when none is set.
			source.setEncoding(request.getCharacterEncoding() == null ? "GBK" : request.getCharacterEncoding());
			doc = builder.parse(source);
		} catch (Exception e) {
			throw new Exception("XML文档格式错误");
		}
		Element root = doc.getDocumentElement();
		SysFormFieldManager fieldMga = (SysFormFieldManager) SpringHelper.getBean("sysFormFieldManager");
		SysFieldManager sysFieldMga = (SysFieldManager) SpringHelper.getBean("sysFieldManager");
		// Every existing field of the form is deleted before the cells are read, so the body
		// replaces the saved layout rather than merging with it.
		fieldMga.deleteByFormID(bean.getFormid());
		NodeList cells = root.getElementsByTagName("cell");
		for (int i = 0; i < cells.getLength(); i++) {
			Node cell = cells.item(i);
			String type = xmlUtil.getAttribute(cell, "type").toUpperCase();
			// Appending "| " keeps trailing empty parts that String.split would drop. For example,
			// "f1|Name||" alone splits to two parts, but "f1|Name||| " splits to five, keeping
			// both empty positions.
			String[] st = (xmlUtil.getAttribute(cell, "style") + "| ").split("\\|");
			SysFormField field = new SysFormField();
			// Fields are recreated on every save, so each gets a new IdFactory id and earlier
			// field ids do not survive.
			field.setFieldid(IdFactory.getID("SYS"));
			field.setFormid(bean.getFormid());
			field.setFdCtrtype(type);
			String sid = xmlUtil.getAttribute(cell, "fieldid");
			// BUTTON cells skip the SysField lookup. A cell whose lookup finds nothing takes the
			// same else branch below.
			SysField sysField = type.equals("BUTTON") ? null : sysFieldMga.findByID(sid);
			field.setSysField(sysField);
			// With a SysField, the name comes from its fdNote, and the default comes from style
			// part 13 when there are at least 14 parts. Otherwise the cell's fdname attribute is
			// the name and the raw fieldid string is stored as the default.
			if (sysField != null) {
				field.setFdName(sysField.getFdNote().trim());
				field.setFdDefault(st.length > 13 ? st[13].trim() : "");
			} else {
				field.setFdName(xmlUtil.getAttribute(cell, "fdname"));
				field.setFdDefault(sid);
			}
			field.setFdRow(dataConvert.getParaValueShort(xmlUtil.getAttribute(cell, "row")));
			field.setFdCol(dataConvert.getParaValueShort(xmlUtil.getAttribute(cell, "col")));
			field.setFdWidth(dataConvert.getParaValueShort(xmlUtil.getAttribute(cell, "width")));
			field.setFdHeight(dataConvert.getParaValueShort(xmlUtil.getAttribute(cell, "height")));
			field.setFdOwn(dataConvert.getParaValueShort(xmlUtil.getAttribute(cell, "fdown")));
			field.setFdColspan((short) 1);
			// Style parts beyond the split length take defaults: 0 for numbers, an empty string
			// for text and 12 for font size. A four-part style sets size from part 2 and decimals
			// from part 3, and everything from part 4 on takes its default.
			field.setFdSize(st.length > 2 ? dataConvert.getParaValueShort(st[2]) : (short) 0);
			field.setFdDec(st.length > 3 ? dataConvert.getParaValueShort(st[3]) : (short) 0);
			field.setFdAlign(st.length > 4 ? st[4].trim() : "");
			field.setFdNull(st.length > 5 ? dataConvert.getParaValueShort(st[5]) : (short) 0);
			field.setFdFontname(st.length > 6 ? st[6].trim() : "");
			field.setFdFontsize(st.length > 7 ? dataConvert.getParaValueShort(st[7]) : (short) 12);
			field.setFdColor(st.length > 8 ? st[8].trim() : "");
			field.setFdBgcolor(st.length > 9 ? st[9].trim() : "");
			field.setFdInputbz(st.length > 10 ? dataConvert.getParaValueShort(st[10]) : (short) 0);
			field.setFdColdisp(st.length > 11 ? dataConvert.getParaValueShort(st[11]) : (short) 0);
			field.setFdRef(st.length > 12 ? dataConvert.getParaValueShort(st[12]) : (short) 0);
			field.setDr((short) 0);
			field.setFc((short) 0);
			field.setTs(new Date());
			fieldMga.add(field);
		}
		// Only the first dynaStartrow and dynaEndrow elements are read. A missing element stores
		// 0.
		NodeList start = root.getElementsByTagName("dynaStartrow");
		NodeList end = root.getElementsByTagName("dynaEndrow");
		bean.setDirStartrow(start.getLength() > 0 ? dataConvert.getParaValueShort(start.item(0).getTextContent()) : (short) 0);
		bean.setDirEndrow(end.getLength() > 0 ? dataConvert.getParaValueShort(end.item(0).getTextContent()) : (short) 0);
		bean.setTs(new Date());
		dao.updateObject(bean);
	}

	/** 表的数据列：textOnly 时只取 T 字段，否则取其余字段 */
	private String getColumns(String tableid, boolean textOnly) {
		SysFieldManager fieldMga = (SysFieldManager) SpringHelper.getBean("sysFieldManager");
		List list = fieldMga.getUsedListByTable(tableid);
		StringBuffer cols = new StringBuffer();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			SysField fd = (SysField) it.next();
			String ctype = fd.getFdType().trim();
			// With textOnly true, only fields of type T are kept; with false, every type except T
			// is kept. Type and name are trimmed before use.
			if (textOnly != ctype.equals("T"))
				continue;
			String name = fd.getFdName().trim();
			// Types R and B expand to two columns: a field dept of type R adds
			// ",dept_id,dept_text", while any other kept field adds only its name. Each piece
			// starts with a comma, so the result can follow a fixed column list, and it is empty
			// when no field matches.
			if (ctype.equals("R") || ctype.equals("B"))
				cols.append(",").append(name).append("_id,").append(name).append("_text");
			else
				cols.append(",").append(name);
		}
		return cols.toString();
	}

	/** 复制明细表记录 */
	public String copyChildData(String formid, String mainid, String newmainID) throws Exception {
		SysFormDir bean = findForm(formid);
		SysTable child = bean.getSysChild();
		if (child == null)
			return "";
		String table = child.getTaTable().trim();
		// Seven fixed columns plus every used non-T column of the child table. Columns of type T
		// are not part of this insert.
		String cols = "fatherid,ts,credate,userid,corpid,deptid,dr" + getColumns(child.getTableid(), false);
		// Every source row under mainid is copied under newmainID. Its new dataid is newmainID
		// concatenated with the source row's dr value.
		String sql = "insert into " + table + " (dataid,mainid," + cols + ") select concat(?,dr),?," + cols
				+ " from " + table + " where mainid=?";
		dao.getJdbcTemplate().update(sql, new Object[] { newmainID, newmainID, mainid });
		// The insert copies fatherid from the source rows; this second statement resets it to
		// newmainID on every copied row. The method returns an empty string, so failures surface
		// only as exceptions.
		dao.getJdbcTemplate().update("update " + table + " set fatherid=? where mainid=?",
				new Object[] { newmainID, newmainID });
		return "";
	}

	public String copyMainTextField(String formid, String mainid, String newmainID) throws Exception {
		SysFormDir bean = findForm(formid);
		// Returns an empty string when there is no main table. Otherwise the fields from
		// getUsedMainTextList are copied from the row whose dataid is mainid to the row whose
		// dataid is newmainID, and copyTableTextField's error text is returned.
		if (bean.getSysTable() == null)
			return "";
		return copyTableTextField(bean.getSysTable().getTaTable().trim(),
				((SysFormFieldManager) SpringHelper.getBean("sysFormFieldManager")).getUsedMainTextList(formid),
				mainid, newmainID);
	}

	public String copyChildTextField(String formid, String mainid, String newmainID) throws Exception {
		SysFormDir bean = findForm(formid);
		// Returns an empty string when the form has no child table or the DAO returns no ids.
		if (bean.getSysChild() == null)
			return "";
		String table = bean.getSysChild().getTaTable().trim();
		List fields = ((SysFormFieldManager) SpringHelper.getBean("sysFormFieldManager")).getUsedChildTextList(formid);
		List ids = dao.getTableDataIDs(table, mainid);
		if (ids == null)
			return "";
		String sReturn = "";
		Iterator it = ids.iterator();
		while (it.hasNext()) {
			String dataid = ((Map) it.next()).get("dataid").toString().trim();
			// Only rows whose dataid starts with mainid are copied, each to newmainID plus the
			// rest of its dataid: mainid A1, dataid A10 and newmainID B2 target B20. Error texts
			// are concatenated, so an empty result means every row reported success.
			if (dataid.startsWith(mainid))
				sReturn += copyTableTextField(table, fields, dataid, newmainID + dataid.substring(mainid.length()));
		}
		return sReturn;
	}

	/** 把记录 mainid(dataid) 的文本字段复制到记录 dataid，返回错误信息，成功为空 */
	public String copyTableTextField(String childtable, List childlist, String mainid, String dataid) {
		if (childlist == null || childlist.size() == 0)
			return "";
		try {
			List names = new ArrayList();
			Iterator it = childlist.iterator();
			while (it.hasNext()) {
				SysFormField fd = (SysFormField) it.next();
				if (fd.getSysField() != null)
					names.add(fd.getSysField().getFdName().trim());
			}
			if (names.size() == 0)
				return "";
			// List.toString gives "[a, b]", so stripping the brackets leaves the column list "a,
			// b" for the select.
			String cols = names.toString().replace("[", "").replace("]", "");
			List rows = dao.getJdbcTemplate().queryForList(
					"select " + cols + " from " + childtable + " where dataid=?", new Object[] { mainid });
			// A missing source row also returns an empty string, the same result as a successful
			// copy.
			if (rows == null || rows.size() == 0)
				return "";
			Map row = (Map) rows.get(0);
			String sql = "update " + childtable + " set ";
			List args = new ArrayList();
			// Builds "update t set a=?,b=?", takes the values from the source row in the same
			// order, then binds the target dataid last for the where clause.
			for (int i = 0; i < names.size(); i++) {
				sql += (i > 0 ? "," : "") + names.get(i) + "=?";
				args.add(row.get(names.get(i)));
			}
			args.add(dataid);
			dao.getJdbcTemplate().update(sql + " where dataid=?", args.toArray());
			return "";
		} catch (Exception e) {
			// Any exception is logged and its message returned instead of thrown, so callers must
			// check the string. A null message comes back as null.
			log.error(e.toString());
			return e.getMessage();
		}
	}
}
