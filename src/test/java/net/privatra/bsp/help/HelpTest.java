/*
 * Drives the help module through requests on one administrator session: the help window's forward,
 * the full life of a common help definition, the grid lookup that runs a definition's SQL, and the
 * lookup tag's HTML. Each request's results are read from the response's forwarded URL and from
 * attributes of lastRequest. Each run call replaces that request, so every assertion on it comes
 * before the next call. Definitions a test inserts with jdbc are deleted in finally blocks, so
 * later tests see the seeded definitions unchanged.
 */
package net.privatra.bsp.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import net.privatra.bsp.test.BspTestSupport;
import net.privatra.help.comhelp.view.PubComhelpView;
import net.privatra.help.tags.HelpSearchTag;
import net.privatra.util.Page;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;

/** The help window, the common help definitions, their lookup window and the lookup tag. */
public class HelpTest extends BspTestSupport {
	/**
	 * Set once in logIn and shared by every test of the class, so all of them run under the same
	 * login.
	 */
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	@Test
	public void helpWindowGoesToTheCommandsHelp() throws Exception {
		// The url, help and struId values are joined into the forwarded command URL: help becomes
		// the method parameter and struId is appended, giving
		// user.cmd?method=forinsert&struId=00000101.
		MockHttpServletResponse resp = run(session, "helpwindow.cmd?method=help", "url=user.cmd", "help=forinsert",
				"struId=00000101");
		assertEquals("/WEB-INF/jsp/help/help_window.jsp", resp.getForwardedUrl());
		assertEquals("user.cmd?method=forinsert&struId=00000101", lastRequest.getAttribute("url"));
	}

	@Test
	public void helpDefinitionIsMaintained() throws Exception {
		// The SQL is stored with its @corp@ placeholder as it is; the lookup test below shows such
		// placeholders being filled from request values.
		MockHttpServletResponse resp = run(session, "pubcomhelpaction.cmd?method=insert", "helpId=I8_ROLE",
				"helpTitle=roles", "helpSql=SELECT ROLE_ID, ROLE_ALIAS FROM PUB_ROLES WHERE CORPORATION_ID='@corp@'",
				"showField=ROLE_ID,ROLE_ALIAS", "returnField=ROLE_ID", "shearchField=ROLE_ALIAS", "helpTable=PUB_ROLES");
		assertEquals("/WEB-INF/jsp/help/pubcomhelp_detail.jsp", resp.getForwardedUrl());
		// The page query matches ids by the help_idSearch value, so a count of 1 expects no seeded
		// definition to start with I8_.
		run(session, "pubcomhelpquerypageinitaction.cmd", "help_idSearch=I8_");
		assertEquals(1, ((Page) lastRequest.getAttribute("html.data")).getCount());
		// The update resends every field, not just the new title; forupdate then reads the row
		// back through the application.
		run(session, "pubcomhelpaction.cmd?method=update", "helpId=I8_ROLE", "helpTitle=all roles",
				"helpSql=SELECT ROLE_ID, ROLE_ALIAS FROM PUB_ROLES", "showField=ROLE_ID,ROLE_ALIAS", "returnField=ROLE_ID",
				"shearchField=ROLE_ALIAS", "helpTable=PUB_ROLES");
		run(session, "pubcomhelpaction.cmd?method=forupdate", "primaryKey=I8_ROLE");
		assertEquals("all roles", ((PubComhelpView) lastRequest.getAttribute("html.data")).getHelpTitle());
		// isExist writes its answer into the response body, which is expected to contain the key.
		assertTrue(run(session, "pubcomhelpaction.cmd?method=isExist", "primaryKey=I8_ROLE").getContentAsString()
				.contains("I8_ROLE"));
		resp = run(session, "pubcomhelpaction.cmd?method=delete", "primaryKey=I8_ROLE");
		assertEquals("/pubcomhelpquerypageinitaction.cmd", resp.getForwardedUrl());
		// The count is taken with jdbc because the forward after delete does not by itself show
		// that the row is gone.
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_COMHELP WHERE HELP_ID='I8_ROLE'", Integer.class));
	}

