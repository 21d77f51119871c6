/*
 * Declares the service for SysJoinmis records kept under an interface id: saving, removal, listing
 * and code existence checks scoped by that id.
 */
package com.velrorix.sys.business;

import com.velrorix.sys.DAO.SysJoinmisDAO;
import com.velrorix.sys.entity.SysJoinmis;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.List;

public interface SysJoinmisManager {

	// 更新槽
	void update(SysJoinmis joinmis);

	// 删除槽
	void remove(List list) throws DaoException, RefrenceException;

	// 取dao
	SysJoinmisDAO getDao();

	// 设置dao
	void setDao(SysJoinmisDAO joinmisDAO);

	// 查询所有记录
	List getAll();

	// 按接口ID查询
	List getListByMis(String dirid);

	// 按编码查询是否存在记录
	boolean isExistByCode(String code, String misid);

	// 按编码查询是否存在记录并排除指定id
	boolean isExistByCodeID(String code, String misid, String id);

	// 按主键查询Joinmis
	SysJoinmis findByID(String id);

	/**
	 * Returns a message String for a join code within one interface id.
	 */
	String getJoinmisMess(String joinmisCode, String misid);
}
