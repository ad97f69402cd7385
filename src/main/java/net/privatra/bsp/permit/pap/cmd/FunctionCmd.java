/*
 * Serves the web actions that maintain functions inside the business-module hierarchy, and builds
 * the selection trees used on function-help, role-permission and user-permission pages. Each
 * handler reads request parameters, calls the injected module, function and resource services, and
 * puts its result on the request before returning a view name; most results are a list of node
 * maps under "functree". A node's objectId is an id, a comma and a kind letter: M for module, F
 * for function, R for resource. An expand request sends that objectId back, and the handlers split
 * it to decide which service to query. changeImgForList then gives each node an icon path based on
 * its nodeType, and afterPropertiesSet refuses to run unless all seven collaborators were injected
 * through the setters.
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
import net.privatra.bsp.permit.pap.domain.IModule;
import net.privatra.bsp.permit.pap.domain.IResType;
import net.privatra.bsp.permit.pap.domain.IRoleResources;
import net.privatra.bsp.permit.pap.domain.ITRoleOpts;
import net.privatra.bsp.permit.pap.domain.support.ResType;
import net.privatra.bsp.permit.pap.service.IFunctionService;
import net.privatra.bsp.permit.pap.service.IModuleService;
import net.privatra.bsp.permit.pap.service.IResourcesService;
import net.privatra.bsp.permit.pap.view.FunctionView;
import net.privatra.bsp.permit.pap.view.ModuleView;
import net.privatra.bsp.permit.pap.view.ResTypeView;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.bsp.util.Constants;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;

/**
 * Every public handler shares the signature request, response, error handler, message handler,
 * view helper and returns a view name. The instance keeps no per-request state: working data lives
 * in locals and request attributes, and the fields hold only the injected collaborators.
 */
public class FunctionCmd extends MultiCommand {
	private static final long serialVersionUID = 3258690988045252146L;

	/**
	 * Module service that returns ModuleView objects. Every tree builder uses it to list top
	 * modules, sub-modules, and the modules a role or user does not yet hold.
	 */
	private IModuleService moduleService = null;

	/**
	 * Function service that lists functions per module (optionally filtered by user or role),
	 * loads single FunctionViews, and performs insert, update, delete, transfer and reordering.
	 */
	private IFunctionService functionService = null;

	/**
	 * Resource service that lists the resources of a function, the resources missing from a role,
	 * and per-type resource counts for the grid handlers.
	 */
	private IResourcesService resourcesService = null;

	/**
	 * Supplies the full list of resource types that query and queryTRoles compare each function
	 * against when they build their per-type flags.
	 */
	private IResType resTypeDomain = null;
	
	/**
	 * Read only by query, which asks it for the resource ids a role holds for one function.
	 */
	private IRoleResources roleResourceDomain = null;
	
	/**
	 * Read only by queryTRoles; it plays the role that roleResourceDomain plays in query, but for
	 * the TRole calls.
	 */
	private ITRoleOpts troleOptsDomain = null;

	/**
	 * Returns Module domain objects rather than views. query and queryTRoles use it to look
	 * modules up by id and to walk parent links up the hierarchy.
	 */
	private IModule moduleDomain = null;

	public IModule getModuleDomain() {
		return moduleDomain;
	}

	public void setModuleDomain(IModule moduleDomain) {
		this.moduleDomain = moduleDomain;
	}

