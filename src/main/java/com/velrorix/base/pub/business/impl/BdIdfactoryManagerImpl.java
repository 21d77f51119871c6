/*
 * Hands out per-type sequence numbers from a BdIdfactory row that holds the next value, creating
 * the row on first use. Both methods synchronize on this manager instance, and every write is
 * flushed through the Hibernate template.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdIdfactoryDAO;
import com.velrorix.base.pub.business.BdIdfactoryManager;
import com.velrorix.base.pub.entity.BdIdfactory;

import java.util.List;

public class BdIdfactoryManagerImpl implements BdIdfactoryManager {

	private BdIdfactoryDAO dao = null;

	public BdIdfactoryManagerImpl() {
	}

	/**
	 * A stored value of 5 returns 5 and saves 6. A missing row is created holding 2 and the call
	 * returns 1, so the next call returns 2. An empty type code becomes PB.
	 */
	public synchronized Integer updateID(String fjtype) {
		if(fjtype.equals("")){fjtype ="PB";}

		List list = dao.findByCode(fjtype);
		if(list==null||list.size()==0){
	         BdIdfactory idbean=new BdIdfactory();
	         idbean.setFactorycode(fjtype);
	         idbean.setFactoryvalue(2);
	         updateIdfactory(idbean);
	         return 1;
	      } else {
		      BdIdfactory Js = (BdIdfactory) list.get(0);
		      if (Js != null) {
			     Integer n = Js.getFactoryvalue();
			     Js.setFactoryvalue(n.intValue()+1);
			     updateIdfactory(Js);
			     return n;
		      }
			  return 1;
	      }
	}

	public synchronized void updateIdfactory(BdIdfactory idfactory) {
		dao.updateObject(idfactory);
		getDao().getHibernateTemplate().flush();
	}

	public BdIdfactoryDAO getDao() {
		return dao;
	}

	public void setDao(BdIdfactoryDAO dao) {
		this.dao = dao;
	}
}
