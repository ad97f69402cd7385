/*
 * Maintains the PUB_MODULES tree, in which a module whose MODULE_ID equals its PARENT_MODULE_ID is
 * a top module and every other module points at its parent's ID. Each SQL operation is a nested
 * query or update object. initDao creates and compiles one of each, and the public methods forward
 * to them, so those fields must be set before any call. The Module-returning queries all use
 * getBusinessModel to turn a row into a Module. The role queries instead return bare module ID
 * strings, found by joining resources and functions up to their module, and childrenFunctionCount
 * builds its count statement afresh on each call.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IModuleDao;
import net.privatra.bsp.permit.pap.data.Module;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlFunction;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MODEL默认实现Jdbc Dao
 * 
 */
public class ModuleJdbcDao extends BaseJdbcDao implements IModuleDao {

    /** Log日志 */
    private static Log log = LogFactory.getLog(ModuleJdbcDao.class);

    /**
     * BusinessModelDetail
     * 
     */
    protected static class BusinessModelDetail extends MappingSqlQuery {

        /**
         * Constructor
         * @param ds
         *            ds
         */
        protected BusinessModelDetail(DataSource ds) {
            // One VARCHAR parameter binds the MODULE_ID placeholder; the five columns listed are
            // exactly the ones getBusinessModel reads.
            super(ds, "SELECT MODULE_ID,MODULE_NAME,PARENT_MODULE_ID,IS_LEAF,SEQ "
                    + " FROM PUB_MODULES WHERE MODULE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * @param rs
         *            ResultSet
         * @param rowNum
         *            int
         * @return Object
         * @throws SQLException
         *             SQLException
         */
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Delegates to the shared converter, so this query and the list queries build Module
            // objects the same way.
            return getBusinessModel(rs);
        }

        /**
         * load
         * @param moduleId
         *            moduleId
         * @return Module
         * @see net.privatra.bsp.permit.pap.dao.IModuleDao#get(java.lang.String)
         */
        public Module load(String moduleId) {
            // Looks up one module by ID and casts the mapped row back to Module.
            return (Module) findObject(new Object[] { moduleId });
        }
    }

    /**
     * BusinessModelInsert
     * 
     */
    protected static class BusinessModelInsert extends SqlUpdate {

        /**
         * Constructor
         * @param ds
         *            ds
         */
        protected BusinessModelInsert(DataSource ds) {
            super(
                    ds,
                    "INSERT INTO PUB_MODULES (MODULE_ID,MODULE_NAME,"
                            + "PARENT_MODULE_ID,IS_LEAF,SEQ ) VALUES(?,?,?,?,?)");
            // Types follow the column order of the INSERT: four VARCHAR values for ID, name,
            // parent and leaf flag, then INTEGER for SEQ.
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.INTEGER));
        }

