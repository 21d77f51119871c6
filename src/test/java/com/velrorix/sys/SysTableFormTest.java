/*
 * Drives the table, field, form and report designer through its request handlers, signed in once
 * as the administrator, and checks both the replies and what lands in the database, including the
 * real def_ tables' column types read from information_schema. Requests go through helpers that
 * build parameter calls or raw XML posts and read back a Call's forward, text or request
 * attributes. Each test builds its own tables and forms by code (T01, F02 and so on) and looks
 * their ids up afterwards by that code. Two tests also call sysdefManager directly, capturing its
 * page output in a JspWriter that keeps only text.
 */
package com.velrorix.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.w3c.dom.Element;

import com.velrorix.WebTestSupport;
import com.velrorix.sys.business.SysFormDirManager;
import com.velrorix.sys.face.sysdefManager;
import com.velrorix.util.SpringHelper;

/**
 * Tables and their fields, forms and reports with their fields, actions and column widths, and the records of a
 * user-defined form, signed in as the administrator.
 */
public class SysTableFormTest extends WebTestSupport {

	/**
	 * Administrator session opened once in start and reused by every request in this class, so all
	 * tests run as the same signed-in user.
	 */
	private static Session admin;

	/**
	 * The application must be running before the sign-in, since signIn goes through it; hence this
	 * order.
	 */
	@BeforeClass
	public static void start() throws Exception {
		startApplication();
		admin = signIn(ADMIN, ADMIN_PASS);
	}

	/**
	 * Looks the column up in the current schema only, so tables in other databases never match;
	 * returns null when there is no such column, which the tests use to prove a column or table
	 * was dropped.
	 */
	private static String columnType(String table, String column) {
		List l = jdbc().queryForList("select column_type from information_schema.columns where table_schema=database()"
			+ " and table_name=? and column_name=?", new Object[] { table, column });
		return l.isEmpty() ? null : (String) ((Map) l.get(0)).get("column_type");
	}

	/**
	 * A designer save that succeeds answers with no forward and a script that reloads the page; a
	 * refused save instead forwards back to its edit page, so this tells the two apart.
	 */
	private static boolean reloaded(Call c) throws Exception {
		return c.forward() == null && c.text().contains("location.reload()");
	}

	/** A request whose body is the given XML, as the designer pages post it (GBK, no charset named). */
	private static Call post(String path, String body, String... params) throws Exception {
		// Null charset means no charset in the content type and a GBK-encoded body.
		return postIn(null, path, body, params);
	}

	/** The same with the body in the given charset, named in the request as the layout page names UTF-8. */
	private static Call postIn(String charset, String path, String body, String... params) throws Exception {
		MockHttpServletRequest r = new MockHttpServletRequest(servletContext, "POST", path);
		r.setServletPath(path);
		r.setSession(admin);
		// With a charset the content type reads "text/xml; charset=UTF-8" for example, and the
		// same name is set as the request encoding so the server decodes the bytes the way they
		// were encoded on the next line.
		r.setContentType(charset == null ? "text/xml" : "text/xml; charset=" + charset);
		r.setCharacterEncoding(charset);
		r.setContent(body.getBytes(charset == null ? "GBK" : charset));
		// Params are read as name, value pairs; a trailing name without a value is dropped because
		// the loop needs both i and i + 1.
		for (int i = 0; i + 1 < params.length; i += 2)
			r.addParameter(params[i], params[i + 1]);
		return run(r);
	}

	/**
	 * Table id by its ta_code; the tests create tables and forms under fixed codes and find them
	 * again this way.
	 */
	private static String table(String code) {
		return one("select tableid from sys_table where ta_code=?", code);
	}

	private static String field(String tableid, String name) {
		return one("select fieldid from sys_field where tableid=? and fd_name=?", tableid, name);
	}

	private static String form(String code) {
		return one("select formid from sys_form_dir where dir_code=?", code);
	}

	/** A form over tables of its own (a child table too when dirType is 1). */
	private static String newForm(String code, String name, String dirType) throws Exception {
		assertTrue(reloaded(call(admin, "/SysFormDir.do", "method", "save", "dirCode", code, "dirName", name,
			"sourceType", "0", "dirType", dirType, "dirCols", "2", "rowheight", "25", "cellpadding", "2", "displine", "1",
			"dirLb", "1", "dirShare", "1")));
		return form(code);
	}

