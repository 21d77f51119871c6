/*
 * Queries and maintains customer documents (BdCustdoc) through the injected BdCustdocDAO,
 * filtering by corporation, area, fc state and a keyword on a caller-named property. Filters are
 * HQL text that starts from 1=1 or a.fc=0 and grows by appended and-clauses. Every value is
 * quote-escaped, and the property name is checked by isPropertyName. The paged search counts first
 * and stores the total in the PageObject before fetching the page. Code and name existence checks
 * are scoped to one corporation, and the ID variants leave out the record being edited.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdCustdocDAO;
import com.velrorix.base.pub.business.BdCustdocManager;
import com.velrorix.base.pub.entity.BdCustdoc;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

/**
 * 客商档案管理
 *
 */
public class BdCustdocManagerImpl implements BdCustdocManager {
	private BdCustdocDAO dao=null;
	public List getAll(){
		
		return getDao().getObjects(BdCustdoc.class);
	}
	
	public List getListByCorp(String corpid)
	{
		String hql = null;
		hql = "from BdCustdoc a where a.bdCorp.corpid='" + escapeLiteral(corpid)  +"' "
				 + " order by a.cuCode";
		return getDao().getObjHQL(hql);
	}

	/**
	 * 根据法人、地区和关键字分页获取客商档案
	 * @param corpid
	 * @param areaid
	 * @param key
	 * @param keyword
	 * @param pageobject
	 * @return
	 */
	public List getListByCorpArea(String corpid,String areaid,String key,String keyword,PageObject pageobject)
	{
		// Starting from 1=1 lets each optional filter append with a leading and; a null or empty
		// corpid, areaid or keyword adds no clause.
		String sqlCond="1=1";
		
		if(corpid!= null && !corpid.equals("")){
	    	   sqlCond+=" and a.bdCorp.corpid='"+escapeLiteral(corpid)+"'";
	     }
		if(areaid!= null && !areaid.equals("")){
	    	   sqlCond+=" and a.bdArea.areaid='"+escapeLiteral(areaid)+"'";
	     }
		
		// key is spliced in as a property path, so it must pass isPropertyName; keyword must be
		// non-null once key is given.
		if(key!=null && isPropertyName(key) && keyword.trim().length()>0)
			sqlCond+=" and a."+key+" like '%"+escapeLiteral(keyword)+"%' ";
		String hql = null;
		String countHql= null;
		
	    hql = "from BdCustdoc a where "+sqlCond + " order by a.cuCode";
		// The count uses the same condition without the ordering, so the stored total matches the
		// rows the next query pages through.
		countHql="select count(*) from BdCustdoc a where  "+ sqlCond;
		List result = getDao().getObjHQL(countHql);
		int count =((Integer)result.get(0)).intValue();
	    pageobject.setRowCount(count);
	
		return getDao().getPageObjHQL(hql,pageobject);
	}
	public List getUsedListByCorpArea(String corpid,String areaid,String fcbz){
		String sqlCond="1=1";
		// fcbz must be non-null; "0" replaces the base with a.fc=0, so fcbz "0" with corpid "C1"
		// gives a.fc=0 and a.bdCorp.corpid='C1', while any other value keeps all fc states.
		if(fcbz.equals("0")) sqlCond = "a.fc=0";
	    if(corpid!= null && !corpid.equals("")){
	    	   sqlCond+=" and a.bdCorp.corpid='"+escapeLiteral(corpid)+"'";
	     }
		if(areaid!= null && !areaid.equals("")){
	    	   sqlCond+=" and a.bdArea.areaid='"+escapeLiteral(areaid)+"'";
	     }
		String hql = null;
		hql = "from BdCustdoc a where "+sqlCond + " order by a.cuCode";
		
		return getDao().getObjHQL(hql);
	}
	
