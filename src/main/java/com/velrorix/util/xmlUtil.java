/*
 * Reads a named attribute from a DOM element or node as trimmed text, returning an empty string
 * for a null node, a missing attribute or any failure.
 */
package com.velrorix.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class xmlUtil {

	public static String getAttribute(Element el, String sName)
	{
		if (el == null) return "";
		String s = null;
		try
		{
			// A missing attribute makes getNamedItem return null, and a non-element node has null
			// attributes; either NullPointerException is caught below.
			s = new String(el.getAttributes().getNamedItem(sName).getNodeValue().trim());
		} catch (Exception e)
		{
			s = "";
		}
		return s.trim();
	}
	
	public static String getAttribute(Node el, String sName)
	{
		if (el == null) return "";
		String s = null;
		try
		{
			s = new String(el.getAttributes().getNamedItem(sName).getNodeValue().trim());
		} catch (Exception e)
		{
			s = "";
		}
		return s.trim();
	}

	
}
