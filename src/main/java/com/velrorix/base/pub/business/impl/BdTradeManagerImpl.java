/*
 * Manages trade records whose codes form a hierarchy: a record's parent has the same code without
 * its last two characters, so 010203 sits under 0102, which sits under 01. Besides listing, lookup
 * and duplicate checks, update and remove first save or delete the entity, then set tr_end and fc
 * on ancestor rows with SQL run through the DAO's JdbcTemplate. getOprFc and getCurrentLevel read
 * the same code prefixes to check descendants and to derive a level, and getItemsXML emits each
 * used entry with its stored level.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdTradeDAO;
import com.velrorix.base.pub.business.BdTradeManager;
import com.velrorix.base.pub.entity.BdTrade;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

public class BdTradeManagerImpl implements BdTradeManager

{

	/**
	 * Must be set through setDao before use; the entity calls, the HQL queries and the
	 * JdbcTemplate updates all go through it.
	 */
	private BdTradeDAO dao = null;
	
	
	public List getAll()
	{
		
		String hql = "from BdTrade f order by f.trCode ";
		 
		
		List list = this.getDao().getObjHQL(hql);
				
		return list;
		 
	}


	public List getAllUsed()
	{
		String hql = "from BdTrade f where f.fc=0 order by f.trCode ";
		
		List list = this.getDao().getObjHQL(hql);
				
		return list;
		 
	}

	
	public List getListByKey(String key,String keyword,PageObject pageobject)
	{
		String hql=null,countHql=null; 
		// The key must look like a property path (letters, digits, underscores and dots, not
		// starting with a digit or dot), or else the unfiltered queries are used; the keyword is
		// quote-escaped only in the filtered branch, where it goes into a literal.
		if (key!=null && key.matches("[A-Za-z_][A-Za-z0-9_.]*") && keyword.trim().length()>0)
		{
			 keyword=escapeQuote(keyword);
			 hql="from BdTrade f where f."+key +" like '%"+keyword+"%'  " +
			 		"order by f.trCode";
			 countHql="select count(*) from BdTrade f where f."+key +" like '%"+keyword+"%' ";
		}
		else
		{
			 hql="from BdTrade f   order by f.trCode" ;
			 countHql="select count(*) from BdTrade f  ";
		}
		List results=this.getDao().getObjHQL(countHql);
	    int count=((Integer)results.get(0)).intValue(); 
	    pageobject.setRowCount(count); 
	    
		return  this.getDao().getPageObjHQL(hql,pageobject);
	}
	

	
	
	public void update(BdTrade Func,String oldCode)
	{
		// The entity is saved first, and the SQL below then adjusts other rows by their codes.
		dao.updateObject(Func);
		String code=Func.getTrCode().trim();
		if (code.length()>2)
		{
			// Sets tr_end=0 on the direct parent, which is the code without its last two
			// characters; for 0102 that is row 01.
			String sql="update bd_trade set tr_end=0 where tr_code=?";
			dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0, code.length()-2)});
			if (Func.getFc().shortValue()==0)
			{
			  // mark every ancestor level as in use
			  while (code.length()>2)
			  {
				  // For 010203 the loop sets fc=0 on 0102 and then on 01, stopping once code is
				  // 01. The pattern has no wildcard, so like matches the exact code, and only rows
				  // with tr_end=0 change.
				  sql="update bd_trade set fc=0 where tr_code like ? and tr_end=0 ";
				  dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0, code.length()-2)});
				  code=code.substring(0, code.length()-2);
			  }
			  
			}
			
		}
		// Here code holds the trimmed new code, or its two-character top ancestor if the ancestor
		// loop ran; when it differs from oldCode, the old parent is checked for rows still under
		// its prefix.
		if (!oldCode.equals(code)&&oldCode.length()>2)
		{
			String countHql="select count(*) from BdTrade f where f.trCode like '"+escapeQuote(oldCode.substring(0,oldCode.length()-2))+"%'";
			List results=this.getDao().getObjHQL(countHql);
		    Integer count=((Integer)results.get(0)).intValue(); 
		    // The prefix count includes the old parent itself, so a count of at most one means
		    // nothing else starts with it and the parent gets tr_end=1; for old code 0105, if only
		    // 01 matches, the count is 1.
		    if (count.intValue()<=1)
		    {
		    	String sql="update bd_trade set tr_end=1 where tr_code=?";
		    	dao.getJdbcTemplate().update(sql, new Object[]{oldCode.substring(0,oldCode.length()-2)});
		    }
		}
	}
	
	public boolean getOprFc(BdTrade Func)
	{
		// A null record returns false.
		if (Func==null)
			return false;
		String countHql="select count(*) from BdTrade f where f.trCode like '"+escapeQuote(Func.getTrCode().trim())+"%' and f.tradeid<>'"
		+escapeQuote(Func.getTradeid())+"'"+" and f.fc=0 ";
		List results=this.getDao().getObjHQL(countHql);
	    int count=((Integer)results.get(0)).intValue(); 
	    // True only when no other row whose code starts with this one has fc=0; for 01 with a
	    // child 0101 at fc=0, the count is 1 and the result is false.
	    if (count==0)
	    
	      return true;
	    else
	    	return false;
	}


	public short getCurrentLevel(BdTrade Func)
	{
		String code=Func.getTrCode().trim();
		// Drops the last two characters to get the parent code; a code shorter than two characters
		// makes substring throw.
		code=code.substring(0, code.length()-2);
		List list=dao.findByCode(code);
		int nlevel=1;
		// The level is the parent's level plus one, so 0102 under a level-1 row 01 gets 2; if the
		// parent is not found exactly once, the level stays 1.
		if (list.size()==1)
		{
			BdTrade tempbean=(BdTrade)list.get(0);
			nlevel=tempbean.getTrLevel().shortValue()+1;
		}
		
		return (short)nlevel;
	}
	
	public void remove(List idList) throws DaoException, RefrenceException
	{
		if (idList==null || idList.size()<=0)
			return;
		Iterator it=idList.iterator();
		while (it.hasNext())
		{
			String id=it.next().toString();
			boolean refFlag=this.getDao().getIsUsed(id);
			if (refFlag)
			{throw new RefrenceException("记录已被引用,删除操作失败！");
			}

			BdTrade Func=dao.findByID(id);
			 try
			 {
				dao.removeObject(Func);
			 }
			 catch(DaoException e){
				 throw e;
			 }
			 // Once the row is gone, its parent gets tr_end=1 if at most one code, the parent's
			 // own, still starts with the parent's code, the same rule update applies to an old
			 // code.
			 String decode=Func.getTrCode().trim();
			 if (decode.length()>2)
			 {
				 String countHql="select count(*) from BdTrade f where f.trCode like '"+escapeQuote(decode.substring(0,decode.length()-2))+"%'";
					List results=this.getDao().getObjHQL(countHql);
				    Integer count=((Integer)results.get(0)).intValue(); 
				    if (count.intValue()<=1)
				    {
				    	String sql="update bd_trade set tr_end=1 where tr_code=?";
				    	dao.getJdbcTemplate().update(sql, new Object[]{decode.substring(0,decode.length()-2)});
				    }
			 }

		}
		
	} 
	
	
 
	public BdTradeDAO getDao()
	{
		return dao;
	}




	public void setDao(BdTradeDAO dao)
	{
		this.dao = dao;
	}




	public BdTrade findByCode(String code)
   {
		// Returns null when nothing matches and the first row when several do, so isExistByCode is
		// true for any match.
		List list=dao.findByCode(code);
		if (list==null || list.size()==0)
			return null;
		BdTrade Func=(BdTrade) list.get(0);
		
		
		  return Func;
   }




	public BdTrade findByName(String name)  
	{
		
		List list=dao.findByName(name);
		if (list==null || list.size()==0)
			return null;
		BdTrade Func=(BdTrade) list.get(0);
		
		
		  return Func;
	}




	public boolean isExistByCode(String code)
	{
		BdTrade Func=null;
		 Func=findByCode(code);
		 
		 if (Func!=null)
			return true;
		return false;
	}




	public boolean isExistByName(String name)
	{
		BdTrade Func=null;
		 Func=findByName(name);
			 
		if (Func!=null)
			return true;
		return false;
	}

	
	
	
	public boolean isExistByCodeID(String code,String id)
	{
		// Counts other rows with this code, excluding the row whose tradeid equals id, so an
		// edited record does not collide with itself.
		String countHql="select count(*) from BdTrade f where f.trCode='"+escapeQuote(code)+"' and f.tradeid<>'"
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
		String countHql="select count(*) from BdTrade f where f.trName='"+escapeQuote(name)+"' and f.tradeid<>'"
		+escapeQuote(id)+"'";
		
		List results=this.getDao().getObjHQL(countHql);
	    int count=((Integer)results.get(0)).intValue(); 
	    if (count>0)
	    {
	    	return true;
	    }
	    return false;
		
	}
	
	public BdTrade findByID(String id)
	{
		return dao.findByID(id);
	}


	public  String getItemsXML(String []paras)
	{
		String outxml="";
		List docList=this.getAllUsed();
		if (docList!=null && docList.size()>0)
		{
			 BdTrade docbean;
			 for (Iterator docit=docList.iterator();docit.hasNext();)
			 {
				 docbean=(BdTrade) docit.next();
				 // Each entry's slevel is its trLevel, so the hierarchy depth travels with it;
				 // elements are joined with no separator, and the result is empty when no entry
				 // has fc=0.
				 outxml=outxml+"<sitem svalue='"+stringConvert.outXML(docbean.getTradeid().trim())+"' stext='"+stringConvert.outXML(docbean.getTrName().trim())
				+"'" +
				" slevel='"+docbean.getTrLevel()+"'></sitem>";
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
