/*
 * Checks how a user's menu is chosen and delivered with the newer menu tables: listing and
 * choosing a menu type, rendering it as XML or JSON, hiding items the user may not use, and
 * setting another user's menu. A type chosen as S01 serves rows stored with TYPE_ID 01. Seeded
 * rows use ids starting with T7 and are removed in finally blocks. A refresh follows so the cached
 * menu no longer shows them.
 */
package net.privatra.bsp.permit.newmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.privatra.bsp.test.BspTestSupport;
import net.privatra.bsp.util.Constants;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** A user's menu: choosing the menu type through newmenumenu.cmd, and its delivery as XML (newmenumenuxml.cmd)
 * and JSON, shown only as far as the user's permissions go. */
public class MenuCmdTest extends BspTestSupport {
	/**
	 * Admin session shared by all tests; changMenu stores the chosen type on it as MENU_TYPE.
	 */
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	@Test
	public void switchTheMenuAndDeliverIt() throws Exception {
		MockHttpServletResponse resp = run(session, "newmenumenu.cmd?method=forChangeMenu");
		assertEquals("/WEB-INF/jsp/newmenu/changemenu.jsp", resp.getForwardedUrl());
		assertTrue(String.valueOf(lastRequest.getAttribute("flexgrid.data")).contains("typeName=系统菜单"));

		resp = run(session, "newmenumenu.cmd?method=changMenu", "typeId=S01");
		assertEquals("/WEB-INF/jsp/newmenu/showmenu.jsp", resp.getForwardedUrl());
		// No ALERTMESSAGE means the change was accepted.
		assertNull(lastRequest.getAttribute("ALERTMESSAGE"));
		assertEquals("S01", session.getAttribute("MENU_TYPE"));
		String xml = run(session, "newmenumenuxml.cmd").getContentAsString();
		assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xmlmenu><item"));
		assertTrue(xml.contains("text=\"菜单项\""));

		// The root node comes first in the JSON array.
		JSONArray json = new JSONArray(run(session, "newmenumenu.cmd?method=toJSON").getContentAsString());
		assertEquals("系统菜单", json.getJSONObject(0).getString("text"));
	}

	@Test
	public void itemsWithoutPermissionAreHiddenAfterARefresh() throws Exception {
		// Two items under M03 of type 01: one points at a command the admin may use, the other at
		// one no permission covers.
		jdbc.update("INSERT INTO PUB_MENU_SYSITEM (MENU_ID, TEXT, TYPE, VALUE) VALUES ('T7I1', 'T7有权', '0', 'countryquery.cmd')");
		jdbc.update("INSERT INTO PUB_MENU_SYSITEM (MENU_ID, TEXT, TYPE, VALUE) VALUES ('T7I2', 'T7无权', '0', 't7none.cmd')");
		jdbc.update("INSERT INTO PUB_MENU_SYS (MENU_SYS_ID, MENU_ID, TYPE_ID, MENU_ALIAS, PARENT_ID, SEQ, IS_LEAF) VALUES ('T7I1', 'T7I1', '01', 'T7有权', 'M03', 20, '1')");
		jdbc.update("INSERT INTO PUB_MENU_SYS (MENU_SYS_ID, MENU_ID, TYPE_ID, MENU_ALIAS, PARENT_ID, SEQ, IS_LEAF) VALUES ('T7I2', 'T7I2', '01', 'T7无权', 'M03', 21, '1')");
		try {
			run(session, "newmenumenu.cmd?method=changMenu", "typeId=S01");
			String xml = run(session, "newmenumenuxml.cmd").getContentAsString();
			// Still hidden, because the menu is served from a cache until newmenurefreshmenu.cmd
			// rebuilds it.
			assertFalse(xml.contains("T7有权"));
			MockHttpServletResponse resp = run(session, "newmenurefreshmenu.cmd", "typeId=S01");
			assertEquals("/WEB-INF/jsp/common/success.jsp", resp.getForwardedUrl());
			xml = run(session, "newmenumenuxml.cmd").getContentAsString();
			assertTrue(xml.contains("text=\"T7有权\""));
			assertFalse(xml.contains("T7无权"));
		} finally {
			jdbc.update("DELETE FROM PUB_MENU_SYS WHERE MENU_SYS_ID LIKE 'T7I_'");
			jdbc.update("DELETE FROM PUB_MENU_SYSITEM WHERE MENU_ID LIKE 'T7I_'");
			run(session, "newmenurefreshmenu.cmd", "typeId=S01");
		}
	}

	@Test
	public void chooseTheMenuOfAnotherUser() throws Exception {
		try {
			MockHttpServletResponse resp = run(session, "newmenumenu.cmd?method=changStruMenu", "userId=SYSADMIN",
					"typeId=S01");
			assertEquals("/WEB-INF/jsp/newmenu/changemenu.jsp", resp.getForwardedUrl());
			assertEquals("系统菜单", lastRequest.getAttribute("menuName"));
			// The choice for another user is stored as a PUB_USER_PARMS row under the name held in
			// Constants.bsp_new_menu.
			assertEquals("S01", jdbc.queryForObject("SELECT PARMS_VALUE FROM PUB_USER_PARMS WHERE USER_ID='SYSADMIN' AND PARMS_NAME=?",
					String.class, Constants.bsp_new_menu));
			run(session, "newmenumenu.cmd?method=forChangeStruMenu", "userId=SYSADMIN");
			// The chosen type is marked with isChecked=1 in the list.
			assertTrue(String.valueOf(lastRequest.getAttribute("flexgrid.data")).contains("isChecked=1"));
			// a type must be chosen
			run(session, "newmenumenu.cmd?method=changStruMenu", "userId=SYSADMIN", "typeId=");
			// An empty typeId reports a message naming typeId through the exception attribute.
			assertTrue(String.valueOf(lastRequest.getAttribute("exception")).contains("typeId为空"));
		} finally {
			// Deletes every parameter row of SYSADMIN, not only the menu one.
			jdbc.update("DELETE FROM PUB_USER_PARMS WHERE USER_ID='SYSADMIN'");
		}
	}
}