	/**
	 * The table field save must end in a page reload; on failure the assertion message is the
	 * reply text, which shows why it was refused.
	 */
	private static String addField(String tableid, String name, String type, String len, String dec) throws Exception {
		Call c = call(admin, "/SysField.do", "method", "save", "tableid", tableid, "fdNote", name + " note", "fdName", name,
			"fdType", type, "fdLen", len, "fdDec", dec, "defdirid", "");
		assertTrue(c.text(), reloaded(c));
		return field(tableid, name);
	}

	/**
	 * Walks a table from creation to drop and checks that each designer action changes the
	 * physical def_ table, not only the sys_table and sys_field rows.
	 */
	@Test
	public void tableAndFieldsChangeTheRealTable() throws Exception {
		// A fresh session without sign-in is sent to the login page rather than the list.
		assertEquals("/jsp/login.jsp", call(newSession(), "/sysTable.do", "method", "list").forward());
		assertEquals("/jsp/sys/sysTable_edit.jsp", call(admin, "/sysTable.do", "method", "add").forward());
		assertTrue(reloaded(call(admin, "/sysTable.do", "method", "save", "taCode", "T01", "taName", "Orders",
			"taTable", "t01", "taLb", "1")));
		String tid = table("T01");
		// Table T01 with taTable t01 is created physically as def_t01, with a char(26) dataid key.
		assertEquals("char(26)", columnType("def_t01", "dataid"));
		// With taTable left empty, a name of def_ followed by digits is made up, as the next
		// assertion checks.
		assertTrue(reloaded(call(admin, "/sysTable.do", "method", "save", "taCode", "T09", "taName", "Unnamed",
			"taTable", "", "taLb", "1")));
		assertTrue(one("select ta_table from sys_table where ta_code='T09'").matches("def_[0-9]+"));

		// Declared length 12 still gives decimal(18,2): the column keeps 18 digits and only the
		// decimals follow fdDec.
		String amount = addField(tid, "amount", "N", "12", "2");
		assertEquals("decimal(18,2)", columnType("def_t01", "amount"));
		// A type B field also gets a companion kind_text column of varchar(200).
		addField(tid, "kind", "B", "", "");
		assertEquals("varchar(200)", columnType("def_t01", "kind_text"));
		// save2 answers with plain text 9 instead of a reload script, and unlike type N a type C
		// field keeps its declared length.
		Call c = call(admin, "/SysField.do", "method", "save2", "tableid", tid, "fdNote", "Remark", "fdName", "remark",
			"fdType", "C", "fdLen", "30", "fdDec", "0");
		assertEquals("9", c.text());
		assertEquals("varchar(30)", columnType("def_t01", "remark"));
		// Two entries separated by $ both ask for qty; the second is stored as qty_1, and its
		// decimal(18,1) takes the 1 from the N|10|1 type.
		c = post("/SysField.do", "<Workbook><measetype id='N|10|1'/><measemess id='1|1|qty|Quantity$1|3|qty|Again'/></Workbook>",
			"method", "addmease", "tableid", tid);
		assertTrue(c.text(), c.text().contains("fdname='qty'") && c.text().contains("fdname='qty_1'"));
		assertEquals("decimal(18,1)", columnType("def_t01", "qty_1"));

		assertEquals("/jsp/sys/SysField_edit.jsp", call(admin, "/SysField.do", "method", "edit", "id", amount).forward());
		// Editing the type to 14 digits with 3 decimals alters the real column to decimal(18,3),
		// again fixing the digits at 18.
		assertTrue(reloaded(call(admin, "/SysField.do", "method", "editsave", "tableid", tid, "fieldid", amount,
			"fdNote", "Amount", "fdType", "N", "fdLen", "14", "fdDec", "3", "fc", "0")));
		assertEquals("decimal(18,3)", columnType("def_t01", "amount"));
		assertTrue(call(admin, "/SysField.do", "method", "getrecord", "tableid", tid).text().contains("fdname='amount'"));
		c = call(admin, "/SysField.do", "method", "list", "tableid", tid);
		assertEquals("/jsp/sys/SysField_list.jsp", c.forward());
		// Five fields at this point: amount, kind, remark, qty and qty_1.
		assertEquals(5, ((List) c.attr("docList")).size());

		// duplicate field name refused; a field removed drops its column
		c = call(admin, "/SysField.do", "method", "save", "tableid", tid, "fdNote", "", "fdName", "amount", "fdType", "N",
			"fdLen", "5", "fdDec", "0");
		assertEquals("/jsp/sys/SysField_edit.jsp", c.forward());
		// Deleting a field drops its column from def_t01 as well, so columnType then finds
		// nothing.
		assertEquals("9", call(admin, "/SysField.do", "method", "dele", "id", field(tid, "qty")).text());
		assertNull(columnType("def_t01", "qty"));

		// duplicate table code refused; list, edit, reference values of a column
		assertEquals("/jsp/sys/sysTable_edit.jsp", call(admin, "/sysTable.do", "method", "save", "taCode", "T01",
			"taName", "Again", "taTable", "t01b", "taLb", "1").forward());
		// Filtering on taName with keyword Ord matches only the table named Orders.
		c = call(admin, "/sysTable.do", "method", "list", "taLb", "1", "key", "taName", "keyword", "Ord");
		assertEquals(1, ((List) c.attr("dataList")).size());
		assertTrue(reloaded(call(admin, "/sysTable.do", "method", "editsave", "tableid", tid, "taCode", "T01",
			"taName", "Orders 2", "fc", "0", "taLb", "1")));
		assertEquals("Orders 2", one("select ta_name from sys_table where tableid=?", tid));
		// Rows are written straight to the physical table so the reference lookup has values to
		// search.
		jdbc().update("insert into def_t01 (dataid, mainid, remark) values ('R1', 'R1', 'alpha'), ('R2', 'R2', 'beta')");
		// svalue al matches alpha but not beta, so one cell comes back.
		c = call(admin, "/sysTable.do", "method", "getrefrencexml", "stable", "def_t01", "sfield", "remark", "svalue", "al");
		assertEquals("<Workbook><nrows>1</nrows><Table><cell svalue='alpha' ></cell></Table></Workbook>", c.text());

		// a table with fields is not deleted; without them it is dropped
		assertTrue(call(admin, "/sysTable.do", "method", "dele", "id", tid).text().contains("已被引用"));
		jdbc().update("delete from sys_field where tableid=?", new Object[] { tid });
		assertEquals("9", call(admin, "/sysTable.do", "method", "dele", "id", tid).text());
		assertNull(columnType("def_t01", "dataid"));
	}

