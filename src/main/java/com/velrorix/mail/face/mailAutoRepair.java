/*
 * Runs MailHManager.updateRepair at most once per clock hour, however often autoRepair is called.
 * The first call seen in a new hour claims that hour under the class lock and runs the repair.
 * Later calls in the same hour, or while a repair runs, return at once.
 */
package com.velrorix.mail.face;

import com.velrorix.mail.business.MailHManager;
import com.velrorix.util.SpringHelper;

import java.util.Calendar;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 *  定时修复邮件索引
 */
public class mailAutoRepair {
	private static Logger log = LogManager.getLogger(mailAutoRepair.class);
	/**
	 * Shared across all callers; a call that finds it true returns without starting a second pass.
	 */
	private static volatile boolean isRunning = false;
	private static int oldHour = -1;
	public static void autoRepair( )
	{
		//每小时执行一次
		Calendar cal = Calendar.getInstance();
		int currHour = cal.get(Calendar.HOUR_OF_DAY);
		if( currHour == oldHour )
			return;
		try
		{
			synchronized( mailAutoRepair.class )
			{
				if( isRunning || currHour == oldHour )
					return;
				
				// The hour is recorded before the repair runs, so a repair that throws is not
				// retried until the hour changes.
				oldHour = currHour;
				isRunning = true;
			}
			MailHManager mailMga = (MailHManager)SpringHelper.getBean("mailHManager");
			
			mailMga.updateRepair();
			isRunning = false;
		}
		catch(Exception e)
		{
			log.error("mail auto repair failed", e);
			isRunning = false;
		}
		
	}
}
