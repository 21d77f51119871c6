/*
 * Drives the contract module end to end over its web actions, signed in as the administrator, and
 * checks each outcome both in the forwarded view or response text and in the database rows. The
 * class setup seeds base rows (contract types, business and payment modes, a customer, a
 * department and a user link) and saves two contracts, a and b, which the statistics, customer and
 * attachment tests read. Each test creates and deletes its own extra contracts through the same
 * actions, while cleanUp removes the shared contracts and every seeded row. The helpers str, num,
 * cell and column read single values from SQL or from the XML the statistics actions return.
 */
package com.velrorix.ht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspWriter;

import org.apache.struts.Globals;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.velrorix.WebTestSupport;
import com.velrorix.base.pub.entity.BdCustdoc;
import com.velrorix.ht.entity.HtHtbasedoc;
import com.velrorix.ht.entity.HtHtbd;
import com.velrorix.ht.face.htglFace;
import com.velrorix.ht.struts.form.HtDhysForm;
import com.velrorix.ht.struts.form.HtHtbasedocForm;
import com.velrorix.ht.struts.form.HtHtbdForm;
import com.velrorix.ht.struts.form.HtJsqkForm;
import com.velrorix.pub.face.fjFace;
import com.velrorix.util.md5Key;

/**
 * Contracts, their statistics, sub-records and attachments through /htHtbasedoc.do, /htHtbd.do, /htDhys.do,
 * /htJsjh.do, /htJsqk.do, /htZxqk.do, /htHtbg.do and /pubFj.do, signed in as the administrator.
 */
public class ContractTest extends WebTestSupport {

	/**
	 * Action path of the contract header, reused by almost every call below.
	 */
	private static final String HT = "/htHtbasedoc.do";
	/**
	 * Today's date as yyyy-MM-dd; it fills every date field, and the summary test cuts the year
	 * from characters 0-4 and the month from 5-7.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	/**
	 * Session shared by every test; it is signed in once in start and stays open for the whole
	 * class.
	 */
	private static Session admin;
	/**
	 * Ids of the two contracts saved in start: a is HTS-A (department D01, type HTT1, amount 1000)
	 * and b is HTS-B (department HTD77, type HTT2, amount 500, htEnd 4); both use customer HTC1.
	 */
	private static String a, b;

	@BeforeClass
	public static void start() throws Exception {
		// The application must be running before signIn, and the session must exist before any
		// call.
		startApplication();
		admin = signIn(ADMIN, ADMIN_PASS);
		// Seed rows must be inserted before saveContract runs, since each contract posts these
		// type, mode, customer and department ids.
		jdbc().update("insert into bd_httype (httypeid, ty_code, ty_name, ty_end, ty_level, fc, dr) values"
				+ " ('HTT1', '71', 'Purchase-HT', 1, 1, 0, 0), ('HTT2', '72', 'Sales-HT', 1, 1, 0, 0)");
		jdbc().update("insert into bd_busimode (busimodeid, bu_code, bu_name, bu_end, bu_level, fc, dr) values ('HTB1', '71', 'Goods-HT', 1, 1, 0, 0)");
		jdbc().update("insert into bd_paymode (paymodeid, pa_code, pa_name, pa_end, pa_level, fc, dr) values ('HTP1', '71', 'Transfer-HT', 1, 1, 0, 0)");
		jdbc().update("insert into bd_custdoc (custdocid, cu_code, cu_name, corpid, fc, dr) values ('HTC1', '71', 'Buyer-HT', 'C01', 0, 0)");
		// HTD77 has code 0177 at level 2; the department statistics later count its contract under
		// node code 01 as well as under 0177.
		jdbc().update("insert into bd_dept (deptid, corpid, de_code, basecode, de_name, de_end, de_level, fc, dr)"
				+ " values ('HTD77', 'C01', '0177', '0177', 'Workshop-HT', 1, 2, 0, 0)");
		// Links user U01 to the new department HTD77.
		jdbc().update("insert into bd_usdept (usdeptid, userid, deptid, mis) values ('UDHT77', 'U01', 'HTD77', 2)");
		// The HTS- codes let later queries limit lists and statistics to exactly these two
		// contracts, whatever the other tests leave behind.
		a = saveContract("HTS-A", "D01", "HTT1", "1000", "1", "1", "");
		b = saveContract("HTS-B", "HTD77", "HTT2", "500", "4", "1", "");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		// The file goes first, because File.delete removes a directory only when it is empty.
		new File(webRoot(), "wj/httest/doc.txt").delete();
		new File(webRoot(), "wj/httest").delete();
		// Contracts are removed through the action before the base rows they refer to, so the
		// action deletes their dependent rows as well.
		call(admin, HT, "method", "dele", "id", a);
		call(admin, HT, "method", "dele", "id", b);
		// HTU2 and its tracker rows come from the first test; they are removed here so that a
		// failure in that test still leaves nothing behind.
		String[] rows = { "bd_httype where httypeid like 'HTT%'", "bd_busimode where busimodeid='HTB1'",
				"bd_paymode where paymodeid='HTP1'", "bd_custdoc where custdocid='HTC1'", "bd_dept where deptid='HTD77'",
				"bd_usdept where usdeptid='UDHT77'", "bd_user where userid='HTU2'", "ht_gzr where userid='HTU2'" };
		for (String r : rows)
			jdbc().update("delete from " + r);
	}

	/** Enters a contract through the edit view's post; returns its id. */
	private static String saveContract(String code, String dept, String type, String money, String end, String jetype,
			String mainpk) throws Exception {
		// Posts every field of the edit form. htProperty is 1 for a main contract and 3 when
		// mainpk names a parent, and htEnd and htJetype come straight from the arguments.
		Call save = call(admin, HT, "method", "save", "httypeid", type, "paymodeid", "HTP1", "busimodeid", "HTB1", "corpid",
				"C01", "deptid", dept, "custdocid", "HTC1", "htCode", code, "htName", "Contract " + code, "htMoney", money,
				"htDfdsr", "Li", "htDfjzr", "Wang", "htCbbm", "Office", "htCbr", "Admin", "htJzr", "Zhao", "htProperty",
				mainpk.equals("") ? "1" : "3", "htMainpk", mainpk, "htMainname", "", "htLxqx", "1 year", "htJetype", jetype,
				"htStartDate", TODAY, "htEndDate", TODAY, "htJdDate", TODAY, "htJdAddr", "Here", "sourceId", "",
				"sourceCode", "", "htEnd", end, "fjFiles", "", "deleteFiles", "");
		// A successful save answers with a script block, and the message shows the whole response
		// when it does not.
		assertTrue(save.text(), save.text().contains("<script"));
		// Finds the new row by its code, so the code passed in must match exactly one contract
		// row.
		return str("select pk_htbasedoc from ht_htbasedoc where ht_code=?", code);
	}

