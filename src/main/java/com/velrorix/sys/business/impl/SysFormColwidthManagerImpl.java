/*
 * Maintains per-form column width records (SysFormColwidth keyed by formid and the column number
 * cols). List queries return records ordered by cols, and lookups by column return the first match
 * or null. The existence checks count matches inside one form, optionally excluding one record's
 * colid. remove refuses to delete any record the DAO reports as used.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.sys.DAO.SysFormColwidthDAO;
import com.velrorix.sys.business.SysFormColwidthManager;
import com.velrorix.sys.entity.SysFormColwidth;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SysFormColwidthManagerImpl implements SysFormColwidthManager {
	private SysFormColwidthDAO dao = null;
    
    private static Logger log = LogManager.getLogger(SysFormColwidthManagerImpl.class);

	public List getAll() {
		return this.getDao().getObjects(SysFormColwidth.class);
	}

	/**
	 * All width records of the form sorted by column number; getUsedListByDir returns this same
	 * list.
	 */
	public List getListByDir(String formid) {
		String hql =null;
		hql="from SysFormColwidth a where a.formid='"+hqlLiteral(formid)+"'  order by a.cols";
		return this.getDao().getObjHQL(hql);
	}

    /**
     * col is written into the HQL as a number, so only formid needs quote doubling; returns the
     * first match or null.
     */
    public SysFormColwidth findByColID(short col,String formid) {
        String hql =null;
        hql="from SysFormColwidth a where a.formid='"+hqlLiteral(formid)+"' and a.cols="+col+" order by a.cols";
        List widthlist=this.getDao().getObjHQL(hql);
        if (widthlist!=null){
            if (widthlist.size()>0) return (SysFormColwidth)widthlist.get(0);
            else return null;
        }
        else return null;
    }	

	public List getUsedListByDir(String formid) {
		return getListByDir(formid);
	}

	public void update(SysFormColwidth Func) {
		dao.updateObject(Func);
	}

	/**
	 * Checks each id for references before removing it. The first referenced id throws
	 * RefrenceException, and earlier ids have already been removed by then.
	 */
	public void remove(List idList) throws DaoException, RefrenceException {
		if (idList != null && idList.size() > 0) {
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				String id = it.next().toString();
				id = id.trim();
				boolean b = this.getDao().getIsUsed(id);
				if (b == true) {
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}
				SysFormColwidth Func = (SysFormColwidth) this.dao.findByID(id);
				try {
					this.dao.removeObject(Func);
				} catch (DaoException e) {
					throw e; 
				}
			}
		}
	}

	/**
	 * Gets the dao.
	 * 
	 * @return Returns a SysFormColwidthDAO
	 */
	public SysFormColwidthDAO getDao() {
		return dao;
	}

	/**
	 * Sets the dao.
	 * 
	 * @param dao
	 *                    The dao to set.
	 */
	public void setDao(SysFormColwidthDAO dao) {
		this.dao = dao;
	}

	/**
	 * 
	 * @param col
	 * @return SysFormColwidth
	 * @throws NoRecordException
	 * @throws MoreRecordException
	 * @throws InvalidException
	 */
	public SysFormColwidth findByCol(short col) throws NoRecordException,
			MoreRecordException, InvalidException {

		// Searches the column number across all forms and requires exactly one match: none gives
		// NoRecordException, several give MoreRecordException, and a null entry gives
		// InvalidException.
		List list = dao.findByCol(col);
		if (list == null || list.size() == 0) {
			throw new NoRecordException();
		} else if (list.size() > 1) {
			throw new MoreRecordException();
		} else {
			SysFormColwidth Func = (SysFormColwidth) list.get(0);
			if (Func != null) {
				return Func;
			} else {
				throw new InvalidException();
			}
		}
	}

	/**
	 * 
	 * @param col,formid
	 * @return boolean
	 */
	public boolean isExistByCol(short col,String formid) {
			// Counts records with this column number in the form; a count of one or more means the
			// column is taken. formid must be non-null because it is trimmed.
			String hql = "select count(*) from SysFormColwidth f where f.cols="+col+"  and f.formid='"+hqlLiteral(formid.trim())+"'";
			int Count = this.getDao().getRecordCount(hql);
			if (Count >= 1) {
				return true;
			} else {
				return false;
			}
	}

	/**
	 * Excludes the record whose colid is id, so updating a record does not collide with its own
	 * column. id and formid must be non-null because they are trimmed.
	 */
	public boolean isExistByColID(short col,String id,String formid) {
			String hql = "select count(*) from SysFormColwidth f where f.cols="+col+" and f.colid<>'"+hqlLiteral(id.trim())+"' and f.formid='"+hqlLiteral(formid.trim())+"'";
			int Count = this.getDao().getRecordCount(hql);
			if (Count >= 1) {
				return true;
			} else {
				return false;
			}
	}
	
	public SysFormColwidth findByID(String id) {
		return dao.findByID(id);
	}

	/**
	 * Doubles single quotes so the value stays inside the quoted HQL literal; null passes through
	 * unchanged.
	 */
	private static String hqlLiteral(String value) {
		return (value == null) ? null : value.replace("'", "''");
	}
}
