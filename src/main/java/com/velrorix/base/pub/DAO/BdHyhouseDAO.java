/*
 * Hibernate lookups for BdHyhouse records by primary key, by houseName or by houseCode, all
 * delegated to the inherited BaseHibernateDAO helpers.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdHyhouse;

import java.util.ArrayList;
import java.util.List;

public class BdHyhouseDAO extends BaseHibernateDAO {
	/**
	 * These are entity property names passed to findByProperty, so they must match the BdHyhouse
	 * fields houseCode and houseName.
	 */
	public static final String FUCODE = "houseCode";
	public static final String FUNAME = "houseName";

	public BdHyhouse findByID(String id) {
		return (BdHyhouse) findByPrimaryKey(BdHyhouse.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdHyhouse.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdHyhouse.class, FUCODE, fucode);
	}

	public boolean getIsUsed(String id) {
		return false;
	}

	public List getSyzkList(String houseid) {
		return new ArrayList();
	}
}
