/*
 * Service contract for MailB records: update, lookup by id, batch removal from a list of ids, and
 * access to the DAO it delegates to.
 */
package com.velrorix.mail.business;

import com.velrorix.mail.DAO.MailBDAO;
import com.velrorix.mail.entity.MailB;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface MailBManager {
	public void update(MailB Func);

	public void remove(List idList) throws DaoException, RefrenceException;

	public MailBDAO getDao();

	public void setDao(MailBDAO dao);

	public MailB findByID(String id);
}
