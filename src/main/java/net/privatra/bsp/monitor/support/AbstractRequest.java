/*
 * Base for request handlers: a subclass starts a command log and binds it to the context. The
 * shared end stamps end memory and time on the bound log, unbinds it, and returns it, or returns
 * null if none is bound.
 */
package net.privatra.bsp.monitor.support;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.monitor.Category;
import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.permit.pep.context.ContextHolder;

public abstract class AbstractRequest {

	public abstract CmdLog start(HttpServletRequest request);

	public abstract Category getCategory(HttpServletRequest request);

	public CmdLog end(HttpServletRequest request) {
		CmdLog cmdlog = (CmdLog) ContextHolder.getCmdLogBean();
		if (cmdlog != null) {

			cmdlog.setEnd_max_memory(Runtime.getRuntime().maxMemory());
			cmdlog.setEnd_free_memory(Runtime.getRuntime().freeMemory());
			cmdlog.setEndTime(System.currentTimeMillis());
			ContextHolder.setCmdLogBean(null);
		}
		return cmdlog;
	}
}
