/*
 * Declares operations on role inheritance records, addressed by a role id alone or by a role id
 * paired with an inherited role id.
 */
package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.RolePrivs;

/**
 * 继承权限表。
 */
public interface IRolePrivs {
    /**
     * Takes a separate pid string with the record and returns a RolePrivs.
     */
    public RolePrivs insert(RolePrivs rolePrivs,String pid);
    public List getRolePrivsOfRole(String role);
    public RolePrivs get(String roleId ,String inheritedRoleId);
    /**
     * Overloaded with a delete that takes only the role id.
     */
    public void delete(String roleId ,String inheritRoleId);
    public void delete(String roleId);
    /**
     * 得到指定角色的继承角色列表
     * <p>得到指定角色的继承角色列表</p>
     * @param role 角色
     * @return List
     */
    public List getInheritedRoles(Role role);
    
}
