/*
 * Loads one BdUscorp record by primary key through the inherited lookup helper.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdUscorp;

public class BdUscorpDAO extends BaseHibernateDAO {
	public BdUscorp findByID(String id) {
		return (BdUscorp) findByPrimaryKey(BdUscorp.class, id);
	}
}
