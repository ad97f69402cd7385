/*
 * Takes one user through user.cmd and userquery.cmd: add with a role, update, detail, search, the
 * organisation's user tree, and delete. Each step is checked against PUB_USERS and PUB_USER_ROLE
 * or against the request attributes the command left on lastRequest. count and ids are small
 * readers for these checks.
 */
package net.privatra.bsp.permit.pap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.view.UserView;
import net.privatra.util.Page;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/** Maintain users (add, edit, view, delete, the lists, trees and pickers). */
public class UserCmdTest extends PapTestSupport {

	@Test
	public void addEditViewListDelete() throws Exception {
		// The name asserted next shows the add form names the user 用户 followed by the id.
		assertEquals("/WEB-INF/jsp/permit/user/user_form.jsp", insertUser("U6A1", "SYSADMIN").getForwardedUrl());
		assertEquals("用户U6A1", jdbc.queryForObject("SELECT USER_NAME FROM PUB_USERS WHERE USER_ID='U6A1'", String.class));
		assertEquals(ROOT, jdbc.queryForObject("SELECT CORPORATION_ID FROM PUB_USERS WHERE USER_ID='U6A1'", String.class));
		assertEquals("SYSADMIN", jdbc.queryForObject("SELECT GRANTED_ROLE FROM PUB_USER_ROLE WHERE USER_ID='U6A1'", String.class));

		// An update with an empty grantedRolesIdList removes the SYSADMIN grant made at insert, as
		// the zero count shows.
		MockHttpServletResponse resp = run(admin(), "user.cmd?method=update", "userId=U6A1", "departmentId=" + ROOT,
				"corporationId=" + ROOT, "userName=改名", "updatePassword=x", "hiddenPassword=x", "accountStatus=11",
				"securityLevel=1", "maxSessions=5", "grantedRolesIdList=", "agentUsersIdList=", "beAgentUsersIdList=");
		assertEquals("/WEB-INF/jsp/permit/user/user_detail.jsp", resp.getForwardedUrl());
		assertEquals("改名", jdbc.queryForObject("SELECT USER_NAME FROM PUB_USERS WHERE USER_ID='U6A1'", String.class));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_USER_ROLE WHERE USER_ID='U6A1'"));

		run(admin(), "user.cmd?method=detail", "userId=U6A1");
		assertEquals("改名", ((UserView) lastRequest.getAttribute("html.data")).getUserName());

		// A search by exact id under ROOT must return a single row.
		resp = run(admin(), "userquery.cmd", "struId=" + ROOT, "searchUserId=U6A1");
		assertEquals("/WEB-INF/jsp/query/query.jsp", resp.getForwardedUrl());
		List datas = ((Page) lastRequest.getAttribute("html.data")).getDatas();
		assertEquals(1, datas.size());

		// User nodes in user_tree carry the id followed by ,U, and the parameter name is
		// upper-case OBJECTID.
		run(admin(), "user.cmd?method=getStruUserNode", "OBJECTID=" + ROOT);
		assertTrue(ids((List) lastRequest.getAttribute("user_tree")).contains("U6A1,U"));

		run(admin(), "user.cmd?method=delete", "userId=U6A1");
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_USERS WHERE USER_ID='U6A1'"));
	}

	/**
	 * Unlike the helper in RoleCmdTest, it takes no bind arguments.
	 */
	static int count(String sql) {
		return jdbc.queryForObject(sql, Integer.class).intValue();
	}

	/**
	 * Joins each node's OBJECTID, each followed by ;, so a contains check can test a full id.
	 */
	static String ids(List tree) {
		StringBuilder sb = new StringBuilder();
		for (Object o : tree) {
			sb.append(((Map) o).get("OBJECTID")).append(';');
		}
		return sb.toString();
	}
}
