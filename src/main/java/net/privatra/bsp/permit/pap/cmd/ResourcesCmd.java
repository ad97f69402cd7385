/*
 * Handles the web actions for resource nodes. Each action reads request parameters or the
 * ResourcesView held by the ViewHelper and calls the resources service. It then stores the result
 * on the ViewHelper or as request attributes and returns a logical view name for the framework to
 * render. Moving a resource to another function takes three calls: getTransferRoot builds a single
 * root node, getTransferNode expands one node at a time through ids of the form "id,M" or "id,F",
 * and transfer performs the move. The three services are injected through setters, and
 * afterPropertiesSet checks two of them before use.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.IFunctionService;
import net.privatra.bsp.permit.pap.service.IModuleService;
import net.privatra.bsp.permit.pap.service.IResourcesService;
import net.privatra.bsp.permit.pap.view.FunctionView;
import net.privatra.bsp.permit.pap.view.ModuleView;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every action has the same five parameters and returns a view name. The service fields are shared
 * by all requests and are only set through the setters.
 */
public class ResourcesCmd extends MultiCommand {
	private static final long serialVersionUID = 3546361751366152500L;
	private static Log log = LogFactory.getLog(ResourcesCmd.class);
	private IResourcesService resourcesService = null;
	private IModuleService moduleService = null;
	private IFunctionService functionService = null;
	public ResourcesCmd() {}

	/**
	 * 维护资源节点的插入操作
	 */
	public String forinsert(HttpServletRequest req,
			HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Both ids are passed back unchanged as request attributes so the insert page can carry
		// them forward.
		String refreshId = req.getParameter("refreshId");
		
	    String functionId = req.getParameter("functionId");
		// Starts a blank view in which only the owning function id is filled in.
		ResourcesView vi = new ResourcesView();
		vi.setFunctionId(functionId);
		viewHelper.setView(vi);
		req.setAttribute("refreshId", refreshId);
		req.setAttribute("functionId",functionId);
		return "resourcesView.forinsert";
	}

