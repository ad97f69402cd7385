package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Operation;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;

/**
 * Role and business-role permissions. grantPermission takes the resource before the operation,
 * while revokePermission takes the operation first; the types differ, so a swap does not compile.
 * The List forms take a role id when granting but a Role object when revoking.
 */
public interface IPA {
    /**
     * 为角色授予某个资源对象指定的操作权限.
     * <p>为角色授予某个资源对象指定的操作权限.</p>
     * @param resource 资源对象
     * @param opts 操作对象
     * @param role 角色对象
     * @return void
     */
    public void grantPermission(Resource resource, Operation opts, Role role);

    /**
     * 为角色授予某个资源对象指定的操作权限.
     * <p>为角色授予某个资源对象指定的操作权限.</p>
     * @param resources 资源对象
     * @param roleId 角色id
     * @return void
     */
    public void grantPermission(final List resources, final String roleId);

    /**
     * 收回角色对某个资源对象指定的操作权限.
     * <p>收回角色对某个资源对象指定的操作权限.</p>
     * @param opts 操作对象
     * @param resource 资源对象
     * @param role 角色对象
     * @return void
     */
    public void revokePermission(Operation opts, Resource resource, Role role);

    /**
     * 收回角色对某个资源对象指定的操作权限.
     * <p>收回角色对某个资源对象指定的操作权限.</p>
     * @param opts 操作对象
     * @param resource 资源对象
     * @param role 业务角色对象
     * @return void
     */
    public void revokeTRolePermission(Operation opts, Resource resource, Role role);

    /**
     * 收回角色对某个资源对象指定的操作权限.
     * <p>收回角色对某个资源对象指定的操作权限.</p>
     * @param resources 资源对象
     * @param role 角色对象
     * @return void
     */
    public void revokePermission(List resources, Role role);

    /**
     * 收回角色对某个资源对象指定的操作权限.
     * <p>收回角色对某个资源对象指定的操作权限.</p>
     * @param resources 资源对象
     * @param role 业务角色对象
     * @return void
     */
    public void revokeTRolePermission(List resources, Role role);

    /**
     * 根据模块和角色Id查询资源列表信息
     * <p>根据模块和角色Id查询资源列表信息</p>
     * @param functionId 模块的id值
     * @param rId 角色的id值
     * @return List
     */
    public List getReourcesOfModuleAndRole(String functionId, String rId);

    /**
     * 根据模块和角色Id查询资源列表信息
     * <p>根据模块和角色Id查询资源列表信息</p>
     * @param functionId 模块的id值
     * @param troleId 业务角色id
     * @return List
     */
    public List getReourcesOfModuleAndTRole(String functionId, String troleId);

    /**
     * 根据角色权限表里所有关于此角色权限收回.
     * <p>根据角色权限表里所有关于此角色权限收回.</p>
     * @param role 角色
     * @return void
     */
    public void revokeAllPermissions(Role role);

    /**
     * 到指定角色的操作权限对象列表
     * <p>得到指定角色的操作权限对象列表</p>
     * @param roleId 角色ID
     * @return List 该角色继承链上所有角色授权权限表中的对应的操作权限对象列表
     */
    public List getRolePermissions(String roleId);

    /**
     * 返回指定角色对指定资源上所有操作
     * <p>返回指定角色对指定资源上所有操作。该方法包括继承来的权限</p>
     * @param role 指定角色
     * @param resource 指定资源
     * @return List
     */
    public List getRoleOperationsOnObject(Role role, Resource resource);

    /**
     * @category 根据角色Id，功能列表IDs，得到该角色下功能列表的所有权限，包括继承
     * @param rId 角色Id
     * @param pIds 功能列表Ids
     * @return List
     */
    public List getRolePermissionsOfFunctions(String rId, List pIds);

    /**
     * Business-role counterpart of getRolePermissionsOfFunctions. pIds is a raw List of function
     * list ids.
     */
    public List getTRolePermissionsOfFunctions(final String tRoleId, final List pIds);

    /**
     * Same argument order as grantPermission(List, String), but the id here is a business role id.
     */
    public void grantTRolePermission(List selectIds, String tRoleId);

    /**
     * 到指定角色的操作权限对象列表
     * <p>得到指定角色的操作权限对象列表</p>
     * @param tRoleId 业务角色id T_BR_DEF_TROLES表id。
     * @return List
     */
    public List getTRolePermissions(final String tRoleId);

}
