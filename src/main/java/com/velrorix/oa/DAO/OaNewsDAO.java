/*
 * Loads one OaNews by its String primary key through the inherited findByPrimaryKey, casting the
 * result.
 */
package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.oa.entity.OaNews;

public class OaNewsDAO extends BaseHibernateDAO
{
	public OaNews findByID(String id)
	{
		return (OaNews) findByPrimaryKey(OaNews.class, id);
	}
}
