/*
 * Manages a company's departments, whose codes form a hierarchy in two-character steps, e.g. 01 is
 * the parent of 0102. Saving a department rebuilds its display names from its ancestors' names,
 * then adjusts the de_end and fc columns of ancestors with JDBC updates. Removal and code changes
 * set de_end back to 1 on a parent left with nothing else under it. Other methods list
 * departments, check code and name uniqueness within a company, build an XML item list, and keep
 * the deputy list as BdDeptlead rows. Queries are HQL strings quoted through escapeLiteral, using
 * the DAO given by setDao.
 */
package com.velrorix.base.pub.business.impl;

import com.velrorix.base.pub.DAO.BdDeptDAO;
import com.velrorix.base.pub.business.BdCorpManager;
import com.velrorix.base.pub.business.BdDeptManager;
import com.velrorix.base.pub.entity.BdCorp;
import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdDeptlead;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 部门管理
 *
 */
public class BdDeptManagerImpl implements BdDeptManager
{
	private BdDeptDAO dao = null;
	/**
	 * 获取Log
	 */
	private static Logger log = LogManager.getLogger(BdDeptManagerImpl.class);

	/**
	 * 获取全部函数集合
	 */
	public List getAll()
	{
		return this.getDao().getObjects(BdDept.class);
	}
	/**
	 * 部门清单
	 */
	public List getListByCorp(String corpid)
	{
		String sql = null;
		// Ordering by deCode puts each parent before its children, because a parent's code is a
		// prefix of theirs.
		sql = new StringBuilder("from BdDept a where a.bdCorp.corpid='").append(escapeLiteral(corpid)).append("' ")
				.append(" order by a.deCode").toString();
		return this.getDao().getObjHQL(sql);
	}
	/**
	 * 部门清单，fcbz=0时只取未封存的部门
	 */
	
