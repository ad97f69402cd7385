/*
 * Lists, without paging, all option records of one template role: query reads tRoleId, loads every
 * record for it from the injected ITroleOptsService into the QueryHelper, and echoes tRoleId and
 * templateId as request attributes for the result page.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.ITroleOptsService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

public class TrolesOptsQuery extends QueryCommandSupportNoPage {

	private static final long serialVersionUID = 3618416029773150520L;

	private ITroleOptsService troleOptsService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map) throws Exception {
		String roleId = req.getParameter("tRoleId");
		req.setAttribute("tRoleId", roleId);
		String tempId = req.getParameter("templateId");
		req.setAttribute("templateId", tempId);
		helper.setDatas(getTroleOptsService().getAllTroleOpts(roleId));
		return "troleOptsView.query";
	}

	/**
	 * Fails configuration with a RuntimeException when troleOptsService was not injected, so query
	 * calls it without a null check.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getTroleOptsService() == null)
			throw new RuntimeException("CmdLogQueryCommand配置错误:属性CmdLogService不能为空!");
	}

	/**
	 * @return Returns the troleOptsService.
	 */
	public ITroleOptsService getTroleOptsService() {
		return troleOptsService;
	}

	/**
	 * @param troleOptsService
	 *             The troleOptsService to set.
	 */
	public void setTroleOptsService(ITroleOptsService troleOptsService) {
		this.troleOptsService = troleOptsService;
	}
}
