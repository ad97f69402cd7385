/*
 * Checks the permission reports on the seeded organisation: users holding data resources, who may
 * use a menu item, what a role or user can reach (each in a classic and a new version), and users
 * of a structure type. All tests share one admin session. Tests that need extra rows insert them
 * over JDBC and delete them in a finally block, so the seeded data stays as other tests expect.
 * ids reduces a result attribute to comparable strings, and assertPage reports any server
 * exception when the forwarded page is wrong.
 */
package net.privatra.bsp.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.test.BspTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The permission reports on the seeded organisation: the super-administrator holds every resource. */
public class ReportTest extends BspTestSupport {
	/**
	 * Set once in logIn and shared by every test.
	 */
	private static MockHttpSession session;
	/** the root corporation (PUB_STRU id), department of the seeded users */
	private static final String ROOT = "00000101";

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/** the user ids of a list of User, or the role ids of a list of Role, or the menuPath of maps */
	private static List<String> ids(String attribute) {
		// Maps each element by its class, so one helper serves user lists, role lists and menu
		// maps. A map without menuPath gives "null", and a missing attribute throws a
		// NullPointerException.
		List<String> ids = new ArrayList<String>();
		for (Object o : (List) lastRequest.getAttribute(attribute)) {
			ids.add(o instanceof User ? ((User) o).getUserId() : o instanceof Role ? ((Role) o).getRoleId()
					: String.valueOf(((java.util.Map) o).get("menuPath")));
		}
		return ids;
	}

	private static void assertPage(String expected, MockHttpServletResponse resp) {
		// Uses the request's exception attribute as the failure message, so a wrong page shows the
		// server error.
		assertEquals(String.valueOf(lastRequest.getAttribute("exception")), expected, resp.getForwardedUrl());
	}

	@Test
	public void usersHoldingDataResources() throws Exception {
		// SUPERADMIN holds V1 and V2 and SYSADMIN only V1, all of type T10T. Asking for V1 finds
		// two users, while asking for V1 and V2 together finds only SUPERADMIN, so every listed
		// value must be held.
		jdbc.update("INSERT INTO PUB_USER_DATAREF (REF_ID, USER_ID, RES_VALUE, DATA_RES_TYPE, IS_DEFAULT, IN_USE)"
				+ " VALUES ('T10R1', 'SUPERADMIN', 'V1', 'T10T', '1', '1'), ('T10R2', 'SUPERADMIN', 'V2', 'T10T', '0', '1'),"
				+ " ('T10R3', 'SYSADMIN', 'V1', 'T10T', '1', '1')");
		try {
			assertPage("/WEB-INF/jsp/report/datarefuser_forquery.jsp", run(session, "datarefuserquery.cmd?method=forquery"));
			MockHttpServletResponse resp = run(session, "datarefuserquery.cmd?method=query", "dataResourceIds=V1",
					"dataResTypes=T10T");
			assertPage("/WEB-INF/jsp/report/datarefuser_query.jsp", resp);
			assertEquals(2, ids("result").size());
			run(session, "datarefuserquery.cmd?method=query", "dataResourceIds=V1,V2", "dataResTypes=T10T,T10T");
			assertEquals("[SUPERADMIN]", ids("result").toString());
		} finally {
			// Removes the rows even when an assertion fails.
			jdbc.update("DELETE FROM PUB_USER_DATAREF WHERE REF_ID LIKE 'T10R%'");
		}
	}

	@Test
	public void whoMayUseAMenuItem() throws Exception {
		assertPage("/WEB-INF/jsp/report/menuvisitor_forquery.jsp", run(session, "menuvisitor.cmd?method=forquery"));
		// The form opens on the root corporation.
		assertEquals(ROOT, lastRequest.getAttribute("corporationId"));
		// classic menu 55 = 公共参数 (commonparmsquery.cmd)
		MockHttpServletResponse resp = run(session, "menuvisitor.cmd?method=query", "menuId=55",
				"departmentId=" + ROOT + ",x");
		assertPage("/WEB-INF/jsp/report/menuvisitor_query.jsp", resp);
		assertTrue(ids("roleList").contains("SUPERADMIN"));
		assertTrue(ids("userList").contains(ADMIN));

		run(session, "menuvisitornew.cmd?method=forquery");
		assertEquals(ROOT, lastRequest.getAttribute("departmentId"));
		// new menu item 049 = 公共参数
		run(session, "menuvisitornew.cmd?method=query", "menuSysId=049", "departmentId=" + ROOT);
		assertTrue(ids("roleList").contains("SUPERADMIN"));
		assertTrue(ids("userList").contains(ADMIN));

		// a directory item (组织机构) has no URL: no one is listed for it
		assertPage("/WEB-INF/jsp/report/menuvisitor_query.jsp",
				run(session, "menuvisitor.cmd?method=query", "menuId=1", "departmentId=" + ROOT));
		assertEquals(0, ids("userList").size());
		run(session, "menuvisitornew.cmd?method=query", "menuSysId=M01", "departmentId=" + ROOT);
		assertEquals(0, ids("userList").size());
	}

