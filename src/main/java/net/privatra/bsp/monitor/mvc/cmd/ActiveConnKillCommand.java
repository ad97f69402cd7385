/*
 * Handles a request to terminate active connections: delete takes every primaryKey request
 * parameter, passes each one to the injected IActiveConnService's killActiveConn, and returns the
 * killactiveconn.success view key. The service is set through setActiveConnService, and
 * afterPropertiesSet throws a RuntimeException if it is still null.
 */
package net.privatra.bsp.monitor.mvc.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.monitor.mvc.service.IActiveConnService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

public class ActiveConnKillCommand extends MultiCommand {

	private IActiveConnService activeConnService = null;
	@Override
	public void afterPropertiesSet() throws Exception {
		if(getActiveConnService() == null){
			throw new RuntimeException("ActiveConnKillCommand配置错误:属性ActiveConnService不能为空");
		}
	}
 
	public IActiveConnService getActiveConnService() {
		return activeConnService;
	}

	public void setActiveConnService(IActiveConnService activeConnService) {
		this.activeConnService = activeConnService;
	}
	public String delete(HttpServletRequest req,HttpServletResponse rep,
			IErrorHandler errHand,IMessageHandler msg,ViewHelper helper){
		// getParameterValues yields null when no primaryKey was sent; the loop guard then skips
		// every call, and the success key is still returned.
		String[] delId = req.getParameterValues("primaryKey");
		String id = null;
		for (int i = 0; delId != null && i < delId.length; i++) {
			id = delId[i];
			this.getActiveConnService().killActiveConn(id);
		}
		return "killactiveconn.success"; 
	}
}
