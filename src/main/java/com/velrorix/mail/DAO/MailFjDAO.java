/*
 * Looks up a MailFj by its string primary key through the inherited findByPrimaryKey and casts the
 * result.
 */
package com.velrorix.mail.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.mail.entity.MailFj;

public class MailFjDAO extends BaseHibernateDAO {

	/**
	 * 按主键返回实体
	 */
	public MailFj findByID(String id) {
		return (MailFj) findByPrimaryKey(MailFj.class, id);
	}
}
