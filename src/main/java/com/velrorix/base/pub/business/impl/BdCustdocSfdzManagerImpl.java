/*
 * Manages BdCustdocSfdz records through an injected BdCustdocSfdzDAO: listing all of them, listing
 * those of one custdoc ordered by dzName, updating, and removing by id after a reference check.
 * The queries are HQL strings with the custdoc id quoted through escapeLiteral, so setDao must be
 * called before any other method is used.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdCustdocSfdzDAO;
import com.velrorix.base.pub.business.BdCustdocSfdzManager;
import com.velrorix.base.pub.entity.BdCustdocSfdz;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

public class BdCustdocSfdzManagerImpl implements BdCustdocSfdzManager
{
	private BdCustdocSfdzDAO dao = null;
	/**
	 * 函数集合
	 * 
	 */
	public List getAll()
	{
		return getDao().getObjects(BdCustdocSfdz.class);
	}
	/**
	 * 函数清单
	 * @see com.velrorix.base.pub.business.BdCustdocSfdzManager#getListByCustdoc(java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	public List getListByCustdoc(String custdocid)
	{
		String sql = null;
		sql = new StringBuilder("from BdCustdocSfdz a where a.bdCustdoc.custdocid='").append(escapeLiteral(custdocid)).append("' ")
				.append(" order by a.dzName").toString();
		return getDao().getObjHQL(sql);
	}
	@SuppressWarnings("unchecked")
	public List getUsedListByCustdoc(String custdocid)
	{
		String sql = null;
		sql = new StringBuilder("from BdCustdocSfdz a where a.bdCustdoc.custdocid='").append(escapeLiteral(custdocid)).append("'")
				.append(" and a.fc=0 order by a.dzName").toString();
		return getDao().getObjHQL(sql);
	}
	/**
	 * 更新函数
	 */
	public void update(BdCustdocSfdz Func)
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
			BdCustdocSfdz Func = (BdCustdocSfdz) this.dao.findByID(id);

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
	public BdCustdocSfdzDAO getDao()
	{
		return this.dao;
	}
	public void setDao(BdCustdocSfdzDAO dao)
	{
		this.dao = dao;
	}
	@Override
	public BdCustdocSfdz findByID(String id)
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
