/*
 * Query command without paging that always answers with the view name query.subquerynopage.
 */
package net.privatra.bsp.cachemonitor;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

public final class CacheQueryCmd extends QueryCommandSupportNoPage {

	public String query(HttpServletRequest req, HttpServletResponse resp,
			QueryHelper helper, Map map) throws Exception {
		//从model拿出orderby的字段和类型
		map.get("sortName");
		map.get("sortType");
		//从形参中拿出查询条件
		req.getParameter("superCode");
		req.getParameter("country");
		
		return "query.subquerynopage";
	}

	/**
	 * Only delegates to the superclass setup and adds no checks of its own.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
	}

}
