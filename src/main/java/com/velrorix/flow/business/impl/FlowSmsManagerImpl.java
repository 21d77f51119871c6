package com.velrorix.flow.business.impl;

import com.velrorix.flow.DAO.FlowSmsDAO;
import com.velrorix.flow.business.FlowSmsManager;
import com.velrorix.util.PageObject;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Queue of messages waiting for the SMS gateway, oldest first.
 */
public class FlowSmsManagerImpl implements FlowSmsManager {
	private FlowSmsDAO dao = null;

	/** A blank userid or keyword does not filter; else the messages to that user whose text holds the keyword. */
	public List getMessageList(String userid, String keyword, final PageObject page) {
		final String where = " where (?='' or f.bdUserGet.userid=?) and (?='' or f.smsText like ?)";
		final Object[] args = new Object[] { userid, userid, keyword, "%" + keyword + "%" };
		page.setRowCount(((Number) dao.getHibernateTemplate().find("select count(*) from FlowSms f" + where, args).get(0)).intValue());
		return dao.getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session s) {
				Query query = s.createQuery("from FlowSms f" + where + " order by f.smsDate");
				for (int i = 0; i < args.length; i++)
					query.setParameter(i, args[i]);
				query.setFirstResult((page.getPageCurrent() - 1) * page.getPageSize());
				query.setMaxResults(page.getPageSize());
				return query.list();
			}
		});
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
