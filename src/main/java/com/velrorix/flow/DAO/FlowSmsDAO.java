package com.velrorix.flow.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.flow.entity.FlowSms;
import com.velrorix.util.PageObject;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class FlowSmsDAO extends BaseHibernateDAO {

	public FlowSms findByID(String id) {
		return (FlowSms) findByPrimaryKey(FlowSms.class, id);
	}

	/**
	 * One page of an HQL query whose values are bound as positional parameters.
	 */
	public List getPageObjHQL(final String hql, final Object[] args, final PageObject pageobject) {
		return getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session s) throws HibernateException, SQLException {
				Query query = s.createQuery(hql);
				for (int i = 0; i < args.length; i++)
					query.setParameter(i, args[i]);
				query.setFirstResult((pageobject.getPageCurrent() - 1) * pageobject.getPageSize());
				query.setMaxResults(pageobject.getPageSize());
				return query.list();
			}
		});
	}
}
