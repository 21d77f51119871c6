/*
 * Drives the dictionary, holiday, customer, reference-list and file-upload actions through
 * WebTestSupport, all in one administrator session signed in once for the class. Each test checks
 * forwards, request attributes, response text and the rows in the shared database. The database is
 * not reset between test methods, so each test works in its own code range (91, 93, 97 and 98, 00,
 * 01 and 02) and leaves the others' counts alone. The seven code-tree dictionaries share the
 * column-name table TREES, so the tree tests repeat the same steps for each of them.
 */
package com.velrorix.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.struts.Globals;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.velrorix.WebTestSupport;
import com.velrorix.base.face.baseManager;
import com.velrorix.base.pub.business.BdSwlbManager;
import com.velrorix.base.pub.entity.BdSwlb;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;

/**
 * Base dictionaries, holidays, customers, the reference lists of forms and file sending, signed in
 * as the administrator.
 */
public class DictionaryTest extends WebTestSupport {

	/** path, code property, name property, id property, table, code column, end column, form bean */
	private static final String[][] TREES = {
		{ "/bdArea.do", "arCode", "arName", "areaid", "bd_area", "ar_code", "ar_end", "bdAreaForm" },
		{ "/bdBusimode.do", "buCode", "buName", "busimodeid", "bd_busimode", "bu_code", "bu_end", "bdBusimodeForm" },
		{ "/bdEconomy.do", "ecCode", "ecName", "economyid", "bd_economy", "ec_code", "ec_end", "bdEconomyForm" },
		{ "/bdFytype.do", "fytypeCode", "fytypeName", "fytypeid", "bd_fytype", "fytype_code", "fytype_end", "bdFytypeForm" },
		{ "/bdHttype.do", "tyCode", "tyName", "httypeid", "bd_httype", "ty_code", "ty_end", "bdHttypeForm" },
		{ "/bdPaymode.do", "paCode", "paName", "paymodeid", "bd_paymode", "pa_code", "pa_end", "bdPaymodeForm" },
		{ "/bdTrade.do", "trCode", "trName", "tradeid", "bd_trade", "tr_code", "tr_end", "bdTradeForm" },
	};

	/**
	 * Shared by all tests; the customer test switches its usercorpid for a while and then sets it
	 * back.
	 */
	private static Session admin;

	@BeforeClass
	public static void start() throws Exception {
		// startApplication does nothing if another test class in this JVM has already started the
		// application.
		startApplication();
		admin = signIn(ADMIN, ADMIN_PASS);
	}

	private static String id(String[] t, String code) {
		// queryForObject throws unless exactly one row matches, so the code must already exist and
		// must be unique in its table.
		return (String) jdbc().queryForObject("select " + t[3] + " from " + t[4] + " where " + t[5] + "=?",
			new Object[] { code }, String.class);
	}

	private static Map row(String[] t, String code) {
		return jdbc().queryForMap("select * from " + t[4] + " where " + t[5] + "=?", new Object[] { code });
	}

	private static int fc(String[] t, String code) {
		// The fc value is read through Number because the driver decides which numeric type it
		// returns.
		return ((Number) row(t, code).get("fc")).intValue();
	}

	private static Call saveNode(String[] t, String code, String name) throws Exception {
		// No parent is sent, so the tree position comes from the code alone; the test expects 9101
		// to land at level 2 under 91.
		return call(admin, t[0], "method", "save", t[1], code, t[2], name);
	}

	private static Call editNode(String[] t, String code, String name, int fc) throws Exception {
		// The row id is looked up by code first, so editNode works only on a node that already
		// exists.
		return call(admin, t[0], "method", "editsave", t[3], id(t, code), t[1], code, t[2], name, "fc", "" + fc);
	}

	private static boolean closedAndRefreshed(Call c) throws Exception {
		// Success answers with a reload script written straight to the response; an error forwards
		// back to a page instead, so a null forward together with location.reload() marks success.
		return c.forward() == null && c.text().contains("location.reload()");
	}

