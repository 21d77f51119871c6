/*
 * Looks up groups by key, name or code through the inherited Hibernate helpers, resolves a group
 * name from its code within one company, and reports whether any user-group link refers to a
 * group.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdGroup;

import java.util.List;

public class BdGroupDAO extends BaseHibernateDAO {
	public static final String FUCODE = "grpCode";
	public static final String FUNAME = "grpName";

	public BdGroup findByID(String id) {
		return (BdGroup) findByPrimaryKey(BdGroup.class, id);
	}

	public List findByName(Object funame) {
		return findByProperty(BdGroup.class, "grpName", funame);
	}

	public List findByCode(Object fucode) {
		return findByProperty(BdGroup.class, "grpCode", fucode);
	}
	
	/*
	 * 功能说明：通过组别编码和公司获取组别名称,如果获取到了，返回组别名称，否则，返回空串
	 * @return
	 */
	public String getNameByCode(String decode,String corpid) {
		// Empty string is the not-found result, and it is also kept when the first match has no
		// name.
		String sname = "";
		// Both arguments must be non-null because each is trimmed; when several rows share code
		// and company only the first is used.
		String sql = " from BdGroup f where f.grpCode='"
				+ quoteLiteral(decode.trim())+"' "+" and f.corpid='"+quoteLiteral(corpid.trim())+"'";
		List list = getObjHQL(sql);
		if(list != null && list.size() > 0){
			BdGroup bean = (BdGroup)list.get(0);
			if(bean.getGrpName() != null)
				sname = bean.getGrpName().trim();
		}

		return sname;
	}
	/*
	 * 功能描述：判断组别是否被用户组别表关联
	 * @param id
	 * @return
	 */
	public boolean getIsUsed(String id) {
		String sql = " select count(*) from BdUsgroup  f  where f.bdGroup.groupid='"
				+ quoteLiteral(id)
				+ "'";
		int count = getRecordCount(sql);
		if (count > 0) 
			return true;
		return false;
	}

	/**
	 * Doubles each single quote so the value stays inside the quoted HQL literal, e.g. a'b becomes
	 * a''b; null passes through unchanged.
	 */
	private static String quoteLiteral(String s) {
		return s == null ? null : s.replace("'", "''");
	}
}
