/*
 * Hibernate DAO that loads one FlowNodeHis by primary key through the inherited findByPrimaryKey.
 */
package com.velrorix.flow.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.flow.entity.FlowNodeHis;

public class FlowNodeHisDAO extends BaseHibernateDAO {

	public FlowNodeHis findByID(String id) {
		return (FlowNodeHis) findByPrimaryKey(FlowNodeHis.class, id);
	}
}
