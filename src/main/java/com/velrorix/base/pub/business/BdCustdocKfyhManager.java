/*
 * Sets out save, removal, list and ID lookup operations for BdCustdocKfyh records, keyed to a
 * BdCustdoc id, through a BdCustdocKfyhDAO.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdCustdocKfyhDAO;
import com.velrorix.base.pub.entity.BdCustdocKfyh;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdCustdocKfyhManager {
	
    /**
     * update has no throws clause, so any failure it raises can only be an unchecked exception.
     */
    public void update(BdCustdocKfyh bdcustdockfyh);

    public void remove(List ids) throws DaoException,RefrenceException;
	
	public BdCustdocKfyhDAO getDao();
	
	public void setDao(BdCustdocKfyhDAO Dao);
	
	public List getAll();
	
	public List getListByCustdoc(String id);
	
	public List getUsedListByCustdoc(String id);
	
	public BdCustdocKfyh findByID(String id);
	
}
