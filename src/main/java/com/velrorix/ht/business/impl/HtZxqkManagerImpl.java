/*
 * Reads, updates and deletes execution records (HtZxqk) that belong to one contract header
 * (HtHtbasedoc), and renders a contract's records as an XML fragment. Reads run HQL through the
 * injected dao. update, updateQxend, updateQxbdend and remove each end by fetching the
 * htHtbasedocManager bean and passing the contract key to updateHtYczt, so the header is refreshed
 * after every child change. getListXmlCard takes its rows from getListByMainID and builds each
 * cell with getBeanXml. The dao must be injected through setDao before any other method runs.
 */
package com.velrorix.ht.business.impl;

import com.velrorix.ht.DAO.HtZxqkDAO;
import com.velrorix.ht.business.HtHtbasedocManager;
import com.velrorix.ht.business.HtZxqkManager;
import com.velrorix.ht.entity.HtZxqk;
import com.velrorix.pub.business.PubFjManager;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dataConvert;
import com.velrorix.util.doubleFunc;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;
import com.velrorix.util.stringConvert;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 合同执行情况
 */
public class HtZxqkManagerImpl implements HtZxqkManager {

	/**
	 * Stays null until setDao is called, and every query and write here goes through it.
	 */
	private HtZxqkDAO dao = null;

	@SuppressWarnings("unchecked")
	public List getAll() {
		return getDao().getObjects(HtZxqk.class);
	}

	@SuppressWarnings("unchecked")
	public List getListByMainID(String mainid) {
		// Rows come back sorted by zxDate, then by ts for equal dates. String.valueOf turns a null
		// mainid into the text null, so the query looks up that key instead of throwing.
		String sql = null;
		// 转义单引号，防止注入
		sql = "from HtZxqk a where a.htHtbasedoc.pkHtbasedoc='" + String.valueOf(mainid).replace("'", "''") + "'  order by a.zxDate,a.ts";
		return this.getDao().getObjHQL(sql);
	}

	/**
	 * Uses the same filter as getListByMainID but orders by ts alone and ignores zxDate.
	 */
	@SuppressWarnings("unchecked")
	public List getListByMainIDts(String mainid) {
		String sql = null;
		// 转义单引号，防止注入
		sql = "from HtZxqk a where a.htHtbasedoc.pkHtbasedoc='" + String.valueOf(mainid).replace("'", "''") + "'  order by a.ts";
		return this.getDao().getObjHQL(sql);
	}

	public void update(HtZxqk zxqk) {
		// The row is saved before the header is refreshed, and its zxDate is passed along. The
		// row's htHtbasedoc must be set, or this throws a NullPointerException.
		this.dao.updateObject(zxqk);
		HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		baseMga.updateHtYczt(zxqk.getHtHtbasedoc().getPkHtbasedoc(), zxqk
				.getZxDate());
	}

	public void updateQxend(String pkHtbasedoc) {
		// Removes this contract's rows whose zx_htend is 4 through plain JDBC, then refreshes the
		// header with no date.
		String sql = "delete from ht_zxqk where  pk_htbasedoc=? and zx_htend=4";
		this.dao.getJdbcTemplate().update(sql, new Object[] { pkHtbasedoc });
		HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		baseMga.updateHtYczt(pkHtbasedoc, null);

	}

	public void updateQxbdend(String pkHtbasedoc) {
		// Works the same as updateQxend but deletes rows whose zx_htend is 5.
		String sql = "delete from ht_zxqk where  pk_htbasedoc=? and zx_htend=5";
		this.dao.getJdbcTemplate().update(sql, new Object[] { pkHtbasedoc });
		HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper
				.getBean("htHtbasedocManager");
		baseMga.updateHtYczt(pkHtbasedoc, null);

	}

	@SuppressWarnings("unchecked")
	public void remove(List idList, HttpServletRequest request) throws DaoException,
			RefrenceException {
		// Ids are handled one at a time. The first id that getIsUsed reports as referenced throws,
		// and the ids before it in the list have already been removed during this call.
		if (idList != null && idList.size() > 0) {
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				String id = it.next().toString().trim();
				if (getDao().getIsUsed(id)) {
					throw new RefrenceException("记录已被引用,删除操作失败！");
				} else {
					// Loaded before deletion so its contract key is still at hand for updateHtYczt
					// afterwards.
					HtZxqk zxqk = dao.findByID(id);
					try {
						this.dao.removeObject(zxqk);
						// 删除该单元的附件
					    PubFjManager fjMga = (PubFjManager) SpringHelper
							.getBean("pubFjManager");
						// Deletes the attachments filed under the category ht_fj with this
						// record's id.
						fjMga.deleteFj("ht_fj", id, request);
						HtHtbasedocManager baseMga = (HtHtbasedocManager) SpringHelper.getBean("htHtbasedocManager");
						baseMga.updateHtYczt(zxqk.getHtHtbasedoc().getPkHtbasedoc(),null);
					} catch (DaoException e) {
						throw e;
					}
				}
			}
		}
	}

	public HtZxqkDAO getDao() {
		return dao;
	}

	public void setDao(HtZxqkDAO dao) {
		this.dao = dao;
	}

	public HtZxqk findByID(String id) {
		return dao.findByID(id);
	}

	public String getListXmlCard(String mainid) {
		List<HtZxqk> lFunc = this.getListByMainID(mainid);
		// Example: two rows give <zxqk_rows>2</zxqk_rows><zxqkTable><cell ...></cell><cell
		// ...></cell></zxqkTable>. With no rows the count is 0 and the table is empty.
		String tempxml = "<zxqk_rows>" + lFunc.size() + "</zxqk_rows>";
		tempxml += "<zxqkTable>";
		if (lFunc != null && lFunc.size() > 0) {
			HtZxqk func;
			Iterator pairs = lFunc.iterator();
			while (pairs.hasNext()) {
				func = (HtZxqk) pairs.next();
				tempxml += getBeanXml(func);
			}
		}
		tempxml += "</zxqkTable>";
		return tempxml;
	}

	public String getBeanXml(HtZxqk func) {
		String temp_xml = "";
		if (func != null) {
			// Text fields are trimmed, a null becomes an empty string, and outXML escapes the
			// result. zxWcjt is formatted to two decimals, and pkZxqk is trimmed but not escaped.
			// A null record yields an empty string.
			temp_xml = "<cell" + " pkZxqk='" + func.getPkZxqk().trim() + "'"
					+ " zxNote='" + stringConvert.outXML(func.getZxNote() == null ? "" : func.getZxNote()
							.trim())
					+ "'"
					+ " zxYcsm='"
					+ stringConvert.outXML(func.getZxYcsm() == null ? "" : func.getZxYcsm().trim())
					+ "'"
					+ " zxWcjt='" + doubleFunc.dToString(func.getZxWcjt(), 2)
					+ "'" + " zxDate='"
					+ dataConvert.getParaValueDTOS(func.getZxDate()) + "'"
					+ "></cell>";
		}
		return temp_xml;
	}

}
