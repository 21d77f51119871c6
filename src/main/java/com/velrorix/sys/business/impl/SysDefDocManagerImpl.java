/*
 * Maintains dictionary entries (SysDefDoc) that belong to a directory (defdirid) and form a tree
 * through docCode: a parent's code is the child's code minus its last two characters. After the
 * entity write, update and remove set the parent's doc_end column with plain SQL on the DAO's
 * JdbcTemplate. The value is 0 once the parent has a child and 1 when none is left.
 * getCurrentLevel derives docLevel from the parent's level. Existence checks count rows by code or
 * name within one defdirid, and each spliced string passes through escapeQuote.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.sys.DAO.SysDefDocDAO;
import com.velrorix.sys.business.SysDefDocManager;
import com.velrorix.sys.entity.SysDefDoc;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SysDefDocManagerImpl implements SysDefDocManager {

	/**
	 * Starts null; setDao must supply it before any call.
	 */
	private SysDefDocDAO dao = null;

	/**
	 * Used only to log the leaf-flag SQL that remove issues.
	 */
	private static Logger log = LogManager.getLogger(SysDefDocManagerImpl.class);

	/**
	 * 转义字符串中的单引号,用于拼接查询语句
	 */
	private static String escapeQuote(String value) {
		// Doubles each single quote, so it's becomes it''s inside a quoted literal; null stays
		// null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 取得全部记录
	 * 
	 * @return List
	 */
	public List getAll() {
		// No directory filter or ordering is applied here; the DAO's generic getObjects decides
		// what comes back.
		return getDao().getObjects(SysDefDoc.class);
	}

	/**
	 * 取按某一分类查询列表
	 * 
	 * @param defdirid
	 * 
	 * @return List
	 */

	@SuppressWarnings("unchecked")
	public List getListByDir(String defdirid) {

		String sql = null;

		// Includes entries with any fc value. Ordering by docCode puts a parent before its
		// children, since 01 sorts ahead of 0101.
		sql = new StringBuilder("from SysDefDoc a where a.defdirid='").append(escapeQuote(defdirid))
				.append("'  order by a.docCode").toString();

		return getDao().getObjHQL(sql);
	}

	/**
	 * 取按某一分类查询列表
	 * 
	 * @param defdirid
	 * @param fcbz
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List getUsedListByDir(String defdirid, String fcbz) {

		String sql = null;

		sql = new StringBuilder("from SysDefDoc a where a.defdirid='").append(escapeQuote(defdirid)).append("'")
				.toString();
		// 只显示未封存的记录
		if (fcbz.equals("0")) {
			sql = new StringBuilder(sql).append(" and a.fc=0").toString();
		}
		sql = new StringBuilder(sql).append(" order by a.docCode").toString();

		return getDao().getObjHQL(sql);
	}

	/**
	 * 更新一个字典记录
	 * 
	 * @param Func
	 *            SysDefDoc
	 * @param oldCode
	 */

	public void update(SysDefDoc Func, String oldCode) {
		// The trimmed new code drives the parent bookkeeping below; the entity itself is written
		// unchanged.
		String decode = Func.getDocCode().trim();

		dao.updateObject(Func);

		// Codes of three or more characters have a parent in the same defdirid, and that parent is
		// marked as having children. Example: 010203 sets doc_end=0 on 0102.
		if (decode.length() > 2) {
			// 更新父节点为非叶子节点
			String sql = new StringBuilder("update sys_def_doc set doc_end=0 where doc_code='")
					.append(escapeQuote(decode.substring(0, decode.length() - 2))).append("' and defdirid='")
					.append(escapeQuote(Func.getDefdirid())).append("'").toString();

			dao.getJdbcTemplate().update(sql);
		}

		// Runs only when the code changed and the old code had a parent. The LIKE on the old
		// parent prefix also matches the parent itself, so a count of 1 or less means no children
		// remain. Example: renaming 0102 to 0301 with no other 01xx rows counts 1 for 01%, making
		// 01 a leaf; renaming it to 0103 counts 2 and leaves 01 as it is.
		if (oldCode.equals(decode) == false && oldCode.length() > 2) {
			// 编码修改,需要修改原父节点
			String sql2 = new StringBuilder("select count(*) from SysDefDoc f where f.docCode like '")
					.append(escapeQuote(oldCode.substring(0, oldCode.length() - 2))).append("%'")
					.append(" and f.defdirid='").append(escapeQuote(Func.getDefdirid().trim())).append("'")
					.toString();

			List nRs = getDao().getObjHQL(sql2);

			// The count arrives as a single Integer element.
			Integer Count = (Integer) nRs.get(0);

			if (Count.intValue() <= 1) {
				// 更新原父节点为叶子节点
				String sql = new StringBuilder("update sys_def_doc set doc_end=1 where doc_code='")
						.append(escapeQuote(oldCode.substring(0, oldCode.length() - 2))).append("'")
						.append(" and defdirid='").append(escapeQuote(Func.getDefdirid().trim())).append("'")
						.toString();

				dao.getJdbcTemplate().update(sql);
			}

		}

	}

	/****
	 * 取当前等级
	 * 
	 * @param dept
	 * @return
	 */
	public short getCurrentLevel(SysDefDoc dept) {
		// The level is one more than the docLevel of the parent, which is looked up as the code
		// minus its last two characters in the same defdirid. It is 1 when no parent row exists.
		// Example: 0102 under 01 at level 1 gives 2. A code shorter than two characters makes
		// substring throw StringIndexOutOfBoundsException.
		String decode = dept.getDocCode().trim();
		String sql = null;
		int nlevel = 1;
		decode = decode.substring(0, decode.length() - 2);
		SysDefDoc tempbean;
		sql = new StringBuilder("from SysDefDoc f where f.docCode='").append(escapeQuote(decode))
				.append("' and f.defdirid='").append(escapeQuote(dept.getDefdirid())).append("'").toString();

		List list = getDao().getObjHQL(sql);

		// When several rows match, the first row's level is used.
		if (list.size() >= 1) {
			tempbean = (SysDefDoc) list.get(0);
			nlevel = tempbean.getDocLevel().shortValue() + 1;
		} else {
			nlevel = 1;
		}
		return (short) nlevel;

	}

	/**
	 * 删除多个字典记录
	 * 
	 * @param idList
	 *            List
	 */
	public void remove(List idList) throws DaoException, RefrenceException {

		int Count = 0;
		SysDefDoc Func;

		// A null or empty list does nothing. Each id is loaded, checked for references within its
		// directory and deleted, and then its parent's leaf flag is recalculated. A referenced id
		// throws RefrenceException, with earlier ids already removed.
		if (idList != null && idList.size() > 0) {
			Iterator it = idList.iterator();

			while (it.hasNext()) {
				String id = it.next().toString().trim();
				// Loaded before the reference check because getIsUsed needs the record's defdirid;
				// a null result makes that call throw NullPointerException.
				Func = (SysDefDoc) dao.findByID(id);

				// 判断该记录是否已被引用

				if (getDao().getIsUsed(id, Func.getDefdirid())) {
					throw new RefrenceException("\u8bb0\u5f55\u5df2\u88ab\u5f15\u7528,\u5220\u9664\u64cd\u4f5c\u5931\u8d25\uff01");
				}

				try {
					dao.removeObject(Func);
				} catch (DaoException e) {
					throw e;
				}

				// The parent count runs after the delete, so the removed row no longer matches.
				// Example: removing 0102 when 01 has no other children counts 1 for 01%, so 01
				// gets doc_end=1.
				String decode = Func.getDocCode().trim();
				if (decode.length() > 2) {
					List nRs = null;

					String sql = new StringBuilder("select count(*) from SysDefDoc f where f.docCode like '")
							.append(escapeQuote(decode.substring(0, decode.length() - 2))).append("%'")
							.append(" and f.defdirid='").append(escapeQuote(Func.getDefdirid().trim())).append("'")
							.toString();

					nRs = getDao().getObjHQL(sql);

					Count = (Integer) nRs.get(0);

					if (Count <= 1) {

						// 更新父节点为叶子节点
						String sql2 = new StringBuilder("update sys_def_doc set doc_end=1 where doc_code='")
								.append(escapeQuote(decode.substring(0, decode.length() - 2))).append("'")
								.append(" and defdirid='").append(escapeQuote(Func.getDefdirid().trim())).append("'")
								.toString();

						dao.getJdbcTemplate().update(sql2);

						log.info(sql2);
					}
				}

			}
		}

	}

	/**
	 * 返回 dao.
	 * 
	 * @return SysDefDocDAO
	 */
	public SysDefDocDAO getDao() {
		return dao;
	}

	/**
	 * 设置 dao.
	 * 
	 * @param FuncDAO
	 */
	public void setDao(SysDefDocDAO FuncDAO) {
		dao = FuncDAO;
	}

	/****
	 * 按代码取记录
	 * 
	 * @param decode
	 * @return
	 */
	public SysDefDoc findByCode(String decode) throws NoRecordException, MoreRecordException, InvalidException {

		// Needs exactly one match: none throws NoRecordException, several throw
		// MoreRecordException, and a null element throws InvalidException. Only the code is passed
		// to the DAO, with no defdirid.
		List list = dao.findByCode(decode);
		SysDefDoc Func;

		if (list == null || list.size() == 0) {
			throw new NoRecordException();
		} else {
			if (list.size() > 1) {
				throw new MoreRecordException();
			} else {
				Func = (SysDefDoc) list.get(0);
				if (Func != null && Func instanceof SysDefDoc) {
					return Func;
				} else {
					throw new InvalidException();
				}
			}
		}
	}

	/**
	 * 按名称取记录
	 * 
	 * @param fuName
	 * @return SysDefDoc
	 */
	public SysDefDoc findByName(String fuName) throws NoRecordException, MoreRecordException, InvalidException {
		// Same single-match rule as findByCode, by name.
		List list = dao.findByName(fuName);
		SysDefDoc Func;
		if (list == null || list.size() == 0) {
			throw new NoRecordException();
		} else {
			if (list.size() > 1) {
				throw new MoreRecordException();
			} else {
				Func = (SysDefDoc) list.get(0);
				if (Func != null && Func instanceof SysDefDoc) {
					return Func;
				} else {
					throw new InvalidException();
				}
			}
		}
	}

	/**
	 * 判断是否存在代码
	 * 
	 * @param pkFunc
	 * @param defdirid
	 * @return
	 */
	public boolean isExistByCode(String pkFunc, String defdirid) {
		// Counts rows with the trimmed code inside the trimmed defdirid; a null argument throws
		// NullPointerException at trim.
		String sql = new StringBuilder("select count(*) from SysDefDoc f where f.docCode='")
				.append(escapeQuote(pkFunc.trim())).append("'  and f.defdirid='").append(escapeQuote(defdirid.trim()))
				.append("'").toString();

		int Count = getDao().getRecordCount(sql);
		if (Count >= 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否存在名称
	 * 
	 * @param co_name
	 * @param defdirid
	 * @return
	 */
	public boolean isExistByName(String co_name, String defdirid) {
		// Same count as isExistByCode, on docName.
		String sql = new StringBuilder("select count(*) from SysDefDoc f where f.docName='")
				.append(escapeQuote(co_name.trim())).append("'  and f.defdirid='")
				.append(escapeQuote(defdirid.trim())).append("'").toString();
		int Count = getDao().getRecordCount(sql);
		if (Count >= 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检查代码是否被其他记录使用
	 * 
	 * @param pkFunc
	 * @param id
	 * @param defdirid
	 * @return boolean
	 */
	public boolean isExistByCodeID(String pkFunc, String id, String defdirid) {

		// Leaves out the entry whose docid is id, so an entry being edited does not clash with its
		// own code; rows in other directories are not counted.
		String sql = new StringBuilder("select count(*) from SysDefDoc f where f.docCode='")
				.append(escapeQuote(pkFunc.trim())).append("' and f.docid<>'").append(escapeQuote(id.trim()))
				.append("' and f.defdirid='").append(escapeQuote(defdirid.trim())).append("'").toString();

		int Count = getDao().getRecordCount(sql);

		if (Count >= 1) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 检查名称是否被其他记录使用
	 * 
	 * @param co_name
	 * @param id
	 * @param defdirid
	 * @return boolean
	 */
	public boolean isExistByNameID(String co_name, String id, String defdirid) {

		String sql = new StringBuilder("select count(*) from SysDefDoc f where f.docName='")
				.append(escapeQuote(co_name.trim())).append("' and f.docid<>'").append(escapeQuote(id.trim()))
				.append("' and f.defdirid='").append(escapeQuote(defdirid.trim())).append("'").toString();

		// Unlike the other checks here, the count is read through getObjHQL and unboxed from the
		// first element as Integer.
		List nRs = getDao().getObjHQL(sql);
		int Count = (Integer) nRs.get(0);

		if (Count > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 按主键取记录
	 * 
	 * @param id
	 *            String
	 * @return SysDefDoc
	 */

	public SysDefDoc findByID(String id) {

		return (SysDefDoc) dao.findByID(id);
	}

}
