/*
 * Looks up BdDept entities by string key, by deName or by deCode, and resolves a department name
 * from its code within one company. getIsUsed counts BdUser rows whose bdDept.deptid equals the id
 * and returns true when any exist.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdDept;

import java.util.List;

public class BdDeptDAO extends BaseHibernateDAO {
	public static final String FUCODE = "deCode";
	public static final String FUNAME = "deName";

	public BdDept findByID(String id) {
		return (BdDept) findByPrimaryKey(BdDept.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdDept.class, FUNAME, funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdDept.class, FUCODE, fucode);
	}
	
	/**
	 * Both arguments are trimmed before binding, so neither may be null. The result is the trimmed
	 * name of the first matching department, or "" when none matches or its name is null.
	 */
	public String getNameByCode(String decode,String corpid) {
		String sname = "";
		String sql_2 = " from BdDept f where f.deCode=?  and f.bdCorp.corpid=?";
		List list = getHibernateTemplate().find(sql_2, new Object[] { decode.trim(), corpid.trim() });
		if (list != null && list.size() > 0) {
			BdDept bean = (BdDept) list.get(0);
			if (bean.getDeName() != null) {
				sname = bean.getDeName().trim();
			}
		}
		return sname;
	}

	public boolean getIsUsed(String id) {
		String sql_2;
		sql_2 = " select count(*) from BdUser  f  where f.bdDept.deptid=?";
		int count = getRecordCount(sql_2, id);
		if (count > 0)
			return true;
		else
			return false;
	}
}
