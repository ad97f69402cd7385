/*
 * Drives the common-parameter pages through run calls on one logged-in admin session. Two T10.
 * parameters are inserted, listed one per page, read, updated and deleted. After each change the
 * test checks both PUB_COMMON_PARMS through jdbc and the COMMON_PARMS entries of the dictService
 * bean, so the dictionary has to follow inserts, updates and deletes made through the command.
 */
package net.privatra.bsp.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.privatra.bsp.base.common.view.CommonParmsView;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.util.Page;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.ext.service.dict.DictService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Common parameters through commonparms.cmd and their list commonparmsquery.cmd. */
public class CommonParmsCmdTest extends BspTestSupport {
	/**
	 * Shared by every test of the class and filled once by logIn before any test runs.
	 */
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	@Test
	public void maintainAndListCommonParameters() throws Exception {
		MockHttpServletResponse resp = run(session, "commonparms.cmd?method=insert", "parmsCode=T10.A",
				"parmsName=t10 first", "parmsValue=1", "note=n");
		assertEquals("/WEB-INF/jsp/base/common/commonparms_detail.jsp", resp.getForwardedUrl());
		run(session, "commonparms.cmd?method=insert", "parmsCode=T10.B", "parmsName=t10 second", "parmsValue=2");

		// pageNo=2 with pageSize=1 asks for the second of the two rows whose code starts with
		// T10., so the page counts 2 matches and holds one row.
		resp = run(session, "commonparmsquery.cmd", "parms_codeSearch=T10.", "pageNo=2", "pageSize=1");
		assertEquals("/WEB-INF/jsp/base/common/commonparms_list.jsp", resp.getForwardedUrl());
		Page page = (Page) lastRequest.getAttribute("html.data");
		assertEquals(2, page.getCount());
		assertEquals(1, page.getDatas().size());

		// the readers of the parameters (mail settings, quotas) read them through the cached dictionary
		DictService dict = (DictService) ComponentFactory.getBean("dictService");
		assertEquals("1", dict.getValueByKeyAsString("COMMON_PARMS", "T10.A"));
		// forupdate with primaryKey puts the stored view into the html.data request attribute,
		// which is read on the next line.
		run(session, "commonparms.cmd?method=forupdate", "primaryKey=T10.A");
		assertEquals("t10 first", ((CommonParmsView) lastRequest.getAttribute("html.data")).getParmsName());
		run(session, "commonparms.cmd?method=update", "parmsCode=T10.A", "parmsName=t10 first", "parmsValue=9");
		assertEquals("9", jdbc.queryForObject("SELECT PARMS_VALUE FROM PUB_COMMON_PARMS WHERE PARMS_CODE='T10.A'",
				String.class));
		assertEquals("9", dict.getValueByKeyAsString("COMMON_PARMS", "T10.A"));

		// Two primaryKey values delete both parameters in one request, after which the command
		// forwards back to the list command.
		resp = run(session, "commonparms.cmd?method=delete", "primaryKey=T10.A", "primaryKey=T10.B");
		assertEquals("/commonparmsquery.cmd", resp.getForwardedUrl());
		assertEquals(0, (int) jdbc.queryForObject(
				"SELECT COUNT(*) FROM PUB_COMMON_PARMS WHERE PARMS_CODE LIKE 'T10.%'", Integer.class));
		assertNull(dict.getValueByKey("COMMON_PARMS", "T10.A"));
	}
}
