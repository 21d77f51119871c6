/*
 * Declares saving, removal, lookup by id and listing by gwbmid for OaNewsPn items, backed by an
 * OaNewsPnDAO set through setDao. remove declares the checked DaoException and RefrenceException.
 */
package com.velrorix.oa.business;

import com.velrorix.oa.DAO.OaNewsPnDAO;
import com.velrorix.oa.entity.OaNewsPn;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface OaNewsPnManager
{
	public OaNewsPnDAO getDao();

	public void setDao(OaNewsPnDAO dao);

	public void update(OaNewsPn reply);
	
	public void remove(List ids, HttpServletRequest request) throws DaoException, RefrenceException;
	
	public OaNewsPn findByID(String id);
	
	public List getList(String gwbmid);

}
