/*
 * Manages area records through a BdAreaDAO that setDao must inject before any other call. Areas
 * form a tree encoded in arCode, where a parent's code is the child's code minus its last two
 * characters and arLevel counts depth. update and remove adjust the parent's ar_end and the
 * ancestors' fc with JDBC updates, while lookups and counts run as HQL strings with single quotes
 * doubled. getAllUsed returns the rows with fc=0, and getItemsXML renders them as sitem elements.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdAreaDAO;
import com.velrorix.base.pub.business.BdAreaManager;
import com.velrorix.base.pub.entity.BdArea;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

public class BdAreaManagerImpl implements BdAreaManager {
	private BdAreaDAO dao = null;

	/**
	 * Runs the given HQL as is; an empty string returns null without querying, and a null argument
	 * throws NullPointerException from equals.
	 */
	public List testHql(String hql) {
		if(hql.equals("")){
			return null;
		}else{
			List list = getDao().getObjHQL(hql);
			return list;
		}
	}
	public List getAll() {
		String sql_2 = "from BdArea f order by f.arCode ";
		List list = getDao().getObjHQL(sql_2);
		return list;
	}
	
	public List getAllUsed() {
		String sql_2 = "from BdArea f where f.fc=0 order by f.arCode ";
		List list = getDao().getObjHQL(sql_2);
		return list;
	}

	public List getListByKey(String key, String keyword, PageObject pageobject) {
		String sql_1 = null;
		String sql_2 = null;
		// With no key or a blank keyword both queries cover the whole table; ordering by arCode
		// places each child right after its parent, since 01 sorts before 0101 and 0101 before 02.
		if (key == null || keyword.trim().length() <= 0) {
			sql_1 = "from BdArea f  "+" order by f.arCode";
			sql_2 = "select count(*) from BdArea f  ";
		} else {
			// The key is spliced into HQL as a property name, so propertyName admits only
			// identifier characters and dots, while the keyword is quoted with single quotes
			// doubled, e.g. O'Neil becomes O''Neil.
			String property = propertyName(key);
			sql_1 = "from BdArea f where f." + property
					+ " like '%" + keyword.replace("'", "''") +  "%'  order by f.arCode";
			sql_2 = "select count(*) from BdArea f where f." + property
					+ " like '%" + keyword.replace("'", "''") +  "%' ";
		}
		// The count runs first so the PageObject holds the total before getPageObjHQL cuts out the
		// requested page; the cast expects count(*) to come back as an Integer.
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		pageobject.setRowCount(Count);
		return getDao().getPageObjHQL(sql_1, pageobject);
	}
	/**
	 * Returns key unchanged after checking each character: arName passes, while "arName or 1=1"
	 * throws IllegalArgumentException at the first space.
	 */
	private static String propertyName(String key) {
		for (int i = 0; i < key.length(); i++) {
			char c = key.charAt(i);
			if (!Character.isJavaIdentifierPart(c) && c != '.')
				throw new IllegalArgumentException(key);
		}
		return key;
	}
	public void update(BdArea Func,String oldCode) {
		// The row is saved before the flag updates, so the counts below already see its new code.
		dao.updateObject(Func);
		String sql;
		String code = Func.getArCode().trim();
		if (code.length()>2){
			sql = "update bd_area set ar_end=0 where ar_code=?";
			// Clears ar_end on the direct parent, whose code is this code minus its last two
			// characters, bound as a parameter.
			dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0,code.length()-2)});
			// When the saved area has fc=0, each ancestor with ar_end=0 also gets fc=0; the like
			// pattern has no wildcard, so it matches one code. For 010203 this updates 0102, then
			// 01, and stops once code is two characters long.
			if (Func.getFc() == 0)
				while(code.length() > 2){
					sql = "update bd_area set fc=0 where ar_code like ? and ar_end=0 ";
					dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0,code.length()-2)});
					code = code.substring(0, code.length()-2);
				}
		}
		// When oldCode differs from code, rows starting with the old parent prefix are counted;
		// the count includes the old parent itself, so 1 or fewer sets its ar_end back to 1, e.g.
		// when 010204 moves away and only 0102 matches 0102%.
		if (!oldCode.equals(code) && oldCode.length()>2){
			String sql_2 = "select count(*) from BdArea f where f.arCode like '"+
				oldCode.substring(0,oldCode.length()-2).replace("'", "''")+"%'";
			List nRs = getDao().getObjHQL(sql_2);
			Integer Count = (Integer) nRs.get(0);
			if(Count.intValue() <=1){
				sql="update bd_area set ar_end=1 where ar_code=?";
				dao.getJdbcTemplate().update(sql, new Object[]{oldCode.substring(0,oldCode.length()-2)});
			}
		}
	}
	/**
	 * The level is the parent's arLevel plus one when exactly one row has the parent code,
	 * otherwise 1; for 0102 under 01 at level 1 the result is 2.
	 */
	public short getCurrentLevel(BdArea Func){
		String code = Func.getArCode().trim();
		code = code.substring(0,code.length()-2);
		List list = dao.findByCode(code);
		int nlevel = 1;	
		if (list.size() == 1){
			BdArea tempbean = (BdArea) list.get(0);
			nlevel = tempbean.getArLevel() + 1;
		}
		return (short)nlevel;
	}
	public void remove(List idList) throws DaoException, RefrenceException {
		BdArea Func;
		String id;
		String sql;
		if (idList == null || idList.size() <= 0)
			return;
		Iterator it = idList.iterator();
		while (it.hasNext()) {
			id = it.next().toString();
			// A referenced id stops the loop with RefrenceException, after ids earlier in the list
			// have already been removed.
			if(getDao().getIsUsed(id)) throw new RefrenceException("记录已被引用,删除操作失败！");
			Func = dao.findByID(id);
			try {
				dao.removeObject(Func);
			} catch (DaoException e) {
				throw e;
			}
			// The same prefix count as in update decides whether the parent's ar_end returns to 1
			// now that this row is gone.
			String decode = Func.getArCode().trim();
			if (decode.length() > 2){
				String sql_2 = "select count(*) from BdArea f where f.arCode like '"+
					decode.substring(0,decode.length()-2).replace("'", "''")+"%'";
				List nRs = getDao().getObjHQL(sql_2);
				Integer Count = (Integer) nRs.get(0);
				if(Count.intValue() <=1){
					sql="update bd_area set ar_end=1 where ar_code=?";
					dao.getJdbcTemplate().update(sql, new Object[]{decode.substring(0,decode.length()-2)});
				}
			}
		}
	}


	public BdAreaDAO getDao() {
		return dao;
	}

	public void setDao(BdAreaDAO model) {
		dao = model;
	}

	public BdArea findByCode(String code) {
		List list = dao.findByCode(code);
		if (list == null || list.size() == 0) {
			return null;
		}
		BdArea Func = (BdArea) list.get(0);
		return Func;
	}

	public BdArea findByName(String name) {
		List list = dao.findByName(name);
		if (list == null || list.size() == 0) {
			return null;
		}
		BdArea Func = (BdArea) list.get(0);
		return Func;
	}

	public boolean isExistByCode(String code) {
		BdArea Func = null;
		Func = findByCode(code);
		if (Func != null) {
			return true;
		} else
			return false;
	}

	public boolean isExistByName(String name) {
		BdArea Func = null;
		Func = findByName(name);
		if (Func != null) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Counts rows with this code, excluding the row whose areaid is id, so an edited record does
	 * not clash with itself; String.valueOf turns a null argument into the text null.
	 */
	public boolean isExistByCodeID(String code,String id) {
		String sql_2 = "select count(*) from BdArea f where f.arCode='"+String.valueOf(code).replace("'", "''")+
			"' and f.areaid<>'"+String.valueOf(id).replace("'", "''")+"'";
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		if(Count>=1)
			return true;
		else
			return false;
	}
	
	public boolean isExistByNameID(String name,String id) {
		String sql_2 = "select count(*) from BdArea f where f.arName='"+String.valueOf(name).replace("'", "''")+
			"' and f.areaid<>'"+String.valueOf(id).replace("'", "''")+"'";
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		if(Count>0)
			return true;
		else
			return false;
	}
	
	public BdArea findByID(String id) {
		return dao.findByID(id);
	}
	
	/**
	 * Counts rows other than this one whose code starts with this area's code and whose fc is 0,
	 * and returns true only when none exist; a null area gives false. For 01 with an in-use child
	 * 0101 the count is 1, so the result is false.
	 */
	public boolean getOprFc(BdArea Func){
		String sql_2;
		if(Func == null) return false;
		sql_2 = "select count(*) from BdArea f where f.arCode like '"+Func.getArCode().trim().replace("'", "''")+
			"%' and f.areaid<>'"+String.valueOf(Func.getAreaid()).replace("'", "''")+"'"+
			" and f.fc=0 ";
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		if(Count==0)
			return true;
		else
			return false;
	}

	/**
	 * 生成所有在用地区的 sitem 选项
	 */
	public String getItemsXML(String[] paras) {
		String outxml = "";
		List docList = getAllUsed();
		if (docList == null || docList.size() <= 0)
			return outxml;
		Iterator docit = docList.iterator();
		while (docit.hasNext()) {
			BdArea docbean = (BdArea) docit.next();
			// Each in-use area adds one element such as <sitem svalue='ID' stext='NAME'
			// slevel='2'></sitem>, with the name escaped by stringConvert.outXML; with no such
			// areas the result stays empty.
			outxml = outxml
					+ "<sitem"
					+ " svalue='"+ docbean.getAreaid().trim()
					+ "' stext='"+ stringConvert.outXML(docbean.getArName().trim())
					+ "'" + " slevel='" + docbean.getArLevel()							
					+ "'></sitem>";
		}
		return outxml;
	}

}
