/*
 * Looks up a MailB by its string primary key through the inherited findByPrimaryKey and casts the
 * result.
 */
package com.velrorix.mail.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.mail.entity.MailB;

public class MailBDAO extends BaseHibernateDAO {

	/**
	 * 按主键返回实体
	 */
	public MailB findByID(String id) {
		return (MailB) findByPrimaryKey(MailB.class, id);
	}
}
