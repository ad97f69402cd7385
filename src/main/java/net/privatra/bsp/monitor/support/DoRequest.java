/*
 * Builds a CmdLog record for requests handled under the "do" monitor category, and only when that
 * category has logging enabled. start fills in fixed bean, method and class names, and commonStart
 * then adds request, user, thread, memory and server details. commonStart also stores the record
 * in ContextHolder for the current thread. A pending security log id held in ContextHolder is
 * moved onto the record and cleared, so it attaches to one record only.
 */
package net.privatra.bsp.monitor.support;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.monitor.Category;
import net.privatra.bsp.monitor.MonitorManager;
import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.permit.pep.context.ContextHolder;

public class DoRequest extends AbstractRequest {

	public CmdLog start(HttpServletRequest request) {
		// Stays null when logging is disabled, so callers of start must accept a null result.
		CmdLog cmdlog = null;
		Category category = MonitorManager.getCategory("do");
		if (category.isLogEnabled()) {
			cmdlog = new CmdLog();
			cmdlog.setBeanId("do");
			cmdlog.setMethod("do");
			cmdlog.setBeanClass("do");
			cmdlog = commonStart(request, cmdlog);
		}
		return cmdlog;
	}

	private static CmdLog commonStart(HttpServletRequest request, CmdLog cmdlog) {
		//将记录日志保存在ContextHolder之中
		ContextHolder.setCmdLogBean(cmdlog);
		// The id is moved rather than copied, so a later record on the same thread does not pick
		// it up again.
		String securityLogId = ContextHolder.getSecurityLogId();
		if (securityLogId != null) {
			cmdlog.setSecurityLogId(securityLogId);
			ContextHolder.setSecurityLogId(null);
		}
		cmdlog.setLogId(getLogId());
		cmdlog.setStartTime(System.currentTimeMillis());
		StringBuffer url = request.getRequestURL();
		// The query string is appended only when it is non-empty, so "/a/b.do" with "x=1" becomes
		// "/a/b.do?x=1", while an empty query adds no "?".
		String queryString = request.getQueryString();
		if (queryString != null && !queryString.equals(""))
			url.append("?").append(queryString);
		cmdlog.setUrl(url.toString());
		String functionId = request.getParameter("sysFunctionId");
		// A missing sysFunctionId is stored as an empty string, never null.
		if (functionId == null)
			functionId = "";
		cmdlog.setFunctionId(functionId);
		// Requires ContextHolder to already hold BSP info for this thread.
		String userId = ContextHolder.getBspInfo().getUserId();
		cmdlog.setUsername(userId);
		cmdlog.setIp(request.getRemoteAddr());
		cmdlog.setThreadId(Thread.currentThread().getName());
		cmdlog.setStart_max_memory(Runtime.getRuntime().maxMemory());
		cmdlog.setStart_free_memory(Runtime.getRuntime().freeMemory());
		// System.getProperty gives null when server.uid is not set.
		cmdlog.setServerId(System.getProperty("server.uid"));
		return cmdlog;
	}

	/**
	 * 生成一个随机的记录日志标识码
	 */
	private static String getLogId() {
		StringBuffer logId = new StringBuffer();
		// Produces 30 decimal digits; each digit is Math.random()*10 truncated, so 0.73 gives 7.
		for (int i = 0; i < 30; i++) {
			int key = (int) (Math.random() * 10);
			logId.append(key);
		}
		return logId.toString();
	}

	/**
	 * The request is ignored; the "do" category is always returned.
	 */
	public Category getCategory(HttpServletRequest request) {
		return MonitorManager.getCategory("do");
	}

}
