/*
 * Drives the system-definition actions as the administrator, signed in once for the whole class.
 * It covers dictionaries and their items, numbering rules and the numbers they hand out, problem
 * reports with attachments, linked-system accounts, accounting periods, and page designs that can
 * become the home page. Most saves answer by writing a script that calls location.reload() rather
 * than by forwarding, which reloaded() checks, while refused saves forward back to the edit page.
 * Some steps skip the web layer and call Spring beans or the tables directly, and tests that make
 * JSP files under the web root delete them in finally blocks.
 */
package com.velrorix.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.velrorix.WebTestSupport;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.sys.business.SysBillnumManager;
import com.velrorix.sys.business.SysBillroleManager;
import com.velrorix.sys.entity.SysBillrole;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.md5Key;

/**
 * Custom dictionaries, numbering rules and the numbers they hand out, problem reports, linked systems, accounting
 * periods and page designs, signed in as the administrator.
 */
public class SysDefinitionTest extends WebTestSupport {

	/**
	 * Shared by every test; start() fills it before any test runs, so tests must not sign it out.
	 */
	private static Session admin;

	@BeforeClass
	public static void start() throws Exception {
		startApplication();
		admin = signIn(ADMIN, ADMIN_PASS);
	}

	/**
	 * True only when the action wrote a response instead of forwarding and that response reloads
	 * the page, which is how these saves report success.
	 */
	private static boolean reloaded(Call c) throws Exception {
		return c.forward() == null && c.text().contains("location.reload()");
	}

	@Test
	public void dictionaryAndItems() throws Exception {
		assertTrue(reloaded(call(admin, "/sysDefDir.do", "method", "save", "dirCode", "D1", "dirName", "Colours")));
		String dir = one("select defdirid from sys_def_dir where dir_code='D1'");
		assertEquals(1, ((List) call(admin, "/sysDefDir.do", "method", "list").attr("dataList")).size());
		assertTrue(call(admin, "/sysDefDir.do", "method", "getrecord", "dirtype", "R").text().contains("dircode='D1'"));

		assertEquals("/jsp/sys/sysDefDoc_edit.jsp", call(admin, "/sysDefDoc.do", "method", "add", "defdirid", dir).forward());
		// Codes run two digits per level: 01 and 02 are top level and 0101 sits under 01.
		for (String[] d : new String[][] { { "01", "Red" }, { "0101", "Dark red" }, { "02", "Blue" } })
			assertTrue(reloaded(call(admin, "/sysDefDoc.do", "method", "save", "defdirid", dir, "docCode", d[0],
				"docName", d[1])));
		// 0101 is at level 2, and 01, which has the child 0101, gets doc_end 0.
		assertEquals("2", one("select doc_level from sys_def_doc where doc_code='0101'"));
		assertEquals("0", one("select doc_end from sys_def_doc where doc_code='01'"));
		// duplicate code, duplicate name and a missing parent are refused
		for (String[] d : new String[][] { { "02", "Green" }, { "03", "Blue" }, { "0301", "Sky" } }) {
			Call c = call(admin, "/sysDefDoc.do", "method", "save", "defdirid", dir, "docCode", d[0], "docName", d[1]);
			// The code is the assertion message, so a failure names the case that got through.
			assertEquals(d[0], "/jsp/sys/sysDefDoc_edit.jsp", c.forward());
		}
		assertEquals(3, count("select count(*) from sys_def_doc where defdirid=?", dir));

		String blue = one("select docid from sys_def_doc where doc_code='02'");
		assertEquals("/jsp/sys/sysDefDoc_edit.jsp", call(admin, "/sysDefDoc.do", "method", "edit", "id", blue).forward());
		assertTrue(reloaded(call(admin, "/sysDefDoc.do", "method", "editsave", "defdirid", dir, "docid", blue,
			"docCode", "02", "docName", "Navy", "fc", "0")));
		assertTrue(call(admin, "/sysDefDoc.do", "method", "getrecord", "defdirid", dir, "fcbz", "0").text()
			.contains("docname='Navy'"));
		// ref returns selectid with the list so that the picker can mark the current item.
		Call c = call(admin, "/sysDefDoc.do", "method", "ref", "defdirid", dir, "fcbz", "0", "selectid", blue);
		assertEquals(3, ((List) c.attr("dataList")).size());
		assertEquals(blue, c.attr("selectid"));
		assertEquals(3, ((List) call(admin, "/sysDefDoc.do", "method", "list", "defdirid", dir).attr("docList")).size());
		assertEquals("9", call(admin, "/sysDefDoc.do", "method", "dele", "id", blue).text());
		assertTrue(reloaded(call(admin, "/sysDefDir.do", "method", "editsave", "defdirid", dir, "dirCode", "D1",
			"dirName", "Colours 2", "fc", "0")));
	}

