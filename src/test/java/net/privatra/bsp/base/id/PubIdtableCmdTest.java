/*
 * Exercises ID-number rules in PUB_IDTABLE. A rule is inserted for a comma-separated list of
 * organs, listed, then updated and deleted per organ. Inconsistent rules must be refused, and
 * numbers are drawn through the testService and testIdtable beans. The web tests share one admin
 * session, read outcome messages from the jframe.message attribute and check the table with direct
 * SQL.
 */
package net.privatra.bsp.base.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.privatra.bsp.base.id.domain.support.TestIdtable;
import net.privatra.bsp.base.id.service.ITestService;
import net.privatra.bsp.base.id.view.PubIdtableView;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.util.IMessageHandler;
import net.privatra.util.Page;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.Message;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** ID-number rules (PUB_IDTABLE) through pubidtable.cmd, and the numbers drawn from them by IncrementDao beans. */
public class PubIdtableCmdTest extends BspTestSupport {
	/**
	 * Opened once by logIn and shared by every test of the class.
	 */
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/**
	 * Returns the text of the Message stored under key message in the IMessageHandler that the
	 * last request left in jframe.message.
	 */
	private static String message() {
		return ((Message) ((IMessageHandler) lastRequest.getAttribute("jframe.message")).getMessages().get("message"))
				.getText();
	}

	private static int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	@Test
	public void maintainRulesForSeveralOrgans() throws Exception {
		String[] rule = { "id=T10_RULE", "name=t10", "isGlobal=0", "value=1", "cacheSize=10", "idLength=8",
				"isPrefix=1", "prefix=T", "isSuffix=0" };
		// The organId list T10A,T10B yields one row per organ, so the success message counts 2条.
		MockHttpServletResponse resp = run(session, "pubidtable.cmd?method=insert", concat(rule, "organId=T10A,T10B"));
		assertEquals("/WEB-INF/jsp/common/success.jsp", resp.getForwardedUrl());
		assertTrue(message(), message().contains("2条"));
		// T10B already holds the rule, so only T10C is added: the message reports 1条 and the table
		// ends with three T10_RULE rows.
		run(session, "pubidtable.cmd?method=insert", concat(rule, "organId=T10B,T10C"));
		assertTrue(message(), message().contains("1条"));
		assertEquals(3, count("SELECT COUNT(*) FROM PUB_IDTABLE WHERE ID_ID='T10_RULE'"));

		resp = run(session, "pubidtablequery.cmd", "idIdSearch=T10_RU");
		assertEquals("/WEB-INF/jsp/base/id/pubidtable_list.jsp", resp.getForwardedUrl());
		assertEquals(3, ((Page) lastRequest.getAttribute("html.data")).getCount());

		run(session, "pubidtable.cmd?method=forupdate", "primaryKey=T10_RULE", "organId=T10B");
		PubIdtableView v = (PubIdtableView) lastRequest.getAttribute("html.data");
		assertEquals("T", v.getPrefix());
		// The update names one organ, so only T10B's value becomes 50 while T10A keeps its start
		// value 1.
		run(session, "pubidtable.cmd?method=update", "id=T10_RULE", "organId=T10B", "name=t10", "isGlobal=0",
				"value=50", "cacheSize=10", "idLength=8", "isPrefix=0", "prefix=", "isSuffix=0");
		assertEquals(50, count("SELECT ID_VALUE FROM PUB_IDTABLE WHERE ID_ID='T10_RULE' AND ORGAN_ID='T10B'"));
		assertEquals(1, count("SELECT ID_VALUE FROM PUB_IDTABLE WHERE ID_ID='T10_RULE' AND ORGAN_ID='T10A'"));

		// Deleting with organId removes only T10A's row and leaves two; the remaining rows are
		// cleared with SQL.
		resp = run(session, "pubidtable.cmd?method=delete", "primaryKey=T10_RULE", "organId=T10A");
		assertEquals("/pubidtablequery.cmd", resp.getForwardedUrl());
		assertEquals(2, count("SELECT COUNT(*) FROM PUB_IDTABLE WHERE ID_ID='T10_RULE'"));
		jdbc.update("DELETE FROM PUB_IDTABLE WHERE ID_ID='T10_RULE'");
	}

	/** A rule that is not global names its organ; a prefix that is used must be given. */
	@Test
	public void inconsistentRulesAreRefused() throws Exception {
		run(session, "pubidtable.cmd?method=insert", "id=T10_BAD", "isGlobal=0", "organId=", "idLength=5");
		assertTrue(lastRequest.getAttribute("exception") != null);
		run(session, "pubidtable.cmd?method=insert", "id=T10_BAD", "isGlobal=1", "organId=", "isPrefix=1",
				"prefix=", "idLength=5");
		assertTrue(lastRequest.getAttribute("exception") != null);
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_IDTABLE WHERE ID_ID='T10_BAD'"));
	}

	/** TestServiceImpl draws TEST_ID numbers of organ "1", TestIdtable draws blocks of LANGCHAO and TEST_ID. */
	@Test
	public void numbersDrawnThroughIncrementDaoBeans() throws Exception {
		ITestService testService = (ITestService) ComponentFactory.getBean("testService");
		String first = testService.getId();
		String second = testService.getId();
		// Stripping every non-digit leaves only the numeric part, whatever prefix or padding the
		// rule adds, so two consecutive draws must differ by exactly one.
		assertEquals(Long.parseLong(first.replaceAll("\\D", "")) + 1, Long.parseLong(second.replaceAll("\\D", "")));

		int before = count("SELECT ID_VALUE FROM PUB_IDTABLE WHERE ID_ID='LANGCHAO'");
		((TestIdtable) ComponentFactory.getBean("testIdtable")).test();
		// test() must raise the value stored for the first checked rule by at least 30000 and
		// bring TEST_ID of the named organ to at least 10000; lower bounds still hold when more
		// numbers were drawn before.
		assertTrue(count("SELECT ID_VALUE FROM PUB_IDTABLE WHERE ID_ID='LANGCHAO'") >= before + 30000);
		assertTrue(count("SELECT ID_VALUE FROM PUB_IDTABLE WHERE ID_ID='TEST_ID' AND ORGAN_ID='O00000000000003'")
				>= 10000);
	}

	/**
	 * Returns a new array with b appended after the elements of a; a is left unchanged, so the
	 * shared rule array can be reused for both inserts.
	 */
	private static String[] concat(String[] a, String b) {
		String[] r = new String[a.length + 1];
		System.arraycopy(a, 0, r, 0, a.length);
		r[a.length] = b;
		return r;
	}
}