	/**
	 * Runs a query expected to return one String value.
	 */
	private static String str(String sql, Object... args) {
		return (String) jdbc().queryForObject(sql, args, String.class);
	}

	/**
	 * Reads the value as a plain Object and then takes its double value, so the check works
	 * whatever numeric Java type the column is mapped to.
	 */
	private static double num(String sql, Object... args) {
		return ((Number) jdbc().queryForObject(sql, args, Object.class)).doubleValue();
	}

	/** The XML cell whose attribute key has the value; "" when there is none. */
	private static String cell(String xml, String key, String value) {
		// The key is joined into the pattern as it stands, while the value is quoted, so
		// characters such as '.' or '-' in codes count literally. For example cell(xml,
		// "nodecode", "01") matches the first tag holding nodecode='01', not one holding
		// nodecode='0177'.
		Matcher m = Pattern.compile("<cell " + "[^>]*" + key + "='" + Pattern.quote(value) + "'[^>]*>").matcher(xml);
		// Only the first matching tag is returned; tests check its attributes with contains.
		return m.find() ? m.group() : "";
	}

	/** 1-based column of a statistics column head. */
	private static int column(String xml, String headname) {
		// Splits the head block on each cell tag. Element 0 holds only what comes before the first
		// cell, so heads[1] is column 1. A document without a colhead block makes substring throw.
		String[] heads = xml.substring(xml.indexOf("<colhead>"), xml.indexOf("</colhead>")).split("<cell ");
		for (int i = 1; i < heads.length; i++)
			if (heads[i].contains("headname='" + headname + "'"))
				return i;
		// -1 when no head has that name; a caller then looks for "ts-1=", which fails the check.
		return -1;
	}

	@Test
	public void contractsEnterListEditAuthorizeAttachDelete() throws Exception {
		// The add view must come with the user's company and non-empty type and department lists
		// for its drop-downs.
		Call add = call(admin, HT, "method", "add");
		assertEquals("/jsp/ht/htHtbasedoc_edit.jsp", add.forward());
		assertEquals("C01", ((HtHtbasedocForm) add.attr("htHtbasedocForm")).getCorpid());
		assertFalse(((List) add.attr("httypeList")).isEmpty());
		assertFalse(((List) add.attr("deptList")).isEmpty());
		String pk = saveContract("HTJ-1", "D01", "HTT1", "300", "1", "1", "");
		// Saving a contract also records its saving user U01 as a tracker in ht_gzr.
		assertEquals(1, count("select count(*) from ht_gzr where pk_htbasedoc=? and userid='U01'", pk));

		// htCode works as a prefix filter here: "HTJ-" finds HTJ-1 and none of the HTS- contracts.
		Call list = call(admin, HT, "method", "list", "htCode", "HTJ-");
		assertEquals("/jsp/ht/htHtbasedoc_list.jsp", list.forward());
		assertEquals(1, ((List) list.attr("dataList")).size());
		// Each of these entry points opens the same query view and passes its own name back as the
		// from attribute.
		for (String m : new String[] { "query", "ychtcx", "tzwh", "dhys", "jsqk", "gzsq" }) {
			Call face = call(admin, HT, "method", m);
			assertEquals(m, "/jsp/ht/htHtbasedoc_query.jsp", face.forward());
			assertEquals(m, m, face.attr("from"));
		}
		assertEquals("/jsp/ht/htHtbasedoc_tjhz.jsp", call(admin, HT, "method", "input_tj").forward());
		// The tzwh list mode still finds the new contract.
		assertEquals(1, ((List) call(admin, HT, "method", "list", "opertype", "tzwh", "htCode", "HTJ-").attr("dataList")).size());

		HtHtbasedocForm edit = (HtHtbasedocForm) call(admin, HT, "method", "edit", "id", pk).attr("htHtbasedocForm");
		assertEquals("HTT1", edit.getHttypeid());
		// The edit form shows the stored amount with two decimals, so 300 reads back as 300.00.
		assertEquals("300.00", edit.getHtMoney());
		// editsave posts the whole form again, changing type to HTT2, name to Renamed and amount
		// to 320.
		call(admin, HT, "method", "editsave", "pkHtbasedoc", pk, "httypeid", "HTT2", "paymodeid", "HTP1", "busimodeid", "HTB1",
				"corpid", "C01", "deptid", "D01", "custdocid", "HTC1", "htCode", "HTJ-1", "htName", "Renamed", "htMoney", "320",
				"htDfdsr", "", "htDfjzr", "", "htCbbm", "", "htCbr", "", "htJzr", "", "htProperty", "1", "htMainpk", "",
				"htMainname", "", "htLxqx", "", "htJetype", "1", "htStartDate", TODAY, "htEndDate", TODAY, "htJdDate", TODAY,
				"htJdAddr", "", "sourceId", "", "sourceCode", "", "htEnd", "1", "fjFiles", "", "deleteFiles", "");
		assertEquals("Renamed", str("select ht_name from ht_htbasedoc where pk_htbasedoc=?", pk));
		assertEquals(320.0, num("select ht_money from ht_htbasedoc where pk_htbasedoc=?", pk), 0.001);
		HtHtbasedocForm see = (HtHtbasedocForm) call(admin, HT, "method", "see", "id", pk).attr("htHtbasedocForm");
		// The view form carries the type's name in place of its id, so HTT2 shows as Sales-HT, and
		// htEnd 1 shows as the label checked next.
		assertEquals("Sales-HT", see.getHttypeid());
		assertEquals("正在执行", see.getHtEndName());

		Call auth = call(admin, HT, "method", "authorize", "id", pk);
		assertEquals("/jsp/ht/htHtbasedoc_authorize.jsp", auth.forward());
		// Trackers come back as user ids, each followed by ";".
		assertEquals("U01;", ((HtHtbasedocForm) auth.attr("htHtbasedocForm")).getHtGzruserid());
		// HTU2 is inserted directly, because the authorizesave below names it as the new tracker
		// and as the htJsr user.
		jdbc().update("insert into bd_user (userid, us_code, us_name, us_pass, deptid, fc, dr) values ('HTU2', 'htu2', 'Tracker', '', 'D01', 0, 0)");
		call(admin, HT, "method", "authorizesave", "pkHtbasedoc", pk, "userid", "U01", "htGzr", "Tracker", "htJsr", "HTU2",
				"htGzruserid", "HTU2;");
		// str expects one row, so this also shows that saving the tracker list replaced the U01
		// row instead of adding to it.
		assertEquals("HTU2", str("select userid from ht_gzr where pk_htbasedoc=?", pk));
		assertEquals("HTU2", str("select ht_jsr from ht_htbasedoc where pk_htbasedoc=?", pk));
		// Once ht_jsr is HTU2 the contract no longer appears in the jsqk list mode.
		assertEquals(0, ((List) call(admin, HT, "method", "list", "opertype", "jsqk", "htCode", "HTJ-").attr("dataList")).size());

		// Passing pk as mainpk makes this a sub-contract with htProperty 3.
		String sub = saveContract("HTJ-1-S", "D01", "HTT1", "50", "1", "1", pk);
		List zht = (List) call(admin, HT, "method", "zhtlist", "id", pk).attr("dataList");
		assertEquals(1, zht.size());
		assertEquals(sub, ((HtHtbasedoc) zht.get(0)).getPkHtbasedoc());
		assertEquals("/jsp/ht/htHtbasedoc_seleht.jsp", call(admin, HT, "method", "seleht").forward());
		String rec = call(admin, HT, "method", "getrecord", "httypeid", "HTT1").text();
		// The contract is now type HTT2, so a record query for HTT1 lists the HTT1 sub-contract
		// and leaves the contract itself out.
		assertTrue(rec, rec.contains("pkHtbasedoc='" + sub + "'") && !rec.contains("pkHtbasedoc='" + pk + "'"));

		// The files parameter is name|path|type|size; the file does not need to exist on disk for
		// the row to be stored.
		assertEquals("9", call(admin, HT, "method", "addfj", "id", pk, "files", "doc.txt|/wj/httest/doc.txt|txt|3").text());
		assertEquals(1, ((List) call(admin, HT, "method", "fjlist", "id", pk).attr("fjList")).size());
		assertEquals("9", call(admin, HT, "method", "delfj", "fjid", str("select fjid from ht_fj where mainid=?", pk)).text());
		assertEquals(0, count("select count(*) from ht_fj where mainid=?", pk));
		// A flow document with one attachment, which impfj copies onto the contract.
		jdbc().update("insert into oa_flow_file (fileid, wj_name, corpid, deptid, userid, wj_dyfs, wj_sourcetype) values ('HTFLOW1', 'Approval', 'C01', 'D01', 'U01', 0, 0)");
		jdbc().update("insert into oa_flow_fj (fjid, nrow, mainid, fj_rowpk, fj_name, fj_path, fj_type, fj_size, fj_flag, pwd, fj_sourcetype)"
				+ " values ('HTFLOWFJ1', 1, 'HTFLOW1', 'HTFLOW1', 'scan', '/wj/flow/scan.pdf', 'PDF', 9, 1, 'x', 0)");
		assertEquals("9", call(admin, HT, "method", "impfj", "id", pk, "sourceid", "HTFLOW1").text());
		// The imported row keeps the flow attachment's id and path and is stored with source type
		// 2.
		assertEquals(2.0, num("select fj_sourcetype from ht_fj where mainid=? and fj_sourceid='HTFLOWFJ1' and fj_path='/wj/flow/scan.pdf'", pk), 0);

		// The sub-contract is deleted before its main contract.
		assertEquals("9", call(admin, HT, "method", "dele", "id", sub).text());
		assertEquals("9", call(admin, HT, "method", "dele", "id", pk).text());
		assertEquals(0, count("select count(*) from ht_htbasedoc where ht_code like 'HTJ-%'"));
		// Deleting the contract also removed its ht_fj rows, including the imported one.
		assertEquals(0, count("select count(*) from ht_fj where mainid=?", pk));
	}

