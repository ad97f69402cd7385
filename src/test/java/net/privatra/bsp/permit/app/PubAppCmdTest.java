/*
 * Walks two PUB_APP rows through pubapp.cmd: two inserts, a paged list through
 * pubappquerypageinit.cmd, a filtered query, an edit and a delete of both. Each step is checked by
 * the forward URL, the attributes on lastRequest and direct SQL. One session is logged in once per
 * class and shared by the helper and the test.
 */
package net.privatra.bsp.permit.app;

import static org.junit.Assert.assertEquals;

import java.util.List;

import net.privatra.bsp.permit.app.view.PubAppView;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.util.Page;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The registered applications PUB_APP through pubapp.cmd and their list pubappquerypageinit.cmd. */
public class PubAppCmdTest extends BspTestSupport {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/**
	 * Inserts with fixed fields except name and IP, and returns the new APP_ID from the view the
	 * detail page gets.
	 */
	private static String insert(String name, String ip) throws Exception {
		MockHttpServletResponse resp = run(session, "pubapp.cmd?method=insert", "appName=" + name,
				"corporationId=00000101", "tp=web", "ip=" + ip, "port=8080", "context=/t7", "domainname=t7.test",
				"note=n");
		assertEquals("/WEB-INF/jsp/app/pubapp_detail.jsp", resp.getForwardedUrl());
		return ((PubAppView) lastRequest.getAttribute("html.data")).getAppId();
	}

	@Test
	public void registerListEditAndDropApplications() throws Exception {
		String a = insert("T7应用甲", "10.7.0.1");
		assertEquals("10.7.0.1", jdbc.queryForObject("SELECT IP FROM PUB_APP WHERE APP_ID=?", String.class, a));
		String b = insert("T7应用乙", "10.7.0.2");

		// Both names start with T7应用, so the count is 2 while pageSize=1 returns a single row.
		MockHttpServletResponse resp = run(session, "pubappquerypageinit.cmd", "app_nameSearch=T7应用", "pageSize=1");
		assertEquals("/WEB-INF/jsp/query/query.jsp", resp.getForwardedUrl());
		Page page = (Page) lastRequest.getAttribute("html.data");
		assertEquals(2, page.getCount());
		assertEquals(1, page.getDatas().size());
		// Adding the IP filter narrows the result to b.
		resp = run(session, "pubapp.cmd?method=query", "app_nameSearch=T7应用", "ipSearch=10.7.0.2");
		assertEquals("/WEB-INF/jsp/app/pubapp_list.jsp", resp.getForwardedUrl());
		List found = (List) lastRequest.getAttribute("flexgrid.data");
		assertEquals(b, ((PubAppView) found.get(0)).getAppId());

		run(session, "pubapp.cmd?method=forupdate", "primaryKey=" + a);
		assertEquals("T7应用甲", ((PubAppView) lastRequest.getAttribute("html.data")).getAppName());
		// update sends only some fields; the check reads IP back from the table, not from the
		// view.
		run(session, "pubapp.cmd?method=update", "appId=" + a, "appName=T7改", "corporationId=00000101", "ip=10.7.0.9",
				"port=80", "context=/x");
		assertEquals("10.7.0.9", jdbc.queryForObject("SELECT IP FROM PUB_APP WHERE APP_ID=?", String.class, a));

		// primaryKey is repeated to delete both rows in one call, which then forwards to the list
		// command.
		resp = run(session, "pubapp.cmd?method=delete", "primaryKey=" + a, "primaryKey=" + b);
		assertEquals("/pubappquerypageinit.cmd", resp.getForwardedUrl());
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_APP WHERE APP_ID IN (?, ?)", Integer.class, a, b));
	}
}
