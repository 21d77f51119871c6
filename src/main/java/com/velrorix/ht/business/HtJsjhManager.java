/*
 * Declares the operations on HtJsjh records, with the DAO exposed as a get/set property, plus list
 * lookups and String renderings.
 */
package com.velrorix.ht.business;

import com.velrorix.ht.DAO.HtJsjhDAO;
import com.velrorix.ht.entity.HtJsjh;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface HtJsjhManager {

	public abstract void update(HtJsjh HtJsjh);

	/**
	 * Takes a single record ID, unlike the list lookups, which take a main ID.
	 */
	public abstract void updateSjjsje(String ID);

	public abstract void remove(List listIds, HttpServletRequest request)
			throws DaoException, RefrenceException;

	public abstract HtJsjhDAO getDao();

	public abstract void setDao(HtJsjhDAO dao);

	public abstract List getAll();

	public abstract List getListByMainID(String mainID);

	public abstract String getListXml(String pkContent);

	public abstract String getBeanXml(HtJsjh bean);

	public abstract String getListXmlCard(String pkContent);

	public abstract HtJsjh findByID(String ID);

}
