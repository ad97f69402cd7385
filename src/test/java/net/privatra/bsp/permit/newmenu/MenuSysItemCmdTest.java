/*
 * Drives the menu-item commands through the shared run helper, logged in once as the
 * administrator, and checks each result both in the forwarded page and in PUB_MENU_SYSITEM through
 * jdbc. One test walks an item from insert through listing, picker, edit and delete. The other
 * links an item into PUB_MENU_SYS and checks that the delete is refused with a message.
 */
package net.privatra.bsp.permit.newmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.privatra.bsp.permit.newmenu.view.MenuSysItemView;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.util.Page;
import net.privatra.waf.mvc.MessageHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The catalogue of menu items PUB_MENU_SYSITEM through menusysitem.cmd, its list and its picker. */
public class MenuSysItemCmdTest extends BspTestSupport {
	/**
	 * One administrator session, opened before any test, carries every request of the class.
	 */
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/**
	 * Posts a new item with no menu id and reads back the id the command assigned from the view it
	 * leaves under html.data; callers use that id to query and delete the row.
	 */
	private static String insert(String text) throws Exception {
		MockHttpServletResponse resp = run(session, "menusysitem.cmd?method=insert", "text=" + text, "title=t",
				"type=0", "value=t7.cmd", "target=main", "functionId=F0304");
		assertEquals("/WEB-INF/jsp/newmenu/sysitem_detail.jsp", resp.getForwardedUrl());
		return ((MenuSysItemView) lastRequest.getAttribute("html.data")).getMenuId();
	}

	@Test
	public void maintainAndListMenuItems() throws Exception {
		String id = insert("T7项一");
		assertEquals("T7项一", jdbc.queryForObject("SELECT TEXT FROM PUB_MENU_SYSITEM WHERE MENU_ID=?", String.class, id));
		insert("T7项二");
		// "T7项" matches both items inserted above, so with pageSize=1 the page reports a count of
		// 2 while holding a single row.
		MockHttpServletResponse resp = run(session, "menusysitemquerypageinit.cmd", "textSearch=T7项", "pageSize=1");
		assertEquals("/WEB-INF/jsp/query/query.jsp", resp.getForwardedUrl());
		Page page = (Page) lastRequest.getAttribute("html.data");
		assertEquals(2, page.getCount());
		assertEquals(1, page.getDatas().size());
		resp = run(session, "menusysitemhelp.cmd", "textSearch=T7项一");
		assertEquals("/WEB-INF/jsp/newmenu/sysitem_help.jsp", resp.getForwardedUrl());
		assertEquals(1, ((Page) lastRequest.getAttribute("html.data")).getCount());

		resp = run(session, "menusysitem.cmd?method=forupdate", "primaryKey=" + id);
		assertEquals("/WEB-INF/jsp/newmenu/sysitem_form.jsp", resp.getForwardedUrl());
		run(session, "menusysitem.cmd?method=update", "menuId=" + id, "text=T7改", "type=1", "value=R_country");
		assertEquals("R_country", jdbc.queryForObject("SELECT VALUE FROM PUB_MENU_SYSITEM WHERE MENU_ID=?", String.class, id));

		// After a delete the command forwards back to the list command rather than to a page.
		resp = run(session, "menusysitem.cmd?method=delete", "primaryKey=" + id);
		assertEquals("/menusysitemquerypageinit.cmd", resp.getForwardedUrl());
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_MENU_SYSITEM WHERE MENU_ID=?", Integer.class, id));
	}

	@Test
	public void anItemInAMenuIsNotDeleted() throws Exception {
		String id = insert("T7用中");
		// A PUB_MENU_SYS row pointing at the item puts it in use; the finally removes that row
		// whatever the asserts do, while the item itself is left in place.
		jdbc.update("INSERT INTO PUB_MENU_SYS (MENU_SYS_ID, MENU_ID, TYPE_ID, MENU_ALIAS, PARENT_ID, SEQ, IS_LEAF) VALUES ('T7S1', ?, '01', 'a', 'M03', 9, '1')", id);
		try {
			run(session, "menusysitem.cmd?method=delete", "primaryKey=" + id);
			assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_MENU_SYSITEM WHERE MENU_ID=?", Integer.class, id));
			assertTrue(((MessageHandler) lastRequest.getAttribute("jframe.message")).getMessages().containsKey("message"));
		} finally {
			jdbc.update("DELETE FROM PUB_MENU_SYS WHERE MENU_SYS_ID='T7S1'");
		}
	}
}
