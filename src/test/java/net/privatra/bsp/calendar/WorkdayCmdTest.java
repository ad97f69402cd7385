/*
 * Tests the work calendar of the organ that workday.cmd?method=getRoot reports for the admin. A
 * year is created with chosen days off, its rows are checked, and it is listed, changed and
 * deleted. Then the working-day queries of the workdayDomain bean are checked, and finally the
 * test command reads prepared calendars of organ 1. One admin session is shared, and helpers read
 * PUB_ORGAN_WORKDAY through jdbc.
 */
package net.privatra.bsp.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.calendar.domain.IWorkday;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.waf.ComponentFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The work calendar of the login corporation (workday.cmd), the working-day arithmetic and the test page. */
public class WorkdayCmdTest extends BspTestSupport {
	private static MockHttpSession session;

	@BeforeClass
	public static void logIn() throws Exception {
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	/**
	 * getRoot runs only to set the request attribute organId, whose value is returned.
	 */
	private static String organ() throws Exception {
		run(session, "workday.cmd?method=getRoot");
		return (String) lastRequest.getAttribute("organId");
	}

	private static String day(String organId, String date, String column) {
		return jdbc.queryForObject("SELECT " + column + " FROM PUB_ORGAN_WORKDAY WHERE ORGAN_ID=? AND SOLAR_DATE=?",
				String.class, organId, date);
	}

	private static int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	@Test
	public void createChangeAndDeleteYear() throws Exception {
		assertEquals("/WEB-INF/jsp/calendar/workday_tree.jsp", run(session, "workday.cmd?method=getRoot")
				.getForwardedUrl());
		String organId = (String) lastRequest.getAttribute("organId");
		assertEquals("/WEB-INF/jsp/calendar/workday_info.jsp",
				run(session, "workday.cmd?method=forinsert_info").getForwardedUrl());
		// a year left empty: the year form again, with a message (the calendar page cannot draw it)
		assertEquals("/WEB-INF/jsp/calendar/workday_info.jsp",
				run(session, "workday.cmd?method=forinsert", "year=").getForwardedUrl());
		assertEquals("/WEB-INF/jsp/calendar/workday_form.jsp",
				run(session, "workday.cmd?method=forinsert", "year=2031").getForwardedUrl());

		// Each NONEWORK value is one day off; the year gets one row per day, 365 for 2031, which
		// is not a leap year.
		MockHttpServletResponse resp = run(session, "workday.cmd?method=insert", "year=2031", "NONEWORK=20310101",
				"NONEWORK=20310104");
		assertEquals("/WEB-INF/jsp/calendar/workday_detail.jsp", resp.getForwardedUrl());
		assertEquals(365, count("SELECT COUNT(*) FROM PUB_ORGAN_WORKDAY WHERE ORGAN_ID=? AND SOLAR_DATE LIKE '2031%'",
				organId));
		assertEquals("0", day(organId, "20310104", "IS_WORKDAY"));
		assertEquals("1", day(organId, "20310102", "IS_WORKDAY"));
		assertEquals("正月", day(organId, "20310123", "LUNAR_DATE"));
		// 2031-01-01 is a Wednesday: the week day runs Monday=1 .. Sunday=7 through every month
		assertEquals("3", day(organId, "20310101", "WEEK"));
		assertEquals("4", day(organId, "20310102", "WEEK"));
		assertEquals("7", day(organId, "20310105", "WEEK"));
		assertEquals("1", day(organId, "20310203", "WEEK"));

		run(session, "workday.cmd?method=getNode", "organId=" + organId);
		List years = (List) lastRequest.getAttribute("calendar_tree");
		assertTrue(years.toString(), years.toString().contains("OBJECTID=2031"));
		run(session, "workday.cmd?method=forupdate", "year=2031");
		assertEquals(2, ((List) lastRequest.getAttribute("strHoliday")).size());
		// Update replaces the whole set of days off: only 20310105 remains off, the two earlier
		// days count as working again, and its WEEK stays 7.
		run(session, "workday.cmd?method=update", "year=2031", "NONEWORK=20310105");
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_ORGAN_WORKDAY WHERE ORGAN_ID=? AND IS_WORKDAY='0'"
				+ " AND SOLAR_DATE LIKE '2031%'", organId));
		assertEquals("7", day(organId, "20310105", "WEEK"));

