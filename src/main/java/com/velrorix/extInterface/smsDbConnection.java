/*
 * Hands out one shared JDBC connection kept in a static field, and opens a new one from settings
 * read through syscfgManager when none is cached or the cached one fails its check.
 */
package com.velrorix.extInterface;

import com.velrorix.util.syscfgManager;

import java.sql.Connection;
import java.sql.DriverManager;

public class smsDbConnection {
	private static Connection sms_conn=null;

	public static Connection getNcConn() {
		// Once set, the same Connection is returned on later calls while it is still valid.
		if (sms_conn!=null){
			try {
				// A timeout of 0 means isValid applies no time limit.
				if (!sms_conn.isValid(0)) sms_conn=null;
			} catch (Exception ex) {
				sms_conn=null;
			}
		}
		if (sms_conn==null){
			syscfgManager cfgMga=new syscfgManager();
			String driverName=cfgMga.getProp("sms.dbDRIVER");
			String dbURL=cfgMga.getProp("sms.dbURL");
			String userName=cfgMga.getProp("sms.userName");
			String userPwd=cfgMga.getProp("sms.userPwd");
			Connection conn = null;
			try {
				Class.forName(driverName);
				conn = DriverManager.getConnection(dbURL, userName, userPwd);
				sms_conn=conn;
			} catch (Exception ex) {
				// On failure sms_conn stays null, so the caller gets null and the next call tries
				// again.
				ex.printStackTrace();
			}
		}
		return sms_conn;
	}
}
