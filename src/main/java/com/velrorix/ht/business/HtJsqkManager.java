/*
 * Declares the operations on HtJsqk records, with the DAO exposed as a get/set property, plus list
 * lookups and String renderings.
 */
package com.velrorix.ht.business;

import com.velrorix.ht.DAO.HtJsqkDAO;
import com.velrorix.ht.entity.HtJsqk;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface HtJsqkManager {

	public abstract void update(HtJsqk HtJsqk);

	public abstract void remove(List listIds, HttpServletRequest request)
			throws DaoException, RefrenceException;

	public abstract HtJsqkDAO getDao();

	public abstract void setDao(HtJsqkDAO dao);

	public abstract List getAll();

	public abstract List getListByMainID(String mainID);

	/**
	 * Takes a key named mainID; HtJsjhDAO.getIsUsed counts HtJsqk records by their htJsjh key.
	 */
	public abstract List getListByJsjhID(String mainID);

	public abstract HtJsqk findByID(String ID);

	public abstract String getListXmlCard(String pkContent);

	public abstract String getBeanXml(HtJsqk bean);

}
