/*
 * Exercises the company and department actions as the administrator, then checks each result in
 * the forwarded page, in request attributes or directly in the database through JDBC. The helpers
 * save a row through the action, not by SQL, so the action's own checks and derived columns apply,
 * and then look the new id up by its code for later steps. The tests rely on seeded rows such as
 * company C01, department D01 and user U01. Order within a test matters: a child must exist before
 * its parent's leaf flag is checked, and a company's department must be deleted before the company
 * itself.
 */
package com.velrorix.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.velrorix.base.pub.entity.BdCorp;

/** Jobs 4 and 5: companies and departments. */
public class CorpDeptTest extends OrgTestSupport {

	/**
	 * Sets pkErp to "ERP" plus the code, which the ERP multi-select step later matches on.
	 */
	private String addCorp(String code, String name) throws Exception {
		call(admin(), "/bdCorp.do", "method", "save", "coCode", code, "coName", name, "basecode", code, "coAdd", "",
				"coCz", "", "coDh", "", "coPost", "", "coJgdm", "", "pkErp", "ERP" + code);
		// queryForObject throws when no row matches, so a save the action refused fails the test
		// here instead of yielding a null id.
		return (String) jdbc().queryForObject("select corpid from bd_corp where co_code=?", new Object[] { code }, String.class);
	}

	private String addDept(String corpid, String code, String name) throws Exception {
		call(admin(), "/bdDept.do", "method", "save", "corpid", corpid, "deCode", code, "deName", name, "basecode", code,
				"deFwdh", "", "deTsdh", "", "pkErp", "");
		// Department codes are looked up per company, so the query filters on both corpid and
		// de_code.
		return (String) jdbc().queryForObject("select deptid from bd_dept where corpid=? and de_code=?",
				new Object[] { corpid, code }, String.class);
	}

	private short corpEnd(String code) {
		return ((Number) jdbc().queryForObject("select co_end from bd_corp where co_code=?", new Object[] { code },
				Short.class)).shortValue();
	}

