package com.velrorix.util;

/**
 * One-way encoding of a linked system's password (md5Key digest).
 */
public class PasswordCheckerAndEncoder {

	public static String encoder(String password) {
		return new md5Key().getkeyBeanofStr(password);
	}
}
