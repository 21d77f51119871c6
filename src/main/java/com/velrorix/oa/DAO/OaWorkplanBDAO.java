package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;

import java.util.List;

public class OaWorkplanBDAO extends BaseHibernateDAO
{
	/**
	 * The detail lines of a work plan, in row order.
	 */
	public List getListByPlan(String planid)
	{
		return getHibernateTemplate().find("from OaWorkplanB f where f.planid=? order by f.nrow", planid);
	}
}
