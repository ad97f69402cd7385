/*
 * Maps the PUB_FUNCTIONS table to Function objects through one statement object per SQL operation.
 * Each statement is a nested MappingSqlQuery or SqlUpdate subclass whose constructor declares its
 * parameter types in the same order as the ? placeholders. initDao builds and compiles each
 * statement once into an instance field, and the public DAO methods only delegate to these fields,
 * so initDao must have run before any of them is called. Reads join PUB_FUNCTIONS with
 * PUB_MODULES, PUB_RESOURCES and role tables to filter by module or role. Two grouped queries
 * return per-function resource counts as a list of one-entry maps.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IFunctionDao;
import net.privatra.bsp.permit.pap.data.Function;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlFunction;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FunctionJdbcDao extends BaseJdbcDao implements IFunctionDao {
	/**
	 * Used only by get, to warn when an id has no row.
	 */
	private static Log log = LogFactory.getLog(FunctionJdbcDao.class);

	/**
	 * Looks up a single function by FUNCTION_ID, with the id bound as the one VARCHAR parameter.
	 * mapRow copies all six selected columns into a new Function, reading SEQ as an int.
	 */
	protected static class FunctionDetail extends MappingSqlQuery {

		protected FunctionDetail(DataSource ds) {
			super(
					ds,
					"SELECT FUNCTION_ID, FUNCTION_CODE, FUNCTION_NAME, MODULE_ID, IS_SYS, SEQ FROM PUB_FUNCTIONS WHERE FUNCTION_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Function function = new Function();
			function.setFunctionId(rs.getString("FUNCTION_ID"));
			function.setFunctionCode(rs.getString("FUNCTION_CODE"));
			function.setFunctionName(rs.getString("FUNCTION_NAME"));
			function.setModuleId(rs.getString("MODULE_ID"));
			function.setIsSys(rs.getString("IS_SYS"));
			function.setSeq(rs.getInt("SEQ"));
			return function;
		}

		/**
		 * Wraps the id in a one-element array for findObject and casts the mapped row back to
		 * Function. get treats a null result as not found.
		 */
		public Function load(String functionId) {
			return (Function) findObject(new Object[] { functionId });
		}
	}

	/**
	 * Declares six parameters in INSERT column order: four VARCHAR, then IS_SYS as CHAR and SEQ as
	 * INTEGER.
	 */
	protected static class FunctionInsert extends SqlUpdate {

		protected FunctionInsert(DataSource ds) {
			super(
					ds,
					"INSERT INTO PUB_FUNCTIONS (FUNCTION_ID,FUNCTION_CODE,FUNCTION_NAME,MODULE_ID,IS_SYS,SEQ) VALUES( ?,?,?,?,?,?)");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
		}

		public int insert(Function function) {
			// seq is boxed into an Integer because the parameter array holds objects. The array
			// must stay aligned with the INSERT column list. The affected row count is returned,
			// and insert checks it.
			Object[] objs = new Object[] { function.getFunctionId(),
					function.getFunctionCode(), function.getFunctionName(),
					function.getModuleId(), function.getIsSys(),
					new Integer(function.getSeq()) };
			return super.update(objs);
		}
	}

	protected static class FunctionUpdate extends SqlUpdate {

		/**
		 * The five SET columns come first, in SQL order. FUNCTION_ID is the last placeholder, in
		 * the WHERE clause, so it is declared last and placed last in the array.
		 */
		protected FunctionUpdate(DataSource ds) {
			super(
					ds,
					"UPDATE PUB_FUNCTIONS SET FUNCTION_CODE=? , FUNCTION_NAME=?, MODULE_ID=? , IS_SYS=? ,SEQ=? WHERE FUNCTION_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(Function function) {
			Object[] objs = new Object[] { function.getFunctionCode(),
					function.getFunctionName(), function.getModuleId(),
					function.getIsSys(), new Integer(function.getSeq()),
					function.getFunctionId(), };
			// The argument is an Object[], so this call resolves to the inherited array overload
			// of update, not back to update(Function).
			return update(objs);
		}
	}

	protected static class FunctionDelete extends SqlUpdate {

		protected FunctionDelete(DataSource ds) {
			// Returns the deleted row count. The DAO's delete discards it, so an id with no row
			// raises nothing from this code.
			super(ds, "DELETE FROM PUB_FUNCTIONS WHERE FUNCTION_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String functionId) {
			Object[] objs = new Object[] { functionId };
			return super.update(objs);
		}

	}

	protected static class FunctionQuery extends MappingSqlQuery {

		protected FunctionQuery(DataSource ds) {
			// Full table read with no parameters and no ORDER BY. SEQ is not selected, so mapRow
			// leaves seq unset.
			super(
					ds,
					"SELECT FUNCTION_ID, FUNCTION_CODE, FUNCTION_NAME, MODULE_ID, IS_SYS FROM PUB_FUNCTIONS");
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Function function = new Function();
			function.setFunctionId(rs.getString("FUNCTION_ID"));
			function.setFunctionCode(rs.getString("FUNCTION_CODE"));
			function.setFunctionName(rs.getString("FUNCTION_NAME"));
			function.setModuleId(rs.getString("MODULE_ID"));
			function.setIsSys(rs.getString("IS_SYS"));
			return function;
		}

	}

	protected static class ModelQuery extends MappingSqlQuery {

		protected ModelQuery(DataSource ds) {
			// Inner join with PUB_MODULES on MODULE_ID, filtered by one module id and ordered by
			// SEQ. A function whose MODULE_ID has no PUB_MODULES row is not returned. mapRow also
			// fills the module name from the joined table.
			super(
					ds,
					"SELECT PUB_FUNCTIONS.FUNCTION_ID,PUB_FUNCTIONS.FUNCTION_CODE,PUB_FUNCTIONS.FUNCTION_NAME,"
							+ "PUB_FUNCTIONS.MODULE_ID,PUB_FUNCTIONS.IS_SYS ,PUB_FUNCTIONS.SEQ ,"
							+ "PUB_MODULES.MODULE_NAME FROM PUB_FUNCTIONS,PUB_MODULES WHERE "
							+ "PUB_FUNCTIONS.MODULE_ID=PUB_MODULES.MODULE_ID AND PUB_FUNCTIONS.MODULE_ID=? "
							+ "ORDER BY PUB_FUNCTIONS.SEQ");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Function function = new Function();
			function.setFunctionId(rs.getString("FUNCTION_ID"));
			function.setFunctionCode(rs.getString("FUNCTION_CODE"));
			function.setFunctionName(rs.getString("FUNCTION_NAME"));
			function.setModuleId(rs.getString("MODULE_ID"));
			function.setIsSys(rs.getString("IS_SYS"));
			function.setSeq(rs.getInt("SEQ"));
			function.setModuleName(rs.getString("MODULE_NAME"));
			return function;
		}

	}

	protected static class ModelAndRoleIdQuery extends MappingSqlQuery {

		protected ModelAndRoleIdQuery(DataSource ds) {
			// Returns the functions of one module that have at least one resource granted to one
			// role through PUB_ROLE_RESOURCE. DISTINCT collapses the repeated rows a function gets
			// when several of its resources are granted. Parameters bind module id, then role id,
			// in placeholder order.
			super(
					ds,
					"SELECT DISTINCT PUB_FUNCTIONS.FUNCTION_ID,PUB_FUNCTIONS.FUNCTION_CODE,"
							+ "PUB_FUNCTIONS.FUNCTION_NAME,PUB_MODULES.MODULE_ID,PUB_FUNCTIONS.IS_SYS,PUB_MODULES.MODULE_NAME  "
							+ "FROM PUB_RES_TYPE, PUB_MODULES ,PUB_ROLE_RESOURCE,PUB_RESOURCES,PUB_FUNCTIONS WHERE  "
							+ "PUB_MODULES.MODULE_ID=PUB_FUNCTIONS.MODULE_ID "
							+ "AND PUB_RESOURCES.RESOURCE_ID=PUB_ROLE_RESOURCE.RESOURCE_ID AND PUB_RESOURCES.FUNCTION_ID=PUB_FUNCTIONS.FUNCTION_ID "
							+ " AND PUB_FUNCTIONS.MODULE_ID=? AND PUB_ROLE_RESOURCE.ROLE_ID=? "
							+ "ORDER BY PUB_FUNCTIONS.FUNCTION_ID");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Function function = new Function();
			function.setFunctionId(rs.getString("FUNCTION_ID"));
			function.setFunctionCode(rs.getString("FUNCTION_CODE"));
			function.setFunctionName(rs.getString("FUNCTION_NAME"));
			function.setModuleId(rs.getString("MODULE_ID"));
			function.setIsSys(rs.getString("IS_SYS"));
			function.setModuleName(rs.getString("MODULE_NAME"));
			return function;
		}

	}

	protected static class RoleIdQuery extends MappingSqlQuery {

		protected RoleIdQuery(DataSource ds) {
			// Uses the same joins as ModelAndRoleIdQuery but without the module filter, so it
			// returns a role's functions across all modules, ordered by FUNCTION_ID.
			super(
					ds,
					"SELECT DISTINCT PUB_FUNCTIONS.FUNCTION_ID,PUB_FUNCTIONS.FUNCTION_CODE,"
							+ "PUB_FUNCTIONS.FUNCTION_NAME,PUB_FUNCTIONS.MODULE_ID,PUB_FUNCTIONS.IS_SYS,PUB_MODULES.MODULE_NAME "
							+ "FROM PUB_RES_TYPE, PUB_MODULES ,PUB_ROLE_RESOURCE,PUB_RESOURCES,PUB_FUNCTIONS WHERE "
							+ "PUB_MODULES.MODULE_ID=PUB_FUNCTIONS.MODULE_ID "
							+ "AND PUB_RESOURCES.RESOURCE_ID=PUB_ROLE_RESOURCE.RESOURCE_ID AND PUB_RESOURCES.FUNCTION_ID=PUB_FUNCTIONS.FUNCTION_ID "
							+ " AND PUB_ROLE_RESOURCE.ROLE_ID=? "
							+ "ORDER BY PUB_FUNCTIONS.FUNCTION_ID");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Function function = new Function();
			function.setFunctionId(rs.getString("FUNCTION_ID"));
			function.setFunctionCode(rs.getString("FUNCTION_CODE"));
			function.setFunctionName(rs.getString("FUNCTION_NAME"));
			function.setModuleId(rs.getString("MODULE_ID"));
			function.setIsSys(rs.getString("IS_SYS"));
			function.setModuleName(rs.getString("MODULE_NAME"));
			return function;
		}

	}

	protected static class ModelAndTRoleIdQuery extends MappingSqlQuery {

		protected ModelAndTRoleIdQuery(DataSource ds) {
			// Same shape as ModelAndRoleIdQuery, but the grants come from PUB_TROLE_OPTS. mapRow
			// here reads no MODULE_NAME, so moduleName is not set on these objects.
			super(
					ds,
					"SELECT DISTINCT PUB_FUNCTIONS.FUNCTION_ID,PUB_FUNCTIONS.FUNCTION_CODE,"
							+ "PUB_FUNCTIONS.FUNCTION_NAME,PUB_MODULES.MODULE_ID,PUB_FUNCTIONS.IS_SYS,PUB_MODULES.MODULE_NAME  "
							+ "FROM PUB_RES_TYPE, PUB_MODULES ,PUB_TROLE_OPTS,PUB_RESOURCES,PUB_FUNCTIONS WHERE  "
							+ "PUB_MODULES.MODULE_ID=PUB_FUNCTIONS.MODULE_ID "
							+ "AND PUB_RESOURCES.RESOURCE_ID=PUB_TROLE_OPTS.RESOURCE_ID AND PUB_RESOURCES.FUNCTION_ID=PUB_FUNCTIONS.FUNCTION_ID "
							+ " AND PUB_FUNCTIONS.MODULE_ID=? AND PUB_TROLE_OPTS.ROLE_ID=? "
							+ "ORDER BY PUB_FUNCTIONS.FUNCTION_ID");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Function function = new Function();
			function.setFunctionId(rs.getString("FUNCTION_ID"));
			function.setFunctionCode(rs.getString("FUNCTION_CODE"));
			function.setFunctionName(rs.getString("FUNCTION_NAME"));
			function.setModuleId(rs.getString("MODULE_ID"));
			function.setIsSys(rs.getString("IS_SYS"));
			return function;
		}

	}

	protected static class FunctionTransfer extends SqlUpdate {

		protected FunctionTransfer(DataSource ds) {
			// Moves a function to another module by rewriting only MODULE_ID.
			super(ds, "UPDATE PUB_FUNCTIONS SET MODULE_ID=? WHERE FUNCTION_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(String functionId, String toModuleId) {
			// The method takes functionId first, but the array puts toModuleId first because
			// MODULE_ID is the first placeholder. For example, update("F1","M2") binds
			// MODULE_ID='M2' WHERE FUNCTION_ID='F1'.
			Object[] objs = new Object[] { toModuleId, functionId, };
			return super.update(objs);
		}
	}

	// 每个应用系统下每个功能下的资源数，map.put(functionId,new Integer(count))
	protected static class GetResNumOfMoudlePerFun extends MappingSqlQuery {

		/**
		 * Counts PUB_RESOURCES rows per function within one module. Because of the inner join, a
		 * function with no resources yields no row and so no map entry.
		 */
		protected GetResNumOfMoudlePerFun(DataSource ds) {
			super(
					ds,
					"SELECT PUB_FUNCTIONS.FUNCTION_ID AS FUNID,COUNT(*) AS NUM FROM"
							+ " PUB_FUNCTIONS,PUB_RESOURCES WHERE"
							+ " PUB_FUNCTIONS.FUNCTION_ID=PUB_RESOURCES.FUNCTION_ID"
							+ " AND PUB_FUNCTIONS.MODULE_ID=?"
							+ " GROUP BY PUB_FUNCTIONS.FUNCTION_ID");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Each row becomes its own one-entry map, so the caller gets a list of maps. For
			// example, rows (F1,3) and (F2,1) give [{F1=3},{F2=1}], not one merged map.
			Map map = new HashMap();
			map.put(rs.getString("FUNID"), new Integer(rs.getInt("NUM")));
			return map;
		}
	}

	// 每个应用系统下每个功能下授给相应角色的资源数，map.put(functionId,new Integer(count))
	protected static class GetResNumOfRoleAndMoudlePerFun extends
			MappingSqlQuery {

		protected GetResNumOfRoleAndMoudlePerFun(DataSource ds) {
			// Counts per function only the resources granted to the given role; parameters bind
			// module id, then role id. COUNT(*) counts join rows, so a resource appears once for
			// each matching PUB_ROLE_RESOURCE row.
			super(
					ds,
					"SELECT PUB_FUNCTIONS.FUNCTION_ID AS FUNID,COUNT(*) AS NUM FROM "
							+ "PUB_ROLE_RESOURCE,PUB_FUNCTIONS,PUB_RESOURCES WHERE "
							+ "PUB_ROLE_RESOURCE.RESOURCE_ID=PUB_RESOURCES.RESOURCE_ID AND "
							+ "PUB_FUNCTIONS.FUNCTION_ID=PUB_RESOURCES.FUNCTION_ID AND"
							+ " PUB_FUNCTIONS.MODULE_ID=? AND PUB_ROLE_RESOURCE.ROLE_ID=?"
							+ " GROUP BY PUB_FUNCTIONS.FUNCTION_ID");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Map map = new HashMap();
			map.put(rs.getString("FUNID"), new Integer(rs.getInt("NUM")));
			return map;
		}
	}

	/**
	 * The statement fields are null until initDao creates them; after that they are reused on
	 * every call.
	 */
	private FunctionDelete deleter = null;

	private FunctionInsert inserter = null;

	private FunctionDetail finder = null;

	private FunctionUpdate updater = null;

	private FunctionQuery query = null;

	private ModelQuery modelQuery = null;

	private ModelAndRoleIdQuery modelAndRoleIdQuery = null;

	private RoleIdQuery roleIdQuery = null;

	private ModelAndTRoleIdQuery modelAndTRoleIdQuery = null;

	private FunctionTransfer functionTransfer = null;

	private GetResNumOfMoudlePerFun getResNumOfMoudlePerFun = null;

	private GetResNumOfRoleAndMoudlePerFun getResNumOfRoleAndMoudlePerFun = null;

	/**
	 * The null checks mean a second call keeps the statements already built. Each compile call
	 * comes right after construction, once the constructor has declared the parameters.
	 */
	protected void initDao() {
		if (roleIdQuery == null) {
			roleIdQuery = new RoleIdQuery(getDataSource());
			roleIdQuery.compile();
		}
		if (deleter == null) {
			deleter = new FunctionDelete(getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new FunctionInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new FunctionDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new FunctionUpdate(getDataSource());
			updater.compile();
		}
		if (query == null) {
			query = new FunctionQuery(getDataSource());
			query.compile();
		}
		if (modelQuery == null) {
			modelQuery = new ModelQuery(getDataSource());
			modelQuery.compile();
		}
		if (modelAndRoleIdQuery == null) {
			modelAndRoleIdQuery = new ModelAndRoleIdQuery(getDataSource());
			modelAndRoleIdQuery.compile();
		}
		if (modelAndTRoleIdQuery == null) {
			modelAndTRoleIdQuery = new ModelAndTRoleIdQuery(getDataSource());
			modelAndTRoleIdQuery.compile();
		}
		if (functionTransfer == null) {
			functionTransfer = new FunctionTransfer(getDataSource());
			functionTransfer.compile();
		}
		if (getResNumOfMoudlePerFun == null) {
			getResNumOfMoudlePerFun = new GetResNumOfMoudlePerFun(
					getDataSource());
			getResNumOfMoudlePerFun.compile();
		}
		if (getResNumOfRoleAndMoudlePerFun == null) {
			getResNumOfRoleAndMoudlePerFun = new GetResNumOfRoleAndMoudlePerFun(
					getDataSource());
			getResNumOfRoleAndMoudlePerFun.compile();
		}
	}

	public void delete(String functionId) {
		deleter.delete(functionId);
	}

	/**
	 * Returns null, after logging a warning, when load finds no row.
	 */
	public Function get(String functionId) {
		Function result = finder.load(functionId);
		if (result == null) {
			log.warn("警告：----没有找到对应的功能： functionId=" + functionId);
		}
		return result;
	}

	/**
	 * The duplicate check goes through get, so inserting a new id also logs get's not-found
	 * warning. An existing id throws before any write.
	 */
	public Function insert(Function function) {
		if (get(function.getFunctionId()) != null) {
			throw new RuntimeException("数据库中存在相同功能系统编码的记录，功能系统编码:"
					+ function.getFunctionId() + "  功能名称："
					+ function.getFunctionName());
		}
		int i = inserter.insert(function);
		// A zero row count from the INSERT also throws, so a returned Function was written.
		if (i > 0) {
			return function;
		} else {
			throw new RuntimeException(
					"增加功能操作失败，可能原因是新增加的记录使得数据完整性得不到满足"
							+ "或数据库无法连接。");
		}
	}

	public Function update(Function function) {
		// The row count is ignored. An id with no row changes nothing, and the same object is
		// still returned.
		updater.update(function);
		return function;
	}

	public List getAll() {
		List list = query.execute();
		return list;
	}

	public List getFunctionListOfBusinessModel(String modelId) {
		List list = modelQuery.execute(modelId);
		return list;
	}

	public int getChildrenCountByFuncId(String functionId) {
		// Builds a new SqlFunction on every call instead of using a field from initDao. It counts
		// the PUB_RESOURCES rows for the function, binding the id as VARCHAR and reading the count
		// as INTEGER.
		SqlFunction sqlf = new SqlFunction(
				getDataSource(),
				"SELECT COUNT(1) FROM PUB_RESOURCES WHERE  FUNCTION_ID=? ",
				new int[] { Types.VARCHAR }, Types.INTEGER);
		return sqlf.run(new Object[] { functionId });
	}

	public List getFunctionListOfBusinessModelAndRoleId(String modelId,
			String roleId) {
		// The array order must match the placeholders: module id, then role id.
		List list = modelAndRoleIdQuery.execute(new Object[] { modelId, roleId });
		return list;
	}

	public List getFunctionListOfRoleId(String roleId) {
		List list = roleIdQuery.execute(roleId);
		return list;
	}

	// 根据模块id和tRole id 查询功能点
	public List getFunctionListOfBusinessModelAndTRoleId(String modelId,
			String roleId) {
		List list = modelAndTRoleIdQuery
				.execute(new Object[] { modelId, roleId });
		return list;
	}

	public void transfer(String functionId, String toModuleId) {
		// The row count from the transfer is discarded.
		functionTransfer.update(functionId, toModuleId);
	}

	public List getResNumOfMoudlePerFun(String moduleId) {
		return getResNumOfMoudlePerFun.execute(moduleId);
	}

	public List getResNumOfRoleAndMoudlePerFun(String moduleId, String roleId) {
		// Returns a list of one-entry maps, one per function that has granted resources.
		return getResNumOfRoleAndMoudlePerFun
				.execute(new Object[] { moduleId, roleId });
	}

}
