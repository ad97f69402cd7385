/*
 * Calls the workday domain with fixed arguments and stores the results as request attributes for
 * the "workdayView.test" view. test runs a count over 2005, first, next and previous workday and
 * non-workday lookups around 1 January 2005, and hasWorkDay for 2004 and 2003, then turns each
 * result into a string. workdayDomain must be set through setWorkdayDomain before test runs;
 * otherwise the first call throws NullPointerException.
 */
package net.privatra.bsp.calendar.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.calendar.data.Workday;
import net.privatra.bsp.calendar.domain.IWorkday;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

public class TestCmd extends MultiCommand {

	IWorkday workdayDomain = null;

	public IWorkday getWorkdayDomain() {
		return workdayDomain;
	}

	public void setWorkdayDomain(IWorkday workdayDomain) {
		this.workdayDomain = workdayDomain;
	}

	public String test(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		// Dates are yyyyMMdd strings, the same form as the checkbox values built in CalendarShow.
		int count = this.getWorkdayDomain().getCountWorkDay("1","20050101","20060101");
		String countNumber = String.valueOf(count);
		Workday firstDay = this.getWorkdayDomain().getFirstWorkDay("1", "20050101", "20050120");
		Workday nextWorkDay = this.getWorkdayDomain().getNextWorkDay("1", "20050101");
		Workday nextNworkDay = this.getWorkdayDomain().getNextNworkDay("1", "20050101");
		Workday preWorkDay = this.getWorkdayDomain().getPreWorkDay("1", "20050101");
		Workday preNworkDay = this .getWorkdayDomain().getPreNworkDay("1", "20050101");
		String hasWorkDay1 = Boolean.toString(this.getWorkdayDomain().hasWorkDay("1", "2004"));
		String hasWorkDay2 = Boolean.toString(this.getWorkdayDomain().hasWorkDay("1", "2003"));

		req.setAttribute("countNumber", countNumber);
		// getSolarDate is called directly on each returned Workday, so every lookup must return a
		// non-null result for test to complete.
		req.setAttribute("firstDay", firstDay.getSolarDate());
		req.setAttribute("nextWorkDay", nextWorkDay.getSolarDate());
		req.setAttribute("nextNworkDay", nextNworkDay.getSolarDate());
		req.setAttribute("preWorkDay", preWorkDay.getSolarDate());
		req.setAttribute("preNworkDay", preNworkDay.getSolarDate());
		req.setAttribute("hasWorkDay1", hasWorkDay1);
		req.setAttribute("hasWorkDay2", hasWorkDay2);

		return "workdayView.test";
	}

}
