/*
 * Builds small module trees through module.cmd and reads them back in two ways: with
 * getModuleNode, whose nodes list a module's children in order, and with direct queries on
 * PUB_MODULES. Each test works under its own top-level module with ids starting T7, so the trees
 * do not mix.
 */
package net.privatra.bsp.permit.pap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.view.ModuleView;
import net.privatra.bsp.test.BspTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The modules of the function catalogue through module.cmd. */
public class ModuleCmdTest extends BspTestSupport {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/**
	 * Inserts module id, named 模块+id, under parent; an empty parent makes it top level.
	 */
	private static void insert(String id, String parent, String isLeaf, int seq) throws Exception {
		run(session, "module.cmd?method=insert", "moduleId=" + id, "moduleName=模块" + id, "parentModuleId=" + parent,
				"isLeaf=" + isLeaf, "seq=" + seq);
	}

	/**
	 * Asks for the children of a module, addressed with the ",M" suffix, and joins each node's
	 * radioData with spaces in tree order; a module with no children gives an empty string.
	 */
	private static String children(String id) throws Exception {
		MockHttpServletResponse resp = run(session, "module.cmd?method=getModuleNode", "objectId=" + id + ",M");
		assertEquals("/WEB-INF/jsp/func/module_tree.jsp", resp.getForwardedUrl());
		StringBuilder sb = new StringBuilder();
		for (Object n : (List) lastRequest.getAttribute("moduletree")) {
			sb.append(((Map) n).get("radioData")).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void addEditAndBrowseModules() throws Exception {
		// With an empty parentModuleId the stored parent is the module's own id, as the query
		// below shows.
		MockHttpServletResponse resp = run(session, "module.cmd?method=insert", "moduleId=T7M1", "moduleName=模块一",
				"parentModuleId=", "isLeaf=0");
		assertEquals("/WEB-INF/jsp/func/module_detail.jsp", resp.getForwardedUrl());
		assertEquals("T7M1", jdbc.queryForObject("SELECT PARENT_MODULE_ID FROM PUB_MODULES WHERE MODULE_ID='T7M1'",
				String.class));
		insert("T7M2", "T7M1", "1", 0);
		assertEquals("T7M2", children("T7M1"));

		resp = run(session, "module.cmd?method=forupdate", "objectId=T7M2");
		assertEquals("/WEB-INF/jsp/func/module_form.jsp", resp.getForwardedUrl());
		// The edit form resolves the parent's name from its id.
		assertEquals("模块一", ((ModuleView) lastRequest.getAttribute("html.data")).getParentModuleName());
		run(session, "module.cmd?method=update", "moduleId=T7M2", "moduleName=改名", "parentModuleId=T7M1", "isLeaf=1");
		assertEquals("改名", jdbc.queryForObject("SELECT MODULE_NAME FROM PUB_MODULES WHERE MODULE_ID='T7M2'",
				String.class));

		// "保存并继续": the form for the next module keeps the parent
		run(session, "module.cmd?method=insertContinue", "moduleId=T7M3", "moduleName=模块三", "parentModuleId=T7M1",
				"parentModuleName=模块一", "isLeaf=1");
		ModuleView v = (ModuleView) lastRequest.getAttribute("html.data");
		assertEquals("T7M1 模块一", v.getParentModuleId() + " " + v.getParentModuleName());
	}

	@Test
	public void moveUpDownAndEditKeepTheOrder() throws Exception {
		insert("T7O", "", "0", 90);
		insert("T7OA", "T7O", "1", 0);
		insert("T7OB", "T7O", "1", 1);
		insert("T7OC", "T7O", "1", 2);
		// With A, B and C at seq 0, 1 and 2, moving C up gives A C B, and moving A down then gives
		// C A B.
		MockHttpServletResponse resp = run(session, "module.cmd?method=moveUp", "moduleId=T7OC");
		assertEquals("/WEB-INF/jsp/common/success.jsp", resp.getForwardedUrl());
		run(session, "module.cmd?method=moveDown", "moduleId=T7OA");
		assertEquals("T7OC T7OA T7OB", children("T7O"));
		// the edit form carries the module's place, so saving it leaves the order as it is
		run(session, "module.cmd?method=forupdate", "objectId=T7OB");
		ModuleView v = (ModuleView) lastRequest.getAttribute("html.data");
		// Posting the seq read from the form is what keeps B last; every other field except the
		// name is sent as inserted.
		run(session, "module.cmd?method=update", "moduleId=T7OB", "moduleName=B", "parentModuleId=T7O", "isLeaf=1",
				"seq=" + v.getSeq());
		assertEquals("T7OC T7OA T7OB", children("T7O"));
	}

	@Test
	public void transferAndDeleteModules() throws Exception {
		insert("T7T", "", "0", 91);
		insert("T7TA", "T7T", "0", 0);
		insert("T7TB", "T7T", "1", 1);
		run(session, "module.cmd?method=transfer", "moduleId=T7TB,M", "toModuleId=T7TA,M");
		assertEquals("T7TB", children("T7TA"));
		// Moving to root makes T7TA its own parent again, the top-level form.
		run(session, "module.cmd?method=transfer", "moduleId=T7TA,M", "toModuleId=root");
		assertEquals("T7TA", jdbc.queryForObject("SELECT PARENT_MODULE_ID FROM PUB_MODULES WHERE MODULE_ID='T7TA'",
				String.class));

		// a module with sub-modules or functions stays, with the reason
		MockHttpServletResponse resp = run(session, "module.cmd?method=delete", "objectId=T7TA");
		assertEquals("/WEB-INF/jsp/func/deleted.jsp", resp.getForwardedUrl());
		// T7TA still holds T7TB, so the delete is refused and FLAG names "下级模块".
		assertTrue(((String) lastRequest.getAttribute("FLAG")).contains("下级模块"));
		// A function inserted straight into PUB_FUNCTIONS under T7TB blocks its delete with
		// "下级功能", and it is removed again before the real deletes.
		jdbc.update("INSERT INTO PUB_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, MODULE_ID, IS_SYS, SEQ) VALUES ('T7TF', 'f', 'T7TB', '0', 0)");
		run(session, "module.cmd?method=delete", "objectId=T7TB");
		assertTrue(((String) lastRequest.getAttribute("FLAG")).contains("下级功能"));
		jdbc.update("DELETE FROM PUB_FUNCTIONS WHERE FUNCTION_ID='T7TF'");
		// Children go before their parent, so T7TB is deleted first and then T7TA, which is empty
		// by then.
		run(session, "module.cmd?method=delete", "objectId=T7TB");
		run(session, "module.cmd?method=delete", "objectId=T7TA");
		assertEquals(null, lastRequest.getAttribute("FLAG"));
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_MODULES WHERE MODULE_ID IN ('T7TA','T7TB')",
				Integer.class));

		// a module id is unique
		resp = run(session, "module.cmd?method=insert", "moduleId=T7T", "moduleName=x", "parentModuleId=", "isLeaf=0");
		// T7T was inserted at the start of this test, so a second insert with that id leaves an
		// exception on the request that mentions "相同编码".
		assertTrue(String.valueOf(lastRequest.getAttribute("exception")).contains("相同编码"));
	}
}