	@Test
	public void codeTreeDictionariesListAddEditDeleteRefAndTree() throws Exception {
		for (String[] t : TREES) {
			String msg = t[0];
			// Only renders the empty form; node 91 does not have to exist yet.
			Call add = call(admin, t[0], "method", "add", "parentCode", "91");
			// The JSP name comes from the path, e.g. "/bdArea.do" gives substring "bdArea" and
			// "/jsp/base/bdArea_edit.jsp".
			assertEquals(msg, "/jsp/base/" + t[0].substring(1, t[0].length() - 3) + "_edit.jsp", add.forward());
			assertEquals(msg, "add", add.attr("from"));
			assertTrue(msg, closedAndRefreshed(saveNode(t, "91", "Root")));
			assertTrue(msg, closedAndRefreshed(saveNode(t, "9101", "Child one")));
			assertTrue(msg, closedAndRefreshed(saveNode(t, "9102", "Child two")));
			assertEquals(msg, 0, ((Number) row(t, "91").get(t[6])).intValue());
			// The level column name comes from the code property, e.g. "arCode" becomes "arLevel",
			// then "ar_Level", then "ar_level".
			assertEquals(msg, 2, ((Number) row(t, "9101").get(t[1].replace("Code", "Level").replaceAll("([A-Z])", "_$1").toLowerCase())).intValue());

			// Both children contain the keyword, so rowCount is 2, while page 2 at one row per
			// page holds only "Child two".
			Call list = call(admin, t[0], "method", "list", "key", t[2], "keyword", "Child", "pageSize", "1", "pageCurrent", "2");
			assertEquals(msg, "/jsp/base/" + t[0].substring(1, t[0].length() - 3) + "_list.jsp", list.forward());
			assertEquals(msg, 2, ((PageObject) list.attr("pageObject")).getRowCount());
			List data = (List) list.attr("dataList");
			assertEquals(msg, 1, data.size());
			assertEquals(msg, "Child two", property(data.get(0), t[2]));

			Call edit = call(admin, t[0], "method", "edit", "id", id(t, "9101"));
			Object form = edit.attr(t[7]);
			assertEquals(msg, "9101", property(form, t[1]));
			// The form's parentCode is expected to be derived from the code, 9101 giving 91.
			assertEquals(msg, "91", property(form, "parentCode"));
			assertTrue(msg, closedAndRefreshed(editNode(t, "9101", "Child one renamed", 1)));
			// The name column comes from the name property, e.g. "arName" gives "ar_name" and
			// "fytypeName" gives "fytype_name".
			assertEquals(msg, "Child one renamed", row(t, "9101").get(t[2].replace("Name", "_name").toLowerCase()));
			assertEquals(msg, 1, fc(t, "9101"));

			// With fcbz 0 the sealed 9101 drops out, leaving 91 and 9102 (2 rows); without the
			// filter all 3 nodes come back.
			assertEquals(msg, 2, under((List) call(admin, t[0], "method", "ref", "fcbz", "0").attr("dataList"), t[1], "91"));
			assertEquals(msg, 3, under((List) call(admin, t[0], "method", "ref").attr("dataList"), t[1], "91"));
			// Among the seven, only the area dictionary is sent a tree request.
			if (t[0].equals("/bdArea.do"))
				assertEquals(2, under((List) call(admin, t[0], "method", "tree").attr("areaList"), t[1], "91"));

			// The children go first; the like '9101%' pattern also catches any row whose code
			// starts with 9101.
			assertTrue(msg, closedAndRefreshed(call(admin, t[0], "method", "dele", "id", id(t, "9102"))));
			assertTrue(msg, closedAndRefreshed(call(admin, t[0], "method", "dele", "id", id(t, "9101"))));
			assertEquals(msg, 0, count("select count(*) from " + t[4] + " where " + t[5] + " like '9101%' or " + t[5] + "='9102'"));
			assertEquals(msg, 1, ((Number) row(t, "91").get(t[6])).intValue());
		}
	}

	private static int under(List rows, String codeProperty, String prefix) throws Exception {
		// Counts rows whose code starts with the prefix; the code property must be a String.
		int n = 0;
		for (Object row : rows)
			if (((String) property(row, codeProperty)).startsWith(prefix))
				n++;
		return n;
	}

	private static Object property(Object bean, String name) throws Exception {
		// Calls the bean getter by name, e.g. "arCode" calls getArCode.
		return bean.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(bean);
	}

