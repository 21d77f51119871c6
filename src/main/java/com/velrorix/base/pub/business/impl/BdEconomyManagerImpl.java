/*
 * Manages a tree of BdEconomy records whose place is encoded in ecCode, where each level adds two
 * characters, so a record's parent code is its own code minus the last two characters. Reads go
 * through the DAO as HQL strings, with every quoted value passed through escapeQuote, while parent
 * flags are changed by plain SQL on bd_economy through the DAO's JdbcTemplate. update and remove
 * keep the parent's ec_end column in step: it is set to 0 once a parent has a child and back to 1
 * when its last child goes. Records with fc=0 are the enabled ones, and getAllUsed and getItemsXML
 * read only those.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdEconomyDAO;
import com.velrorix.base.pub.business.BdEconomyManager;
import com.velrorix.base.pub.entity.BdEconomy;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

public class BdEconomyManagerImpl implements BdEconomyManager {
	private BdEconomyDAO dao = null;

	public BdEconomyManagerImpl() {
	}

	/**
	 * 获取所有数据列表
	 */
	@Override
	public List getAll() {
		String hql = "from BdEconomy f order by f.ecCode ";
		List list = this.getDao().getObjHQL(hql);
		return list;
	}

	/**
	 * 获取所有有效节点列表
	 */
	@Override
	public List getAllUsed() {
		String hql = "from BdEconomy f where f.fc=0 order by f.ecCode ";
		List list = this.getDao().getObjHQL(hql);
		return list;
	}
	
	/**
	 * 根据查询字段和关键字查询记录列表
	 */
	@Override
	public List getListByKey(String key, String keyword, PageObject pageobject) {
		String pageHql = null;
		String countHql = null;
		// The field name cannot be quoted, so it must match an identifier pattern (letters,
		// digits, underscores and dots for paths) before it is spliced in; only the keyword goes
		// through escapeQuote.
		if (key != null && keyword.trim().length() > 0) {
			if (!key.matches("[A-Za-z_][A-Za-z0-9_.]*"))
				throw new IllegalArgumentException("invalid field: " + key);
			// 按关键字查询记录列表
			pageHql = new StringBuilder("from BdEconomy f where f.").append(key)
					.append(" like '%").append(escapeQuote(keyword)).append("%'  order by f.ecCode")
					.toString();
			// 查询记录条数
			countHql = new StringBuilder("select count(*) from BdEconomy f where f.")
					.append(key).append(" like '%").append(escapeQuote(keyword)).append("%' ")
					.toString();
		} else {
			// 查询全部记录列表
			pageHql = "from BdEconomy f   order by f.ecCode";
			// 查询记录条数
			countHql = "select count(*) from BdEconomy f  ";

		}
		// 设置资料条数

		List resultList = this.getDao().getObjHQL(countHql);
		// The count query yields one row holding the total, cast to Integer, which is stored on
		// pageobject before the page query runs.
		int Count = ((Integer) resultList.get(0)).intValue();
		pageobject.setRowCount(Count);
		// 按指定条数获取记录结果集
		return this.getDao().getPageObjHQL(pageHql, pageobject);
	}

	@Override
	public void update(BdEconomy Func, String oldCode) {
		// The entity is saved before any parent flag changes; for code "0102" the parent "01" then
		// gets ec_end=0 because it now has a child.
		this.dao.updateObject(Func);
		String code = Func.getEcCode().trim();
		if (code.length() > 2) {
			String sql = new StringBuilder("update bd_economy set ec_end=0 where ec_code='")
					.append(escapeQuote(code.substring(0, code.length() - 2))).append("'").toString();
			// 更新父节点资料状态
			this.dao.getJdbcTemplate().update(sql);
			// For an enabled record the loop climbs one level per pass, setting fc=0 on each
			// ancestor whose ec_end is 0: for "010203" it updates "0102", then "01", and stops
			// once code is two characters long. The pattern has no wildcard, so like matches the
			// exact code only.
			if (Func.getFc().shortValue() == 0) {
				while (code.length() > 2) {
					// 将所有父关联资料设置为启用
					sql = new StringBuilder("update bd_economy set fc=0 where ec_code like '")
							.append(escapeQuote(code.substring(0, code.length() - 2)))
							.append("' and ec_end=0 ").toString();
					// 更新父节点资料状态
					this.dao.getJdbcTemplate().update(sql);
					code = code.substring(0, code.length() - 2);
				}
			}
		}
		// code here is the value left by the steps above, which the loop may have cut to two
		// characters. The old parent's prefix also matches the parent row itself, so a count of 1
		// or less means it has no child left: with rows "01" and "0105" the count is 2 and "01"
		// stays as it is, with "01" alone it is 1 and "01" gets ec_end=1.
		if (!oldCode.equals(code) && oldCode.length() > 2) {
			String hql = new StringBuilder("select count(*) from BdEconomy f where f.ecCode like '")
					.append(escapeQuote(oldCode.substring(0, oldCode.length() - 2))).append("%'")
					.toString();
			List resultList = this.getDao().getObjHQL(hql);
			Integer Count = ((Integer) resultList.get(0)).intValue();
			if (Count <= 1) {
				String sql = new StringBuilder("update bd_economy set ec_end=1 where ec_code='")
						.append(escapeQuote(oldCode.substring(0, oldCode.length() - 2))).append("'")
						.toString();
				// 更新父节点资料状态
				this.dao.getJdbcTemplate().update(sql);
			}
		}		
	}

	/**
	 * 判断结构性质是否可修改
	 */
	@Override
	public boolean getOprFc(BdEconomy Func) {
		if (Func == null)
			return false;
		// The prefix match catches this record and everything below it; the record itself is
		// excluded by economyid, so the result is true only when no descendant has fc=0.
		String hql = new StringBuilder("select count(*) from BdEconomy f where f.ecCode like '")
				.append(escapeQuote(Func.getEcCode().trim())).append("%' and f.economyid<>'")
				.append(escapeQuote(Func.getEconomyid())).append("'").append(" and f.fc=0 ")
				.toString();
		List resultList = this.getDao().getObjHQL(hql);
		int Count = ((Integer) resultList.get(0)).intValue();
		if (Count == 0)
			return true;
		return false;
	}

	@Override
	public short getCurrentLevel(BdEconomy Func) {
		String code = Func.getEcCode().trim();
		// A code shorter than two characters makes substring throw
		// StringIndexOutOfBoundsException. For "0102" with parent "01" at level 1 the result is 2;
		// unless exactly one parent row is found it stays 1.
		code = code.substring(0, code.length() - 2);
		List list = this.dao.findByCode(code);
		int nlevel = 1;
		if (list.size() == 1) {
			BdEconomy tempbean = (BdEconomy) list.get(0);
			nlevel = tempbean.getEcLevel().shortValue() + 1;
		}
		return (short)nlevel;
	}

	@Override
	public void remove(List idList) throws DaoException, RefrenceException {
		BdEconomy Func = null;
		if (idList == null || idList.size() <= 0)
			return;
		Iterator it = idList.iterator();
		while (it.hasNext()) {
			String id = it.next().toString();
			// Each id is checked just before its own removal, so ids earlier in the list are
			// already removed when a later one throws RefrenceException.
			if (this.getDao().getIsUsed(id)) {
				throw new RefrenceException("记录已被引用,删除操作失败！");
			}
			Func = (BdEconomy) this.dao.findByID(id);
			try {
				this.dao.removeObject(Func);
			} catch (DaoException e) {
				throw e;
			}
			// Same rule as in update: a parent that now matches only itself by prefix is marked
			// ec_end=1.
			String decode = Func.getEcCode().trim();
			if (decode.length() > 2) {
				String hql = new StringBuilder("select count(*) from BdEconomy f where f.ecCode like '")
						.append(escapeQuote(decode.substring(0, decode.length() - 2))).append("%'")
						.toString();
				List resultList = this.getDao().getObjHQL(hql);
				Integer Count = ((Integer) resultList.get(0)).intValue();
				if (Count <= 1) {
					String sql = new StringBuilder("update bd_economy set ec_end=1 where ec_code='")
							.append(escapeQuote(decode.substring(0, decode.length() - 2)))
							.append("'").toString();
					// 更新父节点资料状态
					this.dao.getJdbcTemplate().update(sql);
				}
			}
		}
	}

	/**
	 * 返回BdEconomyDAO
	 * 
	 * @return BdEconomyDAO 返回的BdEconomyDAO
	 */
	public BdEconomyDAO getDao() {
		return dao;
	}

	/**
	 * 设置BdEconomyDAO
	 * 
	 * @param dao
	 *            设置的BdEconomyDAO
	 */
	public void setDao(BdEconomyDAO dao) {
		this.dao = dao;
	}

	/**
	 * 按代码值查找
	 * 
	 * @param code
	 *            代码值
	 * @return BdEconomy
	 */
	@Override
	public BdEconomy findByCode(String code) {
		List list = this.dao.findByCode(code);
		if (list == null || list.size() == 0)
			return null;
		BdEconomy Func = (BdEconomy) list.get(0);
		return Func;
	}

	/**
	 * 按内容查找
	 * 
	 * @param name
	 *            内容
	 * @return BdEconomy
	 */
	@Override
	public BdEconomy findByName(String name) {
		List list = this.dao.findByName(name);
		if (list == null || list.size() == 0)
			return null;
		BdEconomy Func = (BdEconomy) list.get(0);
		return Func;
	}

	/**
	 * 按代码值查找是否存在
	 * 
	 * @param code
	 *            代码值
	 * @return boolean
	 */
	@Override
	public boolean isExistByCode(String code) {
		BdEconomy Func = null;
		Func = this.findByCode(code);
		if (Func != null)
			return true;
		return false;
	}

	/**
	 * 按内容查找是否存在
	 * 
	 * @param name
	 *            内容
	 * @return boolean
	 */
	@Override
	public boolean isExistByName(String name) {
		BdEconomy Func = null;
		Func = this.findByName(name);
		if (Func != null)
			return true;
		return false;
	}

	@Override
	public boolean isExistByCodeID(String code, String id) {
		String hql = new StringBuilder("select count(*) from BdEconomy f where f.ecCode='")
				.append(escapeQuote(code)).append("' and f.economyid<>'").append(escapeQuote(id)).append("'")
				.toString();
		List resultList = this.getDao().getObjHQL(hql);
		int Count = ((Integer) resultList.get(0)).intValue();
		if (Count >= 1)
			return true;
		return false;
	}

	@Override
	public boolean isExistByNameID(String name, String id) {
		String hql = new StringBuilder("select count(*) from BdEconomy f where f.ecName='")
				.append(escapeQuote(name)).append("' and f.economyid<>'").append(escapeQuote(id)).append("'")
				.toString();
		List resultList = this.getDao().getObjHQL(hql);
		int Count = ((Integer) resultList.get(0)).intValue();
		if (Count > 0)
			return true;
		return false;
	}

	/**
	 * 按主键查找
	 * 
	 * @param id
	 *            主键
	 * @return BdEconomy
	 */
	@Override
	public BdEconomy findByID(String id) {
		return (BdEconomy) this.dao.findByID(id);
	}
	
	/**
	 * 以XML方式输出有效节点树型菜单
	 */
	@Override
	public String getItemsXML(String[] paras) {
		String outxml = "";
		List docList = this.getAllUsed();
		// No enabled records give an empty string.
		if (docList == null || docList.size() <= 0)
			return outxml;
		BdEconomy docbean;
		Iterator docit = docList.iterator();
		while (docit.hasNext()) {
			docbean = (BdEconomy) docit.next();
			// One sitem element per enabled record, in ecCode order; only the name goes through
			// stringConvert.outXML.
			outxml = new StringBuilder(String.valueOf(outxml))
					.append("<sitem svalue='").append(docbean.getEconomyid().trim())
					.append("' stext='").append(stringConvert.outXML(docbean.getEcName().trim())).append("'").append(" slevel='")
					.append(docbean.getEcLevel()).append("'></sitem>").toString();
		}
	
		return outxml;
	}

	private static String escapeQuote(String s) {
		// Doubling each single quote keeps the value inside a quoted HQL or SQL literal; null is
		// returned unchanged.
		return s == null ? null : s.replace("'", "''");
	}
}
