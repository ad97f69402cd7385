/*
 * Reads and writes role rows in PUB_ROLES through one compiled statement object per SQL statement,
 * each a nested class that binds its parameters in the order of its placeholders and maps rows to
 * Role. initDao builds and compiles these objects into fields, and every public method calls one
 * of them, so initDao has to have run first. Lookups by id go through the shared role cache, which
 * is filled on a miss or on expiry, while update, delete and changeLegal evict the id so the next
 * get reads the row again. Lookups by name, by name and corporation, by corporation and full
 * listings go straight to the database.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IRolesDao;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.RolePrivs;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: 使用JDBC实现角色增删改查SQL
 */
public class RolesJdbcDao extends BaseJdbcDao implements IRolesDao {

	private static Log log = LogFactory.getLog(Role.class);

	/**
	 * Shared PermitCache role cache keyed by role id; only non-null Role results are put into it,
	 * and writes in this class remove entries rather than replace them.
	 */
	private Cache rolesCache = PermitCache.ROLECACHE;

	// 按ROLE_ID查询
	protected static class RoleDetail extends MappingSqlQuery {

		protected RoleDetail(DataSource ds) {
			super(
					ds,
					"SELECT ROLE_ID,ROLE_NAME,ROLE_ALIAS,CORPORATION_ID,IS_SYS FROM PUB_ROLES WHERE ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Copies the five selected columns into a new Role; every nested query here that selects
		 * this same column list maps it the same way, so a column change has to be made in all of
		 * them.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

			Role role = new Role();
			role.setRoleId(rs.getString("ROLE_ID"));
			role.setRoleName(rs.getString("ROLE_NAME"));
			role.setRoleAlias(rs.getString("ROLE_ALIAS"));
			role.setCorporationId(rs.getString("CORPORATION_ID"));
			role.setIsSys(rs.getString("IS_SYS"));
			return role;
		}

		public Role load(String roleId) {
			// Binds roleId to the single VARCHAR placeholder and casts the mapped object to Role.
			return (Role) findObject(new Object[] { roleId });
		}
	}

	// 按ROLE_NAME查询
	protected static class RoleDetailByName extends MappingSqlQuery {

		protected RoleDetailByName(DataSource ds) {
			super(
					ds,
					"SELECT ROLE_ID,ROLE_NAME,ROLE_ALIAS,CORPORATION_ID,IS_SYS FROM PUB_ROLES WHERE ROLE_NAME=?");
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

		public Role load(String roleName) {
			return (Role) findObject(new Object[] { roleName });
		}
	}

	// 按ROLE_NAME和CORPORATION_ID查询
	protected static class RoleDetailByNameAndCorporatinId extends MappingSqlQuery {

