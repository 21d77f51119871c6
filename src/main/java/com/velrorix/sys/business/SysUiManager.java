/*
 * Declares the service contract for SysUi records, tying a SysUiDAO to saving, removal, lookup and
 * existence checks. saveUi couples it to Struts and the servlet API: it receives the submitted
 * ActionForm with the request and response, and may throw any Exception. The path getters return a
 * String for the system level, for a corp code or for an own code.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysUiDAO;
import com.velrorix.sys.entity.SysUi;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;

public interface SysUiManager {

	public SysUiDAO getDao();

	public void setDao(SysUiDAO dao);

	public void add(SysUi uibean);

	public void update(SysUi uibean);

	public void saveUi(ActionForm inputform, HttpServletRequest request,
			HttpServletResponse response)throws Exception;

	public void remove(List idList) throws DaoException, RefrenceException;

	public List getRef(String id);

	public List getAll();
	
	/**
	 * getAll is overloaded: no filter, a Short read role, or a read role together with a menu
	 * code.
	 */
	public List getAll(Short sReadRole);
	
	public List getAll(Short sReadRole,String menu_code);
	
	public void updateClsDefault(short clsType,String userID,String clCode);
	
	public List getRef(String uitype,String org_code);
	
	public String getSysUipath();
	public String getCorpUipath(String corp_code);
	public String getOwnUipath(String own_code);
	
	public SysUi findByCode(String code) throws NoRecordException,
			MoreRecordException, InvalidException;

	public SysUi findByName(String name) throws NoRecordException,
			MoreRecordException, InvalidException;

	public boolean isExistByCode(String code);

	public boolean isExistByName(String name);

	public boolean isExistByCodeID(String code, String id);

	public boolean isExistByNameID(String name, String id);

	public SysUi findByID(String id);

}
