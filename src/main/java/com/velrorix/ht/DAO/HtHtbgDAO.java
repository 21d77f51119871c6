/*
 * Loads HtHtbg records by primary key through the base DAO; getIsUsed answers false for any ID and
 * runs no query.
 */
package com.velrorix.ht.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.ht.entity.HtHtbg;

/**
 * 合同额变更实体类DAO
 */
public class HtHtbgDAO extends BaseHibernateDAO {
	public HtHtbg findByID(String ID) {
		return (HtHtbg) findByPrimaryKey(HtHtbg.class, ID);
	}

	public boolean getIsUsed(String ID) {
		return false;
	}
}
