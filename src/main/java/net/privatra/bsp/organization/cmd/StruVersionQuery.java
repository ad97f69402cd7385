/*
 * Handles the structure-version list command. It fetches all versions from the injected
 * IStruVersionService as one list without paging, places them in the helper and returns the shared
 * view key query.queryforhelp.
 */
package net.privatra.bsp.organization.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IStruVersionService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 组织结构版本列表（struversionViewChain.success 回到这里）
 */
public final class StruVersionQuery extends QueryCommandSupportNoPage {
	private IStruVersionService struVersionService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map)
			throws Exception {
		helper.setDatas(struVersionService.getAllStruVersion());
		return "query.queryforhelp";
	}

	/**
	 * Initialization fails when struVersionService was not injected, so a misconfiguration shows
	 * up before the first request.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (struVersionService == null) {
			throw new RuntimeException("StruVersionQuery配置错误:属性struVersionService不能为空");
		}
	}

	public IStruVersionService getStruVersionService() {
		return struVersionService;
	}

	public void setStruVersionService(IStruVersionService struVersionService) {
		this.struVersionService = struVersionService;
	}
}
