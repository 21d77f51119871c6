/*
 * Sets out the operations on BdCustdoc records: save, removal, lists filtered by corp, area,
 * buscode or key, and duplicate checks. Each duplicate check is scoped by a buscode argument.
 */
package com.velrorix.base.pub.business;

import com.velrorix.base.pub.DAO.BdCustdocDAO;
import com.velrorix.base.pub.entity.BdCustdoc;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface BdCustdocManager {
	
    public void update(BdCustdoc bdcustdoc);

    public void remove(List ids) throws DaoException,RefrenceException;
	
	public BdCustdocDAO getDao();
	
	public void setDao(BdCustdocDAO Dao);
	
	public List getAll();
	
	public List getListByCorp(String id);
	
	/**
	 * getListByCorpArea is the only query here that takes a PageObject, passed last after the
	 * corp, area, buscode and name filters.
	 */
	public List getListByCorpArea(String corpId,String areaId,String buscode,String bname,PageObject obj );
	
	public List getUsedListByCorpArea(String id,String arearId,String buscode);
	
	public List getUsedListByKey(String id,String code,String name);
	
	public List getUsedListByCorp(String id);
	
	/**
	 * Each check takes buscode first and the value second; the ID variants add a record id as the
	 * last argument.
	 */
	public boolean isExistByCode(String buscode,String code);
	
	public boolean isExistByName(String buscode,String name);
	
	public boolean isExistByCodeID(String buscode,String code,String id);
	
	public boolean isExistByNameID(String buscode,String name,String id);    
	
	public BdCustdoc findByID(String id);
	
}
