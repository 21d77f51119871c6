package com.velrorix.org;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.BeforeClass;

import com.velrorix.WebTestSupport;

/**
 * Signs the administrator in for each test and out afterwards (freeing the licence slot); creates users through
 * the user action.
 */
public abstract class OrgTestSupport extends WebTestSupport {

	protected Session admin;

	@BeforeClass
	public static void start() throws Exception {
		startApplication();
	}

	protected Session admin() throws Exception {
		if (admin == null)
			admin = signIn(ADMIN, ADMIN_PASS);
		return admin;
	}

	@After
	public void signOutAdmin() throws Exception {
		if (admin != null)
			signOut(admin);
		admin = null;
	}

	/** Adds a user in the seeded department through /bdUser.do?method=save and returns its id. */
	protected String addUser(String code, String name, String pass) throws Exception {
		Call save = call(admin(), "/bdUser.do", "method", "save", "corpid", "C01", "usCode", code, "usName", name,
				"usPass", pass, "deptid", "D01", "roleid", "R01", "usSms", "", "usPsn", "0", "usDh", "",
				"usMailsize", "0", "pop3Zh", "", "pop3Passwd", "");
		assertEquals(null, save.forward());
		return userid(code);
	}

	protected static String userid(String code) {
		return (String) jdbc().queryForObject("select userid from bd_user where us_code=?", new Object[] { code },
				String.class);
	}

	/** The values of one property of the beans of a list. */
	protected static java.util.List values(Object list, String property) throws Exception {
		java.util.List result = new java.util.ArrayList();
		for (Object bean : (java.util.List) list)
			result.add(org.apache.commons.beanutils.PropertyUtils.getProperty(bean, property));
		return result;
	}

}
