/*
 * Tests the work box and main-page message functions of flow.face.flowManager against documents
 * sent through the graph from FlowTestSupport. A second session carries only the userid of U2, so
 * task and message counts are read as U2 sees them. Counts are compared with values taken before
 * each action, because other tests leave tasks behind. Two tests check that sending again,
 * restarting a flow, or the sign-in repair keeps one task and one SMS per waiting node.
 */
package com.velrorix.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import com.velrorix.flow.business.FlowDirManager;
import com.velrorix.flow.entity.FlowTask;
import com.velrorix.flow.face.flowAutoRepair;
import com.velrorix.flow.face.flowManager;
import com.velrorix.oa.entity.OaTempCondfield;
import com.velrorix.oa.struts.form.OaFlowFileForm;

/**
 * Job 3: the work box and the messages of the main page through flow.face.flowManager, and the
 * repair of flows left without tasks at sign-in.
 */
public class FlowWorkBoxTest extends FlowTestSupport {

	/**
	 * A session that holds only the userid attribute of U2. Nobody signs in with it.
	 */
	private static MockHttpSession u2;

	@BeforeClass
	public static void start() throws Exception {
		startFlow();
		u2 = new MockHttpSession(servletContext);
		u2.setAttribute("userid", U2);
	}

	/**
	 * Adds a document, builds the standard graph and sends it, which leaves one task for U2 on
	 * node A.
	 */
	private static String send(String name) throws Exception {
		String id = addDoc(name, "text").getFileid();
		graph(id);
		files().flowSend(null, request("fileid", id), new MockHttpServletResponse());
		return id;
	}

	@Test
	public void workBoxShowsTheTasksOfTheUser() throws Exception {
		// Counts are taken before the send because earlier tests may already have left tasks for
		// U2.
		int before = flowManager.getTaskCount((short) 0, u2, (short) 1);
		String id = send("待办一");
		assertEquals(before + 1, flowManager.getTaskCount((short) 0, u2, (short) 1));
		assertEquals(before + 1, flowManager.getTaskCount((short) 0, U2));
		List tasks = flowManager.getTaskList((short) 0, u2, (short) 1);
		boolean listed = false;
		for (int i = 0; i < tasks.size(); i++)
			listed |= ((FlowTask) tasks.get(i)).getFileid().equals(id);
		assertTrue(listed);

		Out out = new Out();
		// The task list and the maintenance list written to Out must both contain the document
		// name.
		flowManager.outTaskList((short) 0, u2, (short) 1, out, 10, 1, 1);
		assertTrue(out.toString(), out.toString().indexOf("待办一") > 0);
		out = new Out();
		flowManager.outTaskXtwhList((short) 0, U2, out);
		assertTrue(out.toString(), out.toString().indexOf("<td>待办一</td>") >= 0);

		// TFLOW yields three condition fields, and the third is userid.
		List fields = flowManager.getCondFieldList("TFLOW");
		assertEquals(3, fields.size());
		assertEquals("userid", ((OaTempCondfield) fields.get(2)).getCondField());
	}

	@Test
	public void recallNoticeReachesTheMessagesOfTheMainPage() throws Exception {
		int before = flowManager.getMessNoReads(u2);
		String id = send("收回一");
		// Marks A as approved directly, so that the recall below sends its notice to U2.
		jdbc().update("update flow_node set step_result=1 where flowid=? and nodeid='A'", new Object[] { id });
		OaFlowFileForm form = new OaFlowFileForm();
		form.setFileid(id);
		files().updateQxcx(form, request(), new MockHttpServletResponse());
		assertEquals(before + 1, flowManager.getMessNoReads(u2));
		Out out = new Out();
		flowManager.outMessList(u2, out, 5, 4, 1, 1);
		// outMessList shortens the mail head to "单据/文…" in bold, with the limits passed here.
		assertTrue(out.toString(), out.toString().indexOf("<b>单据/文…</b>") > 0);
	}

	/** SMS queued for a document, or already handed to the gateway. */
	private static int sms(String name) {
		// Counts both the queue and the history, so the result does not depend on whether the SMS
		// task has already moved the message.
		return count("select count(*) from (select sms_text from flow_sms union all select sms_text from flow_sms_his) s"
				+ " where sms_text like ?", "%" + name);
	}

	@Test
	public void sendingAgainKeepsTheTaskOfAWaitingNodeAndQueuesNoSecondSms() throws Exception {
		String id = send("重发一");
		String task = text("select taskid from flow_task where flowid=?", id);
		// Neither a second send nor flowRestart may replace U2's task on node A or queue another
		// SMS.
		files().flowSend(null, request("fileid", id), new MockHttpServletResponse());
		((FlowDirManager) bean("flowDirManager")).flowRestart(files().findByID(id), id, "");
		assertEquals(task, text("select taskid from flow_task where flowid=?", id));
		assertEquals(1, sms("重发一"));
	}

	@Test
	public void signInRestartsFlowsLeftWithoutTasks() throws Exception {
		String id = send("修复一");
		jdbc().update("delete from flow_task where flowid=?", new Object[] { id });
		// Resetting the private static oldHour to -1 through reflection makes the next sign-in run
		// the repair again, whatever repair ran earlier in the JVM.
		Field hour = flowAutoRepair.class.getDeclaredField("oldHour");
		hour.setAccessible(true);
		hour.setInt(null, -1);
		signIn(ADMIN, ADMIN_PASS);
		// The repair recreated U2's task and kept the document at 2, with still only one SMS.
		assertEquals(1, count("select count(*) from flow_task where flowid=? and get_userid=?", id, U2));
		assertEquals(2, count("select oprflag from oa_flow_file where fileid=?", id));
		assertEquals(1, sms("修复一"));
	}
}
