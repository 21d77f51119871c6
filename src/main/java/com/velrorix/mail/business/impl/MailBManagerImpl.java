/*
 * Implements MailBManager by passing each call to the injected MailBDAO; remove turns each id in
 * the list into a lookup followed by a delete.
 */
package com.velrorix.mail.business.impl;

import com.velrorix.mail.DAO.MailBDAO;
import com.velrorix.mail.business.MailBManager;
import com.velrorix.mail.entity.MailB;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

public class MailBManagerImpl implements MailBManager {
	/**
	 * Stays null until setDao is called, and every method dereferences it, so the DAO must be
	 * injected before first use.
	 */
	private MailBDAO dao = null;

	public void update(MailB Func) {
		dao.updateObject(Func);
	}

	public void remove(List idList) throws DaoException, RefrenceException {
		if (idList != null && idList.size() > 0) {
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				// Each id comes from the element's string form with surrounding spaces trimmed, so
				// the list may hold keys that are not Strings.
				String id = it.next().toString().trim();
				MailB Func = dao.findByID(id);
				try {
					dao.removeObject(Func);
				} catch (DaoException e) {
					throw e;
				}
			}
		}
	}

	public MailBDAO getDao() {
		return dao;
	}

	public void setDao(MailBDAO dao) {
		this.dao = dao;
	}

	public MailB findByID(String id) {
		return dao.findByID(id);
	}

}
