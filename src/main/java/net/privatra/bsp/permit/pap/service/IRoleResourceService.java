package net.privatra.bsp.permit.pap.service;

import java.util.List;

/**
 * Grants and revokes resources on roles. A resource id and role id pair identifies one grant.
 */
public interface IRoleResourceService {

	/**
	 * 把某项功能指定的资源授予某个指定的角色
	 * 
	 * @param resourcesId
	 * @param roleId
	 * @return
	 */
	public int insert(String resourcesId, String roleId);

	/**
	 * 收回授予某个角色上的所有互通信息方面的权限
	 * 
	 * @param roleId
	 */
	public void deleteResourcesOfRole(String roleId);

	/**
	 * 把角色某权限收回
	 * 
	 * @param resourcesId
	 * @param roleId
	 */
	public void delete(String resourcesId, String roleId);

	/**
	 * 由一个集合与roleId构成多个联合主键并执行删除
	 * 
	 * @param roleId
	 * @param resourceList
	 */
	public void deleteOfList(String roleId, List resourceList);

	/**
	 * 后台实现权限授权代码，此代码作用类似于TRoleResourceService中的updateTRoleResource函数
	 * 
	 * @param functionId
	 * @param roleId
	 * @param checkboxDetail
	 */
	public void updateRoleResource(String functionId, String roleId,
			List checkboxDetail);
}
