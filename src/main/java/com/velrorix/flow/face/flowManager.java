/*
 * Gives pages static access to approval records, tasks and messages by handing each call to a
 * Spring bean. Each of the four manager fields starts null, is looked up by bean name on first
 * use, and is reused by later calls. Methods that take an HttpSession read the user id from its
 * "userid" attribute and trim it, or use an empty string when the attribute is absent, before they
 * delegate.
 */
package com.velrorix.flow.face;

import com.velrorix.flow.business.FlowMessageManager;
import com.velrorix.flow.business.FlowTaskManager;
import com.velrorix.oa.business.OaSpxManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.util.SpringHelper;

import java.util.List;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

public class flowManager {
	
	/**
	 * Cached beans shared by every caller; each one is filled only by its matching set method.
	 */
	private static OaSpxManager spxMga = null;
	private static FlowTaskManager taskMga = null;
	private static FlowMessageManager messMga = null;
	private static OaTemplateManager oaTemplateMga = null;
	
	private static void setSpxMga( )
	{
		spxMga = (OaSpxManager)SpringHelper.getBean("oaSpxManager");
	}
	
	private static void setTaskMga( )
	{
		taskMga = (FlowTaskManager)SpringHelper.getBean("flowTaskManager");
	}
	
	private static void setMessMga( )
	{
		messMga = (FlowMessageManager)SpringHelper.getBean("flowMessageManager");
	}		
	
	private static void setOaTemplateMga( )
	{
		oaTemplateMga = (OaTemplateManager)SpringHelper.getBean("oaTemplateManager");
	}	
	
	//得到电子审批记录
	public static List getSpxList( String templateid )
	{
		if( spxMga == null )
		{
			setSpxMga( );
		}
		// The template id is passed through unchanged, and the manager's list is returned as is.
		List spxList = spxMga.getUsedListByTemplate( templateid );
		return spxList;
	}
	
	/**
	 * 根据模板得到专门字段的值
	 */
	public static List getCondFieldList( String templateid )
	{
		if( oaTemplateMga == null )
		{
			setOaTemplateMga( );
		}
		return oaTemplateMga.getCondFieldList( templateid );
	}	
	//得到电子审批记录
	public static List getTaskList( short mis, HttpSession oSession, short tasktype )
	{
		if( taskMga == null )
		{
			setTaskMga( );
		}
		String userid = "";
		// The attribute is read through toString, so any object type works; a value of " u1 "
		// reaches the manager as "u1".
		if( oSession.getAttribute("userid") != null )
			userid = oSession.getAttribute("userid").toString().trim();
		else
			userid = "";
		List taskList = taskMga.getTaskList( mis, userid, tasktype);
		return taskList;
	}	
	/**
	 * Writes straight to the page's JspWriter through the task manager; rowsize, nDivs and
	 * nDispHeader are passed on unchanged.
	 */
	public static void outTaskList( short mis, HttpSession oSession, short tasktype , JspWriter out, Integer rowsize, int nDivs, int nDispHeader )
	{
		if( taskMga == null )
		{
			setTaskMga( );
		}
		String userid = "";
		if( oSession.getAttribute("userid") != null )
			userid = oSession.getAttribute("userid").toString().trim();
		else
			userid = "";
		taskMga.outTaskList( mis, userid, tasktype, out, rowsize, nDivs, nDispHeader );
	}
	//得到电子审批记录数量
	public static int getTaskCount( short mis, HttpSession oSession, short tasktype )
	{
		if( taskMga == null )
		{
			setTaskMga( );
		}
		String userid = "";
		if( oSession.getAttribute("userid") != null )
			userid = oSession.getAttribute("userid").toString().trim();
		else
			userid = "";
		// This session-based count has an overload that takes the user id directly and has no task
		// type.
		return taskMga.getTaskCount( mis, userid,  tasktype);
	}
	//输出电子审批记录
	public static void outTaskXtwhList( short mis, String userid, JspWriter out )
	{
		if( taskMga == null )
		{
			setTaskMga( );
		}
		// Unlike the session-based methods, this one uses the caller's userid as given, without
		// trimming it.
		taskMga.outTaskXtwhList( mis, userid, out );
	}	
	//得到审批或自测任务数量
	public static int getTaskCount( short mis, String userid )
	{
		if( taskMga == null )
		{
			setTaskMga( );
		}
		return taskMga.getTaskCount( mis, userid );
	}
	//输出消息记录
	public static void outMessList( HttpSession oSession, JspWriter out , int rowsize, int words, int nDivs, int nDispHeader)
	{
		if( messMga == null )
		{
			setMessMga( );
		}
		String userid = "";
		if( oSession.getAttribute("userid") != null )
			userid = oSession.getAttribute("userid").toString().trim();
		else
			userid = "";
		// Goes to the message manager rather than the task manager; rowsize and words are passed
		// through unchanged.
		messMga.outMessList( userid, out, rowsize, words, nDivs, nDispHeader );
	}	
	//得到消息未读数量
	public static int getMessNoReads( HttpSession oSession )
	{
		if( messMga == null )
		{
			setMessMga( );
		}
		String userid = "";
		if( oSession.getAttribute("userid") != null )
			userid = oSession.getAttribute("userid").toString().trim();
		else
			userid = "";
		// Returns the message manager's unread count for the user id read from the session.
		return messMga.getMessNoReads(userid);
	}	
}
