package com.velrorix.util;

import com.velrorix.base.pub.business.BdLogManager;

/**
 * 记录系统日志
 *
 */
public class syslogManager {
	/**
	 * The bean is fetched from Spring on the first log call and reused afterwards.
	 */
	private static BdLogManager logMga=null;
	
	private static void setMga(){
		logMga = (BdLogManager) SpringHelper.getBean("bdLogManager");
	}
	/**
	 * 保存日志
	 * @param userid
	 * @param selfuncid
	 * @param log_text
	 * @param log_ip
	 */
	public static void log(String userid,String selfuncid,String log_text,String log_ip){
        // Each entry point repeats this lazy lookup, so any of them may be the first call.
        if (logMga==null)
		{
			setMga();
		}
		logMga.saveLog(userid,selfuncid,log_text,log_ip);
	}
	public static void log(String userid,String username,String selfuncid,String log_text,String log_ip){
		if (logMga==null)
		{
			setMga();
		}
		logMga.saveLog(userid,username,selfuncid,log_text,log_ip);
	}
	/**
	 * 审查日报信息更新情况记录
	 * @param userid
	 * @param selfuncid
	 * @param log_text
	 * @param log_ip
	 * @param newsid
	 */
	public static void  logSeeNews(String userid,String selfuncid,String log_text,String log_ip,String newsid){
		if (logMga==null)
		{
			setMga();
		}
		logMga.saveLogSeeNews(userid,selfuncid,log_text,log_ip,newsid);
  }
}
