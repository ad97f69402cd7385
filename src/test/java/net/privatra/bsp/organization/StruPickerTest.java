/*
 * Drives the stru.cmd picker methods over a chain built once per class: a member under ROOT, one
 * of type "6" below it and one of type "8" below that. Each test reads what a call left on
 * lastRequest. Tree methods put a list of node maps in functree, which is searched as text for
 * names and for the RadioData or CheckData markers. Table methods leave a Page or a flexgrid.data
 * list. Counts such as a Page's total assume no other member matches those names.
 */
package net.privatra.bsp.organization;

import static net.privatra.bsp.organization.StruCmdTest.ROOT;
import static net.privatra.bsp.organization.StruCmdTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.privatra.util.Page;

import org.junit.BeforeClass;
import org.junit.Test;

/** The pickers that other screens use: trees and (paged) tables of members (stru.cmd). */
public class StruPickerTest extends OrgTestSupport {
	/**
	 * Ids of the chain made in members(), read by both tests.
	 */
	static String dept, post, emp;

	@BeforeClass
	public static void members() throws Exception {
		dept = add(ROOT, "2", "选择部").getStruId();
		post = add(dept, "6", "选择岗").getStruId();
		emp = add(post, "8", "张选择").getStruId();
	}

	/**
	 * The node list the last tree call stored; treeText turns it into one string so a name or
	 * marker can be found with contains.
	 */
	static List tree() {
		return (List) lastRequest.getAttribute("functree");
	}

	static String treeText() {
		return tree().toString();
	}

	@Test
	public void pickFromTrees() throws Exception {
		assertEquals(ORG + "stru_tree.jsp", page("stru.cmd?method=getSelectRoot", "isTree=1", "isCheckBox=0",
				"organType=2"));
		Map root = (Map) tree().get(0);
		assertEquals(ROOT, root.get("struId"));
		assertEquals("01$00000001#集团公司", root.get("nodeValue"));
		page("stru.cmd?method=getHelpTreeNode", "rootId=" + ROOT, "organType=2", "isCheckBox=0", "isExact=0");
		assertTrue(treeText(), treeText().contains("RadioData") && treeText().contains("选择部"));
		// With isCheckBox=1 no RadioData marker appears, and the type "6" child of dept is still
		// listed although organType is "2".
		page("stru.cmd?method=getHelpTreeNode", "rootId=" + dept, "organType=2", "isCheckBox=1", "isExact=1");
		assertTrue(treeText(), treeText().contains("选择岗") && !treeText().contains("RadioData"));

		assertEquals(ORG + "stru_tree.jsp", page("stru.cmd?method=getEmpRoot"));
		assertEquals("8", lastRequest.getAttribute("type"));
		page("stru.cmd?method=getChoiceNode", "reqtype=8", "parentId=" + post);
		assertTrue(treeText(), treeText().contains("RadioData") && treeText().contains("张选择"));
		page("stru.cmd?method=getCheckNode", "reqtype=2", "parentId=" + ROOT);
		assertTrue(treeText(), treeText().contains("CheckData") && treeText().contains("选择部"));
		// These roots are only run, and their output is not checked.
		page("stru.cmd?method=getCheckDeptRoot");
		page("stru.cmd?method=getDepRoot");
		page("stru.cmd?method=getDepNode", "parentId=" + ROOT);
		assertTrue(treeText(), treeText().contains("选择部"));
		page("stru.cmd?method=getStruTypeRoot");
		page("stru.cmd?method=getStruTypeNode", "parentId=" + ROOT);
		assertTrue(treeText(), treeText().contains("选择部"));
		page("stru.cmd?method=getSubRoot");
		// getNodeId only has to yield a non-empty nodeId for the leaf member.
		assertEquals(ORG + "stru_nodeid.jsp", page("stru.cmd?method=getNodeId", "struId=" + emp));
		assertTrue((String) lastRequest.getAttribute("nodeId"), ((String) lastRequest.getAttribute("nodeId"))
				.length() > 0);
	}

	@Test
	public void pickFromTables() throws Exception {
		assertEquals(ORG + "stru_table.jsp", page("stru.cmd?method=getSelectRoot", "rootId=" + dept, "organType=8",
				"isCheckBox=0", "pageSize=10"));
		Page p = (Page) view();
		// rootId=dept with organType=8 finds the one member two levels down, so the search is not
		// limited to direct children.
		assertEquals(1, p.getCount());
		assertTrue(p.getDatas().toString(), p.getDatas().toString().contains("张选择"));
		// Types "2,6" with the name filter match dept and post: getCount gives the total of 2,
		// while pageSize=1 keeps one row in getDatas.
		page("stru.cmd?method=getSelectRoot", "rootId=" + ROOT, "organType=2,6", "organName=选择", "pageSize=1");
		assertEquals(2, ((Page) view()).getCount());
		assertEquals(1, ((Page) view()).getDatas().size());
		// the organ types of a picker go from the top down
		run(session, "stru.cmd?method=getSelectRoot", "rootId=" + ROOT, "organType=8,2");
		assertRefused("不符合规格");

		assertEquals(ORG + "stru_table.jsp", page("stru.cmd?method=getUnderlingByOrganType", "rootId=" + ROOT,
				"isIncludeStruPath=1"));
		// With isIncludeStruPath=1 a row's value carries names along the path between '#' marks.
		Map row = (Map) ((List) lastRequest.getAttribute("flexgrid.data")).get(0);
		assertTrue(row.toString(), ((String) row.get("value")).contains("#选择部#"));
		assertEquals(ORG + "stru_table.jsp", page("stru.cmd?method=getSelectRootByOrganType", "organTypeSearch=select"));
		assertTrue(lastRequest.getAttribute("flexgrid.data").toString().contains("集团公司"));
	}
}
