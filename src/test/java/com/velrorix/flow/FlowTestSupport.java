/*
 * Fixtures shared by the flow tests, all held in static state for the JVM. startFlow signs in the
 * administrator once, adds department D2 and a second user U2 modelled on the administrator, and
 * saves template TFLOW. Other helpers build mock requests in that session, upload documents, write
 * flow_node and flow_edge rows directly, and read query results. The paths of the documents made
 * here are kept in docFiles and deleted after each test class. Out captures what the portlet
 * methods write to a JspWriter.
 */
package com.velrorix.flow;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import org.apache.struts.upload.FormFile;
import org.junit.AfterClass;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.velrorix.WebTestSupport;
import com.velrorix.oa.business.OaFlowFileManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.struts.form.OaFlowFileForm;
import com.velrorix.util.SpringHelper;

/**
 * Shared data of the flow tests: the administrator's session, a second user who approves, a
 * template, documents made through oaFlowFileManager as a document page calls it, and flow graphs
 * (flow_node / flow_edge rows as a flow designer writes them).
 */
public abstract class FlowTestSupport extends WebTestSupport {

	/**
	 * Fixed ids of the approving user and of that user's department, both inserted by startFlow.
	 */
	protected static final String U2 = "FLOWU2", D2 = "FLOWD2";
	protected static Session admin;
	protected static String adminId;
	private static final List<String> docFiles = new ArrayList<String>();

	protected static void startFlow() throws Exception {
		startApplication();
		if (admin != null)
			return;
		// The admin session doubles as a "made once" flag: the early return above skips these
		// inserts on later calls, which would otherwise insert the same keys again.
		admin = signIn(ADMIN, ADMIN_PASS);
		adminId = (String) admin.getAttribute("userid");
		jdbc().update("insert into bd_dept (deptid, corpid, de_code, basecode, de_name, dispname1, dispname2, de_end, de_level, fc, dr)"
				+ " values (?, 'C01', '02', '02', '审批部', '审批部', '总公司审批部', 1, 1, 0, 0)", new Object[] { D2 });
		// U2 copies the administrator's password and role and belongs to D2. The phone number
		// 13900000002 is the one SmsTest looks for in the queue.
		jdbc().update("insert into bd_user (userid, us_code, us_name, us_pass, deptid, roleid, us_sms, fc, dr, us_mailsize)"
				+ " select ?, 'flowu2', '审批人', us_pass, ?, roleid, '13900000002', 0, 0, 10 from bd_user where userid=?",
				new Object[] { U2, D2, adminId });
		// Saves template TFLOW with teType 0 and teSms 1. Every document made by addDoc uses it.
		template("TFLOW", (short) 0, (short) 1);
	}

	protected static OaFlowFileManager files() {
		return (OaFlowFileManager) SpringHelper.getBean("oaFlowFileManager");
	}

	protected static Object bean(String name) {
		return SpringHelper.getBean(name);
	}

	/**
	 * Builds the template and saves it through OaTemplateManager.update. teDoc is always 1 and
	 * corpid is empty.
	 */
	protected static OaTemplate template(String id, short teType, short teSms) {
		OaTemplate t = new OaTemplate();
		t.setTemplateid(id);
		t.setTeCode(id);
		t.setTeName("模板" + id);
		t.setBasecode("01");
		t.setCorpid("");
		t.setTeType(teType);
		t.setMis((short) 0);
		t.setTeSms(teSms);
		t.setTeDoc((short) 1);
		t.setFc((short) 0);
		((OaTemplateManager) bean("oaTemplateManager")).update(t);
		return t;
	}

	/** A request of the signed-in administrator with parameters as name, value pairs. */
	protected static MockHttpServletRequest request(String... params) {
		// A POST request in the admin session. Parameters are read in pairs; an odd trailing name
		// is ignored because of the i + 1 guard.
		MockHttpServletRequest r = new MockHttpServletRequest(servletContext, "POST", "/");
		r.setSession(admin);
		r.setRemoteAddr("127.0.0.1");
		for (int i = 0; i + 1 < params.length; i += 2)
			r.addParameter(params[i], params[i + 1]);
		return r;
	}

	protected static FormFile formFile(final String text) {
		// An in-memory upload named doc.odt. The size and data come from text.getBytes() in the
		// platform charset, and the setters ignore their values.
		return new FormFile() {
			public String getContentType() { return "application/octet-stream"; }
			public void setContentType(String type) { }
			public int getFileSize() { return text.getBytes().length; }
			public void setFileSize(int size) { }
			public String getFileName() { return "doc.odt"; }
			public void setFileName(String name) { }
			public byte[] getFileData() { return text.getBytes(); }
			public InputStream getInputStream() { return new ByteArrayInputStream(text.getBytes()); }
			public void destroy() { }
		};
	}

