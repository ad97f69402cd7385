/*
 * Lets an administrator browse and change which resources a role holds. getRoot and getNode build
 * a tree that expands on demand. It starts from one fixed root, then shows top-level modules with
 * ids ending ",M", then sub-modules or functions with ids ending ",F", then resources with ids
 * ending ",R". Each level is handed to the page as a list of maps in the request attribute
 * "functree". insert, insertContinue, delete and updateTRoleResource add or remove role–resource
 * links through troleOptsService, which must be injected. The other services are fetched from
 * ComponentFactory when the object is built.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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
import net.privatra.bsp.permit.pap.domain.support.ResType;
import net.privatra.bsp.permit.pap.service.IFunctionService;
import net.privatra.bsp.permit.pap.service.IModuleService;
import net.privatra.bsp.permit.pap.service.IResourcesService;
import net.privatra.bsp.permit.pap.service.ITroleOptsService;
import net.privatra.bsp.permit.pap.view.FunctionView;
import net.privatra.bsp.permit.pap.view.ModuleView;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.bsp.permit.pap.view.TRoleOptsView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.util.StringUtils;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 角色该角色拥有哪些业务权限的处理类。
 * 
 * <p>
 * 方法列表：
 * <ul>
 * <li>{@link #getRoot(HttpServletRequest, HttpServletResponse, IErrorHandler, IMessageHandler, ViewHelper)}</li>
 * <li>{@link #getNode(HttpServletRequest, HttpServletResponse, IErrorHandler, IMessageHandler, ViewHelper)}</li>
 * <li>{@link #getRoot(HttpServletRequest,String)}</li>
 * <li>{@link #getChild(HttpServletRequest, String, String)}</li>
 * <li>{@link #getImagePath(HttpServletRequest, int)}</li>
 * <li>{@link #changeImgForList(HttpServletRequest, List)}</li>
 * <li>{@link #insertContinue(HttpServletRequest, HttpServletResponse, IErrorHandler, IMessageHandler, ViewHelper)}</li>
 * <li>{@link #delete(HttpServletRequest, HttpServletResponse, IErrorHandler, IMessageHandler, ViewHelper)}</li>
 * <li>{@link #updateTRoleResource(HttpServletRequest, HttpServletResponse, IErrorHandler, IMessageHandler, ViewHelper)}</li>
 * <li>{@link #afterPropertiesSet()}</li>
 * </ul>
 */
public class TroleOptsCmd extends MultiCommand {
	private static final long serialVersionUID = 3257001077244508217L;

	/**
	 * 日志管理器。
	 */
	private static Log log = LogFactory.getLog(TroleOptsCmd.class);

	/**
	 * 业务模块服务。
	 */
	private IModuleService moduleService = (IModuleService) ComponentFactory
			.getBean("moduleService");

	/**
	 * 业务模块对应业务授权服务。
	 */
	private IFunctionService functionService = (IFunctionService) ComponentFactory
			.getBean("functionService");

	/**
	 * 资源服务
	 */
	private IResourcesService resourcesService = (IResourcesService) ComponentFactory
	.getBean("resourcesService");

	/**
	 * 资源类型服务
	 */
	private IResType resTypeDomain = (IResType) ComponentFactory
	.getBean("resTypeDomain");

	/**
	 * 角色—业务权资源关联服务。
	 */
	private ITroleOptsService troleOptsService = null;

	/**
	 * 模型业务模块领域服务
	 */
	private IModule moduleDomain = (IModule) ComponentFactory
			.getBean("moduleDomain");

	public IModule getModuleDomain() {
		return moduleDomain;
	}

	/**
	 * Replaces the moduleDomain bean fetched at construction; updateTRoleResource reads it through
	 * the getter, so an injected value takes effect there.
	 */
	public void setModuleDomain(IModule moduleDomain) {
		this.moduleDomain = moduleDomain;
	}
	


	/**
	 * 查询父节点的控制方法。
	 * <p>
	 * 使用参数：<br>
	 * <ul>
	 * <li>角色编号:roleId</li>
	 * <li>更新标志:update</li>
	 * </ul>
	 * 
	 * @param req
	 *            请求。
	 * @param rep
	 *            回复。
	 * @param errorHandler
	 *            错误管理器。
	 * @param messageHandler
	 *            消息管理器。
	 * @param viewHelper
	 *            页面数据处理器。
	 * @return 跳转路径。
	 */
	public String getRoot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
		// The User holds only the current login's user id, and its role list is read from that
		// object; the list can be null, which the check below allows for.
		String userId = GetBspInfo.getBspInfo().getUserId();
		User loginUser = new User();
		loginUser.setUserId(userId);
		
