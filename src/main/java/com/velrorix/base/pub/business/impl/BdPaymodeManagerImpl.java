/*
 * Maintains BdPaymode records whose paCode forms a tree, each level adding two characters to its
 * parent's code. Saving or removing a record also adjusts ancestors by JDBC updates on bd_paymode:
 * pa_end is cleared on a parent that gains a child and set back to 1 once nothing remains under
 * it, and fc becomes 0 up the chain when an in-use record is saved. Reads use HQL through the DAO.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdPaymodeDAO;
import com.velrorix.base.pub.business.BdPaymodeManager;
import com.velrorix.base.pub.entity.BdPaymode;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

public class BdPaymodeManagerImpl implements BdPaymodeManager

{

	private BdPaymodeDAO dao = null;
	
	
	public List getAll()
	{
		
		// paCode order puts each parent before its children, since 01 sorts before 0101 and 0101
		// before 02.
		String hql = "from BdPaymode f order by f.paCode ";
		 
		
		List list = this.getDao().getObjHQL(hql);
				
		return list;
		 
	}


	public List getAllUsed()
	{
		String hql = "from BdPaymode f where f.fc=0 order by f.paCode ";
		
		List list = this.getDao().getObjHQL(hql);
				
		return list;
		 
	}

	
	public List getListByKey(String key,String keyword,PageObject pageobject)
	{
		String hql=null,countHql=null; 
		// Filters only when key is a plain identifier and keyword is non-blank, otherwise pages
		// the whole table; quotes in keyword are doubled because it is spliced into a quoted
		// literal. The count runs first to set the PageObject row count.
		if (key!=null && key.matches("[A-Za-z_][A-Za-z0-9_]*") && keyword!=null && keyword.trim().length()>0)
		{
			 keyword=escapeQuote(keyword);
			 hql="from BdPaymode f where f."+key +" like '%"+keyword+"%'  " +
			 		"order by f.paCode";
			 countHql="select count(*) from BdPaymode f where f."+key +" like '%"+keyword+"%' ";
		}
		else
		{
			 hql="from BdPaymode f   order by f.paCode" ;
			 countHql="select count(*) from BdPaymode f  ";
		}
		List results=this.getDao().getObjHQL(countHql);
	    int count=((Integer)results.get(0)).intValue(); 
	    pageobject.setRowCount(count); 
	    
		return  this.getDao().getPageObjHQL(hql,pageobject);
	}
	

	
	
	public void update(BdPaymode Func,String oldCode)
	{
		dao.updateObject(Func);
		String code=Func.getPaCode().trim();
		// Codes of two characters or fewer have no parent; for 010203 the parent is 0102, whose
		// pa_end is cleared because it now has a child.
		if (code.length()>2)
		{
			String sql="update bd_paymode set pa_end=0 where pa_code=?";
			dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0, code.length()-2)});
			if (Func.getFc().shortValue()==0)
			{
			  // mark every ancestor level as in use
			  while (code.length()>2)
			  {
				  // The pattern has no wildcard, so it matches the exact ancestor code: for 010203
				  // it updates 0102, then 01, and stops when two characters remain.
				  sql="update bd_paymode set fc=0 where pa_code like ? and pa_end=0 ";
				  dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0, code.length()-2)});
				  code=code.substring(0, code.length()-2);
			  }
			  
			}
			
		}
		if (!oldCode.equals(code)&&oldCode.length()>2)
		{
			// The count includes the old parent itself, so 1 or less means nothing is left under
			// it and its pa_end goes back to 1.
			String countHql="select count(*) from BdPaymode f where f.paCode like '"+escapeQuote(oldCode.substring(0,oldCode.length()-2))+"%'";
			List results=this.getDao().getObjHQL(countHql);
		    Integer count=((Integer)results.get(0)).intValue(); 
		    if (count.intValue()<=1)
		    {
		    	String sql="update bd_paymode set pa_end=1 where pa_code=?";
		    	dao.getJdbcTemplate().update(sql, new Object[]{oldCode.substring(0,oldCode.length()-2)});
		    }
		}
	}
	
	public boolean getOprFc(BdPaymode Func)
	{
		if (Func==null)
			return false;
		// Null yields false; otherwise true only when no other record under this code has fc 0,
		// e.g. for 01 an in-use 0102 gives false.
		String countHql="select count(*) from BdPaymode f where f.paCode like '"+escapeQuote(Func.getPaCode().trim())+"%' and f.paymodeid<>'"
		+escapeQuote(Func.getPaymodeid())+"'"+" and f.fc=0 ";
		List results=this.getDao().getObjHQL(countHql);
	    int count=((Integer)results.get(0)).intValue(); 
	    if (count==0)
	    
	      return true;
	    else
	    	return false;
	}


	public short getCurrentLevel(BdPaymode Func)
	{
		String code=Func.getPaCode().trim();
		// code needs at least two characters or substring throws; exactly one record at the parent
		// code gives its level plus one, e.g. 0102 under 01 at level 1 gives 2, and zero or
		// several matches give 1.
		code=code.substring(0, code.length()-2);
		List list=dao.findByCode(code);
		int nlevel=1;
		if (list.size()==1)
		{
			BdPaymode tempbean=(BdPaymode)list.get(0);
			nlevel=tempbean.getPaLevel().shortValue()+1;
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
			// The first referenced id throws RefrenceException, after earlier ids in the list were
			// already removed in this call.
			boolean refFlag=this.getDao().getIsUsed(id);
			if (refFlag)
			{throw new RefrenceException("记录已被引用,删除操作失败！");
			}

			BdPaymode Func=dao.findByID(id);
			 try
			 {
				dao.removeObject(Func);
			 }
			 catch(DaoException e){
				 throw e;
			 }
			 String decode=Func.getPaCode().trim();
			 if (decode.length()>2)
			 {
				 // Same leaf check as in update: the parent counts too, so at most one match means
				 // it has no children left.
				 String countHql="select count(*) from BdPaymode f where f.paCode like '"+escapeQuote(decode.substring(0,decode.length()-2))+"%'";
					List results=this.getDao().getObjHQL(countHql);
				    Integer count=((Integer)results.get(0)).intValue(); 
				    if (count.intValue()<=1)
				    {
				    	String sql="update bd_paymode set pa_end=1 where pa_code=?";
				    	dao.getJdbcTemplate().update(sql, new Object[]{decode.substring(0,decode.length()-2)});
				    }
			 }

		}
		
	} 
	
	
 
	public BdPaymodeDAO getDao()
	{
		return dao;
	}




	public void setDao(BdPaymodeDAO dao)
	{
		this.dao = dao;
	}




	public BdPaymode findByCode(String code)
   {
		List list=dao.findByCode(code);
		if (list==null || list.size()==0)
			return null;
		BdPaymode Func=(BdPaymode) list.get(0);
		
		
		  return Func;
   }




	public BdPaymode findByName(String name)  
	{
		
		List list=dao.findByName(name);
		if (list==null || list.size()==0)
			return null;
		BdPaymode Func=(BdPaymode) list.get(0);
		
		
		  return Func;
	}




	public boolean isExistByCode(String code)
	{
		BdPaymode Func=null;
		 Func=findByCode(code);
		 
		 if (Func!=null)
			return true;
		return false;
	}




	public boolean isExistByName(String name)
	{
		BdPaymode Func=null;
		 Func=findByName(name);
			 
		if (Func!=null)
			return true;
		return false;
	}

	
	
	
	public boolean isExistByCodeID(String code,String id)
	{
		// Excludes the record with the given id so an edit does not clash with itself; quotes are
		// doubled before splicing.
		String countHql="select count(*) from BdPaymode f where f.paCode='"+escapeQuote(code)+"' and f.paymodeid<>'"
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
		String countHql="select count(*) from BdPaymode f where f.paName='"+escapeQuote(name)+"' and f.paymodeid<>'"
		+escapeQuote(id)+"'";
		
		List results=this.getDao().getObjHQL(countHql);
	    int count=((Integer)results.get(0)).intValue(); 
	    if (count>0)
	    {
	    	return true;
	    }
	    return false;
		
	}
	
	public BdPaymode findByID(String id)
	{
		return dao.findByID(id);
	}


	public  String getItemsXML(String []paras)
	{
		String outxml="";
		// One sitem per fc=0 record in paCode order: id as svalue and name as stext, both through
		// stringConvert.outXML, and paLevel as slevel; no records give the empty string.
		List docList=this.getAllUsed();
		if (docList!=null && docList.size()>0)
		{
			 BdPaymode docbean;
			 for (Iterator docit=docList.iterator();docit.hasNext();)
			 {
				 docbean=(BdPaymode) docit.next();
				 outxml=outxml+"<sitem svalue='"+stringConvert.outXML(docbean.getPaymodeid().trim())+"' stext='"+stringConvert.outXML(docbean.getPaName().trim())
				+"'" +
				" slevel='"+docbean.getPaLevel()+"'></sitem>";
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
