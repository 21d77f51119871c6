/*
 * Loads BdCustdocSccp entities by string primary key; getIsUsed returns false for every id without
 * querying.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdCustdocSccp;

public class BdCustdocSccpDAO extends BaseHibernateDAO {

	public BdCustdocSccp findByID(String id) {
		return (BdCustdocSccp) findByPrimaryKey(BdCustdocSccp.class, id);
	}

	public boolean getIsUsed(String id) {
		return false;
	}
}
