package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;

/**
 * Approval items (oa_spx) and the form fields each may write (oa_spx_fd), read with JDBC.
 */
public class OaSpxDAO extends BaseHibernateDAO {
}