	@Test
	public void codeTreeRulesRefuseBadCodesAndSpreadTheSealFlag() throws Exception {
		for (String[] t : TREES) {
			String msg = t[0];
			saveNode(t, "93", "Parent");
			saveNode(t, "9301", "Kid");
			// A duplicate code is refused with Struts errors under Globals.ERROR_KEY, and the
			// table still holds one 9301.
			Call dup = saveNode(t, "9301", "Again");
			assertNotNull(msg, dup.attr(Globals.ERROR_KEY));
			assertEquals(msg, 1, count("select count(*) from " + t[4] + " where " + t[5] + "='9301'"));
			// 9401 has no parent, because no node 94 is ever created.
			Call orphan = saveNode(t, "9401", "No parent");
			assertNotNull(msg, orphan.attr(Globals.ERROR_KEY));
			assertEquals(msg, 0, count("select count(*) from " + t[4] + " where " + t[5] + "='9401'"));
			// Renaming 9301 to 9501 (no parent) and to 93 (a code already taken) must both fail
			// and leave the code unchanged.
			assertNotNull(msg, call(admin, t[0], "method", "editsave", t[3], id(t, "9301"), t[1], "9501", t[2], "Kid", "fc", "0")
				.attr(Globals.ERROR_KEY));
			assertNotNull(msg, call(admin, t[0], "method", "editsave", t[3], id(t, "9301"), t[1], "93", t[2], "Kid", "fc", "0")
				.attr(Globals.ERROR_KEY));
			assertEquals(msg, "9301", row(t, "9301").get(t[5]));

			// Sealing rule: a parent cannot be sealed while a child is in use. Once the child is
			// sealed the parent can be sealed, and unsealing the child unseals the parent again.
			editNode(t, "93", "Parent", 1);
			assertEquals(msg + " parent with a child in use stays in use", 0, fc(t, "93"));
			editNode(t, "9301", "Kid", 1);
			editNode(t, "93", "Parent", 1);
			assertEquals(msg, 1, fc(t, "93"));
			editNode(t, "9301", "Kid", 0);
			assertEquals(msg + " a child taken into use opens its parent", 0, fc(t, "93"));
		}
	}

	@Test
	public void holidaysListAddEditDelete() throws Exception {
		// A save redirects to the list action rather than forwarding.
		Call save = call(admin, "/bdXxrset.do", "method", "save", "xxrStartdate", "2031-05-01", "xxrEnddate", "2031-05-03", "xxrType", "1");
		assertEquals("/bdXxrset.do?method=list", save.response.getRedirectedUrl());
		// There is no method parameter, so the action's default runs and lists the holidays of the
		// nyear year.
		Call list = call(admin, "/bdXxrset.do", "nyear", "2031");
		assertEquals("/jsp/base/bdXxrset_list.jsp", list.forward());
		List data = (List) list.attr("dataList");
		assertEquals(1, data.size());
		String id = (String) property(data.get(0), "xxrsetid");
		Call edit = call(admin, "/bdXxrset.do", "method", "edit", "id", id);
		assertEquals("2031-05-03", property(edit.attr("bdXxrsetForm"), "xxrEnddate"));
		call(admin, "/bdXxrset.do", "method", "editsave", "xxrsetid", id, "xxrStartdate", "2031-05-02", "xxrEnddate", "2031-05-04", "xxrType", "2");
		assertEquals("2031-05-04", jdbc().queryForObject("select xxr_enddate from bd_xxrset where xxrsetid=?", new Object[] { id }, String.class));
		// count() reads the int xxr_type column here; it is not a row count.
		assertEquals(2, count("select xxr_type from bd_xxrset where xxrsetid=?", id));
		// A different year returns none of this range.
		assertEquals(0, ((List) call(admin, "/bdXxrset.do", "nyear", "2030").attr("dataList")).size());
		assertEquals("/bdXxrset.do?method=list", call(admin, "/bdXxrset.do", "method", "dele", "id", id).response.getRedirectedUrl());
		assertEquals(0, count("select count(*) from bd_xxrset where xxrsetid=?", id));
	}

