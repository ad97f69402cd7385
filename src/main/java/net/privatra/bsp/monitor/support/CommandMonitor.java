/*
 * Wraps each request in start and end calls that count concurrent requests and delegate to the
 * handler chosen by RequestFactory. At the end, the finished command is logged through its
 * category. When the url_conn_debug logger is at debug level, both calls also write trace lines.
 * start and end share the global counter and a single date formatter.
 */
package net.privatra.bsp.monitor.support;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.monitor.Category;
import net.privatra.bsp.monitor.mvc.CmdLog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommandMonitor {
	private static Log url_conn_debug = LogFactory.getLog("url_conn_debug");

	private static Log log = LogFactory.getLog(CommandMonitor.class);

	/**
	 * Changed only through the synchronized nextCount and previousCount, so each start must be
	 * paired with exactly one end to keep the count balanced.
	 */
	public static int globalCount = 0;
	/**
	 * SimpleDateFormat is not thread-safe, so every use is wrapped in a block synchronized on it;
	 * S prints milliseconds unpadded, e.g. 5 ms as ",5".
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,S");

	public static void start(HttpServletRequest request) {
		int count1 = CommandMonitor.nextCount();
		CmdLog cmdlog = (CmdLog) RequestFactory.getRequest(request).start(
				request);
		if (cmdlog != null) {
			cmdlog.setCurrentthreads(count1);

			if (url_conn_debug.isDebugEnabled()) {
				StringBuffer sb2 = new StringBuffer();
				sb2.append("[URL_START]");
				sb2.append("[URL=" + cmdlog.getUrl() + "]");
				if (cmdlog.getServerId() != null) {
					sb2.append("[SRV_ID=" + cmdlog.getServerId() + "]");
				}
				sb2.append("[CUR_LOAD=" + cmdlog.getCurrentthreads() + "]");
				sb2.append("[FUNCTION_ID=" + cmdlog.getFunctionId() + "]");
				sb2.append("[USER=" + cmdlog.getUsername() + "]");
				sb2.append("[CLIENT_IP=" + cmdlog.getIp() + "]");
				sb2.append("[THREAD=" + cmdlog.getThreadId() + "]");
				synchronized (formatter) { sb2.append("[TIME="
						+ formatter.format(new Date(cmdlog.getStartTime())) + "]"); }

				url_conn_debug.debug(sb2.toString());
			}
		}

	}
	public static void end(HttpServletRequest request) {
		CmdLog cmdlog = (CmdLog) RequestFactory.getRequest(request).end(request);
		if (cmdlog != null) {
		

			Category category = RequestFactory.getRequest(request).getCategory(
					request);
			if (category.isLogEnabled()) {
				category.log(cmdlog);
				if (url_conn_debug.isDebugEnabled()) {
					StringBuffer sb2 = new StringBuffer();
					sb2.append("[URL_END]");
					if (cmdlog.getServerId() != null) {
						sb2.append("[SRV_ID=" + cmdlog.getServerId() + "]");
					}
					synchronized (formatter) { sb2.append("[TIME="
							+ formatter.format(new Date(cmdlog.getEndTime())) + "]"); }
					url_conn_debug.debug(sb2.toString());
				}
			}
		}
		// Runs even when no log was produced, undoing the increment made in start.
		CommandMonitor.previousCount();

	}

	private static synchronized int nextCount() {
		return ++globalCount;
	}

	private static synchronized int previousCount() {
		return --globalCount;
	}
}
