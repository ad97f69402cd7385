package net.privatra.bsp.report.service;

import java.util.List;

/**
 * 描述: 角色访问能力统计接口
 */
public abstract interface IRoleAccessAbilityNewService {
	
	/**
	 * 作用：获取系统当前所有激活有效的角色
	 * 参数：无
	 * 返回值：所有激活有效的角色
	 */
	public List getAllRoleList();
	
	/**
	 * 作用：指定角色ID，获取相应的拥有的激活有效的菜单列表
	 * 参数：指定角色ID和菜单项父节点ID,如果父节点ID为空则获取所有节点
	 * 返回值：相应的拥有的激活有效的菜单列表
	 */
	public List getMenuStat(String roleId, String upMenuSysItemId);
	
	/**
	 * 作用：指定角色ID及部门ID，获取相应的拥有用户列表
	 * 参数：指定角色ID及部门ID
	 * 返回值：拥有用户列表
	 */
	public List getUserStat(String roleId, String departmentId);
}
