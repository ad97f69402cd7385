/*
 * Manages permission resources (the operations registered under a function): creating, validating,
 * deleting, reordering and querying them, and keeping their role links in step. Resource rows are
 * read and written through PermitFactory.getResourceDao(). Role links, administrative-role
 * operation links, functions, the global super-admin role and user authorization come from
 * collaborators injected by setters, and most of their getters throw when the value is unset. A
 * new resource is granted to the super-admin role right after it is inserted, and deletions clear
 * the role-resource and trole-opts links alongside the resource rows. validate rejects a resource
 * whose URL parts all appear in a URL registered by another resource, and batchinsert runs it on
 * every item before it writes anything.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.dao.IFunctionDao;
import net.privatra.bsp.permit.pap.dao.IResourcesDao;
import net.privatra.bsp.permit.pap.dao.IRoleResourcesDao;
import net.privatra.bsp.permit.pap.dao.IRolesDao;
import net.privatra.bsp.permit.pap.dao.ITRoleOptsDao;
import net.privatra.bsp.permit.pap.dao.jdbc.PermitCache;
import net.privatra.bsp.permit.pap.data.Function;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IGlobal;
import net.privatra.bsp.permit.pap.domain.IResources;
import net.privatra.bsp.permit.pap.domain.ISecurityLevel;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourcesImpl  extends BaseDomain implements IResources {

    private IResourcesDao resourceDao = null;

    private ISecurityLevel securityLevelDomain = null;

    private IRoleResourcesDao roleResourceDao = null;

    private IGlobal globalDomain = null;

    private IFunctionDao functionDao = null;

    private IRolesDao rolesDao = null;

    private ITRoleOptsDao troleOptsDao = null;

    private IUA uaDomain = null;

    private static Log log = LogFactory.getLog(ResourcesImpl.class);


    @Override
    public List getResourcesOfRole(String roleId) {
        return PermitFactory.getResourceDao().getResourcesOfRole(roleId);
    }

    @Override
    public List getOptsOfTRole(String roleId) {
        return PermitFactory.getResourceDao().getOptsOfTRole(roleId);
    }

    @Override
    public List getUserPermission(String userId) {
        return PermitFactory.getResourceDao().getUserPermission(userId);
    }

    @Override
    public void delete(String resourceId) {
        /**
         * 当删除功能操作资源时，删除相应的安全管理员的关联关系以及业务角色的关联关系等
         */
        try {
            // Links are cleared in this order, trole-opts first, then role-resources, then the
            // resource row itself. A DataAccessException from any of the three calls is rethrown
            // unchecked, with its message appended to the text.
            this.getTroleOptsDao().deleteByResourceId(resourceId);
            this.getRoleResourceDao().delete(resourceId);
            PermitFactory.getResourceDao().delete(resourceId);
        }catch (DataAccessException e){
            throw new RuntimeException("删除资源出错，可能原因是数据库操作出错，错误摘要：" + e.getMessage());
        }
    }

    @Override
    public Resource get(String resourceId) {
        Resource resource = PermitFactory.getResourceDao().get(resourceId);
        return resource;
    }

    @Override
    public Resource insert(Resource resource) {
        // The super-admin role id is read before the insert, so a missing global configuration
        // fails before any row is written.
        String superAdmin = this.getGlobalDomain().getGlobal().getSuperadminRole();
        // The super-admin link that follows is keyed by resource.getResourceId() from the
        // argument, so the id must be set on that object by the time insert returns.
        Resource insertedResource = PermitFactory.getResourceDao().insert(resource);
        /**
         * 将新增加的资源直接赋予超级管理员
         */
        this.getRoleResourceDao().insert(superAdmin, resource.getResourceId());

        return insertedResource;
    }

    @Override
    public void batchinsert(Resource[] resource) {
        // Every item is validated first, and validate throws on the first conflict, so one bad
        // item stops the whole batch before any row or link is written.
        for(int i=0; i<resource.length; i++)this.validate(resource[i]);
        String superAdmin =
            this.getGlobalDomain().getGlobal().
            getSuperadminRole();
         PermitFactory.getResourceDao().batchinsert(resource);
         /**
          * 将新增加的资源直接赋予超级管理员
          */
         Object[][] resourcelist = new Object[resource.length][2];
         // Each link row is {superAdminRoleId, resourceId}; for resources r1 and r2 the array
         // becomes [[sa, r1], [sa, r2]], and it is written in one batch call.
         for(int i=0; i<resource.length; i++){
             resourcelist[i][0] = superAdmin;
             resourcelist[i][1] = resource[i].getResourceId();
         }
         this.getRoleResourceDao().batchinsert(resourcelist);
    }

    /**
     * Compares the candidate's URLs against the stored URLs of every resource under every
     * function, and reports a conflict by throwing.
     */
    public boolean validate(Resource resource){
        //实现资源的校验:  不能够有重复注册的功能模块;
        //判断url长度
        log.debug("-------------resource: " + resource);
        // Only the combined urlNames text is capped: 500 characters pass and 501 throw. This check
        // runs before any DAO lookup.
        if(resource.getUrlNames().length() > 500){
            throw new RuntimeException("url对应的文本域中url字符串的总长度不能超过500!");
        }
        //取得所有功能模块,并遍历
        List funlist = this.getFunctionDao().getAll();
        log.debug("-------------funlist: " + funlist);
        // getUrls yields one String[] per candidate URL. The rebuild below treats element 0 as the
        // path and the later elements as query parameters.
        List url = resource.getUrls();
        for(int f=0; f < funlist.size(); f++){
            Function fun = (Function)funlist.get(f);
            log.debug("-------------fun: " + fun);
            List rlist = this.getResourcesOfFunction(fun.getFunctionId());
            log.debug("-------------rlist: " + rlist);
            //遍历功能模块下的所有操作,取得url
            if((rlist.size() > 0) && (rlist != null)){
                // Within the candidate's own function, the candidate is removed from the list
                // (matched by equals) so that an update is not compared against its stored copy.
                // The other resources of that function are still checked.
                if(fun.getFunctionId().equals(resource.getFunctionId())){
                    rlist.remove(resource);
                }
                for(int t=0; t < rlist.size(); t++){
                    Resource res = (Resource)rlist.get(t);
                    //取得操作的用于检查的url,并分隔多个url到数组
                    String AllforCheckUrl = res.getUrlNames();
                    // Stored URLs are separated by ';' and empty segments are skipped, so 'a;;b'
                    // checks only a and b.
                    String[] forCheckUrl = AllforCheckUrl.split(";");
                    //遍历数组
                    for(int x=0; x < forCheckUrl.length; x++){
                        String eachforCheckUrl = forCheckUrl[x];
                        if(!"".equals(eachforCheckUrl)){
                            //将每个url存入数组
                            for(int i=0; i<url.size(); i++){
                                // A match needs every part of the candidate URL to occur as a
                                // substring of the stored URL, in any order. Parts ['/x/list.do',
                                // 'op=1'] match the stored '/x/list.do?op=1&p=2', but
                                // ['/x/list.do', 'op=3'] do not.
                                boolean flag = true;
                                String[] resUrl = (String[])url.get(i);
                                for(int j=0; j<resUrl.length; j++){
                                    //判断各个参数
                                    int key = eachforCheckUrl.indexOf(resUrl[j]);
                                    if(key < 0) {flag=false;break;}
                                }
                                //各个参数都满足包含,说明重复了,准备报错
                                if(flag){
                                    // The suggestion joins the parts as the path, then '?' before
                                    // the second part and '&' before each later one:
                                    // ['/x/list.do','op=1','p=2'] gives '/x/list.do?op=1&p=2'.
                                    // Then '&bsp_permit_key=1' is appended unless the text already
                                    // contains bsp_permit_key, and a lone path gets
                                    // '?bsp_permit_key=1'.
                                    StringBuffer oldUrl = new StringBuffer();
                                    for(int j=0; j<resUrl.length; j++){
                                        if(j==1){
                                            oldUrl.append("?");
                                        }
                                        if(j>1){
                                            oldUrl.append("&");
                                        }
                                        oldUrl.append(resUrl[j]);
                                    }
                                    if(oldUrl.indexOf("bsp_permit_key") <0){

                                        if(oldUrl.indexOf("?") ==-1 ){
                                            oldUrl.append("?bsp_permit_key=1");
                                        } else {
                                            oldUrl.append("&bsp_permit_key=1");
                                        }


                                    }
                                    // The cached resource list of the candidate's function is
                                    // evicted before throwing. The exception then names the
                                    // candidate, the conflicting resource, the conflicting
                                    // resource's function and its stored URL.
                                    PermitCache.funResourcesCache.remove(resource.getFunctionId());
                                    throw new RuntimeException("功能资源校验不通过，可能是资源的重复注册，校验不通过的资源操作的ＩＤ为：[" +
                                                               resource.getResourceId() + "]" +
                                                               "名称为：[" +
                                                               resource.getResourceName() +
                                                               "]<br>使之无法通过的功能模块ＩＤ为：[" +
                                                               fun.getFunctionId() +
                                                               "],功能模块名称为: [" +
                                                               fun.getFunctionName() +
                                                               "],<br>使之重复的注册功能操作ID为["+
                                                               res.getResourceId() +
                                                               "],名称为[" +
                                                               res.getResourceName() +
                                                               "],URL为[" +
                                                               eachforCheckUrl +
                                                               "]<br><b>修改建议：请在操作后面加上(或者更换)一个区分权限操作的bsp_permit_key参数"+
                                                               "<br>例如:</b>" +
                                                               oldUrl.toString() +
                                                               "<br>注意bsp_permit_key=1只是参考值,可能会不通过,请自行选择一个不会导致重复的数值." +
                                                               "<br>如果增加这个bsp_permit_key仍不能够注册,则建议修改整个URL的名称"
                                                               );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no conflict is found. The method never returns false; a conflict or an
        // over-long URL text is always reported by an exception.
        return true;
    }

    @Override
    public Resource update(Resource resource) {
        resource = PermitFactory.getResourceDao().update(resource);
        return resource;
    }

    /**
     * 根据给定的资源编码列表，返回资源详细信息的list
     * @param resourceIdList List
     * @return List
     */
    @Override
    public List getResourceList(List resourceIdList){
        List returnList = new ArrayList();
        // A null or empty input yields a new empty list, not null.
        if(resourceIdList == null || resourceIdList.size() < 1) return returnList;
        for(int i = 0; i < resourceIdList.size(); i++) {
            // The elements are Resource objects, not bare ids. Each one is fetched again by its id
            // through get, and the results keep the input order.
            Resource tempResource = this.get(((Resource) resourceIdList.get(i)).getResourceId());
            returnList.add(tempResource);
        }
        return returnList;
    }

    @Override
    public List getResourcesOfFunction(String functionId) {
        // The DAO result is passed through getResourceList, so every resource is fetched again by
        // id. validate, moveUp, moveDown and delAllOfFunction all work on this reloaded list.
        List list = PermitFactory.getResourceDao().getResourcesOfFunction(functionId);
        log.debug("-------------list: " + list);
        List returnList = this.getResourceList(list);
        return returnList;
    }

    @Override
    public List getResourcesOfFunctions(List functionList) {
        List list = PermitFactory.getResourceDao().getResourcesOfFunctions(functionList);
        return list;
    }

    @Override
    public List getResourcesOfFunctionAndRoleId(String functionId , String roleId) {

        List returnList = PermitFactory.getResourceDao().getResourcesOfFunctionAndRoleId(functionId , roleId);
        return returnList;
    }

    /*
     * 根据功能模块ID、角色ID获取资源信息列表，资源类型参数未使用
     */
    @Override
    public List getResourcesOfFunctionAndRoleIdAndRes(String functionId , String roleId , String resType) {
        List returnList = PermitFactory.getResourceDao().getResourcesOfFunctionAndRoleId(functionId , roleId);
        return returnList;
    }

    /*
     * 根据功能模块ID、行政角色ID、资源类型获取资源信息列表，目前始终返回空列表
     */
    @Override
    public List getResourcesOfFunctionAndTRoleIdAndRes(String functionId , String roleId , String resType) {
        List returnList = new ArrayList();
        return returnList;
    }

    @Override
    public List getResourcesOfFunctionAndUserId(String functionId , String userId) {


        // A User carrying only the id is the lookup key for the authorized roles, which come from
        // uaDomain.
        User user = new User();
        user.setUserId(userId);

        List roles = this.getUaDomain().getAuthorizedRoles(user);

        List ret = new ArrayList();
        // The map records the resource ids already added, so a resource granted through several
        // roles appears once, at its first position. Roles A → [r1, r2] and B → [r2, r3] give [r1,
        // r2, r3].
        Map map = new HashMap();
        for(int i = 0; i < roles.size(); i++) {
            List temp = getResourcesOfFunctionAndRoleId(functionId,((Role)roles.get(i)).getRoleId());
            for(int j = 0; j < temp.size(); j++) {
                Resource resource = (Resource)temp.get(j);
                if(!map.containsKey(resource.getResourceId())){
                    ret.add(resource);
                    map.put(resource.getResourceId(),resource.getResourceId());
                }
            }
        }
        return ret;
    }

    /*
     * 根据功能模块ID、行政角色ID获取资源信息列表
     */
    @Override
    public List getResourcesOfFunctionAndTRoleId(String functionId , String roleId) {
        List returnList = PermitFactory.getResourceDao().getResourcesOfFunctionAndTRoleId(functionId , roleId);
        return returnList;
    }

    @Override
    public void delAllOfFunction(String functionId) {
        // Links are removed per resource first, role-resources and then trole-opts, before the
        // function's rows are deleted in bulk. Unlike delete, this method does not wrap DAO
        // exceptions.
        List list = this.getResourcesOfFunction(functionId);
        /**
         * 当删除功能操作资源时，删除相应的安全管理员的关联关系以及业务角色的关联关系等
         */
        for(int i = 0 ; i < list.size() ; i++){
            Resource resource = (Resource)list.get(i);
            String resourceId = resource.getResourceId();
            this.getRoleResourceDao().delete(resourceId);
            this.getTroleOptsDao().deleteByResourceId(resourceId);
        }

        PermitFactory.getResourceDao().delAllOfFunction(functionId);

    }

    /*
     * 改变序号
     */
    private void chgSeq(Resource resource, int newSeq) {
        resource.setSeq(newSeq);
    }

    @Override
    public void moveUp(String resourceId) {
        Resource resource = this.get(resourceId);
        String functionId = resource.getFunctionId();
        List subList = this.getResourcesOfFunction(functionId);
        // The position comes from indexOf on the reloaded list, so it depends on Resource
        // equality. A resource that is not found, or is already first, leaves everything
        // unchanged.
        int oldPos = subList.indexOf(resource);
        if (oldPos == -1 || oldPos == 0)
            return;
        // The two neighbours swap places and take their new list indexes as seq, and each is saved
        // by its own update. In [a, b, c], moving c up sets b.seq to 2 and c.seq to 1. Only these
        // two rows are rewritten, so the other rows keep their stored seq values.
        Resource otherOne = (Resource) subList.get(oldPos - 1);
        this.chgSeq(otherOne, oldPos);
        subList.set(oldPos, otherOne);
        PermitFactory.getResourceDao().update(otherOne);

        this.chgSeq(resource, oldPos - 1);
        subList.set(oldPos - 1, resource);
        PermitFactory.getResourceDao().update(resource);
    }

    @Override
    public void moveDown(String resourceId) {
        Resource resource = this.get(resourceId);
        String functionId = resource.getFunctionId();
        List subList = this.getResourcesOfFunction(functionId);
        int oldPos = subList.indexOf(resource);
        // This mirrors moveUp: a resource that is missing, or is already last, is left alone. In
        // [a, b, c], moving a down sets b.seq to 0 and a.seq to 1.
        if (oldPos == -1 || oldPos == subList.size() - 1)
            return;
        Resource otherOne = (Resource) subList.get(oldPos + 1);

        this.chgSeq(otherOne, oldPos);
        subList.set(oldPos, otherOne);
        PermitFactory.getResourceDao().update(otherOne);

        this.chgSeq(resource, oldPos + 1);
        subList.set(oldPos + 1, resource);
        PermitFactory.getResourceDao().update(resource);
    }

    @Override
    public void transfer(String resourceId, String tofunctionId) {
        // The move to another function is done wholly by the DAO; no role links are touched here.
        PermitFactory.getResourceDao().transfer(resourceId, tofunctionId);

    }

    /**
     * 根据资源类型，获得对应的相应功能模块的资源，目前始终返回空列表
     * @param functionId String 功能模块ID
     * @param resTypeId String 资源类型
     * @return List
     */
    public List getResourcesOfFunction(String functionId,String resTypeId){
      List list = new ArrayList();
      return list;
    }

    public ISecurityLevel getSecurityLevelDomain() {
      // Each guarded getter throws with a configuration message instead of returning null, so its
      // callers can chain on the result without checking it.
      if( securityLevelDomain == null ) {
        throw new RuntimeException("ResourcesImpl中securityLevelDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
      }
      return securityLevelDomain;
    }

    public void setSecurityLevelDomain(ISecurityLevel securityLevelDomain) {
      this.securityLevelDomain = securityLevelDomain;
    }

    public IRoleResourcesDao getRoleResourceDao() {
      if( roleResourceDao == null ) {
        throw new RuntimeException("ResourcesImpl中roleResourceDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
      }
      return roleResourceDao;
    }

    public void setRoleResourceDao(IRoleResourcesDao roleResourceDao) {
      this.roleResourceDao = roleResourceDao;
    }

    public IGlobal getGlobalDomain() {
      if( globalDomain == null ) {
        throw new RuntimeException("ResourcesImpl中globalDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
      }
      return globalDomain;
    }

    public IFunctionDao getFunctionDao() {
      if( functionDao == null ) {
        throw new RuntimeException("ResourcesImpl中functionDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
      }
      return functionDao;
    }

    public void setFunctionDao(IFunctionDao functionsDao) {
      this.functionDao = functionsDao;
    }

    public void setGlobalDomain(IGlobal globalDomain) {
      this.globalDomain = globalDomain;
    }

    public IRolesDao getRolesDao() {
      if( rolesDao == null ) {
        throw new RuntimeException("ResourcesImpl中rolesDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
      }
      return rolesDao;
    }

    public void setRolesDao(IRolesDao rolesDao) {
      this.rolesDao = rolesDao;
    }

    public ITRoleOptsDao getTroleOptsDao() {
      if( troleOptsDao == null ) {
        throw new RuntimeException("ResourcesImpl中troleOptsDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
      }
      return troleOptsDao;
    }

    public void setTroleOptsDao(ITRoleOptsDao troleOptsDao) {
      this.troleOptsDao = troleOptsDao;
    }

    @Override
    protected void initDomain(){
        // Collaborators are checked in field order. For the six that have guarded getters, an
        // unset value raises that getter's own message. Only uaDomain, whose getter returns the
        // field directly, reaches its null comparison here.
        if( this.getSecurityLevelDomain() == null ) {
            throw new RuntimeException("ResourcesImpl配置错误,属性securityLevelDomain不能为空！");
        }
        if( this.getRoleResourceDao() == null ){
            throw new RuntimeException("ResourcesImpl配置错误,属性roleResourceDao不能为空！");
        }
        if( this.getGlobalDomain() == null ){
            throw new RuntimeException("ResourcesImpl配置错误,属性globalDomain不能为空！");
        }
        if( this.getFunctionDao() == null ){
            throw new RuntimeException("ResourcesImpl配置错误,属性functionDao不能为空！");
        }
        if( this.getRolesDao() == null ){
            throw new RuntimeException("ResourcesImpl配置错误,属性rolesDao不能为空！");
        }
        if( this.getTroleOptsDao() == null ){
            throw new RuntimeException("ResourcesImpl配置错误,属性troleOptsDao不能为空！");
        }
        if( this.getUaDomain() == null ){
            throw new RuntimeException("ResourcesImpl配置错误,属性uaDomain不能为空！");
        }
    }

    public IUA getUaDomain() {
      // Unlike the other collaborator getters, this one returns null when the value is unset.
      // getResourcesOfFunctionAndUserId calls it.
      return uaDomain;
    }

    public void setUaDomain(IUA uaDomain) {
      this.uaDomain = uaDomain;
    }

    @Override
    public List getResourcesOfFunNotInRole(String functionId, String roleId){
        return PermitFactory.getResourceDao().getResourcesOfFunNotInRole(functionId, roleId);
    }

    @Override
    public List getResourcesOfFunctionAndResType(String functionId , String resTypeId) {
        List list = PermitFactory.getResourceDao().getResourcesOfFunctionAndResType(functionId , resTypeId);
        return list;
    }

    public IResourcesDao getResourceDao() {
      // Holds the injected DAO, but the methods above reach resource rows through
      // PermitFactory.getResourceDao() instead of this field.
      return resourceDao;
    }

    public void setResourceDao(IResourcesDao resourceDao) {
      this.resourceDao = resourceDao;
    }
}
