/*
 * Loads one OaXfwjSb department row by primary key through the inherited Hibernate lookup and
 * casts it to the entity.
 */
package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.oa.entity.OaXfwjSb;

public class OaXfwjSbDAO extends BaseHibernateDAO {

	public OaXfwjSb findByID(String id) {
		return (OaXfwjSb) findByPrimaryKey(OaXfwjSb.class, id);
	}
}
