/*
 * Declares the service for SysDefDir records: saving, removal through a settable SysDefDirDAO,
 * several filtered listings and code, name or key lookups. Unlike the SysBillrole service,
 * getListByKey takes no page object. Finders report zero, many or failed matches through checked
 * exceptions; the isExist methods return booleans instead.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysDefDirDAO;
import com.velrorix.sys.entity.SysDefDir;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

/**
 * getAllUsed, getAllDefUsed and getAllBaseUsed share one comment but are three distinct methods
 * whose filters the signatures do not show.
 */
public interface SysDefDirManager {

	// 取dao
	SysDefDirDAO getDao();

	// 设置dao
	void setDao(SysDefDirDAO defDirDAO);

	// 更新槽
	void update(SysDefDir defDir);

	// 删除槽
	void remove(List list) throws DaoException, RefrenceException;

	// 查询所有记录
	List getAll();

	// 查询所有有效记录
	List getAllUsed();

	// 查询所有有效记录
	List getAllDefUsed();

	// 查询所有有效记录
	List getAllBaseUsed();

	// 通过关键字查询结构体
	List getListByKey(String code, String name);

	// 用编码查询，取唯一结果，异常：NoRecordException(无记录)、MoreRecordException(多条记录)、InvalidException(查询语句失败)
	SysDefDir findByCode(String code) throws NoRecordException,
			MoreRecordException, InvalidException;

	// 用名称查询，取唯一结果，异常：NoRecordException(无记录)、MoreRecordException(多条记录)、InvalidException(查询语句失败)
	SysDefDir findByName(String name) throws NoRecordException,
			MoreRecordException, InvalidException;

	// 按编码查询是否存在记录
	boolean isExistByCode(String code);

	// 按名称查询是否存在记录
	boolean isExistByName(String name);

	// 按编码查询是否存在记录并排除指定id
	boolean isExistByCodeID(String code, String id);

	// 按名称查询是否存在记录并排除指定id
	boolean isExistByNameID(String name, String id);

	// 按主键查询
	SysDefDir findByID(String id);

	// 查询所有管链的子系统记录
	List getMisList();

	// 查询所有管链的子系统分类记录
	List getMisListExpsys();

}
