/*
 * Loads BdCustdocKfyh entities by string primary key; getIsUsed returns false for every id without
 * querying.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdCustdocKfyh;

public class BdCustdocKfyhDAO extends BaseHibernateDAO {

	public BdCustdocKfyh findByID(String id) {
		return (BdCustdocKfyh) findByPrimaryKey(BdCustdocKfyh.class, id);
	}

	public boolean getIsUsed(String id) {
		return false;
	}
}
