/*
 * A serializable bean for one HtJsqk record, pointing at a parent HtHtbasedoc, an HtJsjh and a
 * BdPaymode, and holding a date, note, two text fields, a Double value, row and lock markers and a
 * timestamp. Its object references are filled only through their setters. The other accessors read
 * or replace one field each.
 */
package com.velrorix.ht.entity;

import com.velrorix.base.pub.entity.BdPaymode;

import java.io.Serializable;
import java.util.Date;

/**
 * HtJsqk entity.
 */

public class HtJsqk implements Serializable {

    // Fields    

	private static final long serialVersionUID = 7819240335360877469L;
	private String pkJsqk;
     /**
      * htHtbasedoc, htJsjh and bdPaymode are set only by their setters and start null in every
      * constructor.
      */
     private HtHtbasedoc htHtbasedoc;
     private Date jsDate;
     private String jsNote;
     private String jsCbr;
     private String jsDfcbr;
     /**
      * jsMoney is a boxed Double, so it is null until set and needs a check before unboxing.
      */
     private Double jsMoney;
     private HtJsjh htJsjh;
     private Short nrow;
     private Short locked;
     private BdPaymode bdPaymode;
     private Date ts;
   
    // Constructors

    /** default constructor */
    public HtJsqk() {
    }

	/** minimal constructor */
    public HtJsqk(String pkJsqk) {
        // Only the key is filled; all other fields stay null.
        this.pkJsqk = pkJsqk;
    }
    
    /** full constructor */
    public HtJsqk(String pkJsqk, String pkHtbasedoc, Date jsDate, String jsNote, String jsCbr, String jsDfcbr, Double jsMoney, String pkJsjh, Short nrow, Short locked, String paymodeid, Date ts) {
        // Only scalar values are copied here, and the object references are left null for the
        // setters.
        this.pkJsqk = pkJsqk;
       
        this.jsDate = jsDate;
        this.jsNote = jsNote;
        this.jsCbr = jsCbr;
        this.jsDfcbr = jsDfcbr;
        this.jsMoney = jsMoney;
       
       
        this.nrow = nrow;
        this.locked = locked;
        this.ts = ts;
    }

   
    // Property accessors

    public String getPkJsqk() {
        return this.pkJsqk;
    }
    
    public void setPkJsqk(String pkJsqk) {
        this.pkJsqk = pkJsqk;
    }

   
    public Date getJsDate() {
        return this.jsDate;
    }
    
    public void setJsDate(Date jsDate) {
        this.jsDate = jsDate;
    }

    public String getJsNote() {
        return this.jsNote;
    }
    
    public void setJsNote(String jsNote) {
        this.jsNote = jsNote;
    }

    public String getJsCbr() {
        return this.jsCbr;
    }
    
    public void setJsCbr(String jsCbr) {
        this.jsCbr = jsCbr;
    }

    public String getJsDfcbr() {
        return this.jsDfcbr;
    }
    
    public void setJsDfcbr(String jsDfcbr) {
        this.jsDfcbr = jsDfcbr;
    }

    public Double getJsMoney() {
        return this.jsMoney;
    }
    
    public void setJsMoney(Double jsMoney) {
        this.jsMoney = jsMoney;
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

	public BdPaymode getBdPaymode() {
		return bdPaymode;
	}

	public void setBdPaymode(BdPaymode bdPaymode) {
		this.bdPaymode = bdPaymode;
	}

	public HtHtbasedoc getHtHtbasedoc() {
		return htHtbasedoc;
	}

	public void setHtHtbasedoc(HtHtbasedoc htHtbasedoc) {
		this.htHtbasedoc = htHtbasedoc;
	}

	/**
	 * Returns the linked HtJsjh as held. Nothing here keeps it in step with that object's htJsqks
	 * set, so callers update both sides themselves.
	 */
	public HtJsjh getHtJsjh() {
		return htJsjh;
	}

	public void setHtJsjh(HtJsjh htJsjh) {
		this.htJsjh = htJsjh;
	}
   
}
