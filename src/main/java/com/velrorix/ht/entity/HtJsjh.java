/*
 * A serializable bean for one HtJsjh record: a parent HtHtbasedoc, a BdPaymode, a date, a note,
 * three Double values, row and lock markers, a timestamp and a raw set held in htJsqks. It has
 * only the default constructor, so every field is filled through setters. The accessors do no
 * computation.
 */
package com.velrorix.ht.entity;

import com.velrorix.base.pub.entity.BdPaymode;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * HtJsjh entity.
 */

public class HtJsjh implements Serializable {

    // Fields    

	private static final long serialVersionUID = 3312508064729994515L;
	private String pkJsjh;
     private HtHtbasedoc htHtbasedoc;
     private Date jhDate;
     private String jhNote;
     /**
      * The Double fields jhJsje, jhJsbl and jhSjjsje are boxed, so each is null until set and must
      * be null-checked before arithmetic.
      */
     private Double jhJsje;
     private Double jhJsbl;
     private BdPaymode bdPaymode;
     private Short nrow;
     private Short locked;
     private Double jhSjjsje;
     private Date ts;
     /**
      * Starts as an empty set rather than null, so callers can iterate or add at once. The set is
      * raw, so element types are not checked when added.
      */
     private Set htJsqks=new HashSet(0);
    // Constructors

    /** default constructor */
    public HtJsjh() {
    }

    
    // Property accessors

    public String getPkJsjh() {
        return this.pkJsjh;
    }
    
    public void setPkJsjh(String pkJsjh) {
        this.pkJsjh = pkJsjh;
    }

   
    public Date getJhDate() {
        return this.jhDate;
    }
    
    public void setJhDate(Date jhDate) {
        this.jhDate = jhDate;
    }

    public String getJhNote() {
        return this.jhNote;
    }
    
    public void setJhNote(String jhNote) {
        this.jhNote = jhNote;
    }

    public Double getJhJsje() {
        return this.jhJsje;
    }
    
    public void setJhJsje(Double jhJsje) {
        this.jhJsje = jhJsje;
    }

    public Double getJhJsbl() {
        return this.jhJsbl;
    }
    
    public void setJhJsbl(Double jhJsbl) {
        this.jhJsbl = jhJsbl;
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

    public Double getJhSjjsje() {
        return this.jhSjjsje;
    }
    
    public void setJhSjjsje(Double jhSjjsje) {
        this.jhSjjsje = jhSjjsje;
    }

    public Date getTs() {
        return this.ts;
    }
    
    public void setTs(Date ts) {
        this.ts = ts;
    }

	public HtHtbasedoc getHtHtbasedoc() {
		return htHtbasedoc;
	}

	public void setHtHtbasedoc(HtHtbasedoc htHtbasedoc) {
		this.htHtbasedoc = htHtbasedoc;
	}

	public BdPaymode getBdPaymode() {
		return bdPaymode;
	}

	public void setBdPaymode(BdPaymode bdPaymode) {
		this.bdPaymode = bdPaymode;
	}

	/**
	 * Returns the live set, not a copy; changes made through it alter this object.
	 */
	public Set getHtJsqks() {
		return htJsqks;
	}

	/**
	 * The whole set is swapped; passing null removes the empty-set default.
	 */
	public void setHtJsqks(Set htJsqks) {
		this.htJsqks = htJsqks;
	}

   

}
