/*
 * Maps the PUB_TROLES table to TRole objects through small statement objects, each holding one SQL
 * text, its declared parameter types and, for queries, a mapRow that copies the six columns into a
 * TRole. initDao builds and compiles the fixed statements once and stores them in fields, and the
 * public methods hand their arguments to them. Queries whose SQL depends on the call are built new
 * each time. The sorted lookup adds an ORDER BY, the paged lookup adds a WHERE, then each is
 * compiled and run.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.ITRolesDao;
import net.privatra.bsp.permit.pap.data.TRole;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ITRolesDao 接口的JDBC实现类
 */
public class TRolesJdbcDao extends BaseJdbcDao implements ITRolesDao {
	private static Log log = LogFactory.getLog(TRolesJdbcDao.class);
	/**
	 * Built once when the class loads. It has no WHERE clause, so any code that adds conditions to
	 * it must start them with WHERE itself, as getAllTrolesOfTemplatePage does.
	 */
	private static final String querySql = getQuerySql();

	/**
	 * Yields "SELECT ROLE_ID,ROLE_NAME,ROLE_ALIAS,IS_SYS,USERS_LIMIT,TEMPLATE_ID FROM PUB_TROLES".
	 * This is the same column list the other queries use, so one mapRow body fits every query.
	 */
	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ROLE_ID");
		sb.append(",");
		sb.append("ROLE_NAME");
		sb.append(",");
		sb.append("ROLE_ALIAS");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("USERS_LIMIT");
		sb.append(",");
		sb.append("TEMPLATE_ID");
		sb.append(" FROM PUB_TROLES");
		return sb.toString();
	}
	protected static class TRolesDetail extends MappingSqlQuery {
		protected TRolesDetail(DataSource ds) {
			super(
					ds,
					"SELECT ROLE_ID,ROLE_NAME,ROLE_ALIAS,IS_SYS,USERS_LIMIT,TEMPLATE_ID FROM PUB_TROLES WHERE ROLE_ID=? ");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * getInt returns 0 when USERS_LIMIT is SQL NULL, so the TRole shows 0 for both a stored
		 * zero and no value.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			TRole tRole = new TRole();
			tRole.setRoleId(rs.getString("ROLE_ID"));
			tRole.setRoleName(rs.getString("ROLE_NAME"));
			tRole.setRoleAlias(rs.getString("ROLE_ALIAS"));
			tRole.setIsSys(rs.getString("IS_SYS"));
			tRole.setUsersLimit(rs.getInt("USERS_LIMIT"));
			tRole.setTemplateId(rs.getString("TEMPLATE_ID"));
			return tRole;
		}

		public TRole load(String roleId) {
			return (TRole) findObject(new Object[] {
				roleId
			});
		}

	}

	protected static class TRolesInsert extends SqlUpdate {
		protected TRolesInsert(DataSource ds) {
			super(
					ds,
					"INSERT INTO PUB_TROLES (ROLE_ID,ROLE_NAME,ROLE_ALIAS,IS_SYS,USERS_LIMIT,TEMPLATE_ID"
							+ ") VALUES(?,?,?,?,?,?)");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			// IS_SYS is bound as CHAR and USERS_LIMIT as INTEGER. The array in insert must list
			// values in this same declaration order.
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int insert(TRole tRole) {
			Object[] objs = new Object[] { tRole.getRoleId(),
					tRole.getRoleName(), tRole.getRoleAlias(),
					tRole.getIsSys(), new Integer(tRole.getUsersLimit()),
					tRole.getTemplateId(), };
			return super.update(objs);
		}
	}

	protected static class TRolesUpdate extends SqlUpdate {
		protected TRolesUpdate(DataSource ds) {
			super(
					ds,
					"UPDATE PUB_TROLES SET ROLE_NAME=?,ROLE_ALIAS=?,IS_SYS=?,USERS_LIMIT=?,TEMPLATE_ID=? WHERE ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(TRole tRole) {
			// The values follow the placeholders: the five SET columns come first and ROLE_ID
			// comes last for the WHERE, unlike the insert order.
			Object[] objs = new Object[] { tRole.getRoleName(),
					tRole.getRoleAlias(), tRole.getIsSys(),
					new Integer(tRole.getUsersLimit()), tRole.getTemplateId(),
					tRole.getRoleId(), };
			return super.update(objs);
		}
	}

	protected static class TRolesDelete extends SqlUpdate {
		protected TRolesDelete(DataSource ds) {
			super(ds, "DELETE FROM PUB_TROLES WHERE ROLE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String roleId) {
			Object[] objs = new Object[] {
				roleId };
			return super.update(objs);
		}
	}
	
	/**
	 * Removes every role row of one template, not just one row. The row count is returned here but
	 * dropped by deleteByTemplateId.
	 */
	protected static class TRolesDeleteByTemplateId extends SqlUpdate {
		protected TRolesDeleteByTemplateId(DataSource ds) {
			super(ds, "DELETE FROM PUB_TROLES WHERE TEMPLATE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String TemplateId) {
			Object[] objs = new Object[] {
				TemplateId };
			return super.update(objs);
		}
	}

	protected static class TRolesQuery extends MappingSqlQuery {
		protected TRolesQuery(DataSource ds) {
			super(
					ds,
					"SELECT ROLE_ID,ROLE_NAME,ROLE_ALIAS,IS_SYS,USERS_LIMIT,TEMPLATE_ID FROM PUB_TROLES");
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			TRole tRole = new TRole();
			tRole.setRoleId(rs.getString("ROLE_ID"));
			tRole.setRoleName(rs.getString("ROLE_NAME"));
			tRole.setRoleAlias(rs.getString("ROLE_ALIAS"));
			tRole.setIsSys(rs.getString("IS_SYS"));
			tRole.setUsersLimit(rs.getInt("USERS_LIMIT"));
			tRole.setTemplateId(rs.getString("TEMPLATE_ID"));
			return tRole;
		}
	}
	protected static class TRolesQueryByTemplateId extends MappingSqlQuery {
		protected TRolesQueryByTemplateId(DataSource ds) {
			super(
					ds,
					"SELECT ROLE_ID,ROLE_NAME,ROLE_ALIAS,IS_SYS,USERS_LIMIT,TEMPLATE_ID FROM PUB_TROLES WHERE TEMPLATE_ID=? ");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			TRole tRole = new TRole();
			tRole.setRoleId(rs.getString("ROLE_ID"));
			tRole.setRoleName(rs.getString("ROLE_NAME"));
			tRole.setRoleAlias(rs.getString("ROLE_ALIAS"));
			tRole.setIsSys(rs.getString("IS_SYS"));
			tRole.setUsersLimit(rs.getInt("USERS_LIMIT"));
			tRole.setTemplateId(rs.getString("TEMPLATE_ID"));
			return tRole;
		}

	}
	
	/**
	 * Starts from querySql, which has no WHERE, so the filter is added by
	 * getAllTrolesOfTemplatePage. It is not kept in a field; a new one is built for each call.
	 */
	protected static class TRolesQueryByTemplateIdPage extends MappingSqlQuery {
		protected TRolesQueryByTemplateIdPage(DataSource ds) {
			super(
					ds, querySql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			TRole tRole = new TRole();
			tRole.setRoleId(rs.getString("ROLE_ID"));
			tRole.setRoleName(rs.getString("ROLE_NAME"));
			tRole.setRoleAlias(rs.getString("ROLE_ALIAS"));
			tRole.setIsSys(rs.getString("IS_SYS"));
			tRole.setUsersLimit(rs.getInt("USERS_LIMIT"));
			tRole.setTemplateId(rs.getString("TEMPLATE_ID"));
			return tRole;
		}

	}

	/**
	 * These are created only by initDao and then shared by all calls. They stay null until initDao
	 * runs, so a delegating method called earlier throws NullPointerException.
	 */
	private TRolesDelete deleter = null;
	private TRolesDeleteByTemplateId deleterTemplateId = null;
	private TRolesInsert inserter = null;
	private TRolesDetail finder = null;
	private TRolesUpdate updater = null;
	private TRolesQuery queryer = null;

	/**
	 * Each statement is built only if its field is null, so a second call keeps the compiled
	 * objects. Each is compiled right after construction so its SQL and parameters are fixed
	 * before use.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new TRolesDelete(getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new TRolesInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new TRolesDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new TRolesUpdate(getDataSource());
			updater.compile();
		}
		if (queryer == null) {
			queryer = new TRolesQuery(getDataSource());
			queryer.compile();
		}
		if (deleterTemplateId == null) {
			deleterTemplateId = new TRolesDeleteByTemplateId(getDataSource());
			deleterTemplateId.compile();

		}
	}

	public void delete(String roleId) {
		deleter.delete(roleId);
	}
	
	public void deleteByTemplateId(String templateId) {
		deleterTemplateId.delete(templateId);
	}
	

	public TRole get(String roleId) {
		return finder.load(roleId);
	}

	/**
	 * The affected-row count is discarded, and the same object passed in is returned.
	 */
	public TRole insert(TRole TRoles) {
		inserter.insert(TRoles);
		return TRoles;
	}

	public TRole update(TRole pubtroles) {
		updater.update(pubtroles);
		return pubtroles;
	}

	public List getAllTroles() {
		return queryer.execute();
	}

	/**
	 * Builds a new query on each call because the SQL changes with the sort. map must not be null.
	 * If either sort key is missing, empty or fails the checks, no ORDER BY is added.
	 */
	public List getAllTrolesOfTemplate(String atemplateId, Map map) {
		TRolesQueryByTemplateId queryerByTemplateId = new TRolesQueryByTemplateId(
				getDataSource());
		StringBuffer sb = new StringBuffer(queryerByTemplateId.getSql());

		String sortType = (String) map.get("sortType");
		String sortName = (String) map.get("sortName");

		// only plain column names and asc/desc may reach the ORDER BY clause
		if (sortType != null && !sortType.equals("") && sortName != null
				&& !sortName.equals("")
				&& sortName.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& (sortType.equalsIgnoreCase("asc") || sortType.equalsIgnoreCase("desc"))) {
			// Example: sortName "ROLE_NAME" with sortType "desc" yields "...WHERE TEMPLATE_ID=?
			// order by ROLE_NAME desc".
			sb.append(" order by ").append(sortName + " ").append(sortType);
		}

		// setSql must come before compile, because compile fixes the SQL text the query will run.
		queryerByTemplateId.setSql(sb.toString());
		queryerByTemplateId.compile();

		return queryerByTemplateId.execute(atemplateId);
	}

	/**
	 * Same template filter with no ORDER BY, so the database returns rows in its own order.
	 */
	public List getAllTrolesOfTemplate(String atemplateId) {
		TRolesQueryByTemplateId queryerByTemplateId = new TRolesQueryByTemplateId(
				getDataSource());
		return queryerByTemplateId.execute(atemplateId);
	}
	
	
	public Page getAllTrolesOfTemplatePage(String templateId,
			RowSelection rowSelection, Map map) {
		TRolesQueryByTemplateIdPage queryerByTemplateIdPage = new TRolesQueryByTemplateIdPage(
				getDataSource());
		StringBuffer sb = new StringBuffer(queryerByTemplateIdPage.getSql());
		String[] searchId = new String[1];
		// The map value must be a String[] holding at least one element, and only its first
		// element is used. A null value leaves the slot null, which later counts as no search
		// term.
		String[] sa0 = (String[]) map.get("role_nameSearch");
		if (sa0 != null)
			searchId[0] = sa0[0];
		boolean whFlag = false;
		for (int i = 0; i < searchId.length; i++) {
			if ((searchId[i] != null) && (!searchId[i].equalsIgnoreCase(""))) {
				whFlag = true;
			}
		}

		if (whFlag)
			sb.append(" WHERE ");

		boolean andFlag = false;

		// Example: search "adm" with templateId "T1" gives "... FROM PUB_TROLES WHERE  ROLE_NAME
		// LIKE '%adm%' AND TEMPLATE_ID = 'T1'".
		if ((searchId[0] != null) && (!searchId[0].equalsIgnoreCase(""))) {
			if (andFlag)
				sb.append(" AND ");
			sb.append(" ROLE_NAME LIKE '%").append(escapeSql(searchId[0])).append("%'");
			andFlag = true;
		}
		// The template condition is always added. andFlag picks the joiner: AND after a name
		// condition, otherwise WHERE, because querySql has none.
		sb.append(andFlag ? " AND " : " WHERE ").append("TEMPLATE_ID = ").append(quoteSql(templateId));
		queryerByTemplateIdPage.setSql(sb.toString());
		// The query is made pageable before compile, and executePage then uses rowSelection to
		// pick the page.
		queryerByTemplateIdPage.setPageAble(true);
		queryerByTemplateIdPage.compile();

		return queryerByTemplateIdPage.executePage(rowSelection);
	}

	/** Doubles backslashes and single quotes so the value can sit inside a SQL string literal. */
	private static String escapeSql(String value) {
		// Both arguments are regexes. "\\\\" matches one backslash and "\\\\\\\\" writes two.
		// Example: O'B\x becomes O''B\\x.
		return value.replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''");
	}

	/** Renders the value as a quoted SQL string literal, or NULL. */
	private static String quoteSql(String value) {
		// A null value yields the bare word NULL without quotes. Any other value is escaped and
		// wrapped in single quotes, so 'T1' comes from T1.
		if (value == null)
			return "NULL";
		return "'" + escapeSql(value) + "'";
	}

}
