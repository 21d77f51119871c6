/*
 * Declares the service contract for OaNews items: saving and removing them, finding one by id or
 * file id, linking attachments, and many filtered, paged lists. The getNm*, getMessList and
 * getNewMessList methods return nothing. They write their output straight into the JspWriter the
 * caller passes, so that writer must still be open when they are called.
 */
package com.velrorix.oa.business;

import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.oa.DAO.OaNewsDAO;
import com.velrorix.oa.entity.OaNews;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public interface OaNewsManager
{
	public OaNewsDAO getDao();

	public void setDao(OaNewsDAO dao);

	public void update(OaNews news);
	
	/**
	 * It declares the checked DaoException and RefrenceException, which callers must catch or
	 * rethrow.
	 */
	public void remove(List ids, HttpServletRequest request) throws DaoException, RefrenceException;

	public List getAll();

	public List getListByKey(String userId, String cz, PageObject page);

	public List getListOwnByKey(String userId, String date, String cz, PageObject page, String status);

	/**
	 * It takes the same arguments as getListOwnByKey plus a short type. getListByFuncKeyIncChd
	 * drops both cz and type.
	 */
	public List getListByFuncKey(String userId, String date, String cz, PageObject page, String status, short type);

	public List getListByFuncKeyIncChd(String userId, String date, PageObject page, String status);

	/**
	 * status comes before page here, the reverse of the neighbouring methods.
	 */
	public List getListByFunc(String userId, String date, String cz, String status, PageObject page, String queryType);

	/**
	 * getSearchList also takes the BdUser, while getSearchListPub has the same filters without it.
	 */
	public List getSearchList(String docTitle, String startDate, String endDate, BdUser user);

	public List getSearchListPub(String docTitle, String startDate, String endDate);

	public List getListByDeptFuncKey(String userId, String date, PageObject page, String status, String lx);

	public List getListByCorpFuncKey(String userId, String date, PageObject page, String status, String lx);

	public OaNews findByID(String id);

	public OaNews findByFileID(String id);

	public void saveFj(String tzId, String id);

	public List getFjList(String gwbmid);
	
	public List getPictNewsList(PageObject page, String isH);

	/**
	 * 获取门户公告list
	 */
	public void getNmListHD_n(String order, int start, int lenght, int columns, int year, JspWriter out, int iAdmin);

	/**
	 * 获取门户公告list(重要)
	 */
	public void getNmListHD(String order, int start, int lenght, int columns, int year, JspWriter out, int iAdmin);
	
	/**
	 * 获取门户公告list(重要) for messagelist
	 */
	public void getMessList(String order, String deptId, int start, int lenght, String iAdmin, int columns, JspWriter out);

	/**
	 * 获取门户公告list(重要) for newmesslist
	 */
	public void getNewMessList(String order, int start, int lenght, String iAdmin, int columns, JspWriter out);

	/**
	 * 获取门户公告list(置顶)
	 */
	public void getNmListTopHD(String order, int start, int lenght, int columns, int year, JspWriter out, int iAdmin);

	/**
	 * 获取门户公告list(未置顶)
	 */
	public void getNmListNoTopHD(String order, int start, int lenght, int columns, int year, JspWriter out, int iAdmin);

	/**
	 * It takes the user id as the second argument and, unlike the getNmList*HD methods, has no
	 * iAdmin. getMessList and getNewMessList take iAdmin as a String, while the HD methods take it
	 * as an int.
	 */
	public void getNmListByUser(String order, String userid, int start, int lenght, int columns, int year, JspWriter out);

	/**
	 * 获取门户公告list(经理室)
	 */
	public void getNmListHr(String order, int start, int lenght, JspWriter out, int columns);


}
