/*
 * Date helpers built on java.util.Calendar: month-end dates, day offsets, whole-day differences
 * and Monday-to-Sunday week bounds. Apart from getBetweenDays, each method takes a fresh Calendar
 * in the default time zone, adjusts fields and relies on lenient rollover to cross month and year
 * boundaries.
 */
package com.velrorix.util;

import java.util.Calendar;
import java.util.Date;

public class dateFunc {
	/**
	 * 取月末日期
	 * @param nyear
	 * @param nmonth
	 * @return
	 */
	public static String getMonthEndDate(int nyear,int nmonth){
		Calendar cal = Calendar.getInstance();
		int curyear = cal.get(Calendar.YEAR);
		int curmonth = cal.get(Calendar.MONTH) + 1;
		if(nyear==0){
			nyear=curyear;
		}
		if(nmonth==0){
			nmonth=curmonth;
		}
		cal.set(Calendar.YEAR,nyear);
		// MONTH is zero-based, so nmonth selects the following month. Setting day 1 and then day 0
		// rolls back to the last day of nmonth; for example, nmonth 2 gives the 28th or 29th of
		// February.
		cal.set(Calendar.MONTH,nmonth);
		cal.set(Calendar.DATE,1);
		cal.set(Calendar.DATE,cal.get(Calendar.DATE)-1);
		return dataConvert.getParaValueDTOS(cal.getTime());
	}

	/**
	 * 取出几天后的日期。
	 * @param days
	 * @return
	 */
	public static Date getAfterDate(short days){
		Calendar cal = Calendar.getInstance();
		// Lenient rollover carries the sum across months, and negative days move backward.
		cal.set(Calendar.DATE,cal.get(Calendar.DATE)+days);
		return cal.getTime();
	}

	/**
	 * 得到加几天后的日期
	 * @param dDate
	 * @param days
	 * @return
	 */
	public static Date getAfterDate(Date dDate,short days){
		Calendar cal = Calendar.getInstance();
		cal.setTime(dDate);
		cal.set(Calendar.DATE,cal.get(Calendar.DATE)+days);
		return cal.getTime();
	}
	
    /**
     * 计算两日期间相差的天数
     * @param startTime   较小的时间
     * @param endTime	  较大的时间
     * @return		      相差天数     
     */
    public static short getBetweenDays(Date startTime,Date endTime){
       short nDays=0;
       Long diff;
       if(startTime==null || endTime ==null){
    	   return nDays;
       }
       if (endTime.before(startTime)){
    	   Date tempDate = startTime;
    	   startTime=endTime;
    	   endTime=tempDate;    	   
       }
       startTime = dataConvert.getParaValueDate(dataConvert.getParaValueDTOS(startTime));
    	endTime = dataConvert.getParaValueDate(dataConvert.getParaValueDTOS(endTime));
    	
		// Integer division drops any partial day, and shortValue wraps results above 32767.
		diff = (endTime.getTime() - startTime.getTime())/ (24 * 60 * 60 * 1000);
		
		nDays =diff.shortValue();
       
       return nDays;
    }

	/**
	 * 取出当前周的第一天
	 * @param currtime
	 * @return
	 */
	public static Date getCurrWeekFirstDate(Date currtime){
		Calendar c = Calendar.getInstance();
		c.setTime(currtime);
		int num = c.get(Calendar.DAY_OF_WEEK);		
		int nday = c.get(Calendar.DATE);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Sunday steps back 6 days to Monday; any
		// other day steps back num-2 days, so Wednesday (4) goes back 2.
		if(num==1){
			c.set(Calendar.DATE,nday-6);			
		}else{
			c.set(Calendar.DATE,nday-(num-2));
		}		
		return  c.getTime();
	}

	/**
	 * 取出本周最后一天
	 * @param currtime
	 * @return
	 */
	public static Date getCurrWeekLastDate(Date currtime){
		Calendar c = Calendar.getInstance();
		c.setTime(currtime);
		int num = c.get(Calendar.DAY_OF_WEEK);		
		int nday = c.get(Calendar.DATE);
		// Moves forward 8-num days to Sunday, so Wednesday (4) adds 4. Sunday (1) is returned
		// unchanged, and the time of day is kept.
		if(num>1){
			c.set(Calendar.DATE,nday+(8-num));
		}
		return  c.getTime();
	}
}
