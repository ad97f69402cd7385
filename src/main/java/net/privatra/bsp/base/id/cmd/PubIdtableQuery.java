/*
 * Lists business serial-number rules page by page: query passes the helper's row selection and the
 * condition map to IPubIdtableService.getAllOfCorporation, puts the resulting page on the helper
 * and returns a fixed view key. afterPropertiesSet rejects a configuration without the service.
 */
package net.privatra.bsp.base.id.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.base.id.service.IPubIdtableService;
import net.privatra.waf.mvc.QueryCommandSupport;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 业务流水号列表（分页），查询条件 idIdSearch.
 */
public class PubIdtableQuery extends QueryCommandSupport {

	private IPubIdtableService pubIdtableService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map)
			throws Exception {
		helper.setPage(getPubIdtableService().getAllOfCorporation(helper.getRowSelection(), map));
		return "pubidtableQuery.query";
	}

	/**
	 * Runs the parent's checks first, then stops startup if pubIdtableService was not injected.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getPubIdtableService() == null) {
			throw new RuntimeException("PubIdtableQuery配置错误,属性pubIdtableService不能为空");
		}
	}

	public IPubIdtableService getPubIdtableService() {
		return pubIdtableService;
	}

	public void setPubIdtableService(IPubIdtableService pubIdtableService) {
		this.pubIdtableService = pubIdtableService;
	}
}
