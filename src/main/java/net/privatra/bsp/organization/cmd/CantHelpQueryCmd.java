/*
 * Query command for the division help list. It lists the direct children of superCode and works
 * out parentCode so the page can go up one level. The country defaults to "CN", and superCode
 * defaults to that country, so an empty request lists the country's top-level divisions.
 */
package net.privatra.bsp.organization.cmd;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.ICantService;
import net.privatra.bsp.organization.view.CantView;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

public final class CantHelpQueryCmd extends QueryCommandSupportNoPage {
	private ICantService cantService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp,
			QueryHelper helper, Map map) throws Exception {
		String superCode = req.getParameter("superCode");
		String country = req.getParameter("country");
		if (country == null || country.equals("")) {
			country = "CN";
		}
		if (superCode == null || superCode.equals("")) {
			// Falling back to the country makes the top level list the country's direct
			// subdivisions.
			superCode = country;
		}
		List list = this.getCantService().getDiectSubList(superCode);
		req.setAttribute("country", country);
		req.setAttribute("superCode", superCode);
		helper.setDatas(list);
		String parentCode = null;
		// At the top level the parent is the country itself. Deeper down it is the stored
		// superCode of the current node, so a node whose record has superCode "CN" yields
		// parentCode "CN".
		if (superCode.equals(country))
			parentCode = superCode;
		else {
			CantView view = this.getCantService().getCantView(superCode);
			parentCode = view.getSuperCode();
		}
		req.setAttribute("parentCode", parentCode);
		return "query.queryforhelp";
	}

	/**
	 * Fails at startup when cantService was not injected, whatever the message text says.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (this.getCantService() == null)
			throw new RuntimeException(
					"CustomerQueryCommand配置错误:属性customerService不能为空");
	}

	public ICantService getCantService() {
		return cantService;
	}

	public void setCantService(ICantService cantService) {
		this.cantService = cantService;
	}
}
