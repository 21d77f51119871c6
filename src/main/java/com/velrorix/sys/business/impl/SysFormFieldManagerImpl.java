/*
 * Looks up, saves and deletes SysFormField rows of a form through the injected SysFormFieldDAO.
 * Most lookups build an HQL string filtered by formid and pass it to getObjHQL, escaping the
 * inserted values through quote. They differ only in their fc, fdOwn, fdColdisp and
 * sysField.fdType filters and in sort order. setDao must be called first, because dao starts out
 * null. Removal checks getIsUsed for each id, while deleteByFormID uses a parameterized JDBC
 * delete on the sys_form_field table instead of HQL.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.sys.DAO.SysFormFieldDAO;
import com.velrorix.sys.business.SysFormFieldManager;
import com.velrorix.sys.entity.SysFormField;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.InvalidException;
import com.velrorix.util.exception.MoreRecordException;
import com.velrorix.util.exception.NoRecordException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SysFormFieldManagerImpl implements SysFormFieldManager {

	/**
	 * Set only through setDao, and null until then.
	 */
	private SysFormFieldDAO dao = null;
	private static Logger log = LogManager.getLogger(SysFormFieldManagerImpl.class);
	/*
	 * 取出所有记录
	 */
	public List getAll() {
		return getDao().getObjects(SysFormField.class);
	}

	/**
	 * 根据表单ID,获得字段清单
	 */
	public List getListByDir(String formid) {
		String sql = null;
		// Sorting by fdOwn first puts all fdOwn=0 rows ahead of fdOwn=1 rows, then orders by row
		// and column within each group.
		sql = "from SysFormField a where a.formid='" + quote(formid) + "' " + " order by a.fdOwn,a.fdRow,a.fdCol";
		return getDao().getObjHQL(sql);
	}
	
	/**
	 * 根据表单ID,获得可引用的主表字段
	 */
	public List getUsedMainListByDir(String formid) {
		String sql = null;
		// Same filter as getUsedListByDir but limited to fdOwn=0, so the sort needs no fdOwn key.
		sql = "from SysFormField a where a.formid='" + quote(formid) + "'" + " and a.fc=0" + " and a.fdOwn=0" + " order by a.fdRow,a.fdCol";
		return getDao().getObjHQL(sql);
	}
	
	/**
	 * 根据表单ID,获得可引用的主表数值字段
	 */
	public List getUsedMainNumList(String formid) {
		String sql = null;
		// The a.sysField path makes HQL join the linked system field, so only fields whose fdType
		// is 'N' pass.
		sql = "from SysFormField a where a.formid='" + quote(formid) + "'" + " and a.fc=0" + " and a.fdOwn=0 "
				+ "  and a.sysField.fdType='N'" + " order by a.fdRow,a.fdCol";
		return getDao().getObjHQL(sql);
	}
	
//	根据表单ID,获得可引用的子表数值字段
	public List getUsedChildNumList(String formid) {
		String sql = null;
		sql = "from SysFormField a where a.formid='" + quote(formid) + "'" + " and a.fc=0" + " and a.fdOwn=1 " + " and a.sysField.fdType='N'" + " order by a.fdRow,a.fdCol";
		return getDao().getObjHQL(sql);
	}
	
//	根据表单ID,获得可引用的主表文本字段
	public List getUsedMainTextList(String formid) {
		String sql = null;
		sql = "from SysFormField a where a.formid='" + quote(formid) + "'" + " and a.fc=0" + " and a.fdOwn=0 "
				+ "  and a.sysField.fdType='T'" + " order by a.fdRow,a.fdCol";
		return getDao().getObjHQL(sql);
	}

