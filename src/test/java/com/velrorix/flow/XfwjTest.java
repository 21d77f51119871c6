/*
 * Tests issued documents (oa_xfwj) and what follows from them. Recipients are added by user and by
 * department, get tasks and main-page links, can receive a flow document from an issued one, and
 * lose everything on recall or removal. Further tests cover recipient report forms shown through
 * oaManager, the form fields and approval items of template TFLOW, and copying and reading
 * document files under the web root through OaFileManager. issue saves an issued document and
 * makes recipient rows for the administrator and U2. Other helpers find a recipient's row id.
 */
package com.velrorix.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import com.velrorix.base.pub.entity.BdDept;
import com.velrorix.base.pub.entity.BdUser;
import com.velrorix.base.pub.entity.TempTjhz;
import com.velrorix.flow.face.flowManager;
import com.velrorix.oa.business.OaSpxManager;
import com.velrorix.oa.business.OaTemplateManager;
import com.velrorix.oa.business.OaXfwjBManager;
import com.velrorix.oa.business.OaXfwjManager;
import com.velrorix.oa.entity.OaFlowFile;
import com.velrorix.oa.entity.OaMblb;
import com.velrorix.oa.entity.OaTemplate;
import com.velrorix.oa.entity.OaXfwj;
import com.velrorix.oa.entity.OaXfwjB;
import com.velrorix.oa.entity.OaXfwjFrm;
import com.velrorix.oa.face.OaFileManager;
import com.velrorix.oa.face.oaManager;
import com.velrorix.oa.struts.form.OaFlowFileForm;
import com.velrorix.oa.struts.form.OaXfwjForm;
import com.velrorix.sys.entity.SysField;
import com.velrorix.util.PageObject;

/**
 * Job 4: issued documents and their recipients, the templates with their fields and approval
 * items, the document files under the web root and the portlets of the main page.
 */
