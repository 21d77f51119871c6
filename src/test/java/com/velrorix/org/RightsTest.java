/*
 * Grants rights as the administrator through the group-rights, user-group, user-company,
 * user-department and department-product actions, then checks what each grant shows. Menu checks
 * sign the test user in, make one call and sign out, so each sees the rights as they stand at that
 * moment. All users added here share the password "right123".
 */
package com.velrorix.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.velrorix.base.pub.business.BdUserManager;
import com.velrorix.base.pub.entity.BdTreeList;
import com.velrorix.util.SpringHelper;

/** Job 7: group and user rights, group members, user companies and departments, department products. */
public class RightsTest extends OrgTestSupport {

	private List menu(String user, String fucode) throws Exception {
		Session s = signIn(user, "right123");
		// Signing out in finally releases the session even when the call throws.
		try {
			return (List) call(s, "/bdUser.do", "method", "getmenubar", "fucode", fucode).attr("funcList");
		} finally {
			signOut(s);
		}
	}

	private String topMenu(String user) throws Exception {
		Session s = signIn(user, "right123");
		try {
			return call(s, "/bdUser.do", "method", "gettopmenuxml", "fucode", "").text();
		} finally {
			signOut(s);
		}
	}

	@Test
	public void userAndGroupRightsDecideTheMenu() throws Exception {
		String r1 = addUser("right1", "Right One", "right123");
		// A new user has no rights yet, so function 09 is missing from the top menu.
		assertFalse(topMenu("right1").contains("fucode='09'"));

		assertEquals("/jsp/base/bdGroupqx_assignuser.jsp",
				call(admin(), "/bdGroupqx.do", "method", "assignuser", "operid", r1, "mis", "0").forward());
		// With mis "0", the user's own rights are stored under the user id as groupid: read on 09
		// and 0901 gives the two qxread rows checked next.
		call(admin(), "/bdGroupqx.do", "method", "userqxsave", "operid", r1, "mis", "0", "re_09", "1", "re_0901", "1",
				"wr_0901", "1");
		assertEquals(2, count("select count(*) from bd_groupqx where groupid=? and qxread=1", r1));
		assertTrue(topMenu("right1").contains("fucode='09'"));
		// Under 09 the user can see only 0901, giving one entry.
		assertEquals(1, menu("right1", "09").size());
		Call see = call(admin(), "/bdGroupqx.do", "method", "userqxsee", "operid", r1, "mis", "0");
		assertEquals("/jsp/base/bdGroupqx_assignuser.jsp", see.forward());
		// userqxsee lists every function row, granted or not, hence at least 14.
		assertTrue(((List) see.attr("groupqxList")).size() >= 14);

		call(admin(), "/bdGroup.do", "method", "save", "corpid", "C01", "grpCode", "06", "grpName", "Readers", "mis", "0",
				"grpOwn", "0");
		String g = (String) jdbc().queryForObject("select groupid from bd_group where grp_code='06'", String.class);
		assertEquals("/jsp/base/bdGroupqx_assign.jsp", call(admin(), "/bdGroupqx.do", "method", "assign", "groupid", g).forward());
		// The new group gets read on 0902 and 0903, giving two rows.
		call(admin(), "/bdGroupqx.do", "method", "qxsave", "groupid", g, "re_0902", "1", "re_0903", "1");
		assertEquals(2, count("select count(*) from bd_groupqx where groupid=?", g));
		assertEquals("/jsp/base/bdGroupqx_assign.jsp", call(admin(), "/bdGroupqx.do", "method", "see", "groupid", g).forward());

		Call auth = call(admin(), "/bdUsgroup.do", "method", "authorization", "operid", r1);
		assertEquals("/jsp/base/bdUsgroup_authorization.jsp", auth.forward());
		assertTrue(values(auth.attr("groupList"), "groupid").containsAll(java.util.Arrays.asList("G01", g)));
		// The selectcorp field carries comma-terminated group ids here; after joining, the menu
		// under 09 holds 0901 from the user and 0902 and 0903 from the group, giving 3.
		call(admin(), "/bdUsgroup.do", "method", "usgroupsave", "operid", r1, "selectcorp", g + ",");
		assertEquals(1, ((List) call(admin(), "/bdUsgroup.do", "method", "grpmember", "operid", g).attr("memList")).size());
		assertEquals(3, menu("right1", "09").size());
		assertEquals("/jsp/base/bdUsgroup_authorization.jsp",
				call(admin(), "/bdUsgroup.do", "method", "usgroupsee", "operid", r1, "operater", "see").forward());
		assertEquals("9", call(admin(), "/bdUsgroup.do", "method", "delmember", "groupid", g, "userid", r1).text());
		// Removing the membership drops the menu back to the user's own single entry.
		assertEquals(1, menu("right1", "09").size());
	}

