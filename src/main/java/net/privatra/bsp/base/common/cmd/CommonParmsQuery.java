/*
 * Lists common parameters page by page: query asks the injected ICommonParmsService for one page
 * using the helper's row selection and the request's condition map, stores that page on the helper
 * and returns a fixed view key. afterPropertiesSet stops startup when the service was never set.
 */
package net.privatra.bsp.base.common.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.base.common.service.ICommonParmsService;
import net.privatra.waf.mvc.QueryCommandSupport;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 公共参数列表（分页），查询条件 parms_codeSearch、parms_nameSearch、parms_valueSearch、noteSearch.
 */
public class CommonParmsQuery extends QueryCommandSupport {

	/**
	 * Injected through the setter, and must be non-null once afterPropertiesSet has run.
	 */
	private ICommonParmsService commonParmsService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map)
			throws Exception {
		helper.setPage(getCommonParmsService().getAllCommonParms(helper.getRowSelection(), map));
		return "commonparmsQuery.query";
	}

	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getCommonParmsService() == null) {
			throw new RuntimeException("CommonParmsQuery配置错误,属性commonParmsService不能为空");
		}
	}

	public ICommonParmsService getCommonParmsService() {
		return commonParmsService;
	}

	public void setCommonParmsService(ICommonParmsService commonParmsService) {
		this.commonParmsService = commonParmsService;
	}
}
