/*
 * Reads and writes rows of PUB_USER_ROLE, which links user ids to granted role ids. It does this
 * through nested statement objects, each bound to one SQL statement. initDao builds and compiles
 * these objects once from the inherited data source, and the public methods delegate to them. Two
 * lists are cached per user id: the UserRole link rows, and the full Role rows joined from
 * PUB_ROLES. Every write that can change a user's roles evicts that user from both caches, or
 * clears both caches when the affected users are unknown, so the next read goes back to the
 * database.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IUserRoleDao;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserRole;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 包含了用户功能的增、删、改、查。以及获取某个用户的所有权限，和拥有某个权限的所有用户。
 * 
 */
public class UserRoleJdbcDao extends BaseJdbcDao implements IUserRoleDao {
	private static Log log = LogFactory.getLog(UserRoleJdbcDao.class);
	
	//用于缓存用户拥有的角色(权限)
	private Cache userRoleCache = PermitCache.userRoleCache;
	/**
	 * Holds the Role lists built by RoleQueryByUserId, keyed by user id. Both caches come from
	 * PermitCache's static fields, so every instance of this DAO shares the same entries.
	 */
	private Cache roleCache = PermitCache.roleCache;
	/**
	 * 查询某个用户拥有的某一角色(权限)。
	 * 
	 */
	protected static class UserRoleDetail extends MappingSqlQuery {
		protected UserRoleDetail(DataSource ds) {
			super(
				ds,
				"SELECT USER_ID,GRANTED_ROLE,ADMIN_OPTION,DEFAULT_ROLE FROM  PUB_USER_ROLE WHERE USER_ID=? AND GRANTED_ROLE=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Copies the granted role id and the two option columns. USER_ID is selected but not set,
		 * so the returned UserRole carries no user id.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			UserRole userRole = new UserRole();
			userRole.setRoleId(rs.getString("GRANTED_ROLE"));
			userRole.setAdminOption(rs.getString("ADMIN_OPTION"));
			userRole.setDefaultRole(rs.getString("DEFAULT_ROLE"));
			return userRole;
		}

		public UserRole load(String userId,String grantedRoleId) {
			// Binds userId and then grantedRoleId to the two VARCHAR placeholders, in that order.
			return (UserRole) findObject(new Object[] { userId,grantedRoleId });
		}
	}

	/**
	 * 对用户拥有的角色(权限)插入操作。
	 * 
	 */
	protected static class UserRoleInsert extends SqlUpdate {
		protected UserRoleInsert(DataSource ds) {
			super(
				ds,
				"INSERT INTO PUB_USER_ROLE (USER_ID,GRANTED_ROLE,ADMIN_OPTION,DEFAULT_ROLE) VALUES(?,?,?,?)");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			// ADMIN_OPTION and DEFAULT_ROLE are bound as CHAR and the ids as VARCHAR. The value
			// arrays in both insert methods must follow this declaration order.
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
		}

		public int insert(UserRole userRole, User user) {
			// The role id is read from the nested granted Role, so userRole must have its granted
			// Role set and user must be non-null.
			Object[] objs =
				{
					user.getUserId(),
					userRole.getGrantedRole().getRoleId(),
					userRole.getAdminOption(),
					userRole.getDefaultRole()};
			return super.update(objs);
		}

		public int insert(String userId, String GrantedRoleId,
				String AdminOption, String DefaultRole) {
			Object[] objs =
			{
				userId,
				GrantedRoleId,
				AdminOption,
				DefaultRole
			};
			return super.update(objs);
		}
	}

	/**
	 * 对用户拥有的角色(权限)批量插入操作。
	 * 
	 */
	protected static class BatchUserRoleInsert extends SqlUpdate {
		protected BatchUserRoleInsert(DataSource ds) {
			super(
				ds,
				"INSERT INTO PUB_USER_ROLE (USER_ID,GRANTED_ROLE,ADMIN_OPTION,DEFAULT_ROLE) VALUES(?,?,?,?)");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
		}

		public int[] batchinsert(Object[][] assignUser) {
			// Each inner array is one row, bound in declaration order: user id, role id, admin
			// option, default role.
			return super.batchUpdate(assignUser);
		}
	}
	
	/**
	 * 删除指定用户拥有的角色(权限)。
	 * 
	 */
	protected static class UserRoleDelete extends SqlUpdate {
		protected UserRoleDelete(DataSource ds) {
			super(
				ds,
				"DELETE  FROM  PUB_USER_ROLE WHERE USER_ID=? AND GRANTED_ROLE=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String userId,String grantedRoleId) {
			Object[] objs = { userId,grantedRoleId };
			return super.update(objs);
		}
	}

