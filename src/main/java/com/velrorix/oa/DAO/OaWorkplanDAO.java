package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;

import java.util.Date;
import java.util.List;

public class OaWorkplanDAO extends BaseHibernateDAO
{
	/**
	 * The user's work plans that end on or after the given time, by start date.
	 */
	public List getListByUser(String userid, Date from)
	{
		return getHibernateTemplate().find("from OaWorkplan f where f.userid=? and f.wpEnddate>=? order by f.wpStartdate",
				new Object[] { userid, from });
	}
}
