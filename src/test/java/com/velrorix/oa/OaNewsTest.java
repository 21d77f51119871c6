/*
 * Drives the office news module through /oaNews.do, /oaNewsPn.do, /oaScheme.do and /bdLog.do, and
 * also calls the static oaManager methods that write portal fragments. Each test signs in, acts
 * through the web layer and then checks the forward, the request attributes, the text written, or
 * the oa_* tables by SQL. News is saved unpublished and has to be published with "xxfb" before the
 * reader lists show it, which published() does. Portal methods write into Out, a JspWriter that
 * collects text in memory so the tests can search it. Heads are unique per test because idOf
 * expects one row.
 */
package com.velrorix.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.velrorix.WebTestSupport;
import com.velrorix.oa.entity.OaNews;
import com.velrorix.oa.entity.OaNewsPn;
import com.velrorix.oa.entity.OaScheme;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.oa.face.oaManager;

/**
 * News, comments, selection schemes and the portal lists, signed in as the administrator (every right on the
 * seeded news columns 0501 public, 0502 company, 0503 department) and as a user without rights.
 */
public class OaNewsTest extends WebTestSupport {

	/**
	 * Inserted by start() as a copy of user U01 with sign-in code "oau2".
	 */
	private static final String U2 = "OATESTU2";
	/**
	 * Path of the flow document stored by templateDocumentIsFiledThroughTheFlowFile, deleted after
	 * the class; it stays null if that test fails before storing it.
	 */
	private static String flowFile;

	@BeforeClass
	public static void start() throws Exception {
		startApplication();
		// Copies U01's password, department and role, so "oau2" signs in with ADMIN_PASS;
		// us_mailsize is 0.
		jdbc().update("insert into bd_user (userid, us_code, us_name, us_pass, deptid, roleid, fc, dr, us_mailsize)"
				+ " select ?, 'oau2', 'Oa User2', us_pass, deptid, roleid, 0, 0, 0 from bd_user where userid='U01'",
				new Object[] { U2 });
	}

	@AfterClass
	public static void cleanUp() {
		if (flowFile != null)
			new File(webRoot(), flowFile).delete();
	}

	/** A JspWriter over a string, for the portal lists. */
	static class Out extends JspWriter {
		/**
		 * Everything written through any print, println or write overload ends up here, and
		 * toString() returns it.
		 */
		StringWriter w = new StringWriter();
		/**
		 * Buffer size 0 and no auto-flush; nothing is buffered, since every write goes straight to
		 * the StringWriter.
		 */
		Out() { super(0, false); }
		public void write(char[] b, int off, int len) { w.write(b, off, len); }
		/**
		 * String.valueOf turns a null string into "null" instead of failing.
		 */
		public void print(String s) { w.write(String.valueOf(s)); }
		public void print(Object o) { print(String.valueOf(o)); }
		public void print(boolean b) { print(String.valueOf(b)); }
		public void print(char c) { print(String.valueOf(c)); }
		public void print(int i) { print(String.valueOf(i)); }
		public void print(long l) { print(String.valueOf(l)); }
		public void print(float f) { print(String.valueOf(f)); }
		public void print(double d) { print(String.valueOf(d)); }
		public void print(char[] s) { print(new String(s)); }
		public void newLine() { print("\n"); }
		public void println() { newLine(); }
		public void println(String s) { print(s); newLine(); }
		public void println(Object o) { print(o); newLine(); }
		public void println(boolean b) { print(b); newLine(); }
		public void println(char c) { print(c); newLine(); }
		public void println(int i) { print(i); newLine(); }
		public void println(long l) { print(l); newLine(); }
		public void println(float f) { print(f); newLine(); }
		public void println(double d) { print(d); newLine(); }
		public void println(char[] s) { print(s); newLine(); }
		/**
		 * Clearing and flushing do nothing, so text once written cannot be discarded, and
		 * getRemaining reports no buffer space.
		 */
		public void clear() { }
		public void clearBuffer() { }
		public void flush() { }
		public void close() throws IOException { }
		public int getRemaining() { return 0; }
		public String toString() { return w.toString(); }
	}

	/**
	 * Saves a news item in the given column with fixed text, key and summary; fuFlowbz "0" and
	 * teDoc "0" ask for no flow and no template document. The item is stored unpublished.
	 */
	private static Call publish(Session s, String funcid, String head, String fjFiles) throws Exception {
		return call(s, "/oaNews.do", "method", "save", "funcid", funcid, "newsHead", head, "newsText", "<p>text of " + head + "</p>",
				"newsKey", "key", "newsZy", "summary", "fuFlowbz", "0", "teDoc", "0", "fjFiles", fjFiles, "deleteFiles", "");
	}

