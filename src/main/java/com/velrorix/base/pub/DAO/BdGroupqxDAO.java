/*
 * Builds per-function permission rows for one module with a plain JDBC query, turning each row
 * into a TempQxList through the inner row mapper. getListByMisUserOper runs the same query for the
 * user being maintained, then gets the logged-in user's rights from the bdUserManager bean and
 * copies those flags, matched by function id, into the _adm fields, so both sets of permissions
 * sit on one row.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdGroupqx;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.TempQxList;
import com.velrorix.util.SpringHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.RowMapperResultReader;

public class BdGroupqxDAO extends BaseHibernateDAO {
	public BdGroupqx findByID(String id) {
		return (BdGroupqx) findByPrimaryKey(BdGroupqx.class, id);
	}

	// 将查询结果的每一行映射为TempQxList
	class GroupqxRowMapper implements RowMapper {
		public Object mapRow(ResultSet rs, int index) throws SQLException {
			TempQxList jsqx = new TempQxList();
			jsqx.setFuncid(new String(rs.getString("funcid")));
			jsqx.setFuCode(rs.getString("fucode"));
			jsqx.setFuName(rs.getString("funame"));
			jsqx.setFuType2(rs.getShort("futype2"));
			jsqx.setFuType(rs.getShort("futype"));
			jsqx.setFuAuthorize(rs.getShort("fuauthorize"));
			jsqx.setFuEnd((short) rs.getInt("fuend"));
			jsqx.setQxread(new Integer(rs.getInt("qxread")));
			jsqx.setQxwrite(new Integer(rs.getInt("qxwrite")));
			jsqx.setQxprint(new Integer(rs.getInt("qxprint")));
			jsqx.setQxdownload(new Integer(rs.getInt("qxdownload")));
			jsqx.setQxman(new Integer(rs.getInt("qxman")));
			jsqx.setFuEnd((short) rs.getInt("fuend"));
			jsqx.setFuCtledit((short) rs.getInt("fuctledit"));
			return jsqx;
		}
	}

	/*
	 * 功能说明：获取组别在指定模块下各功能的权限情况
	 * @param groupid
	 * @param mis
	 * @return
	 */
	public List getGroupqxList(String groupid,Short mis) {
		// Every function with fc=0 in the module is returned, ordered by fu_code; the left join
		// keeps functions the group has no grant row for, with all five flags 0. The group id is
		// bound as a parameter.
		String sql = "select a.funcid," + "a.fu_code as fucode,"
				+ "a.fu_name as funame, " + "a.fu_type as futype, "
				+ "a.fu_type2 as futype2," + "fu_authorize as fuauthorize,"
				+ "coalesce(a.fu_end,0) as fuend, "
				+ "coalesce(b.qxread,0) as qxread , " + "coalesce(b.qxwrite,0) as qxwrite , "
				+ "coalesce(b.qxprint,0) as qxprint ,"
				+ "coalesce(b.qxdownload,0) as qxdownload  ,"
				+ "coalesce(b.qxman,0) as qxman,"
				+ "coalesce(a.fu_ctledit,0) as fuctledit  "
				+ "from bd_func a  "
				+ "left outer join bd_groupqx b on b.groupid=? "
				+ "and a.funcid=b.funcid "
				+ " where a.fc=0 and a.mis="+mis
				+ " order by a.fu_code";
		List list = getJdbcTemplate().query(sql, new Object[] { groupid },
				new RowMapperResultReader(new GroupqxRowMapper()));
		return list;
	}
	/*
	 * 功能说明：获取被运维人员各模块操作权限情况，同时将该被运维人员对应的当前用户在该模块对应的操作权限一起显示出来
	 * @param nmis:模块号，userbean:当前登录人的登录信息，operbean:当前被运维人员的实体信息
	 * @return 
	 */ 	
	public List getListByMisUserOper(Short nmis,BdUser userbean,BdUser operbean) {
		if(userbean != null && operbean != null){
			String sql = "select a.funcid," + "a.fu_code as fucode,"
			+ "a.fu_name as funame, " + "a.fu_type as futype, "
			+ "a.fu_type2 as futype2," + "fu_authorize as fuauthorize,"
			+ "coalesce(a.fu_end,0) as fuend, "
			+ "coalesce(b.qxread,0) as qxread , " + "coalesce(b.qxwrite,0) as qxwrite , "
			+ "coalesce(b.qxprint,0) as qxprint ,"
			+ "coalesce(b.qxdownload,0) as qxdownload  ,"
			+ "coalesce(b.qxman,0) as qxman,"
			+ "coalesce(a.fu_ctledit,0) as fuctledit  "
			+ "from bd_func a  "
			+ "left outer join bd_groupqx b on b.groupid=? "+ "and a.funcid=b.funcid "
			+ " where a.fc=0 and a.mis="+nmis
			+ " order by a.fu_code";
			// The operated user's trimmed id is bound in the place of the group id.
			List list_oper = getJdbcTemplate().query(sql, new Object[] { operbean.getUserid().trim() },
					new RowMapperResultReader(new GroupqxRowMapper()));
			
			BdUserManager bdUserManager=(BdUserManager)SpringHelper.getBean("bdUserManager");
			// The admin list is fetched by the logged-in user's trimmed id and the same module.
			List list_adm = bdUserManager.getRightListByUserid(userbean.getUserid().trim(),nmis);
			if(list_oper != null && list_oper.size() > 0){//被运维人员的功能权限记录存在
				Iterator it_oper = list_oper.iterator();
				while(it_oper.hasNext()){
					TempQxList bean_oper = (TempQxList)it_oper.next();
					// The whole admin list is scanned for each operator row, so cost grows with
					// the product of both sizes; when a function is missing from the admin list,
					// its _adm fields are not set here.
					Iterator it_adm = list_adm.iterator();
					while(it_adm.hasNext()){
						TempQxList bean_adm = (TempQxList)it_adm.next();
						if(bean_oper.getFuncid().equals(bean_adm.getFuncid())){//如果功能主键相等
							bean_oper.setQxread_adm(bean_adm.getQxread());
							bean_oper.setQxwrite_adm(bean_adm.getQxwrite());
							bean_oper.setQxprint_adm(bean_adm.getQxprint());
							bean_oper.setQxdownload_adm(bean_adm.getQxdownload());
							bean_oper.setQxman_adm(bean_adm.getQxman());
						}
					}
				}
				return list_oper;
			}else{
				return list_oper;
			}
		}
		// Null tells the caller that one of the two users was missing.
		return null;
	}		
}
