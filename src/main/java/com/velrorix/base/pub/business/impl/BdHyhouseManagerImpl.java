/*
 * Manages BdHyhouse records that belong to a company, given by bdCorp.corpid. Codes and names are
 * checked for uniqueness within that company. Queries are HQL strings run through the DAO set by
 * setDao. Deletion refuses records the DAO reports as used. Lookups by code or name require
 * exactly one match and throw otherwise.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdHyhouseDAO;
import com.velrorix.base.pub.business.BdHyhouseManager;
import com.velrorix.base.pub.entity.BdHyhouse;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class BdHyhouseManagerImpl implements BdHyhouseManager {

	private BdHyhouseDAO dao = null;
	private static Logger log = LogManager.getLogger(BdHyhouseManagerImpl.class);

	public BdHyhouseManagerImpl() {
	}

	public List getAll() {
		return getDao().getObjects(BdHyhouse.class);
	}

	public List getListByCorp(String corpid) {
		String sql = null;
		sql = "from BdHyhouse a where a.bdCorp.corpid='" + corpid + "'  order by a.houseCode";
		return getDao().getObjHQL(sql);
	}

	/**
	 * An fcbz of "0" keeps only records with fc=0, while any other value lists all of the
	 * company's records. fcbz must not be null.
	 */
	public List getUsedListByCorp(String corpid, String fcbz) {
		String sql = null;
		sql = "from BdHyhouse a where a.bdCorp.corpid='" + corpid + "'";
		if (fcbz.equals("0")) {
			sql += " and a.fc=0 ";
		}

		sql += " order by a.houseCode";

		return getDao().getObjHQL(sql);
	}

	public void update(BdHyhouse Func) {
		dao.updateObject(Func);
	}

	/**
	 * Trims each id and processes them in order; the first id the DAO reports as used ends the
	 * loop with RefrenceException, so later ids are not touched.
	 */
	public void remove(List idList)
	throws DaoException, RefrenceException {
		if(idList!=null){
        	if(idList.size()>0){
        		Iterator it=idList.iterator();
        		while(it.hasNext()){
		   			String id=it.next().toString().trim();
		   			if(getDao().getIsUsed(id)){
						throw new RefrenceException("记录已被引用,删除操作失败！");
					}
		   			BdHyhouse Func = dao.findByID(id);
		   			try {
		   				dao.removeObject(Func);
		   			}catch (DaoException e) {
		   				throw e;
		   			}
        		}
        }
    }
	}

	public BdHyhouseDAO getDao() {
		return dao;
	}

	public void setDao(BdHyhouseDAO dao) {
		this.dao = dao;
	}

	/**
	 * Throws NoRecordException when nothing is found, MoreRecordException when more than one
	 * record is found, and InvalidException when the single element is null. A returned value is
	 * therefore always the one non-null match.
	 */
	public BdHyhouse findByCode(String decode)
	throws NoRecordException, MoreRecordException, InvalidException {
		List list = dao.findByCode(decode);
		if (list == null || list.size() == 0) {
			throw new NoRecordException();
		}else if (list.size() > 1) {
			throw new MoreRecordException();
		}
		BdHyhouse Func = (BdHyhouse) list.get(0);
		if (Func != null) {
			return Func;
		}else {
			throw new InvalidException();
		}
	}

	public BdHyhouse findByName(String fuName)
	throws NoRecordException, MoreRecordException, InvalidException {
		List list = dao.findByName(fuName);
		if (list == null || list.size() == 0) {
			throw new NoRecordException();
		}else if (list.size() > 1) {
			throw new MoreRecordException();
		}
		BdHyhouse Func = (BdHyhouse) list.get(0);
		if (Func != null) {
			return Func;
		}else {
			throw new InvalidException();
		}
	}

	/**
	 * Both arguments are trimmed and must not be null; a code of A'B is queried as 'A''B'.
	 */
	public boolean isExistByCode(String pkFunc,String corpid) {
		String countSql = "select count(*) from BdHyhouse f where f.houseCode='" + hqlQuote(pkFunc.trim()) + "'" + "  and f.bdCorp.corpid='" + corpid.trim() + "'";
		int Count = getDao().getRecordCount(countSql);
		if (Count >= 1) {
			return true;
		}else {
			return false;
		}
	}

	public boolean isExistByName(String co_name,String corpid) {
		String countSql = "select count(*) from BdHyhouse f where f.houseName='" + hqlQuote(co_name.trim()) + "'  and f.bdCorp.corpid='" + corpid.trim() + "'";
		int Count = getDao().getRecordCount(countSql);
		if (Count >= 1) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Excludes the record whose houseid is id, so an edited record does not count as its own
	 * duplicate.
	 */
	public boolean isExistByCodeID(String pkFunc, String id,String corpid) {
		String countSql = "select count(*) from BdHyhouse f where f.houseCode='" + hqlQuote(pkFunc.trim()) + "' and f.houseid<>'" + id.trim() + "' and f.bdCorp.corpid='" + corpid.trim() + "'";
		int Count = getDao().getRecordCount(countSql);
		if (Count >= 1) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Reads the count by casting the single row from getObjHQL, whereas the other checks use
	 * getRecordCount.
	 */
	public boolean isExistByNameID(String co_name, String id,String corpid) {
		String countSql = "select count(*) from BdHyhouse f where f.houseName='" + hqlQuote(co_name.trim()) + "' and f.houseid<>'" + id.trim()+ "' and f.bdCorp.corpid='" + corpid.trim() + "'";
		List result = getDao().getObjHQL(countSql);
		int Count = (Integer) result.get(0);
		if (Count > 0) {
			return true;
		}else {
			return false;
		}
	}

	public BdHyhouse findByID(String id){

		return dao.findByID(id);

	}

	/**
	 * The company comes from paras[0], trimmed. With null or empty paras, the corpid @@@@ is
	 * queried instead. Each record with fc=0 becomes one sitem with slevel fixed at 1. When
	 * nothing matches, an empty string is returned.
	 */
	public String getItemsXML(String[] paras){
		String outxml = "";
		String corpid = "@@@@";

		if (paras != null) {
			if (paras.length > 0) {
				corpid = paras[0].trim();
			}
		}

		String sql="from BdHyhouse a where a.bdCorp.corpid='"+corpid+"' and a.fc=0 order by a.houseCode";
		List docList = getDao().getObjHQL(sql);
		if(docList==null) return outxml;
		if(docList.size()<=0) return outxml;

		Iterator docit=docList.iterator();
		while(docit.hasNext()){
			BdHyhouse docbean=(BdHyhouse)docit.next();
			outxml+="<sitem svalue='"+docbean.getHouseid().trim()+"' stext='"+stringConvert.outXML(docbean.getHouseName().trim())+"'"
			+ " slevel='1'></sitem>";
		}

		return outxml;
	}

	public List getSyzkList(String houseid) {
		return getDao().getSyzkList(houseid);
	}

	private static String hqlQuote(String s) {
		return s.replace("'", "''");
	}

}
