package com.velrorix.util;

import java.util.Date;

import org.apache.commons.beanutils.Converter;

/**
 * beanutils converter for java.util.Date form properties: yyyy-MM-dd with optional HH:mm:ss;
 * null, blank or unparseable input gives null.
 */
public class dateConvert implements Converter {

	public Object convert(Class type, Object value) {
		if (value == null)
			return null;
		if (value instanceof Date)
			return value;
		return dataConvert.getParaValueDate2(value.toString());
	}
}
