/*
 * Serializable row for one node of a tree listing, carrying a company id, a department id, a
 * numeric node id and type, a code, a name, and the Integer nodeend and nodelevel values; it only
 * stores and returns them.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

public class BdTreeList implements Serializable {

	private static final long serialVersionUID = 4827614945913032562L;
	private String corpid;
	private String deptid;
	/**
	 * Node id and type are Integer, not String as FltjRow's nodeid is, so code moving data between
	 * the two types must convert.
	 */
	private Integer nodeid;
	private Integer nodetype;
	private String nodecode;
	private String nodename;
	private Integer nodeend;
	private Integer nodelevel;

	public BdTreeList() {
	};

	/**
	 * Sets every field except deptid, which stays null until setDeptid is called.
	 */
	public BdTreeList(String corpid, Integer nodeid, Integer nodetype,
			String nodecode, String nodename, Integer nodeend, Integer nodelevel) {
		this.corpid = corpid;
		this.nodeid = nodeid;
		this.nodename = nodename;
		this.nodecode = nodecode;
		this.nodeend = nodeend;
		this.nodelevel = nodelevel;
		this.nodetype = nodetype;
	}

	public String getCorpid() {
		return corpid;
	}

	public void setCorpid(String corpid) {
		this.corpid = corpid;
	}

	public Integer getNodeid() {
		return nodeid;
	}

	public void setNodeid(Integer nodeid) {
		this.nodeid = nodeid;
	}

	public Integer getNodetype() {
		return nodetype;
	}

	public void setNodetype(Integer nodetype) {
		this.nodetype = nodetype;
	}

	public Integer getNodeend() {
		return nodeend;
	}

	public void setNodeend(Integer nodeend) {
		this.nodeend = nodeend;
	}

	public Integer getNodelevel() {
		return nodelevel;
	}

	public void setNodelevel(Integer nodelevel) {
		this.nodelevel = nodelevel;
	}

	public String getNodecode() {
		return nodecode;
	}

	public void setNodecode(String nodecode) {
		this.nodecode = nodecode;
	}

	public String getNodename() {
		return nodename;
	}

	public void setNodename(String nodename) {
		this.nodename = nodename;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}
}