//	根据表单ID,获得可引用的子表文本字段
	public List getUsedChildTextList(String formid) {
		String sql = null;
		sql = "from SysFormField a where a.formid='" + quote(formid) + "'" + " and a.fc=0" + " and a.fdOwn=1 " + " and a.sysField.fdType='T'" + " order by a.fdRow,a.fdCol";
		return getDao().getObjHQL(sql);
	}

	/**
	 * 根据表单ID,获得可引用的子表字段
	 */
	public List getUsedChildListByDir(String formid) {
		String sql = null;
		sql = "from SysFormField a where a.formid='" + quote(formid) + "'" + " and a.fc=0" + " and a.fdOwn=1" + " order by a.fdRow,a.fdCol";
		return getDao().getObjHQL(sql);
	}
	
	/**
	 * 根据表单ID,获得可引用的字段清单
	 */
	public List getUsedListByDir(String formid) {
		String sql = null;
		sql = "from SysFormField a where a.formid='" + quote(formid) + "'" + " and a.fc=0" + " order by a.fdOwn,a.fdRow,a.fdCol";
		return getDao().getObjHQL(sql);
	}
	
	/**
	 * 列表显示字段清单
	 */
	public List getDispListByDir(String formid) {
		String sql = null;
		sql = "from SysFormField a where a.formid='" + quote(formid) + "'" + " and a.fc=0"
				+ " and a.fdColdisp=1 " + " and a.fdOwn=0 order by a.fdRow,a.fdCol";
		return getDao().getObjHQL(sql);
	}
	
	/*
	 * 取出表单所有可以引用的数字类型的字段列表
	 */
	public List getUsedNumList(String formid) {
		// Delegates with fcbz "0", so the result holds fdType N fields with fc=0 from both fdOwn
		// groups.
		return getList(formid, "N", "0");
	}
	
	
	/**
	 * @param formid 表单ID
	 * @param fdType 字段类型(N:数字,T:文字)
	 * @param fcbz 标志(0:只取fc=0的字段)
	 * @return 排序后的查询结果
	 */
	public List getList(String formid, String fdType, String fcbz) {

		// A null formid yields null rather than an empty list.
		if (formid == null) {
			return null;
		}

		// Null or blank fdType and fcbz fall back to "N" and "0". For example, getList(id, " ",
		// null) queries numeric fields with fc=0.
		if (fdType == null) {
			fdType = "N";
		}

		if (fdType.trim().equals("")) {
			fdType = "N";
		}

		if (fcbz == null) {
			fcbz = "0";
		}

		if (fcbz.trim().equals("")) {
			fcbz = "0";
		}

		String sql = null;
		sql = "from SysFormField a where a.formid='" + quote(formid.trim()) + "'" +
		" and a.sysField.fdType='" + quote(fdType.trim().toUpperCase()) + "'";
		// Any other fcbz drops the fc filter and returns fields of every fc value. fcbz is
		// compared untrimmed, so " 0 " also drops it.
		if (fcbz.equals("0")) {
			sql = sql + " and a.fc=0";
		}
		sql = sql + " order by a.fdOwn,a.fdRow,a.fdCol";
		return getDao().getObjHQL(sql);
	}

	/**
	 * 更新对象
	 * 
	 * @param formField
	 */
	public void update(SysFormField formField) {
		dao.updateObject(formField);
	}

	/**
	 * 添加对象
	 * 
	 * @param formField
	 */
	public void add(SysFormField formField) {
		// Adding goes through updateObject, the same DAO call that update uses.
		dao.updateObject(formField);
	}

	/**
	 * 删除对象
	 * 
	 * @param idList
	 * @throws DaoException
	 * @throws RefrenceException 
	 */
	public void remove(List idList) throws DaoException, RefrenceException {
		// A null or empty list does nothing.
		if(idList!=null && idList.size()>0){
			for(Iterator it=idList.iterator(); it.hasNext();){
				String id = it.next().toString().trim();
				SysFormField formField = dao.findByID(id);
				// The reference check is scoped by the formid of the loaded field.
				if(getDao().getIsUsed(id,formField.getFormid().trim())){
					// Throwing ends the loop, so ids earlier in the list are already removed and
					// later ones are left untouched.
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}
				try {
					dao.removeObject(formField);
				} catch (DaoException e) {
					throw e;
				}
			}
		}
	}

	public SysFormFieldDAO getDao() {
		return dao;
	}

	public void setDao(SysFormFieldDAO dao) {
		this.dao = dao;
	}

	/**
	 * 按名称查找唯一的表单字段
	 */
	public SysFormField findByName(String fuName) throws NoRecordException, MoreRecordException, InvalidException {
		List list = dao.findByName(fuName);
		// Only a result of exactly one element is returned. An empty or null result gives
		// NoRecordException, and two or more give MoreRecordException.
		if (list == null || list.size() == 0) {
			throw new NoRecordException();
		}
		if (list.size() > 1) {
			throw new MoreRecordException();
		}
		SysFormField formField = (SysFormField) list.get(0);
		// A null element in the single slot gives InvalidException.
		if(formField != null){
			return formField;
		}else{
			throw new InvalidException();
		}
	}

	/**
	 * 判断字段名序号是否已存在
	 */
	public boolean isExistByName(String co_name, String formid) {
		// Both arguments are trimmed, so a null argument throws NullPointerException. Any count of
		// one or more means the name is taken within the form.
		String sql = "select count(*) from SysFormField f" + " where f.fdName='" + quote(co_name.trim()) + "' "
				+ " and f.formid='" + quote(formid.trim()) + "'";
		int count = getDao().getRecordCount(sql);
		if (count >= 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 用于修改时检查字段名序号是否已存在
	 */
	public boolean isExistByNameID(String co_name, String id, String formid) {
		// Excluding the edited field by fieldid means keeping its current name is not reported as
		// a duplicate.
		String sql = "select count(*) from SysFormField f" + " where f.fdName='" + quote(co_name.trim()) + "'"
				+ " and f.fieldid<>'" + quote(id.trim()) + "'"
				+ " and f.formid='" + quote(formid.trim()) + "'";
		List result = getDao().getObjHQL(sql);
		// Unlike isExistByName, this reads the count from the first element of the getObjHQL
		// result, cast to Integer.
		int count = ((Integer)result.get(0)).intValue();
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public SysFormField findByID(String id) {
		return dao.findByID(id);
	}

	/**
	 * 删除
	 */
	public void deleteByFormID(String formid) {
		// A null or empty formid returns without touching the database.
		if ((formid==null) || (formid.equals("")) == true) return;
		String sql = "";
        sql = "delete from sys_form_field where formid=?";
        // formid is bound to the ? parameter rather than passed through quote.
        dao.getJdbcTemplate().update(sql, new Object[] { formid });
	}
	
	/**
	 * 根据表单ID和系统字段ID查找表单字段
	 */
	public SysFormField findByFormid(String formid, String sys_fieldid) {
		if(formid==null) return null;
		
		if(sys_fieldid==null) return null;
		
		String sql = null;
		// Matches by the linked system field's id. If several rows match, the first one the
		// unordered query returns is used.
		sql = "from SysFormField a where a.formid='"+quote(formid.trim())+"'"+" and a.sysField.fieldid='"+quote(sys_fieldid.trim())+"'";

		List fieldList = getDao().getObjHQL(sql);
		// Null or empty results both yield null.
		if(fieldList==null) return null;
		if(fieldList.size()<1) return null;
		return (SysFormField)fieldList.get(0);
	}

	private static String quote(String value) {
		// Doubles each single quote, so O'Neil becomes O''Neil inside the quoted HQL literal. Null
		// passes through and is concatenated as the text "null".
		if (value == null) return null;
		return value.replaceAll("'", "''");
	}
	
	
}
