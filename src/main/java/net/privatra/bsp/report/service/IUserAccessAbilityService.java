package net.privatra.bsp.report.service;

import java.util.List;

/**
 * 描述: 用户访问能力统计接口
 */
public abstract interface IUserAccessAbilityService {

	/**
	 * 作用：根据用户id，获取拥有的激活有效的角色和所有继承、代理代表此用户拥有的继承、代理角色列表
	 * 参数：用户id 返回值：角色集合列表
	 */
	public List getRoleStat(String userId);

	/**
	 * 作用：根据用户id，获取拥有的数据权限参照列表 参数：用户id 返回值：数据权限参照列表
	 */
	public List getDataReferenceStat(String userId);

	/**
	 * 作用：根据用户id，获取用户可访问的菜单列表 参数：用户id
	 * 返回值：可访问的菜单列表
	 */
	public List getMenuStat(String userId);
}
