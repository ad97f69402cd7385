/*
 * Exercises the monitoring commands with an administrator session: the command log written by the
 * front controller's monitor, the listing and killing of active database connections, and the
 * cache screens. logIn switches auditing on before logging in, so every later command runs
 * audited. A log row may appear only after its command returns, so tests poll PUB_CMD_LOG up to 40
 * times at 250 ms intervals, ten seconds in total, before asserting. Connections from the
 * dataSource bean are expected to be ConnectionMonitor wrappers, and ids() turns the connection
 * list into a string that is searched for "id:command" entries.
 */
package net.privatra.bsp.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.sql.DataSource;

import net.privatra.bsp.cachemonitor.CacheView;
import net.privatra.bsp.monitor.conn.ConnectionMonitor;
import net.privatra.bsp.monitor.mvc.view.ActiveConnView;
import net.privatra.bsp.monitor.mvc.view.CmdLogView;
import net.privatra.bsp.monitor.sql.PreparedStatementCreatorMonitor;
import net.privatra.bsp.organization.dao.jdbc.OrganizationCache;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.bsp.util.Constants;
import net.privatra.bsp.util.SecurityLogThread;
import net.privatra.util.Page;
import net.privatra.waf.CommandFactory;
import net.privatra.waf.CommandServlet;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.CommandContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockRequestDispatcher;

/** The command monitor and its log, the active database connections and the caches. */
public class MonitorTest extends BspTestSupport {
	/**
	 * Logged in once for the class and shared by all tests.
	 */
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		// The flag is set, then resetIsAudit is called on the log thread, and both happen before
		// login so the session's own commands are audited too.
		Constants.isAudit = true;
		SecurityLogThread.getInstance().resetIsAudit();
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	@Test
	public void commandsAreLoggedQueriedAndPurged() throws Exception {
		// setLogThread sets the log thread's write interval to 200, and the following assertion
		// reads it back from the singleton.
		MockHttpServletResponse resp = run(session, "cmdlog.cmd?method=setLogThread", "writeTime=200");
		assertEquals("/WEB-INF/jsp/monitor/cmdlog_controller.jsp", resp.getForwardedUrl());
		assertEquals(200, SecurityLogThread.getInstance().getWriteTime());
		// The message lists the monitored packages separated by <br>, and the net.privatra.bsp
		// package has to be among them.
		assertTrue(String.valueOf(lastRequest.getAttribute("message")).contains("net.privatra.bsp<br>"));

		// the front controller's monitor logs each command of a monitored package
		run(session, "cmdbeanquery.cmd", "beanIdSearch=i8none");
		// i8none matches no bean, so only the logging of this call matters; the loop ends as soon
		// as a row appears or after ten seconds.
		for (int i = 0; i < 40 && count("SELECT COUNT(*) FROM PUB_CMD_LOG WHERE BEAN_ID='cmdbeanquery'") == 0; i++) {
			Thread.sleep(250);
		}
		// Takes the greatest LOG_ID of the command, which gives one real log row to open in the
		// detail view.
		String logId = jdbc.queryForObject("SELECT MAX(LOG_ID) FROM PUB_CMD_LOG WHERE BEAN_ID='cmdbeanquery'", String.class);
		resp = run(session, "cmdbeanquery.cmd", "beanIdSearch=cmdbeanquery");
		assertEquals("/WEB-INF/jsp/monitor/cmdbean_list.jsp", resp.getForwardedUrl());
		CmdLogView stats = (CmdLogView) ((Page) lastRequest.getAttribute("html.data")).getDatas().get(0);
		// The statistics row of cmdbeanquery counts at least the run logged above.
		assertTrue(Integer.parseInt(stats.getExcuteTimes()) >= 1);
		resp = run(session, "cmdlog.cmd?method=detail", "primaryKey=" + logId);
		assertEquals("/WEB-INF/jsp/monitor/cmdlog_detail.jsp", resp.getForwardedUrl());
		CmdLogView detail = (CmdLogView) lastRequest.getAttribute("html.data");
		assertEquals("net.privatra.bsp.monitor.mvc.cmd.CmdBeanQueryCmd", detail.getBeanClass());
		// the command's granted access is its security log line
		assertEquals("命令日志查询(cmdbeanquery.cmd)", detail.getResourceAlias());
		// a log purged after the list was shown
		resp = run(session, "cmdlog.cmd?method=detail", "primaryKey=i8gone");
		// An id with no row still forwards to the detail page instead of failing.
		assertEquals("/WEB-INF/jsp/monitor/cmdlog_detail.jsp", resp.getForwardedUrl());

		// a start time alone bounds the list; the purge takes a time range
		String insert = "INSERT INTO PUB_CMD_LOG (LOG_ID, BEAN_ID, METHOD, BEAN_CLASS, STARTTIME, ENDTIME, CONN_NUMBER) VALUES (?, 'i8bean', 'm', 'C', ?, ?, 1)";
		jdbc.update(insert, "i8old", 978400000000L, 978400000100L); // 2001-01-02
		jdbc.update(insert, "i8new", 1262400000000L, 1262400000100L); // 2010-01-02
		// Only startTimeSearch is given, and only the row after that bound is listed.
		resp = run(session, "querycmdlog.cmd", "beanIdSearch=i8bean", "startTimeSearch=2005-01-01 00:00:00");
		assertEquals("/WEB-INF/jsp/monitor/cmdlog_list.jsp", resp.getForwardedUrl());
		Page page = (Page) lastRequest.getAttribute("html.data");
		assertEquals(1, page.getCount());
		assertEquals("i8new", ((CmdLogView) page.getDatas().get(0)).getLogId());
		// The purge range covers the older row only, so exactly one i8bean row is left afterwards.
		resp = run(session, "cmdlog.cmd?method=delete", "startTimeSearch=2000-01-01 00:00:00", "endTimeSearch=2005-01-01 00:00:00");
		assertEquals("/querycmdlog.cmd", resp.getForwardedUrl());
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_CMD_LOG WHERE BEAN_ID='i8bean'"));
		// Removes the remaining test row directly.
		jdbc.update("DELETE FROM PUB_CMD_LOG WHERE BEAN_ID='i8bean'");
	}

