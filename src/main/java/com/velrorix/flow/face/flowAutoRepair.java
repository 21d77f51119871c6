/*
 * Restarts the flows of OA flow files that the file manager lists as warnings since ninety days
 * ago. autoRepair is polled, and the two static flags decide whether a call does any work: it
 * starts only when the hour of day has changed since the last started run and no run is flagged as
 * in progress. A failure on one file is logged and the loop goes on to the next.
 */
package com.velrorix.flow.face;

import com.velrorix.flow.business.FlowDirManager;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.util.SpringHelper;
import com.velrorix.util.dateFunc;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 *  定时修复电子审批的流向
 */
public class flowAutoRepair {
	/**
	 * Set just before the warning list is fetched, and cleared on both the normal path and the
	 * exception path.
	 */
	private static boolean isRunning = false;
	/**
	 * Hour of day of the last started run; the initial -1 matches no hour, so the first call
	 * always proceeds.
	 */
	private static int oldHour = -1;
	private static Logger log = LogManager.getLogger(flowAutoRepair.class);
	public static void autoRepair( )
	{
		//每小时重新启动一次
		Calendar cal = Calendar.getInstance();
		int currHour = cal.get(Calendar.HOUR_OF_DAY);
		if( currHour == oldHour )
			return;
		try
		{
			if( isRunning )
				return;
			
			// Recorded before the bean lookups, so a run that throws is not tried again until the
			// hour of day changes.
			oldHour = currHour;
			Date startDate = dateFunc.getAfterDate((short)-90);		//90天前
			FlowDirManager dirMga= (FlowDirManager)SpringHelper.getBean("flowDirManager");
			OaFlowFileManager fileMga= (OaFlowFileManager)SpringHelper.getBean("oaFlowFileManager");
			
			isRunning = true;
			List warnList = fileMga.getFlowWaringList(startDate);
			
			if( warnList != null && warnList.size() >0 )
			{
				int ncount = 0;
				int nerror = 0;
				Iterator it = warnList.iterator();
				StringBuffer sError = new StringBuffer("");
				while( it.hasNext() )
				{
					OaFlowFile filebean = (OaFlowFile)it.next();
					if( filebean != null )
					{
						// A null fileid throws here, outside the inner try, and the outer catch
						// then ends the whole run.
						String fileid = filebean.getFileid().trim();
						try
						{
							dirMga.flowRestart(filebean, fileid, "");
							ncount ++;
						}
						catch( Exception e)
						{
							nerror ++;
							sError.append(fileid+ ",");
							log.error("flowRestart failed: " + fileid, e);
						}
					}
				}
			}
			isRunning = false;
		}
		catch(Exception e)
		{
			log.error("flow auto repair failed", e);
			isRunning = false;
		}
		
	}
}
