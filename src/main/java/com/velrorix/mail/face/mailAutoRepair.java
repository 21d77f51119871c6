package com.velrorix.mail.face;

import com.velrorix.mail.business.MailHManager;
import com.velrorix.util.SpringHelper;

import java.util.Calendar;

/**
 *  定时修复邮件索引
 */
public class mailAutoRepair {
	/**
	 * Shared across all callers; a call that finds it true returns without starting a second pass.
	 */
	private static boolean isRunning = false;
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
			if( isRunning )
				return;
			
			oldHour = currHour;
			MailHManager mailMga = (MailHManager)SpringHelper.getBean("mailHManager");
			
			isRunning = true;
			mailMga.updateRepair();
			isRunning = false;
		}
		catch(Exception e)
		{
			isRunning = false;
		}
		
	}
}
