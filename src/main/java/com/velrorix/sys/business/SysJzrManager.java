/*
 * Declares the service for SysJzr records identified by year, optional month and a misid, all
 * passed as shorts. Existence checks and date listings come in year and year-month forms, and the
 * accounting month, start and end date methods take a start date string.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysJzrDAO;
import com.velrorix.sys.entity.SysJzr;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;

public interface SysJzrManager {

	// 更新槽
	void update(SysJzr jzr) throws Exception;

	// 删除槽
	void remove(List list) throws DaoException, RefrenceException;

	// 取dao
	SysJzrDAO getDao();

	// 设置dao
	void setDao(SysJzrDAO jzrDAO);

	// 查询所有记录
	List getAll();

	// 通过关键字查询结构体
	List getListByMis(short year, short misid);

	// 取是否存在此记录
	boolean isExistY(short year, short misid);

	// 取是否存在此记录
	boolean isExistYM(short year, short month, short misid);

	// 按主键查询
	SysJzr findByID(String id);

	/**
	 * Takes its input from a Struts form and the HTTP request and response, and may throw any
	 * Exception.
	 */
	void updateBuild(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	// 取日期设置返回结果集
	String getDatesY(short year, short misid);

	/**
	 * Month-level counterpart of getDatesY.
	 */
	String getDatesYM(short year, short month, short misid);

	// 取会计月
	public String getYM(short misid, String startdate);

	// 取会计月起始日期(月)
	public String getStartDateM(short misid, String startdate);

	// 取会计月起始日期(年)
	public String getStartDateY(short misid, String startdate);

	// 取会计月结束日期(月)
	public String getEndDateM(short misid, String startdate);

	// 取会计月结束日期(年)
	public String getEndDateY(short misid, String startdate);

}
