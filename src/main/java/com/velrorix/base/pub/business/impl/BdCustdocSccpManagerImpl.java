/*
 * Manages BdCustdocSccp records through an injected BdCustdocSccpDAO: listing all of them, listing
 * those of one custdoc ordered by scName, updating, and removing by id after a reference check.
 * The queries are HQL strings with the custdoc id quoted through escapeLiteral, so setDao must be
 * called before any other method is used.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdCustdocSccpDAO;
import com.velrorix.base.pub.business.BdCustdocSccpManager;
import com.velrorix.base.pub.entity.BdCustdocSccp;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

public class BdCustdocSccpManagerImpl implements BdCustdocSccpManager
{
	private BdCustdocSccpDAO dao = null;
	/**
	 * 函数集合
	 * 
	 */
	public List getAll()
	{
		return getDao().getObjects(BdCustdocSccp.class);
	}
	/**
	 * 函数清单
	 * @see com.velrorix.base.pub.business.BdCustdocSccpManager#getListByCustdoc(java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	public List getListByCustdoc(String custdocid)
	{
		String sql = null;
		// Both list methods build the same filter and order, so they return the same rows.
		sql = new StringBuilder("from BdCustdocSccp a where a.bdCustdoc.custdocid='").append(escapeLiteral(custdocid)).append("' ")
				.append(" order by a.scName").toString();
		return getDao().getObjHQL(sql);
	}
	@SuppressWarnings("unchecked")
	public List getUsedListByCustdoc(String custdocid)
	{
		String sql = null;
		sql = new StringBuilder("from BdCustdocSccp a where a.bdCustdoc.custdocid='").append(escapeLiteral(custdocid)).append("'")
				.append(" order by a.scName").toString();
		return getDao().getObjHQL(sql);
	}
	/**
	 * 更新函数
	 */
	public void update(BdCustdocSccp Func)
	{

		this.dao.updateObject(Func);
	}
	/**
	 * 删除对象
	 */
	public void remove(List idList) throws DaoException, RefrenceException
	{
		// Ids are handled in list order and trimmed; a referenced id throws RefrenceException and
		// stops the loop, with earlier ids already removed, e.g. for [a, b] with b referenced, a
		// is gone.
		if (idList == null || idList.size() <= 0) { return; }
		Iterator it = idList.iterator();
		while (it.hasNext())
		{
			String id = (String) it.next().toString().trim();
			// 判断是否已被引用
			if (this.getDao().getIsUsed(id)) { throw new RefrenceException("记录已被引用,删除操作失败！"); }
			BdCustdocSccp Func = (BdCustdocSccp) this.dao.findByID(id);

			try
			{
				this.dao.removeObject(Func);
			}
			catch (DaoException e)
			{
				throw e;
			}
		}
	}
	/**
	 * 获取DataAccessObject
	 * @return
	 */
	public BdCustdocSccpDAO getDao()
	{
		return this.dao;
	}
	public void setDao(BdCustdocSccpDAO dao)
	{
		this.dao = dao;
	}
	@Override
	public BdCustdocSccp findByID(String id)
	{
		return this.dao.findByID(id);
	}

	/**
	 * Doubles each single quote so the value stays one quoted HQL literal; null passes through and
	 * is appended as the text null.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

}
