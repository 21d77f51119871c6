package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;

import java.util.Date;
import java.util.List;

public class OaRcHDAO extends BaseHibernateDAO
{
	/**
	 * The user's schedule entries from start (inclusive) to end (exclusive), by time; sharedOnly keeps
	 * only the entries marked shared.
	 */
	public List getListByUser(String userid, Date start, Date end, boolean sharedOnly)
	{
		String hql = "from OaRcH f where f.userid=? and f.rcDate>=? and f.rcDate<?";
		if (sharedOnly)
			hql += " and f.rcShare=1";
		return getHibernateTemplate().find(hql + " order by f.rcDate", new Object[] { userid, start, end });
	}

	public int getCountByUser(String userid, Date start, Date end)
	{
		List nRs = getHibernateTemplate().find("select count(*) from OaRcH f where f.userid=? and f.rcDate>=? and f.rcDate<?",
				new Object[] { userid, start, end });
		return ((Integer) nRs.get(0)).intValue();
	}
}
