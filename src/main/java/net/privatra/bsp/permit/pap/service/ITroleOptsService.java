/*
 * Covers template-role permissions. It reads the resources a template role holds across chosen
 * functions or within one module. It lists, adds and removes the template role's function grants,
 * and rewrites its resource grants for one function.
 */
package net.privatra.bsp.permit.pap.service;

import java.util.List;

import net.privatra.bsp.permit.pap.view.TRoleOptsView;

public interface ITroleOptsService {

	/**
	 * 根据模版角色和功能组合列表得到资源列表
	 * 
	 * @param troleId
	 * @param checkboxDetail
	 */
	public List getResourcesOfTRoleAndFunctions(String troleId,
			List checkboxDetail);

	public List getReourcesOfModuleAndTRole(String moduleId, String troleId);

	/**
	 * Removes the grant that pairs one function with one template role.
	 */
	public void deleteTroleOpts(String functionId, String troleId);

	/**
	 * @return
	 */
	public List getAllTroleOpts(String troleId);

	/**
	 * @param troleOptsView
	 * @return
	 */
	public TRoleOptsView insertTroleOpts(TRoleOptsView troleOptsView);

	/**
	 * 后台实现模版角色权限授权代码，此代码作用类似于RoleResourceService中的updateRoleResource函数
	 * 
	 * @param functionId
	 * @param troleId
	 * @param resourceList
	 */
	public void updateTRoleResource(String functionId, String troleId, List resourceList);
}
