/*
 * Declares the service for BdXxrset records: DAO injection, save and removal, listing all records
 * or those for a year string, lookup by id, and getDate, which maps a Date to a short.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdXxrsetDAO;
import com.velrorix.base.pub.entity.BdXxrset;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Date;
import java.util.List;

public interface BdXxrsetManager {
	public BdXxrsetDAO getDao();
	public void setDao(BdXxrsetDAO model);
	public void update(BdXxrset BdXxrset);
	public void remove(List idList) throws DaoException, RefrenceException ;

	public List getAll();
	public List getListByYear(String in_year);
	
	public BdXxrset findByID(String id);
	public short getDate(Date datev);
}
