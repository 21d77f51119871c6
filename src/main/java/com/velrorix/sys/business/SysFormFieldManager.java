/*
 * Declares the service for SysFormField records, keyed by a format directory id. The list methods
 * split a form's used fields by main or child table and by numeric or text type, and
 * getDispListByDir returns them sorted. findByFormid finds one field by form id and field name.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysFormFieldDAO;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface SysFormFieldManager {

	public void add(SysFormField field);

	// 更新槽
	void update(SysFormField field);

	// 删除槽
	void remove(List list) throws DaoException, RefrenceException;

	// 取dao
	SysFormFieldDAO getDao();

	// 设置dao
	void setDao(SysFormFieldDAO formfieldDAO);

	// 查询所有记录
	List getAll();

	// 按表查询（排序）
	List getDispListByDir(String fmtdir);

	// 按表单查询
	List getListByDir(String fmtdir);

	// 按表单查询
	List getUsedListByDir(String fmtdir);

	// 按表单查询(主表)
	List getUsedMainListByDir(String fmtdir);

	// 按表单查询(附加工作表)
	List getUsedChildListByDir(String fmtdir);

	// 按表单查询(数字字段)
	List getUsedNumList(String fmtdir);

	// 按表单查询(主表,数字字段)
	List getUsedMainNumList(String fmtdir);

	// 按表单查询(附加工作表,数字字段)
	List getUsedChildNumList(String fmtdir);

	// 按表单查询(主表,字符字段)
	List getUsedMainTextList(String fmtdir);

	// 按表单查询(明细表,字符字段)
	List getUsedChildTextList(String fmtdir);

	/**
	 * Unlike the other listings, takes a code and an order string beside the directory id.
	 */
	List getList(String fmtdir, String code, String order);

	/**
	 * Removal by form takes the same directory id the listings use.
	 */
	void deleteByFormID(String fmtdir);

	// 用中文名称，取唯一结果，异常：NoRecordException(无记录)、MoreRecordException(多条记录)、InvalidException(查询语句失败)
	SysFormField findByName(String name) throws NoRecordException,
			MoreRecordException, InvalidException;

	// 按名称查询是否存在记录
	boolean isExistByName(String name, String tableid);

	// 按名称查询是否存在记录并排除指定id
	boolean isExistByNameID(String name, String tableid, String id);

	// 按主键查询
	public SysFormField findByID(String id);

	// 按表单和字母名称查询
	public SysFormField findByFormid(String formid, String fdName);

}
