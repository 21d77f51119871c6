/*
 * Exercises the internal mail actions at /MailH.do end to end: composing, attaching, sending,
 * reading, moving to junk, deleting and downloading. The tests check results through the forwarded
 * JSP, the request attributes and direct SQL on mail_h, mail_b and mail_fj. Two extra users with 1
 * MB mailboxes are inserted once before all tests. Each real upload is recorded so that its file
 * is removed after the class. Each test uses its own mail heads ("job1", "job2", and so on)
 * because pkOf expects exactly one row per head.
 */
package com.velrorix.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.velrorix.WebTestSupport;
import com.velrorix.mail.entity.MailB;
import com.velrorix.mail.entity.MailH;
import com.velrorix.mail.face.mailAutoRepair;

/**
 * Internal mail through /MailH.do, signed in as the administrator and as a second user made here.
 */
public class MailHActionTest extends WebTestSupport {

	/**
	 * Receiver ids inserted by start(); U2 signs in with code "mailu2".
	 */
	private static final String U2 = "MAILTESTU2", U3 = "MAILTESTU3";
	/**
	 * Filled in start() and needed before addUser runs, because addUser copies the administrator's
	 * row.
	 */
	private static String adminId;
	/**
	 * Paths relative to webRoot() of every file uploaded through upload(); cleanUp deletes them
	 * after all tests.
	 */
	private static final List<String> uploads = new ArrayList<String>();

	@BeforeClass
	public static void start() throws Exception {
		// Must come first, since jdbc() and the web context are only usable once the application
		// is running.
		startApplication();
		adminId = (String) jdbc().queryForObject("select userid from bd_user where us_code=?", new Object[] { ADMIN }, String.class);
		// A limit of 1 MB makes the 2,000,000-byte entries in mailboxSizeLimitDecidesDelivery too
		// big for U2 and U3; defMailSize is later checked to be 1.
		addUser(U2, "mailu2", "Mail User2", 1);
		addUser(U3, "mailu3", "Mail User3", 1);
	}

	@AfterClass
	public static void cleanUp() {
		// Files already removed by the application make delete() return false, which is ignored
		// here.
		for (Iterator it = uploads.iterator(); it.hasNext();)
			new File(webRoot(), (String) it.next()).delete();
	}

	private static void addUser(String id, String code, String name, int mailSizeMb) {
		// Copies the administrator's us_pass and deptid, so the new user signs in with ADMIN_PASS;
		// fc and dr are set to 0.
		jdbc().update("insert into bd_user (userid, us_code, us_name, us_pass, deptid, fc, dr, us_mailsize)"
				+ " select ?, ?, ?, us_pass, deptid, 0, 0, ? from bd_user where userid=?",
				new Object[] { id, code, name, Integer.valueOf(mailSizeMb), adminId });
	}

