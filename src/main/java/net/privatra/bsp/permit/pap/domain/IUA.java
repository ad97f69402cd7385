package net.privatra.bsp.permit.pap.domain;

import java.util.HashSet;
import java.util.List;

import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserRole;

/**
 * Assignment of users to roles and the permissions that follow from it.
 */
public interface IUA
{
    /**
     * 删除用户的角色关系
     * <p>删除用户的角色关系</p>
     * @param user 用户。
     * @return void
     */
    public void deleteUserRole(User user);

    /**
     * Overload of deleteUserRole that takes a Role instead of a User.
     */
    public void deleteUserRole(Role role);
    
    /**
     * Assigns a user through a UserRole record.
     */
    public void assignUser(User user, UserRole userRole);

    /**
     * Batch form of assignUser. The Object[][] rows carry no compile-time types, so caller and
     * implementation must agree on their layout.
     */
    public void batchassignUser(Object[][] records);

    /**
     * 返回用户拥有权限
     * <p>返回用户拥有权限，例如{{Role1, Operations}...}</p>
     * @param user 用户
     * @return List (Role,Operations)对列表
     */
    public List getUserPermission(User user);

    /**
     * 返回用户在指定对象上拥有操作权限列表，例如{view,edit}
     * <p>返回用户在指定对象上拥有操作权限列表，例如{view,edit}</p>
     * @param user 用户
     * @param objectInstance 指定对象
     * @return List
     */
    public List getUserOperationsOnObject(User user, Resource objectInstance);

    /**
     * 返回所有已指定了指定角色的用户。
     * <p>返回所有已指定了指定角色的用户。</p>
     * @param role 指定角色
     * @return List
     */
    public List getAssignedUsers(Role role);

    /**
     * 返回用户已被指定的角色
     * <p>返回用户已被指定的角色</p>
     * @param user 指定用户
     * @return List
     */
    public List getAssignedRoles(User user);

    /**
     * 返回用户已被指定的角色
     * <p>返回用户已被指定的角色</p>
     * @param user 指定用户
     * @return List
     */
    public List getAssignedUserRoles(User user);

    /**
     * 返回用户可选择的全部角色
     * <p>返回用户可选择的全部角色</p>
     * @param user 指定用户
     * @return List
     */
    public List getAvailableRoles(User user);

    /**
     * 返回指定角色的继承角色列表
     * <p>返回指定角色的继承角色列表，包括自己</p>
     * @param role 指定角色
     * @return List
     */
    public List getInheritedRoles(Role role);

    /**
     * 返回公司的全部角色
     * <p>返回公司的全部角色</p>
     * @param corpID 角色所属公司
     * @return List
     */
    public List getAllRolesOfCorp(String corpID);

    /**
     * 返回用户对应的授权用角色列表
     * <p>返回用户对应的授权用角色列表</p>
     * @param user 用户
     * @return List
     */
    public List getAuthorizedRoles(User user);

    /**
     * User id first, role id second. Both are Strings, so a swap compiles.
     */
    public void delete(String userId, String roleId);

    /**
     * Returns a raw HashSet, so entries that are equal by equals appear only once.
     */
    public HashSet getUserInheritedPermission(User user);

    /**
     * Keyed by user id.
     */
    public void removeFromCache(String userId);
}
