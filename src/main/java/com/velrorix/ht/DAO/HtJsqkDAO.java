/*
 * Loads HtJsqk records by primary key through the base DAO; getIsUsed answers false for any ID and
 * runs no query.
 */
package com.velrorix.ht.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.ht.entity.HtJsqk;

/**
 * 结算抽查实体类DAO
 */
public class HtJsqkDAO extends BaseHibernateDAO {
	public HtJsqk findByID(String ID) {
		return (HtJsqk) findByPrimaryKey(HtJsqk.class, ID);
	}

	// 是否有引用
	public boolean getIsUsed(String ID) {
		return false;
	}
}
