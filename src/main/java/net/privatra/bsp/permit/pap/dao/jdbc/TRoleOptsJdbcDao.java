/*
 * Data access for PUB_TROLE_OPTS, the table that links role ids to resource ids. Each nested class
 * wraps one fixed SQL statement, with VARCHAR parameters declared in placeholder order. initDao
 * builds and compiles one of each and stores it in a field. getResourcesOfTRoleAndFunctions builds
 * its own query on each call, because its IN list varies in length, and every other public method
 * forwards to one of those fields. Results come back as TRoleOpts pairs, Resource objects or bare
 * resource id strings, depending on which query runs.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.ITRoleOptsDao;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.TRoleOpts;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every statement field stays null until initDao runs, so calling a public method before then
 * fails on a null field.
 */
public class TRoleOptsJdbcDao extends BaseJdbcDao implements ITRoleOptsDao {
	protected static class TroleOptsInsert extends SqlUpdate {
		protected TroleOptsInsert(DataSource ds) {
			super(ds,
					"INSERT INTO PUB_TROLE_OPTS (ROLE_ID,RESOURCE_ID) VALUES(?,?)");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Binds the role id, then the resource id, matching the column list, and returns the count
		 * from update.
		 */
		public int insert(TRoleOpts tRoleOpts) {
			Object[] objs = { tRoleOpts.getRoleId(), tRoleOpts.getResourceId() };
			return super.update(objs);
		}
	}

	/**
	 * Same statement as TroleOptsInsert, but it takes the two ids directly; insert(String, String)
	 * uses it.
	 */
	protected static class TroleOptsInsertOfId extends SqlUpdate {
		protected TroleOptsInsertOfId(DataSource ds) {
			super(ds,
					"INSERT INTO PUB_TROLE_OPTS (ROLE_ID,RESOURCE_ID) VALUES(?,?)");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int insert(String roleId, String resourceId) {
			Object[] objs = { roleId, resourceId };
			return super.update(objs);
		}
	}

	protected static class BatchTroleOptsInsert extends SqlUpdate {
		protected BatchTroleOptsInsert(DataSource ds) {
			super(ds,
					"INSERT INTO PUB_TROLE_OPTS (ROLE_ID,RESOURCE_ID) VALUES(?,?)");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Each row of permissionHist must be a two-element array {roleId, resourceId} in
		 * placeholder order; every row runs through this one statement via batchUpdate.
		 */
		public int[] insert(Object[][] permissionHist) {
			return super.batchUpdate(permissionHist);
		}
	}

