/*
 * Hibernate DAO that loads one FlowNode by primary key through the inherited findByPrimaryKey.
 */
package com.velrorix.flow.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.flow.entity.FlowNode;

public class FlowNodeDAO extends BaseHibernateDAO {

	public FlowNode findByID(String id) {
		return (FlowNode) findByPrimaryKey(FlowNode.class, id);
	}
}
