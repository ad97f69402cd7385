/*
 * Handles the workplace list command. It places every workplace from the injected
 * IWorkplaceService into the helper as an unpaged list and returns query.queryforhelp.
 */
package net.privatra.bsp.organization.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IWorkplaceService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 工作地点列表（workplaceViewChain.success 回到这里）
 */
public final class WorkplaceQuery extends QueryCommandSupportNoPage {
	private IWorkplaceService workplaceService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map)
			throws Exception {
		helper.setDatas(workplaceService.getAllWorkplace());
		return "query.queryforhelp";
	}

	/**
	 * After the base class's checks, a missing workplaceService stops initialization with a
	 * RuntimeException, so query can rely on a non-null service.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (workplaceService == null) {
			throw new RuntimeException("WorkplaceQuery配置错误:属性workplaceService不能为空");
		}
	}

	public IWorkplaceService getWorkplaceService() {
		return workplaceService;
	}

	public void setWorkplaceService(IWorkplaceService workplaceService) {
		this.workplaceService = workplaceService;
	}
}
