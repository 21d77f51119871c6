package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;

import java.util.Date;
import java.util.List;

public class OaCcglDAO extends BaseHibernateDAO
{
	/**
	 * The user's business trips that end on or after the given time, by start date.
	 */
	public List getListByUser(String userid, Date from)
	{
		return getHibernateTemplate().find("from OaCcgl f where f.userid=? and f.ccEnddate>=? order by f.ccStartdate",
				new Object[] { userid, from });
	}
}