	@Test
	public void activeConnectionIsListedAndKilled() throws Exception {
		// a connection a command keeps open
		CommandContext.setContext(new CommandContext("/cmdlog.cmd", CommandFactory.getCommand("cmdlog")));
		Connection conn = ((DataSource) ComponentFactory.getBean("dataSource")).getConnection();
		CommandContext.setContext(null);
		try {
			assertTrue(conn instanceof ConnectionMonitor);
			// The wrapper's count is the id the active-connection list shows and the kill command
			// takes.
			String id = String.valueOf(((ConnectionMonitor) conn).getCount());
			assertEquals("/WEB-INF/jsp/monitor/activeconn_list.jsp", run(session, "activeconnquery.cmd").getForwardedUrl());
			// The entry pairs this id with the command's class name.
			assertTrue(ids().contains(id + ":net.privatra.bsp.monitor.mvc.cmd.CmdLogCmd"));

			MockHttpServletResponse resp = run(session, "activeconnkill.cmd?method=delete", "primaryKey=" + id);
			assertEquals("/activeconnquery.cmd", resp.getForwardedUrl());
			// Killing closes the underlying connection held by the wrapper.
			assertTrue(((ConnectionMonitor) conn).getNest().isClosed());
			run(session, "activeconnquery.cmd");
			assertTrue(!ids().contains(id + ":"));
		} finally {
			// The wrapper is closed in all cases, including after a kill.
			conn.close();
		}
	}

