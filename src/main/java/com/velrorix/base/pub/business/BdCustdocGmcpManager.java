/*
 * Sets out save, removal, list and ID lookup operations for BdCustdocGmcp records, keyed to a
 * BdCustdoc id, through a BdCustdocGmcpDAO.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdCustdocGmcpDAO;
import com.velrorix.base.pub.entity.BdCustdocGmcp;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdCustdocGmcpManager {

    public void update(BdCustdocGmcp bdcustdocgmcp);

    public void remove(List ids) throws DaoException, RefrenceException;

    public BdCustdocGmcpDAO getDao();

    public void setDao(BdCustdocGmcpDAO Dao);

    public List getAll();

    /**
     * getListByCustdoc and getUsedListByCustdoc take the same String id and both return a raw
     * List.
     */
    public List getListByCustdoc(String id);

    public List getUsedListByCustdoc(String id);

    public BdCustdocGmcp findByID(String id);
}
