/*
 * Paged list of system parameters: query fills the helper's page from the service, using the
 * helper's row selection, and returns the view key "parmsQuery.query".
 */
package net.privatra.bsp.sys.parms.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.sys.parms.service.IParmsService;
import net.privatra.waf.mvc.QueryCommandSupport;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 系统参数列表（分页，parmsViewChain.success 回到这里）.
 */
public class ParmsQuery extends QueryCommandSupport {

	private IParmsService parmsService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map)
			throws Exception {
		helper.setPage(getParmsService().getAllParms(helper.getRowSelection()));
		return "parmsQuery.query";
	}

	/**
	 * Fails when the bean is initialized if parmsService was not injected, rather than at the
	 * first query.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getParmsService() == null) {
			throw new RuntimeException("ParmsQuery配置错误,属性parmsService不能为空");
		}
	}

	public IParmsService getParmsService() {
		return parmsService;
	}

	public void setParmsService(IParmsService parmsService) {
		this.parmsService = parmsService;
	}
}
