/*
 * Extends core role management with role inheritance, keeping ancestor–descendant links in an
 * injected IRolePrivs store. Queries for permissions, operations and users first widen a role to
 * its inherited or descendant roles, then merge the core results for each role. Adding or updating
 * a role replays the RolePrivs entries in its inheritance list as links through addInheritance.
 * Before each link is stored, addInheritance checks that the roles differ, are not already related
 * in either direction and share a corporation. rolePrivsDomain must be injected before any
 * inheritance method runs, because its getter throws while it is null.
 */
package net.privatra.bsp.permit.pap.domain.hierarchical;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.privatra.bsp.permit.pap.data.Operation;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.RolePrivs;
import net.privatra.bsp.permit.pap.domain.IRolePrivs;
import net.privatra.bsp.permit.pap.domain.core.CoreRoles;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.commons.dao.DataAccessException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* <p>
* 角色继承类，调用角色继承对象 rolePrivsDomain 中的方法来实现。
*/
public class HierarchicalRoles extends CoreRoles {

    /**
     * Link store used by every inheritance read and write; getRolePrivsDomain throws instead of
     * returning it while it is unset.
     */
    private IRolePrivs rolePrivsDomain = null;

    private static Log log = LogFactory.getLog(HierarchicalRoles.class);

    public HierarchicalRoles() {
        super();
    }

    /**
     * r_asc carries the ancestor through getGrantedRole and r_desc is the descendant. The checks
     * run in a fixed order: null arguments, an identical or existing relation, and then a
     * corporation mismatch, each failing with a RuntimeException.
     */
    public void addInheritance(RolePrivs r_asc, Role r_desc) {
        if (r_asc == null) {
            throw new RuntimeException("系统没有定义祖先角色！");
        } else if (r_desc == null) {
            throw new RuntimeException("系统没有定义后代角色！");
        } else {
            if (checkInheritance(r_asc.getGrantedRole(), r_desc)) {
                throw new RuntimeException("这两个角色已经存在继承关系，不能创建新的继承关系！");
            }
            if (!isSameCorporation(r_asc.getGrantedRole(), r_desc)) {
                throw new RuntimeException("这两个角色不属于同一个公司,不能创建继承关系!");
            }
            getRolesDao().get(r_asc.getGrantedRole().getRoleId());

            if (r_desc.getIsSys() == null) {
                r_desc = getRolesDao().get(r_desc.getRoleId());
            }

            // A DataAccessException from the insert is rethrown unchecked with its message
            // appended.
            try {
                getRolePrivsDomain().insert(r_asc, r_desc.getRoleId());
            } catch (DataAccessException Exp) {
                throw new RuntimeException("创建新的角色继承关系出错,可能原因是数据库操作出错,错误摘要：" + Exp.getMessage());
            }

        }

    }

