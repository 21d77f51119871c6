/*
 * Holds one news item as a plain Serializable bean. It carries an id, a date, text fields such as
 * newsHead, newsText, newsZy and newsKey, an IP string, a BdUser and a BdFunc object, department
 * and company ids as strings, several Short flags, a read count and an attachment id. Each
 * accessor stores or returns its field unchanged.
 */
package com.velrorix.oa.entity;

import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;
import java.util.Date;

/**
 * OaNews entity.
 */
public class OaNews  implements Serializable {


	private static final long serialVersionUID = 147310751701036996L;
	/**
	 * Set by the minimal constructor; the default constructor leaves it and every other field
	 * null.
	 */
	private String newsid;
     private Date newsDate;
     private String newsHead;
     private String newsText;
     private String newsIp;
     /**
      * bdUser and bdFunc hold whole objects, while deptid and corpid hold only id strings.
      */
     private BdUser bdUser;
     private String deptid;
     private String corpid;
     private BdFunc bdFunc;
     private String newsZy;
     private String newsKey;
     /**
      * fc, dr, istop, oprflag and fbflag are wrapper Shorts that read as null until set, so
      * compare them with equals rather than ==.
      */
     private Short fc;
     private Short dr;
     private Date ts;
     /**
      * An Integer, so a news item never given a read count returns null, and incrementing it needs
      * a null check first.
      */
     private Integer newsReads;
     private Short istop;
     private Short oprflag; //操作员标志
     private String fileid; // 附件id
     private Short fbflag;
     
     
   

	public Short getFbflag() {
		return fbflag;
	}

	public void setFbflag(Short fbflag) {
		this.fbflag = fbflag;
	}

	public Short getOprflag() {
		return oprflag;
	}

	public void setOprflag(Short oprflag) {
		this.oprflag = oprflag;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	// Constructors

    /** default constructor */
    public OaNews() {
    }

    
	public String getNewsZy() {
		return newsZy;
	}

	public void setNewsZy(String newsZy) {
		this.newsZy = newsZy;
	}
    
    public String getNewsKey() {
		return newsKey;
	}

	public void setNewsKey(String newsKey) {
		this.newsKey = newsKey;
	}

	/** minimal constructor */
    public OaNews(String newsid) {
        this.newsid = newsid;
    }
    
    
    // Property accessors

    public String getNewsid() {
        return this.newsid;
    }
    
    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public Date getNewsDate() {
        return this.newsDate;
    }
    
    public void setNewsDate(Date newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsHead() {
        return this.newsHead;
    }
    
    public void setNewsHead(String newsHead) {
        this.newsHead = newsHead;
    }

    public String getNewsText() {
        return this.newsText;
    }
    
    public void setNewsText(String newsText) {
        this.newsText = newsText;
    }

    public String getNewsIp() {
        return this.newsIp;
    }
    
    public void setNewsIp(String newsIp) {
        this.newsIp = newsIp;
    }

    public String getDeptid() {
        return this.deptid;
    }
    
    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getCorpid() {
        return this.corpid;
    }
    
    public void setCorpid(String corpid) {
        this.corpid = corpid;
    }

    public Short getFc() {
        return this.fc;
    }
    
    public void setFc(Short fc) {
        this.fc = fc;
    }

    public Short getDr() {
        return this.dr;
    }
    
    public void setDr(Short dr) {
        this.dr = dr;
    }

    /**
     * Returns the same Date object that was stored, so changing it changes this news item.
     */
    public Date getTs() {
        return this.ts;
    }
    
    public void setTs(Date ts) {
        this.ts = ts;
    }

	public BdUser getBdUser() {
		return bdUser;
	}

	public void setBdUser(BdUser bdUser) {
		this.bdUser = bdUser;
	}

	public BdFunc getBdFunc() {
		return bdFunc;
	}

	public void setBdFunc(BdFunc bdFunc) {
		this.bdFunc = bdFunc;
	}

	/**
	 * Returns the stored Integer as is; unboxing a null result to int throws NullPointerException.
	 */
	public Integer getNewsReads() {
		return newsReads;
	}

	public void setNewsReads(Integer newsReads) {
		this.newsReads = newsReads;
	}

	public Short getIstop() {
		return istop;
	}

	public void setIstop(Short istop) {
		this.istop = istop;
	}
   
}
