/*
 * Queries and maintains corporation (BdCorp) records through the injected BdCorpDAO, mixing HQL
 * built here with JDBC updates on the bd_corp table. Corporations form a tree keyed by coCode,
 * where a parent's code is the child's code minus its last two characters, so "0102" sits under
 * "01". After each update or removal, the writes keep the parent's co_end flag and the fc flag of
 * ancestors in step with that tree. Every string put into a quoted HQL literal first goes through
 * escapeLiteral. setDao must be called before any other method.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdCorpDAO;
import com.velrorix.base.pub.business.BdCorpManager;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

public class BdCorpManagerImpl implements BdCorpManager {
	
	/**
	 * Shared by all methods; some reach it directly and others through getDao(), which returns
	 * this same field.
	 */
	private BdCorpDAO dao=null;
	/* 返回启用且coReal为0的法人列表
	 */
	public List getAllUsedReal(){
		String hql="from BdCorp f where f.fc=0 and coReal=0 order by f.coCode ";
		List list=getDao().getObjHQL(hql);		
		return list;
	}
	/* 返回coReal为0的法人列表
	 */
	public List getAllReal(){
		String hql="from BdCorp f where f.coReal=0 order by f.coCode ";
		List list=getDao().getObjHQL(hql);		
		return list;
	}
	/* 返回所有法人列表 
	 * 包括封存的
	 */
	public List getAll(){		
		String hql="from BdCorp f order by f.coCode ";
		List list=getDao().getObjHQL(hql);		
		return list;
	}
	public List getAllUsed(){				
		String hql="from BdCorp f where f.fc=0 order by f.coCode ";
		List list=getDao().getObjHQL(hql);		
		return list;
	}
	/**
	 * 获取所有数据
	 * ids :需要排除的pk_erp，以分号分隔
	 * fcbz :封存状态（0：非封存；否则全部）
	 */
	public List getAllUsedExpERPIds(String ids,String fcbz){  
 		// The default 1=1 keeps every row, so a null or empty ids excludes nothing.
 		String sqlCond="1=1";		
		if(ids!=null && !ids.equals("")){
			// Drops one trailing separator so the list does not end in an empty entry, for example
			// "A;B;" becomes "A;B".
			String endchr=ids.substring(ids.length()-1,ids.length());
			if(endchr.equals(";"))
			   ids=ids.substring(0,ids.length()-1);
			// Quotes are doubled first, then each separator becomes a closing quote, a comma and
			// an opening quote, so "A;B" yields the condition not in ('A','B').
			ids=escapeLiteral(ids).replaceAll(";", "','");
		    if(!ids.trim().equals(""))
		    	sqlCond=" f.pkErp not in ('"+ids+"')";
		}
		String hql="from BdCorp f where "+sqlCond;
		// fcbz must not be null; only the exact value "0" adds the fc filter, and any other value
		// returns rows in every fc state.
		if (fcbz.equals("0"))hql+=" and f.fc=0 ";
		hql+=" order by f.coCode ";
		List list=getDao().getObjHQL(hql);		
		return list;
	}
	/**
	 * 获取pk_erp包含在ids中的法人列表
	 * ids:需要包含的pk_erp，以分号分隔
	 * fcbz :封存状态（0：非封存；否则全部）
	 */
	public List getCorpListByERPIds(String ids,String fcbz){  
 		// Here the default 1<>1 matches nothing, so empty ids give an empty result, the opposite
 		// of the exclusion variants.
 		String sqlCond="1<>1";		
		if(ids!=null && !ids.equals("")){
			String endchr=ids.substring(ids.length()-1,ids.length());
			if(endchr.equals(";"))
			   ids=ids.substring(0,ids.length()-1);
			ids=escapeLiteral(ids).replaceAll(";", "','");
		    if(!ids.trim().equals(""))
		    	sqlCond=" f.pkErp in ('"+ids+"')";
		}
		String hql="from BdCorp f where "+sqlCond;
		if (fcbz.equals("0"))hql+=" and f.fc=0 ";
		hql+=" order by f.coCode ";
		List list=getDao().getObjHQL(hql);		
		return list;
	}
	
	/**
	 * 获取内码包含在ids中的法人列表
	 * ids:需要包含的法人内码，以分号分隔
	 * fcbz :封存状态（0：非封存；否则全部）
	 */
	public List getCorpListByIds(String ids,String fcbz){  
 		String sqlCond="1<>1";		
		// Same id-list handling as the pkErp variants, applied to corpid.
		if(ids!=null && !ids.equals("")){
			String endchr=ids.substring(ids.length()-1,ids.length());
			if(endchr.equals(";"))
			   ids=ids.substring(0,ids.length()-1);
			ids=escapeLiteral(ids).replaceAll(";", "','");
		    if(!ids.trim().equals(""))
		    	sqlCond=" f.corpid in ('"+ids+"')";
		}
		String hql="from BdCorp f where  "+sqlCond;
		if (fcbz.equals("0"))hql+=" and f.fc=0 ";
		hql+=" order by f.coCode ";
		List list=getDao().getObjHQL(hql);		
		return list;
	}
	
	
	
	/**
	 * 获取所有数据
	 * ids :需要排除的内码列表，以分号分隔
	 * fcbz :封存状态（0：非封存；否则全部）
	 */
	public List getAllUsedExpIds(String ids,String fcbz){  
 		// Exclusion by corpid, built like the pkErp exclusion; empty ids keep all rows.
 		String sqlCond="1=1";		
		if(ids!=null && !ids.equals("")){
			String endchr=ids.substring(ids.length()-1,ids.length());
			if(endchr.equals(";"))
			   ids=ids.substring(0,ids.length()-1);
			ids=escapeLiteral(ids).replaceAll(";", "','");
		    if(!ids.trim().equals(""))
		    	sqlCond=" f.corpid not in ('"+ids+"')";
		}
		String hql="from BdCorp f where "+sqlCond;
		if (fcbz.equals("0"))hql+=" and f.fc=0 ";
		hql+=" order by f.coCode ";
		List list=getDao().getObjHQL(hql);		
		return list;
	}
	/**
	 * Runs a count query, then a paged query over the same filter; the total is stored in
	 * pageobject before the page is fetched.
	 */
	public List getListByKey(String key,String keyword,PageObject pageobject){		
		String hql=null;
		String countHql=null;
		// key is spliced into the query as a property path, so it must pass isPropertyName;
		// keyword must be non-null when key is given, and a blank keyword falls back to all rows.
		if(key!=null && isPropertyName(key) && keyword.trim().length()>0){
			hql="from BdCorp f where f."+key+" like '%"+escapeLiteral(keyword)+"%'  order by f.coCode";			
			countHql="select count(*) from BdCorp f where f."+key+" like '%"+escapeLiteral(keyword)+"%'  ";
		}else{
			hql="from BdCorp f order by f.coCode";			
			countHql="select count(*) from BdCorp f  ";		
		}
		List result = getDao().getObjHQL(countHql);		
		int count =((Integer)result.get(0)).intValue();		
		pageobject.setRowCount(count);		
		return getDao().getPageObjHQL(hql,pageobject);
		
	}


	/**
	 * 根据法人的新旧编号调整上级法人的末级标志和封存标志
	 * @param Corp 修改后的法人
	 * @param oldCode 未修改之前的法人编号
	 */
	public void update(BdCorp Corp,String oldCode){
		dao.updateObject(Corp);
		String code = Corp.getCoCode().trim();
		if(code.length()>2){
			String sql = "update bd_corp set co_end=0 where co_code=?";
			// Clears co_end on the parent, for example saving "0102" sets co_end=0 on "01".
			dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0,code.length()-2)});
			
			//如果修改为非封存标志，需要将所有上级法人的封存标志修改为非封存
			if(Corp.getFc().shortValue()==0){
				// Walks up two characters at a time: for "010203" it updates "0102" and then "01",
				// and stops once code has two characters or fewer.
				while(code.length()>2){
					sql = "update bd_corp set fc=0 where co_code like ? and co_end=0 ";
					dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0,code.length()-2)});
					code = code.substring(0,code.length()-2);
				}
			}
		}
		if(!oldCode.equals(code)){
			if(oldCode.length()>2){
				// The prefix count includes the old parent itself, so a count of 1 or less means
				// nothing remains under it, and its co_end is set to 1.
				String countHql="select count(*) from BdCorp f where f.coCode like '"+escapeLiteral(oldCode.substring(0,oldCode.length()-2))+"%'";
				List result = getDao().getObjHQL(countHql);
				Integer count = ((Integer)result.get(0)).intValue();
				if(count<=1){
					String sql = "update bd_corp set co_end=1 where co_code=?";
					dao.getJdbcTemplate().update(sql, new Object[]{oldCode.substring(0,oldCode.length()-2)});
				}
			}
		}
	}
	
		
	public boolean getOprFc(BdCorp Func){
		// Returns true only when no other record whose code starts with this code has fc 0; for
		// code "01", an "0101" with fc 0 gives a count of 1 and false.
		if(Func==null) return false;
		String code = Func.getCoCode().trim();
		String countHql="select count(*) from BdCorp f where f.coCode like '"+escapeLiteral(code)+"%' and f.corpid<>'"+escapeLiteral(Func.getCorpid())+"'"+
		                " and f.fc=0 ";
		List result = getDao().getObjHQL(countHql);
		int count =((Integer)result.get(0)).intValue();
		if(count==0) return true;
		else return false;
	}		
	
	/**
	 * 根据corp的code返回corp的等级，上级编码为去掉末两位后的编码。
	 */
	public short getCurrentLevel(BdCorp Corp){
		// The code must have at least two characters; one parent found gives its coLevel plus one
		// (parent "01" at level 1 gives 2), and none or several give 1.
		String code = Corp.getCoCode().trim();
		code = code.substring(0,code.length()-2);
		List list = dao.findByCode(code);
		int nlevel=1;
		if(list.size()==1){
			BdCorp tempbean = (BdCorp)list.get(0);
			nlevel = tempbean.getCoLevel().shortValue()+1;
		}
		return (short) nlevel;
	}
	
	/**
	 * 删除法人。删除之后如果该法人不是顶级法人，且其直接上级法人已经没有任何下级法人，
	 * 则将该上级法人的end标志改为1，即表示处于末级法人；该判断不受其他下级法人封存标志的影响。
	 */
	public void remove(List idList) throws DaoException,RefrenceException{
		// A null or empty list does nothing.
		if(idList==null||idList.size()<=0) return;
		Iterator it = idList.iterator();
        while(it.hasNext()){
        	String id=it.next().toString();
        	// The first referenced id stops the loop with RefrenceException, after earlier ids in
        	// the list have already been removed.
        	if(getDao().getIsUsed(id)){
        		throw new RefrenceException("记录已被引用,删除操作失败！");
        	}
        	BdCorp Corp = dao.findByID(id);
        	try{
        		dao.removeObject(Corp);
        	}catch(DaoException e){
        		throw e;
        	}
			// The parent check runs after the removal so the prefix count no longer includes the
			// deleted record; a count of 1 or less leaves only the parent, which gets co_end 1.
			String decode = Corp.getCoCode().trim();
			if(decode.length()>2){
				String countHql="select count(*) from BdCorp f where f.coCode like '"+escapeLiteral(decode.substring(0,decode.length()-2))+"%'";
				List result = getDao().getObjHQL(countHql);
				Integer count = ((Integer)result.get(0)).intValue();
				if(count<=1){
					String sql = "update bd_corp set co_end=1 where co_code=?";
					dao.getJdbcTemplate().update(sql, new Object[]{decode.substring(0,decode.length()-2)});
				}
			}
        }
	}
    
	public BdCorpDAO getDao() {
		return dao;
	}

	public void setDao(BdCorpDAO dao) {
		this.dao = dao;
	}	
	
	/**
	 * Doubles each single quote so the value stays inside its quoted HQL literal, e.g. a'b becomes
	 * a''b; null stays null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Requires a leading letter or underscore followed by letters, digits, underscores or dots, so
	 * bdArea.areaid passes and text with spaces or quotes does not.
	 */
	private static boolean isPropertyName(String name) {
		return name.matches("[A-Za-z_][A-Za-z0-9_.]*");
	}
	
	public BdCorp findByCode(String code)throws NoRecordException, MoreRecordException, InvalidException
	{
		// Returns the single match; no match raises NoRecordException, several raise
		// MoreRecordException, and a null entry raises InvalidException.
		List list=dao.findByCode(code);
		if (list == null || list.size() == 0)
			throw new NoRecordException();
		else if (list.size() > 1)
			throw new MoreRecordException();
		else
		{
			BdCorp corp = (BdCorp) list.get(0);
			if (corp != null)
				return corp;
			else
				throw new InvalidException();
		}
	}
	public BdCorp findByName(String name)throws NoRecordException, MoreRecordException, InvalidException
	{
		List list=dao.findByName(name);
		if (list == null || list.size() == 0)
			throw new NoRecordException();
		else if (list.size() > 1)
			throw new MoreRecordException();
		else
		{
			BdCorp corp = (BdCorp) list.get(0);
			if (corp != null)
				return corp;
			else
				throw new InvalidException();
		}
	}
	public boolean isExistByCode(String code)
	{
		BdCorp corp=null;
		try {
			// Several matches and a null entry both count as existing; only the no-record case
			// gives false.
			corp=findByCode(code);
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
		if(corp!=null)return true;
		else return false;
	}
	public boolean isExistByName(String name)
	{
		BdCorp corp=null;
		try {
			corp=findByName(name);
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
		if(corp!=null)return true;
		else return false;
	}
	public boolean isExistByCodeID(String code,String id)
	{
		// Counts other records with this code, leaving out the record with the given id.
		String countHql="select count(*) from BdCorp f where f.coCode='"+escapeLiteral(code)+"' and f.corpid<>'"+escapeLiteral(id)+"'";
		List result = getDao().getObjHQL(countHql);
		int count =((Integer)result.get(0)).intValue();
		if(count>=1) return true;
		else return false;
	}
	
	public boolean isExistByNameID(String name,String id)
	{
		String countHql="select count(*) from BdCorp f where f.coName='"+escapeLiteral(name)+"' and f.corpid<>'"+escapeLiteral(id)+"'";
		List result = getDao().getObjHQL(countHql);
		int count =((Integer)result.get(0)).intValue();
		if(count>0) return true;
		else return false;
	}
	public BdCorp findByID(String id)
	{
		return dao.findByID(id);
	}
	/**
	 * 组装文档组件中显示的xml，包含所有非封存的法人
	 */
	public String getItemsXML(String paras[]) {
		String outxml = "";
		String hql = "from BdCorp f where f.fc=0 "
				+ " order by f.coCode ";
		List docList = getDao().getObjHQL(hql);
		// Returns an empty string when no record has fc 0.
		if (docList == null || docList.size() <= 0)
			return outxml;
		Iterator docit = docList.iterator();
		while (docit.hasNext()) {
			BdCorp docbean = (BdCorp) docit.next();
			// Each record becomes one sitem element; only the name goes through
			// stringConvert.outXML, while the trimmed corpid and coLevel are inserted as they are.
			outxml += "<sitem svalue='" + docbean.getCorpid().trim()
					+ "' stext='" + stringConvert.outXML(docbean.getCoName().trim()) + "'"
					+ " slevel='" + docbean.getCoLevel() + "'></sitem>";
		}
		return outxml;
	}

}