	@Test
	public void companyAndDepartmentRightsDecideTheRecords() throws Exception {
		String r2 = addUser("right2", "Right Two", "right123");
		call(admin(), "/bdCorp.do", "method", "save", "coCode", "02", "coName", "Second company", "basecode", "02",
				"coAdd", "", "coCz", "", "coDh", "", "coPost", "", "coJgdm", "");
		String c2 = (String) jdbc().queryForObject("select corpid from bd_corp where co_code='02'", String.class);
		call(admin(), "/bdDept.do", "method", "save", "corpid", c2, "deCode", "01", "deName", "Second office",
				"basecode", "01", "deFwdh", "", "deTsdh", "");
		String d2 = (String) jdbc().queryForObject("select deptid from bd_dept where corpid=?", new Object[] { c2 }, String.class);

		Session s = signIn("right2", "right123");
		try {
			// Before any company grant, the operator company list shows one company.
			assertEquals(1, ((List) call(s, "/bdCorp.do", "method", "selemucorp", "reftype", "opr").attr("corpList")).size());

			Call auth = call(admin(), "/bdUscorp.do", "method", "authorization", "operid", r2, "usorgrp", "user", "mis", "0");
			assertEquals("/jsp/base/bdUscorp_authorization.jsp", auth.forward());
			assertTrue(values(auth.attr("notassList"), "corpid").contains(c2));
			// Granting C01 and the new company writes two bd_uscorp rows and widens the list to
			// two.
			call(admin(), "/bdUscorp.do", "method", "uscorpsave", "operid", r2, "usorgrp", "user", "mis", "0",
					"autoassdept", "N", "selectcorp", "C01," + c2 + ",");
			assertEquals(2, count("select count(*) from bd_uscorp where userid=? and mis=0", r2));
			assertEquals(2, ((List) call(s, "/bdCorp.do", "method", "selemucorp", "reftype", "opr").attr("corpList")).size());
			assertEquals("/jsp/base/bdUscorp_authorization.jsp", call(admin(), "/bdUscorp.do", "method", "uscorpsee",
					"operid", r2, "usorgrp", "user", "mis", "0").forward());

			Call dauth = call(admin(), "/bdUsdept.do", "method", "authorization", "operid", r2, "usorgrp", "user",
					"mis", "0", "corpid", c2);
			assertEquals("/jsp/base/bdUsdept_authorization.jsp", dauth.forward());
			// The new company's only department starts unassigned; after usdeptsave it appears in
			// getoprrecord and in assList.
			assertEquals(1, ((List) dauth.attr("notassList")).size());
			call(admin(), "/bdUsdept.do", "method", "usdeptsave", "operid", r2, "usorgrp", "user", "mis", "0",
					"corpid", c2, "selectdept", d2 + ",");
			assertTrue(call(s, "/bdDept.do", "method", "getoprrecord", "corpid", c2).text().contains("deptid='" + d2 + "'"));
			Call dsee = call(admin(), "/bdUsdept.do", "method", "usdeptsee", "operid", r2, "usorgrp", "user", "mis", "0",
					"corpid", c2);
			assertEquals(1, ((List) dsee.attr("assList")).size());
		} finally {
			signOut(s);
		}

		// the company-department tree of a user with two companies orders each department under its company
		BdUserManager users = (BdUserManager) SpringHelper.getBean("bdUserManager");
		// Department node codes begin with their company code, for example 0201 for department 01
		// of company 02, so the four nodes come out company, department, company, department.
		List tree = users.getCorpDeptTree(users.findByID(r2), (short) 0, "1");
		assertEquals(4, tree.size());
		assertEquals("01", ((BdTreeList) tree.get(0)).getNodecode());
		assertEquals("0101", ((BdTreeList) tree.get(1)).getNodecode());
		assertEquals("02", ((BdTreeList) tree.get(2)).getNodecode());
		assertEquals("0201", ((BdTreeList) tree.get(3)).getNodecode());
	}

	@Test
	public void departmentProducts() throws Exception {
		// Both products are inserted directly and start unassigned; saving P2 leaves one assigned
		// and one not.
		jdbc().update("insert into bd_sc_product (productid, product_code, product_name) values ('P1','01','Paper'),('P2','02','Ink')");
		Call auth = call(admin(), "/bdDeprod.do", "method", "authorization", "deptid", "D01");
		assertEquals("/jsp/base/bdDeprod_authorization.jsp", auth.forward());
		assertEquals(2, ((List) auth.attr("notassList")).size());
		call(admin(), "/bdDeprod.do", "method", "deprodsave", "deptid", "D01", "selectproduct", "P2,");
		Call see = call(admin(), "/bdDeprod.do", "method", "deprodsee", "deptid", "D01", "operater", "see");
		assertEquals(1, ((List) see.attr("assList")).size());
		assertEquals(1, ((List) see.attr("notassList")).size());
	}
}
