/*
 * Static lookups of a user's read, write and manage rights on a function code, each delegating to
 * the matching getUserRight method of the bdUserManager bean.
 */
package com.velrorix.base.face;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.util.SpringHelper;

/**
 * A user's rights on a function code (0 or 1), from BdUserManager.
 */
public class userRight {

	/**
	 * The bean is fetched from SpringHelper on every call, so this class keeps no manager
	 * reference of its own.
	 */
	private static BdUserManager getManager() {
		return (BdUserManager) SpringHelper.getBean("bdUserManager");
	}

	public static Integer getRightRead(String userid, String fucode) {
		return getManager().getUserRightRead(userid, fucode);
	}

	public static Integer getRightWrite(String userid, String fucode) {
		return getManager().getUserRightWrite(userid, fucode);
	}

	public static Integer getRightMan(String userid, String fucode) {
		return getManager().getUserRightMan(userid, fucode);
	}
}