	/**
	 * 删除指定角色(权限)下面的所有用户。
	 * 
	 */
	protected static class UserRoleDeleteByRoleId extends SqlUpdate {
		protected UserRoleDeleteByRoleId(DataSource ds) {
			super(
				ds,
				"DELETE  FROM  PUB_USER_ROLE WHERE GRANTED_ROLE=? ");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String grantedRoleId) {
			Object[] objs = { grantedRoleId };
			return super.update(objs);
		}
	}

	/**
	 * 删除指定用户的所有角色(权限)。
	 * 
	 */
	protected static class UserRoleDeleteByUserId extends SqlUpdate {
		protected UserRoleDeleteByUserId(DataSource ds) {
			super(
				ds,
				"DELETE  FROM  PUB_USER_ROLE WHERE USER_ID=? ");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String userId) {
			Object[] objs = { userId };
			return super.update(objs);
		}
	}

	/**
	 * 查询指定用户拥有的所有角色(权限)。
	 * 
	 */
	protected static class UserRoleQueryByUserId extends MappingSqlQuery {
		protected UserRoleQueryByUserId(DataSource ds) {
			super(
				ds,
				"SELECT USER_ID,GRANTED_ROLE,ADMIN_OPTION,DEFAULT_ROLE FROM  PUB_USER_ROLE WHERE USER_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			UserRole userRole = new UserRole();
			userRole.setRoleId(rs.getString("GRANTED_ROLE"));
			userRole.setAdminOption(rs.getString("ADMIN_OPTION"));
			userRole.setDefaultRole(rs.getString("DEFAULT_ROLE"));
			return userRole;
		}
	}
	
	/**
	 * 查询指定用户拥有的角色(权限)
	 * 
	 */
	protected static class RoleQueryByUserId extends MappingSqlQuery {
		protected RoleQueryByUserId(DataSource ds) {
			// Joins PUB_ROLES to PUB_USER_ROLE on role id, so each row is a full role definition
			// the user holds rather than the link row itself.
			super(
				ds,
				"SELECT PUB_ROLES.ROLE_ID,PUB_ROLES.ROLE_NAME,PUB_ROLES.ROLE_ALIAS,PUB_ROLES.CORPORATION_ID,PUB_ROLES.IS_SYS FROM PUB_ROLES,PUB_USER_ROLE WHERE PUB_ROLES.ROLE_ID=PUB_USER_ROLE.GRANTED_ROLE AND PUB_USER_ROLE.USER_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Role role = new Role();
			role.setRoleId(rs.getString("ROLE_ID"));
			role.setRoleName(rs.getString("ROLE_NAME"));
			role.setRoleAlias(rs.getString("ROLE_ALIAS"));
			role.setCorporationId(rs.getString("CORPORATION_ID"));
			role.setIsSys(rs.getString("IS_SYS"));
			return role;
		}
	}
	

	/**
	 * 查询指定角色(权限)拥有的所有用户。
	 * 
	 */
	protected static class UserRoleQueryByRoleId extends MappingSqlQuery {
		protected UserRoleQueryByRoleId(DataSource ds) {
			super(
				ds,
				"SELECT USER_ID,GRANTED_ROLE,ADMIN_OPTION,DEFAULT_ROLE FROM  PUB_USER_ROLE WHERE GRANTED_ROLE=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * GRANTED_ROLE is the lookup key, so only USER_ID is carried into the result; the option
		 * columns are not copied.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			User user = new User();
			user.setUserId(rs.getString("USER_ID"));
			return user;
		}
	}
	

	/**
	 * Each statement field stays null until initDao creates it, so any public method called before
	 * initDao fails on the null field.
	 */
	private UserRoleDelete deleter = null;
	private UserRoleInsert inserter = null;
	private BatchUserRoleInsert batchinserter = null;
	private UserRoleDetail finder = null;
	private UserRoleDeleteByUserId deleterByUserId = null;
	private UserRoleDeleteByRoleId deleterByRoleId = null;
	private UserRoleQueryByRoleId queryerByRoleId = null;
	private UserRoleQueryByUserId queryerByUserId = null;
	private RoleQueryByUserId roleQueryByUserId= null;

	/**
	 * Creates and compiles only the statements whose fields are still null. A second call leaves
	 * the existing objects untouched.
	 */
	protected void initDao() {
		if (deleter==null){
			deleter = new UserRoleDelete(getDataSource());
			deleter.compile();
		}
		if (deleterByRoleId==null){
			deleterByRoleId = new UserRoleDeleteByRoleId(getDataSource());
			deleterByRoleId.compile();
		}
		if (deleterByUserId==null){
			deleterByUserId = new UserRoleDeleteByUserId(getDataSource());
			deleterByUserId.compile();
		}
		if (inserter==null) {
			inserter = new UserRoleInsert(getDataSource());
			inserter.compile();
		}
		if (batchinserter==null) {
			batchinserter = new BatchUserRoleInsert(getDataSource());
			batchinserter.compile();
		}
		if (finder==null){
			finder = new UserRoleDetail(getDataSource());
			finder.compile();
		}
		if (queryerByUserId==null){
            queryerByUserId = new UserRoleQueryByUserId(getDataSource());
            queryerByUserId.compile();
        }
		if (queryerByRoleId==null){
            queryerByRoleId = new UserRoleQueryByRoleId(getDataSource());
            queryerByRoleId.compile();
        }
		if (roleQueryByUserId==null){
			roleQueryByUserId = new RoleQueryByUserId(getDataSource());
			roleQueryByUserId.compile();
		}

	}

