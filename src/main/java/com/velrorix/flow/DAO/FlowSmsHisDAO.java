/*
 * Hibernate DAO that loads one FlowSmsHis by primary key through the inherited findByPrimaryKey.
 */
package com.velrorix.flow.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.flow.entity.FlowSmsHis;

public class FlowSmsHisDAO extends BaseHibernateDAO {

	public FlowSmsHis findByID(String id) {
		return (FlowSmsHis) findByPrimaryKey(FlowSmsHis.class, id);
	}
}
