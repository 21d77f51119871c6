/*
 * Serializable holder for a summary row: an id, a name and a code, the Integer counts sns, bjs,
 * ysfbjs and wsfbjs, and the Double amounts sfje, ysfje and wsfje, each only stored and returned.
 */
package com.velrorix.base.pub.entity;

import java.io.Serializable;

/**
 * 临时统计条件控制类。在此类中构造条件，在查询根据此类中的条件构造语句。
 * 
 */
public class TempTjhz implements Serializable{

	/**
	 * Fixed serialVersionUID; changing it stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 547447610835496748L;

	/* 统计结果主键 */
	private String tjpkid;

	/* 统计结果名称 */
	private String tjpkname;
	
	/* 统计结果代码 */
	private String tjpkcode;

	/* 护士人数 */
	private Integer sns;

	/* 病床数 */
	private Integer bjs;

	/* 实发金额 */
	private Double sfje;
	
	/* 应设置数 */
	private Integer ysfbjs;
	
	/* 未设置数 */
	private Integer wsfbjs;
	
	/* 应设比例 */
	private Double ysfje;
	
	/* 未设比例 */
	private Double wsfje;
	

	/**
	 * Count getters return Integer and amount getters return Double, and both are null until set;
	 * nothing here computes ysfje or wsfje from the counts, so callers must fill them.
	 */
	public Integer getBjs() {
		return bjs;
	}

	public void setBjs(Integer bjs) {
		this.bjs = bjs;
	}

	public Double getSfje() {
		return sfje;
	}

	public void setSfje(Double sfje) {
		this.sfje = sfje;
	}

	public Integer getSns() {
		return sns;
	}

	public void setSns(Integer sns) {
		this.sns = sns;
	}

	public String getTjpkcode() {
		return tjpkcode;
	}

	public void setTjpkcode(String tjpkcode) {
		this.tjpkcode = tjpkcode;
	}

	public String getTjpkid() {
		return tjpkid;
	}

	public void setTjpkid(String tjpkid) {
		this.tjpkid = tjpkid;
	}

	public String getTjpkname() {
		return tjpkname;
	}

	public void setTjpkname(String tjpkname) {
		this.tjpkname = tjpkname;
	}

	public Integer getWsfbjs() {
		return wsfbjs;
	}

	public void setWsfbjs(Integer wsfbjs) {
		this.wsfbjs = wsfbjs;
	}

	public Double getWsfje() {
		return wsfje;
	}

	public void setWsfje(Double wsfje) {
		this.wsfje = wsfje;
	}

	/**
	 * ysfbjs and wsfbjs are independent fields; the class does not keep them consistent with bjs.
	 */
	public Integer getYsfbjs() {
		return ysfbjs;
	}

	public void setYsfbjs(Integer ysfbjs) {
		this.ysfbjs = ysfbjs;
	}

	public Double getYsfje() {
		return ysfje;
	}

	public void setYsfje(Double ysfje) {
		this.ysfje = ysfje;
	}

}