	/** The customer picker opens on the first area and switches areas by request; the contract and its query keep the pick. */
	@Test
	public void customerPickerSwitchesAreasAndTheContractKeepsThePick() throws Exception {
		// Two areas; HTC1 is moved into the first one and a new customer HTC2 is placed in the
		// second.
		jdbc().update("insert into bd_area (areaid, ar_code, ar_name, ar_end, ar_level, fc, dr) values"
				+ " ('HTA1', '71', 'North-HT', 1, 1, 0, 0), ('HTA2', '72', 'South-HT', 1, 1, 0, 0)");
		jdbc().update("insert into bd_custdoc (custdocid, cu_code, cu_name, corpid, areaid, fc, dr) values ('HTC2', '72', 'Seller-HT', 'C01', 'HTA2', 0, 0)");
		jdbc().update("update bd_custdoc set areaid='HTA1' where custdocid='HTC1'");
		// The finally block puts HTC1 back without an area and removes HTC2 and the areas, even
		// when an assertion fails.
		try {
			Call sele = call(admin, "/bdCustdoc.do", "method", "selecust", "fcbz", "0");
			assertEquals("/jsp/base/bdCustdoc_selecust.jsp", sele.forward());
			// The picker opens on one area only, so HTC2 from the second area must not be listed.
			for (Object c : (List) sele.attr("custList"))
				assertFalse("the first area only", "HTC2".equals(((BdCustdoc) c).getCustdocid()));
			String south = call(admin, "/bdCustdoc.do", "method", "getrecord", "areaid", "HTA2", "fcbz", "0").text();
			// Asking for area HTA2 returns HTC2 and no longer HTC1.
			assertTrue(south, cell(south, "custdocid", "HTC1").isEmpty() && cell(south, "cuname", "Seller-HT").contains("custdocid='HTC2'"));

			assertEquals("HTC1", str("select custdocid from ht_htbasedoc where pk_htbasedoc=?", a));
			// Both shared contracts were saved with HTC1, so the customer filter finds 2 of them
			// and none for HTC2.
			assertEquals(2, ((List) call(admin, HT, "method", "list", "custdocid", "HTC1", "htCode", "HTS-").attr("dataList")).size());
			assertEquals(0, ((List) call(admin, HT, "method", "list", "custdocid", "HTC2", "htCode", "HTS-").attr("dataList")).size());
		} finally {
			jdbc().update("update bd_custdoc set areaid=null where custdocid='HTC1'");
			jdbc().update("delete from bd_custdoc where custdocid='HTC2'");
			jdbc().update("delete from bd_area where areaid like 'HTA%'");
		}
	}

