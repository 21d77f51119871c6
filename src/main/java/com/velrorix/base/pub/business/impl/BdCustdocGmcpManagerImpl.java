/*
 * Lists, updates and removes BdCustdocGmcp records through the injected BdCustdocGmcpDAO, with the
 * list queries scoped to one customer document id and ordered by gmName.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdCustdocGmcpDAO;
import com.velrorix.base.pub.business.BdCustdocGmcpManager;
import com.velrorix.base.pub.entity.BdCustdocGmcp;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

public class BdCustdocGmcpManagerImpl implements BdCustdocGmcpManager {
	private BdCustdocGmcpDAO dao=null;
	public List getAll(){
		
		return getDao().getObjects(BdCustdocGmcp.class);
	}
	/**
	 * 根据客商档案获取客商的GMCP代码信息
	 * @param custdocid
	 * @return
	 */
	public List getListByCustdoc(String custdocid)
	{
		String hql = null;
		// The id is quote-escaped and matched by equality against the linked document's custdocid.
		hql = "from BdCustdocGmcp a where a.bdCustdoc.custdocid='" + escapeLiteral(custdocid)   +"' "
				 + " order by a.gmName";
		return getDao().getObjHQL(hql);
	}
	/**
	 * 根据客商档案获取客商的启用GMCP代码信息
	 * @param custdocid
	 * @return
	 */
	public List getUsedListByCustdoc(String custdocid)
	{
		String hql = null;
		hql = "from BdCustdocGmcp a where a.bdCustdoc.custdocid='" + escapeLiteral(custdocid)  +"'"
				+ " order by a.gmName";
		return getDao().getObjHQL(hql);
	}

	public void update(BdCustdocGmcp Func)
	{
		dao.updateObject(Func);
				
	}
    public void remove(List idList) throws DaoException,RefrenceException{
		
		if(idList==null||idList.size()<=0) return;
		Iterator it = idList.iterator();
        while(it.hasNext()){
        	// Ids are trimmed before the reference check; the first referenced id raises
        	// RefrenceException, after earlier ids in the list were already removed.
        	String id=it.next().toString().trim();
        	if(getDao().getIsUsed(id)){
        		throw new RefrenceException("记录已被引用,删除操作失败！");
        	}
        	BdCustdocGmcp Func = dao.findByID(id);
        	try{
        		dao.removeObject(Func);
        	}catch(DaoException e){
        		throw e;
        	}
        }
		

	}
	public BdCustdocGmcpDAO getDao() {
		return dao;
	}
	public void setDao(BdCustdocGmcpDAO dao) {
		this.dao = dao;
	}
	
	/**
	 * Doubles single quotes so the id stays inside its quoted HQL literal; null stays null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public BdCustdocGmcp findByID(String id){
		return dao.findByID(id);
	}

}
