/*
 * Starts monitoring for a command request. It derives the command name from the servlet path,
 * looks up the command and its category, and fills a new CmdLog and binds it to the context only
 * when that category has logging enabled. getCategory repeats the same lookup, so the end of the
 * request reaches the same category.
 */
package net.privatra.bsp.monitor.support;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.monitor.Category;
import net.privatra.bsp.monitor.MonitorManager;
import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.permit.pep.context.ContextHolder;
import net.privatra.waf.CommandFactory;
import net.privatra.waf.mvc.ICommand;

public class CmdRequest extends AbstractRequest {

	
	public CmdLog start(HttpServletRequest request) {
		CmdLog cmdlog = null;
		
		String servletPath = request.getServletPath();

		String CommandName = getCommandName(servletPath);
		
		ICommand command = CommandFactory.getCommand(CommandName);
		
		Category category = MonitorManager.getCategory(command.getClass()
				.getName());
		// With logging disabled, null is returned and nothing is bound, so the matching end finds
		// no log.
		if (category.isLogEnabled()) {
			cmdlog = new CmdLog();
			cmdlog.setBeanId(CommandName);
			
			String method = request.getParameter("method");
			if (method == null)
				method = "";
			cmdlog.setMethod(method);

			cmdlog.setBeanClass(command.getClass().getName());
			cmdlog = commonStart(request, cmdlog);
		}
		return cmdlog;
	}

	
	public Category getCategory(HttpServletRequest request) {
		String servletPath = request.getServletPath();

		String CommandName = getCommandName(servletPath);

		ICommand command = CommandFactory.getCommand(CommandName);

		return MonitorManager.getCategory(command.getClass().getName());
	}


	private static CmdLog commonStart(HttpServletRequest request, CmdLog cmdlog) {
		// Binding comes first so the log is current in the context for the rest of the request;
		// any pending security log id is moved into the log and then cleared from the context, so
		// it is used only once.
		ContextHolder.setCmdLogBean(cmdlog);

		String securityLogId = ContextHolder.getSecurityLogId();
		if (securityLogId != null) {
			cmdlog.setSecurityLogId(securityLogId);
			ContextHolder.setSecurityLogId(null);
		}
		cmdlog.setLogId(CmdRequest.getLogId());
		cmdlog.setStartTime(System.currentTimeMillis());

		StringBuffer url = request.getRequestURL();
		String queryString = request.getQueryString();
		if (queryString != null && !queryString.equals("")) {
			url.append("?" + queryString);
		}
		cmdlog.setUrl(url.toString());

		String functionId = request.getParameter("sysFunctionId");
		if (functionId == null)
			functionId = "";
		cmdlog.setFunctionId(functionId);

		String userId = ContextHolder.getBspInfo().getUserId();
		cmdlog.setUsername(userId);
		cmdlog.setIp(request.getRemoteAddr());

		cmdlog.setThreadId(Thread.currentThread().getName());
		cmdlog.setStart_max_memory(Runtime.getRuntime().maxMemory());
		cmdlog.setStart_free_memory(Runtime.getRuntime().freeMemory());
		cmdlog.setServerId(System.getProperty("server.uid"));
		return cmdlog;
	}

	/**
	 * Takes the text after the last slash up to the last ".cmd", e.g. "/app/userQuery.cmd" gives
	 * "userQuery"; a missing slash or suffix falls back to the start or end of the string.
	 */
	private static String getCommandName(String name) {
		int beginIdx = name.lastIndexOf("/");
		int endIdx = name.lastIndexOf(".cmd");
		name = name.substring(beginIdx == -1 ? 0 : beginIdx + 1,
				endIdx == -1 ? name.length() : endIdx);
		return name;
	}

	private static String getLogId() {
		StringBuffer logId = new StringBuffer();
		int key =0;
		for (int i = 0; i < 30; i++) {
			key = (int) (Math.random() * 10);
			logId.append(key);
		}
		return logId.toString();
	}
}
