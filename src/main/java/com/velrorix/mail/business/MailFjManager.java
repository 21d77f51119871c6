/*
 * Service contract for MailFj records: update, lookup by id, batch removal from a list of ids, and
 * access to the DAO it delegates to.
 */
package com.velrorix.mail.business;

import com.velrorix.mail.DAO.MailFjDAO;
import com.velrorix.mail.entity.MailFj;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface MailFjManager {
	public void update(MailFj entity);

	public void remove(List idList) throws DaoException, RefrenceException;

	public MailFjDAO getDao();

	public void setDao(MailFjDAO dao);

	public MailFj findByID(String id);

}
