/*
 * Loads one BdUsdept record by primary key through the inherited lookup helper.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdUsdept;

public class BdUsdeptDAO extends BaseHibernateDAO {
	public BdUsdept findByID(String id) {
		return (BdUsdept) findByPrimaryKey(BdUsdept.class, id);
	}
}
