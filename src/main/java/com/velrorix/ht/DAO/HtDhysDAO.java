/*
 * Loads HtDhys records by primary key through the base DAO; getIsUsed answers false for any ID and
 * runs no query.
 */
package com.velrorix.ht.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.ht.entity.HtDhys;

/**
 * 电焊验收实体类DAO
 */
public class HtDhysDAO extends BaseHibernateDAO {
	public HtDhys findByID(String ID) {
		return (HtDhys) findByPrimaryKey(HtDhys.class, ID);
	}

	// 是否有引用
	public boolean getIsUsed(String ID) {
		return false;
	}
}