	/**
	 * Builds the save request for a five-level numbering rule after the fixed fields. Each level
	 * string holds type, length and separator and becomes biNoNType, biNoNLen and biNoNSep for N
	 * from 1 to 5; "4,4,-" as the second level gives biNo2Type 4, biNo2Len 4 and biNo2Sep -.
	 * Exactly five level strings are needed.
	 */
	private static Call saveRule(String code, String... levels) throws Exception {
		String[] p = new String[] { "method", "save", "biCode", code, "biName", code, "biLevels", "5", "biExample", "" };
		// Ten fixed entries plus five levels of three name-value pairs give 40 slots.
		String[] all = new String[p.length + 30];
		System.arraycopy(p, 0, all, 0, p.length);
		for (int i = 0; i < 5; i++) {
			// With a limit of -1, a trailing empty separator is kept, so "90,0," splits into three
			// parts with v[2] empty; without it v[2] would not exist.
			String[] v = levels[i].split(",", -1);
			// Level i starts at six entries per level past the fixed part.
			all[p.length + i * 6] = "biNo" + (i + 1) + "Type";
			all[p.length + i * 6 + 1] = v[0];
			all[p.length + i * 6 + 2] = "biNo" + (i + 1) + "Len";
			all[p.length + i * 6 + 3] = v[1];
			all[p.length + i * 6 + 4] = "biNo" + (i + 1) + "Sep";
			all[p.length + i * 6 + 5] = v[2];
		}
		return call(admin, "/sysBillrole.do", all);
	}

	@Test
	public void numberingRuleHandsOutNumbers() throws Exception {
		assertEquals("/jsp/sys/sysBillrole_edit.jsp", call(admin, "/sysBillrole.do", "method", "add").forward());
		// A good save redirects to the list, and the same code R5 sent again forwards back to the
		// edit page.
		Call c = saveRule("R5", "1,2,-", "4,4,-", "90,0,", "90,2,", "90,6,");
		assertEquals("/sysBillrole.do?method=list", c.response.getRedirectedUrl());
		assertEquals("/jsp/sys/sysBillrole_edit.jsp", saveRule("R5", "1,2,", "90,0,", "90,0,", "90,0,", "90,0,").forward());
		String id = one("select billroleid from sys_billrole where bi_code='R5'");
		assertEquals(1, ((List) call(admin, "/sysBillrole.do", "method", "list").attr("dataList")).size());
		assertEquals("/jsp/sys/sysBillrole_edit.jsp", call(admin, "/sysBillrole.do", "method", "edit", "id", id).forward());

		// the serial takes the width of level 5 (S1), and a typed number moves the counter past it
		SysBillrole rule = ((SysBillroleManager) SpringHelper.getBean("sysBillroleManager")).findByID(id);
		// The beans are fetched through SpringHelper so that the numbering service can be called
		// directly as admin U01 with rule R5.
		BdUser user = ((BdUserManager) SpringHelper.getBean("bdUserManager")).findByID("U01");
		SysBillnumManager numbers = (SysBillnumManager) SpringHelper.getBean("sysBillnumManager");
		// The expected numbers contain the current year, so they are built at run time.
		String year = "" + Calendar.getInstance().get(Calendar.YEAR);
		assertEquals("HT-" + year + "-000001", numbers.getNum(user, rule, id, "HTX"));
		// getNum alone does not advance the counter: asking twice gives the same number.
		assertEquals("HT-" + year + "-000001", numbers.getNum(user, rule, id, "HTX"));
		// Recording HT-year-000007 as used makes the next number 000008.
		numbers.updateNum(user, rule, id, "HTX", "HT-" + year + "-000007");
		assertEquals("HT-" + year + "-000008", numbers.getNum(user, rule, id, "HTX"));

		// a rule a template uses is kept
		jdbc().update("insert into oa_template (templateid, billroleid) values ('TPLB', ?)", new Object[] { id });
		// While a template row points at the rule, dele forwards to the system error page.
		c = call(admin, "/sysBillrole.do", "method", "dele", "id", id);
		assertEquals("/jsp/systemerror.jsp", c.forward());
		jdbc().update("delete from oa_template where templateid='TPLB'");
		assertEquals("/sysBillrole.do?method=list", call(admin, "/sysBillrole.do", "method", "dele", "id", id)
			.response.getRedirectedUrl());
		// The count is over the whole table, so this check holds only if no other rule exists.
		assertEquals(0, count("select count(*) from sys_billrole"));
	}

