/*
 * Carries one detail line tied to a contract header (htHtbasedoc) and an HtHtbd record. It holds a
 * date, three Double amounts dhSl, dhDj and dhJe, descriptive strings, two Short flags and a ts
 * timestamp. It is a plain serializable bean: every member is a constructor or a getter/setter
 * pair. Nothing computes or checks one value from another, so dhJe is stored as given and is not
 * derived from dhSl and dhDj.
 */
package com.velrorix.ht.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * HtDhys entity.
 */

public class HtDhys implements Serializable {

	// Fields

	private static final long serialVersionUID = -4116328367293322240L;
	/**
	 * Identifier, and the only field the minimal constructor fills.
	 */
	private String pkDhys;
	private HtHtbasedoc htHtbasedoc;
	private Date dhDate;
	private HtHtbd htHtbd;
	private String dhNote;
	private Double dhSl;
	private Double dhDj;
	private Double dhJe;
	/**
	 * nrow and locked are boxed Shorts, so null means not set, and unboxing a null throws.
	 */
	private Short nrow;
	private Short locked;
	private String dhSfr;
	private String dhMc;
	private String dhGg;
	private String dhXh;
	private String dhDfdw;
	private String dhDfsfr;
	private Date ts;
	/**
	 * No constructor sets dhDw, so it is filled only through setDhDw.
	 */
	private String dhDw;// 单位

	// Constructors

	/** default constructor */
	public HtDhys() {
	}

	/** minimal constructor */
	public HtDhys(String pkDhys) {
		this.pkDhys = pkDhys;
	}

	/** full constructor */
	public HtDhys(String pkDhys, String pkHtbasedoc, Date dhDate,
			String pkHtbd, String dhNote, Double dhSl, Double dhDj,
			Double dhJe, Short nrow, Short locked, String dhSfr, String dhMc,
			String dhGg, String dhXh, String dhDfdw, String dhDfsfr) {
		// htHtbasedoc, htHtbd, ts and dhDw are not assigned here and stay null until their setters
		// are called.
		this.pkDhys = pkDhys;
		this.dhDate = dhDate;
		this.dhNote = dhNote;
		this.dhSl = dhSl;
		this.dhDj = dhDj;
		this.dhJe = dhJe;
		this.nrow = nrow;
		this.locked = locked;
		this.dhSfr = dhSfr;
		this.dhMc = dhMc;
		this.dhGg = dhGg;
		this.dhXh = dhXh;
		this.dhDfdw = dhDfdw;
		this.dhDfsfr = dhDfsfr;
	}

	// Property accessors

	public String getPkDhys() {
		return this.pkDhys;
	}

	public void setPkDhys(String pkDhys) {
		this.pkDhys = pkDhys;
	}

	/**
	 * Returns the stored Date object itself, so changing it also changes this entity.
	 */
	public Date getDhDate() {
		return this.dhDate;
	}

	public void setDhDate(Date dhDate) {
		this.dhDate = dhDate;
	}

	public String getDhNote() {
		return this.dhNote;
	}

	public void setDhNote(String dhNote) {
		this.dhNote = dhNote;
	}

	public Double getDhSl() {
		return this.dhSl;
	}

	public void setDhSl(Double dhSl) {
		this.dhSl = dhSl;
	}

	public Double getDhDj() {
		return this.dhDj;
	}

	public void setDhDj(Double dhDj) {
		this.dhDj = dhDj;
	}

	public Double getDhJe() {
		return this.dhJe;
	}

	public void setDhJe(Double dhJe) {
		this.dhJe = dhJe;
	}

	public Short getNrow() {
		return this.nrow;
	}

	public void setNrow(Short nrow) {
		this.nrow = nrow;
	}

	public Short getLocked() {
		return this.locked;
	}

	public void setLocked(Short locked) {
		this.locked = locked;
	}

	public String getDhSfr() {
		return this.dhSfr;
	}

	public void setDhSfr(String dhSfr) {
		this.dhSfr = dhSfr;
	}

	public String getDhMc() {
		return this.dhMc;
	}

	public void setDhMc(String dhMc) {
		this.dhMc = dhMc;
	}

	public String getDhGg() {
		return this.dhGg;
	}

	public void setDhGg(String dhGg) {
		this.dhGg = dhGg;
	}

	public String getDhXh() {
		return this.dhXh;
	}

	public void setDhXh(String dhXh) {
		this.dhXh = dhXh;
	}

	public String getDhDfdw() {
		return this.dhDfdw;
	}

	public void setDhDfdw(String dhDfdw) {
		this.dhDfdw = dhDfdw;
	}

	public String getDhDfsfr() {
		return this.dhDfsfr;
	}

	public void setDhDfsfr(String dhDfsfr) {
		this.dhDfsfr = dhDfsfr;
	}

	public HtHtbasedoc getHtHtbasedoc() {
		return htHtbasedoc;
	}

	public void setHtHtbasedoc(HtHtbasedoc htHtbasedoc) {
		this.htHtbasedoc = htHtbasedoc;
	}

	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}

	public String getDhDw() {
		return dhDw;
	}

	public void setDhDw(String dhDw) {
		this.dhDw = dhDw;
	}

	public HtHtbd getHtHtbd() {
		return htHtbd;
	}

	public void setHtHtbd(HtHtbd htHtbd) {
		this.htHtbd = htHtbd;
	}

}
