/*
 * Builds the same request attributes and view keys as MenuVisitorCmd but is keyed by a menu-system
 * id. forquery also loads all menu types and the login user's department id and alias, so the
 * query page can preset them. query resolves the menu-system id to a menu id through
 * menuSysService before choosing where the role and user lists come from. One fixed menu id takes
 * all roles of the login corporation and all users of the department from the role and user
 * services; other menus use menuVisitorNewService. afterPropertiesSet checks three of the four
 * injected services, and menuSysService is not among them.
 */
package net.privatra.bsp.report.cmd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.newmenu.service.IMenuSysService;
import net.privatra.bsp.permit.newmenu.view.MenuSysView;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.service.IRoleService;
import net.privatra.bsp.permit.pap.service.IUserService;
import net.privatra.bsp.report.service.IMenuVisitorNewService;
import net.privatra.bsp.report.view.MenuVisitorView;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuVisitorNewCmd extends MultiCommand {

	private static Log log = LogFactory.getLog(MenuVisitorNewCmd.class);

	/**
	 * 菜单访问统计
	 */
	private IMenuVisitorNewService menuVisitorNewService = null;

	/**
	 * 用户服务
	 */
	private IUserService userService = null;

	/**
	 * 菜单服务
	 */
	private IMenuSysService menuSysService = null;

	/**
	 * 角色服务
	 */
	private IRoleService roleService = null;

	public MenuVisitorNewCmd() {
		super();
	}

	public String forquery(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		MenuVisitorView vi = new MenuVisitorView();
		viewHelper.setView(vi);

		// 登录用户机构编码
		String s = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		req.setAttribute("corporationId", s);

		// 获取所有菜单类型
		List allMenuTypeList = getMenuSysService().getAllMenuType();
		req.setAttribute("allMenuTypeList", allMenuTypeList);

		// 登录用户部门编码
		LoginUserInfo userInfo = GetBspInfo.getBspInfo().getLoginUserInfo();
		String departmentId = userInfo.getDepartmentId();
		// The page receives the organ alias of the login user's department as its display name.
		String departmentName = userInfo.getDepartment().getOrganAlias();
		req.setAttribute("departmentId", departmentId);
		req.setAttribute("departmentName", departmentName);

		return "menuVisitor.forquery";
	}

	/**
	 * Splits the same way as in MenuVisitorCmd. "x,y" gives x and y, and "" gives an empty list.
	 * "x," gives x and an empty string, because the length test is on the whole input.
	 */
	public List format(String str, String separator) {
		int start = 0;
		int end = 0;
		List arr = new ArrayList();

		do {
			end = str.indexOf(separator, start);
			if (end == -1) {
				if (str.length() != 0) {
					arr.add(str.substring(start));
				}
				return arr;
			} else {
				arr.add(str.substring(start, end));
				start = end + 1;
			}
		} while (true);
	}

	public String query(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		String menuSysId = req.getParameter("menuSysId");

		String departmentIdTemp = req.getParameter("departmentId");
		String departmentId = (String) format(departmentIdTemp, ",").get(0);
		String menuText = req.getParameter("menuText");
		String departmentName = req.getParameter("departmentName");

		if (menuSysId == null) {
			throw new BaseRuntimeException("menuSysId不能为空!");
		}

		if (departmentId == null) {
			throw new BaseRuntimeException("departmentId不能为空!");
		}

		List roleList = null;
		List userList = null;

		// The menu id compared below comes from the MenuSysView and not from the request, so the
		// branch taken depends on how the menu-system id maps.
		MenuSysView view = getMenuSysService().getMenuSysView(menuSysId);

		String menuId = view.getMenuId();

		// For this fixed menu id the lists are all roles of the login corporation and all users of
		// the first department, not the menu's linked roles and users.
		if (menuId.equals("BSP000000000000000000000000060")) {
			roleList = getRoleService()
					.getAllRolesOfCorporation(
							GetBspInfo.getBspInfo().getLoginCorporation()
									.getStruId());

			userList = getUserService().getAllUsersOfDepartment(departmentId);
		} else {
			roleList = getMenuVisitorNewService().getRoleListForMenu(menuId);

			userList = getMenuVisitorNewService()
					.getUserListForMenuAndDepartment(menuId, departmentId);
		}

		req.setAttribute("menuText", menuText);
		req.setAttribute("departmentName", departmentName);
		req.setAttribute("roleList", roleList);
		req.setAttribute("userList", userList);

		// tabMan and tabDate give the report's user id and today's date in yyyyMMdd form.
		req.setAttribute("tabMan", GetBspInfo.getBspInfo().getUserId());
		req.setAttribute("tabDate", new SimpleDateFormat("yyyyMMdd")
				.format(new Date()));

		return "menuVisitor.query";
	}

	public void afterPropertiesSet() throws Exception {

		super.afterPropertiesSet();

		// Each missing service gets its own message naming the property, and the checks run in
		// this order.
		if (getMenuVisitorNewService() == null)
			throw new RuntimeException(
					"MenuVisitorNewCmd配置错误,属性menuVisitorNewService不能为空!");

		if (getUserService() == null)
			throw new RuntimeException(
					"MenuVisitorNewCmd配置错误,属性userService不能为空!");

		if (getRoleService() == null)
			throw new RuntimeException(
					"MenuVisitorNewCmd配置错误,属性roleService不能为空!");

	}

	public IMenuVisitorNewService getMenuVisitorNewService() {
		return menuVisitorNewService;
	}

	public void setMenuVisitorNewService(
			IMenuVisitorNewService menuVisitorNewService) {
		this.menuVisitorNewService = menuVisitorNewService;
	}

	public IRoleService getRoleService() {
		return roleService;
	}

	public void setRoleService(IRoleService roleService) {
		this.roleService = roleService;
	}

	public IMenuSysService getMenuSysService() {
		return menuSysService;
	}

	public void setMenuSysService(IMenuSysService menuSysService) {
		this.menuSysService = menuSysService;
	}

	public IUserService getUserService() {
		return userService;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}

}
