/*
 * Implements MailFjManager by passing each call to the injected MailFjDAO; remove turns each id in
 * the list into a lookup followed by a delete.
 */
package com.velrorix.mail.business.impl;

import com.velrorix.mail.DAO.MailFjDAO;
import com.velrorix.mail.business.MailFjManager;
import com.velrorix.mail.entity.MailFj;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

public class MailFjManagerImpl implements MailFjManager {
	/**
	 * Stays null until setDao is called, and every method dereferences it, so the DAO must be
	 * injected before first use.
	 */
	private MailFjDAO dao = null;

	public void update(MailFj Func) {
		dao.updateObject(Func);
	}

	public void remove(List idList) throws DaoException, RefrenceException {
		if (idList != null && idList.size() > 0) {
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				String id = it.next().toString().trim();
				MailFj Func = dao.findByID(id);
				try {
					// A DaoException is rethrown at once, so ids after the failing one are never
					// processed while earlier ones have already been removed.
					dao.removeObject(Func);
				} catch (DaoException e) {
					throw e;
				}
			}
		}
	}

	public MailFjDAO getDao() {
		return dao;
	}

	public void setDao(MailFjDAO dao) {
		this.dao = dao;
	}

	public MailFj findByID(String id) {
		return dao.findByID(id);
	}

}