		List userRolesList = loginUser.getUserRoles();
		UserRole superadminRole = new UserRole();
		// These UserRole objects carry only a role id, so the contains checks below match by
		// whatever UserRole.equals compares.
		UserRole sysadminRole = new UserRole();
		
		String superadminRoleStr = ((IGlobal)ComponentFactory.getBean("globalDomain")).getGlobal().getSuperadminRole();
		String sysadminRoleStr = ((IGlobal)ComponentFactory.getBean("globalDomain")).getGlobal().getSysadminRole();
		superadminRole.setRoleId(superadminRoleStr);
		sysadminRole.setRoleId(sysadminRoleStr);
		// Holding either the superadmin or the sysadmin role sets the flag to "1"; a null role
		// list or neither role gives "0".
		if(userRolesList!=null&&(userRolesList.contains(superadminRole)||userRolesList.contains(sysadminRole))){
			req.setAttribute("isSuperadmin", "1");
		}else{
			req.setAttribute("isSuperadmin", "0");
		}
		
		
		// One fixed node with id "root" that is not a leaf; when the page expands it, getNode sees
		// "root" and loads the role's top-level modules.
		HashMap map = new HashMap();
		String  roleId = req.getParameter("roleId");
		String  update = req.getParameter("update");
		map.put("objectId", "root");
		map.put("isLeaf", "0");
		map.put("perImgSrc", getImagePath(req, 1));
		map.put("objectName", "功能模块列表");
		List list = new ArrayList();
		list.add(map);
		req.setAttribute("functree", list);
		req.setAttribute("roleId", roleId);
		req.setAttribute("update", update);
		return "troleOptsView.root";
	}

	/**
	 * 查询子节点的控制方法。
	 * <p>
	 * 使用参数：<br>
	 * <ul>
	 * <li>节点编号:objectId</li>
	 * <li>角色编号:roleId</li>
	 * </ul>
	 * 
	 * @param req
	 *            请求。
	 * @param rep
	 *            回复。
	 * @param errorHandler
	 *            错误管理器。
	 * @param messageHandler
	 *            消息管理器。
	 * @param viewHelper
	 *            页面数据处理器。
	 * @return 跳转路径。
	 */
	public String getNode(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String objectId = req.getParameter("objectId");
		String  roleId = req.getParameter("roleId");
		List list = new ArrayList();
		// "root" lists top-level modules; any other id is an "id,type" pair decoded by getChild.
		if (objectId.equals("root")) {
			list = getRoot(req,roleId);
		} else {
			list = getChild(req, objectId,roleId);
		}
		req.setAttribute("functree", list);
		return "troleOptsView.node";
	}

	/**
	 * 查看根节点的方法。
	 * 
	 * @param req
	 *            请求对象。
	 * @param roleId
	 *            角色编号。
	 * @return 查询结果列表。
	 */
	public List getRoot(HttpServletRequest req ,String  roleId) {
		// 定义返回结果
		List tree = new ArrayList();

		// 默认查询模块是空,即查询根模块。
		List list = getModuleService().getTopModelListOfTRole(roleId);

		// 整理数据
		for (int i = 0; i < list.size(); i++) {
			// 获取业务模块
			ModuleView businessModule = (ModuleView) list.get(i);
			// 定义HashMap
			HashMap map = new HashMap();
			// 业务节点不同点在于后面有个“,M”
			map.put("objectId", businessModule.getModuleId() + ",M");
			// Every top-level module is marked non-leaf, so each can be expanded whatever its real
			// depth.
			map.put("isLeaf", "0");
			map.put("objectName", businessModule.getModuleName());
			map.put("perImgSrc", getImagePath(req, 1));
			// 添加到列表中
			tree.add(map);
		}

		// 返回数据
		return tree;
	}

	/**
	 * 查看子节点的方法。
	 * 
	 * @param req
	 *            请求对象。
	 * @param objectId
	 *            对象编号，实际为关联关系。
	 * @param roleId
	 *            角色编号。
	 * @return 查询结果列表。
	 */
	public List getChild(HttpServletRequest req, String objectId,String  roleId) {
		// 节点必须存在
		if (objectId == null || objectId.equals("")) {
			// A null or empty id is rejected with an unchecked exception, so the tree cannot ask
			// for children of nothing.
			throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
		}
		// 定义返回结果
		List tree = new ArrayList();

		// 拆分后面参数
		StringTokenizer st = new StringTokenizer(objectId, ",");
		// For example "M01,M" splits into ["M01", "M"]: the id and then the node type letter.
		List list = new ArrayList();

		while (st.hasMoreTokens()) {
			list.add(st.nextToken());
		}

		// 节点正常
		if (list.size() == 2) {
			// 获取模块编号
			String value = (String) list.get(0);
			// 模块类型
			String type = (String) list.get(1);
			// A module node expands into functions when it is a leaf module, and into sub-modules
			// otherwise.
			if (type.equals("M")) {

				// 获取模块层次结构
				ModuleView view = getModuleService().getModulesView(value);

				// "1" marks a leaf module, the only kind whose children are functions.
				if (view.getIsLeaf().equals("1")) {
					// 查询模块下授权列表
					List tempList = getFunctionService()
							.getFunctionListOfBusinessModelAndTRoleId(value,
									roleId);
					// 整理数据

					for (int i = 0; i < tempList.size(); i++) {
						// 获取对应授权
						FunctionView functionView = (FunctionView) tempList
								.get(i);
						// 定义HashMap
						HashMap map = new HashMap(); 
						// 授权节点编号后缀加“,F”
						map.put("objectId", functionView.getFunctionId() + ",F");
						// 这里为了错误的方法中节点属性获取是否为叶子节点,所以不需要算上业务授权的形式
						map.put("isLeaf", "0");
						// Function nodes are also marked non-leaf so the page lets them expand
						// into their resources.
						map.put("objectName", functionView.getFunctionName());
						map.put("perImgSrc", getImagePath(req, 2));
						// 添加到列表中
						tree.add(map);
					}
				} else {

					List tempList = moduleService.getSubModelListOfTRole(value,roleId);

					for (int i = 0; i < tempList.size(); i++) {
						ModuleView businessModule = (ModuleView) tempList
								.get(i);
						// 定义HashMap
						HashMap map = new HashMap();
						// 业务节点不同点在于后面有个“,M”
						map.put("objectId", businessModule.getModuleId() + ",M");
						// Unlike top-level modules, sub-modules pass on their real leaf flag.
						map.put("isLeaf", businessModule.getIsLeaf());
						map.put("objectName", businessModule.getModuleName());
						map.put("perImgSrc", getImagePath(req, 1));
						// 添加到列表中
						tree.add(map);
					}

				}
			}
			// A function node expands into the resources of that function for this role; resource
			// nodes get no isLeaf key and show the alias.
			if (type.equals("F")) {
				// 查询授权下面资源列表
				List tempList = resourcesService.getResourcesOfFunctionAndTRoleId(value,roleId);
				for (int i = 0; i < tempList.size(); i++) {
					// 获取对应资源
					ResourcesView view = (ResourcesView) tempList.get(i);
					// 定义HashMap
					HashMap map = new HashMap();
					// 资源节点编号后缀加“,R”
					map.put("objectId", view.getResourceId() + ",R");
					map.put("objectName", view.getResourceAlias());
					map.put("perImgSrc", getImagePath(req, 3));
					// 添加到列表中
					tree.add(map);
				}
			}

		}
		// An id that does not split into exactly two tokens, or has a type other than M or F (such
		// as a resource "R"), gives an empty list.
		return tree;
	}

	/**
	 * 获取对应类型的节点图标。
	 * 
	 * @param req
	 *            请求对象。
	 * @param type
	 *            类型值：1 模块，2 授权，3 资源，其他为包。
	 * @return 节点图片路径。
	 */
	public final String getImagePath(HttpServletRequest req, int type) {
		// 查询出的节点类型为int类型
		String file = null;
		// 1 is a module, 2 a function and 3 a resource. Both 4 and any other value use the package
		// image, so unknown types still get an icon.
		switch (type) {
		case 1:
			file = Global.getString("web.taglib.seltree.moduleimg");
			break;
		case 2:
			file = Global.getString("web.taglib.seltree.functionimg");
			break;
		case 3:
			file = Global.getString("web.taglib.seltree.resourceimg");
			break;
		case 4:
			file = Global.getString("web.taglib.seltree.packageimg");
			break;
		default:
			file = Global.getString("web.taglib.seltree.packageimg");
		}
		// The configured file name is turned into an image path for the request's skin by
		// SkinUtils.
		return SkinUtils.getImage(req, file);
	}

	/**
	 * 修改树的图片。
	 * 
	 * @param req
	 *            请求对象。
	 * @param list
	 *            从数据库中取出的初始化数据。
	 */
	public final void changeImgForList(HttpServletRequest req, List list) {
		// 获取列表大小
		int size = list.size();
		// Overwrites perImgSrc in place on each map, based on its "nodeType" entry.
		for (int i = 0; i < size; i++) {
			// 获取Map
			Map map = (Map) list.get(i);
			// 获取类型
			String nodeType = (String) map.get("nodeType");
			// A missing or empty type becomes 4, the package icon. Text that is not a number makes
			// Integer.parseInt throw NumberFormatException.
			if (nodeType == null || "".equals(nodeType)) {
				// 根据业务设计为默认的类型
				nodeType = "4";
			}
			// 修改节点的指向。
			map.put("perImgSrc", getImagePath(req, Integer.parseInt(nodeType)));
		}
	}

	/**
	 * 由该角色添加业务权限
	 * 
	 * 
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// 获取角色编号
		String tRoleId = req.getParameter("tRoleId");
		// The role and template ids are passed on as request attributes so the form page can send
		// them back with the submit.
		req.setAttribute("tRoleId", tRoleId);
		// 获取模版编号
		String tempId = req.getParameter("templateId");
		req.setAttribute("templateId", tempId);
		
		// 准备数据
		TRoleOptsView vi = new TRoleOptsView();
		vi.setRoleId(tRoleId);
		// Seeds the form with an empty view that already carries the role id.
		viewHelper.setView(vi);
		
		return "troleOptsView.forinsert";
	}

	/**
	 * 由该角色添加业务权限
	 * 
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// 获取模版编号
		String tempId = req.getParameter("templateId");
		req.setAttribute("templateId", tempId);
		//获取角色编号
		String tRoleId = req.getParameter("tRoleId");
		req.setAttribute("tRoleId", tRoleId);
		
		String resourcesIds = req.getParameter("resourcesId");
		
		// With no resourcesId parameter, or an empty one, nothing is inserted and the detail view
		// is returned.
		if(resourcesIds!= null && !resourcesIds.equals("")) {
			
			// For example "R1,a,R2,b,R1,c" splits into six items; keeping indices 0, 2 and 4 gives
			// R1, R2 and R1, and the set reduces these to {R1, R2}.
			List tempResources = format(resourcesIds,",");
			// 只取偶数位置上的资源编号并去重
			HashSet hashSet = new HashSet();
			for(int i=0;i<tempResources.size();i=i+2) {
				hashSet.add(tempResources.get(i));
			}
			List resources = new ArrayList();
			// The HashSet defines no order, so the resources are inserted in no fixed sequence.
			resources.addAll(hashSet);
			
			try {
				for(int i = 0;i<resources.size();i++)
				{
					TRoleOptsView viewin = new TRoleOptsView();
					viewin.setResourceId((String)resources.get(i));
					viewin.setRoleId(tRoleId);							
					// Each insert replaces the view, so the detail page sees only the result of
					// the last insert.
					viewHelper.setView(getTroleOptsService().insertTroleOpts(viewin));
				}
				
				return "troleOptsView.detail";
			}catch (Exception e) {
				// The exception text goes both to the request attribute and to the message handler
				// before the error view is shown; the loop stops at the first failure.
				req.setAttribute("message",e.getMessage());
				messageHandler.addMessage("message",new Message("message",e.getMessage()));
				return "troleOptsView.error";
			}						
		}
		return "troleOptsView.detail";
	}

	/***
	 * 根据符号对字符串进行切分
	 * 
	 * @param text
	 *            待切分的字符串。
	 * @param separator
	 *            分隔符。
	 * @return 切分后的列表。
	 */
	public List format(String text, String separator) {
		// Splits on every occurrence and keeps empty items: "a,,b" gives ["a", "", "b"], "a,"
		// gives ["a", ""], and "" gives an empty list.
		int start = 0;
		int end = 0;
		List arr = new ArrayList();
		while ((end = text.indexOf(separator, start)) != -1) {
			arr.add(text.substring(start, end));
			// Steps past the separator by one character, matching the single-character separators
			// passed in this class.
			start = end + 1;
		}
		if (text.length() != 0) {
			arr.add(text.substring(start));
		}
		return arr;
	}

	/**
	 * 由该角色添加业务权限
	 * 
	 */
	public String insertContinue(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// 获取新数据
		TRoleOptsView viewin = (TRoleOptsView) viewHelper.getView();
		// 添加
		getTroleOptsService().insertTroleOpts(viewin);
		// The view bound from the form is stored first. The page then returns to the insert form
		// with a fresh view for the same role, so more entries can be added in a row.
		String tRoleId = req.getParameter("tRoleId");
		req.setAttribute("tRoleId", tRoleId);
		// 获取模版编号
		String tempId = req.getParameter("templateId");
		req.setAttribute("templateId", tempId);

		//准备数据
		TRoleOptsView vi = new TRoleOptsView();
		vi.setRoleId(tRoleId);
		viewHelper.setView(vi);
		return "troleOptsView.forinsert";
	}

	/***
	 * 由角色删除业务权限
	 * 
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// 获取模版编号
		String tempId = req.getParameter("templateId");
		req.setAttribute("templateId", tempId);
		// 获取角色编号
		String tRoleId = req.getParameter("tRoleId");
		req.setAttribute("tRoleId", tRoleId);
		// Each primaryKey value has the form "roleId:resourceId". The role id comes from the key
		// itself, not from tRoleId. If the parameter is absent, the loop does not run.
		String[] delPK = req.getParameterValues("primaryKey");
		String[] parts = null;
		for (int i = 0; delPK != null && i < delPK.length; i++) {
			parts = StringUtils.split(delPK[i], ":");
			String roleId = parts[0];
			// Items after the second part are ignored; a value with no ":" gives no second part to
			// read.
			String resourceId = parts[1];
			getTroleOptsService().deleteTroleOpts(roleId, resourceId);
		}
		return "troleOptsViewChain.success";
	}
	
	/**
	 * 修改角色对应的资源信息。
	 * <P>
	 * 使用参数：<br>
	 * <ul>
	 * <li>moduleId:moduleId 业务模块编号</li>
	 * <li>roleId:roleId 角色编号</li>
	 * </ul>
	 * 
	 * @param req
	 *            请求。
	 * @param rep
	 *            回复。
	 * @param errorHandler
	 *            错误管理器。
	 * @param messageHandler
	 *            消息管理器。
	 * @param viewHelper
	 *            页面数据处理器。
	 * @return 跳转路径。
	 */
	public String updateTRoleResource(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// 获取角色编号,
		String roleId = req.getParameter("roleId");
		
		//获取业务模块编号,
		String moduleId = req.getParameter("moduleId");
		
		List leafModuleList = new ArrayList();
		List allModuleList = new ArrayList();

		// For "root", the top-level modules are sorted into leaf modules and modules that still
		// have to be walked.
		if (moduleId.equals("root")) {			
			List topModuleList = this.getModuleDomain().getTopModelList();
			for (int m = 0; m < topModuleList.size(); m++) {				
				Module subModule = (Module) topModuleList.get(m);				
				if (this.getModuleDomain().get(subModule.getModuleId()).getIsLeaf().equals("1")) {
					leafModuleList.add(subModule);
				} else {
					allModuleList.add(subModule);
				}
			}

		} else {
			// For a single module, it is the starting point of the walk. Below, it is either taken
			// as the only leaf or walked.
			allModuleList.add(this.getModuleDomain().get(moduleId));
		}

		if (!moduleId.equals("root")) {							
			if (this.getModuleDomain().get(moduleId).getIsLeaf().equals("1")) {
				leafModuleList.add(this.getModuleDomain().get(moduleId));
			}
			else {
				// allModuleList grows while this loop runs and size() is read on each pass, so the
				// whole subtree is walked breadth-first. For example, if A holds leaf B and
				// non-leaf C, and C holds leaf D: visiting A gives leaves [B] and adds C; visiting
				// C gives leaves [B, D].
				for (int i = 0; i < allModuleList.size(); i++) {				
					Module subModule = (Module) allModuleList.get(i);					
					String subModuleId = subModule.getModuleId();					
					List subModuleList = this.getModuleDomain().getSubModelListOfModel(subModuleId);					
					for (int v = 0; v < subModuleList.size(); v++) {
						
						Module subModules = (Module) subModuleList.get(v);						
						String subModuleIds = subModules.getModuleId();						
						if (this.getModuleDomain().get(subModuleIds).getIsLeaf().equals("1")) {
							leafModuleList.add(subModules);
						}						
						else {
							allModuleList.add(subModules);
						}
					}
				}
			}
		}
		else {
			// Same breadth-first walk, starting from every non-leaf top-level module.
			for (int i = 0; i < allModuleList.size(); i++) {				
				Module subModule = (Module) allModuleList.get(i);				
				String subModuleId = subModule.getModuleId();					
				List subModuleList = this.getModuleDomain().getSubModelListOfModel(subModuleId);				
				for (int v = 0; v < subModuleList.size(); v++) {
					Module subModules = (Module) subModuleList.get(v);						
					String subModuleIds = subModules.getModuleId();						
					if (this.getModuleDomain().get(subModuleIds).getIsLeaf().equals("1")) {
						leafModuleList.add(subModules);
					}					
					else {
						allModuleList.add(subModules);
					}
				}
			}
		}
		
		// Every resource type is matched against a request parameter named by its type id. The
		// parameter's values are function ids, and the resources of each function and that type
		// are collected.
		List resTypeList = this.getResTypeDomain().getResTypeList();	
		List resourceListAll = new ArrayList();
		String[] params = null;		
		for (int j = 0; j < resTypeList.size(); j++) {
			ResType resType = (ResType) resTypeList.get(j);
			List resourceFuncList = new ArrayList();				
			params = req.getParameterValues(resType.getResTypeId());											
			
			if (params!=null) {
				
				for (int k = 0; k < params.length; k++) {
					List resourceList = this.getResourcesService().getResourcesOfFunctionAndResType(params[k],
							resType.getResTypeId());					
					resourceFuncList.addAll(resourceList);
					
				}
			}
			// resourceListAll is not reset between types, so on pass j it holds the resources for
			// types 0 through j.
			resourceListAll.addAll(resourceFuncList);								 
		
			// Once any type has added resources, this and every later pass call
			// updateTRoleResource again with the larger list. Only passes before that reach the
			// else branch, which removes the role's resources under all collected leaf modules.
			if (resourceListAll.size() > 0) {							
				getTroleOptsService().updateTRoleResource(moduleId,roleId, resourceListAll);
					
			}
			else {
				List allviewListOfResources = new ArrayList();						
				for (int k = 0; k < leafModuleList.size(); k++) {					
					Module subModule = (Module) leafModuleList.get(k);					
					String subModuleId = subModule.getModuleId();						
					// Looks up the resources this role holds in each leaf module, so each one can
					// be deleted by role and resource id below.
					List resourcesOfFunction = getTroleOptsService().getReourcesOfModuleAndTRole(subModuleId, roleId);
					allviewListOfResources.addAll(resourcesOfFunction);
				}
				if (allviewListOfResources.size() > 0) {
					for (int i = 0; i < allviewListOfResources.size(); i++) {
						Resource resource = (Resource) allviewListOfResources.get(i);
						String resourceId = resource.getResourceId();
						getTroleOptsService().deleteTroleOpts(roleId, resourceId);
					}
				}						
			}	
		}
		return "troleOptsView.success";
	}

	/**
	 * 完成对象配置。
	 * 
	 * @throws Exception
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		// The parent setup runs first. troleOptsService has no ComponentFactory default, so
		// configuration must inject it or setup fails here.
		super.afterPropertiesSet();
		if (this.getTroleOptsService() == null) {
			throw new RuntimeException("TroleOptsCmd配置错误,属性troleOptsService不能为空!");
		}
	}

	public ITroleOptsService getTroleOptsService() {
		return troleOptsService;
	}

	/**
	 * Set by configuration before afterPropertiesSet runs; every insert, delete and update goes
	 * through this service.
	 */
	public void setTroleOptsService(ITroleOptsService troleOptsService) {
		this.troleOptsService = troleOptsService;
	}

	public IFunctionService getFunctionService() {
		return functionService;
	}

	public IModuleService getModuleService() {
		return moduleService;
	}
	
	public IResourcesService getResourcesService() {
		return resourcesService;
	}

	/**
	 * This setter and the two below replace the beans fetched from ComponentFactory when the
	 * object was built; the tree methods and updateTRoleResource then use the injected services.
	 */
	public void setFunctionService(IFunctionService service) {
		this.functionService = service;
	}

	public void setModuleService(IModuleService service) {
		this.moduleService = service;
	}	

	public void setResourcesService(IResourcesService service) {
		this.resourcesService = service;
	}

	public IResType getResTypeDomain() {
		return resTypeDomain;
	}

	/**
	 * Replaces the resTypeDomain bean; updateTRoleResource reads the list of resource types
	 * through it.
	 */
	public void setResTypeDomain(IResType resTypeDomain) {
		this.resTypeDomain = resTypeDomain;
	}


}
