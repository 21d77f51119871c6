/*
 * Loads BdCustdocSfdz entities by string primary key; getIsUsed returns false for every id without
 * querying.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdCustdocSfdz;

public class BdCustdocSfdzDAO extends BaseHibernateDAO {

	public BdCustdocSfdz findByID(String id) {
		return (BdCustdocSfdz) findByPrimaryKey(BdCustdocSfdz.class, id);
	}

	public boolean getIsUsed(String id) {
		return false;
	}
}
