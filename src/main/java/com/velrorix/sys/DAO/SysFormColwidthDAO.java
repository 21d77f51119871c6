/*
 * Reads SysFormColwidth entities by primary key or by the cols property through the inherited
 * Hibernate helpers. getIsUsed answers false for every id.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.entity.SysDefDoc;
import com.velrorix.sys.entity.SysFormColwidth;

import java.util.List;

public class SysFormColwidthDAO extends BaseHibernateDAO{

	public SysFormColwidth findByID(String id) {
		return (SysFormColwidth) findByPrimaryKey(SysFormColwidth.class, id);
	}

	/**
	 * The argument is matched against the cols property.
	 */
	public List findByCol(Object pkcorp) {
		return findByProperty(SysFormColwidth.class, "cols", pkcorp);
	}
	
	public boolean getIsUsed(String id) {
		return false;
	}
}