	/** A role inheriting the super-administrator's grants: the menu reports leave its cached grants its own. */
	@Test
	public void menuReportsLeaveTheCachedGrants() throws Exception {
		// T15R inherits SUPERADMIN through PUB_ROLE_PRIVS and holds nothing directly.
		jdbc.update("INSERT INTO PUB_ROLES (ROLE_ID, ROLE_NAME, ROLE_ALIAS, CORPORATION_ID, IS_SYS)"
				+ " VALUES ('T15R', 'T15R', 'T15R', ?, '0')", ROOT);
		jdbc.update("INSERT INTO PUB_ROLE_PRIVS (ROLE_ID, GRANTED_ROLE, ADMIN_OPTION, DEFAULT_ROLE)"
				+ " VALUES ('T15R', 'SUPERADMIN', '0', '0')");
		try {
			run(session, "menuvisitor.cmd?method=query", "menuId=55", "departmentId=" + ROOT);
			run(session, "menuvisitornew.cmd?method=query", "menuSysId=049", "departmentId=" + ROOT);
			assertTrue(ids("roleList").contains("T15R"));
			// The reports list T15R through inheritance, but the resource domain must still report
			// no resources for T15R itself.
			assertEquals(0, PermitFactory.getResourceDomain().getResourcesOfRole("T15R").size());
		} finally {
			jdbc.update("DELETE FROM PUB_ROLE_PRIVS WHERE ROLE_ID='T15R'");
			jdbc.update("DELETE FROM PUB_ROLES WHERE ROLE_ID='T15R'");
		}
	}

	@Test
	public void whatARoleCanReach() throws Exception {
		assertPage("/WEB-INF/jsp/report/roleaccess_forquery.jsp", run(session, "roleaccessability.cmd?method=forquery"));
		MockHttpServletResponse resp = run(session, "roleaccessability.cmd?method=query", "roleId=SUPERADMIN",
				"departmentId=" + ROOT);
		assertPage("/WEB-INF/jsp/report/roleaccess_query.jsp", resp);
		// result holds maps with menuPath; result1 holds the users of the chosen department.
		assertTrue(ids("result").toString(), ids("result").toString().contains("公共参数"));
		assertTrue(ids("result1").contains(ADMIN));

		run(session, "roleaccessabilitynew.cmd?method=forquery");
		// The new version also takes typeId.
		run(session, "roleaccessabilitynew.cmd?method=query", "roleId=SUPERADMIN", "typeId=01", "departmentId=" + ROOT);
		assertTrue(ids("result").toString(), ids("result").toString().contains("公共参数"));
		assertTrue(ids("result1").contains(ADMIN));
	}

	/** A role aliased 管理员, a part of 超级管理员, granted 公共参数 itself and inheriting the super-administrator. */
	@Test
	public void roleAliasesInsideAnotherAreListed() throws Exception {
		jdbc.update("INSERT INTO PUB_ROLES (ROLE_ID, ROLE_NAME, ROLE_ALIAS, CORPORATION_ID, IS_SYS)"
				+ " VALUES ('TALIASR', 'TALIASR', '管理员', ?, '0')", ROOT);
		jdbc.update("INSERT INTO PUB_ROLE_PRIVS (ROLE_ID, GRANTED_ROLE, ADMIN_OPTION, DEFAULT_ROLE)"
				+ " VALUES ('TALIASR', 'SUPERADMIN', '0', '0')");
		// The direct grant makes TALIASR reach the common-parameters item both on its own and
		// through SUPERADMIN.
		jdbc.update("INSERT INTO PUB_ROLE_RESOURCE (ROLE_ID, RESOURCE_ID) VALUES ('TALIASR', 'R_commonparmsquery')");
		try {
			run(session, "roleaccessability.cmd?method=query", "roleId=TALIASR", "departmentId=" + ROOT);
			String aliases = null;
			for (Object o : (List) lastRequest.getAttribute("result")) {
				if ("参数日历财务/公共参数".equals(((java.util.Map) o).get("menuPath"))) {
					// Commas around the alias list make the contains checks match whole entries,
					// so ",管理员,超级管理员," passes both. If no row matches, aliases stays null and the
					// test fails.
					aliases = "," + ((java.util.Map) o).get("roleAlias") + ",";
				}
			}
			assertTrue(aliases, aliases.contains(",管理员,") && aliases.contains(",超级管理员,"));
		} finally {
			// Dependent rows are removed before the role.
			jdbc.update("DELETE FROM PUB_ROLE_RESOURCE WHERE ROLE_ID='TALIASR'");
			jdbc.update("DELETE FROM PUB_ROLE_PRIVS WHERE ROLE_ID='TALIASR'");
			jdbc.update("DELETE FROM PUB_ROLES WHERE ROLE_ID='TALIASR'");
		}
	}

