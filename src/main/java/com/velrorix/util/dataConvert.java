/*
 * Numbers go through one shared parse step, then each typed getter range-checks and narrows the
 * result. Dates go through a strict parseDate with a fixed pattern. The same two patterns format
 * dates back to text, so output of getParaValueDTOS2 parses again with getParaValueDate2.
 */
package com.velrorix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Null-safe conversions of request and form values. Strings and numbers never come back null:
 * bad or missing input gives "" or 0; dates give null.
 */
public class dataConvert {

	private static final String DATE = "yyyy-MM-dd";
	private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

	public static String getParaValueStr(String value) {
		return value == null ? "" : value.trim();
	}

	public static String getParaValueDTOS(Date date) {
		return date == null ? "" : new SimpleDateFormat(DATE).format(date);
	}

	public static String getParaValueDTOS2(Date date) {
		return date == null ? "" : new SimpleDateFormat(DATETIME).format(date);
	}

	/**
	 * Out-of-range values give 0, and fractions are truncated toward zero: "12.9" gives 12, "-3.7"
	 * gives -3 and "3e10" gives 0.
	 */
	public static Integer getParaValueInt(String value) {
		Double d = parse(value);
		if (d == null || d.doubleValue() > Integer.MAX_VALUE || d.doubleValue() < Integer.MIN_VALUE)
			return Integer.valueOf(0);
		return Integer.valueOf(d.intValue());
	}

	/**
	 * Follows the same rule with short bounds, so "40000" gives 0.
	 */
	public static Short getParaValueShort(String value) {
		Double d = parse(value);
		if (d == null || d.doubleValue() > Short.MAX_VALUE || d.doubleValue() < Short.MIN_VALUE)
			return Short.valueOf((short) 0);
		return Short.valueOf(d.shortValue());
	}

	public static Double getParaValueDouble(String value) {
		Double d = parse(value);
		return d == null ? Double.valueOf(0.0) : d;
	}

	/** Parses yyyy-MM-dd; any trailing time text is ignored. */
	public static Date getParaValueDate(String value) {
		return parseDate(value, DATE);
	}

	/** Parses yyyy-MM-dd HH:mm:ss, or a date alone. */
	public static Date getParaValueDate2(String value) {
		Date date = parseDate(value, DATETIME);
		// A date-only value fails the full pattern and is retried with the date pattern.
		return date != null ? date : getParaValueDate(value);
	}

	private static Double parse(String value) {
		if (value == null || value.trim().equals(""))
			return null;
		try {
			double d = Double.parseDouble(value.trim());
			// Double.parseDouble accepts "NaN" and "Infinity", so they are rejected here.
			if (Double.isNaN(d) || Double.isInfinite(d))
				return null;
			return Double.valueOf(d);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Date parseDate(String value, String pattern) {
		if (value == null || value.trim().equals(""))
			return null;
		// Uses a new formatter per call because SimpleDateFormat is not thread-safe. Non-lenient
		// parsing rejects month 13 or day 32 instead of rolling them over.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			return format.parse(value.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
