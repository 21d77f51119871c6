/*
 * Fetches a single OaScheme by its String primary key using the inherited findByPrimaryKey helper
 * and a cast.
 */
package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.oa.entity.OaScheme;

public class OaSchemeDAO extends BaseHibernateDAO
{
	public OaScheme findByID(String id)
	{
		return (OaScheme) findByPrimaryKey(OaScheme.class, id);
	}
}
