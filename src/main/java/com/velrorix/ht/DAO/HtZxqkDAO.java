/*
 * Loads HtZxqk records by primary key through the base DAO; getIsUsed answers false for any ID and
 * runs no query.
 */
package com.velrorix.ht.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.ht.entity.HtZxqk;

/**
 * 执行情况实体类DAO
 */
public class HtZxqkDAO extends BaseHibernateDAO {
	public HtZxqk findByID(String ID) {
		return (HtZxqk) findByPrimaryKey(HtZxqk.class, ID);
	}
	// 是否有引用
	public boolean getIsUsed(String ID) {
		return false;
	}
}
