/*
 * Declares operations on issued documents (OaXfwj) and on their recipient user rows, department
 * rows and attached forms. These cover paged and filtered lists by owner, corporation or
 * department; update and removal; saving and adding recipients, departments and forms from id
 * strings; and form report methods. The report methods have the same names and parameters as those
 * in OaXfwjDAO, and the DAO accessor pair exposes that DAO.
 */
package com.velrorix.oa.business;

import com.velrorix.oa.DAO.OaXfwjDAO;
import com.velrorix.oa.entity.OaXfwj;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;

/**
 * Service contract for OaXfwj records (下发文件) and their recipient, department and form rows.
 */
public interface OaXfwjManager
{
	public OaXfwjDAO getDao();

	public void setDao(OaXfwjDAO dao);

	/**
	 * Besides date range, type and keyword filters, this owner list takes a department, a
	 * corporation and an oprtype string.
	 */
	public List getListOwn(String userid, Short xwlb, String wjtypeid, String startdate, String enddate,
			Short oprflag, String key, String keyword, PageObject page, String deptid, String corpid, String oprtype);

	public List getList(String wjtypeid, String startdate, String enddate, Short oprflag, String key,
			String keyword, PageObject page);

	public List getListCorp(String corpid, String wjtypeid, String startdate, String enddate, Short oprflag,
			String key, String keyword, PageObject page);

	public List getListDept(String deptid, String wjtypeid, String startdate, String enddate, Short oprflag,
			String key, String keyword, PageObject page);

	public void update(OaXfwj xfwj);

	public void remove(List ids, HttpServletRequest request) throws DaoException, RefrenceException;

	/**
	 * users, formids and depts are each one string carrying the ids to store; the format is not
	 * fixed by this contract.
	 */
	public void saveXfwjB(String xfwjid, String users);

	public void saveXfwjFrm(String xfwjid, String formids);

	public void saveXfwjSb(String xfwjid, String depts);

	/**
	 * The add variants also take the document name and the posting user id.
	 */
	public void addXfwjB(String xfwjid, String wjName, String postuserid, String users);

	public void addXfwjSb(String xfwjid, String wjName, String postuserid, String depts);

	/**
	 * Also takes a short zfzs and the zfr string.
	 */
	public void addWjcy(String xfwjid, String users, short zfzs, String zfr);

	public List getXfwjBList(String xfwjid);

	public List getFormList(String xfwjid);

	public List getFormListB(String xfwjid, String xfwjbid);

	public List getXfwjSbList(String xfwjid);

	public Short getIsSwAlready(OaXfwj xfwj);

	public OaXfwj findByID(String id);

	/**
	 * Works on a Struts ActionForm with the request and response and may throw any Exception.
	 */
	public void updateQxcx(ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception;

	/**
	 * The report methods match the parameters of the OaXfwjDAO methods of the same names.
	 */
	public List getHzmxList(String xfwjid, String formid, String cxtj);

	public String getMainbbhzXML(String xfwjid, String formid, String cxtj);

	public String getZbFztjResult(String xfwjid, String formid, String cxtj, String tjfs);

	public String getFbFztjResult(String xfwjid, String formid, String cxtj, String tjfs);

	public List getWhzmxList(String xfwjid, String formid);

	public String getZbMxbResult(String xfwjid, String formid, String cxtj, String mxxm);

	public String getFbMxbResult(String xfwjid, String formid, String cxtj, String mxxm);

	public List getListToCz(String userid, String sdate);

	/**
	 * Answers whether the given form is attached to the given document.
	 */
	public boolean isHaveForm(String xfwjid, String formid);
}
