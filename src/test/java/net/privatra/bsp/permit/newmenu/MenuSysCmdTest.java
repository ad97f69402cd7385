/*
 * Tests system menus on the newer tables. Menu types live in PUB_MENU_TYPE and their trees in
 * PUB_MENU_SYS, and each node points by MENU_ID at an item row in PUB_MENU_SYSITEM that holds its
 * value. One test builds a type T7 and takes its nodes through adding, updating, reordering,
 * moving, deleting and picking, then renames and deletes the type. The other checks that the
 * default type and a type named in a user's menu parameter are kept, and that setCurrent moves the
 * current flag. It restores the original state in a finally block.
 */
package net.privatra.bsp.permit.newmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.privatra.bsp.permit.newmenu.view.MenuSysView;
import net.privatra.bsp.permit.newmenu.view.MenuTypeView;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.bsp.util.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** System menus (PUB_MENU_TYPE, PUB_MENU_SYS) through menusys.cmd and menusyssave.cmd. */
public class MenuSysCmdTest extends BspTestSupport {
	/**
	 * Admin session shared by both tests.
	 */
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/**
	 * Aliases of the node's children in returned order, joined by single spaces; it also asserts
	 * the tree page is used.
	 */
	private static String children(String menuSysId) throws Exception {
		MockHttpServletResponse resp = run(session, "menusys.cmd?method=getMenuSysNode", "menuSysId=" + menuSysId);
		assertEquals("/WEB-INF/jsp/newmenu/menusys_tree.jsp", resp.getForwardedUrl());
		StringBuilder sb = new StringBuilder();
		for (Object n : (List) lastRequest.getAttribute("menuSys_tree")) {
			sb.append(((MenuSysView) n).getMenuAlias()).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * menuSysId=-1 makes a new node and menuId=-1 a new item row with it; the body text holding
	 * the save message is returned.
	 */
	private static String save(String menuSysId, String parentId, String alias) throws Exception {
		return run(session, "menusyssave.cmd", "menuTypeId=T7", "menuSysId=" + menuSysId, "menuId=-1",
				"parentId=" + parentId, "menuAlias=" + alias, "text=" + alias, "type=0", "value=t7.cmd",
				"target=main").getContentAsString();
	}

	/**
	 * Node id by alias within type T7; needs exactly one match.
	 */
	private static String sysId(String alias) {
		return jdbc.queryForObject("SELECT MENU_SYS_ID FROM PUB_MENU_SYS WHERE TYPE_ID='T7' AND MENU_ALIAS=?",
				String.class, alias);
	}

	@Test
	public void maintainASystemMenu() throws Exception {
		MockHttpServletResponse resp = run(session, "menusys.cmd?method=addMenuType", "typeId=T7", "typeName=T7菜单");
		assertEquals("/WEB-INF/jsp/newmenu/menutype_detail.jsp", resp.getForwardedUrl());
		run(session, "menusys.cmd?method=getMenuTypeNode");
		assertTrue(String.valueOf(lastRequest.getAttribute("menuType_tree")).contains("T7菜单"));
		run(session, "menusys.cmd?method=getMenuSysRoot", "menuTypeId=T7");
		// The root is the first entry of the root list, and its id is known only from there.
		String root = ((MenuSysView) ((List) lastRequest.getAttribute("menuSys_tree")).get(0)).getMenuSysId();

		resp = run(session, "menusys.cmd?method=forinsert", "parentMenuSysId=" + root, "menuTypeId=T7");
		assertEquals("/WEB-INF/jsp/newmenu/menusys_form.jsp", resp.getForwardedUrl());
		assertEquals("系统菜单保存成功!", save("-1", root, "T7甲"));
		save("-1", root, "T7乙");
		String a = sysId("T7甲");
		assertEquals("T7甲 T7乙", children(root));
		// The node's MENU_ID leads to its item row, where VALUE is kept.
		String menuId = jdbc.queryForObject("SELECT MENU_ID FROM PUB_MENU_SYS WHERE MENU_SYS_ID=?", String.class, a);
		assertEquals("t7.cmd", jdbc.queryForObject("SELECT VALUE FROM PUB_MENU_SYSITEM WHERE MENU_ID=?", String.class, menuId));

		run(session, "menusys.cmd?method=detail", "menuSysId=" + a);
		MenuSysView v = (MenuSysView) lastRequest.getAttribute("html.data");
		assertEquals("t7.cmd", v.getValue());
		// Saving with the real ids and the seq read from detail updates the existing node and item
		// in place.
		run(session, "menusyssave.cmd", "menuTypeId=T7", "menuSysId=" + a, "menuId=" + menuId, "parentId=" + root,
				"menuAlias=T7甲", "text=T7甲", "type=0", "value=t7a.cmd", "seq=" + v.getSeq());
		assertEquals("t7a.cmd", jdbc.queryForObject("SELECT VALUE FROM PUB_MENU_SYSITEM WHERE MENU_ID=?", String.class, menuId));

		run(session, "menusys.cmd?method=moveDown", "menuSysId=" + a);
		assertEquals("T7乙 T7甲", children(root));
		// exceptId leaves a out of the pick list under root, so only b remains.
		resp = run(session, "menusys.cmd?method=getNode", "menuSysId=" + root, "exceptId=" + a);
		assertEquals(1, ((List) lastRequest.getAttribute("tree")).size());
		run(session, "menusys.cmd?method=moveTo", "menuSysId=" + a, "newParentMenuSysId=" + sysId("T7乙"));
		assertEquals("T7甲", children(sysId("T7乙")));
		run(session, "menusys.cmd?method=delete", "menuSysId=" + a);
		assertEquals("", children(sysId("T7乙")));

		// items of another menu are picked into this one
		run(session, "menusys.cmd?method=select", "menuSysIds=001,002", "menuTypeId=T7", "parentId=" + root);
		assertEquals("T7乙 组织结构 结构版本", children(root));

		run(session, "menusys.cmd?method=forUpdateMenuType", "typeId=T7");
		assertEquals("T7菜单", ((MenuTypeView) lastRequest.getAttribute("html.data")).getTypeName());
		run(session, "menusys.cmd?method=updateMenuType", "typeId=T7", "typeName=T7改", "isCurrent=0");
		assertEquals("T7改", jdbc.queryForObject("SELECT TYPE_NAME FROM PUB_MENU_TYPE WHERE TYPE_ID='T7'", String.class));
		resp = run(session, "menusys.cmd?method=delMenuType", "typeId=T7");
		assertEquals("/WEB-INF/jsp/newmenu/result.jsp", resp.getForwardedUrl());
		// The sum requires both the type row and every node of that type to be gone.
		assertEquals(0, (int) jdbc.queryForObject(
				"SELECT (SELECT COUNT(*) FROM PUB_MENU_TYPE WHERE TYPE_ID='T7') + (SELECT COUNT(*) FROM PUB_MENU_SYS WHERE TYPE_ID='T7')",
				Integer.class));
	}

	@Test
	public void theDefaultOrAUsedMenuIsNotDeleted() throws Exception {
		run(session, "menusys.cmd?method=addMenuType", "typeId=T7U", "typeName=T7用");
		// A user parameter of value ST7U marks type T7U as in use: S followed by the type id, the
		// same form as S01 for type 01.
		jdbc.update("INSERT INTO PUB_USER_PARMS (USER_ID, PARMS_NAME, PARMS_VALUE) VALUES ('T7USER', ?, 'ST7U')",
				Constants.bsp_new_menu);
		try {
			run(session, "menusys.cmd?method=delMenuType", "typeId=T7U");
			// Refused deletions report through the FLAG attribute, and the count below confirms
			// both types remain.
			assertTrue(((String) lastRequest.getAttribute("FLAG")).contains("已被使用"));
			run(session, "menusys.cmd?method=delMenuType", "typeId=01");
			assertTrue(((String) lastRequest.getAttribute("FLAG")).contains("默认"));
			assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_MENU_TYPE WHERE TYPE_ID IN ('01','T7U')",
					Integer.class));

			MockHttpServletResponse resp = run(session, "menusys.cmd?method=setCurrent", "menuTypeId=T7U");
			assertEquals("/WEB-INF/jsp/common/success.jsp", resp.getForwardedUrl());
			// queryForObject requires exactly one current type, so setCurrent must also clear the
			// flag on the former one.
			assertEquals("T7U", jdbc.queryForObject("SELECT TYPE_ID FROM PUB_MENU_TYPE WHERE IS_CURRENT='1'", String.class));
		} finally {
			// Makes 01 the only current type again, then removes T7U's nodes before the type
			// itself.
			jdbc.update("UPDATE PUB_MENU_TYPE SET IS_CURRENT=CASE TYPE_ID WHEN '01' THEN '1' ELSE '0' END");
			jdbc.update("DELETE FROM PUB_USER_PARMS WHERE USER_ID='T7USER'");
			jdbc.update("DELETE FROM PUB_MENU_SYS WHERE TYPE_ID='T7U'");
			jdbc.update("DELETE FROM PUB_MENU_TYPE WHERE TYPE_ID='T7U'");
		}
	}
}
