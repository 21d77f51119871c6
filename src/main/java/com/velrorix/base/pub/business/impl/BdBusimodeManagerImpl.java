/*
 * Manages business-mode records through a BdBusimodeDAO injected by setDao, which must be called
 * before any other method. Records form a tree keyed by buCode, each level adding two characters,
 * so a parent's code is a child's code with the last two dropped and buLevel counts depth. Saving
 * or removing a record updates the parent's bu_end and the ancestors' fc through the DAO's
 * JdbcTemplate, while reads and counts are HQL strings with single quotes doubled. getItemsXML
 * turns the fc=0 rows from getAllUsed into sitem elements.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdBusimodeDAO;
import com.velrorix.base.pub.business.BdBusimodeManager;
import com.velrorix.base.pub.entity.BdBusimode;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

public class BdBusimodeManagerImpl implements BdBusimodeManager {
	private BdBusimodeDAO dao = null;

	public List getAll() {
		String sql_2 = "from BdBusimode f order by f.buCode ";
		List list = getDao().getObjHQL(sql_2);
		return list;
	}
	
	/**
	 * Only rows with fc=0 count as in use; getItemsXML builds its options from this list.
	 */
	public List getAllUsed() {
		String sql_2 = "from BdBusimode f where f.fc=0 order by f.buCode ";
		List list = getDao().getObjHQL(sql_2);
		return list;
	}

	public List getListByKey(String key, String keyword, PageObject pageobject) {
		String sql_1 = null;
		String sql_2 = null;
		// A null key or blank keyword lists every row; sorting by buCode keeps each parent just
		// before its children.
		if (key == null || keyword.trim().length() <= 0) {
			sql_1 = "from BdBusimode f  "+" order by f.buCode";
			sql_2 = "select count(*) from BdBusimode f  ";
		} else {
			// The property name from propertyName is concatenated unquoted into both queries,
			// while the keyword goes inside quotes with each single quote doubled.
			String property = propertyName(key);
			sql_1 = "from BdBusimode f where f." + property
					+ " like '%" + keyword.replace("'", "''") +  "%'  order by f.buCode";
			sql_2 = "select count(*) from BdBusimode f where f." + property
					+ " like '%" + keyword.replace("'", "''") +  "%' ";
		}
		// The total is read first and stored with setRowCount, so the page query and any pager
		// built from the PageObject agree on the row count.
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		pageobject.setRowCount(Count);
		return getDao().getPageObjHQL(sql_1, pageobject);
	}
	/**
	 * Accepts only letters, digits, underscores, dollar signs and dots, so buName.x passes and
	 * "buName='a'" throws IllegalArgumentException at the equals sign.
	 */
	private static String propertyName(String key) {
		for (int i = 0; i < key.length(); i++) {
			char c = key.charAt(i);
			if (!Character.isJavaIdentifierPart(c) && c != '.')
				throw new IllegalArgumentException(key);
		}
		return key;
	}
	public void update(BdBusimode Func,String oldCode) {
		// Saving first means the prefix count below no longer includes this record under its
		// previous parent.
		dao.updateObject(Func);
		String sql;
		String code = Func.getBuCode().trim();
		if (code.length()>2){
			sql = "update bd_busimode set bu_end=0 where bu_code=?";
			// The direct parent's code is the trimmed code without its last two characters; its
			// bu_end is set to 0.
			dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0,code.length()-2)});
			// For an in-use record the loop walks up one level at a time: 0305 sets fc=0 on 03 if
			// its bu_end is 0, then code becomes 03 and the loop ends.
			if (Func.getFc() == 0)
				while(code.length() > 2){
					sql = "update bd_busimode set fc=0 where bu_code like ? and bu_end=0 ";
					dao.getJdbcTemplate().update(sql, new Object[]{code.substring(0,code.length()-2)});
					code = code.substring(0, code.length()-2);
				}
		}
		// When oldCode differs from code, rows under the old parent prefix are counted; the old
		// parent matches its own prefix, so a count of 1 or less means no child remains there and
		// bu_end returns to 1.
		if (!oldCode.equals(code) && oldCode.length()>2){
			String sql_2 = "select count(*) from BdBusimode f where f.buCode like '"+
				oldCode.substring(0,oldCode.length()-2).replace("'", "''")+"%'";
			List nRs = getDao().getObjHQL(sql_2);
			Integer Count = (Integer) nRs.get(0);
			if(Count.intValue() <=1){
				sql="update bd_busimode set bu_end=1 where bu_code=?";
				dao.getJdbcTemplate().update(sql, new Object[]{oldCode.substring(0,oldCode.length()-2)});
			}
		}
	}
	/**
	 * Returns true only when no other record under this code's prefix has fc=0, and false for a
	 * null record, e.g. 03 with an in-use child 0301 gives false.
	 */
	public boolean getOprFc(BdBusimode Func){
		String sql_2;
		if(Func == null) return false;
		sql_2 = "select count(*) from BdBusimode f where f.buCode like '"+Func.getBuCode().trim().replace("'", "''")+
			"%' and f.busimodeid<>'"+String.valueOf(Func.getBusimodeid()).replace("'", "''")+"'"+
			" and f.fc=0 ";
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		if(Count==0)
			return true;
		else
			return false;
	}
	/**
	 * Looks up the parent code and returns its buLevel plus one when exactly one row matches,
	 * otherwise 1.
	 */
	public short getCurrentLevel(BdBusimode Func){
		String code = Func.getBuCode().trim();
		code = code.substring(0,code.length()-2);
		List list = dao.findByCode(code);
		int nlevel = 1;	
		if (list.size() == 1){
			BdBusimode tempbean = (BdBusimode) list.get(0);
			nlevel = tempbean.getBuLevel() + 1;
		}
		return (short)nlevel;
	}
	
	public void remove(List idList) throws DaoException, RefrenceException {
		BdBusimode Func;
		String id;
		String sql,decode;
		if (idList == null || idList.size() <= 0)
			return;
		Iterator it = idList.iterator();
		while (it.hasNext()) {
			id = it.next().toString();
			// The first referenced id throws RefrenceException and stops the loop, after ids
			// before it have been removed.
			if(getDao().getIsUsed(id)) throw new RefrenceException("记录已被引用,删除操作失败！");
			Func = dao.findByID(id);
			try {
				dao.removeObject(Func);
			} catch (DaoException e) {
				throw e;
			}
			// Counting after removal means a parent whose last child was just deleted matches only
			// itself, so its bu_end becomes 1.
			decode = Func.getBuCode().trim();
			if (decode.length() > 2){
				String sql_2 = "select count(*) from BdBusimode f where f.buCode like '"+
					decode.substring(0,decode.length()-2).replace("'", "''")+"%'";
				List nRs = getDao().getObjHQL(sql_2);
				Integer Count = (Integer) nRs.get(0);
				if(Count.intValue() <=1){
					sql="update bd_busimode set bu_end=1 where bu_code=?";
					dao.getJdbcTemplate().update(sql, new Object[]{decode.substring(0,decode.length()-2)});
				}
			}
		}
	}


	public BdBusimodeDAO getDao() {
		return dao;
	}

	public void setDao(BdBusimodeDAO model) {
		dao = model;
	}

	public BdBusimode findByCode(String code) {
		List list = dao.findByCode(code);
		if (list == null || list.size() == 0) {
			return null;
		}
		BdBusimode Func = (BdBusimode) list.get(0);
		return Func;
	}

	public BdBusimode findByName(String name) {
		List list = dao.findByName(name);
		if (list == null || list.size() == 0) {
			return null;
		}
		BdBusimode Func = (BdBusimode) list.get(0);
		return Func;
	}

	public boolean isExistByCode(String code) {
		BdBusimode Func = null;
		Func = findByCode(code);
		if (Func != null) {
			return true;
		} else
			return false;
	}

	public boolean isExistByName(String name) {
		BdBusimode Func = null;
		Func = findByName(name);
		if (Func != null) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Excludes the record with this busimodeid, so saving an edit with its own unchanged code is
	 * not reported as a duplicate.
	 */
	public boolean isExistByCodeID(String code,String id) {
		String sql_2 = "select count(*) from BdBusimode f where f.buCode='"+String.valueOf(code).replace("'", "''")+
			"' and f.busimodeid<>'"+String.valueOf(id).replace("'", "''")+"'";
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		if(Count>=1)
			return true;
		else
			return false;
	}
	
	/**
	 * Count>0 here and Count>=1 in isExistByCodeID give the same result for a row count.
	 */
	public boolean isExistByNameID(String name,String id) {
		String sql_2 = "select count(*) from BdBusimode f where f.buName='"+String.valueOf(name).replace("'", "''")+
			"' and f.busimodeid<>'"+String.valueOf(id).replace("'", "''")+"'";
		List nRs = getDao().getObjHQL(sql_2);
		int Count = ((Integer) nRs.get(0)).intValue();
		if(Count>0)
			return true;
		else
			return false;
	}
	
	public BdBusimode findByID(String id) {
		return dao.findByID(id);
	}
	
	/**
	 * 生成所有在用经营方式的 sitem 选项
	 */
	public String getItemsXML(String[] paras) {
		String outxml = "";
		List docList = getAllUsed();
		if (docList == null || docList.size() <= 0)
			return outxml;
		Iterator docit = docList.iterator();
		while (docit.hasNext()) {
			BdBusimode docbean = (BdBusimode) docit.next();
			// One element per in-use record, e.g. <sitem svalue='ID' stext='NAME'
			// slevel='1'></sitem>; buName is escaped by stringConvert.outXML, and an empty list
			// yields empty text.
			outxml = outxml
					+ "<sitem"
					+ " svalue='"+ docbean.getBusimodeid().trim()
					+ "' stext='"+ stringConvert.outXML(docbean.getBuName().trim())
					+ "'" + " slevel='" + docbean.getBuLevel()							
					+ "'></sitem>";
		}
		return outxml;
	}
}