	private static String[] customerParams(String code, String name, String areaid, String tradeid, String economyid, String... more) {
		// Every customer form field is sent, mostly blank; the more pairs, such as custdocid and
		// fc for editsave, are added at the end.
		String[] base = { "cuCode", code, "cuName", name, "cuJc", "short", "areaid", areaid, "tradeid", tradeid, "economyid", economyid,
			"cuNsdjh", "", "cuZczj", "100", "cuAddr", "", "cuFrdb", "", "cuLxr", "", "cuPhone", "", "cuZz", "", "cuSms", "",
			"cuPost", "", "cuJyfw", "", "cuType", "0", "cuBz", "", "erpid", "", "erpname", "" };
		String[] all = new String[base.length + more.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	private static Call customer(String method, String... params) throws Exception {
		// Puts the method pair in front of the caller's pairs.
		String[] all = new String[params.length + 2];
		all[0] = "method";
		all[1] = method;
		System.arraycopy(params, 0, all, 2, params.length);
		return call(admin, "/bdCustdoc.do", all);
	}

	@Test
	public void customersAndTheirRecords() throws Exception {
		// TREES rows 0, 2 and 6 are area, economy and trade; code 00 gives the customer the three
		// ids it refers to.
		saveNode(TREES[0], "00", "Home area");
		saveNode(TREES[2], "00", "State");
		saveNode(TREES[6], "00", "Steel");
		String area = id(TREES[0], "00"), economy = id(TREES[2], "00"), trade = id(TREES[6], "00");

		assertTrue(customer("save", customerParams("C001", "Acme", area, trade, economy)).text().contains("location.reload()"));
		String cust = (String) jdbc().queryForObject("select custdocid from bd_custdoc where cu_code='C001'", String.class);
		// A duplicate customer code is refused, and the reply still carries a filled area list for
		// redrawing the form.
		Call dup = customer("save", customerParams("C001", "Other", area, trade, economy));
		assertNotNull(dup.attr(Globals.ERROR_KEY));
		assertFalse("refused save keeps the area choices", ((List) dup.attr("areaList")).isEmpty());
		assertEquals(1, count("select count(*) from bd_custdoc where cu_code='C001'"));

		Call list = customer("list", "key", "cuName", "keyword", "Acm");
		assertEquals("/jsp/base/bdCustdoc_list.jsp", list.forward());
		assertEquals(1, ((List) list.attr("custList")).size());
		Call see = customer("see", "id", cust);
		assertEquals("see", see.attr("from"));
		assertEquals("Acme", property(see.attr("bdCustdocForm"), "cuName"));
		assertFalse(((List) see.attr("areaList")).isEmpty());
		assertTrue(customer("editsave", customerParams("C001", "Acme Ltd", area, trade, economy, "custdocid", cust, "fc", "0")).text()
			.contains("location.reload()"));
		assertEquals("Acme Ltd", jdbc().queryForObject("select cu_name from bd_custdoc where custdocid=?", new Object[] { cust }, String.class));
		Call sele = customer("selecust");
		assertEquals("/jsp/base/bdCustdoc_selecust.jsp", sele.forward());
		assertEquals(1, ((List) sele.attr("custList")).size());
		assertTrue(customer("getrecord", "areaid", area).text().contains("custdocid='" + cust + "'"));
		// The XML reply writes attribute values in single quotes, e.g. cuname='Acme Ltd', which
		// the contains checks match exactly.
		assertTrue(customer("getrecordbykey", "key", "cuCode", "keyword", "C00").text().contains("cuname='Acme Ltd'"));
		// A keyword that matches no customer gives a reply with no cell content.
		assertFalse(customer("getrecordbykey", "key", "cuCode", "keyword", "X9").text().contains("cell"));

		// A node still used by a customer answers with an alert script, and the row stays in
		// place.
		assertTrue("area in use by a customer", call(admin, "/bdArea.do", "method", "dele", "id", area).text().contains("alert("));
		assertTrue("trade in use", call(admin, "/bdTrade.do", "method", "dele", "id", trade).text().contains("alert("));
		assertTrue("economy in use", call(admin, "/bdEconomy.do", "method", "dele", "id", economy).text().contains("alert("));
		assertEquals(1, count("select count(*) from bd_area where areaid=?", area));

		// Layout of each row: action path, table, id column, then field and value pairs; s[3] and
		// s[4] are the name field and its value.
		String[][] subs = {
			{ "/BdCustdocKfyh.do", "bd_custdoc_kfyh", "kfyhid", "kfName", "Bank", "kfAddr", "Street", "kfYhzh", "123", "kfBz", "", "kfDefault", "1" },
			{ "/BdCustdocGmcp.do", "bd_custdoc_gmcp", "gmcpid", "gmName", "Bar", "gmGgxh", "10mm", "gmDw", "t", "gmYt", "", "gmBz", "", "gmGml", "5" },
			{ "/BdCustdocSccp.do", "bd_custdoc_sccp", "sccpid", "scName", "Coil", "scGgxh", "2m", "scDw", "t", "scBz", "", "scScl", "7" },
			{ "/BdCustdocSfdz.do", "bd_custdoc_sfdz", "sfdzid", "dzName", "Dock", "dzAddr", "Port", "dzLxr", "", "dzPhone", "", "dzBz", "",
				"dzLc", "1", "dzYl", "2", "dzDefault", "1" } };
		for (String[] s : subs) {
			// fields holds only the field and value pairs, from index 3 on.
			String[] fields = new String[s.length - 3];
			System.arraycopy(s, 3, fields, 0, fields.length);
			assertEquals(s[0], "/jsp/base/" + s[0].substring(1, s[0].length() - 3) + "_edit.jsp",
				call(admin, s[0], "method", "add", "custdocid", cust).forward());
			assertTrue(s[0], closedAndRefreshed(call(admin, s[0], concat(fields, "method", "save", "custdocid", cust))));
			// Without a method parameter the action lists that customer's rows as docList.
			List docs = (List) call(admin, s[0], "custdocid", cust).attr("docList");
			assertEquals(s[0], 1, docs.size());
			String sid = (String) property(docs.get(0), s[2]);
			// The form bean name comes from the path, e.g. "/BdCustdocKfyh.do".substring(10, 14)
			// gives "Kfyh" and so "bdCustdocKfyhForm".
			assertEquals(s[0], s[4], property(call(admin, s[0], "method", "edit", "id", sid, "custdocid", cust).attr(
				"bdCustdoc" + s[0].substring(10, 14) + "Form"), s[3]));
			// fields[1] is the value of the name field, so the edit saves e.g. "Bank 2".
			fields[1] = s[4] + " 2";
			assertTrue(s[0], closedAndRefreshed(call(admin, s[0], concat(fields, "method", "editsave", s[2], sid, "custdocid", cust, "fc", "0"))));
			assertEquals(s[0], 1, count("select count(*) from " + s[1] + " where " + s[2] + "=? and custdocid=?", sid, cust));
			String xml = call(admin, s[0], "method", "getrecord", "custdocid", cust).text();
			assertTrue(s[0] + xml, xml.contains(s[2] + "='" + sid + "'") && xml.contains(s[4] + " 2"));
			assertTrue(s[0], closedAndRefreshed(call(admin, s[0], "method", "dele", "id", sid, "custdocid", cust)));
			assertEquals(s[0], 0, count("select count(*) from " + s[1] + " where " + s[2] + "=?", sid));
		}

		// Under another company id the customer must not be found; the test expects the text shown
		// and the customer kept. It then switches back to C01 to delete for real.
		admin.setAttribute("usercorpid", "C99");
		assertTrue("another company's customer", customer("dele", "id", cust).text().contains("信息已不存在"));
		admin.setAttribute("usercorpid", "C01");
		assertTrue(closedAndRefreshed(customer("dele", "id", cust)));
		assertEquals(0, count("select count(*) from bd_custdoc where custdocid=?", cust));
		// With the customer gone, the area is no longer in use and can be deleted.
		assertTrue(closedAndRefreshed(call(admin, "/bdArea.do", "method", "dele", "id", area)));
	}

	private static String[] concat(String[] tail, String... head) {
		String[] all = new String[head.length + tail.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(tail, 0, all, head.length, tail.length);
		return all;
	}

	@Test
	public void referenceListsServeEveryScriptName() throws Exception {
		// The session's company id is used both for the warehouse rows inserted here and as the
		// first lookup parameter.
		String corp = (String) admin.getAttribute("usercorpid");
		String[][] flat = {
			{ "Swlb", "insert into bd_swlb (swlbid, lb_code, lb_name, fc) values (?, ?, ?, ?)" },
			{ "Wjtype", "insert into bd_wjtype (wjtypeid, type_code, type_name, fc) values (?, ?, ?, ?)" },
			{ "Wjhj", "insert into bd_wjhj (wjhjid, hj_code, hj_name, fc) values (?, ?, ?, ?)" },
			{ "Wjmj", "insert into bd_wjmj (wjmjid, mj_code, mj_name, fc) values (?, ?, ?, ?)" },
			{ "Rpttype", "insert into bd_rpttype (rpttypeid, rpt_code, rpt_name, fc) values (?, ?, ?, ?)" },
			{ "Hylb", "insert into bd_hy_lb (lbid, lb_code, lb_name, lb_end, lb_level, fc) values (?, ?, ?, 1, 1, ?)" },
			{ "Hyhouse", "insert into bd_hyhouse (houseid, house_code, house_name, fc, corpid) values (?, ?, ?, ?, '" + corp + "')" } };
		baseManager base = new baseManager();
		String[] paras = { corp, "", "" };
		for (String[] f : flat) {
			// Each list gets one open row (id "R" plus its name, fc 0) and one sealed row ("S", fc
			// 1), inserted directly; "&" in the open name checks the &amp; escaping in the XML.
			jdbc().update(f[1], new Object[] { "R" + f[0], "01", f[0] + " R&D", Integer.valueOf(0) });
			jdbc().update(f[1], new Object[] { "S" + f[0], "02", f[0] + " sealed", Integer.valueOf(1) });
			String xml = base.getBasedocItemsXML("ref" + f[0], paras);
			assertTrue(f[0] + xml, xml.contains("svalue='R" + f[0] + "' stext='" + f[0] + " R&amp;D'"));
			assertFalse(f[0], xml.contains("S" + f[0]));
		}
		// A company id that matches no warehouse gives an empty string and no empty XML.
		assertEquals("", base.getBasedocItemsXML("refHyhouse", new String[] { "@@@@", "", "" }));
		for (String[] t : TREES) {
			saveNode(t, "97", "Listed");
			saveNode(t, "98", "Sealed");
			editNode(t, "98", "Sealed", 1);
			// The lookup name comes from the path, e.g. "/bdArea.do" gives "Area" and so
			// "refArea".
			String name = t[0].substring(3, t[0].length() - 3);
			String xml = base.getBasedocItemsXML("ref" + Character.toUpperCase(name.charAt(0)) + name.substring(1), paras);
			// A node with a two-character code is expected at slevel 1; the sealed 98 must be
			// missing.
			assertTrue(t[0] + xml, xml.contains("svalue='" + id(t, "97") + "' stext='Listed' slevel='1'"));
			assertFalse(t[0], xml.contains(id(t, "98")));
		}
		// Both an unknown name and a null name give "".
		assertEquals("", base.getBasedocItemsXML("refNothing", paras));
		assertEquals("", base.getBasedocItemsXML(null, paras));

		// The manager has to read back the row inserted straight into the table, with its name
		// unescaped.
		BdSwlb swlb = ((BdSwlbManager) SpringHelper.getBean("bdSwlbManager")).findByID("RSwlb");
		assertEquals("Swlb R&D", swlb.getLbName());
	}

	private static Call upload(String method, String fileName, byte[] content, String... params) throws Exception {
		// The multipart body is built by hand: one form-data part per pair, then the file part
		// named theFile, then the closing boundary.
		String boundary = "----dictboundary";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i + 1 < params.length; i += 2)
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i] + "\"\r\n\r\n" + params[i + 1] + "\r\n")
				.getBytes("UTF-8"));
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"theFile\"; filename=\"" + fileName
			+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(content);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "POST", "/baseSendFile.do");
		request.setServletPath("/baseSendFile.do");
		request.setSession(admin);
		request.setContentType("multipart/form-data; boundary=" + boundary);
		request.setContent(body.toByteArray());
		// method is added as a plain request parameter, outside the multipart body.
		request.addParameter("method", method);
		return run(request);
	}

	private static String fileText(String path) throws Exception {
		return new String(Files.readAllBytes(new File(webRoot(), path).toPath()), "UTF-8");
	}

	@Test
	public void sendFileStoresUnderTheWebRootAndReplaces() throws Exception {
		Call save = upload("save", "a.txt", "hello".getBytes("UTF-8"), "fjname", "Notes", "fileext", "txt", "fjtype", "dicttest",
			"objid", "f1", "objname", "f2");
		// The redirect carries the display name and the stored path; sReturn2 in the session
		// splits on | into name, path, extension and size, e.g. 5 bytes for "hello".
		String url = save.response.getRedirectedUrl();
		assertTrue(url, url.startsWith("/jsp/base/send_file_ok.jsp?objid=f1&objname=f2&outtype=&callFunc=&sReturn=Notes|/wj/"));
		String sReturn = (String) admin.getAttribute("sReturn2");
		String[] parts = sReturn.split("\\|");
		assertEquals("txt", parts[2]);
		assertEquals("5", parts[3]);
		String path = parts[1];
		// Stored as /wj/, four digits, underscore, two digits, then the fjtype folder and a
		// generated name with the sent extension.
		assertTrue(path, path.matches("/wj/\\d{4}_\\d{2}/dicttest/\\w+\\.txt"));
		File stored = new File(webRoot(), path);
		try {
			assertEquals("hello", fileText(path));
			assertEquals("/jsp/base/baseSendFile_editfj.jsp", call(admin, "/baseSendFile.do", "method", "editfj", "fjpath", path).forward());
			assertEquals("/jsp/base/baseSendFile_jdfj.jsp", call(admin, "/baseSendFile.do", "method", "jdfj", "fjpath", path).forward());
			// editfj without fjpath answers with an alert script instead of forwarding.
			assertTrue(call(admin, "/baseSendFile.do", "method", "editfj").text().contains("alert("));

			// With is_ie set, the reply is a script that sets window.returnValue and does not
			// redirect.
			assertTrue(upload("save", "b.txt", "x".getBytes("UTF-8"), "fileext", "txt", "fjtype", "dicttest", "is_ie", "true").text()
				.contains("window.returnValue='"));

			// gxfj writes over the file at fjpath, and the redirect ends in sReturn=9.
			Call replace = upload("savefj", "c.txt", "second".getBytes("UTF-8"), "fjpath", path, "operate", "gxfj");
			assertTrue(replace.response.getRedirectedUrl().endsWith("sReturn=9"));
			assertEquals("second", fileText(path));
			// fjth moves the old content to a new path, given after "SUCCESS|" in sReturn2, and
			// writes the new content at the original path.
			Call keep = upload("savefj", "d.txt", "third".getBytes("UTF-8"), "fjpath", path, "operate", "fjth", "fjtype", "dicttest",
				"fileext", "txt");
			String old = ((String) admin.getAttribute("sReturn2")).substring("SUCCESS|".length());
			assertEquals("second", fileText(old));
			assertEquals("third", fileText(path));
			// A path that climbs out of the web root gets some reply text, and no file is written
			// there.
			assertTrue(upload("savefj", "e.txt", "x".getBytes("UTF-8"), "fjpath", "../../outside.txt").text().length() > 0);
			assertFalse(new File(webRoot(), "../../outside.txt").exists());

			// saveapplet takes the raw request body, not multipart, and writes it to the filepath
			// parameter.
			MockHttpServletRequest applet = new MockHttpServletRequest(servletContext, "POST", "/baseSendFile.do");
			applet.setServletPath("/baseSendFile.do");
			applet.setSession(admin);
			applet.addParameter("method", "saveapplet");
			applet.addParameter("filepath", path);
			applet.setContent("from applet".getBytes("UTF-8"));
			run(applet);
			assertEquals("from applet", fileText(path));
			// Without a method parameter the action forwards to the upload page.
			assertEquals("/jsp/base/baseSendFile_into.jsp", call(admin, "/baseSendFile.do").forward());
		} finally {
			// Deletes every file in the folder that holds the first upload, then the folder
			// itself.
			for (File f : stored.getParentFile().listFiles())
				f.delete();
			stored.getParentFile().delete();
		}
	}
}
