/*
 * Looks up SysErrrpt entities by primary key through the inherited Hibernate helper and casts the
 * result to SysErrrpt.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.entity.SysErrrpt;

public class SysErrrptDAO extends BaseHibernateDAO{
	public static final String CODE = "billcode";

	public SysErrrpt findByID(String id) {
		return (SysErrrpt) findByPrimaryKey(SysErrrpt.class, id);
	}

}
