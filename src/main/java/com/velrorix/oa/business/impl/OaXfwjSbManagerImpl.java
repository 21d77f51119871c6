/*
 * Forwards findByID and update for OaXfwjSb to the injected OaXfwjSbDAO and adds one HQL count
 * check. The dao field starts null, so setDao must run before any call.
 */
package com.velrorix.oa.business.impl;

import com.velrorix.oa.DAO.OaXfwjSbDAO;
import com.velrorix.oa.business.OaXfwjSbManager;
import com.velrorix.oa.entity.OaXfwjSb;

import java.util.List;

/**
 * Receiving departments of issued documents.
 */
public class OaXfwjSbManagerImpl implements OaXfwjSbManager {
	private OaXfwjSbDAO dao = null;

	public OaXfwjSb findByID(String id) {
		return dao.findByID(id);
	}

	public void update(OaXfwjSb xfwjsb) {
		dao.updateObject(xfwjsb);
	}

	/**
	 * True when at least one OaXfwjSb links this OaXfwj id to this BdDept id. The count query
	 * returns a one-element list, which is read with get(0).
	 */
	public boolean isExist(String xfwjid, String deptid) {
		List nRs = dao.getHibernateTemplate().find("select count(*) from OaXfwjSb f where f.oaXfwj.xfwjid=? and f.bdDept.deptid=?",
				new Object[] { xfwjid, deptid });
		return ((Integer) nRs.get(0)).intValue() > 0;
	}

	public OaXfwjSbDAO getDao() {
		return dao;
	}

	public void setDao(OaXfwjSbDAO dao) {
		this.dao = dao;
	}
}
