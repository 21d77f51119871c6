/*
 * Manages the BdHttype code tree, where each level adds two characters to the code, so a parent's
 * code is its child's code minus the last two characters. Reads run as HQL through the DAO. The
 * leaf flag ty_end and the fc flag on table bd_httype are kept in step by plain SQL through the
 * DAO's JdbcTemplate after each update or delete. The dao field must be set through setDao before
 * any method is called. String values put into queries have their single quotes doubled first.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdHttypeDAO;
import com.velrorix.base.pub.business.BdHttypeManager;
import com.velrorix.base.pub.entity.BdHttype;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

public class BdHttypeManagerImpl implements BdHttypeManager {

	/**
	 * Injected through setDao and used by every method, so any call made before injection fails
	 * with a NullPointerException.
	 */
	private BdHttypeDAO dao = null;

	public BdHttypeManagerImpl() {
	}

	public List getAll() {
		String sql = "from BdHttype f order by f.tyCode ";
		List list = getDao().getObjHQL(sql);
		return list;
	}

	public List getAllUsed() {
		String sql = "from BdHttype f where f.fc=0 order by f.tyCode ";
		List list = getDao().getObjHQL(sql);
		return list;
	}

	/**
	 * Runs a count query to set pageobject's row count, then the page query with the same where
	 * clause, so the count matches the listed rows. A null key or blank keyword lists every record
	 * in code order.
	 */
	public List getListByKey(String key, String keyword, PageObject pageobject) {
		String sql = null;
		String countSql = null;
		if (key != null && keyword.trim().length() > 0) {
			// key is pasted into the HQL as a property path, so only dot-separated Java
			// identifiers such as tyName pass.
			if (!isPropertyName(key)) {
				throw new IllegalArgumentException("Invalid search key: " + key);
			}
			// A keyword O'Neil becomes the pattern '%O''Neil%', so the quote stays inside the
			// literal.
			String literal = quoteLiteral(keyword);
			sql =  "from BdHttype f where f." + key + " like '%" + literal + "%'  order by f.tyCode";
			countSql = "select count(*) from BdHttype f where f." + key + " like '%" + literal + "%' ";
		} else {
			sql = "from BdHttype f   order by f.tyCode";
			countSql = "select count(*) from BdHttype f  ";
		}

		List result = getDao().getObjHQL(countSql);
		int Count = (Integer) result.get(0);
		pageobject.setRowCount(Count);

		return getDao().getPageObjHQL(sql,pageobject);
	}

	/**
	 * The split limit of -1 keeps empty parts, so "a..b", ".a", "a." and "" all fail.
	 */
	private static boolean isPropertyName(String key) {
		String[] parts = key.split("\\.", -1);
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

	private static String quoteLiteral(String value) {
		return value.replace("'", "''");
	}

	/**
	 * Saves the record, then marks its parent as a non-leaf. When fc is 0, it copies fc=0 up to
	 * the ancestors. If the code changed, the former parent becomes a leaf again once nothing else
	 * remains under it.
	 */
	public void update(BdHttype Func,String oldCode){

		dao.updateObject(Func);

		String code=Func.getTyCode().trim();
		// Codes of two characters or fewer are top level, with no parent; for 010203 the parent is
		// 0102.
		if(code.length()>2){
			String sql="update bd_httype set ty_end=0 where ty_code='"+quoteLiteral(code.substring(0,code.length()-2))+"'";
			this.dao.getJdbcTemplate().update(sql);

			if (Func.getFc().shortValue() == 0) {
				// 向上递归打封存标志
				while(code.length()>2){
					// Each pass strips two characters: 010203 updates 0102, then 01, and stops
					// once the code is two characters long.
					sql=	"update bd_httype set fc=0 where ty_code like '"+quoteLiteral(code.substring(0,code.length()-2))+"' and ty_end=0 ";
					this.dao.getJdbcTemplate().update(sql);
					code = code.substring(0,code.length()-2);
				}
			}
		}
		//更新原上级的结束标志
		if(!oldCode.equals(code)&&oldCode.length()>2){
			// For old code 0105 this counts codes starting with 01, including 01 itself, so a
			// count of 1 means the old parent has no children left.
			String countSql="select count(*) from BdHttype f where f.tyCode like '"+quoteLiteral(oldCode.substring(0,oldCode.length()-2))+"%'";
			List result=getDao().getObjHQL(countSql);
			Integer Count = (Integer) result.get(0);
			if(Count.intValue()<=1){

				String sql="update bd_httype set ty_end=1 where ty_code='"+quoteLiteral(oldCode.substring(0,oldCode.length()-2))+"'";
				this.dao.getJdbcTemplate().update(sql);
			}
		}
	}

	/** 判断封存标志时候可以封存 */
	public boolean getOprFc(BdHttype Func){
		if (Func == null) {return false;}
		// Counts other records whose code starts with this one's code and whose fc is 0. The
		// method answers true only when there are none.
		String countSql = "select count(*) from BdHttype f where f.tyCode like '"+quoteLiteral(Func.getTyCode().trim())+"%' and f.httypeid<>'" + quoteLiteral(String.valueOf(Func.getHttypeid())) + "'"
						  +" and f.fc=0 ";
		List result = getDao().getObjHQL(countSql);
		int Count = (Integer) result.get(0);
		if (Count == 0) {return true;} else {return false;}
	}

	/**
	 * Level is the parent's tyLevel plus one, so code 0102 under 01 at level 1 gives 2. If the
	 * parent lookup does not return exactly one row, the level is 1. The code needs at least two
	 * characters.
	 */
	public short getCurrentLevel(BdHttype Func) {
		String code = Func.getTyCode().trim();
		code = code.substring(0,code.length()-2);
		List list = dao.findByCode(code);
		int nlevel = 1;
		if(list.size()==1){
           BdHttype tempbean=(BdHttype)list.get(0);
           nlevel=tempbean.getTyLevel().shortValue()+1;
		}
		return (short) nlevel;
    }

	/**
	 * Deletes ids in list order, and an id the DAO reports as used stops the loop with
	 * RefrenceException. After each delete, the parent is marked as a leaf once it has no other
	 * codes under it.
	 */
	public void remove(List idList)

			throws DaoException, RefrenceException {
		if(idList!=null){
			if(idList.size()>0){
			   Iterator it=idList.iterator();
			   while(it.hasNext()){
					String id=it.next().toString();
					if(getDao().getIsUsed(id)){
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}

				BdHttype Func = dao.findByID(id);
				try {
					dao.removeObject(Func);
				}catch (DaoException e) {
					throw e;
				}

				//更新上级的结束标志
				String decode=Func.getTyCode().trim();
				if(decode.length()>2){
					String countSql="select count(*) from BdHttype f where f.tyCode like '"+quoteLiteral(decode.substring(0,decode.length()-2))+"%'";
					List result=getDao().getObjHQL(countSql);
					Integer Count = (Integer) result.get(0);
					if(Count.intValue()<=1){

						String sql="update bd_httype set ty_end=1 where ty_code='"+quoteLiteral(decode.substring(0,decode.length()-2))+"'";
						this.dao.getJdbcTemplate().update(sql);
					}
				}
			}
		}
}
	}

	public BdHttypeDAO getDao() {
		return dao;
	}

	public void setDao(BdHttypeDAO dao) {
		this.dao = dao;
	}

	/**
	 * Returns the first match, or null when the DAO gives null or an empty list.
	 */
	public BdHttype findByCode(String code) {
		List list=dao.findByCode(code);
		if(list==null||list.size()==0) return null;
			BdHttype Func = (BdHttype)list.get(0);
			return Func;
	}
	public BdHttype findByName(String name) {
		List list=dao.findByName(name);
		if(list==null||list.size()==0) return null;
			BdHttype Func = (BdHttype)list.get(0);
			return Func;
	}


	public boolean isExistByCode(String code) {
		BdHttype Func = null;
		Func = findByCode( code);
		if(Func != null) {
			return true;
		}
		else{
			return false;
		}
	}

	public boolean isExistByName(String name) {
		BdHttype Func = null;
		Func = findByName(name);
		if(Func != null) {
			return true;
		}
		else{
			return false;
		}
	}

   public boolean isExistByCodeID(String code,String id){
       // Counts other records (those with a different httypeid) that already hold this code, so an
       // edited record does not clash with itself.
       String countSql = "select count(*) from BdHttype f where f.tyCode='"+quoteLiteral(code)+"' and f.httypeid<>'"+ quoteLiteral(id) +"'";
       List result = getDao().getObjHQL(countSql);
       int Count = (Integer) result.get(0);
       if (Count >= 1) {
            return true;
        }
        else {
            return false;
       }
   }

   public boolean isExistByNameID(String name,String id){
       String countSql = "select count(*) from BdHttype f where f.tyName='"+quoteLiteral(name)+"' and f.httypeid<>'"+ quoteLiteral(id) +"'";
       List result = getDao().getObjHQL(countSql);
       int Count = (Integer) result.get(0);
       if (Count > 0) {
            return true;
        }
        else {
            return false;
       }
   }

public  BdHttype findByID(String id){

	return dao.findByID(id);

}

  /**
   * Builds one sitem element per record with fc=0, in code order, and concatenates them with no
   * root element. It returns an empty string when there are none, and paras is not read.
   */
  public String getItemsXML(String[] paras){
          String outxml="";
          String sql="from BdHttype f where f.fc=0 order by f.tyCode ";
          List docList = getDao().getObjHQL(sql);
        if(docList==null) return outxml;
        if(docList.size()<=0) return outxml;

        Iterator docit=docList.iterator();
        while(docit.hasNext()){
            BdHttype docbean=(BdHttype)docit.next();
            outxml+="<sitem svalue='"+docbean.getHttypeid().trim()+"' stext='"+stringConvert.outXML(docbean.getTyName().trim())+"'"
                     + " slevel='"+docbean.getTyLevel()+"'></sitem>";
        }

      return outxml;
   }

}
