package net.privatra.bsp.permit.pap.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.view.TRoleView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Template roles: lookups, per-template lists, grants and copying from selected roles.
 */
public interface ITrolesService {
	public void deleteTrole(String troleId);

	public TRoleView getTroleView(String troleId);

	public List getAllTroles();

	/**
	 * 根据模板ID返回所有角色信息
	 * 
	 * @param templateId
	 * @return
	 */
	public List getAllTrolesOfTemplate(String templateId);
	
	/**
	 * Overload with an extra parameter map. getAllTrolesOfTemplatePage adds paging.
	 */
	public List getAllTrolesOfTemplate(String templateId, Map map);

	public Page getAllTrolesOfTemplatePage(String templateId, RowSelection rowSelection,
			Map parameter);

	public TRoleView insertTrole(TRoleView trole);

	public TRoleView updateTrole(TRoleView trole);

	/**
	 * 回收权限
	 * 
	 * @param troleId
	 * @param userAccount
	 */
	public void revokePermission(String troleId, String userAccount);

	/**
	 * 对角色进行授权功能：
	 */

	public void grantPermission(List checkboxVal, String refId);
	
	
	/**
	 * 多角色权限授权功能
	 * 
	 * @param checkboxVal
	 * @param refId
	 */
	public void grantPermission1(List checkboxVal, String refId);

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
	 * @param troleId
	 * @param userId
	 */
	public void grantPermissionByUserModule(List itemList, String troleId,
			String userId);
	/**
	 * 处理基于用户的模块授权或回收授权
	 * 
	 * @param itemList
	 * @param refId
	 */
	public void grantPermissionByModule(List itemList, String refId);
	
	/**
	 * [从已选中的记录中复制信息为新记录]
	 */
	public void insertFromSel(String newRoleId, List oldRoleIdList);
}
