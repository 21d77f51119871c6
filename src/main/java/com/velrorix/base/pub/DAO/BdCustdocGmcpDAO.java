/*
 * Loads BdCustdocGmcp entities by string primary key; getIsUsed returns false for every id without
 * querying.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdCustdocGmcp;

public class BdCustdocGmcpDAO extends BaseHibernateDAO {

	public BdCustdocGmcp findByID(String id) {
		return (BdCustdocGmcp) findByPrimaryKey(BdCustdocGmcp.class, id);
	}

	public boolean getIsUsed(String id) {
		return false;
	}
}
