package com.velrorix.sys.business;

import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.sys.DAO.SysBillnumDAO;
import com.velrorix.sys.entity.SysBillnum;
import com.velrorix.sys.entity.SysBillrole;

public interface SysBillnumManager {

	/**
	 * 更新编码表（单据流水表），如没有该单据则添加，有则在原数据上+1
	 * 
	 * @param u
	 * @param role
	 * @param corpid
	 * @param deptid
	 * @param dataid
	 */
	void updateNum(BdUser u, SysBillrole role, String corpid, String deptid,
			String dataid);

	/**
	 * 取编码，根据现有编码表及参数生成单据编码
	 * 
	 * @param u
	 * @param role
	 * @param corpid
	 * @param deptid
	 * @return
	 */
	String getNum(BdUser u, SysBillrole role, String corpid, String deptid);

	// 更新槽
	void update(SysBillnum billnum);

	// 取dao
	SysBillnumDAO getDao();

	// 设置dao
	void setDao(SysBillnumDAO billnumDAO);
}
