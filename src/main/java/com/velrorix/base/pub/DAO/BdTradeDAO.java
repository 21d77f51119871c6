/*
 * Finds industry categories by key, name or code and reports whether any customer record still
 * refers to a category.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdTrade;

import java.util.List;

public class BdTradeDAO extends BaseHibernateDAO {
	public static final String FUCODE = "trCode";
	public static final String FUNAME = "trName";

	public BdTrade findByID(String id) {
		return (BdTrade) findByPrimaryKey(BdTrade.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdTrade.class, "trName", funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdTrade.class, "trCode", fucode);
	}


	/*
	 * 功能描述：判断行业分类是否被客户表相关联引用
	 * @param id
	 * @return
	 */
	public boolean getIsUsed(String id) {
		// Any count above zero means in use; String.valueOf turns a null id into the text null,
		// and single quotes are doubled.
		String sql = "select count(*) from BdCustdoc  f " +
				"where f.bdTrade.tradeid='"+ String.valueOf(id).replace("'", "''")+ "'";
		int count = getRecordCount(sql);
		if (count > 0) 
			return true;
		return false;
	}

}
