/*
 * Looks up OaTemplate records by primary key, or by the teCode or teName property, and reports
 * whether any flow file refers to a template. The two constants hold the mapped property names
 * that are passed to the inherited property search.
 */
package com.velrorix.oa.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.oa.entity.OaTemplate;

import java.util.List;

public class OaTemplateDAO extends BaseHibernateDAO {
	public static final String TECODE = "teCode";
	public static final String TENAME = "teName";

	public OaTemplate findByID(String id) {
		return (OaTemplate) findByPrimaryKey(OaTemplate.class, id);
	}

	public List findByName(Object tename) {
		return findByProperty(OaTemplate.class, TENAME, tename);
	}

	public List findByCode(Object tecode) {
		return findByProperty(OaTemplate.class, TECODE, tecode);
	}

	/**
	 * A template is in use while a flow file refers to it.
	 */
	public boolean getIsUsed(String id) {
		String sql_2;
		sql_2 = "select count(*) from OaFlowFile  f where f.templateid=?";
		// getRecordCount runs the HQL count with the id bound; any count above zero, such as 1,
		// marks the template as in use.
		int count = getRecordCount(sql_2, id);
		if (count > 0)
			return true;
		else
			return false;
	}
}
