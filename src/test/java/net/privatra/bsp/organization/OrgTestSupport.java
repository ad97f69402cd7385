package net.privatra.bsp.organization;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.privatra.bsp.test.BspTestSupport;
import net.privatra.waf.CommandServlet;

import org.junit.BeforeClass;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The organisation tests: logged in as the super-administrator; checks on refusals and rows. */
public abstract class OrgTestSupport extends BspTestSupport {
	protected static final String ORG = "/WEB-INF/jsp/organization/";
	protected static final String QUERY = "/WEB-INF/jsp/query/query.jsp";
	protected static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/** runs a command of the session; returns where it forwarded or redirected, and throws what it threw */
	protected static String page(String url, String... params) throws Exception {
		// The servlet leaves a command's exception on the request instead of propagating it, so it
		// is rethrown here; to expect a refusal, call run and then assertRefused.
		MockHttpServletResponse resp = run(session, url, params);
		Exception e = (Exception) lastRequest.getAttribute(CommandServlet.EXCEPTION_ATTRIBUTE);
		if (e != null) {
			throw e;
		}
		// A forward is reported if there is one; commands that redirect, such as deletes, give the
		// redirect URL.
		return resp.getForwardedUrl() != null ? resp.getForwardedUrl() : resp.getRedirectedUrl();
	}

	/** the last command was refused with a message containing text */
	protected static void assertRefused(String text) {
		Exception e = (Exception) lastRequest.getAttribute(CommandServlet.EXCEPTION_ATTRIBUTE);
		assertNotNull("not refused", e);
		assertTrue(e.getMessage(), e.getMessage().contains(text));
	}

	protected static int count(String sql, Object... args) {
		// Also used to read integer columns such as STRU_ORDER; the Integer is unboxed, so a NULL
		// result fails here.
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	protected static String value(String sql, Object... args) {
		return jdbc.queryForObject(sql, String.class, args);
	}

	/**
	 * The command's model object; callers cast it to the view type they expect.
	 */
	protected static Object view() {
		return lastRequest.getAttribute("html.data");
	}
}
