/*
 * Hibernate lookups for BdHylb records by primary key, lbName or lbCode through the inherited
 * BaseHibernateDAO helpers; findByName and findByCode return every match as a list.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdHylb;

import java.util.List;

public class BdHylbDAO extends BaseHibernateDAO {
	public static final String FUCODE = "lbCode";
	public static final String FUNAME = "lbName";

	public BdHylb findByID(String id) {
		return (BdHylb) findByPrimaryKey(BdHylb.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdHylb.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdHylb.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		return false;
	}
}
