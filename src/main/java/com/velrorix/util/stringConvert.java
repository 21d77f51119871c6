package com.velrorix.util;

/**
 * Escaping of text for XML output and for hand-built SQL.
 */
public class stringConvert {

	/** Escapes & < > " ' for use in XML text and attribute values; null gives "". */
	public static String outXML(String value) {
		if (value == null)
			return "";
		StringBuffer sb = new StringBuffer(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Neutralises SQL injection characters: ' becomes ‘, ; and -- are dropped. Null stays null. */
	public static String nickSqlIn(String value) {
		if (value == null)
			return null;
		return value.replace('\'', '‘').replace(";", "").replaceAll("-{2,}", "");
	}
}
