/*
 * Stores and queries URL resource rows in PUB_RESOURCES and their links to roles, and keeps the
 * shared PermitCache caches in step with each change. Each SQL statement is a small static
 * MappingSqlQuery or SqlUpdate subclass. initDao builds and compiles one instance of each into a
 * field, and the public DAO methods delegate to those fields. Lookups by resource id, by function
 * id and through getResourcesOfRole check a cache first and go to the database when the key is
 * absent or its entry has expired; writes run their SQL and then evict or clear the affected
 * caches. Most full-row queries share their column mapping through the static getResource helper.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IResourcesDao;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Urls;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourcesJdbcDao extends BaseJdbcDao implements IResourcesDao {
    /**
     * Used for the warning when get finds no resource and for the batch insert failure.
     */
    static private Log log = LogFactory.getLog(ResourcesJdbcDao.class);

    /**
     * Per-resource-id cache of Resource objects, taken from PermitCache.resourcesCache, so
     * evictions made here are seen by any code reading that shared cache.
     */
    private Cache resourcesCache = PermitCache.resourcesCache;

    /**
     * Per-role cache of resource lists, initialised from PermitCache.roleResourcesCache, so the
     * PermitCache.roleResourcesCache.clear() calls in delete, update and transfer also empty what
     * this field reads.
     */
    private Cache roleResourcesCache = PermitCache.roleResourcesCache;

    /**
     * Loads one resource by id. It is the only mapper in this class that also fills the resource
     * type and sequence, because only its SELECT includes RES_TYPE_ID and SEQ.
     */
    protected static class ResourcesDetail extends MappingSqlQuery {
        protected ResourcesDetail(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,PUB_RESOURCES.URL_NAMES,"
                            + "PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT,PUB_RESOURCES.IS_AUDIT "
                            + " ,PUB_RESOURCES.RES_TYPE_ID,PUB_RESOURCES.SEQ" + " FROM PUB_RESOURCES" + " WHERE RESOURCE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Reuses the common eight-column mapping, then reads the two extra columns that
            // getResource does not look at.
            Resource resource = getResource(rs);
            resource.setResTypeId(rs.getString("RES_TYPE_ID"));
            resource.setSeq(rs.getInt("SEQ"));
            return resource;
        }

        public Resource load(String resourceId) {

            // The id goes in a one-element array matching the single declared VARCHAR parameter.
            // get uses this lookup as its cache fallback, and insert treats a non-null result as a
            // duplicate id.
            return (Resource) findObject(new Object[] { resourceId });
        }
    }

    /**
     * Single-row insert. The ten declared types must stay in the same order as the column list and
     * as the objs array built in insert.
     */
    protected static class ResourcesInsert extends SqlUpdate {
        protected ResourcesInsert(DataSource ds) {
            super(
                    ds,
                    "INSERT INTO PUB_RESOURCES (RESOURCE_ID,RESOURCE_NAME,RESOURCE_ALIAS,URL_NAMES,SECURITY_LEVEL,FUNCTION_ID,IS_DEFAULT,IS_AUDIT, RES_TYPE_ID,SEQ)"
                            + " VALUES(?,?,?,?,?,?,?,?,?,?)");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            // SECURITY_LEVEL is bound as an integer, taken from the resource's security level
            // object.
            declareParameter(new SqlParameter(Types.INTEGER));
            declareParameter(new SqlParameter(Types.VARCHAR));
            // IS_DEFAULT and IS_AUDIT are bound as CHAR flag values.
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.INTEGER));
        }

        public int insert(Resource resource) {

            // Values follow the INSERT column order, with RES_TYPE_ID ninth and SEQ tenth; the int
            // fields are boxed as Integer for parameter binding.
            Object[] objs = { resource.getResourceId(), resource.getResourceName(), resource.getResourceAlias(),
                    resource.getUrlNames(), new Integer(resource.getSecurityLevel().getSecurityLevel()),
                    resource.getFunctionId(), resource.getIsDefault(), resource.getIsAudit(), resource.getResTypeId(),
                    new Integer(resource.getSeq()) };

            return super.update(objs);
        }
    }

    /**
     * Inserts into the same table as ResourcesInsert, but as one batch. Its column list places
     * RES_TYPE_ID sixth, before FUNCTION_ID, so its declared types and array layout differ from
     * the single-row insert and cannot be copied across unchanged.
     */
    protected static class BatchResourcesInsert extends SqlUpdate {
        protected BatchResourcesInsert(DataSource ds) {
            super(
                    ds,
                    "INSERT INTO PUB_RESOURCES (RESOURCE_ID,RESOURCE_NAME,RESOURCE_ALIAS,URL_NAMES,SECURITY_LEVEL,RES_TYPE_ID,FUNCTION_ID,IS_DEFAULT,IS_AUDIT,SEQ)"
                            + " VALUES(?,?,?,?,?,?,?,?,?,?)");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.INTEGER));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.INTEGER));
        }

        public int[] batchinsert(Resource[] resource) {

            // Builds one row of ten values per resource, indexed to match the column list above;
            // two resources give a 2 by 10 array. The int[] from batchUpdate goes back to the
            // caller unchanged.
            Object[][] objs = new Object[resource.length][10];
            for (int i = 0; i < resource.length; i++) {
                objs[i][0] = resource[i].getResourceId();
                objs[i][1] = resource[i].getResourceName();
                objs[i][2] = resource[i].getResourceAlias();
                objs[i][3] = resource[i].getUrlNames();
                objs[i][4] = new Integer(resource[i].getSecurityLevel().getSecurityLevel());
                objs[i][5] = resource[i].getResTypeId();
                objs[i][6] = resource[i].getFunctionId();
                objs[i][7] = resource[i].getIsDefault();
                objs[i][8] = resource[i].getIsAudit();
                objs[i][9] = new Integer(resource[i].getSeq());
            }

            return super.batchUpdate(objs);
        }
    }

    /**
     * Rewrites every column except the key. RESOURCE_ID is the last parameter because its
     * placeholder is in the WHERE clause, after the nine SET values.
     */
    protected static class ResourcesUpdate extends SqlUpdate {
        protected ResourcesUpdate(DataSource ds) {
            super(
                    ds,
                    "UPDATE PUB_RESOURCES SET RESOURCE_NAME=? , RESOURCE_ALIAS=? , URL_NAMES=? , SECURITY_LEVEL=? , RES_TYPE_ID=? ,"
                            + "FUNCTION_ID=? , IS_DEFAULT=? ,IS_AUDIT=? ,SEQ=? WHERE RESOURCE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.INTEGER));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.INTEGER));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int update(Resource resource) {

            Object[] objs = { resource.getResourceName(), resource.getResourceAlias(), resource.getUrlNames(),
                    new Integer(resource.getSecurityLevel().getSecurityLevel()), resource.getResTypeId(),
                    resource.getFunctionId(), resource.getIsDefault(), resource.getIsAudit(),
                    new Integer(resource.getSeq()), resource.getResourceId() };

            // With an Object[] argument this resolves to the inherited update, not to this
            // Resource overload, so it does not recurse.
            return update(objs);
        }
    }

    /**
     * Deletes the row for one resource id; the outer delete method handles the caches.
     */
    protected static class ResourcesDelete extends SqlUpdate {
        protected ResourcesDelete(DataSource ds) {
            super(ds, "DELETE FROM PUB_RESOURCES WHERE RESOURCE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int delete(String resourceId) {
            Object[] objs = { resourceId };
            return super.update(objs);
        }
    }

    /**
     * Removes all of a function's resources in one statement. Callers must evict that function's
     * list cache, as delAllOfFunction does.
     */
    protected static class DeleteAllOfFunction extends SqlUpdate {
        protected DeleteAllOfFunction(DataSource ds) {
            super(ds, "DELETE FROM PUB_RESOURCES WHERE FUNCTION_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int delete(String functionId) {
            Object[] objs = { functionId };
            return super.update(objs);
        }
    }

    // 得到已定义的资源通过业务规划编码
    protected static class ResourcesQuery extends MappingSqlQuery {
        /**
         * Lists a function's resources ordered by SEQ. getResourcesOfFunction caches this order
         * and getResourcesOfFunctionAndResType keeps it when filtering. SEQ is not itself
         * selected, so the mapped objects carry only the common columns.
         */
        protected ResourcesQuery(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,"
                            + "PUB_RESOURCES.URL_NAMES,PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.FUNCTION_ID,"
                            + "PUB_RESOURCES.IS_DEFAULT,PUB_RESOURCES.IS_AUDIT " + " FROM PUB_RESOURCES  "
                            + " WHERE  FUNCTION_ID=? ORDER BY SEQ");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return getResource(rs);
        }
    }

    /**
     * Maps the eight columns shared by every full-resource query, so each caller's SELECT must
     * expose them under these names. Any exception while reading, including a missing column, is
     * rethrown as a RuntimeException with a fixed message. Each call returns a new Resource.
     */
    protected static Resource getResource(ResultSet rs) {
        Resource resource = new Resource();
        Urls urls = new Urls();
        Map map = new HashMap();

        try {
            resource.setResourceId(rs.getString("RESOURCE_ID"));
            resource.setResourceName(rs.getString("RESOURCE_NAME"));
            resource.setResourceAlias(rs.getString("RESOURCE_ALIAS"));
            resource.setUrlNames(rs.getString("URL_NAMES"));
            // The integer level is stored through setSecurityLevelId; the insert and update paths
            // read it back through getSecurityLevel().getSecurityLevel().
            resource.setSecurityLevelId(rs.getInt("SECURITY_LEVEL"));
            resource.setFunctionId(rs.getString("FUNCTION_ID"));
            resource.setIsDefault(rs.getString("IS_DEFAULT"));
            resource.setIsAudit(rs.getString("IS_AUDIT"));
            return resource;
        } catch (Exception e) {
            // 如果在转换数据时发生异常，用户看到以下提示，
            throw new RuntimeException("安全系统在查询业务模块列表时数据转换出现错误，操作无法继续!");
        }
    }

    // 通过functionId和roleId得到资源列表
    protected static class FunctionAndRoleIdQuery extends MappingSqlQuery {
        /**
         * Joins PUB_ROLE_RESOURCE to list one function's resources granted to one role. Parameters
         * are bound function id first and role id second, matching the array passed in
         * getResourcesOfFunctionAndRoleId.
         */
        protected FunctionAndRoleIdQuery(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,RESOURCE_NAME,RESOURCE_ALIAS,URL_NAMES,SECURITY_LEVEL,FUNCTION_ID,"
                            + "IS_DEFAULT,IS_AUDIT " + " FROM PUB_ROLE_RESOURCE,PUB_RESOURCES"
                            + " WHERE PUB_RESOURCES.RESOURCE_ID=PUB_ROLE_RESOURCE.RESOURCE_ID "
                            + "AND PUB_RESOURCES.FUNCTION_ID=? " + "AND PUB_ROLE_RESOURCE.ROLE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return getResource(rs);
        }
    }

    // 通过functionId和roleId得到资源列表
    protected static class FunctionAndTRoleIdQuery extends MappingSqlQuery {
        /**
         * The same join as FunctionAndRoleIdQuery, but against PUB_TROLE_OPTS, so the role id is
         * matched against that table's ROLE_ID column.
         */
        protected FunctionAndTRoleIdQuery(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,RESOURCE_NAME,RESOURCE_ALIAS,URL_NAMES,SECURITY_LEVEL,FUNCTION_ID,"
                            + "IS_DEFAULT,IS_AUDIT " + " FROM PUB_TROLE_OPTS,PUB_RESOURCES"
                            + " WHERE PUB_RESOURCES.RESOURCE_ID=PUB_TROLE_OPTS.RESOURCE_ID "
                            + "AND PUB_RESOURCES.FUNCTION_ID=? " + "AND PUB_TROLE_OPTS.ROLE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return getResource(rs);
        }
    }

    // 得到已定义的资源通过业务规划编码
    protected static class FunctionsQuery extends MappingSqlQuery {
        /**
         * Has no fixed SQL and declares no parameters. getResourcesOfFunctions builds the whole
         * statement with the function ids written inline and creates a new instance for each call.
         */
        protected FunctionsQuery(DataSource ds, String sql) {
            super(ds, sql);
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Only the id column is selected, so each row maps to a String rather than a Resource.
            return rs.getString("RESOURCE_ID");
        }
    }

    // 通过资源编码和角色编码得到唯一资源
    protected static class RoleResource extends MappingSqlQuery {
        /**
         * The subquery yields the resource id only when the role holds that resource; otherwise
         * the outer select matches no row. ROLE_ID is bound first and RESOURCE_ID second.
         */
        protected RoleResource(DataSource ds) {
            super(
                    ds,
                    "SELECT RESOURCE_ID,RESOURCE_NAME,RESOURCE_ALIAS,URL_NAMES,SECURITY_LEVEL,FUNCTION_ID,IS_DEFAULT,IS_AUDIT"
                            + " FROM PUB_RESOURCES"
                            + " WHERE  RESOURCE_ID=(SELECT RESOURCE_ID FROM PUB_ROLE_RESOURCE WHERE ROLE_ID=? AND RESOURCE_ID=?) ");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return getResource(rs);
        }

        public Resource load(String roleId, String resourceId) {
            // Arguments are taken in role-then-resource order to match the placeholders. The outer
            // get(resourceId, roleId) swaps its arguments into this order.
            return (Resource) findObject(new Object[] { roleId, resourceId });
        }
    }

    // 通过角色编码得到同一角色代码的资源编码
    protected static class RoleAllResources extends MappingSqlQuery {
        /**
         * Lists every resource granted to one role through PUB_ROLE_RESOURCE. Its results feed
         * getResourcesOfRole and roleResourcesCache.
         */
        protected RoleAllResources(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,PUB_RESOURCES.URL_NAMES,"
                            + "PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT, PUB_RESOURCES.IS_AUDIT"
                            + " FROM  PUB_RESOURCES,PUB_ROLE_RESOURCE"
                            + " WHERE PUB_RESOURCES.RESOURCE_ID=PUB_ROLE_RESOURCE.RESOURCE_ID"
                            + " AND PUB_ROLE_RESOURCE.ROLE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return getResource(rs);
        }
    }

    // 通过角色编码得到同一角色代码的资源编码
    protected static class TRoleAllOpts extends MappingSqlQuery {
        /**
         * Counterpart of RoleAllResources over PUB_TROLE_OPTS. Its results are never cached.
         */
        protected TRoleAllOpts(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,PUB_RESOURCES.URL_NAMES,"
                            + "PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT, PUB_RESOURCES.IS_AUDIT"
                            + " FROM  PUB_RESOURCES,PUB_TROLE_OPTS"
                            + " WHERE PUB_RESOURCES.RESOURCE_ID=PUB_TROLE_OPTS.RESOURCE_ID"
                            + " AND PUB_TROLE_OPTS.ROLE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return getResource(rs);
        }
    }

    // 通过用户编码得到资源编码
    protected static class UserPermission extends MappingSqlQuery {
        /**
         * Three-way join from a user to the user's granted roles and then to those roles'
         * resources. With no DISTINCT, a resource reachable through two of the user's roles
         * appears twice in the list.
         */
        protected UserPermission(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,PUB_RESOURCES.URL_NAMES,"
                            + "PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT, PUB_RESOURCES.IS_AUDIT"
                            + " FROM PUB_USER_ROLE,PUB_ROLE_RESOURCE,PUB_RESOURCES"
                            + " WHERE PUB_RESOURCES.RESOURCE_ID=PUB_ROLE_RESOURCE.RESOURCE_ID "
                            + "AND PUB_ROLE_RESOURCE.ROLE_ID=PUB_USER_ROLE.GRANTED_ROLE "
                            + "AND PUB_USER_ROLE.USER_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return getResource(rs);
        }
    }

    // 从一个定义下未定义进角色（权限）中的拥有的资源编码
    protected static class GetResourcesOfFunNotInRole extends MappingSqlQuery {
        /**
         * Returns the ids of the function's resources that the role does not hold in
         * PUB_ROLE_RESOURCE. For example, a function with R1, R2 and R3 and a role holding R2
         * yields R1 and R3.
         */
        protected GetResourcesOfFunNotInRole(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID FROM PUB_RESOURCES WHERE FUNCTION_ID=? "
                            + " AND RESOURCE_ID NOT IN (SELECT RESOURCE_ID FROM PUB_ROLE_RESOURCE WHERE ROLE_ID=?)");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return rs.getString("RESOURCE_ID");
        }
    }

    // 支持URL 资源在业务模块间的移动
    protected static class ResourceTransfer extends SqlUpdate {
        /**
         * Moves a resource to another function by rewriting only its FUNCTION_ID.
         */
        protected ResourceTransfer(DataSource ds) {
            super(ds, "UPDATE PUB_RESOURCES SET FUNCTION_ID=? WHERE RESOURCE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int update(String resourceId, String tofunctionId) {
            // The target function id comes first because its placeholder is in SET, ahead of the
            // WHERE key.
            Object[] objs = { tofunctionId, resourceId };
            return super.update(objs);
        }
    }

    /**
     * Operation objects, one per statement. They stay null until initDao assigns them, so every
     * public method below needs initDao to have run first.
     */
    private ResourcesDelete deleter = null;

    private ResourcesInsert inserter = null;

    private BatchResourcesInsert batchinserter = null;

    private ResourcesDetail finder = null;

    private ResourcesUpdate updater = null;

    private ResourcesQuery query = null;

    private FunctionAndRoleIdQuery functionAndRoleIdQuery = null;

    private FunctionAndTRoleIdQuery functionAndTRoleIdQuery = null;

    private DeleteAllOfFunction delAllOfFunction = null;

    private RoleResource roleResource = null;

    private RoleAllResources roleAllResources = null;

    private TRoleAllOpts troleAllOpts = null;

    private UserPermission userPermission = null;

    private ResourceTransfer resourceTransfer = null;

    private GetResourcesOfFunNotInRole getResourcesOfFunNotInRole = null;

    /**
     * Builds each operation object against the current data source and calls compile on it before
     * first use. The null checks mean a repeated call keeps the existing instances instead of
     * replacing them.
     */
    protected void initDao() {
        if (this.resourceTransfer == null) {
            this.resourceTransfer = new ResourceTransfer(this.getDataSource());
            this.resourceTransfer.compile();
        }

        if (this.deleter == null) {
            this.deleter = new ResourcesDelete(this.getDataSource());
            this.deleter.compile();
        }

        if (this.inserter == null) {
            this.inserter = new ResourcesInsert(this.getDataSource());
            this.inserter.compile();
        }
        if (this.batchinserter == null) {
            this.batchinserter = new BatchResourcesInsert(this.getDataSource());
            this.batchinserter.compile();
        }

        if (this.finder == null) {
            this.finder = new ResourcesDetail(this.getDataSource());
            this.finder.compile();
        }

        if (this.updater == null) {
            this.updater = new ResourcesUpdate(this.getDataSource());
            this.updater.compile();
        }

        if (this.query == null) {
            this.query = new ResourcesQuery(this.getDataSource());
            this.query.compile();
        }

        if (this.functionAndRoleIdQuery == null) {
            this.functionAndRoleIdQuery = new FunctionAndRoleIdQuery(this.getDataSource());
            this.functionAndRoleIdQuery.compile();
        }

        if (this.functionAndTRoleIdQuery == null) {
            this.functionAndTRoleIdQuery = new FunctionAndTRoleIdQuery(this.getDataSource());
            this.functionAndTRoleIdQuery.compile();
        }

        if (this.delAllOfFunction == null) {
            this.delAllOfFunction = new DeleteAllOfFunction(this.getDataSource());
            this.delAllOfFunction.compile();
        }

        if (this.roleResource == null) {
            this.roleResource = new RoleResource(this.getDataSource());
            this.roleResource.compile();
        }

        if (this.roleAllResources == null) {
            this.roleAllResources = new RoleAllResources(this.getDataSource());
            this.roleAllResources.compile();
        }
        if (this.troleAllOpts == null) {
            this.troleAllOpts = new TRoleAllOpts(this.getDataSource());
            this.troleAllOpts.compile();
        }

        if (this.userPermission == null) {
            this.userPermission = new UserPermission(this.getDataSource());
            this.userPermission.compile();
        }

        if (this.getResourcesOfFunNotInRole == null) {
            this.getResourcesOfFunNotInRole = new GetResourcesOfFunNotInRole(this.getDataSource());
            this.getResourcesOfFunNotInRole.compile();
        }
    }

    /**
     * The resource is read before its row is removed so that its function id is still known for
     * evicting that function's list. Afterwards the id entry is dropped, and the user-role and
     * role-resource caches are cleared entirely, since any role may have held this resource.
     */
    public void delete(String resourceId) {
        // 将引用该功能的角色的权限缓存清理!
        PermitCache.funResourcesCache.remove(this.get(resourceId).getFunctionId());
        this.deleter.delete(resourceId);
        this.resourcesCache.remove(resourceId);
        PermitCache.userRoleCache.clear();
        PermitCache.roleResourcesCache.clear();
    }

    /**
     * Checks the cache first. A present, unexpired entry is returned directly; an expired entry or
     * a missing key falls back to finder, and a non-null result is cached. Null is never cached,
     * so an unknown id reaches the database and logs a warning on every call.
     */
    public Resource get(String resourceId) {
        Resource result = null;

        if (this.resourcesCache.containsKey(resourceId)) {
            try {
                result = (Resource) this.resourcesCache.get(resourceId);
            } catch (ExpiredObjectException e) {
                result = this.finder.load(resourceId);
                if (result != null) {
                    this.resourcesCache.put(resourceId, result);
                }
            }
        } else {
            result = this.finder.load(resourceId);
            if (result != null) {
                this.resourcesCache.put(resourceId, result);
            }
        }

        if (result == null) {
			log.warn("警告：----没有找到对应的URL资源： resourceId=" + resourceId);
        }

        return result;
    }

    /**
     * The function's list is evicted even when nothing is written. A resource whose delete flag is
     * "1" skips the insert but is still returned to the caller.
     */
    public Resource insert(Resource resource) {
        // 将引用该功能的角色的权限缓存清理!
        PermitCache.funResourcesCache.remove(resource.getFunctionId());

        // The duplicate check reads the table, not resourcesCache, and reports a repeated id as a
        // RuntimeException naming the id and the resource name. The new resource is not added to
        // resourcesCache.
        if (!resource.getIsDelete().equals("1")) {
            if (this.finder.load(resource.getResourceId()) != null) {
                throw new RuntimeException("数据库中存在相同操作内码的记录，操作内码:" + resource.getResourceId()
                        + "  操作名称：" + resource.getResourceName());
            }
            this.inserter.insert(resource);
        }
        return resource;
    }

    public int[] batchinsert(Resource[] resource) {
        try {
            // 将引用该功能的角色的权限缓存清理!
            for (int i = 0; i < resource.length; i++) {
                // Each function involved is evicted before the batch runs, so the next read
                // reloads from the database whether the batch succeeds or fails.
                PermitCache.funResourcesCache.remove(resource[i].getFunctionId());
            }
            return this.batchinserter.batchinsert(resource);
        } catch (DataAccessException e) {
            // A DataAccessException from the batch, for example one caused by a repeated resource
            // id, is logged with its cause and then rethrown as a RuntimeException.
            log.error("插入权限功能数据出错，可能原因是资源操作的操作内码重复", e);
            throw new RuntimeException("插入权限功能数据出错，可能原因是资源操作的操作内码重复");
        }
    }

    public Resource update(Resource resource) {
        // The row is written before any cache is touched, so an exception here leaves all caches
        // as they were. Only the function id carried by the passed resource is evicted.
        this.updater.update(resource);
        // 将引用该功能的角色的权限缓存清理!
        this.resourcesCache.remove(resource.getResourceId());
        PermitCache.funResourcesCache.remove(resource.getFunctionId());
        // 修改了资源后，把邻界对象缓存都清空
        PermitCache.userRoleCache.clear();
        PermitCache.roleResourcesCache.clear();
        return resource;
    }

    /**
     * Follows the same cache-then-database pattern as get, keyed by function id in
     * PermitCache.funResourcesCache. The cached value is the SEQ-ordered list from ResourcesQuery,
     * and a null result is not stored.
     */
    public List getResourcesOfFunction(String functionId) {
        List result = null;

        if (PermitCache.funResourcesCache.containsKey(functionId)) {
            try {
                result = (List) PermitCache.funResourcesCache.get(functionId);
            } catch (ExpiredObjectException e) {
                result = this.query.execute(functionId);
                if (result != null) {
                    PermitCache.funResourcesCache.put(functionId, result);
                }
            }
        } else {
            result = this.query.execute(functionId);
            if (result != null) {
                PermitCache.funResourcesCache.put(functionId, result);
            }
        }

        return result;
    }

    /**
     * 通过一组业务模块编码得到相应的资源列表
     */
    public List getResourcesOfFunctions(List functionList) {
        // An empty list returns a new empty list at once, because it would otherwise produce an
        // empty IN () clause.
        if (functionList.isEmpty()) {
            return new ArrayList();
        }
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT PUB_RESOURCES.RESOURCE_ID FROM PUB_RESOURCES");
        sql.append(" WHERE PUB_RESOURCES.FUNCTION_ID IN (");
        // Ids are quoted and joined with commas, with no comma after the last one. For the ids F1
        // and F2 the statement ends IN ('F1','F2'), and an id a'b is written as 'a''b'.
        for (int i = 0; i < functionList.size(); i++) {
            // 反斜杠和单引号转义，防止拼接的编码破坏SQL
            sql.append("'").append(String.valueOf(functionList.get(i)).replace("\\", "\\\\").replace("'", "''")).append("'");
            if (i != functionList.size() - 1) {
                sql.append(",");
            }
        }
        sql.append(")");

        // A new query object is created for each call because the SQL text depends on the list.
        // The results are id strings, not Resource objects, and are not cached.
        FunctionsQuery functionsQuery = new FunctionsQuery(this.getDataSource(), sql.toString());
        List list = functionsQuery.execute();
        return list;
    }

    /**
     * 通过功能及角色编码得到资源编码
     */
    public List getResourcesOfFunctionAndRoleId(String functionId, String roleId) {
        // Not cached; each call runs the join.
        List result = this.functionAndRoleIdQuery.execute(new Object[] { functionId, roleId });

        return result;
    }

    /**
     * 未实现，始终返回null
     */
    public List getResourcesOfFunctionAndRoleIdAndRes(String functionId, String roleId, String resType) {
        return null;
    }

    /**
     * 通过功能编码及资源类型得到资源列表
     */
    public List getResourcesOfFunctionAndResType(String functionId, String resTypeId) {
        // Uses a Spring JdbcTemplate to fetch only the ids of the function's resources of the
        // given type. It then filters the full cached list by those ids, so the result keeps the
        // SEQ order of getResourcesOfFunction. For example, if only R2 has the type and the
        // function lists R1, R2 and R3, the result holds just R2.
        List ids = new org.springframework.jdbc.core.JdbcTemplate(getDataSource()).queryForList(
                "SELECT RESOURCE_ID FROM PUB_RESOURCES WHERE FUNCTION_ID=? AND RES_TYPE_ID=?", String.class, functionId, resTypeId);
        List result = new ArrayList();
        for (Object resource : getResourcesOfFunction(functionId)) {
            if (ids.contains(((Resource) resource).getResourceId())) {
                result.add(resource);
            }
        }
        return result;
    }

    /**
     * 通过功能及角色编码得到资源编码
     */
    public List getResourcesOfFunctionAndTRoleId(String functionId, String roleId) {
        // Not cached, like the PUB_ROLE_RESOURCE variant above.
        List result = this.functionAndTRoleIdQuery.execute(new Object[] { functionId, roleId });

        return result;
    }

    /**
     * 未实现，始终返回null
     */
    public List getResourcesOfFunctionAndTRoleIdAndRes(String functionId, String roleId, String resType) {
        return null;
    }

    public void delAllOfFunction(String functionId) {
        // The function's cached list is evicted before its rows are deleted.
        PermitCache.funResourcesCache.remove(functionId);
        this.delAllOfFunction.delete(functionId);
    }

    public Resource get(String resourceId, String roleId) {
        // Returns the resource only if the role holds it; the lookup goes to the database on every
        // call.
        Resource result = this.roleResource.load(roleId, resourceId);
        return result;
    }

    /**
     * Follows the same cache pattern as get, but the list from roleAllResources is stored without
     * a null check. This cache is cleared entirely by delete, update and transfer.
     */
    public List getResourcesOfRole(String roleId) {
        List list = null;
        if (this.roleResourcesCache.containsKey(roleId)) {
            try {
                list = (List) this.roleResourcesCache.get(roleId);
            } catch (ExpiredObjectException e) {
                list = this.roleAllResources.execute(roleId);
                this.roleResourcesCache.put(roleId, list);
            }
        } else {
            list = this.roleAllResources.execute(roleId);
            this.roleResourcesCache.put(roleId, list);
        }
        return list;
    }

    public List getOptsOfTRole(String roleId) {
        List list = null;
        // Reads PUB_TROLE_OPTS on every call; nothing is cached.
        list = this.troleAllOpts.execute(roleId);
        return list;
    }

    public List getUserPermission(String userId) {
        // Each call runs the three-table join, and duplicates arising from several roles are kept.
        List result = this.userPermission.execute(userId);
        return result;
    }

    public List getResourcesOfFunNotInRole(String functionId, String roleId) {
        // Returns id strings only, with no caching.
        List list = this.getResourcesOfFunNotInRole.execute(new Object[] { functionId, roleId });
        return list;
    }

    public void transfer(String resourceId, String tofunctionId) {
        // The current function id is read before the update, while it still holds the old value,
        // so that both the source and the target lists can be evicted. The resource's cached copy
        // is removed because it still carries the old function id.
        String functionId = this.get(resourceId).getFunctionId();
        this.resourceTransfer.update(resourceId, tofunctionId);
        this.resourcesCache.remove(resourceId);
        // 旧模块和新模块都要进行缓存清理
        PermitCache.funResourcesCache.remove(functionId);
        PermitCache.funResourcesCache.remove(tofunctionId);
        // 角色资源对应缓存也必须清空
        PermitCache.userRoleCache.clear();
        PermitCache.roleResourcesCache.clear();
    }

}
