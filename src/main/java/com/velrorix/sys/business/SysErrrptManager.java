/*
 * Declares the service for SysErrrpt records: saving, removal, listing, a paged multi-filter
 * search and lookup by key.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysErrrptDAO;
import com.velrorix.sys.entity.SysErrrpt;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * remove also receives the HTTP request; in getListByKey the Short filters and credate, passed as
 * a String, narrow the paged search.
 */
public interface SysErrrptManager {

	// 更新槽
	void update(SysErrrpt errrpt);

	// 删除槽
	void remove(List list, HttpServletRequest request) throws DaoException,
			RefrenceException;

	// 取dao
	SysErrrptDAO getDao();

	// 设置dao
	void setDao(SysErrrptDAO errrptDAO);

	// 查询所有记录
	List getAll();

	// 通过关键字分页查询结构体
	List getListByKey(Short type, Short status, Short level, String code,
			String name, String formid, String userid, String credate,
			String deptid, String longtxt, PageObject page);

	// 按主键查询
	SysErrrpt findByID(String id);

}