	/** A document with its file, as the document page posts it. */
	protected static OaFlowFile addDoc(String name, String text) throws Exception {
		OaFlowFileForm form = new OaFlowFileForm();
		form.setTemplateid("TFLOW");
		form.setWjName(name);
		form.setWjWh("WH-" + name);
		form.setFjFiles("");
		form.setDeleteFiles("");
		form.setTheFile(formFile(text));
		// Adds the document through the same manager call the page uses, with teDoc=1 in the
		// request.
		OaFlowFile doc = files().addFile(form, request("teDoc", "1"), new MockHttpServletResponse(), (short) 0);
		// Records the stored path so that deleteDocFiles can remove the file, even for documents a
		// test never deletes.
		docFiles.add(doc.getFilePath());
		return doc;
	}

	@AfterClass
	public static void deleteDocFiles() {
		// Each file is deleted without checking the result. The list is then cleared so the next
		// test class starts empty.
		for (int i = 0; i < docFiles.size(); i++)
			new File(webRoot(), docFiles.get(i)).delete();
		docFiles.clear();
	}

	/** Content of a document file after the key the program writes in front of it. */
	protected static String docText(OaFlowFile doc) throws Exception {
		File f = new File(webRoot(), doc.getFilePath());
		byte[] all = java.nio.file.Files.readAllBytes(f.toPath());
		// The stored file is the key's bytes followed by the content. For example, a key of 6
		// bytes in a file of 14 bytes leaves the last 8 bytes as the text.
		int key = doc.getFileKey().trim().getBytes().length;
		return new String(all, key, all.length - key);
	}

	/** A flow node: userid "" for the start, end and routing nodes. */
	protected static void node(String fileid, String nodeid, String userid, int spqx, String condFd, String condValue) {
		// recordid is fileid + nodeid and username repeats userid. The condition type is 'C' with
		// operator '0', and step_cond_fdname is filled only when a condition field is given.
		jdbc().update("insert into flow_node (recordid, nodeid, flowid, userid, username, step_spqx, step_visited, step_result,"
				+ " step_cond_fd, step_cond_fdtype, step_cond_opr, step_cond_fdname, step_cond_fdvalue) values (?,?,?,?,?,?,0,0,?,'C','0',?,?)",
				new Object[] { fileid + nodeid, nodeid, fileid, userid, userid, Integer.valueOf(spqx), condFd,
						condFd == null ? null : "文件名称", condValue });
	}

	protected static void edge(String fileid, String from, String to) {
		// recordid is fileid + from + to and edgeid is "from-to". Adding the same edge twice
		// therefore repeats the key.
		jdbc().update("insert into flow_edge (recordid, flowid, edgeid, start_node, end_node) values (?,?,?,?,?)",
				new Object[] { fileid + from + to, fileid, from + "-" + to, from, to });
	}

	/** Start, A (the second user, 3 days) and end, plus a condition node C (the administrator) taken only for the name "X". */
	protected static void graph(String fileid) {
		// Edges go from node_0 to A and to C, and from both to node_99999, so A and C are parallel
		// branches.
		node(fileid, "node_0", "", 0, null, null);
		node(fileid, "A", U2, 3, null, null);
		node(fileid, "C", adminId, 0, "oa_flow_file.wj_name", "X");
		node(fileid, "node_99999", "", 0, null, null);
		edge(fileid, "node_0", "A");
		edge(fileid, "node_0", "C");
		edge(fileid, "A", "node_99999");
		edge(fileid, "C", "node_99999");
	}

	protected static String text(String sql, Object... args) {
		// queryForObject expects exactly one row and throws when there are none or several.
		return (String) jdbc().queryForObject(sql, args, String.class);
	}

	/** A JspWriter that keeps what the portlets write. */
	protected static class Out extends JspWriter {
		/**
		 * Every print and write goes into buf, which toString returns. clear, flush and close do
		 * nothing, and getRemaining reports 0.
		 */
		final StringWriter buf = new StringWriter();
		Out() { super(8192, true); }
		public String toString() { return buf.toString(); }
		public void newLine() { buf.write('\n'); }
		public void print(boolean b) { buf.write(String.valueOf(b)); }
		public void print(char c) { buf.write(c); }
		public void print(int i) { buf.write(String.valueOf(i)); }
		public void print(long l) { buf.write(String.valueOf(l)); }
		public void print(float f) { buf.write(String.valueOf(f)); }
		public void print(double d) { buf.write(String.valueOf(d)); }
		public void print(char[] s) { buf.write(s, 0, s.length); }
		public void print(String s) { buf.write(String.valueOf(s)); }
		public void print(Object o) { buf.write(String.valueOf(o)); }
		public void println() { newLine(); }
		public void println(boolean x) { print(x); newLine(); }
		public void println(char x) { print(x); newLine(); }
		public void println(int x) { print(x); newLine(); }
		public void println(long x) { print(x); newLine(); }
		public void println(float x) { print(x); newLine(); }
		public void println(double x) { print(x); newLine(); }
		public void println(char[] x) { print(x); newLine(); }
		public void println(String x) { print(x); newLine(); }
		public void println(Object x) { print(x); newLine(); }
		public void clear() { }
		public void clearBuffer() { }
		public void flush() { }
		public void close() { }
		public int getRemaining() { return 0; }
		public void write(char[] c, int off, int len) { buf.write(c, off, len); }
	}
}
