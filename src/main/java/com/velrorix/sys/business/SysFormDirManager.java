/*
 * Declares the central service for form directories. Beside the usual saving, removal, listing and
 * code, name or key lookups, it saves layout, copied reports and control settings from a Struts
 * form, reads a form's main and child records by form id and mainid, builds XML for child data and
 * column sums, fetches single or multiple field values from a named table by dataid, and produces
 * statistic and detail results for a table. Listings filter by a Short type, and some also by user
 * id or an mtype string.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysFormDirDAO;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;

/**
 * execute declares Exception, unlike SysTableDAO.execute, which only logs failures; getAllUsed
 * with a user id and getListGrSwhzbd are the user-filtered listings.
 */
public interface SysFormDirManager {

	// 取dao
	SysFormDirDAO getDao();

	// 设置dao
	void setDao(SysFormDirDAO dirDAO);

	// 添加槽
	void add(SysFormDir formDir);

	// 执行语句
	void execute(String sql) throws Exception;

	// 更新槽
	void update(SysFormDir formDir);

	// 保存格式
	void saveFmt(String formid, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	// 保存复制的报表
	void saveCopyRpt(String formid, String newFormID, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception;

	// 保存控制项
	void saveCtr(String formid, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	// 删除槽
	void remove(List list) throws DaoException, RefrenceException;

	// 查询所有记录
	List getAll();

	// 查询所有记录
	List getAll(Short type);

	// 查询所有记录
	List getAll(Short type, String mtype);

	// 查询所有有效记录
	List getAllUsed(Short type, String userid);

	// 查询所有有效记录
	List getAllUsed();

	// 查询所有有效记录
	List getAllUsed(Short type);

	// 按关键字查询
	List getListByKey(String code, String name, Short type);

	// 按关键字查询
	List getListGrSwhzbd(String code, String name, Short type, String userid);

	// 用编码查询，取唯一结果，异常：NoRecordException(无记录)、MoreRecordException(多条记录)、InvalidException(查询语句失败)
	SysFormDir findByCode(String code) throws NoRecordException,
			MoreRecordException, InvalidException;

	// 用名称查询，取唯一结果，异常：NoRecordException(无记录)、MoreRecordException(多条记录)、InvalidException(查询语句失败)
	SysFormDir findByName(String name) throws NoRecordException,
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
	SysFormDir findByID(String id);

	// 取生单单据列表
	List getRefrenceList(String formid, String mainid, String userid,
			String corpid, String deptid, String start);

	// 取主表记录
	List getFormRecord(String formid, String mainid);

	// 取附加工作表记录
	List getFormChildRecord(String formid, String mainid);

	// 取主表主ID是否存在记录
	boolean isExistMainID(SysFormDir formdir, String mainid);

	// 取表中指定mainid记录
	List getTableDataIDs(String tableid, String mainid);

	// 取主体表,子表体记录XML
	String getChildDataXML(SysFormDir formdir, String mainid);

	// 取主表表名
	String getMainTablename(String formid);

	// 取附加工作表表名
	String getChildTablename(String formid);

	// 取过滤条件
	String getSQLCond(String formid);

	/**
	 * Takes a complete SQL string built by the caller and returns an int count.
	 */
	int getSqlCount(String sql);

	// 取表中由dataid决定的fdName的值（单值）
	String getFdValue(String fdTable, String fdName, String dataid);

	// 取表中由dataid决定的fdName的值（多值）
	String getFdValueB(String fdTable, String fdName, String dataid);

	// 取表中由dataid决定的fdName的值（多值(带条件)）
	String getFdValueB2(String fdTable, String fdName, String dataid,
			String retName, String strCond);

	// 取单据各字段小计列合计(XML形式)
	String getSumMainValueXML(String tableid, String mainid);

	// 根据formid和mainid,以及动态列控制，取主资金分析统计结果
	String getZbFztjResult(String formid, String mainid, String tableid);

	// 根据formid和mainid,以及动态列控制，取辅资金分析统计结果
	String getFbFztjResult(String formid, String mainid, String tableid);

	// 根据formid和mainid,以及动态列控制，取主资金明细表数据
	String getZbMxbResult(String formid, String mainid, String tableid,
			int rownum);

	// 根据formid和mainid,以及动态列控制，取辅资金明细表数据
	String getFbMxbResult(String formid, String mainid, String tableid,
			int rownum);

	// 复制明细表记录
	public String copyChildData(String formid, String mainid, String newmainID)
			throws Exception;

	/**
	 * Like copyChildData, takes the source mainid and the new mainid under the same form and
	 * returns a String; any failure surfaces as a checked Exception.
	 */
	public String copyMainTextField(String formid, String mainid,
			String newmainID) throws Exception;

	/**
	 * Counterpart of copyMainTextField for the child records of the same form.
	 */
	public String copyChildTextField(String formid, String mainid,
			String newmainID) throws Exception;

	/**
	 * Works on an explicit child table name and field list for one mainid and dataid, and unlike
	 * the other three copy methods declares no checked exception.
	 */
	public String copyTableTextField(String childtable,
			List childlist, String mainid, String dataid);
}
