/*
 * Manages the BdHylb code tree, where each level adds two characters to lbCode. Queries go through
 * HQL on the DAO, and the flags lb_end and fc on table bd_hy_lb are adjusted by direct SQL through
 * the DAO's JdbcTemplate after updates and deletes. Callers must inject the DAO with setDao first.
 * Single quotes in values are doubled before they are put into queries.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdHylbDAO;
import com.velrorix.base.pub.business.BdHylbManager;
import com.velrorix.base.pub.entity.BdHylb;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

public class BdHylbManagerImpl implements BdHylbManager {

	private BdHylbDAO dao = null;

	public BdHylbManagerImpl() {
	}

	public List getAll() {
		String sql = "from BdHylb f order by f.lbCode ";
		List list = getDao().getObjHQL(sql);
		return list;
	}

	public List getAllUsed() {
		String sql = "from BdHylb f where f.fc=0 order by f.lbCode ";
		List list = getDao().getObjHQL(sql);
		return list;
	}

	/**
	 * Sets pageobject's row count from a count query built on the same where clause as the page
	 * query it then runs. Without a key, or with a blank keyword, every record is paged in lbCode
	 * order.
	 */
	public List getListByKey(String key, String keyword, PageObject pageobject) {
		String sql = null;
		String countSql = null;
		if (key != null && keyword.trim().length() > 0) {
			// The key becomes part of the query text, so it must be a chain of Java identifiers
			// joined by dots.
			if (!isPropertyName(key)) {
				throw new IllegalArgumentException("Invalid search key: " + key);
			}
			String literal = quoteLiteral(keyword);
			sql =  "from BdHylb f where f." + key + " like '%" + literal + "%'  order by f.lbCode";
			countSql = "select count(*) from BdHylb f where f." + key + " like '%" + literal + "%' ";
		} else {
			sql = "from BdHylb f   order by f.lbCode";
			countSql = "select count(*) from BdHylb f  ";
		}

		List result = getDao().getObjHQL(countSql);
		int Count = (Integer) result.get(0);
		pageobject.setRowCount(Count);

		return getDao().getPageObjHQL(sql,pageobject);
	}

	/**
	 * Every dot-separated part must start with an identifier-start character and continue with
	 * identifier characters; any empty part fails the check.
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
	 * After saving, the parent of the new code gets lb_end=0. If fc is 0, every ancestor with
	 * lb_end=0 gets fc=0. If the code changed, the old parent regains lb_end=1 when it has no
	 * children left.
	 */
	public void update(BdHylb Func,String oldCode){

		dao.updateObject(Func);

		String code=Func.getLbCode().trim();
		// For code 0304 the parent code is 03; a two-character code has no parent.
		if(code.length()>2){
			String sql="update bd_hy_lb set lb_end=0 where lb_code='"+quoteLiteral(code.substring(0,code.length()-2))+"'";
			this.dao.getJdbcTemplate().update(sql);

			if (Func.getFc().shortValue() == 0) {
				// 向上递归打封存标志
				while(code.length()>2){
					// Walks up two characters per pass: 030405 touches 0304, then 03, then the
					// loop ends.
					sql=	"update bd_hy_lb set fc=0 where lb_code like '"+quoteLiteral(code.substring(0,code.length()-2))+"' and lb_end=0 ";
					this.dao.getJdbcTemplate().update(sql);
					code = code.substring(0,code.length()-2);
				}
			}
		}
		//更新原上级的结束标志
		if(!oldCode.equals(code)&&oldCode.length()>2){
			// The count includes the old parent itself, so with old code 0307 a result of 1 for
			// 03% means 03 is childless.
			String countSql="select count(*) from BdHylb f where f.lbCode like '"+quoteLiteral(oldCode.substring(0,oldCode.length()-2))+"%'";
			List result=getDao().getObjHQL(countSql);
			Integer Count = (Integer) result.get(0);
			if(Count.intValue()<=1){

				String sql="update bd_hy_lb set lb_end=1 where lb_code='"+quoteLiteral(oldCode.substring(0,oldCode.length()-2))+"'";
				this.dao.getJdbcTemplate().update(sql);
			}
		}
	}

	/** 判断封存标志时候可以封存 */
	public boolean getOprFc(BdHylb Func){
		if (Func == null) {return false;}
		// True only when no other record under this code has fc=0, matching by code prefix and
		// skipping the record's own lbid.
		String countSql = "select count(*) from BdHylb f where f.lbCode like '"+quoteLiteral(Func.getLbCode().trim())+"%' and f.lbid<>'" + quoteLiteral(String.valueOf(Func.getLbid())) + "'"
						  +" and f.fc=0 ";
		List result = getDao().getObjHQL(countSql);
		int Count = (Integer) result.get(0);
		if (Count == 0) {return true;} else {return false;}
	}

	/**
	 * Returns the parent's lbLevel plus one; for 0304 under 03 at level 2 the result is 3. Without
	 * exactly one parent row, the result is 1. lbCode must hold at least two characters.
	 */
	public short getCurrentLevel(BdHylb Func) {
		String code = Func.getLbCode().trim();
		code = code.substring(0,code.length()-2);
		List list = dao.findByCode(code);
		int nlevel = 1;
		if(list.size()==1){
           BdHylb tempbean=(BdHylb)list.get(0);
           nlevel=tempbean.getLbLevel().shortValue()+1;
		}
		return (short) nlevel;
    }

	/**
	 * Removes ids in list order and stops with RefrenceException at the first id the DAO reports
	 * as used. Each removal is followed by the same leaf check on the parent as in update.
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

				BdHylb Func = dao.findByID(id);
				try {
					dao.removeObject(Func);
				}catch (DaoException e) {
					throw e;
				}

				//更新上级的结束标志
				String decode=Func.getLbCode().trim();
				// With 0304 deleted and 03 left alone, the count for 03% is 1, so 03 becomes a
				// leaf.
				if(decode.length()>2){
					String countSql="select count(*) from BdHylb f where f.lbCode like '"+quoteLiteral(decode.substring(0,decode.length()-2))+"%'";
					List result=getDao().getObjHQL(countSql);
					Integer Count = (Integer) result.get(0);
					if(Count.intValue()<=1){

						String sql="update bd_hy_lb set lb_end=1 where lb_code='"+quoteLiteral(decode.substring(0,decode.length()-2))+"'";
						this.dao.getJdbcTemplate().update(sql);
					}
				}
			}
		}
}
	}

	public BdHylbDAO getDao() {
		return dao;
	}

	public void setDao(BdHylbDAO dao) {
		this.dao = dao;
	}

	/**
	 * null is returned both when the DAO returns null and when it finds nothing; otherwise the
	 * first row is returned.
	 */
	public BdHylb findByCode(String code) {
		List list=dao.findByCode(code);
		if(list==null||list.size()==0) return null;
			BdHylb Func = (BdHylb)list.get(0);
			return Func;
	}
	public BdHylb findByName(String name) {
		List list=dao.findByName(name);
		if(list==null||list.size()==0) return null;
			BdHylb Func = (BdHylb)list.get(0);
			return Func;
	}


	public boolean isExistByCode(String code) {
		BdHylb Func = null;
		Func = findByCode( code);
		if(Func != null) {
			return true;
		}
		else{
			return false;
		}
	}

	public boolean isExistByName(String name) {
		BdHylb Func = null;
		Func = findByName(name);
		if(Func != null) {
			return true;
		}
		else{
			return false;
		}
	}

   /**
    * Skips the record with this lbid, so re-saving the same code on edit is not a duplicate.
    */
   public boolean isExistByCodeID(String code,String id){
       String countSql = "select count(*) from BdHylb f where f.lbCode='"+quoteLiteral(code)+"' and f.lbid<>'"+ quoteLiteral(String.valueOf(id)) +"'";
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
       String countSql = "select count(*) from BdHylb f where f.lbName='"+quoteLiteral(name)+"' and f.lbid<>'"+ quoteLiteral(String.valueOf(id)) +"'";
       List result = getDao().getObjHQL(countSql);
       int Count = (Integer) result.get(0);
       if (Count > 0) {
            return true;
        }
        else {
            return false;
       }
   }

public  BdHylb findByID(String id){

	return dao.findByID(id);

}

  /**
   * Reuses getAllUsed, so items are the fc=0 records in lbCode order. Each becomes one sitem
   * carrying lbid, the name passed through stringConvert.outXML, and lbLevel.
   */
  public String getItemsXML(String[] paras){
          String outxml="";

          List docList = getAllUsed();
        if(docList==null) return outxml;
        if(docList.size()<=0) return outxml;

        Iterator docit=docList.iterator();
        while(docit.hasNext()){
            BdHylb docbean=(BdHylb)docit.next();
            outxml+="<sitem svalue='"+docbean.getLbid().trim()+"' stext='"+stringConvert.outXML(docbean.getLbName().trim())+"'"
                    + " slevel='"+docbean.getLbLevel()+"'></sitem>";
        }

      return outxml;
   }

}
