/*
 * Declares the service contract for SysTable records: reading and writing them through a
 * SysTableDAO set with setDao, lookup by code, name or id, and existence checks. Other methods
 * take raw SQL, table and field names, or id strings, and their behavior rests with the
 * implementing class.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysTableDAO;
import com.velrorix.sys.entity.SysTable;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface SysTableManager {

	public SysTableDAO getDao();

	public void setDao(SysTableDAO dao);

	public void add(SysTable dic);

	public String addAuto(String keytable, String keyfield, String cprefix,
			Short nreclen);

	public void execute(String sql);

	public void update(SysTable dic);

	/**
	 * remove declares DaoException and RefrenceException, while remove_grbd takes the ids as one
	 * String and returns a String instead of declaring any exception.
	 */
	public void remove(List idList) throws DaoException, RefrenceException;

	public String remove_grbd(String idList);

	public List getAll();

	public List getAllUsed();

	public List getAllUsed(Short modId);

	public List getListByKey(String id, String keyId, Short modId);

	/**
	 * The lookups declare three checked exceptions, so callers handle those cases apart from a
	 * normal return.
	 */
	public SysTable findByCode(String code) throws NoRecordException,
			MoreRecordException, InvalidException;

	public SysTable findByName(String name) throws NoRecordException,
			MoreRecordException, InvalidException;

	public boolean isExistByCode(String code);

	public boolean isExistByName(String name);

	public boolean isExistByCodeID(String code, String id);

	public boolean isExistByNameID(String name, String id);

	public SysTable findByID(String id);

	public List getTableRecord(String tabname, String condition);

	public List getRefrenceList(String tableName, String fieldName,
			String keyName, String keyValue, String srtField, String srtType);

}