	/**
	 * 内部使用，获取功能模块最顶层模块列表
	 * 
	 */
	public String getRoot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Builds the single synthetic root of the maintenance tree. Here isLeaf holds the string
		// root instead of 0, and isTreeLeaf 0 lets the node be expanded; getNode treats objectId
		// root as a request for the top modules.
		HashMap map = new HashMap();
		map.put("objectId", "root");
		map.put("isLeaf", "root");
		map.put("objectName", "功能模块列表");
		// 根节点是否为叶子节点
		map.put("isTreeLeaf", "0");
		List list = new ArrayList();
		list.add(map);
		// The root map has no nodeType, so changeImgForList gives it the module image.
		changeImgForList(req, list);
		req.setAttribute("functree", list);
		return "functionView.root";
	}

	/**
	 * 内部使用，获取可转移功能模块最顶层模块列表
	 * 
	 */
	public String getTransferRoot(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// The function being moved is kept and handed to the view together with the target-module
		// tree, so that the later transfer request has both ids.
		String functionId = req.getParameter("functionId");

		HashMap map = new HashMap();
		map.put("objectId", "root");
		map.put("isLeaf", "0");
		map.put("objectName", "功能模块列表");
		// 根节点是否为叶子节点
		map.put("isTreeLeaf", "0");
		List list = new ArrayList();
		list.add(map);
		changeImgForList(req, list);
		req.setAttribute("functree", list);
		req.setAttribute("functionId", functionId);
		return "functionView.transferRoot";
	}

	/**
	 * transfer方法描述:转移功能
	 * 
	 */
	public String transfer(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String functionId = req.getParameter("functionId");
		String toModuleId = req.getParameter("toModuleId");

		// Both parameters may arrive as tree objectIds, such as 12,F or 3,M. Only the first
		// comma-separated token of each is passed on, so 12,F becomes 12. A value that holds no
		// token makes nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(functionId, ",");
		StringTokenizer st1 = new StringTokenizer(toModuleId, ",");
		getFunctionService().transfer(st.nextToken(), st1.nextToken());

		req.setAttribute("refreshId", "root");
		// The function is reloaded by the same first token, this time taken with split, so the
		// detail page shows it after the move.
		String[] fId = functionId.split(",");
		FunctionView view = getFunctionService().getFunctionsView(fId[0]);
		viewHelper.setView(view);

		return "functionView.detail";
	}

	/**
	 * 内部使用，获取可转移最顶层模块下的节点列表
	 * 
	 */
	public String getTransferNode(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Lists the children of one module for the transfer-target tree. Only modules appear in
		// this tree. A leaf module is the only kind that can be picked, because functions sit
		// directly under leaf modules.
		String objectId = req.getParameter("objectId");
		List list = new ArrayList();
		if (!objectId.equals("root")) {

			if (objectId == null || objectId.equals("")) {
				throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
			}
			StringTokenizer st = new StringTokenizer(objectId, ",");
			List tokens = new ArrayList();
			while (st.hasMoreTokens()) {
				tokens.add(st.nextToken());
			}
			// Only the id token is used; the kind suffix is ignored because every node in this
			// tree is a module.
			String value = (String) tokens.get(0);
			// 构造业务模块列表
			List tempList = getModuleService()
					.getSubModelListOfModelWhitLeaf(value);
			for (int i = 0; i < tempList.size(); i++) {
				ModuleView businessModule = (ModuleView) tempList.get(i);
				HashMap map = new HashMap();
				map.put("objectId", businessModule.getModuleId() + ","
						+ "M");
				map.put("isLeaf", businessModule.getIsLeaf());
				map.put("objectName", businessModule.getModuleName());
				// 节点是否为叶子节点
				if (businessModule.getIsLeaf().equalsIgnoreCase("0")) {// 非叶子节点运行时需要
					map.put("isTreeLeaf", businessModule.getIsLeaf());
				} else {
					map.put("RadioData", businessModule.getModuleId());
				}
				list.add(map);
			}
		} else {
			// For the root, the top modules are listed with the same expandable-or-selectable rule
			// as sub-modules.
			List temp = getModuleService().getTopModelList();
			for (int i = 0; i < temp.size(); i++) {
				ModuleView businessModule = (ModuleView) temp.get(i);
				HashMap map = new HashMap();
				map.put("objectId", businessModule.getModuleId() + ","
						+ "M");
				map.put("isLeaf", businessModule.getIsLeaf());
				map.put("objectName", businessModule.getModuleName());
				// 节点是否为叶子节点
				if (businessModule.getIsLeaf().equalsIgnoreCase("0")) {// 非叶子节点运行时需要
					map.put("isTreeLeaf", businessModule.getIsLeaf());
				} else {
					map.put("RadioData", businessModule.getModuleId());
				}
				list.add(map);
			}
		}
		// Icons are added after the list is complete. None of these maps has a nodeType, so each
		// one gets the module image.
		changeImgForList(req, list);
		req.setAttribute("functree", list);
		return "functionView.transferNode";
	}

	/**
	 * getNode方法描述:展开功能选择树
	 * 
	 * 
	 */
	public String getNode(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String objectId = req.getParameter("objectId");
		List list = new ArrayList();

		// For root the top modules come from getCheckRoot; any other id goes to getCheckChild,
		// which splits it into id and kind.
		if (objectId.equals("root")) {// 得到根节点列表
			list = getCheckRoot(req);
		} else {// 得到某个节点的子节点列表
			list = getCheckChild(req, objectId);
		}
		changeImgForList(req, list);
		req.setAttribute("functree", list);
		return "functionView.node";
	}

	/**
	 * 得到基础资料功能选择树跟节点
	 * 
	 */
	public String getFunctionRootHelp(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Root for the single-choice function help tree. nodeValue carries the text to display,
		// and the matching expand handler, getFunctionNodeHelp, accepts parentId root.
		List tree = new ArrayList();
		HashMap map = new HashMap();
		map.put("objectId", "root");
		map.put("isLeaf", "0");
		map.put("objectName", "功能模块列表");
		map.put("nodeValue", "功能模块列表");
		map.put("isTreeLeaf", "0");
		tree.add(map);
		changeImgForList(req, tree);
		req.setAttribute("functree", tree);
		return "functionView.choicehelproot";
	}

	/**
	 * 
	 * 
	 * 得到基础资料功能选择树子节点选择
	 */
	public String getFunctionNodeHelp(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String parentId = req.getParameter("parentId");
		List tree = new ArrayList();
		// Every top module is made both radio-selectable (RadioData) and expandable, whether or
		// not it is a leaf.
		if (parentId.equals("root")) {// 得到根节点列表 顶层级业务模块列表
			List list = moduleService.getTopModelList();
			for (int i = 0; i < list.size(); i++) {
				ModuleView businessModule = (ModuleView) list.get(i);
				HashMap map = new HashMap();
				map.put("objectId", businessModule.getModuleId() + ","
						+ "M");
				map.put("RadioData", businessModule.getModuleId());
				map.put("isLeaf", "0");
				map.put("isTreeLeaf", "0");
				map.put("objectName", businessModule.getModuleName());
				map.put("nodeValue", businessModule.getModuleName());
				tree.add(map);
			}
		} else {
			if ((parentId == null) || (parentId.equals(""))) {
				throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
			}
			// parentId must look like id,kind. Both tokens are read, so a value without a comma
			// makes the second nextToken throw NoSuchElementException.
			StringTokenizer st = new StringTokenizer(parentId, ",");
			String value = st.nextToken();
			String suffix = st.nextToken();
			// Constants.noChildrenSub picks between two listings. When true, sub-modules come from
			// getSubModelListOfModelWhitLeaf and expandability follows each module's
			// getIsTreeLeaf. When false, getSubModelListOfModel is used and every child is marked
			// expandable. In both modes only an M parent is expanded; any other suffix yields an
			// empty list.
			if (Constants.noChildrenSub) {
				// 父节点id是业务模块Id
				if (suffix.equals("M")) {
					ModuleView view = moduleService.getModulesView(value);
					// A leaf module holds functions and a non-leaf module holds sub-modules, so
					// the parent's isLeaf decides which service is called.
					if (view.getIsLeaf().equals("1")) {// 如果父节点是叶子节点，得到子节点是功能列表
						List tempList = getFunctionService()
								.getFunctionListOfBusinessModel(value);
						for (int i = 0; i < tempList.size(); i++) {
							FunctionView functionView = (FunctionView) tempList
									.get(i);
							HashMap map = new HashMap();
							map.put("objectId", functionView.getFunctionId()
									+ "," + "F");
							map.put("isLeaf", "0");
							// A function can be expanded only when getHasResource is true.
							// nodeType 2 selects the function icon and RadioData makes the
							// function pickable.
							if (functionView.getHasResource()) {
								map.put("isTreeLeaf", "0");
							}
							map.put("objectName", functionView.getFunctionName());
							map.put("RadioData", functionView.getFunctionId());
							map.put("nodeValue", functionView.getFunctionName());
							map.put("nodeType", "2");
							tree.add(map);
						}
					} else {// 否则得到他的子节点是业务模块列表
						List tempList = moduleService
								.getSubModelListOfModelWhitLeaf(value);
						for (int i = 0; i < tempList.size(); i++) {
							ModuleView businessModule = (ModuleView) tempList
									.get(i);
							HashMap map = new HashMap();
							map
									.put("objectId", businessModule
											.getModuleId()
											+ "," + "M");
							map.put("RadioData", businessModule.getModuleId());
							map.put("isLeaf", "0");
							map.put("objectName", businessModule.getModuleName());
							map.put("nodeValue", businessModule.getModuleName());
							map.put("nodeType", "1");
							// getIsTreeLeaf true means the sub-module has nothing under it, so
							// isTreeLeaf is left unset and the node cannot be expanded.
							if (!businessModule.getIsTreeLeaf()) {// 非叶子节点运行时需要
								map.put("isTreeLeaf", "0");
							}
							tree.add(map);
						}
					}
				}
			} else {// 不加业务模块和功能的级别 取全部
				// 父节点id是业务模块Id
				if (suffix.equals("M")) {
					ModuleView view = moduleService.getModulesView(value);
					if (view.getIsLeaf().equals("1")) {// 如果父节点是叶子节点，得到子节点是功能列表
						List tempList = getFunctionService()
								.getFunctionListOfBusinessModel(value);
						for (int i = 0; i < tempList.size(); i++) {
							FunctionView functionView = (FunctionView) tempList
									.get(i);
							HashMap map = new HashMap();
							map.put("objectId", functionView.getFunctionId()
									+ "," + "F");
							map.put("RadioData", functionView.getFunctionId());
							map.put("isLeaf", "0");
							// Without the noChildrenSub restriction, every function is marked
							// expandable, whether or not it has resources.
							map.put("isTreeLeaf", "0");
							map.put("objectName", functionView.getFunctionName());
							map.put("nodeValue", functionView.getFunctionName());
							map.put("nodeType", "2");
							tree.add(map);
						}
					} else {// 否则得到他的子节点是业务模块列表
						List tempList = moduleService
								.getSubModelListOfModel(value);
						for (int i = 0; i < tempList.size(); i++) {
							ModuleView businessModule = (ModuleView) tempList
									.get(i);
							HashMap map = new HashMap();
							map
									.put("objectId", businessModule
											.getModuleId()
											+ "," + "M");
							map.put("RadioData", businessModule.getModuleId());
							map.put("isLeaf", "0");
							map.put("objectName", businessModule.getModuleName());
							map.put("nodeValue", businessModule.getModuleName());
							map.put("nodeType", "1");
							map.put("isTreeLeaf", "0");
							tree.add(map);
						}
					}
				}
			}
		}
		changeImgForList(req, tree);
		req.setAttribute("functree", tree);
		return "functionView.choicehelpnode";
	}

	/**
	 * 得到帮助角色的节点
	 * 
	 */
	public String getContextRoot(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Builds the single starting node of the role-permission tree. For root it is the
		// synthetic root; otherwise it is the module or function that parentId names, looked up so
		// the tree can start below the top. roleId, hasResource, isModule and isTRoles are only
		// echoed to the view.
		String parentId = req.getParameter("parentId");
		String roleId = req.getParameter("roleId");
		String hasResource = req.getParameter("hasResource");
		String isModule = req.getParameter("isModule");
		String isTRoles = req.getParameter("isTRoles"); // 添加功能资源显示tRoles资源
		List tree = new ArrayList();
		if ("root".equals(parentId)) {
			HashMap map = new HashMap();
			map.put("objectId", "root");
			map.put("isLeaf", "0");
			map.put("objectName", "功能模块列表");
			map.put("nodeValue", "功能模块列表");
			map.put("isTreeLeaf", "0");
			tree.add(map);
		} else {
			if ((parentId == null) || (parentId.equals(""))) {
				throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
			}
			StringTokenizer st = new StringTokenizer(parentId, ",");
			String value = st.nextToken();
			String suffix = st.nextToken();
			HashMap map = new HashMap();
			// The kind letter decides which service loads the node. A suffix other than M or F
			// leaves the map empty, but the map is still added to the tree.
			if (suffix.equals("M")) {
				ModuleView moduleView = moduleService.getModulesView(value);
				map.put("objectId", moduleView.getModuleId() + ","
						+ "M");
				map.put("isLeaf", "0");
				map.put("objectName", moduleView.getModuleName());
				map.put("nodeValue", moduleView.getModuleName());
				map.put("isTreeLeaf", "0");
			} else if (suffix.equals("F")) {
				FunctionView functionView = getFunctionService()
						.getFunctionsView(value);
				map.put("objectId", functionView.getFunctionId() + ","
						+ "F");
				map.put("isLeaf", "0");
				map.put("objectName", functionView.getFunctionName());
				map.put("nodeValue", functionView.getFunctionName());
				map.put("isTreeLeaf", "0");
			}
			tree.add(map);
		}
		changeImgForList(req, tree);
		req.setAttribute("functree", tree);
		req.setAttribute("parentId", parentId);
		req.setAttribute("roleId", roleId);
		req.setAttribute("hasResource", hasResource);
		req.setAttribute("isModule", isModule);
		req.setAttribute("isTRoles", isTRoles); // 添加功能资源显示tRoles资源
		return "functionView.checkcontextroot";
	}

	/**
	 * getContextNode方法描述:展开角色选择树
	 * 
	 * 
	 */
	public String getContextNode(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Expands the role-permission tree. Each branch pairs a listing with a NotInRole list for
		// the same parent and adds CheckData only for ids found in that list, so the only
		// checkable items are those the role does not yet hold.
		String parentId = req.getParameter("parentId");
		String roleId = req.getParameter("roleId");
		String hasResource = req.getParameter("hasResource");
		String isModule = req.getParameter("isModule");
		List tree = new ArrayList();
		if ("root".equals(parentId)) {// 得到根节点列表 顶层级业务模块列表
			List list = moduleService.getTopModelList();
			// At the root, the literal root is passed as the parent id when asking which modules
			// are missing from the role.
			List checkDataList = moduleService.getModuleListNotInRole(parentId,
					roleId);
			for (int i = 0; i < list.size(); i++) {
				ModuleView businessModule = (ModuleView) list.get(i);
				HashMap map = new HashMap();
				map.put("objectId", businessModule.getModuleId() + ","
						+ "M");
				map.put("isLeaf", "0");
				map.put("isTreeLeaf", "0");
				map.put("objectName", businessModule.getModuleName());
				map.put("nodeValue", businessModule.getModuleName());
				// Top modules become checkable only when isModule is 1, meaning the page selects
				// modules rather than functions or resources.
				if (isModule != null && isModule.equals("1")
						&& checkDataList.contains(businessModule.getModuleId()))
					map.put("CheckData", businessModule.getModuleId());
				tree.add(map);
			}
		} else {
			if ((parentId == null) || (parentId.equals(""))) {
				throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
			}
			StringTokenizer st = new StringTokenizer(parentId, ",");
			String value = st.nextToken();
			String suffix = st.nextToken();
			// With isModule 1 only modules are shown and the suffix is ignored. A leaf module
			// becomes a terminal node (isTreeLeaf null) that is checkable when it is missing from
			// the role. A non-leaf module is expandable, except under noChildrenSub, where a
			// module for which getSubModelListOfModelWhitLeaf returns nothing is also shown as
			// terminal.
			if (isModule != null && isModule.equals("1")) {// 只选择模块的情况
				List modulList = moduleService.getSubModelListOfModel(value);
				List checkDataList = moduleService.getModuleListNotInRole(
						value, roleId);
				for (int i = 0; i < modulList.size(); i++) {
					ModuleView module = (ModuleView) modulList.get(i);
					HashMap map = new HashMap();
					map.put("objectId", module.getModuleId() + ","
							+ "M");
					if (module.getIsLeaf().equals("1")) {
						map.put("isLeaf", "1");
						if (checkDataList.contains(module.getModuleId()))
							map.put("CheckData", module.getModuleId());
						map.put("isTreeLeaf", null);
					} else {
						if (Constants.noChildrenSub) {// 如果业务模块下面不允许有子业务模块，则需要判断是否有子业务模块
							List tempList = moduleService
									.getSubModelListOfModelWhitLeaf(module
											.getModuleId());
							if (tempList == null || tempList.size() == 0) {
								map.put("isTreeLeaf", null);
							} else {
								map.put("isTreeLeaf", "0");
							}
						} else {
							map.put("isTreeLeaf", "0");
						}
						map.put("isLeaf", "0");
					}
					map.put("objectName", module.getModuleName());
					map.put("nodeValue", module.getModuleName());
					map.put("nodeType", "1");
					tree.add(map);
				}
			} else {

				if (Constants.noChildrenSub) {// 模块和功能的级别有限制
					// 父节点id是业务模块Id
					if (suffix.equals("M")) {
						ModuleView view = moduleService.getModulesView(value);
						// Under noChildrenSub, a leaf parent lists its functions and a non-leaf
						// parent lists the sub-modules returned by getSubModelListOfModelWhitLeaf.
						if (view.getIsLeaf().equals("1")) {// 如果父节点是叶子节点，得到子节点是功能列表
							List tempList = getFunctionService()
									.getFunctionListOfBusinessModel(value);
							List checkDataList = getFunctionService()
									.getFunListInModuleNotInRole(value, roleId);
							for (int i = 0; i < tempList.size(); i++) {
								FunctionView functionView = (FunctionView) tempList
										.get(i);
								HashMap map = new HashMap();
								map.put("objectId", functionView
										.getFunctionId()
										+ "," + "F");
								// hasResource 1 makes resources the selectable level: a function
								// gets no CheckData and is expandable only if it has resources.
								// Any other value makes the function the terminal, checkable item.
								// This path calls equals on hasResource, so the parameter must be
								// present.
								if (hasResource.equals("1")) {
									map.put("isLeaf", "0");
									if (functionView.getHasResource()) {
										map.put("isTreeLeaf", "0");
									}
								} else {
									if (checkDataList.contains(functionView
											.getFunctionId()))
										map.put("CheckData", functionView
												.getFunctionId());
									map.put("isTreeLeaf", null);
								}
								map.put("objectName", functionView
										.getFunctionName());
								map.put("nodeValue", functionView
										.getFunctionName());
								map.put("nodeType", "2");
								tree.add(map);
							}
						} else {// 否则得到他的子节点是业务模块列表
							List tempList = moduleService
									.getSubModelListOfModelWhitLeaf(value);
							for (int i = 0; i < tempList.size(); i++) {
								ModuleView businessModule = (ModuleView) tempList
										.get(i);
								HashMap map = new HashMap();
								map
										.put("objectId", businessModule
												.getModuleId()
												+ ","
												+ "M");
								map.put("isLeaf", "0");
								map.put("objectName", businessModule
										.getModuleName());
								map.put("nodeValue", businessModule
										.getModuleName());
								map.put("nodeType", "1");
								// A sub-module is marked expandable only when getIsTreeLeaf
								// reports that it has children.
								if (!businessModule.getIsTreeLeaf()) {// 非叶子节点运行时需要
									map.put("isTreeLeaf", "0");
								}
								tree.add(map);
							}
						}
					} else if (suffix.equals("F")) {// 父节点id是功能Id
						// An F parent lists that function's resources. nodeType 3 selects the
						// resource icon, and CheckData marks the resources missing from the role.
						List tempList = getResourcesService()
								.getResourcesOfFunction(value);
						List checkDataList = getResourcesService()
								.getResourcesOfFunNotInRole(value, roleId);
						for (int i = 0; i < tempList.size(); i++) {
							ResourcesView view = (ResourcesView) tempList
									.get(i);
							HashMap map = new HashMap();
							map.put("objectId", view.getResourceId() + ","
									+ "R");
							map.put("objectName", view.getResourceAlias());
							if (checkDataList.contains(view.getResourceId()))
								map.put("CheckData", view.getResourceId());
							map.put("nodeValue", view.getResourceAlias());
							map.put("nodeType", "3");
							tree.add(map);
						}
					}
				} else {// 不限制模块和功能的级别
					// 父节点id是业务模块Id
					if (suffix.equals("M")) {
						ModuleView view = moduleService.getModulesView(value);
						if (view.getIsLeaf().equals("1")) {// 如果父节点是叶子节点，得到子节点是功能列表
							List tempList = getFunctionService()
									.getFunctionListOfBusinessModel(value);
							List checkDataList = getFunctionService()
									.getFunListInModuleNotInRole(value, roleId);
							for (int i = 0; i < tempList.size(); i++) {
								FunctionView functionView = (FunctionView) tempList
										.get(i);
								HashMap map = new HashMap();
								map.put("objectId", functionView
										.getFunctionId()
										+ "," + "F");
								// Without noChildrenSub, a function is expandable whenever
								// hasResource is 1, with no check of getHasResource.
								if (hasResource.equals("1")) {
									map.put("isLeaf", "0");
									map.put("isTreeLeaf", "0");
								} else {
									if (checkDataList.contains(functionView
											.getFunctionId()))
										map.put("CheckData", functionView
												.getFunctionId());
									map.put("isTreeLeaf", null);
								}
								map.put("objectName", functionView
										.getFunctionName());
								map.put("nodeValue", functionView
										.getFunctionName());
								map.put("nodeType", "2");
								tree.add(map);
							}
						} else {// 否则得到他的子节点还是业务模块列表
							// Without the restriction, sub-modules come from
							// getSubModelListOfModel and every one is marked expandable.
							List tempList = moduleService
									.getSubModelListOfModel(value);
							for (int i = 0; i < tempList.size(); i++) {
								ModuleView businessModule = (ModuleView) tempList
										.get(i);
								HashMap map = new HashMap();
								map
										.put("objectId", businessModule
												.getModuleId()
												+ ","
												+ "M");
								map.put("isLeaf", "0");
								map.put("objectName", businessModule
										.getModuleName());
								map.put("nodeValue", businessModule
										.getModuleName());
								map.put("nodeType", "1");
								map.put("isTreeLeaf", "0");
								tree.add(map);
							}
						}
					} else if (suffix.equals("F")) {// 父节点id是功能Id
						List tempList = getResourcesService()
								.getResourcesOfFunction(value);
						List checkDataList = getResourcesService()
								.getResourcesOfFunNotInRole(value, roleId);
						for (int i = 0; i < tempList.size(); i++) {
							ResourcesView view = (ResourcesView) tempList
									.get(i);
							HashMap map = new HashMap();
							map.put("objectId", view.getResourceId() + ","
									+ "R");
							map.put("objectName", view.getResourceAlias());
							if (checkDataList.contains(view.getResourceId()))
								map.put("CheckData", view.getResourceId());
							map.put("nodeValue", view.getResourceAlias());
							// In this branch resources get nodeType 1, so changeImgForList assigns
							// them the module image rather than the resource image.
							map.put("nodeType", "1");
							tree.add(map);
						}
					}
				}
			}
		}
		changeImgForList(req, tree);
		req.setAttribute("functree", tree);
		return "functionView.checkcontextnode";
	}

	/**
	 * 得到帮助用户的节点
	 * 
	 */
	public String getContextRoot1(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Works like getContextRoot for the user-permission tree, but also echoes userId so that
		// getContextNode1 can filter by user.
		String parentId = req.getParameter("parentId");
		String userId = req.getParameter("userId");
		String roleId = req.getParameter("roleId");
		String hasResource = req.getParameter("hasResource");
		String isModule = req.getParameter("isModule");
		String isTRoles = req.getParameter("isTRoles");
		List tree = new ArrayList();
		if ("root".equals(parentId)) {
			HashMap map = new HashMap();
			map.put("objectId", "root");
			map.put("isLeaf", "0");
			map.put("objectName", "功能模块列表");
			map.put("nodeValue", "功能模块列表");
			map.put("isTreeLeaf", "0");
			tree.add(map);
		} else {
			if ((parentId == null) || (parentId.equals(""))) {
				throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
			}
			StringTokenizer st = new StringTokenizer(parentId, ",");
			String value = st.nextToken();
			String suffix = st.nextToken();
			HashMap map = new HashMap();
			if (suffix.equals("M")) {
				ModuleView moduleView = moduleService.getModulesView(value);
				map.put("objectId", moduleView.getModuleId() + ","
						+ "M");
				map.put("isLeaf", "0");
				map.put("objectName", moduleView.getModuleName());
				map.put("nodeValue", moduleView.getModuleName());
				map.put("isTreeLeaf", "0");
			} else if (suffix.equals("F")) {
				FunctionView functionView = getFunctionService()
						.getFunctionsView(value);
				map.put("objectId", functionView.getFunctionId() + ","
						+ "F");
				map.put("isLeaf", "0");
				map.put("objectName", functionView.getFunctionName());
				map.put("nodeValue", functionView.getFunctionName());
				map.put("isTreeLeaf", "0");
			}
			tree.add(map);
		}
		changeImgForList(req, tree);
		req.setAttribute("functree", tree);
		req.setAttribute("parentId", parentId);
		req.setAttribute("userId", userId);
		req.setAttribute("roleId", roleId);
		req.setAttribute("hasResource", hasResource);
		req.setAttribute("isModule", isModule);
		req.setAttribute("isTRoles", isTRoles);
		return "functionView.checkcontextroot1";
	}

	/**
	 * getContextNode1方法描述:展开功能树（用户权限维护用）
	 * 
	 * 
	 */
	public String getContextNode1(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Differs from getContextNode in that the listings are limited to the user through the
		// ...OfUser and ...AndUserId service calls. CheckData still comes from the role-based
		// NotInRole lists. The noChildrenSub switch is consulted only in the isModule 1 branch.
		String parentId = req.getParameter("parentId");
		String userId = req.getParameter("userId");
		String roleId = req.getParameter("roleId");
		String hasResource = req.getParameter("hasResource");
		String isModule = req.getParameter("isModule");
		List tree = new ArrayList();
		if ("root".equals(parentId)) {// 得到根节点列表 顶层级业务模块列表
			List list = moduleService.getTopModelListOfUser(userId);
			// The check list for the root is again requested with the literal parent id root, and
			// for roleId rather than userId.
			List checkDataList = moduleService.getModuleListNotInRole(parentId,
					roleId);
			for (int i = 0; i < list.size(); i++) {
				ModuleView businessModule = (ModuleView) list.get(i);
				HashMap map = new HashMap();
				map.put("objectId", businessModule.getModuleId() + ","
						+ "M");
				map.put("isLeaf", "0");
				map.put("isTreeLeaf", "0");
				map.put("objectName", businessModule.getModuleName());
				map.put("nodeValue", businessModule.getModuleName());
				if (isModule != null && isModule.equals("1")
						&& checkDataList.contains(businessModule.getModuleId()))
					map.put("CheckData", businessModule.getModuleId());
				tree.add(map);
			}
		} else {
			if ((parentId == null) || (parentId.equals(""))) {
				throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
			}
			StringTokenizer st = new StringTokenizer(parentId, ",");
			String value = st.nextToken();
			String suffix = st.nextToken();
			if (isModule != null && isModule.equals("1")) {
				// Sub-modules are limited to the user, but whether each one is checkable is
				// decided against the role.
				List modulList = moduleService.getSubModelListOfUser(value,
						userId);
				List checkDataList = moduleService.getModuleListNotInRole(
						value, roleId);
				for (int i = 0; i < modulList.size(); i++) {
					ModuleView module = (ModuleView) modulList.get(i);
					HashMap map = new HashMap();
					map.put("objectId", module.getModuleId() + ","
							+ "M");
					if (module.getIsLeaf().equals("1")) {
						map.put("isLeaf", "1");
						if (checkDataList.contains(module.getModuleId()))
							map.put("CheckData", module.getModuleId());
						map.put("isTreeLeaf", null);
					} else {
						if (Constants.noChildrenSub) {
							List tempList = moduleService
									.getSubModelListOfModelWhitLeaf(module
											.getModuleId());
							if (tempList == null || tempList.size() == 0) {
								map.put("isTreeLeaf", null);
							} else {
								map.put("isTreeLeaf", "0");
							}
						} else {
							map.put("isTreeLeaf", "0");
						}
						map.put("isLeaf", "0");
					}
					map.put("objectName", module.getModuleName());
					map.put("nodeValue", module.getModuleName());
					map.put("nodeType", "1");
					tree.add(map);
				}
			} else {
				// 父节点id是业务模块Id
				if (suffix.equals("M")) {
					ModuleView view = moduleService.getModulesView(value);
					if (view.getIsLeaf().equals("1")) {// 如果父节点是叶子节点，得到子节点是功能列表
						List tempList = getFunctionService()
								.getFunctionListOfBusinessModelAndUserId(value,
										userId);
						List checkDataList = getFunctionService()
								.getFunListInModuleNotInRole(value, roleId);
						for (int i = 0; i < tempList.size(); i++) {
							FunctionView functionView = (FunctionView) tempList
									.get(i);
							HashMap map = new HashMap();
							map.put("objectId", functionView.getFunctionId()
									+ "," + "F");
							// With hasResource 1, every function is made expandable, without
							// checking getHasResource.
							if (hasResource.equals("1")) {
								map.put("isLeaf", "0");
								map.put("isTreeLeaf", "0");
							} else {
								if (checkDataList.contains(functionView
										.getFunctionId()))
									map.put("CheckData", functionView
											.getFunctionId());
								map.put("isTreeLeaf", null);
							}
							map.put("objectName", functionView.getFunctionName());
							map.put("nodeValue", functionView.getFunctionName());
							map.put("nodeType", "2");
							tree.add(map);
						}
					} else {// 否则得到他的子节点是业务模块列表
						// Sub-modules of a non-leaf parent are limited to the user, and each one
						// is marked expandable.
						List tempList = moduleService.getSubModelListOfUser(
								value, userId);
						for (int i = 0; i < tempList.size(); i++) {
							ModuleView businessModule = (ModuleView) tempList
									.get(i);
							HashMap map = new HashMap();
							map
									.put("objectId", businessModule
											.getModuleId()
											+ "," + "M");
							map.put("isLeaf", "0");
							map.put("isTreeLeaf", "0");
							map.put("objectName", businessModule.getModuleName());
							map.put("nodeValue", businessModule.getModuleName());
							map.put("nodeType", "1");
							tree.add(map);
						}
					}
				} else if (suffix.equals("F")) {// 父节点id是功能Id
					// Resources are limited to the user. The checkable ones are those missing from
					// the role, and nodeType 3 gives them the resource icon.
					List tempList = getResourcesService()
							.getResourcesOfFunctionAndUserId(value, userId);
					List checkDataList = getResourcesService()
							.getResourcesOfFunNotInRole(value, roleId);
					for (int i = 0; i < tempList.size(); i++) {
						ResourcesView view = (ResourcesView) tempList.get(i);
						HashMap map = new HashMap();
						map.put("objectId", view.getResourceId() + ","
								+ "R");
						map.put("objectName", view.getResourceAlias());
						if (checkDataList.contains(view.getResourceId()))
							map.put("CheckData", view.getResourceId());
						map.put("nodeValue", view.getResourceAlias());
						map.put("nodeType", "3");
						tree.add(map);
					}
				}
			}
		}
		changeImgForList(req, tree);
		req.setAttribute("functree", tree);
		return "functionView.checkcontextnode1";
	}

	/**
	 * 得到权根节点列表
	 */
	public List getCheckRoot(HttpServletRequest req) {
		// Lists the top modules for the maintenance tree. isTreeLeaf copies isLeaf, so a non-leaf
		// module gets 0 (expandable) and a leaf module gets whatever its isLeaf holds.
		List tree = new ArrayList();

		// 顶层级业务模块列表
		List list = moduleService.getTopModelList();
		for (int i = 0; i < list.size(); i++) {
			ModuleView businessModule = (ModuleView) list.get(i);
			// 构造业务模块
			HashMap map = new HashMap();
			map.put("objectId", businessModule.getModuleId() + ","
					+ "M");
			map.put("isLeaf", businessModule.getIsLeaf());
			map.put("objectName", businessModule.getModuleName());
			// 非叶子节点运行时需要
			map.put("isTreeLeaf", businessModule.getIsLeaf());
			tree.add(map);
		}
		return tree;
	}

	/**
	 * 
	 * 得到子节点
	 */
	public List getCheckChild(HttpServletRequest req, String objectId) {
		// An empty or missing objectId is rejected. A valid id is split on commas, and only a
		// two-token id such as 7,M is expanded; any other shape returns an empty list.
		if ((objectId == null) || (objectId.equals(""))) {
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
			// noChildrenSub changes how children are listed. When it is true, functions carry the
			// isLeaf marker function, resources carry resource, and sub-modules are expandable
			// according to getIsTreeLeaf. When it is false, those markers are absent and every
			// sub-module is expandable.
			if (Constants.noChildrenSub) {
				// 父节点类型是模块
				if (type.equals("M")) {
					ModuleView view = moduleService.getModulesView(value);
					if (view.getIsLeaf().equals("1")) {// 如果父节点是叶子节点
						List tempList = getFunctionService()
								.getFunctionListOfBusinessModel(value);
						for (int i = 0; i < tempList.size(); i++) {
							FunctionView functionView = (FunctionView) tempList
									.get(i);
							HashMap map = new HashMap();
							map.put("objectId", functionView.getFunctionId()
									+ "," + "F");
							map.put("isLeaf", "function");
							map.put("isTreeLeaf", "0");
							map.put("objectName", functionView.getFunctionName());
							map.put("nodeType", "2");
							tree.add(map);
						}
					} else {// 否则得到他子节点
						List tempList = moduleService
								.getSubModelListOfModelWhitLeaf(value);
						for (int i = 0; i < tempList.size(); i++) {
							ModuleView businessModule = (ModuleView) tempList
									.get(i);
							HashMap map = new HashMap();
							map
									.put("objectId", businessModule
											.getModuleId()
											+ "," + "M");
							map.put("isLeaf", businessModule.getIsLeaf());
							map.put("objectName", businessModule.getModuleName());
							map.put("nodeType", "1");
							// 非叶子节点运行时需要
							if (!businessModule.getIsTreeLeaf()) {
								map.put("isTreeLeaf", "0");
							}
							tree.add(map);
						}
					}
				}
				// 父节点类型是功能
				if (type.equals("F")) {
					List tempList = resourcesService
							.getResourcesOfFunction(value);
					for (int i = 0; i < tempList.size(); i++) {
						ResourcesView view = (ResourcesView) tempList.get(i);
						HashMap map = new HashMap();
						map.put("objectId", view.getResourceId() + ","
								+ "R");
						map.put("objectName", view.getResourceAlias());
						map.put("isLeaf", "resource");
						map.put("nodeType", "3");
						tree.add(map);
					}
				}
			} else {
				// 父节点类型是模块
				if (type.equals("M")) {
					ModuleView view = moduleService.getModulesView(value);
					if (view.getIsLeaf().equals("1")) {// 如果父节点是叶子节点
						List tempList = getFunctionService()
								.getFunctionListOfBusinessModel(value);
						for (int i = 0; i < tempList.size(); i++) {
							FunctionView functionView = (FunctionView) tempList
									.get(i);
							HashMap map = new HashMap();
							map.put("objectId", functionView.getFunctionId()
									+ "," + "F");
							map.put("isTreeLeaf", "0");
							map.put("objectName", functionView.getFunctionName());
							map.put("nodeType", "2");
							tree.add(map);
						}
					} else {// 否则得到他的子节点还是业务模块列表

						// In the unrestricted mode, sub-modules copy isLeaf from the service and
						// are all marked expandable.
						List tempList = moduleService.getSubModelListOfModel(value);
						for (int i = 0; i < tempList.size(); i++) {
							ModuleView businessModule = (ModuleView) tempList
									.get(i);
							HashMap map = new HashMap();
							map
									.put("objectId", businessModule
											.getModuleId()
											+ "," + "M");
							map.put("isLeaf", businessModule.getIsLeaf());
							map.put("objectName", businessModule.getModuleName());
							map.put("isTreeLeaf", "0");
							map.put("nodeType", "1");
							tree.add(map);
						}
					}
				}
				// 父节点类型是功能
				if (type.equals("F")) {
					List tempList = resourcesService
							.getResourcesOfFunction(value);
					for (int i = 0; i < tempList.size(); i++) {
						ResourcesView view = (ResourcesView) tempList.get(i);
						HashMap map = new HashMap();
						map.put("objectId", view.getResourceId() + ","
								+ "R");
						map.put("objectName", view.getResourceAlias());
						map.put("nodeType", "3");
						tree.add(map);
					}
				}
			}
		}
		return tree;
	}

	/**
	 * 得到图片路径。
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @param nodeType
	 *            节点类型：1---模块;2---功能;3---资源;缺省为1---模块
	 * @return String 路径
	 */
	public final String getImagePath(HttpServletRequest req, int nodeType) {
		String file = null;
		// nodeType 1, 2 and 3 select the module, function and resource image keys read through
		// Global. Any other number falls back to the module key. SkinUtils turns the configured
		// file name into the path that is returned.
		switch (nodeType) {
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
			break;
		}

		return SkinUtils.getImage(req, file);
	}

	/**
	 * changeImg 通过List返回来的数据进行图片设置，增加"perImgSrc"键值。
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @param list
	 *            list
	 */
	public final void changeImgForList(HttpServletRequest req, List list) {
		// 都为集合对象，
		int size = list.size();
		// Changes each node map in place, adding perImgSrc. A missing or empty nodeType counts as
		// 1 (module). Every element must be a Map and nodeType must be a numeric string, or the
		// cast or Integer.parseInt throws. For example, nodeType 3 resolves the resourceimg key.
		for (int i = 0; i < size; i++) {
			Map map = (Map) list.get(i);
			String nodeType = (String) map.get("nodeType");
			if (nodeType == null || "".equals(nodeType)) {
				nodeType = "1";
			}
			// 得到前面需要显示的图片路径
			map.put("perImgSrc", getImagePath(req, Integer.parseInt(nodeType)));
		}
	}

	/**
	 * 通用帮助获取根节点列表。
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @param rep
	 *            HttpServletResponse
	 * @param errorHandler
	 *            IErrorHandler
	 * @param messageHandler
	 *            IMessageHandler
	 * @param viewHelper
	 *            ViewHelper
	 * @return String 返回根节点页面
	 */
	public String getHelpRoot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// 选择节点类型：M---模块；F---功能；R---资源
		String type = req.getParameter("type");
		// 是否多选，为0不开放多选；为1开放多选；缺省为0
		String isCheckBox = req.getParameter("isCheckBox");
		// 是否开放系统功能选择，为0只能选择非系统功能；1可以选择所有功能；缺省为0
		String isSys = req.getParameter("isSys");
		// 选择功能时，是否返回功能对应的资源标志，是：1；否：0；缺省为0
		String isFunctionIncludeResource = req
				.getParameter("isFunctionIncludeResource");

		// 增加根节点
		HashMap map = new HashMap();
		// Root for the generic picker. Unlike the other roots it gets no isTreeLeaf and no
		// perImgSrc, because changeImgForList is not called here.
		map.put("objectId", "root");
		map.put("isLeaf", "0");
		map.put("objectName", "功能模块列表");
		map.put("nodeValue", "功能模块列表");

		List list = new ArrayList();
		list.add(map);

		req.setAttribute("functree", list);

		// type, isCheckBox, isSys and isFunctionIncludeResource are echoed to the view unchanged.
		req.setAttribute("type", type);
		req.setAttribute("isCheckBox", isCheckBox);
		req.setAttribute("isSys", isSys);
		req.setAttribute("isFunctionIncludeResource",
				isFunctionIncludeResource);

		// Only an isCheckBox of exactly 1 selects the multi-select page; null or any other value
		// gives the single-choice page.
		if ("1".equals(isCheckBox)) {
			return "functionView.checkhelproot";
		} else {
			return "functionView.radiohelproot";
		}
	}

	/**
	 * 通用帮助获取子节点列表。
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @param rep
	 *            HttpServletResponse
	 * @param errorHandler
	 *            IErrorHandler
	 * @param messageHandler
	 *            IMessageHandler
	 * @param viewHelper
	 *            ViewHelper
	 * @return String 返回子节点页面
	 */
	public String getHelpNode(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// 选择节点类型：M---模块；F---功能；R---资源，只可以是一种方式
		String type = req.getParameter("type");
		// 是否多选，为0不开放多选；为1开放多选；缺省为0
		String isCheckBox = req.getParameter("isCheckBox");
		List list = new ArrayList();
		// The nodes come from getHelpNodeMethod, which also sets the isSys and
		// isFunctionIncludeResource attributes. No icons are added on this path.
		list = getHelpNodeMethod(req, rep);
		req.setAttribute("functree", list);
		req.setAttribute("type", type);
		req.setAttribute("isCheckBox", isCheckBox);

		if ("1".equals(isCheckBox)) {
			return "functionView.checkhelpnode";
		} else {
			return "functionView.radiohelpnode";
		}
	}

	/**
	 * 通用帮助获取子节点列表。
	 * 
	 */
	public List getHelpNodeMethod(HttpServletRequest req,
			HttpServletResponse rep) {
		// Reads the node to expand from objectId rather than parentId. CheckData holds the value a
		// node returns when it is chosen, and it is set only on nodes of the requested type M, F
		// or R.
		String parentId = req.getParameter("objectId");
		// 选择节点类型：M---模块；F---功能；R---资源，只可以是一种方式
		String type = req.getParameter("type");
		// 是否开放系统功能选择，为0只能选择非系统功能；1可以选择所有功能；缺省为0
		String isSys = req.getParameter("isSys");
		// 选择功能时，是否返回功能对应的资源标志，是：1；否：0；缺省为0
		String isFunctionIncludeResource = req
				.getParameter("isFunctionIncludeResource");
		req.setAttribute("isSys", isSys);
		req.setAttribute("isFunctionIncludeResource",
				isFunctionIncludeResource);
		List tree = new ArrayList();
		List list = new ArrayList();
		if ("root".equals(parentId)) {
			list = moduleService.getTopModelList();

			// At the root, top modules carry CheckData only when type is M; otherwise they are
			// just paths into the tree.
			if ("M".equals(type)) {
				for (int i = 0; i < list.size(); i++) {
					ModuleView businessModule = (ModuleView) list.get(i);
					HashMap map = new HashMap();
					map.put("objectId", businessModule.getModuleId() + ","
							+ "M");
					map.put("isLeaf", "0");
					map.put("objectName", businessModule.getModuleName());
					map.put("CheckData", businessModule.getModuleId());
					map.put("nodeValue", businessModule.getModuleName());
					tree.add(map);
				}
			} else {
				for (int i = 0; i < list.size(); i++) {
					ModuleView businessModule = (ModuleView) list.get(i);
					HashMap map = new HashMap();
					map.put("objectId", businessModule.getModuleId() + ","
							+ "M");
					map.put("isLeaf", "0");
					map.put("objectName", businessModule.getModuleName());
					map.put("nodeValue", businessModule.getModuleName());
					tree.add(map);
				}
			}
		} else {
			if ((parentId == null) || (parentId.equals(""))) {
				throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
			}
			// Both tokens are required. A single-token id makes stList.get(1) throw
			// IndexOutOfBoundsException.
			StringTokenizer st = new StringTokenizer(parentId, ",");
			List stList = new ArrayList();
			while (st.hasMoreTokens()) {
				stList.add(st.nextToken());
			}
			String value = (String) stList.get(0);
			String suffix = (String) stList.get(1);

			// 父节点id是业务模块Id
			if (suffix.equals("M")) {
				ModuleView view = moduleService.getModulesView(value);
				// Under a leaf module, type M returns an empty list, type F lists the functions as
				// choices, and any other type lists the functions as non-selectable paths to their
				// resources.
				if (view.getIsLeaf().equals("1")) {
					// 如果父节点是叶子节点，得到子节点是功能列表
					if ("M".equals(type)) {
						return new ArrayList();
					} else if ("F".equals(type)) {
						// 选择功能
						List tempList = getFunctionService()
								.getFunctionListOfBusinessModel(value);
						for (int i = 0; i < tempList.size(); i++) {
							FunctionView functionView = (FunctionView) tempList
									.get(i);
							StringBuffer sb = new StringBuffer();

							// The [S] prefix marks a system function in the displayed objectName
							// only; nodeValue keeps the plain name.
							if ("1".equals(functionView.getIsSys())) {
								// 如果是系统功能
								sb.append("[S]");
							}

							sb.append(functionView.getFunctionName());

							HashMap map = new HashMap();
							map.put("objectId",
									functionView.getFunctionId() + ","
											+ "F");
							map.put("isLeaf", "1");
							map.put("objectName", sb.toString());
							// This CheckData is overwritten further down by the value built in
							// sb1.
							map.put("CheckData", functionView.getFunctionId());
							map.put("nodeValue", functionView.getFunctionName());

							// 功能对应的资源
							StringBuffer sb1 = new StringBuffer("");
							// With isFunctionIncludeResource 1, CheckData becomes entries of the
							// form function#resource#alias joined by $. For example, function F1
							// with resources R1 Save and R2 Print gives F1#R1#Save$F1#R2#Print,
							// and a function with no resources gives an empty string. Otherwise
							// CheckData is just the function id.
							if ("1".equals(isFunctionIncludeResource)) {
								// 需要包含资源
								List tempResource = getResourcesService()
										.getResourcesOfFunction(
												functionView.getFunctionId());
								for (int j = 0; j < tempResource.size(); j++) {
									ResourcesView tempResourceView = (ResourcesView) tempResource
											.get(j);

									// A $ is written only between entries, because sb1 is still
									// empty before the first entry.
									if (!"".equals(sb1.toString())) {
										sb1.append("$");
									}

									sb1.append(functionView.getFunctionId());
									sb1.append("#");
									sb1.append(tempResourceView.getResourceId());
									sb1.append("#");
									sb1.append(tempResourceView
											.getResourceAlias());

								}
							} else {
								// 不包含资源
								sb1.append(functionView.getFunctionId());
							}
							map.put("CheckData", sb1.toString());

							// isSys 1 keeps every function. Any other value, null included, keeps
							// only functions whose isSys is exactly 0.
							if ("1".equals(isSys)) {
								// 包含系统功能
								tree.add(map);
							} else {
								if ("0".equals(functionView.getIsSys())) {
									// 如果是非系统功能
									tree.add(map);
								}
							}
						}

					} else {
						// 其他类型（如资源），功能节点不可选
						List tempList = getFunctionService()
								.getFunctionListOfBusinessModel(value);
						for (int i = 0; i < tempList.size(); i++) {
							FunctionView functionView = (FunctionView) tempList
									.get(i);
							StringBuffer sb = new StringBuffer();

							if ("1".equals(functionView.getIsSys())) {
								// 如果是系统功能
								sb.append("[S]");
							}

							sb.append(functionView.getFunctionName());

							HashMap map = new HashMap();
							map.put("objectId",
									functionView.getFunctionId() + ","
											+ "F");
							// These function nodes get no CheckData, so they cannot be chosen
							// themselves; expanding one goes through the F branch below.
							map.put("isLeaf", "1");
							map.put("objectName", sb.toString());
							map.put("nodeValue", functionView.getFunctionName());
							if ("1".equals(isSys)) {
								// 包含系统功能
								tree.add(map);
							} else {
								if ("0".equals(functionView.getIsSys())) {
									// 如果是非系统功能
									tree.add(map);
								}
							}
						}
					}
				} else {
					// 否则得到他的子节点还是业务模块列表
					List tempList = moduleService.getSubModelListOfModel(value);
					if ("M".equals(type)) {
						for (int i = 0; i < tempList.size(); i++) {
							ModuleView businessModule = (ModuleView) tempList
									.get(i);
							HashMap map = new HashMap();
							map
									.put("objectId", businessModule
											.getModuleId()
											+ "," + "M");
							map.put("isLeaf", businessModule.getIsLeaf());
							map.put("objectName", businessModule.getModuleName());
							map.put("CheckData", businessModule.getModuleId());
							map.put("nodeValue", businessModule.getModuleName());
							tree.add(map);
						}
					} else {
						for (int i = 0; i < tempList.size(); i++) {
							ModuleView businessModule = (ModuleView) tempList
									.get(i);
							HashMap map = new HashMap();
							map
									.put("objectId", businessModule
											.getModuleId()
											+ "," + "M");
							map.put("isLeaf", businessModule.getIsLeaf());
							map.put("objectName", businessModule.getModuleName());
							map.put("nodeValue", businessModule.getModuleName());

							tree.add(map);
						}
					}

				}
			}

			// 父节点id是功能Id
			if (suffix.equals("F")) {
				// When functions are being chosen, a function has no further choices below it.
				if ("F".equals(type)) {
					// 选择功能，不需要下一级功能选择
					return new ArrayList();
				}

				FunctionView functionView = getFunctionService()
						.getFunctionsView(value);

				StringBuffer sb = new StringBuffer();

				// sb holds at most the [S] prefix, so each resource of a system function is
				// displayed as [S] followed by its alias.
				if ("1".equals(functionView.getIsSys())) {
					// 如果是系统功能
					sb.append("[S]");
				}

				// 选择资源
				List tempList = getResourcesService().getResourcesOfFunction(
						value);
				for (int i = 0; i < tempList.size(); i++) {
					ResourcesView view = (ResourcesView) tempList.get(i);
					HashMap map = new HashMap();
					map.put("objectId", view.getResourceId() + ","
							+ "R");

					// isLeaf 1 is set only for resources that isResource finds among the current
					// BspInfo authorities.
					if (isResource(view.getResourceId())) {
						map.put("isLeaf", "1");
					}

					String objectName = sb.toString() + view.getResourceAlias();

					map.put("objectName", objectName);
					map.put("CheckData", view.getResourceId());
					map.put("nodeValue", view.getResourceAlias());
					tree.add(map);
				}
			}
		}

		return tree;
	}

	/**
	 * forinsertFunction方法描述:为新建功能做准备
	 * 
	 * 
	 */
	public String forinsertFunction(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String refreshId = req.getParameter("refreshId");
		String moduleId = req.getParameter("moduleId");
		// objectId receives the module id and refreshId is passed through unchanged. The empty
		// FunctionView is bound to the target module, so the insert form starts inside it.
		req.setAttribute("objectId", moduleId);
		FunctionView newFunctionView = new FunctionView();
		newFunctionView.setModuleId(moduleId);
		viewHelper.setView(newFunctionView);
		req.setAttribute("refreshId", refreshId);
		return "functionView.forinsert";
	}

	/**
	 * forupdate方法描述:为修改功能做准备
	 * 
	 * 
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// 当前功能标识
		String objectId = req.getParameter("objectId");
		// 刷新节点标识
		String refreshId = req.getParameter("refreshId");
		// The function to edit is loaded by objectId into the view helper; refreshId is passed
		// through to the form.
		FunctionView view = getFunctionService().getFunctionsView(objectId);
		viewHelper.setView(view);
		req.setAttribute("refreshId", refreshId);
		return "functionView.forupdate";
	}

	/**
	 * getroot方法描述:生成功能树
	 * 
	 * 
	 */
	public String getroot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String modeId = req.getParameter("objectId");
		// Unlike the other tree handlers, this puts the service's FunctionView list straight under
		// functree, with no node maps or icons.
		List list = getFunctionService().getFunctionListOfBusinessModel(modeId);
		req.setAttribute("functree", list);
		return "functionView.root";
	}

	/**
	 * 查询操作
	 * 
	 */
	public String query(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		// Builds one grid row per function under the chosen module subtree, with per-resource-type
		// flags for roleId. The subtree is first sorted into leaf modules, which own functions,
		// and non-leaf modules. Then each leaf module's functions become row maps. A missing or
		// empty moduleId yields an empty grid, but the full resource type list is still sent.
		String roleId = req.getParameter("roleId");// 角色ID
		String moduleId = req.getParameter("moduleId");// 子业务模块ID
		List resTypeList = getResTypeDomain().getResTypeList();// 资源类型
		List showList = new ArrayList();

		// 业务模块ID不为空
		if (moduleId != null && !"".equals(moduleId)) {
			List leafModuleList = new ArrayList();
			// 用来保存顶层业务模块
			List allModuleList = new ArrayList();

			// 如果是功能资源树的根节点，则顶层模块就是跟系统中的进行关联
			if (moduleId.equals("root")) {

				// For root, the top modules are sorted directly into leaf and non-leaf lists.
				List topModuleList = getModuleDomain().getTopModelList();

				for (int m = 0; m < topModuleList.size(); m++) {
					Module subModule = (Module) topModuleList.get(m);
					// Leaf status is read again through getModuleDomain().get by id, not taken
					// from the listed object.
					if (getModuleDomain().get(subModule.getModuleId()).getIsLeaf().equals("1")) {
						leafModuleList.add(subModule);
					} else {
						allModuleList.add(subModule);
					}
				}

			} else {
				// 若不是根节点，就添加该节点
				allModuleList.add(getModuleDomain().get(moduleId));
			}

			// 获取顶层业务模块的子模块
			if (moduleId.equals("root")
					|| !getModuleDomain().get(moduleId).getIsLeaf().equals("1")) {
				// Walks non-leaf modules breadth-first. Appending to allModuleList inside the loop
				// works because the condition re-reads size on each pass. Example: top A is
				// non-leaf, its children are B (leaf) and C (non-leaf), and C's child is D (leaf);
				// leafModuleList ends as B, D.
				for (int i = 0; i < allModuleList.size(); i++) {
					Module subModule = (Module) allModuleList.get(i);
					String subModuleId = subModule.getModuleId();// 节点ID

					List subModuleList = getModuleDomain()
							.getSubModelListOfModel(subModuleId);

					// 判断因该顶层业务模块是否为叶子节点
					for (int j = 0; j < subModuleList.size(); j++) {
						Module subModules = (Module) subModuleList.get(j);
						String subModuleIds = subModules.getModuleId();// 节点ID

						// 若为叶子节点，则添加到业务模块数组中
						if (getModuleDomain().get(subModuleIds).getIsLeaf()
								.equals("1")) {
							leafModuleList.add(subModules);
						} else {
							// 若不是叶子节点，则添加到顶层节点数组中
							allModuleList.add(subModules);
						}
					}
				}
			} else {
				// A leaf moduleId is its own single leaf module.
				leafModuleList.add(getModuleDomain().get(moduleId));
			}

			// 根据模块id判断模块所属的功能，然后添加到showList中
			for (int k = 0; k < leafModuleList.size(); k++) {
				Module subModule = (Module) leafModuleList.get(k);
				String subModuleId = subModule.getModuleId();// 节点ID
				String moduleName = getModuleDomain().get(subModuleId)
						.getModuleName();// 节点名称
				String parentModuleId = getModuleDomain().get(subModuleId)
						.getParentModuleId();// 父节点ID
				String parentModuleName = getModuleDomain().get(parentModuleId)
						.getModuleName();// 父节点名称

				// 获取模块的完整路径
				StringBuffer modulePath = new StringBuffer();
				// modulePath is built by prepending a slash and a name to the current contents. It
				// starts empty, so the first step yields /leafName.
				String pathTail = modulePath.toString();
				modulePath.delete(0, modulePath.length());
				modulePath.append("/").append(moduleName).append(pathTail);

				// 若该叶子节点的父节点不是顶层节点的话，则需要找出最顶层节点
				while (!parentModuleId.equals(getModuleDomain().get(
						parentModuleId).getParentModuleId())) {

					pathTail = modulePath.toString();
					modulePath.delete(0, modulePath.length());
					modulePath.append("/").append(parentModuleName).append(
							pathTail);

					parentModuleId = getModuleDomain()
							.get(parentModuleId)
							.getParentModuleId();
					parentModuleName = getModuleDomain()
							.get(parentModuleId).getModuleName();
				}

				pathTail = modulePath.toString();
				modulePath.delete(0, modulePath.length());
				modulePath.append("/").append(parentModuleName).append(
						pathTail);

				// 获取角色下的功能
				List viewListOfFunction = getFunctionService()
						.getFunctionListOfBusinessModelAndRoleId(
								subModuleId, roleId);

				// 该业务模块下的功能列表
				List viewListAll = getFunctionService()
						.getFunctionListOfBusinessModel(subModuleId);

				// 如果该角色没有对应任何功能，那默认为没有资源树的右键之分
				if (viewListOfFunction.size() <= 0) {

					// 该业务模块下的功能列表
					for (int i = 0; i < viewListAll.size(); i++) {
						FunctionView view = (FunctionView) viewListAll.get(i);
						Map map = new HashMap();
						map.put("moduleId", view.getModuleId());
						map.put("moduleName", view.getModuleName());
						map.put("modulePath", modulePath.substring(1));
						map.put("functionId", view.getFunctionId());
						map.put("functionName", view.getFunctionName());

						List showResTypeList = view.getResTypeList();

						List resIdList = new ArrayList();

						// resType的ID
						if (showResTypeList.size() > 0) {
							for (int m = 0; m < showResTypeList.size(); m++) {
								ResTypeView resTypeView = (ResTypeView) showResTypeList
										.get(m);
								map.put("resTypeId", resTypeView
										.getResTypeId());
								map.put("resTypeName", resTypeView
										.getResTypeName());
								resIdList.add(resTypeView.getResTypeId());
							}
						}
												
						// 添加功能资源选择中没有的resTpye，主要用来区分功能选择树是不是含有右键菜单
						for (int m = 0; m < resTypeList.size(); m++) {
							ResType resType = (ResType) resTypeList.get(m);

							if (resIdList.indexOf(resType.getResTypeId()) != -1) {
								map.put(resType.getResTypeId() + "isDisnable",
										"0");
							} else {
								map.put(resType.getResTypeId() + "isDisnable",
										"1");
							}
							
							//判断该功能下所有资源类型对应的资源的个数与所在角色中资源的个数是否相等
							List resourceListOfFunc = getResourcesService().getResourcesOfFunctionAndResType(view.getFunctionId(),resType.getResTypeId());							
							List resourceListOfFuncAndRole = getResourcesService().getResourcesOfFunctionAndRoleIdAndRes(view.getFunctionId(), roleId, resType.getResTypeId());
							if(resourceListOfFunc.size() != resourceListOfFuncAndRole.size()){
								map.put(resType.getResTypeId() + "isGray",
										"1");
							}
						}
						showList.add(map);
					}
				} else if (viewListAll.size() > 0) {
					for (int i = 0; i < viewListAll.size(); i++) {
						FunctionView view = (FunctionView) viewListAll.get(i);
						Map map = new HashMap();
						map.put("moduleId", view.getModuleId());
						map.put("moduleName", view.getModuleName());
						map.put("modulePath", modulePath.substring(1));
						map.put("functionId", view.getFunctionId());
						map.put("functionName", view.getFunctionName());
						List functionIdList = new ArrayList();
						functionIdList.add(view.getFunctionId());
						// The resource ids the role holds for this one function; they are cast to
						// String below.
						List resourcesOfFunction = getRoleResourceDomain()
								.getResourcesOfRoleAndFunctions(roleId,
										functionIdList);

						List showResTypeList = view.getResTypeList();

						List resIdList = new ArrayList();
					
						if (showResTypeList.size() > 0) {
							for (int m = 0; m < showResTypeList.size(); m++) {
								ResTypeView resTypeView = (ResTypeView) showResTypeList
										.get(m);
								map.put("resTypeId", resTypeView
										.getResTypeId());
								map.put("resTypeName", resTypeView
										.getResTypeName());
								resIdList.add(resTypeView.getResTypeId());
							}
						}
						// Membership is tested with indexOf, so it depends on how FunctionView
						// implements equals.
						if (viewListOfFunction.indexOf(view) != -1) {							
							
							List resTypeIdList = new ArrayList();
							// value flags are written only when the role has at least one resource
							// of this function: 1 for each of the function's types that the role
							// holds a resource of, and 0 for the rest. Each resource id is mapped
							// to its type through getResourcesView.
							if (resourcesOfFunction.size() > 0) {
								for (int n = 0; n < resourcesOfFunction.size(); n++) {

									String resourceId = (String) resourcesOfFunction
											.get(n);

									ResourcesView resourcesView = getResourcesService()
											.getResourcesView(resourceId);
									String resTypeId = resourcesView
											.getResTypeId();
									resTypeIdList.add(resTypeId);
								}
								for (int j = 0; j < showResTypeList.size(); j++) {
									ResTypeView resTypeView = (ResTypeView) showResTypeList
											.get(j);

									if (resTypeIdList.indexOf(resTypeView
											.getResTypeId()) != -1) {
										map.put(resTypeView.getResTypeId()
												+ "value", "1");
									} else {
										map.put(resTypeView.getResTypeId()
												+ "value", "0");
									}
								}
							}
						}
						
						// 添加功能资源选择中没有的resTpye，主要用来区分功能选择树是不是含有右键菜单
						for (int m = 0; m < resTypeList.size(); m++) {
							ResType resType = (ResType) resTypeList.get(m);

							if (resIdList.indexOf(resType.getResTypeId()) != -1) {
								map.put(resType.getResTypeId() + "isDisnable",
										"0");
							} else {
								map.put(resType.getResTypeId() + "isDisnable",
										"1");
							}
							
							//判断该功能下所有资源类型对应的资源的个数与所在角色中资源的个数是否相等
							List resourceListOfFunc = getResourcesService().getResourcesOfFunctionAndResType(view.getFunctionId(),resType.getResTypeId());							
							List resourceListOfFuncAndRole = getResourcesService().getResourcesOfFunctionAndRoleIdAndRes(view.getFunctionId(), roleId, resType.getResTypeId());
							if(resourceListOfFunc.size() != resourceListOfFuncAndRole.size()){
								map.put(resType.getResTypeId() + "isGray",
										"1");
							}
						}

						showList.add(map);
					}
				}
			}

		}

		req.setAttribute(Global.getString("flexgrid.data"), showList);
		req.setAttribute("resTypeList", resTypeList);
		return "functionView.function_resource";
	}

	/**
	 * 查询操作
	 * 
	 */
	public String queryTRoles(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		// Works like query, but role data comes from the TRole calls:
		// getFunctionListOfBusinessModelAndTRoleId, troleOptsDomain and
		// getResourcesOfFunctionAndTRoleIdAndRes. The rows go to the TRole grid view.
		String roleId = req.getParameter("roleId");// 角色ID
		String moduleId = req.getParameter("moduleId");// 子业务模块ID
		List resTypeList = getResTypeDomain().getResTypeList();// 资源类型
		List showList = new ArrayList();

		// 业务模块ID不为空
		if (moduleId != null && !"".equals(moduleId)) {
			List leafModuleList = new ArrayList();
			// 用来保存顶层业务模块
			List allModuleList = new ArrayList();

			// 如果是功能资源树的根节点，则顶层模块就是跟系统中的进行关联
			if (moduleId.equals("root")) {

				List topModuleList = getModuleDomain().getTopModelList();

				for (int m = 0; m < topModuleList.size(); m++) {
					Module subModule = (Module) topModuleList.get(m);
					if (getModuleDomain().get(subModule.getModuleId()).getIsLeaf().equals("1")) {
						leafModuleList.add(subModule);
					} else {
						allModuleList.add(subModule);
					}
				}

			} else {
				// 若不是根节点，就添加该节点
				allModuleList.add(getModuleDomain().get(moduleId));
			}

			// 获取顶层业务模块的子模块
			if (moduleId.equals("root")
					|| !getModuleDomain().get(moduleId).getIsLeaf().equals("1")) {
				// The same breadth-first sort into leaf and non-leaf modules as in query, which
				// relies on the loop re-reading the size of the growing list.
				for (int i = 0; i < allModuleList.size(); i++) {
					Module subModule = (Module) allModuleList.get(i);
					String subModuleId = subModule.getModuleId();// 节点ID

					List subModuleList = getModuleDomain()
							.getSubModelListOfModel(subModuleId);

					// 判断因该顶层业务模块是否为叶子节点
					for (int j = 0; j < subModuleList.size(); j++) {
						Module subModules = (Module) subModuleList.get(j);
						String subModuleIds = subModules.getModuleId();// 节点ID

						// 若为叶子节点，则添加到业务模块数组中
						if (getModuleDomain().get(subModuleIds).getIsLeaf()
								.equals("1")) {
							leafModuleList.add(subModules);
						} else {
							// 若不是叶子节点，则添加到顶层节点数组中
							allModuleList.add(subModules);
						}
					}
				}
			} else {
				leafModuleList.add(getModuleDomain().get(moduleId));
			}

			// 根据模块id判断模块所属的功能，然后添加到showList中
			for (int k = 0; k < leafModuleList.size(); k++) {
				Module subModule = (Module) leafModuleList.get(k);
				String subModuleId = subModule.getModuleId();// 节点ID
				String moduleName = getModuleDomain().get(subModuleId)
						.getModuleName();// 节点名称
				String parentModuleId = getModuleDomain().get(subModuleId)
						.getParentModuleId();// 父节点ID
				String parentModuleName = getModuleDomain().get(parentModuleId)
						.getModuleName();// 父节点名称

				// 获取模块的完整路径
				StringBuffer modulePath = new StringBuffer();
				String pathTail = modulePath.toString();
				modulePath.delete(0, modulePath.length());
				modulePath.append("/").append(moduleName).append(pathTail);

				// 若该叶子节点的父节点不是顶层节点的话，则需要找出最顶层节点
				while (!parentModuleId.equals(getModuleDomain().get(
						parentModuleId).getParentModuleId())) {

					pathTail = modulePath.toString();
					modulePath.delete(0, modulePath.length());
					modulePath.append("/").append(parentModuleName).append(
							pathTail);

					parentModuleId = getModuleDomain()
							.get(parentModuleId)
							.getParentModuleId();
					parentModuleName = getModuleDomain()
							.get(parentModuleId).getModuleName();
				}

				pathTail = modulePath.toString();
				modulePath.delete(0, modulePath.length());
				modulePath.append("/").append(parentModuleName).append(
						pathTail);

				// The functions of this module held by the TRole. An empty list selects the
				// flag-only row format.
				List viewList1 = getFunctionService()
						.getFunctionListOfBusinessModelAndTRoleId(subModuleId,
								roleId);

				// 如果该角色没有对应任何功能，那默认为没有资源树的右键之分
				if (viewList1.size() <= 0) {

					// 该业务模块下的功能列表
					List viewListAll = getFunctionService()
							.getFunctionListOfBusinessModel(subModuleId);

					for (int i = 0; i < viewListAll.size(); i++) {
						FunctionView view = (FunctionView) viewListAll.get(i);
						Map map = new HashMap();
						map.put("moduleId", view.getModuleId());
						map.put("moduleName", view.getModuleName());
						map.put("modulePath", modulePath.substring(1));
						map.put("functionId", view.getFunctionId());
						map.put("functionName", view.getFunctionName());

						List showResTypeList = view.getResTypeList();

						List resIdList = new ArrayList();

						// resType的ID
						if (showResTypeList.size() > 0) {
							for (int m = 0; m < showResTypeList.size(); m++) {
								ResTypeView resTypeView = (ResTypeView) showResTypeList
										.get(m);
								map.put("resTypeId", resTypeView
										.getResTypeId());
								map.put("resTypeName", resTypeView
										.getResTypeName());
								resIdList.add(resTypeView.getResTypeId());
							}
						}

						// 添加功能资源选择中没有的resTpye，主要用来区分功能选择树是不是含有右键菜单
						for (int m = 0; m < resTypeList.size(); m++) {
							ResType resType = (ResType) resTypeList.get(m);

							if (resIdList.indexOf(resType.getResTypeId()) != -1) {
								map.put(resType.getResTypeId() + "isDisnable",
										"0");
							} else {
								map.put(resType.getResTypeId() + "isDisnable",
										"1");
							}
							
							//判断该功能下所有资源类型对应的资源的个数与所在角色中资源的个数是否相等
							List resourceListOfFunc = getResourcesService().getResourcesOfFunctionAndResType(view.getFunctionId(),resType.getResTypeId());							
							// The count used for isGray is taken from the TRole resource query, so
							// a type is greyed when the TRole holds fewer or more of its resources
							// than the function has.
							List resourceListOfFuncAndRole = getResourcesService().getResourcesOfFunctionAndTRoleIdAndRes(view.getFunctionId(), roleId, resType.getResTypeId());
							if(resourceListOfFunc.size() != resourceListOfFuncAndRole.size()){
								map.put(resType.getResTypeId() + "isGray",
										"1");
							}
						}
						showList.add(map);
					}
				} else {
					// 该业务模块下的功能列表
					List viewListAll = getFunctionService()
							.getFunctionListOfBusinessModel(subModuleId);

					// Here a module with no functions adds no rows, the same as in query.
					if (viewListAll.size() > 0) {
						for (int i = 0; i < viewListAll.size(); i++) {
							FunctionView view = (FunctionView) viewListAll
									.get(i);
							Map map = new HashMap();
							map.put("moduleId", view.getModuleId());
							map.put("moduleName", view.getModuleName());
							map.put("modulePath", modulePath.substring(1));
							map.put("functionId", view.getFunctionId());
							map.put("functionName", view.getFunctionName());
							List functionIdList = new ArrayList();
							functionIdList.add(view.getFunctionId());
							// The resource ids held by the TRole for this single function; they
							// feed the typeId+value flags below.
							List resourcesOfFunction = getTroleOptsDomain().getResourcesOfTRoleAndFunctions(roleId,
									functionIdList);

							List showResTypeList = view.getResTypeList();

							List resIdList = new ArrayList();

							if (showResTypeList.size() > 0) {
								for (int m = 0; m < showResTypeList.size(); m++) {
									ResTypeView resTypeView = (ResTypeView) showResTypeList
											.get(m);
									map.put("resTypeId", resTypeView
											.getResTypeId());
									map.put("resTypeName", resTypeView
											.getResTypeName());
									resIdList.add(resTypeView.getResTypeId());
								}
							}
					
							// indexOf relies on FunctionView equals to match the function against
							// the TRole list.
							if (viewList1.indexOf(view) != -1) {
								List resTypeIdList = new ArrayList();
								if (resourcesOfFunction.size() > 0) {
									for (int n = 0; n < resourcesOfFunction
											.size(); n++) {
										String resourceId = (String) resourcesOfFunction
												.get(n);

										ResourcesView resourcesView = getResourcesService()
												.getResourcesView(resourceId);
										String resTypeId = resourcesView
												.getResTypeId();
										resTypeIdList.add(resTypeId);
									}

									for (int j = 0; j < showResTypeList.size(); j++) {
										ResTypeView resTypeView = (ResTypeView) showResTypeList
												.get(j);

										if (resTypeIdList.indexOf(resTypeView
												.getResTypeId()) != -1) {
											map.put(resTypeView.getResTypeId()
													+ "value", "1");
										} else {
											map.put(resTypeView.getResTypeId()
													+ "value", "0");
										}
									}
								}
							}
							
							// 添加功能资源选择中没有的resTpye，主要用来区分功能选择树是不是含有右键菜单
							for (int m = 0; m < resTypeList.size(); m++) {
								ResType resType = (ResType) resTypeList.get(m);

								if (resIdList.indexOf(resType.getResTypeId()) != -1) {
									map.put(resType.getResTypeId()
											+ "isDisnable", "0");
								} else {
									map.put(resType.getResTypeId()
											+ "isDisnable", "1");
								}
								
								//判断该功能下所有资源类型对应的资源的个数与所在角色中资源的个数是否相等
								List resourceListOfFunc = getResourcesService().getResourcesOfFunctionAndResType(view.getFunctionId(),resType.getResTypeId());							
								List resourceListOfFuncAndRole = getResourcesService().getResourcesOfFunctionAndTRoleIdAndRes(view.getFunctionId(), roleId, resType.getResTypeId());
								if(resourceListOfFunc.size() != resourceListOfFuncAndRole.size()){
									map.put(resType.getResTypeId() + "isGray",
											"1");
								}
							}
							showList.add(map);
						}
					}
				}

			}

		}

		req.setAttribute(Global.getString("flexgrid.data"), showList);
		req.setAttribute("resTypeList", resTypeList);
		return "functionView.function_resource_TRole";
	}

	/**
	 * delete方法描述:删除功能
	 * 
	 * 
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String objectId = req.getParameter("objectId");

		try {
			// A service failure is not rethrown. Its message is stored as FLAG, and the same chain
			// view runs either way, so FLAG is the only sign of failure for the next view.
			getFunctionService().deleteFunctions(objectId);
		} catch (Exception e) {
			req.setAttribute("FLAG", e.getMessage());
		}

		return "functionViewChain.deletedetail";
	}

	/**
	 * update方法描述:修改功能
	 * 
	 * 
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		String refreshId = req.getParameter("refreshId");
		// The view already held by the helper is passed to updateFunctions and the returned view
		// replaces it. The grid data is read from the submitted view's resource list, not from the
		// returned one.
		FunctionView view = (FunctionView) viewHelper.getView();

		viewHelper.setView(getFunctionService().updateFunctions(view));
		req.setAttribute(Global.getString("flexgrid.data"), view
				.getResourceList());
		req.setAttribute("refreshId", refreshId);
		return "functionView.detail";
	}

	/**
	 * insert方法描述:添加功能
	 * 
	 * 
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Same flow as update: the view returned by insertFunctions replaces the submitted one,
		// and the resource grid is read from the submitted view.
		FunctionView view = (FunctionView) viewHelper.getView();
		String refreshId = req.getParameter("refreshId");
		viewHelper.setView(getFunctionService().insertFunctions(view));
		req.setAttribute("refreshId", refreshId);
		req.setAttribute(Global.getString("flexgrid.data"), view
				.getResourceList());
		return "functionView.detail";
	}

	/**
	 * detail方法描述:功能详单
	 * 
	 * 
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String functionId = req.getParameter("objectId");

		// The function named by objectId fills both the form view and, through its resource list,
		// the grid data.
		FunctionView view = getFunctionService().getFunctionsView(functionId);

		viewHelper.setView(view);
		req.setAttribute(Global.getString("flexgrid.data"), view
				.getResourceList());
		return "functionView.detail";
	}

	/**
	 * Saves the submitted function, then returns the insert form with a fresh view set to the same
	 * module, so several functions can be entered in a row. The view returned by the service is
	 * not kept.
	 */
	public String insertContinue(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		FunctionView viewin = (FunctionView) viewHelper.getView();
		getFunctionService().insertFunctions(viewin);
		FunctionView vi = new FunctionView();
		vi.setModuleId(viewin.getModuleId());
		viewHelper.setView(vi);
		return "functionView.forinsert";

	}

	/**
	 * Hands the function id from the view held in the helper to the service's moveUp, then renders
	 * functionView.simple.
	 */
	public String moveUp(HttpServletRequest request, HttpServletResponse response,
			IErrorHandler error, IMessageHandler message, ViewHelper helper) {
		FunctionView viewin = (FunctionView) helper.getView();
		String functionId = viewin.getFunctionId();

		getFunctionService().moveUp(functionId);

		return "functionView.simple";
	}

	/**
	 * Mirror of moveUp: passes the same view-held function id to the service's moveDown.
	 */
	public String moveDown(HttpServletRequest request,
			HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		FunctionView viewin = (FunctionView) helper.getView();
		String functionId = viewin.getFunctionId();

		getFunctionService().moveDown(functionId);

		return "functionView.simple";
	}

	/**
	 * 判断资源是否存在
	 * 
	 * 
	 */

	public boolean isResource(String resourceId) {
		// Searches the current BspInfo authorities in order for a Resource with this id and
		// returns on the first match. resourceId must not be null, since equals is called on it,
		// and every element must be a Resource.
		List list = GetBspInfo.getBspInfo().getAuthorities();

		for (int i = 0; i < list.size(); i++) {
			Resource resource = (Resource) list.get(i);

			if (resourceId.equals(resource.getResourceId())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 返回业务模块树业务逻辑对象
	 * 
	 * @return IModuleService
	 */
	public IModuleService getModuleService() {
		return moduleService;
	}

	/**
	 * 返回功能资源树业务逻辑对象
	 * 
	 * @return IFunctionService
	 */
	public IFunctionService getFunctionService() {
		return functionService;
	}

	/**
	 * 设置业务模块树业务逻辑对象的方法
	 * 
	 * @param moduleService
	 *            IModuleService
	 */
	public void setModuleService(IModuleService moduleService) {
		this.moduleService = moduleService;
	}

	/**
	 * 设置功能资源树业务逻辑对象的方法
	 * 
	 * @param functionService
	 *            IFunctionService
	 */
	public void setFunctionService(IFunctionService functionService) {
		this.functionService = functionService;
	}

	public IResourcesService getResourcesService() {
		return resourcesService;
	}

	public void setResourcesService(IResourcesService resourcesService) {
		this.resourcesService = resourcesService;
	}

	/**
	 * @return Returns the resTypeDomain.
	 */
	public IResType getResTypeDomain() {
		return resTypeDomain;
	}

	/**
	 * @param resTypeDomain
	 *            The resTypeDomain to set.
	 */
	public void setResTypeDomain(IResType resTypeDomain) {
		this.resTypeDomain = resTypeDomain;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// The superclass checks run first, then each of the seven collaborators is required in
		// turn. The first one missing throws a RuntimeException naming it, instead of letting a
		// handler fail later on a null service.
		super.afterPropertiesSet();

		if (getModuleService() == null) {
			throw (new RuntimeException("FunctionCmd配置错误,属性moduleService不能为空!"));
		}

		if (getFunctionService() == null) {
			throw (new RuntimeException("FunctionCmd配置错误,属性functionService不能为空!"));
		}

		if (getResourcesService() == null) {
			throw (new RuntimeException("FunctionCmd配置错误,属性resourcesService不能为空!"));
		}

		if (getResTypeDomain() == null) {
			throw (new RuntimeException("FunctionCmd配置错误,属性resType不能为空!"));
		}
		
		if (getRoleResourceDomain() == null) {
			throw (new RuntimeException("FunctionCmd配置错误,属性roleResourceDomain不能为空!"));
		}
		
		if (getTroleOptsDomain() == null) {
			throw (new RuntimeException("FunctionCmd配置错误,属性troleOptsDomain不能为空!"));
		}
		
		if (getModuleDomain() == null) {
			throw (new RuntimeException("FunctionCmd配置错误,属性ModuleDomain不能为空!"));
		}

	}

	public IRoleResources getRoleResourceDomain() {
		return roleResourceDomain;
	}

	public void setRoleResourceDomain(IRoleResources roleResourceDomain) {
		this.roleResourceDomain = roleResourceDomain;
	}

	public ITRoleOpts getTroleOptsDomain() {
		return troleOptsDomain;
	}

	public void setTroleOptsDomain(ITRoleOpts troleOptsDomain) {
		this.troleOptsDomain = troleOptsDomain;
	}
	
	
}
