package com.velrorix.flow.business.impl;

import com.velrorix.flow.DAO.FlowSmsDAO;
import com.velrorix.flow.business.FlowSmsManager;
import com.velrorix.util.PageObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of messages waiting for the SMS gateway, oldest first.
 */
public class FlowSmsManagerImpl implements FlowSmsManager {
	private FlowSmsDAO dao = null;

	/**
	 * A blank userid (receiver) or keyword (in the text) adds no filter.
	 */
	public List getMessageList(String userid, String keyword, PageObject page) {
		String cond = "1=1";
		List args = new ArrayList();
		if (userid != null && !userid.trim().equals("")) {
			cond += " and f.bdUserGet.userid=?";
			args.add(userid.trim());
		}
		if (keyword != null && !keyword.trim().equals("")) {
			cond += " and f.smsText like ?";
			args.add("%" + keyword.trim() + "%");
		}
		List nRs = dao.getHibernateTemplate().find("select count(*) from FlowSms f where " + cond, args.toArray());
		page.setRowCount(((Integer) nRs.get(0)).intValue());
		return dao.getPageObjHQL("from FlowSms f where " + cond + " order by f.smsDate", args.toArray(), page);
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
