/*
 * Fetches a single OaNewsPn by its String primary key using the inherited findByPrimaryKey helper
 * and a cast.
 */
package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.oa.entity.OaNewsPn;

public class OaNewsPnDAO extends BaseHibernateDAO
{
	public OaNewsPn findByID(String id)
	{
		return (OaNewsPn) findByPrimaryKey(OaNewsPn.class, id);
	}
}
