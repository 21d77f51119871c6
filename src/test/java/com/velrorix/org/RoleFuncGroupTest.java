/*
 * Drives the role, function and group actions through their .do paths as the administrator. The
 * test checks each step by the page it forwards to, the text it writes, request attributes, or SQL
 * run directly on bd_role, bd_func and bd_group. Each test takes one new record through add, save,
 * a refused save, edit, list or lookup, and delete. It reads the generated id back by its code so
 * that later calls can address it. Deletes are tried first on a record the test did not create
 * (R01, F0901, G01), which must be refused, and then on the new record, whose row count must fall
 * to zero.
 */
package com.velrorix.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.velrorix.base.pub.entity.BdRole;

/** Job 6: roles, functions and menu, groups. */
public class RoleFuncGroupTest extends OrgTestSupport {

	@Test
	public void rolesAddEditListAndDeleteUnlessUsed() throws Exception {
		// The add action forwards to the same edit page that a refused save returns to below, so
		// forward() alone tells success from refusal only for save calls.
		assertEquals("/jsp/base/bdRole_edit.jsp", call(admin(), "/bdRole.do", "method", "add").forward());
		// The roleid is generated rather than sent, so the next query looks it up by the code 07.
		call(admin(), "/bdRole.do", "method", "save", "roCode", "07", "roName", "Clerk", "roSmsdisplay", "1");
		String id = (String) jdbc().queryForObject("select roleid from bd_role where ro_code='07'", String.class);
		// A second save with the code 07 must land back on the edit page instead of adding a row.
		assertEquals("/jsp/base/bdRole_edit.jsp",
				call(admin(), "/bdRole.do", "method", "save", "roCode", "07", "roName", "Other").forward());
		// An editsave that moves the new role onto code 01 is refused the same way, so a code held
		// by another role counts as taken on edit as well as on save.
		assertEquals("/jsp/base/bdRole_edit.jsp",
				call(admin(), "/bdRole.do", "method", "editsave", "roleid", id, "roCode", "01", "roName", "X").forward());
		// This editsave keeps the role's own code 07, which must not count as a clash with itself,
		// so the rename goes through.
		call(admin(), "/bdRole.do", "method", "editsave", "roleid", id, "roCode", "07", "roName", "Senior clerk", "fc", "0");
		// The lower-case keyword clerk must find Senior clerk and only that role, so the search
		// matches part of the name and no other role name contains clerk.
		List roles = (List) call(admin(), "/bdRole.do", "method", "list", "key", "roName", "keyword", "clerk").attr("dataList");
		assertEquals(1, roles.size());
		assertEquals("Senior clerk", ((BdRole) roles.get(0)).getRoName());
		// The picker list must offer both the role R01 and the new one.
		assertTrue(values(call(admin(), "/bdRole.do", "method", "ref").attr("dataList"), "roleid").containsAll(
				java.util.Arrays.asList("R01", id)));

		// R01 is in use, so dele answers with the refusal text instead of deleting; the new role
		// has no references and is removed next.
		assertTrue(call(admin(), "/bdRole.do", "method", "dele", "id", "R01").text().contains("已被引用"));
		call(admin(), "/bdRole.do", "method", "dele", "id", id);
		assertEquals(0, count("select count(*) from bd_role where roleid=?", id));
	}

