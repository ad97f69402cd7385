/*
 * Maps rows of PUB_CERT_USER, which pair a certificate DN with a USER_ID, to CertUser objects and
 * back. The SQL strings are built once when the class loads. initDao then compiles one reusable
 * operation object per fixed statement: insert, update, delete by DN, delete by user id, and
 * look-up by DN and by user id. The public single-row methods only delegate to those objects, so
 * initDao must run first or they hit a null field. The two search methods instead build a fresh
 * CertUserQuery on each call, append a WHERE clause taken from a request-style map, and compile it
 * before running.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.ICertUserDao;
import net.privatra.bsp.permit.pap.data.CertUser;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CertUserJdbcDao extends BaseJdbcDao implements ICertUserDao {
	
	private static Log log = LogFactory.getLog(CertUserJdbcDao.class);
	 
	/**
	 * Each constant holds the text of one statement; the nested operation classes read these in
	 * their constructors, and class initialisation sets them before initDao can create any of
	 * those objects.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String detailSqlByUserId = getDetailSqlByUserId();
	private static final String updateSql = getUpdateSql();
	private static final String querySql = getQuerySql();
	private static final String deleteAllByUserIdSql=getDeleteAllByUserIdSql();
	
	/**
	 * Single-row look-up by DN; its one VARCHAR parameter binds the DN into detailSql.
	 */
	protected static class CertUserDetail extends MappingSqlQuery {

		protected CertUserDetail(javax.sql.DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Reads DN and USER_ID by column name; the query classes share this same mapping, so a
		 * column rename has to be made in each mapRow.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			CertUser certUser = new CertUser();
			certUser.setDn(rs.getString("DN"));
			certUser.setUserId(rs.getString("USER_ID"));
			return certUser;
		}

		/**
		 * The DN is the only bind value, and the result is cast because mapRow returns Object.
		 */
		public CertUser load(String dn) {
			return (CertUser)findObject(new Object[] {
					dn
			});
		}
	}

	/**
	 * Same look-up keyed on USER_ID through detailSqlByUserId, with the identical row mapping.
	 */
	protected static class CertUserDetailByUserId extends MappingSqlQuery {

		protected CertUserDetailByUserId(javax.sql.DataSource ds) {
			super(ds, detailSqlByUserId);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			CertUser certUser = new CertUser();
			certUser.setDn(rs.getString("DN"));
			certUser.setUserId(rs.getString("USER_ID"));
			return certUser;
		}

		public CertUser load(String userId) {
			return (CertUser)findObject(new Object[] {
					userId
			});
		}
	}
	
	/**
	 * The two parameters bind DN then USER_ID, matching the column order written by getInsertSql.
	 */
	protected static class CertUserInsert extends SqlUpdate {

		protected CertUserInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int insert(CertUser certUser) {
			Object objs[] = {
					certUser.getDn(), certUser.getUserId()
			};
			return update(objs);
		}
	}
	
	/**
	 * Changes the user id of an existing DN mapping; the DN itself cannot be changed through this
	 * statement.
	 */
	protected static class CertUserUpdate extends SqlUpdate {

		protected CertUserUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * USER_ID is bound first because updateSql sets USER_ID before filtering on DN; swapping
		 * the array would overwrite the wrong column. This overload runs the statement through the
		 * inherited update(Object[]).
		 */
		public int update(CertUser certUser) {
			Object objs[] = {
					certUser.getUserId(), certUser.getDn()
			};
			return update(objs);
		}
	}
	
	/**
	 * Deletes the mapping for one DN and returns the affected row count.
	 */
	protected static class CertUserDelete extends SqlUpdate {

		protected CertUserDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String dn) {
			Object objs[] = {
					dn
			};
			return update(objs);
		}
	}
	
	/**
	 * Unfiltered SELECT of both columns with no declared parameters; the search methods append
	 * literal WHERE text to its SQL before compiling.
	 */
	protected static class CertUserQuery extends MappingSqlQuery {

		protected CertUserQuery(DataSource ds) {
			super(ds, querySql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			CertUser certUser = new CertUser();
			certUser.setDn(rs.getString("DN"));
			certUser.setUserId(rs.getString("USER_ID"));
			return certUser;
		}
	}
	
	/**
	 * Removes every row carrying the given user id, however many DNs that covers.
	 */
	protected static class CertUserDeleteAllByUserId extends SqlUpdate {

		protected CertUserDeleteAllByUserId(DataSource ds) {
			super(ds, deleteAllByUserIdSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String userId) {
			Object objs[] = {
					userId
			};
			return update(objs);
		}
	}
	
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ");
		sb.append("PUB_CERT_USER").append(" (");
		sb.append("DN");
		sb.append(",");
		sb.append("USER_ID");
		sb.append(") VALUES(");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * Produces UPDATE PUB_CERT_USER SET USER_ID=? WHERE DN=?, so the DN acts as the row key.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE ");
		sb.append("PUB_CERT_USER").append(" SET ");
		sb.append("USER_ID").append("=?");
		sb.append(" WHERE ");
		sb.append("DN").append("=?");
		return sb.toString();
	}
	
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ");
		sb.append("PUB_CERT_USER").append(" WHERE ");
		sb.append("DN").append("=?");
		return sb.toString();
	}

	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("DN");
		sb.append(",");
		sb.append("USER_ID");
		sb.append(" FROM ").append("PUB_CERT_USER").append(" WHERE ");
		sb.append("DN").append("=?");
		return sb.toString();
	}
	
	public static String getDetailSqlByUserId() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("DN");
		sb.append(",");
		sb.append("USER_ID");
		sb.append(" FROM ").append("PUB_CERT_USER").append(" WHERE ");
		sb.append("USER_ID").append("=?");
		return sb.toString();
	}

	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("DN");
		sb.append(",");
		sb.append("USER_ID");
		sb.append(" FROM ").append("PUB_CERT_USER");
		return sb.toString();
	}
	
	public static String getDeleteAllByUserIdSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ");
		sb.append("PUB_CERT_USER").append(" WHERE ");
		sb.append("USER_ID").append("=?");
		return sb.toString();
	}

	/**
	 * Compiled operation objects, created by initDao and reused for every call; each stays null
	 * until initDao has run.
	 */
	private CertUserDelete deleter = null;
	private CertUserInsert inserter = null;
	private CertUserDetail finder = null;
	private CertUserDetailByUserId finderByUserId=null;
	private CertUserUpdate updater = null;
	private CertUserDeleteAllByUserId deleterAllById=null;
	
	
	/**
	 * The null checks let initDao be called again without rebuilding objects. finderByUserId is
	 * created only inside the finder branch, so it is built only when finder is still null too.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new CertUserDelete(getDataSource());
			deleter.compile();
		}

		if (inserter == null) {
			inserter = new CertUserInsert(getDataSource());
			inserter.compile();
		}
		
		if (finder == null) {
			finder = new CertUserDetail(getDataSource());
			finder.compile();
			if(finderByUserId==null){
				finderByUserId = new CertUserDetailByUserId(getDataSource());
				finderByUserId.compile();
			}
		}
		
		if (updater == null) {
			updater = new CertUserUpdate(getDataSource());
			updater.compile();
		}
		
		if(deleterAllById==null){
			deleterAllById = new CertUserDeleteAllByUserId(getDataSource());
			deleterAllById.compile();
		}
	}

	public void deleteCertUser(String dn) {
		this.deleter.delete(dn);
	}

	
	public CertUser getCertUser(String dn) {
		return this.finder.load(dn);
	}

	
	public CertUser getCertUserByUserId(String userId) {
		return this.finderByUserId.load(userId);
	}
	
	/**
	 * Returns the argument unchanged and ignores the row count reported by the inserter.
	 */
	public CertUser insertCertUser(CertUser certUser) {
		this.inserter.insert(certUser);
		return certUser;
	}

	
	public CertUser updateCertUser(CertUser certUser) {
		this.updater.update(certUser);
		return certUser;
	}

	
	/**
	 * searchId[0] takes the first dnSearch value as given, and searchId[1] takes the first
	 * user_idSearch value in upper case. WHERE is added only if at least one of them is non-empty,
	 * and AND only when both are. Example: dnSearch {"CN=a'b"} with no user id gives ... WHERE
	 * PUB_CERT_USER.DN LIKE '%CN=a''b%'.
	 */
	public Page getAllCertUser(RowSelection rowSelection, Map map) {
		CertUserQuery queryer = new CertUserQuery(this.getDataSource());
		StringBuffer sb = new StringBuffer(queryer.getSql());

		// Slot 0 holds the DN term and slot 1 the user id term. A missing map key leaves the slot
		// null; a value that is not a String[] throws ClassCastException, and an empty array
		// throws ArrayIndexOutOfBoundsException.
		String searchId[] = new String[2];
		String asSearchName[] = (String[]) map.get("dnSearch");

		if (asSearchName != null) {
			searchId[0] = asSearchName[0];
		}

		asSearchName = (String[]) map.get("user_idSearch");

		if (asSearchName != null) {
			searchId[1] = asSearchName[0].toUpperCase();
		}
		
		// A slot that is null or empty adds no condition, so an empty search returns the whole
		// table.
		boolean whFlag = false;
		for (int i = 0; i < searchId.length; i++) {
			if (searchId[i] != null && !searchId[i].equalsIgnoreCase("")) {
				whFlag = true;
			}
		}


		if (whFlag) {
			sb.append(" WHERE ");
		}

		boolean andFlag = false;

		// search terms are embedded as SQL literals, so single quotes are doubled
		if (searchId[0] != null && !searchId[0].equalsIgnoreCase("")) {
			if (andFlag)
				sb.append(" AND ");
			// Backslashes are doubled before quotes, so a term such as a\b is embedded as a\\b.
			sb.append("PUB_CERT_USER").append(".DN LIKE '%").append(
					searchId[0].replace("\\", "\\\\").replace("'", "''")).append("%'");
			// andFlag is set only here because the user id clause comes last and nothing follows
			// it.
			andFlag = true;
			
		}
		if (searchId[1] != null && !searchId[1].equalsIgnoreCase("")) {
			if (andFlag)
				sb.append(" AND ");
			sb.append("PUB_CERT_USER").append(".USER_ID LIKE '%").append(
					searchId[1].replace("\\", "\\\\").replace("'", "''")).append("%'");
		}

		// The SQL is replaced before compile so the appended WHERE clause is part of the compiled
		// statement; setPageAble lets executePage apply rowSelection.
		queryer.setSql(sb.toString());
		queryer.setPageAble(true);
		queryer.compile();
		return queryer.executePage(rowSelection);
	}

	
	/**
	 * Builds the filter the same way as getAllCertUser, except that the user id term keeps its
	 * case; execute() returns the full List instead of a Page.
	 */
	public List getAllCertUserNoPage(Map map) {
		CertUserQuery queryer = new CertUserQuery(this.getDataSource());
		StringBuffer sb = new StringBuffer(queryer.getSql());

		String searchId[] = new String[2];
		String asSearchName[] = (String[]) map.get("dnSearch");

		if (asSearchName != null) {
			searchId[0] = asSearchName[0];
		}

		asSearchName = (String[]) map.get("user_idSearch");

		if (asSearchName != null) {
			searchId[1] = asSearchName[0];
		}
		
		boolean whFlag = false;
		for (int i = 0; i < searchId.length; i++) {
			if (searchId[i] != null && !searchId[i].equalsIgnoreCase("")) {
				whFlag = true;
			}
		}


		if (whFlag) {
			sb.append(" WHERE ");
		}

		boolean andFlag = false;

		// search terms are embedded as SQL literals, so single quotes are doubled
		if (searchId[0] != null && !searchId[0].equalsIgnoreCase("")) {
			if (andFlag)
				sb.append(" AND ");
			sb.append("PUB_CERT_USER").append(".DN LIKE '%").append(
					searchId[0].replace("\\", "\\\\").replace("'", "''")).append("%'");
			andFlag = true;
			
		}
		if (searchId[1] != null && !searchId[1].equalsIgnoreCase("")) {
			if (andFlag)
				sb.append(" AND ");
			sb.append("PUB_CERT_USER").append(".USER_ID LIKE '%").append(
					searchId[1].replace("\\", "\\\\").replace("'", "''")).append("%'");
		}

		queryer.setSql(sb.toString());
		queryer.setPageAble(true);
		queryer.compile();
		return queryer.execute();
	
	}

	/**
	 * Delegates to the compiled user-id delete, which removes every DN mapped to that user.
	 */
	public void delAllOfUserId(String userId) {
		this.deleterAllById.delete(userId);		
	}
}
