/*
 * Reads and writes the role-to-resource link table PUB_ROLE_RESOURCE, joining to PUB_RESOURCES and
 * PUB_FUNCTIONS when full resource data or module filtering is needed. Each fixed SQL statement is
 * a small nested MappingSqlQuery or SqlUpdate subclass that declares its VARCHAR parameters in its
 * constructor. initDao builds and compiles them into fields, and the public methods delegate to
 * those fields, so they rely on initDao having run first. Two methods build IN lists per call and
 * create their statement objects on the spot. Lists from getResourcesOfRole are cached per role ID
 * in roleResourcesCache, and write methods remove the affected role entries so the next read
 * reloads them.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IRoleResourcesDao;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 角色资源关系表控制类，提供角色操作的基本功能
 */
public class RoleResourcesJdbcDao extends BaseJdbcDao implements IRoleResourcesDao {

	// 定义日志
	private static Log log = LogFactory.getLog(RoleResourcesJdbcDao.class);

	/**
	 * 角色和资源的关系的查询
	 */
	protected static class RoleResource extends MappingSqlQuery {

		/**
		 * 构造函数。初始化MappingSqlQuery
		 * @param ds DataSource
		 */
		protected RoleResource(DataSource ds) {
			// The subquery yields the resource ID only when the role has a link to that resource,
			// so the outer select returns that resource's row for a linked pair and no row
			// otherwise.
			super(ds,
					"SELECT RESOURCE_ID,RESOURCE_NAME,RESOURCE_ALIAS,URL_NAMES,SECURITY_LEVEL,FUNCTION_ID,IS_DEFAULT,IS_AUDIT"
                            +" FROM PUB_RESOURCES WHERE  RESOURCE_ID=(SELECT RESOURCE_ID FROM PUB_ROLE_RESOURCE WHERE ROLE_ID=? AND RESOURCE_ID=?) ");
			// Declared parameters bind to the placeholders in order: the first is the role ID, the
			// second the resource ID.
			declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Shares getResource with RoleAllResources, so both statements must select the same
			// column names.
			return RoleResourcesJdbcDao.getResource(rs);
		}

		/**
		 * 加载角色与资源的关系的对象
		 * @param roleId
		 * @param resourceId
		 * @return 资源对象
		 */
		@SuppressWarnings("unchecked")
		public Resource load(String roleId, String resourceId) {
			return (Resource) findObject(new Object[] { roleId, resourceId });
		}
	}

	/**
	 * 角色和资源的关系插入
	 */
	protected static class RoleResourceInsert extends SqlUpdate {
		/**
		 * 构造函数。初始化SqlUpdate
		 * @param ds DataSource
		 */
		protected RoleResourceInsert(DataSource ds) {
			// Adds a single link row; BatchRoleResourceInsert runs the same statement once per
			// row.
			super(ds, "INSERT INTO PUB_ROLE_RESOURCE (ROLE_ID,RESOURCE_ID) VALUES(?,?) ");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int insert(String roleId, String resourceId) {
			Object[] objs = new Object[] { roleId, resourceId };
			return update(objs);
		}
	}

	/**
	 * 角色和资源的关系批量插入
	 */
	protected static class BatchRoleResourceInsert extends SqlUpdate {
		protected BatchRoleResourceInsert(DataSource ds) {
			super(ds, "INSERT INTO PUB_ROLE_RESOURCE (ROLE_ID,RESOURCE_ID) VALUES(?,?) ");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int[] insert(Object[][] permissionlist) {
			// Each inner array of permissionlist is one row of bound values, with index 0 the role
			// ID and index 1 the resource ID; the result holds one count per row. For example,
			// {{"r1","a"},{"r1","b"}} adds two links for role r1.
			return batchUpdate(permissionlist);
		}
	}

	/**
	 * 角色资源表删除
	 */
	protected static class RoleResourceDelete extends SqlUpdate {