	@Test
	public void functionsAddEditAndLookups() throws Exception {
		// parentCode 09 gives the parent for an entry coded 0999.
		assertEquals("/jsp/base/bdFunc_edit.jsp", call(admin(), "/bdFunc.do", "method", "add", "parentCode", "09").forward());
		call(admin(), "/bdFunc.do", "method", "save", "mis", "0", "fuCode", "0999", "fuName", "Test entry", "fuGif", "",
				"fuLitgif", "", "fuType", "0", "fuType2", "1", "fuProg", "/bdRole.do?method=list", "fuCtledit", "1",
				"fuTopmenu", "1", "fuSystem", "0", "fuWin", "0", "fuWidth", "0", "fuHeight", "0");
		String id = (String) jdbc().queryForObject("select funcid from bd_func where fu_code='0999'", String.class);
		// count() reads the single fu_level value here: the four-digit code 0999 under the
		// two-digit 09 gives level 2.
		assertEquals(2, count("select fu_level from bd_func where funcid=?", id));
		// Code 7777 has no parent 77, so the save returns to the edit page and no row is added.
		assertEquals("/jsp/base/bdFunc_edit.jsp", call(admin(), "/bdFunc.do", "method", "save", "mis", "0", "fuCode",
				"7777", "fuName", "Orphan", "fuGif", "", "fuLitgif", "").forward());

		// getfuncid and getfucode map code to id and back, and each writes the bare value as the
		// whole response.
		assertEquals(id, call(admin(), "/bdFunc.do", "method", "getfuncid", "fucode", "0999").text());
		assertEquals("0999", call(admin(), "/bdFunc.do", "method", "getfucode", "funcid", id).text());
		// The expected cell text has two spaces before funame, so the spacing must match exactly.
		assertTrue(call(admin(), "/bdFunc.do", "method", "getrecord", "mis", "0").text()
				.contains("<cell funcid='" + id + "' fucode='0999'  funame='Test entry'>"));
		// gettemplate writes the saved entry's fields joined by pipes, and for an unknown id it
		// still answers, with only separators and no values.
		assertEquals("0||0||0|0|", call(admin(), "/bdFunc.do", "method", "gettemplate", "id", id).text());
		assertEquals("|||||", call(admin(), "/bdFunc.do", "method", "gettemplate", "id", "none").text());

		assertEquals("/jsp/base/bdFunc_edit.jsp", call(admin(), "/bdFunc.do", "method", "edit", "id", id).forward());
		call(admin(), "/bdFunc.do", "method", "editsave", "funcid", id, "mis", "0", "fuCode", "0999", "fuName", "Renamed",
				"fuGif", "", "fuLitgif", "", "fuType", "0", "fuType2", "1", "fuProg", "/bdRole.do", "fuCtledit", "1",
				"fuTopmenu", "1", "fuSystem", "0", "fc", "0");
		assertEquals("Renamed", jdbc().queryForObject("select fu_name from bd_func where funcid=?", new Object[] { id }, String.class));
		// F0901 is a built-in entry, so dele is refused with a fixed message.
		assertTrue(call(admin(), "/bdFunc.do", "method", "dele", "id", "F0901").text().contains("系统预设栏目"));
		// The keyword search must find the entry under its new name, Renamed.
		List funcs = (List) call(admin(), "/bdFunc.do", "method", "list", "mis", "0", "key", "fuName", "keyword", "Renamed")
				.attr("dataList");
		assertEquals(1, funcs.size());
		call(admin(), "/bdFunc.do", "method", "dele", "id", id);
		assertEquals(0, count("select count(*) from bd_func where funcid=?", id));
	}

	@Test
	public void groupsAddEditListXmlAndDeleteUnlessUsed() throws Exception {
		// Groups belong to a company, so corpid C01 is sent on add, save, editsave, list and
		// getrecord.
		assertEquals("/jsp/base/bdGroup_edit.jsp", call(admin(), "/bdGroup.do", "method", "add", "corpid", "C01").forward());
		call(admin(), "/bdGroup.do", "method", "save", "corpid", "C01", "grpCode", "05", "grpName", "Clerks", "mis", "0",
				"grpOwn", "0");
		String id = (String) jdbc().queryForObject("select groupid from bd_group where grp_code='05'", String.class);
		// A save that reuses code 05 in C01 returns to the edit page, and misList is filled again
		// so that the form can be shown once more.
		Call dup = call(admin(), "/bdGroup.do", "method", "save", "corpid", "C01", "grpCode", "05", "grpName", "Again", "mis", "0");
		assertEquals("/jsp/base/bdGroup_edit.jsp", dup.forward());
		assertTrue(((java.util.List) dup.attr("misList")).size() > 0);
		call(admin(), "/bdGroup.do", "method", "editsave", "corpid", "C01", "groupid", id, "grpCode", "05", "grpName",
				"Office clerks", "fc", "0");
		// Unlike the other list actions, this one puts its rows under GroupList, and both G01 and
		// the new group must be there.
		assertTrue(values(call(admin(), "/bdGroup.do", "method", "list", "corpid", "C01", "mis", "0").attr("GroupList"),
				"groupid").containsAll(java.util.Arrays.asList("G01", id)));
		assertTrue(call(admin(), "/bdGroup.do", "method", "getrecord", "corpid", "C01", "mis", "0").text()
				.contains("Groupid='" + id + "' GrpCode='05'  GrpName='Office clerks'"));
		// getrecordbyopr puts a label and a colon in front of each group name, as the expected
		// text shows.
		assertTrue(call(admin(), "/bdGroup.do", "method", "getrecordbyopr", "mis", "0").text()
				.contains("GrpName='系统平台:Office clerks'"));

		// G01 is referenced, so dele writes the in-use text and the row stays.
		assertTrue(call(admin(), "/bdGroup.do", "method", "dele", "id", "G01").text().contains("记录已被引用"));
		call(admin(), "/bdGroup.do", "method", "dele", "id", id);
		assertEquals(0, count("select count(*) from bd_group where groupid=?", id));
	}
}
