/*
 * Drives the audit commands end to end: background-written security log lines, their queries,
 * detail and deletion by day, the users-online list with forced logout, and the online history
 * with its purge. One admin session opens once before any test and issues the queries and
 * deletions. Tests that need a session to watch open a second login of their own. The log is
 * written off the request thread, so trail polls the session query until the wanted log types show
 * up. Seeded data uses fixed ids and fixed dates in the year 2000.
 */
package net.privatra.bsp.permit.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.audit.log.data.SecurityLog;
import net.privatra.bsp.permit.audit.log.view.SecurityLogView;
import net.privatra.bsp.permit.audit.online.data.Online;
import net.privatra.bsp.permit.audit.online.view.OnlineView;
import net.privatra.bsp.permit.authentication.providers.SessionIdKey;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.bsp.util.Constants;
import net.privatra.bsp.util.DateUtil;
import net.privatra.bsp.util.FileUtil;
import net.privatra.bsp.util.SecurityLogThread;
import net.privatra.util.Page;
import net.privatra.waf.ComponentFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The security log, the users online and the online history through their commands. */
public class AuditTest extends BspTestSupport {
	/**
	 * Admin session shared by every test; it is set once in logIn and never replaced.
	 */
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		// The flag is set first, then resetIsAudit is called on the log thread's singleton, and
		// only then does the admin log in, so that login already runs with auditing on.
		Constants.isAudit = true;
		SecurityLogThread.getInstance().resetIsAudit();
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/** Waits for the log thread to write the session's lines of the given types. */
	private static List trail(String sessionId, String... types) throws Exception {
		// Polls up to 41 times with 500 ms pauses, about 20 seconds in all; the last round asserts
		// instead of sleeping, so a timeout fails with the types found so far in its message.
		for (int i = 0; ; i++) {
			run(session, "securitylog.cmd?method=querySessionTerminal", "sessionId=" + sessionId);
			List lines = (List) lastRequest.getAttribute("flexgrid.data");
			// Each type is followed by a comma, e.g. "11,21,14,", and a wanted type is searched
			// with its comma after it.
			StringBuffer found = new StringBuffer();
			for (int j = 0; j < lines.size(); j++) {
				found.append(((SecurityLogView) lines.get(j)).getLogType()).append(',');
			}
			boolean all = true;
			for (int j = 0; j < types.length; j++) {
				// all stays true only if every wanted type was found; with no types given it is
				// true on the first round.
				all &= found.indexOf(types[j] + ",") >= 0;
			}
			if (all || i == 40) {
				assertTrue("types " + found + " of session " + sessionId, all);
				return lines;
			}
			Thread.sleep(500);
		}
	}

	@Test
	public void securityLogRecordsLoginAccessLogoutAndIsQueried() throws Exception {
		// A second login gives a fresh session id, so its log lines are kept apart from those of
		// the class session.
		MockHttpSession user = login(ADMIN, ADMIN_PASSWORD);
		String sessionId = (String) user.getAttribute(SessionIdKey.SESSIONIDKEY);
		// A granted command on the new session, needed for the access line awaited below.
		assertEquals(200, run(user, "onlinequery.cmd").getStatus());
		// an audited user insert logs the form without the password (stored encoded, which can be decoded)
		run(user, "user.cmd?method=insert", "departmentId=00000101", "userId=UAUDIT", "userName=UAUDIT", "password=pwaudit",
				"accountStatus=11", "securityLevel=1", "maxSessions=5", "grantedRolesIdList=", "agentUsersIdList=",
				"beAgentUsersIdList=");
		// Read back before the delete so the log contents can be checked against this exact value.
		String stored = jdbc.queryForObject("SELECT PASSWORD FROM PUB_USERS WHERE USER_ID='UAUDIT'", String.class);
		run(user, "user.cmd?method=delete", "userId=UAUDIT");
		run(user, "logout.cmd?method=logout");
		// login (11), granted access (21) and logout (14) lines share the session's id
		List lines = trail(sessionId, "11", "21", "14");
		StringBuffer contents = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			contents.append(((SecurityLogView) lines.get(i)).getLogContent());
		}
		// The form's user id must appear in the logged contents, while the stored password value
		// must not.
		assertTrue(contents.toString(), contents.indexOf("userId=UAUDIT") >= 0 && contents.indexOf(stored) < 0);
		assertEquals("/WEB-INF/jsp/audit/securitylog_session.jsp",
				run(session, "securitylog.cmd?method=querySessionTerminal", "sessionId=" + sessionId).getForwardedUrl());

		String today = DateUtil.GetToday();
		// With pageSize=1 and pageNo=2 the page holds only the second matching login; ADMIN has at
		// least two logins today, the class login and the one above.
		MockHttpServletResponse resp = run(session, "querysecuritylog.cmd", "beginTime=" + today, "endTime=" + today,
				"logType=11", "userId=" + ADMIN, "pageNo=2", "pageSize=1");
		assertEquals("/WEB-INF/jsp/query/query.jsp", resp.getForwardedUrl());
		Page page = (Page) lastRequest.getAttribute("html.data");
		assertTrue(page.getCount() >= 2);
		assertEquals(1, page.getDatas().size());
		assertEquals("11", ((SecurityLog) page.getDatas().get(0)).getLogType());
		assertNotNull(lastRequest.getAttribute("logTypeCollection"));
		int logins = page.getCount(); // type 全部 (%) lists every type
		run(session, "querysecuritylog.cmd", "beginTime=" + today, "endTime=" + today, "logType=%", "userId=" + ADMIN);
		// The all-types query must count more rows than the logins alone, since the same day also
		// has access and logout lines.
		assertTrue(((Page) lastRequest.getAttribute("html.data")).getCount() > logins);

