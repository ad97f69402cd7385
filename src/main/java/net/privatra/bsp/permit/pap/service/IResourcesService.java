package net.privatra.bsp.permit.pap.service;

import java.util.List;

import net.privatra.bsp.permit.pap.view.ResourcesView;

/**
 * Permission resources belonging to function groups. Display order changes through moveUp,
 * moveDown and moveTo on service ids.
 */
public interface IResourcesService {

	public void deleteResources(String id);

	public ResourcesView getResourcesView(String id);

	public ResourcesView insertResources(ResourcesView resourcesView);

	public ResourcesView updateResources(ResourcesView resourcesView);

	/**
	 * 得到某个功能组合所包含的权限资源列表
	 * 
	 * @return
	 */
	public List getResourcesOfFunction(String functionId);

	/**
	 * 得到某种类型的资源列表
	 * 
	 * @param type
	 * @return
	 */
	public List getResourcesOfFunctionAndResType(String functionId, String type);

	/**
	 * 得到某个角色所拥有的资源权限列表
	 * 
	 * @param functionId
	 * @param roleId
	 * @return
	 */
	public List getResourcesOfFunctionAndRoleId(String functionId, String roleId);

	/**
	 * 得到某个角色所以安全的资源的拥有情况列表
	 * 
	 * @param functionId
	 * @param roleId
	 * @return
	 */
	public List getResourcesOfFunctionAndRoleIdAndRes(String functionId,
			String roleId, String type);

	/**
	 * 得到某个角色对安全资源的拥有情况列表
	 * 
	 * @param functionId
	 * @param roleId
	 * @return
	 */
	public List getResourcesOfFunctionAndTRoleIdAndRes(String functionId,
			String roleId, String type);

	/**
	 * 得到某个用户所拥有的功能组合列表
	 * 
	 * @param userAccount
	 * @return
	 */
	public List getResourcesOfFunctionAndUserId(String functionId,
			String userAccount);

	/**
	 * 得到某个角色所拥有的功能组合列表
	 * 
	 * @param troleId
	 * @return
	 */
	public List getResourcesOfFunctionAndTRoleId(String functionId,
			String troleId);
	
	
	/**
	 * Resources not held by the given role.
	 */
	public List getResourcesOfFunNotInRole(String resId,String roleId);
	
	/**
	*【功能描述】：向上移动显示的权限
	*/
	public  void  moveUp(String serviceId);
	
	/**
	*【功能描述】：向下移动显示的权限
	*/
	public  void  moveDown(String serviceId);
	
	/**
	*【功能描述】：把显示的权限移动到目标权限的位置
	*/
	public  void  moveTo(String serviceId,String targetServiceId);
	
	/**
	 * 从一个模块把功能列表转移到另外一个模块下
	 * 
	 * @param moveFrom
	 * @param moveTo
	 */
	public void transfer(String moveFrom, String moveTo);

}
