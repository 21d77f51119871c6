/*
 * Declares the service for field definitions belonging to a table. Most lookups and existence
 * checks are scoped by table id, and getUsedListByTable is what SysTableDAO.getTableRecord calls
 * to choose its columns, so its result decides what a record read returns. addMease works from a
 * Struts form and the HTTP request and response and may throw any Exception.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysFieldDAO;
import com.velrorix.sys.entity.SysField;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;

public interface SysFieldManager {

	public void add(SysField field);

	// 更新槽
	void update(SysField field);

	// 更新槽(修改字段类型和长度时)
	void update(SysField field, short l_len, short s_len);

	// 删除槽
	void remove(List list) throws DaoException, RefrenceException;

	// 取dao
	SysFieldDAO getDao();

	// 设置dao
	void setDao(SysFieldDAO fieldDAO);

	// 查询所有记录
	List getAll();

	// 按表查询
	List getListByTable(String tableid);

	// 按表查询有效记录
	List getUsedListByTable(String tableid);

	// 用说明查询，取唯一结果，异常：NoRecordException(无记录)、MoreRecordException(多条记录)、InvalidException(查询语句失败)
	SysField findByNote(String note) throws NoRecordException,
			MoreRecordException, InvalidException;

	// 用名称查询，取唯一结果，异常：NoRecordException(无记录)、MoreRecordException(多条记录)、InvalidException(查询语句失败)
	SysField findByName(String name) throws NoRecordException,
			MoreRecordException, InvalidException;

	// 按说明查询是否存在记录
	boolean isExistByNote(String note, String tableid);

	// 按名称查询是否存在记录
	boolean isExistByName(String name, String tableid);

	// 按说明查询是否存在记录并排除指定id
	boolean isExistByNoteID(String note, String tableid, String id);

	// 按名称查询是否存在记录并排除指定id
	boolean isExistByNameID(String name, String tableid, String id);

	// 按主键查询
	SysField findByID(String id);

	/**
	 * Returns a single field for a table id and field name; getListByFdname below returns a list
	 * for the same pair.
	 */
	SysField findByFdname(String tableid, String fdName);

	List getListByFdname(String tableid, String fdName);
	
	// 添加字段
	public String addMease(String tid, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;

	/**
	 * Takes one table id, like the other table-scoped methods here.
	 */
	public void removeUnUsed(String tableid);
}
