/*
 * Holds one OaNewsPn record: its id pnid, a news id as a string, the text pnText, a timestamp and
 * a BdUser reference. OaNewsPnManagerImpl selects these by newsid and orders them by ts.
 */
package com.velrorix.oa.entity;

import com.velrorix.base.pub.entity.BdUser;

import java.io.Serializable;
import java.util.Date;

/**
 * OaNewsPn entity.
 */
public class OaNewsPn  implements Serializable {


	private static final long serialVersionUID = -578571836690241969L;
	private String pnid;
     private String newsid;
     private Date ts;
     private String pnText;
     private BdUser bdUser;
 

	public String getPnid() {
	return pnid;
}

public void setPnid(String pnid) {
	this.pnid = pnid;
}

public String getNewsid() {
	return newsid;
}

public void setNewsid(String newsid) {
	this.newsid = newsid;
}

public Date getTs() {
	return ts;
}

public void setTs(Date ts) {
	this.ts = ts;
}

public String getPnText() {
	return pnText;
}

public void setPnText(String pnText) {
	this.pnText = pnText;
}

public BdUser getBdUser() {
	return bdUser;
}

public void setBdUser(BdUser bdUser) {
	this.bdUser = bdUser;
}

	// Constructors

    /** default constructor */
    public OaNewsPn() {
    }

    /** minimal constructor */
    public OaNewsPn(String pnid) {
        // Sets only pnid; newsid, ts, pnText and bdUser stay null.
        this.pnid = pnid;
    }
   
}