		/**
		 * 构造函数。初始化SqlUpdate
		 * @param ds DataSource
		 */
		protected RoleResourceDelete(DataSource ds) {

			// Removes every link of one role in a single statement.
			super(ds, "DELETE FROM PUB_ROLE_RESOURCE WHERE ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * 删除角色的所有资源关系
		 * @param roleId
		 * @return 影响的记录数
		 */
		public int delete(String roleId) {
			Object[] objs = new Object[] { roleId };
			return update(objs);
		}
	}
    
    /**
     * 角色资源表批量删除
     */
    protected static class BatchDelete extends SqlUpdate {
        
        /**
         * 构造函数。初始化SqlUpdate
         * @param ds DataSource
         */
        protected BatchDelete(DataSource ds) {
            
            // Same statement as Delete, but run in batch over rows of the form {roleId,
            // resourceId}.
            super(ds, "DELETE FROM PUB_ROLE_RESOURCE WHERE ROLE_ID=? AND RESOURCE_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }
        
        /**
         * 批量删除角色资源关系
         * @param permissionlist 角色ID和资源ID的数组
         * @return 影响的记录数
         */
        public int[] batchdelete(Object[][] permissionlist) {            
            return batchUpdate(permissionlist);
        }
    }

	/**
	 * 角色资源表的删除，根据资源ID
	 */
	protected static class ResourceDelete extends SqlUpdate {

		/**
		 * 构造函数。初始化SqlUpdate
		 * @param ds DataSource
		 */
		protected ResourceDelete(DataSource ds) {

			// Removes a resource from every role that links to it.
			super(ds, "DELETE FROM PUB_ROLE_RESOURCE WHERE RESOURCE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * 根据资源删除角色资源关系表
		 * @param resourceId
		 * @return 影响的记录数
		 */
		public int delete(String resourceId) {
			Object[] objs = new Object[] { resourceId };
			return update(objs);
		}
	}

	/**
	 * 角色拥有的内部的资源的查询
	 */
	protected static class RoleAllResources extends MappingSqlQuery {

		/**
		 * 构造函数。初始化MappingSqlQuery
		 * @param ds DataSource
		 */
		protected RoleAllResources(DataSource ds) {
			// The inner join keeps only resources linked to the given role, which is the
			// statement's only parameter.
			super(ds,
					"SELECT PUB_RESOURCES.RESOURCE_ID,PUB_RESOURCES.RESOURCE_NAME,PUB_RESOURCES.RESOURCE_ALIAS,"
                            +"PUB_RESOURCES.URL_NAMES,PUB_RESOURCES.SECURITY_LEVEL,"
                            +"PUB_RESOURCES.FUNCTION_ID,PUB_RESOURCES.IS_DEFAULT, PUB_RESOURCES.IS_AUDIT "
                            +"FROM  PUB_RESOURCES,PUB_ROLE_RESOURCE WHERE "
							+"PUB_RESOURCES.RESOURCE_ID=PUB_ROLE_RESOURCE.RESOURCE_ID "
                            +"AND PUB_ROLE_RESOURCE.ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return RoleResourcesJdbcDao.getResource(rs);
		}
	}

	/**
	 * 从结果集中构造资源对象
	 * @param rs 查询的结果集
	 * @return 资源对象
	 */
	protected static Resource getResource(ResultSet rs) {
		// Columns are read by name, so any query mapped here must select all eight columns read
		// below.
		Resource resource = new Resource();
		try {
			resource.setResourceId(rs.getString("RESOURCE_ID"));
			resource.setResourceName(rs.getString("RESOURCE_NAME"));
			resource.setResourceAlias(rs.getString("RESOURCE_ALIAS"));
			resource.setUrlNames(rs.getString("URL_NAMES"));
			// JDBC getInt returns 0 for SQL NULL, so a missing level arrives as 0.
			resource.setSecurityLevelId(rs.getInt("SECURITY_LEVEL"));
			resource.setFunctionId(rs.getString("FUNCTION_ID"));
			
			resource.setIsDefault(rs.getString("IS_DEFAULT"));
			
			resource.setIsAudit(rs.getString("IS_AUDIT"));
			
			return resource;
		}catch (SQLException e) {
			log.error("安全系统在查询业务模块列表时数据转换转换出现错误，操作无法继续", e);
			// The SQLException is logged with its cause and replaced by an unchecked exception;
			// the new exception carries only the message.
			throw new RuntimeException("安全系统在查询业务模块列表时数据转换转换出现错误，操作无法继续");
		}
	}

	/**
	 * 角色和资源的关系的删除
	 */
	protected static class Delete extends SqlUpdate {

		/**
		 * 构造函数。初始化SqlUpdate
		 * @param ds DataSource
		 */
		protected Delete(DataSource ds) {
			super(ds, "DELETE FROM PUB_ROLE_RESOURCE WHERE ROLE_ID=? AND RESOURCE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * 删除一条角色资源关系
		 * @param roleId
		 * @param ResourceId
		 * @return 影响的记录数
		 */
		public int delete(String roleId, String ResourceId) {
			Object[] objs = new Object[] { roleId, ResourceId };
			return update(objs);
		}
	}

	/**
	 * 角色拥有的内部的Resource的查询
	 */
	protected static class RoleAndFunctionsResources extends MappingSqlQuery {
		/**
		 * The SQL comes from the caller with a varying number of placeholders; paramCount must
		 * equal the number of "?" in it.
		 */
		protected RoleAndFunctionsResources(DataSource ds, String sql, int paramCount) {
			super(ds, sql);
			// 每个占位符对应一个字符串参数
			for (int i = 0; i < paramCount; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Returns plain ID strings, not Resource objects as the other queries do.
			return rs.getString("RESOURCE_ID");
		}
	}

	/**
	 * 角色和模块在资源上面有交集的查询
	 */
	protected static class RoleIdAndModuleIdResources extends MappingSqlQuery {
		protected RoleIdAndModuleIdResources(DataSource ds) {
			// A row qualifies when the resource belongs to a function of the module and is also
			// linked to the role; parameters are module ID first, then role ID.
			super(ds,
					"SELECT PUB_ROLE_RESOURCE.RESOURCE_ID FROM PUB_FUNCTIONS,PUB_RESOURCES,PUB_ROLE_RESOURCE "
							+ "WHERE PUB_FUNCTIONS.FUNCTION_ID=PUB_RESOURCES.FUNCTION_ID "
							+ "AND PUB_RESOURCES.RESOURCE_ID=PUB_ROLE_RESOURCE.RESOURCE_ID "
							+ " AND PUB_FUNCTIONS.MODULE_ID=? AND PUB_ROLE_RESOURCE.ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Only the ID is filled; the other Resource fields keep their defaults.
			Resource resource = new Resource();
			resource.setResourceId(rs.getString("RESOURCE_ID"));
			return resource;
		}
	}

	/**
	 * 根据角色的ID查询关系
	 */
	protected static class RoleIdResources extends MappingSqlQuery {
		protected RoleIdResources(DataSource ds) {
			// Reads the link table alone, with no join, so link rows are returned whether or not a
			// matching PUB_RESOURCES row exists.
			super(ds, "SELECT RESOURCE_ID FROM PUB_ROLE_RESOURCE WHERE ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Resource resource = new Resource();
			resource.setResourceId(rs.getString("RESOURCE_ID"));
			return resource;
		}
	}

	// 角色资源表删除执行类
	private RoleResourceDelete deleter = null;

	// 插入 执行类
	private RoleResourceInsert inserter = null;
	
	// 批量插入 执行类
	private BatchRoleResourceInsert batchinserter = null;

	// 角色和资源的关系的查询执行类
	private RoleResource roleResource = null;

	// 角色的所有的资源的关系的查询执行类
    private RoleAllResources roleAllResources = null;
    
	// 资源和角色的关系的删除
	private Delete delete = null;
	
	// 批量删除
	private BatchDelete batchdeleter = null;

	// 根据资源的删除
	private ResourceDelete rDeleter = null;

	// 角色和资源中交集
	private RoleIdAndModuleIdResources roleIdAndModuleIdResources = null;

	// 角色和资源的关系查询
	private RoleIdResources roleIdResources = null;

	// 角色的缓存对象
	private Cache roleResourcesCache = PermitCache.roleResourcesCache;

	/**
	 * 初始化所有执行类
	 */
	protected void initDao() {

		// Each executor is built and compiled only while its field is still null, so calling
		// initDao again keeps the existing objects; compile must come before any execute or
		// update.
		if (roleIdResources == null) {
			roleIdResources = new RoleIdResources(getDataSource());
			roleIdResources.compile();
		}

		if (deleter == null) {
			deleter = new RoleResourceDelete(getDataSource());
			deleter.compile();
		}
        
        if (batchdeleter == null) {
            batchdeleter = new BatchDelete(getDataSource());
            batchdeleter.compile();
        }

		if (inserter == null) {
			inserter = new RoleResourceInsert(getDataSource());
			inserter.compile();
		}
		
		if (batchinserter == null) {
			batchinserter = new BatchRoleResourceInsert(getDataSource());
			batchinserter.compile();
		}

		if (roleResource == null) {
			roleResource = new RoleResource(getDataSource());
			roleResource.compile();
		}

		if (roleAllResources == null) {
			roleAllResources = new RoleAllResources(getDataSource());
			roleAllResources.compile();
		}

		if (delete == null) {
			delete = new Delete(getDataSource());
			delete.compile();
		}

		if (rDeleter == null) {
			rDeleter = new ResourceDelete(getDataSource());
			rDeleter.compile();
		}
		if (roleIdAndModuleIdResources == null) {
			roleIdAndModuleIdResources = new RoleIdAndModuleIdResources(getDataSource());
			roleIdAndModuleIdResources.compile();
		}
	}

	/**
	 * 根据角色的ID做查询
	 * 
	 * @param roleId
	 *            角色的ID
	 * @return 查询后的列表
	 */
	public List getResourcesOfRole(String roleId) {
        
		List list = null;
		// For example, the first call for role "r1" misses, runs the join and stores the list;
		// later calls return the stored list until get reports it expired, when the query runs
		// again and the entry is replaced.
		if (roleResourcesCache.containsKey(roleId)) {
			try {
				list = (List) roleResourcesCache.get(roleId);
			}catch (ExpiredObjectException e) {
				// cache中已存在，但已超期，重新查询
				list = roleAllResources.execute(roleId);
				roleResourcesCache.put(roleId, list);
			}
		}else {
			// The result is stored whatever its size, so a role with no links is cached as well.
			list = roleAllResources.execute(roleId);
			roleResourcesCache.put(roleId, list);
		}
        
		return list;
	}

	/**
	 * 根据角色的ID和功能做查询，用来检查角色拥有的资源
	 * @param roleId 角色的ID
	 * @param functionList 功能列表
	 * @return 查询后的列表
	 */
	public List getResourcesOfRoleAndFunctions(String roleId, List functionList) {
		// An empty function list returns a new empty list without touching the database, so no
		// empty IN clause is ever built.
		if (functionList.isEmpty()) {
			return new ArrayList();
		}
		StringBuffer sql = new StringBuffer();
		// params[0] holds the role ID and the rest the function IDs, each turned into a String for
		// the VARCHAR bindings. For role "r1" and functions [3, 7] the SQL ends "FUNCTION_ID IN
		// (?,?)" and params is {"r1","3","7"}.
		Object[] params = new Object[functionList.size() + 1];
		params[0] = roleId;
		sql.append("SELECT PUB_ROLE_RESOURCE.RESOURCE_ID FROM PUB_RESOURCES,PUB_ROLE_RESOURCE WHERE PUB_RESOURCES.RESOURCE_ID = PUB_ROLE_RESOURCE.RESOURCE_ID");
		sql.append(" AND PUB_ROLE_RESOURCE.ROLE_ID=?");
		sql.append(" AND PUB_RESOURCES.FUNCTION_ID IN (");
		for (int i = 0; i < functionList.size(); i++) {
			sql.append("?");
			params[i + 1] = String.valueOf(functionList.get(i));
			if (i != functionList.size() - 1)
				sql.append(",");
		}
		sql.append(")");
		// A new statement is created on each call because the placeholder count changes;
		// params.length is the function count plus one for the role ID.
		RoleAndFunctionsResources roleAndFunctionsResources = new RoleAndFunctionsResources(
				getDataSource(), sql.toString(), params.length);

		List list = roleAndFunctionsResources.execute(params);
		return list;

	}

	/**
	 * 插入角色和资源的关系
	 */
	public int insert(String roleId,String resourceId) {
		// 清除该角色的缓存
        roleResourcesCache.remove(roleId);
		// Both caches lose this role before the insert, so the next getResourcesOfRole reloads
		// from the table.
		PermitCache.ROLECACHE.remove(roleId);
		return inserter.insert(roleId, resourceId);
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.permit.pap.dao.IRoleResourcesDao#batchinsert(java.lang.Object[][])
	 */
	public int[] batchinsert(Object[][] permissionlist) {
	    // 清除涉及的角色的缓存
        for (int i=0;i<permissionlist.length;i++){
            // Index 0 of each row must be a String role ID or the cast throws; a role that appears
            // in several rows is simply removed again.
            roleResourcesCache.remove((String)permissionlist[i][0]); 
            PermitCache.ROLECACHE.remove((String)permissionlist[i][0]);   
        }
        return batchinserter.insert(permissionlist);
	}
	/**
	 * 删除一个角色的所资源
	 */
	public void deleteResourcesOfRole(String roleId) {
		// The database delete runs first, then the role's cached list is dropped.
		deleter.delete(roleId);
		roleResourcesCache.remove(roleId);
	}

	/**
	 * 返回角色在某个模块中拥有的资源的列表
	 */
	public List getReourcesOfModuleAndRole(String moduleId, String roleId) {
		// Not cached; each call queries the database.
		return roleIdAndModuleIdResources.execute(new Object[] { moduleId, roleId });
	}

	/**
	 * 返回角色拥有的资源的列表
	 */
	public List getReourcesOfRole(String roleId) {
		return roleIdResources.execute(new Object[] { roleId });
	}

	/**
	 * 角色和资源的关系查询
	 */
	public Resource get(String resourceId, String roleId) {
		// This method takes the resource ID first, but load expects the role ID first, so the
		// arguments are swapped here.
		Resource result = roleResource.load(roleId, resourceId);
		return result;
	}

	/**
	 * 在角色资源关系表中删除一条资源记录
	 */
	public void delete(String roleId, String resourceId) {
		// The link is deleted before both cache entries for the role are removed.
		delete.delete(roleId, resourceId);
		// 从缓存中删除一条记录
		PermitCache.ROLECACHE.remove(roleId);
		roleResourcesCache.remove(roleId);
	}

	/**
	 * 根据资源ID列表构造删除语句，并清除该角色的缓存
	 */
	public void deleteOfList(String roleId, List resourceList) {
		StringBuffer sql = new StringBuffer();
		sql.append("DELETE FROM PUB_ROLE_RESOURCE ");
		// params[0] is the role ID and the rest are resource IDs; for role "r1" and resources
		// ["a","b"] the SQL ends "RESOURCE_ID IN (?,?)" with params {"r1","a","b"}.
		Object[] params = new Object[resourceList.size() + 1];
		params[0] = roleId;
		sql.append(" WHERE ROLE_ID=?");
		sql.append(" AND RESOURCE_ID IN (");
		for (int i = 0; i < resourceList.size(); i++) {
			sql.append("?");
			params[i + 1] = String.valueOf(resourceList.get(i));
			if (i != resourceList.size() - 1)
				sql.append(",");
		}
		sql.append(")");
		// Built per call because the IN list length varies; one VARCHAR parameter is declared per
		// element of params before compile.
		SqlUpdate listDeleter = new SqlUpdate(getDataSource(), sql.toString());
		for (int i = 0; i < params.length; i++) {
			listDeleter.declareParameter(new SqlParameter(Types.VARCHAR));
		}
		listDeleter.compile();
		listDeleter.update(params);

		PermitCache.ROLECACHE.remove(roleId);
		roleResourcesCache.remove(roleId);
	}
	/* (non-Javadoc)
	 * @see net.privatra.bsp.permit.pap.dao.IRoleResourcesDao#batchdelete(java.lang.Object[][])
	 */
	public void batchdelete(Object[][] permissionHist) {
		// Cache entries are removed after the batch runs, one per row, using each row's index 0 as
		// the role ID.
		batchdeleter.batchdelete(permissionHist);
        for (int i=0;i<permissionHist.length;i++){
            roleResourcesCache.remove((String)permissionHist[i][0]);
        }
    }
	/**
	 * 删除某个资源的所有角色关系
	 */
	public void delete(String resourceId) {

		// Both caches are cleared whole because the roles linked to resourceId are not looked up
		// here; clearing happens before the delete.
		roleResourcesCache.clear();
		PermitCache.ROLECACHE.clear();
		rDeleter.delete(resourceId);

	}

}
