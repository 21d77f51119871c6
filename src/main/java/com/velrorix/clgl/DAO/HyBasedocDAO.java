package com.velrorix.clgl.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;

import java.util.Date;
import java.util.List;

public class HyBasedocDAO extends BaseHibernateDAO
{
	/**
	 * Meetings from the given time on whose attendee list (user ids, each followed by ';') holds the user,
	 * by date.
	 */
	public List getListByUser(String userid, Date from)
	{
		return getHibernateTemplate().find(
				"from HyBasedoc f where f.hyDate>=? and concat(';', f.hyUsers) like ? order by f.hyDate",
				new Object[] { from, "%;" + userid + ";%" });
	}
}