	@Test
	public void companiesAddEditTreeAndDelete() throws Exception {
		// Asking to add under parent code 01 opens the edit form without writing anything.
		assertEquals("/jsp/base/bdCorp_edit.jsp", call(admin(), "/bdCorp.do", "method", "add", "parentCode", "01").forward());
		// Code 0101 is the parent code 01 plus two digits, so the row is expected at level 2 with
		// company 01 no longer a leaf.
		String child = addCorp("0101", "Branch A");
		assertEquals(0, corpEnd("01"));
		// The query returns co_level itself, so the expected 2 is the child's level, not a row
		// count.
		assertEquals(2, count("select co_level from bd_corp where corpid=?", child));
		// Reusing code 0101 is refused, and the action forwards back to the edit page instead of
		// saving.
		Call dup = call(admin(), "/bdCorp.do", "method", "save", "coCode", "0101", "coName", "Branch B", "basecode", "");
		assertEquals("/jsp/base/bdCorp_edit.jsp", dup.forward());
		Call orphan = call(admin(), "/bdCorp.do", "method", "save", "coCode", "0909", "coName", "No parent", "basecode", "");
		assertEquals("/jsp/base/bdCorp_edit.jsp", orphan.forward());
		assertEquals(0, count("select count(*) from bd_corp where co_code='0909'"));

		Call edit = call(admin(), "/bdCorp.do", "method", "edit", "id", child);
		// The null check keeps a missing form bean as an assertion failure rather than a
		// NullPointerException.
		assertEquals("Branch A", edit.request.getAttribute("bdCorpForm") == null ? null
				: ((com.velrorix.base.pub.struts.form.BdCorpForm) edit.request.getAttribute("bdCorpForm")).getCoName());
		// editsave is sent every field again, including the unchanged code, along with a new name
		// and address.
		call(admin(), "/bdCorp.do", "method", "editsave", "corpid", child, "coCode", "0101", "coName", "Branch A2",
				"basecode", "0101", "coAdd", "Road 2", "coCz", "", "coDh", "", "coPost", "", "coJgdm", "", "pkErp", "ERP0101",
				"fc", "0");
		assertEquals("Branch A2", jdbc().queryForObject("select co_name from bd_corp where corpid=?", new Object[] { child }, String.class));

		List list = (List) call(admin(), "/bdCorp.do", "method", "list", "key", "coName", "keyword", "Branch").attr("dataList");
		assertEquals(1, list.size());
		assertTrue(values(call(admin(), "/bdCorp.do", "method", "tree").attr("corpList"), "corpid").contains(child));
		Call ref = call(admin(), "/bdCorp.do", "method", "refcorp", "selectid", child);
		assertEquals("/jsp/base/bdCorp_refcorp.jsp", ref.forward());
		assertTrue(values(ref.attr("corpList"), "corpid").containsAll(java.util.Arrays.asList("C01", child)));
		// The selection is a semicolon-terminated id list; selected companies go to selectedList
		// and are left out of corpList.
		Call mu = call(admin(), "/bdCorp.do", "method", "selemucorp", "selectedcorp", child + ";");
		List others = values(mu.attr("corpList"), "corpid");
		assertTrue(others.contains("C01") && !others.contains(child));
		assertEquals(child, ((BdCorp) ((List) mu.attr("selectedList")).get(0)).getCorpid());
		// The ERP variant matches on pkErp, so "ERP0101", set by addCorp, selects the child and
		// reuses the same multi-select page.
		Call erp = call(admin(), "/bdCorp.do", "method", "selemuerpcorp", "selectedcorp", "ERP0101;");
		assertEquals("/jsp/base/bdCorp_selemucorp.jsp", erp.forward());
		assertEquals(1, ((List) erp.attr("selectedList")).size());

		String dept = addDept(child, "01", "Branch office");
		// While the child still has a department, deleting the company answers with the failure
		// text.
		assertTrue(call(admin(), "/bdCorp.do", "method", "dele", "id", child).text().contains("操作失败"));
		assertEquals("9", call(admin(), "/bdDept.do", "method", "dele", "id", dept).text());
		assertEquals("9", call(admin(), "/bdCorp.do", "method", "dele", "id", child).text());
		assertEquals(0, count("select count(*) from bd_corp where corpid=?", child));
		assertEquals(1, corpEnd("01"));
	}

	@Test
	public void ownCompanyContacts() throws Exception {
		Call wh = call(admin(), "/bdCorp.do", "method", "txfswh");
		assertEquals("/jsp/base/bdCorp_txfswh.jsp", wh.forward());
		// txfswhsave writes the contact fields straight into the row of C01.
		call(admin(), "/bdCorp.do", "method", "txfswhsave", "corpid", "C01", "coAdd", "Main street", "coCz", "2",
				"coDh", "1", "coPost", "100000", "coJgdm", "J1");
		assertEquals("Main street", jdbc().queryForObject("select co_add from bd_corp where corpid='C01'", String.class));
	}

