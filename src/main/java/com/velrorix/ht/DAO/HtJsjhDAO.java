/*
 * Loads HtJsjh records by primary key and reports whether any HtJsqk record points to one through
 * its htJsjh key.
 */
package com.velrorix.ht.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.ht.entity.HtJsjh;

/**
 * 结算计划实体类DAO
 */
public class HtJsjhDAO extends BaseHibernateDAO {
	public HtJsjh findByID(String ID) {
		return (HtJsjh) findByPrimaryKey(HtJsjh.class, ID);
	}

	/**
	 * Single quotes in the ID are doubled, so ab'c is sent as ab''c; a null ID is joined in as the
	 * text null.
	 */
	public boolean getIsUsed(String ID) {
		// 单引号转义, 防止查询注入
		String sql = "select count(*) from HtJsqk  f where f.htJsjh.pkJsjh='"
				+ (ID == null ? null : ID.replace("'", "''")) + "'";
		int count = getRecordCount(sql);
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}
}
