/*
 * Lists the resources of one function for a non-paged query page. query asks the injected
 * IResourcesService for the function's resources, optionally narrows them to one resource id, and
 * hands the result to the QueryHelper. afterPropertiesSet requires the service to be set.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.IResourcesService;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 查询资源的Query
 */
public class ResourceQueryCmd extends QueryCommandSupportNoPage {

	private static final long serialVersionUID = 3257565126809957939L;


	private IResourcesService ResourcesService = null;

	
	/**
	 * 功能:查询处理(无分页)
	 * <p>
	 * 流程:按功能编号查询资源,可按资源编号过滤,结果提供给界面显示用的列表
	 * <p>
	 * 
	 * @param req
	 * @param resp
	 * @param helper
	 * @param map
	 */
	@SuppressWarnings("unchecked")
	public String query(
			HttpServletRequest req,
			HttpServletResponse resp,
			QueryHelper helper,
			Map map) throws Exception {
		
		String functionId = req.getParameter("functionId");
		String resourceIdSearch = req.getParameter("resourceIdSearch");
		
		List resources = getResourcesService().getResourcesOfFunction(functionId);
		List list = new ArrayList();
		
		// With a non-empty resourceIdSearch the list holds at most the first resource whose id
		// matches exactly, e.g. "R1" against R1 and R2 gives [R1]; no match gives an empty list.
		if(resourceIdSearch !=null&&!resourceIdSearch.equals("")){
		  for(int i=0;i<resources.size();i++){
			ResourcesView view = (ResourcesView)resources.get(i);
			if(view.getResourceId().equals(resourceIdSearch )){
                 list.add(view);
                 break;
			}
		  }
		}else{
		  // Without a filter the service's list is passed on as is.
		  list = resources;
		}
		helper.setDatas(list);			
		
		// functionId is put back on the request for the result page.
		req.setAttribute("functionId",functionId);
		return "query.query";
	}
	
	/**
	 * @return IResourcesService
	 */
	public IResourcesService getResourcesService() {
		return ResourcesService;
	}

	/**
	 * @param resourcesService
	 */
	public void setResourcesService(IResourcesService resourcesService) {
		this.ResourcesService = resourcesService;
	}


	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();

		// Fails initialisation when no resources service was injected, so query never runs without
		// one.
		if (this.getResourcesService() == null) {
			throw new RuntimeException("ResourceQueryCmd配置错误,属性resourcesService不能为空");
		}

	}
}
