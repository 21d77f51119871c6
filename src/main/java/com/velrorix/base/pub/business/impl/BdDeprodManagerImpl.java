/*
 * Keeps the links between a department and its products as BdDeprod rows and answers which
 * BdScProduct rows are or are not linked to a department. Each department id passes through
 * stringConvert.nickSqlIn first, and a blank result short-circuits: the queries return null and
 * the save does nothing. Otherwise the trimmed id is placed in an HQL literal or a JDBC parameter.
 * Saving replaces the whole set of links for a department.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdDeprodDAO;
import com.velrorix.base.pub.business.BdDeprodManager;
import com.velrorix.base.pub.entity.BdDeprod;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

/**
 * 与部门相关的产品管理
 *
 */
public class BdDeprodManagerImpl implements BdDeprodManager
{
	private BdDeprodDAO dao = null;

	/**
	 * 获取全部对象
	 */
	public List getAll()
	{
		return this.getDao().getObjects(BdDeprod.class);
	}

	/**
	 * 获取部门产品
	 */
	public List getListByDept(String deptid)
	{
		// A null or empty id after conversion gives null rather than an empty list.
		deptid = stringConvert.nickSqlIn(deptid);
		if (deptid == null || deptid.equals("")) { return null; }
		String sql = null;
		sql = new StringBuilder("from BdDeprod a where a.deptid='").append(deptid.trim()).append("' ").toString();
		return this.getDao().getObjHQL(sql);
	}

	/**
	 * 保存部门产品
	 */
	public void saveDeprodByDeptid(List DeprodList, String deptid)
	{
		deptid = stringConvert.nickSqlIn(deptid);
		if (deptid == null || deptid.equals("")) { return; }
		// The old links are deleted over JDBC first, so a null or empty list leaves the department
		// with no products. Each item then gives a new BdDeprod that carries only its productid
		// and this department id.
		String sql = "delete from bd_deprod where deptid=? ";
		dao.getJdbcTemplate().update(sql, new Object[] { deptid.trim() });
		if (DeprodList == null || DeprodList.size() <= 0) { return; }
		Iterator it = DeprodList.iterator();
		while (it.hasNext())
		{
			BdDeprod qxbean = (BdDeprod) it.next();
			BdDeprod rodbean = new BdDeprod();
			rodbean.setDeptid(deptid);
			rodbean.setProductid(qxbean.getProductid());
			this.dao.updateObject(rodbean);
		}
	}

	/**
	 * 更新函数
	 */
	public void update(BdDeprod Deprod)
	{
		this.dao.updateObject(Deprod);
	}

	/**
	 * 删除部门产品
	 */
	public void remove(List idList) throws DaoException, RefrenceException
	{
		if (idList == null || idList.size() <= 0) { return; }
		Iterator it = idList.iterator();
		while (it.hasNext())
		{
			// Ids are used untrimmed and without a reference check; a DaoException stops the loop
			// with earlier ids already removed.
			String id = (String) it.next().toString();
			BdDeprod Js = (BdDeprod) this.dao.findByID(id);
			try
			{
				this.dao.removeObject(Js);
			}
			catch (DaoException e)
			{
				throw e;
			}
		}
	}

	/**
	 * 获取BdDeprodDAO
	 * @return
	 */
	public BdDeprodDAO getDao()
	{
		return this.dao;
	}

	/**
	 * 设置BdDeprodDAO
	 * @param dao
	 */
	public void setDao(BdDeprodDAO dao)
	{
		this.dao = dao;
	}

	/**
	 * 通过id查找对象
	 */
	public BdDeprod findByID(String id)
	{
		return (BdDeprod) this.dao.findByID(id);
	}

	/**
	 * 获取未分配产品
	 */
	public List getListNotAssign(String deptid)
	{
		deptid = stringConvert.nickSqlIn(deptid);
		if (deptid == null || deptid.equals("")) { return null; }
		String sql = null;
		// Selects the products whose productid is not among this department's links, ordered by
		// productCode; getListAssign below returns the complement.
		sql = new StringBuilder("from BdScProduct c where  c.productid")
				.append(" not in (select d.productid  from BdDeprod d  where d.deptid='").append(deptid.trim())
				.append("'").append(" ) order by c.productCode").toString();
		List result = this.getDao().getObjHQL(sql);
		return result;
	}

	/**
	 * 获取已分配产品
	 */
	public List getListAssign(String deptid)
	{
		deptid = stringConvert.nickSqlIn(deptid);
		if (deptid == null || deptid.equals("")) { return null; }
		String sql = null;
		sql = new StringBuilder("from BdScProduct c where  c.productid")
				.append(" in (select d.productid  from BdDeprod d  where d.deptid='").append(deptid.trim()).append("'")
				.append(" ) order by c.productCode").toString();
		List result = this.getDao().getObjHQL(sql);
		return result;
	}

}
