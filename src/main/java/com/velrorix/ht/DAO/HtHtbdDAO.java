/*
 * Loads HtHtbd records by primary key and reports whether any HtDhys record points to one through
 * its htHtbd key.
 */
package com.velrorix.ht.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.ht.entity.HtHtbd;

/**
 * 合同报到实体类DAO
 */
public class HtHtbdDAO extends BaseHibernateDAO {
	public HtHtbd findByID(String ID) {
		return (HtHtbd) findByPrimaryKey(HtHtbd.class, ID);
	}

	/**
	 * Single quotes in the ID are doubled, so ab'c is sent as ab''c; a null ID is joined in as the
	 * text null.
	 */
	public boolean getIsUsed(String ID) {
		// 单引号转义, 防止查询注入
		String sql = "select count(*) from HtDhys  f where f.htHtbd.pkHtbd='"
				+ (ID == null ? null : ID.replace("'", "''")) + "'";
		int count = getRecordCount(sql);
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}
}
