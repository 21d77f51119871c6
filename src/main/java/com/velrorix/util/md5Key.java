/*
 * Hashes a string with the JDK MessageDigest MD5 engine and passes the digest bytes to
 * desKey.toHex to build the text.
 */
package com.velrorix.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string (UTF-8 bytes) as 32 lower-case hex characters.
 */
public class md5Key {

	public md5Key() {
	}

	public String getkeyBeanofStr(String value) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null value is hashed as if it were the empty string, so null never raises an
			// exception here.
			byte[] digest = md.digest((value == null ? "" : value).getBytes("UTF-8"));
			return desKey.toHex(digest);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
