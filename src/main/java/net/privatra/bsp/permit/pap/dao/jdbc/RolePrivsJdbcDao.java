/*
 * Manages role inheritance rows in PUB_ROLE_PRIVS, where a ROLE_ID row points to a GRANTED_ROLE
 * with admin and default flags. Compiled statement objects created in initDao do the JDBC work,
 * and the shared helper getRolePrivs maps every result row. Lookups of the roles granted to a role
 * go through a cache keyed by the upper-cased role id. Each write drops the affected cache entries
 * or clears the whole cache, so a later lookup goes back to the database.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IRolePrivsDao;
import net.privatra.bsp.permit.pap.data.RolePrivs;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RolePrivsJdbcDao extends BaseJdbcDao implements IRolePrivsDao {

    private static Log log = LogFactory.getLog(RolePrivsJdbcDao.class);

    /** 角色继承缓存 **/
    private Cache rolePrivsCache = PermitCache.rolePrivsCache;

    /**
     * Fills roleId from the GRANTED_ROLE column, not ROLE_ID, so each object describes the role
     * being inherited.
     */
    private static RolePrivs getRolePrivs(ResultSet rs) throws SQLException {
        RolePrivs rolePrivs = new RolePrivs();
        try {
            rolePrivs.setRoleId(rs.getString("GRANTED_ROLE"));
            rolePrivs.setAdminOption(rs.getString("ADMIN_OPTION"));
            rolePrivs.setDefaultRole(rs.getString("DEFAULT_ROLE"));
            return rolePrivs;
        } catch (RuntimeException e) {
            // Only runtime failures are replaced by this message; an SQLException from the
            // ResultSet passes through unchanged.
            throw new RuntimeException("角色继承数据构建出错！");
        }
    }

    protected static class RolePrivsDetail extends MappingSqlQuery {


        protected RolePrivsDetail(DataSource ds) {
            // Matches on both ROLE_ID and GRANTED_ROLE; load binds them in that order.
            super(ds, "SELECT ROLE_ID, GRANTED_ROLE, ADMIN_OPTION,DEFAULT_ROLE FROM "
                      + "PUB_ROLE_PRIVS " + "WHERE ROLE_ID=? AND GRANTED_ROLE=?");
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
        }


        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return getRolePrivs(rs);
        }


        public RolePrivs load(String roleId, String grantedRole) {
            return (RolePrivs) findObject(new Object[] { roleId, grantedRole });
        }
    }

    protected static class RolePrivsInsert extends SqlUpdate {


        protected RolePrivsInsert(DataSource ds) {
            super(ds, "INSERT INTO PUB_ROLE_PRIVS "
                      + "(ROLE_ID, GRANTED_ROLE, ADMIN_OPTION, DEFAULT_ROLE) " + "VALUES(?,?,?,?)");
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
            // The admin and default flags are bound as CHAR, while the two ids are VARCHAR.
            declareParameter(new SqlParameter(java.sql.Types.CHAR));
            declareParameter(new SqlParameter(java.sql.Types.CHAR));

        }


        public int insert(RolePrivs rolePrivs, String roleId) {
            // The owning role comes from the argument; the granted role id comes from the nested
            // object returned by getGrantedRole().
            Object[] objs = { roleId, rolePrivs.getGrantedRole().getRoleId(),
                              rolePrivs.getAdminOption(), rolePrivs.getDefaultRole() };
            return super.update(objs);
        }
    }

    protected static class GrantedRoleQuery extends MappingSqlQuery {


        protected GrantedRoleQuery(DataSource ds) {
            // Returns every inheritance row owned by one role, which getRolePrivsOfRole caches.
            super(ds, "SELECT ROLE_ID, GRANTED_ROLE ,ADMIN_OPTION, DEFAULT_ROLE FROM "
                      + "PUB_ROLE_PRIVS WHERE ROLE_ID=?");
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
        }


        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return getRolePrivs(rs);
        }
    }

    protected static class RolePrivsDelete extends SqlUpdate {


        protected RolePrivsDelete(DataSource ds) {
            super(ds, "DELETE FROM PUB_ROLE_PRIVS WHERE ROLE_ID=? AND GRANTED_ROLE=?");
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
        }


        public int delete(String roleId, String grantedRole) {
            Object[] objs = { roleId, grantedRole };
            return super.update(objs);
        }
    }

    protected static class RolePrivsDeleteAll extends SqlUpdate {


        protected RolePrivsDeleteAll(DataSource ds) {
            // Binding the same id to both placeholders removes rows where the role is the owner
            // and rows where it is the one granted.
            super(ds, "DELETE FROM PUB_ROLE_PRIVS WHERE ROLE_ID=? OR GRANTED_ROLE=?");
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
        }


        public int delete(String roleId) {
            Object[] objs = { roleId, roleId };
            return super.update(objs);
        }
    }

    private RolePrivsDelete deleter = null;

    private RolePrivsDeleteAll deleterAll = null;

    private RolePrivsInsert inserter = null;

    private RolePrivsDetail finder = null;

    private GrantedRoleQuery grantedRole = null;


    /**
     * Each statement is built and compiled only while its field is still null; every public method
     * except the cache lookup path needs these fields set.
     */
    protected void initDao() {

        if (deleter == null) {

            deleter = new RolePrivsDelete(getDataSource());
            deleter.compile();
        }

        if (deleterAll == null) {

            deleterAll = new RolePrivsDeleteAll(getDataSource());
            deleterAll.compile();
        }

        if (inserter == null) {

            inserter = new RolePrivsInsert(getDataSource());
            inserter.compile();
        }

        if (finder == null) {

            finder = new RolePrivsDetail(getDataSource());
            finder.compile();
        }

        if (grantedRole == null) {

            grantedRole = new GrantedRoleQuery(getDataSource());
            grantedRole.compile();
        }

    }

    /**
         * 删除此角色的某项角色继承项
         */
    public void delete(String grantedRole, String roleId) {
        // The parameters arrive as (grantedRole, roleId) but the statement binds roleId first,
        // matching its WHERE clause.
        deleter.delete(roleId, grantedRole);
        this.rolePrivsCache.remove(roleId);
        this.rolePrivsCache.remove(grantedRole);
    }

    /**
         * 删除此角色所有的角色继承项
         */
    public void delete(String roleId) {
        deleterAll.delete(roleId);
        // Rows for many owning roles may be gone, so both caches are cleared in full instead of by
        // key.
        PermitCache.ROLECACHE.clear();
        this.rolePrivsCache.clear();
    }

    public RolePrivs get(String grantedRole, String roleId) {
        // Swaps the argument order the same way delete does, so finder gets roleId first.
        return finder.load(roleId, grantedRole);
    }

    /**
         * 向roleId赋权为rolePrivs.getRoleId()的角色
         */
    public RolePrivs insert(RolePrivs rolePrivs, String roleId) {
        inserter.insert(rolePrivs, roleId);
        // Drops the cached granted-role list for the owner and for the role object's id, so the
        // next lookup of either rereads the table.
        this.rolePrivsCache.remove(roleId);
        this.rolePrivsCache.remove(rolePrivs.getRoleId());
        return rolePrivs;

    }

    /**
         * 获得为roleId赋权的角色
         */
    public List getRolePrivsOfRole(String roleId) {

        List list = null;
        // Upper-casing makes "admin" and "ADMIN" share one cache entry and one query argument; a
        // null roleId throws here.
        roleId = roleId.toUpperCase();
        if (this.rolePrivsCache.containsKey(roleId)) {
            try {
                list = (List) this.rolePrivsCache.get(roleId);
            } catch (ExpiredObjectException e) {
                list = grantedRole.execute(roleId);
                this.rolePrivsCache.put(roleId, list);
            }
        } else {
            // On a miss the query result is cached as is, including an empty list, so a role with
            // no grants is not queried again until the entry is removed or expires.
            list = grantedRole.execute(roleId);
            this.rolePrivsCache.put(roleId, list);
        }
        return list;
    }
}
