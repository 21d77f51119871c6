/*
 * A serializable bean for one HtHtbg record tied to a parent HtHtbasedoc, holding a date, several
 * text fields, row and lock markers and a timestamp. Each accessor reads or replaces a single
 * field with no checks or conversion, so nulls pass through unchanged.
 */
package com.velrorix.ht.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * HtHtbg entity.
 */

public class HtHtbg implements Serializable {

    // Fields    

	private static final long serialVersionUID = 5060342525634750531L;
	private String pkHtbg;
     /**
      * No constructor assigns this reference, so it stays null until setHtHtbasedoc is called.
      */
     private HtHtbasedoc htHtbasedoc;
     private Date bgDate;
     private String bgYy;
     private String bgNote;
     private String bgYj;
     private String bgLx;
     private String bgCbr;
     private String bgPzr;
     /**
      * nrow, locked and ts are boxed or object types, so an unset value is null rather than 0. A
      * caller that unboxes nrow or locked must test for null first.
      */
     private Short nrow;
     private Short locked;
     private Date ts;
   
    // Constructors

    /** default constructor */
    public HtHtbg() {
    }

	/** minimal constructor */
    public HtHtbg(String pkHtbg) {
        // Only the key is filled; every other field, including the parent reference, remains null.
        this.pkHtbg = pkHtbg;
    }
    
    /** full constructor */
    public HtHtbg(String pkHtbg, String pkHtbasedoc, Date bgDate, String bgYy, String bgNote, String bgYj, String bgLx, String bgCbr, String bgPzr, Short nrow, Short locked, Date ts) {
        // The values are copied straight into fields with no validation, so any argument may be
        // null.
        this.pkHtbg = pkHtbg;
       
        this.bgDate = bgDate;
        this.bgYy = bgYy;
        this.bgNote = bgNote;
        this.bgYj = bgYj;
        this.bgLx = bgLx;
        this.bgCbr = bgCbr;
        this.bgPzr = bgPzr;
        this.nrow = nrow;
        this.locked = locked;
        this.ts = ts;
    }

   
    // Property accessors

    public String getPkHtbg() {
        return this.pkHtbg;
    }
    
    public void setPkHtbg(String pkHtbg) {
        this.pkHtbg = pkHtbg;
    }

   
    public Date getBgDate() {
        return this.bgDate;
    }
    
    public void setBgDate(Date bgDate) {
        this.bgDate = bgDate;
    }

    public String getBgYy() {
        return this.bgYy;
    }
    
    public void setBgYy(String bgYy) {
        this.bgYy = bgYy;
    }

    public String getBgNote() {
        return this.bgNote;
    }
    
    public void setBgNote(String bgNote) {
        this.bgNote = bgNote;
    }

    public String getBgYj() {
        return this.bgYj;
    }
    
    public void setBgYj(String bgYj) {
        this.bgYj = bgYj;
    }

    public String getBgLx() {
        return this.bgLx;
    }
    
    public void setBgLx(String bgLx) {
        this.bgLx = bgLx;
    }

    public String getBgCbr() {
        return this.bgCbr;
    }
    
    public void setBgCbr(String bgCbr) {
        this.bgCbr = bgCbr;
    }

    public String getBgPzr() {
        return this.bgPzr;
    }
    
    public void setBgPzr(String bgPzr) {
        this.bgPzr = bgPzr;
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

    public Date getTs() {
        return this.ts;
    }
    
    public void setTs(Date ts) {
        this.ts = ts;
    }

	/**
	 * Returns the held reference as is; it can be null when no setter has run.
	 */
	public HtHtbasedoc getHtHtbasedoc() {
		return htHtbasedoc;
	}

	/**
	 * The reference is replaced wholesale, and nothing here updates the parent's own state.
	 */
	public void setHtHtbasedoc(HtHtbasedoc htHtbasedoc) {
		this.htHtbasedoc = htHtbasedoc;
	}
}
