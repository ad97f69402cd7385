/*
 * Builds the node lists for a lazily expanded module, function and resource tree used to grant
 * resources to a role, and saves the role's grants. getRoot/getNode serve a tree filtered to what
 * the role already holds, while getHelpRoot/getHelpNode serve the full tree with checkable
 * resource leaves. Every node is a map whose objectId joins an id and a type letter ("100,M",
 * "7,F", "9,R"), and the child builders split it to pick the service to query. updateRoleResource
 * walks the module hierarchy down to leaf modules, collects the resources picked per resource type
 * from request parameters, and then updates or deletes role-resource links.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.Module;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserRole;
import net.privatra.bsp.permit.pap.domain.IGlobal;
import net.privatra.bsp.permit.pap.domain.IModule;
import net.privatra.bsp.permit.pap.domain.IResType;
import net.privatra.bsp.permit.pap.domain.IRoleResources;
import net.privatra.bsp.permit.pap.domain.support.ResType;
import net.privatra.bsp.permit.pap.service.IFunctionService;
import net.privatra.bsp.permit.pap.service.IModuleService;
import net.privatra.bsp.permit.pap.service.IResourcesService;
import net.privatra.bsp.permit.pap.service.IRoleResourceService;
import net.privatra.bsp.permit.pap.view.FunctionView;
import net.privatra.bsp.permit.pap.view.ModuleView;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;

/**
 * The five-argument public methods are request handlers that fill request attributes and return a
 * view key such as roleResourceView.root; the other public methods build the node maps those
 * handlers put under "functree".
 */
public class RoleResourceCmd extends MultiCommand {
    private static final long serialVersionUID = 3257006540526335543L;

    /**
     * Injected through the setters below; afterPropertiesSet rejects a null for each of these
     * except moduleDomain.
     */
    private IModuleService moduleService = null;
    private IFunctionService functionService = null;
    private IResourcesService resourcesService = null;
    private IResType resTypeDomain = null;
    private IRoleResourceService roleResourcesService = null;
    private IRoleResources roleResourceDomain = null;
    /**
     * Used only by updateRoleResource, which works with Module objects rather than the ModuleView
     * objects the tree builders use.
     */
    private IModule moduleDomain = null;

    public IModule getModuleDomain() {
		return moduleDomain;
	}

	public void setModuleDomain(IModule moduleDomain) {
		this.moduleDomain = moduleDomain;
	}

