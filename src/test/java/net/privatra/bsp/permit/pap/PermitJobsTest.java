/*
 * Covers permit administration jobs run as commands: changing one's own password and a whole
 * corporation's passwords, role templates applied to a corporation, data resource types and user
 * data references, global settings, certificate users, and session jobs such as switching
 * corporation and setting the work date. The password tests change the super-administrator's real
 * password, so finally blocks put the seeded values back, because every other test logs in with
 * ADMIN_PASSWORD. count and hasPassword check results directly in the database. hasPassword
 * compares a raw password with the stored encoded value through the BSP encoder, so no test
 * compares password strings directly.
 */
package net.privatra.bsp.permit.pap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.encoding.BspPasswordEncoder;
import net.privatra.bsp.permit.pap.dao.jdbc.PermitCache;
import net.privatra.bsp.permit.pap.view.GlobalView;
import net.privatra.util.Page;
import net.privatra.waf.CommandServlet;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Passwords, role templates, data permissions, settings, certificate users, the session's jobs. */
public class PermitJobsTest extends PapTestSupport {

	static int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args).intValue();
	}

	/**
	 * The stored password is encoded, so it is checked with isPasswordValid, not compared as a
	 * string.
	 */
	static boolean hasPassword(String userId, String raw) {
		return BspPasswordEncoder.getBspEncoder().isPasswordValid(
				jdbc.queryForObject("SELECT PASSWORD FROM PUB_USERS WHERE USER_ID=?", String.class, userId), raw);
	}

	@Test
	public void resetOwnPassword() throws Exception {
		// without a licence only the super-administrator can log in: his password is changed and put back
		Map<String, Object> seed = jdbc.queryForMap("SELECT PSWD_UPT_TIME, PSWD_TIME, EXPIRED_TIME FROM PUB_USERS WHERE USER_ID=?", ADMIN);
		MockHttpSession session = login(ADMIN, ADMIN_PASSWORD);
		try {
			// Succeeds because the old password given is the current one.
			run(session, "user.cmd?method=resetUserPassword", "oldPassword=111111", "pswd1=222222", "pswd2=222222");
			assertTrue(hasPassword(ADMIN, "222222"));
			// a wrong old password or a confirmation that differs changes nothing
			MockHttpServletResponse resp = run(session, "user.cmd?method=loginResetUserPassword", "oldPassword=111111",
					"pswd1=333333", "pswd2=333333");
			// The old password given is no longer current, so the login variant forwards to the
			// failure page.
			assertEquals("/WEB-INF/jsp/common/failure.jsp", resp.getForwardedUrl());
			// The confirmation differs from the new password, and the check that follows shows the
			// password kept its previous value.
			run(session, "user.cmd?method=resetUserPassword", "oldPassword=222222", "pswd1=444444", "pswd2=555555");
			assertTrue(hasPassword(ADMIN, "222222"));
			run(session, "user.cmd?method=loginResetUserPassword", "oldPassword=222222", "pswd1=666666", "pswd2=666666");
			assertTrue(hasPassword(ADMIN, "666666"));
		} finally {
			// The password is put back with the last value set, and the time columns are then
			// restored directly.
			run(session, "user.cmd?method=resetUserPassword", "oldPassword=666666", "pswd1=111111", "pswd2=111111");
			jdbc.update("UPDATE PUB_USERS SET PSWD_UPT_TIME=?, PSWD_TIME=?, EXPIRED_TIME=? WHERE USER_ID=?",
					seed.get("PSWD_UPT_TIME"), seed.get("PSWD_TIME"), seed.get("EXPIRED_TIME"), ADMIN);
		}
		assertTrue(hasPassword(ADMIN, ADMIN_PASSWORD));
	}

	@Test
	public void resetCorporationPasswords() throws Exception {
		// every user of the login corporation, the super-administrator included, gets the new password; all are put back
		List<Map<String, Object>> seed = jdbc.queryForList("SELECT USER_ID, PASSWORD, PSWD_UPT_TIME, PSWD_TIME, EXPIRED_TIME"
				+ " FROM PUB_USERS WHERE CORPORATION_ID=?", ROOT);
		try {
			MockHttpServletResponse resp = run(admin(), "user.cmd?method=resetCorpPassword", "adminPassword=111111",
					"pswd1=777777", "pswd2=777777");
			assertEquals("/WEB-INF/jsp/permit/result.jsp", resp.getForwardedUrl());
			// The success message carries the number of changed users, for example 5 when the
			// corporation has five users.
			assertEquals("<font color='red'>操作成功," + seed.size() + "个用户的密码已被置换.</font>",
					lastRequest.getAttribute("message"));
			for (Map<String, Object> user : seed) {
				assertTrue(hasPassword((String) user.get("USER_ID"), "777777"));
			}
			// a wrong administrator's password changes nothing
			resp = run(admin(), "user.cmd?method=resetCorpPassword", "adminPassword=111111", "pswd1=888888", "pswd2=888888");
			assertEquals("/WEB-INF/jsp/common/failure.jsp", resp.getForwardedUrl());
			assertTrue(hasPassword(ADMIN, "777777"));
		} finally {
			// Restores each user's original encoded password and times by SQL.
			for (Map<String, Object> user : seed) {
				jdbc.update("UPDATE PUB_USERS SET PASSWORD=?, PSWD_UPT_TIME=?, PSWD_TIME=?, EXPIRED_TIME=? WHERE USER_ID=?",
						user.get("PASSWORD"), user.get("PSWD_UPT_TIME"), user.get("PSWD_TIME"), user.get("EXPIRED_TIME"),
						user.get("USER_ID"));
			}
			// The user cache is cleared so cached user entries do not keep the reset passwords
			// after the SQL restore.
			PermitCache.usersCache.clear();
		}
		assertTrue(hasPassword(ADMIN, ADMIN_PASSWORD));
	}

	@Test
	public void roleTemplateAppliedToCorporation() throws Exception {
		run(admin(), "templates.cmd?method=insert", "templateName=TPL6A");
		// The template id is generated, so it is read back by the template's name.
		String tpl = jdbc.queryForObject("SELECT TEMPLATE_ID FROM PUB_TEMPLATES WHERE TEMPLATE_NAME='TPL6A'", String.class);
		run(admin(), "troles.cmd?method=insert", "roleId=TR6A", "templateId=" + tpl, "roleName=TR6A", "roleAlias=模板角色6A",
				"isSys=0", "usersLimit=0");
		String tRole = jdbc.queryForObject("SELECT ROLE_ID FROM PUB_TROLES WHERE ROLE_NAME='TR6A'", String.class);
		// resourcesId is a resource id followed by a comma and a display name; the insert stores
		// one option row.
		run(admin(), "troleopts.cmd?method=insert", "tRoleId=" + tRole, "templateId=" + tpl, "resourcesId=R_stru,组织结构");
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_TROLE_OPTS WHERE ROLE_ID=?", tRole));
		// nothing ticked: an empty function list grants nothing
		assertEquals("/WEB-INF/jsp/permit/result.jsp", run(admin(), "troles.cmd?method=grantPermission", "roleId=" + tRole,
				"functions=").getForwardedUrl());
		run(admin(), "trolesquery.cmd", "templateId=" + tpl);
		assertEquals(1, ((Page) lastRequest.getAttribute("html.data")).getCount());

		// Applying the template creates a role with the same name in the corporation and copies
		// the template role's resource to it.
		run(admin(), "templates.cmd?method=applyRoles", "templateId=" + tpl, "corporationId=" + ROOT, "primaryKey=" + tRole);
		String role = jdbc.queryForObject("SELECT ROLE_ID FROM PUB_ROLES WHERE ROLE_NAME='TR6A' AND CORPORATION_ID=?",
				String.class, ROOT);
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_ROLE_RESOURCE WHERE ROLE_ID=? AND RESOURCE_ID='R_stru'", role));

		// the rights saved twice at the root, a top-level module that is itself a leaf among them
		jdbc.update("INSERT INTO PUB_MODULES (MODULE_ID, MODULE_NAME, PARENT_MODULE_ID, IS_LEAF, SEQ) VALUES ('TTOPM', 'top', 'TTOPM', '1', 97)");
		jdbc.update("INSERT INTO PUB_FUNCTIONS (FUNCTION_ID, FUNCTION_CODE, FUNCTION_NAME, MODULE_ID, IS_SYS, SEQ)"
				+ " VALUES ('TTOPF', 'TTOPF', 'top', 'TTOPM', '0', 1)");
		jdbc.update("INSERT INTO PUB_RESOURCES (RESOURCE_ID, RESOURCE_NAME, RESOURCE_ALIAS, URL_NAMES, SECURITY_LEVEL,"
				+ " FUNCTION_ID, IS_DEFAULT, IS_AUDIT, RES_TYPE_ID, SEQ) VALUES ('TTOPR', 'top', 'top', 'ttop.cmd', 0, 'TTOPF', '0', '0', '1', 1)");
		// The same rights are saved twice at the root.
		for (int i = 0; i < 2; i++) {
			assertEquals("/WEB-INF/jsp/permit/result.jsp", run(admin(), "troleopts.cmd?method=updateTRoleResource",
					"roleId=" + tRole, "moduleId=root", "1=TTOPF").getForwardedUrl());
		}
		// Saving twice still leaves a single option row for the leaf module's resource.
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_TROLE_OPTS WHERE ROLE_ID=? AND RESOURCE_ID='TTOPR'", tRole));

		// Deleting the template forwards to the template query page, and the template row is gone
		// afterwards.
		MockHttpServletResponse resp = run(admin(), "templates.cmd?method=delete", "primaryKey=" + tpl);
		assertEquals("/templatesquery.cmd", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_TEMPLATES WHERE TEMPLATE_ID=?", tpl));
	}

	@Test
	public void dataResourceTypeAndUserDataPermission() throws Exception {
		// Type 96 reads its values and names from PUB_SECURITY_LEVEL, using the value and name
		// columns given.
		run(admin(), "dataresourcetype.cmd?method=insert", "dataResType=96", "typeName=安全级别", "isStru=0",
				"resTable=PUB_SECURITY_LEVEL", "valueCol=SECURITY_LEVEL", "nameCol=LEVEL_NAME", "isWhere=0");
		run(admin(), "dataresourcetype.cmd?method=doHelpTable", "dataResType=96");
		// The help table lists every row of the mapped table.
		assertEquals(count("SELECT COUNT(*) FROM PUB_SECURITY_LEVEL"), ((List) lastRequest.getAttribute("flexgrid.data")).size());

		insertUser("U6D1", "");
		// A single comma-separated entry grants user U6D1 a value of type 96.
		run(admin(), "userdatareference.cmd?method=insert", "userId=U6D1", "isStru=0", "dataResources1=1,内部,-,96,安全级别,1");
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_USER_DATAREF WHERE USER_ID='U6D1' AND DATA_RES_TYPE='96'"));
		run(admin(), "userdatareferencequery.cmd", "userId=U6D1", "update=false");
		assertEquals(1, ((Page) lastRequest.getAttribute("html.data")).getCount());

		String refId = jdbc.queryForObject("SELECT REF_ID FROM PUB_USER_DATAREF WHERE USER_ID='U6D1'", String.class);
		// Deleting a reference returns to the user's reference list with update=true.
		MockHttpServletResponse resp = run(admin(), "userdatareference.cmd?method=delete", "refId=" + refId, "userId=U6D1");
		assertEquals("/userdatareferencequery.cmd?update=true", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_USER_DATAREF WHERE USER_ID='U6D1'"));
		// The type is removed after its last user reference is gone.
		resp = run(admin(), "dataresourcetype.cmd?method=delete", "primaryKey=96");
		assertEquals("/datarestypequery.cmd", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_DATA_RES_TYPE WHERE DATA_RES_TYPE='96'"));
	}

	@Test
	public void globalSettings() throws Exception {
		run(admin(), "global.cmd?method=detail");
		GlobalView g = (GlobalView) lastRequest.getAttribute("html.data");
		assertEquals("SUPERADMIN", g.getSuperadminRole());
		// Holds every other stored setting, so each update sends the current values and only
		// loginAttempts changes.
		String[] keep = { "systemId=" + g.getSystemId(), "systemName=" + g.getSystemName(), "gpublicUser=" + g.getGpublicUser(),
				"superadminUser=" + g.getSuperadminUser(), "sysadminUser=" + g.getSysadminUser(),
				"superadminRole=" + g.getSuperadminRole(), "sysadminRole=" + g.getSysadminRole(),
				"defaultLevel=" + g.getDefaultLevel(), "pswdLifeTime=" + g.getPswdLifeTime(),
				"pswdGraceTime=" + g.getPswdGraceTime(), "pswdLockTime=" + g.getPswdLockTime() };
		try {
			run(admin(), "global.cmd?method=update", concat(keep, "loginAttempts=7"));
			assertEquals(7, count("SELECT LOGIN_ATTEMPTS FROM PUB_GLOBAL"));
		} finally {
			// Restores the original attempt count whether or not the change succeeded.
			run(admin(), "global.cmd?method=update", concat(keep, "loginAttempts=" + g.getLoginAttempts()));
		}
		assertEquals(g.getLoginAttempts(), count("SELECT LOGIN_ATTEMPTS FROM PUB_GLOBAL"));
	}

	/**
	 * Returns a new array with b appended; a is left unchanged.
	 */
	private static String[] concat(String[] a, String b) {
		String[] r = new String[a.length + 1];
		System.arraycopy(a, 0, r, 0, a.length);
		r[a.length] = b;
		return r;
	}

	@Test
	public void certificateUsers() throws Exception {
		// Maps the certificate DN to the SYSADMIN user.
		run(admin(), "certuser.cmd?method=insert", "dn=CN=u6c1,O=Test", "userId=SYSADMIN");
		assertEquals("SYSADMIN", jdbc.queryForObject("SELECT USER_ID FROM PUB_CERT_USER WHERE DN='CN=u6c1,O=Test'", String.class));
		MockHttpServletResponse resp = run(admin(), "certuserquerypageinit.cmd");
		assertEquals("/WEB-INF/jsp/query/query.jsp", resp.getForwardedUrl());
		assertTrue(((Page) lastRequest.getAttribute("html.data")).getCount() >= 1);
		// The primary key is the DN itself, commas and equals signs included.
		resp = run(admin(), "certuser.cmd?method=delete", "primaryKey=CN=u6c1,O=Test");
		assertEquals("/certuserquerypageinit.cmd", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_CERT_USER WHERE DN='CN=u6c1,O=Test'"));
	}

	@Test
	public void sessionJobs() throws Exception {
		// Uses its own session because switching corporation and work date change this session's
		// attributes.
		MockHttpSession session = login(ADMIN, ADMIN_PASSWORD);
		run(session, "availablecorporatonquery.cmd");
		assertEquals(ROOT, ((Map) ((List) lastRequest.getAttribute("treeList")).get(0)).get("struId"));
		run(session, "changecorporation.cmd?method=change", "corpId=" + ROOT);
		// A switch updates both the CORPORATIONID attribute and the login corporation held in
		// BspInfo.
		assertEquals(ROOT, session.getAttribute("CORPORATIONID"));
		assertEquals(ROOT, ((BspInfo) session.getAttribute("UserLoginInfo")).getLoginCorporation().getStruId());
		// a corporation outside the tree the page offers (one of another structure)
		jdbc.update("INSERT INTO PUB_STRU (STRU_ID, ORGAN_ID, ORGAN_ALIAS, STRU_TYPE, PARENT_ID, CORPORATION_ID, STRU_LEVEL,"
				+ " STRU_PATH, STRU_ORDER, GLOBAL_ORDER, BEGIN_DATE, SCN, IS_LEAF, IN_USE, DEPARTMENT_ID) VALUES ('TOTHERS',"
				+ " '00000001', '他树公司', 'T2', '-1', '00000001', 1, 'TOTHERS', 1, 1, '20000101', 1, '1', '1', '00000001')");
		try {
			run(session, "changecorporation.cmd?method=change", "corpId=TOTHERS");
			assertEquals("只能切换到本人所在公司或其下属公司！",
					((Exception) lastRequest.getAttribute(CommandServlet.EXCEPTION_ATTRIBUTE)).getMessage());
			// The refused switch leaves the session's corporation unchanged.
			assertEquals(ROOT, session.getAttribute("CORPORATIONID"));
		} finally {
			// The row is removed in finally, so a failed assertion does not leave it behind.
			jdbc.update("DELETE FROM PUB_STRU WHERE STRU_ID='TOTHERS'");
		}

		// the work date set for the session is the date other modules work with
		run(session, "setLoginDate.cmd?method=set", "loginDate=20200131");
		assertEquals("20200131", ((BspInfo) session.getAttribute("UserLoginInfo")).getLoginDate());
		// forSet reads the work date back from the session into the loginDate attribute.
		run(session, "setLoginDate.cmd?method=forSet");
		assertEquals("20200131", lastRequest.getAttribute("loginDate"));

		run(session, "checkuser.cmd?method=checkCPubUser");
		// Each check command stores its result list in a request attribute.
		assertNotNull(lastRequest.getAttribute("checkresultlist"));
		run(session, "checkuser.cmd?method=checkCorporation");
		assertNotNull(lastRequest.getAttribute("checkCorporationList"));

		MockHttpServletResponse resp = run(session, "testbspcontext.cmd?method=out");
		assertEquals("/WEB-INF/jsp/permit/misc/out.jsp", resp.getForwardedUrl());
		// The out page is given the BspInfo of the session's user.
		assertEquals(ADMIN, ((BspInfo) lastRequest.getAttribute("bspInfo")).getUserId());
	}
}
