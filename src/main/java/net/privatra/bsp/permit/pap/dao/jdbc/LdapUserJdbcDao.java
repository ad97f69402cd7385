/*
 * Reads and deletes rows of the PUB_LDAP_USER table through four statement objects. The SQL text
 * is assembled once into static strings when the class loads. initDao then wraps each string in a
 * nested query or update object bound to the data source and compiles it. The public get, getAll,
 * delete and deleteAll methods each forward to one of those objects, so they depend on initDao
 * having run first; until then the fields are null.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.ILdapUserDao;
import net.privatra.bsp.permit.pap.data.LdapUser;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

/**
 * LDAP用户表 PUB_LDAP_USER 的Jdbc Dao
 */
public class LdapUserJdbcDao extends BaseJdbcDao implements ILdapUserDao {

    /**
     * 详细查询语句
     */
    private static final String detailSql = getDetailSql();

    /**
     * Holds DELETE FROM PUB_LDAP_USER WHERE USER_ID=?, built once at class load and used by the
     * delete statement object.
     */
    private static final String deleteSql = getDeleteSql();

    /**
     * Holds a delete with no WHERE clause, so running it empties the whole table.
     */
    private static final String deleteAllSql = getDeleteAllSql();

    /**
     * Holds the detail SELECT without its WHERE clause: the same five columns in the same order,
     * so both mapRow methods read identical names.
     */
    private static final String querySql = getQuerySql();

    /**
     * 静态化代码
     * @return String
     */
    public static String getDetailSql() {
        // Builds SELECT USER_ID,USER_NAME,PASSWORD,E_MAIL,MOBILE FROM PUB_LDAP_USER WHERE
        // USER_ID=? piece by piece, with exactly one placeholder to match the single parameter
        // that detail declares.
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT ");
        sb.append("USER_ID");
        sb.append(",");
        sb.append("USER_NAME");
        sb.append(",");
        sb.append("PASSWORD");
        sb.append(",");
        sb.append("E_MAIL");
        sb.append(",");
        sb.append("MOBILE");
        // The leading space keeps MOBILE and FROM apart, because the column names are joined only
        // by commas.
        sb.append(" FROM PUB_LDAP_USER WHERE ");
        sb.append("USER_ID=?");
        return sb.toString();
    }

    /**
     * 静态化
     * @return String
     */
    public static String getDeleteSql() {
        StringBuffer sb = new StringBuffer();
        // One placeholder, matched by the one VARCHAR parameter declared in the delete
        // constructor.
        sb.append("DELETE FROM PUB_LDAP_USER WHERE ");
        sb.append("USER_ID=?");
        return sb.toString();
    }

    /**
     * 静态化
     * @return String
     */
    public static String getDeleteAllSql() {
        StringBuffer sb = new StringBuffer();
        // No placeholders, which is why allDelete declares no parameters and passes an empty
        // array.
        sb.append("DELETE FROM PUB_LDAP_USER ");
        return sb.toString();
    }

    /**
     * 静态化初始化语句
     * @return String
     */
    public static String getQuerySql() {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT ");
        sb.append("USER_ID");
        sb.append(",");
        sb.append("USER_NAME");
        sb.append(",");
        sb.append("PASSWORD");
        sb.append(",");
        sb.append("E_MAIL");
        sb.append(",");
        sb.append("MOBILE");
        // There is no ORDER BY, so the row order that getAll returns is left to the database.
        sb.append(" FROM PUB_LDAP_USER");
        return sb.toString();
    }

    // 全部变量
    private detail finder = null;
    /**
     * These statement fields, like finder above, stay null until initDao creates and compiles
     * them.
     */
    private delete deleter = null;
    private allDelete delaller = null;
    private getAll queryer = null;

    /*
     * (non-Javadoc)
     * 
     * @see net.privatra.util.domain.BaseJdbcDao#initDao()
     */
    protected void initDao() {
        // Each null check makes initDao build a statement only once, so a repeated call keeps the
        // existing objects; each one is compiled right after construction, before any public
        // method can reach it.
        if (finder == null) {
            finder = new detail(getDataSource());
            finder.compile();
        }
        if (deleter == null) {
            deleter = new delete(getDataSource());
            deleter.compile();
        }
        if (queryer == null) {
            queryer = new getAll(getDataSource());
            queryer.compile();
        }
        if (delaller == null) {
            delaller = new allDelete(getDataSource());
            delaller.compile();
        }
    }

