/*
 * Declares template operations: the DAO accessor pair, update and removal, and list queries
 * filtered by corporation, mis, template category, business type, key and keyword with paging. It
 * also declares single lookups by code, name or id, existence checks, and the field lists of a
 * template or form. Removal takes the HTTP request and may raise DaoException or
 * RefrenceException.
 */
package com.velrorix.oa.business;

import com.velrorix.oa.DAO.OaTemplateDAO;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Service contract for OaTemplate records (模板定义).
 */
public interface OaTemplateManager
{
	public OaTemplateDAO getDao();

	public void setDao(OaTemplateDAO dao);

	public void update(OaTemplate template);

	public void remove(List ids, HttpServletRequest request) throws DaoException, RefrenceException;

	public List getAll();

	public List getAllUsed(String corpid);

	/**
	 * Here mis is an Integer; getAllUsedByMblb below takes it as a Short.
	 */
	public List getAllUsed(Integer mis, String corpid);

	public List getAllUsedByMblb(Short mis, String corpid, String mblbid);

	public List getListNormal(String corpid, Integer mis);

	public List getListNormal(String corpid, Integer mis, String mblbid);

	public List getListNormalByYwtype(String corpid, Integer mis, String ywtypeid);

	public List getHaveFormByYwtype(String corpid, Integer mis, String ywtypeid);

	public List getListSW(String corpid, Integer mis);

	public List getListGW(String corpid, Integer mis);

	public List getListAll(String corpid, Integer mis);

	public List getListAudit(String corpid);

	public List getListFW(String corpid, Integer mis);

	/**
	 * The paged lists take a key and keyword plus a PageObject; getListByCorp adds the corporation
	 * id.
	 */
	public List getListByPublic(Integer mis, String key, String keyword, PageObject page);

	public List getListByCorp(Integer mis, String corpid, String key, String keyword, PageObject page);

	/**
	 * These lookups declare NoRecordException, MoreRecordException and InvalidException, so
	 * callers must handle no match, several matches and rejected input separately.
	 */
	public OaTemplate findByCode(String code) throws NoRecordException, MoreRecordException, InvalidException;

	public OaTemplate findByName(String name) throws NoRecordException, MoreRecordException, InvalidException;

	public boolean isExistByCode(String code);

	public boolean isExistByName(String name);

	/**
	 * These checks take an id as well as the code or name, unlike isExistByCode and isExistByName
	 * above.
	 */
	public boolean isExistByCodeID(String code, String id);

	public boolean isExistByNameID(String name, String id);

	public OaTemplate findByID(String id);

	public List getCondFieldList(String templateid);

	/**
	 * Takes the template together with the form id.
	 */
	public List getFormFieldList(String formid, OaTemplate template);
}
