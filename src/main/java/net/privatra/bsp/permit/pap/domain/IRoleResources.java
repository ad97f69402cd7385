package net.privatra.bsp.permit.pap.domain;

import java.util.List;

/**
 * Links between roles and resources. Every method that takes a role id takes it first, except
 * getReourcesOfModuleAndRole, which takes the module id first.
 */
public interface IRoleResources {
    /**
     * 根据角色Id,功能列表Id,得到当前角色所对应的资源
     * <p>根据角色Id,功能列表Id,得到当前角色所对应的资源</p>
     * @param roleId 角色Id
     * @param mids 功能列表Ids
     * @return List
     */
    public List getResourcesOfRoleAndFunctions(String roleId, List mids);

    /**
     * 根据功能列表Id,角色Id,得到当前功能列表所对应的资源
     * <p>根据功能列表Id,角色Id,得到当前功能列表所对应的资源</p>
     * @param moduleId 功能列表Id
     * @param roleId 角色Id
     * @return List
     */
    public List getReourcesOfModuleAndRole(String moduleId, String roleId);

    /**
     * 新增一条角色模块对应关系
     * <p>新增一条角色模块对应关系</p>
     * @param roleId 角色Id
     * @param resourcesId 资源Id
     * @return int
     */
    public int insert(String roleId, String resourcesId);

    /**
     * 删除角色对应模块表中角色下的所有记录
     * <p>删除角色对应模块表中角色下的所有记录</p>
     * @param roleId 角色Id
     * @return void
     */
    public void deleteResourcesOfRole(String roleId);

    /**
     * 删除角色对应模块表 角色为id 的功能fId下的所有记录
     * <p>删除角色对应模块表 角色为id 的功能fId下的所有记录</p>
     * @param roleId 角色Id
     * @param pointId 具体资源功能点
     * @return void
     */
    public void delete(String roleId, String pointId);

    /**
     * 删除角色点列表内容
     * <p>删除角色点列表内容</p>
     * @param roleId 角色ID
     * @param pointList 功能点列表
     * @return void
     */
    public void deleteOfList(String roleId, List pointList);

    /**
     * 更新角色模块对应关系
     * <p>更新角色模块对应关系</p>
     * @param roleId 角色Id
     * @param functionId 具体功能
     * @param resourceIds 资源Id列表
     * @return void
     */
    public void updateRoleResource(String roleId, String functionId, List resourceIds);

}
