/*
 * Finds roles by key, name or code and checks whether any user record still points at a role.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdRole;

import java.util.List;

public class BdRoleDAO extends BaseHibernateDAO {

	public BdRole findByID(String id) {
		return (BdRole) findByPrimaryKey(BdRole.class, id);
	}

	public List findByName(Object coname) {
		return findByProperty(BdRole.class, "roName", coname);
	}

	public List findByCode(Object pkcorp) {
		return findByProperty(BdRole.class, "roCode", pkcorp);
	}
	
	public static final String CODE = "roCode";

	public static final String NAME = "roName";

	/*
	 * 功能描述：判断角色是否已经被用户表相关联引用
	 * @param id
	 * @return
	 */
	public boolean getIsUsed(String id) {
		// The role counts as used once at least one BdUser row holds it; quotes in the id are
		// doubled to keep it inside the literal.
		String sql = "select count(*) from BdUser  f where f.bdRole.roleid='"
				+ String.valueOf(id).replace("'", "''")
				+ "'";
		int count = getRecordCount(sql);
		if (count > 0) 
			return true;
		return false;
	}
}
