/*
 * Static helper called from JSP pages that writes OA portal content, including news, messages,
 * work reports and plans, schedules, meetings and collected forms, by handing each request to a
 * Spring manager bean. Each bean sits in a private static field shared by all callers, is looked
 * up through SpringHelper when that field is null, and is reused afterwards. Methods taking an
 * HttpSession read the "userid" attribute, trimmed, or use an empty string when it is absent. Most
 * methods write HTML straight to the given JspWriter; the rest return lists for the page to
 * render.
 */
package com.velrorix.oa.face;

import com.velrorix.base.face.userRight;
import com.velrorix.base.pub.business.BdFuncManager;
import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.clgl.business.HyBasedocManager;
import com.velrorix.oa.business.OaCcglManager;
import com.velrorix.oa.business.OaNewsManager;
import com.velrorix.oa.business.OaRcHManager;
import com.velrorix.oa.business.OaWorkplanBManager;
import com.velrorix.oa.business.OaWorkplanManager;
import com.velrorix.oa.business.OaWorkreportManager;
import com.velrorix.oa.business.OaXfwjBManager;
import com.velrorix.oa.business.OaXfwjManager;
import com.velrorix.oa.entity.OaXfwjFrm;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

public class oaManager {
	/**
	 * These manager fields start null; each is filled by its matching setter the first time a
	 * public method finds it null.
	 */
	private static OaNewsManager newsMga=null;
	private static BdFuncManager funcMga=null;
	private static BdUserManager userMga=null;
	private static OaXfwjBManager xfwjBMga=null;	
	private static OaXfwjManager xfwjMga=null;	
	private static OaWorkreportManager workreportMga=null;	
	private static OaWorkplanManager workplanMga=null;
	private static OaCcglManager ccglMga=null;	
	private static HyBasedocManager hyMga=null;
	private static OaRcHManager rcMga=null;		
    private static PageObject pageObject=null;
    /**
     * Each setter replaces its field with the bean registered under a fixed name and casts it to
     * the field's type.
     */
    private static void setHyMga()
    {
    	hyMga=(HyBasedocManager)SpringHelper.getBean("hyBasedocManager");
    }
    private static void setNewsMga()
    {
    	newsMga=(OaNewsManager)SpringHelper.getBean("oaNewsManager");
    }
    private static void setCcglMga()
    {
    	ccglMga=(OaCcglManager)SpringHelper.getBean("oaCcglManager");
    }    
    private static void setRcHMga()
    {
    	rcMga=(OaRcHManager)SpringHelper.getBean("oaRcHManager");
    }    
    private static void setWorkreportMga()
    {
    	workreportMga=(OaWorkreportManager)SpringHelper.getBean("oaWorkreportManager");
    }  
    private static void setWorkplanMga()
    {
    	workplanMga=(OaWorkplanManager)SpringHelper.getBean("oaWorkplanManager");
    }
    private static void setXfwjBMga()
    {
    	xfwjBMga=(OaXfwjBManager)SpringHelper.getBean("oaXfwjBManager");
    }    
    private static void setXfwjMga()
    {
    	xfwjMga=(OaXfwjManager)SpringHelper.getBean("oaXfwjManager");
    }    
    private static void setFuncMga()
    {
    	funcMga=(BdFuncManager)SpringHelper.getBean("bdFuncManager");
    }    
    private static void setUserMga()
    {
    	userMga=(BdUserManager)SpringHelper.getBean("bdUserManager");
    }    
    private static void setPageObject()
    {
    	pageObject=new PageObject();
    }    
    /**
     * Passes 1 as the last argument; getNmListHD_n_2 calls the same manager method with 2, and
     * that is the only difference between them.
     */
    public static void getNmListHD_n(String strFunc_Code,int nRows,
			int nCols,int nHx,int nGif,JspWriter out)
	{
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	newsMga.getNmListHD_n(strFunc_Code, nRows, nCols, nHx, nGif, out,1);
	}    
    /**
     * Same pattern as getNmListHD_n: the last argument is 1 here and 2 in getNmListHD_2.
     */
    public static void getNmListHD(String strFunc_Code,int nRows,
			int nCols,int nHx,int nGif,JspWriter out)
	{
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	newsMga.getNmListHD(strFunc_Code, nRows, nCols, nHx, nGif, out,1);
	}
    public static void getNmListTopHD(String strFunc_Code,int nRows,
			int nCols,int nHx,int nGif,JspWriter out)
	{
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	newsMga.getNmListTopHD(strFunc_Code, nRows, nCols, nHx, nGif, out,1);
	}    
    /**
     * The user id comes from the session rather than a parameter, so the message list follows
     * whoever is logged in.
     */
    public static void getMessList(HttpSession oSession,String strFunc_Code,
    		int nRows,int nCols,
			String sStyle,int nGif,JspWriter out)
	{
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	String userid="";
    	// The attribute is turned into a string and trimmed, so " u01 " is passed on as "u01".
    	if(oSession.getAttribute("userid")!=null)
    	{
    		userid=oSession.getAttribute("userid").toString().trim();
    	}
    	else
    	{
    		userid="";
    	}
    	newsMga.getMessList(userid, strFunc_Code, nRows,nCols,sStyle, nGif, out);
	}    
    public static void getNewMessList(HttpSession oSession,
    		int nRows,int nCols,
			String sStyle,int nGif,JspWriter out)
	{
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	String userid="";
    	if(oSession.getAttribute("userid")!=null)
    	{
    		userid=oSession.getAttribute("userid").toString().trim();
    	}
    	else
    	{
    		userid="";
    	}
    	newsMga.getNewMessList(userid, nRows,nCols,sStyle, nGif, out);
	}        
    public static void getNmListHD_n_2(String strFunc_Code,int nRows,
			int nCols,int nHx,int nGif,JspWriter out)
	{
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	newsMga.getNmListHD_n(strFunc_Code, nRows, nCols, nHx, nGif, out,2);
	}      
    public static void getNmListHr(String strFunc_Code,int nRows,
	int nGif,JspWriter out)
	{
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	newsMga.getNmListHr(strFunc_Code, nRows, nGif, out,1);
	}   
    public static void getNmListByUser(String userid,String strFunc_Code,int nRows,
			int nCols,int nHx,int nGif,JspWriter out)
	{
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	newsMga.getNmListByUser(userid, strFunc_Code, nRows, nCols, nHx, nGif, out);
	}
    public static void getNmListHD_2(String strFunc_Code,int nRows,
			int nCols,int nHx,int nGif,JspWriter out)
	{
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	newsMga.getNmListHD(strFunc_Code, nRows, nCols, nHx, nGif, out,2);
	}
    /**
     * Returns null as soon as the read right for this user and function code equals 0, before any
     * bean is looked up.
     */
    public static List getNewsList(String userid,String fucode,Integer pagesize)
    {
    	if(userRight.getRightRead(userid, fucode).equals(Integer.valueOf(0)))
    	{
    		return null;
    	}
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	if(funcMga==null)
    	{
    		setFuncMga();
    	}
    	if(userMga==null)
    	{
    		setUserMga();
    	}    	
    	// pageObject is a new instance for each call. Page size and page 1 are set on
    	// each call, so settings from an earlier call don't carry over.
    	PageObject pageObject=new PageObject();
    	String keyword="";
    	String key="";
    	pageObject.setPageSize(pagesize);
    	pageObject.setPageCurrent(1);
    	// The user must exist and have a department linked to a corporation; a null anywhere in
    	// this chain throws NullPointerException.
    	BdUser userbean=userMga.findByID(userid);
    	String userdeptid=userbean.getBdDept().getDeptid().trim();
    	String usercorpid=userbean.getBdDept().getBdCorp().getCorpid().trim();
    	List newsList=null;
    	short fuType=0;
    	// The function type picks the query: 0 lists by user and function, 1 by the user's
    	// corporation, and any other value by the user's department. For example, type 2 calls
    	// getListByDeptFuncKey with the user's department id.
    	BdFunc funcbean=funcMga.findByCode(fucode);
    	fuType=funcbean.getFuType();
    	if(fuType==0)
		{
    		// key and keyword are passed as empty strings in all three branches.
    		newsList=newsMga.getListByFunc(userid,"",key,keyword,pageObject,fucode);
		}
		else if(fuType==1)
		{
			newsList=newsMga.getListByCorpFuncKey(key,keyword,pageObject,fucode, usercorpid);
		}
		else
		{
			newsList=newsMga.getListByDeptFuncKey(key,keyword,pageObject,fucode, userdeptid);
		}
    	return newsList;
    }
    /**
     * Always asks for page 1 with the given page size, so only the first pagesize entries can come
     * back.
     */
    public static List getPictNewsList(String fucode,Integer pagesize)
    {
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	PageObject pageObject=new PageObject();
    	pageObject.setPageSize(pagesize);
    	pageObject.setPageCurrent(1);
    	List newsList=null;
    	newsList=newsMga.getPictNewsList(pageObject,fucode);
    	return newsList;
    }    
    public static List getNewsFjList(String newsid)
    {
    	if(newsMga==null)
    	{
    		setNewsMga();
    	}
    	List fjList=newsMga.getFjList(newsid);
    	return fjList;
    }  
    /**
     * Asks the user manager for the user's news menu entries, passing "R" and an empty string as
     * the last two arguments.
     */
    public static List getFuncWkList(String userid)
    {
    	if(userMga==null)
    	{
    		setUserMga();
    	}
    	List lFunc=userMga.getUserNewsMenu(userid,"R","");
    	
    	return lFunc;
    }
    public static void outWorkreportList(String userid,JspWriter out)
    {
    	if(workreportMga==null)
    	{
    		setWorkreportMga();
    	}    	
    	workreportMga.outWorkreportList(userid, out);
    }    
    public static void outWorkplanList(String userid,JspWriter out)
    {
    	if(workplanMga==null)
    	{
    		setWorkplanMga();
    	}    	
    	workplanMga.outWorkplanList(userid, out);
    }
    public static void outCcglList(String userid,JspWriter out)
    {
    	if(ccglMga==null)
    	{
    		setCcglMga();
    	}    	
    	ccglMga.outCcglList(userid, out);
    }    
    /**
     * Looks the bean up on every call instead of keeping it in a static field.
     */
    public static void outWorkplanBmx(String planid,JspWriter out)
    {
    	OaWorkplanBManager planbMga=(OaWorkplanBManager)SpringHelper.getBean("oaWorkplanBManager");
    	planbMga.outWorkplanBmx(planid, out);
    }    
    public static void outDywjList(String userid,JspWriter out)
    {
    	if(xfwjBMga==null)
    	{
    		setXfwjBMga();
    	}
    	xfwjBMga.outDywjList(userid, out);    	
    }    
    public static String getUserDeptCorpName(String userid)
    {
    	if(userMga==null)
    	{
    		setUserMga();
    	}    	
    	return userMga.getUserDeptCorpName(userid);
    }
    /**
     * Passes (short)0 as the third argument to the schedule manager.
     */
    public static List getRcList(String shareuserid,String currdate)
    {
    	if(rcMga==null)
    	{
    		setRcHMga();
    	}
    	return rcMga.getList(shareuserid, currdate, (short)0);    	
    }
    public static List getHzFormList(String xfwjid,String xfwjbid)
    {
    	if(xfwjMga==null)
    	{
    		setXfwjMga();
    	}
    	return xfwjMga.getFormListB(xfwjid, xfwjbid);
    }
    // Reported forms are written as links, unreported ones in red.
    public static void outHzFormList(String xfwjid,String xfwjbid,JspWriter out)
    {
    	if(xfwjMga==null)
    	{
    		setXfwjMga();
    	}
    	// A null or empty list writes nothing and returns without flushing.
    	List hzList=xfwjMga.getFormListB(xfwjid, xfwjbid);
    	if(hzList==null)
    	{
    		return;
    	}
    	if(hzList.size()<1)
    	{
    		return;
    	}
    	Iterator it=hzList.iterator();
    	OaXfwjFrm frmbean;
    	SysFormDir dirbean;
    	// n counts only entries actually written. Entries without a form directory are skipped
    	// before n grows, so the list A (no directory), B, C prints "1.B" and "2.C".
    	int n=1;
		try {
	    	while(it.hasNext())
	    	{
	    		frmbean=(OaXfwjFrm) it.next();
	    		dirbean=frmbean.getSysFormDir();
	    		if(dirbean==null)
	    		{
	    			continue;
	    		}
	    		// A positive getHzEnd marks the form as reported.
	    		if(frmbean.getHzEnd()>0)
	    		{
	        		// Both ids go inside single-quoted JavaScript strings within a double-quoted
	        		// href. escapeJs keeps only letters and digits, so neither quote can appear in
	        		// them and end the string or the attribute. A null xfwjbid throws at trim().
	        		out.print("<a href=\"javascript:seeFdsForm('"+escapeJs(dirbean.getFormid().trim())+"','"+escapeJs(xfwjbid.trim())+"');\">");    		
	    			// The directory name is HTML-escaped before it is written, so a name such as
	    			// "R&D" prints as "R&amp;D".
	    			out.print("<font color='#0000f0'>"+n+"."+escapeHtml(dirbean.getDirName().trim())+"</font></a><br>");
	    		}
	    		else
	    		{
	    			out.print("<font color='#f00000'>"+n+"."+escapeHtml(dirbean.getDirName().trim())+"[未报]</font><br>");
	    		}
	    		n++;
	    	}
			// The flush happens once after the loop. An IOException from any print or from the
			// flush ends output early and is swallowed, so the page may get a partial list.
			out.flush();
		} catch (IOException e) {
		}    	
    }
    /**
     * Replaces the five characters &, <, >, " and ' with entities and copies all others unchanged;
     * null input throws NullPointerException at length().
     */
    private static String escapeHtml(String s)
    {
    	StringBuffer sb=new StringBuffer();
    	for(int i=0;i<s.length();i++)
    	{
    		char c=s.charAt(i);
    		switch(c)
    		{
    		case '&': sb.append("&amp;"); break;
    		case '<': sb.append("&lt;"); break;
    		case '>': sb.append("&gt;"); break;
    		case '"': sb.append("&quot;"); break;
    		case '\'': sb.append("&#39;"); break;
    		default: sb.append(c);
    		}
    	}
    	return sb.toString();
    }
    private static String escapeJs(String s)
    {
    	StringBuffer sb=new StringBuffer();
    	for(int i=0;i<s.length();i++)
    	{
    		char c=s.charAt(i);
    		if(Character.isLetterOrDigit(c))
    		{
    			sb.append(c);
    		}
    		else
    		{
    			String hex=Integer.toHexString(c);
    			sb.append("\\u");
    			// A Java char is 16 bits, so its hex form has one to four digits and the zero
    			// padding always yields exactly four.
    			for(int j=hex.length();j<4;j++)
    			{
    				sb.append('0');
    			}
    			sb.append(hex);
    		}
    	}
    	return sb.toString();
    }
    /**
     * Shows the schedule for the date the caller passes, unlike outJrRcList, which uses the
     * current time.
     */
    public static void outRcList(HttpSession oSession,JspWriter out,Date dDate,Integer rowsize,int nDivs,int nDispHeader)
    {
    	if(rcMga==null)
    	{
    		setRcHMga();
    	}
    	String userid="";
    	if(oSession.getAttribute("userid")!=null)
    	{
    		userid=oSession.getAttribute("userid").toString().trim();
    	}
    	else
    	{
    		userid="";
    	}    	
    	rcMga.outRcList(userid, out, dDate, rowsize, nDivs, nDispHeader);
	}    
    public static void outJrRcList(HttpSession oSession,JspWriter out,Integer rowsize,int nDivs,int nDispHeader)
    {
    	if(rcMga==null)
    	{
    		setRcHMga();
    	}
    	String userid="";
    	if(oSession.getAttribute("userid")!=null)
    	{
    		userid=oSession.getAttribute("userid").toString().trim();
    	}
    	else
    	{
    		userid="";
    	}    	
    	// Calendar.getInstance() gives the current moment in the default time zone, so this always
    	// lists the schedule for now.
    	Calendar cal=Calendar.getInstance();
    	Date dBegin;
    	dBegin=cal.getTime();
    	rcMga.outRcList(userid, out, dBegin, rowsize, nDivs, nDispHeader);
	}    
    /**
     * Takes the user from the session and passes the row size, div count and header flag unchanged
     * to the meeting manager.
     */
    public static void outDcjhyList(HttpSession oSession,JspWriter out,Integer rowsize,int nDivs,int nDispHeader)
    {
    	if(hyMga==null)
    	{
    		setHyMga();
    	}
    	String userid="";
    	if(oSession.getAttribute("userid")!=null)
    	{
    		userid=oSession.getAttribute("userid").toString().trim();
    	}
    	else
    	{
    		userid="";
    	}    	
    	hyMga.outDcjhyList(userid, out, rowsize, nDivs, nDispHeader);
	}       
    /**
     * Same session lookup as outRcList, but the user's work plans are written by the work plan
     * manager.
     */
    public static void outWkplanList(HttpSession oSession,JspWriter out,Integer rowsize,int nDivs,int nDispHeader)
    {
    	if(workplanMga==null)
    	{
    		setWorkplanMga();
    	}
    	String userid="";
    	if(oSession.getAttribute("userid")!=null)
    	{
    		userid=oSession.getAttribute("userid").toString().trim();
    	}
    	else
    	{
    		userid="";
    	}    	
    	workplanMga.outWkplanList(userid, out, rowsize, nDivs, nDispHeader);
	}    
    /**
     * Returns the schedule count that the manager computes for the session user and the given
     * date.
     */
    public static int getRcCount(HttpSession oSession,Date dDate)
    {
    	if(rcMga==null)
    	{
    		setRcHMga();
    	}
    	String userid="";
    	if(oSession.getAttribute("userid")!=null)
    	{
    		userid=oSession.getAttribute("userid").toString().trim();
    	}
    	else
    	{
    		userid="";
    	}    	
    	return rcMga.getRcCount(userid, dDate);
	}        
}
