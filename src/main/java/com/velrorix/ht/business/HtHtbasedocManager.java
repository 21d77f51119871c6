/*
 * Declares the operations on HtHtbasedoc records: editing and removal, a filtered and paged list,
 * per-user statistics and summaries, and several single-record updates. Of the getSummary and
 * getHttj methods that take a flag, all but getSummaryBnlj and getHttjByBusi also take a year.
 */
package com.velrorix.ht.business;

import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.ht.DAO.HtHtbasedocDAO;
import com.velrorix.ht.entity.HtHtbasedoc;
import com.velrorix.util.PageObject;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface HtHtbasedocManager {

	public abstract HtHtbasedocDAO getDao();

	public abstract void setDao(HtHtbasedocDAO dao);

	public abstract void update(HtHtbasedoc HtHtbasedoc);

	public abstract void remove(List listIds, HttpServletRequest request)
			throws DaoException, RefrenceException;

	/**
	 * sfzh, sfzb, mingeq and maxgeq are boxed types, so callers can pass null; paging state
	 * travels in oPage, and sorting travels in sortField and sortValue.
	 */
	public abstract List getList(BdUser user, String httslx, String csfs,
			String sfywcsf, String sfyxjf, String sfwj, Short sfzh, Short sfzb,
			String htlx, String sftjtz, String sfsblxz, String sfhzw,
			Double mingeq, Double maxgeq, String ssqy, String search,
			String sortField, String sortValue, String ywy, String khjl,
			PageObject oPage, String jhid, String pdmfrom, String pdmto);

	public abstract List getListByHttype(BdUser user, String httype,
			int state, int flag, String names, String pkid);

	public abstract List getZhtList(String mainID);

	public abstract List getHttjByBusi(BdUser user, int flag);

	/**
	 * The summaries come back as double arrays rather than as lists.
	 */
	public abstract double[] getSummaryBnlj(BdUser user, int flag);

	public abstract double[] getSummaryBylj(BdUser user, int nYear, int flag);

	public abstract double[] getSummaryBydq(BdUser user, int nYear, int flag);

	public abstract double[] getSummaryBydjs(BdUser user, int nYear, int flag);

	public abstract double[] getSummaryYqwjs(BdUser user, int nYear, int flag);

	public abstract List getHttjBydq(BdUser user, int nYear, int flag);

	public abstract List getHttjByyjs(BdUser user, int nYear, int flag);

	/**
	 * These two counts take only the user, with no year and no flag.
	 */
	public abstract int getHttjYchts(BdUser user);

	public abstract int getHttjWaqzzhts(BdUser user);

	public abstract List getHttjYqwjs(BdUser user, int nYear, int flag);

	public abstract HtHtbasedoc findByID(String ID);

	public abstract HtHtbasedoc findHtSpbByID(String ID);

	public abstract void updateHtMoney(String ID);

	public abstract void updateHtYczt(String ID, Date ngzsj);

	/**
	 * Takes the same first twenty parameters as getList, in the same order, leaves out oPage,
	 * jhid, pdmfrom and pdmto, and returns a String.
	 */
	public abstract String getTjhzXml(BdUser user, String httslx, String csfs,
			String sfywcsf, String sfyxjf, String sfwj, Short sfzh, Short sfzb,
			String htlx, String sftjtz, String sfsblxz, String sfhzw,
			Double mingeq, Double maxgeq, String ssqy, String search,
			String sortField, String sortValue, String ywy, String khjl);

	/**
	 * getGzr and saveGzr read and write one String value for a record ID.
	 */
	public abstract String getGzr(String ID);

	public abstract void saveGzr(String ID, String gzr);

}
