/*
 * Loads one OaXfwjB recipient row by primary key through the inherited Hibernate lookup.
 */
package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.oa.entity.OaXfwjB;

public class OaXfwjBDAO extends BaseHibernateDAO {

	public OaXfwjB findByID(String id) {
		return (OaXfwjB) findByPrimaryKey(OaXfwjB.class, id);
	}
}