	@Test
	public void statisticsAndExports() throws Exception {
		// Opening the statistics view keeps the chosen grouping tjfs as an attribute.
		Call tjhz = call(admin, HT, "method", "tjhz", "tjfs", "bm");
		assertEquals("/jsp/ht/htHtbasedoc_tjhz.jsp", tjhz.forward());
		assertEquals("bm", tjhz.attr("tjfs"));
		// Every grouping the statistics actions accept; each one is fetched as XML and as HTML.
		String[] all = { "dw", "bm", "httype", "busi", "htend", "custdocid", "jc_dw", "jc_bm", "fl_dw_busi", "fl_dw_httype",
				"fl_dw_htend", "fl_bm_busi", "fl_bm_httype" };
		Map<String, String> xml = new HashMap<String, String>();
		for (String t : all) {
			String x = call(admin, HT, "method", "gettjhzxml", "tjfs", t, "htCode", "HTS-").text();
			assertTrue(t + ": " + x, x.startsWith("<Workbook>") && x.endsWith("</Workbook>"));
			xml.put(t, x);
			Call html = call(admin, HT, "method", "gettjhzhtml", "tjfs", t, "htCode", "HTS-");
			assertEquals(t, "/jsp/ht/htHtbasedoc_outtable.jsp", html.forward());
			assertTrue(t, ((String) html.attr("outHtml")).contains("</table>"));
			// The HTML table has 2 fixed header rows for the groupings starting with fl and 1 for
			// the others.
			assertEquals(t, t.startsWith("fl") ? 2 : 1, html.attr("fixRows"));
		}
		// These two groupings must still produce a table when the filter matches no contract.
		for (String t : new String[] { "htend", "custdocid" })
			assertTrue(t, ((String) call(admin, HT, "method", "gettjhzhtml", "tjfs", t, "htCode", "NONE-").attr("outHtml"))
				.contains("</table>"));
		// Node 01 counts 2 contracts worth 1500.00, which is a's 1000 plus b's 500, so b's
		// department 0177 is included under 01.
		String d01 = cell(xml.get("bm"), "nodecode", "01");
		assertTrue(d01, d01.contains("nodecount='2'") && d01.contains("nodemoney='1500.00'"));
		assertTrue(cell(xml.get("bm"), "nodecode", "0177").contains("nodemoney='500.00'"));
		assertTrue(cell(xml.get("dw"), "nodecode", "01").contains("nodecount='2'"));
		// Type code 72 (HTT2) holds only b: one contract worth 500.00.
		assertTrue(cell(xml.get("httype"), "nodecode", "72").contains("nodecount='1' nodemoney='500.00'"));
		assertTrue(cell(xml.get("busi"), "nodecode", "71").contains("nodecount='2'"));
		// This grouping is keyed by htEnd; b was saved with 4, so the node for 4 holds one
		// contract of 500.00.
		assertTrue(cell(xml.get("htend"), "nodeend", "4").contains("nodecount='1' nodemoney='500.00'"));
		assertTrue(cell(xml.get("custdocid"), "nodecode", "71").contains("nodecount='2'"));
		String jc = cell(xml.get("jc_bm"), "nodecode", "01");
		// The jc groupings add further counters to each node; the whole expected run of attributes
		// is matched in one contains.
		assertTrue(jc, jc.contains("nodecount='2' hts_end='1' hts_end_w='1' hts_fj='2' hts_htbd='2'"));
		assertTrue(cell(xml.get("jc_dw"), "nodecode", "01").contains("hts_end='1'"));
		String x = xml.get("fl_dw_busi");
		// In the fl groupings each column of the head becomes an attribute ts followed by its
		// 1-based column, so column looks up which tsN holds the named value.
		assertTrue(x, cell(x, "nodecode", "01").contains("ts" + column(x, "Goods-HT") + "='2'"));
		x = xml.get("fl_dw_httype");
		assertTrue(x, cell(x, "nodecode", "01").contains("ts" + column(x, "Sales-HT") + "='1'"));
		x = xml.get("fl_dw_htend");
		assertTrue(x, cell(x, "nodecode", "01").contains("ts" + column(x, "已终止") + "='1'"));
		x = xml.get("fl_bm_busi");
		assertTrue(x, cell(x, "nodecode", "01").contains("ts" + column(x, "Goods-HT") + "='2'"));
		x = xml.get("fl_bm_httype");
		assertTrue(x, cell(x, "nodecode", "0177").contains("ts" + column(x, "Sales-HT") + "='1'"));
		// Adding the deptid filter narrows the department statistics to HTD77's single row, code
		// 0177.
		x = call(admin, HT, "method", "gettjhzxml", "tjfs", "bm", "htCode", "HTS-", "deptid", "HTD77").text();
		assertTrue(x, x.contains("<recordrows>1</recordrows>") && x.contains("nodecode='0177'"));
		x = call(admin, HT, "method", "gettjhzxml", "tjfs", "fl_bm_busi", "htCode", "HTS-", "deptid", "HTD77").text();
		assertTrue(x, x.contains("<recordrows>1</recordrows>"));

		// The detail table lists both HTS- contracts and shows b's htEnd as its label, not the
		// number.
		String mx = call(admin, HT, "method", "getmxbxml", "htCode", "HTS-").text();
		assertTrue(mx, mx.contains("<nrows>2</nrows>") && mx.contains("htCode='HTS-A'") && mx.contains("htEnd='已终止'"));
		Call excel = call(admin, HT, "method", "getmxbxmlExcel", "htCode", "HTS-");
		// The Excel variant is sent as a download named TEMP.XML.
		assertEquals("attachment; filename=TEMP.XML", excel.response.getHeader("Content-Disposition"));
		assertTrue(excel.text().contains("合同明细表") && excel.text().contains("HTS-B"));
		// A card for a, which has no items and no changes, so both row counts are 0.
		String card = call(admin, HT, "method", "getcardxml", "pkHtbasedoc", a).text();
		assertTrue(card, card.contains("htCode='HTS-A'") && card.contains("<htbd_rows>0</htbd_rows>")
				&& card.contains("<htbg_rows>0</htbg_rows>") && card.endsWith("</Workbook>"));
		// The type filter on getrecord separates the two shared contracts: HTT2 matches b only.
		String rec = call(admin, HT, "method", "getrecord", "httypeid", "HTT2").text();
		assertTrue(rec, rec.contains("pkHtbasedoc='" + b + "'") && !rec.contains("pkHtbasedoc='" + a + "'"));

		// A flow document with a def_ht_data row keyed by the same id; gethtspbxml reads the
		// contract fields from that row.
		jdbc().update("insert into oa_flow_file (fileid, wj_name, wj_wh, corpid, deptid, userid, wj_dyfs, wj_sourcetype) values ('HTFLOW2', 'Approval', 'W-1', 'C01', 'D01', 'U01', 0, 0)");
		jdbc().update("insert into def_ht_data (dataid, mainid, fatherid, ht_code, ht_name, ht_money, ht_cbr, ht_type_id, ht_bz)"
				+ " values ('HTFLOW2', 'HTFLOW2', 'HTFLOW2', 'SPB-1', 'Approved contract', 88, 'Admin', 'HTT1', 'urgent')");
		String spb = call(admin, HT, "method", "gethtspbxml", "fileid", "HTFLOW2").text();
		// The amount 88 comes back formatted as 88.00, and the type is given as the raw id HTT1.
		assertTrue(spb, spb.contains("htCode='SPB-1'") && spb.contains("htMoney='88.00'") && spb.contains("htType='HTT1'")
				&& spb.contains("htBz='urgent'"));
	}

