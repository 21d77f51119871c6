/*
 * Hibernate DAO that loads one FlowSms by primary key through the inherited findByPrimaryKey.
 */
package com.velrorix.flow.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.flow.entity.FlowSms;

public class FlowSmsDAO extends BaseHibernateDAO {

	public FlowSms findByID(String id) {
		return (FlowSms) findByPrimaryKey(FlowSms.class, id);
	}
}
