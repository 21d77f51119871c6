/*
 * Logs each message handed to the SMS gateway by passing its FlowSmsHis to the injected DAO's
 * updateObject, so setDao must run before update.
 */
package com.velrorix.flow.business.impl;

import com.velrorix.flow.DAO.FlowSmsHisDAO;
import com.velrorix.flow.business.FlowSmsHisManager;
import com.velrorix.flow.entity.FlowSmsHis;

/**
 * Log of the messages handed to the SMS gateway.
 */
public class FlowSmsHisManagerImpl implements FlowSmsHisManager {
	private FlowSmsHisDAO dao = null;

	public void update(FlowSmsHis sms) {
		dao.updateObject(sms);
	}

	public FlowSmsHisDAO getDao() {
		return dao;
	}

	public void setDao(FlowSmsHisDAO dao) {
		this.dao = dao;
	}
}