	/**
	 * Physical name is the lowercased code, so T02 gives def_t02.
	 */
	private static String newTable(String code) throws Exception {
		assertTrue(reloaded(call(admin, "/sysTable.do", "method", "save", "taCode", code, "taName", code, "taTable",
			code.toLowerCase(), "taLb", "1")));
		return table(code);
	}

	/**
	 * Covers a form bound to an existing table (sourceType 1): its fields, record entry and save,
	 * report format, copying, dialogs, column widths, field actions, the designer's control
	 * layout, and deletion.
	 */
	@Test
	public void formRecordsAndDesign() throws Exception {
		String tid = newTable("T02");
		String amount = addField(tid, "amount", "N", "12", "2");
		String title = addField(tid, "title", "C", "40", "0");
		assertEquals("/jsp/sys/SysFormDir_edit.jsp", call(admin, "/SysFormDir.do", "method", "add", "dirLb", "1").forward());
		assertTrue(reloaded(call(admin, "/SysFormDir.do", "method", "save", "dirCode", "F02", "dirName", "Order form",
			"sourceType", "1", "tableid", tid, "dirType", "0", "dirCols", "2", "rowheight", "25", "cellpadding", "2",
			"displine", "1", "dirLb", "1", "dirShare", "1")));
		String fid = form("F02");
		// A second save under the same dirCode is refused and forwards back to the edit page.
		assertEquals("/jsp/sys/SysFormDir_edit.jsp", call(admin, "/SysFormDir.do", "method", "save", "dirCode", "F02",
			"dirName", "Again", "sourceType", "1", "tableid", tid, "dirType", "0", "dirLb", "1").forward());

		// its fields
		assertEquals("/jsp/sys/SysFormField_edit.jsp", call(admin, "/SysFormField.do", "method", "add", "formid", fid).forward());
		// Amount goes on row 1 and Title on row 2, both in column 1.
		for (String[] f : new String[][] { { "Amount", amount, "1" }, { "Title", title, "2" } })
			assertTrue(reloaded(call(admin, "/SysFormField.do", "method", "save", "formid", fid, "fdName", f[0],
				"tabFieldid", f[1], "fdRow", f[2], "fdCol", "1", "fdColspan", "1", "fdSize", "20", "fdNull", "0",
				"fdInputbz", "0", "fdColdisp", "1")));
		Call c = call(admin, "/SysFormField.do", "method", "list", "formid", fid);
		assertEquals(2, ((List) c.attr("docList")).size());
		assertTrue(call(admin, "/SysFormField.do", "method", "getformfield", "formid", fid).text().contains("fdname='amount'"));
		assertTrue(call(admin, "/SysFormField.do", "method", "getformctr", "formid", fid).text().contains("fdname='title'"));
		// Fields offered from the form's main table carry fdown='0'.
		assertTrue(call(admin, "/SysField.do", "method", "getformfield", "formid", fid).text().contains("fdown='0'"));

		// records: datainput shows, datasave inserts and then updates
		c = call(admin, "/SysFormDir.do", "method", "datainput", "formid", fid);
		assertEquals("/jsp/sys/SysFormDir_datainput.jsp", c.forward());
		// A title with an apostrophe checks that quoted text saves without breaking the statement.
		c = call(admin, "/SysFormDir.do", "method", "datasave", "formid", fid, "dataid", "D0001", "amount", "12.5",
			"title", "O'Brien");
		assertEquals("/jsp/sys/SysFormDir_datainput.jsp", c.forward());
		assertEquals("保存成功！", c.attr("savemess"));
		// Saving again with the same dataid updates the one row rather than adding a second, and
		// the row takes userid U01 from the signed-in administrator.
		call(admin, "/SysFormDir.do", "method", "datasave", "formid", fid, "dataid", "D0001", "amount", "20", "title", "Two");
		Map row = jdbc().queryForMap("select * from def_t02 where dataid='D0001'");
		assertEquals("20.00", row.get("amount").toString());
		assertEquals("Two", row.get("title"));
		assertEquals("U01", row.get("userid"));
		assertEquals(1, count("select count(*) from def_t02"));
		// A non-numeric amount sends the request to the system error page.
		assertTrue(call(admin, "/SysFormDir.do", "method", "datasave", "formid", fid, "dataid", "D0002", "amount", "x1")
			.forward().endsWith("systemerror.jsp"));
		c = call(admin, "/SysFormDir.do", "method", "getformvalue", "formid", fid, "dataid", "D0001");
		assertTrue(c.text(), c.text().startsWith("<Workbook><tablename>def_t02</tablename>")
			&& c.text().contains("fdvalue='20.00'"));
		List values = ((SysFormDirManager) SpringHelper.getBean("sysFormDirManager")).getFormRecord(fid, "D0001");
		assertEquals("Two", new sysdefManager().getPrfdValueFromList(values, "title"));
		c = call(admin, "/SysFormDir.do", "method", "getrefrencexml", "stable", "def_t02", "sfield", "title");
		assertTrue(c.text().contains("<nrows>1</nrows>"));

		// report format, copy, dialogs, list and reference
		assertEquals("9", call(admin, "/SysFormDir.do", "method", "savefmt", "formid", fid, "rptText", "<r a='1'/>").text());
		assertEquals("<r a='1'/>", call(admin, "/SysFormDir.do", "method", "readfmt", "formid", fid).text());
		// The copy target is made with 3 columns so the copy can be seen to overwrite that value.
		assertTrue(reloaded(call(admin, "/SysFormDir.do", "method", "save", "dirCode", "F02C", "dirName", "Copy",
			"sourceType", "1", "tableid", tid, "dirType", "0", "dirCols", "3", "dirLb", "1", "dirShare", "0")));
		// copyrpt carries rpt_text and also dir_cols (2 from F02 over the target's 3) to the
		// target form.
		assertEquals("9", call(admin, "/SysFormDir.do", "method", "copyrpt", "sourceid", fid, "tagid", form("F02C")).text());
		assertEquals("<r a='1'/>", one("select rpt_text from sys_form_dir where dir_code='F02C'"));
		assertEquals("2", one("select dir_cols from sys_form_dir where dir_code='F02C'"));
		// An unknown source id is answered with an error message as the reply text.
		assertEquals("找不到对应的自定义表单记录！",
			call(admin, "/SysFormDir.do", "method", "copyrpt", "sourceid", "nope", "tagid", fid).text());
		assertEquals("/jsp/sys/SysFormDir_defcond.jsp", call(admin, "/SysFormDir.do", "method", "defcond", "formid", fid).forward());
		// The tjfs value is split at the bar, leaving sum as tj_fs, and both of the table's fields
		// are listed.
		c = call(admin, "/SysFormDir.do", "method", "deftjfs", "formid", fid, "tjfs", "sum|" + amount);
		assertEquals("sum", c.attr("tj_fs"));
		assertEquals(2, ((List) c.attr("fieldList")).size());
		assertEquals("/jsp/sys/SysFormDir_defmxxm.jsp", call(admin, "/SysFormDir.do", "method", "defmxxm", "formid", fid).forward());
		c = call(admin, "/SysFormDir.do", "method", "list", "dirLb", "1");
		assertEquals(2, ((List) c.attr("dataList")).size());
		c = call(admin, "/SysFormDir.do", "method", "ref", "dirlb", "1", "fcbz", "0");
		assertEquals(2, ((List) c.attr("dataList")).size());
		assertTrue(reloaded(call(admin, "/SysFormDir.do", "method", "editsave", "formid", fid, "dirCode", "F02",
			"dirName", "Order form 2", "dirCols", "2", "rowheight", "25", "cellpadding", "2", "displine", "1", "fc", "0",
			"dirShare", "1")));
		assertEquals("/jsp/sys/SysFormDir_edit.jsp", call(admin, "/SysFormDir.do", "method", "edit", "id", fid).forward());

		// column widths and field actions
		assertTrue(reloaded(call(admin, "/sysFormColwidth.do", "method", "save", "formid", fid, "cols", "1", "nwidth", "30",
			"ntype", "0")));
		assertEquals("/jsp/sys/sysFormColwidth_edit.jsp", call(admin, "/sysFormColwidth.do", "method", "save",
			"formid", fid, "cols", "1", "nwidth", "40", "ntype", "0").forward());
		assertTrue(call(admin, "/sysFormColwidth.do", "method", "getrecord", "formid", fid).text().contains("nwidth='30'"));
		assertEquals("/jsp/sys/sysFormAct_edit.jsp", call(admin, "/sysFormAct.do", "method", "add", "formid", fid,
			"fdName", "amount", "actName", "onchange").forward());
		// A saved action answers with a script that closes the dialog, and getactxml then lists
		// the action by field name.
		c = call(admin, "/sysFormAct.do", "method", "save", "formid", fid, "fdName", "amount", "actName", "onchange",
			"actEvent", "calc();");
		assertTrue(c.text().contains("close"));
		assertTrue(call(admin, "/sysFormAct.do", "method", "getactxml", "formid", fid).text()
			.contains("<cell id='amount' actname='onchange' actevent='calc();'>"));

		// the designer's controls replace the fields; clearing removes them
		String ctr = "<Workbook><dynaStartrow>3</dynaStartrow><dynaEndrow>4</dynaEndrow><Table>"
			+ "<cell fieldid='" + amount + "' fdname='amount' type='TEXT' row='1' col='2' width='80' height='20' fdown='0'"
			+ " style='" + amount + "|[amount]Amount|12|2|right|1||12|||0|1|0||N'/>"
			+ "<cell fieldid='B1' fdname='打印' type='BUTTON' row='5' col='1' width='60' height='20' fdown='0' style=''/>"
			+ "</Table></Workbook>";
		// savectr replaces the form's field rows with the posted cells, here one field and one
		// button, and stores dynaStartrow in dir_startrow.
		assertEquals("9", post("/SysFormDir.do", ctr, "method", "savectr", "formid", fid).text());
		assertEquals(2, count("select count(*) from sys_form_field where formid=?", fid));
		// The field's name is taken from the table field's note ("amount note"), not from the
		// label in its style; fd_null 1 and fd_col 2 come from the style and col, and the button
		// keeps B1 as fd_default.
		assertEquals("amount note 1 2 B1 打印", one("select concat(a.fd_name,' ',a.fd_null,' ',a.fd_col,' ',b.fd_default,' ',b.fd_name) from"
			+ " sys_form_field a, sys_form_field b where a.formid=? and b.formid=a.formid and a.tab_fieldid=? and b.fd_ctrtype='BUTTON'",
			fid, amount));
		assertEquals("3", one("select dir_startrow from sys_form_dir where formid=?", fid));
		// A body that cannot be parsed is answered with an error text and leaves the fields in
		// place for the clearctr that follows.
		assertEquals("XML文档格式错误", post("/SysFormDir.do", "not xml", "method", "savectr", "formid", fid).text());
		assertEquals("9", call(admin, "/SysFormDir.do", "method", "clearctr", "formid", fid).text());
		assertEquals(0, count("select count(*) from sys_form_field where formid=?", fid));

		// a form a template uses is kept; otherwise it is deleted with its field actions
		jdbc().update("insert into oa_template (templateid, formid) values ('TPL1', ?)", new Object[] { fid });
		assertTrue(call(admin, "/SysFormDir.do", "method", "dele", "id", fid).text().contains("已被引用"));
		jdbc().update("delete from oa_template where templateid='TPL1'");
		assertEquals("9", call(admin, "/SysFormDir.do", "method", "dele", "id", fid).text());
		assertEquals(0, count("select count(*) from sys_form_act where formid=?", fid));
		assertEquals(0, count("select count(*) from sys_form_dir where formid=?", fid));
	}

