/*
 * Checks start-up, login and logout against the running context with no licence registered, so
 * BSPRegInfo.isPassed stays false throughout. Logins go two ways: through the j_bsp_security_check
 * filter chain, which refuses for want of a licence, and through createSession, which lets the
 * super-administrator in. refusedLogins changes one PUB_USERS row at a time through assertRefused,
 * which always restores a fixed set of columns and drops the cached user. Online state is read
 * from PUB_ONLINE and PUB_ONLINE_HIST by session id.
 */
package net.privatra.bsp.permit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.servlet.Filter;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServlet;

import net.privatra.bsp.permit.audit.online.listener.HttpServletContextListener;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;
import net.privatra.bsp.permit.authentication.exception.AuthenticationServiceException;
import net.privatra.bsp.permit.authentication.exception.BadPasswordException;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.pap.dao.IUserDao;
import net.privatra.bsp.permit.pep.ui.SessionCreatingServlet;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.bsp.util.cryto.BSPRegInfo;
import net.privatra.waf.ComponentFactory;

import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.context.WebApplicationContext;

/** The program starts; login through the login URL (licence) and behind it; logout. */
public class StartLoginLogoutTest extends BspTestSupport {

	/** the messages of the licence classes: GBK bytes read with the platform charset */
	private static String gbk(String text) throws Exception {
		return new String(text.getBytes("GBK"));
	}

	/**
	 * Counts PUB_ONLINE rows matching the where clause, with arg bound to its one placeholder.
	 */
	private static int online(String where, Object arg) {
		return jdbc.queryForObject("SELECT COUNT(*) FROM PUB_ONLINE WHERE " + where, Integer.class, arg).intValue();
	}

	@Test
	public void programStartsWithoutLicence() throws Exception {
		ConfigurableApplicationContext context = (ConfigurableApplicationContext) servletContext
				.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
		// Every non-abstract bean definition is instantiated, so any bean that cannot be built
		// fails here.
		String[] names = context.getBeanDefinitionNames();
		for (int i = 0; i < names.length; i++) {
			if (!context.getBeanFactory().getBeanDefinition(names[i]).isAbstract()) {
				assertNotNull(names[i], context.getBean(names[i]));
			}
		}
		assertFalse(BSPRegInfo.isPassed);
		SessionCreatingServlet servlet = (SessionCreatingServlet) ComponentFactory.getBean("sessionServlet");
		assertTrue(servlet.isControlCurrentSession());

		// at start the listener clears the online sessions left over
		jdbc.update("INSERT INTO PUB_ONLINE (SESSION_ID, USER_ID) VALUES ('STALE', 'SUPERADMIN')");
		// Runs the listener's start hook by hand on the shared servlet context; afterwards the
		// STALE row must be gone and the licence flag still false.
		new HttpServletContextListener().contextInitialized(new ServletContextEvent(servletContext));
		assertEquals(0, online("SESSION_ID=?", "STALE"));
		assertFalse(BSPRegInfo.isPassed);
	}

	@Test
	public void loginUrlRefusedWithoutLicence() throws Exception {
		MockHttpSession session = new MockHttpSession(servletContext);
		MockHttpServletRequest req = request(session, "/j_bsp_security_check");
		req.addParameter("j_username", ADMIN);
		req.addParameter("j_password", ADMIN_PASSWORD);
		MockHttpServletResponse resp = new MockHttpServletResponse();
		// The chain runs the authentication filter and then the session servlet, the path a login
		// post takes.
		new MockFilterChain((HttpServlet) ComponentFactory.getBean("sessionServlet"),
				(Filter) ComponentFactory.getBean("authenticationProcessingFilter")).doFilter(req, resp);
		assertEquals("/login.jsp", resp.getRedirectedUrl());
		// On this path the refusal is stored in the session as an AuthenticationServiceException
		// instead of being thrown.
		Object e = session.getAttribute("AUTHENTICATION_EXCEPTION");
		assertTrue(e instanceof AuthenticationServiceException);
		assertEquals(gbk("license无效,请更新license！"), ((AuthenticationException) e).getMessage());
		assertNull(session.getAttribute("BSP_SECURITY_AUTHENTICATION"));
	}

	@Test
	public void superAdministratorLogsInBehindTheLicenceCheck() throws Exception {
		MockHttpSession before = new ContainerSession();
		MockHttpServletResponse resp = createSession(before, ADMIN, ADMIN_PASSWORD);
		// The session after login is taken from lastRequest, because createSession replaces the
		// one passed in.
		MockHttpSession session = (MockHttpSession) lastRequest.getSession();
		assertEquals("/main.cmd", resp.getRedirectedUrl());
		// the session from before the login is replaced by a new one
		assertTrue(before.isInvalid());
		assertNotSame(before, session);
		assertNotNull(session.getAttribute("BSP_SECURITY_AUTHENTICATION"));
		BspInfo info = (BspInfo) session.getAttribute("UserLoginInfo");
		assertEquals(ADMIN, info.getUserId());
		assertEquals("超级管理员", info.getUserName());
		assertEquals("集团公司", session.getAttribute("CORPORATIONNAME"));
		// Exactly one PUB_ONLINE row records the new session under SUPERADMIN.
		assertEquals(1, online("SESSION_ID=? AND USER_ID='SUPERADMIN'", session.getAttribute("BSP_SESSION_ID")));
	}

