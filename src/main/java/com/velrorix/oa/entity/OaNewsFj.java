/*
 * Describes one attachment of a news item as a plain Serializable bean. It carries its own id
 * fjid, a news id as a plain string, type, name and path text, a Short nrow, a size and a
 * timestamp.
 */
package com.velrorix.oa.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * OaNewsFj entity.
 */
public class OaNewsFj  implements Serializable {


	private static final long serialVersionUID = 3928998456282880745L;
	private String fjid;
    private String newsid;
    private String fjType;
    private String fjName;
    private String fjPath;
    /**
     * A Short, so an nrow above 32767 does not fit.
     */
    private Short nrow;
    /**
     * An Integer, so a missing size is null rather than 0.
     */
    private Integer fjSize;
    private Date ts;

    // Constructors

    /** default constructor */
    public OaNewsFj() {
    }

    /** minimal constructor */
    public OaNewsFj(String fjid) {
        this.fjid = fjid;
    }
    
    /** full constructor */
    public OaNewsFj(String fjid, String newsid, String fjType, String fjName, String fjPath, Short nrow, Date ts) {
        // The full constructor sets every field except fjSize, which stays null until setFjSize is
        // called.
        this.fjid = fjid;
        this.newsid = newsid;
        this.fjType = fjType;
        this.fjName = fjName;
        this.fjPath = fjPath;
        this.nrow = nrow;
        this.ts = ts;
    }

    // Property accessors

    public String getFjid() {
        return this.fjid;
    }
    
    public void setFjid(String fjid) {
        this.fjid = fjid;
    }

    public String getNewsid() {
        return this.newsid;
    }
    
    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getFjType() {
        return this.fjType;
    }
    
    public void setFjType(String fjType) {
        this.fjType = fjType;
    }

    public String getFjName() {
        return this.fjName;
    }
    
    public void setFjName(String fjName) {
        this.fjName = fjName;
    }

    public String getFjPath() {
        return this.fjPath;
    }
    
    public void setFjPath(String fjPath) {
        this.fjPath = fjPath;
    }

    public Short getNrow() {
        return this.nrow;
    }
    
    public void setNrow(Short nrow) {
        this.nrow = nrow;
    }

    public Date getTs() {
        return this.ts;
    }
    
    public void setTs(Date ts) {
        this.ts = ts;
    }

	/**
	 * Returns null for objects built by any constructor unless setFjSize has been called.
	 */
	public Integer getFjSize() {
		return fjSize;
	}

	public void setFjSize(Integer fjSize) {
		this.fjSize = fjSize;
	}

   
}
