/*
 * Declares the operations on HtHtbg records, with the DAO exposed as a get/set property, plus list
 * lookups and String renderings.
 */
package com.velrorix.ht.business;

import com.velrorix.ht.DAO.HtHtbgDAO;
import com.velrorix.ht.entity.HtHtbg;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface HtHtbgManager {

	public abstract void update(HtHtbg HtHtbg);

	/**
	 * Declares DaoException and RefrenceException, so any caller removing by a list of IDs must
	 * handle both.
	 */
	public abstract void remove(List listIds, HttpServletRequest request)
			throws DaoException, RefrenceException;

	public abstract HtHtbgDAO getDao();

	public abstract void setDao(HtHtbgDAO dao);

	public abstract List getAll();

	public abstract List getListByMainID(String mainID);

	public abstract HtHtbg findByID(String ID);

	public abstract String getListXmlCard(String pkContent);

	public abstract String getBeanXml(HtHtbg bean);

}