	/**
	 * 维护资源节点的对象操作
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		//还要获取当前节点的内容
		String resourceId = req.getParameter("objectId");
		// The objectId parameter names the resource to load, so the form opens with its current
		// values.
		ResourcesView vi = getResourcesService().getResourcesView(resourceId);		
		viewHelper.setView(vi);
		return "resourcesView.forupdate";
	}

	/**
	 * 维护资源节点的详细信息操作
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		//还要获取当前节点的内容
		String resourceId = req.getParameter("objectId");
		ResourcesView vi = getResourcesService().getResourcesView(resourceId);
		viewHelper.setView(vi);
		return "resourcesView.detail";
	}


	/**
	 * 维护资源节点的插入操作
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String refreshId = req.getParameter("refreshId");
		String functionId = req.getParameter("functionId");
		// Takes the view the ViewHelper currently holds; if it is not a ResourcesView, the cast
		// throws ClassCastException.
		ResourcesView viewin = (ResourcesView)viewHelper.getView();
		// The view returned by the service replaces the submitted one, so the detail page shows
		// the saved record.
		viewHelper.setView(getResourcesService().insertResources(viewin));
		req.setAttribute("refreshId",refreshId);
		req.setAttribute("functionId",functionId);
		return "resourcesView.detail";
	}
	/**
	 * 维护资源节点的插入后继续操作
	 */
	public String insertContinue(HttpServletRequest req,
			HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {		
		// Saves the submitted view and discards the service's return value, because the next page
		// is a fresh blank form.
		ResourcesView viewin = (ResourcesView)viewHelper.getView();
		getResourcesService().insertResources(viewin);
		 // Here the function id comes from the objectId parameter, not from functionId as in
		 // forinsert.
		 String functionId = req.getParameter("objectId");
		 ResourcesView vi = new ResourcesView();
		 vi.setFunctionId(functionId);
		 viewHelper.setView(vi);		
		 req.setAttribute("functionId",functionId);
		 return "resourcesView.forinsert";
	}

	
	/**
	 * 维护资源节点更新操作
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String functionId = req.getParameter("objectId");
		// The updated view returned by the service becomes the view the detail page shows.
		viewHelper.setView(getResourcesService().updateResources((ResourcesView) viewHelper.getView()));
		req.setAttribute("functionId",functionId);
		return "resourcesView.detail";
	}

	/**
	 * 维护资源节点删除操作
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// The objectId parameter may repeat; each value is deleted in turn, in the order the
		// request lists them.
		String[] delPK = req.getParameterValues("objectId");
		for(int i=0; i < delPK.length; i++) {
			String resourceId =delPK[i] ;
			getResourcesService().deleteResources(resourceId);
		}
		return "resourcesViewChain.success";
	}

	/**
	 * 资源上移
	 */
	public String moveUp(HttpServletRequest request, 
			HttpServletResponse response,
			IErrorHandler error,
			IMessageHandler message,
			ViewHelper helper){
		// moveUp takes the id from a request parameter, while moveDown below takes it from the
		// bound view.
		String resourceId = request.getParameter("resourceId");
		getResourcesService().moveUp(resourceId);
		return "resourcesView.simple";
	}
	
	/**
	 * 资源下移
	 */
	public String moveDown(HttpServletRequest request, 
			HttpServletResponse response,
			IErrorHandler error,
			IMessageHandler message,
			ViewHelper helper){
		
		// The id comes from the ResourcesView held by the helper, so a view must already be bound.
		ResourcesView viewin = (ResourcesView)helper.getView();
		String resourceId = viewin.getResourceId();
		getResourcesService().moveDown(resourceId);
		return "resourcesView.simple";
	}
	/**
	 * Maps a node type to a skin image: 1 is a module, 2 a function, 3 a resource, and any other
	 * number falls back to the module image.
	 */
	public final String getImagePath(HttpServletRequest req, int type){
		
		 String file = null;
		 switch(type) {
		   case 1:file = Global.getString("web.taglib.seltree.moduleimg"); break;
		   case 2:file = Global.getString("web.taglib.seltree.functionimg");break;
		   case 3:file = Global.getString("web.taglib.seltree.resourceimg");break;
           default:file = Global.getString("web.taglib.seltree.moduleimg");break;
		 }
		 return SkinUtils.getImage(req, file);
    }
	
	/**
	 * Adds a perImgSrc entry to every map in the list, changing the maps in place.
	 */
	public final void changeImgForList(HttpServletRequest req, List list){
		int size = list.size();
		for(int i=0; i<size; i++){
			Map map = (Map)list.get(i);
			String nodeType = (String)map.get("nodeType");
			// A missing or empty nodeType counts as 1, so the root and top-level module nodes get
			// the module image.
			if(nodeType==null || "".equals(nodeType)) {
				nodeType = "1";
			}
			// nodeType must be numeric text, or parseInt throws NumberFormatException; for example
			// "2" gives the function image.
			map.put("perImgSrc",getImagePath(req,Integer.parseInt(nodeType)));
		}
		
	}
	//资源转移用的树的根节点信息
	public String getTransferRoot(HttpServletRequest req,
			HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String resourceId = req.getParameter("resourceId");		
		// Builds the single "root" entry; getTransferNode recognises this id and lists the top
		// modules under it.
		Map map = new HashMap();
		map.put("objectId","root");
		map.put("isLeaf","0");
		map.put("objectName","功能模块列表");
		map.put("isTreeLeaf","0");
		List list = new ArrayList();
		list.add(map);
		changeImgForList(req,list);
		req.setAttribute("resourcetree",list);
		req.setAttribute("resourceId",resourceId);
		return "resourcesView.transferRoot";
	}
	/**
	 * 将点选的资源转移到指定功能下
	 */
	public String transfer(HttpServletRequest req,
			HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String resourceId = req.getParameter("resourceId");
		String tofunctionId = req.getParameter("tofunctionId");
		// Only the first comma-separated token of each parameter is passed, so a value like "7,F"
		// hands the service just "7".
		StringTokenizer st = new StringTokenizer(resourceId,",");
		StringTokenizer st1 = new StringTokenizer(tofunctionId,",");
		log.debug("----------resourceId: " + resourceId);
		log.debug("----------tofunctionId: " + tofunctionId);
		getResourcesService().transfer(st.nextToken(),st1.nextToken());
		req.setAttribute("refreshId","root");
		// Reloads the first listed resource so the detail page shows it after the move.
		String[] fId = resourceId.split(",");
        ResourcesView view = getResourcesService().getResourcesView(fId[0]);
		viewHelper.setView(view);
		return "resourcesView.detail";
	}
	public String getTransferNode(HttpServletRequest req,
			HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String objectId = req.getParameter("objectId");		
		
		List list = new ArrayList();
		// Any id other than "root" must be non-empty and have the form "value,suffix".
		if(!"root".equals(objectId)) {
			if(objectId == null || objectId.equals("")){
				throw new RuntimeException("查询下级成员时缺少必要的运行参数。");		
			}
		    //就2级
			StringTokenizer st = new StringTokenizer(objectId,",");
		    List tokens = new ArrayList();
		    while(st.hasMoreTokens()) {
		    	tokens.add(st.nextToken());
		    }
		    String value = (String)tokens.get(0);
		    String suffix = (String)tokens.get(1);
		    // Only module ids are expanded; any other suffix, such as F on function nodes, leaves
		    // the list empty.
		    if(suffix.equals("M")) {
		        ModuleView view = moduleService.getModulesView(value);
		        // A leaf module lists its functions as nodes with ids like "5,F", nodeType 2 and
		        // the plain function id as radioData.
		        if(view.getIsLeaf().equals("1")){
		            List tempList = getFunctionService().getFunctionListOfBusinessModel(value);
		   			for(int i=0; i<tempList.size(); i++){
		   				FunctionView functionView = (FunctionView)tempList.get(i);
		   				Map map = new HashMap();
		   				map.put("objectId",functionView.getFunctionId() + ",F");
		   				map.put("isLeaf","0");
		   				map.put("objectName",functionView.getFunctionName());
		   				map.put("radioData",functionView.getFunctionId());
		    			map.put("nodeType","2");
		   			 	list.add(map);
		   			}
		   	    } else {
		   	    	// A non-leaf module lists its sub-modules with the ",M" suffix so they can be
		   	    	// expanded later.
		   	    	List tempList = moduleService.getSubModelListOfModelWhitLeaf(value);
		   	    	for(int i=0; i<tempList.size(); i++){
		   	    		ModuleView businessModule = (ModuleView)tempList.get(i);
		   		     	Map map = new HashMap();
		   		     	map.put("objectId",businessModule.getModuleId() +",M");
		   				map.put("RadioData",businessModule.getModuleId());
		   				map.put("isLeaf","0");
		   				map.put("objectName",businessModule.getModuleName());
		   				map.put("isTreeLeaf",businessModule.getIsLeaf());
		    			map.put("nodeType","1");
		   				list.add(map);
		   			}
		   	    }
		    }
		} else {
			// The top level lists modules with no nodeType, so changeImgForList gives them the
			// module image.
			List temp = getModuleService().getTopModelList();
			for(int i=0; i<temp.size(); i++){
				ModuleView businessModule = (ModuleView)temp.get(i);
	     		Map map = new HashMap();
	     		map.put("objectId",businessModule.getModuleId() + ",M");
	    		map.put("isLeaf",businessModule.getIsLeaf());
	    		map.put("objectName",businessModule.getModuleName());
	    		map.put("isTreeLeaf",businessModule.getIsLeaf());
	    		list.add(map);
			}
		}
		// Adds icons to the nodes just built before the page renders them.
		changeImgForList(req,list);
		req.setAttribute("resourcetree",list);
		return "resourcesView.transferNode";

	}
	/**
	 * Fails at startup if the resources or module service is missing; the function service is not
	 * checked here.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getResourcesService() == null) {
			throw new RuntimeException("ResourcesCmd配置错误,属性resourcesService不能为空!");
		}
		if(getModuleService()==null) {
			throw new RuntimeException("ResourcesCmd配置错误,属性moduleService不能为空!");
		}
	}
	
	public IResourcesService getResourcesService() {
		return resourcesService;
	}

	public void setResourcesService(IResourcesService service) {
		this.resourcesService = service;
	}

	public IModuleService getModuleService() {
		return moduleService;
	}

	public void setModuleService(IModuleService moduleService) {
		this.moduleService = moduleService;
	}

	public IFunctionService getFunctionService() {
		return functionService;
	}

	public void setFunctionService(IFunctionService functionService) {
		this.functionService = functionService;
	}
}
