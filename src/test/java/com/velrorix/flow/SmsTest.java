/*
 * Tests how smsSendAdsTask moves queued flow_sms rows into the gateway's table WaitToSendSmsTable.
 * Setup checks that the scheduled task wraps the smsSendAdsTask bean, then cancels the timer so
 * that only runTask moves messages. It creates the database named by sms.dbURL and loads
 * stubs/sms/schema.sql into it. The test then checks that one run moves queued rows to
 * flow_sms_his and the gateway, at most ten at a time.
 */
package com.velrorix.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.util.Date;
import java.util.Timer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.scheduling.timer.ScheduledTimerTask;

import com.velrorix.extInterface.smsSendAdsTask;
import com.velrorix.util.syscfgManager;

/**
 * Job 5: queued messages go to the SMS gateway's table WaitToSendSmsTable. The gateway's stand-in
 * is stubs/sms/schema.sql in the database the sms.* settings name, made here.
 */
public class SmsTest extends FlowTestSupport {

	private static JdbcTemplate gateway;

	@BeforeClass
	public static void start() throws Exception {
		startFlow();
		ScheduledTimerTask scheduled = (ScheduledTimerTask) bean("smsScheduledTask");
		// The schedule must wrap this same bean, or else runTask would test a different task from
		// the one the application schedules.
		assertSame(bean("smsSendAdsTask"), scheduled.getTimerTask());
		((Timer) bean("smsTimer")).cancel();

		syscfgManager cfg = new syscfgManager();
		String url = cfg.getProp("sms.dbURL");
		String db = url.substring(url.lastIndexOf('/') + 1).split("\\?")[0];
		jdbc().execute("create database if not exists " + db);
		gateway = new JdbcTemplate(new DriverManagerDataSource(cfg.getProp("sms.dbDRIVER"), url, cfg.getProp("sms.userName"),
				cfg.getProp("sms.userPwd")));
		String schema = new String(java.nio.file.Files.readAllBytes(new File("stubs/sms/schema.sql").toPath()), "UTF-8");
		// Drops whole comment lines, then runs one statement per ';'. A ';' inside a statement
		// would split it.
		String[] statements = schema.replaceAll("(?m)^--.*$", "").split(";");
		for (int i = 0; i < statements.length; i++)
			if (statements[i].trim().length() > 0)
				gateway.execute(statements[i]);
	}

	private static void runTask() {
		((smsSendAdsTask) bean("smsSendAdsTask")).run();
	}

	@Test
	public void taskHandsQueuedMessagesToTheGatewayWithinTheLimit() throws Exception {
		// Empties the queue first, so that the later counts of flow_sms are exact.
		jdbc().update("delete from flow_sms");
		String tag = "短信" + System.currentTimeMillis();
		String id = addDoc(tag, "text").getFileid();
		graph(id);
		files().flowSend(null, request("fileid", id), new MockHttpServletResponse());
		assertEquals(1, count("select count(*) from flow_sms where sms='13900000002' and get_userid=? and sms_text like ?", U2, "%" + tag + "%"));

		// One run empties the queue, copies the row into flow_sms_his and writes it to the gateway
		// with Status '定时'.
		runTask();
		assertEquals(0, count("select count(*) from flow_sms"));
		assertEquals(1, count("select count(*) from flow_sms_his where sms='13900000002' and sms_text like ?", "%" + tag + "%"));
		assertEquals(1, gateway.queryForInt("select count(*) from WaitToSendSmsTable where PhoneNumber='13900000002'"
				+ " and SmsContent like ? and Status='定时'", new Object[] { "%" + tag + "%" }));

		// Queues 12 messages a second apart, cycling through ten phone numbers.
		for (int i = 0; i < 12; i++)
			jdbc().update("insert into flow_sms (smsid, sms, sms_text, sms_date, get_userid, post_userid) values (?,?,?,?,?,?)",
					new Object[] { "FLOWSMS" + i, "1390000010" + (i % 10), tag + "-" + i, new Date(System.currentTimeMillis() + i * 1000),
							U2, adminId });
		runTask();
		// One run moves ten messages and leaves two, including FLOWSMS11, the one with the latest
		// date. A second run moves the rest, giving 12 in the gateway.
		assertEquals(2, count("select count(*) from flow_sms"));
		assertEquals(10, gateway.queryForInt("select count(*) from WaitToSendSmsTable where SmsContent like ?", new Object[] { tag + "-%" }));
		assertEquals(1, count("select count(*) from flow_sms where smsid='FLOWSMS11'"));
		runTask();
		assertEquals(0, count("select count(*) from flow_sms"));
		assertEquals(12, gateway.queryForInt("select count(*) from WaitToSendSmsTable where SmsContent like ?", new Object[] { tag + "-%" }));
	}
}
