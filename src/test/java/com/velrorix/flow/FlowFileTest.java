/*
 * Tests that drive oaFlowFileManager through the life of a flow document: add, edit, send through
 * a flow graph, node decisions, archive, unarchive, recall and delete, plus its lists, reports and
 * XML posting. Each test makes a document with addDoc and a graph with graph, node and edge from
 * FlowTestSupport. It then calls the manager with mock requests that carry the administrator's
 * session, and checks the result by counting rows in oa_flow_file, flow_node, flow_task and their
 * history tables. The assertions track oprflag through the values 1 after adding, 2 after sending,
 * 9 when every node is done, and 99 once archived.
 */
package com.velrorix.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdUser;

import com.velrorix.flow.business.FlowNodeManager;
import com.velrorix.flow.entity.FlowNode;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.struts.form.OaFlowFileForm;
import com.velrorix.util.PageObject;

/**
 * Jobs 1 and 2: documents through oaFlowFileManager and the flow engine behind it.
 */
public class FlowFileTest extends FlowTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		// startFlow starts the application on every call, but makes the users, department and
		// template only on the first call in the JVM.
		startFlow();
	}

	/** The user of node A handles it, then the flow is sent on from the node states. */
	private static void act(String fileid, String nodeid, short result) throws Exception {
		// Records a decision by editing the node rows directly, as if the node's user had handled
		// it. Every row whose nodeid matches is updated. Nothing moves until the caller runs
		// flowSend, which reads these node states.
		FlowNodeManager nodes = (FlowNodeManager) bean("flowNodeManager");
		List list = nodes.getList(fileid);
		for (int i = 0; i < list.size(); i++) {
			FlowNode n = (FlowNode) list.get(i);
			if (n.getNodeid().equals(nodeid)) {
				n.setStepResult(result);
				n.setStepDate(new Date());
				n.setStepNote("意见");
				nodes.update(n);
			}
		}
	}

	/**
	 * A form that carries only the document id, which is all the archive, unarchive and recall
	 * calls below need.
	 */
	private static OaFlowFileForm form(String fileid) {
		OaFlowFileForm form = new OaFlowFileForm();
		form.setFileid(fileid);
		return form;
	}

	@Test
	public void documentRunsThroughItsFlowAndArchive() throws Exception {
		OaFlowFile doc = addDoc("请示一", "first text");
		String id = doc.getFileid();
		// A newly added document starts with oprflag 1.
		assertEquals(1, count("select count(*) from oa_flow_file where fileid=? and oprflag=1", id));
		assertEquals("first text", docText(doc));

		OaFlowFileForm edit = new OaFlowFileForm();
		edit.setFileid(id);
		edit.setWjName("请示一改");
		edit.setWjWh("WH-1");
		edit.setFjFiles("");
		edit.setDeleteFiles("");
		// The upload replaces the stored file. The request carries teDoc=1, as addDoc's does.
		edit.setTheFile(formFile("second text"));
		doc = files().updateFile(edit, request("teDoc", "1"), new MockHttpServletResponse(), (short) 0);
		assertEquals("second text", docText(doc));
		assertEquals("请示一改", text("select wj_name from oa_flow_file where fileid=?", id));

		// The graph's condition node C is taken only for the name "X", so it does not match the
		// renamed document and node A is the only node that gets a task.
		graph(id);
		files().flowSend(null, request("fileid", id), new MockHttpServletResponse());
		// count also reads single numeric columns: after the send, oprflag is 2.
		assertEquals(2, count("select oprflag from oa_flow_file where fileid=?", id));
		// The send leaves 1 in step_cal_value of the condition node C.
		assertEquals(1, count("select step_cal_value from flow_node where flowid=? and nodeid='C'", id));
		// Exactly one task exists: it belongs to U2 on node A's record (id + "A"), has task_type 1
		// and an end_date already set.
		assertEquals(1, count("select count(*) from flow_task where flowid=?", id));
		assertEquals(1, count("select count(*) from flow_task where flowid=? and get_userid=? and recordid=? and task_type=1"
				+ " and end_date is not null", id, U2, id + "A"));

		// Once A is marked with result 1, a second send finds nothing left to do: oprflag becomes
		// 9 and every task is gone.
		act(id, "A", (short) 1);
		files().flowSend(null, request("fileid", id), new MockHttpServletResponse());
		assertEquals(9, count("select oprflag from oa_flow_file where fileid=?", id));
		assertEquals(0, count("select count(*) from flow_task where flowid=?", id));

		OaFlowFileForm gd = form(id);
		gd.setWjGdajh("A-1");
		// Archiving with an archive number sets oprflag to 99 and moves all four node rows and
		// four edge rows of the graph into the _his tables.
		files().updateDjgd(gd, request(), new MockHttpServletResponse());
		assertEquals(99, count("select oprflag from oa_flow_file where fileid=?", id));
		assertEquals(0, count("select count(*) from flow_node where flowid=?", id));
		assertEquals(4, count("select count(*) from flow_node_his where flowid=?", id));
		assertEquals(4, count("select count(*) from flow_edge_his where flowid=?", id));

		// Unarchiving reverses it: oprflag is back to 9, the history is empty, the edges return,
		// and C's condition value and A's result survive the round trip.
		files().updateQxgd(form(id), request(), new MockHttpServletResponse());
		assertEquals(9, count("select oprflag from oa_flow_file where fileid=?", id));
		assertEquals(0, count("select count(*) from flow_node_his where flowid=?", id));
		assertEquals(4, count("select count(*) from flow_edge where flowid=?", id));
		assertEquals("X", text("select step_cond_fdvalue from flow_node where flowid=? and nodeid='C'", id));
		assertEquals(1, count("select step_result from flow_node where flowid=? and nodeid='A'", id));

		// The path is taken before removal, because remove deletes the row that holds it.
		File f = new File(webRoot(), doc.getFilePath());
		// remove deletes the document row, its nodes, its edges and its file under the web root.
		files().remove(Collections.singletonList(id), request());
		assertEquals(0, count("select count(*) from oa_flow_file where fileid=?", id));
		assertEquals(0, count("select count(*) from flow_node where flowid=?", id));
		assertEquals(0, count("select count(*) from flow_edge where flowid=?", id));
		assertFalse(f.exists());
	}

	/**
	 * Returns "" when the send succeeds, or else the RuntimeException's message. Checked
	 * exceptions still propagate and fail the test.
	 */
	private static String sendError(String id) throws Exception {
		try {
			files().flowSend(null, request("fileid", id), new MockHttpServletResponse());
			return "";
		} catch (RuntimeException e) {
			return e.getMessage();
		}
	}

	/**
	 * Same contract as sendError, for flowCancelSend.
	 */
	private static String cancelError(String id) throws Exception {
		try {
			files().flowCancelSend(null, request("fileid", id), new MockHttpServletResponse());
			return "";
		} catch (RuntimeException e) {
			return e.getMessage();
		}
	}

	@Test
	public void sendCancelRefuseAndRecallFollowTheNodeStates() throws Exception {
		String id = addDoc("请示二", "text").getFileid();
		// With no nodes at all, the send fails with the message "NULL".
		assertEquals("NULL", sendError(id));
		node(id, "node_0", "", 0, null, null);
		node(id, "A", U2, 0, null, null);
		node(id, "node_99999", "", 0, null, null);
		edge(id, "node_0", "A");
		// Node A has no edge to the end node, so the send fails with "FAIL" and the document stays
		// at oprflag 1.
		assertEquals("FAIL", sendError(id));
		assertEquals(1, count("select oprflag from oa_flow_file where fileid=?", id));
		edge(id, "A", "node_99999");

		assertEquals("", sendError(id));
		assertEquals(2, count("select oprflag from oa_flow_file where fileid=?", id));
		// Cancelling before anyone has acted returns the document to 1, removes its task and
		// clears every step_visited flag.
		assertEquals("", cancelError(id));
		assertEquals(1, count("select oprflag from oa_flow_file where fileid=?", id));
		assertEquals(0, count("select count(*) from flow_task where flowid=?", id));
		assertEquals(0, count("select count(*) from flow_node where flowid=? and step_visited=1", id));

		assertEquals("", sendError(id));
		// After A records result 8, cancelling is refused with a message containing 已有人员. The next
		// send sets oprflag 8 with no tasks, and a further send sets 4 with a new task for U2.
		act(id, "A", (short) 8);
		assertTrue(cancelError(id).indexOf("已有人员") >= 0);
		assertEquals("", sendError(id));
		assertEquals(8, count("select oprflag from oa_flow_file where fileid=?", id));
		assertEquals(0, count("select count(*) from flow_task where flowid=?", id));
		assertEquals("", sendError(id));
		assertEquals(4, count("select oprflag from oa_flow_file where fileid=?", id));
		assertEquals(1, count("select count(*) from flow_task where flowid=? and get_userid=?", id, U2));

		// Recall (updateQxcx) after A's approval returns the document to 1, removes its tasks,
		// resets every step_result to 0 and mails U2 a notice naming the document.
		act(id, "A", (short) 1);
		files().updateQxcx(form(id), request(), new MockHttpServletResponse());
		assertEquals(1, count("select oprflag from oa_flow_file where fileid=?", id));
		assertEquals(0, count("select count(*) from flow_task where flowid=?", id));
		assertEquals(0, count("select count(*) from flow_node where flowid=? and step_result<>0", id));
		assertEquals(1, count("select count(*) from mail_b b join mail_h h on h.pk_mail=b.pk_mail where b.mail_getopr=?"
				+ " and h.mail_head='单据/文件收回说明' and h.mail_note like ?", U2, "%请示二%"));
	}

	@Test
	public void listsAndReportsShowTheDocumentsOfTheFlow() throws Exception {
		OaFlowFile doc = addDoc("请示三", "text");
		String id = doc.getFileid();
		graph(id);
		files().flowSend(null, request("fileid", id), new MockHttpServletResponse());
		BdUser adminBean = ((BdUserManager) bean("bdUserManager")).findByID(adminId);

		// After the send, U2's pending list (getSprDbsxList) includes the document.
		assertTrue(ids(files().getSprDbsxList(U2)).contains(id));
		// The XML list must carry both the fileid and the wjname attributes of this document. The
		// XML text is the failure message.
		String xml = files().getListOwn_Xml(0, "TFLOW", "", "", "", "", "", null, null, "", new PageObject(), "", "", adminId, "", "", "list", "");
		assertTrue(xml, xml.indexOf("fileid='" + id + "'") > 0 && xml.indexOf("wjname='请示三'") > 0);

		// The bd_usdept row ties the administrator to D2, the department of U2. getListDqcb for D2
		// then lists the document, and for D01 it does not.
		jdbc().update("insert into bd_usdept (usdeptid, userid, deptid, mis) values ('FLOWUD', ?, ?, 1)", new Object[] { adminId, D2 });
		assertTrue(ids(files().getListDqcb(0, adminBean, "TFLOW", null, "", new PageObject(), D2, "", null, null)).contains(id));
		assertFalse(ids(files().getListDqcb(0, adminBean, "TFLOW", null, "", new PageObject(), "D01", "", null, null)).contains(id));

		// Once A has approved, U2's handled list (getListYpdj) includes the document.
		act(id, "A", (short) 1);
		assertTrue(ids(files().getListYpdj(0, U2, "TFLOW", "", "", "", "", "", null, null, "", new PageObject(), "normal", "", "",
				"", "", "")).contains(id));
		// Finds U2's row in the statistics by tjpkid. If U2 is missing, u2 stays null and the
		// parse below fails the test.
		List rows = files().getTjfxHjqptj(adminBean, "", "", "TFLOW", "", "");
		Map u2 = null;
		for (int i = 0; i < rows.size(); i++)
			if (U2.equals(((Map) rows.get(i)).get("tjpkid")))
				u2 = (Map) rows.get(i);
		assertTrue(Integer.parseInt(u2.get("nyp").toString()) >= 1);
		// The first row of U2's work statistics must be this document.
		rows = files().getTjfxUserWorkTj(U2, "", "");
		assertEquals(id, ((Map) rows.get(0)).get("fileid"));

		// A flow_dir whose ts is a minute in the past, linked to the document. getRefrenceFlowID
		// for a later document of the same directory then returns this document's id. After ts is
		// moved a minute into the future, it returns "".
		jdbc().update("insert into flow_dir (flowdirid, ts) values ('FLOWDIR', ?)", new Object[] { new Date(System.currentTimeMillis() - 60000) });
		doc = files().findByID(id);
		doc.setFlowdirid("FLOWDIR");
		files().update(doc);
		OaFlowFile later = addDoc("请示四", "text");
		assertEquals(id, files().getRefrenceFlowID("FLOWDIR", later.getFileid(), adminId));
		jdbc().update("update flow_dir set ts=? where flowdirid='FLOWDIR'", new Object[] { new Date(System.currentTimeMillis() + 60000) });
		assertEquals("", files().getRefrenceFlowID("FLOWDIR", later.getFileid(), adminId));
	}


	@Test
	public void flowsThatCannotMoveOnAreRefused() throws Exception {
		// Here the only path runs through C, whose condition ("X") does not match the name, so the
		// send fails with a message containing 找不到下级签批节点.
		String id = addDoc("请示五", "text").getFileid();
		node(id, "node_0", "", 0, null, null);
		node(id, "C", adminId, 0, "oa_flow_file.wj_name", "X");
		node(id, "node_99999", "", 0, null, null);
		edge(id, "node_0", "C");
		edge(id, "C", "node_99999");
		assertTrue(sendError(id).indexOf("找不到下级签批节点") >= 0);

		// R1 and R2 point at each other and have no user, so the send reports 死循环. The document
		// stays at 1 and no task is made.
		node(id, "R1", "", 0, null, null);
		node(id, "R2", "", 0, null, null);
		edge(id, "node_0", "R1");
		edge(id, "R1", "R2");
		edge(id, "R2", "R1");
		assertTrue(sendError(id).indexOf("死循环") >= 0);
		assertEquals(1, count("select oprflag from oa_flow_file where fileid=?", id));
		assertEquals(0, count("select count(*) from flow_task where flowid=?", id));
	}
	/**
	 * Collects the fileids of a list of OaFlowFile. A null list gives an empty list, thanks to the
	 * loop guard.
	 */
	private static List ids(List list) {
		List ids = new ArrayList();
		for (int i = 0; list != null && i < list.size(); i++)
			ids.add(((OaFlowFile) list.get(i)).getFileid());
		return ids;
	}

	/**
	 * The body is encoded as UTF-8, so the Chinese attribute values arrive intact.
	 */
	private static MockHttpServletRequest xml(String body) throws Exception {
		MockHttpServletRequest r = request();
		r.setContentType("text/xml");
		r.setContent(body.getBytes("UTF-8"));
		return r;
	}

	@Test
	public void postedXmlCarriesTheDocumentFileInBase64() throws Exception {
		// doctext holds the Base64 of the file content. The wj_size of 8 asserted below is the
		// byte length of "xml text".
		String b64 = Base64.getEncoder().encodeToString("xml text".getBytes());
		OaFlowFile doc = files().addFileXML(null, xml("<file templateid='TFLOW' wjName='XML单据' wjWh='X-1' teDoc='1'><doctext>"
				+ b64 + "</doctext></file>"), new MockHttpServletResponse());
		assertEquals("xml text", docText(doc));
		assertEquals(1, count("select count(*) from oa_flow_file where fileid=? and wj_name='XML单据' and wj_size=8", doc.getFileid()));

		b64 = Base64.getEncoder().encodeToString("xml text two".getBytes());
		// The update finds the document by its fileid attribute and replaces both the name and the
		// file content.
		files().updateFileXML(null, xml("<file fileid='" + doc.getFileid() + "' templateid='TFLOW' wjName='XML单据改' wjWh='X-1'"
				+ " teDoc='1'><doctext>" + b64 + "</doctext></file>"), new MockHttpServletResponse());
		assertEquals("xml text two", docText(files().findByID(doc.getFileid())));
		assertEquals("XML单据改", text("select wj_name from oa_flow_file where fileid=?", doc.getFileid()));
		// Cleanup: removes the row, its flow and its file.
		files().remove(Collections.singletonList(doc.getFileid()), request());
	}
}
