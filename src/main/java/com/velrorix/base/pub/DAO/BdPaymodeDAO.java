/*
 * Finds payment modes by key, name or code and reports whether any contract base record still uses
 * a given mode.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdPaymode;

import java.util.List;

public class BdPaymodeDAO extends BaseHibernateDAO {
	public static final String FUCODE = "paCode";
	public static final String FUNAME = "paName";

	public BdPaymode findByID(String id) {
		return (BdPaymode) findByPrimaryKey(BdPaymode.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdPaymode.class, "paName", funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdPaymode.class, "paCode", fucode);
	}
	
	/*
	 * 功能描述：判断收付方式是否被合同基本信息表关联
	 * @param id
	 * @return
	 */
	public boolean getIsUsed(String id) {
		// Any count above zero means in use; String.valueOf turns a null id into the text null,
		// and single quotes are doubled.
		String sql = "select count(*) from HtHtbasedoc  f " +
				"where f.bdPaymode.paymodeid='"+ String.valueOf(id).replace("'", "''")+ "'";
		int count = getRecordCount(sql);
		if (count > 0) 
			return true;
		return false;		
	}
}
