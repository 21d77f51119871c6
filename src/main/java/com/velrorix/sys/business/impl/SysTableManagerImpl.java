/*
 * Maintains SysTable rows, each paired with a physical table named by taTable. add creates that
 * table through the DAO before saving the row, and both remove methods drop the table before
 * deleting the row. Code and name lookups report zero, one or several matches through exceptions,
 * which the isExist methods turn into booleans. addAuto builds a personal row with a generated id
 * and a table name of "def_" plus the current milliseconds, then hands it to add. remove_grbd
 * reports its outcome as a message string, where an empty string means success, and also deletes
 * the table's sys_field rows.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.sys.DAO.SysTableDAO;
import com.velrorix.sys.business.SysTableManager;
import com.velrorix.sys.entity.SysTable;
import com.velrorix.util.IdFactory;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SysTableManagerImpl implements SysTableManager {

	/**
	 * Injected with setDao; every method goes through it.
	 */
	private SysTableDAO dao = null;

	/**
	 * Doubles single quotes so code, name and id values stay inside their quoted HQL literals;
	 * null is returned unchanged.
	 */
	private static String escapeQuotes(String s) {
		return s == null ? null : s.replace("'", "''");
	}

	/**
	 * Accepts a Java identifier start followed by identifier parts or dots, such as "taName" or
	 * "bdUser.userid". An empty name gives false, and the caller must check for null first.
	 */
	private static boolean isPropertyName(String name) {
		if (name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0)))
			return false;
		for (int i = 1; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c != '.' && !Character.isJavaIdentifierPart(c))
				return false;
		}
		return true;
	}

	/**
	 * 获得所有表单
	 * 
	 * @return List 表单集合
	 */
	public List getAll() {
		String sql = "from SysTable f order by f.taCode ";
		List list = getDao().getObjHQL(sql);
		return list;
	}
	
	public void execute(String sql) {
		dao.execute(sql);
	}

	/**
	 * 获得所有非停用表单
	 * 
	 * @return List 表单集合
	 */
	public List getAllUsed() {
		String sql = "from SysTable f where f.fc=0 order by f.taCode ";
		List list = getDao().getObjHQL(sql);
		return list;
	}

	/**
	 * 获得所有非停用表单
	 * 
	 * @return List 表单集合
	 */
	public List getAllUsed(Short taLb) {
		// Like getAllUsed() but limited to one category; taLb is written into the query as its
		// string value.
		String sql = "from SysTable f where f.fc=0 and f.taLb="+taLb+" order by f.taCode ";
		List list = getDao().getObjHQL(sql);
		return list;
	}
	
	public List getListByKey(String key, String keyword, Short taLb) {
		String sql = null;
		// The category filter always applies. The like filter is added only when key is a property
		// path and keyword has non-blank text, and keyword must not be null once key passes. For
		// example, key "taName" with keyword a'b adds f.taName like '%a''b%'.
		String sqlCond = "f.taLb="+taLb;

		// 单引号转义，防止关键字破坏查询语句
		if (key != null && isPropertyName(key) && keyword.trim().length() > 0)
			sqlCond += " and f." + key + " like '%" + keyword.replace("'", "''") + "%'";
		sql = "from SysTable f where " + sqlCond + " order by f.taCode";
		return getDao().getObjHQL(sql);
	}

	/**
	 * 更新表单对象
	 * 
	 * @param Corp
	 *            表单对象
	 */
	public void update(SysTable Corp) {
		dao.updateObject(Corp);
	}

	/**
	 * 新增表单对象
	 * 
	 * @param Corp
	 *            表单对象
	 */
	public void add(SysTable Corp) {
		//新增表
		dao.createTable(Corp.getTaTable());
		// The physical table is created first, so a failure in createTable leaves no registry row.
		dao.updateObject(Corp);
	}

	/**
	 * 按键值(record ID)删除表单对象
	 * 
	 * @param idList
	 *            表单记录ID集合
	 */
	public void remove(List idList) throws DaoException, RefrenceException {
		SysTable Corp;
		// Null or empty input does nothing. A referenced row, a missing row or a row with taSystem
		// 1 throws RefrenceException, and ids already handled stay removed.
		if (idList != null && idList.size() > 0) {
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				String id = it.next().toString();
				if (getDao().getIsUsed(id)) {
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}
				Corp = (SysTable) dao.findByID(id);
				if(Corp==null)
					throw new RefrenceException(" 记录不存在！");
				if(Corp.getTaSystem().equals((short)1))
					throw new RefrenceException(" 系统表单，不允许删除！");

				try {
					dao.dropTable(Corp.getTaTable().trim());
					dao.removeObject(Corp);
				} catch (DaoException e) {
					throw e;
				}
			}
		}
	}

	/**
	 * 按键值(record ID)删除表单对象,个人表单
	 * 
	 * @param tableid
	 *            表单记录ID
	 */
	public String remove_grbd(String tableid) {
		if (tableid==null || tableid.equals(""))
			return " 记录不存在！";
		
		SysTable Corp = (SysTable) dao.findByID(tableid);
		if(Corp==null)
			return " 记录不存在！";
		if(Corp.getTaSystem().equals((short)1))
			return "系统数据表，不允许删除！";
		// Checks run in order: missing row, system table (taSystem 1), then references to this
		// table.
		if (getDao().getIsUsed_Grbd(tableid,Corp.getTaTable().trim())) 
			return "记录已被引用,删除操作失败！";
		
		// The table is dropped, then the row is removed, then its field definitions go through a
		// parameterized delete. Only a DaoException becomes a returned message; other exceptions
		// propagate.
		try {
			dao.dropTable(Corp.getTaTable().trim());
			dao.removeObject(Corp);
			
			//删除表单字段
			String sql = "";
			sql = "delete from sys_field where tableid=?";
			dao.getJdbcTemplate().update(sql, new Object[] { tableid.trim() });

			return "";
		} catch (DaoException e) {
			return e.getMessage();
		}
	}
	
	public SysTableDAO getDao() {
		return dao;
	}

	public void setDao(SysTableDAO dao) {
		this.dao = dao;
	}

	/**
	 * 按编码获得表单对象
	 * 
	 * @param code
	 *            表单编码
	 * @throws NoRecordException
	 * @throws MoreRecordException
	 * @throws InvalidException
	 */
	public SysTable findByCode(String code) throws NoRecordException,
			MoreRecordException, InvalidException {

		// No match throws NoRecordException, more than one match throws MoreRecordException, and a
		// null first element throws InvalidException.
		List list = dao.findByCode(code);

		if (list == null || list.size() == 0)
			throw new NoRecordException();
		else if (list.size() > 1)
			throw new MoreRecordException();

		SysTable corp = (SysTable) list.get(0);
		if (corp == null)
			throw new InvalidException();

		return corp;
	}

	/**
	 * 按名称获得表单对象
	 * 
	 * @param name
	 *            表单名称
	 * @throws NoRecordException
	 * @throws MoreRecordException
	 * @throws InvalidException
	 */
	public SysTable findByName(String name) throws NoRecordException,
			MoreRecordException, InvalidException {

		List list = dao.findByName(name);

		if (list == null || list.size() == 0)
			throw new NoRecordException();
		else if (list.size() > 1)
			throw new MoreRecordException();

		SysTable corp = (SysTable) list.get(0);
		if (corp == null)
			throw new InvalidException();

		return corp;
	}

	/**
	 * 表单是否存在
	 * 
	 * @param code
	 *            表单编码
	 * @return
	 */
	public boolean isExistByCode(String code) {
		// Several matches or an invalid match still count as existing; only NoRecordException
		// gives false.
		SysTable corp = null;
		try {
			corp = (SysTable) findByCode(code);
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
		if (corp != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 表单是否存在
	 * 
	 * @param name
	 *            表单名称
	 * @return
	 */
	public boolean isExistByName(String name) {
		SysTable corp = null;
		try {
			corp = (SysTable) findByName(name);
		} catch (NoRecordException e) {
			return false;
		} catch (MoreRecordException e) {
			return true;
		} catch (InvalidException e) {
			return true;
		}
		if (corp != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 编码是否存在于表单
	 * 
	 * @param code
	 *            表单编码
	 * @param id
	 *            记录ID
	 * @return
	 */
	public boolean isExistByCodeID(String code, String id) {
		// Excludes the row with this id, so a record keeping its own code while being edited is
		// not counted as a duplicate. The count is read as an Integer from the first result.
		String sql = "select count(*) from SysTable f where f.taCode='" + escapeQuotes(code)
				+ "'" + " and f.tableid<>'" + escapeQuotes(id) + "'";
		List nRs = getDao().getObjHQL(sql);
		int Count = ((Integer) nRs.get(0)).intValue();
		if (Count >= 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 名称是否存在于表单
	 * 
	 * @param name
	 *            表单名称
	 * @param id
	 *            记录ID
	 * @return
	 */
	public boolean isExistByNameID(String name, String id) {
		// Same exclusion rule as isExistByCodeID, applied to taName.
		String sql = "select count(*) from SysTable f where f.taName='" + escapeQuotes(name)
				+ "'" + " and f.tableid<>'" + escapeQuotes(id) + "'";
		List nRs = getDao().getObjHQL(sql);
		int Count = ((Integer) nRs.get(0)).intValue();
		if (Count > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 按ID获得表单对象
	 * 
	 * @param id
	 *            表单记录ID
	 * @return 表单对象对象
	 */
	public SysTable findByID(String id) {

		return (SysTable) dao.findByID(id);
	}
	
	/**
	 * 获得当前表的所有记录
	 * 
	 * @param tableid 表ID
	 * @param mainid 主记录ID
	 */
	public List getTableRecord(String tableid,String mainid) {
		return dao.getTableRecord(tableid, mainid);
	}
	
	/**
	 * 获得引用当前表的所有记录
	 * 
	 * @param stable 表编号
	 * @param sfield 表字段
	 * @param svalue 表字段的值
	 * @param pkid 勿删除的标识字段
	 * @param pkvalue 勿删除的标识字段的值
	 * @param userid 个人用户
	 */
	public List getRefrenceList(String stable,String sfield,String svalue,
			String pkid,String pkvalue,String userid) {
		return dao.getRefrenceList(stable, sfield, svalue, pkid, pkvalue,userid);
	}
	
	/**
	 * 自动增加表
	 * */
	public String addAuto(String userid,String sCode,String sName,Short taLb) {
		// The new row is a main table (ismain 1) with no parent, taSystem 2 and fc 0. It therefore
		// appears in getAllUsed and passes the taSystem 1 check in both remove paths.
		Date ts = new Date();
		ts.setTime(System.currentTimeMillis());
		SysTable dir = new SysTable();
		String spk = "";
		// The generated id becomes the primary key and is returned, so the caller can reach the
		// new row and its table.
		spk = (String) IdFactory.getID("SYS");
		
		dir.setTableid(spk);
		dir.setTaCode(sCode);
		dir.setTaName(sName);
		//取当前时间的毫秒值
		String sTableName = "";
		sTableName = "def_"+ System.currentTimeMillis();
		dir.setTaTable(sTableName);
		BdUser userbean = new BdUser();
		userbean.setUserid(userid);
		dir.setBdUser(userbean);
		dir.setIsmain((short)1);
		dir.setMainTableid("");
		dir.setTaSystem((short)2);
		dir.setTaLb(taLb);
		dir.setFc((short)0);
		dir.setTs(ts);
		
		add(dir);
		
		return spk;
	}

}
