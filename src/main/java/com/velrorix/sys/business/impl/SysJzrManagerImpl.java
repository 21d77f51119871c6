/*
 * Keeps per-system period rows (SysJzr: system, year, month, start, end, flag) through a DAO that
 * must be injected with setDao before any call. updateBuild deletes one year's rows for a system
 * and regenerates twelve back-to-back month periods, each moved earlier by a number of days. It
 * saves each period through update, which for system 50 also rewrites the year and month on
 * production report rows dated inside the period. The lookup methods build HQL from the system,
 * year, month or a date string and read the first matching row. When no row matches, they fall
 * back to plain calendar month or year dates and return strings shaped "start|end", "year|month"
 * or a single date.
 */
package com.velrorix.sys.business.impl;

import com.velrorix.sys.DAO.SysJzrDAO;
import com.velrorix.sys.business.SysJzrManager;
import com.velrorix.sys.entity.SysJzr;
import com.velrorix.util.dataConvert;
import com.velrorix.util.dateFunc;
import com.velrorix.util.exception.DaoException;
import com.velrorix.util.exception.RefrenceException;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

public class SysJzrManagerImpl implements SysJzrManager {

	/**
	 * getDao() and direct dao access read this same field, so it stays null until setDao runs and
	 * every DAO-backed method depends on it.
	 */
	private SysJzrDAO dao = null;
	private static Logger log = LogManager.getLogger(SysJzrManagerImpl.class);

	/**
	 * Doubles each single quote so a date string placed between quotes in the HQL stays one
	 * literal; null is returned as is.
	 */
	private static String escapeQuotes(String s) {
		return s == null ? null : s.replace("'", "''");
	}
	/**
	 * 获得所有基准日
	 * 
	 * @return List 系统基准日集合
	 */
	public List getAll() {
		return getDao().getObjects(SysJzr.class);
	}
	
	/**
	 * 获得指定年份的基准日
	 * @param mis 系统
	 * @param nyear 年份
	 * @return List 列表
	 */
	public List getListByMis(short mis,short nyear) {
		String sql = null;
		// Selects one system's periods for one year in month order; the system number and year are
		// inserted into the query text as numbers.
		sql = "from SysJzr a "
			+" where a.jzrYear="
			+ nyear
			+ " and a.mis="
			+ mis
			+ " order by a.jzrYear,a.jzrMonth";
		
		
		return getDao().getObjHQL(sql);
	}

