/*
 * Lists, updates and removes BdCustdocKfyh records through the injected BdCustdocKfyhDAO, with
 * each list scoped to one customer document id and ordered by kfName.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdCustdocKfyhDAO;
import com.velrorix.base.pub.business.BdCustdocKfyhManager;
import com.velrorix.base.pub.entity.BdCustdocKfyh;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

public class BdCustdocKfyhManagerImpl implements BdCustdocKfyhManager {
	private BdCustdocKfyhDAO dao=null;
	public List getAll(){
		
		return getDao().getObjects(BdCustdocKfyh.class);
	}
	public List getListByCustdoc(String custdocid)
	{
		String hql = null;
		hql = "from BdCustdocKfyh a where a.bdCustdoc.custdocid='" + escapeLiteral(custdocid)   +"' "
				 + " order by a.kfName";
		return getDao().getObjHQL(hql);
	}
	public List getUsedListByCustdoc(String custdocid)
	{
		String hql = null;
		// Adds fc=0 to the same per-document filter that getListByCustdoc uses.
		hql = "from BdCustdocKfyh a where a.bdCustdoc.custdocid='" + escapeLiteral(custdocid)  +"' and a.fc=0"
				+ " order by a.kfName";
		return getDao().getObjHQL(hql);
	}

	public void update(BdCustdocKfyh Func)
	{
		dao.updateObject(Func);
				
	}
    public void remove(List idList) throws DaoException,RefrenceException{
		
		// A null or empty list returns at once; otherwise the first referenced id throws
		// RefrenceException and stops the loop, with earlier ids already removed.
		if(idList==null||idList.size()<=0) return;
		Iterator it = idList.iterator();
        while(it.hasNext()){
        	String id=it.next().toString().trim();
        	if(getDao().getIsUsed(id)){
        		throw new RefrenceException("记录已被引用,删除操作失败！");
        	}
        	BdCustdocKfyh Func = dao.findByID(id);
        	try{
        		dao.removeObject(Func);
        	}catch(DaoException e){
        		throw e;
        	}
        }
		

	}
	public BdCustdocKfyhDAO getDao() {
		return dao;
	}
	public void setDao(BdCustdocKfyhDAO dao) {
		this.dao = dao;
	}
	
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public BdCustdocKfyh findByID(String id){
		return dao.findByID(id);
	}

}