	/**
	 * Sets isSuperadmin, a single synthetic root node and the roleId and update parameters as
	 * request attributes.
	 */
	public String getRoot(final HttpServletRequest req,
                          final HttpServletResponse rep, final IErrorHandler errorHandler,
                          final IMessageHandler messageHandler, final ViewHelper viewHelper) {

        String userId = GetBspInfo.getBspInfo().getUserId();
        User loginUser = new User();
        loginUser.setUserId(userId);
        // The User carries only a userId, so its roles come from whatever getUserRoles looks up
        // for that id.
        List userRolesList = loginUser.getUserRoles();
        UserRole superadminRole = new UserRole();
        UserRole sysadminRole = new UserRole();

        //超级管理员和系统管理员角色
        String superadminRoleStr = ((IGlobal)ComponentFactory.getBean("globalDomain")).getGlobal().getSuperadminRole();
        String sysadminRoleStr = ((IGlobal)ComponentFactory.getBean("globalDomain")).getGlobal().getSysadminRole();
        superadminRole.setRoleId(superadminRoleStr);
        sysadminRole.setRoleId(sysadminRoleStr);

        // contains relies on UserRole.equals, so a match depends on how equals treats a UserRole
        // with only roleId set; a null role list counts as not an admin.
        if(userRolesList!=null && (userRolesList.contains(superadminRole) || userRolesList.contains(sysadminRole)))
        {
        	req.setAttribute("isSuperadmin", "1");
        }
        else
        {
        	req.setAttribute("isSuperadmin", "0");
        }
        Map map = new HashMap();
        String roleId = req.getParameter("roleId");
        String update = req.getParameter("update");
        // "root" is the sentinel objectId that getNode checks to load the role's top-level modules
        // instead of splitting the id.
        map.put("objectId", "root");
        map.put("isLeaf", "0");
        map.put("perImgSrc",getImagePath(req,1));
        map.put("objectName", "功能模块列表");
        List list = new ArrayList();
        list.add(map);
        req.setAttribute("functree", list);
        req.setAttribute("roleId", roleId);
        req.setAttribute("update", update);
        return "roleResourceView.root";
    }
    /**
     * 显示树的某个非Root节点的下级成员的请求处理。
     * @param req HttpServletRequest
     * @param rep HttpServletResponse
     * @param errorHandler IErrorHandler
     * @param messageHandler IMessageHandler
     * @param viewHelper ViewHelper
     * @return String
     */
    public String getNode(final HttpServletRequest req,
                          final HttpServletResponse rep, final IErrorHandler errorHandler,
                          final IMessageHandler messageHandler, final ViewHelper viewHelper) {

        // objectId must be present: "root" loads the role's top modules and any other value goes
        // to getChild.
        String objectId = req.getParameter("objectId");
        String roleId = req.getParameter("roleId");
        List list = new ArrayList();
        if(objectId.equals("root"))
        	list = getRoot(req,roleId);
        else
        	list = getChild(req, objectId,roleId);
        req.setAttribute("functree", list);
        return "roleResourceView.node";
    }
    /**
     * Each top module of the role becomes a node with isLeaf "0" so the page offers to expand it;
     * module "100" gives objectId "100,M".
     */
    public List getRoot(HttpServletRequest req,String roleId)
    {
    	List tree = new ArrayList();
    	List list = getModuleService().getTopModelListOfRole(roleId);
    	for (int i = 0; i < list.size(); i++) {
    		ModuleView businessModule = (ModuleView) list.get(i);
    		Map map = new HashMap();
    		map.put("objectId", businessModule.getModuleId() + ",M");
    		map.put("isLeaf", "0");
    		map.put("perImgSrc",getImagePath(req,1));
    		map.put("objectName", businessModule.getModuleName());
    		tree.add(map);
    	}
    	return tree;
    }

	/**
	 * Splits objectId on commas and builds children only when there are exactly two tokens, id and
	 * type; "100,M" gives value "100" and type "M". A null or empty id throws, while "100" or
	 * "1,2,3" give an empty list.
	 */
	public List getChild(HttpServletRequest req,String objectId,String roleId)
	{
		if (objectId == null || objectId.equals("")) {
			throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
		}
		List tree = new ArrayList();
		StringTokenizer st = new StringTokenizer(objectId, ",");
		List list = new ArrayList();
		while (st.hasMoreTokens()) {
			list.add(st.nextToken());
		}
		if (list.size() == 2) {
			String value = (String) list.get(0);
			String type = (String) list.get(1);

			if (type.equals("M")) {
				ModuleView view = getModuleService().getModulesView(value);
				// A leaf module lists the functions the role holds in it, and a non-leaf module
				// lists the role's sub-modules.
				if (view.getIsLeaf().equals("1")) {
					List tempList = getFunctionService().getFunctionListOfBusinessModelAndRoleId(value,roleId);
					for (int i = 0; i < tempList.size(); i++) {
						FunctionView functionView = (FunctionView) tempList.get(i);
						Map map = new HashMap();
						map.put("objectId", functionView.getFunctionId() + ",F");
						// Function nodes are marked non-leaf so they can expand into resources.
						map.put("isLeaf", "0");
						map.put("objectName", functionView.getFunctionName());
						map.put("perImgSrc",getImagePath(req,2));
						tree.add(map);
					}
				} else {

					List tempList = moduleService.getSubModelListOfRole(value,roleId);
					for (int i = 0; i < tempList.size(); i++) {
						ModuleView businessModule = (ModuleView) tempList.get(i);
						Map map = new HashMap();
						map.put("objectId", businessModule.getModuleId() + ",M");
						// Sub-module nodes copy the module's own isLeaf flag, unlike the top-level
						// nodes, which are always "0".
						map.put("isLeaf", businessModule.getIsLeaf());
						map.put("objectName", businessModule.getModuleName());
						map.put("perImgSrc", getImagePath(req,1));
						tree.add(map);
					}
				}
			}
			// "F" lists the role's resources of that function; type "R" and unknown letters fall
			// through to the empty list.
			if (type.equals("F")) {
				List tempList = resourcesService.getResourcesOfFunctionAndRoleId(value,roleId);
				for (int i = 0; i < tempList.size(); i++) {
					ResourcesView view = (ResourcesView) tempList.get(i);
					Map map = new HashMap();
					// Resource nodes get no isLeaf entry.
					map.put("objectId", view.getResourceId() + ",R");
					map.put("objectName", view.getResourceAlias());
					map.put("perImgSrc",getImagePath(req,3));
					tree.add(map);
				}
				return tree;
			}
		}
		return tree;
	}
	/**
	 * Maps 1 to the module image, 2 to the function image and 3 to the resource image key, then
	 * resolves the file through SkinUtils for the request; any other number falls back to the
	 * module image.
	 */
	public final String getImagePath(HttpServletRequest req,int type) {
        String file = null;

        switch (type)
        {
        case 1:
        	file = Global.getString("web.taglib.seltree.moduleimg");
        	break;
        case 2:
        	file = Global.getString("web.taglib.seltree.functionimg");
        	break;
        case 3:
        	file = Global.getString("web.taglib.seltree.resourceimg");
        	break;
        default:
        	file = Global.getString("web.taglib.seltree.moduleimg");
        }
        return SkinUtils.getImage(req, file);
    }