	@Test
	public void lookupWindowListsTheDefinitionsRows() throws Exception {
		// USER_ID narrows the BSP_USER lookup to one row, whose RETURN_VALUES joins the returned
		// columns with '#'.
		MockHttpServletResponse resp = run(session, "pubgridhelpquery.cmd", "HELP_ID=BSP_USER", "USER_ID=SUPERAD");
		assertEquals("/WEB-INF/jsp/help/gridhelp.jsp", resp.getForwardedUrl());
		Page page = (Page) lastRequest.getAttribute("html.data");
		assertEquals(1, page.getCount());
		assertEquals("SUPERADMIN#超级管理员", ((Map) page.getDatas().get(0)).get("RETURN_VALUES"));
		// Without USER_ID and with isCheckBox=1, at least four users are listed.
		run(session, "pubgridhelpquery.cmd", "HELP_ID=BSP_USER", "isCheckBox=1");
		assertTrue(((Page) lastRequest.getAttribute("html.data")).getCount() >= 4);

		// a definition whose SQL names a request value needs it
		jdbc.update("INSERT INTO PUB_COMHELP (HELP_ID, HELP_SQL, SHOW_FIELD, SHEARCH_FIELD, HELP_TABLE) VALUES ('I8_CORP',"
				+ " 'SELECT USER_ID FROM PUB_USERS WHERE CORPORATION_ID=''@corp@''', 'USER_ID', 'USER_ID', 'PUB_USERS')");
		// The doubled quotes in the literal above store single quotes, so the stored SQL compares
		// CORPORATION_ID with a quoted @corp@. The finally removes the definition even when an
		// assertion fails.
		try {
			resp = run(session, "pubgridhelpquery.cmd", "HELP_ID=I8_CORP");
			// With no corp value the placeholder cannot be filled, and the lookup forwards to the
			// failure page.
			assertEquals("/WEB-INF/jsp/common/failure.jsp", resp.getForwardedUrl());
			// corp=00000101 fills the placeholder and lists at least four users of that
			// corporation.
			run(session, "pubgridhelpquery.cmd", "HELP_ID=I8_CORP", "corp=00000101");
			assertTrue(((Page) lastRequest.getAttribute("html.data")).getCount() >= 4);
			// a value holding a quote stays a value
			assertEquals("/WEB-INF/jsp/help/gridhelp.jsp", run(session, "pubgridhelpquery.cmd", "HELP_ID=I8_CORP",
					"corp=O'Brien").getForwardedUrl());
			// A corp value containing a quote still reaches the grid page and matches nothing, so
			// the quote was compared as part of the value.
			assertEquals(0, ((Page) lastRequest.getAttribute("html.data")).getCount());
		} finally {
			jdbc.update("DELETE FROM PUB_COMHELP WHERE HELP_ID='I8_CORP'");
		}

		// the search condition goes before the ORDER BY, not after a column named *_ORDER
		jdbc.update("INSERT INTO PUB_COMHELP (HELP_ID, HELP_SQL, SHOW_FIELD, SHEARCH_FIELD, HELP_TABLE) VALUES ('I8_ORD',"
				+ " 'SELECT STRU_ID, STRU_ORDER FROM PUB_STRU ORDER BY STRU_ID', 'STRU_ID,STRU_ORDER', 'STRU_ID', 'PUB_STRU')");
		// The stored SQL ends in ORDER BY and selects a column named STRU_ORDER. The STRU_ID
		// search condition has to be placed before the ORDER BY to yield the one matching row.
		try {
			run(session, "pubgridhelpquery.cmd", "HELP_ID=I8_ORD", "STRU_ID=00000101");
			assertEquals(1, ((Page) lastRequest.getAttribute("html.data")).getCount());
		} finally {
			jdbc.update("DELETE FROM PUB_COMHELP WHERE HELP_ID='I8_ORD'");
		}
	}

	/** The lookup field of the security log's query page. */
	@Test
	public void lookupTagWritesTheFieldsAndItsWindowCall() throws Exception {
		// The mock page context gives the tag a mock response whose body is read back as a string
		// after doStartTag.
		MockPageContext page = new MockPageContext(servletContext);
		HelpSearchTag tag = new HelpSearchTag();
		tag.setPageContext(page);
		tag.setName("userId");
		tag.setHelpid("BSP_USER");
		tag.setValue("SUPERADMIN");
		// doStartTag writes a hidden input named after the tag, a help call with the help id, and
		// a userId_setHelpData function named after the tag's name.
		tag.doStartTag();
		String html = ((org.springframework.mock.web.MockHttpServletResponse) page.getResponse()).getContentAsString();
		assertTrue(html, html.contains("<input type=\"hidden\" name=\"userId\" id=\"userId\" value=\"SUPERADMIN\""));
		assertTrue(html, html.contains("help(\"BSP_USER\""));
		assertTrue(html, html.contains("function userId_setHelpData(win)"));
	}
}