	/**
	 * A form with a child table: child rows through the XML save, and their output with getformvalue; then the
	 * data-entry page's requests, with a base-data field on a seeded list.
	 */
	@Test
	public void childRowsOfAForm() throws Exception {
		// dirType 1 gives the form a main table and a child table, found by codes F03 and F03_b.
		String fid = newForm("F03", "Expenses", "1");
		String main = table("F03"), child = table("F03_b");
		String mainName = one("select ta_table from sys_table where tableid=?", main);
		String childName = one("select ta_table from sys_table where tableid=?", child);
		assertTrue(!mainName.equals(childName));
		String total = addField(main, "total", "N", "12", "2");
		String item = addField(child, "item", "C", "20", "0");
		String money = addField(child, "money", "N", "12", "2");
		assertTrue(call(admin, "/sysDefDir.do", "method", "getrecord", "dirtype", "B").text().contains("defdirid='DIRB01'"));
		// A base-data field bound to the seeded list DIRB01, whose presence the getrecord call
		// above confirms.
		assertTrue(reloaded(call(admin, "/SysField.do", "method", "save", "tableid", main, "fdNote", "Area", "fdName", "area",
			"fdType", "B", "fdLen", "", "fdDec", "", "defdirid", "DIRB01")));
		// fdown='0' puts area and total on the main table and fdown='1' puts item and money in the
		// child rows.
		String ctr = "<Workbook><Table><cell fieldid='" + field(main, "area") + "' type='TEXT' row='1' col='2' fdown='0' style=''/>"
			+ "<cell fieldid='" + total + "' type='TEXT' row='1' col='1' fdown='0' style=''/>"
			+ "<cell fieldid='" + item + "' type='TEXT' row='2' col='1' fdown='1' style=''/>"
			+ "<cell fieldid='" + money + "' type='TEXT' row='2' col='2' fdown='1' style=''/></Table></Workbook>";
		assertEquals("9", post("/SysFormDir.do", ctr, "method", "savectr", "formid", fid).text());

		sysdefManager def = new sysdefManager();
		// Saving through sysdefManager: mtable holds main values and each ctable tr becomes one
		// child row under mainid M1, so two rows are expected.
		def.saveDefFormXML(fid, "M1", xml("<d><mtable><td fdName='total' fdType='N'>30</td></mtable><ctable>"
			+ "<tr><td fdName='item' fdType='C'>pen</td><td fdName='money' fdType='N'>10</td></tr>"
			+ "<tr><td fdName='item' fdType='C'>ink</td><td fdName='money' fdType='N'>20</td></tr></ctable></d>"), "U01");
		assertEquals(2, count("select count(*) from " + childName + " where mainid='M1'"));
		editChildRows(def, fid, childName);

		// the page: main fields, the area as "id|text", child rows as <field>_<n> with their count; saved, then saved again
		for (String m : new String[] { "3", "4" })
			assertEquals("保存成功！", call(admin, "/SysFormDir.do", "method", "datasave", "formid", fid, "dataid", "M2",
				"total", "5", "area", "A1|North", "dyna_datarowsobj", "2", "item_1", "cup", "money_1", "1", "item_2", "mug",
				"money_2", m).attr("savemess"));
		// The area value "A1|North" is split into area_id and area_text.
		assertEquals("A1 North", one("select concat(area_id,' ',area_text) from " + mainName + " where dataid='M2'"));
		// Child rows also take corpid C01 and deptid D01.
		assertEquals(2, count("select count(*) from " + childName + " where mainid='M2' and corpid='C01' and deptid='D01'"));
		Call c = call(admin, "/SysFormDir.do", "method", "getformvalue", "formid", fid, "dataid", "M2");
		assertTrue(c.text(), c.text().contains("<td fdName='item' fdType='C'>cup</td><td fdName='money' fdType='N'>1.00</td>")
			&& c.text().contains("<td fdName='item' fdType='C'>mug</td><td fdName='money' fdType='N'>4.00</td>"));
		// the entry form calls the area's picker and leaves the child fields to the rows
		Out out = new Out();
		// prevForm writes the entry page into Out; the test expects the area's picker script and
		// the stored text North, and no input named item since child fields belong to the rows.
		def.prevForm(fid, "M2", 0, null, out, (short) 0);
		assertTrue(out.buf.toString(), out.buf.toString().contains("refArea(document.all('area_id')")
			&& out.buf.toString().contains("value='North'") && !out.buf.toString().contains("name='item'"));
	}