	@Test
	public void itemsAndDeliveries() throws Exception {
		String pk = saveContract("HTC-1", "D01", "HTT1", "1000", "1", "1", "");
		// Items are entered under a contract through /htHtbd.do.
		assertEquals("/jsp/ht/htHtbd_edit.jsp", call(admin, "/htHtbd.do", "method", "add", "pkHtbasedoc", pk).forward());
		// One item: 10 t at 100 each, 1000 in all.
		call(admin, "/htHtbd.do", "method", "save", "pkHtbasedoc", pk, "bdCpmc", "Steel", "bdCpgg", "10mm", "bdCpxh", "X1",
				"bdCpdw", "t", "bdNote", "", "bdCpdj", "100", "bdCpsl", "10", "bdCpje", "1000", "bdJhrq", TODAY);
		String item = str("select pk_htbd from ht_htbd where pk_htbasedoc=?", pk);
		assertTrue(call(admin, "/htHtbd.do", "method", "getrecord", "pkHtbasedoc", pk).text().contains("bdCpmc='Steel'"));
		assertTrue(call(admin, "/htHtbd.do", "method", "getxmlbyid", "pkHtbd", item).text().contains("bdCpje='1000.00'"));
		Call ref = call(admin, "/htHtbd.do", "method", "refrence", "pkHtbasedoc", pk, "pkHtbd", item);
		assertEquals("/jsp/ht/htHtbd_refrence.jsp", ref.forward());
		assertEquals(1, ((List) ref.attr("dataList")).size());
		// Quantities come back with six decimals, so 10 reads as 10.000000.
		assertEquals("10.000000", ((HtHtbdForm) call(admin, "/htHtbd.do", "method", "edit", "id", item)
				.attr("htHtbdForm")).getBdCpsl());
		call(admin, "/htHtbd.do", "method", "editsave", "pkHtbd", item, "pkHtbasedoc", pk, "bdCpmc", "Steel", "bdCpgg", "12mm",
				"bdCpxh", "X1", "bdCpdw", "t", "bdNote", "", "bdCpdj", "100", "bdCpsl", "10", "bdCpje", "1000", "bdJhrq", TODAY);
		assertEquals("12mm", str("select bd_cpgg from ht_htbd where pk_htbd=?", item));

		// A new delivery is offered with the item's open quantity and the contract customer's
		// name.
		HtDhysForm offer = (HtDhysForm) call(admin, "/htDhys.do", "method", "add", "pkHtbasedoc", pk, "pkHtbd", item).attr("htDhysForm");
		assertEquals("10.000000", offer.getDhSl());
		assertEquals("Buyer-HT", offer.getDhDfdw());
		// Fields shared by the delivery save and editsave; concat adds the method and the values
		// that change.
		String[] delivery = { "pkHtbasedoc", pk, "pkHtbd", item, "dhDj", "100", "dhDate", TODAY, "dhSfr", "Zhang", "dhNote", "",
				"dhMc", "Steel", "dhGg", "12mm", "dhXh", "X1", "dhDw", "t", "dhDfdw", "Buyer-HT", "dhDfsfr", "Li", "fjFiles", "",
				"deleteFiles", "" };
		// Delivering 4 of 10 at 100 each, amount 400.
		call(admin, "/htDhys.do", concat(delivery, "method", "save", "dhSl", "4", "dhJe", "400"));
		HtHtbd shown = (HtHtbd) ((List) call(admin, "/htHtbd.do", "pkHtbasedoc", pk).attr("dataList")).get(0);
		// The item's delivered quantity and amount follow the delivery: 4 and 400.
		assertEquals(4.0, shown.getBdDhsl(), 0.001);
		assertEquals(400.0, shown.getBdDhje(), 0.001);
		// The next offer is 10 ordered minus 4 delivered, giving 6.000000.
		assertEquals("6.000000", ((HtDhysForm) call(admin, "/htDhys.do", "method", "add", "pkHtbasedoc", pk, "pkHtbd", item)
				.attr("htDhysForm")).getDhSl());
		String dh = str("select pk_dhys from ht_dhys where pk_htbd=?", item);
		Call tracert = call(admin, "/htDhys.do", "method", "tracert", "pkHtbd", item);
		assertEquals("/jsp/ht/htDhys_list.jsp", tracert.forward());
		assertEquals(1, ((List) tracert.attr("dataList")).size());
		assertEquals(1, ((List) call(admin, "/htDhys.do", "pkHtbasedoc", pk).attr("dataList")).size());
		assertTrue(call(admin, "/htDhys.do", "method", "getrecord", "pkHtbasedoc", pk).text().contains("dhSfr='Zhang'"));
		assertEquals("Zhang", ((HtDhysForm) call(admin, "/htDhys.do", "method", "edit", "id", dh).attr("htDhysForm")).getDhSfr());
		// Editing the delivery to 5 and 500 replaces the earlier figures, so the item shows 500,
		// not 900.
		call(admin, "/htDhys.do", concat(delivery, "method", "editsave", "pkDhys", dh, "dhSl", "5", "dhJe", "500"));
		shown = (HtHtbd) ((List) call(admin, "/htHtbd.do", "pkHtbasedoc", pk).attr("dataList")).get(0);
		assertEquals(500.0, shown.getBdDhje(), 0.001);

		// The item and the contract refuse deletion while a delivery exists, so the delivery is
		// deleted first, then the item, then the contract.
		assertTrue(call(admin, "/htHtbd.do", "method", "dele", "id", item).text().startsWith("操作失败"));
		assertTrue(call(admin, HT, "method", "dele", "id", pk).text().startsWith("操作失败"));
		assertEquals("9", call(admin, "/htDhys.do", "method", "dele", "id", dh).text());
		assertEquals("9", call(admin, "/htHtbd.do", "method", "dele", "id", item).text());
		assertEquals("9", call(admin, HT, "method", "dele", "id", pk).text());
	}

