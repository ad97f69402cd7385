/*
 * Handles the organization-parameter command with paging. It passes the helper's row selection and
 * the request's condition map to the service and stores the resulting page in the helper, then
 * returns query.queryforhelp.
 */
package net.privatra.bsp.organization.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IOrganParmsTService;
import net.privatra.waf.mvc.QueryCommandSupport;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 机构参数定义的分页列表，可按参数名 parmsName 查询（organparmstViewChain.success 回到这里）
 */
public final class OrganParmsTQuery extends QueryCommandSupport {
	private IOrganParmsTService organParmsTService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map)
			throws Exception {
		// The map is forwarded unchanged, so the service alone decides which conditions it honors.
		helper.setPage(organParmsTService.getAllOrganParmsT(helper.getRowSelection(), map));
		return "query.queryforhelp";
	}

	/**
	 * Rejects a missing organParmsTService at initialization, after the base class's own checks.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (organParmsTService == null) {
			throw new RuntimeException("OrganParmsTQuery配置错误:属性organParmsTService不能为空");
		}
	}

	public IOrganParmsTService getOrganParmsTService() {
		return organParmsTService;
	}

	public void setOrganParmsTService(IOrganParmsTService organParmsTService) {
		this.organParmsTService = organParmsTService;
	}
}