	/**
	 * 某个用户拥有的某一角色(权限)删除操作
	 */
	public void delete(String userId, String grantedRoleId) {
		deleter.delete(userId,grantedRoleId);
		// Eviction runs after the database delete, so a delete that throws leaves the cached lists
		// in place.
		this.removeCache(userId);
	}

	/**
	 * 根据用户ID，查询某一权限
	 */
	public UserRole get(String userId, String grantedRoleId) {
		// Read straight from the database; neither cache is used here.
		return finder.load(userId,grantedRoleId);
	}

	/**
	 * 为用户添加相应的权限
	 * @param user, 要添加到的用户
	 * @param userRole, 要添加的权限
	 * @return 返回新增权限的内容
	 */
	public UserRole insert(User user, UserRole userRole) {
		inserter.insert(userRole, user);
		this.removeCache(user.getUserId());
		// Returns the same object that was passed in, unchanged.
		return userRole;
	}
	
	/**
	 * 为用户添加相应的权限
	 */
	public void insert(String userId, String GrantedRoleId, String AdminOption, String DefaultRole) {
		inserter.insert(userId, GrantedRoleId, AdminOption, DefaultRole);
		this.removeCache(userId);
	}
	
	/**
	 * 批量为用户添加权限。
	 */
	public void batchinsert(Object[][] assignUser) {
		batchinserter.batchinsert(assignUser);
		// Index 0 of each row is the user id used as cache key. For example, rows {u1,r1,..} and
		// {u2,r3,..} evict u1 and u2 from both caches, and a user listed twice is simply evicted
		// twice. The per-row results of the batch are not returned to the caller.
		for (int i=0;i<assignUser.length;i++){
			userRoleCache.remove(assignUser[i][0]);
			roleCache.remove(assignUser[i][0]);
		}
	}


	/**
	 * 根据用户ID，删除某一用户的所有权限。
	 */
	public void deleteUserRole(String userId) {
		 deleterByUserId.delete(userId);
		 this.removeCache(userId);
	}

	/**
	 * 删除指定角色(权限)下面的所有用户
	 */
	public void deleteRoleUser(String roleId) {
		deleterByRoleId.delete(roleId);
		// A role delete can affect any number of users whose ids are not known here, so both
		// caches are emptied in full.
		userRoleCache.clear();
		roleCache.clear();
	}

	/**
	 * 获取某个用户拥有的所有权限。
	 */
	public List getAuthorizedUserRole(String userId) {
		List result =null;
		// A present key whose value has expired makes get throw ExpiredObjectException. That path
		// and the missing-key path both query by user id and store the fresh list, even a null
		// one.
		if(userRoleCache.containsKey(userId)){
			try{
				result = (List)userRoleCache.get(userId);
			}catch (ExpiredObjectException e){
				result = queryerByUserId.execute(userId);
				userRoleCache.put(userId,result);
			}
		}else{
			result = queryerByUserId.execute(userId);
			userRoleCache.put(userId,result);
		}
		return result;
	}
	
	/**
	 * 获取某个用户拥有的所有角色(权限)。
	 */
	public List getAssignedRole(String userId) {
		List result =null;
		if(roleCache.containsKey(userId)){
			try{
				result = (List)roleCache.get(userId);
			}catch (ExpiredObjectException e){
				result = roleQueryByUserId.execute(userId);
				// A null result is not cached here, so the next call queries again.
				if(result != null) {
				    roleCache.put(userId,result);
				}
			}
		}else{
			result = roleQueryByUserId.execute(userId);
			if(result != null) {
			    roleCache.put(userId,result);
			}
		}
		return result;
	}
	
	/**
	 * 获取拥有某项权限(角色)的所有用户。
	 * @param roleId
	 * @return 返回List，元素为只设置了用户ID的User对象。
	 */
	public List getAuthorizedUser(String roleId) {
		// Not cached; every call runs the query.
		return queryerByRoleId.execute(roleId);
	}

    /* (non-Javadoc)
     * @see net.privatra.bsp.permit.pap.dao.IUserRoleDao#removeCache(java.lang.String)
     */
    public void removeCache(String userId) {
        // Evicts the user from both caches, so getAuthorizedUserRole and getAssignedRole reload on
        // their next call.
        roleCache.remove(userId);
        userRoleCache.remove(userId);
    }


}
