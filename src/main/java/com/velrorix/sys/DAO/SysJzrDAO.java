/*
 * Looks up SysJzr entities by primary key through the inherited Hibernate helper. getIsUsed
 * answers false for every id.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.entity.SysJzr;

public class SysJzrDAO extends BaseHibernateDAO{

	public SysJzr findByID(String id) {
		return (SysJzr) findByPrimaryKey(SysJzr.class, id);
	}
	
	public boolean getIsUsed(String id) {
		return false;
	}

}
