/*
 * Finds BdIdfactory records by primary key or by the factorycode property, both through inherited
 * BaseHibernateDAO helpers.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdIdfactory;

import java.util.List;

public class BdIdfactoryDAO extends BaseHibernateDAO {
	public static final String CODE = "factorycode";

	public BdIdfactory findById(String id) {
		return (BdIdfactory) findByPrimaryKey(BdIdfactory.class, id);
	}

	public List findByCode(Object pkcorp) {
		return findByProperty(BdIdfactory.class, CODE, pkcorp);
	}
	
}
