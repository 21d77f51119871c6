/*
 * Looks up a MailH by its string primary key through the inherited findByPrimaryKey and casts the
 * result.
 */
package com.velrorix.mail.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.mail.entity.MailH;

public class MailHDAO extends BaseHibernateDAO {

	/**
	 * 按主键返回实体
	 */
	public MailH findByID(String id) {
		return (MailH) findByPrimaryKey(MailH.class, id);
	}
}