	@Test
	public void plansAndPayments() throws Exception {
		// Payment plans and payments go under their own contract.
		String pk = saveContract("HTC-2", "D01", "HTT1", "1000", "1", "1", "");
		assertFalse(((List) call(admin, "/htJsjh.do", "method", "add", "pkHtbasedoc", pk).attr("paymodeList")).isEmpty());
		// One plan of 600.
		call(admin, "/htJsjh.do", "method", "save", "pkHtbasedoc", pk, "jhNote", "First", "paymodeid", "HTP1", "jhJsje", "600",
				"jhDate", TODAY);
		String plan = str("select pk_jsjh from ht_jsjh where pk_htbasedoc=?", pk);
		assertEquals(1, ((List) call(admin, "/htJsjh.do", "pkHtbasedoc", pk).attr("dataList")).size());
		assertTrue(call(admin, "/htJsjh.do", "method", "getrecord", "pkHtbasedoc", pk).text().contains("jhJsje='600.00'"));
		assertTrue(call(admin, "/htJsjh.do", "method", "getxmlbyid", "pkJsjh", plan).text().contains("paymodeid='Transfer-HT'"));
		assertEquals("/jsp/ht/htJsjh_refrence.jsp", call(admin, "/htJsjh.do", "method", "refrence", "pkHtbasedoc", pk).forward());

		HtJsqkForm offer = (HtJsqkForm) call(admin, "/htJsqk.do", "method", "add", "pkHtbasedoc", pk, "pkJsjh", plan).attr("htJsqkForm");
		// A new payment is offered with the plan's amount, 600.00.
		assertEquals("600.00", offer.getJsMoney());
		// Fields shared by the payment save and editsave.
		String[] payment = { "pkHtbasedoc", pk, "pkJsjh", plan, "jsNote", "Pay", "paymodeid", "HTP1", "jsDate", TODAY, "jsCbr",
				"Admin", "fjFiles", "", "deleteFiles", "" };
		call(admin, "/htJsqk.do", concat(payment, "method", "save", "jsMoney", "250"));
		// Paying 250 sets both the contract's paid total and the plan's actual amount to 250.
		assertEquals(250.0, num("select ht_jsmoney from ht_htbasedoc where pk_htbasedoc=?", pk), 0.001);
		assertEquals(250.0, num("select jh_sjjsje from ht_jsjh where pk_jsjh=?", plan), 0.001);
		String pay = str("select pk_jsqk from ht_jsqk where pk_htbasedoc=?", pk);
		Call tracert = call(admin, "/htJsqk.do", "method", "tracert", "pkJsjh", plan);
		assertEquals("/jsp/ht/htJsqk_list.jsp", tracert.forward());
		assertEquals(1, ((List) tracert.attr("dataList")).size());
		assertTrue(call(admin, "/htJsqk.do", "method", "getrecord", "pkHtbasedoc", pk).text().contains("pkJsqk='" + pay + "'"));
		assertEquals("250.00", ((HtJsqkForm) call(admin, "/htJsqk.do", "method", "edit", "id", pay).attr("htJsqkForm")).getJsMoney());
		// Editing the payment to 300 replaces the 250 in both totals rather than adding to it.
		call(admin, "/htJsqk.do", concat(payment, "method", "editsave", "pkJsqk", pay, "jsMoney", "300"));
		assertEquals(300.0, num("select ht_jsmoney from ht_htbasedoc where pk_htbasedoc=?", pk), 0.001);
		assertEquals(300.0, num("select jh_sjjsje from ht_jsjh where pk_jsjh=?", plan), 0.001);
		String excel = call(admin, HT, "method", "getmxbxmlExcel", "htCode", "HTC-2").text();
		// The export holds the contract amount 1000.00 and 700.00, which matches 1000 minus the
		// 300 paid.
		assertTrue(excel, excel.contains(">1000.00<") && excel.contains(">700.00<"));
		assertEquals(1, ((List) call(admin, "/htJsqk.do", "pkHtbasedoc", pk).attr("dataList")).size());

		// A plan with a payment refuses deletion; it can still be edited, here to 700.
		assertTrue(call(admin, "/htJsjh.do", "method", "dele", "id", plan).text().startsWith("操作失败"));
		call(admin, "/htJsjh.do", "method", "editsave", "pkJsjh", plan, "pkHtbasedoc", pk, "jhNote", "First", "paymodeid", "HTP1",
				"jhJsje", "700", "jhDate", TODAY);
		assertEquals(700.0, num("select jh_jsje from ht_jsjh where pk_jsjh=?", plan), 0.001);
		// Deleting the payment brings both totals back to 0, after which the plan and then the
		// contract can be deleted.
		assertEquals("9", call(admin, "/htJsqk.do", "method", "dele", "id", pay).text());
		assertEquals(0.0, num("select ht_jsmoney from ht_htbasedoc where pk_htbasedoc=?", pk), 0.001);
		assertEquals(0.0, num("select jh_sjjsje from ht_jsjh where pk_jsjh=?", plan), 0.001);
		assertEquals("9", call(admin, "/htJsjh.do", "method", "dele", "id", plan).text());
		assertEquals("9", call(admin, HT, "method", "dele", "id", pk).text());
	}

