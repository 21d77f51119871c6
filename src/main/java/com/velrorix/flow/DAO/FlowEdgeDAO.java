/*
 * Hibernate DAO that loads one FlowEdge by primary key through the inherited findByPrimaryKey.
 */
package com.velrorix.flow.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.flow.entity.FlowEdge;

public class FlowEdgeDAO extends BaseHibernateDAO {

	public FlowEdge findByID(String id) {
		return (FlowEdge) findByPrimaryKey(FlowEdge.class, id);
	}
}
