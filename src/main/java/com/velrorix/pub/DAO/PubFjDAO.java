/*
 * Reads attachment records with plain JDBC: each query puts a fixed list of fourteen columns in
 * front of a caller-supplied clause that begins with "from <table>", can add an order by, and maps
 * every row through the inner mapper into a PubFj. The table name is passed in on every call, so
 * one DAO serves several attachment tables that share these columns. findByID builds its clause
 * and reuses the parameterised getList.
 */
package com.velrorix.pub.DAO;

import com.velrorix.base.pub.DAO.BaseHibernateDAO;
import com.velrorix.pub.entity.PubFj;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.RowMapperResultReader;

public class PubFjDAO extends BaseHibernateDAO {
 
      public PubFj findByID(String stable,String id) {
		
    	  if(stable==null||stable.equals("")) return null;
  		if(id==null||id.equals(""))return null;
  		// For table T, getList turns this into "select nrow,... from T where fjid=? order by
  		// fjid". Only the first match is returned, or null when there is none.
  		String sql = "from "+stable+" where fjid=?";		
  		List fjlist=this.getList(sql,new Object[]{id},"fjid");		
  		if(fjlist==null) return null;
  		if(fjlist.size()<=0) return null;
  		return (PubFj)fjlist.get(0);
  	}
  
      public boolean  getIsUsed (String id){
  		return false;
  	}
  	
  	class fjMapper implements RowMapper {

  		/**
  		 * Numeric columns are read with getShort or getInt, which return 0 for SQL NULL, so the
  		 * wrapped Short and Integer fields are never null. Callers rely on this when they unbox
  		 * fj_sourcetype.
  		 */
  		public Object mapRow(ResultSet rs, int index) throws SQLException {

  			PubFj fjbean=new PubFj();
  			fjbean.setFjid(rs.getString("fjid"));
  			fjbean.setMainid(rs.getString("mainid"));
  			fjbean.setFjType(rs.getString("fj_type"));
  			fjbean.setFjFlag(new Short(rs.getShort("fj_flag")));
  			fjbean.setFjRowpk(rs.getString("fj_rowpk"));
  			fjbean.setFjName(rs.getString("fj_name"));
  			fjbean.setFjPath(rs.getString("fj_path"));
  			fjbean.setFjSize(new Integer(rs.getInt("fj_size")));
  			fjbean.setNrow(new Short(rs.getShort("nrow")));
  			fjbean.setLocked(new Short(rs.getShort("locked")));
  			fjbean.setPwd(rs.getString("pwd"));
  			fjbean.setFjSourceid(rs.getString("fj_sourceid"));
  			fjbean.setFjSourcetype(new Short(rs.getShort("fj_sourcetype")));
  			fjbean.setTs(rs.getTimestamp("ts"));
  			
  			return fjbean;
  		}

  	}
  	
  	/**
  	 * 按条件查询附件列表
  	 */
  	public List getList(String scond,String sorder) {

  		// scond must start with the from clause, for example "from T where mainid=?", because only
  		// the column list is put in front of it. An empty condition gives null, not an empty list.
  		if(scond==null||scond.equals("")) return null;
  		String sql_2="select nrow,mainid,fjid,fj_rowpk,fj_name,fj_path,fj_type,fj_size,"
  			+"fj_flag,pwd,fj_sourceid,fj_sourcetype,ts,locked "
  			+scond;
  		if(sorder!=null&&!sorder.equals(""))
  			sql_2+=" order by "+sorder;
  		List r_list = (List) getJdbcTemplate().query(sql_2,
  				new RowMapperResultReader(new fjMapper()));
  		return r_list;
  	}

  	/**
  	 * 按条件查询附件列表（条件中的值以参数传入）
  	 */
  	public List getList(String scond,Object[] args,String sorder) {

  		if(scond==null||scond.equals("")) return null;
  		String sql_2="select nrow,mainid,fjid,fj_rowpk,fj_name,fj_path,fj_type,fj_size,"
  			+"fj_flag,pwd,fj_sourceid,fj_sourcetype,ts,locked "
  			+scond;
  		if(sorder!=null&&!sorder.equals(""))
  			sql_2+=" order by "+sorder;
  		List r_list = (List) getJdbcTemplate().query(sql_2, args,
  				new RowMapperResultReader(new fjMapper()));
  		return r_list;
  	}
}