	/** Uploads a file as the mail form does; returns its fjFiles entry without the closing ";". */
	private static String upload(Session s, String name, String text) throws Exception {
		// The body holds two parts: the "fjname" field and a "theFile" part carrying the text as a
		// .txt file.
		String b = "----mailtestboundary";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"fjname\"\r\n\r\n" + name + "\r\n--" + b
				+ "\r\nContent-Disposition: form-data; name=\"theFile\"; filename=\"" + name + ".txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n" + text + "\r\n--" + b + "--\r\n").getBytes("UTF-8"));
		MockHttpServletRequest r = new MockHttpServletRequest(servletContext, "POST", "/baseSendFile.do");
		r.setServletPath("/baseSendFile.do");
		r.setSession(s);
		r.setContentType("multipart/form-data; boundary=" + b);
		r.setContent(body.toByteArray());
		r.addParameter("method", "save");
		r.addParameter("is_ie", "true");
		r.addParameter("fileext", "txt");
		r.addParameter("fjtype", "mail");
		String out = run(r).text();
		// The response embeds the entry as returnValue='...'; the offset 13 is the length of
		// "returnValue='", and the entry ends at the first "';".
		String entry = out.substring(out.indexOf("returnValue='") + 13, out.indexOf("';")).trim();
		// Fields are split on "|"; index 1 is the stored path relative to the web root.
		String path = entry.split("\\|")[1];
		// The path is recorded before the assertion, so the file is still cleaned up if the check
		// fails.
		uploads.add(path);
		assertTrue(out, new File(webRoot(), path).isFile());
		return entry;
	}

	/**
	 * keepCopy true sends SaveFjx "0" and false sends "1"; every call in this class passes true.
	 */
	private static Call send(Session s, String to, String head, String fjFiles, boolean keepCopy) throws Exception {
		return call(s, "/MailH.do", "method", "save", "getOpr", to, "mailHead", head, "mailNote", "note " + head,
				"fjFiles", fjFiles, "deleteFiles", "", "SaveFjx", keepCopy ? "0" : "1");
	}

	/**
	 * queryForObject fails unless exactly one row matches, so each head may be sent only once
	 * across all tests.
	 */
	private static String pkOf(String head) {
		return (String) jdbc().queryForObject("select pk_mail from mail_h where mail_head=?", new Object[] { head }, String.class);
	}

	private static String pkbOf(String pk, String user) {
		return (String) jdbc().queryForObject("select pk_mailb from mail_b where pk_mail=? and mail_getopr=?",
				new Object[] { pk, user }, String.class);
	}

	/**
	 * Scans the MailB list in the "dataList" attribute for a box entry with the given pk_mailb.
	 */
	private static boolean listHasB(Call c, String pkb) {
		for (Iterator it = ((List) c.attr("dataList")).iterator(); it.hasNext();)
			if (((MailB) it.next()).getPkMailb().equals(pkb))
				return true;
		return false;
	}

	/**
	 * Throws if the attribute is missing or is not an Integer.
	 */
	private static int intAttr(Call c, String name) {
		return ((Integer) c.attr(name)).intValue();
	}

	@Test
	public void writeAndSendToSeveralUsersWithAttachment() throws Exception {
		Session a = signIn(ADMIN, ADMIN_PASS);
		try {
			Call add = call(a, "/MailH.do", "method", "add");
			assertEquals("/jsp/mail/mailh_add.jsp", add.forward());
			assertEquals("", add.attr("mailHead"));

			String fj = upload(a, "plan", "hello mail");
			// Receivers are joined by ";" with a trailing one; the attachment entry also ends with
			// ";".
			Call c = send(a, U2 + ";" + U3 + ";", "job1", fj + ";", true);
			assertEquals("/jsp/mail/mailh_sendscuess.jsp", c.forward());
			assertEquals("", c.attr("sendresult"));
			assertEquals("no", c.attr("mailboxfull"));

			String pk = pkOf("job1");
			assertEquals(0, count("select mail_dele from mail_h where pk_mail=?", pk));
			// mail_size adds the attachment bytes to the note length: "hello mail" is 10 bytes and
			// "note job1" is 9 characters, so 19.
			assertEquals(10 + "note job1".length(), count("select mail_size from mail_h where pk_mail=?", pk));
			assertEquals(adminId, jdbc().queryForObject("select mail_sendopr from mail_h where pk_mail=?", new Object[] { pk }, String.class));
			assertEquals(2, count("select count(*) from mail_b where pk_mail=? and mail_read=0 and mail_dele=0", pk));
			assertEquals(1, count("select count(*) from mail_b where pk_mail=? and mail_getopr=?", pk, U2));
			assertEquals(1, count("select count(*) from mail_b where pk_mail=? and mail_getopr=?", pk, U3));
			// The type is stored upper-case and each attachment gets a non-empty pwd, which
			// downfile later requires.
			assertEquals(1, count("select count(*) from mail_fj where pk_mail=? and fj_name='plan' and fj_type='TXT' and fj_size=10 and pwd<>''", pk));
		} finally {
			signOut(a);
		}
	}

	@Test
	public void mailboxSizeLimitDecidesDelivery() throws Exception {
		Session a = signIn(ADMIN, ADMIN_PASS);
		Session b = null;
		try {
			// 2 MB does not fit the 1 MB boxes of U2 and U3: nothing is sent and the upload is removed.
			String[] f = upload(a, "big", "x").split("\\|");
			Call fail = send(a, U2 + ";" + U3, "job1big", f[0] + "|" + f[1] + "|txt|2000000|0;", true);
			assertEquals("/jsp/mail/mailh_sendfail.jsp", fail.forward());
			assertTrue((String) fail.attr("sendresult"), ((String) fail.attr("sendresult")).contains("Mail User2"));
			assertTrue(((String) fail.attr("sendresult")).contains("Mail User3"));
			assertEquals(0, count("select count(*) from mail_h where mail_head=?", "job1big"));
			assertFalse(new File(webRoot(), f[1]).exists());
			// No receiver: not sent, with the blank result the page shows without a "mailbox full" list.
			Call none = send(a, "", "job1none", "", true);
			assertEquals("/jsp/mail/mailh_sendfail.jsp", none.forward());
			assertEquals(" ", none.attr("sendresult"));

			// One receiver with room: sent to that one, the full one is named.
			Call part = send(a, U2 + ";" + adminId + ";", "job1part", "big|/wj/none/big.txt|txt|2000000|1;", true);
			assertEquals("/jsp/mail/mailh_sendscuess.jsp", part.forward());
			assertEquals("Mail User2", part.attr("sendresult"));
			String pk = pkOf("job1part");
			assertEquals(1, count("select count(*) from mail_b where pk_mail=?", pk));
			assertEquals(1, count("select count(*) from mail_b where pk_mail=? and mail_getopr=?", pk, adminId));

			// The sender's own box is full: the mail goes out, no copy stays in the sent box.
			b = signIn("mailu2", ADMIN_PASS);
			Call own = send(b, adminId, "job1own", "big|/wj/none/big.txt|txt|2000000|1;", true);
			assertEquals("/jsp/mail/mailh_sendscuess.jsp", own.forward());
			assertEquals("yes", own.attr("mailboxfull"));
			// When the sender's own box is full, the header is stored with mail_dele 4, while the
			// receiver's box row is still created.
			assertEquals(4, count("select mail_dele from mail_h where mail_head=?", "job1own"));
			assertEquals(1, count("select count(*) from mail_b where pk_mail=?", pkOf("job1own")));
		} finally {
			signOut(a);
			if (b != null)
				signOut(b);
		}
	}

	@Test
	public void foldersCountsAndReading() throws Exception {
		Session a = signIn(ADMIN, ADMIN_PASS);
		Session b = signIn("mailu2", ADMIN_PASS);
		try {
			assertEquals("/jsp/mail/mailh_sendscuess.jsp", send(a, U2, "job2", "", true).forward());
			String pk = pkOf("job2");
			String pkb = pkbOf(pk, U2);

			Call inbox = call(b, "/MailH.do", "method", "getlist");
			assertEquals("/jsp/mail/mailh_getlist.jsp", inbox.forward());
			assertTrue(listHasB(inbox, pkb));
			Call info = call(b, "/MailH.do", "method", "mailinfo");
			assertEquals("/jsp/mail/mailh_mailinfo.jsp", info.forward());
			// Compared with live counts instead of fixed numbers, because other tests also deliver
			// to U2.
			int unread = intAttr(info, "getNoReadMails");
			assertEquals(count("select count(*) from mail_b where mail_getopr=? and mail_dele=0 and mail_read=0", U2), unread);
			assertEquals(count("select count(*) from mail_b where mail_getopr=? and mail_dele=0", U2), intAttr(info, "getMails"));
			assertEquals(1, intAttr(info, "defMailSize"));

			Call read = call(b, "/MailH.do", "method", "readgetmail", "id", pk, "bid", pkb);
			assertEquals("/jsp/mail/mailh_read.jsp", read.forward());
			assertEquals("job2", ((MailH) read.attr("mailbean")).getMailHead());
			// Reading sets mail_read to 1, so the next mailinfo shows one fewer unread mail.
			assertEquals(1, count("select mail_read from mail_b where pk_mailb=?", pkb));
			assertEquals(unread - 1, intAttr(call(b, "/MailH.do", "method", "mailinfo"), "getNoReadMails"));
			assertEquals("FAIL", call(b, "/MailH.do", "method", "readgetmail", "id", "NOSUCHMAIL").text());
			// A reply ("back") with both the mail and the box entry prefills the head with a
			// prefix; without "bid" the head stays empty.
			assertEquals("回复:job2", call(b, "/MailH.do", "method", "add", "oprtype", "back", "pkmail", pk, "bid", pkb).attr("mailHead"));
			assertEquals("without its box entry", "", call(b, "/MailH.do", "method", "add", "oprtype", "back", "pkmail", pk).attr("mailHead"));

			Call sent = call(a, "/MailH.do", "method", "sendlist");
			assertEquals("/jsp/mail/mailh_sendlist.jsp", sent.forward());
			boolean found = false;
			for (Iterator it = ((List) sent.attr("dataList")).iterator(); it.hasNext();)
				found |= ((MailH) it.next()).getPkMail().equals(pk);
			assertTrue(found);
			Call readSent = call(a, "/MailH.do", "method", "readsendmail", "id", pk);
			assertEquals("/jsp/mail/mailh_read.jsp", readSent.forward());
			assertEquals(pk, ((MailH) readSent.attr("mailbean")).getPkMail());

			// Taken from the mailinfo call made before the move, so moving one mail to junk must
			// raise it by exactly one.
			int junk = intAttr(info, "junkMails");
			// deleget without a flag moves the box entry to junk: it leaves the inbox list and
			// appears in getjunklist.
			Call toJunk = call(b, "/MailH.do", "method", "deleget", "id", pkb);
			assertEquals("/jsp/mail/mailh_getlist.jsp", toJunk.forward());
			assertFalse(listHasB(toJunk, pkb));
			Call junkList = call(b, "/MailH.do", "method", "getjunklist");
			assertEquals("/jsp/mail/mailh_getjunklist.jsp", junkList.forward());
			assertTrue(listHasB(junkList, pkb));
			assertEquals(junk + 1, intAttr(call(b, "/MailH.do", "method", "mailinfo"), "junkMails"));
		} finally {
			signOut(a);
			signOut(b);
		}
	}

	@Test
	public void deleteMailAndDownloadAttachment() throws Exception {
		Session a = signIn(ADMIN, ADMIN_PASS);
		Session b = signIn("mailu2", ADMIN_PASS);
		try {
			String fj = upload(a, "report", "attachment body");
			String path = fj.split("\\|")[1];
			send(a, U2, "job3", fj + ";", true);
			String pk = pkOf("job3");
			String pkb = pkbOf(pk, U2);
			String pkFj = (String) jdbc().queryForObject("select pk_fj from mail_fj where pk_mail=?", new Object[] { pk }, String.class);
			String pwd = (String) jdbc().queryForObject("select pwd from mail_fj where pk_mail=?", new Object[] { pk }, String.class);

			Call down = call(b, "/MailH.do", "method", "downfile", "id", pkFj, "pwd", pwd);
			assertNull(down.forward());
			assertEquals("attachment body", down.text());
			assertEquals("/jsp/pbnofile.jsp", call(b, "/MailH.do", "method", "downfile", "id", pkFj, "pwd", "wrong").forward());
			assertEquals("/jsp/pbnofile.jsp", call(b, "/MailH.do", "method", "downfile", "id", "NOSUCHFJ", "pwd", pwd).forward());

			// Receiver deletes first: the sender's copy keeps the mail and its file.
			Call dg = call(b, "/MailH.do", "method", "deleget", "id", pkb, "flag", "4");
			assertEquals("/jsp/mail/mailh_getlist.jsp", dg.forward());
			assertEquals(4, count("select mail_dele from mail_b where pk_mailb=?", pkb));
			assertEquals(1, count("select count(*) from mail_h where pk_mail=?", pk));
			assertTrue(new File(webRoot(), path).isFile());
			// Then the sender: nothing refers to the mail any more, so it goes with its attachment.
			Call ds = call(a, "/MailH.do", "method", "delesend", "id", pk);
			assertEquals("/jsp/mail/mailh_sendlist.jsp", ds.forward());
			assertEquals(0, count("select count(*) from mail_h where pk_mail=?", pk));
			assertEquals(0, count("select count(*) from mail_b where pk_mail=?", pk));
			assertEquals(0, count("select count(*) from mail_fj where pk_mail=?", pk));
			assertFalse(new File(webRoot(), path).exists());

			// Sender deletes first: the receiver still reads it until the receiver purges it too.
			send(a, U2, "job3b", "", true);
			String pk2 = pkOf("job3b");
			call(a, "/MailH.do", "method", "delesend", "id", pk2);
			// Deleting on the sender's side first only marks the header with mail_dele 4, and the
			// receiver can still open it.
			assertEquals(4, count("select mail_dele from mail_h where pk_mail=?", pk2));
			assertEquals("/jsp/mail/mailh_read.jsp", call(b, "/MailH.do", "method", "readgetmail", "id", pk2, "bid", pkbOf(pk2, U2)).forward());
			// The receiver's purge removes the header, because the sender had already given it up.
			call(b, "/MailH.do", "method", "deleget", "id", pkbOf(pk2, U2), "flag", "4");
			assertEquals(0, count("select count(*) from mail_h where pk_mail=?", pk2));
		} finally {
			signOut(a);
			signOut(b);
		}
	}

	@Test
	public void signInRepairsTheMailIndexAtMostOncePerHour() throws Exception {
		Session a = signIn(ADMIN, ADMIN_PASS);
		try {
			send(a, U3, "job4", "", true);
		} finally {
			signOut(a);
		}
		String pk = pkOf("job4");
		// The static oldHour is reset by reflection so the next sign-in runs the repair whatever
		// hour the last one ran in.
		Field oldHour = mailAutoRepair.class.getDeclaredField("oldHour");
		oldHour.setAccessible(true);
		oldHour.setInt(null, -1);
		// A box row that points at a mail header which does not exist, which the repair is
		// expected to remove.
		String orphan = "insert into mail_b (pk_mailb, pk_mail, mail_getopr, mail_read, mail_dele) values (?, 'NOSUCHMAIL', ?, 0, 0)";
		jdbc().update(orphan, new Object[] { "ORPHAN1", U3 });

		// Captured before the sign-ins; if the clock enters a new hour before the check, a second
		// repair may run legitimately, and the last assertion is skipped.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		signOut(signIn(ADMIN, ADMIN_PASS));
		assertEquals(0, count("select count(*) from mail_b where pk_mailb=?", "ORPHAN1"));
		// The repair keeps box rows whose header exists.
		assertEquals(1, count("select count(*) from mail_b where pk_mail=?", pk));

		jdbc().update(orphan, new Object[] { "ORPHAN2", U3 });
		signOut(signIn(ADMIN, ADMIN_PASS));
		// The count is read and the row removed before the Assume, so the orphan is not left
		// behind when the test is skipped.
		int orphans = count("select count(*) from mail_b where pk_mailb=?", "ORPHAN2");
		jdbc().update("delete from mail_b where pk_mailb=?", new Object[] { "ORPHAN2" });
		Assume.assumeTrue(hour == Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		assertEquals(1, orphans);
	}
}