	private static String idOf(String head) {
		return (String) jdbc().queryForObject("select newsid from oa_news where news_head=?", new Object[] { head }, String.class);
	}

	private static boolean listHas(Object list, String newsid) {
		for (Iterator it = ((List) list).iterator(); it.hasNext();)
			if (((OaNews) it.next()).getNewsid().equals(newsid))
				return true;
		return false;
	}

	/**
	 * Saves the item and then publishes it with "xxfb", which must answer "SUCCESS"; the new
	 * newsid is returned.
	 */
	private static String published(Session a, String funcid, String head) throws Exception {
		publish(a, funcid, head, "");
		String id = idOf(head);
		assertEquals("SUCCESS", call(a, "/oaNews.do", "method", "xxfb", "id", id).text());
		return id;
	}

	@Test
	public void publishEditTopWithdrawAndDeleteNews() throws Exception {
		Session a = signIn(ADMIN, ADMIN_PASS);
		try {
			// The column code is turned into funcid "F" + code, so "0502" gives "F0502".
			Call add = call(a, "/oaNews.do", "method", "add", "curFucode", "0502");
			assertEquals("/jsp/oa/oaNews_add.jsp", add.forward());
			assertEquals("F0502", add.attr("funcid"));
			// Attachment entries are name|path|ext|size, separated by ";"; the paths are never
			// read, so the files need not exist.
			Call save = publish(a, "F0502", "Quarter results", "report.txt|/wj/2024_01/news/r1.txt|txt|12;photo.jpg|/wj/2024_01/news/p1.jpg|jpg|99;");
			assertTrue(save.text(), save.text().contains("close"));
			String id = idOf("Quarter results");
			assertEquals(0, count("select fbflag from oa_news where newsid=?", id));
			// Saving without a flow gives oprflag 9, compared with 1 for the flow-filed item in
			// templateDocumentIsFiledThroughTheFlowFile, and fbflag 0 means not yet published.
			assertEquals(9, count("select oprflag from oa_news where newsid=?", id));
			assertEquals("C01", jdbc().queryForObject("select corpid from oa_news where newsid=?", new Object[] { id }, String.class));
			assertEquals(2, count("select count(*) from oa_news_fj where newsid=?", id));
			// The second entry gets nrow 2, and its extension is stored upper-case.
			assertEquals("JPG", jdbc().queryForObject("select fj_type from oa_news_fj where newsid=? and nrow=2", new Object[] { id }, String.class));

			Call edit = call(a, "/oaNews.do", "method", "edit", "id", id);
			assertEquals("/jsp/oa/oaNews_add.jsp", edit.forward());
			assertEquals("Quarter results", edit.attr("newsHead"));
			assertEquals(2, ((List) edit.attr("fjList")).size());
			// The attachment list sent with editsave replaces the old one, so only report.txt
			// remains, which fjlist then shows.
			call(a, "/oaNews.do", "method", "editsave", "newsid", id, "funcid", "F0502", "newsHead", "Quarter results (final)",
					"newsText", "<p>new</p>", "newsKey", "", "newsZy", "", "fuFlowbz", "0", "teDoc", "0",
					"fjFiles", "report.txt|/wj/2024_01/news/r1.txt|txt|12;", "deleteFiles", "");
			assertEquals("Quarter results (final)", jdbc().queryForObject("select news_head from oa_news where newsid=?", new Object[] { id }, String.class));
			assertEquals(1, ((List) call(a, "/oaNews.do", "method", "fjlist", "id", id).attr("fjList")).size());

			assertEquals("SUCCESS", call(a, "/oaNews.do", "method", "xxfb", "id", id).text());
			assertEquals(1, count("select fbflag from oa_news where newsid=?", id));
			// Publishing, putting on top and withdrawing each answer "SUCCESS" and flip fbflag or
			// istop in the row.
			assertEquals("SUCCESS", call(a, "/oaNews.do", "method", "oprtop", "id", id, "istop", "1").text());
			assertEquals(1, count("select istop from oa_news where newsid=?", id));
			assertEquals("SUCCESS", call(a, "/oaNews.do", "method", "qxxxfb", "id", id).text());
			assertEquals(0, count("select fbflag from oa_news where newsid=?", id));
			// An id with no news yields an empty response.
			assertEquals("", call(a, "/oaNews.do", "method", "getnewsid", "id", "NOFILE").text());

			// A comment is added first to show that deleting the news also removes its comments
			// and attachment rows.
			call(a, "/oaNewsPn.do", "method", "save", "newsid", id, "pnText", "first");
			assertEquals("SUCCESS", call(a, "/oaNews.do", "method", "dele", "id", id, "from", "whown").text());
			assertEquals(0, count("select count(*) from oa_news where newsid=?", id));
			assertEquals(0, count("select count(*) from oa_news_fj where newsid=?", id));
			assertEquals(0, count("select count(*) from oa_news_pn where newsid=?", id));
			// A second delete of the same id returns the not-found message instead of "SUCCESS".
			assertEquals("信息不存在，无法删除！", call(a, "/oaNews.do", "method", "dele", "id", id).text());
		} finally {
			signOut(a);
		}
	}

