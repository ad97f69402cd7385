/*
 * Tests role maintenance through role.cmd and the ways resources reach a role: roleresource.cmd's
 * module tree, function.cmd's grant matrix and grant tree, the same screens for template roles
 * through troleopts.cmd and troles.cmd, and conflicting-role sets. Each test makes its own role
 * with insertRole and checks the result by counting rows in the PUB_ tables. admin(), insertUser,
 * ROOT and run come from PapTestSupport. matrixRow and offered read what the latest call left on
 * lastRequest, so they must follow the function.cmd call whose output they inspect.
 */
package net.privatra.bsp.permit.pap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.view.RoleView;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/** Roles, granting resources through the module tree and function.cmd's grant screens, conflicting-role sets. */
public class RoleCmdTest extends PapTestSupport {

	/** Adds a role through role.cmd; its id is generated. */
	static String insertRole(String alias) throws Exception {
		// The id is generated, so it is read back by alias. The alias must be unique in PUB_ROLES,
		// or queryForObject throws. An empty grantedRolesIdList gives the role no inherited roles.
		run(admin(), "role.cmd?method=insert", "roleName=" + alias, "roleAlias=" + alias, "isSys=0", "grantedRolesIdList=");
		return jdbc.queryForObject("SELECT ROLE_ID FROM PUB_ROLES WHERE ROLE_ALIAS=?", String.class, alias);
	}