        /**
         * insert
         * @param businessModel
         *            businessModel
         * @return int
         * @see net.privatra.bsp.permit.pap.dao.IModuleDao#insert
         *      (net.privatra.bsp.permit.pap.data.Module)
         */
        public int insert(Module businessModel) {
            // The array order must match the placeholders exactly. For example, a module with ID
            // m1, name Orders, parent m0, leaf flag 1 and seq 3 binds as m1, Orders, m0, 1, 3. The
            // int seq is boxed so it can sit in the Object array.
            Object[] objs = new Object[] { businessModel.getModuleId(),
                    businessModel.getModuleName(),
                    businessModel.getParentModuleId(),
                    businessModel.getIsLeaf(),
                    new Integer(businessModel.getSeq()) };
            return super.update(objs);
        }
    }

    /**
     * BusinessModelUpdate
     * 
     */
    protected static class BusinessModelUpdate extends SqlUpdate {

        /**
         * Constructor
         * @param ds
         *            ds
         */
        protected BusinessModelUpdate(DataSource ds) {
            super(
                    ds,
                    "UPDATE PUB_MODULES SET MODULE_NAME=? , PARENT_MODULE_ID=? "
                            + ",IS_LEAF=? ,SEQ=? WHERE MODULE_ID=?");
            // Declared in SET order and then the key: name, parent, leaf flag, seq as INTEGER, and
            // finally MODULE_ID for the WHERE clause.
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.INTEGER));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * update
         * @param businessModel
         *            businessModel
         * @return int
         * @see net.privatra.bsp.permit.pap.dao.IModuleDao#update
         *      (net.privatra.bsp.permit.pap.data.Module)
         */
        public int update(Module businessModel) {
            // Unlike in the insert, the ID goes last here because MODULE_ID appears only in the
            // WHERE clause; putting it first would shift every value by one column.
            Object[] objs = new Object[] { businessModel.getModuleName(),
                    businessModel.getParentModuleId(),
                    businessModel.getIsLeaf(),
                    new Integer(businessModel.getSeq()),
                    businessModel.getModuleId() };
            // This resolves to the inherited update taking an Object array, not back to this
            // method, because the argument type differs.
            return update(objs);
        }
    }

    /**
     * BusinessModelDelete
     * 
     */
    protected static class BusinessModelDelete extends SqlUpdate {

        /**
         * Constructor
         * @param ds
         *            ds
         */
        protected BusinessModelDelete(DataSource ds) {
            // Deletes only the row whose ID matches the single placeholder.
            super(ds, "DELETE FROM PUB_MODULES WHERE MODULE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * delete
         * @param moduleId
         *            moduleId
         * @return int
         * @see net.privatra.bsp.permit.pap.dao.IModuleDao #delete(java.lang.String)
         */
        public int delete(String moduleId) {
            Object[] objs = new Object[] { moduleId };
            return super.update(objs);
        }
    }

    /**
     * @param rs
     *            ResultSet
     * @return Module
     */
    protected static Module getBusinessModel(ResultSet rs) {
        // Reads all five columns by name, so any query using it must select them all; the DISTINCT
        // role queries select only MODULE_ID and map their rows themselves.
        Module businessModel = new Module();
        try {
            businessModel.setModuleId(rs.getString("MODULE_ID"));
            businessModel.setModuleName(rs.getString("MODULE_NAME"));
            businessModel.setParentModuleId(rs.getString("PARENT_MODULE_ID"));
            businessModel.setIsLeaf(rs.getString("IS_LEAF"));
            // getInt gives 0 for a NULL SEQ, so such a module carries seq 0.
            businessModel.setSeq(rs.getInt("SEQ"));
            return businessModel;
        } catch (Exception e) {
            // Any failure while reading, including a missing column, is rethrown unchecked with a
            // fixed message, so callers of mapRow get a RuntimeException from this step rather
            // than an SQLException.
            throw new RuntimeException("安全系统在查询业务模块列表时数据转换"
                    + "转换出现错误，操作无法继续");
        }
    }

    /**
     * TopModelList
     * 
     */
    protected static class TopModelList extends MappingSqlQuery {

        /**
         * Constructor
         * @param ds
         *            ds
         */
        protected TopModelList(DataSource ds) {
            // A top module is one that is its own parent, for example a row with MODULE_ID A and
            // PARENT_MODULE_ID A; rows come back ordered by SEQ.
            super(ds, "SELECT MODULE_ID,MODULE_NAME,PARENT_MODULE_ID,IS_LEAF,SEQ"
                    + " FROM PUB_MODULES  WHERE MODULE_ID"
                    + "= PARENT_MODULE_ID ORDER BY SEQ");
        }

        /**
         * 列表的迭代
         * @param rs
         *            ResultSet
         * @param rowNum
         *            int
         * @return Object
         * @throws SQLException
         *             SQLException
         */
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return getBusinessModel(rs);
        }

    }

    /**
     * 子模块列表
     * 
     */
    protected static class SubModelList extends MappingSqlQuery {

        /**
         * Constructor
         * @param ds
         *            DataSource
         */
        protected SubModelList(DataSource ds) {
            // The first condition keeps a top module out of its own child list. For parent A, the
            // self-parented row A is excluded, while rows B and C with parent A are returned in
            // SEQ order.
            super(ds, "SELECT MODULE_ID,MODULE_NAME,PARENT_MODULE_ID,"
                    + "IS_LEAF,SEQ FROM PUB_MODULES WHERE "
                    + "MODULE_ID!=PARENT_MODULE_ID"
                    + " AND PARENT_MODULE_ID=? ORDER BY SEQ");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * 列表的迭代
         * @param rs
         *            ResultSet
         * @param rowNum
         *            int
         * @return Object
         * @throws SQLException
         *             SQLException
         */
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return getBusinessModel(rs);
        }
    }

    /**
     * 
     * LeafModelListOfRole
     * 
     */
    protected static class LeafModelListOfRole extends MappingSqlQuery {

        /**
         * Constructor
         * @param ds
         *            DataSource
         */
        protected LeafModelListOfRole(DataSource ds) {
            // Goes from PUB_ROLE_RESOURCE to PUB_RESOURCES by RESOURCE_ID, then to PUB_FUNCTIONS
            // by FUNCTION_ID, then to PUB_MODULES by MODULE_ID, for the given ROLE_ID. DISTINCT
            // collapses duplicates, so a role granted three resources under functions of the same
            // module yields that module ID once.
            super(
                    ds,
                    "SELECT DISTINCT PUB_MODULES.MODULE_ID FROM PUB_ROLE_RESOURCE,"
                            + "PUB_RESOURCES,PUB_FUNCTIONS,PUB_MODULES "
                            + "WHERE PUB_RESOURCES.RESOURCE_ID="
                            + "PUB_ROLE_RESOURCE.RESOURCE_ID AND "
                            + "PUB_RESOURCES.FUNCTION_ID=PUB_FUNCTIONS."
                            + "FUNCTION_ID AND PUB_MODULES.MODULE_ID="
                            + "PUB_FUNCTIONS.MODULE_ID AND "
                            + "PUB_ROLE_RESOURCE.ROLE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * 列表的迭代
         * @param rs
         *            ResultSet
         * @param rowNum
         *            int
         * @return Object
         * @throws SQLException
         *             SQLException
         */
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Returns only the ID string, so this list holds Strings rather than Module objects.
            return rs.getString("MODULE_ID");
        }
    }

    /**
     * 
     * LeafModelListOfTRole
     * 
     */
    protected static class LeafModelListOfTRole extends MappingSqlQuery {

        /**
         * Constructor
         * @param ds
         *            DataSource
         */
        protected LeafModelListOfTRole(DataSource ds) {
            // Uses the same join and DISTINCT as LeafModelListOfRole, but the grants come from
            // PUB_TROLE_OPTS instead of PUB_ROLE_RESOURCE.
            super(
                    ds,
                    "SELECT DISTINCT PUB_MODULES.MODULE_ID FROM PUB_TROLE_OPTS,"
                            + "PUB_RESOURCES,PUB_FUNCTIONS,PUB_MODULES "
                            + "WHERE PUB_RESOURCES.RESOURCE_ID="
                            + "PUB_TROLE_OPTS.RESOURCE_ID AND "
                            + "PUB_RESOURCES.FUNCTION_ID=PUB_FUNCTIONS."
                            + "FUNCTION_ID AND PUB_MODULES.MODULE_ID="
                            + "PUB_FUNCTIONS.MODULE_ID AND "
                            + "PUB_TROLE_OPTS.ROLE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * 列表的迭代
         * @param rs
         *            ResultSet
         * @param rowNum
         *            int
         * @return Object
         * @throws SQLException
         *             SQLException
         */
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            // This query also yields plain ID Strings.
            return rs.getString("MODULE_ID");
        }
    }

    /**
     * 子模块移动
     * 
     */
    protected static class ModuleTransfer extends SqlUpdate {

        /**
         * Constructor
         * @param ds
         *            DataSource
         */
        protected ModuleTransfer(DataSource ds) {
            // Only PARENT_MODULE_ID changes; the name, leaf flag and seq keep their values.
            super(ds,
                    "UPDATE PUB_MODULES SET PARENT_MODULE_ID=? WHERE MODULE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * 子模块移动
         * @param moduleId
         *            要移动的模块
         * @param toModuleId
         *            移动到的模块
         * @return int
         */
        public int update(String moduleId, String toModuleId) {
            // The new parent comes first because the SET placeholder precedes the WHERE one, so
            // transfer("B", "A") binds A and then B and makes B a child of A.
            Object[] objs = new Object[] { toModuleId, moduleId };
            return super.update(objs);
        }

    }

    // 成员变量
    private BusinessModelDelete deleter = null;

    /**
     * Like deleter above, each statement field stays null until initDao fills it.
     */
    private BusinessModelInsert inserter = null;

    private BusinessModelDetail finder = null;

    private BusinessModelUpdate updater = null;

    private TopModelList topList = null;

    private SubModelList subModelList = null;

    private LeafModelListOfRole leafModelListOfRole = null;

    private LeafModelListOfTRole leafModelListOfTRole = null;

    private ModuleTransfer moduleTransfer = null;

    // 业务方法
    /**
     * 初始化ModuleJdbcDao
     * @see net.privatra.util.domain.BaseJdbcDao#initDao()
     */
    protected void initDao() {
        // Each statement is built and compiled only while its field is still null, so a second
        // call reuses the existing objects. The statements do not depend on one another, so their
        // order here does not matter.
        if (moduleTransfer == null) {
            moduleTransfer = new ModuleTransfer(getDataSource());
            moduleTransfer.compile();
        }
        if (deleter == null) {
            deleter = new BusinessModelDelete(getDataSource());
            deleter.compile();
        }
        if (inserter == null) {
            inserter = new BusinessModelInsert(getDataSource());
            inserter.compile();
        }
        if (finder == null) {
            finder = new BusinessModelDetail(getDataSource());
            finder.compile();
        }
        if (updater == null) {
            updater = new BusinessModelUpdate(getDataSource());
            updater.compile();
        }
        if (topList == null) {
            topList = new TopModelList(getDataSource());
            topList.compile();
        }
        if (subModelList == null) {
            subModelList = new SubModelList(getDataSource());
            subModelList.compile();
        }
        if (leafModelListOfRole == null) {
            leafModelListOfRole = new LeafModelListOfRole(getDataSource());
            leafModelListOfRole.compile();
        }
        if (leafModelListOfTRole == null) {
            leafModelListOfTRole = new LeafModelListOfTRole(getDataSource());
            leafModelListOfTRole.compile();
        }

    }

    /**
     * delete
     * @param moduleId
     *            moduleId
     * @see net.privatra.bsp.permit.pap.dao.IModuleDao#delete
     *      (java.lang.String)
     */
    public void delete(String moduleId) {
        // The int returned by the delete object is not passed on.
        deleter.delete(moduleId);
    }

    /**
     * 查询单个模块对象
     * @param moduleId
     *            moduleId
     * @return Module
     * @see net.privatra.bsp.permit.pap.dao.IModuleDao#get
     *      (java.lang.String)
     */
    public Module get(String moduleId) {
        // Returns whatever finder.load yields; insert treats a non-null result as proof that the
        // ID is already taken.
        return finder.load(moduleId);
    }

    /**
     * 插入模块对象
     * @param businessModel
     *            businessModel
     * @return Module
     * @see net.privatra.bsp.permit.pap.dao.IModuleDao#insert
     *      (net.privatra.bsp.permit.pap.data.Module)
     */
    public Module insert(Module businessModel) {
        // Throws instead of inserting when a row with this ID already exists or when the ID equals
        // root. The comparison is case-sensitive, so Root passes. The lookup and the insert run as
        // two separate statements.
        if (get(businessModel.getModuleId()) != null
                || businessModel.getModuleId().equals("root")) {
            throw new RuntimeException("数据库中已经存相同编码的模块");
        }
        inserter.insert(businessModel);
        // Returns the same object it was given.
        return businessModel;
    }

    /**
     * 更新单个模块对象
     * @param businessModel
     *            businessModel
     * @return Module
     * @see net.privatra.bsp.permit.pap.dao.IModuleDao#update(net
     *      .mast.bsp.permit.pap.data.Module)
     */
    public Module update(Module businessModel) {
        // The int result from updater is discarded, and the argument itself is returned.
        updater.update(businessModel);
        return businessModel;
    }

    /**
     * 得到相应的模块的子模块列表
     * @param moduleId
     *            moduleId
     * @return List
     * @see net.privatra.bsp.permit.pap.dao.IModuleDao
     *      #getSubModelListOfModel(java.lang.String)
     */
    public List getSubModelListOfModel(String moduleId) {
        // Passes moduleId as the single parameter; the result excludes the module itself and is
        // ordered by SEQ.
        return subModelList.execute(moduleId);
    }

    /**
     * 得到相应的角色的所有中间叶子模块
     * @param roleId
     *            roleId
     * @return List
     * @see net.privatra.bsp.permit.pap.dao.IModuleDao
     *      #getLeafModelListOfRole(java.lang.String)
     */
    public List getLeafModelListOfRole(String roleId) {
        // Returns module ID strings, not Module objects.
        return leafModelListOfRole.execute(roleId);
    }

    /**
     * 得到相应的临时角色的所有中间叶子模块
     * @param roleId
     *            roleId
     * @return List
     * @see net.privatra.bsp.permit.pap.dao.IModuleDao
     *      #getLeafModelListOfTRole(java.lang.String)
     */
    public List getLeafModelListOfTRole(String roleId) {
        return leafModelListOfTRole.execute(roleId);
    }

    /**
     * 查询所有的顶层模块
     * @return List
     * @see net.privatra.bsp.permit.pap.dao.IModuleDao
     *      #getTopModelList()
     */
    public List getTopModelList() {
        // Returns the self-parented modules in SEQ order.
        return topList.execute();
    }

    /**
     * 子模块个数
     * @param moduleId
     *            moduleId
     * @return int
     * @see net.privatra.bsp.permit.pap.dao.IModuleDao#childrenModelCount
     *      (java.lang.String)
     */
    public int childrenModelCount(String moduleId) {
        // Counts by loading the full child list, and a null list counts as 0. For example, top
        // module A with children B and C gives 2, because SubModelList filters out A's own
        // self-parented row.
        List list = getSubModelListOfModel(moduleId);
        int rtnInt = 0;
        if (list != null) {
            rtnInt = list.size();
        }
        return rtnInt;
    }

    /**
     * 子功能个数
     * @param moduleId
     *            moduleId
     * @return int
     * @see net.privatra.bsp.permit.pap.dao.IModuleDao#childrenFunctionCount
     *      (java.lang.String)
     */
    public int childrenFunctionCount(String moduleId) {
        // Built and run on each call rather than held in a field compiled by initDao. COUNT(1)
        // counts the PUB_FUNCTIONS rows with this MODULE_ID, giving 0 when there are none.
        SqlFunction function = new SqlFunction(
                getDataSource(),
                "SELECT COUNT(1) FROM PUB_FUNCTIONS WHERE MODULE_ID=?",
                new int[] { Types.VARCHAR }, Types.INTEGER);
        return function.run(new Object[] { moduleId });
    }

    /**
     * 将模块移动到另一个父模块下
     * @param moduleId
     *            moduleId
     * @param toModuleId
     *            toModuleId
     */
    public void transfer(String moduleId, String toModuleId) {
        // Arguments are the module to move and then the new parent; ModuleTransfer swaps them into
        // placeholder order.
        moduleTransfer.update(moduleId, toModuleId);
    }

}
