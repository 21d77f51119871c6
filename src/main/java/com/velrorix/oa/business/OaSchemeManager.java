/*
 * Declares saving, removal, lookup and per-user listing for OaScheme records. saveB, addB, deleB
 * and getBList each take a scheme id, and all but getBList also take person ids.
 */
package com.velrorix.oa.business;

import com.velrorix.oa.DAO.OaSchemeDAO;
import com.velrorix.oa.entity.OaScheme;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface OaSchemeManager
{
	public OaSchemeDAO getDao();

	public void setDao(OaSchemeDAO dao);

	public void update(OaScheme scheme);
	
	/**
	 * Unlike the news managers, remove here takes only the ids and no request.
	 */
	public void remove(List ids) throws DaoException, RefrenceException;

	public OaScheme findByID(String id);
	
	public void saveB(String id, String personIds);

	public void addB(String id, String personId);
	
	public void deleB(String id, String personId);
	
	public List getBList(String id);

	public List getList(String userId);

}
