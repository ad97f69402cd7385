/*
 * Serves the tree screens for menu types and the system menus under each type. Each public handler
 * reads request parameters, calls the injected menu system service (and in two handlers the item
 * or application service), puts results into request attributes or the ViewHelper, and returns a
 * view name. Trees load in two steps: a root handler sends a one-element list, and a node handler
 * returns a node's children when the node is expanded. Editing also takes two calls: a "for..."
 * handler prepares the form and a second handler applies what was submitted. afterPropertiesSet
 * checks only the menu system service.
 */
package net.privatra.bsp.permit.newmenu.cmd;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.app.service.IPubAppService;
import net.privatra.bsp.permit.app.view.PubAppView;
import net.privatra.bsp.permit.newmenu.service.IMenuSysItemService;
import net.privatra.bsp.permit.newmenu.service.IMenuSysService;
import net.privatra.bsp.permit.newmenu.view.MenuSysItemView;
import net.privatra.bsp.permit.newmenu.view.MenuSysView;
import net.privatra.bsp.permit.newmenu.view.MenuTypeView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuSysCmd extends MultiCommand {

	private static Log log = LogFactory.getLog(MenuSysCmd.class);
	
	private static final long serialVersionUID = 1L;
	/**
	 * Required: afterPropertiesSet rejects a null value. Almost every handler uses it.
	 */
	private IMenuSysService menuSysService = null;
	
	/**
	 * Only getMenuSysNodeHelp uses this. It is not checked at startup, so that handler needs it
	 * injected.
	 */
	private IMenuSysItemService menuSysItemService = null;
	public IMenuSysItemService getMenuSysItemService() {
		return menuSysItemService;
	}

	public void setMenuSysItemService(IMenuSysItemService menuSysItemService) {
		this.menuSysItemService = menuSysItemService;
	}
	/**
	 * Only detail uses this, to fill in the application name. It is not checked at startup.
	 */
	private IPubAppService pubAppService = null;
	
	/**
	 * 获取根节点
	 */
	public String getMenuTypeRoot(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// The fixed root is a plain map, not a MenuTypeView. Its keys have the same names as
		// MenuTypeView's properties, with type id "00" and isCurrent "0".
		List list = new ArrayList();
		Map map = new HashMap();
		map.put("typeId", "00");
		map.put("typeName", "系统菜单");
		map.put("isCurrent", "0");
		list.add(map);
		
		req.setAttribute("menuType_tree", list);
		return "menusysView.menuType_root";
	}
	
	
	/**
	 * 获取子节点
	 */
	public String getMenuTypeNode(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		
		// Every menu type is returned as a child of the fixed root. The list is not filtered by
		// any parent id.
		List menuTypes = getMenuSysService().getAllMenuType();
		
		List tree = new ArrayList();
		
		for(int i=0; i<menuTypes.size(); i++) {
			MenuTypeView view = (MenuTypeView)menuTypes.get(i);
			// 此菜单类型是否是当前菜单类型
			if(view.getIsCurrent().equals("1")) {
				// The suffix is added to the view object itself, so a type named "A" with flag "1"
				// is shown as "A(默认)". The flag must not be null, because equals is called on it.
				view.setTypeName(view.getTypeName() + "(默认)");
			}
			
			tree.add(view);
		}
		
		req.setAttribute("menuType_tree", tree);
		return "menusysView.menuType_node";
	}
	
	/**
	 * 获取选定菜单树根节点
	 */
	public String getMenuSysRoot(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String menuTypeId = req.getParameter("menuTypeId");
		
		// menuTypeId is passed to the service as received, including null when the parameter is
		// absent.
		MenuSysView menuSysView = getMenuSysService().getRootByTypeId(menuTypeId);
		
		List list = new ArrayList();
		
		// Wrapping the single root in a list gives the root page the same list form that the node
		// pages receive.
		list.add(menuSysView);
		
		req.setAttribute("menuSys_tree", list);
		req.setAttribute("menuTypeId", menuTypeId);
		return "menusysView.menuSys_root";
	}
	
	/**
	 * 获取选定菜单树子节点
	 */
	public String getMenuSysNode(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String menuSysId = req.getParameter("menuSysId");
		
		List menuSysList = getMenuSysService().getChildren(menuSysId);
		
		req.setAttribute("menuSys_tree", menuSysList);
		
		return "menusysView.menuSys_node";
	}
	
	/**
	 * 获取所有系统菜单类型
	 */
	public String forInsertMenuType(HttpServletRequest req, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		
		// Reads the field directly instead of through the getter. Both refer to the same injected
		// service.
		List list = menuSysService.getAllMenuType();
		
		req.setAttribute("menuTypeList", list);
		
		return "menusysView.forInsertMenuType";
	}
	
	/**
	 * 获取选定菜单类型树根节点
	 */
	public String getMenuSysRootHelp(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		
		String menuTypeId = req.getParameter("menuTypeId");
		// Only "0" selects the radio page. Any other value, including an absent parameter, selects
		// the checkbox page.
		String isCheckBox = req.getParameter("isCheckBox"); //0:单选 1:多选
		// isAll is only passed to the page here. getMenuSysNodeHelp is the handler that acts on
		// it.
		String isAll = req.getParameter("isAll");
		MenuSysView menuSysView = getMenuSysService().getRootByTypeId(menuTypeId);		
		List list = new ArrayList(1);		
		list.add(menuSysView);		
		req.setAttribute("menuSys_tree", list);
		req.setAttribute("menuTypeId", menuTypeId);
		req.setAttribute("isAll", isAll);
		
		if("0".equals(isCheckBox)){
			
			return "menusysView.menuSys_roothelp";
			
		}
		else{
			return "menusysView.menuSys_roothelpcheckbox";
		}
	}
	
	/**
	 * 获取选定菜单树子节点
	 */
	public String getMenuSysNodeHelp(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String menuSysId = req.getParameter("menuSysId");
		String isCheckBox = req.getParameter("isCheckBox");
		String isAll = req.getParameter("isAll");
		List menuSysList = getMenuSysService().getChildren(menuSysId);
		// Each child becomes a map with alias, id and leaf flag. A "radioData" entry holding the
		// menu id is added only when the child qualifies under the rules below.
		List newList = new ArrayList(menuSysList.size());
		for(int i = 0; i < menuSysList.size(); i++){
			HashMap map = new HashMap();
			MenuSysView view = (MenuSysView)menuSysList.get(i);
			map.put("menuAlias",view.getMenuAlias());
			map.put("menuSysId",view.getMenuSysId());
			map.put("isLeaf",view.getIsLeaf());
			// The item view is looked up for every child. In the else branch it must be non-null,
			// because its value is read.
			MenuSysItemView menuSysItemView = getMenuSysItemService().getMenuSysItemView(view.getMenuId());
			// When isAll is "1" after trimming (for example " 1 "), every child gets radioData.
			// Otherwise a child gets it only if its item value is not blank; a value of "  " gives
			// no radioData.
			if(isAll != null && isAll.trim().equals("1")){
				map.put("radioData",view.getMenuId());
			}
			else{
				if(menuSysItemView.getValue() != null && !menuSysItemView.getValue().trim().equals("") ){
					map.put("radioData",view.getMenuId());				
				}
			}
			newList.add(map);
		}		
		req.setAttribute("menuSys_tree", newList);
		// Uses the same rule as getMenuSysRootHelp: "0" selects the radio page, anything else the
		// checkbox page.
		if("0".equals(isCheckBox))	
			return "menusysView.menuSys_nodehelp";
		else
			return "menusysView.menuSys_nodehelpcheckbox";
	}
	
	/**
	 * 删除菜单类型
	 */
	public String delMenuType(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String typeId = req.getParameter("typeId");
		try {
			// The type id is passed to delMenuSys. Whatever that call throws is caught below.
			getMenuSysService().delMenuSys(typeId);
			
			req.setAttribute("FLAG", "删除系统菜单成功!");
		} catch(Exception e) {
			// On failure, the exception message replaces the success text, so the service's error
			// text reaches the page. A null message leaves FLAG null.
			req.setAttribute("FLAG", e.getMessage());
		}
		
		return "menusysView.menutypedel";
	}
	
	/**
	 * 新增时跳转新增初始页面
	 */
	public String forAddMenuType(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		
		MenuTypeView view = new MenuTypeView();
		viewHelper.setView(view);
		
		return "menusysView.foraddmenutype";
	}
	
	/**
	 * 新增菜单类型
	 */
	public String addMenuType(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String typeId = req.getParameter("typeId");
		String typeName = req.getParameter("typeName");
		
		MenuTypeView view = new MenuTypeView();
		view.setTypeId(typeId);
		view.setTypeName(typeName);
		// A new type always starts as not current. Only setCurrent or an update can change this
		// flag.
		view.setIsCurrent("0");
		
		MenuTypeView vi = getMenuSysService().addMenuSys(view);
		
		// Shows the view returned by the service rather than the one built here, so any values the
		// service fills in are displayed.
		viewHelper.setView(vi);
		req.setAttribute("refresh", "1");
		
		return "menusysView.menutypedetail";
	}
	
	/**
	 * 修改节点，第一步得到相应类型菜单的详细情况
	 */
	public String forUpdateMenuType(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		
		String typeId = req.getParameter("typeId");
		
		List list = getMenuSysService().getAllMenuType();
		
		MenuTypeView view = new MenuTypeView();
		// Searches the full list for a matching type id. If nothing matches, including when typeId
		// is absent, the blank MenuTypeView created above is shown.
		for(int i=0; i<list.size(); i++) {
			MenuTypeView vi = (MenuTypeView)list.get(i);
			if(vi.getTypeId().equals(typeId)) {
				view =  (MenuTypeView)list.get(i);
				
				break;
			}
		}
		
		viewHelper.setView(view);
		
		return "menusysView.menutypeupdate";
	}
	/**
	 * 修改节点再提交菜单类型
	 */
	public String updateMenuType(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String typeId = req.getParameter("typeId");
		String typeName = req.getParameter("typeName");
		// isCurrent is taken from the form unchanged, whereas addMenuType always forces it to "0".
		String isCurrent = req.getParameter("isCurrent");
		
		MenuTypeView view = new MenuTypeView();
		view.setTypeId(typeId);
		view.setTypeName(typeName);
		view.setIsCurrent(isCurrent);
		
		// As in addMenuType, the page shows the view returned by the service, and refresh is set
		// to "1".
		viewHelper.setView(getMenuSysService().updateMenuType(view));
		
		req.setAttribute("refresh", "1");
		return "menusysView.menutypedetail";
	}
	
	/**
	 * Prepares an empty form for a new child of parentMenuSysId. Both ids are set to "-1" to mark
	 * a record that has not been saved yet. The parent must exist, because its alias is read
	 * without a null check.
	 */
	public String forinsert(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		String parentMenuSysId = request.getParameter("parentMenuSysId");
		MenuSysView parentMenuSysView = getMenuSysService().getMenuSysView(parentMenuSysId);
		MenuSysView menuSysView = new MenuSysView();
		String parentMenuAlias = parentMenuSysView.getMenuAlias();
		menuSysView.setMenuSysId("-1");
		menuSysView.setMenuId("-1");
		menuSysView.setParentId(parentMenuSysId);
		helper.setView(menuSysView);
		request.setAttribute("parentMenuAlias",parentMenuAlias);
		return "menusysView.form";
	}

	public String delete(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		String menuSysId = request.getParameter("menuSysId");
		// The node is removed only through the service. The reply is the plain "simple" view.
		getMenuSysService().deleteMenuSys(menuSysId);
		
		return "menusysView.simple";
	}
	
	/**
	 * 选择系统菜单节点后插入节点
	 */
	public String select(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		String menuSysIdsString = request.getParameter("menuSysIds");
		// The ids come as a comma-separated list, so "a,b" gives two inserts. A missing parameter
		// throws on split.
		String[] menuSysIds = menuSysIdsString.split(",");
		String menuTypeId = request.getParameter("menuTypeId");
		String parentMenuId = request.getParameter("parentId");
		String menuId = null;
		for(int i=0; i<menuSysIds.length; i++) {
			// Each selected node is mapped to its menu id. That menu is then inserted under
			// parentId in the menuTypeId tree, one service call per id.
			menuId = getMenuSysService().getMenuSysView(menuSysIds[i]).getMenuId();
			getMenuSysService().insertMenuSysByItem(menuId,menuTypeId,parentMenuId);
		}
		
		// No view name is returned.
		return null;
	}
	
	public String detail(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		String menuSysId = request.getParameter("menuSysId");
		MenuSysView menuSysView = getMenuSysService().getMenuSysView(menuSysId);
		String parentId = menuSysView.getParentId();
		// A parent id of "-1" marks a top-level node, which gets no parentMenuAlias. The parent id
		// itself must not be null.
		if(!parentId.equals("-1")) {
			MenuSysView parentMenuSysView = getMenuSysService().getMenuSysView(parentId);
			request.setAttribute("parentMenuAlias",parentMenuSysView.getMenuAlias());
		}
		
		// pubAppService must be injected here. If no application is found, appName is left as it
		// was.
		PubAppView appView = getPubAppService().getPubAppView(menuSysView.getAppId());
		if(appView != null) {
			menuSysView.setAppName(appView.getAppName());
		}
		
		helper.setView(menuSysView);
		return "menusysView.form";
	}
	
	public String moveUp(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		String menuSysId = request.getParameter("menuSysId");
		// Moving within the sibling order is done by the service. This handler only passes the id.
		getMenuSysService().moveUp(menuSysId);
		return "menusysView.simple";
	}
	
	public String moveDown(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		String menuSysId = request.getParameter("menuSysId");
		// Mirrors moveUp and delegates the reordering to the service.
		getMenuSysService().moveDown(menuSysId);
		return "menusysView.simple";
	}
	
	public String moveTo(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		String menuSysId = request.getParameter("menuSysId");
		String newParentMenuSysId = request.getParameter("newParentMenuSysId");
		// The node and its new parent are passed as given. The service decides whether the move is
		// valid.
		getMenuSysService().moveTo(menuSysId, newParentMenuSysId);
		
		return "menusysView.simple";
	}
	
	/**
	 * 获取置顶的根节点
	 */
	public String getRoot(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		String exceptId = request.getParameter("exceptId");
		
		// The excluded node's own type decides which tree's root is shown. exceptId must name an
		// existing node.
		String typeId = getMenuSysService().getMenuSysView(exceptId).getTypeId();
		
		MenuSysView menuSysView = getMenuSysService().getRootByTypeId(typeId);
		
		List list = new ArrayList();
		list.add(menuSysView);
		
		request.setAttribute("tree", list);
		return "menusysView.radioroot";
	}
	
	/**
	 * 获取置顶的节点所有子菜单
	 */
	public String getNode(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		String exceptId = request.getParameter("exceptId");
		String menuSysId = request.getParameter("menuSysId");
		List list = getMenuSysService().getChildren(menuSysId);
		
		List newList = new ArrayList(list.size());
		
		for(int i=0; i<list.size(); i++) {
			MenuSysView view = (MenuSysView)list.get(i);
			// The comparison ignores case, so exceptId "abc" drops a child "ABC". Because the
			// excluded node is never listed, its subtree cannot be opened from this tree.
			if(!view.getMenuSysId().equalsIgnoreCase(exceptId)) {
				newList.add(view);
			}
		}
		
		request.setAttribute("tree", newList);
		
		return "menusysView.radionode";
	}
	
	/**
	 * 设置当前菜单
	 */
	public String setCurrent(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		
		String menuTypeId = request.getParameter("menuTypeId");
		// Which type becomes current is left to the service. The page only receives a confirmation
		// view.
		getMenuSysService().setCurrent(menuTypeId);
		return "menusysView.setCurrentSuccess";
	}
	
	/**
	 * 到导出菜单页面的Action
	 */
	public String forExportMenu(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {
		
		request.getParameter("parentMenuSysId");
		
		OutputStream out = null;
		
		try {
			// Sets GBK request encoding and an XML content type. A failure here becomes a
			// RuntimeException with a fixed message. The export content comes from the
			// "exportmenu" view.
			request.setCharacterEncoding("GBK");
			response.setContentType("xml; charset=GBK");
		} catch(Exception e) {
			throw new RuntimeException("下载系统菜单出错！");
		}
		finally {
			try {
				out.close();
			} catch(Exception e) {}
		}
		
		return "menusysView.exportmenu";
	}

	public void afterPropertiesSet() throws Exception {
		// The base class checks run first, then the required menu system service is checked.
		super.afterPropertiesSet();
		
		if(getMenuSysService() == null)
			throw new RuntimeException("MenuSysCmd配置错误,属性MenuSysService不能为空");
	}

	public IMenuSysService getMenuSysService() {
		return menuSysService;
	}

	public void setMenuSysService(IMenuSysService service) {
		menuSysService = service;
	}

	public IPubAppService getPubAppService() {
		return pubAppService;
	}

	public void setPubAppService(IPubAppService pubAppService) {
		this.pubAppService = pubAppService;
	}
}
