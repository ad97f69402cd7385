/*
 * Exercises the personal desktop commands on the administrator's session. It defines, shows, edits
 * and deletes one's own portal html, copies a source user's desktop to others with and without
 * overwriting, and keeps a style row for the organ of the login user's employee. Results are read
 * from forwarded URLs, the html.data view, session attributes and the show html fetched from the
 * commonSingleParmsService bean. The style test logs in with its own session after pointing the
 * administrator's EMPLOYEE_ID at the department. A finally block restores that column and the user
 * cache whether or not the login succeeds.
 */
package net.privatra.bsp.lc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.privatra.bsp.lc.service.ICommonSingleParmsService;
import net.privatra.bsp.lc.view.CommonSingleParmsView;
import net.privatra.bsp.permit.pap.dao.IUserDao;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.waf.ComponentFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The personal desktop (portal html in PUB_DOC_CONTENT), its style and copying it to other users. */
public class CommonSingleParmsCmdTest extends BspTestSupport {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/**
	 * Returns the view stored by the last request; it is valid only until the next run call.
	 */
	private static CommonSingleParmsView view() {
		return (CommonSingleParmsView) lastRequest.getAttribute("html.data");
	}

	/**
	 * Reads the stored show html through the service instead of a command; for a user without a
	 * desktop it is expected to be the empty string, as copyDesktopToUsers asserts.
	 */
	private static String portalHtml(String userId) {
		return ((ICommonSingleParmsService) ComponentFactory.getBean("commonSingleParmsService")).getShowHtml(userId);
	}

	@Test
	public void defineShowAndChangeOwnDesktop() throws Exception {
		// Before any insert, desktop forwards to the default portal and getportal reports no
		// desktop, so the administrator must start without a row.
		MockHttpServletResponse resp = run(session, "commonsingleparms.cmd?method=desktop");
		assertEquals("/WEB-INF/jsp/lc/defaultportal.jsp", resp.getForwardedUrl());
		run(session, "commonsingleparms.cmd?method=getportal");
		assertFalse(view().isExist());

		// Once a desktop exists, desktop forwards to desktop.jsp and puts the show html into the
		// DESTOP_SHOW session attribute.
		resp = run(session, "commonsingleparms.cmd?method=insert", "editHtml=<p>edit</p>", "showHtml=<p>mine</p>");
		assertEquals("/WEB-INF/jsp/lc/portal_form.jsp", resp.getForwardedUrl());
		assertEquals("<p>mine</p>", portalHtml(ADMIN));
		resp = run(session, "commonsingleparms.cmd?method=desktop");
		assertEquals("/WEB-INF/jsp/lc/desktop.jsp", resp.getForwardedUrl());
		assertEquals("<p>mine</p>", session.getAttribute("DESTOP_SHOW"));

		run(session, "commonsingleparms.cmd?method=detail");
		CommonSingleParmsView v = view();
		assertEquals("<p>edit</p>", v.getEditHtml());
		// The file ids that detail returned are sent back with the new html; the next desktop call
		// then shows the replaced show html.
		run(session, "commonsingleparms.cmd?method=update", "organId=" + ADMIN, "editFileId=" + v.getEditFileId(),
				"showFileId=" + v.getShowFileId(), "editHtml=<p>edit2</p>", "showHtml=<p>mine2</p>");
		run(session, "commonsingleparms.cmd?method=desktop");
		assertEquals("<p>mine2</p>", session.getAttribute("DESTOP_SHOW"));

		// delete forwards back to desktop, and the jdbc count confirms that the administrator's
		// row is gone.
		resp = run(session, "commonsingleparms.cmd?method=delete", "primaryKey=" + ADMIN);
		assertEquals("/commonsingleparms.cmd?method=desktop", resp.getForwardedUrl());
		assertEquals(0, (int) jdbc.queryForObject(
				"SELECT COUNT(*) FROM PUB_COMMON_SINGLE_PARMS WHERE ORGAN_ID=?", Integer.class, ADMIN));
	}

