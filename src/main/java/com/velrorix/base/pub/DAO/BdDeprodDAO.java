/*
 * Loads BdDeprod entities by string primary key through the inherited findByPrimaryKey.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdDeprod;

public class BdDeprodDAO extends BaseHibernateDAO {

	public BdDeprod findByID(String id) {
		return (BdDeprod) findByPrimaryKey(BdDeprod.class, id);
	}
}
