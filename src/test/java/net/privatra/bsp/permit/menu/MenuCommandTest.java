/*
 * Exercises the classic menu tree in PUB_MENU through its commands: building and editing items
 * under the existing node 30, reordering and moving them, saving from the menu page, and the
 * per-user XML menu. Items made here have texts starting with T7. Helpers find them by text, and
 * the final count checks they are gone. The XML menu is served from a cache, so the delivery test
 * refreshes it after seeding rows and again after removing them.
 */
package net.privatra.bsp.permit.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.privatra.bsp.test.BspTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The classic menu tree PUB_MENU through menu.cmd, menusave.cmd and menuhelp.cmd, and its delivery as XML. */
public class MenuCommandTest extends BspTestSupport {
	/**
	 * Admin session shared by all tests, opened once.
	 */
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/**
	 * Id of the item with this exact text; queryForObject needs exactly one match, so texts must
	 * be unique.
	 */
	private static int id(String text) {
		return jdbc.queryForObject("SELECT ID FROM PUB_MENU WHERE TEXT=?", Integer.class, text);
	}

	/**
	 * Texts of the node's children in the order the command returns them, joined by single spaces,
	 * e.g. "T7乙 T7丙".
	 */
	private static String children(int id) throws Exception {
		run(session, "menu.cmd?method=children", "ID=" + id);
		StringBuilder sb = new StringBuilder();
		for (Object m : (List) lastRequest.getAttribute("tree")) {
			sb.append(((MenuView) m).getText()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void maintainTheMenuTree() throws Exception {
		MockHttpServletResponse resp = run(session, "menu.cmd?method=main");
		assertEquals("/WEB-INF/jsp/menu/tree.jsp", resp.getForwardedUrl());
		assertEquals("业务支撑平台", ((MenuView) ((List) lastRequest.getAttribute("tree")).get(0)).getText());
		resp = run(session, "menu.cmd?method=newmenu", "ID=30");
		assertEquals("/WEB-INF/jsp/menu/form.jsp", resp.getForwardedUrl());
		assertEquals("菜单管理", ((MenuView) lastRequest.getAttribute("html.data")).getParentText());

		// id=-1 makes a new item, and the new item is appended as the last child of 30.
		resp = run(session, "menu.cmd?method=save", "id=-1", "parent=30", "text=T7甲", "title=t", "type=0",
				"function=t7a.cmd", "target=main");
		assertEquals("/WEB-INF/jsp/common/success.jsp", resp.getForwardedUrl());
		int a = id("T7甲");
		assertTrue(children(30).endsWith("T7甲"));
		run(session, "menu.cmd?method=save", "id=-1", "parent=" + a, "text=T7乙", "type=0", "function=t7b.cmd");
		run(session, "menu.cmd?method=save", "id=-1", "parent=" + a, "text=T7丙", "type=0", "function=t7c.cmd");
		int c = id("T7丙");
		// Saving again with the real id updates the same row: type 1 with function R_country,
		// stored in column FUNCTION1.
		run(session, "menu.cmd?method=save", "id=" + c, "parent=" + a, "text=T7丙", "type=1", "function=R_country");
		assertEquals("R_country", jdbc.queryForObject("SELECT FUNCTION1 FROM PUB_MENU WHERE ID=" + c, String.class));

		run(session, "menu.cmd?method=moveUp", "ID=" + c);
		assertEquals("T7丙 T7乙", children(a));
		run(session, "menu.cmd?method=moveDown", "ID=" + c);
		assertEquals("T7乙 T7丙", children(a));
		// except leaves the given item out of the pick list, so of a's two children only one
		// remains.
		resp = run(session, "menuhelp.cmd?method=children", "ID=" + a, "except=" + c);
		assertEquals("/WEB-INF/jsp/menu/pick.jsp", resp.getForwardedUrl());
		assertEquals(1, ((List) lastRequest.getAttribute("tree")).size());
		run(session, "menu.cmd?method=moveTo", "ID=" + c, "PARENT_ID=1");
		assertEquals(1, (int) jdbc.queryForObject("SELECT PARENT FROM PUB_MENU WHERE ID=" + c, Integer.class));
		run(session, "menu.cmd?method=delete", "ID=" + c);

		// The pattern T7_ matches T7 plus any one character, so the count covers every item made
		// here; b is never deleted itself and goes with its parent a.
		run(session, "menu.cmd?method=delete", "ID=" + a);
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_MENU WHERE TEXT LIKE 'T7_'", Integer.class));
	}

	@Test
	public void saveFromTheMenuPage() throws Exception {
		MockHttpServletResponse resp = run(session, "menusave.cmd", "id=-1", "parent=30", "text=T7戊", "type=0",
				"function=t7c.cmd");
		// menusave.cmd writes its outcome as text in the body rather than forwarding.
		assertEquals("菜单保存成功!", resp.getContentAsString());
		run(session, "menu.cmd?method=delete", "ID=" + id("T7戊"));
		// the parent must exist
		resp = run(session, "menusave.cmd", "id=-1", "parent=9999", "text=T7丁");
		assertEquals("菜单保存失败!", resp.getContentAsString());
	}

	@Test
	public void deliverTheItemsTheUserMaySee() throws Exception {
		// Rows inserted directly with SQL, bypassing the cache; only the first points at a command
		// the admin may use.
		jdbc.update("INSERT INTO PUB_MENU (ID, TEXT, TYPE, FUNCTION1, PARENT, SEQ) VALUES (9071, 'T7可见', '0', 'countryquery.cmd', 1, 20)");
		jdbc.update("INSERT INTO PUB_MENU (ID, TEXT, TYPE, FUNCTION1, PARENT, SEQ) VALUES (9072, 'T7无权', '0', 't7none.cmd', 1, 21)");
		try {
			String xml = run(session, "menuxml.cmd").getContentAsString();
			assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xmlmenu><item"));
			// Absent until the refresh, because the menu is served from a cache.
			assertFalse(xml.contains("T7可见"));
			assertEquals("/WEB-INF/jsp/common/success.jsp", run(session, "refreshmenu.cmd").getForwardedUrl());
			xml = run(session, "menuxml.cmd").getContentAsString();
			assertTrue(xml.contains("text=\"T7可见\""));
			assertFalse(xml.contains("T7无权"));
			assertTrue(run(session, "menuxmlcommand2.cmd").getContentAsString().contains("text=\"T7可见\""));
		} finally {
			// Removing the rows and refreshing again keeps the cache from holding them for later
			// tests.
			jdbc.update("DELETE FROM PUB_MENU WHERE ID IN (9071, 9072)");
			run(session, "refreshmenu.cmd");
		}
	}
}
