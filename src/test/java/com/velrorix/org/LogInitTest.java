/*
 * Checks log queries, the id factory, system initialisation, paging past the end and menus with no
 * user, by calling actions or calling the Spring managers and DAO directly. The log counts are
 * exact only because they come from a freshly added user whose sign-ins and sign-outs write the
 * rows.
 */
package com.velrorix.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.velrorix.base.pub.DAO.BdUserDAO;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdLog;
import com.velrorix.util.IdFactory;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.md5Key;
import com.velrorix.util.syslogManager;

/** Jobs 8 and 9: logs, the id factory, system initialisation; and the paging and menu fallbacks they rest on. */
public class LogInitTest extends OrgTestSupport {

	@Test
	public void ownAllAndNewsLogs() throws Exception {
		String id = addUser("log1", "Log One", "log123");
		signOut(signIn("log1", "log123"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		Session s = signIn("log1", "log123");
		try {
			Call own = call(s, "/bdLog.do", "method", "seeown");
			assertEquals("/jsp/base/bdLog_list.jsp", own.forward());
			assertEquals(3, ((List) own.attr("dataList")).size());
			// The text filter keeps 1 of those 3 rows.
			List out = (List) call(s, "/bdLog.do", "method", "seeown", "logText", "退出").attr("dataList");
			assertEquals(1, out.size());
			assertEquals("Log One", ((BdLog) out.get(0)).getUserName());
		} finally {
			signOut(s);
		}
		// After the second sign-out, the user has 4 rows for today; the row logging the user's
		// creation belongs to the administrator, so the operid filter leaves it out.
		Call all = call(admin(), "/bdLog.do", "method", "seeall", "operid", id, "startDate", today, "endDate", today);
		assertEquals("/jsp/base/bdLog_list.jsp", all.forward());
		assertEquals(4, ((List) all.attr("dataList")).size());
		// An end date before any row was written yields no rows.
		assertEquals(0, ((List) call(admin(), "/bdLog.do", "method", "seeall", "operid", id, "endDate", "2000-01-01")
				.attr("dataList")).size());
		List added = (List) call(admin(), "/bdLog.do", "method", "seeall", "logText", "添加用户：Log One").attr("dataList");
		// The user was added by the administrator, so the log row for it carries U01.
		assertEquals("U01", ((BdLog) added.get(0)).getUserid());

		// The news-view entry is written directly through syslogManager, and seenews then finds it
		// by newsid.
		syslogManager.logSeeNews(id, "F0901", "查看公告", "127.0.0.1", "N1");
		Call news = call(admin(), "/bdLog.do", "method", "seenews", "newsid", "N1");
		assertEquals("/jsp/base/bdLog_listnews.jsp", news.forward());
		assertEquals("Log One", ((BdLog) ((List) news.attr("dataList")).get(0)).getUserName());
		assertNull(news.attr("newsbean"));
	}

	@Test
	public void linksDecodeTheirQueryStringsAsGbk() throws Exception {
		// the pages are GBK, so a Previous/Next link carries a Chinese keyword in GBK; Jetty reads this before decoding
		Call next = call(admin(), "/bdLog.do", "method", "seeall", "logText", "职务", "pageCurrent", "2");
		assertEquals("GBK", next.attr("org.eclipse.jetty.server.Request.queryEncoding"));
	}

	@Test
	public void idFactoryCountsPerType() throws Exception {
		String first = IdFactory.getID2("TST");
		String second = IdFactory.getID2("TST");
		// The ids carry the type prefix and a ten-digit counter; each call advances the counter
		// for "TST" only.
		assertTrue(first, first.startsWith("TST") && first.endsWith("0000000001"));
		assertTrue(second, second.endsWith("0000000002"));
		// After two ids, the stored value is 3, the next one to hand out.
		assertEquals(3, count("select factoryvalue from bd_idfactory where factorycode='TST'"));
	}

	@Test
	public void systemInitialisationHashesPlainPasswordsAndRenamesDepartments() throws Exception {
		String id = addUser("init1", "Init One", "init123");
		// The password is overwritten in plain text and dispname2 is made stale, giving init
		// something to repair.
		jdbc().update("update bd_user set us_pass='plain123' where userid=?", new Object[] { id });
		jdbc().update("update bd_dept set dispname2='old' where deptid='D01'");
		assertEquals("/jsp/login.jsp", call(newSession(), "/sysInit.do", "method", "init").forward());
		assertEquals("plain123", one("select us_pass from bd_user where userid=?", id));
		// Run as the administrator, init hashes the plain password with md5Key, copies the user
		// code into pop3_zh and rebuilds dispname2.
		assertEquals("成功了！", call(signIn(ADMIN, ADMIN_PASS), "/sysInit.do", "method", "init").text());
		Map user = jdbc().queryForMap("select us_pass, pop3_zh from bd_user where userid=?", new Object[] { id });
		assertEquals(new md5Key().getkeyBeanofStr("plain123"), user.get("us_pass"));
		assertEquals("init1", user.get("pop3_zh"));
		assertEquals("总公司/办公室", jdbc().queryForObject("select dispname2 from bd_dept where deptid='D01'", String.class));
		Session s = signIn("init1", "plain123");
		// A non-administrator can still sign in with the same plain password after hashing, but is
		// sent to the no-right page.
		assertEquals("/jsp/sysnoright.jsp", call(s, "/sysInit.do", "method", "init").forward());
		signOut(s);
	}

	@Test
	public void pagingPastTheEndShowsTheLastPageAndMenusWithoutUserAreEmpty() throws Exception {
		BdUserDAO dao = ((BdUserManager) SpringHelper.getBean("bdUserManager")).getDao();
		for (int i = 0; i < 3; i++)
			addUser("page" + i, "Page " + i, "page123");
		int users = count("select count(*) from bd_user");
		PageObject page = new PageObject();
		page.setPageSize(2);
		page.setPageCurrent(99);
		List rows = dao.getPageQuerySql("us_code from bd_user where 1=1", "order by us_code",
				"select count(*) from bd_user", page);
		// With page size 2, page 99 is clamped to the last page: for 5 users, last = (5 + 1) / 2 =
		// 3 and that page holds 5 - 4 = 1 row.
		int last = (users + 1) / 2;
		assertEquals(last, page.getPageCurrent());
		assertEquals(users - (last - 1) * 2, rows.size());

		BdUserManager manager = (BdUserManager) SpringHelper.getBean("bdUserManager");
		// With a null user, the menu methods return empty lists.
		assertEquals(0, manager.getUserMenu(null, "", 1).size());
		assertEquals(0, manager.getUserAllMenu(null, "09", 2).size());
		assertEquals(0, manager.getUserNewsMenu(null, "R", "").size());
	}
}
