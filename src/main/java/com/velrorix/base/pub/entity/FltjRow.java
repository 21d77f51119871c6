/*
 * Serializable row for a tree-shaped statistics result: each node has a code, a name, nodeend and
 * nodelevel, plus an Integer count and a Double value nodeyz.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

public class FltjRow implements Serializable {

	private static final long serialVersionUID = 5915853178556763383L;

	public FltjRow() {
	};
	
	/**
	 * A String here, unlike the Integer nodeid of BdTreeList, and the six-argument constructor
	 * does not set it, so it is null until setNodeid.
	 */
	private String nodeid;
	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}
	public FltjRow(String nodecode, String nodename, Integer nodeend, Integer nodelevel
				   ,Integer nodecount,Double nodeyz){
		this.nodename = nodename;
		this.nodecode = nodecode;
		this.nodeend = nodeend;
		this.nodelevel = nodelevel;
		this.nodecount = nodecount;
		this.nodeyz = nodeyz;
	}

	/**
	 * Declared after the constructor, but Java initialises fields before any constructor body
	 * runs, so the assignments above are not lost.
	 */
	private String nodecode;
	private String nodename;
	private Integer nodeend;
	private Integer nodelevel;
	private Integer nodecount;
	private Double nodeyz;
	
	
	public Integer getNodecount() {
		return nodecount;
	}
	public void setNodecount(Integer nodecount) {
		this.nodecount = nodecount;
	}
	public Double getNodeyz() {
		return nodeyz;
	}
	public void setNodeyz(Double nodeyz) {
		this.nodeyz = nodeyz;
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
}