	@Test
	public void problemReportWithAttachments() throws Exception {
		assertNotNull(call(admin, "/sysErrrpt.do", "method", "main").attr("misList"));
		assertEquals("/jsp/sys/sysErrrpt_add.jsp", call(admin, "/sysErrrpt.do", "method", "add").forward());
		// fjFiles lists attachments as name|path|type|size, each ended by a semicolon; here there
		// is one, and deleteFiles is empty.
		Call c = call(admin, "/sysErrrpt.do", "method", "save", "errHead", "Cannot print", "errText", "It fails",
			"errType", "1", "mis", "0", "misname", "Platform", "funcid", "F0901", "funcname", "Companies", "errDate", "",
			"fjFiles", "shot.png|/wj/2024_01/public/shot.png|png|120;", "deleteFiles", "");
		assertTrue(c.text().contains("alert("));
		String id = one("select errrptid from sys_errrpt where err_head='Cannot print'");
		// The reporter's one attachment is stored with fj_flag 1, while the file added at editsave
		// is listed apart later as hffjList.
		assertEquals(1, count("select count(*) from sys_errrpt_fj where mainid=? and fj_flag=1", id));

		c = call(admin, "/sysErrrpt.do", "method", "list", "keyword", "print", "key", "errHead");
		assertEquals(1, ((List) c.attr("dataList")).size());
		c = call(admin, "/sysErrrpt.do", "method", "edit", "id", id);
		assertEquals("/jsp/sys/sysErrrpt_edit.jsp", c.forward());
		assertEquals(1, ((List) c.attr("fjList")).size());
		assertTrue(reloaded(call(admin, "/sysErrrpt.do", "method", "editsave", "errrptid", id, "workText", "Fixed",
			"workFlag", "9", "errType", "1", "mis", "0", "misname", "Platform", "funcid", "F0901", "funcname", "Companies",
			"fjFiles", "fix.txt|/wj/2024_01/public/fix.txt|txt|5;", "deleteFiles", "")));
		Map row = jdbc().queryForMap("select * from sys_errrpt where errrptid=?", new Object[] { id });
		assertEquals("Fixed", row.get("work_text"));
		// work_userid is U01 although no userid was sent, so it comes from the signed-in session.
		assertEquals("U01", row.get("work_userid"));
		c = call(admin, "/sysErrrpt.do", "method", "see", "id", id);
		assertEquals("/jsp/sys/sysErrrpt_edit.jsp", c.forward());
		assertEquals(1, ((List) c.attr("hffjList")).size());
		// Deleting the report also removes its attachment rows.
		assertEquals("9", call(admin, "/sysErrrpt.do", "method", "dele", "id", id).text());
		assertEquals(0, count("select count(*) from sys_errrpt_fj where mainid=?", id));
	}