	@Test
	public void aChainIsLoggedOnceAsTheCommandTheUserRan() throws Exception {
		// One servlet instance serves the request and every .cmd path it forwards to.
		final CommandServlet servlet = new CommandServlet();
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "POST", "/cmdlog.cmd") {
			public RequestDispatcher getRequestDispatcher(final String path) { // the container runs a chain's command
				// For .cmd targets the dispatcher runs the servlet itself with the target servlet
				// path and then restores /cmdlog.cmd; other paths get a plain mock dispatcher,
				// which only records the forward.
				return !path.endsWith(".cmd") ? super.getRequestDispatcher(path) : new MockRequestDispatcher(path) {
					public void forward(ServletRequest q, ServletResponse r) {
						setServletPath(path);
						try {
							servlet.service(q, r);
						} catch (Exception e) {
							// service throws checked exceptions, which forward cannot declare, so
							// they are wrapped.
							throw new IllegalStateException(e);
						}
						setServletPath("/cmdlog.cmd");
					}
				};
			}
		};
		req.setServletPath("/cmdlog.cmd");
		req.setSession(session);
		// The delete purges a one-day range and then forwards to the query command, so the chain
		// ends on the list page checked below.
		req.addParameter("method", "delete");
		req.addParameter("startTimeSearch", "2000-01-01 00:00:00");
		req.addParameter("endTimeSearch", "2000-01-02 00:00:00");
		Thread.sleep(2); // the previous test's last command may have started in this very millisecond
		// Counts only rows started at or after this moment, which means only the logs of this
		// request.
		String rows = "SELECT COUNT(*) FROM PUB_CMD_LOG WHERE STARTTIME >= " + System.currentTimeMillis();
		assertEquals("/WEB-INF/jsp/monitor/cmdlog_list.jsp", run(req).getForwardedUrl());
		for (int i = 0; i < 40 && count(rows) == 0; i++) {
			Thread.sleep(250);
		}
		// The chain yields exactly one log row, and it is the delete the user ran, linked to a
		// security log entry.
		assertEquals(1, count(rows));
		assertEquals(1, count(rows + " AND BEAN_ID='cmdlog' AND METHOD='delete' AND SECURITY_LOG_ID IS NOT NULL"));
	}

	@Test
	public void statementsOfConnectionsOutsideACommandAreMonitored() throws Exception {
		System.setProperty("jdbc.connection.ifMonitor", "true"); // read by the statement creator when first used
		Connection conn = ((DataSource) ComponentFactory.getBean("dataSource")).getConnection();
		try {
			// Creating the statement on a connection obtained outside any command must not throw;
			// the test has no other assertion.
			new PreparedStatementCreatorMonitor("SELECT 1", new ArrayList(), new ArrayList()).createPreparedStatement(conn).close();
		} finally {
			// The property is cleared before the connection is closed, even if creating the
			// statement fails.
			System.clearProperty("jdbc.connection.ifMonitor");
			conn.close();
		}
	}

	/**
	 * Builds one "id:commandName " entry per row of the last request's page, each followed by a
	 * space.
	 */
	private static String ids() {
		StringBuffer sb = new StringBuffer();
		List list = ((Page) lastRequest.getAttribute("html.data")).getDatas();
		for (int i = 0; i < list.size(); i++) {
			ActiveConnView a = (ActiveConnView) list.get(i);
			sb.append(a.getId()).append(':').append(a.getCommandName()).append(' ');
		}
		return sb.toString();
	}

	@Test
	public void cachesAreShownAndCleared() throws Exception {
		// A direct entry ensures the country cache has at least one key to show and then clear.
		OrganizationCache.countryCache.put("i8", "i8");
		MockHttpServletResponse resp = run(session, "cache.cmd?method=query");
		assertEquals("/WEB-INF/jsp/monitor/cache_list.jsp", resp.getForwardedUrl());
		CacheView country = null;
		List caches = (List) lastRequest.getAttribute("flexgrid.data");
		for (int i = 0; i < caches.size(); i++) {
			CacheView c = (CacheView) caches.get(i);
			// Picks the country cache of the BSP_Organization group from the flexgrid rows.
			if ("BSP_Organization".equals(c.getGroupName()) && "country".equals(c.getCacheName())) {
				country = c;
			}
		}
		assertTrue(Integer.parseInt(country.getUsedSize()) >= 1);
		// A cache's key is its group and its name joined by @.
		run(session, "cache.cmd?method=detail", "primaryKey=BSP_Organization@country");
		assertEquals("country", ((CacheView) lastRequest.getAttribute("html.data")).getCacheName());

		resp = run(session, "cache.cmd?method=clear", "primaryKey=BSP_Organization@country");
		assertEquals("/WEB-INF/jsp/monitor/cache_list.jsp", resp.getForwardedUrl());
		// Clearing through the screen leaves the cache with no keys.
		assertEquals(0, OrganizationCache.countryCache.getKeys().length);
	}

	private static int count(String sql) {
		return jdbc.queryForObject(sql, Integer.class).intValue();
	}
}
