/*
 * Manages the BdFunc tree, coded by fuCode with two characters per level, and scopes its list
 * queries by sysMis.mis. update first rebuilds displayname from the names of all ancestors, saves
 * the record, then adjusts the parents' fu_end and fc flags with parameterized SQL on bd_func, and
 * remove resets fu_end on a parent left without children. HQL reads are built as strings with
 * escapeHql applied to quoted values. getTemplateMess turns a function record and a template id
 * into a six-slot string array, fetching OaTemplateManager from the Spring context at call time.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdFuncDAO;
import com.velrorix.base.pub.business.BdFuncManager;
import com.velrorix.base.pub.entity.BdFunc;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.sys.entity.SysFormDir;
import com.velrorix.util.PageObject;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

public class BdFuncManagerImpl implements BdFuncManager {
	private BdFuncDAO dao = null;

	public BdFuncManagerImpl() {
	}

	private static String escapeHql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 获取所有数据列表
	 */
	@Override
	public List getAll() {
		String hql = "from BdFunc f order by f.fuCode ";
		List list = this.getDao().getObjHQL(hql);
		return list;
	}

	/**
	 * 获取所有有效节点列表
	 */
	@Override
	public List getAllUsed() {
		String hql = "from BdFunc f where f.fc=0 order by f.fuCode ";
		List list = this.getDao().getObjHQL(hql);
		return list;
	}
	
	/**
	 * 根据查询字段和关键字查询记录列表
	 */
	@Override
	public List getListByKey(String key, String keyword, PageObject pageobject, Short mis) {
		String pageHql = null;
		String countHql = null;
		if (mis == null)
			mis = 0;
		// A key that fails the [\w.]+ pattern, or a blank keyword, falls back to listing every
		// record for mis.
		if (key != null && key.matches("[\\w.]+") && keyword.trim().length() > 0) {
			// 按关键字查询记录列表
			pageHql = new StringBuilder("from BdFunc f where f.").append(key)
					.append(" like '%").append(escapeHql(keyword)).append("%' and f.sysMis.mis=")
					.append(mis).append(" order by f.fuCode").toString();
			// 查询记录条数
			countHql = new StringBuilder("select count(*) from BdFunc f where f.")
					.append(key).append(" like '%").append(escapeHql(keyword))
					.append("%' and f.sysMis.mis=").append(mis).toString();
		} else {
			// 查询全部记录列表
			pageHql = new StringBuilder("from BdFunc f where f.sysMis.mis=").append(mis)
					.append(" order by f.fuCode").toString();
			// 查询记录条数
			countHql = new StringBuilder(
					"select count(*) from BdFunc f  where f.sysMis.mis=")
					.append(mis).toString();

		}
		// 设置资料条数
		List resultList = this.getDao().getObjHQL(countHql);
		// The total from the count query is stored on pageobject before the page query runs.
		int Count = ((Integer) resultList.get(0)).intValue();
		pageobject.setRowCount(Count);
		// 按指定条数获取记录结果集
		return this.getDao().getPageObjHQL(pageHql, pageobject);
	}
	
	public List getList(Short mis) {
		String hql = null;
		// mis is appended as given here, with no default to 0 as in getListByKey.
		hql = new StringBuilder("from BdFunc f where f.sysMis.mis=").append(mis)
				.append(" order by f.fuCode").toString();
		return this.getDao().getObjHQL(hql);
	}

	@Override
	public void update(BdFunc Func, String oldCode) {
		String code = Func.getFuCode().trim();
		if (code.trim().length() > 2) {
			String dispname = "";
			String sname;
			// nlen steps over each proper ancestor prefix: 2, 4, up to length minus 2. For code
			// "010203" with "01" named A, "0102" named B and own name C, displayname becomes
			// "A/B/C"; an ancestor that is not found leaves an empty segment, as in "A//C".
			for (int nlen = 2; nlen <= code.trim().length() - 2; nlen += 2) {
				sname = "";
				BdFunc tempbean = findByCode(code.substring(0, nlen));
				if (!dispname.equals(""))
					dispname = new StringBuilder(String.valueOf(dispname)).append("/")
							.toString();
				if (tempbean != null)
					sname = tempbean.getFuName().trim();
				dispname = new StringBuilder(String.valueOf(dispname)).append(sname)
						.toString();
			}
			Func.setDisplayname(new StringBuilder(String.valueOf(dispname))
					.append("/").append(Func.getFuName().trim()).toString());
		} else
			Func.setDisplayname(Func.getFuName());
		this.dao.updateObject(Func);
		if (code.length() > 2) {
			// Once the record is saved, the direct parent gets fu_end=0 because it now has a
			// child; the code is bound as a parameter, so it needs no escaping.
			String sql = "update bd_func set fu_end=0 where fu_code=?";
			// 更新父节点资料状态
			this.dao.getJdbcTemplate().update(sql, new Object[] { code.substring(0, code.length() - 2) });
			// An enabled record enables its chain upward: for "010203" the loop sets fc=0 on
			// "0102", then "01", each only if its fu_end is 0, and leaves code at two characters.
			if (Func.getFc().shortValue() == 0) {
				while (code.length() > 2) {
					// 将所有父关联资料设置为启用
					sql = "update bd_func set fc=0 where fu_code like ? and fu_end=0 ";
					// 更新父节点资料状态
					this.dao.getJdbcTemplate().update(sql, new Object[] { code.substring(0, code.length() - 2) });
					code = code.substring(0, code.length() - 2);
				}
			}
		}
		// The comparison uses code as the loop above left it. The prefix query also matches the
		// old parent row itself, so a count of 1 or less means it has no child left and it is
		// marked fu_end=1.
		if (!oldCode.equals(code) && oldCode.length() > 2) {
			String hql = new StringBuilder("select count(*) from BdFunc f where f.fuCode like '")
					.append(escapeHql(oldCode.substring(0, oldCode.length() - 2))).append("%'")
					.toString();
			List resultList = this.getDao().getObjHQL(hql);
			Integer Count = ((Integer) resultList.get(0)).intValue();
			if (Count <= 1) {
				String sql = "update bd_func set fu_end=1 where fu_code=?";
				// 更新父节点资料状态
				this.dao.getJdbcTemplate().update(sql, new Object[] { oldCode.substring(0, oldCode.length() - 2) });
			}
		}		
	}

	/**
	 * 判断结构性质是否可修改
	 */
	@Override
	public boolean getOprFc(BdFunc Func) {
		if (Func == null)
			return false;
		// Counts enabled records, other than this one, whose fuCode starts with this code, that is
		// its descendants; true only when none of them is enabled.
		String hql = new StringBuilder("select count(*) from BdFunc f where f.fuCode like '")
				.append(escapeHql(Func.getFuCode().trim())).append("%' and f.funcid<>'")
				.append(escapeHql(Func.getFuncid())).append("'").append(" and f.fc=0 ")
				.toString();
		List resultList = this.getDao().getObjHQL(hql);
		int Count = ((Integer) resultList.get(0)).intValue();
		if (Count == 0)
			return true;
		return false;
	}

	@Override
	public short getCurrentLevel(BdFunc Func) {
		String code = Func.getFuCode().trim();
		// Level is the parent's level plus one when exactly one parent row is found, otherwise 1;
		// for "0102" under "01" at level 1 the result is 2.
		code = code.substring(0, code.length() - 2);
		List list = this.dao.findByCode(code);
		int nlevel = 1;
		if (list.size() == 1) {
			BdFunc tempbean = (BdFunc) list.get(0);
			nlevel = tempbean.getFuLevel().shortValue() + 1;
		}
		return (short)nlevel;
	}

	@Override
	public void remove(List idList) throws DaoException, RefrenceException {
		BdFunc Func = null;
		if (idList == null || idList.size() <= 0)
			return;
		Iterator it = idList.iterator();
		while (it.hasNext()) {
			String id = it.next().toString();
			// 检查是否被引用
			if (this.getDao().getIsUsed(id)) {
				throw new RefrenceException("记录已被引用,删除操作失败！");
			}
			Func = (BdFunc) this.dao.findByID(id);
			try {
				this.dao.removeObject(Func);
			} catch (DaoException e) {
				throw e;
			}
			String decode = Func.getFuCode().trim();
			if (decode.length() > 2) {
				String hql = new StringBuilder("select count(*) from BdFunc f where f.fuCode like '")
						.append(escapeHql(decode.substring(0, decode.length() - 2))).append("%'")
						.toString();
				List resultList = this.getDao().getObjHQL(hql);
				Integer Count = ((Integer) resultList.get(0)).intValue();
				if (Count <= 1) {
					String sql = "update bd_func set fu_end=1 where fu_code=?";
					// 更新父节点资料状态
					this.dao.getJdbcTemplate().update(sql, new Object[] { decode.substring(0, decode.length() - 2) });
				}
			}
		}
	}

	/**
	 * 返回BdFuncDAO
	 * 
	 * @return BdFuncDAO 返回的BdFuncDAO
	 */
	public BdFuncDAO getDao() {
		return dao;
	}

	/**
	 * 设置BdFuncDAO
	 * 
	 * @param dao
	 *            设置的BdFuncDAO
	 */
	public void setDao(BdFuncDAO dao) {
		this.dao = dao;
	}

	/**
	 * 按代码值查找
	 * 
	 * @param code
	 *            代码值
	 * @return BdFunc
	 */
	@Override
	public BdFunc findByCode(String code) {
		List list = this.dao.findByCode(code);
		if (list == null || list.size() == 0)
			return null;
		BdFunc Func = (BdFunc) list.get(0);
		return Func;
	}

	/**
	 * 按内容查找
	 * 
	 * @param name
	 *            内容
	 * @return BdFunc
	 */
	@Override
	public BdFunc findByName(String name) {
		List list = this.dao.findByName(name);
		if (list == null || list.size() == 0)
			return null;
		BdFunc Func = (BdFunc) list.get(0);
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
		BdFunc Func = null;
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
		BdFunc Func = null;
		Func = this.findByName(name);
		if (Func != null)
			return true;
		return false;
	}

	@Override
	public boolean isExistByCodeID(String code, String id) {
		String hql = new StringBuilder("select count(*) from BdFunc f where f.fuCode='")
				.append(escapeHql(code)).append("' and f.funcid<>'").append(escapeHql(id)).append("'")
				.toString();
		List resultList = this.getDao().getObjHQL(hql);
		int Count = ((Integer) resultList.get(0)).intValue();
		if (Count >= 1)
			return true;
		return false;
	}

	@Override
	public boolean isExistByNameID(String name, String id) {
		String hql = new StringBuilder("select count(*) from BdFunc f where f.fuName='")
				.append(escapeHql(name)).append("' and f.funcid<>'").append(escapeHql(id)).append("'")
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
	 * @return BdFunc
	 */
	@Override
	public BdFunc findByID(String id) {
		return (BdFunc) this.dao.findByID(id);
	}

	/**
	 * 功能编码查找功能ID方法
	 * 
	 * @param fucode
	 *            功能编码
	 * @return 功能ID
	 */
	@Override
	public String getFuncID(String fucode) {
		// A null, blank or unknown code all give an empty string rather than null.
		if (fucode == null)
			return "";
		if (fucode.trim().equals(""))
			return "";
		BdFunc fubean = (BdFunc) this.findByCode(fucode.trim());
		if (fubean == null)
			return "";
		return fubean.getFuncid().trim();
	}
	
	@Override
	public String[] getTemplateMess(BdFunc funcbean, String templateid, String corpid) {
		// 0：流程标志：0使用简化流程，1：使用模板；
		// 1：模板GUID；
		// 2：表单标志：0：不使用表单，1：使用表单
		// 3：表单编码；
		// 4.处理方案中文档办理标志
		// 5.处理方案中统一受理标志
		String[] result = new String[6];
		// These defaults come back unchanged when funcbean is null or fuFlowbz is null or 0.
		result[0] = "0";
		result[1] = "";
		result[2] = "0";
		result[3] = "";
		result[4] = "0";
		result[5] = "0";

		if (funcbean == null)
			return result;
		Short fuFlowbz = funcbean.getFuFlowbz() == null ? 0 : funcbean.getFuFlowbz();
		if (fuFlowbz.equals((short)0))
			return result;
		// 0：流程标志：0使用简化流程，1：使用模板；
		// 1：模板GUID；
		// 2：表单标志：0：不使用表单，1：使用表单
		// 3：表单编码；
		// 4.处理方案中文档办理标志
		// 5.处理方案中统一受理标志
		Short teDoc = 0;
		Short teLock = 0;
		Short refform = 0;
		String formid = "";
		// templateid must not be null, since equals is called on it. An explicit template id takes
		// priority; otherwise the first template returned by getAllUsedByMblb for this corpid is
		// used, and with neither the id slot is left empty.
		OaTemplateManager tempMga = (OaTemplateManager) SpringHelper.getBean("oaTemplateManager");
		OaTemplate tempbean = null;
		if (!templateid.equals(""))
			tempbean = (OaTemplate) tempMga.findByID(templateid);

		List templateList = tempMga.getAllUsedByMblb((short)99, corpid, "sys002");
		if (tempbean == null && templateList != null && templateList.size() > 0)
			tempbean = (OaTemplate) templateList.get(0);

		// A template linked to a SysFormDir sets the form flag to 1 and supplies its formid; a
		// null teLock or teDoc counts as 0.
		if (tempbean != null) {
			SysFormDir dirbean = tempbean.getSysFormDir();
			if (dirbean != null) {
				refform = (short)1;
				formid = dirbean.getFormid().trim();
			}
			teLock = tempbean.getTeLock() == null ? 0 : tempbean.getTeLock();
			teDoc = tempbean.getTeDoc() == null ? 0 : tempbean.getTeDoc();
			templateid = tempbean.getTemplateid().trim();
		} else {
			templateid = "";
		}
		// Slot 0 carries the function's nonzero fuFlowbz, slot 4 takes teDoc and slot 5 takes
		// teLock.
		result[0] = fuFlowbz.toString();
		result[1] = templateid;
		result[2] = refform.toString();
		result[3] = formid;
		result[4] = teDoc.toString();
		result[5] = teLock.toString();
		return result;
	}
}
