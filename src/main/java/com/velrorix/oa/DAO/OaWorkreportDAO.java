/*
 * Reads one user's OaWorkreport records through Hibernate, newest wrDate first, for listing on a
 * page.
 */
package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;

import java.util.List;

public class OaWorkreportDAO extends BaseHibernateDAO
{
	/**
	 * The user's work reports, newest first.
	 */
	public List getListByUser(String userid)
	{
		return getHibernateTemplate().find("from OaWorkreport f where f.userid=? order by f.wrDate desc", userid);
	}
}