	@Test
	public void departmentsAddEditTreeLeadersAndPhones() throws Exception {
		// Child code 0201 extends parent code 02, so the parent's de_end is expected to drop to 0.
		String parent = addDept("C01", "02", "Sales");
		String child = addDept("C01", "0201", "Sales North");
		assertEquals(0, count("select de_end from bd_dept where deptid=?", parent));
		// Code 0901 has no department 09 above it in C01, so the save is refused and the edit page
		// comes back.
		Call orphan = call(admin(), "/bdDept.do", "method", "save", "corpid", "C01", "deCode", "0901", "deName", "X",
				"basecode", "", "deFwdh", "", "deTsdh", "");
		assertEquals("/jsp/base/bdDept_edit.jsp", orphan.forward());

		assertEquals("/jsp/base/bdDept_edit.jsp", call(admin(), "/bdDept.do", "method", "edit", "id", child).forward());
		call(admin(), "/bdDept.do", "method", "editsave", "corpid", "C01", "deptid", child, "deCode", "0201", "deName",
				"Sales N", "basecode", "0201", "deFwdh", "", "deTsdh", "", "deSwright", "1", "fc", "0");
		assertEquals("Sales N", jdbc().queryForObject("select de_name from bd_dept where deptid=?", new Object[] { child }, String.class));
		assertTrue(call(admin(), "/bdDept.do", "method", "updatenameall").text().contains("更新部门显示名称成功"));

		List all = java.util.Arrays.asList("D01", parent, child);
		assertTrue(values(call(admin(), "/bdDept.do", "method", "list", "corpid", "C01").attr("deptList"), "deptid").containsAll(all));
		// The tree is requested from a new session rather than the administrator's.
		assertTrue(values(call(newSession(), "/bdDept.do", "method", "tree", "corpid", "C01").attr("deptList"), "deptid").containsAll(all));
		assertTrue(values(call(admin(), "/bdDept.do", "method", "ref", "corpid", "C01").attr("deptList"), "deptid").containsAll(all));
		// getrecord answers with text holding one cell element per department, with its id and
		// code.
		assertTrue(call(admin(), "/bdDept.do", "method", "getrecord", "corpid", "C01").text()
				.contains("<cell deptid='" + child + "' decode='0201'"));
		assertTrue(call(admin(), "/bdDept.do", "method", "getoprrecord", "corpid", "C01").text().contains("deptid='D01'"));
		// The match includes the two spaces before dename, so the output must keep that exact
		// spacing.
		assertTrue(call(admin(), "/bdDept.do", "method", "getswrecord", "corpid", "C01").text()
				.contains("<cell deptid='" + child + "' decode='0201'  dename='总公司/Sales/Sales N'>"));
		assertEquals("/jsp/base/bdDept_selemuswdept.jsp", call(admin(), "/bdDept.do", "method", "selemuswdept").forward());
		assertTrue(values(call(admin(), "/bdDept.do", "method", "usertree", "deptid", "D01").attr("memList"), "userid").contains("U01"));

		// addleader answers "9"; leadlist and leadtree each then hold one leader, and delleader
		// empties the list again.
		assertEquals("9", call(admin(), "/bdDept.do", "method", "addleader", "deptid", child, "userids", "U01").text());
		List leads = (List) call(admin(), "/bdDept.do", "method", "leadlist", "deptid", child).attr("memList");
		assertEquals(1, leads.size());
		assertEquals(1, ((List) call(admin(), "/bdDept.do", "method", "leadtree", "deptid", child).attr("memList")).size());
		assertEquals("9", call(admin(), "/bdDept.do", "method", "delleader", "deptid", child, "userid", "U01").text());
		assertEquals(0, ((List) call(admin(), "/bdDept.do", "method", "leadlist", "deptid", child).attr("memList")).size());

		assertEquals("/jsp/base/bdDept_txfsedit.jsp", call(admin(), "/bdDept.do", "method", "txfsedit", "id", child).forward());
		// Saving the phone numbers forwards to the list page, not back to the edit form.
		Call saved = call(admin(), "/bdDept.do", "method", "txfseditsave", "deptid", child, "deFwdh", "8001", "deTsdh", "8002");
		assertEquals("/jsp/base/bdDept_txfswh.jsp", saved.forward());
		assertEquals("8001", jdbc().queryForObject("select de_fwdh from bd_dept where deptid=?", new Object[] { child }, String.class));
		assertTrue(values(call(admin(), "/bdDept.do", "method", "txfswh").attr("deptList"), "deptid").containsAll(all));
		Call cx = call(newSession(), "/bdDept.do", "method", "txfscx", "corpid", "C01");
		assertEquals("/jsp/base/bdDept_txfscx.jsp", cx.forward());
		assertTrue(values(cx.attr("deptList"), "deptid").containsAll(all));

		// The seeded D01 cannot be deleted, while the new leaf child can, after which the parent's
		// de_end returns to 1.
		assertTrue(call(admin(), "/bdDept.do", "method", "dele", "id", "D01").text().contains("操作失败"));
		assertEquals("9", call(admin(), "/bdDept.do", "method", "dele", "id", child).text());
		assertEquals(1, count("select de_end from bd_dept where deptid=?", parent));
		assertFalse(values(call(admin(), "/bdDept.do", "method", "list", "corpid", "C01").attr("deptList"), "deptid").contains(child));
	}
}
