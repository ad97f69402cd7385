package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Operation;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.RolePrivs;
import net.privatra.bsp.permit.pap.data.TRole;

/**
 * Roles, their permissions and inheritance. applyTemplate here takes the role id first and the
 * template id second, while ITemplates.applyTemplate takes the template id first; both are
 * Strings, so a swapped call compiles.
 */
public interface IRoles {
    /**
     * 增加一个角色,并且把角色关联到指定的公司
     * <p>增加一个角色,并且把角色关联到指定的公司</p>
     * @param role 角色。
     * @return Role
     * 
     */
    public Role addRole(Role role);

    /**
     * 删除角色
     * <p>删除角色</p>
     * @param rid 角色id。
     * @return void
     */
    public void deleteRole(String rid);

    /**
     * 赋权限.
     * <p>给角色赋权限</p>
     * @param resource 资源
     * @param opts 操作
     * @param role 角色
     * @return void
     */
    public void grantPermission(Resource resource, Operation opts, Role role);

    /**
     * 撤销权限.
     * <p>撤销</p>
     * @param opts 操作
     * @param resource 资源
     * @param role 角色
     * @return void
     */
    public void revokePermission(Operation opts, Resource resource, Role role);

    /**
     * 查询所有已赋权限人.
     * <p>查询全部已赋权限人</p>
     * @param role 角色
     * @return List
     */
    public List getAssignedUsers(Role role);

    /**
     * 返回、检索、查询对应的角色权限状态信息
     * <p>返回、检索、查询对应的角色权限状态信息</p>
     * @param role 角色
     * @return List
     */
    public List getRolePermissions(Role role);

    /**
     * 返回指定角色对指定资源上所有操作
     * <p>返回指定角色对指定资源上所有操作</p>
     * @param role 指定角色
     * @param resource 指定资源
     * @return List
     */
    public List getRoleOperationsOnObject(Role role, Resource resource);

    /**
     * 增继承关系.
     * <p>增继承关系</p>
     * @param rolePrivs
     * @param sRole
     * @return void
     */
    public void addInheritance(RolePrivs rolePrivs, Role sRole);

    /**
     * 拆继承关系.
     * <p>拆继承关系</P>
     * @param sRole
     * @param preRole
     * @return void
     */
    public void deleteInheritance(Role sRole, Role preRole);

    /**
     * 增父角色关系.
     * <p>增父角色关系</p>
     * @param aRole
     * @param sRole
     * @return void
     */
    public void addAscendant(Role aRole, Role sRole);

    /**
     * 增加子角色关系.
     * <p>增加子角色关系</p>
     * @param sRole
     * @param dRole
     * @return void
     */
    public void addDescendant(Role sRole, Role dRole);

    /**
     * 查询角色的授权用户
     * <p>查询角色的授权用户</p>
     * @param role
     * @return List
     */
    public List getAuthorizedUsers(Role role);

    /**
     * 得到角色信息
     * <p>得到角色信息</p>
     * @param id 角色id。
     * @return Role
     */
    public Role getRole(String id);

    /**
     * 更新角色信息
     * <p>更新角色信息</p>
     * @param role 角色对象
     * @return Role
     */
    public Role updateRole(Role role);

    /**
     * 产生角色id
     * <p>产生角色id</p>
     * @return String
     */
    public String getRoleId();

    /**
     * 加载角色对象
     * <p>加载角色对象</p>
     * @param role 角色对象
     * @return boolean
     */
    public boolean isInRoles(Role role);

    /**
     * 根据给定的角色返回所有上级关联角色。
     * <p>根据给定的角色返回所有上级关联角色。</p>
     * <p>eg: 若修改前角色为Productmanager--->AbstractManager
     * 修改后角色为Sales_Dept_Manager--->Account_Dept_Manager
     * 那么返回的结果为{Sales_Dept_Manager,Account_Dept_Manager,AbstractManager}</p>
     * @param role 角色。
     * @return List
     */
    public List getInheritedRoles(Role role);

    /**
     * 查询指定角色的所有子角色。
     * <p>查询指定角色的所有子角色。</p>
     * @param role 角色。
     * @return List
     */
    public List getDescendantRole(Role role);

    /**
     * 判断一个角色是否拥有制定的继承角色。
     * <p>判断一个角色是否拥有制定的继承角色。</p>
     * @param role
     * @param superRole
     * @return
     * boolean
     */
    public boolean checkInheritance(Role role, Role superRole);

    /**
     * 根据用户ID得到其可以选用的角色列表
     * <p>根据用户ID得到其可以选用的角色列表</p>
     * @param Operator 操作员ID
     * @return List
     */
    public List getAvailableRolesList(String Operator);

    /**
     * 获取角色所属组织的角色列表
     * <p>获取角色所属组织的角色列表</p>
     * @param cId 组织ID
     * @return List
     */
    public List getAllRolesOfCorporation(String cId);

    /**
     * 根据公司id和名称，得到所有包括了子公司角色的角色。
     * <p>根据公司id和名称，得到所有包括了子公司角色的角色。
     * @param name role的名字。
     * @param id 公司的id。
     * @return Role
     */
    public Role getRoleByNameAndCorporationId(String name, String id);

    /**
     * 应用模板。
     * <p>应用模板。</p>
     * @param roleId
     * @param templetId
     * @return void
     */
    public void applyTemplate(String roleId, String templetId);

    /**
     * Source legal id first, target legal id second, the same order as
     * IConflictRoleSet.changeLegal.
     */
    public int changeLegal(String sourceLegalId, String targetLegalId);

    /**
     * Role id first, then the business role to apply.
     */
    public void applyRoles(String roleId, TRole tRole);

    /**
     * Same signature as applyRoles; the two can be told apart by name only.
     */
    public void applyRoles1(String roleId, TRole tRole);

    /**
     * Same argument order as IPA.grantPermission(List, String): selected ids, then role id.
     */
    public void grantPermission(List selectIds, String roleId);

    /**
     * Role id first, then the id to revoke. Both are Strings, so the order is not checked.
     */
    public void revokePermission(String roleId, String id);

    /**
     * Same signature as grantPermission(List, String); callers choose between them by name only.
     */
    public void grantPermission1(List selectIds, String roleId);
}
