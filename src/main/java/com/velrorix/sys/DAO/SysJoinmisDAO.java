/*
 * Looks up SysJoinmis entities by primary key through the inherited Hibernate helper. getIsUsed
 * answers false for every id.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.entity.SysJoinmis;

public class SysJoinmisDAO extends BaseHibernateDAO{

	public SysJoinmis findByID(String id) {
		return (SysJoinmis) findByPrimaryKey(SysJoinmis.class, id);
	}
	
	public boolean getIsUsed(String id) {
		return false;
	}

}
