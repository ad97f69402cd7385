package net.privatra.bsp.report.service;

import java.util.List;

import net.privatra.bsp.permit.pap.data.User;

/**
 * 描述: 菜单访问权限统计接口
 */
public abstract interface IMenuVisitorService {

	/**
	 * 作用：根据菜单id，获取访问其的角色集合列表 参数：当前菜单id 返回值：角色集合列表
	 */
	public List getRoleListForMenu(String menuId);

	/**
	 * 作用：根据菜单id和部门id，获取此部门有权限访问的用户集合列表（包括此部门的代表人员、下属部门的代表人员）
	 * 参数：当前菜单id和部门id 返回值：用户集合列表
	 */
	public List getUserListForMenuAndDepartment(String menuId,
			String departmentId);

	/**
	 * 作用：根据菜单id，获取访问其url 参数：菜单id 返回值：url字符串
	 */
	public String getUrlForMenu(String menuId);

	/**
	 * 作用：根据用户，获取访问其的角色集合列表 参数：User用户
	 * 返回值：角色集合列表
	 */
	public List getRolesForUser(User user);
}
