/*
 * Manages fee type records whose codes form a tree in two-character steps, where the parent of a
 * code is that code minus its last two characters. Reads go through HQL on the DAO. The parent
 * flags fytype_end and fc are changed with plain SQL through the DAO's JdbcTemplate, after the
 * entity itself is saved or removed. update and remove both keep a parent's fytype_end in step
 * with whether that parent still has children. quote and isPropertyPath guard the values and
 * property names spliced into HQL text.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdFytypeDAO;
import com.velrorix.base.pub.business.BdFytypeManager;
import com.velrorix.base.pub.entity.BdFytype;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * <p>Title: 费用类型管理Manager</p>
 */
public class BdFytypeManagerImpl implements BdFytypeManager {

	/**
	 * DAO injected through setDao; every method reads or writes through it, so it must be set
	 * before any call.
	 */
	private BdFytypeDAO dao = null;

	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdFytypeManager#getAll()
	 */
	public List getAll(){
		String sql = "from BdFytype f order by f.fytypeCode ";
		List list=getDao().getObjHQL(sql);
		return list;
	}
	
	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdFytypeManager#getAllUsed()
	 */
	public List getAllUsed(){
		// fc=0 selects the rows that getItemsXML and getOprFc treat as enabled.
		String sql = "from BdFytype f where f.fc=0 order by f.fytypeCode ";
		List list=getDao().getObjHQL(sql);
		return list;
	}
	
	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdFytypeManager#getListByKey(java.lang.String, java.lang.String, com.velrorix.util.PageObject)
	 */
	public List getListByKey(String key, String keyword, PageObject pageobject) {
		String listSql = null;
		String countSql = null;
		// A search applies only when key is given and keyword is not blank; otherwise every row is
		// listed.
		if (key!=null&&keyword.trim().length()>0){
			// key is concatenated into the HQL as a property name, so it must be a dotted chain of
			// Java identifiers such as bdX.name; anything else is rejected with the key as the
			// message.
			if (!isPropertyPath(key)) {
				throw new IllegalArgumentException(key);
			}
			listSql = new StringBuilder().append("from BdFytype f where f.").append(key).append(" like '%").append(quote(keyword)).append("%'  order by f.fytypeCode").toString();
			countSql = new StringBuilder().append("select count(*) from BdFytype f where f.").append(key).append(" like '%").append(quote(keyword)).append("%' ").toString();
		} else {
			listSql = "from BdFytype f   order by f.fytypeCode";
			countSql = "select count(*) from BdFytype f  ";
		}
		// The count runs first so that setRowCount is filled before getPageObjHQL pages the list
		// query, which uses the same filter.
		List result = getDao().getObjHQL(countSql);
		int count = ((Integer) result.get(0)).intValue();
		pageobject.setRowCount(count);
		return getDao().getPageObjHQL(listSql, pageobject);    
	}
	
	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdFytypeManager#update(com.velrorix.base.pub.entity.BdFytype, java.lang.String)
	 */
	public void update(BdFytype Func, String oldCode){
			// The entity is saved before any parent flags change, so the counting step below
			// already sees the new code.
			dao.updateObject(Func);
			//更新上级代码为非末级
			String code = Func.getFytypeCode().trim();
			// Codes of two characters or fewer are top level and have no parent to mark.
			if(code.length()>2){
				String sql = "update bd_fytype set fytype_end=0 where fytype_code=?";
				dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0,code.length()-2)});
				if (Func.getFc().shortValue()==0) {
					// When the saved type has fc 0, each ancestor that is a non-leaf also gets fc
					// 0. For code 010203 the loop updates 0102 and then 01, and stops with code
					// equal to 01. The like pattern has no wildcard, so it matches the exact code.
					while(code.length()>2){
						sql = "update bd_fytype set fc=0 where fytype_code like ? and fytype_end=0 ";
						dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0,code.length()-2)});
						code = code.substring(0,code.length()-2);
					}
				}
			
			}
			//更新原上级代码
			if(!oldCode.equals(code)){
				if(oldCode.length()>2){
					String countSql = new StringBuilder().append("select count(*) from BdFytype f where f.fytypeCode like '").append(quote(oldCode.substring(0,oldCode.length()-2))).append("%'").toString();
					List result = getDao().getObjHQL(countSql);
					Integer count = ((Integer) result.get(0)).intValue();
					// The prefix count includes the old parent row itself, so a count of 1 means
					// that parent has no children left. For old code 0104 with only row 01
					// remaining, 01 gets fytype_end 1.
					if(count<=1){
						String sql = "update bd_fytype set fytype_end=1 where fytype_code=?";
						dao.getJdbcTemplate().update(sql, new Object[]{oldCode.substring(0,oldCode.length()-2)});
					}	
				}
			}
		
	}

	/**
	 * 判断是否没有启用的子费用类型
	 * 
	 * @param Func
	 * @return
	 */
	public boolean getOprFc(BdFytype Func) {
		// Returns true when no other row whose code starts with this type's code has fc 0; the
		// type itself is excluded by id. A null type gives false.
		if(Func==null){return false;}
		String sql = new StringBuilder().append("select count(*) from BdFytype f where f.fytypeCode like '").append(quote(Func.getFytypeCode().trim())).append("%' and f.fytypeid<>'").append(quote(Func.getFytypeid())).append("'").append(" and f.fc=0 ").toString();
	
		List result = getDao().getObjHQL(sql);
		
		int count = ((Integer) result.get(0)).intValue();
		if (count == 0){
			//如果没有，返回true
			return true;
		} else {
			//如果有，返回false
			return false;
		}
				
	}

	/**
	 * 判断当前级别
	 * @param Func BdFytype
	 * @return short
	 */
	public short getCurrentLevel(BdFytype Func){
		// Level is one more than the parent's level when exactly one row has the parent code, and
		// 1 otherwise: code 0102 with parent 01 at level 1 gives level 2.
		String code = Func.getFytypeCode().trim(); 
		code = code.substring(0,code.length()-2);
		List list =	dao.findByCode(code);
		int level =1;
		if (list.size()==1){
			//有上级
			BdFytype tempbean = (BdFytype)list.get(0);
			level = tempbean.getFytypeLevel().shortValue()+1;
		}
		return (short)level;
	}

	
	/* (non-Javadoc)
	 * @see com.velrorix.base.pub.business.BdFytypeManager#remove(java.util.List)
	 */
	public void remove(List idList) throws DaoException,RefrenceException{
		// Each id is checked for references before its row is removed. A referenced id throws
		// RefrenceException, so the ids after it are not processed, while the ids before it have
		// already been removed by this loop.
		if (idList!=null&&idList.size()>0){
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				String id = it.next().toString();
				if(getDao().getIsUsed(id)){throw new RefrenceException("记录已被引用,删除操作失败！");}
				BdFytype Func = dao.findByID(id);
				try {
					dao.removeObject(Func);
				} catch (DaoException e) {
					throw e;
				}
				//更新原上级代码
				String code = Func.getFytypeCode().trim();
				// As in update, a parent whose prefix now matches only itself is marked as a leaf.
				if(code.length()>2){
					String countSql = new StringBuilder().append("select count(*) from BdFytype f where f.fytypeCode like '").append(quote(code.substring(0,code.length()-2))).append("%'").toString();
					List result = getDao().getObjHQL(countSql);
					Integer count = ((Integer) result.get(0)).intValue();
					if(count<=1){
						String sql = "update bd_fytype set fytype_end=1 where fytype_code=?";
						dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0,code.length()-2)});
					}
				}
			}
		}
	}

	/**
	 * @return Returns the dao.
	 */
	public BdFytypeDAO getDao() {
		return dao;
	}
	/**
	 * @param dao The dao to set.
	 */
	public void setDao(BdFytypeDAO dao) {
		this.dao = dao;
	}

	/**
	 * Doubles single quotes so that a value stays inside an HQL string literal; null stays null.
	 */
	private static String quote(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Splits on dots and keeps empty parts, so a..b, a. and 1a all fail. Each part must start with
	 * an identifier-start character and continue with identifier-part characters.
	 */
	private static boolean isPropertyPath(String name) {
		String[] parts = name.split("\\.", -1);
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int j = 1; j < part.length(); j++) {
				if (!Character.isJavaIdentifierPart(part.charAt(j))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 根据费用类型码，获取费用类型对象
	 * @param code	费用类别代码
	 * @return	BdFytype
	 */
	public BdFytype findByCode(String code){
		// Returns the first match when several rows share the code, or null when none do;
		// isExistByCode builds on this.
		List list =	dao.findByCode(code);
		if(list==null||list.size()==0){
			return null;
		}
		BdFytype Func = (BdFytype)list.get(0);
		return Func;
	}
	
	/**
	 * 根据费用类型名称，获取费用类型对象
	 * @param name	费用类别名称
	 * @return	BdFytype
	 */
	public BdFytype findByName(String name){
		List list =	dao.findByName(name);
		if(list==null||list.size()==0){
			return null;
		}
		BdFytype Func = (BdFytype)list.get(0);
		return Func;	
	}
	
	/**
	 * 判断费用码是否存在
	 * @param code 费用码
	 * @return	boolean
	 */
	public boolean isExistByCode(String code){
		BdFytype Func =null;
		Func  = findByCode(code);
		if (Func != null){ return true;}
		return false;	
	}

	/**
	 * 判断费用类型名称是否存在
	 * @param name 费用类型名称
	 * @return	boolean
	 */
	public boolean isExistByName(String name) {
		BdFytype Func =null;
		Func  = findByName(name);
		if (Func != null){ return true;}
		return false;	
	}
	

	/**
	 * 判断费用类型码是否存在除此费用类型外
	 * @param code 费用码
	 * @param id 费用类型内码
	 * @return	boolean
	 */
	public boolean isExistByCodeID(String code, String id) {
		// Counts rows with this code other than the one with the given id, so editing a type does
		// not conflict with itself.
		String sql = new StringBuilder().append("select count(*) from BdFytype f where f.fytypeCode='").append(quote(code)).append("' and f.fytypeid<>'").append(quote(id)).append("'").toString();
		List result = getDao().getObjHQL(sql);
		
		int count = ((Integer) result.get(0)).intValue();
		if (count >= 1){
			return true;
		} else {
			return false;
		}		
	}

	/**
	 * 判断费用类型名称是否存在除此费用类型外
	 * @param name 费用类型名称
	 * @param id 费用类型内码
	 * @return	boolean
	 */
	public boolean isExistByNameID(String name, String id) {
		String sql = new StringBuilder().append("select count(*) from BdFytype f where f.fytypeName='").append(quote(name)).append("' and f.fytypeid<>'").append(quote(id)).append("'").toString();
		List result = getDao().getObjHQL(sql);
		int count = ((Integer) result.get(0)).intValue();
		if (count > 0){
			return true;
		} else {
			return false;
		}	
	}
	
	/**
	 * 根据ID获取费用类型对象
	 * @param id		费用类型内码
	 * @return	BdFytype
	 */
	public BdFytype findByID(String id) {
		return dao.findByID(id);
	}

	/**
	 * XML初始化方法 ，获取启用的费用类型
	 * @param paras 未使用
	 * @return outxml
	 */
	public String getItemsXML(String[] paras){
		// Builds one sitem element per enabled type in code order, with the id as svalue, the name
		// as stext and the level as slevel. Only the name passes through stringConvert.outXML.
		// Returns an empty string when there are no enabled types.
		String outxml = "";
		List docList = getAllUsed();
		if(docList!=null&&docList.size()>0){
			Iterator docit = docList.iterator();
			while(docit.hasNext()){
				BdFytype docbean = (BdFytype)docit.next();
				outxml=new StringBuilder().append(outxml).append("<sitem svalue='").append(docbean.getFytypeid().trim()).append("'").append(" stext='").append(stringConvert.outXML(docbean.getFytypeName().trim())).append("'").append(" slevel='").append(docbean.getFytypeLevel()).append("'").append("></sitem>").toString();
				
			}
			
		}
		
		return outxml;
		
	}



}