	/**
	 * 更新系统基准日对象
	 * 
	 * @param Func
	 *            系统基准日对象
	 */
	public void update(SysJzr Func) throws Exception {
		// Any exception from the save or the bulk update is rethrown as a RuntimeException
		// carrying only the original message.
		try{
			dao.updateObject(Func);
			//修改生产任务单年份/月份
			if(Func.getMis().equals((short)50)) {
				String sql = "update scgl_scrb_h set scrb_year="+Func.getJzrYear()+" ,scrb_month="+Func.getJzrMonth()
					+" where scrb_date>='"+dataConvert.getParaValueDTOS(Func.getJzrStart())+"' "
					+" and scrb_date<='"+dataConvert.getParaValueDTOS(Func.getJzrEnd())+"' ";
				dao.getJdbcTemplate().execute(sql);
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * 按键值(record ID)删除系统基准日对象
	 * 
	 * @param idList
	 *            系统基准日记录ID集合
	 */
	public void remove(List idList) throws DaoException, RefrenceException {
		SysJzr Func;
		// A null or empty list does nothing. Ids are handled in list order, so a referenced id
		// stops the loop after earlier ids have already been removed.
		if (idList != null && idList.size() > 0) {
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				String id = it.next().toString().trim();
				if (getDao().getIsUsed(id)) {
					throw new RefrenceException("记录已被引用,删除操作失败！");
				}

				Func = (SysJzr) dao.findByID(id);
				try {
					dao.removeObject(Func);
				} catch (DaoException e) {
					throw e;
				}
			}
		}
	}

	public SysJzrDAO getDao() {
		return dao;
	}

	public void setDao(SysJzrDAO dao) {
		this.dao = dao;
	}

	/**
	 * 系统基准日是否已存在
	 * 
	 * @param nyear 年份
	 * @return
	 */
	public boolean isExistY(short mis,short nyear) {
		// True when at least one row exists for this system and year.
		String sql = "select count(*) from SysJzr f where f.mis="+ mis +"  and f.jzrYear="+nyear;
		int Count = getDao().getRecordCount(sql);
		if (Count >= 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 系统基准日是否已存在
	 * 
	 * @param nyear 年份
	 * @param nmonth 月份
	 * @return
	 */
	public boolean isExistYM(short mis,short nyear,short nmonth) {
		// The same check as isExistY, narrowed to a single month.
		String sql = "select count(*) from SysJzr f where f.mis="+ mis +"  and f.jzrYear="+nyear
		+"  and f.jzrMonth="+nmonth;
		int Count = getDao().getRecordCount(sql);
		if (Count >= 1) {
			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * 按ID获得系统基准日对象
	 * 
	 * @param id
	 *            系统基准日记录ID
	 * @return 系统基准日对象对象
	 */
	public SysJzr findByID(String id) {

		return (SysJzr) dao.findByID(id);
	}

	/**
	 * 创建基准日期
	 * 
	 */
	public void updateBuild(ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		//get the values of control
		short mis = 0;
		// Missing parameters leave mis, nyear and nday at 0. nday is how many days before the
		// calendar month each period starts.
		if((String)request.getParameter("mis")!=null){
			mis = dataConvert.getParaValueShort((String)request.getParameter("mis"));// 系统编号
		}
		short nyear = 0;
		if((String)request.getParameter("nyear")!=null){
			nyear = dataConvert.getParaValueShort((String)request.getParameter("nyear"));// 单据年
		}
		short nday = 0;
		if((String)request.getParameter("nday")!=null){
			nday = dataConvert.getParaValueShort((String)request.getParameter("nday"));// 提前天数
		}
		
		// Checked before the delete, so a missing year removes nothing.
		if(nyear==0) {
			throw new RuntimeException("未指定年份！");
		}
		try{
			// Existing rows for this system and year are removed first, so a rebuild replaces the
			// year's periods instead of adding duplicates.
			String sql = "delete from sys_jzr where mis="+mis+" and jzr_year="+nyear;
			dao.getJdbcTemplate().execute(sql);
			
			short nmonth = 1;
			// The first start is 1 January minus nday days, because the lenient Calendar rolls a
			// day below 1 into the previous month. For example, nday 5 gives 27 December of the
			// previous year.
			Calendar cal_start = Calendar.getInstance();
			cal_start.set(Calendar.YEAR, nyear);
			cal_start.set(Calendar.DATE, 1);
			cal_start.set(Calendar.MONTH, 0);
			cal_start.set(Calendar.DATE,cal_start.get(Calendar.DATE) - nday);
			Date jzrStart = cal_start.getTime();
			Date jzrEnd = null;
			
			// With nday above 0 the calendar now sits in the previous year, so the year is reset
			// before the loop picks the months.
			cal_start.set(Calendar.YEAR, nyear);
			// MONTH is 0-based, so index nmonth is the month after nmonth. December instead moves
			// to January of the next year. Stepping back nday+1 days from the first of that month
			// gives the end. With nday 5, period 1 ends on 1 February minus 6 days, which is 26
			// January.
			for(nmonth=1;nmonth<=12;nmonth++) {
				
				if(nmonth!=12)
					cal_start.set(Calendar.MONTH, nmonth);
				else {
					cal_start.set(Calendar.YEAR, cal_start.get(Calendar.YEAR) + 1);
					cal_start.set(Calendar.MONTH, 0);
				}
				
				cal_start.set(Calendar.DATE, 1);
				cal_start.set(Calendar.DATE,cal_start.get(Calendar.DATE) - nday - 1);
				jzrEnd = cal_start.getTime();
				
				SysJzr jzrbean = new SysJzr();
				jzrbean.setMis(mis);
				jzrbean.setJzrYear(nyear);
				jzrbean.setJzrMonth(nmonth);
				jzrbean.setJzrFlag((short)0);
				jzrbean.setJzrStart(dataConvert.getParaValueDate(dataConvert.getParaValueDTOS(jzrStart)));
				jzrbean.setJzrEnd(dataConvert.getParaValueDate(dataConvert.getParaValueDTOS(jzrEnd)));
				
				// Saved through update, so system 50 also gets its report rows retagged month by
				// month.
				this.update(jzrbean);
				
				// The next start is the day after this end, so periods run with no gap or overlap.
				// In the nday 5 example, period 2 starts on 27 January.
				cal_start.set(Calendar.DATE, cal_start.get(Calendar.DATE) + 1);
				jzrStart = cal_start.getTime();
				
			}
			
		}catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}

	}
	
	/**
	 * 获得某一年份的开始与结束日期
	 * 
	 */
	public String getDatesY(short mis,short nyear) {
		String sql = null;
		String start_date="";
		String end_date="";
		
		// The year's start comes from the month 1 period and its end from the month 12 period.
		// Either one falls back to 1 January or 31 December when its row is missing. With nday 5
		// the result is 27 December of the previous year and 26 December of this year.
		sql = "from SysJzr a "
			+" where a.jzrYear="
			+ nyear
			+ " and a.mis="
			+ mis
			+ " and a.jzrMonth=1 ";
		List startList = getDao().getObjHQL(sql);
		if(startList!=null && startList.size()>0) {
			SysJzr jzrbean = (SysJzr)startList.get(0);
			start_date = dataConvert.getParaValueDTOS(jzrbean.getJzrStart());
		}
		if(start_date.equals(""))
			start_date=nyear+"-1-1";
		
		sql = "from SysJzr a "
			+" where a.jzrYear="
			+ nyear
			+ " and a.mis="
			+ mis
			+ " and a.jzrMonth=12 ";
		List endList = getDao().getObjHQL(sql);
		if(endList!=null && endList.size()>0) {
			SysJzr jzrbean = (SysJzr)endList.get(0);
			end_date = dataConvert.getParaValueDTOS(jzrbean.getJzrEnd());
		}
		if(end_date.equals(""))
			end_date=nyear+"-12-31";
		
		return start_date+"|"+end_date;
	}
	
	/**
	 * 获得某一月份的开始与结束日期
	 * 
	 */
	public String getDatesYM(short mis,short nyear,short nmonth) {
		String sql = null;
		String start_date="";
		String end_date="";
		
		sql = "from SysJzr a "
			+" where a.jzrYear="
			+ nyear
			+ " and a.mis="
			+ mis
			+ " and a.jzrMonth="+nmonth;
		// Both bounds come from the single matching period. Without one, the start falls back to
		// day 1 of the month and the end to the month end given by dateFunc.getMonthEndDate.
		List startList = getDao().getObjHQL(sql);
		if(startList!=null && startList.size()>0) {
			SysJzr jzrbean = (SysJzr)startList.get(0);
			start_date = dataConvert.getParaValueDTOS(jzrbean.getJzrStart());
			end_date = dataConvert.getParaValueDTOS(jzrbean.getJzrEnd());
		}
		
		if(start_date.equals(""))
			start_date=nyear+"-"+nmonth+"-1";
		
		if(end_date.equals("")){
			
			end_date = dateFunc.getMonthEndDate(nyear
					, nmonth);
		}
		
		
		return start_date+"|"+end_date;
	}
	
	/**
	 * 获得某一日期的年份和月份
	 * 
	 */
	public String getYM(short mis,String sdate) {
		String sql = null;
		int nyear=0;
		int nmonth=0;
		
		if(sdate!=null && !sdate.equals("")) {
			// Finds the period whose start and end enclose sdate, comparing against sdate as a
			// quoted literal, and uses the first row returned.
			sql = "from SysJzr a "
				+" where a.mis="
				+ mis
				+ " and a.jzrStart<='"+escapeQuotes(sdate)+"' "
				+ " and a.jzrEnd>='"+escapeQuotes(sdate)+"' ";
			List startList = getDao().getObjHQL(sql);
			if(startList!=null && startList.size()>0) {
				SysJzr jzrbean = (SysJzr)startList.get(0);
				nyear = jzrbean.getJzrYear();
				nmonth = jzrbean.getJzrMonth();
			}
			// A year of 0 means no period matched, so the date's own calendar year and month are
			// used: Date.getYear counts from 1900 and getMonth from 0.
			if(nyear==0) {
				Date curdate = dataConvert.getParaValueDate(sdate);
				nyear=curdate.getYear()+1900;
				nmonth=curdate.getMonth()+1;
			}
			
		} else {
			// With no date given, the current month is used; Calendar.MONTH is 0-based, so it is
			// incremented.
			Calendar cal = Calendar.getInstance();
			nyear = cal.get(Calendar.YEAR);
			nmonth = cal.get(Calendar.MONTH);
			nmonth++;	
		}
		return nyear+"|"+nmonth;
	}
	
	/**
	 * 获得某一日期的月份开始日期
	 * 
	 */
	public String getStartDateM(short mis,String sdate) {
		String sql = null;
		String start_date="";
		
		if(sdate!=null && !sdate.equals("")) {
			// Returns the start of the period containing sdate, or else day 1 of sdate's calendar
			// month.
			sql = "from SysJzr a "
				+" where a.mis="
				+ mis
				+ " and a.jzrStart<='"+escapeQuotes(sdate)+"' "
				+ " and a.jzrEnd>='"+escapeQuotes(sdate)+"' ";
			List startList = getDao().getObjHQL(sql);
			if(startList!=null && startList.size()>0) {
				SysJzr jzrbean = (SysJzr)startList.get(0);
				start_date = dataConvert.getParaValueDTOS(jzrbean.getJzrStart());
			}
			if(start_date.equals("")) {
				Date curdate = dataConvert.getParaValueDate(sdate);
				start_date = (curdate.getYear()+1900) + "-"  
					 		+ (curdate.getMonth()+1) + "-1";
			}
			
		} else {
			Calendar cal = Calendar.getInstance();			
			start_date = (cal.get(Calendar.YEAR)) + "-" 
						+(cal.get(Calendar.MONTH)+1)+ "-1" ;//月份0-11，所以要加1
		}
		return start_date;
	}
	
	/**
	 * 获得某一日期的年份开始日期
	 * 
	 */
	public String getStartDateY(short mis,String sdate) {
		String sql = null;
		String start_date="";
		
		if(sdate!=null && !sdate.equals("")) {
			sql = "from SysJzr a "
				+" where a.mis="
				+ mis
				+ " and a.jzrStart<='"+escapeQuotes(sdate)+"' "
				+ " and a.jzrEnd>='"+escapeQuotes(sdate)+"' ";
			List startList = getDao().getObjHQL(sql);
			int nyear=0;
			if(startList!=null && startList.size()>0) {
				SysJzr jzrbean = (SysJzr)startList.get(0);
				nyear = jzrbean.getJzrYear();
			}
			
			// If no period contained sdate, nyear is still 0 and this query asks for year 0.
			// Otherwise it reads the month 1 start of that period year, which can fall in the
			// previous calendar year.
			sql = "from SysJzr a where a.mis="+mis
				+" and a.jzrMonth=1"
				+" and a.jzrYear="+nyear;
			List selList = getDao().getObjHQL(sql);
			if(selList!=null && selList.size()>0) {
				SysJzr jzrbean = (SysJzr)selList.get(0);
				start_date = dataConvert.getParaValueDTOS(jzrbean.getJzrStart());
			}
			if(start_date.equals("")) {
				Date curdate = dataConvert.getParaValueDate(sdate);
				start_date = (curdate.getYear()+1900) + "-1-1";
			}
			
		} else {
			Calendar cal = Calendar.getInstance();	
			start_date = cal.get(Calendar.YEAR)  + "-1-1";
		}
		return start_date;
	}
	
	/**
	 * 获得某一日期的月份结束日期
	 * 
	 */
	public String getEndDateM(short mis,String sdate) {
		String sql = null;
		String end_date="";
		
		if(sdate!=null && !sdate.equals("")) {
			// Returns the end of the period containing sdate, or else the calendar month end from
			// dateFunc.getMonthEndDate.
			sql = "from SysJzr a "
				+" where a.mis="
				+ mis
				+ " and a.jzrStart<='"+escapeQuotes(sdate)+"' "
				+ " and a.jzrEnd>='"+escapeQuotes(sdate)+"' ";
			List startList = getDao().getObjHQL(sql);
			if(startList!=null && startList.size()>0) {
				SysJzr jzrbean = (SysJzr)startList.get(0);
				end_date = dataConvert.getParaValueDTOS(jzrbean.getJzrEnd());
			}
			if(end_date.equals("")) {
				Date curdate = dataConvert.getParaValueDate(sdate);
				end_date = dateFunc.getMonthEndDate((curdate.getYear()+1900), 
						  (curdate.getMonth()+1));
			}
			
		} else {
			Calendar cal = Calendar.getInstance();	
			end_date = dateFunc.getMonthEndDate(cal.get(Calendar.YEAR), 
					   cal.get(Calendar.MONTH)+1);
		}
		return end_date;
	}
	
	/**
	 * 获得某一日期的年份结束日期
	 * 
	 */
	public String getEndDateY(short mis,String sdate) {
		String sql = null;
		String end_date="";
		
		if(sdate!=null && !sdate.equals("")) {
			sql = "from SysJzr a "
				+" where a.mis="
				+ mis
				+ " and a.jzrStart<='"+escapeQuotes(sdate)+"' "
				+ " and a.jzrEnd>='"+escapeQuotes(sdate)+"' ";
			List startList = getDao().getObjHQL(sql);
			int nyear=0;
			if(startList!=null && startList.size()>0) {
				SysJzr jzrbean = (SysJzr)startList.get(0);
				nyear = jzrbean.getJzrYear();
			}
			
			// Like getStartDateY but reads the month 12 end. A missing row falls back to 31
			// December of sdate's calendar year.
			sql = "from SysJzr a where a.mis="+mis
				+" and a.jzrMonth=12"
				+" and a.jzrYear="+nyear;
			List selList = getDao().getObjHQL(sql);
			if(selList!=null && selList.size()>0) {
				SysJzr jzrbean = (SysJzr)selList.get(0);
				end_date = dataConvert.getParaValueDTOS(jzrbean.getJzrEnd());
			}
			if(end_date.equals("")) {
				Date curdate = dataConvert.getParaValueDate(sdate);
				end_date = (curdate.getYear()+1900) + "-12-31";
			}
			
		} else {
			Calendar cal = Calendar.getInstance();	
			end_date = cal.get(Calendar.YEAR)  + "-12-31";
		}
		return end_date;
	}
	
}
