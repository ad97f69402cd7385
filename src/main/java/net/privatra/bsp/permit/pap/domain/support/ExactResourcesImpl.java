/*
 * Manages permission resources and the URL entries attached to them. Most reads and writes go
 * through the resource DAO returned by PermitFactory, while the injected DAOs and domains handle
 * role links, role-operation rows, global settings and a user's roles. Every write follows one
 * path: the semicolon-separated urlNames string is split, each non-empty piece becomes a Urls
 * record with a fresh id from the urlId sequence, the resulting map is stored on the resource, and
 * then the DAO persists it. Inserts also grant each new resource to the configured super-admin
 * role, and the move operations rewrite seq values of two neighbours in a function's resource
 * list. Most collaborator getters throw a RuntimeException when their field was never set, so the
 * setters must run before the methods that use them.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.id.dao.jdbc.IncrementDao;
import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.dao.IFunctionDao;
import net.privatra.bsp.permit.pap.dao.IResourcesDao;
import net.privatra.bsp.permit.pap.dao.IRoleResourcesDao;
import net.privatra.bsp.permit.pap.dao.IRolesDao;
import net.privatra.bsp.permit.pap.dao.ITRoleOptsDao;
import net.privatra.bsp.permit.pap.dao.jdbc.ExactResourcesJdbcDao;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.Urls;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IGlobal;
import net.privatra.bsp.permit.pap.domain.IResType;
import net.privatra.bsp.permit.pap.domain.IResources;
import net.privatra.bsp.permit.pap.domain.ISecurityLevel;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.commons.dao.DataAccessException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExactResourcesImpl implements IResources {

    private IResourcesDao exactResourceDao = null;

    private ISecurityLevel securityLevelDomain = null;

    private IRoleResourcesDao roleResourceDao = null;

    private IGlobal globalDomain = null;

    private net.privatra.bsp.permit.pap.dao.IFunctionDao functionDao = null;

    private IRolesDao rolesDao = null;

    private ITRoleOptsDao troleOptsDao = null;

    private IUA uaDomain = null;

    /**
     * Sequence source for Urls ids; it must be set before insert, batchinsert or update, because
     * getUrlId dereferences it once per non-empty URL piece.
     */
    private IncrementDao urlId = null;

    private IResType resTypeDomain = null;

    private static Log log = LogFactory.getLog(ExactResourcesImpl.class);

    public ExactResourcesImpl() {

    }

    /**
     * Reads straight through the factory's resource DAO with no checks here; getOptsOfTRole and
     * getUserPermission below do the same.
     */
    public List getResourcesOfRole(String roleId) {

        return PermitFactory.getResourceDao().getResourcesOfRole(roleId);

    }

    public List getOptsOfTRole(String roleId) {
        return PermitFactory.getResourceDao().getOptsOfTRole(roleId);
    }

    public List getUserPermission(String userId) {
        return PermitFactory.getResourceDao().getUserPermission(userId);
    }

    //删除资源，同时删除其角色操作和角色资源关联
    public void delete(String resourceId) {
        // Dependent rows go first (role-operation rows, then role-resource links), the resource
        // row last. A DataAccessException from any step stops the remaining steps and is rethrown
        // as a RuntimeException carrying its message; steps already done are not undone here.
        try {
            getTroleOptsDao().deleteByResourceId(resourceId);
            //先删除角色资源表
            getRoleResourceDao().delete(resourceId);
            //再删除资源表相关
            PermitFactory.getResourceDao().delete(resourceId);
        }

        catch (DataAccessException e) {
            throw new RuntimeException("删除资源出错，可能原因是数据库操作出错，错误摘要：" + e.getMessage());
        }
    }

    public Resource get(String resourceId) {
        Resource resource = PermitFactory.getResourceDao().get(resourceId);
        return resource;
    }

    public Resource insert(Resource resource) {
        // Validation runs first, so a URL that is already registered throws before any sequence id
        // is drawn or any row is written.
        validate(resource);
        // The super-admin role id comes from the global configuration; it receives a role-resource
        // link to the new resource below.
        String superAdmin = getGlobalDomain().getGlobal().getSuperadminRole();
        // Example: "a.do;;b.do;" splits to ["a.do", "", "b.do"], because Java's split drops
        // trailing empty strings, and the empty middle piece is skipped in the loop. A null
        // urlNames throws NullPointerException here.
        String[] url = resource.getUrlNames().split(";");

        // Keyed by URL name, so "a.do;a.do" leaves a single entry, the later Urls object, although
        // a sequence id was drawn for each piece.
        Map urlMap = new HashMap();
        for (int i = 0; i < url.length; i++) {
            if (url[i].length() == 0) {
                continue;
            }
            validateUrlLenth(url[i]);
            Urls urls = new Urls();
            urls.setUrlId(getUrlId());
            urls.setUrlName(url[i]);
            urls.setResourceId(resource.getResourceId());
            urls.setFunctionId(resource.getFunctionId());
            urls.setUrlNote("");
            urlMap.put(url[i], urls);
        }
        resource.setUrlMap(urlMap);

        // The DAO insert runs before the role link. The link uses the id on the argument, not on
        // the returned resource1, so that id must already be set on the argument.
        Resource resource1 = PermitFactory.getResourceDao().insert(resource);
        getRoleResourceDao().insert(superAdmin, resource.getResourceId());
        return resource1;

    }

    /**
     * Every element is validated and given its URL map before anything is written, so a failure on
     * any element stops the whole batch before the DAO is called.
     */
    public void batchinsert(Resource[] resource) {
        for (int i = 0; i < resource.length; i++) {
            Resource res = resource[i];
            validate(res);
            String[] url = res.getUrlNames().split(";");

            Map urlMap = new HashMap();
            for (int j = 0; j < url.length; j++) {
                if (url[j].length() == 0) {
                    continue;
                }
                validateUrlLenth(url[j]);
                Urls urls = new Urls();
                urls.setUrlId(getUrlId());
                urls.setUrlName(url[j]);
                urls.setResourceId(res.getResourceId());
                urls.setFunctionId(res.getFunctionId());
                urls.setUrlNote("");
                urlMap.put(url[j], urls);
            }
            res.setUrlMap(urlMap);

        }
        String superAdmin = getGlobalDomain().getGlobal().getSuperadminRole();

        PermitFactory.getResourceDao().batchinsert(resource);

        // One row of [roleId, resourceId] per resource, all with the same super-admin id. Three
        // resources give a 3x2 array; an empty input array gives no rows.
        Object[][] resourcelist = new Object[resource.length][2];
        for (int i = 0; i < resource.length; i++) {
            resourcelist[i][0] = superAdmin;
            resourcelist[i][1] = resource[i].getResourceId();
        }
        getRoleResourceDao().batchinsert(resourcelist);
    }

    /**
     * The limit is inclusive: a 500-character URL passes and a 501-character one throws, before
     * the DAO is called.
     */
    private void validateUrlLenth(String url) {
        if (url.length() > 500) {
            throw new RuntimeException("url对应的文本域中各个用分号隔开的url字符串的长度不能超过500!");
        }
    }

    /**
     * 以url的名称作为唯一性校验的依据，insert()和batchinsert()会调用此方法
     * @throws RuntimeException 校验出错
     * @return boolean 校验成功
     */
    public boolean validate(Resource resource) {
        String[] url = resource.getUrlNames().split(";");

        if (url.length <= 0) {
            return true;
        }

        List urls = null;
        boolean flag = true;
        // Queries the DAO once for each non-empty piece and stops at the first name that already
        // has a row. urls then holds the matches for that name.
        for (int i = 0; i < url.length; i++) {
            if (url[i].length() == 0) {
                continue;
            }
            // The cast means getByUrlName needs the factory to return an ExactResourcesJdbcDao;
            // any other implementation causes a ClassCastException here.
            ExactResourcesJdbcDao dao = (ExactResourcesJdbcDao)PermitFactory
                    .getResourceDao();
            urls = dao.getByUrlName(url[i]);
            if (urls.size() > 0 && urls != null) {
                flag = false;
                break;
            }
        }
        if (!flag) {
            // The first match's owning resource is loaded only to build the message, which names
            // its function id and name and its resource id and name.
            Urls urlObject = (Urls) urls.get(0);
            Resource res = PermitFactory.getResourceDao().get(
                    urlObject.getResourceId());
            throw new RuntimeException("功能资源校验不通过，可能是url的重复注册!重复注册的url在功能"
                    + res.getFunctionId() + "[" + res.getFunctionName()
                    + "]的资源" + res.getResourceId() + "["
                    + res.getResourceName() + "]下.");
        }

        // The method never returns false; a failed check always throws instead.
        return true;
    }

    /**
     * Unlike insert, no validate call is made, so URLs are not checked against existing
     * registrations; only the length check applies. Fresh sequence ids are drawn for every URL on
     * each update, and role links are not touched.
     */
    public Resource update(Resource resource) {
        String[] url = resource.getUrlNames().split(";");
        Map urlMap = new HashMap();
        for (int i = 0; i < url.length; i++) {
            if (url[i].length() == 0) {
                continue;
            }
            validateUrlLenth(url[i]);
            Urls urls = new Urls();
            urls.setUrlId(getUrlId());
            urls.setUrlName(url[i]);
            urls.setResourceId(resource.getResourceId());
            urls.setFunctionId(resource.getFunctionId());
            urls.setUrlNote("");
            urlMap.put(url[i], urls);
        }
        resource.setUrlMap(urlMap);
        resource = PermitFactory.getResourceDao().update(resource);
        return resource;

    }

    public List getResourceList(List resourceIdList) {
        // A null or empty input returns this new empty list. Otherwise each element must be a
        // Resource with an id, and it is re-read in full through get, one query per element,
        // keeping the input order.
        List returnList = new ArrayList();
        if (resourceIdList == null || resourceIdList.size() <= 0)
            return returnList;
        for (int i = 0; i < resourceIdList.size(); i++) {
            Resource tempResource = get(((Resource) resourceIdList.get(i))
                    .getResourceId());
            returnList.add(tempResource);
        }
        return returnList;
    }

    /*
     * (non-Javadoc)
     *
     * @see net.privatra.bsp.permit.pap.domain.IResources#getResourcesOfFunction(java.lang.String)
     */
    public List getResourcesOfFunction(String functionId) {
        // The DAO's list is passed through getResourceList, so each entry is reloaded in full by
        // id.
        List list = PermitFactory.getResourceDao().getResourcesOfFunction(
                functionId);
        List returnList = getResourceList(list);
        return returnList;
    }

    public List getResourcesOfFunctions(List functionList) {
        // Returned as the DAO gives it, without the per-id reload done in getResourcesOfFunction.
        List list = PermitFactory.getResourceDao().getResourcesOfFunctions(
                functionList);
        return list;
    }

    /*
     * (non-Javadoc)
     *
     * @see net.privatra.bsp.permit.pap.domain.IResources#getResourcesOfFunctionAndRoleId(java.lang.String,
     *      java.lang.String)
     */
    public List getResourcesOfFunctionAndRoleId(String functionId, String roleId) {
        List returnList = PermitFactory.getResourceDao()
                .getResourcesOfFunctionAndRoleId(functionId, roleId);
        return returnList;
    }

    /*
     * @see net.privatra.bsp.permit.pap.domain.IResources#getResourcesOfFunctionAndRoleIdAndRes(java.lang.String,
     *      java.lang.String, java.lang.String)
     */
    public List getResourcesOfFunctionAndRoleIdAndRes(String functionId,
            String roleId, String resType) {
        List returnList = PermitFactory.getResourceDao()
                .getResourcesOfFunctionAndRoleIdAndRes(functionId, roleId,
                        resType);
        return returnList;
    }

    public List getResourcesOfFunctionAndTRoleIdAndRes(String functionId,
            String roleId, String resType) {
        List returnList = PermitFactory.getResourceDao()
                .getResourcesOfFunctionAndTRoleIdAndRes(functionId, roleId,
                        resType);
        return returnList;
    }

    public List getResourcesOfFunctionAndUserId(String functionId, String userId) {
        User user = new User();
        user.setUserId(userId);
        // getUaDomain has no null check, so an unset uaDomain makes this line throw
        // NullPointerException.
        List roles = getUaDomain().getAuthorizedRoles(user);
        List ret = new ArrayList();
        // Used as a set of resource ids already added, so each resource appears once, in
        // first-seen order. Example: role R1 yields [A, B] and R2 yields [B, C]; the result is [A,
        // B, C].
        Map map = new HashMap();
        for (int i = 0; i < roles.size(); i++) {
            List temp = getResourcesOfFunctionAndRoleId(functionId, ((Role) roles
                    .get(i)).getRoleId());
            for (int j = 0; j < temp.size(); j++) {
                Resource resource = (Resource) temp.get(j);
                if (!map.containsKey(resource.getResourceId())) {
                    ret.add(resource);
                    map.put(resource.getResourceId(), resource.getResourceId());
                }

            }

        }
        return ret;

    }

    public List getResourcesOfFunctionAndTRoleId(String functionId,
            String roleId) {
        List returnList = PermitFactory.getResourceDao()
                .getResourcesOfFunctionAndTRoleId(functionId, roleId);
        return returnList;

    }

    /*
     * (non-Javadoc)
     *
     * @see net.privatra.bsp.permit.pap.domain.IResources#delAllOfFunction(java.lang.String)
     */
    public void delAllOfFunction(String functionId) {
        // For each resource of the function, role links are removed and then role-operation rows,
        // before the DAO deletes all the function's resources. Unlike delete, DAO exceptions are
        // not wrapped here.
        List list = getResourcesOfFunction(functionId);
        for (int i = 0; i < list.size(); i++) {
            Resource resource = (Resource) list.get(i);
            String resourceId = resource.getResourceId();
            getRoleResourceDao().delete(resourceId);
            getTroleOptsDao().deleteByResourceId(resourceId);
        }
        PermitFactory.getResourceDao().delAllOfFunction(functionId);

    }

    /**
     * Only sets the field in memory; callers persist the change with the DAO's update.
     */
    private void chgSeq(Resource resource, int newSeq) {
        resource.setSeq(newSeq);
    }

    /*
     * (non-Javadoc)
     *
     * @see net.privatra.bsp.permit.pap.domain.IResources#moveUp(java.lang.String)
     */
    public void moveUp(String resourceId) {
        Resource resource = get(resourceId);
        String functionId = resource.getFunctionId();
        List subList = getResourcesOfFunction(functionId);

        // The position comes from indexOf on a freshly loaded list, so finding the resource relies
        // on Resource.equals, and the order is the order the DAO returns.
        int oldPos = subList.indexOf(resource);

        // A resource that is not found, or is already first, is left unchanged.
        if (oldPos == -1 || oldPos == 0) {
            return;
        }

        // Seq values are set to list positions, not swapped from the old seq values. Example: with
        // oldPos 3, the neighbour at index 2 gets seq 3 and the moved resource gets seq 2. The two
        // are saved in separate DAO updates.
        Resource otherOne = (Resource) subList.get(oldPos - 1);
        chgSeq(otherOne, oldPos);
        subList.set(oldPos, otherOne);
        PermitFactory.getResourceDao().update(otherOne);

        chgSeq(resource, oldPos - 1);
        subList.set(oldPos - 1, resource);
        PermitFactory.getResourceDao().update(resource);

    }

    /*
     * (non-Javadoc)
     *
     * @see net.privatra.bsp.permit.pap.domain.IResources#moveDown(java.lang.String)
     */
    public void moveDown(String resourceId) {
        Resource resource = get(resourceId);
        String functionId = resource.getFunctionId();
        List subList = getResourcesOfFunction(functionId);

        int oldPos = subList.indexOf(resource);

        // Mirror of moveUp: a missing or last resource is left unchanged. Example: with oldPos 0
        // in a list of three, the neighbour at index 1 gets seq 0 and the moved resource gets seq
        // 1.
        if (oldPos == -1 || oldPos == subList.size() - 1) {
            return;
        }

        Resource otherOne = (Resource) subList.get(oldPos + 1);
        chgSeq(otherOne, oldPos);
        subList.set(oldPos, otherOne);
        PermitFactory.getResourceDao().update(otherOne);

        chgSeq(resource, oldPos + 1);

        subList.set(oldPos + 1, resource);
        PermitFactory.getResourceDao().update(resource);

    }

    /*
     * (non-Javadoc)
     *
     * @see net.privatra.bsp.permit.pap.domain.IResources#transfer(java.lang.String,
     *      java.lang.String)
     */
    public void transfer(String resourceId, String tofunctionId) {

        // Delegated entirely to the DAO; URL and role rows are not touched here.
        PermitFactory.getResourceDao().transfer(resourceId, tofunctionId);
    }

    /*
     * @see net.privatra.bsp.permit.pap.domain.IResources#getResourcesOfFunctionAndResType(java.lang.String,
     *      java.lang.String)
     */
    public List getResourcesOfFunctionAndResType(String functionId,
            String resTypeId) {
        List list = PermitFactory.getResourceDao()
                .getResourcesOfFunctionAndResType(functionId, resTypeId);

        return list;
    }

    /**
     * This getter and the other guarded getters below throw a RuntimeException describing the
     * unset field instead of returning null.
     */
    public ISecurityLevel getSecurityLevelDomain() {
        if (securityLevelDomain == null)
            throw new RuntimeException(
                    "ResourcesImpl中securityLevelDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        return securityLevelDomain;
    }

    public void setSecurityLevelDomain(ISecurityLevel securityLevelDomain) {
        this.securityLevelDomain = securityLevelDomain;
    }

    public IRoleResourcesDao getRoleResourceDao() {
        if (roleResourceDao == null)
            throw new RuntimeException(
                    "ResourcesImpl中roleResourceDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        return roleResourceDao;
    }

    public void setRoleResourceDao(IRoleResourcesDao roleResourceDao) {
        this.roleResourceDao = roleResourceDao;
    }

    public IGlobal getGlobalDomain() {
        if (globalDomain == null)
            throw new RuntimeException(
                    "ResourcesImpl中globalDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
        return globalDomain;
    }

    public net.privatra.bsp.permit.pap.dao.IFunctionDao getFunctionDao() {
        if (functionDao == null)
            throw new RuntimeException(
                    "ResourcesImpl中functionDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        return functionDao;
    }

    public void setFunctionDao(net.privatra.bsp.permit.pap.dao.IFunctionDao functionsDao) {
        this.functionDao = functionsDao;
    }

    public void setGlobalDomain(IGlobal global) {
        this.globalDomain = global;
    }

    public IRolesDao getRolesDao() {
        if (rolesDao == null)
            throw new RuntimeException(
                    "ResourcesImpl中rolesDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        return rolesDao;
    }

    public void setRolesDao(IRolesDao rolesDao) {
        this.rolesDao = rolesDao;
    }

    public ITRoleOptsDao getTroleOptsDao() {
        if (troleOptsDao == null)
            throw new RuntimeException(
                    "ResourcesImpl中troleOptsDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
        return troleOptsDao;
    }

    public void setTroleOptsDao(ITRoleOptsDao troleOptsDao) {
        this.troleOptsDao = troleOptsDao;
    }

    /**
     * Calls each guarded getter in turn, so the first unset collaborator raises a
     * RuntimeException. urlId and resTypeDomain are not among those checked.
     */
    protected void initDomain() {

        if (getSecurityLevelDomain() == null) {
            throw new RuntimeException("ResourcesImpl配置错误,属性securityLevelDomain不能为空！");

        }

        if (getRoleResourceDao() == null) {
            throw new RuntimeException("ResourcesImpl配置错误,属性roleResourceDao不能为空！");

        }
        if (getGlobalDomain() == null) {
            throw new RuntimeException("ResourcesImpl配置错误,属性globalDomain不能为空！");

        }
        if (getFunctionDao() == null) {
            throw new RuntimeException("ResourcesImpl配置错误,属性functionDao不能为空！");

        }
        if (getRolesDao() == null) {
            throw new RuntimeException("ResourcesImpl配置错误,属性rolesDao不能为空！");

        }
        if (getTroleOptsDao() == null) {
            throw new RuntimeException("ResourcesImpl配置错误,属性troleOptsDao不能为空！");

        }
        if (getUaDomain() == null) {
            throw new RuntimeException("ResourcesImpl配置错误,属性uaDomain不能为空！");
        }

    }

    /**
     * Unlike the guarded getters, this returns null when uaDomain is unset.
     */
    public IUA getUaDomain() {
        return uaDomain;
    }

    public void setUaDomain(IUA uaDomain) {
        this.uaDomain = uaDomain;
    }

    /**
     * Each call draws one new value from the sequence; the URL loops call it once per non-empty
     * piece.
     */
    protected final String getUrlId() {
        return urlId.nextStringValue();
    }

    public final void setUrlId(IncrementDao urlId) {
        this.urlId = urlId;
    }

    /**
     * Delegated unchanged to the factory's resource DAO.
     */
    public List getResourcesOfFunNotInRole(String functionId, String roleId) {

        return PermitFactory.getResourceDao().getResourcesOfFunNotInRole(
                functionId, roleId);
    }

    /**
     * resTypeDomain is only stored by the setter and returned here.
     */
    public IResType getResTypeDomain() {
        return resTypeDomain;
    }

    public void setResTypeDomain(IResType resTypeDomain) {
        this.resTypeDomain = resTypeDomain;
    }

	public IResourcesDao getExactResourceDao() {
		return exactResourceDao;
	}

	public void setExactResourceDao(IResourcesDao exactResourceDao) {
		this.exactResourceDao = exactResourceDao;
	}


	
}