public class XfwjTest extends FlowTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startFlow();
	}

	private static OaXfwjManager xfwj() {
		return (OaXfwjManager) bean("oaXfwjManager");
	}

	/**
	 * Saves an issued document with oprflag 2 in corp C01 and department D01. The recipients are
	 * given as a ';'-separated user list of the administrator and U2.
	 */
	private static String issue(String id, String name) {
		OaXfwj x = new OaXfwj();
		x.setXfwjid(id);
		x.setWjName(name);
		x.setWjWh("XF-" + id);
		x.setWjDate(new Date());
		x.setOprflag((short) 2);
		x.setWjXwlb((short) 1);
		x.setCorpid("C01");
		BdUser user = new BdUser();
		user.setUserid(adminId);
		x.setBdUser(user);
		BdDept dept = new BdDept();
		dept.setDeptid("D01");
		x.setBdDept(dept);
		xfwj().update(x);
		xfwj().addXfwjB(id, name, adminId, adminId + ";" + U2 + ";");
		return id;
	}

	private static String recipientRow(String xfwjid, String userid) {
		// The recipient row id of one user. The lookup throws unless exactly one row matches.
		return text("select xfwjbid from oa_xfwj_b where xfwjid=? and userid=?", xfwjid, userid);
	}

	@Test
	public void issuedDocumentReachesItsRecipientsAndIsRecalled() throws Exception {
		MockHttpSession u2 = new MockHttpSession(servletContext);
		u2.setAttribute("userid", U2);
		// Task type 101 counts U2's department tasks. It is taken before issuing, so the check
		// below is relative.
		int deptTasks = flowManager.getTaskCount((short) 0, u2, (short) 101);
		String id = issue("FLOWXF1", "下发一");
		// Adding U2 again leaves two recipient rows, and adding D2 twice leaves one department
		// row. U2 gets one task of type 100, and the department count rises by one.
		xfwj().addXfwjB(id, "下发一", adminId, U2 + ";");
		xfwj().addXfwjSb(id, "下发一", adminId, D2 + ";");
		xfwj().addXfwjSb(id, "下发一", adminId, D2 + ";");
		assertEquals(2, count("select count(*) from oa_xfwj_b where xfwjid=?", id));
		assertEquals(1, count("select count(*) from oa_xfwj_sb where xfwjid=?", id));
		assertEquals(1, count("select count(*) from flow_task where flowid=? and get_userid=? and task_type=100", id, U2));
		assertEquals(deptTasks + 1, flowManager.getTaskCount((short) 0, u2, (short) 101));

		Out out = new Out();
		oaManager.outDywjList(U2, out);
		// The link names the issued document and U2's recipient row, with '&' escaped as &amp;.
		assertTrue(out.toString(), out.toString().indexOf("oa_main.jsp?xfwjid=" + id + "&amp;xfwjbid=" + recipientRow(id, U2) + "'>下发一") > 0);
		OaXfwjBManager bMga = (OaXfwjBManager) bean("oaXfwjBManager");
		OaXfwjB read = bMga.findByID(recipientRow(id, U2));
		// With wj_ybbz set to 9, outDywjList no longer lists the document for U2.
		read.setWjYbbz((short) 9);
		bMga.update(read);
		out = new Out();
		oaManager.outDywjList(U2, out);
		assertTrue(out.toString(), out.toString().indexOf("下发一") < 0);

		String adminRow = recipientRow(id, adminId);
		OaFlowFileForm form = new OaFlowFileForm();
		form.setTemplateid("TFLOW");
		form.setWjName("收文一");
		form.setWjWh("SW-1");
		form.setSourceid(id);
		form.setFjFiles("");
		form.setDeleteFiles("");
		// Receiving (djlx=sw) against the administrator's recipient row sets the new document's
		// wj_sourcetype to 1. The recipient row then stores the document id in wj_swpk and 9 in
		// wj_swbz.
		OaFlowFile doc = files().addFile(form, request("djlx", "sw", "xfwjsbid", adminRow), new MockHttpServletResponse(), (short) 0);
		assertEquals(1, count("select wj_sourcetype from oa_flow_file where fileid=?", doc.getFileid()));
		assertEquals(doc.getFileid(), text("select wj_swpk from oa_xfwj_b where xfwjbid=?", adminRow));
		assertEquals(9, count("select wj_swbz from oa_xfwj_b where xfwjbid=?", adminRow));
		// Removing the received document resets wj_swbz to 0.
		files().remove(Collections.singletonList(doc.getFileid()), request());
		assertEquals(0, count("select wj_swbz from oa_xfwj_b where xfwjbid=?", adminRow));

		List dept = xfwj().getListDept("D01", "", "", "", null, null, "", new PageObject());
		boolean listed = false;
		for (int i = 0; i < dept.size(); i++)
			listed |= ((OaXfwj) dept.get(i)).getXfwjid().equals(id);
		assertTrue(listed);

		OaXfwjForm recall = new OaXfwjForm();
		recall.setXfwjid(id);
		// Recalling sets the issued document back to 1, removes its tasks and mails U2 a notice
		// naming it.
		xfwj().updateQxcx(recall, request(), new MockHttpServletResponse());
		assertEquals(1, count("select oprflag from oa_xfwj where xfwjid=?", id));
		assertEquals(0, count("select count(*) from flow_task where flowid=?", id));
		assertEquals(1, count("select count(*) from mail_b b join mail_h h on h.pk_mail=b.pk_mail where b.mail_getopr=?"
				+ " and h.mail_head='文件收回说明' and h.mail_note like ?", U2, "%下发一%"));
	}

	@Test
	public void removedIssuedDocumentLeavesTheWorkBoxOfItsRecipients() throws Exception {
		MockHttpSession u2 = new MockHttpSession(servletContext);
		u2.setAttribute("userid", U2);
		// Task type 0 counts all of U2's tasks. Issuing to U2 and then to D2 adds two, and
		// removing the issued document takes both away.
		int before = flowManager.getTaskCount((short) 0, u2, (short) 0);
		String id = issue("FLOWXF3", "下发三");
		xfwj().addXfwjSb(id, "下发三", adminId, D2 + ";");
		assertEquals(before + 2, flowManager.getTaskCount((short) 0, u2, (short) 0));
		xfwj().remove(Collections.singletonList(id), request());
		assertEquals(before, flowManager.getTaskCount((short) 0, u2, (short) 0));
	}

	@Test
	public void reportFormsOfRecipientsShowOnTheMainPage() throws Exception {
		String id = issue("FLOWXF2", "下发二");
		// Registers def_ht_data as a form table and attaches form FLOWFM to the issued document.
		// Only the administrator's recipient row then gets a data row.
		jdbc().update("insert into sys_table (tableid, ta_name, ta_table, fc, dr) values ('FLOWTB', '汇总', 'def_ht_data', 0, 0)");
		jdbc().update("insert into sys_form_dir (formid, tableid, dir_code, dir_name, dir_type, fc, dr) values ('FLOWFM', 'FLOWTB', 'HZ', '汇总表', 0, 0, 0)");
		xfwj().saveXfwjFrm(id, "FLOWFM;");
		String adminRow = recipientRow(id, adminId);
		jdbc().update("insert into def_ht_data (dataid, mainid) values ('FLOWHZ1', ?)", new Object[] { adminRow });

		List forms = oaManager.getHzFormList(id, adminRow);
		// With a data row present, the form counts as submitted (hzEnd 1) and prints a seeFdsForm
		// link. For U2, who has no row, it prints 未报.
		assertEquals(1, ((OaXfwjFrm) forms.get(0)).getHzEnd());
		Out out = new Out();
		oaManager.outHzFormList(id, adminRow, out);
		assertTrue(out.toString(), out.toString().indexOf("seeFdsForm") > 0 && out.toString().indexOf("1.汇总表") > 0);
		out = new Out();
		oaManager.outHzFormList(id, recipientRow(id, U2), out);
		assertTrue(out.toString(), out.toString().indexOf("汇总表[未报]") > 0);
	}

	@Test
	public void templatesGiveTheirFieldsAndApprovalItems() throws Exception {
		// Category FLOWLB has fields zd_a (fc 0) and zd_b (fc 1). After the template is linked to
		// it, the second field returned is sys_username, not zd_b.
		jdbc().update("insert into oa_mblb (mblbid, lb_func) values ('FLOWLB', 'oa_flow_file')");
		jdbc().update("insert into oa_mblb_fd (fdid, mblbid, fd_code, fd_name, fc, nrow) values"
				+ " ('FLOWFD1', 'FLOWLB', 'zd_a', '字段A', 0, 1), ('FLOWFD2', 'FLOWLB', 'zd_b', '字段B', 1, 2)");
		OaTemplateManager tm = (OaTemplateManager) bean("oaTemplateManager");
		OaTemplate t = tm.findByID("TFLOW");
		OaMblb lb = new OaMblb();
		lb.setMblbid("FLOWLB");
		t.setOaMblb(lb);
		tm.update(t);
		List fields = tm.getFormFieldList("", tm.findByID("TFLOW"));
		assertEquals("zd_a", ((SysField) fields.get(0)).getFdName());
		assertEquals("sys_username", ((SysField) fields.get(1)).getFdName());

		// The approval item with fc 1 is left out, so getSpxList returns only 部门意见. Its two field
		// rights come back starting with F1.
		jdbc().update("insert into oa_spx (spxid, templateid, spx_name, nrow, fc) values"
				+ " ('FLOWSPX1', 'TFLOW', '部门意见', 1, 0), ('FLOWSPX2', 'TFLOW', '停用', 2, 1)");
		jdbc().update("insert into oa_spx_fd (spxid, fieldid) values ('FLOWSPX1', 'F1'), ('FLOWSPX1', 'F2')");
		List items = flowManager.getSpxList("TFLOW");
		assertEquals(1, items.size());
		assertEquals("部门意见", ((Map) items.get(0)).get("spx_name"));
		List rights = ((OaSpxManager) bean("oaSpxManager")).getSpxRightList("FLOWSPX1");
		assertEquals(2, rights.size());
		assertEquals("F1", ((TempTjhz) rights.get(0)).getTjpkcode());
	}

	@Test
	public void documentFilesAreCopiedAndReadUnderTheWebRoot() throws Exception {
		OaFlowFile doc = addDoc("正文一", "body text");
		OaFileManager fm = new OaFileManager();
		// The copy is written without the key, so it reads back as the plain text.
		String copy = fm.copyFlowFile(request(), doc.getFilePath(), doc.getFileKey(), "public", (short) 0);
		File copied = new File(webRoot(), copy);
		assertEquals("body text", new String(java.nio.file.Files.readAllBytes(copied.toPath())));
		MockHttpServletResponse response = new MockHttpServletResponse();
		// readFile strips the key and writes only the content to the response.
		fm.readFile(request(), response, doc.getFilePath(), "zw.odt", doc.getFileKey());
		assertEquals("body text", response.getContentAsString());
		response = new MockHttpServletResponse();
		// A path that climbs above the web root gives an empty response body.
		fm.readFile(request(), response, "/../../../pom.xml", "pom.xml", "");
		assertEquals("", response.getContentAsString());
		copied.delete();
		files().remove(Collections.singletonList(doc.getFileid()), request());
	}
}
