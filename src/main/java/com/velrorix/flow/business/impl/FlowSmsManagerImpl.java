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

	public List getMessageList(String userid, String keyword, PageObject page) {
		page.setRowCount(dao.getRecordCount("select count(*) from FlowSms f"));
		return dao.getPageObjHQL("from FlowSms f order by f.smsDate", page);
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
