/*
 * Domain service for role grants (RolePrivs): it forwards lookups, inserts and deletes to
 * IRolePrivsDao and works out the full set of roles a role inherits through those grants. Both
 * DAOs are injected by setters. getRolePrivsDao and getRolesDao throw a RuntimeException while
 * their field is still null, so every call that delegates fails at once until configuration has
 * run. initDomain checks both DAOs after injection.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.privatra.bsp.permit.pap.dao.IRolePrivsDao;
import net.privatra.bsp.permit.pap.dao.IRolesDao;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.RolePrivs;
import net.privatra.bsp.permit.pap.domain.IRolePrivs;
import net.privatra.util.domain.BaseDomain;

public class RolePrivsImpl extends BaseDomain implements IRolePrivs {
    private IRolePrivsDao rolePrivsDao = null;

    private IRolesDao rolesDao = null;

    /**
     * 获取角色授权
     * @param roleId String
     * @return List
     */
    public List getRolePrivsOfRole(String roleId) {
        return getRolePrivsDao().getRolePrivsOfRole(roleId);
    }

    /**
     * 删除角色授权
     * @param ascId String
     * @param descId String
     */
    public void delete(String ascId, String descId) {
        getRolePrivsDao().delete(ascId, descId);
    }

    /**
     * 删除角色的授权
     */
    public void delete(String roleId) {
        getRolePrivsDao().delete(roleId);
    }

    /**
     * 获得授权信息
     * @param ascId String
     * @param descId String
     * @return RolePrivs
     */
    public RolePrivs get(String ascId, String descId) {
        return getRolePrivsDao().get(ascId, descId);
    }

    public RolePrivs insert(RolePrivs rolePrivs, String roleId) {
        return getRolePrivsDao().insert(rolePrivs, roleId);
    }

    /**
     * Starts the walk with a fresh, empty visited set, so separate calls never share state.
     */
    public List getInheritedRoles(Role role) {
        return getInheritedRoles(role, new HashSet());
    }

    /**
     * Depth-first walk. It first adds each direct granted role that has a non-null id, then
     * recurses into each of them. visited is shared by all branches, so a role reached along two
     * paths is expanded once, but it is still listed by each parent that grants it. Example with
     * grants A→B, B→C and C→A: A yields B, B yields C, C yields A, and the recursion into A stops
     * at the visited check. The result is {A, B, C}, so a role inside a cycle appears in its own
     * result.
     */
    private List getInheritedRoles(Role role, HashSet visited) {
        List retList = new ArrayList();

        // Set.add returns false for an id already seen, which ends cycles and repeated paths; a
        // null role or null id gives an empty list.
        if (role == null || role.getRoleId() == null || !visited.add(role.getRoleId())) {
            return retList;
        }
        List inh = getRolePrivsOfRole(role.getRoleId());
        for (int j = 0; j < inh.size(); j++) {
            Role tempRole = ( (RolePrivs) inh.get(j)).getGrantedRole();
            if (tempRole != null) {
                if (tempRole.getRoleId() != null) {
                    retList.add(( (RolePrivs) inh.get(j)).getGrantedRole());
                }
            }
        }
        for (int i = 0; i < inh.size(); i++) {
            Role tempRole = ( (RolePrivs) inh.get(i)).getGrantedRole();
            if (tempRole != null) {
                if (tempRole.getRoleId() != null) {
                    retList.addAll(getInheritedRoles(tempRole, visited));
                }
            }
        }

        // Duplicates are removed through Role's equals and hashCode. The returned order is the
        // HashSet's, not the grant order.
        HashSet tempSet = new HashSet();
        tempSet.addAll(retList);
        return new ArrayList(tempSet);
    }

    public IRolePrivsDao getRolePrivsDao() {
        if (rolePrivsDao == null) {
            throw new RuntimeException(
                "RolePrivsImpl中rolePrivsDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        }
        return rolePrivsDao;
    }

    public void setRolePrivsDao(IRolePrivsDao rolePrivsDao) {
        this.rolePrivsDao = rolePrivsDao;
    }

    public IRolesDao getRolesDao() {
        if (rolesDao == null) {
            throw new RuntimeException(
                "RolePrivsImpl中rolesDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        }
        return rolesDao;
    }

    public void setRolesDao(IRolesDao rolesDao) {
        this.rolesDao = rolesDao;
    }

    protected void initDomain() {
        if (getRolePrivsDao() == null) {
            throw new RuntimeException("RolePrivsImpl配置错误,属性rolePrivsDao不能为空！");
        }
        if (getRolesDao() == null) {
            throw new RuntimeException("RolePrivsImpl配置错误,属性rolesDao不能为空！");
        }

    }
}
