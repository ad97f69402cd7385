package net.privatra.bsp.permit.pap.service;

import java.util.List;

import net.privatra.bsp.permit.pap.view.RoleView;

/**
 * Role service, plus granting and revoking roles for users and modules.
 */
public interface IRoleService {

	public void deleteRole(String id);

	public RoleView getRoleView(String id);

	public RoleView insertRole(RoleView roleView);

	public RoleView updateRole(RoleView roleView);

	/**
	 * 获得某个公司所有可用的角色列表
	 * 
	 * @param refId
	 * @return
	 */
	public List getAvailableRolesList(String refId);

	/**
	 * 获得某个公司所有可用的角色列表
	 * 
	 * @return
	 */
	public List getRolesOfCorporationList();

	/**
	 * 得到某个角色授权的用户列表
	 * 
	 * @param refId
	 * @return
	 */
	public List getUserListOfRole(String refId);

	/**
	 * 授权管理
	 * 
	 * @param checkboxVal
	 * @param refId
	 */
	public void grantPermission(List checkboxVal, String refId);
	
	/**
	 * 多角色授权管理
	 * 
	 * @param checkboxVal
	 * @param refId
	 */
	public void grantPermission1(List checkboxVal, String refId);

	/**
	 * 回收权限
	 * 
	 * @param refId
	 * @param userAccount
	 */
	public void revokePermission(String refId, String userAccount);

	/**
	 * 处理基于用户的功能组合授权或回收授权
	 * 
	 * @param itemList
	 * @param refId
	 * @param userId
	 */
	public void grantPermissionByUserId(List itemList, String refId,
			String userId);

	/**
	 * 处理基于用户的功能组合授权或回收授权
	 * 
	 * @param itemList
	 * @param refId
	 * @param userId
	 */
	public void grantPermissionByUserModule(List itemList, String refId,
			String userId);
	/**
	 * 处理基于用户的模块授权或回收授权
	 * 
	 * @param itemList
	 * @param refId
	 */
	public void grantPermissionByModule(List itemList, String refId);
	
	/**
	 * Roles of the named corporation. getRolesOfCorporationList takes no argument.
	 */
	public List getAllRolesOfCorporation(String corporation);

	/**
	 * 处理用户角色关系的保存
	 * @param userId
	 * @param typeIdValue
	 */
	public void insertbatchUserRole(String userId, Object[][] typeIdValue);
}