    /**
     * 重新赋予list图标
     * @param req HttpServletRequest
     * @param list List
     */
    public final void changeImgForList(HttpServletRequest req, List list) {
        // Each map's nodeType defaults to "1" when null or empty; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException, and numbers other than 1 to 3 get the
        // module image.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Map map = (Map) list.get(i);
            String nodeType = (String) map.get("nodeType");
            if (nodeType == null || "".equals(nodeType)) {
                nodeType = "1";
            }
            map.put("perImgSrc", getImagePath(req,Integer.parseInt(nodeType)));
        }
    }
    /**
     * 树
     * @param req HttpServletRequest
     * @param rep HttpServletResponse
     * @param errorHandler IErrorHandler
     * @param messageHandler IMessageHandler
     * @param viewHelper ViewHelper
     * @return String
     */
    public String getHelpRoot(final HttpServletRequest req,
                          final HttpServletResponse rep, final IErrorHandler errorHandler,
                          final IMessageHandler messageHandler, final ViewHelper viewHelper) {
    	// The help tree ignores roles and lists every top-level module.
    	req.setAttribute("functree", getCheckRoot(req));
    	return "roleResourceView.helpRoot";
    }

    /**
     * 树
     * @param req HttpServletRequest
     * @param rep HttpServletResponse
     * @param errorHandler IErrorHandler
     * @param messageHandler IMessageHandler
     * @param viewHelper ViewHelper
     * @return String
     */
    public String getHelpNode(final HttpServletRequest req,
                          final HttpServletResponse rep, final IErrorHandler errorHandler,
                          final IMessageHandler messageHandler, final ViewHelper viewHelper) {
    	// getCheckChild throws a RuntimeException when objectId is missing or empty.
    	String objectId = req.getParameter("objectId");
    	List list = getCheckChild(req, objectId);

    	req.setAttribute("functree",list);
    	return "roleResourceView.helpNode";
    }

    /**
     * Same node shape as the role tree's top level, but over all modules and without perImgSrc.
     */
    public List getCheckRoot(HttpServletRequest req)
    {
    	List tree = new ArrayList();
    	List list = getModuleService().getTopModelList();
    	for (int i = 0; i < list.size(); i++) {
    		ModuleView businessModule = (ModuleView) list.get(i);
    		Map map = new HashMap();
    		map.put("objectId", businessModule.getModuleId() + ",M");
    		map.put("isLeaf", "0");
    		map.put("objectName", businessModule.getModuleName());
    		tree.add(map);
    	}
    	return tree;
    }

	/**
	 * Mirrors getChild without the role filter or images; sub-modules are always marked non-leaf,
	 * and resources are leaves carrying CheckData for their checkbox.
	 */
	public List getCheckChild(HttpServletRequest req,String objectId)
	{
		if (objectId == null || objectId.equals("")) {
			throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
		}
		List tree = new ArrayList();
		StringTokenizer st = new StringTokenizer(objectId, ",");
		List list = new ArrayList();
		while (st.hasMoreTokens()) {
			list.add(st.nextToken());
		}
		if (list.size() == 2) {
			String value = (String) list.get(0);
			String type = (String) list.get(1);

			if (type.equals("M")) {
				ModuleView view = getModuleService().getModulesView(value);
				if (view.getIsLeaf().equals("1")) {
					List tempList = getFunctionService().getFunctionListOfBusinessModel(value);
					for (int i = 0; i < tempList.size(); i++) {
						FunctionView functionView = (FunctionView) tempList.get(i);
						Map map = new HashMap();
						map.put("objectId", functionView.getFunctionId() + ",F");
						map.put("isLeaf", "0");
						map.put("objectName", functionView.getFunctionName());
						tree.add(map);
					}
				} else {

					List tempList = getModuleService().getSubModelListOfModel(value);
					for (int i = 0; i < tempList.size(); i++) {
						ModuleView businessModule = (ModuleView) tempList.get(i);
						Map map = new HashMap();
						map.put("objectId", businessModule.getModuleId() + ",M");
						map.put("isLeaf", "0");
						map.put("objectName", businessModule.getModuleName());
						tree.add(map);
					}
				}
			}
			if (type.equals("F")) {
				List tempList = resourcesService.getResourcesOfFunction(value);
				for (int i = 0; i < tempList.size(); i++) {
					ResourcesView view = (ResourcesView) tempList.get(i);
					Map map = new HashMap();
					map.put("objectId", view.getResourceId() + ",R");
					map.put("isLeaf", "1");
					map.put("objectName", view.getResourceAlias());
					// CheckData holds the plain resource id, without the ",R" suffix used in
					// objectId.
					map.put("CheckData", view.getResourceId());
					tree.add(map);
				}
				return tree;
			}
		}
		return tree;
	}
	/**
	 * Saves the role's resources under moduleId ("root" or a module id), running one pass per
	 * resource type and rebuilding the module lists on each pass.
	 */
	public String updateRoleResource(HttpServletRequest req,
            final HttpServletResponse rep, final IErrorHandler errorHandler,
            final IMessageHandler messageHandler, final ViewHelper viewHelper)
	{
		String roleId = req.getParameter("roleId");
		String moduleId = req.getParameter("moduleId");
		List resTypeList = getResTypeDomain().getResTypeList();
		List resourceListAll = new ArrayList();
		String[] params = null;
		for(int j=0; j<resTypeList.size(); j++)
		{
			List leafModuleList = new ArrayList();
			List allModuleList = new ArrayList();
			// For "root", top-level modules are split into leaves and modules still to expand.
			if(moduleId.equals("root"))
			{
				List topModuleList = getModuleDomain().getTopModelList();
				for(int m=0; m<topModuleList.size(); m++)
				{
					Module subModule = (Module)topModuleList.get(m);
					// The module is fetched again by id to read isLeaf.
					if (getModuleDomain().get(subModule.getModuleId()).getIsLeaf().equals("1")) {
						leafModuleList.add(subModule);
					} else {
						allModuleList.add(subModule);
					}
				}
			}
			else
			{
				allModuleList.add(getModuleDomain().get(moduleId));
			}
			// allModuleList grows while it is iterated, so the loop walks every level
			// breadth-first: root with non-leaf A, A holding leaf A1 and non-leaf A2, and A2
			// holding leaf A2a gives leaves A1 then A2a. The short-circuit keeps "root" from being
			// looked up as a module, and a leaf moduleId becomes the only leaf.
			if (moduleId.equals("root") || !(getModuleDomain().get(moduleId)).getIsLeaf().equals("1")) {
				for (int i = 0; i < allModuleList.size(); i++) {
					Module subModule = (Module) allModuleList.get(i);
					String subModuleId = subModule.getModuleId();
					List subModuleList = getModuleDomain().getSubModelListOfModel(subModuleId);
					for(int v=0; v<subModuleList.size(); v++)
					{
						Module subModules = (Module)subModuleList.get(v);
						String subModuleIds = subModules.getModuleId();
						if (getModuleDomain().get(subModuleIds).getIsLeaf().equals("1"))
						{
							leafModuleList.add(subModules);
						} else {
							allModuleList.add(subModules);
						}
					}
				}
			} else {
				leafModuleList.add(getModuleDomain().get(moduleId));
			}

			ResType resType = (ResType)resTypeList.get(j);
			List resourceFuncList = new ArrayList();
			// The request parameter named by the resource type id holds the selected function ids,
			// and every resource of that type under each function is gathered.
			params = req.getParameterValues(resType.getResTypeId());
			if(params!=null)
			{
				for (int k = 0; k < params.length; k++)
				{
					List resourceList = getResourcesService().getResourcesOfFunctionAndResType(params[k],resType.getResTypeId());
					resourceFuncList.addAll(resourceList);
				}

			}
			// resourceListAll is not reset between passes, so once any type yields resources,
			// every later pass updates with the cumulative list. With T1 empty and T2 giving two
			// resources, pass T1 deletes and pass T2 updates with two; an empty T3 then updates
			// again with those two.
			resourceListAll.addAll(resourceFuncList);
			// While nothing is selected yet, each resource the role holds under the collected leaf
			// modules is unlinked one by one.
			if(resourceListAll.size()<=0)
			{
				List allviewListOfResources = new ArrayList();
				for (int k = 0; k < leafModuleList.size(); k++) {
					Module subModule = (Module) leafModuleList.get(k);
					String subModuleId = subModule.getModuleId();
					List resourcesOfFunction = getRoleResourceDomain().getReourcesOfModuleAndRole(subModuleId, roleId);
					allviewListOfResources.addAll(resourcesOfFunction);
				}
				if(allviewListOfResources.size()>0)
				{
					for (int i = 0; i < allviewListOfResources.size(); i++) {
						Resource resource = (Resource) allviewListOfResources.get(i);
						String resourceId = resource.getResourceId();
						getRoleResourcesService().delete(roleId, resourceId);
					}
				}
			}
			else
			{
				// moduleId is passed as received, so it may be "root".
				getRoleResourcesService().updateRoleResource(moduleId,roleId,resourceListAll);
			}
		}
		// The success view is returned whichever branch ran.
		return "roleResourceView.success";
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

    public void setFunctionService(IFunctionService functionsService) {
        this.functionService = functionsService;
    }

    public IResourcesService getResourcesService() {
        return resourcesService;
    }

    public void setResourcesService(IResourcesService resourcesService) {
        this.resourcesService = resourcesService;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();

        if (getModuleService() == null) {
            throw new RuntimeException("ModuleServiceCmd配置错误,属性moduleService不能为空!");
        }
        if (getFunctionService() == null) {
            throw new RuntimeException("FunctionCmd配置错误,属性functionService不能为空!");
        }
        if (getResourcesService() == null) {
            throw new RuntimeException("ResourcesCmd配置错误,属性resourcesService不能为空!");
        }

        if (getResTypeDomain() == null) {
            throw new RuntimeException("ResourcesCmd配置错误,属性resTypeDomain不能为空!");
        }
        if (getRoleResourceDomain() == null) {
            throw new RuntimeException("ResourcesCmd配置错误,属性roleResourceDomain不能为空!");
        }
        if (getRoleResourcesService() == null) {
            throw new RuntimeException("ResourcesCmd配置错误,属性roleResourcesService不能为空!");
        }
    }
	public IResType getResTypeDomain() {
		return resTypeDomain;
	}
	public void setResTypeDomain(IResType resTypeDomain) {
		this.resTypeDomain = resTypeDomain;
	}
	public IRoleResourceService getRoleResourcesService() {
		return roleResourcesService;
	}
	public void setRoleResourcesService(IRoleResourceService roleResourcesService) {
		this.roleResourcesService = roleResourcesService;
	}
	public IRoleResources getRoleResourceDomain() {
		return roleResourceDomain;
	}
	public void setRoleResourceDomain(IRoleResources roleResourceDomain) {
		this.roleResourceDomain = roleResourceDomain;
	}
}
