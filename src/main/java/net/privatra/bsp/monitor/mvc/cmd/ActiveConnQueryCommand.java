/*
 * Lists all active connections without paging: query hands the request's condition map to the
 * injected IActiveConnService, stores the returned list as the helper's data and returns the
 * queryactiveconn.success view key. afterPropertiesSet throws if no service was set.
 */
package net.privatra.bsp.monitor.mvc.cmd;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.monitor.mvc.service.IActiveConnService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

public class ActiveConnQueryCommand extends QueryCommandSupportNoPage {
	private IActiveConnService activeConnService = null;
	@SuppressWarnings("unchecked")
	public String query(HttpServletRequest request,
			HttpServletResponse response,QueryHelper helper, Map condition)
			throws Exception{
		// No row selection is passed, so the service returns every matching connection in one
		// list, and that whole list goes to the helper.
		List list = this.getActiveConnService().getAllActiveConnNoPage(condition)	;
		helper.setDatas(list);
		return "queryactiveconn.success";
	}
	
	public void afterPropertiesSet()throws Exception{
		if(getActiveConnService() == null){
			throw new RuntimeException("ActiveConnQueryCommand配置错误:属性activeConnService不能为空");
		}
	}
	
	public IActiveConnService getActiveConnService() {
		return activeConnService;
	}
	public void setActiveConnService(IActiveConnService activeConnService) {
		this.activeConnService = activeConnService;
	}

}