	/**
	 * The layout page's requests: the fields it offers (main and child), a layout saved in UTF-8, and the cells it is
	 * shown posted back unchanged, which keeps the layout.
	 */
	@Test
	public void layoutPageSavesAndReloadsTheCells() throws Exception {
		// Checks that the layout page's own save and reload agree: the XML read back for the page,
		// posted again, yields the same XML.
		String fid = newForm("F04", "Trips", "1");
		String title = addField(table("F04"), "title", "C", "20", "0");
		String item = addField(table("F04_b"), "item", "C", "20", "0");
		String offered = call(admin, "/SysField.do", "method", "getformfield", "formid", fid).text();
		// Main-table fields (fdown='0') are offered before child fields (fdown='1').
		assertTrue(offered, offered.matches(".*fieldid='" + title + "'[^>]*fdown='0'.*fieldid='" + item + "'[^>]*fdown='1'.*"));

		// Double-quoted attributes and non-ASCII button text, sent as UTF-8 the way the layout
		// page posts them.
		String ctr = "<Workbook><dynaStartrow>3</dynaStartrow><dynaEndrow>3</dynaEndrow><Table>"
			+ "<cell fieldid=\"" + title + "\" fdname=\"title\" fdown=\"0\" type=\"SELECT\" row=\"1\" col=\"1\" width=\"80\""
			+ " height=\"20\" style=\"" + title + "|[title]title note|20|0|left|1||12|||1|1|0||C\"/>"
			+ "<cell fieldid=\"" + item + "\" fdname=\"item\" fdown=\"1\" type=\"TEXT\" row=\"3\" col=\"1\" width=\"80\""
			+ " height=\"20\" style=\"" + item + "|[item]item note|20|0|left|0||12|||0|0|0||C\"/>"
			+ "<cell fieldid=\"B1\" fdname=\"打印\" fdown=\"0\" type=\"BUTTON\" row=\"2\" col=\"1\" width=\"60\" height=\"20\""
			+ " style=\"B1|打印|0|0|left|0||12|||0|0|0|B1|\"/></Table></Workbook>";
		assertEquals("9", postIn("UTF-8", "/SysFormDir.do", ctr, "method", "savectr", "formid", fid).text());
		String shown = call(admin, "/SysFormField.do", "method", "getformctr", "formid", fid).text();
		// The page reads back with single-quoted attributes and the same style string, so the text
		// is not byte-equal to what was posted.
		assertTrue(shown, shown.contains("<dynaStartrow>3</dynaStartrow>") && shown.contains("fdname='打印' type='BUTTON'")
			&& shown.contains("type='SELECT'  row='1' col='1' width='80' height='20' fdown='0' style='" + title
				+ "|[title]title note|20|0|left|1||12|||1|1|0||C'"));
		// Posting that read-back text unchanged must give the same text again, so one save and
		// reload cycle is stable.
		assertEquals("9", postIn("UTF-8", "/SysFormDir.do", shown, "method", "savectr", "formid", fid).text());
		assertEquals(shown, call(admin, "/SysFormField.do", "method", "getformctr", "formid", fid).text());
	}