	@Test
	public void listsSearchAndWhoReadWhat() throws Exception {
		Session a = signIn(ADMIN, ADMIN_PASS);
		try {
			String pub = published(a, "F0501", "Holiday notice");
			String corp = published(a, "F0502", "Company picnic");
			String dept = published(a, "F0503", "Office move");
			// Saved but not published, so it appears in the owner's and column lists but not in
			// the reader lists or searches.
			publish(a, "F0502", "Draft picnic", "");
			String draft = idOf("Draft picnic");

			Call own = call(a, "/oaNews.do", "method", "whown");
			assertEquals("/jsp/oa/oaNews_list.jsp", own.forward());
			assertTrue(listHas(own.attr("newsList"), draft) && listHas(own.attr("newsList"), corp));
			Call all = call(a, "/oaNews.do", "method", "list", "key", "newsHead", "keyword", "picnic");
			assertTrue(listHas(all.attr("newsList"), corp) && !listHas(all.attr("newsList"), draft));
			Call func = call(a, "/oaNews.do", "method", "whfunc", "fucode", "0502");
			assertEquals("/jsp/oa/oaNews_list.jsp", func.forward());
			assertTrue(listHas(func.attr("newsList"), draft));

			Call see = call(a, "/oaNews.do", "method", "seelist", "fucode", "0502");
			assertEquals("/jsp/oa/oaNews_seelist.jsp", see.forward());
			assertTrue(listHas(see.attr("newsList"), corp));
			assertFalse(listHas(see.attr("newsList"), draft));
			assertTrue(listHas(call(a, "/oaNews.do", "method", "seelist", "fucode", "0503").attr("newsList"), dept));
			// The department list filters by deptid: D01 holds the item and D99 does not.
			assertTrue(listHas(call(a, "/oaNews.do", "method", "deptnewslist", "fucode", "0503", "deptid", "D01").attr("newsList"), dept));
			assertFalse(listHas(call(a, "/oaNews.do", "method", "deptnewslist", "fucode", "0503", "deptid", "D99").attr("newsList"), dept));
			assertTrue(listHas(call(a, "/oaNews.do", "method", "seelistpub", "fucode", "0501").attr("newsList"), pub));
			// seelistpub accepts only public columns; 0502 is a company column and is refused.
			assertEquals("/jsp/sysnoright.jsp", call(a, "/oaNews.do", "method", "seelistpub", "fucode", "0502").forward());

			Call search = call(a, "/oaNews.do", "method", "search", "key", "newsHead", "keyword", "picnic");
			assertEquals("/jsp/oa/oaNews_seelist.jsp", search.forward());
			assertTrue(listHas(search.attr("newsList"), corp));
			assertFalse(listHas(search.attr("newsList"), draft));
			Call searchPub = call(a, "/oaNews.do", "method", "searchpub", "key", "newsText", "keyword", "notice");
			assertTrue(listHas(searchPub.attr("newsList"), pub));
			assertFalse(listHas(searchPub.attr("newsList"), corp));

			Call tree = call(a, "/oaNews.do", "method", "pubfunclist", "fucode", "05");
			assertEquals("/jsp/oa/oaNews_pubfunctree.jsp", tree.forward());
			assertEquals("0501", ((com.velrorix.base.pub.entity.BdFunc) ((List) tree.attr("funcList")).get(0)).getFuCode());
			assertFalse(((List) call(a, "/oaNews.do", "method", "seedunote").attr("corpList")).isEmpty());

			Call read = call(a, "/oaNews.do", "method", "see", "newsid", pub);
			assertEquals("/jsp/oa/oaNews_see.jsp", read.forward());
			assertEquals(Short.valueOf((short) 1), read.attr("pnbz"));
			assertEquals("/jsp/oa/oaNews_see.jsp", call(a, "/oaNews.do", "method", "seepub", "newsid", pub).forward());
			// "see" and "seepub" each count as a read, so two calls give news_reads 2, and the log
			// lists both.
			assertEquals(2, count("select news_reads from oa_news where newsid=?", pub));
			Call log = call(a, "/bdLog.do", "method", "seenews", "newsid", pub);
			assertEquals(2, ((List) log.attr("dataList")).size());
			assertEquals(pub, ((OaNews) log.attr("newsbean")).getNewsid());
			// Opening a non-public item through seepub writes a message instead of the page.
			assertTrue(call(a, "/oaNews.do", "method", "seepub", "newsid", corp).text().contains("非公共信息类栏目"));
		} finally {
			signOut(a);
		}
	}

