/*
 * Sets out save, removal, list and ID lookup operations for BdCustdocSfdz records, keyed to a
 * BdCustdoc id, through a BdCustdocSfdzDAO.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdCustdocSfdzDAO;
import com.velrorix.base.pub.entity.BdCustdocSfdz;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdCustdocSfdzManager {
	
    public void update(BdCustdocSfdz bdcustdocsfdz);

    /**
     * The ids list is raw, so a list holding non-String elements still compiles.
     */
    public void remove(List ids) throws DaoException,RefrenceException;
	
	public BdCustdocSfdzDAO getDao();
	
	public void setDao(BdCustdocSfdzDAO Dao);
	
	public List getAll();
	
	public List getListByCustdoc(String id);
	
	public List getUsedListByCustdoc(String id);
	
	public BdCustdocSfdz findByID(String id);
	
}