	/** A label cell (no table field), placed through the form-field page: data entry shows it and saves the form. */
	@Test
	public void labelCellInDataEntry() throws Exception {
		// Type D field; the entry page is expected to check its input with checkInputDate.
		String fid = newForm("F05", "Notes", "0");
		String subject = addField(table("F05"), "subject", "D", "", "");
		// The first entry has an empty tabFieldid, so it is a label with no table field, placed in
		// the same row and column as Subject.
		for (String[] f : new String[][] { { "备注说明", "" }, { "Subject", subject } })
			assertTrue(reloaded(call(admin, "/SysFormField.do", "method", "save", "formid", fid, "fdName", f[0],
				"tabFieldid", f[1], "fdRow", "1", "fdCol", "1", "fdColspan", "1", "fdSize", "20", "fdNull", "1",
				"fdInputbz", "0", "fdColdisp", "0")));
		Out out = new Out();
		// Empty dataid renders the blank entry form; the label text must appear in it.
		new sysdefManager().prevForm(fid, "", 0, null, out, (short) 0);
		assertTrue(out.buf.toString(), out.buf.toString().contains("备注说明")
			&& out.buf.toString().contains("checkInputDate(form.subject)"));
		assertEquals("/jsp/sys/SysFormDir_datainput.jsp", call(admin, "/SysFormDir.do", "method", "datainput", "formid", fid).forward());
		// Saving must still work with a label cell among the form fields, and the label stays
		// listed in the control XML.
		assertEquals("保存成功！", call(admin, "/SysFormDir.do", "method", "datasave", "formid", fid, "dataid", "N1",
			"subject", "2024-05-06").attr("savemess"));
		assertTrue(call(admin, "/SysFormField.do", "method", "getformctr", "formid", fid).text().contains("fdname='备注说明'"));
	}

