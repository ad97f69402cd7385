/*
 * Answers user–role queries with inheritance taken into account. A user's authorized roles are the
 * roles assigned to them plus each role's inherited roles from the injected IRolePrivs. User
 * permissions are the union of getPaDomain().getRolePermissions over those roles. rolePrivsDomain
 * must be set before use, because its getter throws while it is null.
 */
package net.privatra.bsp.permit.pap.domain.hierarchical;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IRolePrivs;
import net.privatra.bsp.permit.pap.domain.core.UAImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HierarchicalUA extends UAImpl {

    private IRolePrivs rolePrivsDomain = null;

    private static Log log = LogFactory.getLog(HierarchicalUA.class);

    public HierarchicalUA() {
    }

    /**
     * 返回用户被指派的角色以及这些角色所继承的角色。
     *
     * @param user User
     * @return List
     */
    public List getAuthorizedRoles(User user) {
        // For example, a user assigned A and B, where A inherits C, gets {A, B, C}. Duplicates
        // collapse through the HashSet and order is lost. Each assigned role is expanded by a
        // single getInheritedRoles call.
        List incidentalRoles = getAssignedRoles(user);

        HashSet tempSet = new HashSet();
        tempSet.addAll(incidentalRoles);
        for (int i = 0; i < incidentalRoles.size(); i++) {
            List roleList = getInheritedRoles((Role) incidentalRoles.get(i));
            tempSet.addAll(roleList);
        }

        return new ArrayList(tempSet);
    }

    public List getInheritedRoles(Role role) {
        return getRolePrivsDomain().getInheritedRoles(role);
    }

    /**
     * 返回用户通过其全部授权角色（含继承角色）获得的权限。
     */
    public List getUserPermission(User p_user) {
        // A null user is rejected here, whereas getUserInheritedPermission passes it on to
        // getAuthorizedRoles.
        if (p_user == null) {
            throw new RuntimeException("系统中不存在此用户！");
        }
        List incidentalRoles = getAuthorizedRoles(p_user);
        HashSet tempSet = new HashSet();
        for (int i = 0; i < incidentalRoles.size(); i++) {
            String roleId = ((Role) incidentalRoles.get(i)).getRoleId();
            List tempList = getPaDomain().getRolePermissions(roleId);
            tempSet.addAll(tempList);
        }
        return new ArrayList(tempSet);
    }

    // 与 getUserPermission 相同，但以 HashSet 返回
    public HashSet getUserInheritedPermission(User p_user) {
        // Builds the same permission union as getUserPermission, duplicates removed by role
        // permission equality, but without the null-user check.
        List incidentalRoles = getAuthorizedRoles(p_user);
        HashSet tempSet = new HashSet();
        for (int i = 0; i < incidentalRoles.size(); i++) {
            String roleId = ((Role) incidentalRoles.get(i)).getRoleId();
            List tempList = getPaDomain().getRolePermissions(roleId);
            tempSet.addAll(tempList);

        }
        return tempSet;
    }

    public List getUserAccessControl(String p_userId) {
        List returnList = new ArrayList();

        return returnList;
    }

    /**
     * Fails with a configuration message instead of returning null, so callers never receive an
     * unset store.
     */
    public IRolePrivs getRolePrivsDomain() {
        if (rolePrivsDomain == null) {
            throw new RuntimeException("HierarchicalUA中rolePrivsDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        }
        return rolePrivsDomain;
    }

    public void setRolePrivsDomain(IRolePrivs rolePrivsDomain) {
        this.rolePrivsDomain = rolePrivsDomain;
    }

    /**
     * Core setup runs first, after which a missing link store fails setup through the getter's
     * exception.
     */
    protected void initDomain() {
        super.initDomain();

        if (getRolePrivsDomain() == null) {
            throw new RuntimeException("HierarchicalUA配置错误,属性rolePrivsDomain不能为空.");
        }

    }

}
