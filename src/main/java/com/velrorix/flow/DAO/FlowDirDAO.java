/*
 * Hibernate DAO that loads one FlowDir by primary key through the inherited findByPrimaryKey.
 */
package com.velrorix.flow.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.flow.entity.FlowDir;

public class FlowDirDAO extends BaseHibernateDAO {

	public FlowDir findByID(String id) {
		return (FlowDir) findByPrimaryKey(FlowDir.class, id);
	}
}
