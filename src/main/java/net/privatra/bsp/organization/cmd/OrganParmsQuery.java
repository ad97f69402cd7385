/*
 * Lists the parameters of one organization without paging. The organization comes either from a
 * structure, resolved through the structure service, or directly from the organId parameter. The
 * list from the parameter service goes to the QueryHelper, and organId is kept as a request
 * attribute for follow-up commands.
 */
package net.privatra.bsp.organization.cmd;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IOrganParmsService;
import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

public final class OrganParmsQuery extends QueryCommandSupportNoPage {
	private IOrganParmsService organParmsService = null;
	private IStruService struService = null;
	
	public OrganParmsQuery() {
	}

	public String query(HttpServletRequest req, HttpServletResponse resp,
			QueryHelper helper, Map map) throws Exception {
		String struId = req.getParameter("struId");
		String organId = "";

		// struId takes precedence: when it is given, organId is read from the structure view and
		// the organId parameter is ignored. An unknown struId raises the same exception as a
		// missing organId.
		if (struId != null && !struId.equals("")) {
			StruView view = struService.get(struId);
			if (view == null) {
				throw new RuntimeException("查询机构参数时缺少必要的参数，操作无法继续.");
			} else {
				organId = view.getOrganId();
			}
		} else {
			organId = (String) req.getParameter("organId");
			if (organId == null || organId.equals("")) {
				throw new RuntimeException("查询机构参数时缺少必要的参数，操作无法继续.");
			}
		}

		List list = organParmsService.getOrganParmsList(organId);

		req.setAttribute("organId", organId);

		helper.setDatas(list);

		return "query.queryforhelp";
	}

	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();

		if (organParmsService == null) {
			throw new RuntimeException(
					"OrganParmsQuery配置错误:属性organParmsService不能为空");
		}
	}

	public IOrganParmsService getOrganParmsService() {
		return organParmsService;
	}

	public void setOrganParmsService(IOrganParmsService service) {
		this.organParmsService = service;
	}

	public IStruService getStruService() {
		return struService;
	}

	public void setStruService(IStruService service) {
		this.struService = service;
	}
}