    /**
     * 检查两个角色是否属于同一个公司.
     *
     * @param r1 角色1
     * @param r2 角色2
     * @return boolean 返回 true, 两个角色属于同一个公司. 否则返回 false.
     */
    public boolean isSameCorporation(Role r1, Role r2) {
        // r1 is re-read through getRole, so its corporation comes from storage, while r2's
        // corporationId is taken from the passed object as is. A null stored corporationId on r1
        // throws a NullPointerException.
        if (getRole(r1.getRoleId()).getCorporationId().equals(r2.getCorporationId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查两个角色是否是同一个角色.
     *
     * @param r1 角色1
     * @param r2 角色2
     * @return boolean 返回 true, 两个角色属于同一个角色. 否则返回 false.
     */
    public boolean isIdenticalRoles(Role r1, Role r2) {
        // Roles are compared by roleId only, so two different objects with the same id count as
        // identical; a null id on r1 throws a NullPointerException.
        if (r1.getRoleId().equals(r2.getRoleId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查两个角色之间是否已经存在继承关系.
     *
     * @param r_asc 祖先角色
     * @param r_desc 后代角色
     * @return boolean 返回 true, 两个角色之间已经存在继承关系, 否则返回 false..
     */
    public boolean checkInheritance(Role r_asc, Role r_desc) {
        // Passing the same role twice is an error rather than a false result, so addInheritance
        // rejects a role inheriting from itself with this message.
        if (isIdenticalRoles(r_asc, r_desc)) {
            throw new RuntimeException("这两个角色是同一个角色！");
        } else {
            List list_asc = getInheritedRoles(r_asc);
            List list_desc = getInheritedRoles(r_desc);
            // Detects a relation in both directions: if B already inherits A, then linking A under
            // B is rejected as well. Matching uses List.contains and so depends on Role.equals.
            if ((list_asc.size() > 0 && list_asc.contains(r_desc)) || (list_desc.size() > 0 && list_desc.contains(r_asc))) {
                return true;
            } else {
                return false;
            }
        }
    }

    public List getInheritedRoles(Role role) {
        return getRolePrivsDomain().getInheritedRoles(role);
    }

    /**
     * Removes only a direct link after confirming that both roles exist and that the link is
     * stored. It then drops the ancestor from the descendant's in-memory inheritance list.
     */
    public void deleteInheritance(Role r_asc, Role r_desc) {
        if (!isInRoles(r_asc)) {
            throw new RuntimeException("系统没有定义祖先角色！");
        }
        if (!isInRoles(r_desc)) {
            throw new RuntimeException("系统没有定义后代角色！");
        }

        if (!hasImmediateInheritanceRelationShip(r_asc, r_desc)) {
            throw new RuntimeException("系统没有定义此继承关系！");
        }
        try {
            getRolePrivsDomain().delete(r_asc.getRoleId(), r_desc.getRoleId());
            r_desc.getInheritenceRolePrivs().remove(r_asc);
        } catch (Exception Exp) {
            throw new RuntimeException("删除两个角色的继承关系时出错,错误摘要：" + Exp.getMessage());
        }
    }

    /**
     * 判断两个角色之间是否有直接继承关系.
     *
     * @param r_asc 祖先角色
     * @param r_desc 后代角色
     * @return boolean 返回 true, 两个角色之间有直接继承关系, 否则返回 false..
     */
    public boolean hasImmediateInheritanceRelationShip(Role r_asc, Role r_desc) {

        // A link counts as direct only if the store returns a record for this exact ancestor id
        // and descendant id pair.
        if (getRolePrivsDomain().get(r_asc.getRoleId(), r_desc.getRoleId()) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the ancestor role first, which also links it to the entries in its own inheritance
     * list, and then links it above r_desc.
     */
    public void addAscendant(RolePrivs r_asc, Role r_desc) {

        try {
            addRole(r_asc.getGrantedRole());
            addInheritance(r_asc, r_desc);
        } catch (DataAccessException Exp) {
            throw new RuntimeException("创建一个新的角色，并把它加入角色继承关系时出错,错误摘要：" + Exp.getMessage());
        }
    }

    /**
     * addRole already links r_desc to every RolePrivs entry in its inheritance list before the
     * explicit link to r_asc is attempted.
     */
    public void addDescendant(RolePrivs r_asc, Role r_desc) {
        try {
            addRole(r_desc);
            addInheritance(r_asc, r_desc);
        } catch (Exception Exp) {
            throw new RuntimeException("创建一个新的角色，并把它加入角色继承关系时出错,错误摘要：" + Exp.getMessage());
        }
    }

    /**
     * Collects the users assigned to the role or to any of its descendants in the same
     * corporation. For example, role A with descendants B and C yields the union of the users of
     * A, B and C. The HashSet removes duplicates but loses order.
     */
    public List getAuthorizedUsers(Role role) {
        List list_temp = null;

        Role tempRole = getRole(role.getRoleId());
        List list_rds = getDescendantRole(tempRole);
        // The role itself is appended to the list of its descendants, which relies on
        // getDescendantRole returning a new modifiable ArrayList.
        list_rds.add(tempRole);

        HashSet uSet = new HashSet();
        Iterator iter = list_rds.iterator();
        while (iter.hasNext()) {
            Role temprole = (Role) iter.next();
            uSet.addAll(getAssignedUsers(temprole));
        }
        list_temp = new ArrayList(uSet);

        return list_temp;
    }

    public List getDescendantRole(Role role) {
        // 只查询同一个公司的角色 role 的后代角色
        List list_temp = null;

        // Scans every role of the corporation and keeps each one whose inherited list contains
        // role. This costs one getInheritedRoles call per role, and the result comes back in no
        // fixed order.
        List list_roles = getAllRolesOfCorporation(role.getCorporationId());
        HashSet list_rds = new HashSet();
        for (int i = 0; i < list_roles.size(); i++) {
            List list_ra = getInheritedRoles((Role) list_roles.get(i));
            if (list_ra.contains(role)) {
                list_rds.add(list_roles.get(i));
            }
        }

        list_temp = new ArrayList(list_rds);

        return list_temp;
    }

    /**
     * Returns an empty list when neither the role nor any role it inherits has operations on the
     * object. Otherwise it returns a single new blank Operation, stopping at the first role that
     * has any, so the result serves as a yes/no answer rather than the actual operations.
     */
    public List getRoleOperationsOnObject(Role role, Resource object) {
        List operList = null;

        if (!isInRoles(role)) {
            throw new RuntimeException("系统中没有定义此角色！");
        } else {
            List list_roles = getInheritedRoles(role);
            // Appending to the returned list requires IRolePrivs.getInheritedRoles to hand back a
            // modifiable list; getRolePermissions and getAvailableRolesList depend on this too.
            list_roles.add(role);

            operList = new ArrayList();

            for (int i = 0; i < list_roles.size(); i++) {
                if (super.getRoleOperationsOnObject((Role) list_roles.get(i), object).size() > 0) {
                    operList.add(new Operation());
                    break;
                }
            }
        }
        return operList;
    }

    /**
     * Result is the union of the core permissions of the role and of each role it inherits,
     * deduplicated through a HashSet.
     */
    public List getRolePermissions(Role role) {
        List permList = null;
        List list_roles = getInheritedRoles(role);
        list_roles.add(role);
        HashSet pSet = new HashSet();
        for (int i = 0; i < list_roles.size(); i++) {
            pSet.addAll(super.getRolePermissions((Role) list_roles.get(i)));
        }
        permList = new ArrayList(pSet);

        return permList;
    }

    /**
     * Lists the roles of the logged-in user's corporation, excluding the given role and every role
     * it inherits. The temporary Role has only its id set, so removeAll drops the stored role only
     * if Role.equals matches on id.
     */
    public List getAvailableRolesList(String roleId) {
        Role role = new Role();
        role.setRoleId(roleId);
        List inheritancelist = getInheritedRoles(role);
        inheritancelist.add(role);
        String corporationId = LoginContext.getCorporationId();
        List List = getAllRolesOfCorporation(corporationId);
        if ((inheritancelist != null)) {
            List.removeAll(inheritancelist);
        }
        return List;
    }

    /**
     * The core insert runs first so that the role exists before its links are added; if a link
     * then fails, the role has already been inserted. The method returns a fresh read of the role,
     * including its stored links.
     */
    public Role addRole(Role role) {
        Role tempRole = super.addRole(role);

        // 直接将后代存在于 Inheritence list的角色对此角色的继承关系加入到系统中
        List insList = role.getInheritenceRolePrivs();
        // getInheritenceRolePrivs must not be null; each entry is treated as an ancestor of the
        // new role.
        for (int i = 0; i < insList.size(); i++) {
            RolePrivs temp = (RolePrivs) insList.get(i);

            addInheritance(temp, role);
        }

        return getRole(tempRole.getRoleId());
    }

    /**
     * Removes the role's inheritance links before the core delete, so that no stored link refers
     * to a role that has already been removed.
     */
    public void deleteRole(String role_id) {
        // 删除角色的继承关系
        getRolePrivsDomain().delete(role_id);

        // 调用Roles的删除
        super.deleteRole(role_id);

    }

    /**
     * Updates the basic fields, rejects any new ancestor that already inherits this role, and then
     * replaces every old link with the new set. For example, if R had ancestor A and now lists A
     * and B, the R–A link is deleted and then R–A and R–B are added. The cycle check runs after
     * super.updateRole, so a rejected update has already changed the basic fields.
     */
    public Role updateRole(Role role) {

        // Must be read before super.updateRole so that the old inheritance list is still available
        // for the deletions.
        Role tempRole = getRole(role.getRoleId());

        // 更新角色自身的基本属性
        super.updateRole(role);

        // 处理 role 的继承关系

        List delList = new ArrayList();
        delList.addAll(tempRole.getInheritenceRolePrivs());

        List addList = new ArrayList();
        addList.addAll(role.getInheritenceRolePrivs());

        for (int i = 0; i < addList.size(); i++) {
            RolePrivs add_rolePrivs = (RolePrivs) addList.get(i);
            Role tempDovRole = add_rolePrivs.getGrantedRole();
            List tempAddList = getInheritedRoles(tempDovRole);
            // 新建的继承关系不能循环继承
            if (tempAddList.contains(role)) {
                throw new RuntimeException("创建新的角色继承关系出错，不能循环继承.");
            }
        }

        // 先删除后添加
        for (int i = 0; i < delList.size(); i++) {
            RolePrivs del_rolePrivs = (RolePrivs) delList.get(i);
            Role dov_role = del_rolePrivs.getGrantedRole();
            // deleteInheritance throws if an old link is no longer stored, which stops the update
            // before any new links are added.
            deleteInheritance(dov_role, role);
        }

        for (int j = 0; j < addList.size(); j++) {
            RolePrivs add_rolePrivs = (RolePrivs) addList.get(j);
            addInheritance(add_rolePrivs, role);
        }

        getRole(role.getRoleId());

        return getRole(role.getRoleId());
    }

    public IRolePrivs getRolePrivsDomain() {
        if (rolePrivsDomain == null) {
            throw new RuntimeException("HierarchicalRoles中rolePrivsDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        }
        return rolePrivsDomain;
    }

    public void setRolePrivsDomain(IRolePrivs rolePrivsDomain) {
        this.rolePrivsDomain = rolePrivsDomain;
    }

    /**
     * Runs the core setup and then fails early at configuration time if no link store was
     * injected, through the getter's exception.
     */
    protected void initDomain() {
        super.initDomain();

        if (getRolePrivsDomain() == null) {
            throw new RuntimeException("HierarchicalRoles配置错误,属性rolePrivsDomain不能为空.");
        }

    }
}
