/*
 * Declares the service for SysFormAct records kept per form id: listing, removal by form, lookup
 * by code within a form, and building the button XML and check formula text for a form.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysFormActDAO;
import com.velrorix.sys.entity.SysFormAct;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface SysFormActManager {

	// 更新槽
	void update(SysFormAct field);

	// 删除槽
	void remove(List list) throws DaoException, RefrenceException;

	// 取dao
	SysFormActDAO getDao();

	// 设置dao
	void setDao(SysFormActDAO formfieldDAO);

	List getList(String formid);

	// 取动作XML（按钮）
	String getActXML(String formid);

	void deleteByFormID(String formid);

	SysFormAct findAct(String fdcode, String formid);

	// 按主键查询
	SysFormAct findByID(String id);

	// 取检查公式
	public String getFormCheckMethod(String formid);

}
