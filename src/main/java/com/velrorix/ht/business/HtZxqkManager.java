/*
 * Declares the operations on HtZxqk records, with the DAO exposed as a get/set property, plus list
 * lookups and String renderings.
 */
package com.velrorix.ht.business;

import com.velrorix.ht.DAO.HtZxqkDAO;
import com.velrorix.ht.entity.HtZxqk;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface HtZxqkManager {

	public abstract void update(HtZxqk HtZxqk);

	public abstract void remove(List listIds, HttpServletRequest request)
			throws DaoException, RefrenceException;

	/**
	 * updateQxend and updateQxbdend each act on a main ID rather than on a single record ID.
	 */
	public abstract void updateQxend(String mainID);

	public abstract void updateQxbdend(String mainID);

	public abstract HtZxqkDAO getDao();

	public abstract void setDao(HtZxqkDAO dao);

	public abstract List getAll();

	public abstract List getListByMainID(String mainID);

	/**
	 * A second lookup by main ID, declared alongside getListByMainID with the same parameter and
	 * return type.
	 */
	public abstract List getListByMainIDts(String mainID);

	public abstract HtZxqk findByID(String ID);

	public abstract String getListXmlCard(String pkContent);

	public abstract String getBeanXml(HtZxqk bean);

}
