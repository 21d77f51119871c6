package com.velrorix.oa.business.impl;

import com.velrorix.base.pub.entity.TempTjhz;
import com.velrorix.oa.DAO.OaSpxDAO;
import com.velrorix.oa.business.OaSpxManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Approval items (审批项) of templates: oa_spx rows with fc=0 are in use, and oa_spx_fd names the
 * form fields (SysFormField.fieldid) an item may write.
 */
public class OaSpxManagerImpl implements OaSpxManager {
	private OaSpxDAO dao = null;

	/**
	 * Rows (maps) with spxid and spx_name, in nrow order.
	 */
	public List getUsedListByTemplate(String templateid) {
		return dao.getJdbcTemplate().queryForList("select spxid,spx_name from oa_spx where templateid=? and fc=0 order by nrow",
				new Object[] { templateid });
	}

	public List getSpxRightList(String spxid) {
		List rows = dao.getJdbcTemplate().queryForList("select fieldid from oa_spx_fd where spxid=?", new Object[] { spxid });
		List list = new ArrayList();
		Iterator it = rows.iterator();
		while (it.hasNext()) {
			Map row = (Map) it.next();
			TempTjhz bean = new TempTjhz();
			bean.setTjpkid(spxid);
			bean.setTjpkcode(row.get("fieldid").toString().trim());
			list.add(bean);
		}
		return list;
	}

	public OaSpxDAO getDao() {
		return dao;
	}

	public void setDao(OaSpxDAO dao) {
		this.dao = dao;
	}
}
