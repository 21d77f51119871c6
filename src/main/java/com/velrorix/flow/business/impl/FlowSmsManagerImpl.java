package com.velrorix.flow.business.impl;

import com.velrorix.flow.DAO.FlowSmsDAO;
import com.velrorix.flow.business.FlowSmsManager;
import com.velrorix.util.PageObject;

import java.util.List;

/**
 * Queue of messages waiting for the SMS gateway, oldest first.
 */
public class FlowSmsManagerImpl implements FlowSmsManager {
	private FlowSmsDAO dao = null;

	/** A blank userid or keyword does not filter; else the messages to that user whose text holds the keyword. */
	public List getMessageList(String userid, String keyword, PageObject page) {
		String where = " where (?='' or f.bdUserGet.userid=?) and (?='' or f.smsText like ?)";
		Object[] args = new Object[] { userid, userid, keyword, "%" + keyword + "%" };
		page.setRowCount(((Number) dao.getHibernateTemplate().find("select count(*) from FlowSms f" + where, args).get(0)).intValue());
		return dao.getPageObjHQL("from FlowSms f" + where + " order by f.smsDate", args, page);
	}

	public void delete(String smsid) {
		dao.getJdbcTemplate().update("delete from flow_sms where smsid=?", new Object[] { smsid });
	}

	public FlowSmsDAO getDao() {
		return dao;
	}

	public void setDao(FlowSmsDAO dao) {
		this.dao = dao;
	}
}
