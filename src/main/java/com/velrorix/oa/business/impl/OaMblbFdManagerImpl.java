package com.velrorix.oa.business.impl;

import com.velrorix.oa.DAO.OaMblbFdDAO;
import com.velrorix.oa.business.OaMblbFdManager;

import java.util.List;

/**
 * Fields of a template category; fc=0 marks a field in use.
 */
public class OaMblbFdManagerImpl implements OaMblbFdManager {
	private OaMblbFdDAO dao = null;

	public List getUsedByMblb(String mblbid) {
		return dao.getHibernateTemplate().find("from OaMblbFd f where f.oaMblb.mblbid=? and f.fc=0 order by f.nrow", mblbid);
	}

	public OaMblbFdDAO getDao() {
		return dao;
	}

	public void setDao(OaMblbFdDAO dao) {
		this.dao = dao;
	}
}