	@Test
	public void noRightGivesSysnoright() throws Exception {
		Session a = signIn(ADMIN, ADMIN_PASS);
		String corp = published(a, "F0502", "Board minutes");
		signOut(a);
		Session u = signIn("oau2", ADMIN_PASS);
		try {
			// The user reads the public column 0501 but is refused on the company and department
			// columns.
			assertEquals("/jsp/sysnoright.jsp", call(u, "/oaNews.do", "method", "seelist", "fucode", "0502").forward());
			assertEquals("/jsp/sysnoright.jsp", call(u, "/oaNews.do", "method", "whfunc", "fucode", "0502").forward());
			assertEquals("/jsp/sysnoright.jsp", call(u, "/oaNews.do", "method", "deptnewslist", "fucode", "0503").forward());
			assertEquals("/jsp/oa/oaNews_seelist.jsp", call(u, "/oaNews.do", "method", "seelist", "fucode", "0501").forward());
			assertTrue(call(u, "/oaNews.do", "method", "see", "newsid", corp).text().contains("未经授权"));
			assertEquals("未经授权，不得删除！", call(u, "/oaNews.do", "method", "dele", "id", corp).text());
			// A save without rights forwards to the error page and stores nothing.
			assertEquals("/jsp/systemerror.jsp", publish(u, "F0502", "Not allowed", "").forward());
			assertEquals(0, count("select count(*) from oa_news where news_head=?", "Not allowed"));
			assertTrue(((List) call(u, "/oaNews.do", "method", "add").attr("funcList")).isEmpty());
		} finally {
			signOut(u);
		}
	}

