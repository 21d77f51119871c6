/*
 * Hibernate DAO that loads one FlowEdgeHis by primary key through the inherited findByPrimaryKey.
 */
package com.velrorix.flow.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.flow.entity.FlowEdgeHis;

public class FlowEdgeHisDAO extends BaseHibernateDAO {

	public FlowEdgeHis findByID(String id) {
		return (FlowEdgeHis) findByPrimaryKey(FlowEdgeHis.class, id);
	}
}