	/**
	 * Edits M1's child rows: the test expects M10 to be the id of the stored pen row, which is
	 * updated to 15, while NEW7 is not stored yet and is added as pad; the ink row is not posted
	 * and is removed.
	 */
	private static void editChildRows(sysdefManager def, String fid, String childName) throws Exception {
		// a posted row with its own dataid that is not yet stored is added (S3); rows not posted go
		def.editSaveFormXML(fid, "M1", xml("<d><mtable><td fdName='total' fdType='N'>45</td></mtable><ctable>"
			+ "<tr dataid='M10'><td fdName='item' fdType='C'>pen</td><td fdName='money' fdType='N'>15</td></tr>"
			+ "<tr dataid='NEW7'><td fdName='item' fdType='C'>pad</td><td fdName='money' fdType='N'>30</td></tr></ctable></d>"),
			"U01");
		// Ordered by dr, the remaining money values are 15.00 for pen and 30.00 for pad.
		assertEquals("15.00 30.00", one("select group_concat(money order by dr separator ' ') from " + childName
			+ " where mainid='M1'"));
		Call c = call(admin, "/SysFormDir.do", "method", "getformvalue", "formid", fid, "dataid", "M1");
		// getformvalue lists child rows with their dataid attribute, M10 first, and ends with the
		// child table.
		assertTrue(c.text(), c.text().contains("fdvalue='45.00'") && c.text().contains("<ctable><tr dataid='M10'>")
			&& c.text().contains("<td fdName='item' fdType='C'>pad</td>") && c.text().endsWith("</ctable></Workbook>"));
	}