	@Test
	public void templateDocumentIsFiledThroughTheFlowFile() throws Exception {
		// Adds a template owned by company C01, a column F0504 with fu_flowbz 1, and full rights
		// for group G01 on it, so the administrator can file news through a flow.
		jdbc().update("insert into oa_template (templateid, te_code, te_name, basecode, corpid, te_type, mis, te_own, fc, dr, te_doc, te_lock, mblbid)"
				+ " values ('TNEWS', 'T01', 'News approval', 'T01', 'C01', 0, 1, 1, 0, 0, 1, 0, 'sys002')");
		jdbc().update("insert into bd_func (funcid, fu_code, fu_name, fu_level, fu_end, fu_type, fu_type2, fu_authorize, fu_flowbz, fu_tops, fu_pnbz, mis, fc, dr)"
				+ " values ('F0504', '0504', 'Approved news', 2, 1, 0, 0, 1, 1, 0, 0, 0, 0, 0)");
		jdbc().update("insert into bd_groupqx (groupqxid, groupid, funcid, qxread, qxwrite, qxprint, qxdownload, qxman, mis)"
				+ " values ('QXF0504', 'G01', 'F0504', 1, 1, 1, 1, 1, 0)");
		Session a = signIn(ADMIN, ADMIN_PASS);
		try {
			// the company-owned template is offered to a user of that company
			Call add = call(a, "/oaNews.do", "method", "add", "funcid", "F0504");
			assertEquals(1, ((List) add.attr("templateList")).size());
			assertEquals("TNEWS", ((OaTemplate) ((List) add.attr("templateList")).get(0)).getTemplateid());
			assertEquals(Short.valueOf((short) 1), add.attr("teDoc"));

			// without the document the flow file fails and no news is stored; the column, not the request, asks for approval
			Call failed = call(a, "/oaNews.do", "method", "save", "funcid", "F0504", "templateid", "TNEWS", "newsHead", "No document",
					"newsText", "t", "newsKey", "", "newsZy", "", "teDoc", "1", "fjFiles", "", "deleteFiles", "");
			assertNull(failed.forward());
			assertEquals(0, count("select count(*) from oa_news where news_head=?", "No document"));
			assertEquals(0, count("select count(*) from oa_news where newsid=?", ""));

			String b = "----oanewsboundary";
			MockHttpServletRequest r = new MockHttpServletRequest(servletContext, "POST", "/oaNews.do");
			r.setServletPath("/oaNews.do");
			r.setSession(a);
			r.setRemoteAddr("127.0.0.1");
			r.setContentType("multipart/form-data; boundary=" + b);
			// The multipart body carries only the document part; the form fields are added as
			// request parameters below.
			r.setContent(("--" + b + "\r\nContent-Disposition: form-data; name=\"theFile\"; filename=\"notice.odt\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\nDOCUMENT BODY\r\n--" + b + "--\r\n").getBytes("UTF-8"));
			String[] p = { "method", "save", "funcid", "F0504", "templateid", "TNEWS", "newsHead", "Approved notice", "newsText", "t",
					"newsKey", "", "newsZy", "", "fuFlowbz", "1", "teDoc", "1", "fjFiles", "", "deleteFiles", "" };
			for (int i = 0; i < p.length; i += 2)
				r.addParameter(p[i], p[i + 1]);
			Call save = run(r);
			// An empty response means the save succeeded; the message gives the text otherwise.
			assertEquals(save.text(), "", save.text());
			String id = idOf("Approved notice");
			assertEquals(1, count("select oprflag from oa_news where newsid=?", id));
			// The news row's fileid is its own newsid, and the oa_flow_file row with that id holds
			// the template and the document path.
			assertEquals(id, jdbc().queryForObject("select fileid from oa_news where newsid=?", new Object[] { id }, String.class));
			assertEquals("TNEWS", jdbc().queryForObject("select templateid from oa_flow_file where fileid=?", new Object[] { id }, String.class));
			// Stored before the file check so cleanUp deletes it even if the assertion fails.
			flowFile = (String) jdbc().queryForObject("select file_path from oa_flow_file where fileid=?", new Object[] { id }, String.class);
			assertTrue(flowFile, new File(webRoot(), flowFile).isFile());
			assertEquals(id, call(a, "/oaNews.do", "method", "getnewsid", "id", id).text());
			assertEquals(flowFile, call(a, "/oaNews.do", "method", "edit", "id", id).attr("filePath"));
		} finally {
			signOut(a);
		}
	}

	@Test
	public void commentsAddEditDelete() throws Exception {
		Session a = signIn(ADMIN, ADMIN_PASS);
		try {
			String id = published(a, "F0501", "Canteen menu");
			Call add = call(a, "/oaNewsPn.do", "method", "add", "newsid", id);
			assertEquals("/jsp/oa/oaNewsPn_edit.jsp", add.forward());
			// The text is saved trimmed, and the comment belongs to the signed-in user, U01.
			assertTrue(call(a, "/oaNewsPn.do", "method", "save", "newsid", id, "pnText", " Tasty ").text().contains("close"));
			List pns = (List) call(a, "/oaNewsPn.do", "method", "list", "newsid", id).attr("dataList");
			assertEquals(1, pns.size());
			OaNewsPn pn = (OaNewsPn) pns.get(0);
			assertEquals("Tasty", pn.getPnText());
			assertEquals("U01", pn.getBdUser().getUserid());
			assertEquals(1, ((List) call(a, "/oaNews.do", "method", "see", "newsid", id).attr("pnList")).size());

			Call edit = call(a, "/oaNewsPn.do", "method", "edit", "id", pn.getPnid());
			assertEquals(id, edit.attr("newsid"));
			call(a, "/oaNewsPn.do", "method", "editsave", "pnid", pn.getPnid(), "newsid", id, "pnText", "Very tasty");
			assertEquals("Very tasty", jdbc().queryForObject("select pn_text from oa_news_pn where pnid=?", new Object[] { pn.getPnid() }, String.class));
			// Editing a missing comment returns to the edit page with Struts errors set.
			Call missing = call(a, "/oaNewsPn.do", "method", "editsave", "pnid", "NOPN", "newsid", id, "pnText", "x");
			assertEquals("/jsp/oa/oaNewsPn_edit.jsp", missing.forward());
			assertNotNull(missing.attr(org.apache.struts.Globals.ERROR_KEY));
			// Giving the comment to U2 shows that a user cannot edit someone else's comment; the
			// owner is restored so the delete below is allowed.
			jdbc().update("update oa_news_pn set userid=? where pnid=?", new Object[] { U2, pn.getPnid() });
			assertEquals("another user's comment", "/jsp/oa/oaNewsPn_edit.jsp", call(a, "/oaNewsPn.do", "method", "editsave", "pnid", pn.getPnid(), "newsid", id, "pnText", "x").forward());
			assertEquals("Very tasty", jdbc().queryForObject("select pn_text from oa_news_pn where pnid=?", new Object[] { pn.getPnid() }, String.class));
			jdbc().update("update oa_news_pn set userid='U01' where pnid=?", new Object[] { pn.getPnid() });

			// A successful comment delete answers "9"; deleting the same id again returns the
			// not-found message.
			assertEquals("9", call(a, "/oaNewsPn.do", "method", "dele", "id", pn.getPnid()).text());
			assertEquals(0, count("select count(*) from oa_news_pn where newsid=?", id));
			assertEquals("信息已不存在，删除操作失败", call(a, "/oaNewsPn.do", "method", "dele", "id", pn.getPnid()).text());
		} finally {
			signOut(a);
		}
	}

