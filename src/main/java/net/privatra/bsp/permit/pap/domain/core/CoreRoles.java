/*
 * Manages the roles that belong to a corporation: it creates, updates and deletes them with
 * checks, grants and revokes their permissions by function, module or resource, and builds or
 * merges roles from a role template. Role rows go through IRolesDao. Permission links go through
 * the IPA domain, and user assignments and per-user caches go through the IUA domain and IUserDao.
 * Collaborators are injected through setters, and their getters throw a descriptive
 * RuntimeException while a field is still unset. After a role's data or permissions change, the
 * code evicts the cache entry of each assigned user: updateRole and deleteRole do this, and
 * applyRoles and applyRoles1 do it when they reuse an existing role.
 */
package net.privatra.bsp.permit.pap.domain.core;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.dao.IRolesDao;
import net.privatra.bsp.permit.pap.dao.IUserDao;
import net.privatra.bsp.permit.pap.data.Operation;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.RolePrivs;
import net.privatra.bsp.permit.pap.data.TRole;
import net.privatra.bsp.permit.pap.data.TRoleOpts;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IFunction;
import net.privatra.bsp.permit.pap.domain.IGlobal;
import net.privatra.bsp.permit.pap.domain.IModule;
import net.privatra.bsp.permit.pap.domain.IPA;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.ITRoleOpts;
import net.privatra.bsp.permit.pap.domain.ITRoles;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.bsp.util.database.CheckFk;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.domain.BaseDomain;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CoreRoles extends BaseDomain implements IRoles 
{

    private static Log	log = LogFactory.getLog(CoreUsers.class);

    private IRolesDao rolesDao = null;

    private IUA uaDomain = null;

    private IPA paDomain = null;

    private IGlobal globalDomain = null;

    private IStru struDomain = null;

    private ITRoles trolesDomain = null;

    private ITRoleOpts troleOptsDomain = null;

    private IFunction functionDomain = null;

    private IModule moduleDomain = null;

    /**
     * Filled in eagerly from the "userDao" bean when the object is built, unlike the other
     * collaborators, which stay null until their setters run; setUserDao replaces it.
     */
    private IUserDao userDao = (IUserDao) ComponentFactory.getBean("userDao");

    /***************************************************************************
     * 角色增加时需要一些条件验证 1.角色所属公司号是否存在 2.角色所属公司是否为法人 条件满足后才可进行数据库操作
     * 
     * @param role
     *            对应新增的角色
     * 验证不通过时抛出RuntimeException
     **************************************************************************/
    public void validate(Role role) 
    {
        // The checks run in a fixed order: the corporation id must be non-empty, it must resolve
        // to a structure with a non-empty id, and that structure's organ type must be a legal
        // entity. The first failing check throws, so a missing corporation never reaches the
        // legal-entity test, which would otherwise dereference a null structure.
        if (role.getCorporationId() == null || role.getCorporationId().equals("")) 
        {
            throw new RuntimeException("指定的角色所属公司不能为空!");
        }
    
        String roleCorpId = role.getCorporationId();
        Stru corp = this.getStruDomain().get(roleCorpId);
    
        if (corp == null || corp.getStruId() == null || corp.getStruId().equals("")) 
        {
            throw new RuntimeException("指定的角色所属公司不存在。");
        }
    
        // The corporation must already be known to exist at this point, because getOrgan and
        // getOrganType are dereferenced without null checks.
        if (!corp.getOrgan().getOrganType().isLegalEntity()) 
        {
            throw new RuntimeException("指定的角色所属公司不是法人。");
        }
    }

    public Role addRole(Role role) {
        if (role == null) 
        {
            throw new RuntimeException("角色信息不充分，请重新添加。"); // 参数不能为空
        }

        // This looks up the id the caller put on the role, before a fresh id replaces it below. A
        // role with no id, or with an unused one, passes this check.
        if (isInRoles(role)) 
        {
            throw new RuntimeException("系统中已经存在此角色。"); // 此角色存在
        }

        // The count covers roles of the same corporation that have this alias. Any existing match
        // rejects the new role, so an alias stays unique within one corporation.
        if (hasRoleAlias(role.getCorporationId(), role.getRoleAlias()) > 0) 
        {
            throw new RuntimeException("系统中已经存在和此角色的业务含义相同的角色，请指定不同的业务含义。"); 
        }

        // 设置roleId
        role.setRoleId(getRoleId()); 

        // 验证不通过，则抛出异常
        validate(role);
        getRolesDao().insert(role);
        // The role is read back from the DAO so the caller gets the stored state rather than the
        // object it passed in.
        role = getRole(role.getRoleId());

        return role;
    }

    /*********************************************************************************
     * deleteRole 删除role验证：
     * 
     * 角色必须要存在 角色不能是公共角色、超级管理员角色或系统管理员角色
     * 
     * 验证通过后删除角色包含的权限 删除角色包含的用户 删除当前角色
     * 
     * @param roleId
     *            待删除的角色号
     *********************************************************************************/
    public void deleteRole(String roleId) {
        if (roleId == null || roleId.equals(""))
        {
            throw new RuntimeException("删除信息不充分，请重新删除。"); 
        }

        // The comparison upper-cases the id first, so "gpublic" or "GPublic" are refused as well.
        if ("GPUBLIC".equals(roleId.toUpperCase()))
        {
            throw new RuntimeException("系统公共角色不能删除。");
        }

        
        Role role = getRole(roleId);
        
        if (role == null) 
        {
            throw new RuntimeException("系统中不存在要删除的角色。");
        }

        IGlobal global = getGlobalDomain();
        // Both protected ids come from the global settings and are compared with the stored role's
        // id. Either match blocks deletion before anything is removed.
        if (global.getGlobal().getSuperadminRole().equals(role.getRoleId())) 
        {
            throw new RuntimeException("超级管理员角色不能删除。");
        }

        if (global.getGlobal().getSysadminRole().equals(role.getRoleId())) 
        {
            throw new RuntimeException("系统管理员角色不能删除。"); 
        }

        // 被不相容角色集引用的角色不能删除
        if (CheckFk.hasRecordInChildTable("PUB_CONF_ROLES","ROLE_ID",roleId))
        {
            throw new RuntimeException("当前操作的角色被系统中定义的不相容角色集引用，操作无法继续。");
        }

        try {


            // The order matters: permissions are revoked, assigned users are read and evicted,
            // user-role links are deleted, and only then is the role row deleted. The role row
            // therefore goes last, after nothing else refers to it.
            this.getPaDomain().revokeAllPermissions( role );

            // The users must be read while the role is still assigned to them. Once deleteUserRole
            // runs, this lookup would find no one and their cached entries would remain.
            List userlist = getUaDomain().getAssignedUsers(role);
            for ( int i =0; i< userlist.size(); i++)
            {
                if (userlist.get(i) != null)
                {
                    String userid =  ((User) userlist.get(i)).getUserId();
                    getUaDomain().removeFromCache(userid);
                }
            }

            getUaDomain().deleteUserRole(role);

            getRolesDao().delete(role.getRoleId());
        }
        catch (DataAccessException e) 
        {
            // Any DataAccessException from the steps above is turned into a RuntimeException with
            // a fixed message. The DAO's own message is not carried along.
            throw new RuntimeException("删除角色失败，可能原因是系统中存在引用当前角色的记录。");
        }
    }

    public Role updateRole(Role role) {
        if (role == null) 
        {
            throw new RuntimeException("角色信息不充分，请重新操作。"); // 参数不能为空
        }

        if (!isInRoles(role)) 
        {
            throw new RuntimeException("系统中不存在要修改的角色。");// 角色不存在
        }

        // An update has to pass the same corporation checks as a new role, so the corporation id
        // cannot be moved to a missing or non-legal-entity structure.
        validate(role);
        
        Role oldRole = getRole(role.getRoleId());
        // The stored role is read before the DAO update so that updateValidate compares the
        // incoming values with the values currently saved.
        updateValidate(role,oldRole);
        
        try 
        {
            // 修改角色信息
            getRolesDao().update(role);
        } 
        catch (DataAccessException e) 
        {
            throw new RuntimeException("修改角色出错，可能原因是数据库操作出错,错误摘要：" + e.getMessage()); 
        }

        // This check runs after the DAO update, so the count includes the role just saved. A
        // threshold of 1 allows the role to keep its own alias. For example, if alias X is held by
        // one other role and this role is updated to X, the count is 2 and the call throws.
        if (hasRoleAlias(role.getCorporationId(), role.getRoleAlias()) > 1) 
        {
            throw new RuntimeException("系统中已经存在和此角色的业务含义相同的角色，请指定不同的业务含义。");  
        }

        try 
        {
            // Each user holding the updated role is removed from the UA cache, so no cached entry
            // for those users outlives the change. Null entries in the list are skipped.
            List userlist = getUaDomain().getAssignedUsers(role);

            for ( int i =0; i< userlist.size(); i++)
            {
                if (userlist.get(i) != null)
                {
                    String userid =  ((User) userlist.get(i)).getUserId();
                    getUaDomain().removeFromCache(userid);
                }
            }
        }
        catch (DataAccessException e) 
        {
            throw new RuntimeException("修改角色出错，可能原因是在为角色授权的时候出错，错误摘要：" + e.getMessage()); 
        }

        // The role is re-read from the DAO so the returned object reflects what was stored.
        role = getRole(role.getRoleId());

        return role;
    }
    
    
    /**
     * updateValidate 更新角色的验证，如果复杂起来或者有变化，就封装在这里。默认的是不能修改是否管理员角色。
     * @param newRole
     * @param oldRole
     */
    public void updateValidate(Role newRole,Role oldRole)
    {
        // getIsSys is called on the new role without a null check, so a new role whose flag is
        // null causes a NullPointerException. Any change to the flag throws the RuntimeException.
        if(!newRole.getIsSys().equals(oldRole.getIsSys() ))
        {
            throw new RuntimeException("是否管理员角色不能修改。");
        }
    }
    
    
    

    protected int hasRoleAlias(String corporationId, String roleAlias) 
    {
        // Returns how many roles of the given corporation carry this alias. addRole rejects any
        // count above 0, and updateRole rejects any count above 1.
        return getRolesDao().hasRoleAlias(corporationId, roleAlias);
    }

    public boolean isInRoles(Role role)
    {
        // The DAO returning null is taken to mean the role does not exist. getRole relies on the
        // same convention.
        if ((getRolesDao()).get(role.getRoleId()) == null) 
        {
            return false;
        }
    
        return true;
    }

    public List getAuthorizedUsers(Role role)
    {
        return null;
    }

    public void grantPermission(Resource resource, Operation operation, Role role)
    {
        this.getPaDomain().grantPermission(resource, operation, role);
    }

    /**
     * grantPermission
     * 获取选取的功能列表下的所有资源，去掉角色已经拥有的资源后，给当前角色授予留下来的资源
     *
     * @param functionList List
     * @param roleId String
     */
    public void grantPermission(List functionList, String roleId) {
        // The granted list is the role's current permissions, limited to the given functions. It
        // is subtracted from all resources of those functions below.
        List grantedPermissions = this.getPaDomain().
                getRolePermissionsOfFunctions(roleId, functionList);

        List allPermissions = PermitFactory.getResourceDomain().
                getResourcesOfFunctions(functionList);

        // The entries of allPermissions are cast to resource-id strings below, and removeAll drops
        // every entry that equals some element of grantedPermissions. For example, if the
        // functions give ids [A, B, C] and B counts as granted, then resources A and C are
        // granted.
        allPermissions.removeAll(grantedPermissions);

        List toGrantPermissions = new ArrayList();
        for (int i = 0; i < allPermissions.size(); i++) 
        {
            Resource resource = new Resource();
            resource.setResourceId( (String) allPermissions.get(i));
            toGrantPermissions.add(resource);
        }

        this.getPaDomain().grantPermission(toGrantPermissions, roleId);
    }

    /**
     * 按资源权限进行授权，只授予角色尚未拥有的资源
     * @param resourceList List 资源id列表
     * @param roleId String
     *
     */
    public void grantPermission1(List resourceList, String roleId) {

        //先获取该角色的已经授予的资源权限。
        List grantedPermissions = this.getPaDomain().getRolePermissions(roleId);

        //将已经存在的删除掉
        for (int i = 0; i < grantedPermissions.size(); i++) {
            Resource resource = (Resource) grantedPermissions.get(i);
            // remove(Object) removes the first matching id from the caller's own list, so the list
            // passed in is changed in place. If an id is listed twice, one copy is left after each
            // granted match. For example, with [r1, r2, r3] and r2 already granted, only r1 and r3
            // are wrapped and granted.
            resourceList.remove(resource.getResourceId());
        }

        //将资源id变为Resource列表
        List toGrantPermissions = new ArrayList();
        for (int i = 0; i < resourceList.size(); i++) 
        {
            Resource resource = new Resource();
            resource.setResourceId((String) resourceList.get(i));
            toGrantPermissions.add(resource);
        }

        //调用权限管理core的功能进行授权
        this.getPaDomain().grantPermission(toGrantPermissions, roleId);
    }
    
    /**
     * revokePermission 
     * 回收访问控制许可（三个参数） 将Operation、Resource 、Role之间的访问控制关系去除，既有效的吊销了该权限。
     * @param operation  Operation
     * @param resource  Resource
     * @param role  Role
     *
     */
    public void revokePermission(Operation operation, Resource resource, Role role) 
    {
        this.getPaDomain().revokePermission(operation, resource, role);
    }

    /**
     * 按"值,类型"格式的objectId回收权限，类型M为模块、F为功能、R为资源
     * @param objectId String
     * @param roleId String
     */
    public void revokePermission(String objectId, String roleId) {
        // objectId must hold at least two comma-separated tokens, for example "X,F". With fewer
        // tokens, nextToken throws NoSuchElementException. A suffix other than M, F or R matches
        // no branch, and the method returns without doing anything.
        StringTokenizer st = new StringTokenizer(objectId,",");
        String value = st.nextToken();
        String suffix = st.nextToken();
        if (suffix.equals("M"))
        {
            // For a module, only the leaf modules under it that the role holds are visited. Each
            // leaf's resources for the role are revoked in a separate call, using a Role that
            // carries only the id.
            List leafModules = this.getModuleDomain().getLeafModelListOfRole(
                    value,roleId);
            for (int i = 0; i < leafModules.size(); i++) 
            {
                String moduleId = (String) leafModules.get(i);
                List permissionList = this.getPaDomain().getReourcesOfModuleAndRole(moduleId, roleId);
                Role role = new Role();
                role.setRoleId(roleId);
                this.getPaDomain().revokePermission(permissionList,role);
            }
            return;
        }
        if (suffix.equals("F"))
        {
            // For a function, the resources of that function that are held by the role are
            // gathered and revoked in one call.
            List permissionList = PermitFactory.getResourceDomain().
                    getResourcesOfFunctionAndRoleId(value,roleId);
            Role role = new Role();
            role.setRoleId(roleId);
            this.getPaDomain().revokePermission(permissionList,role);
            return;
        }
        
        if (suffix.equals("R"))
        {
            Resource resource = new Resource();
            resource.setResourceId(value);
            Role role = new Role();
            role.setRoleId(roleId);
            // A single resource is revoked with a null operation. How the null operation is
            // handled is up to the PA domain.
            this.getPaDomain().revokePermission(null,resource,role);
        }
    }

    /**
     * 获取拥有给定角色的所有用户。<br>
     * getAssignedUsers<br>
     * @param role Role<br>
     * @return List<br>
     */
    public List getAssignedUsers(Role role) 
    {
        return getUaDomain().getAssignedUsers(role);
    }
    
    /**
     * getRolePermissions 获取指定角色拥有的所有权限。
     * @param role Role
     * @return List
     */
    public List getRolePermissions (Role role) 
    {
        return this.getPaDomain().getRolePermissions(role.getRoleId());
    }
    
    /*****************************************************************************************
     * getRoleOperationsOnObject 获取在指定资源上角色拥有的所有操作。
     * 
     * @param role Role 角色
     * @param resource Resource 资源
     * 
     * @return List
     ****************************************************************************************/
    public List getRoleOperationsOnObject(Role role, Resource resource) {
        return this.getPaDomain().getRoleOperationsOnObject(role, resource);

    }

    /**
     * 判断父级、子级角色是否满足继承关系，当前总是返回false。
     * 
     * @param a
     *            父级角色
     * @param b
     *            子级角色
     */
    public boolean checkInheritance(Role a, Role b) {
        return false;
    }


    public int changeLegal(String oldStruId, String newStruId) {
        
        // Every role whose corporation is oldStruId is moved to newStruId, one DAO call per role.
        // The count returned is the number of roles found. For example, three roles under the old
        // id give 3, and no roles gives 0.
        List roleList = this.getAllRolesOfCorporation(oldStruId);
        
        int count = 0;
        for (int i = 0; i < roleList.size(); i++) 
        {
            Role role = (Role) roleList.get(i);
            this.getRolesDao().changeLegal(newStruId,role.getRoleId());
            count++;
        }
        
        return count;
    }

    public void addInheritance(RolePrivs r_asc, Role r_desc) {
    }

    public void deleteInheritance(Role r_asc, Role r_desc) {
    }

    public void addAscendant(Role r_asc, Role r_desc) {
    }

    public void addDescendant(Role r_asc, Role r_desc) {
    }

    public List getDescendantRole(Role role) {
        return null;
    }

    public List getInheritedRoles(Role role) {
        return null;
    }

    public Role getRole(String roleId)
    {
        Role role = getRolesDao().get(roleId);
        return  role;
    }
    
    
    

    /**
     * 获取当前登录用户所属公司的所有角色，List中的元素为Role
     * @param roleId 未使用
     * @return List
     */

    public List getAvailableRolesList(String roleId) 
    {
        // The corporation comes from the login context, not from the argument, so the result
        // depends on who is logged in.
        String corporationId = LoginContext.getCorporationId();

        return this.getAllRolesOfCorporation(corporationId);
    }

    /**
     * 获取指定公司所拥有的所有角色，List中的元素为Role
     * 
     * @param struId 
     * 公司的结构号
     * 
     * @return List
     */
    public List getAllRolesOfCorporation(String struId) {
        return  getRolesDao().getAllRolesOfCorporation(struId);
    }
    
    /**
     * 生成角色号（20位随机数字）
     * @return String
     */
    public String getRoleId()
    {
        // Twenty digits are produced. Math.random() is below 1, so (int)(Math.random()*10)
        // truncates to a value from 0 to 9, and a leading 0 is kept because the id is a string.
        StringBuffer roleId  = new StringBuffer();
        for( int i = 0; i < 20; i++){
        int key = (int)(Math.random()*10);
        roleId.append(key);
        } 
        return roleId.toString();    
    }
    
    public IRolesDao getRolesDao() 
    {
        // Every getter below, except getUserDao and getModuleDomain, follows this pattern and
        // throws a RuntimeException naming the missing field instead of returning null.
        if(rolesDao == null) 
        {
            throw new RuntimeException("CoreRoles中rolesDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        }

        return rolesDao;
    }

    public void setRolesDao(IRolesDao rolesDao) 
    {
        this.rolesDao = rolesDao;
    }

    public IGlobal getGlobalDomain() 
    {
        if (globalDomain == null) {
            throw new RuntimeException("CoreRoles中globalDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        }
        return globalDomain;
    }

    public void setGlobalDomain(IGlobal globalDomain) 
    {
        this.globalDomain = globalDomain;
    }

    public IPA getPaDomain() 
    {
        if (paDomain == null) 
        {
            throw new RuntimeException("CoreRoles中paDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        }
        return paDomain;
    }

    public void setPaDomain(IPA paDomain) 
    {
        this.paDomain = paDomain;
    }

    public IUA getUaDomain() 
    {
        if (uaDomain == null) 
        {
            throw new RuntimeException("CoreRoles中uaDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        }
        return uaDomain;
    }

    public void setUaDomain(IUA uaDomain) {
        this.uaDomain = uaDomain;
    }

    public IStru getStruDomain() 
    {
        if (struDomain == null) 
        {
            throw new RuntimeException("CoreRoles中struDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        }
        return struDomain;
    }

    public void setStruDomain(IStru struDomain) 
    {
        this.struDomain = struDomain;
    }
    
    
    
    public ITRoles getTrolesDomain() 
    {
        if (trolesDomain == null) 
        {
            throw new RuntimeException("CoreRoles中trolesDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        }
        return trolesDomain;
    }

    public void setTrolesDomain(ITRoles trolesDomain) 
    {
        this.trolesDomain = trolesDomain;
    }
    
    public ITRoleOpts getTroleOptsDomain() 
    {
        if (troleOptsDomain == null) 
        {
            throw new RuntimeException("CoreRoles中troleOptsDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        }
        return troleOptsDomain;
    }

    public void setTroleOptsDomain(ITRoleOpts troleOptsDomain) 
    {
        this.troleOptsDomain = troleOptsDomain;
    }

    public IFunction getFunctionDomain() 
    {
        if (functionDomain == null) 
        {
            throw new RuntimeException("CoreRoles中functionDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        }
        return functionDomain;
    }

    public void setFunctionDomain(IFunction functionDomain) 
    {
        this.functionDomain = functionDomain;
    }

    protected void initDomain() {
        // The checking getters already throw their own messages when a field is null, so for those
        // fields the error raised is the getter's.
        if (this.getRolesDao() == null) 
        {
            throw new RuntimeException("CoreRoles配置错误,属性rolesDao不能为空！");
        }

        if (this.getUaDomain() == null) 
        {
            throw new RuntimeException("CoreRoles配置错误,属性uaDomain不能为空！");
        }

        if (this.getPaDomain() == null) 
        {
            throw new RuntimeException("CoreRoles配置错误,属性paDomain不能为空！");
        }

        if (this.getGlobalDomain() == null) 
        {
            throw new RuntimeException("CoreRoles配置错误,属性globalDomain不能为空！");
        }

        if (this.getStruDomain() == null) 
        {
            throw new RuntimeException("CoreRoles配置错误,属性struDomain不能为空！");
        }

        
        if (this.getTrolesDomain() == null) {
            throw new RuntimeException("CoreRoles配置错误,属性trolesDomain不能为空！");
        }
        
        if (this.getTroleOptsDomain() == null)
        {
            throw new RuntimeException("CoreRoles配置错误,属性troleOptsDomain不能为空！");
        }
        
        
        if (this.getFunctionDomain() == null) 
        {
            throw new RuntimeException("CoreRoles配置错误,属性functionDomain不能为空！");
        }
        
        // getModuleDomain returns its field without checking it, so this test is the one that
        // reports a missing moduleDomain.
        if (this.getModuleDomain() == null) 
        {
            throw new RuntimeException("CoreRoles配置错误,属性moduleDomain不能为空！");
        }

    }
    
    /**
     * 按角色名和公司号获取角色
     * @param roleName
     * @param corporationId
     * @return Role
     */
    public Role getRoleByNameAndCorporationId(  String roleName, String corporationId )
    {
        Role role = getRolesDao().getRoleByNameAndCorporationId(roleName,corporationId);
        return role;
    }
    
    public void applyTemplate(String corporationId,String templateId){
        
        // For each template role, the method looks for a corporation role with the same name. If
        // one exists, the template's resources are added to it; otherwise a new role is created
        // with them.
        List templateRoleList = this.getTrolesDomain().getAllTrolesOfTemplate(
                templateId);
        
        // The corporation's roles are read only once, before the loop. Roles created inside the
        // loop are not in this list, so two template roles with the same name both lead to new
        // roles.
        List corporationRoleList = this.getAllRolesOfCorporation(corporationId);
        
        for ( int i = 0; i < templateRoleList.size(); i++)
        {
            TRole tRole = (TRole) templateRoleList.get(i);
            String roleName = ((TRole) templateRoleList.get(i)).getRoleName();
            String roleId = ((TRole) templateRoleList.get(i)).getRoleId();
            
           

            
            if ( contains( corporationRoleList,roleName) )
            { 
                Role role = getRoleByNameAndCorporationId(roleName,corporationId);
                
                
                List resourcelist = this.getTroleOptsDomain().
                        getAllTroleOpts(roleId);
                
                List  permissionList = new ArrayList();
                for ( int k = 0; k < resourcelist.size(); k++)
                {
                    String resourceId = ( (TRoleOpts) resourcelist.get(k)).getResourceId();
                    Resource resource = new Resource();
                    resource.setResourceId(resourceId);
                    permissionList.add(resource);
                }
                if ( permissionList.size()>0)
                {
                    // removeAll takes out the template resources that the existing role already
                    // holds, matched through Resource.equals. Only the rest are granted, and the
                    // grant is skipped when nothing is left.
                    permissionList.removeAll(role.getPermissions());
                    if (permissionList.size()>0)
                    {
                        this.getPaDomain().grantPermission(permissionList,
                                role.getRoleId());
                    }
                }
                
            }
            else
            {
                List resourcelist = this.getTroleOptsDomain().
                        getAllTroleOpts(roleId);
                List  permissionList = new ArrayList();
                for ( int k = 0; k < resourcelist.size(); k++)
                {
                    String resourceId = ( (TRoleOpts) resourcelist.get(k)).getResourceId();
                    Resource resource = new Resource();
                    resource.setResourceId(resourceId);
                    permissionList.add(resource);
                }
                Role role = new Role();
                // The new role gets a fresh random id and copies its name, alias and isSys flag
                // from the template role.
                role.setRoleId(this.getRoleId());
                role.setCorporationId(corporationId);
                role.setRoleName(roleName);
                role.setRoleAlias(tRole.getRoleAlias());
                role.setIsSys(tRole.getIsSys());
                role.setPermissions(permissionList);
                // The insert goes straight to the DAO, so addRole's existence, alias and
                // corporation checks are not applied here.
                getRolesDao().insert(role);
                
                if (permissionList.size()>0)
                {
                    this.getPaDomain().grantPermission(permissionList,
                            role.getRoleId());
                }
            }  
        }
    }
    
    /**
     * 对公司应用模板角色，如果存在和模版同名的角色，给原来的角色补充授予缺少的权限，否则新建角色。
     * @param corporationId
     * @param tRole
     */
    public void applyRoles( String corporationId, TRole tRole )
    {
        // Handles one template role and follows the same merge-or-create rule as applyTemplate.
        // The corporation's roles are read again on each call, so roles created by earlier calls
        // are seen by later ones.
        List corporationRoleList = this.getAllRolesOfCorporation(corporationId);
        String roleName = tRole.getRoleName();
        String roleId = tRole.getRoleId();
        
        if ( contains( corporationRoleList,roleName) )
        { 
            Role role = getRoleByNameAndCorporationId(roleName,corporationId);
            
            
            List resourcelist = this.getTroleOptsDomain().
                    getAllTroleOpts(roleId);
            
            List  permissionList = new ArrayList();
            for ( int k = 0; k < resourcelist.size(); k++)
            {
                String resourceId = ( (TRoleOpts) resourcelist.get(k)).getResourceId();
                Resource resource = new Resource();
                resource.setResourceId(resourceId);
                permissionList.add(resource);
            }
            
            // The existing role's users are evicted through IUserDao rather than through the UA
            // domain, and this happens before the missing permissions are granted.
            List userlist = this.getAssignedUsers(role);
            
            for ( int i= 0; i < userlist.size(); i++)
            {
                String userId = ( (User) userlist.get(i)).getUserId();
                this.getUserDao().removeFromCache(userId);
            }
            
            if ( permissionList.size()>0)
            {
                permissionList.removeAll(role.getPermissions());
                if (permissionList.size()>0)
                {
                    this.getPaDomain().grantPermission(permissionList,
                            role.getRoleId()); 
                }
            }
            
        }
        else
        {
            List resourcelist = this.getTroleOptsDomain().
                    getAllTroleOpts(roleId);
            List  permissionList = new ArrayList();
            for ( int k = 0; k < resourcelist.size(); k++)
            {
                String resourceId = ( (TRoleOpts) resourcelist.get(k)).getResourceId();
                Resource resource = new Resource();
                resource.setResourceId(resourceId);
                permissionList.add(resource);
            }
            Role role = new Role();
            role.setRoleId(this.getRoleId());
            role.setCorporationId(corporationId);
            role.setRoleName(roleName);
            role.setRoleAlias(tRole.getRoleAlias());
            role.setIsSys(tRole.getIsSys());
            role.setPermissions(permissionList);
            getRolesDao().insert(role);
            
            if (permissionList.size()>0)
            {
                this.getPaDomain().grantPermission(permissionList,
                        role.getRoleId());
            }
        }  
    }
    
    /**
     * 对公司应用模板角色，如果存在和模版同名的角色，先回收原角色的全部权限再按模版授权，否则新建角色。
     * @param corporationId
     * @param tRole
     */
    public void applyRoles1( String corporationId, TRole tRole ){
        List corporationRoleList = this.getAllRolesOfCorporation(corporationId);
        String roleName = tRole.getRoleName();
        String roleId = tRole.getRoleId();
        
        if ( contains( corporationRoleList,roleName) )
        { 
            Role role = getRoleByNameAndCorporationId(roleName,corporationId);
            
            
            List resourcelist = this.getTroleOptsDomain().
                    getAllTroleOpts(roleId);
            
            List  permissionList = new ArrayList();
            for ( int k = 0; k < resourcelist.size(); k++)
            {
                String resourceId = ( (TRoleOpts) resourcelist.get(k)).getResourceId();
                Resource resource = new Resource();
                resource.setResourceId(resourceId);
                permissionList.add(resource);
            }
            
            // Unlike applyRoles, every permission of the existing role is revoked first, so
            // afterwards the role holds exactly the template's resources. If the template has
            // none, the role is left with none.
            getPaDomain().revokeAllPermissions(role);
            List userlist = this.getAssignedUsers(role);
            
            for ( int i= 0; i < userlist.size(); i++)
            {
                String userId = ( (User) userlist.get(i)).getUserId();
                this.getUserDao().removeFromCache(userId);
            }

            if ( permissionList.size()>0)
            {
                this.getPaDomain().grantPermission(permissionList,
                        role.getRoleId());
            }
        }
        else
        {
            List resourcelist = this.getTroleOptsDomain().
                    getAllTroleOpts(roleId);
            List  permissionList = new ArrayList();
            for ( int k = 0; k < resourcelist.size(); k++)
            {
                String resourceId = ( (TRoleOpts) resourcelist.get(k)).getResourceId();
                Resource resource = new Resource();
                resource.setResourceId(resourceId);
                permissionList.add(resource);
            }
            Role role = new Role();
            role.setRoleId(this.getRoleId());
            role.setCorporationId(corporationId);
            role.setRoleName(roleName);
            role.setRoleAlias(tRole.getRoleAlias());
            role.setIsSys(tRole.getIsSys());
            role.setPermissions(permissionList);
            getRolesDao().insert(role);
            
            if (permissionList.size()>0)
            {
                this.getPaDomain().grantPermission(permissionList,
                        role.getRoleId());
            }
        }  
    }
    
    private boolean contains( List list, String roleName)
    {
        // Roles are matched by name only, and entries that are not Role objects or that have a
        // null name are skipped. A null roleName never matches, so it leads to the create branch.
        for ( int i = 0; i< list.size(); i ++)
        {
            if (  list.get(i) instanceof Role)
            {
                Role tempRole = (Role) list.get(i);
                if (tempRole.getRoleName() != null 
                        && tempRole.getRoleName().equals(roleName))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public IUserDao getUserDao() {
        // Returns the field as it is, without the null check the other getters perform.
        return userDao;
    }

    public void setUserDao( IUserDao dao )
    {
        this.userDao = dao;
    }

    public IModule getModuleDomain() {
        // Returns null while no module domain has been set. revokePermission with an "M" suffix
        // would then fail on this value.
        return moduleDomain;
    }

    public void setModuleDomain( IModule module )
    {
        this.moduleDomain = module;
    }

}
