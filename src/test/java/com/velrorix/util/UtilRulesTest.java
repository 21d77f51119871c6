/*
 * Unit tests that pin down the helper behaviour the application relies on: null and bad input give
 * defaults instead of errors, fixed date formats, half-up money rounding, XML escaping and SQL
 * quote neutralising, a fixed MD5 digest, DES ciphers that depend on the key, and the three-user
 * default licence. Each test calls the helpers directly and shares only the date builder.
 */
package com.velrorix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * The conversion, money, escaping, key and licence rules the rest of the application relies on.
 */
public class UtilRulesTest {

	private static Date date(int y, int m, int d, int h, int min, int s) {
		Calendar cal = Calendar.getInstance();
		// Clearing first zeroes the milliseconds, so built dates equal dates parsed from
		// second-precision strings.
		cal.clear();
		// Calendar months start at zero, so January is passed as 0.
		cal.set(y, m - 1, d, h, min, s);
		return cal.getTime();
	}

	@Test
	public void dataConvertGivesDefaultsInsteadOfNull() {
		assertEquals("", dataConvert.getParaValueStr(null));
		assertEquals("abc", dataConvert.getParaValueStr("  abc "));
		assertEquals(Integer.valueOf(0), dataConvert.getParaValueInt(null));
		assertEquals(Integer.valueOf(0), dataConvert.getParaValueInt(" "));
		assertEquals(Integer.valueOf(0), dataConvert.getParaValueInt("x1"));
		assertEquals(Integer.valueOf(42), dataConvert.getParaValueInt(" 42 "));
		// A decimal string is still accepted and gives its whole part.
		assertEquals(Integer.valueOf(5), dataConvert.getParaValueInt("5.0"));
		assertEquals(Short.valueOf((short) 0), dataConvert.getParaValueShort("bad"));
		// A value outside the short range gives 0 instead of wrapping.
		assertEquals(Short.valueOf((short) 0), dataConvert.getParaValueShort("70000"));
		assertEquals(Short.valueOf((short) 7), dataConvert.getParaValueShort("7"));
		assertEquals(Double.valueOf(0.0), dataConvert.getParaValueDouble(""));
		assertEquals(Double.valueOf(12.5), dataConvert.getParaValueDouble("12.5"));
	}

	@Test
	public void dataConvertFormatsAndParsesDates() {
		Date ts = date(2024, 1, 5, 13, 4, 5);
		assertEquals("2024-01-05", dataConvert.getParaValueDTOS(ts));
		assertEquals("2024-01-05 13:04:05", dataConvert.getParaValueDTOS2(ts));
		assertEquals("", dataConvert.getParaValueDTOS(null));
		assertEquals("", dataConvert.getParaValueDTOS2(null));
		assertEquals(date(2024, 1, 5, 0, 0, 0), dataConvert.getParaValueDate("2024-01-05 00:00:00.0"));
		// Only the day part is kept; the time of day is dropped.
		assertEquals(date(2024, 1, 5, 0, 0, 0), dataConvert.getParaValueDate("2024-01-05 13:04:05"));
		// The full timestamp survives a format-and-parse round trip at second precision.
		assertEquals(ts, dataConvert.getParaValueDate2(dataConvert.getParaValueDTOS2(ts)));
		assertNull(dataConvert.getParaValueDate(null));
		assertNull(dataConvert.getParaValueDate(" "));
		assertNull(dataConvert.getParaValueDate("not a date"));
		assertNull(dataConvert.getParaValueDate("2024-13-40"));
		assertNull(new dateConvert().convert(Date.class, ""));
	}

	@Test
	public void doubleFuncRoundsHalfUpAndFormatsMoney() {
		// The double nearest 2.675 lies just below it, yet the result is 2.68, so rounding works
		// on the decimal form.
		assertEquals("2.68", doubleFunc.dToString(Double.valueOf(2.675), 2));
		assertEquals("1235", doubleFunc.dToString(Double.valueOf(1234.5), 0));
		assertEquals("0.00", doubleFunc.dToString(null, 2));
		assertEquals(1.01, doubleFunc.round(1.005, 2), 0.0);
		// Negative halves round away from zero, mirroring the positive case.
		assertEquals(-1.01, doubleFunc.round(-1.005, 2), 0.0);
		assertEquals(Double.valueOf(0.1), doubleFunc.sub(Double.valueOf(0.3), Double.valueOf(0.2)));
		assertEquals(0.3, doubleFunc.add(0.1, 0.2), 0.0);
		// Division by zero gives 0.0 rather than infinity or an exception.
		assertEquals(0.0, doubleFunc.div(5.0, 0.0), 0.0);
		assertEquals(Double.valueOf(0.0), doubleFunc.sToDouble("abc"));

		// Thousands are grouped and 1234.565 rounds half-up to .57.
		assertEquals("1,234.57", doubleFunc.moneyToStr(Double.valueOf(1234.565)));
		assertEquals("0.00", doubleFunc.moneyToStr(null));
	}

	@Test
	public void stringConvertEscapesXmlAndNeutralisesSql() {
		assertEquals("a&amp;b&lt;c&gt;&quot;d&quot;&#39;e&#39;", stringConvert.outXML("a&b<c>\"d\"'e'"));
		assertEquals("", stringConvert.outXML(null));
		assertNull(stringConvert.nickSqlIn(null));
		// The straight quote becomes a typographic one, and the semicolon and double dash are
		// removed while the space before them stays.
		assertEquals("x‘ or 1=1 ", stringConvert.nickSqlIn("x' or 1=1; --"));
		assertEquals("张三", stringConvert.nickSqlIn("张三"));
	}

	@Test
	public void keysDigestAndEncrypt() throws Exception {
		String digest = new md5Key().getkeyBeanofStr("admin123");
		assertEquals("0192023a7bbd73250516f069df18b500", digest);
		// The encoder and the MD5 helper must give the same digest for stored passwords to match.
		assertEquals(digest, PasswordCheckerAndEncoder.encoder("admin123"));

		desKey byDefault = new desKey();
		desKey licence = new desKey("DES_KEY_PLACEHOLDER");
		String cipher = byDefault.encrypt("pop3密码");
		// Ciphertext is lower-case hex, so it can be stored as plain text.
		assertTrue(cipher.matches("[0-9a-f]+"));
		assertEquals("pop3密码", byDefault.decrypt(cipher));
		String three = licence.encrypt("3");
		// A one-character input fills one 8-byte block, which is 16 hex digits.
		assertEquals(16, three.length());
		assertEquals("3", licence.decrypt(three));
		// The default key and the named key must give different ciphertext for the same input.
		assertNotEquals(three, byDefault.encrypt("3"));
		assertNotEquals(cipher, licence.encrypt("pop3密码"));
	}

	@Test
	public void licenceDefaultsToThreeUsersWithoutVendorLib() {
		// sysProtect writes bin/vendor.lib only when bin/ exists; it never creates the directory.
		File bin = new File("bin");
		// The test is skipped rather than failed when a bin directory is already present.
		assumeFalse(bin.exists());
		sysProtect.getInstance();
		assertEquals(3, sysProtect.getLicenseUsers());
		assertFalse(bin.exists());
	}
}