	/** The users listed are those of the department chosen on the form (a department made for the test). */
	@Test
	public void roleUsersOfTheChosenDepartment() throws Exception {
		// A department of its own, so only the test user falls under it.
		jdbc.update("INSERT INTO PUB_ORGAN (ORGAN_ID, ORGAN_CODE, ORGAN_NAME, SHORT_NAME, ORGAN_TYPE, BEGIN_DATE, SCN,"
				+ " IN_USE) VALUES ('T10D', '0110', 'T10部门', 'T10', '2', '20000101', 1, '1')");
		jdbc.update("INSERT INTO PUB_STRU (STRU_ID, ORGAN_ID, ORGAN_ALIAS, STRU_TYPE, PARENT_ID, CORPORATION_ID,"
				+ " STRU_LEVEL, STRU_PATH, STRU_ORDER, GLOBAL_ORDER, BEGIN_DATE, SCN, IS_LEAF, IN_USE, DEPARTMENT_ID)"
				+ " VALUES ('T10DS', 'T10D', 'T10部门', '00', '00000001', '00000001', 2, '00000101#T10DS', 1, 2,"
				+ " '20000101', 1, '1', '1', 'T10D')");
		// Copies the admin's password and dates so the new user row is complete, then places it in
		// T10DS.
		jdbc.update("INSERT INTO PUB_USERS (USER_ID, USER_NAME, PASSWORD, ACCOUNT_STATUS, SECURITY_LEVEL, MAX_SESSIONS,"
				+ " IS_SYS, IS_CPUBLIC, EXPIRED_TIME, PSWD_TIME, CORPORATION_ID, DEPARTMENT_ID)"
				+ " SELECT 'T10U', 'T10U', PASSWORD, '11', 9, 10, '0', '0', EXPIRED_TIME, PSWD_TIME, CORPORATION_ID,"
				+ " 'T10DS' FROM PUB_USERS WHERE USER_ID=?", ADMIN);
		jdbc.update("INSERT INTO PUB_USER_ROLE (USER_ID, GRANTED_ROLE, ADMIN_OPTION, DEFAULT_ROLE)"
				+ " VALUES ('T10U', 'SUPERADMIN', '0', '0')");
		try {
			run(session, "roleaccessability.cmd?method=query", "roleId=SUPERADMIN", "departmentId=T10DS");
			// Both report versions list T10U alone, not the seeded users of ROOT.
			assertEquals("[T10U]", ids("result1").toString());
			run(session, "roleaccessabilitynew.cmd?method=query", "roleId=SUPERADMIN", "typeId=01",
					"departmentId=T10DS");
			assertEquals("[T10U]", ids("result1").toString());
		} finally {
			// Deletes in reverse order of insertion, dependent rows first.
			jdbc.update("DELETE FROM PUB_USER_ROLE WHERE USER_ID='T10U'");
			jdbc.update("DELETE FROM PUB_USERS WHERE USER_ID='T10U'");
			jdbc.update("DELETE FROM PUB_STRU WHERE STRU_ID='T10DS'");
			jdbc.update("DELETE FROM PUB_ORGAN WHERE ORGAN_ID='T10D'");
		}
	}

	@Test
	public void whatAUserCanReach() throws Exception {
		assertPage("/WEB-INF/jsp/report/useraccess_forquery.jsp", run(session, "useraccessability.cmd?method=forquery"));
		MockHttpServletResponse resp = run(session, "useraccessability.cmd?method=query", "userId=" + ADMIN);
		assertPage("/WEB-INF/jsp/report/useraccess_query.jsp", resp);
		// result holds the user's Role objects and result2 the menu maps.
		assertTrue(ids("result").contains("SUPERADMIN"));
		assertTrue(ids("result2").toString(), ids("result2").toString().contains("公共参数"));

		run(session, "useraccessabilitynew.cmd?method=forquery");
		run(session, "useraccessabilitynew.cmd?method=query", "userId=" + ADMIN, "typeId=01");
		assertTrue(ids("result").contains("SUPERADMIN"));
		assertTrue(ids("result2").toString(), ids("result2").toString().contains("公共参数"));
	}

	@Test
	public void usersRepresentingAStructureTypeReference() throws Exception {
		assertPage("/WEB-INF/jsp/report/strutyperefuser_forquery.jsp",
				run(session, "strutyperefuserquery.cmd?method=forquery"));
		// The form defaults to the root corporation as the structure-type root.
		assertEquals(ROOT, lastRequest.getAttribute("defaultStruTypeRootId"));
		MockHttpServletResponse resp = run(session, "strutyperefuserquery.cmd?method=query", "struType=00",
				"struId=" + ROOT);
		assertPage("/WEB-INF/jsp/report/strutyperefuser_query.jsp", resp);
		// list holds User objects, and both seeded users appear for structure type 00.
		assertTrue(ids("list").contains(ADMIN));
		assertTrue(ids("list").contains("SYSADMIN"));
	}
}
