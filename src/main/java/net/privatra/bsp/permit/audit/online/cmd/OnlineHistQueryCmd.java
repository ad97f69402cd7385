/*
 * Serves the paged history query: query passes the helper's row selection and the filter map to
 * IOnlineService.getOnlineHist and stores the returned Page in the helper. afterPropertiesSet
 * rejects a missing service at start-up.
 */
package net.privatra.bsp.permit.audit.online.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.audit.online.service.IOnlineService;
import net.privatra.waf.mvc.QueryCommandSupport;
import net.privatra.waf.mvc.QueryHelper;

/**
 * @描述: 功能描述：系统在线用户历史查询
 */
public class OnlineHistQueryCmd extends QueryCommandSupport {

	private static final long serialVersionUID = 3258130245721995321L;

	// 在线用户历史操作类型
	private IOnlineService onlineService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp,
			QueryHelper helper, Map condition) {
		// Paging and filtering happen in the service; this command only forwards the row selection
		// and the condition map as they are.
		helper.setPage(getOnlineService().getOnlineHist(
				helper.getRowSelection(), condition));
		return "querying.success";
	}

	public IOnlineService getOnlineService() {
		return onlineService;
	}

	public void setOnlineService(IOnlineService onlineService) {
		this.onlineService = onlineService;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getOnlineService() == null)
			throw new RuntimeException("OnlineHistQueryCmd配置错误，属性onlineService不能为空!");
	}
}
