/*
 * Declares the operations on HtDhys records: update, removal of a list of IDs together with the
 * request, lookups by key, full and keyed lists, and String renderings of a list or of one bean.
 */
package com.velrorix.ht.business;

import com.velrorix.ht.DAO.HtDhysDAO;
import com.velrorix.ht.entity.HtDhys;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface HtDhysManager {

	public abstract void update(HtDhys HtDhys);

	public abstract void remove(List listIds, HttpServletRequest request)
			throws DaoException, RefrenceException;

	public abstract HtDhysDAO getDao();

	public abstract void setDao(HtDhysDAO dao);

	public abstract List getAll();

	public abstract List getListByMainID(String mainID);

	/**
	 * Takes a key named mainID; HtHtbdDAO.getIsUsed counts HtDhys records by their htHtbd key.
	 */
	public abstract List getListByHtbdID(String mainID);

	public abstract String getListXmlCard(String pkContent);

	public abstract String getBeanXml(HtDhys bean);

	public abstract HtDhys findByID(String ID);

}
