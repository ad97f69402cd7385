/*
 * Stores and reads permission resources (the PUB_RESOURCES table) together with their URLs
 * (PUB_URLS), joined where needed with resource types, role grants in PUB_ROLE_RESOURCE and
 * PUB_TROLE_OPTS, and user roles. Each SQL statement is a nested MappingSqlQuery or SqlUpdate
 * subclass that initDao creates and compiles once and keeps in a field. The join queries return
 * one Resource per resource and URL pair, each holding a single URL. generateUrlResource and
 * generateUrlResourceList then fold those rows into one Resource whose urlNames joins the URL
 * names with semicolons. Single resources, function lists and role lists are read through shared
 * PermitCache caches and reloaded when an entry is absent or expired, while writes change PUB_URLS
 * and PUB_RESOURCES together and then evict or clear the affected caches.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IResourcesDao;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Urls;
import net.privatra.bsp.permit.pap.domain.support.ResType;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExactResourcesJdbcDao extends BaseJdbcDao implements
        IResourcesDao {

    private static Log log = LogFactory.getLog(ExactResourcesJdbcDao.class);

    /**
     * Holds the PermitCache.resourcesCache reference read when this DAO is created. get(String)
     * stores one merged Resource here per resource id, and delete, update and transfer remove that
     * id again.
     */
    private Cache resourcesCache = PermitCache.resourcesCache;

    /**
     * Holds the PermitCache.roleResourcesCache reference taken at construction, mapping a role id
     * to its merged resource list. delete, update and transfer clear it through the static field,
     * which is the same object unless that static is reassigned.
     */
    private Cache roleResourcesCache = PermitCache.roleResourcesCache;

    /**
     * Loads every URL row of one resource together with its resource type. A resource with three
     * URLs gives three rows, each mapped by getResource, and get(String) merges them. All joins
     * are inner, so a resource with no URL row or no matching type gives no rows at all.
     */
    protected static class GetUrlResource extends MappingSqlQuery {

        protected GetUrlResource(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,PUB_RESOURCES.URL_NAMES,"
                            + "PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT,PUB_RESOURCES.IS_AUDIT,PUB_RESOURCES.RES_TYPE_ID,"
                            + "PUB_URLS.URL_ID,PUB_URLS.URL_NAME,PUB_URLS.URL_NOTE " + ",PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE_NAME"
                            + " FROM PUB_RESOURCES,PUB_URLS,PUB_RES_TYPE"
                            + " WHERE PUB_RESOURCES.RESOURCE_ID=PUB_URLS.RESOURCE_ID AND PUB_RESOURCES.RES_TYPE_ID=PUB_RES_TYPE.RES_TYPE_ID"
                            + " AND PUB_RESOURCES.RESOURCE_ID=? ORDER BY PUB_RESOURCES.RESOURCE_ID");
            // The only placeholder is the resource id in the WHERE clause.
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return getResource(rs);
        }

    }

    /**
     * Inserts one PUB_RESOURCES row. The ten declared types follow the column list in order, so
     * insert must build its value array in exactly that order.
     */
    protected static class ResourcesInsert extends SqlUpdate {

        protected ResourcesInsert(DataSource ds) {
            super(
                    ds,
                    "INSERT INTO PUB_RESOURCES (RESOURCE_ID,RESOURCE_NAME,RESOURCE_ALIAS,URL_NAMES,SECURITY_LEVEL,"
                            + "FUNCTION_ID,IS_DEFAULT,IS_AUDIT, RES_TYPE_ID,SEQ) VALUES(?,?,?,?,?,?,?,?,?,?)");
            declareParameter(new SqlParameter(Types.VARCHAR));// ResourceId，PK
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));// 访问的URL，用分号做分隔符
            declareParameter(new SqlParameter(Types.INTEGER));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.INTEGER));
        }

        /**
         * The security level is stored as its integer code and seq is boxed. A null security level
         * throws NullPointerException here, before any SQL runs, and the method returns the count
         * from update.
         */
        public int insert(Resource resource) {
            Object[] objs = { resource.getResourceId(),
                    resource.getResourceName(), resource.getResourceAlias(),
                    resource.getUrlNames(),
                    new Integer(resource.getSecurityLevel().getSecurityLevel()),
                    resource.getFunctionId(), resource.getIsDefault(),
                    resource.getIsAudit(), resource.getResTypeId(),
                    new Integer(resource.getSeq()) };
            return super.update(objs);
        }

    }

    /**
     * Same insert as ResourcesInsert, except that RES_TYPE_ID comes before FUNCTION_ID in the
     * column list. The declared types and columns 5 and 6 of each row follow this order, so the
     * two classes cannot share a row builder.
     */
    protected static class BatchResourcesInsert extends SqlUpdate {

        protected BatchResourcesInsert(DataSource ds) {
            super(
                    ds,
                    "INSERT INTO PUB_RESOURCES (RESOURCE_ID,RESOURCE_NAME,RESOURCE_ALIAS,URL_NAMES,SECURITY_LEVEL,"
                            + "RES_TYPE_ID,FUNCTION_ID,IS_DEFAULT,IS_AUDIT,SEQ) VALUES(?,?,?,?,?,?,?,?,?,?)");
            declareParameter(new SqlParameter(Types.VARCHAR));// ResourceId，PK
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));// 访问的URL，用分号做分隔符
            declareParameter(new SqlParameter(Types.INTEGER));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.INTEGER));
        }

        /**
         * Builds one ten-value row per resource, with row i taken from resource[i], and sends all
         * rows as one batch. The array from batchUpdate is returned unchanged, and an empty input
         * gives an empty parameter matrix.
         */
        public int[] batchinsert(Resource[] resource) {
            Object[][] objs = new Object[resource.length][10];
            for (int i = 0; i < resource.length; i++) {
                objs[i][0] = resource[i].getResourceId();
                objs[i][1] = resource[i].getResourceName();
                objs[i][2] = resource[i].getResourceAlias();
                objs[i][3] = resource[i].getUrlNames();
                objs[i][4] = new Integer(resource[i].getSecurityLevel()
                        .getSecurityLevel());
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
     * Rewrites every non-key column of one resource. The trailing comments number the
     * placeholders, and placeholder 10 is the resource id used by the WHERE clause.
     */
    protected static class ResourcesUpdate extends SqlUpdate {

        protected ResourcesUpdate(DataSource ds) {
            super(
                    ds,
                    "UPDATE PUB_RESOURCES SET "
                            + "RESOURCE_NAME=? , " // 1
                            + "RESOURCE_ALIAS=? , " // 2
                            + "URL_NAMES=? , " // 3
                            + "SECURITY_LEVEL=? , " // 4
                            + "RES_TYPE_ID=? ," // 5
                            + "FUNCTION_ID=? , " // 6
                            + "IS_DEFAULT=? ," // 7
                            + "IS_AUDIT=? ," // 8
                            + "SEQ=? " // 9
                            + "WHERE RESOURCE_ID=?");// 10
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

        /**
         * The resource id is placed last to match the WHERE placeholder. The result is the number
         * of rows changed, which is 0 when no row has this id.
         */
        public int update(Resource resource) {
            Object[] objs = { resource.getResourceName(),
                    resource.getResourceAlias(), resource.getUrlNames(),
                    new Integer(resource.getSecurityLevel().getSecurityLevel()),
                    resource.getResTypeId(), resource.getFunctionId(),
                    resource.getIsDefault(), resource.getIsAudit(),
                    new Integer(resource.getSeq()), resource.getResourceId() };
            return update(objs);
        }
    }

    /**
     * Removes only the PUB_RESOURCES row. The resource's URLs are removed separately by
     * DeleteUrlByResourceId, which delete(String) runs just before this.
     */
    protected static class ResourcesDelete extends SqlUpdate {

        protected ResourcesDelete(DataSource ds) {
            super(ds, "DELETE FROM PUB_RESOURCES WHERE RESOURCE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int delete(String resourceId) {
            Object[] objs = new Object[] { resourceId };
            return super.update(objs);
        }

    }

    /**
     * Removes every resource of one function in a single statement. delAllOfFunction removes that
     * function's URL rows just before it.
     */
    protected static class DeleteAllOfFunction extends SqlUpdate {

        protected DeleteAllOfFunction(DataSource ds) {
            super(ds, "DELETE FROM PUB_RESOURCES WHERE FUNCTION_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int delete(String functionId) {
            Object[] objs = new Object[] { functionId };
            return super.update(objs);
        }

    }

    /**
     * Works like GetUrlResource but for all resources of one function. Rows are sorted by SEQ and
     * then by resource id, so the rows of one resource arrive together for generateUrlResourceList
     * and the resources come out in SEQ order.
     */
    protected static class UrlResourcesOfFunctionQuery extends MappingSqlQuery {

        protected UrlResourcesOfFunctionQuery(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,PUB_RESOURCES.URL_NAMES,"
                            + "PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.RES_TYPE_ID,PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT,"
                            + "PUB_RESOURCES.IS_AUDIT,PUB_RESOURCES.SEQ,PUB_URLS.URL_ID,PUB_URLS.URL_NAME,PUB_URLS.URL_NOTE "
                            + ",PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE_NAME"
                            + " FROM PUB_RESOURCES,PUB_URLS,PUB_RES_TYPE"
                            + " WHERE PUB_RESOURCES.RESOURCE_ID=PUB_URLS.RESOURCE_ID AND PUB_RESOURCES.RES_TYPE_ID=PUB_RES_TYPE.RES_TYPE_ID"
                            + " AND PUB_RESOURCES.FUNCTION_ID=? ORDER BY PUB_RESOURCES.SEQ,PUB_RESOURCES.RESOURCE_ID");
            // The only placeholder is the function id.
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return getResource(rs);
        }

    }

    /**
     * Maps one joined resource and URL row into a new Resource whose URL map holds exactly one
     * entry, keyed by URL_NAME. urlNames is not read here; the merge helpers fill it later. The
     * function id and resource id are copied to both the Resource and its Urls.
     */
    protected static Resource getResource(ResultSet rs) {
        Resource resource = new Resource();
        Urls url = new Urls();
        Map map = new HashMap();
        try {
            resource.setResourceId(rs.getString("RESOURCE_ID"));
            resource.setResourceName(rs.getString("RESOURCE_NAME"));
            resource.setResourceAlias(rs.getString("RESOURCE_ALIAS"));
            resource.setSecurityLevelId(rs.getInt("SECURITY_LEVEL"));
            resource.setResTypeId(rs.getString("RES_TYPE_ID"));
            resource.setResTypeName(rs.getString("RES_TYPE_NAME"));
            resource.setFunctionId(rs.getString("FUNCTION_ID"));
            resource.setIsDefault(rs.getString("IS_DEFAULT"));
            resource.setIsAudit(rs.getString("IS_AUDIT"));

            url.setFunctionId(rs.getString("FUNCTION_ID"));
            url.setResourceId(rs.getString("RESOURCE_ID"));
            url.setUrlId(rs.getString("URL_ID"));
            url.setUrlName(rs.getString("URL_NAME"));
            url.setUrlNote(rs.getString("URL_NOTE"));
            
            // Keying by URL name lets later putAll calls collect several URLs, with one entry per
            // distinct name.
            map.put(rs.getString("URL_NAME"), url);
            
            resource.setUrlMap(map);

            return resource;
        } catch (Exception e) {
            // Any failure while reading a column becomes a RuntimeException with a fixed message,
            // and the caught exception is not attached as its cause.
            throw new RuntimeException("安全系统在查询业务模块列表时数据转换出现错误，操作无法继续!");
        }
    }

    /**
     * Returns the resources of one function that one role is granted through PUB_ROLE_RESOURCE,
     * one row per URL. Rows are sorted by resource id so getResourcesOfFunctionAndRoleId can merge
     * them. The placeholders are the function id, then the role id.
     */
    protected static class FunctionAndRoleIdUrlQuery extends MappingSqlQuery {

        protected FunctionAndRoleIdUrlQuery(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,RESOURCE_NAME,RESOURCE_ALIAS,URL_NAMES,"
                            + "SECURITY_LEVEL,PUB_RESOURCES.RES_TYPE_ID,PUB_RESOURCES.FUNCTION_ID,IS_DEFAULT,IS_AUDIT,"
                            + "URL_ID,URL_NAME,URL_NOTE " + ",PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE_NAME"
                            + " FROM PUB_ROLE_RESOURCE,PUB_RESOURCES,PUB_URLS,PUB_RES_TYPE WHERE PUB_RESOURCES.RESOURCE_ID=PUB_ROLE_RESOURCE.RESOURCE_ID"
                            + " AND PUB_RESOURCES.RESOURCE_ID=PUB_URLS.RESOURCE_ID AND PUB_RESOURCES.RES_TYPE_ID=PUB_RES_TYPE.RES_TYPE_ID"
                            + " AND PUB_RESOURCES.FUNCTION_ID=? AND PUB_ROLE_RESOURCE.ROLE_ID=?  ORDER BY PUB_RESOURCES.RESOURCE_ID");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return getResource(rs);
        }
    }

    /**
     * Returns the resources of one function, role and resource type, without URLs. DISTINCT
     * collapses repeated grant rows, and mapping goes through getResourceRoleResource, so the
     * results carry no URL map and need no merging. The parameter order is function, role, type.
     */
    protected static class FunctionAndRoleAndResIdUrlQuery extends
            MappingSqlQuery {

        protected FunctionAndRoleAndResIdUrlQuery(DataSource ds) {
            super(
                    ds,
                    "SELECT DISTINCT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,"
                            + "PUB_RESOURCES.FUNCTION_ID,PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE_NAME FROM PUB_ROLE_RESOURCE,PUB_RESOURCES,"
                            + "PUB_RES_TYPE WHERE PUB_RESOURCES.RESOURCE_ID=PUB_ROLE_RESOURCE.RESOURCE_ID AND PUB_RESOURCES.RES_TYPE_ID=PUB_RES_TYPE.RES_TYPE_ID"
                            + " AND PUB_RESOURCES.FUNCTION_ID=? AND PUB_ROLE_RESOURCE.ROLE_ID=? AND PUB_RESOURCES.RES_TYPE_ID=? ORDER BY PUB_RESOURCES.RESOURCE_ID");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return getResourceRoleResource(rs);
        }
    }

    /**
     * Same as FunctionAndRoleAndResIdUrlQuery, but the role grants are read from PUB_TROLE_OPTS
     * instead of PUB_ROLE_RESOURCE.
     */
    protected static class FunctionAndTRoleAndResIdUrlQuery extends
            MappingSqlQuery {

        protected FunctionAndTRoleAndResIdUrlQuery(DataSource ds) {
            super(
                    ds,
                    "SELECT DISTINCT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,"
                            + "PUB_RESOURCES.FUNCTION_ID,PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE_NAME FROM PUB_TROLE_OPTS,PUB_RESOURCES,"
                            + "PUB_RES_TYPE WHERE PUB_RESOURCES.RESOURCE_ID=PUB_TROLE_OPTS.RESOURCE_ID AND PUB_RESOURCES.RES_TYPE_ID=PUB_RES_TYPE.RES_TYPE_ID"
                            + " AND PUB_RESOURCES.FUNCTION_ID=? AND PUB_TROLE_OPTS.ROLE_ID=? AND PUB_RESOURCES.RES_TYPE_ID=? ORDER BY PUB_RESOURCES.RESOURCE_ID");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return getResourceRoleResource(rs);
        }
    }

    /**
     * URL-level query for grants in PUB_TROLE_OPTS, one row per URL and sorted by resource id.
     * getResourcesOfFunctionAndTRoleId merges the rows.
     */
    protected static class FunctionAndTRoleIdUrlQuery extends MappingSqlQuery {

        protected FunctionAndTRoleIdUrlQuery(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,RESOURCE_NAME,RESOURCE_ALIAS,URL_NAMES,"
                            + "SECURITY_LEVEL,PUB_RESOURCES.RES_TYPE_ID,PUB_RESOURCES.FUNCTION_ID,IS_DEFAULT,IS_AUDIT,"
                            + "URL_ID,URL_NAME,URL_NOTE " + ",PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE_NAME"
                            + " FROM PUB_TROLE_OPTS,PUB_RESOURCES,PUB_URLS ,PUB_RES_TYPE WHERE PUB_RESOURCES.RESOURCE_ID=PUB_TROLE_OPTS.RESOURCE_ID"
                            + " AND PUB_RESOURCES.RES_TYPE_ID=PUB_RES_TYPE.RES_TYPE_ID AND PUB_RESOURCES.RESOURCE_ID=PUB_URLS.RESOURCE_ID"
                            + " AND PUB_RESOURCES.FUNCTION_ID=? AND PUB_TROLE_OPTS.ROLE_ID=?  ORDER BY PUB_RESOURCES.RESOURCE_ID");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return getResource(rs);
        }
    }

    /**
     * Returns the resources of one function and one resource type, joined through PUB_FUNCTIONS.
     * The query has no DISTINCT and no ORDER BY, so rows come back in whatever order the database
     * returns them.
     */
    protected static class FunctionAndResTypeQuery extends MappingSqlQuery {

        protected FunctionAndResTypeQuery(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID, PUB_RESOURCES.RESOURCE_NAME ,"
                            + " PUB_RESOURCES.RESOURCE_ALIAS , PUB_FUNCTIONS.FUNCTION_ID ,"
                            + " PUB_RESOURCES.RES_TYPE_ID, PUB_RES_TYPE.RES_TYPE_NAME"
                            + " FROM PUB_FUNCTIONS,PUB_RES_TYPE,PUB_RESOURCES"
                            + " WHERE PUB_RESOURCES.RES_TYPE_ID=PUB_RES_TYPE.RES_TYPE_ID"
                            + " AND PUB_RESOURCES.FUNCTION_ID=PUB_FUNCTIONS.FUNCTION_ID"
                            + " AND PUB_FUNCTIONS.FUNCTION_ID=?"
                            + " AND PUB_RES_TYPE.RES_TYPE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return getResourceRoleResource(rs);
        }
    }

    /**
     * Maps the six columns shared by the queries that return no URLs. The URL map, urlNames,
     * security level and flags are left as a new Resource has them. Failures are rethrown with the
     * same fixed RuntimeException message as in getResource.
     */
    protected static Resource getResourceRoleResource(ResultSet rs) {
        Resource resource = new Resource();
        try {
            resource.setResourceId(rs.getString("RESOURCE_ID"));
            resource.setResourceName(rs.getString("RESOURCE_NAME"));
            resource.setResourceAlias(rs.getString("RESOURCE_ALIAS"));
            resource.setFunctionId(rs.getString("FUNCTION_ID"));
            resource.setResTypeId(rs.getString("RES_TYPE_ID"));
            resource.setResTypeName(rs.getString("RES_TYPE_NAME"));
            return resource;
        } catch (Exception e) {
            throw new RuntimeException("安全系统在查询业务模块列表时数据转换出现错误，操作无法继续!");
        }
    }

    /**
     * Maps each row to its RESOURCE_ID string for SQL supplied by the caller.
     * getResourcesOfFunctions builds a new instance on each call because the number of
     * placeholders changes.
     */
    protected static class FunctionsQuery extends MappingSqlQuery {

        protected FunctionsQuery(DataSource ds, String sql) {
            super(ds, sql);
        }

        /**
         * Declares one VARCHAR parameter per placeholder. parameterCount must equal the number of
         * question marks in sql, for example 3 for IN (?,?,?).
         */
        protected FunctionsQuery(DataSource ds, String sql, int parameterCount) {
            super(ds, sql);
            // 每个功能ID对应一个占位符
            for (int i = 0; i < parameterCount; i++) {
                declareParameter(new SqlParameter(Types.VARCHAR));
            }
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return rs.getString("RESOURCE_ID");
        }

    }

    /**
     * Deletes all URL rows of one resource and returns how many rows were removed, which is 0 when
     * there were none.
     */
    protected static class DeleteUrlByResourceId extends SqlUpdate {

        protected DeleteUrlByResourceId(DataSource ds) {
            super(ds, "DELETE FROM PUB_URLS WHERE RESOURCE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int delete(String resourceId) {
            Object[] objs = new Object[] { resourceId };
            return update(objs);
        }

    }

    /**
     * Deletes URL rows by the FUNCTION_ID stored in PUB_URLS itself, not through PUB_RESOURCES.
     */
    protected static class DeleteUrlByFunctionId extends SqlUpdate {

        protected DeleteUrlByFunctionId(DataSource ds) {
            super(ds, "DELETE FROM PUB_URLS WHERE FUNCTION_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int delete(String functionId) {
            Object[] objs = new Object[] { functionId };
            return update(objs);
        }

    }

    /**
     * Reads the URL rows of one resource into Urls objects, one per row, without any merging.
     */
    protected static class QueryUrlByResourceId extends MappingSqlQuery {

        protected QueryUrlByResourceId(DataSource ds) {
            super(ds, "SELECT * FROM PUB_URLS WHERE RESOURCE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            Urls urls = new Urls();
            urls.setUrlId(rs.getString("URL_ID"));
            urls.setUrlName(rs.getString("URL_NAME"));
            urls.setResourceId(rs.getString("RESOURCE_ID"));
            urls.setFunctionId(rs.getString("FUNCTION_ID"));
            urls.setUrlNote(rs.getString("URL_NOTE"));
            return urls;
        }

    }

    /**
     * The INSERT has no column list, so the five values must follow the table's column order. Both
     * insert and batchinsert use url id, url name, resource id, function id, note.
     */
    protected static class UrlsInsert extends SqlUpdate {

        protected UrlsInsert(DataSource ds) {
            super(ds, "INSERT INTO PUB_URLS VALUES(?,?,?,?,?)");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int insert(Urls urls) {
            Object[] objs = { urls.getUrlId(), urls.getUrlName(),
                    urls.getResourceId(), urls.getFunctionId(),
                    urls.getUrlNote() };
            return update(objs);
        }

        /**
         * Copies the list into a row matrix, one row per element, and runs it as one batch. Each
         * element must be a Urls, otherwise the cast throws ClassCastException.
         */
        public int[] batchinsert(List urlList) {
            Object[][] objs = new Object[urlList.size()][5];
            for (int i = 0; i < urlList.size(); i++) {
                Urls urls = (Urls) urlList.get(i);
                objs[i][0] = urls.getUrlId();
                objs[i][1] = urls.getUrlName();
                objs[i][2] = urls.getResourceId();
                objs[i][3] = urls.getFunctionId();
                objs[i][4] = urls.getUrlNote();
            }
            return super.batchUpdate(objs);
        }
    }

    /**
     * Loads one resource with all its URLs, but only if the given role is granted it. The subquery
     * yields that resource id or nothing, so a resource the role lacks gives no rows. The
     * parameter order is role id, then resource id.
     */
    protected static class RoleUrlResource extends MappingSqlQuery {

        protected RoleUrlResource(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,PUB_RESOURCES.URL_NAMES,"
                            + "PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT,PUB_RESOURCES.IS_AUDIT,PUB_RESOURCES.RES_TYPE_ID,"
                            + "PUB_URLS.URL_ID,PUB_URLS.URL_NAME,PUB_URLS.URL_NOTE " + ",PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE_NAME"
                            + " FROM PUB_RESOURCES,PUB_URLS,PUB_RES_TYPE "
                            + " WHERE PUB_RESOURCES.RESOURCE_ID=PUB_URLS.RESOURCE_ID AND PUB_RESOURCES.RES_TYPE_ID=PUB_RES_TYPE.RES_TYPE_ID"
                            + " AND  PUB_RESOURCES.RESOURCE_ID=(SELECT RESOURCE_ID FROM PUB_ROLE_RESOURCE"
                            + " WHERE ROLE_ID=? AND RESOURCE_ID=?) ORDER BY PUB_RESOURCES.RESOURCE_ID");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return getResource(rs);
        }

        /**
         * Returns a single mapped row through findObject. get(String, String) uses execute and
         * generateUrlResource instead, so that every URL row is kept.
         */
        public Resource load(String roleId, String resourceId) {
            return (Resource) findObject(new Object[] { roleId, resourceId });
        }
    }

    /**
     * Returns all resources granted to one role, one row per URL, sorted by resource id.
     * getResourcesOfRole merges and caches the result.
     */
    protected static class RoleAllUrlResources extends MappingSqlQuery {

        protected RoleAllUrlResources(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,"
                            + "PUB_RESOURCES.URL_NAMES,PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.RES_TYPE_ID,PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT,"
                            + " PUB_RESOURCES.IS_AUDIT,URL_ID,URL_NAME,URL_NOTE "
                            + ",PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE_NAME"
                            + " FROM  PUB_RES_TYPE,PUB_RESOURCES,PUB_ROLE_RESOURCE,PUB_URLS"
                            + " WHERE PUB_RESOURCES.RESOURCE_ID=PUB_ROLE_RESOURCE.RESOURCE_ID"
                            + " AND PUB_RESOURCES.RES_TYPE_ID=PUB_RES_TYPE.RES_TYPE_ID AND PUB_RESOURCES.RESOURCE_ID=PUB_URLS.RESOURCE_ID AND PUB_ROLE_RESOURCE.ROLE_ID=? "
                            + " ORDER BY PUB_RESOURCES.RESOURCE_ID");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return getResource(rs);
        }
    }

    /**
     * Same shape as RoleAllUrlResources, but the grants come from PUB_TROLE_OPTS; getOptsOfTRole
     * uses it.
     */
    protected static class TRoleAllUrlOpts extends MappingSqlQuery {

        protected TRoleAllUrlOpts(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,"
                            + "PUB_RESOURCES.URL_NAMES,PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.RES_TYPE_ID,PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT,"
                            + " PUB_RESOURCES.IS_AUDIT,URL_ID,URL_NAME,URL_NOTE "
                            + ",PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE_NAME "
                            + " FROM  PUB_RES_TYPE,PUB_RESOURCES,PUB_TROLE_OPTS,PUB_URLS"
                            + " WHERE PUB_RESOURCES.RESOURCE_ID=PUB_TROLE_OPTS.RESOURCE_ID AND PUB_RESOURCES.RES_TYPE_ID=PUB_RES_TYPE.RES_TYPE_ID"
                            + " AND PUB_RESOURCES.RESOURCE_ID=PUB_URLS.RESOURCE_ID AND PUB_TROLE_OPTS.ROLE_ID=?"
                            + "  ORDER BY PUB_RESOURCES.RESOURCE_ID");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return getResource(rs);
        }
    }

    /**
     * Resolves a user's permissions from PUB_USER_ROLE.GRANTED_ROLE to role grants, then to
     * resources and their URLs. Sorting by resource id keeps each resource's rows together for
     * merging.
     */
    protected static class UserUrlPermission extends MappingSqlQuery {

        protected UserUrlPermission(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,"
                            + "PUB_RESOURCES.URL_NAMES,PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.RES_TYPE_ID,PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT,"
                            + " PUB_RESOURCES.IS_AUDIT,URL_ID,URL_NAME,URL_NOTE " + ",PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE_NAME"
                            + " FROM PUB_USER_ROLE,PUB_RES_TYPE,PUB_ROLE_RESOURCE,PUB_RESOURCES,PUB_URLS"
                            + " WHERE PUB_RESOURCES.RESOURCE_ID=PUB_ROLE_RESOURCE.RESOURCE_ID AND PUB_RESOURCES.RES_TYPE_ID=PUB_RES_TYPE.RES_TYPE_ID"
                            + " AND PUB_RESOURCES.RESOURCE_ID=PUB_URLS.RESOURCE_ID AND PUB_ROLE_RESOURCE.ROLE_ID=PUB_USER_ROLE.GRANTED_ROLE"
                            + " AND PUB_USER_ROLE.USER_ID=?  ORDER BY PUB_RESOURCES.RESOURCE_ID");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

            return getResource(rs);
        }
    }

    /**
     * Reads one PUB_RESOURCES row without joins, taking URL_NAMES and SEQ as stored. insert uses
     * it to check whether a resource id is already taken.
     */
    protected static class ResourcesDetail extends MappingSqlQuery {

        protected ResourcesDetail(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,PUB_RESOURCES.URL_NAMES,"
                            + "PUB_RESOURCES.SECURITY_LEVEL,PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT,PUB_RESOURCES.IS_AUDIT "
                            + ",PUB_RESOURCES.SEQ" + " FROM PUB_RESOURCES WHERE RESOURCE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            Resource resource = new Resource();
            ResType resType = new ResType();
            try {
                resource.setResourceId(rs.getString("RESOURCE_ID"));
                resource.setResourceName(rs.getString("RESOURCE_NAME"));
                resource.setResourceAlias(rs.getString("RESOURCE_ALIAS"));
                resource.setUrlNames(rs.getString("URL_NAMES"));
                resource.setSecurityLevelId(rs.getInt("SECURITY_LEVEL"));
                resource.setResTypeId("RES_TYPE_ID");
                resource.setResTypeName("RES_TYPE_NAME");
                resource.setFunctionId(rs.getString("FUNCTION_ID"));
                resource.setIsDefault(rs.getString("IS_DEFAULT"));
                resource.setIsAudit(rs.getString("IS_AUDIT"));
                resource.setSeq(rs.getInt("SEQ"));
                resType.setResTypeId("RES_TYPE_ID");
                resType.setResTypeName("RES_TYPE_NAME");
                return resource;
            } catch (Exception e) {
                throw new RuntimeException("安全系统在查询业务模块列表时数据转换出现错误，操作无法继续!");
            }
        }

        /**
         * Returns the mapped row for one id through findObject. insert treats a non-null result as
         * meaning the id already exists.
         */
        public Resource load(String resourceId) {
            return (Resource) findObject(new Object[] { resourceId });
        }
    }

    /**
     * Looks up URL rows by exact URL name. getByUrlName(String) returns every match, while load
     * returns a single one through findObject.
     */
    protected static class GetByUrlName extends MappingSqlQuery {

        protected GetByUrlName(DataSource ds) {
            super(ds, "SELECT * FROM PUB_URLS WHERE URL_NAME=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            Urls urls = new Urls();
            urls.setUrlId(rs.getString("URL_ID"));
            urls.setUrlName(rs.getString("URL_NAME"));
            urls.setResourceId(rs.getString("RESOURCE_ID"));
            urls.setFunctionId(rs.getString("FUNCTION_ID"));
            urls.setUrlNote(rs.getString("URL_NOTE"));
            return urls;
        }

        public Urls load(String urlName) {
            // A single bare argument is passed here, where the other load methods wrap theirs in
            // an Object array.
            return (Urls) findObject(urlName);
        }

    }

    /**
     * Returns the ids of the function's resources that the role has not been granted in
     * PUB_ROLE_RESOURCE. The parameters are the function id, then the role id.
     */
    protected static class GetResourcesOfFunNotInRole extends MappingSqlQuery {

        protected GetResourcesOfFunNotInRole(DataSource ds) {
            super(
                    ds,
                    "SELECT PUB_RESOURCES.RESOURCE_ID FROM PUB_RESOURCES WHERE FUNCTION_ID=? "
                            + " AND RESOURCE_ID NOT IN (SELECT RESOURCE_ID FROM PUB_ROLE_RESOURCE WHERE ROLE_ID=?)");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Each row maps to a resource id string, not to a Resource.
            return rs.getString("RESOURCE_ID");
        }

    }

    // DAO对象定义
    private ResourcesDelete deleter = null;

    /**
     * Each statement field here starts null and is created and compiled in initDao. The public
     * methods use them without null checks, so initDao must run first.
     */
    private ResourcesInsert inserter = null;

    private BatchResourcesInsert batchinserter = null;

    private GetUrlResource getUrlResource = null;

    private ResourcesUpdate updater = null;

    private ResourcesDetail finder = null;

    private ResourceTransfer resourceTransfer = null;

    private UrlResourcesOfFunctionQuery urlResOfFunQuery = null;

    private FunctionAndRoleIdUrlQuery functionAndRoleIdUrlQuery = null;

    private FunctionAndRoleAndResIdUrlQuery functionAndRoleAndResIdUrlQuery = null;

    private FunctionAndTRoleAndResIdUrlQuery functionAndTRoleAndResIdUrlQuery = null;

    private FunctionAndTRoleIdUrlQuery functionAndTRoleIdUrlQuery = null;

    private DeleteAllOfFunction delAllOfFunction = null;

    private DeleteUrlByResourceId deleteUrlByResourceId = null;

    private DeleteUrlByFunctionId deleteUrlByFunctionId = null;

    private QueryUrlByResourceId queryUrlByResourceId = null;

    private UrlsInsert insertUrl = null;

    private RoleUrlResource roleUrlResource = null;

    private RoleAllUrlResources roleAllUrlResources = null;

    private TRoleAllUrlOpts troleAllUrlOpts = null;

    private UserUrlPermission userUrlPermission = null;

    private GetByUrlName getByUrlName = null;

    private GetResourcesOfFunNotInRole getResourcesOfFunNotInRole = null;
    
    private FunctionAndResTypeQuery functionAndResTypeQuery=null; 
    /**
     * 依赖注入操作
     * 
     * @see net.privatra.util.domain.BaseJdbcDao#initDao()
     */
    protected void initDao() {
        // Each block builds its statement only while the field is still null, so a repeated call
        // keeps the compiled objects that already exist. All statements take getDataSource(), so
        // the data source must be set before this runs.
        if (functionAndTRoleAndResIdUrlQuery == null) {
            functionAndTRoleAndResIdUrlQuery = new FunctionAndTRoleAndResIdUrlQuery(
                    getDataSource());
            functionAndTRoleAndResIdUrlQuery.compile();
        }
        if (functionAndRoleAndResIdUrlQuery == null) {
            functionAndRoleAndResIdUrlQuery = new FunctionAndRoleAndResIdUrlQuery(
                    getDataSource());
            functionAndRoleAndResIdUrlQuery.compile();
        }
        if (functionAndResTypeQuery==null){
            functionAndResTypeQuery=new FunctionAndResTypeQuery(getDataSource());
            functionAndResTypeQuery.compile();
        }
        
        if (resourceTransfer == null) {
            resourceTransfer = new ResourceTransfer(getDataSource());
            resourceTransfer.compile();
        }
        if (finder == null) {
            finder = new ResourcesDetail(getDataSource());
            finder.compile();
        }
        if (deleter == null) {
            deleter = new ResourcesDelete(getDataSource());
            deleter.compile();
        }
        if (inserter == null) {
            inserter = new ResourcesInsert(getDataSource());
            inserter.compile();
        }
        if (batchinserter == null) {
            batchinserter = new BatchResourcesInsert(getDataSource());
            batchinserter.compile();
        }
        if (getUrlResource == null) {
            getUrlResource = new GetUrlResource(getDataSource());
            getUrlResource.compile();
        }
        if (updater == null) {
            updater = new ResourcesUpdate(getDataSource());
            updater.compile();
        }
        if (urlResOfFunQuery == null) {
            urlResOfFunQuery = new UrlResourcesOfFunctionQuery(getDataSource());
            urlResOfFunQuery.compile();
        }
        if (functionAndRoleIdUrlQuery == null) {
            functionAndRoleIdUrlQuery = new FunctionAndRoleIdUrlQuery(
                    getDataSource());
            functionAndRoleIdUrlQuery.compile();
        }
        if (functionAndTRoleIdUrlQuery == null) {
            functionAndTRoleIdUrlQuery = new FunctionAndTRoleIdUrlQuery(
                    getDataSource());
            functionAndTRoleIdUrlQuery.compile();
        }
        if (delAllOfFunction == null) {
            delAllOfFunction = new DeleteAllOfFunction(getDataSource());
            delAllOfFunction.compile();
        }
        if (deleteUrlByResourceId == null) {
            deleteUrlByResourceId = new DeleteUrlByResourceId(getDataSource());
            deleteUrlByResourceId.compile();
        }
        if (deleteUrlByFunctionId == null) {
            deleteUrlByFunctionId = new DeleteUrlByFunctionId(getDataSource());
            deleteUrlByFunctionId.compile();
        }
        if (queryUrlByResourceId == null) {
            queryUrlByResourceId = new QueryUrlByResourceId(getDataSource());
            queryUrlByResourceId.compile();
        }
        if (insertUrl == null) {
            insertUrl = new UrlsInsert(getDataSource());
            insertUrl.compile();
        }
        if (roleUrlResource == null) {
            roleUrlResource = new RoleUrlResource(getDataSource());
            roleUrlResource.compile();
        }
        if (roleAllUrlResources == null) {
            roleAllUrlResources = new RoleAllUrlResources(getDataSource());
            roleAllUrlResources.compile();
        }
        if (troleAllUrlOpts == null) {
            troleAllUrlOpts = new TRoleAllUrlOpts(getDataSource());
            troleAllUrlOpts.compile();
        }
        if (userUrlPermission == null) {
            userUrlPermission = new UserUrlPermission(getDataSource());
            userUrlPermission.compile();
        }
        if (getByUrlName == null) {
            getByUrlName = new GetByUrlName(getDataSource());
            getByUrlName.compile();
        }
        if (getResourcesOfFunNotInRole == null) {
            getResourcesOfFunNotInRole = new GetResourcesOfFunNotInRole(
                    getDataSource());
            getResourcesOfFunNotInRole.compile();
        }
    }

    /**
     * Moves a resource to another function by rewriting PUB_RESOURCES.FUNCTION_ID alone.
     */
    protected static class ResourceTransfer extends SqlUpdate {

        protected ResourceTransfer(DataSource ds) {
            super(ds, "UPDATE PUB_RESOURCES SET FUNCTION_ID=? WHERE RESOURCE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * The arguments are swapped into SQL order: the target function first for SET, then the
         * resource id for WHERE.
         */
        public int update(String resourceId, String tofunctionId) {
            Object[] objs = { tofunctionId, resourceId };
            return super.update(objs);
        }

    }

    /**
     * 删除操作，该操作将删除Resource 已经该Resource 对应的所有 Url
     * 
     * @param resourceId
     */
    public void delete(String resourceId) {
        // get runs first to learn the function id, so a resource that cannot be found throws
        // before anything is deleted. That call also fills resourcesCache, and the entry is
        // removed again below.
        PermitCache.funResourcesCache.remove(this.get(resourceId).getFunctionId());
        // URL rows are deleted before the resource row, in the same order delAllOfFunction uses.
        deleteUrlByResourceId.delete(resourceId);
        deleter.delete(resourceId);
        resourcesCache.remove(resourceId);
        // The user-role and role-resource caches are keyed by user or role rather than by
        // resource, so they are cleared entirely instead of having single entries removed.
        PermitCache.userRoleCache.clear();
        PermitCache.roleResourcesCache.clear();
    }

    /**
     * 数据获取操作，为了支持多URL模式不分割的模式我们引入了缓存技术,同样的URL操作码，该操作读取数据将会把URLNAMES字段生成。
     * 
     * @param resourceId
     * @return 各URL操作码将以分号做分割合并成一个String，该String作为获得的对象的URLNAMES字段存在
     */
    public Resource get(String resourceId) {
        // A cache hit returns the stored Resource. A missing or expired entry reloads all URL
        // rows, merges them, and caches the result. For URL rows a.do then b.do, the result holds
        // both in its map and urlNames "a.do;b.do", in row order.
        Resource result = null;
        List list = new ArrayList();
        if (resourcesCache.containsKey(resourceId)) {
            try {
                result = (Resource) resourcesCache.get(resourceId);
            } catch (ExpiredObjectException e) {
                // 缓存过期需要的
                // 从数据库重新获取数据，同时取得最新最全的信息
                list = getUrlResource.execute(resourceId);
                result = generateUrlResource(list);
                if (result != null) {
                    resourcesCache.put(resourceId, result);
                }
            }
        } else {
            // 此处是缓存中没有要查询的数据
            list = getUrlResource.execute(resourceId);
            result = generateUrlResource(list);
            if (result != null) {
                resourcesCache.put(resourceId, result);
            }
        }
        // A null result means the query returned no joined rows, which also happens when the
        // resource exists but has no URL or no matching type. Callers get a RuntimeException,
        // never null.
        if (result == null) {
            log.warn("警告：----没有找到对应的URL资源： resourceId=" + resourceId);
            throw new RuntimeException("没有找到对应的URL资源： resourceId="+resourceId);
        }
        return result;
    }

    /**
     * 插入操作，该功能将处理同只对应多URL，并且已URLNAMES 字段存在的未分割的数据
     * 
     * @param resource
     * @return
     */
    public Resource insert(Resource resource) {
        // The function's cached list is dropped even when nothing is written below.
        PermitCache.funResourcesCache.remove(resource.getFunctionId());
        // A resource whose isDelete is "1" is skipped and returned unchanged. isDelete must not be
        // null, or equals throws NullPointerException.
        if (resource.getIsDelete().equals("1"))
            ;
        else {
            // A resource id that already exists stops the insert with an exception naming the id
            // and the resource name, before anything is written.
            if (finder.load(resource.getResourceId()) != null) {
                throw new RuntimeException("数据库中存在相同操作内码的记录，操作内码:"
                        + resource.getResourceId() + "  操作名称："
                        + resource.getResourceName());
            }

            // The resource row is written before its URLs. The URL map values are inserted as
            // given, so each must be a Urls that already carries its resource id and function id.
            inserter.insert(resource);
            Map map = resource.getUrlMap();
            List urlList = new ArrayList();
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                urlList.add(map.get(iterator.next()));
            }
            insertUrl.batchinsert(urlList);
        }
        return resource;
    }

    /**
     * 批量插入
     * 
     * @param resource
     * @return
     */
    public int[] batchinsert(Resource[] resource) {
        // Collects the URLs of all resources into one list, dropping each function's cached list
        // along the way. All resource rows are then inserted in one batch and all URLs in a
        // second. The returned array comes from the URL batch, so it has one entry per URL, not
        // per resource.
        try {
            List urlList = new ArrayList();
            for (int i = 0; i < resource.length; i++) {
                Resource res = resource[i];
                PermitCache.funResourcesCache.remove(res.getFunctionId());
                Map map = res.getUrlMap();
                Iterator iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    urlList.add(map.get(iterator.next()));
                }
            }
            batchinserter.batchinsert(resource);
            return insertUrl.batchinsert(urlList);
        } catch (DataAccessException e) {
            // A DataAccessException from either batch is logged with its original and rethrown as
            // a RuntimeException whose message gives a duplicate resource id as the likely cause.
            log.error("插入权限功能数据出错，可能原因是资源操作的操作内码重复", e);
            throw new RuntimeException("插入权限功能数据出错，可能原因是资源操作的操作内码重复");
        }

    }

    /**
     * 更新数据库的同时应该更新缓存，在UPDATE 数据库数据，cache，服务器缓存有必要同时更新
     * 
     * @param resource
     * @return
     */
    public Resource update(Resource resource) {
        // URLs are replaced wholesale: the existing rows are deleted and the current URL map is
        // inserted, so any URL missing from the map disappears. A resource going from {a, b} to
        // {b, c} has two rows deleted and two inserted.
        deleteUrlByResourceId.delete(resource.getResourceId());
        Map map = resource.getUrlMap();
        List urlList = new ArrayList();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            urlList.add(map.get(iterator.next()));
        }
        insertUrl.batchinsert(urlList);
        // The resource row is updated after its URLs. If no row has this id, the URLs are still
        // inserted and this update changes zero rows.
        updater.update(resource);
        // Caches are evicted only after all writes succeed, so a write that throws leaves the
        // caches as they were.
        resourcesCache.remove(resource.getResourceId());
        PermitCache.funResourcesCache.remove(resource.getFunctionId());
        PermitCache.userRoleCache.clear();
        PermitCache.roleResourcesCache.clear();
        return resource;
    }

    /**
     * 功能操作数据的获取，数据库中有对应的数据将会以URL为标准，即URLNAMES字段
     * 
     * @param functionId
     * @return
     */
    public List getResourcesOfFunction(String functionId) {
        // Returns the function's merged resource list from funResourcesCache. When the entry is
        // missing or expired, it loads the rows with urlResOfFunQuery, merges them per resource,
        // and caches the list if it is not null. An empty list is cached as well, because
        // generateUrlResourceList returns an empty input unchanged.
        List result = new ArrayList();
        if (PermitCache.funResourcesCache.containsKey(functionId)) {
            try {
                result = (List) PermitCache.funResourcesCache.get(functionId);
            } catch (ExpiredObjectException e) {
                result = generateUrlResourceList(urlResOfFunQuery
                        .execute(functionId));
                if (result != null) {
                    PermitCache.funResourcesCache.put(functionId, result);
                }
            }
        } else {
            result = generateUrlResourceList(urlResOfFunQuery
                    .execute(functionId));
            if (result != null) {
                PermitCache.funResourcesCache.put(functionId, result);
            }
        }
        return result;
    }

    /**
     * Returns the ids of every resource that belongs to any of the given functions. The IN list
     * gets one placeholder per function id, so three ids make the SQL end with IN (?,?,?). An
     * empty list returns early, because IN () is not valid SQL; a null list throws
     * NullPointerException.
     */
    public List getResourcesOfFunctions(List functionList) {
        if (functionList.isEmpty()) {
            return new ArrayList();
        }
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT PUB_RESOURCES.RESOURCE_ID FROM PUB_RESOURCES");
        sql.append(" WHERE PUB_RESOURCES.FUNCTION_ID IN (");
        // A comma follows every placeholder except the last.
        for (int i = 0; i < functionList.size(); i++) {
            sql.append("?");
            if ((i) != functionList.size() - 1)
                sql.append(",");
        }
        sql.append(")");
        // A new query object is built on every call, because its SQL and parameter count depend on
        // the list size.
        FunctionsQuery functionsQuery = new FunctionsQuery(getDataSource(), sql
                .toString(), functionList.size());
        // The list elements are bound in list order to the VARCHAR placeholders.
        List list = functionsQuery.execute(functionList.toArray());
        return list;
    }

    /**
     * Not cached: each call runs the query and merges the per-URL rows into one Resource per
     * resource.
     */
    public List getResourcesOfFunctionAndRoleId(String functionId, String roleId) {
        List result = functionAndRoleIdUrlQuery.execute(new Object[] {
                functionId, roleId });
        return generateUrlResourceList(result);
    }

    /**
     * The result is returned as mapped, without merging, because this query already gives one
     * URL-less row per resource.
     */
    public List getResourcesOfFunctionAndRoleIdAndRes(String functionId,
            String roleId, String resType) {
        List result = functionAndRoleAndResIdUrlQuery
                .execute(new Object[] { functionId, roleId, resType });
        return result;
    }

    public List getResourcesOfFunctionAndTRoleIdAndRes(String functionId,
            String roleId, String resType) {
        List result = functionAndTRoleAndResIdUrlQuery
                .execute(new Object[] { functionId, roleId, resType });
        return result;
    }

    public List getResourcesOfFunctionAndTRoleId(String functionId, String roleId) {
        List result = functionAndTRoleIdUrlQuery.execute(new Object[] {
                functionId, roleId });
        return generateUrlResourceList(result);
    }

    /**
     * Drops the function's cached list, then deletes the URL rows by function id before the
     * resource rows.
     */
    public void delAllOfFunction(String functionId) {
        PermitCache.funResourcesCache.remove(functionId);
        deleteUrlByFunctionId.delete(functionId);
        delAllOfFunction.delete(functionId);
    }
    
    /**
     * Rows are mapped by getResourceRoleResource and returned unmerged.
     */
    public List getResourcesOfFunctionAndResType(String functionId,String resTypeId) {
        List result = functionAndResTypeQuery.execute(new Object[] {
                functionId,resTypeId });
        return result;
    }

    /**
     * 
     * 返回该角色所属的资源，资源将以URL为标准，即URLNAMES,返回结果为一Resource
     * 
     * @param resourceId
     * @param roleId
     * @return
     */
    public Resource get(String resourceId, String roleId) {
        // Not cached. The role-checked rows are merged into one Resource, and, unlike get(String),
        // this returns null when the role lacks the resource or the resource has no URLs.
        return generateUrlResource(roleUrlResource.execute(new Object[] {
                roleId, resourceId }));
    }

    /**
     * 这里的资源获取将以角色为标准，即该角色所拥有的权限资源，但如果有多个URL对应该操作码，那么将以URLNAMES方式返回, 从缓存中获取
     * 
     * @param roleId
     * @return
     */
    public List getResourcesOfRole(String roleId) {
        // Uses the same cache pattern as get(String), keyed by role id in roleResourcesCache. The
        // merged list is stored without a null check, so an empty result is cached too.
        List list = new ArrayList();
        if (roleResourcesCache.containsKey(roleId)) {
            try {
                list = (List) roleResourcesCache.get(roleId);
            } catch (ExpiredObjectException e) {
                // 缓存过期需要从数据库重新加载
                list = generateUrlResourceList(roleAllUrlResources
                        .execute(roleId));
                // 更新缓存
                roleResourcesCache.put(roleId, list);
            }
        } else {
            list = generateUrlResourceList(roleAllUrlResources.execute(roleId));
            // 更新缓存
            roleResourcesCache.put(roleId, list);
        }
        return list;
    }

    /**
     * Not cached. The PUB_TROLE_OPTS rows are merged so that each resource appears once with all
     * its URLs.
     */
    public List getOptsOfTRole(String roleId) {
        return generateUrlResourceList(troleAllUrlOpts.execute(roleId));
    }

    /**
     * 
     * 获取用户权限的方法
     * 
     * @param userId
     * @return
     */
    public List getUserPermission(String userId) {
        // Not cached. Each call walks user roles, role grants and URLs in the database.
        return generateUrlResourceList(userUrlPermission.execute(userId));
    }

    /**
     * 获得URL对应的操作
     * 
     * @param urlName
     * @return
     */
    public List getByUrlName(String urlName) {
        // Returns every URL row with exactly this name as Urls objects, which may belong to
        // several resources.
        return getByUrlName.execute(urlName);
    }

    /**
     * Returns resource id strings, not Resource objects.
     */
    public List getResourcesOfFunNotInRole(String functionId, String roleId) {
        List list = getResourcesOfFunNotInRole.execute(new Object[] {
                functionId, roleId });
        return list;
    }

    /**
     * Folds per-URL rows into one Resource per resource. oldres is the last Resource added, and a
     * row that newList already contains is merged into oldres, so the rows of one resource must be
     * consecutive, as the callers' ORDER BY clauses arrange. Rows R1/u1, R1/u2, R2/u3 give [R1,
     * R2], with R1.urlNames "u1;u2" and R2.urlNames "u3". The first Resource of each group is
     * reused and extended, not copied.
     */
    private List generateUrlResourceList(List resList) {
        if (resList != null && resList.size() > 0) {
            List newList = new ArrayList();
            Resource oldres = (Resource) resList.get(0);
            newList.add(oldres);
            StringBuffer urlNames = new StringBuffer();
            // getResource gives each row a map with exactly one key, so string[0] is the first
            // row's URL name; later rows take theirs with iterator().next().
            Object[] string = oldres.getUrlMap().keySet().toArray();
            urlNames.append(string[0]);
            for (int i = 1; i < resList.size(); i++) {
                Resource res = (Resource) resList.get(i);
                // contains relies on Resource.equals, so that class decides which rows count as
                // the same resource.
                if (newList.contains(res)) {
                    oldres.getUrlMap().putAll(res.getUrlMap());
                    urlNames.append(";"
                            + res.getUrlMap().keySet().iterator().next());
                } else {
                    // Before a new group starts, the finished group gets its joined URL names
                    // written back.
                    oldres.setUrlNames(urlNames.toString());
                    oldres =res;
                    newList.add(oldres);
                    urlNames = new StringBuffer();
                    urlNames.append( oldres.getUrlMap().keySet().iterator().next());
                }
            }
            // The last group is closed here, because the loop closes a group only when the next
            // one begins.
            oldres.setUrlNames(urlNames.toString());
            return newList;
        }
        // A null or empty input is returned as is.
        return resList;
    }

    /**
     * Merges every row into the first one without comparing ids, for queries about a single
     * resource. Rows R1/a and R1/b give R1 with map {a, b} and urlNames "a;b". A null or empty
     * list returns null, which get(String) turns into an exception.
     */
    private Resource generateUrlResource(List resList) {
        if (resList != null && resList.size() > 0) {
            Resource newres = (Resource) resList.get(0);
            StringBuffer urlNames = new StringBuffer();
            Object[] string = newres.getUrlMap().keySet().toArray();
            urlNames.append(string[0]);
            for (int i = 1; i < resList.size(); i++) {
                Resource res = (Resource) resList.get(i);
                newres.getUrlMap().putAll(res.getUrlMap());
                urlNames.append(";" + res.getUrlMap().keySet().iterator().next());
            }
            newres.setUrlNames(urlNames.toString());
            return newres;
        }
        return null;
    }
    /**
     * 
     * 根据operId 和补救操作名将该operId操作转移到补救操作下
     * 
     * @param resourceId 所需要转移的操作Id
     * @param tofunctionId 目标功能Id
     */
    public void transfer(String resourceId,String tofunctionId){
        // The current function id is read first, through the cache, so the old function's list can
        // be evicted after the move. A resource that cannot be found throws before the update
        // runs.
        String functionId=this.get(resourceId).getFunctionId();
        
        resourceTransfer.update(resourceId, tofunctionId);
        
        // The resource entry, the cached lists of both the source and target functions, and the
        // user-role and role-resource caches are all evicted.
        this.resourcesCache.remove(resourceId);
        PermitCache.funResourcesCache.remove(functionId);
        PermitCache.funResourcesCache.remove(tofunctionId);
        PermitCache.userRoleCache.clear();
        PermitCache.roleResourcesCache.clear();
    }
   
}