	@Test
	public void linkedSystemsAndPeriods() throws Exception {
		assertEquals("/jsp/sys/SysJoinmis_edit.jsp", call(admin, "/SysJoinmis.do", "method", "add", "misid", "5").forward());
		// joinPasswd ends up in join_pro1 as its md5Key digest, never as the plain value.
		assertTrue(reloaded(call(admin, "/SysJoinmis.do", "method", "save", "misid", "5", "userid", "U01",
			"joinUserid", "zhang", "joinPasswd", "s3cret", "joinPro2", "erp")));
		Map row = jdbc().queryForMap("select * from sys_joinmis where mis_id='5'");
		assertEquals(new md5Key().getkeyBeanofStr("s3cret"), row.get("join_pro1"));
		assertFalse("s3cret".equals(row.get("join_pro1")));
		// A second save for misid 5 and user U01 comes back to the edit page, so only one row
		// exists and its joinmisid is read from the map.
		assertEquals("/jsp/sys/SysJoinmis_edit.jsp", call(admin, "/SysJoinmis.do", "method", "save", "misid", "5",
			"userid", "U01", "joinUserid", "li", "joinPasswd", "x", "joinPro2", "").forward());
		String id = (String) row.get("joinmisid");
		assertTrue(reloaded(call(admin, "/SysJoinmis.do", "method", "editsave", "misid", "5", "joinmisid", id,
			"userid", "U01", "joinUserid", "zhang2", "joinPasswd", "n3w", "joinPro2", "erp")));
		assertEquals(new md5Key().getkeyBeanofStr("n3w"), one("select join_pro1 from sys_joinmis where joinmisid=?", id));
		assertEquals(1, ((List) call(admin, "/SysJoinmis.do", "method", "list", "misid", "5").attr("userList")).size());
		assertEquals("/jsp/sys/SysJoinmis_edit.jsp", call(admin, "/SysJoinmis.do", "method", "edit", "id", id).forward());
		assertEquals("9", call(admin, "/SysJoinmis.do", "method", "dele", "id", id).text());

		assertEquals("/jsp/sys/SysJzr_build.jsp", call(admin, "/SysJzr.do", "method", "build", "mis", "0").forward());
		// isexist writes true or false as plain text, before and after buildsave.
		assertEquals("false", call(admin, "/SysJzr.do", "method", "isexist", "mis", "0", "nyear", "2030").text());
		assertTrue(reloaded(call(admin, "/SysJzr.do", "method", "buildsave", "mis", "0", "nyear", "2030", "nday", "0")));
		assertEquals("true", call(admin, "/SysJzr.do", "method", "isexist", "mis", "0", "nyear", "2030").text());
		Call c = call(admin, "/SysJzr.do", "method", "list", "mis", "0", "nyear", "2030");
		// buildsave makes one period per month, twelve in all.
		assertEquals(12, ((List) c.attr("jzrList")).size());
		String jzr = one("select jzrid from sys_jzr where jzr_year=2030 and jzr_month=3");
		assertEquals("/jsp/sys/SysJzr_edit.jsp", call(admin, "/SysJzr.do", "method", "edit", "id", jzr).forward());
		assertTrue(reloaded(call(admin, "/SysJzr.do", "method", "editsave", "mis", "0", "jzrid", jzr,
			"jzrStart", "2030-02-26", "jzrEnd", "2030-03-25")));
		// Reading the start back through date_format shows that editsave stored the new start
		// date.
		assertEquals("2030-02-26", one("select date_format(jzr_start,'%Y-%m-%d') from sys_jzr where jzrid=?", jzr));
		// An empty year is refused with a message instead of building periods.
		assertTrue(call(admin, "/SysJzr.do", "method", "buildsave", "mis", "0", "nyear", "").text().contains("未指定年份"));
	}

	@Test
	public void defaultDesignBecomesTheHomePage() throws Exception {
		// The home page is whatever fu_prog entry 0001 holds, first the fixed main page.
		String home = "select fu_prog from bd_func where fu_code='0001'";
		assertEquals("/jsp/oa/oa_main.jsp", one(home));
		assertTrue(reloaded(call(admin, "/SysUi.do", "method", "save", "uiType", "0", "uiCode", "H1", "uiName", "Home",
			"uiAutosize", "0", "refPkUi", "")));
		String id = one("select pk_ui from sys_ui where ui_code='H1'");
		try {
			assertEquals("9", call(admin, "/SysUi.do", "method", "saveui", "pkUi", id, "uiXml",
				"<ui><cell title='Mail' url='/jsp/mail/mail_main.jsp'/></ui>", "uiWidth", "1", "uiBg", "", "uiStyle", "").text());
			// setdefault points entry 0001 at the design's generated page, /jsp/ui/ plus its id
			// plus .jsp.
			assertEquals("9", call(admin, "/SysUi.do", "method", "setdefault", "id", id).text());
			assertEquals("/jsp/ui/" + id + ".jsp", one(home));
		} finally {
			// Both the record and the generated file are removed even if an assertion fails.
			call(admin, "/SysUi.do", "method", "dele", "id", id);
			new File(webRoot(), "jsp/ui/" + id + ".jsp").delete();
		}
	}

