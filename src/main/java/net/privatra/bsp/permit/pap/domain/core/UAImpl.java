/*
 * Manages which users hold which roles and derives a user's permissions from those roles.
 * User-role links are read and written through the user-role DAO, full user and role records come
 * from the user and role DAOs, and per-role permissions come from the permission assignment
 * domain. Permission queries are layered: getUserOperationsOnObject calls getUserPermission, which
 * calls getAssignedRoles and then asks the permission domain about each role. Collaborators are
 * injected through setters, and each getter throws a RuntimeException while its field is still
 * unset. Where a method catches DataAccessException, it rethrows it as a RuntimeException with a
 * Chinese message.
 */
package net.privatra.bsp.permit.pap.domain.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.privatra.bsp.permit.pap.dao.IFunctionDao;
import net.privatra.bsp.permit.pap.dao.IRolesDao;
import net.privatra.bsp.permit.pap.dao.IUserDao;
import net.privatra.bsp.permit.pap.dao.IUserRoleDao;
import net.privatra.bsp.permit.pap.data.Operation;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserRole;
import net.privatra.bsp.permit.pap.domain.IModule;
import net.privatra.bsp.permit.pap.domain.IPA;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UAImpl extends BaseDomain implements IUA {
    
    /**
     * These collaborators start as null and are filled by their setters; every use goes through
     * the matching getter, so an unset one fails at the point of use rather than with a
     * NullPointerException.
     */
    private IUserRoleDao userRoleDao = null;
    private IUserDao userDao = null;
    private IRolesDao rolesDao = null;
    private IPA paDomain = null;
    private IFunctionDao functionDao = null;
    private IModule moduleDomain = null;
    
    private static Log log = LogFactory.getLog(UAImpl.class);

    
    /*
     * 删除指定用户对应的用户角色信息
     * @param user net.privatra.bsp.permit.pap.data.User 
     */
    public void deleteUserRole(User user) {
        try {
            // Removes every link for this user's id; a null user throws NullPointerException
            // before the DAO is reached.
            this.getUserRoleDao().deleteUserRole(user.getUserId());
        } catch (DataAccessException e) {
            throw new RuntimeException("根据指定的用户删除用户角色对应关系出错！");
        }
    }

    
    /*
     * 删除指定角色对应的用户角色信息
     * @param role net.privatra.bsp.permit.pap.data.Role 
     */
    public void deleteUserRole(Role role) {
        try {
            // Mirror of the user overload, keyed by role id instead, so it clears all users from
            // this role.
            this.getUserRoleDao().deleteRoleUser(role.getRoleId());
        } catch (DataAccessException e) {
            throw new RuntimeException("根据指定的角色删除用户角色对应关系出错！");
        }
    }

    /* (non-Javadoc)
     * @see net.privatra.bsp.permit.pap.domain.IUA#getUserPermission(net.privatra.bsp.permit.pap.data.User)
     */
    public List getUserPermission(User user) {
        if (user == null) {
            throw new RuntimeException("系统中不存在此用户！");
        }
        // Roles are looked up with the upper-cased user id, as done in getAssignedRoles.
        List roleList = this.getAssignedRoles(user);
        // Merging through a HashSet drops permissions granted by more than one role, using the
        // elements' equals and hashCode. For example, if R1 gives P1,P2 and R2 gives P2,P3, the
        // result holds P1,P2,P3 in no fixed order.
        HashSet tempSet = new HashSet();
        for (int i = 0; i < roleList.size(); i++) {
            String roleId = ((Role)roleList.get(i)).getRoleId();
            List permissionList = this.getPaDomain().getRolePermissions(roleId);
            tempSet.addAll(permissionList);
        }
        return new ArrayList(tempSet);

    }

    /* (non-Javadoc)
     * @see net.privatra.bsp.permit.pap.domain.IUA#getUserOperationsOnObject(net.privatra.bsp.permit.pap.data.User, net.privatra.bsp.permit.pap.data.Resource)
     */
    public List getUserOperationsOnObject(User user, Resource resource) {
        if (user == null) {
            throw new RuntimeException("系统中不存在此用户！");
        }
        if (resource == null) {
            throw new RuntimeException("系统中不存在此资源！");
        }
        // Each entry of the permission list is cast to Resource, so the permission domain must
        // return Resource objects or a ClassCastException follows; matching uses Resource.equals
        // against the given resource.
        List permissionList = this.getUserPermission(user);
        List operationList = new ArrayList();
        for (int i =0; i < permissionList.size(); i++) {
            Resource resource_1 = (Resource)permissionList.get(i);
            if (resource_1.equals(resource)) {
                operationList.add(new Operation());
                break;
            }
        }
        return operationList;

    }

    /* (non-Javadoc)
     * @see net.privatra.bsp.permit.pap.domain.IUA#getAssignedUsers(net.privatra.bsp.permit.pap.data.Role)
     */
    public List getAssignedUsers(Role role) {
        if (role == null) {
            throw new RuntimeException("系统中不存在此角色！");
        }
        try {
            // The DAO returns user entries that are only used here for their ids; each slot is
            // then overwritten in place with userDao.get for that id, so the returned list keeps
            // the DAO's order and length.
            List tempUsers = this.getUserRoleDao().getAuthorizedUser(role.getRoleId()); 
            for (int i = 0; i < tempUsers.size(); i++) {
                User user = (User)tempUsers.get(i);
                tempUsers.set(i,this.getUserDao().get(user.getUserId())) ;
            }
            return tempUsers;
        } catch (DataAccessException e) {
            throw new RuntimeException("获得指定角色分配的用户出错！");
        }
    }

    /* (non-Javadoc)
     * @see net.privatra.bsp.permit.pap.domain.IUA#getAssignedRoles(net.privatra.bsp.permit.pap.data.User)
     */
    public List getAssignedRoles(User user)  {
        // The id is upper-cased before the lookup, and unlike the neighbouring methods, no
        // DataAccessException is caught; a null user throws NullPointerException.
        return this.getUserRoleDao().getAssignedRole(user.getUserId().toUpperCase());
    }

    /* (non-Javadoc)
     * @see net.privatra.bsp.permit.pap.domain.IUA#getAssignedUserRoles(net.privatra.bsp.permit.pap.data.User)
     */
    public List getAssignedUserRoles(User user) {
        try {
            // Uses the id as given, without upper-casing, and returns the DAO's list unchanged.
            List tempUserRoles = this.getUserRoleDao().getAuthorizedUserRole(user.getUserId());
            return tempUserRoles;
        } catch (DataAccessException e) {
            throw new RuntimeException("获得指定用户的用户角色对应出错！");
        }
    }

    /* (non-Javadoc)
     * @see net.privatra.bsp.permit.pap.domain.IUA#assignUser(net.privatra.bsp.permit.pap.data.User, net.privatra.bsp.permit.pap.data.UserRole)
     */
    public void assignUser(User user, UserRole userRole)  {
        if (user == null || userRole == null) {
            throw new RuntimeException("系统中不存在指定的用户或者角色。！");
        }
        // The existence check and the insert are separate DAO calls; an existing link for this
        // user and role id pair is rejected before anything is written.
        if (this.getUserRoleDao().get(user.getUserId(),userRole.getGrantedRole().getRoleId()) != null) {
            throw new RuntimeException("此用户已经分配给了此角色！");
        }
        try {
            this.getUserRoleDao().insert(user.getUserId(),userRole.getGrantedRole().getRoleId(),userRole.getAdminOption(),userRole.getDefaultRole());
        } catch (DataAccessException e) {
            log.error("把用户分配给角色出现错误，可能原因是数据库操作出现错误！",e);
            // The DAO's message is appended so callers see the cause text; the full exception is
            // only in the log.
            throw new RuntimeException("把用户分配给角色出现错误，可能原因是数据库操作出现错误！" + e.getMessage());
        }
    }

    /* (non-Javadoc)
     * @see net.privatra.bsp.permit.pap.domain.IUA#batchassignUser(java.lang.Object[][])
     */
    public void batchassignUser(Object[][] assignUser)  {
        // Each input row is expected to hold a User at index 0 and a UserRole at index 1. It
        // becomes a four-column row of user id, role id, admin option and default role, in the
        // column order batchinsert receives.
        Object[][] assignUser2 = new  Object[assignUser.length][4];
        // All rows are validated before the single batch insert, so one missing or
        // already-assigned pair aborts the whole call with nothing written. An empty array passes
        // straight to batchinsert with zero rows.
        for (int i = 0; i < assignUser.length; i++) { 
            if ((assignUser[i][0] == null) || (assignUser[i][1] == null)) {
                throw new RuntimeException("系统中不存在指定的用户或者角色。！");
            }
            if ( this.getUserRoleDao().get(((User) assignUser[i][0]).getUserId(),((UserRole)assignUser[i][1]).getGrantedRole().getRoleId()) != null) {
                throw new RuntimeException("此用户已经分配给了此角色！");
            }
            assignUser2[i][0] = ((User) assignUser[i][0]).getUserId(); 
            assignUser2[i][1] =  ((UserRole)assignUser[i][1]).getGrantedRole().getRoleId(); 
            assignUser2[i][2] =  ((UserRole)assignUser[i][1]).getAdminOption(); 
            assignUser2[i][3] =  ((UserRole)assignUser[i][1]).getDefaultRole(); 
           }
       
        try {
            this.getUserRoleDao().batchinsert(assignUser2);
        } catch (DataAccessException e) {
            log.error("把用户分配给角色出现错误，可能原因是数据库操作出现错误！",e);
            throw new RuntimeException("把用户分配给角色出现错误，可能原因是数据库操作出现错误！" + e.getMessage());
        }
    }
   
    /* (non-Javadoc)
     * @see net.privatra.bsp.permit.pap.domain.IUA#getAvailableRoles(net.privatra.bsp.permit.pap.data.User)
     */
    public List getAvailableRoles(User user) {
        if (user == null) {
            throw new RuntimeException("系统中不存在指定的用户！");
        }
        // The corporation comes from the current LoginContext, not from the user object.
        List corpRoles = this.getRolesDao().getAllRolesOfCorporation(LoginContext.getCorporationId());
        // The stored-user check decides the branch, but the roles subtracted below come from the
        // passed user's own getUserRoles list, not from the database.
        if (this.getUserDao().get(user.getUserId()) == null) { //user not stored yet: all roles of the corporation are available
            return corpRoles;
        }
        List assignUserRoles = user.getUserRoles();
        List assignRoles = new ArrayList();
        for (int i = 0; i < assignUserRoles.size(); i++) {
            // Entries that are not UserRole instances are skipped rather than failing the cast.
            if (assignUserRoles.get(i) instanceof UserRole) {
                Role tempRole = ((UserRole)assignUserRoles.get(i)).getGrantedRole();
                assignRoles.add(tempRole);
            }
        }
        // removeAll edits the DAO's list in place and matches by Role.equals. For example, with
        // corporation roles A,B,C and a user holding B, the result is A,C.
        corpRoles.removeAll(assignRoles);
        return corpRoles;
    }


    public List getAllRolesOfCorp(String corpId) {
        return this.getRolesDao().getAllRolesOfCorporation(corpId);
    }

    public List getInheritedRoles(Role role) {
        return new ArrayList();
    }

    public List getAuthorizedRoles(User user) {
        return null;
    }

    public void delete(String userId,String roleId) {
        // Removes the single link for this user and role pair; ids are passed exactly as given.
        this.getUserRoleDao().delete(userId,roleId);
        
    }
    
    public HashSet getUserInheritedPermission(User user) {
        return null;
    }

  
    public void removeFromCache(String userId) {
        // Both caches are keyed by the same user id, so one call evicts the user record and that
        // user's role links together.
        this.getUserDao().removeFromCache(userId);
        this.getUserRoleDao().removeCache(userId);
    }

    /**
     * 获取用户角色的数据库操作接口
     * @return userRoleDao
     * @throw RuntimeException
     */
    public IUserRoleDao getUserRoleDao() {
        // Failing here with a descriptive message replaces a later NullPointerException; the same
        // pattern guards every collaborator getter below.
        if (userRoleDao == null) {
            throw new RuntimeException("UAImpl中userRoleDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        }
        return userRoleDao;
    }

    /**
     * 设置用户角色的数据库操作接口
     * @param dao 待设置的 userRoleDao
     */
    public void setUserRoleDao(IUserRoleDao dao) {
        this.userRoleDao = dao;
    }
  
    /**
     * 获取权限分配域的实现
     * @return paDomain
     * @throw RuntimeException
     */
    public IPA getPaDomain() {
        if (paDomain == null) {
            throw new RuntimeException("UAImpl中paDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        }
        return paDomain;
    }

    /**
     * 设置权限分配域的实现
     * @param paDomain 待设置的 paDomain
     */
    public void setPaDomain(IPA paDomain) {
        this.paDomain = paDomain;
    }
   
    /**
     * 获取角色的数据库操作接口；
     * @return RolesDao
     */
    public IRolesDao getRolesDao() {
        if (rolesDao == null) {
            throw new RuntimeException("UAImpl中rolesDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        }
        return rolesDao;
    }
    
    /**
     * 设置角色的数据库操作接口；
     * @param rolesDao RolesDao
     */
    public void setRolesDao(IRolesDao rolesDao) {
        this.rolesDao = rolesDao;
    }
   
    /**
     * 获取用户的实现
     * @return userDao
     * @throw RuntimeException
     */
    public IUserDao getUserDao() {
        if (userDao == null) {
            throw new RuntimeException("UAImpl中userDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        }
        return userDao;
    }
    
    /**
     * 设置用户的实现
     * @param userDao 待设置的 userDao
     */
    public void setUserDao(IUserDao userDao) {
        this.userDao = userDao;
    }    

    /**
     * 获得模块域的实现
     * @return IModule
     */
    public IModule getModuleDomain() {
        if (moduleDomain == null) {
            throw new RuntimeException("UAImpl中moduleDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        }
        return moduleDomain;
    }
    
    /**
     * 获得功能的数据库操作接口
     * @return IFunctionDao
     */
    public IFunctionDao getFunctionDao() {
        if (functionDao == null) {
            throw new RuntimeException("UAImpl中functionDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        }
        return functionDao;
    }

    /**
     * 设置模块域的实现
     * @param modules IModule
     */
    public void setModuleDomain(IModule modules) {
        this.moduleDomain = modules;
    }
    
    /**
     * 设置功能的数据库操作接口
     * @param functions IFunctionDao
     */
    public void setFunctionDao(IFunctionDao functions) {
        this.functionDao = functions;
    }
        
    /**
     * 初始化实现
     * 不能为空的属性检测	
     */
    protected void initDomain() {
        // Each getter throws its own RuntimeException while its field is unset, so the first unset
        // property in this order, userRoleDao through moduleDomain, stops initialization.
        if (this.getUserRoleDao() == null) {
            throw new RuntimeException("UAImpl配置错误,属性userRoleDao不能为空！");
        }
        if (this.getUserDao() == null) {
            throw new RuntimeException("UAImpl配置错误,属性userDao不能为空！");
        }    
        if (this.getRolesDao() == null) {
            throw new RuntimeException("UAImpl配置错误,属性rolesDao不能为空！");
        }
        if (this.getPaDomain() == null) {
            throw new RuntimeException("UAImpl配置错误,属性paDomain不能为空！");
        }
        if (this.getFunctionDao() == null) {
            throw new RuntimeException("UAImpl配置错误,属性functionDao不能为空！");
        }
        if (this.getModuleDomain() == null) {
            throw new RuntimeException("UAImpl配置错误,属性moduleDomain不能为空！");
        }
    }	
}
