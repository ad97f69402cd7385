/*
 * Maintains system parameters through parms.cmd with one administrator session, and checks that
 * ParmsManager, its service and the parmsDomain bean read what the screen leaves behind. A struId
 * of -1 with isSys=1 marks a system parameter, and an organisation parameter carries its structure
 * id. pkOf reads a row's generated primary key by its key. Every test removes the rows it created.
 */
package net.privatra.bsp.sys.parms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.privatra.bsp.sys.parms.domain.IParms;
import net.privatra.bsp.sys.parms.provider.ParmsManager;
import net.privatra.bsp.sys.parms.view.ParmsView;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.util.Page;
import net.privatra.waf.ComponentFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** System parameters (PUB_PARMS) maintained through parms.cmd, and the lookups other code reads. */
public class ParmsCmdTest extends BspTestSupport {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/**
	 * queryForObject expects exactly one row, so each key used here has to be unique.
	 */
	private static String pkOf(String key) {
		return jdbc.queryForObject("SELECT PK_ID FROM PUB_PARMS WHERE PARM_KEY=?", String.class, key);
	}

	@Test
	public void insertUpdateDeleteSystemParameter() throws Exception {
		MockHttpServletResponse resp = run(session, "parms.cmd?method=insert", "key=T10.PARM", "value=one",
				"struId=-1", "isSys=1", "inUse=1", "note=test");
		assertEquals("/WEB-INF/jsp/sys/parms/parms_detail.jsp", resp.getForwardedUrl());
		String pk = pkOf("T10.PARM");
		// The insert leaves the saved parameter in html.data for the detail page.
		assertEquals("one", ((ParmsView) lastRequest.getAttribute("html.data")).getValue());
		// found again in the list of parameters that the menu opens
		assertEquals("/WEB-INF/jsp/sys/parms/parms_list.jsp", run(session, "parmsquery.cmd").getForwardedUrl());
		assertTrue(((Page) lastRequest.getAttribute("html.data")).getDatas().toString().contains("key=T10.PARM"));

		run(session, "parms.cmd?method=forupdate", "primaryKey=" + pk);
		assertEquals("T10.PARM", ((ParmsView) lastRequest.getAttribute("html.data")).getKey());
		// The update finds its row by pkId.
		run(session, "parms.cmd?method=update", "pkId=" + pk, "key=T10.PARM", "value=two", "struId=-1",
				"isSys=1", "inUse=1");
		assertEquals("two", jdbc.queryForObject("SELECT PARM_VALUE FROM PUB_PARMS WHERE PK_ID=?", String.class, pk));

		resp = run(session, "parms.cmd?method=delete", "primaryKey=" + pk);
		// A successful delete forwards back to the parameter list.
		assertEquals("/parmsquery.cmd", resp.getForwardedUrl());
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM PUB_PARMS WHERE PARM_KEY='T10.PARM'",
				Integer.class));
	}

	/** ParmsManager and the service's cached lookups see the values as the screen leaves them. */
	@Test
	public void lookupsFollowEdits() throws Exception {
		run(session, "parms.cmd?method=insert", "key=T10.SYS", "value=a", "struId=-1", "isSys=1", "inUse=1");
		run(session, "parms.cmd?method=insert", "key=T10.ORG", "value=b", "struId=T10S", "isSys=0", "inUse=1");
		assertEquals("a", ParmsManager.getSysParmsValue("T10.SYS"));
		assertEquals("b", ParmsManager.getParmsValue("T10.ORG", "T10S"));
		// The organisation value is stored only under T10S, so the same key looked up under -1
		// gives null.
		assertNull(ParmsManager.getParmsValue("T10.ORG", "-1"));
		assertEquals("a", ParmsManager.getParmsService().getSysParmsValue("T10.SYS"));
		assertEquals("b", ParmsManager.getParmsService().getParmsValue("T10.ORG", "T10S"));

		String pk = pkOf("T10.SYS");
		run(session, "parms.cmd?method=update", "pkId=" + pk, "key=T10.SYS", "value=c", "struId=-1", "isSys=1",
				"inUse=1");
		// After the update, every reader returns the new value, the cached service lookups
		// included.
		assertEquals("c", ParmsManager.getSysParmsValue("T10.SYS"));
		assertEquals("c", ParmsManager.getParmsService().getSysParmsValue("T10.SYS"));
		assertEquals("c", ((IParms) ComponentFactory.getBean("parmsDomain")).getSysParmsByKey("T10.SYS").getValue());
		// Two primaryKey parameters delete both rows in a single request.
		run(session, "parms.cmd?method=delete", "primaryKey=" + pk, "primaryKey=" + pkOf("T10.ORG"));
		assertNull(ParmsManager.getParmsService().getSysParmsValue("T10.SYS"));
		assertNull(ParmsManager.getParmsService().getParmsValue("T10.ORG", "T10S"));
	}

	/** Each new parameter gets its own key, however many are entered. */
	@Test
	public void manyParametersEachWithItsOwnKey() throws Exception {
		for (int i = 0; i < 30; i++) {
			run(session, "parms.cmd?method=insert", "key=T10.MANY" + i, "value=" + i, "struId=T10M", "isSys=0",
					"inUse=1");
		}
		// Thirty distinct primary keys show that no key was reused across the inserts.
		assertEquals(30, (int) jdbc.queryForObject("SELECT COUNT(DISTINCT PK_ID) FROM PUB_PARMS WHERE STRU_ID='T10M'",
				Integer.class));
		// The rows are removed by SQL, all at once through their shared struId.
		jdbc.update("DELETE FROM PUB_PARMS WHERE STRU_ID='T10M'");
	}
}