	/** A JspWriter that keeps what prevForm prints. */
	static class Out extends JspWriter {
		/**
		 * Only text arriving through print(String), print(Object), print(int) and write(char[],
		 * int, int) is kept here; every other print and println overload discards what it gets.
		 */
		final StringBuilder buf = new StringBuilder();
		/**
		 * Buffer size 0 with autoflush on, as JspWriter's constructor takes them; nothing is held
		 * back for flush, which is a no-op.
		 */
		Out() { super(0, true); }
		public void print(String s) { buf.append(s); }
		public void print(Object o) { buf.append(o); }
		public void print(int i) { buf.append(i); }
		public void write(char[] c, int off, int len) { buf.append(c, off, len); }
		public void print(boolean b) { } public void print(char c) { } public void print(long l) { }
		public void print(float f) { } public void print(double d) { } public void print(char[] s) { }
		public void println() { } public void println(boolean x) { } public void println(char x) { }
		public void println(int x) { } public void println(long x) { } public void println(float x) { }
		public void println(double x) { } public void println(char[] x) { } public void println(String x) { }
		public void println(Object x) { } public void newLine() { } public void clear() { }
		public void clearBuffer() { } public void flush() { } public void close() { }
		public int getRemaining() { return 0; }
	}

	/**
	 * Encodes the string as UTF-8, parses it and returns the root element that the sysdefManager
	 * save methods take.
	 */
	private static Element xml(String s) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new java.io.ByteArrayInputStream(s.getBytes("UTF-8"))).getDocumentElement();
	}
}