	@Test
	public void copyDesktopToUsers() throws Exception {
		ICommonSingleParmsService service = (ICommonSingleParmsService) ComponentFactory
				.getBean("commonSingleParmsService");
		// Two desktops are inserted directly through the service: T10SRC as the source and T10OLD
		// as a user who already has one.
		for (String user : new String[] { "T10SRC", "T10OLD" }) {
			CommonSingleParmsView v = new CommonSingleParmsView();
			v.setOrganId(user);
			v.setEditHtml("e " + user);
			v.setShowHtml("s " + user);
			service.insertCommonSingleParms(v);
		}
		// Without isfugai the copy gives T10NEW the source desktop but keeps T10OLD's own, as the
		// next two assertions show.
		MockHttpServletResponse resp = run(session, "commonsingleparms.cmd?method=copy", "fromuserId=T10SRC",
				"userroleId=T10NEW,T10OLD", "deptUserId=T10NEW");
		assertEquals("/WEB-INF/jsp/lc/copy.jsp", resp.getForwardedUrl());
		assertEquals("s T10SRC", portalHtml("T10NEW"));
		assertEquals("s T10OLD", portalHtml("T10OLD"));

		// isfugai=1 makes the copy replace T10OLD's existing desktop with the source's.
		run(session, "commonsingleparms.cmd?method=copy", "fromuserId=T10SRC", "userroleId=T10OLD", "isfugai=1");
		assertEquals("s T10SRC", portalHtml("T10OLD"));

		// A source without a desktop forwards to close.jsp with a non-empty ALERTMESSAGE and gives
		// the target nothing.
		resp = run(session, "commonsingleparms.cmd?method=copy", "fromuserId=T10NONE", "userroleId=T10X");
		assertEquals("/WEB-INF/jsp/lc/close.jsp", resp.getForwardedUrl());
		assertTrue(((String) lastRequest.getAttribute("ALERTMESSAGE")).length() > 0);
		assertEquals("", portalHtml("T10X"));
	}

	/** The style is kept per organ of the login user's employee (here the root member, for the test's login). */
	@Test
	public void styleOfTheEmployeesOrgan() throws Exception {
		IUserDao users = (IUserDao) ComponentFactory.getBean("userDao");
		// Pointing EMPLOYEE_ID at the user's own department, then evicting the cached user, makes
		// the next login pick up an employee. The finally resets it to NULL and evicts again, so
		// other tests log in as before.
		jdbc.update("UPDATE PUB_USERS SET EMPLOYEE_ID=DEPARTMENT_ID WHERE USER_ID=?", ADMIN);
		users.removeFromCache(ADMIN);
		MockHttpSession session;
		try {
			session = login(ADMIN, ADMIN_PASSWORD);
		} finally {
			jdbc.update("UPDATE PUB_USERS SET EMPLOYEE_ID=NULL WHERE USER_ID=?", ADMIN);
			users.removeFromCache(ADMIN);
		}
		MockHttpServletResponse resp = run(session, "commonsingleparms.cmd?method=getStyle");
		// The exception attribute serves as the failure text, so a wrong forward shows its cause.
		assertEquals(String.valueOf(lastRequest.getAttribute("exception")), "/WEB-INF/jsp/lc/style.jsp",
				resp.getForwardedUrl());
		// Before any style is saved, getStyle reports "user".
		assertEquals("user", view().getSingelStyle());
		run(session, "commonsingleparms.cmd?method=insertStyle", "singelStyle=blue");
		// The organ id under which insertStyle saved the style is taken from its view and reused
		// by updateStyle and by the cleanup delete.
		String organId = view().getOrganId();
		run(session, "commonsingleparms.cmd?method=getStyle");
		assertEquals("blue", view().getSingelStyle());
		run(session, "commonsingleparms.cmd?method=updateStyle", "organId=" + organId, "singelStyle=green");
		assertEquals("green", jdbc.queryForObject(
				"SELECT SINGEL_STYLE FROM PUB_COMMON_SINGLE_PARMS WHERE ORGAN_ID=?", String.class, organId));
		jdbc.update("DELETE FROM PUB_COMMON_SINGLE_PARMS WHERE ORGAN_ID=?", organId);
	}
}