		resp = run(session, "workday.cmd?method=delete", "year=2031");
		// Delete removes every row of the year and forwards back to getRoot.
		assertEquals("/workday.cmd?method=getRoot", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_ORGAN_WORKDAY WHERE SOLAR_DATE LIKE '2031%' AND ORGAN_ID=?",
				organId));
	}

	/** January 2032: the 1st (Thursday), 3rd and 4th (weekend) are days off. */
	@Test
	public void workingDayArithmetic() throws Exception {
		String organId = organ();
		run(session, "workday.cmd?method=insert", "year=2032", "NONEWORK=20320101", "NONEWORK=20320103",
				"NONEWORK=20320104");
		IWorkday workday = (IWorkday) ComponentFactory.getBean("workdayDomain");
		// The 1st to the 7th are seven days; removing the three days off leaves 4 working days,
		// the 2nd, 5th, 6th and 7th.
		assertEquals(4, workday.getCountWorkDay(organId, "20320101", "20320107"));
		// From the 2nd, the next working day skips the weekend to the 5th; from the 1st, the next
		// day off is the 3rd.
		assertEquals("20320105", workday.getNextWorkDay(organId, "20320102").getSolarDate());
		assertEquals("20320103", workday.getNextNworkDay(organId, "20320101").getSolarDate());
		assertEquals("20320102", workday.getPreWorkDay(organId, "20320105").getSolarDate());
		assertEquals("20320104", workday.getPreNworkDay(organId, "20320105").getSolarDate());
		assertEquals("20320102", workday.getFirstWorkDay(organId, "20320101", "20320110").getSolarDate());
		assertEquals("20320105", workday.getWorkDayAfterPeriod(organId, "20320101", "2").getSolarDate());
		// One working day after the 1st is the 2nd, and one before the 7th is the 6th.
		assertEquals("20320102", workday.getWorkDayAfterNWorkDay(organId, "20320101", "1").getSolarDate());
		assertEquals("20320106", workday.getWorkDayBeforeNWorkDay(organId, "20320107", "1").getSolarDate());
		// The list covers every day of the range, days off included.
		assertEquals(7, workday.getListForPeriod(organId, "20320101", "20320107").size());
		assertTrue(workday.hasWorkDay(organId, "2032"));
		assertFalse(workday.hasWorkDay(organId, "2099"));
		// A year without calendar rows makes the count throw instead of returning 0.
		try {
			workday.getCountWorkDay(organId, "20990101", "20990107");
			fail("counted days of a year without calendar");
		} catch (RuntimeException expected) {
		}
		// Inserting an existing year again leaves an exception attribute.
		run(session, "workday.cmd?method=insert", "year=2032");
		assertTrue(lastRequest.getAttribute("exception") != null);
		run(session, "workday.cmd?method=delete", "year=2032");
	}

	/** The test page reads the calendars of organ "1" for 2004 and 2005 (weekends off). */
	@Test
	public void testPage() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2004, 0, 1);
		while (c.get(Calendar.YEAR) < 2006) {
			int dow = c.get(Calendar.DAY_OF_WEEK);
			boolean weekend = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
			// WEEK maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7, so Sunday 1 becomes
			// 7 and Monday 2 becomes 1.
			jdbc.update("INSERT INTO PUB_ORGAN_WORKDAY (SOLAR_DATE, ORGAN_ID, LUNAR_DATE, IS_WORKDAY, WEEK, NOTE)"
					+ " VALUES (?, '1', '', ?, ?, '')", f.format(c.getTime()), weekend ? "0" : "1", dow == 1 ? 7 : dow - 1);
			c.add(Calendar.DATE, 1);
		}
		MockHttpServletResponse resp = run(session, "test.cmd?method=test");
		assertEquals("/WEB-INF/jsp/calendar/workday_test.jsp", resp.getForwardedUrl());
		Map<String, Object> expected = new java.util.LinkedHashMap<String, Object>();
		// 260 equals the weekdays of 2005 (52 full weeks plus one Saturday); 20041231 is a Friday,
		// 20041226 and 20050102 are Sundays, and 20050103 is the first Monday of 2005.
		expected.put("countNumber", "260");
		expected.put("firstDay", "20050103");
		expected.put("nextWorkDay", "20050103");
		expected.put("nextNworkDay", "20050102");
		expected.put("preWorkDay", "20041231");
		expected.put("preNworkDay", "20041226");
		expected.put("hasWorkDay1", "true");
		expected.put("hasWorkDay2", "false");
		for (Map.Entry<String, Object> e : expected.entrySet()) {
			assertEquals(e.getKey(), e.getValue(), lastRequest.getAttribute(e.getKey()));
		}
		// Covers the 731 rows inserted above, 366 for the leap year 2004 and 365 for 2005.
		jdbc.update("DELETE FROM PUB_ORGAN_WORKDAY WHERE ORGAN_ID='1' AND SOLAR_DATE < '20060101'");
	}
}