	public List getUsedListByCorp(String corpid, String fcbz)
	{
		String sql = null;
		sql = new StringBuilder("from BdDept a where a.bdCorp.corpid='").append(escapeLiteral(corpid)).append("'").toString();
		// fcbz must not be null. Only the text 0 adds the fc=0 filter; any other value returns
		// sealed and unsealed departments alike.
		if (fcbz.equals("0")) sql = new StringBuilder(sql).append(" and a.fc=0 ").toString();
		sql = new StringBuilder(sql).append(" order by a.deCode").toString();
		return this.getDao().getObjHQL(sql);
	}
	/**
	 * 未封存且deSwright=1的部门清单
	 */
	public  List getUsedSwListByCorp(String corpid)
	{
		String sql = null;
		// Adds deSwright=1 on top of the unsealed filter.
		sql = new StringBuilder("from BdDept a where a.bdCorp.corpid='").append(escapeLiteral(corpid)).append("'")
				.append(" and a.fc=0 and a.deSwright=1 order by a.deCode").toString();
		return this.getDao().getObjHQL(sql);
	}
	public List getUserNotUsed(BdUser userbean)
	{
		List result = null;
		return result;

	}
	/**
	 * 重新生成全部部门的显示名称
	 */
	public void updateNameAll()
	{
		// Each department is saved with its own code as oldCode, so the code-change step at the
		// end of update runs only when the unsealing loop there has shortened its working copy of
		// the code.
		List list = this.getAll();
		if (list == null || list.size() <= 0) { return; }
		Iterator pairs = list.iterator();
		while (pairs.hasNext())
		{
			BdDept func = (BdDept) pairs.next();
			this.update(func, func.getDeCode().trim());
		}
	}
	/**
	 * 新增或更新函数
	 */
	public void update(BdDept Func, String oldCode)
	{
		// The code is trimmed and read in two-character levels. The company is fetched through the
		// Spring bean bdCorpManager only for its name, which stays empty when the company is not
		// found.
		String decode = Func.getDeCode().trim();
		BdCorpManager corpMga = (BdCorpManager) SpringHelper.getBean("bdCorpManager");
		BdCorp corpbean = corpMga.findByID(Func.getBdCorp().getCorpid());
		String corpName = "";
		if (corpbean != null) corpName = corpbean.getCoName().trim();
		String sql;
		if (decode.trim().length() > 2)
		{
			String dispname = "";
			String sname = "";
			// Collects the name of every proper ancestor. For code 010203 it looks up 01 and then
			// 0102, giving A/B when those are named A and B, so dispname1 becomes A/B/name and
			// dispname2 Corp/A/B/name. nlen stops two characters short of the full code, so the
			// department's own name is added once, after the loop.
			for (int nlen = 2; nlen <= (decode.trim().length() - 2); nlen = nlen + 2)
			{
				sname = "";
				sname = this.dao.getNameByCode(decode.substring(0, nlen), Func.getBdCorp().getCorpid());
				if (!dispname.equals("")) dispname = new StringBuilder(dispname).append("/").toString();
				dispname = new StringBuilder(dispname).append(sname).toString();
			}
			Func.setDispname1(new StringBuilder(dispname).append("/").append(Func.getDeName().trim()).toString());
			Func.setDispname2(new StringBuilder(corpName).append("/").append(dispname).append("/")
					.append(Func.getDeName().trim()).toString());
		}
		else
		{
			// A code of two characters or fewer has no ancestors, so dispname1 is the plain
			// untrimmed name and dispname2 only adds the company name in front.
			Func.setDispname1(Func.getDeName());
			Func.setDispname2(new StringBuilder(corpName).append("/").append(Func.getDeName().trim()).toString());
		}
		this.dao.updateObject(Func);

		if (decode.length() > 2)
		{
			// The direct parent, which is the code minus its last two characters, gets de_end=0
			// because it now has a child.
			sql = "update bd_dept set de_end=0 where de_code=? and corpid=?";
			this.dao.getJdbcTemplate().update(sql,
					new Object[] { decode.substring(0, decode.length() - 2), Func.getBdCorp().getCorpid() });
			
			// When this department is unsealed (fc 0), its ancestors with de_end=0 are unsealed
			// too. For 010203 the loop updates 0102 and then 01, and stops at two characters. The
			// pattern holds no wildcard, so like matches the exact code. getFc must not be null
			// here.
			if (Func.getFc().shortValue() == (short) 0)
			{
				while (decode.length() > 2)
				{
					sql = "update bd_dept set fc=0 where de_code like ? and de_end=0  and corpid=?";
					this.dao.getJdbcTemplate().update(sql,
							new Object[] { decode.substring(0, decode.length() - 2), Func.getBdCorp().getCorpid() });
					// This shortens decode itself, so after the loop decode holds the
					// two-character root, and the comparison with oldCode below uses that value.
					decode = decode.substring(0, decode.length() - 2);
				}
			}
		}
		
			
		// When the code changed and the old code had a parent, that parent is checked. The count
		// covers every code in this company that starts with the old parent's code, the parent
		// included, so a count of 1 or less means nothing remains under it and it gets de_end=1.
		// For oldCode 0105 the prefix is 01.
		if (!oldCode.equals(decode) && oldCode.length() > 2)
		{
			int Count = 0;
			List nRs;
			String countSql;
			countSql = new StringBuilder("select count(*) from BdDept f where f.deCode like '")
					.append(escapeLiteral(oldCode.substring(0, oldCode.length() - 2))).append("%'").append(" and f.bdCorp.corpid='")
					.append(escapeLiteral(Func.getBdCorp().getCorpid().trim())).append("'").toString();
			nRs = this.getDao().getObjHQL(countSql);
			Count = (Integer) nRs.get(0);
			if (Count <= 1)
			{
				sql = "update bd_dept set de_end=1 where de_code=? and corpid=?";
				this.dao.getJdbcTemplate().update(sql,
						new Object[] { oldCode.substring(0, oldCode.length() - 2), Func.getBdCorp().getCorpid().trim() });
				log.info(sql);
			}
		}
			
	}
	/**
	 * 检查下级部门处理状态是否一致
	 */
	public boolean getOprFc(BdDept Func)
	{
		// Counts the other unsealed departments of the same company whose code starts with this
		// one, which are its descendants; the result is true only when there are none. A null
		// department gives false.
		if(Func==null) return false;
		String countSql = new StringBuilder("select count(*) from BdDept f where f.deCode like '")
				.append(escapeLiteral(Func.getDeCode().trim()))
				.append("%' and f.deptid<>'").append(escapeLiteral(Func.getDeptid())).append("'")
				.append(" and f.fc=0 and corpid='").append(escapeLiteral(Func.getBdCorp().getCorpid())).append("'").toString();
		List nRs = this.getDao().getObjHQL(countSql);
		int Count = (Integer) nRs.get(0);
		if (Count == 0) return true;
		return false;
	}
	/**
	 * 获取当前级别
	 */
	public short getCurrentLevel(BdDept dept)
	{
		String decode = dept.getDeCode().trim();
		// The parent's code is this code minus two characters, so the code needs at least two
		// characters. For example, 0102 finds 01 at level 1 and returns 2, and a code whose parent
		// is not found gets level 1.
		decode = decode.substring(0, decode.length() - 2);
		String sql = new StringBuilder("from BdDept f where f.deCode='").append(escapeLiteral(decode))
				.append("' and f.bdCorp.corpid='").append(escapeLiteral(dept.getBdCorp().getCorpid())).append("'").toString();
		@SuppressWarnings("unchecked")
		List list = this.getDao().getObjHQL(sql);
		int nlevel = 1;
		if (list.size() >= 1)
		{
			BdDept tempbean = (BdDept) list.get(0);
			nlevel = tempbean.getDeLevel().shortValue() + 1;
		}
		return (short) nlevel;
	}

