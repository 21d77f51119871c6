/*
 * Looks up SysFormAct entities by primary key through the inherited Hibernate helper.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.entity.SysFormAct;

public class SysFormActDAO extends BaseHibernateDAO{

	public SysFormAct findByID(String id) {
		return (SysFormAct) findByPrimaryKey(SysFormAct.class, id);
	}
}
