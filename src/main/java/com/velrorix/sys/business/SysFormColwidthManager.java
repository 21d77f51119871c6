/*
 * Declares the service for SysFormColwidth records, each identified by a short column number
 * within a directory. Existence checks are scoped by directory id, while findByCol takes only the
 * column number and reports zero, many or failed matches through checked exceptions.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysFormColwidthDAO;
import com.velrorix.sys.entity.SysFormColwidth;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

/**
 * findByColID pairs the column number with a table id, not with a record id to exclude as
 * isExistByColID does.
 */
public interface SysFormColwidthManager {

	// 更新槽
	void update(SysFormColwidth colwidth);

	// 删除槽
	void remove(List list) throws DaoException, RefrenceException;

	// 取dao
	SysFormColwidthDAO getDao();

	// 设置dao
	void setDao(SysFormColwidthDAO dirDAO);

	// 查询所有记录
	List getAll();

	// 按目录查询
	List getListByDir(String dirid);

	// 按目录查询有效记录
	List getUsedListByDir(String dirid);

	// 用列号查询，取唯一结果，异常：NoRecordException(无记录)、MoreRecordException(多条记录)、InvalidException(查询语句失败)
	SysFormColwidth findByCol(short col) throws NoRecordException,
			MoreRecordException, InvalidException;

	// 按列号查询是否存在记录
	boolean isExistByCol(short col, String dirid);

	// 按列号查询是否存在记录并排除指定id
	boolean isExistByColID(short col, String dirid, String id);

	// 按主键查询
	SysFormColwidth findByID(String id);

	// 按列号查询
	SysFormColwidth findByColID(short col, String tableid);

}