	/**
	 * 删除部门
	 */
	public void remove(List idList) throws DaoException, RefrenceException
	{
		if (idList == null || idList.size() <= 0) { return; }
		Iterator it = idList.iterator();
		while (it.hasNext())
		{
			String id = (String) it.next().toString().trim();
			// 判断是否已被引用
			if (this.getDao().getIsUsed(id)) { throw new RefrenceException("记录已被引用,删除操作失败！"); }
			BdDept Func = (BdDept) this.dao.findByID(id);

			try
			{
				this.dao.removeObject(Func);
			}
			catch (DaoException e)
			{
				throw e;
			}
			
			// After removal the removed entity still gives its code and company. The parent's
			// subtree is counted as in update, and if only the parent remains it is marked
			// de_end=1 again.
			String decode = Func.getDeCode().trim();
			if (decode.length() > 2)
			{
				String countSql = new StringBuilder("select count(*) from BdDept f where f.deCode like '")
						.append(escapeLiteral(decode.substring(0, decode.length() - 2))).append("%'")
						.append(" and f.bdCorp.corpid='").append(escapeLiteral(Func.getBdCorp().getCorpid().trim())).append("'").toString();
				List nRs = this.getDao().getObjHQL(countSql);
				Integer Count = (Integer) nRs.get(0);
				if (Count <= 1)
				{
					String sql = "update bd_dept set de_end=1 where de_code=? and corpid=?";
					this.dao.getJdbcTemplate().update(sql,
							new Object[] { decode.substring(0, decode.length() - 2), Func.getBdCorp().getCorpid().trim() });
					log.info(sql);
				}
			}
				
		}
	}

	/**
	 * 获取BdDeptDAO
	 * @return
	 */
	public BdDeptDAO getDao()
	{
		return this.dao;
	}

	/**
	 * 设置BdDeptDAO
	 * @param dao
	 */
	public void setDao(BdDeptDAO dao)
	{
		this.dao = dao;
	}

