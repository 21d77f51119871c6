/*
 * Covers a user's own account and the administrator's user maintenance through the user action.
 * The first test signs in a new user, changes the password, own details and mail account, and
 * checks that admin-only actions forward to the no-right page. The other tests, run as admin, add,
 * duplicate, edit, list, reference-protect and delete a user, follow the user-management menu
 * link, and call the user pickers and XML lookups. Results are checked by forwarded page, request
 * attribute, text reply, or SQL on bd_user and its company and department link tables; stored
 * passwords are compared through md5Key and mail passwords through desKey.
 */
package com.velrorix.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.util.desKey;

/** Jobs 2 and 3: own account and users. */
public class UserTest extends OrgTestSupport {

	@Test
	public void ownAccountPasswordDataAndPop3() throws Exception {
		addUser("own1", "Own One", "own123");
		Session s = signIn("own1", "own123");
		try {
			assertEquals("/jsp/base/bdUser_editpasswd.jsp", call(s, "/bdUser.do", "method", "editpasswd").forward());
			// A wrong old password returns to the change form and leaves the password as it was.
			Call wrong = call(s, "/bdUser.do", "method", "savepasswd", "oldpasswd", "bad123", "newpasswd1", "new123");
			assertEquals("/jsp/base/bdUser_editpasswd.jsp", wrong.forward());
			assertTrue(call(s, "/bdUser.do", "method", "savepasswd", "oldpasswd", "own123", "newpasswd1", "new456")
					.text().contains("密码修改成功"));
			// us_pass holds the md5Key digest of the new password, not the password itself.
			assertEquals(new com.velrorix.util.md5Key().getkeyBeanofStr("new456"),
					jdbc().queryForObject("select us_pass from bd_user where us_code='own1'", String.class));

			Call own = call(s, "/bdUser.do", "method", "editown");
			assertEquals("/jsp/base/bdUser_editown.jsp", own.forward());
			assertEquals("own1", ((BdUser) own.attr("userbean")).getUsCode());
			call(s, "/bdUser.do", "method", "editownsave", "usSms", "13900000000", "usDh", "555-1", "usXb", "F",
					"usZzdh", "", "usSfzh", "", "usAdd", "Street 1", "pop3Zh", "own1@mail", "pop3Passwd", "pop123");
			assertEquals("Street 1", jdbc().queryForObject("select us_add from bd_user where us_code='own1'", String.class));
			// getpop3 writes the mail account and the password joined by a pipe.
			assertEquals("own1@mail|pop123", call(s, "/bdUser.do", "method", "getpop3").text());
			// A user who is not admin is sent to the no-right page by both dele and editsave on
			// U01; the method name is the assertion message, so a failure names the action.
			for (String method : new String[] { "dele", "editsave" })
				assertEquals(method, "/jsp/sysnoright.jsp", call(s, "/bdUser.do", "method", method, "id", "U01", "userid", "U01", "usName", "X").forward());
		} finally {
			signOut(s);
		}
	}

	@Test
	public void addEditListAndDeleteUsers() throws Exception {
		// The add form for company C01 must offer department D01.
		Call add = call(admin(), "/bdUser.do", "method", "add", "corpid", "C01");
		assertEquals("/jsp/base/bdUser_add.jsp", add.forward());
		assertTrue(values(add.attr("deptList"), "deptid").contains("D01"));
		String id = addUser("u100", "User Hundred", "pass100");
		// The new user is linked to company C01 and department D01 with mis 0, one row in each
		// link table.
		assertEquals(1, count("select count(*) from bd_uscorp where userid=? and corpid='C01' and mis=0", id));
		assertEquals(1, count("select count(*) from bd_usdept where userid=? and deptid='D01' and mis=0", id));

		// Reusing the code u100 returns to the add form, and bd_user still has a single u100.
		Call dup = call(admin(), "/bdUser.do", "method", "save", "corpid", "C01", "usCode", "u100", "usName", "Other",
				"usPass", "x1", "deptid", "D01", "roleid", "R01", "usSms", "");
		assertEquals("/jsp/base/bdUser_add.jsp", dup.forward());
		assertEquals(1, count("select count(*) from bd_user where us_code='u100'"));

		Call edit = call(admin(), "/bdUser.do", "method", "edit", "id", id);
		assertEquals("/jsp/base/bdUser_edit.jsp", edit.forward());
		assertEquals("u100", ((BdUser) edit.attr("userbean")).getUsCode());
		call(admin(), "/bdUser.do", "method", "editsave", "userid", id, "usCode", "u100", "usName", "User 100",
				"deptid", "D01", "roleid", "R01", "usDh", "1", "usSms", "", "usPsn", "0", "usMailsize", "0", "fc", "0",
				"pop3Zh", "u100@mail", "pop3Passwd", "p1", "xgPwd", "yes", "usPass", "pass101");
		assertEquals("User 100", jdbc().queryForObject("select us_name from bd_user where userid=?", new Object[] { id }, String.class));
		// The mail password p1 is stored encrypted, and desKey decrypts it back to p1.
		assertEquals("p1", new desKey().decrypt((String) jdbc().queryForObject(
				"select pop3_passwd from bd_user where userid=?", new Object[] { id }, String.class)));
		// Moving the user onto the code admin is refused back to the edit page.
		Call taken = call(admin(), "/bdUser.do", "method", "editsave", "userid", id, "usCode", "admin", "usName", "X",
				"deptid", "D01", "roleid", "R01", "usSms", "");
		assertEquals("/jsp/base/bdUser_edit.jsp", taken.forward());

		// The three list actions all filter by key and keyword into userList, and each must find
		// only u100.
		for (String method : new String[] { "list", "dwlist", "baslist" }) {
			Call list = call(admin(), "/bdUser.do", "method", method, "corpid", "C01", "key", "usCode", "keyword", "u100");
			assertEquals(method, 1, ((List) list.attr("userList")).size());
		}

		// The test expects addmember to answer 9; the group membership then makes the user
		// referenced, so dele is refused until delmember removes it.
		assertEquals("9", call(admin(), "/bdUsgroup.do", "method", "addmember", "groupid", "G01", "userids", id).text());
		String refused = call(admin(), "/bdUser.do", "method", "dele", "id", id).text();
		assertTrue(refused, refused.contains("记录已被引用"));
		assertEquals(1, count("select count(*) from bd_user where userid=?", id));
		call(admin(), "/bdUsgroup.do", "method", "delmember", "groupid", "G01", "userid", id);
		call(admin(), "/bdUser.do", "method", "dele", "id", id);
		assertEquals(0, count("select count(*) from bd_user where userid=?", id));
	}