		// Detail is keyed by both log id and log time, taken from the first line of the trail.
		SecurityLogView line = (SecurityLogView) lines.get(0);
		resp = run(session, "securitylog.cmd?method=detail", "primaryKey=" + line.getLogId(), "logTime=" + line.getLogTime());
		assertEquals("/WEB-INF/jsp/audit/securitylog_detail.jsp", resp.getForwardedUrl());
		assertEquals(sessionId, ((SecurityLogView) lastRequest.getAttribute("html.data")).getSessionId());
	}

	@Test
	public void securityLogOfADateRangeIsDeleted() throws Exception {
		// Writes the same entry under two days of 2000 through the file store, then deletes a day
		// range that covers only the first.
		FileUtil files = (FileUtil) ComponentFactory.getBean("fileUtil");
		Map entry = new HashMap();
		entry.put("LOG_ID", "i8old");
		files.write(entry, "20000102");
		files.write(entry, "20000105");
		MockHttpServletResponse resp = run(session, "securitylog.cmd?method=delete", "fromDay=20000101", "toDay=20000103");
		assertEquals("/querysecuritylog.cmd", resp.getForwardedUrl());
		// The day between 20000101 and 20000103 is gone, while 20000105 lies outside the range and
		// stays.
		assertEquals(null, files.read("20000102", "i8old"));
		assertNotNull(files.read("20000105", "i8old"));
		// a range that ends before it begins is refused and deletes nothing
		resp = run(session, "securitylog.cmd?method=delete", "fromDay=20000106", "toDay=20000104");
		assertEquals("/WEB-INF/jsp/common/failure.jsp", resp.getForwardedUrl());
		assertNotNull(files.read("20000105", "i8old"));
		// Removes the entry left under 20000105.
		files.delete("20000105", "20000105");
	}

	@Test
	public void userOnlineIsListedAndForcedOut() throws Exception {
		MockHttpSession other = login(ADMIN, ADMIN_PASSWORD);
		String sessionId = (String) other.getAttribute(SessionIdKey.SESSIONIDKEY);
		// pageSize=1000 keeps every online session of ADMIN on one page, so the new one can be
		// found.
		MockHttpServletResponse resp = run(session, "onlinequery.cmd", "userId=" + ADMIN, "pageSize=1000");
		assertEquals("/WEB-INF/jsp/audit/online_list.jsp", resp.getForwardedUrl());
		boolean listed = false;
		List online = ((Page) lastRequest.getAttribute("html.data")).getDatas();
		for (int i = 0; i < online.size(); i++) {
			listed |= sessionId.equals(((Online) online.get(i)).getSessionId());
		}
		assertTrue(listed);
		run(session, "online.cmd?method=detail", "primaryKey=" + sessionId);
		assertEquals(ADMIN, ((OnlineView) lastRequest.getAttribute("html.data")).getUserId());

		// Forced logout is checked three ways: the online row is gone, the history row gets a
		// logoff time, and the other session is invalidated.
		resp = run(session, "online.cmd?method=delete", "primaryKey=" + sessionId);
		assertEquals("/onlinequery.cmd", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_ONLINE WHERE SESSION_ID=?", sessionId));
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_ONLINE_HIST WHERE SESSION_ID=? AND LOGOFF_TIME IS NOT NULL",
				sessionId));
		// the forced-out user cannot go on
		assertTrue(other.isInvalid());
		// A request on the invalidated session is redirected to the login page.
		assertEquals("/login.jsp", run(other, "onlinequery.cmd").getRedirectedUrl());
	}

	@Test
	public void onlineHistoryIsListedAndPurged() throws Exception {
		// Three history rows for one user on consecutive days, each one hour long.
		String insert = "INSERT INTO PUB_ONLINE_HIST (SESSION_ID, USER_ID, USER_NAME, CORPORATION_ID, LOGIN_TIME, LOGOFF_TIME)"
				+ " VALUES (?, 'I8HIST', 'i8', '00000101', ?, ?)";
		jdbc.update(insert, "i8h1", "20000105 10:00:00", "20000105 11:00:00");
		jdbc.update(insert, "i8h2", "20000106 10:00:00", "20000106 11:00:00");
		jdbc.update(insert, "i8h3", "20000107 10:00:00", "20000107 11:00:00");
		// The user id is given in lower case while the rows store I8HIST, and all three still
		// match.
		MockHttpServletResponse resp = run(session, "onlinehistquery.cmd", "userId=i8hist", "beginTime=20000105 00:00");
		assertEquals("/WEB-INF/jsp/audit/onlinehist_list.jsp", resp.getForwardedUrl());
		assertEquals(3, ((Page) lastRequest.getAttribute("html.data")).getCount());

		// The range covers the first two days, so only i8h3 on 20000107 is left.
		resp = run(session, "onlinehist.cmd?method=deleteBetween", "begindate=20000105 00:00", "enddate=20000106 23:59");
		assertEquals("/onlinehistquery.cmd", resp.getForwardedUrl());
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_ONLINE_HIST WHERE USER_ID='I8HIST'"));
		// an inverted range is refused
		resp = run(session, "onlinehist.cmd?method=deleteBetween", "begindate=20000108 00:00", "enddate=20000101 00:00");
		assertEquals("/WEB-INF/jsp/common/failure.jsp", resp.getForwardedUrl());
		// Single-row delete by session id removes the last seeded row.
		run(session, "onlinehist.cmd?method=delete", "primaryKey=i8h3");
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_ONLINE_HIST WHERE USER_ID='I8HIST'"));
	}

	/**
	 * Runs a COUNT query with bind arguments and unboxes its single result.
	 */
	private static int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args).intValue();
	}
}
