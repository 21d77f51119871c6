/*
 * Base data-access class on Spring's HibernateDaoSupport that pairs HibernateTemplate operations
 * with a JdbcTemplate for hand-written SQL. The HibernateTemplate side covers loading, finding,
 * criteria lookups, paging, merging and deleting. getJdbcDialect reads the session factory's
 * Hibernate dialect, and the SQL builders use it to pick row-limit syntax for SQL Server, MySQL or
 * Oracle. Subclasses pass an entity class and property names to findByPrimaryKey and
 * findByProperty. The JdbcTemplate must be injected through setJdbcTemplate before any SQL-based
 * method runs.
 */
package com.velrorix.base.pub.DAO;

import com.velrorix.base.pub.entity.BdTreeList;
import com.velrorix.base.pub.entity.FltjRow;
import com.velrorix.util.PageObject;
import com.velrorix.util.dataConvert;
import com.velrorix.util.exception.DaoException;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Expression;
import org.hibernate.impl.SessionImpl;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class BaseHibernateDAO extends HibernateDaoSupport {
	/**
	 * Named after the runtime class, so each subclass logs under its own name.
	 */
	protected final Logger log = LogManager.getLogger(this.getClass());

	private JdbcTemplate jdbcTemplate;

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	/**
	 * Matches substrings of the upper-cased dialect class name in the order SQLSERVER, MYSQL,
	 * ORACLE. For example, org.hibernate.dialect.MySQLDialect gives "MYSQL", and a name matching
	 * none of the three falls back to "MSSQL".
	 */
	public String getJdbcDialect() {

		String dialect = ((SessionImpl)getSession()).getFactory().getDialect().getClass().getName();
		String sReturn = "MSSQL";
		if (dialect.toUpperCase().indexOf("SQLSERVER") > 0)
			sReturn = "MSSQL";
		else if (dialect.toUpperCase().indexOf("MYSQL") > 0)
			sReturn = "MYSQL";
		else if (dialect.toUpperCase().indexOf("ORACLE") > 0)
			sReturn = "ORACLE";
		return sReturn;

	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * 通过类获得所有对象
	 *
	 * @param clazz
	 * @return
	 */
	public List getObjects(Class clazz) {
		return getHibernateTemplate().loadAll(clazz);
	}

	/**
	 * 提供计算行数的方法
	 *
	 * @param hql
	 * @return
	 */
	public int getRecordCount(String hql) {
		// Expects a count-style HQL whose first result is an Integer; a null first result or a
		// value below 1 yields 0.
		List nRs;// 获取对象总数量
		nRs = getObjHQL(hql);
		if (nRs.get(0) != null) {
			int Count = (Integer) nRs.get(0);
			if (Count >= 1)
				return Count;
			else
				return 0;
		} else
			return 0;

	}

	/**
	 * 提供计算行数的方法,条件值以参数绑定
	 *
	 * @param hql
	 * @param value
	 * @return
	 */
	public int getRecordCount(String hql, Object value) {
		// Binds value to the query's single ? placeholder, then reads the first result the same
		// way.
		List nRs = getHibernateTemplate().find(hql, value);
		if (nRs.get(0) != null) {
			int Count = (Integer) nRs.get(0);
			if (Count >= 1)
				return Count;
			else
				return 0;
		} else
			return 0;
	}

	/**
	 * 提供计算合计值的方法
	 *
	 * @param hql
	 * @return
	 */
	public double getDoubleSumHql(String hql) {
		List nRs;
		nRs = getObjHQL(hql);
		// A null or empty list, or a null first element (as SUM over no rows gives), returns 0.
		if (nRs != null && nRs.size() > 0) {
			if (nRs.get(0) != null) {
				return (Double) nRs.get(0);
			} else
				return 0;
		} else
			return 0;

	}

	/**
	 * The SQL must alias its count column as "ncount". Only the first row is read, converted
	 * through dataConvert.getParaValueInt, and an empty result or null ncount gives 0.
	 */
	public int getRecordCountBySql(String sql) {
		int nsize = 0;
		List list_row = getJdbcTemplate().queryForList(sql);
		if (list_row != null && list_row.size() > 0) {
			Map tjbean = (Map) list_row.get(0);
			if (tjbean.get("ncount") == null)
				return 0;
			nsize = dataConvert.getParaValueInt(tjbean.get("ncount").toString());
		}
		return nsize;
	}

	/**
	 * 提供hql语句的方法
	 *
	 * @param hql
	 * @return
	 */
	public List getObjHQL(String hql) {
		List list_Count = getHibernateTemplate().find(hql);
		return list_Count;

	}

	/**
	 * 提供hql语句的方法，分页显示
	 *
	 * @param hql
	 * @param pageobject
	 * @return
	 */
	public List getPageObjHQL(final String hql, final PageObject pageobject) {
		return getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session s) throws HibernateException, SQLException {
				Query query = s.createQuery(hql);
				// Pages start at 1: page 3 with size 20 skips 40 rows and returns at most 20.
				query.setFirstResult((pageobject.getPageCurrent() - 1) * pageobject.getPageSize());
				query.setMaxResults(pageobject.getPageSize());
				List list = query.list();
				return list;
			}
		});
	}

	/**
	 * 提供hql语句的方法，条件值以参数绑定，分页显示
	 *
	 * @param hql
	 * @param values
	 * @param pageobject
	 * @return
	 */
	public List getPageObjHQL(final String hql, final Object[] values, final PageObject pageobject) {
		return getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session s) throws HibernateException, SQLException {
				Query query = s.createQuery(hql);
				// Binds by position from index 0, so values must follow the order of the ?
				// placeholders.
				for (int i = 0; i < values.length; i++)
					query.setParameter(i, values[i]);
				query.setFirstResult((pageobject.getPageCurrent() - 1) * pageobject.getPageSize());
				query.setMaxResults(pageobject.getPageSize());
				return query.list();
			}
		});
	}

	/**
	 * 提供sql语句的方法
	 *
	 * @param sql
	 * @return
	 */
	public List getObjSQL(final String sql) {
		return getHibernateTemplate().executeFind(new HibernateCallback() {

			public Object doInHibernate(Session s) throws HibernateException, SQLException {
				Query query = s.createSQLQuery(sql);
				List list = query.list();
				return list;
			}
		});
	}

	/**
	 * Null is ignored. An object not in the session is merged first; a failing merge is only
	 * logged, and the delete is still issued on the passed object. A DataAccessException from the
	 * delete is logged and rethrown as DaoException.
	 */
	public void removeObject(Object o) throws DaoException {
		if (o != null) {
			// 判断是否在hibernate
			// session中,如果不在,则先merge为detach对象,再delete
			if (!getHibernateTemplate().contains(o)) {
				try {
					merge(o);
				} catch (Exception e) {
					log.error(("Can not merge object into hibernate session."), e);
				}
			}
			try {
				getHibernateTemplate().delete(o);
			} catch (DataAccessException e) {
				log.error(e.toString(), e);
				throw new DaoException();
			}
		}
	}

	public void removeObjects(List list) {
		if (list != null && list.size() > 0) {
			getHibernateTemplate().deleteAll(list);
		}
	}

	public void updateObject(Object o) {
		if (o != null) {
			merge(o);
		}
	}

	public void UpdateObjects(List list) {
		if (list != null && list.size() > 0) {
			getHibernateTemplate().saveOrUpdateAll(list);
		}
	}

	/**
	 * A null key returns null without a query; otherwise Hibernate get returns the entity, or null
	 * when no row has that key. Callers pick the overload whose type matches the mapped
	 * identifier.
	 */
	public Object findByPrimaryKey(Class clazz, Integer value) {
		if (value == null) {
			return null;
		}
		Serializable id = value;
		return getHibernateTemplate().get(clazz, id);
	}

	public Object findByPrimaryKey(Class clazz, String value) {
		if (value == null) {
			return null;
		}
		Serializable id = value;
		return getHibernateTemplate().get(clazz, id);
	}

	/**
	 * Builds one equality criterion. For example, (BdDept.class, "deCode", "01") returns every
	 * BdDept whose deCode equals "01".
	 */
	public List findByProperty(Class clazz, String propertyName, Object value) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(clazz);
		detachedCriteria.add(Expression.eq(propertyName, value));
		return getHibernateTemplate().findByCriteria(detachedCriteria);
	}

	public void merge(Object o) {
		getHibernateTemplate().merge(o);
	}

	public void attachDirty(Object instance) {
		log.debug("attaching dirty RolePrivilege instance");
		try {
			updateObject(instance);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	public void attachClean(Object instance) {
		log.debug("attaching clean RolePrivilege instance");
		try {
			// LockMode.NONE reattaches the unmodified instance to the session without a database
			// lock or version check.
			getHibernateTemplate().lock(instance, LockMode.NONE);
			log.debug("attach successful");
		} catch (RuntimeException re) {
			log.error("attach failed", re);
			throw re;
		}
	}

	/**
	 * 根据条件表和字段获得该记录的字段值,行条件字段为主键字段的值
	 *
	 * @param stable
	 *            条件表名
	 * @param sfield
	 *            条件外码字段
	 * @param recordid
	 *            判断该记录的主键段值
	 * @return
	 */
	public String getCondNodeValue(String stable, String sfield, String recordid) {
		if (stable == null || sfield == null)
			return "";
		if (stable.equals("") || sfield.equals(""))
			return "";
		if (recordid == null || recordid.equals(""))
			return "";

		// 处理流程节点已例外
		String idFieldName = "";

		// oa_flow_file (compared trimmed, case-insensitively) is keyed by fileid; every other
		// table by mainid.
		if (stable.trim().toLowerCase().equals("oa_flow_file"))
			idFieldName = "fileid";
		else
			idFieldName = "mainid";

		// Table and field names become SQL text; only recordid is bound. rtrim on the key column
		// lets padded keys match the trimmed id. For example, ("oa_flow_file", "flowid", " 12 ")
		// runs select flowid as pkvalue ... where rtrim(fileid)=? with "12".
		String sql = new StringBuilder("select  ").append(sfield).append(" as pkvalue from ").append(stable).append(" where rtrim(").append(idFieldName).append(")=?").toString();

		String svalue = "";
		List rList = null;
		try {
			rList = getJdbcTemplate().queryForList(sql, new Object[] { recordid.trim() });

			if (rList != null && rList.size() != 0) {
				Map vbean = (Map) rList.get(0);
				if (vbean.get("pkvalue") != null) {
					svalue = vbean.get("pkvalue").toString().trim();
				}
			}

		} catch (Exception e) {
			// A query failure yields "", as do a missing row and a null value.
			log.error(e.toString(), e);
			svalue = "";
		}

		return svalue;

	}

	/**
	 * 参照单据管理,如果流程号和主键无则不带入 select top 1000 value from stable where cond group by value
	 *
	 * @param stable
	 * @param sfield
	 * @param svalue
	 * @param pkid
	 * @param pkvalue
	 * @param userid
	 * @return
	 */
	public List getRefrenceList(String stable, String sfield, String svalue, String pkid, String pkvalue, String userid) {
		if (stable == null || sfield == null)
			return null;
		if (stable.equals("") || sfield.equals(""))
			return null;
		String sql = " select ";
		String sDialect = getJdbcDialect();
		// Each dialect caps the rows at 1000 in its own place: top here for SQL Server, rownum in
		// the where clause for Oracle, limit after order by for MySQL.
		if (sDialect.equals("MSSQL"))
			sql += " top 1000 ";
		sql += sfield + " from " + stable;
		// 字段条件
		String sqlcond = "1=1";
		List args = new ArrayList();
		// A non-empty svalue becomes a contains match, so "ab" binds "%ab%". Otherwise 1=1 keeps
		// the later " and ..." clauses valid.
		if (svalue != null && !svalue.equals("")) {
			sqlcond = "  " + sfield + " like ?";
			args.add("%" + svalue + "%");
		}
		if (pkid == null)
			pkid = "";
		if (pkvalue == null)
			pkvalue = "";
		if (!pkid.equals("") && !pkvalue.equals("")) {
			sqlcond += " and " + pkid + "=?";
			args.add(pkvalue);
		}
		if (userid != null && !userid.trim().equals("")) {
			sqlcond += " and userid=? ";
			args.add(userid.trim());
		}
		if (sDialect.equals("ORACLE"))
			sqlcond += " and rownum<=1000";

		sql += " where " + sqlcond;
		// Grouping returns each value once, sorted. For field name on table t with svalue "ab" on
		// MySQL, the query is select name from t where name like ? group by name order by name
		// limit 0,1000.
		sql += " group by " + sfield + " order by " + sfield;
		if (sDialect.equals("MYSQL"))
			sql += " limit 0,1000";

		List rList = null;
		try {
			rList = getJdbcTemplate().queryForList(sql, args.toArray());
		} catch (Exception e) {
			// On failure rList stays null, so null is returned.
			log.error(e.toString(), e);
		}

		return rList;
	}

	/**
	 * Inner non-static class, so an instance needs a DAO, as in dao.new JsqxRowMapper(). JDBC
	 * getInt yields 0 for SQL NULL, so null integer columns become 0 on the bean.
	 */
	public class JsqxRowMapper implements RowMapper {

		public Object mapRow(ResultSet rs, int index) throws SQLException {
			BdTreeList jsqx = new BdTreeList();
			jsqx.setCorpid(rs.getString("corpid"));
			jsqx.setNodeid(new Integer(rs.getInt("nodeid")));
			jsqx.setNodetype(new Integer(rs.getInt("nodetype")));
			jsqx.setNodecode(rs.getString("nodecode"));
			jsqx.setNodename(rs.getString("nodename"));
			jsqx.setNodeend(new Integer(rs.getInt("nodeend")));
			jsqx.setNodelevel(new Integer(rs.getInt("nodelevel")));
			return jsqx;
		}
	}

	/**
	 * Reads the same columns as JsqxRowMapper except that deptid replaces nodeid, so nodeid is not
	 * set.
	 */
	public class CorpDeptRowMapper implements RowMapper {

		public Object mapRow(ResultSet rs, int index) throws SQLException {
			BdTreeList jsqx = new BdTreeList();
			jsqx.setCorpid(rs.getString("corpid"));// 表头,存放公司id或者部门id
			jsqx.setDeptid(rs.getString("deptid"));// 存放子节点ID值
			jsqx.setNodetype(new Integer(rs.getInt("nodetype")));
			jsqx.setNodecode(rs.getString("nodecode"));
			jsqx.setNodename(rs.getString("nodename"));
			jsqx.setNodeend(new Integer(rs.getInt("nodeend")));
			jsqx.setNodelevel(new Integer(rs.getInt("nodelevel")));
			return jsqx;
		}
	}

	/**
	 * Fills an FltjRow; as in the other mappers, SQL NULL numbers become 0 or 0.0.
	 */
	public class FltjRowMapper implements RowMapper {

		public Object mapRow(ResultSet rs, int index) throws SQLException {
			FltjRow jsqx = new FltjRow();
			jsqx.setNodecode(rs.getString("nodecode"));
			jsqx.setNodename(rs.getString("nodename"));
			jsqx.setNodeend(new Integer(rs.getInt("nodeend")));
			jsqx.setNodelevel(new Integer(rs.getInt("nodelevel")));
			jsqx.setNodecount(new Integer(rs.getInt("nodecount")));
			jsqx.setNodeyz(new Double(rs.getDouble("nodeyz")));
			return jsqx;
		}
	}

	/**
	 * querySql is the statement after the select keyword, and orderSql is its order clause. The
	 * method fetches the first page*size rows and counts all rows with totalSql, which must return
	 * one integer. It stores that count in pageobject, then cuts the page out in memory.
	 */
	public List getPageQuerySql(String querySql, String orderSql, String totalSql, PageObject pageobject) {
		int nTop = pageobject.getPageCurrent() * pageobject.getPageSize();
		// Page 0 or size 0 would request no rows, so at least one is requested.
		if (nTop == 0)
			nTop = 1;
		int nFirst = (pageobject.getPageCurrent() - 1) * pageobject.getPageSize();
		String sDialect = this.getJdbcDialect();
		if (sDialect.equals("MYSQL"))
			querySql = "select " + querySql + " " + orderSql + " limit 0," + nTop;
		else if (sDialect.equals("ORACLE"))
			querySql = "select * from (select " + querySql + " " + orderSql + ") where rownum<=" + nTop;
		else
			querySql = "select top " + nTop + " " + querySql + " " + orderSql;

		int nCount = this.getJdbcTemplate().queryForInt(totalSql);
		pageobject.setRowCount(nCount);

		// A page past the end moves to the last page. With size 10, page 5 and count 23, nFirst is
		// 40, so the page becomes (23+9)/10 = 3 and rows 20 to 22 are returned. A count of 0 moves
		// to page 1 and returns an empty list.
		if (nFirst >= nCount) {
			int nPage = Math.max(1, (nCount + pageobject.getPageSize() - 1) / pageobject.getPageSize());
			pageobject.setPageCurrent(nPage);
			nFirst = (pageobject.getPageCurrent() - 1) * pageobject.getPageSize();
		}
		List tList = getJdbcTemplate().queryForList(querySql);
		List rtnList = new ArrayList();
		if (tList != null) {
			// Copies at most pageSize rows from nFirst, stopping at the total count; a null fetch
			// returns an empty list.
			for (int i = 0; i < pageobject.getPageSize(); i++) {
				if ((i + nFirst) >= nCount)
					break;
				rtnList.add(tList.get(i + nFirst));
			}
			return rtnList;
		}
		return rtnList;

	}
}
