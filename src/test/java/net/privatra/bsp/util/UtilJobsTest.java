/*
 * Runs the data check through checkdata.cmd as the admin: it finds a planted PUB_CONF_ROLES row
 * with no matching role and removes it. It also empties the permit and organization caches, reruns
 * DemoDataInit, and checks that a new login still works on the refilled caches.
 */
package net.privatra.bsp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.privatra.bsp.organization.dao.jdbc.OrganizationCache;
import net.privatra.bsp.permit.pap.dao.jdbc.PermitCache;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.bsp.util.database.WasteData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;

/** The orphaned-data check and the cache preload at start. */
public class UtilJobsTest extends BspTestSupport {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	@Test
	public void orphanedDataIsFoundAndCleaned() throws Exception {
		// No PUB_ROLES row has this ROLE_ID, so the row is orphaned.
		jdbc.update("INSERT INTO PUB_CONF_ROLES (ROLE_ID, SET_ID) VALUES ('I8_NOROLE', 'I8SET')");
		assertEquals("/WEB-INF/jsp/tools/check_main.jsp", run(session, "checkdata.cmd?method=main").getForwardedUrl());
		MockHttpServletResponse resp = run(session, "checkdata.cmd?method=check", "checkMethod=checkRole");
		assertEquals("/WEB-INF/jsp/tools/check_result.jsp", resp.getForwardedUrl());
		WasteData found = null;
		// checklist holds one list per checked table pair, and the first WasteData in each list
		// names its table and id column.
		List groups = (List) lastRequest.getAttribute("checklist");
		for (int i = 0; i < groups.size(); i++) {
			WasteData w = (WasteData) ((List) groups.get(i)).get(0);
			if ("PUB_CONF_ROLES".equals(w.getTable()) && "ROLE_ID".equals(w.getIdName())) {
				found = w;
			}
		}
		// If no group matched, found stays null and this line fails the test.
		assertEquals("I8_NOROLE", found.getWastedata().get("ROLE_ID"));

		// The table and foreign key are named in the request, so only PUB_CONF_ROLES rows with no
		// PUB_ROLES match are removed.
		resp = run(session, "checkdata.cmd?method=userDefineClear", "table=PUB_CONF_ROLES", "idName=ROLE_ID",
				"foreignTable=PUB_ROLES", "foreignKeyName=ROLE_ID");
		// wastedataNumber counts the rows removed; the one planted row gives 1.
		assertEquals(Integer.valueOf(1), ((WasteData) lastRequest.getAttribute("wasteData")).getWastedata().get("wastedataNumber"));
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_CONF_ROLES WHERE ROLE_ID='I8_NOROLE'", Integer.class));
		run(session, "checkdata.cmd?method=userDefineCheck", "table=PUB_CONF_ROLES", "idName=ROLE_ID",
				"foreignTable=PUB_ROLES", "foreignKeyName=ROLE_ID");
		// A second check of the same pair now finds nothing.
		assertTrue(((WasteData) ((List) lastRequest.getAttribute("checklist")).get(0)).getWastedata().isEmpty());
	}

	/** web.xml's DemoDataInit fills the caches; logins keep their roles and permissions afterwards. */
	@Test
	public void startPreloadsTheCachesAndPermissionsStayIntact() throws Exception {
		// The caches are emptied first, so the asserts below show that init filled them again.
		PermitCache.usersCache.clear();
		PermitCache.ROLECACHE.clear();
		OrganizationCache.struCache.clear();
		OrganizationCache.organCache.clear();
		new DemoDataInit().init(new MockServletConfig(servletContext, "demoDataInit"));
		assertTrue(PermitCache.usersCache.containsKey(ADMIN));
		assertTrue(PermitCache.ROLECACHE.containsKey("SUPERADMIN"));
		assertTrue(OrganizationCache.struCache.containsKey("00000101"));
		assertTrue(OrganizationCache.organCache.getKeys().length > 0);
		// A fresh login after the reload still reaches checkdata.cmd with status 200.
		assertEquals(200, run(login(ADMIN, ADMIN_PASSWORD), "checkdata.cmd?method=main").getStatus());
	}
}