	/**
	 * 通过Code查找对象
	 */
	public BdDept findByCode(String decode) throws NoRecordException, MoreRecordException, InvalidException
	{
		// Exactly one match is required: none gives NoRecordException, several give
		// MoreRecordException, and a null entry gives InvalidException.
		List list = this.dao.findByCode(decode);
		if (list == null || list.size() == 0) { throw new NoRecordException(); }
		if (list.size() > 1) { throw new MoreRecordException(); }
		BdDept Func = (BdDept) list.get(0);
		if (Func != null) { return Func; }
		throw new InvalidException();

	}
	/**
	 * 通过Name查找对象
	 */
	public BdDept findByName(String fuName) throws NoRecordException, MoreRecordException, InvalidException
	{
		// Same rules as findByCode, applied to the name.
		List list = this.dao.findByName(fuName);
		if (list == null || list.size() == 0) { throw new NoRecordException(); }
		if (list.size() > 1) { throw new MoreRecordException(); }
		BdDept Func = (BdDept) list.get(0);
		if (Func != null) { return Func; }
		throw new InvalidException();
	}
	/**
	 * 判断函数代码是否存在 pkFunc函数代码
	 */
	public boolean isExistByCode(String pkFunc, String corpid)
	{
		int Count = 0;
		String countSql;
		// The code and company id are trimmed before quoting, so a null argument throws before any
		// query runs. The result is true when at least one department of the company has this
		// code.
		countSql = new StringBuilder("select count(*) from BdDept f where f.deCode='").append(escapeLiteral(pkFunc.trim()))
				.append("'  and f.bdCorp.corpid='").append(escapeLiteral(corpid.trim())).append("'").toString();
		Count = this.getDao().getRecordCount(countSql);
		if (Count >= 1) { return true; }
		return false;
	}
	/**
	 * 判断函数名称是否存在 co_name函数名称
	 */
	public boolean isExistByName(String co_name, String corpid)
	{
		int Count = 0;
		String countSql;
		countSql = new StringBuilder("select count(*) from BdDept f where f.deName='").append(escapeLiteral(co_name.trim()))
				.append("'  and f.bdCorp.corpid='").append(escapeLiteral(corpid.trim())).append("'").toString();
		Count = this.getDao().getRecordCount(countSql);
		if (Count >= 1) { return true; }
		return false;
	}
	/**
	 * 判断函数代码是否存在 pkFunc函数代码
	 */
	public boolean isExistByCodeID(String pkFunc, String id, String corpid)
	{
		int Count = 0;
		String countSql;
		// Excludes the department with this id, so editing a department does not collide with its
		// own record.
		countSql = new StringBuilder("select count(*) from BdDept f where f.deCode='").append(escapeLiteral(pkFunc.trim()))
				.append("' and f.deptid<>'").append(escapeLiteral(id.trim())).append("' and f.bdCorp.corpid='")
				.append(escapeLiteral(corpid.trim())).append("'").toString();
		Count = this.getDao().getRecordCount(countSql);
		if (Count >= 1) { return true; }
		return false;
	}
	/**
	 * 判断函数名称是否存在 co_name名称
	 */
	@SuppressWarnings("unchecked")
	public boolean isExistByNameID(String co_name, String id, String corpid)
	{
		int Count = 0;
		List nRs;
		String countSql;
		countSql = new StringBuilder("select count(*) from BdDept f where f.deName='").append(escapeLiteral(co_name.trim()))
				.append("' and f.deptid<>'").append(escapeLiteral(id.trim())).append("' and f.bdCorp.corpid='")
				.append(escapeLiteral(corpid.trim())).append("'").toString();
		// Runs the count through getObjHQL and reads the first row as an Integer, where the other
		// checks use getRecordCount. Any positive count means another department already has the
		// name.
		nRs = this.getDao().getObjHQL(countSql);
		Count = (Integer) nRs.get(0);
		if (Count > 0) { return true; }
		return false;
	}

	/**
	 * 通过id查找对象
	 */
	public BdDept findByID(String id)
	{
		return (BdDept) this.dao.findByID(id);
	}
	/**
	 * 获取部门树XML，paras[0]为公司id，只含未封存的部门
	 */
	public String getItemsXML(String[] paras)
	{
		String outxml = "";
		// Used as the company id when paras is null or empty, so the query still runs.
		String corpid = "@@@@";
		if (paras != null && paras.length > 0) corpid = paras[0].trim();
		String sql = new StringBuilder("from BdDept a where a.bdCorp.corpid='").append(escapeLiteral(corpid)).append("'")
				.append(" and a.fc=0 order by a.deCode").toString();
		List docList = this.getDao().getObjHQL(sql);
		if (docList != null && docList.size() > 0)
		{
			Iterator docit = docList.iterator();
			while (docit.hasNext())
			{
				BdDept docbean = (BdDept) docit.next();
				// Each unsealed department adds one element, e.g. <sitem svalue='d1' stext='Sales'
				// slevel='2'></sitem>. Elements are joined with no enclosing root, and an empty
				// string means no departments. Only the name goes through stringConvert.outXML.
				outxml = new StringBuilder(outxml).append("<sitem svalue='").append(docbean.getDeptid().trim())
						.append("' stext='").append(stringConvert.outXML(docbean.getDeName().trim())).append("'")
						.append(" slevel='").append(docbean.getDeLevel()).append("'></sitem>").toString();
			}
			return outxml;
		}
		else { return outxml; }
	}
	/**
	 * 获取副职列表
	 * deptid为空时返回null
	 */
	public List getLeadlist(String deptid)
	{
		// Null and empty ids both return null rather than an empty list; results are ordered by
		// the leader's usName.
		if (deptid == null) deptid = "";
		if (deptid.equals("")) { return null; }
		List rtnList = null;
		String sql = new StringBuilder("from BdDeptlead a where a.deptid='").append(escapeLiteral(deptid)).append("'")
				.append(" ").append(" order by a.bdLeader.usName").toString();
		rtnList = this.getDao().getObjHQL(sql);
		return rtnList;
	}