	@Test
	public void selectionSchemes() throws Exception {
		Session a = signIn(ADMIN, ADMIN_PASS);
		try {
			// User ids are ";"-terminated, and each successful scheme action answers "9".
			assertEquals("9", call(a, "/oaScheme.do", "method", "addscheme", "scname", "Managers", "userids", "U01;").text());
			String sid = (String) jdbc().queryForObject("select schemeid from oa_scheme where sc_name='Managers'", String.class);
			assertEquals("9", call(a, "/oaScheme.do", "method", "adduser", "schemeid", sid, "userids", U2 + ";").text());
			Date ts = (Date) jdbc().queryForObject("select ts from oa_scheme_b where schemeid=? and userid=?", new Object[] { sid, U2 }, Date.class);
			// ts must lie within 120,000 ms (two minutes) of now, so it is set at insert time.
			assertTrue(String.valueOf(ts), Math.abs(ts.getTime() - System.currentTimeMillis()) < 120000);
			String xml = call(a, "/oaScheme.do", "method", "getschemexml", "schemeid", sid).text();
			// The XML is a Workbook table with one cell per member, carrying the member's sign-in
			// code as uscode.
			assertTrue(xml, xml.startsWith("<Workbook><Table><cell ") && xml.contains("uscode='admin'") && xml.contains("uscode='oau2'"));

			assertEquals("9", call(a, "/oaScheme.do", "method", "deleuser", "schemeid", sid, "userids", "U01;").text());
			assertEquals(1, count("select count(*) from oa_scheme_b where schemeid=?", sid));
			assertEquals("9", call(a, "/oaScheme.do", "method", "rename", "schemeid", sid, "scname", "Leaders").text());
			// Renaming to an empty name is refused with a message and leaves the name as
			// "Leaders".
			assertEquals("未选中方案或方案名称不能为空！", call(a, "/oaScheme.do", "method", "rename", "schemeid", sid, "scname", "").text());
			Call ref = call(a, "/oaScheme.do", "method", "refscheme");
			assertEquals("/jsp/oa/oaScheme_refscheme.jsp", ref.forward());
			// Reads the first scheme, which assumes this is the administrator's only one.
			assertEquals("Leaders", ((OaScheme) ((List) ref.attr("schemeList")).get(0)).getScName());
			Call edit = call(a, "/oaScheme.do", "method", "edit");
			assertEquals("/jsp/oa/oaScheme_edit.jsp", edit.forward());
			assertEquals(1, ((List) edit.attr("bList")).size());

			// Deleting the scheme also removes its member rows.
			assertEquals("9", call(a, "/oaScheme.do", "method", "dele", "id", sid).text());
			assertEquals(0, count("select count(*) from oa_scheme where schemeid=?", sid));
			assertEquals(0, count("select count(*) from oa_scheme_b where schemeid=?", sid));
			assertEquals("信息已不存在，删除操作失败", call(a, "/oaScheme.do", "method", "dele", "id", sid).text());
		} finally {
			signOut(a);
		}
	}

