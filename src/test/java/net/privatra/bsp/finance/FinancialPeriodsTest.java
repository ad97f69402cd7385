/*
 * Drives the financial-period commands through mock requests under one administrator session and
 * checks the results directly in PUB_FIN_YEAR, PUB_FIN_MONTH and PUB_FIN_MPERIOD. logIn opens the
 * session and keeps the organ id that the insert proposal offers. yearForm builds twelve-month
 * request parameters for that organ, which the tests post to financialyear.cmd, and yearId and
 * count read back what was stored. A year is deleted only after its months are closed, so tests
 * close months by SQL before deleting. Each test deletes the rows it inserted.
 */
package net.privatra.bsp.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.privatra.bsp.finance.periods.domain.IFinancialYear;
import net.privatra.bsp.finance.periods.view.FinancialYearView;
import net.privatra.bsp.finance.periods.view.InterimReportPeriodView;
import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.pep.context.ContextHolder;
import net.privatra.bsp.permit.pep.context.SecureContext;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.util.Page;
import net.privatra.waf.ComponentFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** Financial years with their accounting months, the period API, and interim report periods. */
public class FinancialPeriodsTest extends BspTestSupport {
	/**
	 * Shared by every test; it is logged in once in logIn and never logged out.
	 */
	private static MockHttpSession session;
	/**
	 * Organ id from the proposal form, so every year the tests create belongs to the organ offered
	 * to the logged-in administrator.
	 */
	private static String organId;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
		// The forinsert request stores a proposed year in html.data, and the organ id and the
		// default month split are read from it.
		run(session, "financialyear.cmd?method=forinsert");
		FinancialYearView proposed = (FinancialYearView) lastRequest.getAttribute("html.data");
		// The proposal is expected to split the year into twelve months, which matches the twelve
		// that yearForm posts.
		assertEquals(12, proposed.getFinalcialMonths().size());
		organId = proposed.getOrganId();
	}

	/** The form's parameters of a calendar year with twelve months (month "gap" starts a day late). */
	private static String[] yearForm(int year, int gap) {
		List<String> p = new ArrayList<String>();
		p.add("finYear=" + year);
		p.add("organId=" + organId);
		p.add("beginDate=" + year + "0101");
		p.add("endDate=" + year + "1231");
		p.add("periodNum=12");
		p.add("addGridDetail=12");
		// The Calendar is used only to find each month's last day; clear() drops the current time
		// fields so set(year, m - 1, 1) is exactly the first of the month, with a zero-based month
		// index.
		Calendar c = Calendar.getInstance();
		for (int m = 1; m <= 12; m++) {
			c.clear();
			c.set(year, m - 1, 1);
			// Zero-pads the month, so m = 3 gives "03" and finMonth is the year followed by 03.
			String mm = (m < 10 ? "0" : "") + m;
			// The indexed names bind to the view's zero-based finalcialMonths list, so month m
			// goes to index m - 1.
			String f = "finalcialMonths[" + (m - 1) + "].";
			p.add(f + "finMonth=" + year + mm);
			// Only the gap month starts on its 2nd day, which leaves its 1st uncovered so the
			// months no longer join; gap 0 matches no month and gives a continuous year.
			p.add(f + "beginDate=" + year + mm + (m == gap ? "02" : "01"));
			// The last day comes from the calendar, so April ends on 30 and February ends on 28 or
			// 29 depending on the year.
			p.add(f + "endDate=" + year + mm + c.getActualMaximum(Calendar.DAY_OF_MONTH));
			p.add(f + "isClosed=0");
		}
		return p.toArray(new String[p.size()]);
	}

	/**
	 * Reads the generated ID by organ and year; queryForObject throws if there is no matching row
	 * or more than one.
	 */
	private static String yearId(int year) {
		return jdbc.queryForObject("SELECT ID FROM PUB_FIN_YEAR WHERE ORGAN_ID=? AND FIN_YEAR=?", String.class,
				organId, String.valueOf(year));
	}

	private static int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	@Test
	public void maintainFinancialYear() throws Exception {
		// A continuous year inserts successfully and forwards to its detail page.
		MockHttpServletResponse resp = run(session, "financialyear.cmd?method=insert", yearForm(2041, 0));
		assertEquals("/WEB-INF/jsp/finance/finyear_detail.jsp", resp.getForwardedUrl());
		String id = yearId(2041);
		// One PUB_FIN_MONTH row is stored for each posted month.
		assertEquals(12, count("SELECT COUNT(*) FROM PUB_FIN_MONTH WHERE ORGAN_ID=? AND FIN_YEAR='2041'", organId));

		run(session, "financialyearquery.cmd");
		// The query page's rows are matched through their toString output, which includes the
		// finYear field.
		List years = ((Page) lastRequest.getAttribute("html.data")).getDatas();
		assertTrue(years.toString(), years.toString().contains("finYear=2041"));

		// the 12th month is dropped and the 11th runs to the end of the year
		run(session, "financialyear.cmd?method=forupdate", "primaryKey=" + id);
		// The forupdate view supplies the stored id of each month; the update form has to send
		// these ids back.
		FinancialYearView v = (FinancialYearView) lastRequest.getAttribute("html.data");
		List<String> form = new ArrayList<String>();
		for (String p : yearForm(2041, 0)) {
			// Keeps the whole form but declares eleven periods, and moves the end of index 10 to
			// the year's last day so the eleven months still cover the year.
			form.add(p.replace("periodNum=12", "periodNum=11").replace("[10].endDate=20411130",
					"[10].endDate=20411231"));
		}
		// Sends the stored id of all twelve months, including the one being dropped, so each
		// posted month is tied to its row.
		for (int i = 0; i < 12; i++) {
			form.add("finalcialMonths[" + i + "].id=" + ((net.privatra.bsp.finance.periods.view.FinancialMonthView) v
					.getFinalcialMonths().get(i)).getId());
		}
		// Index 11, the twelfth month, is flagged for deletion.
		form.add("finalcialMonths[11].isDelete=1");
		form.add("id=" + id);
		run(session, "financialyear.cmd?method=update", form.toArray(new String[form.size()]));
		assertEquals(11, count("SELECT COUNT(*) FROM PUB_FIN_MONTH WHERE ORGAN_ID=? AND FIN_YEAR='2041'", organId));
		assertEquals("20411231", jdbc.queryForObject("SELECT END_DATE FROM PUB_FIN_MONTH WHERE ORGAN_ID=?"
				+ " AND FIN_MONTH='204111'", String.class, organId));

		// a year with open months is kept
		run(session, "financialyear.cmd?method=delete", "primaryKey=" + id);
		// The delete is refused while months are open, and the command leaves the refusal in the
		// exception attribute.
		assertNotNull(lastRequest.getAttribute("exception"));
		// Closes every month of the year by SQL, which allows the second delete to succeed.
		jdbc.update("UPDATE PUB_FIN_MONTH SET IS_CLOSED='1' WHERE ORGAN_ID=? AND FIN_YEAR='2041'", organId);
		resp = run(session, "financialyear.cmd?method=delete", "primaryKey=" + id);
		assertEquals("/financialyearquery.cmd", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_FIN_YEAR WHERE ID=?", id));
		// Deleting the year also removes its months.
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_FIN_MONTH WHERE ORGAN_ID=? AND FIN_YEAR='2041'", organId));
	}

	/** Months that do not join and a year defined twice are refused. */
	@Test
	public void inconsistentYearsAreRefused() throws Exception {
		// With gap 5 the fifth month starts a day after the fourth ends, so the insert is refused
		// and no year row is stored.
		run(session, "financialyear.cmd?method=insert", yearForm(2043, 5));
		assertNotNull(lastRequest.getAttribute("exception"));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_FIN_YEAR WHERE ORGAN_ID=? AND FIN_YEAR='2043'", organId));
		run(session, "financialyear.cmd?method=insert", yearForm(2047, 0));
		// A second insert of the same year is refused; the month count staying at twelve shows the
		// duplicate added nothing.
		run(session, "financialyear.cmd?method=insert", yearForm(2047, 0));
		assertNotNull(lastRequest.getAttribute("exception"));
		assertEquals(12, count("SELECT COUNT(*) FROM PUB_FIN_MONTH WHERE ORGAN_ID=? AND FIN_YEAR='2047'", organId));
		// Cleanup is done by SQL because the delete command refuses a year whose months are still
		// open.
		jdbc.update("DELETE FROM PUB_FIN_MONTH WHERE ORGAN_ID=? AND FIN_YEAR='2047'", organId);
		jdbc.update("DELETE FROM PUB_FIN_YEAR WHERE ORGAN_ID=? AND FIN_YEAR='2047'", organId);
	}

	@Test
	public void periodApi() throws Exception {
		run(session, "financialyear.cmd?method=insert", yearForm(2045, 0));
		// The domain bean is fetched from ComponentFactory and used directly, without going
		// through a command.
		IFinancialYear api = (IFinancialYear) ComponentFactory.getBean("financialYearDomain");
		// other code calls the API inside a logged-in request
		ContextHolder.setContext(new SecureContext((Authentication) session.getAttribute("BSP_SECURITY_AUTHENTICATION"),
				(BspInfo) session.getAttribute("UserLoginInfo")));
		// The finally block clears the context, so later code on this thread does not run with the
		// administrator's identity.
		try {
			assertTrue(api.hasFinancialYear(organId, "2045"));
			assertFalse(api.hasFinancialYear(organId, "2046"));
			assertEquals(12, api.getFinancialMonthCount(organId, "2045"));
			assertEquals(0, api.getFinancialMonthCount(organId, "2046"));
			// The 15th of month 03 falls in month 03, so the previous month is 02 and the next
			// month is 04.
			assertEquals("204502", api.getPreviousFinancialMonthByDate(organId, "20450315").getFinMonth());
			assertEquals("204504", api.getNextFinancialMonthByDate(organId, "20450315").getFinMonth());
			assertEquals("204503", api.getFinancialMonthByDate(organId, "20450315").getFinMonth());
			assertEquals("20450331", api.getFinancialMonth(organId, "204503").getEndDate());
			// Closing and then reopening a month both return true, and each call flips IS_CLOSED
			// between "1" and "0".
			assertTrue(api.closeFinancialMonth(organId, "204503"));
			assertEquals("1", jdbc.queryForObject("SELECT IS_CLOSED FROM PUB_FIN_MONTH WHERE ORGAN_ID=?"
					+ " AND FIN_MONTH='204503'", String.class, organId));
			assertTrue(api.openFinancialMonth(organId, "204503"));
			assertEquals("0", jdbc.queryForObject("SELECT IS_CLOSED FROM PUB_FIN_MONTH WHERE ORGAN_ID=?"
					+ " AND FIN_MONTH='204503'", String.class, organId));
		} finally {
			ContextHolder.clearContext();
		}
		// Closes all months so the delete command can remove the test year.
		jdbc.update("UPDATE PUB_FIN_MONTH SET IS_CLOSED='1' WHERE ORGAN_ID=? AND FIN_YEAR='2045'", organId);
		run(session, "financialyear.cmd?method=delete", "primaryKey=" + yearId(2045));
	}

	@Test
	public void maintainInterimReportPeriod() throws Exception {
		// The caller chooses the period id; this quarter period spans the year's first three
		// months.
		MockHttpServletResponse resp = run(session, "interimreportperiod.cmd?method=insert", "id=T10P1",
				"organId=" + organId, "finYear=2045", "ptype=Q", "beginMonth=204501", "endMonth=204503", "seq=1");
		assertEquals("/WEB-INF/jsp/finance/interim_detail.jsp", resp.getForwardedUrl());
		run(session, "interimreportperiod.cmd?method=forupdate", "primaryKey=T10P1");
		assertEquals("204503", ((InterimReportPeriodView) lastRequest.getAttribute("html.data")).getEndMonth());
		// The update moves the period to months 04 through 06 and changes seq to 2.
		run(session, "interimreportperiod.cmd?method=update", "id=T10P1", "organId=" + organId, "finYear=2045",
				"ptype=Q", "beginMonth=204504", "endMonth=204506", "seq=2");
		assertEquals("204506", jdbc.queryForObject("SELECT END_MONTH FROM PUB_FIN_MPERIOD WHERE ID='T10P1'",
				String.class));
		resp = run(session, "interimreportperiod.cmd?method=delete", "primaryKey=T10P1");
		// A successful delete forwards to the common success page, not to a query page.
		assertEquals("/WEB-INF/jsp/common/success.jsp", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_FIN_MPERIOD WHERE ID='T10P1'"));
	}
}
