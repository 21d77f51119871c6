/*
 * Holds one node row of a summary. It has identity fields (nodeid, nodecode, nodename, nodelevel,
 * nodeend), a count nodecount, three Double money totals and a set of hts_ Integer counters. It
 * has no logic beyond getters and setters and only the implicit default constructor, so every
 * field starts as null. Because all numbers are boxed, callers can tell an unset total from zero,
 * but they must check for null before unboxing.
 */
package com.velrorix.ht.entity;

import java.io.Serializable;

public class HtFltjTemp implements Serializable {

	private static final long serialVersionUID = -3396669647584223872L;
	private String nodeid;
	private String nodecode;
	private String nodename;
	/**
	 * nodeend and nodelevel are plain Integers, and no range is enforced on them here.
	 */
	private Integer nodeend;
	private Integer nodelevel;
	private Integer nodecount;
	private Double nodemoney;// 合同金额
	private Double nodejsmoney;// 合同已结算
	private Double nodewjsmoney;// 合同未结算(已经框算的)
	/**
	 * The hts_ fields are independent counters. Nothing here keeps hts_end and hts_end_w
	 * consistent with nodecount.
	 */
	private Integer hts_end;
	private Integer hts_end_w;// 未结案
	private Integer hts_fj;
	private Integer hts_htbd;
	private Integer hts_dhys;
	private Integer hts_jsjh;
	private Integer hts_jsqk;

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getNodecode() {
		return nodecode;
	}

	public void setNodecode(String nodecode) {
		this.nodecode = nodecode;
	}

	public Integer getNodecount() {
		return nodecount;
	}

	public void setNodecount(Integer nodecount) {
		this.nodecount = nodecount;
	}

	public Integer getNodeend() {
		return nodeend;
	}

	public void setNodeend(Integer nodeend) {
		this.nodeend = nodeend;
	}

	public Double getNodejsmoney() {
		return nodejsmoney;
	}

	public void setNodejsmoney(Double nodejsmoney) {
		this.nodejsmoney = nodejsmoney;
	}

	public Integer getNodelevel() {
		return nodelevel;
	}

	public void setNodelevel(Integer nodelevel) {
		this.nodelevel = nodelevel;
	}

	public Double getNodemoney() {
		return nodemoney;
	}

	public void setNodemoney(Double nodemoney) {
		this.nodemoney = nodemoney;
	}

	public String getNodename() {
		return nodename;
	}

	public void setNodename(String nodename) {
		this.nodename = nodename;
	}

	public Double getNodewjsmoney() {
		return nodewjsmoney;
	}

	public void setNodewjsmoney(Double nodewjsmoney) {
		this.nodewjsmoney = nodewjsmoney;
	}

	public Integer getHts_htbd() {
		return hts_htbd;
	}

	public void setHts_htbd(Integer hts_htbd) {
		this.hts_htbd = hts_htbd;
	}

	public Integer getHts_dhys() {
		return hts_dhys;
	}

	public void setHts_dhys(Integer hts_dhys) {
		this.hts_dhys = hts_dhys;
	}

	public Integer getHts_end() {
		return hts_end;
	}

	public void setHts_end(Integer hts_end) {
		this.hts_end = hts_end;
	}

	public Integer getHts_fj() {
		return hts_fj;
	}

	public void setHts_fj(Integer hts_fj) {
		this.hts_fj = hts_fj;
	}

	public Integer getHts_jsjh() {
		return hts_jsjh;
	}

	public void setHts_jsjh(Integer hts_jsjh) {
		this.hts_jsjh = hts_jsjh;
	}

	public Integer getHts_jsqk() {
		return hts_jsqk;
	}

	public void setHts_jsqk(Integer hts_jsqk) {
		this.hts_jsqk = hts_jsqk;
	}

	public Integer getHts_end_w() {
		return hts_end_w;
	}

	public void setHts_end_w(Integer hts_end_w) {
		this.hts_end_w = hts_end_w;
	}

}