	@Test
	public void portalLists() throws Exception {
		Session a = signIn(ADMIN, ADMIN_PASS);
		String top, plain, pict;
		try {
			top = published(a, "F0501", "Portal top notice");
			// Only this item is put on top, so the top-only list below must leave out the plain
			// notice.
			call(a, "/oaNews.do", "method", "oprtop", "id", top, "istop", "1");
			plain = published(a, "F0501", "Portal plain notice");
			publish(a, "F0501", "Portal picture", "pic.jpg|/wj/2024_01/news/pic.jpg|jpg|10;");
			pict = idOf("Portal picture");
			// Published separately because publish() only saves; it is the one 0501 item with an
			// image attachment.
			call(a, "/oaNews.do", "method", "xxfb", "id", pict);
			published(a, "F0502", "Portal company news");
		} finally {
			signOut(a);
		}
		// The portal methods are static and take the writer directly, so they run here without a
		// session or request.
		Out o = new Out();
		oaManager.getNmListHD("0501", 20, 40, 0, 0, o);
		assertTrue(o.toString().contains("Portal top notice") && o.toString().contains("method=seepub&newsid=" + plain));
		o = new Out();
		oaManager.getNmListTopHD("0501", 20, 40, 0, 0, o);
		assertTrue(o.toString().contains("Portal top notice") && !o.toString().contains("Portal plain notice"));
		o = new Out();
		oaManager.getNmListHD_n("0501", 20, 40, 0, 0, o);
		// The "_n" variant writes the head directly followed by "(", with a seepub link.
		assertTrue(o.toString(), o.toString().contains("Portal plain notice(") && o.toString().contains("method=seepub"));
		o = new Out();
		oaManager.getNmListHr("0502", 5, 0, o);
		// For the company column this method writes only the refusal message.
		assertEquals("非公开信息，不能访问！", o.toString().trim());
		o = new Out();
		oaManager.getNmListByUser("U01", "0502", 10, 40, 0, 0, o);
		assertTrue(o.toString().contains("Portal company news"));

		Session s = newSession();
		s.setAttribute("userid", "U01");
		o = new Out();
		// Resolves the user from the "userid" session attribute; for U01 the output includes the
		// author's name in brackets.
		oaManager.getMessList(s, "0502", 10, 40, "20", 0, o);
		assertTrue(o.toString().contains("Portal company news") && o.toString().contains("[系统管理员]"));
		o = new Out();
		oaManager.getNewMessList(s, 50, 40, "00", 0, o);
		assertTrue(o.toString().contains("Portal company news"));
		Session s2 = newSession();
		s2.setAttribute("userid", U2);
		o = new Out();
		// U2 has no right on 0502, so a message is written instead, and getNewsList returns null
		// rather than an empty list.
		oaManager.getMessList(s2, "0502", 10, 40, "20", 0, o);
		assertTrue(o.toString().contains("无该信息栏访问权限"));
		assertNull(oaManager.getNewsList(U2, "0502", Integer.valueOf(5)));
		assertTrue(listHas(oaManager.getNewsList("U01", "0502", Integer.valueOf(5)), idOf("Portal company news")));
		List pictList = oaManager.getPictNewsList("0501", Integer.valueOf(5));
		assertEquals(1, pictList.size());
		assertEquals(pict, ((OaNews) pictList.get(0)).getNewsid());
		assertEquals(1, oaManager.getNewsFjList(pict).size());
		assertTrue(oaManager.getFuncWkList(U2).isEmpty());
		assertEquals("0501", ((com.velrorix.base.pub.entity.BdFunc) oaManager.getFuncWkList("U01").get(0)).getFuCode());
		// The department name and the company name are joined by "|".
		assertEquals("办公室|总公司", oaManager.getUserDeptCorpName("U01"));
	}

