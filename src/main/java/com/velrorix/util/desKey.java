/*
 * Both constructors build one SecretKey that every encrypt and decrypt call reuses, each with a
 * fresh Cipher. Ciphertext travels as lower-case hex produced by toHex and read by fromHex.
 */
package com.velrorix.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of strings (UTF-8) with hex text as ciphertext. The key is the first 8 bytes of
 * the given key string.
 */
public class desKey {

	private static final String DEFAULT_KEY = "velrorixPop3Mail";

	/**
	 * Padding fills whole 8-byte blocks, so a 5-byte text gives 8 bytes, which is 16 hex
	 * characters. Equal texts give equal output under one key.
	 */
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	private SecretKey key;

	public desKey() throws Exception {
		this(DEFAULT_KEY);
	}

	/**
	 * A key text shorter than 8 UTF-8 bytes makes DESKeySpec throw InvalidKeyException.
	 */
	public desKey(String keyText) throws Exception {
		DESKeySpec spec = new DESKeySpec(keyText.getBytes("UTF-8"));
		key = SecretKeyFactory.getInstance("DES").generateSecret(spec);
	}

	public String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return toHex(cipher.doFinal(text.getBytes("UTF-8")));
	}

	public String decrypt(String hex) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(fromHex(hex)), "UTF-8");
	}

	/**
	 * Writes two zero-padded digits per byte; for example, 0x0a gives "0a".
	 */
	static String toHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			if (b < 0x10)
				sb.append('0');
			sb.append(Integer.toHexString(b));
		}
		return sb.toString();
	}

	/**
	 * An odd length throws IllegalArgumentException, and a non-hex pair throws
	 * NumberFormatException.
	 */
	private static byte[] fromHex(String hex) {
		String s = hex.trim();
		if (s.length() % 2 != 0)
			throw new IllegalArgumentException("bad hex length");
		byte[] bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}
}