	@Test
	public void refusedLogins() throws Exception {
		// T4USER copies the admin's password, expiry, password time and corporation fields, with
		// status '11' and 10 sessions, so it differs from ADMIN only in the columns set here.
		jdbc.update("INSERT INTO PUB_USERS (USER_ID, USER_NAME, PASSWORD, ACCOUNT_STATUS, SECURITY_LEVEL, MAX_SESSIONS,"
				+ " IS_SYS, IS_CPUBLIC, EXPIRED_TIME, PSWD_TIME, CORPORATION_ID, DEPARTMENT_ID) SELECT 'T4USER', 'T4USER',"
				+ " PASSWORD, '11', 1, 10, '0', '0', EXPIRED_TIME, PSWD_TIME, CORPORATION_ID, DEPARTMENT_ID"
				+ " FROM PUB_USERS WHERE USER_ID=?", ADMIN);
		try {
			// A wrong password throws BadPasswordException out of createSession instead of
			// redirecting.
			createSession(new ContainerSession(), "T4USER", "wrong");
			fail("a wrong password is accepted");
		} catch (BadPasswordException e) {
			assertEquals("密码错误，再输错4次账号将被锁定。", e.getMessage());
		}
		// without a licence the session cap lets no one but the super-administrator in
		assertRefused("T4USER", null, gbk("目前在线用户总数已经超过了系统的在线用户总数限制，系统无法让您登录"));

		// the account checks, tried on the super-administrator's own account
		assertRefused(ADMIN, "ACCOUNT_STATUS='00'", "您的账号已被系统锁定，请与管理员联系解锁事宜。");
		// A LOCK_TIME still ahead keeps status '10' locked, while the next case with a past
		// LOCK_TIME is refused only for MAX_SESSIONS=0.
		assertRefused(ADMIN, "ACCOUNT_STATUS='10', LOCK_TIME='20991231 23:59:59'",
				"您的账号已被系统锁定,可能原因是上次登陆过程中尝试的密码输入次数超过系统限定的次数，或者您已经不是在职的员工等。");
		assertRefused(ADMIN, "MAX_SESSIONS=0", "您所使用的账号不允许用来创建会话");
		// a lock that has run out is lifted, and the account's checks still apply
		assertRefused(ADMIN, "ACCOUNT_STATUS='10', LOCK_TIME='20000101 00:00:00', MAX_SESSIONS=0", "您所使用的账号不允许用来创建会话");
		// An EXPIRED_TIME long past refuses the login with the message about the password not
		// being changed.
		assertRefused(ADMIN, "PSWD_TIME='20000101 00:00:00', EXPIRED_TIME='20000102 00:00:00'",
				"您的账号因为在规定的期限内没有修改密码已被系统锁定");
	}

	/** Sets the user's row, tries a login and restores the row. */
	private void assertRefused(String userId, String set, String message) throws Exception {
		IUserDao userDao = (IUserDao) ComponentFactory.getBean("userDao");
		if (set != null) {
			// set is spliced into the SQL as text, so callers pass complete column assignments.
			jdbc.update("UPDATE PUB_USERS SET " + set + " WHERE USER_ID=?", userId);
			// The user DAO caches rows, so the entry is dropped after each write to PUB_USERS.
			userDao.removeFromCache(userId);
		}
		try {
			MockHttpServletResponse resp = createSession(new ContainerSession(), userId, ADMIN_PASSWORD);
			MockHttpSession session = (MockHttpSession) lastRequest.getSession();
			assertEquals("/login.jsp", resp.getRedirectedUrl());
			// This path stores the refusal in SESSION_FAILED_EXCEPTION, not in
			// AUTHENTICATION_EXCEPTION as the filter path does.
			assertEquals(message, ((Exception) session.getAttribute("SESSION_FAILED_EXCEPTION")).getMessage());
			assertNull(session.getAttribute("BSP_SECURITY_AUTHENTICATION"));
		} finally {
			// Restores fixed values, not the prior ones: status '11', no lock, 100 sessions and
			// far-off password and expiry times, for whichever user was passed.
			jdbc.update("UPDATE PUB_USERS SET ACCOUNT_STATUS='11', LOCK_TIME=NULL, MAX_SESSIONS=100,"
					+ " PSWD_TIME='99991231 23:59:59', EXPIRED_TIME='99991231 23:59:59' WHERE USER_ID=?", userId);
			userDao.removeFromCache(userId);
		}
	}

	@Test
	public void logout() throws Exception {
		MockHttpSession session = login(ADMIN, ADMIN_PASSWORD);
		Object sessionId = session.getAttribute("BSP_SESSION_ID");
		assertEquals(1, online("SESSION_ID=?", sessionId));
		// Logout forwards to the login page, invalidates the session and moves its online row to
		// PUB_ONLINE_HIST.
		MockHttpServletResponse resp = run(session, "logout.cmd?method=logout");
		assertEquals("/login.jsp", resp.getForwardedUrl());
		assertTrue(session.isInvalid());
		assertEquals(0, online("SESSION_ID=?", sessionId));
		assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM PUB_ONLINE_HIST WHERE SESSION_ID=?", Integer.class,
				sessionId).intValue());
	}
}