    // 成员操作
    /**
     * 详细查询
     * 
     * @see net.privatra.commons.jdbc.object
     */
    protected static class detail extends MappingSqlQuery {
        /**
         * 详细查询
         * @param ds
         *            ds
         */
        protected detail(DataSource ds) {
            // Binds the detail SQL and declares a VARCHAR for its one USER_ID placeholder; the
            // number of declared parameters has to match the placeholders in detailSql.
            super(ds, detailSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * 将结果行转换为LdapUser
         * @param rs
         *            rs
         * @param rowNum
         *            rowNum
         * @return return
         * @throws java.sql.SQLException
         *             SQLException
         */
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Copies the five selected columns by name into a new LdapUser; a name missing from
            // the SELECT list would make getString throw SQLException.
            LdapUser ldapUser = new LdapUser();
            ldapUser.setUserId(rs.getString("USER_ID"));
            ldapUser.setUserName(rs.getString("USER_NAME"));
            ldapUser.setPassWord(rs.getString("PASSWORD"));
            ldapUser.setEMail(rs.getString("E_MAIL"));
            ldapUser.setMobile(rs.getString("MOBILE"));
            return ldapUser;
        }

        /**
         * 按用户ID查询单个用户
         * @param userId
         *            userId
         * @return resturn
         */
        public LdapUser load(String userId) {
            // Passes userId as the single positional argument and casts the row built by mapRow
            // back to LdapUser.
            return (LdapUser) findObject(new Object[] { userId });
        }
    }

    /**
     * 按用户ID删除
     */
    protected static class delete extends SqlUpdate {

        /**
         * 构造函数
         * @param ds
         *            ds
         */
        protected delete(DataSource ds) {
            super(ds, deleteSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * 删除指定用户
         * @param userId
         *            userId
         * @return int
         */
        public int delete(String userId) {
            // Wraps userId as the one argument for the USER_ID placeholder; the int from update is
            // handed back, although the DAO's delete does not use it.
            Object[] objs = new Object[] { userId };
            return update(objs);
        }
    }

    /**
     * 数据的全部删除
     * 
     * @see net.privatra.commons.jdbc.object
     */
    protected static class allDelete extends SqlUpdate {

        /**
         * 构造函数
         * @param ds
         *            ds
         */
        protected allDelete(DataSource ds) {
            super(ds, deleteAllSql);
        }

        /**
         * 删除全部用户
         * @return 函数返回值<br>
         */
        public int delete() {
            // The argument array is empty because deleteAllSql has no placeholders.
            Object[] objs = new Object[] {};
            return update(objs);
        }
    }

    /**
     * 查询全部用户
     * 
     * @see net.privatra.commons.jdbc.object.MappingSqlQuery
     */
    protected static class getAll extends MappingSqlQuery {

        /**
         * 构造函数
         * @param ds
         *            ds
         */
        protected getAll(DataSource ds) {
            // No parameters are declared, matching querySql, which has no placeholders.
            super(ds, querySql);
        }

        /**
         * 将结果行转换为LdapUser
         * @param rs
         *            rs
         * @param rowNum
         *            rowNum
         * @return 函数返回值<br>
         * @throws java.sql.SQLException
         *             SQLException
         */
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Same mapping as detail.mapRow; both must stay in step with the shared column list.
            LdapUser ldapUser = new LdapUser();
            ldapUser.setUserId(rs.getString("USER_ID"));
            ldapUser.setUserName(rs.getString("USER_NAME"));
            ldapUser.setPassWord(rs.getString("PASSWORD"));
            ldapUser.setEMail(rs.getString("E_MAIL"));
            ldapUser.setMobile(rs.getString("MOBILE"));
            return ldapUser;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.privatra.bsp.permit.pap.dao.ILdapUserDao#get(java.lang.String)
     */
    public LdapUser get(String userId) {
        // Forwards to the compiled detail query; finder is null until initDao has run.
        return finder.load(userId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.privatra.bsp.permit.pap.dao.ILdapUserDao#getAll()
     */

    public List getAll() {
        // Runs the parameterless query; each element of the list is an LdapUser built by
        // getAll.mapRow.
        return queryer.execute();
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.privatra.bsp.permit.pap.dao.ILdapUserDao#delete(java.lang.String)
     */
    public void delete(String userId) {
        deleter.delete(userId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.privatra.bsp.permit.pap.dao.ILdapUserDao#deleteAll()
     */
    public void deleteAll() {
        // Removes every row in PUB_LDAP_USER, not only rows that were loaded earlier.
        delaller.delete();
    }

}