	protected static class TroleOptsDelete extends SqlUpdate {
		protected TroleOptsDelete(DataSource ds) {
			super(ds,
					"DELETE FROM PUB_TROLE_OPTS WHERE ROLE_ID=? AND RESOURCE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Removes only the single link for this role and resource pair.
		 */
		public int delete(String roleId, String resourceId) {
			Object[] objs = { roleId, resourceId };
			return super.update(objs);
		}
	}

	protected static class TroleOptsDeleteByRoleId extends SqlUpdate {
		protected TroleOptsDeleteByRoleId(DataSource ds) {
			super(ds, "DELETE FROM PUB_TROLE_OPTS WHERE ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Removes every link of the role, whatever the resource.
		 */
		public int delete(String roleId) {
			Object[] objs = { roleId };
			return super.update(objs);
		}
	}

	protected static class TroleOptsDeleteByResourceId extends SqlUpdate {
		protected TroleOptsDeleteByResourceId(DataSource ds) {
			super(ds, "DELETE FROM PUB_TROLE_OPTS WHERE RESOURCE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Removes the resource from every role that holds it.
		 */
		public int delete(String resourceId) {
			Object[] objs = { resourceId };
			return super.update(objs);
		}
	}

	protected static class BatchDelete extends SqlUpdate {

		protected BatchDelete(DataSource ds) {
			super(ds,
					"DELETE FROM PUB_TROLE_OPTS WHERE ROLE_ID=? AND RESOURCE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Rows use the same {roleId, resourceId} shape as batch insert, because the WHERE clause
		 * binds ROLE_ID first.
		 */
		public int[] batchdelete(Object[][] permissionlist) {
			return super.batchUpdate(permissionlist);
		}
	}

	protected static class TroleOptsQuery extends MappingSqlQuery {
		protected TroleOptsQuery(DataSource ds) {
			super(ds,
					"SELECT ROLE_ID,RESOURCE_ID FROM PUB_TROLE_OPTS WHERE ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Each row becomes a TRoleOpts holding just the two ids; no resource details are joined.
		 */
		protected Object mapRow(ResultSet rs, int rowNum)
				throws java.sql.SQLException {
			TRoleOpts tRoleOpts = new TRoleOpts();
			tRoleOpts.setRoleId(rs.getString("ROLE_ID"));
			tRoleOpts.setResourceId(rs.getString("RESOURCE_ID"));
			return tRoleOpts;
		}
	}

	/**
	 * 查询一个角色的指定业务模块中的资源
	 */
	protected static class TRoleIdAndModuleIdResources extends MappingSqlQuery {
		/**
		 * The joins run from function to resource to role link, so only resources whose function
		 * belongs to the given module come back.
		 */
		protected TRoleIdAndModuleIdResources(DataSource ds) {
			super(
					ds,
					"SELECT PUB_TROLE_OPTS.RESOURCE_ID FROM PUB_FUNCTIONS,PUB_RESOURCES,PUB_TROLE_OPTS WHERE "+
			    	"PUB_FUNCTIONS.FUNCTION_ID=PUB_RESOURCES.FUNCTION_ID AND PUB_RESOURCES.RESOURCE_ID=PUB_TROLE_OPTS.RESOURCE_ID " +
			     	" AND PUB_FUNCTIONS.MODULE_ID=? AND PUB_TROLE_OPTS.ROLE_ID=?");

			declareParameter(new SqlParameter(Types.VARCHAR));// MODULE_ID
			declareParameter(new SqlParameter(Types.VARCHAR));// ROLE_ID
		}

		/**
		 * Only RESOURCE_ID is selected, so the Resource carries just its id and its other fields
		 * stay unset.
		 */
		protected Object mapRow(ResultSet rs, int rowNum)
				throws java.sql.SQLException {
			Resource resource = new Resource();
			resource.setResourceId(rs.getString("RESOURCE_ID"));
			return resource;
		}
	}

	protected static class TRoleAndFunctionsResources extends MappingSqlQuery {
		/**
		 * The caller builds the SQL, so the caller also supplies how many VARCHAR placeholders to
		 * declare.
		 */
		protected TRoleAndFunctionsResources(DataSource ds, String sql, int paramCount) {
			super(ds, sql);
			for (int i = 0; i < paramCount; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}

		protected Object mapRow(ResultSet rs, int rowNum)
				throws java.sql.SQLException {
			// Rows map to plain String ids, not Resource objects.
			return rs.getString("RESOURCE_ID");
		}
	}

	/**
	 * Reads the eight columns that TRoleAllOpts selects, so a column renamed in one place must be
	 * renamed in the other. getInt returns 0 for a NULL SECURITY_LEVEL.
	 */
	protected static Resource getResource(ResultSet rs) {
		Resource  resource = new Resource();
		try {
			resource.setResourceId(rs.getString("RESOURCE_ID"));
			resource.setResourceName(rs.getString("RESOURCE_NAME"));
			resource.setResourceAlias(rs.getString("RESOURCE_ALIAS"));
			resource.setUrlNames(rs.getString("URL_NAMES"));
			resource.setSecurityLevelId(rs.getInt("SECURITY_LEVEL"));
			resource.setFunctionId(rs.getString("FUNCTION_ID"));
			resource.setIsDefault(rs.getString("IS_DEFAULT"));
			resource.setIsAudit(rs.getString("IS_AUDIT"));
		} catch(SQLException e) {
			// The full trace goes to the log, while the unchecked exception carries only the
			// message, so callers need not declare SQLException.
			log.error("安全系统在查询业务模块列表时数据转换转换出现错误，操作无法继续",e);
			throw new RuntimeException("安全系统在查询业务模块列表时数据转换转换出现错误，操作无法继续");
		}
		return resource;
	}
	
	/**
	 * Returns full Resource rows, built by getResource, for every resource linked to the role.
	 */
	protected static class TRoleAllOpts extends MappingSqlQuery {
		protected TRoleAllOpts(DataSource ds) {
			super(
					ds,
					"SELECT PUB_RESOURCES.RESOURCE_ID," +
					"PUB_RESOURCES.RESOURCE_NAME," +
					"PUB_RESOURCES.RESOURCE_ALIAS," +
					"PUB_RESOURCES.URL_NAMES," +
					"PUB_RESOURCES.SECURITY_LEVEL," +
					"PUB_RESOURCES.FUNCTION_ID," +
					"PUB_RESOURCES.IS_DEFAULT, " +
					"PUB_RESOURCES.IS_AUDIT " +
					"FROM  PUB_RESOURCES,PUB_TROLE_OPTS WHERE PUB_RESOURCES.RESOURCE_ID=PUB_TROLE_OPTS.RESOURCE_ID AND PUB_TROLE_OPTS.ROLE_ID=?");

			declareParameter(new SqlParameter(Types.VARCHAR));//ROLE_ID
		}

		protected Object mapRow(ResultSet rs, int rowNum)
				throws java.sql.SQLException {
			return getResource(rs);
		}
	}

	private static Log log = LogFactory.getLog(TRoleOptsJdbcDao.class) ;
	private TroleOptsInsertOfId inserterOfId = null;
	private TroleOptsDelete deleter = null;
	private TroleOptsInsert inserter = null;
	private BatchTroleOptsInsert batchinserter = null;
	private TroleOptsQuery queryer = null;
	private TroleOptsDeleteByRoleId deleterByRoleId = null;
	private TroleOptsDeleteByResourceId deleterByResourceId = null;
	private BatchDelete batchdeleter = null;
	private TRoleIdAndModuleIdResources troleIdAndModuleIdResources=null;
	private TRoleAndFunctionsResources troleAndFunctionsResources = null;
	private TRoleAllOpts troleAllOpts = null;//查询该角色的所有权限

	/**
	 * Each guard builds and compiles a statement only while its field is still null, so repeated
	 * calls keep the existing objects. Compile runs after the constructor has declared the
	 * parameters.
	 */
	protected void initDao() {
		if (inserterOfId == null) {
			inserterOfId = new TroleOptsInsertOfId(getDataSource());
			inserterOfId.compile();
		}
		if (deleter == null) {
			deleter = new TroleOptsDelete(getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new TroleOptsInsert(getDataSource());
			inserter.compile();
		}
		if (batchinserter == null) {
			batchinserter = new BatchTroleOptsInsert(getDataSource());
			batchinserter.compile();
		}
		if (queryer == null) {
			queryer = new TroleOptsQuery(getDataSource());
			queryer.compile();
		}
		if (deleterByRoleId == null) {
			deleterByRoleId = new TroleOptsDeleteByRoleId(getDataSource());
			deleterByRoleId.compile();
		}
		if (deleterByResourceId == null) {
			deleterByResourceId = new TroleOptsDeleteByResourceId(
					getDataSource());
			deleterByResourceId.compile();
		}
		if (batchdeleter == null) {
			batchdeleter = new BatchDelete(getDataSource());
			batchdeleter.compile();
		}
		if (troleIdAndModuleIdResources == null) {
			troleIdAndModuleIdResources = new TRoleIdAndModuleIdResources(
					getDataSource());
			troleIdAndModuleIdResources.compile();
		}
		if (troleAllOpts == null) {
			troleAllOpts = new TRoleAllOpts(
					getDataSource());
			troleAllOpts.compile();
		}
	}

	/**
	 * Returns detailed Resource objects, unlike getAllTroleOpts, which returns id pairs.
	 */
	public List getOptsOfTRole(String roleId) {
		List list = null;
		list = troleAllOpts.execute(roleId);
		return list;
	}
	public List getResourcesOfTRoleAndFunctions(String roleId,List functionList){
		// Returns early because an empty IN list would not be valid SQL, and this also skips the
		// database call.
		if (functionList.isEmpty()) {
			return new ArrayList();
		}
		StringBuffer sql = new StringBuffer();
		// Slot 0 holds the role id and the function ids follow it, mirroring the order of the
		// placeholders.
		Object[] params = new Object[functionList.size() + 1];
		sql.append("SELECT PUB_TROLE_OPTS.RESOURCE_ID FROM PUB_RESOURCES,PUB_TROLE_OPTS WHERE PUB_RESOURCES.RESOURCE_ID = PUB_TROLE_OPTS.RESOURCE_ID");
		sql.append(" AND PUB_TROLE_OPTS.ROLE_ID=?");
		params[0] = roleId;
		sql.append(" AND PUB_RESOURCES.FUNCTION_ID IN (");
		// For functionList [5, 7] this appends "?,?", giving IN (?,?) and params {roleId, "5",
		// "7"}. String.valueOf turns each element into text, so a null element becomes "null".
		for(int i = 0 ; i < functionList.size() ; i++){
			sql.append("?");
			params[i + 1] = String.valueOf(functionList.get(i));
			if(i != functionList.size()-1){
				sql.append(",");
			}
		}
		sql.append(")");
		// A new query is built on each call, since the SQL depends on the list size; params.length
		// gives one declared VARCHAR per placeholder.
		TRoleAndFunctionsResources troleAndFunctionsResources = new TRoleAndFunctionsResources(getDataSource(),sql.toString(),params.length);
		
		List  list = troleAndFunctionsResources.execute(params);
		
		return list;
		
	}
	public void delete(String roleId, String resourceId) {
		deleter.delete(roleId, resourceId);
	}

	public List getReourcesOfModuleAndTRole(String moduleId, String roleId) {
		// Arguments are passed module first, then role, the order the SQL's placeholders expect.
		return troleIdAndModuleIdResources
				.execute(new Object[] { moduleId, roleId });

	}

	public TRoleOpts insert(TRoleOpts tRoleOpts) {
		// The update count is ignored, and the same object is returned unchanged.
		inserter.insert(tRoleOpts);
		return tRoleOpts;
	}

	public int[] batchinsert(Object[][] permissionHist) {
		return batchinserter.insert(permissionHist);
	}

	/**
	 * Returns TRoleOpts id pairs only, with no resource details.
	 */
	public List getAllTroleOpts(String tRoleId) {
		return queryer.execute(tRoleId);
	}

	public void deleteByRoleId(String roleId) {
		deleterByRoleId.delete(roleId);
	}

	public void deleteByResourceId(String resourceId) {
		deleterByResourceId.delete(resourceId);
	}
	
	public void batchdelete(Object[][] permissionHist) {
		// The per-row results of the batch are discarded.
		batchdeleter.batchdelete(permissionHist);
	}
	
	public int insert(String roleId, String resourceId) {
		// 从缓存中移除该角色，以便重新加载
    	PermitCache.ROLECACHE.remove(roleId);
    	return inserterOfId.insert(roleId, resourceId);
	}
	
	
}
