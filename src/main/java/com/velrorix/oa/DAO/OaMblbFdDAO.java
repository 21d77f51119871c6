/*
 * Loads one OaMblbFd record by primary key through the inherited Hibernate lookup and casts the
 * result.
 */
package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.oa.entity.OaMblbFd;

public class OaMblbFdDAO extends BaseHibernateDAO {

	public OaMblbFd findByID(String id) {
		return (OaMblbFd) findByPrimaryKey(OaMblbFd.class, id);
	}
}