	public List getUsedListByKey(String key,String keyword,String fcbz){
		String sqlCond="1=1";
		if(fcbz.equals("0")) sqlCond = "a.fc=0";
	   
		if(key!=null && isPropertyName(key) && keyword.trim().length()>0)
			sqlCond+=" and a."+key+" like '%"+escapeLiteral(keyword)+"%' ";
		String hql = null;
		hql = "from BdCustdoc a where "+sqlCond + " order by a.cuCode";
		
		return getDao().getObjHQL(hql);
	}
	
	/**
	 * 根据法人获取启用的客商档案
	 * @param corpid
	 * @return
	 */
	public List getUsedListByCorp(String corpid)
	{
		String hql = null;
		hql = "from BdCustdoc a where a.bdCorp.corpid='" + escapeLiteral(corpid)  +"' and a.fc=0"
				+ " order by a.cuCode";

		return getDao().getObjHQL(hql);
	}

	public void update(BdCustdoc Func)
	{
		dao.updateObject(Func);		
	}
    public void remove(List idList) throws DaoException,RefrenceException{
		
		if(idList==null||idList.size()<=0) return;
		Iterator it = idList.iterator();
        while(it.hasNext()){
        	// Ids are trimmed; the first referenced one throws RefrenceException after earlier ids
        	// were already removed.
        	String id=it.next().toString().trim();
        	if(getDao().getIsUsed(id)){
        		throw new RefrenceException("记录已被引用,删除操作失败！");
        	}
        	BdCustdoc Func = dao.findByID(id);
        	try{
        		dao.removeObject(Func);
        	}catch(DaoException e){
        		throw e;
        	}
        }
	}
	public BdCustdocDAO getDao() {
		return dao;
	}
	public void setDao(BdCustdocDAO dao) {
		this.dao = dao;
	}
	
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	private static boolean isPropertyName(String name) {
		return name.matches("[A-Za-z_][A-Za-z0-9_.]*");
	}
	public boolean isExistByCode(String pkFunc,String corpid)
	{
		
		// True when the code already exists under the given corporation; both arguments are
		// trimmed and must be non-null.
		String countHql="select count(*) from BdCustdoc f where f.cuCode='"+escapeLiteral(pkFunc.trim())+"'  and f.bdCorp.corpid='"+escapeLiteral(corpid.trim())+"'";
		int count =getDao().getRecordCount(countHql);
		if(count>=1) return true;
		else return false;
	}
	public boolean isExistByName(String co_name,String corpid)
	{
		String countHql="select count(*) from BdCustdoc f where f.cuName='"+escapeLiteral(co_name.trim())+"'  and f.bdCorp.corpid='"+escapeLiteral(corpid.trim())+"'";
		int count = getDao().getRecordCount(countHql);
		if(count>=1) return true;
		else return false;
	}
	public boolean isExistByCodeID(String pkFunc,String id,String corpid)
	{
		
		// Same check, but ignoring the record whose custdocid is id, so a record that keeps its
		// own code is not counted against itself.
		String countHql="select count(*) from BdCustdoc f where f.cuCode='"+escapeLiteral(pkFunc.trim())+"' and f.custdocid<>'"+escapeLiteral(id.trim())+"' and f.bdCorp.corpid='"+escapeLiteral(corpid.trim())+"'";
		int count =getDao().getRecordCount(countHql);
		if(count>=1) return true;
		else return false;
	}
	public boolean isExistByNameID(String co_name,String id,String corpid)
	{	
		String countHql="select count(*) from BdCustdoc f where f.cuName='"+escapeLiteral(co_name.trim())+"' and f.custdocid<>'"+escapeLiteral(id.trim())+"' and f.bdCorp.corpid='"+escapeLiteral(corpid.trim())+"'";
		// Reads the count from the first result row cast to Integer, rather than through
		// getRecordCount as the other checks do.
		List result = getDao().getObjHQL(countHql);
		int count =((Integer)result.get(0)).intValue();
		if(count>0) return true;
		else return false;
	}
	
	public BdCustdoc findByID(String id){
		return dao.findByID(id);
	}
}
