/*
 * Manages BdSwlb records through a BdSwlbDAO injected with setDao, which must run before any
 * query, update or removal. HQL strings go to getObjHQL for lists and counts and to getPageObjHQL
 * for paged search. The code and name finders expect exactly one row and signal anything else by
 * exception, and isExistByCode and isExistByName catch those exceptions to answer yes or no.
 * Deletion refuses referenced ids, and getItemsXML turns the entries with fc=0 into item elements.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdSwlbDAO;
import com.velrorix.base.pub.business.BdSwlbManager;
import com.velrorix.base.pub.entity.BdSwlb;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

public class BdSwlbManagerImpl implements BdSwlbManager

{

	/**
	 * Null until setDao is called; every DAO-backed method depends on it being set first.
	 */
	private BdSwlbDAO dao = null;
	
	
	public List getAll()
	{
		
		String hql = "from BdSwlb f order by f.lbCode ";
		 
		
		List list = this.getDao().getObjHQL(hql);
				
		return list;
		 
	}


	public List getAllUsed()
	{
		String hql = "from BdSwlb f  where f.fc=0 order by f.lbCode ";
		
		List list = this.getDao().getObjHQL(hql);
				
		return list;
		 
	}

	
	public List getListByKey(String key,String keyword,PageObject pageobject)
	{
		String hql=null,countHql=null; 
		
		key=stringConvert.nickSqlIn(key);
		keyword=stringConvert.nickSqlIn(keyword);
		// A null key or a blank keyword selects the unfiltered queries, and in both branches the
		// count and the page use the same condition.
		if (key!=null && keyword.trim().length()>0)
		{
			 // If the converted key is lbName and the keyword is x, the filter becomes f.lbName
			 // like '%x%', ordered by lbCode.
			 hql="from BdSwlb f where f."+key +" like '%"+keyword+"%'  " +
			 		"order by f.lbCode";
			 countHql="select count(*) from BdSwlb f where f."+key +" like '%"+keyword+"%'  ";
		}
		else
		{
			 hql="from BdSwlb f order by f.lbCode" ;
			 countHql="select count(*) from BdSwlb f  ";
		}
		// The row count must be stored on the page object before getPageObjHQL runs; the count
		// comes back as an Integer in the first row.
		List results=this.getDao().getObjHQL(countHql);
	    int count=((Integer)results.get(0)).intValue(); 
	    pageobject.setRowCount(count); 
	    
		return  this.getDao().getPageObjHQL(hql,pageobject);
	}
	

	
	
	public void update(BdSwlb Corp)
	{
		dao.updateObject(Corp);		
	}
	
	
	public void remove(List idList) throws DaoException, RefrenceException
	{
		// Nothing happens for a null or empty id list.
		if (idList==null || idList.size()<=0)
			return;
		Iterator it=idList.iterator();
		while (it.hasNext())
		{
			String id=it.next().toString();
			// The first referenced id throws RefrenceException, and ids before it in the list have
			// already gone through removeObject.
			boolean refFlag=this.getDao().getIsUsed(id);
			if (refFlag)
			{throw new RefrenceException("记录已被引用,删除操作失败！");
			}

			BdSwlb Corp=dao.findByID(id);
			 try
			 {
				dao.removeObject(Corp);
			 }
			 catch(DaoException e){
				 throw e;
			 }
		}
		
	} 
	
	
 
	public BdSwlbDAO getDao()
	{
		return dao;
	}




	public void setDao(BdSwlbDAO dao)
	{
		this.dao = dao;
	}




	public BdSwlb findByCode(String code)
			throws NoRecordException, MoreRecordException, InvalidException
   {
		List list=dao.findByCode(code);
		// No rows gives NoRecordException, more than one gives MoreRecordException, and a lone
		// null element gives InvalidException.
		if (list==null || list.size()==0)
			throw new NoRecordException();
		if (list.size()>1)
			throw new MoreRecordException();
		BdSwlb corp=(BdSwlb) list.get(0);
		
		if (corp!=null)
		  return corp;
		throw new InvalidException();
   }




	public BdSwlb findByName(String name) throws NoRecordException,
			MoreRecordException, InvalidException
	{
		
		List list=dao.findByName(name);
		if (list==null || list.size()==0)
			throw new NoRecordException();
		if (list.size()>1)
			throw new MoreRecordException();
		BdSwlb corp=(BdSwlb) list.get(0);
		
		if (corp!=null)
		  return corp;
		throw new InvalidException();
	}




	public boolean isExistByCode(String code)
	{
		BdSwlb corp=null;
		
			// Only NoRecordException means absent; duplicates and a null element are both reported
			// as existing.
			try
			{
			 corp=findByCode(code);
			} catch (NoRecordException e)
			{
				return false;
			} catch (MoreRecordException e)
			{
				return true;
			} catch (InvalidException e)
			{
				return true;
			}
		if (corp!=null)
			return true;
		return false;
	}




	public boolean isExistByName(String name)
	{
		BdSwlb corp=null;
		
			try
			{
			 corp=findByName(name);
			} catch (NoRecordException e)
			{
				return false;
			} catch (MoreRecordException e)
			{
				return true;
			} catch (InvalidException e)
			{
				return true;
			}
		if (corp!=null)
			return true;
		return false;
	}

	
	
	
	public boolean isExistByCodeID(String code,String id)
	{
		// Looks for another row with this code, ignoring the row whose swlbid equals id, so saving
		// an unchanged code on edit is not a duplicate.
		String countHql="select count(*) from BdSwlb f where f.lbCode='"+escapeQuote(code)+"' and f.swlbid<>'"
		+escapeQuote(id)+"'";
		
		List results=this.getDao().getObjHQL(countHql);
	    int count=((Integer)results.get(0)).intValue(); 
	    if (count>=1)
	    {
	    	return true;
	    }
	    return false;
		
	}




	public boolean isExistByNameID(String name,String id)
	{
		// Same check by name; any count above zero means another row already uses the name.
		String countHql="select count(*) from BdSwlb f where f.lbName='"+escapeQuote(name)+"' and f.swlbid<>'"
		+escapeQuote(id)+"'";
		
		List results=this.getDao().getObjHQL(countHql);
	    int count=((Integer)results.get(0)).intValue(); 
	    if (count>0)
	    {
	    	return true;
	    }
	    return false;
		
	}

	
	
	
	public BdSwlb findByID(String id)
	{
		return dao.findByID(id);
	}


	public  String getItemsXML(String []paras)
	{
		String outxml="";
		List docList=this.getAllUsed();
		if (docList!=null && docList.size()>0)
		{
			 BdSwlb docbean;
			 for (Iterator docit=docList.iterator();docit.hasNext();)
			 {
				 docbean=(BdSwlb) docit.next();
				 // Both the id and the name go through stringConvert.outXML; each entry gets
				 // slevel 1, and the elements are joined with no separator.
				 outxml=outxml+"<sitem svalue='"+stringConvert.outXML(docbean.getSwlbid().trim())+"' stext='"+stringConvert.outXML(docbean.getLbName().trim())
				+"' slevel='1'>"+"</sitem>";
			 }
		  return outxml;
		}
		
		
		return outxml;
	}

	// doubles single quotes so a value can sit inside a quoted HQL literal
	private static String escapeQuote(String value)
	{
		return value==null ? null : value.replace("'", "''");
	}
	
}
