/*
 * Reads SysBillnum entities through the inherited Hibernate helpers, either by primary key or by
 * the billcode property. getIsUsed answers false for every id.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.entity.SysBillnum;

import java.util.List;

public class SysBillnumDAO extends BaseHibernateDAO{
	/**
	 * This is the Hibernate property name that findByCode matches against.
	 */
	public static final String CODE = "billcode";

	public SysBillnum findByID(String id) {
		return (SysBillnum) findByPrimaryKey(SysBillnum.class, id);
	}

	public List findByCode(Object pkcorp) {
		return findByProperty(SysBillnum.class, CODE, pkcorp);
	}
	
	public boolean getIsUsed(String id) {
		return false;
	}

}