	@Test
	public void executionAndChanges() throws Exception {
		String pk = saveContract("HTC-3", "D01", "HTT1", "1000", "1", "1", "");
		// Opened with method2 htend, the add view presets zxHtend to 4.
		Call add = call(admin, "/htZxqk.do", "method", "add", "method2", "htend", "pkHtbasedoc", pk);
		assertEquals("/jsp/ht/htZxqk_edit.jsp", add.forward());
		assertEquals("4", add.attr("zxHtend"));
		// Fields shared by every execution event save and editsave.
		String[] event = { "pkHtbasedoc", pk, "zxNote", "Event", "zxWcjt", "100", "zxDate", TODAY, "zxYcsm", "", "fjFiles", "",
				"deleteFiles", "" };
		// Saving an event with zxHtend 4 copies it into the contract's ht_end and fills its actual
		// end date.
		call(admin, "/htZxqk.do", concat(event, "method", "save", "zxHtend", "4"));
		assertEquals(4.0, num("select ht_end from ht_htbasedoc where pk_htbasedoc=?", pk), 0);
		assertEquals(1, count("select count(*) from ht_htbasedoc where pk_htbasedoc=? and ht_sj_enddate is not null", pk));
		assertTrue(call(admin, "/htZxqk.do", "method", "getrecord", "pkHtbasedoc", pk).text().contains("zxHtend='4'"));
		// qxend sets ht_end back to 1.
		assertEquals("9", call(admin, "/htZxqk.do", "method", "qxend", "pkHtbasedoc", pk).text());
		assertEquals(1.0, num("select ht_end from ht_htbasedoc where pk_htbasedoc=?", pk), 0);
		call(admin, "/htZxqk.do", concat(event, "method", "save", "zxHtend", "5"));
		assertEquals(5.0, num("select ht_end from ht_htbasedoc where pk_htbasedoc=?", pk), 0);
		// qxbdend sets ht_end back to 1 after an event with 5.
		assertEquals("9", call(admin, "/htZxqk.do", "method", "qxbdend", "pkHtbasedoc", pk).text());
		assertEquals(1.0, num("select ht_end from ht_htbasedoc where pk_htbasedoc=?", pk), 0);
		call(admin, "/htZxqk.do", concat(event, "method", "save", "zxHtend", "3"));
		// str and the list size below expect one row after three saves, so qxend and qxbdend
		// removed the event rows they reversed.
		String zx = str("select pk_zxqk from ht_zxqk where pk_htbasedoc=?", pk);
		assertEquals(3.0, num("select ht_end from ht_htbasedoc where pk_htbasedoc=?", pk), 0);
		assertEquals(1, ((List) call(admin, "/htZxqk.do", "pkHtbasedoc", pk).attr("dataList")).size());
		assertEquals("/jsp/ht/htZxqk_edit.jsp", call(admin, "/htZxqk.do", "method", "edit", "id", zx).forward());
		// Editing the event to 1 updates the contract's ht_end as well.
		call(admin, "/htZxqk.do", concat(event, "method", "editsave", "pkZxqk", zx, "zxHtend", "1"));
		assertEquals(1.0, num("select ht_end from ht_htbasedoc where pk_htbasedoc=?", pk), 0);
		assertEquals("9", call(admin, "/htZxqk.do", "method", "dele", "id", zx).text());

		// Fields shared by the change record save and editsave; bgNote is added per call.
		String[] change = { "pkHtbasedoc", pk, "bgLx", "1", "bgDate", TODAY, "bgYy", "Market", "bgYj", "OK", "bgCbr", "Admin",
				"bgPzr", "Boss", "fjFiles", "", "deleteFiles", "" };
		assertEquals("/jsp/ht/htHtbg_edit.jsp", call(admin, "/htHtbg.do", "method", "add", "pkHtbasedoc", pk).forward());
		call(admin, "/htHtbg.do", concat(change, "method", "save", "bgNote", "Price"));
		String bg = str("select pk_htbg from ht_htbg where pk_htbasedoc=?", pk);
		assertEquals(1, ((List) call(admin, "/htHtbg.do", "pkHtbasedoc", pk).attr("dataList")).size());
		assertTrue(call(admin, "/htHtbg.do", "method", "getrecord", "pkHtbasedoc", pk).text().contains("bgNote='Price'"));
		assertEquals("/jsp/ht/htHtbg_edit.jsp", call(admin, "/htHtbg.do", "method", "edit", "id", bg).forward());
		call(admin, "/htHtbg.do", concat(change, "method", "editsave", "pkHtbg", bg, "bgNote", "Price 2"));
		assertEquals("Price 2", str("select bg_note from ht_htbg where pk_htbg=?", bg));
		assertEquals("9", call(admin, "/htHtbg.do", "method", "dele", "id", bg).text());
		assertEquals("9", call(admin, HT, "method", "dele", "id", pk).text());
	}