		/**
		 * Both placeholders are VARCHAR; load passes the name first and the corporation id second
		 * to match the WHERE clause.
		 */
		protected RoleDetailByNameAndCorporatinId(DataSource ds) {
			super(
					ds,
					"SELECT ROLE_ID,ROLE_NAME,ROLE_ALIAS,CORPORATION_ID,IS_SYS FROM PUB_ROLES WHERE ROLE_NAME=? AND CORPORATION_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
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

		public Role load(String roleName, String corporationId) {
			return (Role) findObject(new Object[] { roleName, corporationId });
		}
	}

	// 按ROLE_ID查询
	protected static class RolePrivsList extends MappingSqlQuery {

		protected RolePrivsList(DataSource ds) {
			super(ds,
					"SELECT ROLE_ID,GRANTED_ROLE,ADMIN_OPTION,DEFAULT_ROLE FROM PUB_ROLE_PRIVS WHERE ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Only the granted role's id is read, into an otherwise empty Role; ROLE_ID is selected
		 * but not stored on the result.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

			RolePrivs rolePrivs = new RolePrivs();
			Role role = new Role();
			role.setRoleId(rs.getString("GRANTED_ROLE"));

			rolePrivs.setAdminOption(rs.getString("ADMIN_OPTION"));
			rolePrivs.setDefaultRole(rs.getString("DEFAULT_ROLE"));
			rolePrivs.setGrantedRole(role);

			return rolePrivs;
		}
	}

	protected static class RoleInsert extends SqlUpdate {

		protected RoleInsert(DataSource ds) {
			super(
					ds,
					"INSERT INTO PUB_ROLES (ROLE_ID,ROLE_NAME,ROLE_ALIAS,CORPORATION_ID,IS_SYS) VALUES (?,?,?,?,?)");
			// Parameter declarations must stay in the column order of the INSERT; IS_SYS is bound
			// as CHAR while the other four are VARCHAR.
			declareParameter(new SqlParameter(Types.VARCHAR)); // roleId
			declareParameter(new SqlParameter(Types.VARCHAR)); // roleName
			declareParameter(new SqlParameter(Types.VARCHAR)); // roleAlias
			declareParameter(new SqlParameter(Types.VARCHAR));//CORPORATION_ID
			declareParameter(new SqlParameter(Types.CHAR)); // isSys
		}

		public int insert(Role role) {
			// Array order mirrors the declared parameters: id, name, alias, corporation, system
			// flag.
			Object[] objs = new Object[] { role.getRoleId(), role.getRoleName(),
					role.getRoleAlias(), role.getCorporationId(),role.getIsSys() };
			return super.update(objs);
		}

	}

	protected static class RoleUpdate extends SqlUpdate {

		protected RoleUpdate(DataSource ds) {
			super(
					ds,
					"UPDATE PUB_ROLES SET ROLE_NAME=? , ROLE_ALIAS=? , CORPORATION_ID=? , IS_SYS=? WHERE ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR)); // roleName
			declareParameter(new SqlParameter(Types.VARCHAR)); // roleAlias
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR)); // isSys
			declareParameter(new SqlParameter(Types.VARCHAR)); // roleId
		}

		public int update(Role role) {
			// ROLE_ID goes last because it fills the WHERE placeholder after the four SET values.
			Object[] objs = new Object[] { role.getRoleName(),
					role.getRoleAlias(), role.getCorporationId(),role.getIsSys(),
					role.getRoleId() };
			return super.update(objs);
		}
	}

	protected static class RoleDelete extends SqlUpdate {

		protected RoleDelete(DataSource ds) {
			super(ds, "DELETE FROM PUB_ROLES WHERE ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR)); // roleId
		}

		public int delete(String roleId) {
			Object[] objs = new Object[] { roleId };
			return super.update(objs);
		}
	}

	protected static class RoleQuery extends MappingSqlQuery {

		protected RoleQuery(DataSource ds) {
			super(ds,
					"SELECT ROLE_ID,ROLE_NAME,ROLE_ALIAS,CORPORATION_ID,IS_SYS FROM PUB_ROLES");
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

		public List getAll() {
			return execute();
		}
	}
	
	protected static class RoleQueryByBYCorpId extends MappingSqlQuery {

		/**
		 * Same row mapping as the other role queries, filtered by corporation and sorted by
		 * ROLE_NAME; it has no typed wrapper, so the corporation id is passed through
		 * execute(Object[]).
		 */
		protected RoleQueryByBYCorpId(DataSource ds) {
			super(ds,
					"SELECT ROLE_ID,ROLE_NAME,ROLE_ALIAS ,CORPORATION_ID,IS_SYS FROM PUB_ROLES WHERE CORPORATION_ID=? ORDER BY ROLE_NAME");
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
	protected static class HasRoleAlias extends MappingSqlQuery{
		protected HasRoleAlias(DataSource ds){
			// Corporation id binds first and alias second, matching the WHERE order; hasRoleAlias
			// only uses the number of rows returned.
			super(ds,"SELECT ROLE_ID,ROLE_NAME,ROLE_ALIAS,CORPORATION_ID,IS_SYS FROM PUB_ROLES WHERE " +
					" CORPORATION_ID=? " + " AND ROLE_ALIAS=? ");
			declareParameter(new SqlParameter(Types.VARCHAR));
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
	protected static class ChangeLegal extends SqlUpdate{
		protected ChangeLegal(DataSource ds){
			// Rewrites only CORPORATION_ID for one role; update takes the corporation id first and
			// the role id second.
			super(ds,"UPDATE PUB_ROLES SET " +
					" CORPORATION_ID=? "+
					" WHERE ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR)); // corporationId
			declareParameter(new SqlParameter(Types.VARCHAR)); // Role id
		}
		public int update(String corportionId,String roleId){
			Object[] objs = { corportionId,roleId };
			return super.update(objs);
		}
	}

	private RoleDelete deleter = null;

	private RoleInsert inserter = null;

	private RoleDetail finder = null;

	private RoleDetailByName finderByName = null;

	private RoleUpdate updater = null;

	private RoleQuery queryer = null;

	private RoleQueryByBYCorpId queryerByCorpId = null;

	private RoleDetailByNameAndCorporatinId queryerByNameAndCorpId = null;
	
	private ChangeLegal changeLegal=null;
	
	private HasRoleAlias hasRoleAlias = null;
	
	
	/**
	 * Creates and compiles each statement object once, skipping any field already set, so a
	 * repeated call keeps the existing objects. A field left null would make its public method
	 * throw NullPointerException.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new RoleDelete(getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new RoleInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new RoleDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new RoleUpdate(getDataSource());
			updater.compile();
		}
		if (queryer == null) {
			queryer = new RoleQuery(getDataSource());
			queryer.compile();
		}
		if (finderByName == null) {
			finderByName = new RoleDetailByName(getDataSource());
			finderByName.compile();
		}
		if (queryerByCorpId == null) {
			queryerByCorpId = new RoleQueryByBYCorpId(getDataSource());
			queryerByCorpId.compile();
		}
		if (queryerByNameAndCorpId == null) {
			queryerByNameAndCorpId = new RoleDetailByNameAndCorporatinId(
					getDataSource());
			queryerByNameAndCorpId.compile();
		}
		if(changeLegal==null){
			changeLegal= new ChangeLegal(getDataSource());
			changeLegal.compile();
		}
		if(hasRoleAlias==null){
			hasRoleAlias= new HasRoleAlias(getDataSource());
			hasRoleAlias.compile();
		}
	}

	public void delete(String roleId) {
		deleter.delete(roleId);
		// Evicts after the row is deleted so a later get does not return the removed role from the
		// cache.
		rolesCache.remove(roleId);
	}

	public Role get(String roleId) {
		Role result = null;

		// Hit: the cached Role is returned, or if it has expired the row is reloaded and
		// re-cached. Miss: the row is loaded and cached only if found, so an unknown id is queried
		// from the database again on every call.
		if (rolesCache.containsKey(roleId)) {
			try {
				result = (Role) rolesCache.get(roleId);
			} catch (ExpiredObjectException e) {
				result = finder.load(roleId);
				if (result != null) {
					rolesCache.put(roleId, result);
				}
			}
		} else {
			result = finder.load(roleId);
			if (result != null) {
				rolesCache.put(roleId, result);
			}
		}
		if(result!=null){
			// Permissions are cleared on every non-null result, whether it came from the cache or
			// the database.
			result.setPermissions(null);
		}
		// A null result is logged as a warning and still returned.
		if (result == null)
			log.warn("警告：----没有找到对应的角色： roleId=" + roleId);
		return result;
	}

	public Role insert(Role role) {
		// Nothing is cached on insert; the first get for the new id loads it. The row count is
		// ignored and the argument is returned as is.
		inserter.insert(role);
		return role;
	}
	
	public Role update(Role role) {
		updater.update(role);
		// Evicts by the role's id after the write so the next get reads the updated row.
		rolesCache.remove(role.getRoleId());
		return role;
	}

	public List getAllRolesList() {
		return queryer.getAll();
	}
	
	public List getAllRolesOfCorporation(String struId) {
		// struId is bound to CORPORATION_ID; results come back ordered by role name.
		return queryerByCorpId.execute( new Object[] { struId } );
	}

	public Role getRoleByName(String roleName) {
		// Bypasses the role cache.
		return finderByName.load(roleName);
	}

	public Role getRoleByNameAndCorporationId(String roleName,
			String corporationId) {
		return this.queryerByNameAndCorpId.load(roleName, corporationId);
	}
	
	public int changeLegal(String corporationId,String roleId){
		// Here the cache entry is removed before the update runs, unlike update and delete; the
		// count of updated rows is returned.
		rolesCache.remove(roleId);
		return changeLegal.update(corporationId,roleId);
	}

	/**
	 * 查询该组织机构下，是否有该角色查询标志。
	 */
	public int hasRoleAlias(String corporationId, String roleAlias) {
		String[] s = new String[2];
		s[0] = corporationId;
		s[1] = roleAlias;

		List list = hasRoleAlias.execute(s);
		
		// Returns how many roles of the corporation carry this alias, e.g. 0 when none does and 2
		// when two rows match; the rows themselves are discarded.
		return list.size();
	}
}
