/*
 * Sets out save, removal, list and ID lookup operations for BdCustdocSccp records, keyed to a
 * BdCustdoc id, through a BdCustdocSccpDAO.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdCustdocSccpDAO;
import com.velrorix.base.pub.entity.BdCustdocSccp;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdCustdocSccpManager {
	
    public void update(BdCustdocSccp bdcustdocsccp);

    public void remove(List ids) throws DaoException,RefrenceException;
	
	public BdCustdocSccpDAO getDao();
	
	public void setDao(BdCustdocSccpDAO Dao);
	
	public List getAll();
	
	/**
	 * Both list methods take the same String id and return a raw List, so the element type is not
	 * checked at compile time.
	 */
	public List getListByCustdoc(String id);
	
	public List getUsedListByCustdoc(String id);
	
	public BdCustdocSccp findByID(String id);
	
}