	/**
	 * Returns a new array holding a's elements followed by b's, so the shared field arrays are
	 * never changed.
	 */
	private static String[] concat(String[] a, String... b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	@Test
	public void attachmentsDownloadRenameDelete() throws Exception {
		// A real 3-byte file under the web root, so the download and content actions have
		// something to read.
		File file = new File(webRoot(), "wj/httest/doc.txt");
		file.getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(file);
		os.write("abc".getBytes("UTF-8"));
		os.close();
		assertEquals("9", call(admin, HT, "method", "addfj", "id", a, "files", "doc.txt|/wj/httest/doc.txt|txt|3").text());
		String fjid = str("select fjid from ht_fj where mainid=?", a);
		String pwd = str("select pwd from ht_fj where fjid=?", fjid);
		// The attachment's pwd is the md5Key value of its own fjid; every protected action below
		// must be given it.
		assertEquals(new md5Key().getkeyBeanofStr(fjid), pwd);

		Call down = call(admin, "/pubFj.do", "method", "downfile", "stable", "ht_fj", "fjid", fjid, "pwd", pwd);
		assertEquals("abc", down.text());
		// Only the media type before any ";" charset part is compared.
		assertEquals("application/x-msdownload", down.response.getContentType().split(";")[0]);
		Call pdf = call(admin, "/pubFj.do", "method", "downfile_pdf", "stable", "ht_fj", "fjid", fjid, "pwd", pwd);
		assertEquals("application/pdf", pdf.response.getContentType().split(";")[0]);
		assertEquals("abc", pdf.text());
		// downfilebypath needs no pwd, yet a path under WEB-INF is refused with the no-file view.
		assertEquals("abc", call(admin, "/pubFj.do", "method", "downfilebypath", "filepath", "/wj/httest/doc.txt").text());
		assertEquals("/jsp/pbnofile.jsp", call(admin, "/pubFj.do", "method", "downfilebypath", "filepath", "/WEB-INF/web.xml").forward());
		assertEquals("abc", call(admin, "/pubFj.do", "method", "getfilecontext", "stable", "ht_fj", "fjid", fjid, "pwd", pwd).text());
		assertEquals("/wj/httest/doc.txt", call(admin, "/pubFj.do", "method", "getpath", "stable", "ht_fj", "fjid", fjid, "pwd", pwd).text());
		// A wrong pwd answers pwderror and an unknown fjid answers nofile; the view-based actions
		// forward to the no-file page instead.
		assertEquals("pwderror", call(admin, "/pubFj.do", "method", "getpath", "stable", "ht_fj", "fjid", fjid, "pwd", "x").text());
		assertEquals("nofile", call(admin, "/pubFj.do", "method", "getpath", "stable", "ht_fj", "fjid", "none", "pwd", pwd).text());
		assertEquals("/jsp/pbnofile.jsp", call(admin, "/pubFj.do", "method", "downfile", "stable", "ht_fj", "fjid", fjid, "pwd", "x").forward());
		assertEquals("/jsp/pbnofile.jsp", call(admin, "/pubFj.do", "method", "downfile", "stable", "ht_fj", "fjid", "none").forward());
		assertEquals("/jsp/pbnofile.jsp", call(admin, "/pubFj.do", "method", "getfilecontext", "stable", "ht_fj", "fjid", "none").forward());
		assertEquals("/jsp/pbnofile.jsp", call(admin, "/pubFj.do", "method", "rename", "stable", "ht_fj", "fjid", "none").forward());

		// Opening the rename view needs no pwd, while renamesave and delefile refuse without it.
		Call rename = call(admin, "/pubFj.do", "method", "rename", "stable", "ht_fj", "fjid", fjid);
		assertEquals("/jsp/pub/pubFj_reName.jsp", rename.forward());
		assertEquals("doc.txt", rename.attr("fjname"));
		assertEquals("pwderror", call(admin, "/pubFj.do", "method", "renamesave", "stable", "ht_fj", "fjid", fjid, "fjname", "x").text());
		assertEquals("9", call(admin, "/pubFj.do", "method", "renamesave", "stable", "ht_fj", "fjid", fjid, "pwd", pwd, "fjname", "notes").text());
		assertEquals("notes", str("select fj_name from ht_fj where fjid=?", fjid));
		assertEquals("pwderror", call(admin, "/pubFj.do", "method", "delefile", "stable", "ht_fj", "fjid", fjid).text());
		assertEquals("9", call(admin, "/pubFj.do", "method", "delefile", "stable", "ht_fj", "fjid", fjid, "pwd", pwd).text());
		assertEquals(0, count("select count(*) from ht_fj where fjid=?", fjid));
		// delefile removes the file on disk as well as its row.
		assertFalse(file.exists());
	}

	@Test
	public void summaryAndAttachmentListOfTheViews() throws Exception {
		Out out = new Out();
		// Writes the home page summary into Out; the expected count is this year's contracts by
		// signing date, read from the database.
		htglFace.outHtSummary(admin, out);
		int year = count("select count(*) from ht_htbasedoc where year(ht_jd_date)=year(now())");
		assertTrue(out.text.toString(), out.text.toString().contains("本年累计签订：<a href='javascript:ht_ljqdht(\"\","));
		assertTrue(out.text.toString(), out.text.toString().contains("<font color='#0000f0'>" + year + "</font>份"));
		out = new Out();
		// Month statistics for user U01, using the year and month taken from TODAY.
		htglFace.outLyqktj("U01", Integer.parseInt(TODAY.substring(0, 4)), Integer.parseInt(TODAY.substring(5, 7)), out);
		assertTrue(out.text.toString(), out.text.toString().contains("年共签订'Goods-HT'合同"));
		assertTrue(out.text.toString(), out.text.toString().contains("本月将到期的'Goods-HT'合同"));

		// Two attachments on b, separated by ";"; their files do not exist on disk.
		call(admin, HT, "method", "addfj", "id", b, "files", "scan.pdf|/wj/httest/scan.pdf|pdf|9;pic.png|/wj/httest/pic.png|png|9");
		out = new Out();
		fjFace.outFjListFlag("ht_fj", b, (short) 1, (short) 1, out);
		String fjid = str("select fjid from ht_fj where mainid=? and fj_name='scan.pdf'", b);
		// Each listed attachment links to downfile with its fjid and pwd, and the entries are
		// numbered, so the second shows as 2.pic.png.
		assertTrue(out.text.toString(), out.text.toString().contains("<a href=\"/pubFj.do?method=downfile&stable=ht_fj&fjid=" + fjid + "&pwd="));
		assertTrue(out.text.toString(), out.text.toString().contains("javascript:seefjByID('ht_fj','"));
		assertTrue(out.text.toString(), out.text.toString().contains("2.pic.png</font></a><br>"));
		// Rows are deleted with SQL here, since delefile would also try to remove files that were
		// never written.
		jdbc().update("delete from ht_fj where mainid=?", new Object[] { b });
	}

	@Test
	public void refusalsAndAmountFollowingPayments() throws Exception {
		// A session that has not signed in is sent to the login view.
		assertEquals("/jsp/login.jsp", call(newSession(), HT, "method", "list").forward());
		// Saving a contract id that does not exist goes back to the edit view with Struts errors
		// set.
		Call missing = call(admin, HT, "method", "editsave", "pkHtbasedoc", "none");
		assertEquals("/jsp/ht/htHtbasedoc_edit.jsp", missing.forward());
		assertNotNull(missing.attr(Globals.ERROR_KEY));
		assertEquals("/jsp/ht/htHtbasedoc_authorize.jsp", call(admin, HT, "method", "authorizesave", "pkHtbasedoc", "none").forward());
		// Deleting an unknown id answers with this exact message text.
		assertEquals("操作失败，原因为：信息已不存在!", call(admin, HT, "method", "dele", "id", "none").text());
		assertEquals("/jsp/ht/htJsqk_edit.jsp", call(admin, "/htJsqk.do", "method", "editsave", "pkJsqk", "none").forward());

		// Saved with htJetype 2, the posted amount 999 is not kept and ht_money starts at 0.
		String pk = saveContract("HTR-1", "D01", "HTT1", "999", "1", "2", "");
		assertEquals(0.0, num("select ht_money from ht_htbasedoc where pk_htbasedoc=?", pk), 0.001);
		// A payment without a plan: pkJsjh is empty.
		call(admin, "/htJsqk.do", "method", "save", "pkHtbasedoc", pk, "pkJsjh", "", "jsNote", "Pay", "paymodeid", "HTP1",
				"jsDate", TODAY, "jsCbr", "Admin", "fjFiles", "", "deleteFiles", "", "jsMoney", "120");
		// With htJetype 2 the contract amount follows the payments, so both ht_money and
		// ht_jsmoney become 120.
		assertEquals(120.0, num("select ht_money from ht_htbasedoc where pk_htbasedoc=?", pk), 0.001);
		assertEquals(120.0, num("select ht_jsmoney from ht_htbasedoc where pk_htbasedoc=?", pk), 0.001);
		assertEquals("9", call(admin, "/htJsqk.do", "method", "dele", "id", str("select pk_jsqk from ht_jsqk where pk_htbasedoc=?", pk)).text());
		assertEquals("9", call(admin, HT, "method", "dele", "id", pk).text());
	}

	/** A JspWriter that keeps what the view helpers print. */
	static class Out extends JspWriter {
		/**
		 * Everything written or printed so far, in order; tests read it through text.
		 */
		final StringBuilder text = new StringBuilder();
		/**
		 * Buffer size 0 and no autoflush; nothing is buffered, since every method appends straight
		 * to text.
		 */
		Out() { super(0, false); }
		/**
		 * The Writer write method other write calls go through; it appends the given slice of the
		 * array.
		 */
		public void write(char[] c, int off, int len) { text.append(c, off, len); }
		public void print(String s) { text.append(s); }
		public void print(Object o) { text.append(o); }
		public void print(boolean v) { text.append(v); }
		public void print(char v) { text.append(v); }
		public void print(int v) { text.append(v); }
		public void print(long v) { text.append(v); }
		public void print(float v) { text.append(v); }
		public void print(double v) { text.append(v); }
		public void print(char[] v) { text.append(v); }
		public void newLine() { text.append('\n'); }
		public void println() { newLine(); }
		public void println(boolean v) { print(v); newLine(); }
		public void println(char v) { print(v); newLine(); }
		public void println(int v) { print(v); newLine(); }
		public void println(long v) { print(v); newLine(); }
		public void println(float v) { print(v); newLine(); }
		public void println(double v) { print(v); newLine(); }
		public void println(char[] v) { print(v); newLine(); }
		public void println(String v) { print(v); newLine(); }
		public void println(Object v) { print(v); newLine(); }
		/**
		 * Clearing, flushing and closing do nothing, so text keeps all output until a new Out is
		 * made.
		 */
		public void clear() { }
		public void clearBuffer() { }
		public void flush() { }
		public void close() { }
		public int getRemaining() { return 0; }
	}
}
