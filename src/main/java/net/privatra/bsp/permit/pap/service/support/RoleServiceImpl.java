/*
 * Exposes role administration as a service that converts between RoleView objects and Role data
 * and hands the work to an injected IRoles domain object. Writes run inside BaseService's
 * transaction template, so the domain work of each call commits or rolls back as one unit, while
 * reads call the domain directly. Role inheritance is carried as a list of granted roles on the
 * view and as RolePrivs records on the data, and getView and getData convert between the two.
 * Several grant methods expand modules or functions into resources, look up beans by name through
 * ComponentFactory, and end in grantPermission1 with a list of resource ids.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.dao.IUserRoleDao;
import net.privatra.bsp.permit.pap.data.Function;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.RolePrivs;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IFunction;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.bsp.permit.pap.service.IRoleService;
import net.privatra.bsp.permit.pap.utils.RoleViewUtils;
import net.privatra.bsp.permit.pap.utils.UserViewUtils;
import net.privatra.bsp.permit.pap.view.RoleView;
import net.privatra.util.domain.BaseService;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class RoleServiceImpl extends BaseService
    implements IRoleService, InitializingBean
{
    private static Log log = LogFactory.getLog(RoleServiceImpl.class);
    /**
     * Set through setRoleDomain and checked by initService; most public methods reach the domain
     * through getRoleDomain rather than this field.
     */
    private IRoles roleDomain;

    public RoleServiceImpl()
    {
        roleDomain = null;
    }

    /**
     * Builds the view from the role's own fields, then replaces each inheritance record with the
     * role it grants and adds the roles still available to this role. For a role with two
     * RolePrivs records the view gets a two-element granted list, and an empty inheritance list
     * gives an empty granted list. The role and its inheritance list must be non-null.
     */
    private RoleView getView(Role role)
    {
        RoleView roleView = RoleViewUtils.getRoleView(role);
        List inheritenceRolePrivs = role.getInheritenceRolePrivs();
        List grantedRoles = new ArrayList();
        for(int i = 0; i < inheritenceRolePrivs.size(); i++)
        {
            RolePrivs rolePrivs = (RolePrivs)inheritenceRolePrivs.get(i);
            Role grantedRole = rolePrivs.getGrantedRole();
            grantedRoles.add(grantedRole);
        }

        List grantedRolesView = RoleViewUtils.getRoleListView(grantedRoles);
        roleView.setGrantedRoles(grantedRolesView);
        // Available roles are looked up by the id on the converted view, so each call costs one
        // more domain query.
        roleView.setAvailableRoles(getAvailableRolesList(roleView.getRoleId()));
        return roleView;
    }

    /**
     * The reverse of getView: each granted role on the view becomes a new RolePrivs on which only
     * the granted role is set here. The view's available roles are not carried over into the data.
     */
    private Role getData(RoleView roleView)
    {
        Role role = RoleViewUtils.getRole(roleView);
        List grantedRoles = RoleViewUtils.getRoleList(roleView.getGrantedRoles());
        List inheritenceRolePrivs = new ArrayList();
        for(int i = 0; i < grantedRoles.size(); i++)
        {
            Role grantedRole = (Role)grantedRoles.get(i);
            RolePrivs rolePrivs = new RolePrivs();
            rolePrivs.setGrantedRole(grantedRole);
            inheritenceRolePrivs.add(rolePrivs);
        }

        role.setInheritenceRolePrivs(inheritenceRolePrivs);
        return role;
    }

    public void deleteRole(String roleId)
    {
        // Copied into a final local because the anonymous callback below can only capture final
        // variables.
        final String toroleId = roleId;
        // TransactionTemplate.execute runs the callback in a transaction and rolls it back if the
        // callback throws a runtime exception.
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                getRoleDomain().deleteRole(toroleId);
            }

        });
    }

    public RoleView getRoleView(String roleId)
    {
        // No transaction is used for this read, and the role is passed straight to getView, which
        // needs it non-null.
        Role role = getRoleDomain().getRole(roleId);
        return getView(role);
    }

    public RoleView insertRole(RoleView roleView)
    {
        // Conversion happens before the transaction starts, so only the domain call runs inside
        // it.
        final Role role = getData(roleView);
        // The domain's returned role, not the caller's input, is what gets converted back into the
        // view.
        Role newRole = (Role)getTransactionTemplate().execute(new TransactionCallback() {

            public Object doInTransaction(TransactionStatus status)
            {
                return getRoleDomain().addRole(role);
            }

        });
        // getView runs after execute has returned, so its available-role query runs outside the
        // insert transaction.
        return getView(newRole);
    }

    /**
     * Replaces the users of a role: the role's existing user links are deleted and the rows of
     * assignUser are inserted, both in one transaction, so a failing insert also rolls back the
     * delete. The layout of each row is defined by batchinsert.
     */
    public void insertbatchUserRole(String roleId, Object assignUser[][])
    {
        final String fRoleId = roleId;
        final Object fAssignUser[][] = assignUser;

        Role newRole = (Role)getTransactionTemplate().execute(new TransactionCallback() {

            public Object doInTransaction(TransactionStatus status)
            {
                // The DAO is fetched by the bean name "userRoleDao" on every call instead of being
                // injected.
                IUserRoleDao userRoleDao = (IUserRoleDao)ComponentFactory.getBean("userRoleDao");
                // Deleting before inserting makes the batch replace the role's assignments instead
                // of adding to them.
                userRoleDao.deleteRoleUser(fRoleId);
                userRoleDao.batchinsert(fAssignUser);
                return null;
            }

        });
    }

    /**
     * Mirrors insertRole, but the granted roles on the view are sent to updateRole as the role's
     * whole inheritance list.
     */
    public RoleView updateRole(RoleView roleView)
    {
        final Role role = getData(roleView);
        Role newRole = (Role)getTransactionTemplate().execute(new TransactionCallback() {

            public Object doInTransaction(TransactionStatus status)
            {
                return getRoleDomain().updateRole(role);
            }

        });
        return getView(newRole);
    }

    /**
     * Throws a RuntimeException with a configuration message when no roleDomain was injected, so
     * missing wiring shows up as a setup error instead of a NullPointerException inside a later
     * call.
     */
    protected void initService()
    {
        if(getRoleDomain() == null)
            throw new RuntimeException("RoleServiceImpl\u914D\u7F6E\u9519\u8BEF,\u5C5E\u6027roleDomain\u4E0D\u80FD\u4E3A\u7A7A");
        else
            return;
    }

    public IRoles getRoleDomain()
    {
        return roleDomain;
    }

    public void setRoleDomain(IRoles domain)
    {
        roleDomain = domain;
    }

    /**
     * Also used by getView to fill each view's available roles.
     */
    public List getAvailableRolesList(String roleId)
    {
        List list = getRoleDomain().getAvailableRolesList(roleId);
        return RoleViewUtils.getRoleListView(list);
    }

    /**
     * The corporation comes from LoginContext for the current login rather than from a parameter;
     * getAllRolesOfCorporation takes the id instead and returns unconverted data.
     */
    public List getRolesOfCorporationList()
    {
        String corporationId = LoginContext.getCorporationId();
        List list = getRoleDomain().getAllRolesOfCorporation(corporationId);
        return RoleViewUtils.getRoleListView(list);
    }

    public List getUserListOfRole(String roleId)
    {
        // A bare Role carrying only the id acts as the lookup key for getAuthorizedUsers.
        Role role = new Role();
        role.setRoleId(roleId);
        List list = getRoleDomain().getAuthorizedUsers(role);
        return UserViewUtils.getUserListView(list);
    }

    /**
     * Passes function ids to the domain's grantPermission, whereas grantPermission1 takes resource
     * ids.
     */
    public void grantPermission(List functionList, String roleId)
    {
        final String fRoleId = roleId;
        final List fFunctionList = functionList;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                getRoleDomain().grantPermission(fFunctionList, fRoleId);
            }

        });
    }

    public void grantPermission1(List resourceList, String roleId)
    {
        final String fRoleId = roleId;
        final List fResourceList = resourceList;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                getRoleDomain().grantPermission1(fResourceList, fRoleId);
            }

        });
    }

    /**
     * The domain's revokePermission takes the object id first and the role id second, the reverse
     * of this method's parameters.
     */
    public void revokePermission(String roleId, String objectId)
    {
        final String fRoleId = roleId;
        final String fObjectId = objectId;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                getRoleDomain().revokePermission(fObjectId, fRoleId);
            }

        });
    }

    /**
     * Grants the role only those resources, among the ones reached from the given function ids,
     * that the given user holds. Each function is expanded to its resources, the user's
     * permissions are fetched once, and the ids of the matching resources go to grantPermission1.
     * Example: F1 gives R1,R2 and F2 gives R2,R3, and the user holds R2,R3; resourceList is
     * R1,R2,R2,R3 and the granted ids are R2,R2,R3, so ids shared by two functions stay
     * duplicated.
     */
    public void grantPermissionByUserId(List functionList, String roleId, String userId)
    {
        final List fFunctionList = functionList;
        final String fRoleId = roleId;
        final String fUserId = userId;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                List resourceList = new ArrayList();
                List resourceIdList = new ArrayList();
                // This empty list is only a placeholder; the userDomain call below replaces it.
                List userResources = new ArrayList();
                for(int i = 0; i < fFunctionList.size(); i++)
                {
                    // Elements of functionList must be String ids; any other type throws
                    // ClassCastException.
                    String functionId = (String)fFunctionList.get(i);
                    resourceList.addAll(PermitFactory.getResourceDomain().getResourcesOfFunction(functionId));
                }

                User user = new User();
                user.setUserId(fUserId);
                // A User with only its id set is the lookup key for the user's permissions.
                userResources = ((IUsers)ComponentFactory.getBean("userDomain")).getUserPermissions(user);
                // only grant resources the given user holds
                for(int j = 0; j < resourceList.size(); j++)
                {
                    Resource r = (Resource)resourceList.get(j);
                    // List.contains matches through Resource.equals, and it scans userResources
                    // once for each resource in resourceList.
                    if(userResources.contains(r))
                        resourceIdList.add(r.getResourceId());
                }

                // The lookups and the grant share one transaction, so a failure in any of them
                // rolls back the grant.
                getRoleDomain().grantPermission1(resourceIdList, fRoleId);
            }
        });
    }

    /**
     * Same user filter as grantPermissionByUserId, but it starts from business module ids, each
     * expanded to its functions through the "functionDomain" bean and then to their resources.
     */
    public void grantPermissionByUserModule(List moduleList, String roleId, String userId)
    {
        final List fModuleList = moduleList;
        final String fRoleId = roleId;
        final String fUserId = userId;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                List resourceList = new ArrayList();
                List resourceIdList = new ArrayList();
                List userResources = new ArrayList();
                for(int m = 0; m < fModuleList.size(); m++)
                {
                    String moduleId = (String)fModuleList.get(m);
                    // The function bean is looked up again for every module.
                    List functionList = ((IFunction)ComponentFactory.getBean("functionDomain")).getFunctionListOfBusinessModel(moduleId);
                    for(int i = 0; i < functionList.size(); i++)
                    {
                        Function function = (Function)functionList.get(i);
                        String functionId = function.getFunctionId();
                        resourceList.addAll(PermitFactory.getResourceDomain().getResourcesOfFunction(functionId));
                    }

                }

                User user = new User();
                user.setUserId(fUserId);
                // The user's permissions are fetched once, after all modules have been expanded.
                userResources = ((IUsers)ComponentFactory.getBean("userDomain")).getUserPermissions(user);
                // only grant resources the given user holds
                for(int j = 0; j < resourceList.size(); j++)
                {
                    Resource r = (Resource)resourceList.get(j);
                    // Only resources that the user also holds are kept, as in
                    // grantPermissionByUserId.
                    if(userResources.contains(r))
                        resourceIdList.add(r.getResourceId());
                }

                getRoleDomain().grantPermission1(resourceIdList, fRoleId);
            }

        });
    }

    /**
     * Like grantPermissionByUserModule without the user filter: every resource of every function
     * of each module is granted. An empty module list calls grantPermission1 with an empty id
     * list.
     */
    public void grantPermissionByModule(List moduleList, String roleId)
    {
        final List fModuleList = moduleList;
        final String fRoleId = roleId;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                List resourceList = new ArrayList();
                List resourceIdList = new ArrayList();
                for(int m = 0; m < fModuleList.size(); m++)
                {
                    String moduleId = (String)fModuleList.get(m);
                    List functionList = ((IFunction)ComponentFactory.getBean("functionDomain")).getFunctionListOfBusinessModel(moduleId);
                    for(int i = 0; i < functionList.size(); i++)
                    {
                        Function function = (Function)functionList.get(i);
                        String functionId = function.getFunctionId();
                        resourceList.addAll(PermitFactory.getResourceDomain().getResourcesOfFunction(functionId));
                    }

                }

                // Duplicate resources from functions that share them are kept as repeated ids.
                for(int j = 0; j < resourceList.size(); j++)
                {
                    Resource r = (Resource)resourceList.get(j);
                    resourceIdList.add(r.getResourceId());
                }

                getRoleDomain().grantPermission1(resourceIdList, fRoleId);
            }

        });
    }

    /**
     * Returns the domain list as it is, without conversion to views, and struId is passed where
     * the domain takes a corporation id.
     */
    public List getAllRolesOfCorporation(String struId)
    {
        return getRoleDomain().getAllRolesOfCorporation(struId);
    }
}
