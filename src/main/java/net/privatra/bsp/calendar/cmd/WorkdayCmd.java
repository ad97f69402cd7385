/*
 * Serves the pages for one organization's yearly work calendar: each public handler reads the
 * servlet request, sets request attributes and returns a view name. The organization and the
 * current date come from the login context, and the year comes from the request parameter "year".
 * insert and update build one record per calendar day of that year and pass the whole list to the
 * service. A day is flagged as a non-workday when its yyyyMMdd string appears among the NONEWORK
 * parameters. forupdate and detail read the records back and give the page the non-workday dates
 * as strHoliday, while getRoot, getNode and getYears build the nodes of a year tree.
 */
package net.privatra.bsp.calendar.cmd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.calendar.domain.support.Lunar;
import net.privatra.bsp.calendar.service.IWorkdayService;
import net.privatra.bsp.calendar.view.WorkdayView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.util.StringUtils;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkdayCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(WorkdayCmd.class);

	/**
	 * Used by every data-reading and data-writing handler; it is set through setWorkdayService and
	 * checked for null in afterPropertiesSet.
	 */
	private IWorkdayService workdayService = null;

	/**
	 * Opens the create page only when a year was chosen, passing the login organization, that year
	 * and the login date split into parts.
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String organId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganId();
		String organName = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganName();
		// The login date is read as yyyyMMdd: characters 0-4 give the year, 4-6 the month and 6-8
		// the day, so it needs at least eight characters or substring throws
		// StringIndexOutOfBoundsException.
		String cur_year = GetBspInfo.getBspInfo().getLoginDate().substring(0, 4);
		String cur_month = GetBspInfo.getBspInfo().getLoginDate().substring(4, 6);
		String cur_day = GetBspInfo.getBspInfo().getLoginDate().substring(6, 8);

		String year = req.getParameter("year");
		// With no year, a message keyed "year" is queued and the year-selection page from
		// forinsert_info is rendered instead of the create page.
		if (StringUtils.isEmpty(year)) {
			messageHandler.addMessage("year", new Message("year", "请输入年度"));
			return forinsert_info(req, rep, errorHandler, messageHandler, viewHelper);
		}

		req.setAttribute("organId", organId);
		req.setAttribute("year", year);
		req.setAttribute("organId", organId);
		req.setAttribute("organName", organName);
		req.setAttribute("cur_year", cur_year);
		req.setAttribute("cur_month", cur_month);
		req.setAttribute("cur_day", cur_day);

		return "workdayView.forinsert";
	}

	/**
	 * 功能：取得指定年份的非工作日列表及机构信息，转到修改页面。
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String organId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganId();
		String organName = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganName();
		String cur_year = GetBspInfo.getBspInfo().getLoginDate().substring(0, 4);
		String cur_month = GetBspInfo.getBspInfo().getLoginDate().substring(4, 6);
		String cur_day = GetBspInfo.getBspInfo().getLoginDate().substring(6, 8);

		String year = req.getParameter("year");

		// Only records flagged "0", the non-workday code that insert and update write, add their
		// solar date to strHoliday, so the page can pre-mark those days.
		List list = this.getWorkdayService().getList(organId, year);
		List strHoliday = new ArrayList();

		for (int i = 0; i < list.size(); i++) {
			WorkdayView view = (WorkdayView) list.get(i);
			if ("0".equals(view.getIsWorkday())) {
				String holiday = view.getSolarDate();
				strHoliday.add(holiday);
			}
		}

		req.setAttribute("strHoliday", strHoliday);
		req.setAttribute("year", year);
		req.setAttribute("organId", organId);
		req.setAttribute("organName", organName);
		req.setAttribute("cur_year", cur_year);
		req.setAttribute("cur_month", cur_month);
		req.setAttribute("cur_day", cur_day);

		return "workdayView.forupdate";
	}

	/**
	 * 功能：取得指定年份的非工作日列表及机构信息，转到详细页面。
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String organId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganId();
		String organName = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganName();
		String cur_year = GetBspInfo.getBspInfo().getLoginDate().substring(0, 4);
		String cur_month = GetBspInfo.getBspInfo().getLoginDate().substring(4, 6);
		String cur_day = GetBspInfo.getBspInfo().getLoginDate().substring(6, 8);
		String year = req.getParameter("year");

		List list = this.getWorkdayService().getList(organId, year);
		List strHoliday = new ArrayList();

		for (int i = 0; i < list.size(); i++) {

			WorkdayView view = (WorkdayView) list.get(i);

			if ("0".equals(view.getIsWorkday())) {

				String holiday = view.getSolarDate();
				strHoliday.add(holiday);
			}

		}

		req.setAttribute("strHoliday", strHoliday);
		req.setAttribute("year", year);
		req.setAttribute("organId", organId);
		req.setAttribute("organName", organName);
		req.setAttribute("cur_year", cur_year);
		req.setAttribute("cur_month", cur_month);
		req.setAttribute("cur_day", cur_day);

		return "workdayView.detail";
	}

	/**
	 * 功能：获得从页面传来的信息，连同页面刷新所需要的参数一起保存到数据库的工作日表。
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String organId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganId();
		String organName = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganName();
		String cur_year = GetBspInfo.getBspInfo().getLoginDate().substring(0, 4);
		String cur_month = GetBspInfo.getBspInfo().getLoginDate().substring(4, 6);
		String cur_day = GetBspInfo.getBspInfo().getLoginDate().substring(6, 8);

		String year = req.getParameter("year");

		// NONEWORK may carry any number of yyyyMMdd strings, or be absent and give null, in which
		// case every day stays a workday.
		String[] noWorkdays = req.getParameterValues("NONEWORK");

		List list = new ArrayList();
		// 月份
		for (int i = 0; i < 12; i++) {

			Calendar c1 = Calendar.getInstance();
			// The month index i is zero-based (0 is January), and Integer.parseInt throws
			// NumberFormatException for a missing or non-numeric year before anything is saved.
			// getActualMaximum then gives the month's length, for example 29 for February in a
			// leap year, and DAY_OF_WEEK gives the weekday of the first, with Sunday=1 through
			// Saturday=7.
			c1.set(Integer.parseInt(year), i, 1);

			// 该月的天数
			int dayOfMonth = c1.getActualMaximum(Calendar.DAY_OF_MONTH);
			// 1~7 星期天为一周的第一天
			int dayOfWeek = c1.get(Calendar.DAY_OF_WEEK);

			// 天数
			for (int j = 0; j < dayOfMonth; j++) {
				// Each pass builds one day record that starts as workday "1".
				WorkdayView view = new WorkdayView();
				String isWork = "1";
				// 公历日期
				StringBuffer s1 = new StringBuffer();
				// Month and day indexes below 9 get a leading zero, so i=0 gives "01", i=9 gives
				// "10" and j=8 gives "09". This keeps the key at eight characters, which must
				// equal a NONEWORK value exactly.
				s1.append(year);
				// 月份
				if (i < 9) {
					s1.append("0");
					s1.append(i + 1);
				} else {
					s1.append(i + 1);
				}
				// 天数
				if (j < 9) {
					s1.append("0");
					s1.append(j + 1);
				} else {
					s1.append(j + 1);
				}
				String solarDate = s1.toString();

				// 阴历日期
				Lunar lunar = new Lunar();
				// The lunar date is computed from the one-based month and day, i+1 and j+1.
				String lunarDate = lunar.getLunar(Integer.parseInt(year), i + 1,
						j + 1);

				// 判断是否是非工作日
				if (noWorkdays != null) {
					// A day becomes "0" if any submitted value equals its key; duplicate values
					// change nothing, and values that match no day are ignored here.
					for (int k = 0; k < noWorkdays.length; k++) {
						if (solarDate.equals(noWorkdays[k])) {
							isWork = "0";
						}
					}
				}

				view.setIsWorkday(isWork);
				view.setLunarDate(lunarDate);
				view.setNote("");
				view.setOrganId(organId);
				view.setSolarDate(solarDate);
				// Converts Calendar numbering to Monday=1 through Sunday=7: Sunday 1 maps to 7,
				// Monday 2 maps to 1 and Saturday 7 maps to 6.
				view.setWeek(dayOfWeek == 1 ? 7 : dayOfWeek - 1);
				// Steps to the next weekday with wraparound, since 7 % 7 + 1 = 1 makes Sunday
				// follow Saturday; the value is read from Calendar again at the start of each
				// month.
				dayOfWeek = dayOfWeek % 7 + 1;

				list.add(view);
			}
		}

		// The full year, 365 or 366 records in date order, is saved in a single call.
		this.getWorkdayService().insertList(list);

		List strHoliday = new ArrayList();

		// strHoliday repeats the submitted values as given, including any that matched no day, so
		// the detail page shows the selection without reading the service again.
		if (noWorkdays != null) {
			for (int i = 0; i < noWorkdays.length; i++) {

				strHoliday.add(noWorkdays[i]);
			}
		}

		req.setAttribute("strHoliday", strHoliday);
		req.setAttribute("year", year);
		req.setAttribute("organId", organId);
		req.setAttribute("organName", organName);
		req.setAttribute("cur_year", cur_year);
		req.setAttribute("cur_month", cur_month);
		req.setAttribute("cur_day", cur_day);
		// refreshId carries the organization id to the detail view; only insert and update set it.
		req.setAttribute("refreshId", organId);

		return "workdayView.detail";

	}

	/**
	 * 功能：跳转到新增页面。
	 */
	public String insertContinue(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Returns the create view without setting any attributes, so that page gets none of the
		// values forinsert supplies.
		return "workdayView.forinsert";
	}

	/**
	 * 功能：获得从页面传来的信息，连同页面刷新所需要的参数一起保存到数据库的工作日表。
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String organId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganId();
		String organName = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganName();
		String cur_year = GetBspInfo.getBspInfo().getLoginDate().substring(0, 4);
		String cur_month = GetBspInfo.getBspInfo().getLoginDate().substring(4, 6);
		String cur_day = GetBspInfo.getBspInfo().getLoginDate().substring(6, 8);

		String year = req.getParameter("year");

		String[] noWorkdays = req.getParameterValues("NONEWORK");

		List list = new ArrayList();
		// 月份
		for (int i = 0; i < 12; i++) {

			// The year is built exactly as in insert; the only difference is the service call that
			// saves it.
			Calendar c1 = Calendar.getInstance();
			c1.set(Integer.parseInt(year), i, 1);

			// 该月的天数
			int dayOfMonth = c1.getActualMaximum(Calendar.DAY_OF_MONTH);
			// 1~7 星期天为一周的第一天
			int dayOfWeek = c1.get(Calendar.DAY_OF_WEEK);

			// 天数
			for (int j = 0; j < dayOfMonth; j++) {
				WorkdayView view = new WorkdayView();
				String isWork = "1";
				// 公历日期
				StringBuffer s1 = new StringBuffer();
				s1.append(year);
				// 月份
				if (i < 9) {
					s1.append("0");
					s1.append(i + 1);
				} else {
					s1.append(i + 1);
				}
				// 天数
				if (j < 9) {
					s1.append("0");
					s1.append(j + 1);
				} else {
					s1.append(j + 1);
				}
				String solarDate = s1.toString();

				// 阴历日期
				Lunar lunar = new Lunar();
				String lunarDate = lunar.getLunar(Integer.parseInt(year), i + 1,
						j + 1);

				// 判断是否是非工作日
				if (noWorkdays != null) {
					for (int k = 0; k < noWorkdays.length; k++) {
						if (solarDate.equals(noWorkdays[k])) {
							isWork = "0";
						}
					}
				} else {
					isWork = "1";
				}

				view.setIsWorkday(isWork);
				view.setLunarDate(lunarDate);
				view.setNote("");
				view.setOrganId(organId);
				view.setSolarDate(solarDate);
				view.setWeek(dayOfWeek == 1 ? 7 : dayOfWeek - 1);
				dayOfWeek = dayOfWeek % 7 + 1;
				list.add(view);
			}
		}

		// Unlike insertList, updateList also receives the year and the organization along with the
		// records.
		this.getWorkdayService().updateList(list, year, organId);

		List strHoliday = new ArrayList();

		if (noWorkdays != null) {
			for (int i = 0; i < noWorkdays.length; i++) {
				strHoliday.add(noWorkdays[i]);
			}
		}

		req.setAttribute("strHoliday", strHoliday);
		req.setAttribute("year", year);
		req.setAttribute("organId", organId);
		req.setAttribute("organName", organName);
		req.setAttribute("cur_year", cur_year);
		req.setAttribute("cur_month", cur_month);
		req.setAttribute("cur_day", cur_day);
		req.setAttribute("refreshId", organId);

		return "workdayView.detail";
	}

	/**
	 * 功能：删除指定机构、指定年份的工作日记录。
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		String year = req.getParameter("year");
		String organId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganId();

		// Any exception from delList is caught and its message is stored as FLAG. The chain view
		// is returned in both cases, so only FLAG shows whether the delete failed.
		try {
			this.getWorkdayService().delList(organId, year);
		} catch (Exception e) {
			req.setAttribute("FLAG", e.getMessage());

		}
		return "workdayViewChain.deletedetail";
	}

	/**
	 * 功能：构造工作日历树的根节点，并转到树页面。
	 */
	public String getRoot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		HashMap map = null;

		String organId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganId();
		GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganName();
		GetBspInfo.getBspInfo().getLoginDate().substring(0, 4);
		String cur_month = GetBspInfo.getBspInfo().getLoginDate().substring(4, 6);
		String cur_day = GetBspInfo.getBspInfo().getLoginDate().substring(6, 8);

		// The tree has a single root: display name, the organization id as OBJECTID, and isLeaf
		// "0" so it can expand. Its children come from getNode.
		map = new HashMap();
		map.put("OBJECTNAME", "工作日历列表");
		map.put("OBJECTID", organId);
		map.put("isLeaf", "0");

		List list = new ArrayList();
		list.add(map);

		req.setAttribute("calendar_tree", list);
		req.setAttribute("organId", organId);
		req.setAttribute("cur_day", cur_day);
		req.setAttribute("cur_month", cur_month);

		return "workdayView.root";
	}

	/**
	 * 功能：取得机构已有的年份作为树的子节点。
	 */
	public String getNode(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Unlike the other handlers, this one takes the organization from the request parameter
		// organId instead of the login context.
		String organId = req.getParameter("organId");

		List list = getYears(organId);

		req.setAttribute("calendar_tree", list);
		req.setAttribute("organId", organId);
		return "workdayView.node";
	}

	/**
	 * Turns each year string from getHasYears into a node map with OBJECTNAME set to the year
	 * followed by 年 and OBJECTID set to the bare year. The order follows the service's list, and
	 * an empty list gives no nodes.
	 */
	public List getYears(String organId) {

		List list = this.getWorkdayService().getHasYears(organId);

		List years = new ArrayList();

		for (int i = 0; i < list.size(); i++) {

			HashMap map = new HashMap();
			String year = (String) list.get(i);
			StringBuffer sb = new StringBuffer();
			sb.append(year);
			sb.append("年");
			String OBJECTNAME = sb.toString();

			map.put("OBJECTNAME", OBJECTNAME);
			map.put("OBJECTID", year);

			years.add(map);
		}

		return years;
	}

	/**
	 * Shows the year-selection page, listing the login organization's existing years under "list"
	 * together with its id and name.
	 */
	public String forinsert_info(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String organId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganId();
		String organName = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan()
				.getOrganName();
		GetBspInfo.getBspInfo().getLoginDate().substring(0, 4);
		GetBspInfo.getBspInfo().getLoginDate().substring(4, 6);
		GetBspInfo.getBspInfo().getLoginDate().substring(6, 8);

		List list = getYears(organId);
		req.setAttribute("organId", organId);
		req.setAttribute("organName", organName);
		req.setAttribute("list", list);
		
		return "workdayView.forinsert_info";
	}

	/**
	 * Runs the parent check first, then stops startup with a RuntimeException if no service was
	 * injected, so no handler runs with a null service.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (this.getWorkdayService() == null) {
			throw new RuntimeException("WorkdayCmd配置错误,属性WorkdayService不能为空");
		}

	}

	public IWorkdayService getWorkdayService() {
		return workdayService;
	}

	public void setWorkdayService(IWorkdayService service) {
		workdayService = service;
	}

}
