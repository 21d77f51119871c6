/*
 * Serves BdWjtype records by building HQL strings and passing them to the injected BdWjtypeDAO,
 * which setDao must supply before any query method runs. Code and name lookups reduce the DAO's
 * list to one entity or a NoRecord, MoreRecord or Invalid exception, and the isExist methods fold
 * those outcomes into booleans. Keywords reach a query only through escapeQuotes, and a
 * caller-chosen property name only after isPropertyPath accepts it.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdWjtypeDAO;
import com.velrorix.base.pub.business.BdWjtypeManager;
import com.velrorix.base.pub.entity.BdWjtype;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

public class BdWjtypeManagerImpl implements BdWjtypeManager {
    private BdWjtypeDAO dao = null;

	public List getAll()
	{
	    String sql="from BdWjtype f order by f.typeCode ";
	    List list = getDao().getObjHQL(sql);
	    return list;
	}
	
	public List getAllUsed()
	{
	    // Keeps only rows whose fc is 0, ordered by typeCode; getItemsXML builds its output from
	    // this list.
	    String sql="from BdWjtype f  where f.fc=0 order by f.typeCode ";
	    List list = getDao().getObjHQL(sql);
	    return list;
	}
	public List getListByKey(String key, String keyword,PageObject pageobject)
	{
        String listSql = null;
        String countSql = null;
        // A filtered search happens only when a key is given and the keyword is not blank after
        // trimming; otherwise every record is listed.
        if (key!=null && keyword.trim().length()>0)
        {
            // The key is spliced in as a property path, not a quoted literal, so it must pass
            // isPropertyPath: "typeName" passes, while "typeName or 1=1" fails at the space.
            if (!isPropertyPath(key))
            {
                throw new IllegalArgumentException("Invalid property name: " + key);
            }
            listSql = new StringBuilder().append("from BdWjtype f where f.").append(key).append(" like '%").append(escapeQuotes(keyword)).append("%'  order by f.typeCode").toString();
            countSql = new StringBuilder().append("select count(*) from BdWjtype f where f.").append(key).append(" like '%").append(escapeQuotes(keyword)).append("%'  ").toString();
        }
        else
        {
            listSql = "from BdWjtype f order by f.typeCode";
            countSql = "select count(*) from BdWjtype f  ";
        }
        // The count query runs first so setRowCount gives the PageObject its total before the page
        // is fetched; its first row is expected to be an Integer.
        List countResult = getDao().getObjHQL(countSql);
	    int Count=((Integer)countResult.get(0)).intValue();
	   
	    pageobject.setRowCount(Count);
        return getDao().getPageObjHQL(listSql, pageobject);
    }
	
	public void update(BdWjtype Corp)
	{
	    dao.updateObject(Corp);
	}
	   
	public void remove(List idList)throws DaoException, RefrenceException
	{
	    if ((idList == null) || (idList.size() <= 0)) return;
	    //除去引用数据异常
	    Iterator it = idList.iterator();
	    while (it.hasNext())
	    {
	        String id = it.next().toString();
	        // Ids are handled in list order; the first referenced id throws RefrenceException, and
	        // this method does not restore ids removed before it.
	        if(getDao().getIsUsed(id))
	        {
	            throw new RefrenceException("记录已被引用,删除操作失败！");         
	        }
	        else 
	       {
		        BdWjtype Corp = dao.findByID(id);
		        try
		        {
		            dao.removeObject(Corp);
		        }
		        catch (DaoException e)
	            {
	                throw e;
	            }
	        }
	    }
	}

    public BdWjtypeDAO getDao() {
        return dao;
    }

    public void setDao(BdWjtypeDAO dao) {
        this.dao = dao;
    }

	public BdWjtype findByCode(String code) throws NoRecordException,MoreRecordException,InvalidException
	{
	    List list = dao.findByCode(code);
	    // One match is returned; none or a null list gives NoRecordException, two or more give
	    // MoreRecordException, and a lone null element gives InvalidException.
	    if(list==null || list.size()==0)
	    {
	        throw new NoRecordException();
	    }
	    else if(list.size()>1)
	    {
	        throw new MoreRecordException();
	    }
	    else
	    { 
	      BdWjtype corp = ((BdWjtype)list.get(0));
		  if(corp != null)
		   return corp;
		  else
		  throw new InvalidException();  
	    }
	}
	
	public BdWjtype findByName(String name) throws NoRecordException,MoreRecordException,InvalidException
	{
	    List list = dao.findByName(name);
	    if(list==null || list.size()==0)
	    {
	        throw new NoRecordException();
	    }
	    else if(list.size()>1)
	    {
	        throw new MoreRecordException();
	    }
	    else
	    { 
		  BdWjtype corp = ((BdWjtype)list.get(0));
		  if(corp != null)
		   return corp;
		  else
		  throw new InvalidException();  
	    }
	}
	
	/**
	 * No match gives false, while duplicates or a null match still count as existing and give
	 * true.
	 */
	public boolean isExistByCode(String code)
	{
	    BdWjtype corp = null;
		try
		{ 
		  corp = findByCode(code);  
		}
		catch(NoRecordException e)
		{
		   return false;	
		}
		catch(MoreRecordException e)
		{
			return true;  
		}
		catch(InvalidException e)
		{
			return true;  
		}
		if(corp !=null)
		 return true;
		else
		 return false;  
	}
	
	public boolean isExistByName(String name)
	{
	    BdWjtype corp = null;
		try
		{ 
		  corp = findByName(name);  
		}
		catch(NoRecordException e)
		{
		   return false;	
		}
		catch(MoreRecordException e)
		{
			return true;  
		}
		catch(InvalidException e)
		{
			return true;  
		}
		if(corp !=null)
		 return true;
		else
		 return false;    
	}
	public boolean isExistByCodeID(String code,String id)
	{
	    // Counts other records with this code, leaving out the given id so a record being edited
	    // does not clash with itself.
	    String sql="select count(*) from BdWjtype f where f.typeCode='"+escapeQuotes(code)+"' and f.wjtypeid<>'"+escapeQuotes(id)+"'";
	    List countResult = getDao().getObjHQL(sql);
	    int Count=((Integer)countResult.get(0)).intValue();
	    if(Count>=1)
	    {
			return true;
	    }
	    else
		{
			return false;	
		}    
	}
	public boolean isExistByNameID(String name,String id)
	{
	    String sql="select count(*) from BdWjtype f where f.typeName='"+escapeQuotes(name)+"' and f.wjtypeid<>'"+escapeQuotes(id)+"'";
	    List countResult = getDao().getObjHQL(sql);
	    int Count=((Integer)countResult.get(0)).intValue();
	    if(Count>0)
	    {
			return true;
	    }
	    else
		{
			return false;	
		}
	}	

	public BdWjtype findByID(String id)
	{
	    return dao.findByID(id);
	}
    
	public String getItemsXML(String[] paras)
	{
		String outxml="";
		List docList=getAllUsed();
		if (docList!=null && docList.size()>0)
		{
	      for(Iterator docit=docList.iterator();docit.hasNext();)
  	      {
    		BdWjtype docbean=(BdWjtype)docit.next();
    		// Each row becomes one sitem whose svalue and stext are the trimmed id and trimmed
    		// name, both escaped by stringConvert.outXML; no rows yield an empty string.
    		outxml+= "<sitem svalue='"+stringConvert.outXML(docbean.getWjtypeid().trim())+"' stext='"+stringConvert.outXML(docbean.getTypeName().trim())+"'" + " slevel='1'></sitem>";
  	      }
		}
		return outxml;
	}

	// doubles single quotes so the value stays inside its HQL string literal
	private static String escapeQuotes(String value)
	{
	    // For example O'Neil becomes O''Neil; null stays null.
	    return value == null ? null : value.replace("'", "''");
	}

	// accepts an entity property name, optionally dotted for nested properties
	private static boolean isPropertyPath(String name)
	{
	    // Rejects an empty name or a bad first character; later characters may be identifier parts
	    // or dots, so "dept.name" is accepted.
	    if (name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0))) return false;
	    for (int i = 1; i < name.length(); i++)
	    {
	        char c = name.charAt(i);
	        if (c != '.' && !Character.isJavaIdentifierPart(c)) return false;
	    }
	    return true;
	}

}
