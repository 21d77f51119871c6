/*
 * Declares the service for SysDefDoc records kept under a directory id. Saving takes the directory
 * id beside the record, existence checks and listings are scoped by directory, and
 * getUsedListByDir narrows further by a quota string. getCurrentLevel returns a record's level as
 * a short.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysDefDocDAO;
import com.velrorix.sys.entity.SysDefDoc;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

/**
 * findByCode and findByName take no directory id, while every existence check requires one;
 * finders report zero, many or failed matches through checked exceptions.
 */
public interface SysDefDocManager {

	// 更新槽
	void update(SysDefDoc defDoc, String dirid);
	
	// 删除槽
	void remove(List list) throws DaoException, RefrenceException;

	// 取dao
	SysDefDocDAO getDao();

	// 设置dao
	void setDao(SysDefDocDAO defDocDAO);

	// 查询所有记录
	List getAll();

	// 按目录查询
	List getListByDir(String dirid);

	// 按目录查询有效记录
	List getUsedListByDir(String dirid, String quota);

	// 取级次
	short getCurrentLevel(SysDefDoc defDoc);

	// 用编码查询，取唯一结果，异常：NoRecordException(无记录)、MoreRecordException(多条记录)、InvalidException(查询语句失败)
	SysDefDoc findByCode(String code) throws NoRecordException,
			MoreRecordException, InvalidException;

	// 用名称查询，取唯一结果，异常：NoRecordException(无记录)、MoreRecordException(多条记录)、InvalidException(查询语句失败)
	SysDefDoc findByName(String name) throws NoRecordException,
			MoreRecordException, InvalidException;

	// 按编码查询是否存在记录
	boolean isExistByCode(String code, String dirid);

	// 按名称查询是否存在记录
	boolean isExistByName(String name, String dirid);

	// 按编码查询是否存在记录并排除指定id
	boolean isExistByCodeID(String code, String dirid, String id);

	// 按名称查询是否存在记录并排除指定id
	boolean isExistByNameID(String name, String dirid, String id);

	// 按主键查询
	SysDefDoc findByID(String id);

}
