/*
 * Plain serializable holder of five strings (condTable, condField, condFdType, condFdRefact and
 * condFdName) with getters and setters and no identifier. equals and hashCode come from Object, so
 * two instances with equal fields are still different objects.
 */
package com.velrorix.oa.entity;

import java.io.Serializable;

/**
 * 模板流程条件字段(非持久化)
 */
public class OaTempCondfield implements Serializable {

	private static final long serialVersionUID = 6412830957713462051L;
	/**
	 * No setter checks its argument, so any of the five may be null or blank.
	 */
	private String condTable;
	private String condField;
	private String condFdType;
	private String condFdRefact;
	private String condFdName;

	public OaTempCondfield() {
	}

	public String getCondTable() {
		return this.condTable;
	}

	public void setCondTable(String condTable) {
		this.condTable = condTable;
	}

	public String getCondField() {
		return this.condField;
	}

	public void setCondField(String condField) {
		this.condField = condField;
	}

	public String getCondFdType() {
		return this.condFdType;
	}

	public void setCondFdType(String condFdType) {
		this.condFdType = condFdType;
	}

	public String getCondFdRefact() {
		return this.condFdRefact;
	}

	public void setCondFdRefact(String condFdRefact) {
		this.condFdRefact = condFdRefact;
	}

	public String getCondFdName() {
		return this.condFdName;
	}

	public void setCondFdName(String condFdName) {
		this.condFdName = condFdName;
	}

}
