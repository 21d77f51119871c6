/*
 * Covers sign-in and sign-out through the user action. It checks the check-code image, the session
 * attributes and log row left by a good sign-in, and the menu queries that then work. It also
 * checks the refusals for a bad password, a bad check code or a locked user, the forced password
 * change after a weak password, and the limit on users online at once. The online count comes from
 * the static onLineUser.getOnLineUsers(), so it is shared across sessions, and the licence test
 * signs its users out in a finally block so that later counts are not thrown off.
 */
package com.velrorix.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.util.onLineUser;

/** Job 1: sign in and out. */
public class SignInTest extends OrgTestSupport {

	@Test
	public void enterShowsSignInPageWithCheckCodeImage() throws Exception {
		Session s = newSession();
		assertEquals("/jsp/login.jsp", call(s, "/bdUser.do", "method", "enter").forward());
		// The image must be more than a trivial size, and the code drawn in it is kept in the
		// session as a four-character validateCode that a login call is compared against.
		Call image = call(s, "/SysUi.do", "method", "bulidvalidcode");
		assertTrue(image.response.getContentAsByteArray().length > 100);
		assertEquals(4, ((String) s.getAttribute("validateCode")).length());
	}

	@Test
	public void signInOpensMainPageWithTheUsersMenuAndIsLogged() throws Exception {
		// The earlier sign-in log rows are counted first, so the check of one more row holds
		// however often admin has signed in before.
		int logs = count("select count(*) from bd_log where userid='U01' and log_text='登录系统'");
		Session s = admin();
		assertEquals("U01", s.getAttribute("userid"));
		assertEquals("D01", s.getAttribute("userdeptid"));
		assertEquals("C01", s.getAttribute("usercorpid"));
		assertEquals(logs + 1, count("select count(*) from bd_log where userid='U01' and log_text='登录系统'"));

		// An empty fucode asks for the top menu, which must include entry 09.
		String top = call(s, "/bdUser.do", "method", "gettopmenuxml", "fucode", "").text();
		assertTrue(top, top.contains("fucode='09' funame='系统管理'"));
		Call bar = call(s, "/bdUser.do", "method", "getmenubar", "fucode", "09");
		assertEquals("/jsp/base/bdUser_mainleftbar.jsp", bar.forward());
		// The bar and the tree give the same 13 entries under 09 for this user, and the tree's
		// first one is 0901.
		assertEquals(13, ((List) bar.attr("funcList")).size());
		Call tree = call(s, "/bdUser.do", "method", "getmenutree", "fucode", "09");
		assertEquals("/jsp/base/bdUser_mainlefttree.jsp", tree.forward());
		List funcs = (List) tree.attr("funcList");
		assertEquals(13, funcs.size());
		assertEquals("0901", ((BdFunc) funcs.get(0)).getFuCode());

		call(s, "/bdUser.do", "method", "setmenuform");
		// setmenuform takes no parameter and leaves menuform as the Short 1 in the session.
		assertEquals(Short.valueOf((short) 1), s.getAttribute("menuform"));
		// setcss stores the style both in the session and in the user's us_css column.
		call(s, "/bdUser.do", "method", "setcss", "cssname", "blue");
		assertEquals("blue", s.getAttribute("stylecssid"));
		assertEquals("blue", jdbc().queryForObject("select us_css from bd_user where userid='U01'", String.class));
	}

	@Test
	public void wrongPasswordCheckCodeOrLockedUserIsRefused() throws Exception {
		Session s = newSession();
		// A wrong password and an unknown user get the same message, so the reply does not say
		// which one was wrong.
		assertTrue(login(s, ADMIN, "admin124").text().contains("用户名或密码错误"));
		assertTrue(login(s, "nobody", ADMIN_PASS).text().contains("用户名或密码错误"));
		// A fresh image sets validateCode first, and the prefix zz then makes the typed code wrong
		// while the name and password are right.
		call(s, "/SysUi.do", "method", "bulidvalidcode");
		Call badCode = call(s, "/bdUser.do", "method", "login", "usCode", ADMIN, "usPass", ADMIN_PASS, "validCode",
				"zz" + s.getAttribute("validateCode"));
		assertTrue(badCode.text().contains("验证码错误"));
		assertNull(s.getAttribute("userid"));

		String id = addUser("locked1", "Locked One", "locked123");
		// Setting fc to 1 directly in bd_user is enough to make the next sign-in refused as
		// locked.
		jdbc().update("update bd_user set fc=1 where userid=?", new Object[] { id });
		assertTrue(login(s, "locked1", "locked123").text().contains("锁定"));
		assertNull(s.getAttribute("userid"));
	}

	@Test
	public void weakPasswordLeadsToPasswordChange() throws Exception {
		addUser("weak1", "Weak One", "abcdefg");
		Session s = newSession();
		// The password abcdefg still signs the user in (userid is set), but the user is sent to
		// the forced password change page instead of the main page.
		assertEquals("/jsp/base/bdUser_editpasswd2.jsp", login(s, "weak1", "abcdefg").forward());
		assertEquals(userid("weak1"), s.getAttribute("userid"));
		// With weak=1 the save ends the sign-in and shows the login page, so the user must sign in
		// again with the new password, as the next lines do.
		Call save = call(s, "/bdUser.do", "method", "savepasswd", "oldpasswd", "abcdefg", "newpasswd1", "strong123", "weak", "1");
		assertEquals("/jsp/login.jsp", save.forward());
		assertNull(s.getAttribute("userid"));
		Session again = signIn("weak1", "strong123");
		signOut(again);
	}

	@Test
	public void licenceAllowsThreeUsersAndSignOutFreesTheSlot() throws Exception {
		addUser("lic1", "Licence One", "lic123");
		addUser("lic2", "Licence Two", "lic123");
		addUser("lic3", "Licence Three", "lic123");
		Session one = signIn("lic1", "lic123");
		Session two = signIn("lic2", "lic123");
		Session three = null;
		try {
			// One session is already counted before these two sign in, so the total is three and a
			// fourth user is refused.
			assertEquals(3, onLineUser.getOnLineUsers());
			Session fourth = newSession();
			assertTrue(login(fourth, "lic3", "lic123").text().contains("当前在线用户数已达许可数"));
			assertNull(fourth.getAttribute("userid"));
			assertEquals(3, onLineUser.getOnLineUsers());
			// Signing out two frees a slot, which lets lic3 in.
			signOut(two);
			assertEquals(2, onLineUser.getOnLineUsers());
			three = signIn("lic3", "lic123");
		} finally {
			signOut(one);
			signOut(two);
			if (three != null)
				signOut(three);
		}
	}

	@Test
	public void signOutEndsTheSessionAndFreesTheKeySignInStored() throws Exception {
		// The sign-in uses upper-case ADMIN, yet the online key checked below is the lower-case
		// code, a comma and the user name.
		Session s = signIn("ADMIN", ADMIN_PASS);
		assertTrue(new onLineUser().existUser("admin,系统管理员"));
		signOut(s);
		assertFalse(new onLineUser().existUser("admin,系统管理员"));
		assertTrue(s.isInvalid());
		assertEquals(0, onLineUser.getOnLineUsers());
		// A session that never signed in and asks for a user action is sent to the login page.
		assertEquals("/jsp/login.jsp", call(newSession(), "/bdUser.do", "method", "list").forward());
	}
}
