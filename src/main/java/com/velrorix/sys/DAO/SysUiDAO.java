/*
 * Looks up SysUi records by key, uiName or uiCode through the inherited Hibernate helpers.
 */
package com.velrorix.sys.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.sys.entity.SysUi;

import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SysUiDAO extends BaseHibernateDAO {

	/**
	 * Property names that findByCode and findByName pass to findByProperty.
	 */
	public static final String CODE = "uiCode";

	public static final String NAME = "uiName";

	private static Logger log = LogManager.getLogger(SysUiDAO.class);

	// 按主键查询
	public SysUi findByID(String id) {
		return (SysUi) findByPrimaryKey(SysUi.class, id);
	}

	// 按名称查询
	public List findByName(Object coname) {
		return findByProperty(SysUi.class, NAME, coname);
	}

	// 按编码查询
	public List findByCode(Object pkcorp) {
		return findByProperty(SysUi.class, CODE, pkcorp);
	}

	/*
	 * 是否被使用 参数： id 主键 返回： 是否被使用
	 */
	public boolean getIsUsed(String id) {
		// Returns false for every id without querying, so no SysUi record is ever reported as in
		// use.
		return false;
	}

}
