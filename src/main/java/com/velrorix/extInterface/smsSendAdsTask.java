/*
 * Timer task that copies queued messages from FlowSmsManager into a table reached through
 * smsDbConnection, stores a history record for each and deletes it from the queue. Each run takes
 * at most msgsSec messages and stops once the hourly or daily count reaches msgsHour or msgsDay.
 * The limits, counters and busy flag are static, so all instances share them. Both managers must
 * be set before the first run.
 */
package com.velrorix.extInterface;

import com.velrorix.flow.business.FlowSmsHisManager;
import com.velrorix.flow.business.FlowSmsManager;
import com.velrorix.flow.entity.FlowSms;
import com.velrorix.flow.entity.FlowSmsHis;
import com.velrorix.util.PageObject;
import com.velrorix.util.dataConvert;
import com.velrorix.util.syscfgManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class smsSendAdsTask extends TimerTask {
	private static boolean isRunning = false;
	private FlowSmsManager smsMga;
	private FlowSmsHisManager smsHisMga;
	private static int msgsSec = 0;		//每次发送短信数量
	private static int msgsHour = 0;	//	1小时内发送短信数量;msgsDay 1天内发送短信数量
	private static int msgsDay = 0;	 		
	/**
	 * These are reset only when run sees a new hour or day of month; for example, at 14:05 after
	 * runs in hour 13, currHour becomes 14 and hourCounts becomes 0.
	 */
	private static int hourCounts =0;
	private static int dayCounts=0;
	private static int currHour=0;
	private static int currDay=0;
	private static Logger log = LogManager.getLogger(smsSendAdsTask.class);
	
	/**
	 * Limits are loaded here, and a later instance reloads them for every instance.
	 */
	public smsSendAdsTask() {
		getConfig();
	}

	public void setSmsMga(FlowSmsManager smsmga) {
		this.smsMga = smsmga;
	}

	public void setSmsHisMga(FlowSmsHisManager smshismga) {
		this.smsHisMga = smshismga;
	}
	
	public FlowSmsManager getSmsMga() {
		return this.smsMga;
	}
	public FlowSmsHisManager getSmsHisMga() {
		return this.smsHisMga;
	}
	private void getConfig(){
		syscfgManager cfgMga = new syscfgManager();
		msgsSec=dataConvert.getParaValueInt(cfgMga.getProp("sms.msgsSec"));
		msgsHour=dataConvert.getParaValueInt(cfgMga.getProp("sms.msgsHour"));
		msgsDay=dataConvert.getParaValueInt(cfgMga.getProp("sms.msgsDay"));
		// A zero config value falls back to 10 per run, 199 per hour and 1999 per day.
		if (msgsSec==0)msgsSec=10;
		if (msgsHour==0)msgsHour=199;
		if (msgsDay==0)msgsDay=1999;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		Calendar cal=Calendar.getInstance();
		if (msgsSec==0){
			getConfig();
		}
		if (cal.get(Calendar.HOUR_OF_DAY)!=currHour){	//换小时了
			currHour=cal.get(Calendar.HOUR_OF_DAY);
			hourCounts=0;
		}
		if (cal.get(Calendar.DAY_OF_MONTH)!=currDay){	//换天了
			currDay=cal.get(Calendar.DAY_OF_MONTH);
			dayCounts=0;				
		}	
		if (dayCounts<msgsDay && hourCounts<msgsHour){//在规定范围内
			if (!isRunning) {
				 isRunning=true;
				 try {
				 PageObject pageObject = new PageObject();
				 // Page 1 of size msgsSec gives up to msgsSec messages; sent ones are deleted, so
				 // the next run's page 1 holds later ones.
				 pageObject.setPageSize(msgsSec);		//每次发送短信的条数
				 pageObject.setPageCurrent(1);
				 List<FlowSms> smsList = smsMga.getMessageList("","",pageObject);
				 if ((smsList!=null) && (smsList.size()>0)){	//有短信需要发送
					 Iterator<FlowSms> it = smsList.iterator();	
					 // If no connection opens, conn is null, prepareStatement throws, and the
					 // catch below logs the error and ends the loop.
					 Connection conn=smsDbConnection.getNcConn();
					 while (it.hasNext()) {
						FlowSms smsbean = (FlowSms) it.next();
						// This is checked per message: with msgsHour 199 and hourCounts 195, only
						// four of ten messages are written, and the rest stay queued.
						if (dayCounts<msgsDay && hourCounts<msgsHour){//在规定范围内
							try {
								String insertSql = "";
								insertSql = "insert into WaitToSendSmsTable(SmsTime,Name,PhoneNumber,SmsOperator, SmsContent,Status,FastSms,NewFlag)  "+
											"values(now(),\'您好\',?,\'系统管理员\',?,\'定时\',0,0)";
								PreparedStatement stmt = conn.prepareStatement(insertSql);
								try {
									stmt.setString(1, smsbean.getSms());
									stmt.setString(2, smsbean.getSmsText());
									stmt.execute();
								} finally {
									stmt.close();
								}
							}
							catch (Exception e) {
								log.info("连接短信系统失败:="+e.getMessage());
								// At the first failed insert the loop stops, and that message and
								// the rest stay queued and uncounted.
								break;
							}
							//短信发送成功，加到历史表
							FlowSmsHis smshisbean=new FlowSmsHis();
							smshisbean.setBdUserGet(smsbean.getBdUserGet());	//接收人
							smshisbean.setBdUserPost(smsbean.getBdUserPost());	//发送人
							smshisbean.setSms(smsbean.getSms());				//手机号
							smshisbean.setSmsText(smsbean.getSmsText());		//短信内容
							// Every message in one run gets the same time, taken when the run
							// began.
							smshisbean.setSmsDate(cal.getTime());		//发送时间
							smsHisMga.update(smshisbean);
							//将该条短信从未发送表删除							
							try{
								// A failed delete is only logged, so the message stays queued and
								// can be written again on a later run.
								smsMga.delete(smsbean.getSmsid());
							}catch(Exception e){
								log.info("待发短信删除时异常：SMSID="+smsbean.getSmsid());
							}
							hourCounts++;
							dayCounts++;
						}
					}
				}
				 } catch (Exception e) {
					log.error("短信发送任务异常", e);
				 } finally {
					// The flag is cleared even after an exception, so later runs are not blocked.
					isRunning=false;
				 }
			} else {
				log.info("上一次短信发送任务执行还未结束....");
			}
		}
	}
}
