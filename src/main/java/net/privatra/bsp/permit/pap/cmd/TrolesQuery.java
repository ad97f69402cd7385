/*
 * Lists, without paging, every role of one template together with the template's name. The
 * template ID comes from the request or, when that is missing or empty, from the session attribute
 * templateIdBySel that TrolesCmd.insertFromSel stores. Both services are injected and checked in
 * afterPropertiesSet.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.ITemplatesService;
import net.privatra.bsp.permit.pap.service.ITrolesService;
import net.privatra.bsp.permit.pap.view.TemplateView;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

public class TrolesQuery extends QueryCommandSupportNoPage {

	private static final long serialVersionUID = 4051327842405134393L;

	private ITrolesService trolesService = null;

	private ITemplatesService templatesService = null;

	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map) throws Exception {
		String tempId = req.getParameter("templateId");
		// The session value is removed once read, so the fallback serves one request; a later
		// request without templateId gets null unless insertFromSel stores it again.
		if (tempId == null || tempId.equals("")) {
			tempId = (String) req.getSession().getAttribute("templateIdBySel");
			req.getSession().removeAttribute("templateIdBySel");
		}
		req.setAttribute("templateId", tempId);
		// The page shows the template's name; map is passed unchanged to the role service with the
		// template ID.
		TemplateView tempView = getTemplatesService().getTemplateView(tempId);
		req.setAttribute("templateName", tempView.getTemplateName());
		helper.setDatas(getTrolesService().getAllTrolesOfTemplate(tempId, map));
		return "trolesView.query";
	}

	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getTrolesService() == null)
			throw new RuntimeException("TrolesQuery配置错误,属性trolesService不能为空!");
		if (getTemplatesService() == null)
			throw new RuntimeException("TrolessQuery配置错误,属性templatesService不能为空!");
	}

	public ITemplatesService getTemplatesService() {
		return templatesService;
	}

	public void setTemplatesService(ITemplatesService templatesService) {
		this.templatesService = templatesService;
	}

	public ITrolesService getTrolesService() {
		return trolesService;
	}

	public void setTrolesService(ITrolesService trolesService) {
		this.trolesService = trolesService;
	}
}
