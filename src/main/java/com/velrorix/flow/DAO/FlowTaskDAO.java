/*
 * Hibernate DAO that loads one FlowTask by primary key through the inherited findByPrimaryKey.
 */
package com.velrorix.flow.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.flow.entity.FlowTask;

public class FlowTaskDAO extends BaseHibernateDAO {

	public FlowTask findByID(String id) {
		return (FlowTask) findByPrimaryKey(FlowTask.class, id);
	}
}
