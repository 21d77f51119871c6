/*
 * A serializable bean for one HtZxqk record linked to a parent HtHtbasedoc, holding a date, text
 * fields, a Double value, Short markers and a timestamp. The getter and setter for each field only
 * read or replace it, with no checks.
 */
package com.velrorix.ht.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * HtZxqk entity.
 */

public class HtZxqk implements Serializable {

    // Fields    

	private static final long serialVersionUID = -9017945745084835141L;
	private String pkZxqk;
     private HtHtbasedoc htHtbasedoc;
     private Date zxDate;
     private String zxNote;
     private String zxSfyc;
     private String zxYcsm;
     /**
      * zxWcjt and the Short fields are boxed, so each is null until set.
      */
     private Double zxWcjt;
     private Short nrow;
     private Short locked;
     /**
      * zxHtend is a Short marker with no range enforced here; any Short or null is accepted.
      */
     private Short zxHtend;
     private Date ts;
   
    // Constructors

    /** default constructor */
    public HtZxqk() {
    }

	/** minimal constructor */
    public HtZxqk(String pkZxqk) {
        // Only the key is filled; the parent reference and all other fields stay null.
        this.pkZxqk = pkZxqk;
    }
    
    // Property accessors

    public String getPkZxqk() {
        return this.pkZxqk;
    }
    
    public void setPkZxqk(String pkZxqk) {
        this.pkZxqk = pkZxqk;
    }

  
    public void setZxDate(Date zxDate) {
        this.zxDate = zxDate;
    }

    public String getZxNote() {
        return this.zxNote;
    }
    
    public void setZxNote(String zxNote) {
        this.zxNote = zxNote;
    }

    public String getZxSfyc() {
        return this.zxSfyc;
    }
    
    public void setZxSfyc(String zxSfyc) {
        this.zxSfyc = zxSfyc;
    }

    public String getZxYcsm() {
        return this.zxYcsm;
    }
    
    public void setZxYcsm(String zxYcsm) {
        this.zxYcsm = zxYcsm;
    }

    public Double getZxWcjt() {
        return this.zxWcjt;
    }
    
    public void setZxWcjt(Double zxWcjt) {
        this.zxWcjt = zxWcjt;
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

	public HtHtbasedoc getHtHtbasedoc() {
		return htHtbasedoc;
	}

	/**
	 * The parent reference is replaced as given, including null, with no check on the passed
	 * object.
	 */
	public void setHtHtbasedoc(HtHtbasedoc htBasedoc) {
		this.htHtbasedoc = htBasedoc;
	}

	public Date getZxDate() {
		return zxDate;
	}

	public Short getZxHtend() {
		return zxHtend;
	}

	public void setZxHtend(Short zxHtend) {
		this.zxHtend = zxHtend;
	}

   
}
