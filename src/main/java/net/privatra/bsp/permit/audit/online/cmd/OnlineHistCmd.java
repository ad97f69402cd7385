/*
 * Manages the history of ended user sessions: detail shows one record, delete removes records by
 * key, and four handlers remove every record inside a time window through
 * IOnlineService.deleteBetween. The day, week and month handlers build that window from the
 * current time, while fordeletebetween only places a default window in the request. Before
 * deleting, each window handler checks that both bounds are non-empty and that the start does not
 * sort after the end.
 */
package net.privatra.bsp.permit.audit.online.cmd;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.audit.online.service.IOnlineService;
import net.privatra.bsp.util.DateUtil;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @描述 : 功能描述：系统使用用户历史（登出系统或会话超时的用户）
 */
public class OnlineHistCmd extends MultiCommand {
	private static final long serialVersionUID = 3256718481331138871L;
	private static Log log = LogFactory.getLog(OnlineHistCmd.class);

	// 在线用户历史服务
	private IOnlineService onlineService = null;

	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String pkargs = req.getParameter("primaryKey");

		viewHelper.setView(getOnlineService().getOnlineHistView(pkargs));
		return "onlinehistview.detail";
	}

	/** 删除当日在线用户历史记录 */
	public String fordeleteday(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// The start is the first eight characters of the current date-time followed by " 00:00",
		// so it is midnight of today and 8 + 1 + 5 = 14 characters long.
		String begindate = DateUtil.getCurrentDateTime().substring(0, 8)
				+ " " + "00:00";
		// The end is the current date-time cut to 14 characters, the same length as the start, so
		// the two strings line up character by character.
		String enddate = DateUtil.getCurrentDateTime().substring(0, 14);

		if (begindate == null || begindate.equals("") || enddate == null
				|| enddate.equals(""))
			throw new RuntimeException("删除当日记录时,开始日期和截止日期为空!");
		// compareTo compares characters one by one, so it orders the bounds by time only because
		// both strings share one layout.
		if (begindate.compareTo(enddate) > 0)
			throw new RuntimeException("删除当日记录时,开始时间不能晚于截止时间");
		getOnlineService().deleteBetween(begindate, enddate);

		return "onlinehistviewChain.success";
	}

	/** 删除当周在线用户历史记录 */
	public String fordeleteweek(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		Calendar rightNow = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); adding 1 - day steps back to Sunday,
		// so day 4 moves back 3 days and a Sunday moves back 0.
		int day = rightNow.get(Calendar.DAY_OF_WEEK);
		// 回退到本周第一天（周日）
		rightNow.add(Calendar.DAY_OF_MONTH, 1 - day);

		// The yyyyMMdd pattern gives the same eight-character prefix the day handler takes, so the
		// week start has the same layout as its end.
		String begindate = new SimpleDateFormat("yyyyMMdd").format(rightNow.getTime())
				+ " " + "00:00";
		String enddate = DateUtil.getCurrentDateTime().substring(0, 14);

		if (begindate == null || begindate.equals("") || enddate == null
				|| enddate.equals(""))
			throw new RuntimeException("删除当月记录时,开始日期和截止日期为空!");
		if (begindate.compareTo(enddate) > 0)
			throw new RuntimeException("删除当月记录时,开始时间不能晚于截止时间");
		getOnlineService().deleteBetween(begindate, enddate);

		return "onlinehistviewChain.success";

	}

	/** 删除当月在线用户历史记录 */
	public String fordeletemonth(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {

			// Takes the first six characters of the current date-time, then appends day 01 and
			// midnight, which gives the start of the current month.
			String begindate = DateUtil.getCurrentDateTime().substring(0, 6)
				+ "01" + " " + "00:00";
		String enddate = DateUtil.getCurrentDateTime().substring(0, 14);

		if (begindate == null || begindate.equals("") || enddate == null
				|| enddate.equals(""))
			throw new RuntimeException("删除当月记录时,开始日期和截止日期为空!");
		if (begindate.compareTo(enddate) > 0)
			throw new RuntimeException("删除当月记录时,开始时间不能晚于截止时间");
		getOnlineService().deleteBetween(begindate, enddate);

		return "onlinehistviewChain.success";
	}

	/**
	 * * @描述: 跳转到删除某一时间段内在线用户历史记录
	 *  @显示: 返回【删除指定时间段的在线用户历史数据】
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String fordeletebetween(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {

		// The default window runs from getPreviousDay joined with GetCurrentTime up to
		// getCurrentDateTime, and both strings are cut to 14 characters to match the layout that
		// the delete handlers compare.
		String begin = DateUtil.getPreviousDay() + " "
				+ DateUtil.GetCurrentTime();
		String end = DateUtil.getCurrentDateTime();

		String begindate = begin.substring(0, 14);
		String enddate = end.substring(0, 14);

		req.setAttribute("begindate", begindate);
		req.setAttribute("enddate", enddate);
		return "onlinehistview.deletebetween";
	}

	/**
	 * * @描述: 删除某一时间段内在线用户历史记录
	 *  @显示: 返回【查询界面】
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String deleteBetween(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Both bounds come straight from the request, so a missing or empty value throws before
		// the service is called.
		String begindate = req.getParameter("begindate"); // 开始时间
		String enddate = req.getParameter("enddate"); // 结束时间
		if (begindate == null || begindate.equals("") || enddate == null
				|| enddate.equals(""))
			throw new RuntimeException("请指定开始日期和截止日期!");
		if (begindate.compareTo(enddate) > 0)
			throw new RuntimeException("指定的开始时间不能晚于截止时间");
		getOnlineService().deleteBetween(begindate, enddate);

		return "onlinehistviewChain.success";
	}

	/**
	 * * @描述: 根据主键,删除在线用户历史记录
	 *  @显示: 返回【查询界面】
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String[] delPK = req.getParameterValues("primaryKey"); // 被删在线用户历史记录的主键
		// Each primaryKey value is passed to deleteOnlineHist on its own, and when there are no
		// values nothing is deleted.
		for (int i = 0; delPK != null && i < delPK.length; i++) {
			String sessionId = delPK[i]; // 会话Id
			getOnlineService().deleteOnlineHist(sessionId);
		}
		return "onlinehistviewChain.success";
	}

	/**
	 * 在完成属性设置之后检查配置,onlineService参数不能为空
	 * 
	 * @exception Exception
	 *                初始化失败时抛出此异常
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		// Fails start-up when onlineService was not injected, so no handler meets a null service
		// while serving a request.
		super.afterPropertiesSet();
		if (getOnlineService() == null)
			throw new RuntimeException("OnlineHistCmd配置错误,属性onlineService不能为空!");
	}

	public IOnlineService getOnlineService() {
		return onlineService;
	}

	public void setOnlineService(IOnlineService onlineService) {
		this.onlineService = onlineService;
	}

}
