/*
 * Declares the operations on HtHtbd records, with the DAO exposed as a get/set property, plus list
 * lookups, two list renderings and a bean rendering.
 */
package com.velrorix.ht.business;

import com.velrorix.ht.DAO.HtHtbdDAO;
import com.velrorix.ht.entity.HtHtbd;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface HtHtbdManager {

	public abstract void update(HtHtbd HtHtbd);

	/**
	 * Declares DaoException and RefrenceException, so any caller removing by a list of IDs must
	 * handle both.
	 */
	public abstract void remove(List listIds, HttpServletRequest request)
			throws DaoException, RefrenceException;

	public abstract HtHtbdDAO getDao();

	public abstract void setDao(HtHtbdDAO dao);

	public abstract List getAll();

	public abstract List getListByMainID(String mainID);

	public abstract String getListXml(String pkContent);

	public abstract String getListXmlCard(String pkContent);

	public abstract String getBeanXml(HtHtbd bean);

	public abstract HtHtbd findByID(String ID);

}
