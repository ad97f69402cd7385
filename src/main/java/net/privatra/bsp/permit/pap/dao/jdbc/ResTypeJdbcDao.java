/*
 * Stores and reads resource types, which are pairs of an id and a name in the PUB_RES_TYPE table,
 * through small prepared JDBC statement objects. The SQL text is built once into static strings.
 * Each nested class binds one of those strings, or its own join query, to declared VARCHAR
 * parameters and maps rows to ResType. initDao creates and compiles one instance of each kept
 * statement, and the public DAO methods only delegate to them, so initDao must run before any of
 * them. The no-argument list query is the exception: it builds and compiles a new statement on
 * every call.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IResTypeDao;
import net.privatra.bsp.permit.pap.domain.support.ResType;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResTypeJdbcDao extends BaseJdbcDao implements IResTypeDao {
    private static Log log = LogFactory.getLog(ResTypeJdbcDao.class);

    /**
     * Static finals are set in textual order when the class is initialised, before any instance
     * exists, so the nested statement constructors always see the finished SQL text.
     */
    private final static String insertSql = getInsertSql();

    private final static String deleteSql = getDeleteSql();

    private final static String detailSql = getDetailSql();

    private final static String updateSql = getUpdateSql();

    private final static String querySql = getQuerySql();

    /**
     * Produces "INSERT INTO PUB_RES_TYPE (RES_TYPE_ID,RES_TYPE_NAME) VALUES(?,?)"; the placeholder
     * order (id, then name) is the order ResTypeInsert must bind.
     */
    public static String getInsertSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("INSERT INTO PUB_RES_TYPE (");
        sb.append("RES_TYPE_ID");
        sb.append(",");
        sb.append("RES_TYPE_NAME");
        sb.append(") VALUES(");
        sb.append("?");
        sb.append(",");
        sb.append("?");
        sb.append(")");
        return sb.toString();
    }

    /**
     * The name placeholder comes before the id placeholder here, so callers bind name first and id
     * second.
     */
    public static String getUpdateSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("UPDATE PUB_RES_TYPE SET ");
        sb.append("RES_TYPE_NAME=?");
        sb.append(" WHERE ");
        sb.append("RES_TYPE_ID=?");
        return sb.toString();
    }

    /**
     * Has no WHERE or ORDER BY, so it returns every type in whatever order the database yields.
     */
    public static String getQuerySql() {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT ");
        sb.append("RES_TYPE_ID");
        sb.append(",");
        sb.append("RES_TYPE_NAME");
        sb.append(" FROM PUB_RES_TYPE");
        return sb.toString();
    }

    public static String getDeleteSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("DELETE FROM PUB_RES_TYPE WHERE ");
        sb.append("RES_TYPE_ID=?");
        return sb.toString();
    }

    public static String getDetailSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT ");
        sb.append("RES_TYPE_ID");
        sb.append(",");
        sb.append("RES_TYPE_NAME");
        sb.append(" FROM PUB_RES_TYPE WHERE ");
        sb.append("RES_TYPE_ID=?");
        return sb.toString();
    }

    /**
     * Only getResTypeList() without arguments uses this; it is never kept in a field.
     */
    protected static class ResTypeQuery extends MappingSqlQuery {
        protected ResTypeQuery(DataSource ds) {
            super(ds, querySql);
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            ResType resType = new ResType();
            resType.setResTypeId(rs.getString("RES_TYPE_ID"));
            resType.setResTypeName(rs.getString("RES_TYPE_NAME"));
            return resType;
        }
    }

    protected static class ResTypeDetail extends MappingSqlQuery {
        protected ResTypeDetail(DataSource ds) {
            super(ds, detailSql);
            // The single VARCHAR parameter is the RES_TYPE_ID value in detailSql's WHERE clause.
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            ResType resType = new ResType();
            resType.setResTypeId(rs.getString("RES_TYPE_ID"));
            resType.setResTypeName(rs.getString("RES_TYPE_NAME"));
            return resType;
        }

        /**
         * Passes the id as a one-element argument array to findObject and casts its result back to
         * ResType.
         */
        public ResType load(String resType) {
            return (ResType) findObject(new Object[] { resType });
        }
    }

    protected static class ResTypeInsert extends SqlUpdate {
        protected ResTypeInsert(DataSource ds) {
            super(ds, insertSql);
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));

        }

        public int insert(ResType resType) {
            // Array order must match the column list in insertSql: id first, then name.
            Object[] objs = { resType.getResTypeId(), resType.getResTypeName() };
            return update(objs);
        }
    }

    protected static class ResTypeUpdate extends SqlUpdate {
        protected ResTypeUpdate(DataSource ds) {
            super(ds, updateSql);
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
        }

        public int update(ResType resType) {
            // Reversed relative to insert because updateSql puts SET RES_TYPE_NAME=? before WHERE
            // RES_TYPE_ID=?.
            Object[] objs = { resType.getResTypeName(), resType.getResTypeId() };
            return update(objs);
        }
    }

    protected static class ResTypeDelete extends SqlUpdate {
        protected ResTypeDelete(DataSource ds) {
            super(ds, deleteSql);
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
        }

        /**
         * Returns the affected row count; deleteResType ignores it.
         */
        public int delete(String resType) {
            Object[] objs = { resType };
            return update(objs);
        }
    }

    protected static class ResTypeQueryOfFunction extends MappingSqlQuery {
        protected ResTypeQueryOfFunction(DataSource ds) {
            // A type is reached once for each resource of the function, so DISTINCT folds them
            // together; with three resources of type T on one function, T comes back once.
            super(ds, "SELECT DISTINCT PUB_RES_TYPE.RES_TYPE_ID,PUB_RES_TYPE.RES_TYPE_NAME FROM "
                          + "PUB_RES_TYPE,PUB_RESOURCES,PUB_FUNCTIONS WHERE "
                          + "PUB_RES_TYPE.RES_TYPE_ID=PUB_RESOURCES.RES_TYPE_ID "
                          + "AND PUB_RESOURCES.FUNCTION_ID=PUB_FUNCTIONS.FUNCTION_ID "
                          + "AND PUB_FUNCTIONS.FUNCTION_ID=? ");
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            ResType resType = new ResType();
            resType.setResTypeId(rs.getString("RES_TYPE_ID"));
            resType.setResTypeName(rs.getString("RES_TYPE_NAME"));

            return resType;
        }
    }

    /**
     * Set once by initDao and then reused; the public methods dereference them without a null
     * check.
     */
    private ResTypeDelete deleter = null;

    private ResTypeInsert inserter = null;

    private ResTypeDetail finder = null;

    private ResTypeUpdate updater = null;

    private ResTypeQueryOfFunction queryerOfFunction = null;

    /**
         * 初始化Dao
         */
    protected void initDao() {

        // Each null check makes a repeat initDao call keep the compiled statements it already has,
        // and compile() is called before any statement is used.
        if (queryerOfFunction == null) {
            queryerOfFunction = new ResTypeQueryOfFunction(getDataSource());
            queryerOfFunction.compile();
        }

        if (deleter == null) {
            deleter = new ResTypeDelete(getDataSource());
            deleter.compile();
        }

        if (inserter == null) {
            inserter = new ResTypeInsert(getDataSource());
            inserter.compile();
        }

        if (finder == null) {
            finder = new ResTypeDetail(getDataSource());
            finder.compile();
        }

        if (updater == null) {
            updater = new ResTypeUpdate(getDataSource());
            updater.compile();
        }

    }

    public final void deleteResType(String resType) {
        deleter.delete(resType);
    }

    public final ResType getResType(String resType) {

        return finder.load(resType);
    }

    public final ResType insertResType(ResType resType) {

        // Returns the same object it was given; the insert row count is dropped.
        inserter.insert(resType);
        return resType;
    }

    public final ResType updateResType(ResType resType) {

        updater.update(resType);
        return resType;
    }

    /**
         * 通过传入功能标识查询功能中可处理的业务资源类型列表
         *传入参数functionId 功能标识
         * @return 返回对象ResType业务资源类型对象的集合
         */
    public List getResTypeList(String functionId) {
        // functionId is bound to the single FUNCTION_ID placeholder of the join query.
        List list = queryerOfFunction.execute(functionId);
        return list;
    }

    public List getResTypeList() {

        // A new statement is built and compiled on each call, so nothing is shared with the fields
        // set up in initDao.
        ResTypeQuery queryer = new ResTypeQuery(getDataSource());
        StringBuffer sb = new StringBuffer(queryer.getSql());
        queryer.setSql(sb.toString());

        queryer.compile();
        return queryer.execute();
    }

}
