package com.velrorix.base.face;

import java.lang.reflect.Method;

import com.velrorix.util.SpringHelper;

/**
 * Item lists of base documents for form fields: script name "ref"+X is served by bean
 * "bd"+X+"Manager" and its getItemsXML(String[]).
 */
public class baseManager {

	public baseManager() {
	}

	/**
	 * Returns the sitem elements of the matching manager, or "" for an unknown name or a failure.
	 */
	public String getBasedocItemsXML(String scriptName, String[] paras) {
		if (scriptName == null)
			return "";
		String name = scriptName.trim();
		if (!name.startsWith("ref") || name.length() <= 3)
			return "";
		try {
			Object manager = SpringHelper.getBean("bd" + name.substring(3) + "Manager");
			Method method = manager.getClass().getMethod("getItemsXML", new Class[] { String[].class });
			Object result = method.invoke(manager, new Object[] { paras });
			return result == null ? "" : result.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
