/*
 * Tests organisation menus on the newer menu tables for an organisation T7ORG that has its own
 * structure type, created before the class and dropped after it. The main test walks a menu's
 * life. The root is made when first opened and filled by cloning the system menu S01. It then gets
 * a personal item and a catalogue item, which are reordered and moved before the menu is deleted
 * with all its rows. A second test checks the user tree of the login corporation.
 */
package net.privatra.bsp.permit.newmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.organization.view.StruView;
import net.privatra.bsp.permit.newmenu.view.MenuStruView;
import net.privatra.bsp.test.BspTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Organisation menus (PUB_MENU_STRU_TYPE, PUB_MENU_STRU, PUB_MENU_PERITEM) through menustru.cmd, menustrusave.cmd
 * and the cloning of newmenumenu.cmd, for an organisation T7ORG of a structure type of its own. */
public class MenuStruCmdTest extends BspTestSupport {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
		// The structure type names T7ORG as its root; the PUB_STRU row below supplies that root
		// with parent -1.
		jdbc.update("INSERT INTO PUB_STRU_TYPE (STRU_TYPE, TYPE_NAME, ROOT_ID, IS_DEFAULT, IN_USE) VALUES ('T7', 'T7结构', 'T7ORG', '0', '1')");
		jdbc.update("INSERT INTO PUB_STRU (STRU_ID, ORGAN_ID, ORGAN_ALIAS, STRU_TYPE, PARENT_ID, CORPORATION_ID, STRU_LEVEL,"
				+ " STRU_PATH, IS_LEAF, IN_USE) VALUES ('T7ORG', '00000001', 'T7机构', 'T7', '-1', '00000001', 1, 'T7ORG', '1', '1')");
	}

	@AfterClass
	public static void dropOrganisation() {
		// The structure row goes before its type, the reverse of creation order.
		jdbc.update("DELETE FROM PUB_STRU WHERE STRU_ID='T7ORG'");
		jdbc.update("DELETE FROM PUB_STRU_TYPE WHERE STRU_TYPE='T7'");
	}

	/**
	 * Aliases of the node's children in returned order, joined by single spaces; it also asserts
	 * the tree page is used.
	 */
	private static String children(String menuStruId) throws Exception {
		MockHttpServletResponse resp = run(session, "menustru.cmd?method=getMenuStruNode", "struId=T7ORG",
				"menuStruId=" + menuStruId);
		assertEquals("/WEB-INF/jsp/newmenu/menustru_tree.jsp", resp.getForwardedUrl());
		StringBuilder sb = new StringBuilder();
		for (Object n : (List) lastRequest.getAttribute("functree")) {
			sb.append(((MenuStruView) n).getMenuAlias()).append(' ');
		}
		return sb.toString().trim();
	}

	private static String stru(String alias) {
		// Finds the menu node with this alias among T7ORG's menu types; queryForObject needs
		// exactly one match.
		return jdbc.queryForObject("SELECT S.MENU_STRU_ID FROM PUB_MENU_STRU S, PUB_MENU_STRU_TYPE T"
				+ " WHERE S.STRU_TYPE_ID=T.STRU_TYPE_ID AND T.STRU_ID='T7ORG' AND S.MENU_ALIAS=?", String.class, alias);
	}

	@Test
	public void cloneAndShapeAnOrganisationMenu() throws Exception {
		MockHttpServletResponse resp = run(session, "menustru.cmd?method=getroot");
		assertEquals("/WEB-INF/jsp/newmenu/menustru_org.jsp", resp.getForwardedUrl());
		assertEquals("00000101", ((StruView) ((List) lastRequest.getAttribute("functree")).get(0)).getStruId());
		// the organisation's menu is made on first opening, then filled by cloning the system menu S01
		resp = run(session, "menustru.cmd?method=getMenuStruRoot", "struId=T7ORG");
		assertEquals("/WEB-INF/jsp/newmenu/menustru_tree.jsp", resp.getForwardedUrl());
		// The root's id is known only from this request attribute, since the command creates the
		// root.
		String root = (String) lastRequest.getAttribute("rootMenuStruId");
		assertEquals("", children(root));
		resp = run(session, "newmenumenu.cmd?method=forCloneMenu", "struId=T7ORG");
		assertEquals("/WEB-INF/jsp/newmenu/clonemenu.jsp", resp.getForwardedUrl());
		// The clone list starts with type 01.
		assertEquals("01", ((Map) ((List) lastRequest.getAttribute("flexgrid.data")).get(0)).get("typeId"));
		run(session, "newmenumenu.cmd?method=cloneMenu", "typeId=S01", "struId=T7ORG");
		// After cloning S01 the root holds the cloned top items in the system menu's order.
		assertTrue(children(root).startsWith("组织机构 权限管理 菜单管理"));

		// a personal item, then an item of the catalogue
		resp = run(session, "menustru.cmd?method=newmenu", "menuStruId=" + root);
		assertEquals("/WEB-INF/jsp/newmenu/menustru_form.jsp", resp.getForwardedUrl());
		MenuStruView v = (MenuStruView) lastRequest.getAttribute("html.data");
		// isSys=P saves a personal item, kept in PUB_MENU_PERITEM with its value and appId;
		// struTypeId comes from the form the newmenu call prepared.
		resp = run(session, "menustrusave.cmd", "menuStruId=-1", "parentId=" + root, "struTypeId=" + v.getStruTypeId(),
				"isSys=P", "menuAlias=T7个人", "text=T7个人", "type=0", "value=t7p.cmd", "appId=T7APP");
		assertEquals("保存成功!", resp.getContentAsString());
		String p = stru("T7个人");
		run(session, "menustru.cmd?method=detail", "menuStruId=" + p);
		assertEquals("t7p.cmd", ((MenuStruView) lastRequest.getAttribute("html.data")).getValue());
		assertEquals("T7APP", ((MenuStruView) lastRequest.getAttribute("html.data")).getAppId());
		// Picks catalogue item 001 for T7ORG and places it under the personal item.
		run(session, "menustru.cmd?method=select", "struId=T7ORG", "menuId=001", "parentId=" + p);
		assertEquals("组织结构", children(p));

		run(session, "menustru.cmd?method=moveUp", "menuStruId=" + p);
		// p had been appended last, so one step up puts it just before the last cloned item.
		assertTrue(children(root).endsWith("T7个人 报表"));
		run(session, "menustru.cmd?method=moveTo", "menuStruId=" + p, "parentId=" + stru("报表"));
		assertTrue(children(stru("报表")).endsWith("T7个人"));
		run(session, "menustru.cmd?method=delete", "menuStruId=" + p);
		// Deleting the node also removes its personal item row.
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_MENU_PERITEM WHERE TEXT='T7个人'", Integer.class));

		resp = run(session, "menustru.cmd?method=delMenuStru", "struId=T7ORG");
		assertEquals("/WEB-INF/jsp/newmenu/result.jsp", resp.getForwardedUrl());
		// The two counts are summed so one assertion requires that no menu type is left for T7ORG
		// and that no PUB_MENU_STRU row keeps a type that no longer exists.
		assertEquals(0, (int) jdbc.queryForObject("SELECT (SELECT COUNT(*) FROM PUB_MENU_STRU_TYPE WHERE STRU_ID='T7ORG')"
				+ " + (SELECT COUNT(*) FROM PUB_MENU_STRU WHERE STRU_TYPE_ID NOT IN (SELECT STRU_TYPE_ID FROM PUB_MENU_STRU_TYPE))",
				Integer.class));
	}

	@Test
	public void chooseTheUsersOfTheLoginCorporation() throws Exception {
		MockHttpServletResponse resp = run(session, "menustru.cmd?method=getStruUserRoot");
		assertEquals("/WEB-INF/jsp/newmenu/stru_user.jsp", resp.getForwardedUrl());
		// OBJECTID joins an id with a kind letter: the corporation appears as 00000101,S and its
		// users as ids followed by ,U.
		assertEquals("00000101,S", ((Map) ((List) lastRequest.getAttribute("user_tree")).get(0)).get("OBJECTID"));
		run(session, "menustru.cmd?method=getStruUserNode", "OBJECTID=00000101");
		assertTrue(String.valueOf(lastRequest.getAttribute("user_tree")).contains("SYSADMIN,U"));
	}
}