	/**
	 * Binds args to ? placeholders. Callers that paste the role id into the SQL pass no args.
	 */
	static int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args).intValue();
	}

	@Test
	public void addEditGrantRevokeAssignDelete() throws Exception {
		String r = insertRole("角色6A");
		// A new role is placed in the root corporation.
		assertEquals(ROOT, jdbc.queryForObject("SELECT CORPORATION_ID FROM PUB_ROLES WHERE ROLE_ID=?", String.class, r));
		run(admin(), "role.cmd?method=update", "roleId=" + r, "roleName=R6A", "roleAlias=改名6A", "isSys=0",
				"grantedRolesIdList=");
		run(admin(), "role.cmd?method=detail", "roleId=" + r);
		assertEquals("改名6A", ((RoleView) lastRequest.getAttribute("html.data")).getRoleAlias());

		// grantPermission1 takes a comma list of resource ids, giving two rows. revokePermission
		// takes a tree node id with the ,R suffix and removes only R_stru.
		run(admin(), "role.cmd?method=grantPermission1", "roleId=" + r, "resources1=R_stru,R_employee");
		assertEquals(2, count("SELECT COUNT(*) FROM PUB_ROLE_RESOURCE WHERE ROLE_ID='" + r + "'"));
		run(admin(), "role.cmd?method=revokePermission", "roleId=" + r, "objectId=R_stru,R");
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_ROLE_RESOURCE WHERE ROLE_ID='" + r + "' AND RESOURCE_ID='R_stru'"));

		insertUser("U6R1", "");
		// batchGrant replaces the role's holders with the listed users.
		MockHttpServletResponse resp = run(admin(), "role.cmd?method=batchGrant", "roleId=" + r, "userid=U6R1");
		assertEquals("/WEB-INF/jsp/common/success.jsp", resp.getForwardedUrl());
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_USER_ROLE WHERE GRANTED_ROLE='" + r + "' AND USER_ID='U6R1'"));
		run(admin(), "role.cmd?method=getnode");
		// Only a lower bound is checked, since other tests add roles to the same tree.
		assertTrue(((List) lastRequest.getAttribute("role_tree")).size() >= 3);

		// clearing the selection drops every holder of the role and grants nobody
		run(admin(), "role.cmd?method=batchGrant", "roleId=" + r, "userid=");
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_USER_ROLE WHERE GRANTED_ROLE='" + r + "'"));

		resp = run(admin(), "role.cmd?method=delete", "roleId=" + r);
		assertEquals("/role.cmd?method=getnode", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_ROLES WHERE ROLE_ID='" + r + "'"));
	}

	@Test
	public void grantResourcesThroughModuleTree() throws Exception {
		String r = insertRole("角色6B");
		run(admin(), "roleresource.cmd?method=getNode", "objectId=root", "roleId=SUPERADMIN");
		assertTrue(((List) lastRequest.getAttribute("functree")).size() > 0);
		// maintenance resources (type 2) of the function F0101 of the leaf module M01
		run(admin(), "roleresource.cmd?method=updateRoleResource", "roleId=" + r, "moduleId=M01", "2=F0101");
		int granted = count("SELECT COUNT(*) FROM PUB_ROLE_RESOURCE WHERE ROLE_ID='" + r + "'");
		// Granted rows equal the number of type-2 resources of F0101, so no other type was
		// granted.
		assertEquals(count("SELECT COUNT(*) FROM PUB_RESOURCES WHERE FUNCTION_ID='F0101' AND RES_TYPE_ID='2'"), granted);
		assertTrue(granted > 0);
		// Opening the function node ,F for the role lists exactly the resources it holds.
		run(admin(), "roleresource.cmd?method=getNode", "objectId=F0101,F", "roleId=" + r);
		assertEquals(granted, ((List) lastRequest.getAttribute("functree")).size());
		// nothing ticked: the module's resources are taken back
		run(admin(), "roleresource.cmd?method=updateRoleResource", "roleId=" + r, "moduleId=M01");
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_ROLE_RESOURCE WHERE ROLE_ID='" + r + "'"));
	}

	/** The row of a function in function.cmd's grant matrix (flexgrid.data). */
	static Map matrixRow(String functionId) {
		// Scans the maps in flexgrid.data by their functionId key. A missing row returns null, and
		// the caller's get then fails with a NullPointerException.
		List rows = (List) lastRequest.getAttribute("flexgrid.data");
		for (int i = 0; i < rows.size(); i++) {
			if (functionId.equals(((Map) rows.get(i)).get("functionId"))) {
				return (Map) rows.get(i);
			}
		}
		return null;
	}

	/** True when function.cmd's grant tree (functree) offers a check box for the id. */
	static boolean offered(String id) {
		// Compares the id with each tree node's CheckData, the value its check box would post.
		List tree = (List) lastRequest.getAttribute("functree");
		for (int i = 0; i < tree.size(); i++) {
			if (id.equals(((Map) tree.get(i)).get("CheckData"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void grantThroughFunctionMatrixAndTree() throws Exception {
		String r = insertRole("角色6G");
		String type2OfF0101 = "SELECT COUNT(*) FROM PUB_RESOURCES WHERE FUNCTION_ID='F0101' AND RES_TYPE_ID='2'";
		// the matrix of module M01: one row per function; its form posts the ticked (type, function) boxes
		MockHttpServletResponse resp = run(admin(), "function.cmd?method=query", "roleId=" + r, "moduleId=M01");
		assertEquals("/WEB-INF/jsp/permit/roleresource/function_resource.jsp", resp.getForwardedUrl());
		// The matrix has one row for each function of M01.
		assertEquals(count("SELECT COUNT(*) FROM PUB_FUNCTIONS WHERE MODULE_ID='M01'"),
				((List) lastRequest.getAttribute("flexgrid.data")).size());
		run(admin(), "roleresource.cmd?method=updateRoleResource", "roleId=" + r, "moduleId=M01", "2=F0101");
		assertEquals(count(type2OfF0101), count("SELECT COUNT(*) FROM PUB_ROLE_RESOURCE WHERE ROLE_ID=?", r));
		run(admin(), "function.cmd?method=query", "roleId=" + r, "moduleId=M01");
		// The 2value cell of a row is "1" when the role holds that function's type-2 resources.
		assertEquals("1", matrixRow("F0101").get("2value"));

		// the grant tree: the module's functions the role lacks in full carry a check box, ticked ones go to grantPermission
		resp = run(admin(), "function.cmd?method=getContextRoot", "parentId=root", "roleId=" + r, "hasResource=0", "isModule=0");
		assertEquals("/WEB-INF/jsp/permit/roleresource/grant_tree.jsp", resp.getForwardedUrl());
		resp = run(admin(), "function.cmd?method=getContextNode", "parentId=M01,M", "roleId=" + r, "hasResource=0", "isModule=0");
		assertEquals("/WEB-INF/jsp/permit/roleresource/grant_tree.jsp", resp.getForwardedUrl());
		assertTrue(offered("F0102"));
		// Ticking a whole function grants all of its resources, whatever their type, as the join
		// count shows.
		run(admin(), "role.cmd?method=grantPermission", "roleId=" + r, "functions=F0102");
		assertEquals(count("SELECT COUNT(*) FROM PUB_RESOURCES WHERE FUNCTION_ID='F0102'"),
				count("SELECT COUNT(*) FROM PUB_ROLE_RESOURCE RR, PUB_RESOURCES R WHERE RR.RESOURCE_ID=R.RESOURCE_ID"
						+ " AND RR.ROLE_ID=? AND R.FUNCTION_ID='F0102'", r));
		run(admin(), "function.cmd?method=getContextNode", "parentId=M01,M", "roleId=" + r, "hasResource=0", "isModule=0");
		// F0102 is now held in full, so the tree no longer offers a check box for it.
		assertFalse(offered("F0102"));
		// nothing ticked: an empty function list grants nothing
		resp = run(admin(), "role.cmd?method=grantPermission", "roleId=" + r, "functions=");
		// An empty list still ends on the result page.
		assertEquals("/WEB-INF/jsp/permit/result.jsp", resp.getForwardedUrl());
		// the same tree limited to what the user holds
		resp = run(admin(), "function.cmd?method=getContextNode1", "parentId=M01,M", "roleId=" + r, "userId=" + ADMIN,
				"hasResource=0", "isModule=0");
		assertEquals("/WEB-INF/jsp/permit/roleresource/grant_tree.jsp", resp.getForwardedUrl());
		assertTrue(offered("F0103"));
	}

	@Test
	public void grantTemplateRoleThroughFunctionMatrixAndTree() throws Exception {
		run(admin(), "templates.cmd?method=insert", "templateName=TPL6G");
		// Template and template-role ids are read back by name, because the command assigns them.
		String tpl = jdbc.queryForObject("SELECT TEMPLATE_ID FROM PUB_TEMPLATES WHERE TEMPLATE_NAME='TPL6G'", String.class);
		run(admin(), "troles.cmd?method=insert", "roleId=TR6G", "templateId=" + tpl, "roleName=TR6G", "roleAlias=模板角色6G",
				"isSys=0", "usersLimit=0");
		String t = jdbc.queryForObject("SELECT ROLE_ID FROM PUB_TROLES WHERE ROLE_NAME='TR6G'", String.class);
		MockHttpServletResponse resp = run(admin(), "function.cmd?method=queryTRoles", "roleId=" + t, "moduleId=M01");
		assertEquals("/WEB-INF/jsp/permit/roleresource/function_resource.jsp", resp.getForwardedUrl());
		// Template-role grants land in PUB_TROLE_OPTS, not PUB_ROLE_RESOURCE.
		run(admin(), "troleopts.cmd?method=updateTRoleResource", "roleId=" + t, "moduleId=M01", "2=F0101");
		assertEquals(count("SELECT COUNT(*) FROM PUB_RESOURCES WHERE FUNCTION_ID='F0101' AND RES_TYPE_ID='2'"),
				count("SELECT COUNT(*) FROM PUB_TROLE_OPTS WHERE ROLE_ID=?", t));
		run(admin(), "function.cmd?method=queryTRoles", "roleId=" + t, "moduleId=M01");
		assertEquals("1", matrixRow("F0101").get("2value"));

		// the grant tree of a template role posts to troles.cmd
		resp = run(admin(), "function.cmd?method=getContextRoot", "parentId=root", "roleId=" + t, "hasResource=0",
				"isModule=0", "isTRoles=1");
		assertEquals("/WEB-INF/jsp/permit/roleresource/grant_tree.jsp", resp.getForwardedUrl());
		// As with ordinary roles, ticking F0102 grants every one of its resources.
		run(admin(), "troles.cmd?method=grantPermission", "roleId=" + t, "functions=F0102");
		assertEquals(count("SELECT COUNT(*) FROM PUB_RESOURCES WHERE FUNCTION_ID='F0102'"),
				count("SELECT COUNT(*) FROM PUB_TROLE_OPTS O, PUB_RESOURCES R WHERE O.RESOURCE_ID=R.RESOURCE_ID"
						+ " AND O.ROLE_ID=? AND R.FUNCTION_ID='F0102'", t));
	}

	@Test
	public void conflictingRolesCannotBeHeldTogether() throws Exception {
		String r1 = insertRole("出纳6C");
		String r2 = insertRole("会计6C");
		// A set of two roles with cardinality 2, stored as one PUB_CONF_ROLES row for each member.
		run(admin(), "conflictroleset.cmd?method=insert", "setName=出纳会计", "cardinality=2", "conflictRolesIdList=" + r1 + "," + r2);
		String setId = jdbc.queryForObject("SELECT SET_ID FROM PUB_CONF_ROLESET WHERE SET_NAME='出纳会计'", String.class);
		assertEquals(2, count("SELECT COUNT(*) FROM PUB_CONF_ROLES WHERE SET_ID=?", setId));

		// Holding both roles is refused. The request ends on failure.jsp, the exception message
		// contains 冲突, and no PUB_USERS row is written.
		MockHttpServletResponse resp = insertUser("U6C9", r1 + "," + r2);
		assertEquals("/WEB-INF/jsp/common/failure.jsp", resp.getForwardedUrl());
		assertTrue(((Exception) lastRequest.getAttribute("exception")).getMessage().contains("冲突"));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_USERS WHERE USER_ID='U6C9'"));
		// One role of the set alone is accepted.
		insertUser("U6C8", r1);
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_USER_ROLE WHERE USER_ID='U6C8'"));

		resp = run(admin(), "conflictroleset.cmd?method=delete", "setId=" + setId);
		assertEquals("/conflictroleset.cmd?method=getNode", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_CONF_ROLESET WHERE SET_ID=?", setId));
	}
}