	@Test
	public void pageDesigns() throws Exception {
		assertEquals("/jsp/sys/SysUi_edit.jsp", call(admin, "/SysUi.do", "method", "add", "uiType", "2").forward());
		assertTrue(reloaded(call(admin, "/SysUi.do", "method", "save", "uiType", "2", "uiCode", "P1", "uiName", "Mine",
			"uiAutosize", "1", "refPkUi", "")));
		String id = one("select pk_ui from sys_ui where ui_code='P1'");
		// The new personal design is owned by U01 and marked as the default.
		assertEquals("U01 1", one("select concat(ui_own,' ',ui_default) from sys_ui where pk_ui=?", id));
		// Reusing the code P1 returns to the edit page.
		assertEquals("/jsp/sys/SysUi_edit.jsp", call(admin, "/SysUi.do", "method", "save", "uiType", "2", "uiCode", "P1",
			"uiName", "Again").forward());

		File page = new File(webRoot(), "jsp/ui/" + id + ".jsp");
		File copy = null;
		try {
			// The layout is XML, so the & in the url is written as &amp;.
			String layout = "<ui><cell title='News' url='/oaNews.do?method=list&amp;a=1'/>"
				+ "<cell title='Mail' url='/jsp/mail/mail_main.jsp'/></ui>";
			assertEquals("9", call(admin, "/SysUi.do", "method", "saveui", "pkUi", id, "uiXml", layout, "uiWidth", "2",
				"uiBg", "#eeeeee", "uiStyle", "home").text());
			String jsp = new String(Files.readAllBytes(page.toPath()), "UTF-8");
			// In the generated page the escaped ampersand comes out as &#38; inside the iframe
			// src, and the mail cell shows its title.
			assertTrue(jsp, jsp.contains("<iframe src=\"/oaNews.do?method=list&#38;a=1\"") && jsp.contains("Mail</div>"));
			// readui returns the stored layout XML exactly as it was saved.
			assertEquals(layout, call(admin, "/SysUi.do", "method", "readui", "pkUi", id).text());
			assertEquals("/jsp/ui/" + id + ".jsp", call(admin, "/SysUi.do", "method", "getUipath", "uiType", "2").text());
			assertEquals("1", call(admin, "/SysUi.do", "method", "getautosize", "id", id).text());

			// a page copied from another takes its layout and a copy of its file; making it default clears the first
			assertTrue(reloaded(call(admin, "/SysUi.do", "method", "save", "uiType", "2", "uiCode", "P2", "uiName", "Copy",
				"uiAutosize", "0", "refPkUi", id)));
			// The copy's file and ui_xml must match the source page, found by its code P2.
			String id2 = one("select pk_ui from sys_ui where ui_code='P2'");
			copy = new File(webRoot(), "jsp/ui/" + id2 + ".jsp");
			assertTrue(copy.exists());
			assertEquals(layout, one("select ui_xml from sys_ui where pk_ui=?", id2));
			assertEquals("9", call(admin, "/SysUi.do", "method", "setdefault", "id", id2).text());
			// With rows ordered by code, P1 now reads 0 and P2 reads 1.
			assertEquals("0 1", one("select group_concat(ui_default order by ui_code separator ' ') from sys_ui"));
			assertEquals("/jsp/ui/" + id2 + ".jsp", call(admin, "/SysUi.do", "method", "getUipath", "uiType", "2").text());

			assertEquals(2, ((List) call(admin, "/SysUi.do", "method", "list", "uiType", "2").attr("dataList")).size());
			assertEquals(2, ((List) call(admin, "/SysUi.do", "method", "ref").attr("uiList")).size());
			assertEquals("/jsp/sys/SysUi_refJsp.jsp", call(admin, "/SysUi.do", "method", "refJsp").forward());
			assertEquals("/jsp/sys/SysUi_edit.jsp", call(admin, "/SysUi.do", "method", "edit", "id", id).forward());
			assertTrue(reloaded(call(admin, "/SysUi.do", "method", "editsave", "uiType", "2", "pkUi", id, "uiCode", "P1",
				"uiName", "Mine 2", "uiAutosize", "0")));
			assertEquals("9", call(admin, "/SysUi.do", "method", "addgif", "files", "logo.gif|/wj/2024_01/public/logo.gif|gif|9")
				.text());
			// Uploaded images are stored under the user id U01 as mainid.
			assertEquals(1, count("select count(*) from sys_uifj where mainid='U01'"));
			assertEquals("9", call(admin, "/SysUi.do", "method", "dele", "id", id2).text());
			// After P2 is deleted, only P1 remains.
			assertEquals(1, count("select count(*) from sys_ui"));
		} finally {
			// Only the generated files are removed here; the P1 row is left as it is.
			page.delete();
			if (copy != null)
				copy.delete();
		}

		Session guest = newSession();
		// A session that has not signed in can still get a check-code image, sent as JPEG with a
		// four-character code in the session.
		Call c = call(guest, "/SysUi.do", "method", "bulidvalidcode", "width", "80", "height", "30");
		assertEquals("image/jpeg", c.response.getContentType());
		assertEquals(4, ((String) guest.getAttribute("validateCode")).length());
	}
}
