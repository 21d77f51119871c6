/*
 * A serializable bean for one HtHtbd record: it links to a parent HtHtbasedoc and holds dates,
 * text and Double values, row and lock markers, and a set of HtDhys children. Most accessors only
 * read or replace one field. getBdDhsl and getBdDhje are the exception: on each call they rebuild
 * their own field by summing the children's getDhSl or getDhJe values. What setBdDhsl and
 * setBdDhje stored is therefore never what those getters return.
 */
package com.velrorix.ht.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * HtHtbd entity.
 */

public class HtHtbd implements Serializable {

    // Fields    

	private static final long serialVersionUID = 8531077637981168521L;
	private String pkHtbd;
     private HtHtbasedoc htHtbasedoc;
     private Date bdJhrq;
     private String bdCpmc;
     private String bdCpgg;
     private String bdCpxh;
     private String bdCpdw;
     private Double bdCpsl;
     private Double bdCpdj;
     private Double bdCpje;
   
   
    private Short nrow;
     private Short locked;
     private Date ts;
   
     private String bdNote;
     /**
      * Starts as an empty HashSet, so both summing getters return 0.0 on a new object. The set is
      * raw, so every element must be an HtDhys or the cast in the getters throws
      * ClassCastException.
      */
     private Set htDhyss=new HashSet(0);
     private Double bdDhsl;
     private Double bdDhje;
     
    // Constructors

    /** default constructor */
    public HtHtbd() {
    }

	/** minimal constructor */
    public HtHtbd(String pkHtbd) {
        this.pkHtbd = pkHtbd;
    }
    
    /** full constructor */
    public HtHtbd(String pkHtbd, String pkHtbasedoc, Date bdJhrq, String bdCpmc, String bdCpgg, String bdCpxh, String bdCpdw, Double bdCpsl, Double bdCpdj, Double bdCpje, Short nrow, Short locked, Date ts) {
        this.pkHtbd = pkHtbd;
        // The parent is built from the key alone through HtHtbasedoc's one-argument constructor,
        // so only its key is supplied here.
        this.htHtbasedoc = new HtHtbasedoc(pkHtbasedoc);
        this.bdJhrq = bdJhrq;
        this.bdCpmc = bdCpmc;
        this.bdCpgg = bdCpgg;
        this.bdCpxh = bdCpxh;
        this.bdCpdw = bdCpdw;
        this.bdCpsl = bdCpsl;
        this.bdCpdj = bdCpdj;
        this.bdCpje = bdCpje;
        this.nrow = nrow;
        this.locked = locked;
        this.ts = ts;
    }

   
    // Property accessors

    public String getPkHtbd() {
        return this.pkHtbd;
    }
    
    public void setPkHtbd(String pkHtbd) {
        this.pkHtbd = pkHtbd;
    }

   
    public Date getBdJhrq() {
        return this.bdJhrq;
    }
    
    public void setBdJhrq(Date bdJhrq) {
        this.bdJhrq = bdJhrq;
    }

    public String getBdCpmc() {
        return this.bdCpmc;
    }
    
    public void setBdCpmc(String bdCpmc) {
        this.bdCpmc = bdCpmc;
    }

    public String getBdCpgg() {
        return this.bdCpgg;
    }
    
    public void setBdCpgg(String bdCpgg) {
        this.bdCpgg = bdCpgg;
    }

    public String getBdCpxh() {
        return this.bdCpxh;
    }
    
    public void setBdCpxh(String bdCpxh) {
        this.bdCpxh = bdCpxh;
    }

    public String getBdCpdw() {
        return this.bdCpdw;
    }
    
    public void setBdCpdw(String bdCpdw) {
        this.bdCpdw = bdCpdw;
    }

    public Double getBdCpsl() {
        return this.bdCpsl;
    }
    
    public void setBdCpsl(Double bdCpsl) {
        this.bdCpsl = bdCpsl;
    }

    public Double getBdCpdj() {
        return this.bdCpdj;
    }
    
    public void setBdCpdj(Double bdCpdj) {
        this.bdCpdj = bdCpdj;
    }

    public Double getBdCpje() {
        return this.bdCpje;
    }
    
    public void setBdCpje(Double bdCpje) {
        this.bdCpje = bdCpje;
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

	public void setHtHtbasedoc(HtHtbasedoc htHtbasedoc) {
		this.htHtbasedoc = htHtbasedoc;
	}

	public String getBdNote() {
		return bdNote;
	}

	public void setBdNote(String bdNote) {
		this.bdNote = bdNote;
	}

	/**
	 * Returns the live set, not a copy, so elements added or removed through it change the next
	 * sums.
	 */
	public Set getHtDhyss() {
		return htDhyss;
	}

	/**
	 * Passing null makes both summing getters return 0.0 without updating their fields.
	 */
	public void setHtDhyss(Set htDhyss) {
		this.htDhyss = htDhyss;
	}

	/**
	 * A value stored here is overwritten by the next getBdDhsl call when the set is non-null, and
	 * is not returned when the set is null.
	 */
	public void setBdDhsl(Double bdDhsl) {
		this.bdDhsl = bdDhsl;
	}

	/**
	 * The result is derived, not stored: each element's getDhSl is added in turn. For example,
	 * children holding 2.5, null and 4.0 give 6.5. A null set short-circuits to 0.0.
	 */
	public Double getBdDhsl() {
		if(htDhyss==null)
			return 0.0;
		double tempvalue=0.0;
		if(htDhyss.size()>0){
			Iterator it=htDhyss.iterator();
			while(it.hasNext()){
				HtDhys bean=(HtDhys)it.next();
				// A null value counts as zero, so one unset child does not fail on unboxing.
				tempvalue+=(bean.getDhSl()==null?0d:bean.getDhSl());
			}
		}
		// The total is cached in the field before returning, replacing whatever setBdDhsl put
		// there.
		this.bdDhsl=tempvalue;
		return bdDhsl;
	}

	/**
	 * Same walk as getBdDhsl but over getDhJe, with null counted as zero and the total cached in
	 * bdDhje. For example, 100.0 and 50.5 give 150.5.
	 */
	public Double getBdDhje() {
		if(htDhyss==null)
			return 0.0;
		double tempvalue=0.0;
		if(htDhyss.size()>0){
			Iterator it=htDhyss.iterator();
			while(it.hasNext()){
				HtDhys bean=(HtDhys)it.next();
				tempvalue+=(bean.getDhJe()==null?0d:bean.getDhJe());
			}
		}
		this.bdDhje=tempvalue;
		return bdDhje;
	}

	public void setBdDhje(Double bdDhje) {
		this.bdDhje = bdDhje;
	}

   

}