	@Test
	public void portalListsOfTheOtherOaParts() throws Exception {
		Calendar c = Calendar.getInstance();
		Date now = c.getTime();
		// past is three days back; adding six days gives future, three days ahead.
		c.add(Calendar.DATE, -3);
		Date past = c.getTime();
		c.add(Calendar.DATE, 6);
		Date future = c.getTime();
		String u = "PORTALU";
		jdbc().update("insert into oa_workreport (workreportid, userid, wr_title, wr_date) values ('WR1', ?, 'Weekly <report>', ?)", new Object[] { u, now });
		// WP1 runs from past to future, so it is current; WP2 ended in the past, and only WP1 may
		// be listed. The trips CC1 and CC2 follow the same pattern.
		jdbc().update("insert into oa_workplan (planid, userid, wp_title, wp_startdate, wp_enddate) values ('WP1', ?, 'Current plan', ?, ?), ('WP2', ?, 'Old plan', ?, ?)",
				new Object[] { u, past, future, u, past, past });
		// Steps are inserted in reverse order so the check shows outWorkplanBmx orders them by
		// nrow.
		jdbc().update("insert into oa_workplan_b (planbid, planid, nrow, wpb_text) values ('WB2', 'WP1', 2, 'Second step'), ('WB1', 'WP1', 1, 'First step')");
		jdbc().update("insert into oa_ccgl (ccglid, userid, cc_place, cc_reason, cc_startdate, cc_enddate) values ('CC1', ?, 'Harbin', 'Audit', ?, ?), ('CC2', ?, 'Dalian', 'Fair', ?, ?)",
				new Object[] { u, past, future, u, past, past });
		c.setTime(now);
		c.set(Calendar.HOUR_OF_DAY, 9);
		c.set(Calendar.MINUTE, 30);
		Date today930 = c.getTime();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		// Setting today to 00:00:00 and stepping back one second gives a time late on the previous
		// day, so RC3 belongs to yesterday.
		c.add(Calendar.SECOND, -1);
		Date yesterdayLast = c.getTime();
		jdbc().update("insert into oa_rc_h (rchid, userid, rc_date, rc_title, rc_share) values ('RC1', ?, ?, 'Stand-up', 1), ('RC2', ?, ?, 'Private call', 0), ('RC3', ?, ?, 'Late', 1)",
				new Object[] { u, today930, u, today930, u, yesterdayLast });
		// HY1 is ahead and lists the user; HY2 is already past; HY3 is ahead, but its user list
		// holds PORTALU only as part of the id XPORTALU, which must not count as a match.
		jdbc().update("insert into hy_basedoc (hyid, hy_name, hy_place, hy_date, hy_users, userid) values"
				+ " ('HY1', 'Budget meeting', 'Room 1', ?, ?, 'U01'), ('HY2', 'Past meeting', 'Room 2', ?, ?, 'U01'), ('HY3', 'Other meeting', 'Room 3', ?, 'XPORTALU;', 'U01')",
				new Object[] { future, "U01;" + u + ";", past, u + ";", future });

		Out o = new Out();
		oaManager.outWorkreportList(u, o);
		// The title is HTML-escaped, so "<" and ">" appear as entities.
		assertTrue(o.toString(), o.toString().contains("Weekly &lt;report&gt;"));
		o = new Out();
		oaManager.outWorkplanList(u, o);
		assertTrue(o.toString().contains("Current plan") && !o.toString().contains("Old plan"));
		Session s = newSession();
		s.setAttribute("userid", u);
		o = new Out();
		oaManager.outWkplanList(s, o, Integer.valueOf(5), 2, 1);
		// The heading states the count of current plans, which is 1 here.
		assertTrue(o.toString(), o.toString().contains("工作计划</font>(1项)") && o.toString().contains("Current plan"));
		o = new Out();
		oaManager.outWorkplanBmx("WP1", o);
		assertTrue(o.toString(), o.toString().indexOf("First step") < o.toString().indexOf("Second step"));
		o = new Out();
		oaManager.outCcglList(u, o);
		assertTrue(o.toString().contains("Harbin") && !o.toString().contains("Dalian"));

		String day = com.velrorix.util.dataConvert.getParaValueDTOS(now);
		// Both of today's entries count, shared or not, while RC3 from yesterday does not.
		assertEquals(2, oaManager.getRcList(u, day).size());
		assertEquals(2, oaManager.getRcCount(s, now));
		// Of today's two entries only RC1 has rc_share 1, and with the flag value 1 a single row
		// comes back.
		assertEquals(1, ((com.velrorix.oa.business.OaRcHManager) com.velrorix.util.SpringHelper.getBean("oaRcHManager")).getList(u, day, (short) 1).size());
		o = new Out();
		oaManager.outJrRcList(s, o, Integer.valueOf(1), 1, 0);
		// The list shows today's entry at its time, 09:30, and leaves out yesterday's "Late".
		assertTrue(o.toString(), o.toString().contains("09:30") && !o.toString().contains("Late"));
		o = new Out();
		oaManager.outDcjhyList(s, o, Integer.valueOf(5), 1, 1);
		// Only HY1 is counted and shown, which excludes both the past meeting and the substring
		// match.
		assertTrue(o.toString(), o.toString().contains("Budget meeting") && o.toString().contains("(1个)"));
		assertFalse(o.toString().contains("Past meeting") || o.toString().contains("Other meeting"));
	}
}
