/*
 * Finds contract types by key, name or code and reports whether any contract base record still
 * refers to a type.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdHttype;

import java.util.List;

public class BdHttypeDAO extends BaseHibernateDAO {
	public static final String FUCODE = "tyCode";
	public static final String FUNAME = "tyName";

	public BdHttype findByID(String id) {
		return (BdHttype) findByPrimaryKey(BdHttype.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdHttype.class, "tyName", funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdHttype.class, "tyCode", fucode);
	}


	/*
	 * 功能描述：判断合同类型是否被合同基本信息表关联
	 * @param id
	 * @return
	 */
	public boolean getIsUsed(String id) {
		// Any count above zero means in use; String.valueOf turns a null id into the text null,
		// and single quotes are doubled.
		String sql = "select count(*) from HtHtbasedoc  f " +
				"where f.bdHttype.httypeid='"+ String.valueOf(id).replace("'", "''")+ "'";
		int count = getRecordCount(sql);
		if (count > 0) 
			return true;
		return false;
	}



}
