/*
 * Handles the country list command. It loads every country from the injected ICountryService into
 * the QueryHelper as one unpaged list and returns the fixed view key query.queryforhelp.
 */
package net.privatra.bsp.organization.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.ICountryService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 国家列表（countryViewChain.success 回到这里）
 */
public final class CountryQuery extends QueryCommandSupportNoPage {
	private ICountryService countryService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map)
			throws Exception {
		helper.setDatas(countryService.getAllCountry());
		return "query.queryforhelp";
	}

	/**
	 * The base check runs first; then a missing countryService fails initialization, so query
	 * never dereferences null.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (countryService == null) {
			throw new RuntimeException("CountryQuery配置错误:属性countryService不能为空");
		}
	}

	public ICountryService getCountryService() {
		return countryService;
	}

	public void setCountryService(ICountryService countryService) {
		this.countryService = countryService;
	}
}
