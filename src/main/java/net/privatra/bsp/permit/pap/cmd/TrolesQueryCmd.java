/*
 * Paged counterpart of TrolesQuery: query echoes templateId, puts the template's name on the
 * request and stores one page of that template's roles, bounded by the QueryHelper's row
 * selection, through helper.setPage.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.ITemplatesService;
import net.privatra.bsp.permit.pap.service.ITrolesService;
import net.privatra.bsp.permit.pap.view.TemplateView;
import net.privatra.waf.mvc.QueryCommandSupport;
import net.privatra.waf.mvc.QueryHelper;

public class TrolesQueryCmd extends QueryCommandSupport {

	private ITrolesService trolesService = null;

	private ITemplatesService templatesService = null;

	/**
	 * No session fallback here: templateId must come with the request. This class has no
	 * afterPropertiesSet check, so both setters must be called before query runs.
	 */
	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map) throws Exception {
		String tempId = req.getParameter("templateId");
		req.setAttribute("templateId", tempId);
		TemplateView tempView = getTemplatesService().getTemplateView(tempId);
		req.setAttribute("templateName", tempView.getTemplateName());
		helper.setPage(getTrolesService().getAllTrolesOfTemplatePage(tempId, helper.getRowSelection(), map));
		return "trolesView.success";
	}

	/**
	 * @return Returns the trolesService.
	 */
	public ITrolesService getTrolesService() {
		return trolesService;
	}

	/**
	 * @param service
	 *             The trolesService to set.
	 */
	public void setTrolesService(ITrolesService service) {
		this.trolesService = service;
	}

	/**
	 * @return Returns the templatesService.
	 */
	public ITemplatesService getTemplatesService() {
		return templatesService;
	}

	/**
	 * @param service
	 *             The templatesService to set.
	 */
	public void setTemplatesService(ITemplatesService service) {
		this.templatesService = service;
	}

}