	public void addLeader(String deptid, String userids) throws Exception
	{
		// userids is a list separated by the | character; blank entries are skipped.
		if (deptid == null || userids == null) { throw new Exception("未指定部门或人员,添加操作失败！"); }
		BdDept deptbean = this.findByID(deptid.trim());
		if (deptbean == null) { throw new Exception("未指定部门或人员,添加操作失败！"); }
		String fzrid = "";
		BdUser fzrbean = deptbean.getBdFzr();
		if (fzrbean != null) fzrid = fzrbean.getUserid().trim();
		try
		{
			String[] ids = userids.split("\\|");
			for (int i = 0; i < ids.length; i++)
			{
				if (!ids[i].trim().equals(""))
				{
					// The department head (bdFzr) cannot also be a deputy. Meeting that id throws
					// RuntimeException and ends the loop, after earlier entries have already been
					// passed to updateObject.
					if (fzrid.equals(ids[i].trim())) { throw new RuntimeException(
							"指定人员已设定为部门负责人，无法再加入至副职列表中！"); }
					// isLeader returns true for an existing deputy, so repeats are not saved
					// again. The new row refers to a BdUser that carries only the untrimmed id.
					if (!this.isLeader(deptid, ids[i]))
					{
						BdDeptlead leadbean = new BdDeptlead();
						BdUser leUser = new BdUser();
						leUser.setUserid(ids[i]);
						leadbean.setBdLeader(leUser);
						leadbean.setDeptid(deptid);
						this.dao.updateObject(leadbean);
					}
				}
			}
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	public void removeLeader(String deptid, String userids) throws Exception
	{
		if (deptid == null || userids == null) { throw new Exception("未指定部门或人员,删除操作失败！"); }
		if (deptid.equals("") || deptid.equals("")) { throw new Exception("未指定部门或人员,删除操作失败！"); }
		try
		{
			String[] ids = userids.split("\\|");
			for (int i = 0; i < ids.length; i++)
			{
				if (!ids[i].trim().equals(""))
				{
					// Deletes by user and department over JDBC, one statement per non-blank id; an
					// id that is not a deputy matches no row.
					String sql = "delete from bd_deptlead where userid=? and deptid=?";
					this.dao.getJdbcTemplate().update(sql, new Object[] { ids[i], deptid.trim() });
				}
			}
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * 是否已经是负责人等
	 * @param deptid
	 * @param userid
	 * @return true/false
	 */
	private boolean isLeader(String deptid, String userid)
	{
		// A blank department or user id counts as already present, which makes addLeader skip it.
		if (deptid == null) deptid = "";
		if (deptid.equals("")) { return true; }
		if (userid == null) { return true; }
		if (userid.trim().equals("")) { return true; }
		String sql = new StringBuilder("from BdDeptlead a where a.deptid='").append(escapeLiteral(deptid))
				.append("'").append(" and a.bdLeader.userid='").append(escapeLiteral(userid.trim())).append("'").toString();
		List rtnList = this.getDao().getObjHQL(sql);
		if (rtnList == null) { return false; }
		if (rtnList.size() < 1) { return false; }
		return true;
	}

	/**
	 * Doubles each single quote so the value stays one quoted HQL literal; null passes through and
	 * is appended as the text null.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

}