	@Test
	public void userMenuEntryListsTheSignedInUsersCompany() throws Exception {
		// A list for company C99 comes first, and the menu link called next sends no corpid, yet
		// it must list admin of the signed-in company.
		call(admin(), "/bdUser.do", "method", "list", "corpid", "C99");
		// fu_prog is a path with one query parameter, so splitting on ? and = gives the path, the
		// name and the value; a value like /bdUser.do?method=list gives /bdUser.do, method and
		// list.
		String[] link = one("select fu_prog from bd_func where fu_name='用户管理'").split("[?=]");
		assertTrue(values(call(admin(), link[0], link[1], link[2]).attr("userList"), "usCode").contains("admin"));
	}

	@Test
	public void userPickersAndXmlQueries() throws Exception {
		String id = addUser("u200", "User Two Hundred", "pass200");
		// With no deptid given, seleuser uses the admin's department D01 and lists at least admin
		// and u200.
		Call sele = call(admin(), "/bdUser.do", "method", "seleuser");
		assertEquals("/jsp/base/bdUser_seleuser.jsp", sele.forward());
		assertEquals("D01", sele.attr("deptid"));
		assertTrue(((List) sele.attr("userList")).size() >= 2);
		// One id in selecteduser gives one entry in selectedList.
		Call mu = call(admin(), "/bdUser.do", "method", "selemuuser", "selecteduser", id);
		assertEquals("/jsp/base/bdUser_selemuuser.jsp", mu.forward());
		assertEquals(1, ((List) mu.attr("selectedList")).size());

		// Every user lookup below must contain the same cell attributes for u200, so the formats
		// must match exactly.
		String cell = "userid='" + id + "' usname='User Two Hundred' uscode='u200'";
		assertTrue(call(admin(), "/bdUser.do", "method", "getrecordbykey", "keyword", "Two Hundred").text().contains(cell));
		assertTrue(call(admin(), "/bdUser.do", "method", "getxmlbycorp", "corpid", "C01").text().contains(cell));
		assertTrue(call(admin(), "/bdUser.do", "method", "getxmlbydept", "deptid", "D01").text().contains(cell));
		assertTrue(call(admin(), "/bdUser.do", "method", "getxmlbycdr", "corpid", "C01", "deptid", "D01", "roleid", "R01")
				.text().contains(cell));
		// The department cell has two spaces before dename, like the other cell replies.
		assertTrue(call(admin(), "/bdUser.do", "method", "getxmlcorpdept", "corpid", "C01").text()
				.contains("<cell deptid='D01' decode='01'  dename='办公室'>"));

		// The address book search finds u200 by part of its name and also supplies the department
		// list.
		Call book = call(admin(), "/bdUser.do", "method", "txfscx", "corpid", "C01", "keyword", "Two Hundred");
		assertEquals("/jsp/base/bdUser_txfscx.jsp", book.forward());
		assertEquals(1, ((List) book.attr("userList")).size());
		assertNotNull(book.attr("deptList"));

		// readfunclist and manfunclist both render the same function tree page.
		Call read = call(admin(), "/bdUser.do", "method", "readfunclist", "fucode", "09");
		assertEquals("/jsp/base/bdUser_functree.jsp", read.forward());
		Call man = call(admin(), "/bdUser.do", "method", "manfunclist");
		assertEquals("/jsp/base/bdUser_functree.jsp", man.forward());
		assertNotNull(man.attr("funcList"));
	}
}
