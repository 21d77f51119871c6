/*
 * Reads SysBillfree entities through the inherited Hibernate helpers, either by primary key or by
 * the billcode property. getIsUsed answers false for every id.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.entity.SysBillfree;

import java.util.List;

public class SysBillfreeDAO extends BaseHibernateDAO{
	/**
	 * This is the Hibernate property name that findByCode matches against.
	 */
	public static final String CODE = "billcode";

	public SysBillfree findByID(String id) {
		return (SysBillfree) findByPrimaryKey(SysBillfree.class, id);
	}

	public List findByCode(Object pkcorp) {
		return findByProperty(SysBillfree.class, CODE, pkcorp);
	}
	
	public boolean getIsUsed(String id) {
		return false;
	}

}
