/*
 * Drives resource maintenance (resources.cmd) and its list (resourcequery.cmd) end to end through
 * run, checking the forwarded page, request attributes and rows in PUB_RESOURCES and
 * PUB_ROLE_RESOURCE. One admin session is opened for the class, and two functions, T7RF and T7RG,
 * are inserted first so each test adds resources under a function of its own. insert and list wrap
 * the two commands. The first test covers add, search, edit and delete. The second covers
 * reordering and moving a resource to another function.
 */
package net.privatra.bsp.permit.pap;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.util.Page;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The resources (URLs) of the functions through resources.cmd and their list resourcequery.cmd. */
public class ResourcesCmdTest extends BspTestSupport {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
		// Resources point at a function through FUNCTION_ID, so both functions must exist before
		// any insert.
		jdbc.update("INSERT INTO PUB_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, MODULE_ID, IS_SYS, SEQ) VALUES ('T7RF', 'f', 'M02', '0', 90)");
		jdbc.update("INSERT INTO PUB_FUNCTIONS (FUNCTION_ID, FUNCTION_NAME, MODULE_ID, IS_SYS, SEQ) VALUES ('T7RG', 'g', 'M02', '0', 91)");
	}

	/**
	 * Fills the whole insert form. Name, alias and URL come from the id, so T7R1 gives alias
	 * 别名T7R1 and URL t7r1.cmd. The forupdate check reads that alias back. Only the function, type
	 * and seq vary, and seq decides the list order.
	 */
	private static MockHttpServletResponse insert(String id, String function, String resType, int seq) throws Exception {
		return run(session, "resources.cmd?method=insert", "resourceId=" + id, "resourceName=资源" + id,
				"resourceAlias=别名" + id, "urlNames=" + id.toLowerCase() + ".cmd", "securityLevel=1",
				"functionId=" + function, "resTypeId=" + resType, "isDefault=0", "isAudit=1", "seq=" + seq);
	}

	/**
	 * Lists one function's resources and joins their ids from the Page in html.data with spaces.
	 * For ids T7R1 and T7R2 it returns "T7R1 T7R2", and an empty page gives "".
	 */
	private static String list(String functionId) throws Exception {
		MockHttpServletResponse resp = run(session, "resourcequery.cmd", "functionId=" + functionId);
		assertEquals("/WEB-INF/jsp/query/query.jsp", resp.getForwardedUrl());
		StringBuilder sb = new StringBuilder();
		for (Object r : ((Page) lastRequest.getAttribute("html.data")).getDatas()) {
			sb.append(((ResourcesView) r).getResourceId()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void addListEditAndDeleteResources() throws Exception {
		MockHttpServletResponse resp = insert("T7R1", "T7RF", "1", 0);
		// queryForObject throws unless exactly one grant row exists, so this also proves an insert
		// grants the new resource to SUPERADMIN once.
		assertEquals("/WEB-INF/jsp/func/resource_detail.jsp", resp.getForwardedUrl());
		assertEquals("SUPERADMIN", jdbc.queryForObject("SELECT ROLE_ID FROM PUB_ROLE_RESOURCE WHERE RESOURCE_ID='T7R1'",
				String.class));
		insert("T7R2", "T7RF", "2", 1);
		assertEquals("T7R1 T7R2", list("T7RF"));
		// resourceIdSearch narrows the same query to one id, so the page's total count is 1.
		run(session, "resourcequery.cmd", "functionId=T7RF", "resourceIdSearch=T7R2");
		assertEquals(1, ((Page) lastRequest.getAttribute("html.data")).getCount());

		run(session, "resources.cmd?method=forupdate", "objectId=T7R1");
		assertEquals("别名T7R1", ((ResourcesView) lastRequest.getAttribute("html.data")).getResourceAlias());
		// The URL keeps its query string unchanged, as the row check below shows.
		run(session, "resources.cmd?method=update", "resourceId=T7R1", "resourceName=n", "resourceAlias=a",
				"urlNames=t7r1.cmd?method=x", "securityLevel=2", "functionId=T7RF", "resTypeId=1", "isDefault=1",
				"isAudit=0", "objectId=T7RF");
		Map row = jdbc.queryForMap("SELECT URL_NAMES, SECURITY_LEVEL FROM PUB_RESOURCES WHERE RESOURCE_ID='T7R1'");
		assertEquals("t7r1.cmd?method=x", row.get("URL_NAMES"));
		// Read as Number so the check does not depend on the numeric type the JDBC driver returns.
		assertEquals(2, ((Number) row.get("SECURITY_LEVEL")).intValue());

		// A repeated objectId deletes several resources in one call. The sum below is zero only if
		// both the resources and their automatic SUPERADMIN grants are gone. The _ in LIKE 'T7R_'
		// matches one character.
		resp = run(session, "resources.cmd?method=delete", "objectId=T7R1", "objectId=T7R2");
		assertEquals("/resourcequery.cmd", resp.getForwardedUrl());
		assertEquals(0, (int) jdbc.queryForObject(
				"SELECT (SELECT COUNT(*) FROM PUB_RESOURCES WHERE FUNCTION_ID='T7RF') + (SELECT COUNT(*) FROM PUB_ROLE_RESOURCE WHERE RESOURCE_ID LIKE 'T7R_')",
				Integer.class));
	}

	@Test
	public void moveAndTransferKeepTheResourceType() throws Exception {
		insert("T7M1", "T7RG", "1", 0);
		insert("T7M2", "T7RG", "2", 1);
		// T7M2 (seq 1) moves ahead of T7M1 (seq 0), moveDown then swaps them back, and the type
		// check shows reordering leaves RES_TYPE_ID alone.
		run(session, "resources.cmd?method=moveUp", "resourceId=T7M2");
		assertEquals("T7M2 T7M1", list("T7RG"));
		run(session, "resources.cmd?method=moveDown", "resourceId=T7M2");
		assertEquals("T7M1 T7M2", list("T7RG"));
		assertEquals("2", jdbc.queryForObject("SELECT RES_TYPE_ID FROM PUB_RESOURCES WHERE RESOURCE_ID='T7M2'",
				String.class));

		// Both ids carry a node-type suffix, ,R for the resource and ,F for the target function.
		// The list of T7RF must then hold T7M2 alone.
		MockHttpServletResponse resp = run(session, "resources.cmd?method=transfer", "resourceId=T7M2,R",
				"tofunctionId=T7RF,F");
		assertEquals("/WEB-INF/jsp/func/resource_detail.jsp", resp.getForwardedUrl());
		assertEquals("T7M2", list("T7RF"));
	}
}
